/*
 * Shows one order's detail, loaded by the order number passed in the intent extras, and offers
 * actions that depend on the order's status: modify, cancel, pay or continue a split payment,
 * print, issue invoice QR codes, and cancel an already paid order. The injected presenter does the
 * remote work and answers through the view callbacks here, mainly setData, showOrderPay and the
 * cancel results. setData can run several times (first load, refresh event, after a paid-order
 * cancel), and each run rebuilds the list and rewires the buttons. The paid and unpaid cancel
 * flows are driven by EventBus events from dialogs, carrying shift credentials and then a reason,
 * and share the isCancelPaidOrder and username fields.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.net.BaseResponse;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.OrderMainUtil;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FormDetailAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseApp;
import com.ixdenex.wangwang.dialog.AddDialog;
import com.ixdenex.wangwang.dialog.CancelReasonDialog;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.FenBiPayTypeDetailDialog;
import com.ixdenex.wangwang.dialog.InvoiceDialog;
import com.ixdenex.wangwang.dialog.SelectOrderPrintDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.ShiftData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Implements the presenter's view contract, so every data load and action result comes back into
 * this activity through the overridden callbacks below.
 */
public class FormDetailActivity extends BaseActivity implements FormDetailContract.View {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.right_IV)
    ImageView right_IV;
    @BindView(R.id.title_LL)
    LinearLayout title_LL;

    /**
     * Attached to this view in injectDagger and detached in onDestroy; every network action and
     * order reload goes through it.
     */
    @Inject
    FormDetailPresent present;
    @BindView(R.id.order_man_TV)
    TextView orderManTV;
    @BindView(R.id.table_TV)
    TextView tableTV;
    @BindView(R.id.form_TV)
    TextView formTV;
    @BindView(R.id.guest_num_TV)
    TextView guest_num_TV;
    @BindView(R.id.form_detail_LV)
    ListView listView;
    @BindView(R.id.time_TV)
    TextView timeTV;
    @BindView(R.id.set_meal_true_money_TV)
    TextView true_price_TV;
    private List<OrderDetail> mShowDetails = new ArrayList<>();
    /**
     * Set from data in bindData; a non-zero value adds a meal-fee row split evenly across the
     * guests.
     */
    private double mealFee = 0;
    private double commissionFee = 0;
    @BindView(R.id.pay_formation_VS)
    ViewStub pay_formation_VS;
    /**
     * Overwritten in initData whenever extras exist, becoming "" if the extra is absent. It is
     * compared with "CashierActivity" to hide modify and cancel, and forwarded to both payment
     * screens.
     */
    private String fromActivity = "FormDetailActivity";
    @BindView(R.id.change_form_BT)
    Button change_form_BT;
    @BindView(R.id.btn_cancel_order)
    Button btn_cancel_order;
    @BindView(R.id.confirm_pay_BT)
    Button confirm_pay_BT;
    @BindView(R.id.form_detail_RL)
    LinearLayout form_detail_RL;
    @BindView(R.id.isH5_detail_TV)
    TextView isH5_detail_TV;
    @BindView(R.id.tv_money_true)
    TextView tv_money_true;
    @BindView(R.id.tv_dis_money)
    TextView tv_dis_money;
    @BindView(R.id.tv_clear_money)
    TextView tv_clear_money;
    @BindView(R.id.tv_oddchange_money)
    TextView tv_oddchange_money;
    @BindView(R.id.rl_discount)
    RelativeLayout rl_discount;
    @BindView(R.id.rl_oddchange)
    RelativeLayout rl_oddchange;
    @BindView(R.id.update_tv)
    RoundTextView updateTv;
    @BindView(R.id.rtv_issue_order)
    RoundTextView rtv_issue_order;
    @BindView(R.id.btn_cancel_paid_order)
    Button btn_cancel_paid_order;

    /**
     * Set after a successful paid-order cancel so the following setData hides the cancel-paid
     * button for the reloaded order.
     */
    private boolean isAfterCancelPaidOrder;
    /**
     * Tells getShift and cancelOrder which flow is running: true from the cancel-paid button until
     * cancelPaidOrderSuccess resets it, otherwise the unpaid cancel path is taken.
     */
    private boolean isCancelPaidOrder;
    @BindView(R.id.fy_Query)
    RoundTextView fyQuery;
    @BindView(R.id.tv_paid_cash_label)
    TextView tv_paid_cash_label;
    @BindView(R.id.tv_paid_cash)
    TextView tv_paid_cash;
    @BindView(R.id.invoice_RV)
    RoundTextView invoice_RV;
    private InvoiceDialog invoiceDialog;
    /**
     * Read from the extras in initData; only when true does initView show and wire the cancel-paid
     * button.
     */
    private boolean isPaidOrder;
    private RoundTextView tv_fenbi_detail;
    /**
     * Caches the inflated ViewStub content. A ViewStub can be inflated only once, so a repeated
     * setData for a paid order reuses this view instead of inflating again.
     */
    private View payInformationView;
    @BindView(R.id.tv_form_remark)
    TextView tv_form_remark;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_form_detail;
    }

    @Override
    protected void injectDagger() {
        // Registration is required for the @Subscribe handlers at the end of the class and is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it no longer holds this destroyed view, then stops event
        // delivery.
        present.detachView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initViewsAndEvents() {
        initData();
        initView();
        initListener();
    }

    /**
     * Without extras nothing is loaded and orderNo stays null. Otherwise it starts the order
     * lookup, whose result arrives through setData, and fetches the print manager if it is not set
     * yet.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mainStatus = bundle.getInt("mainStatus");
            orderNo = bundle.getString("orderNo");
            fromActivity = bundle.getString("fromActivity", "");
            isPaidOrder = bundle.getBoolean("isPaidOrder");
            subscription = present.findOrderByNo1(orderNo);
            if (mPrintManager == null) {
                mPrintManager = BaseApp.get(mContext).getPrintManager();
            }
        }
    }

    /**
     * The cancel-paid button sets isCancelPaidOrder before opening AddDialog type 8, so the
     * credential and reason events that follow take the paid-order branch.
     */
    private void initView() {
        left_IV.setImageResource(R.mipmap.back_icon);
        right_IV.setVisibility(View.VISIBLE);
        right_IV.setImageResource(R.mipmap.print);
        if (isPaidOrder) {
            btn_cancel_paid_order.setVisibility(View.VISIBLE);
            eventClick(btn_cancel_paid_order).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    isCancelPaidOrder = true;
                    AddDialog dialog = new AddDialog();
                    dialog.setDialog(8);
                    dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                }
            });
        }
        eventClick(left_IV).subscribe(aVoid -> finish());
        eventClick(updateTv).subscribe(aVoid -> {
        });
    }

    /**
     * Kept so the order can be fetched again after a refresh event or a paid-order cancel.
     */
    private String orderNo;
    private int mainStatus;
    /**
     * Result of CopyObjectUtil.copy on the server order; used for printing, modifying, paying and
     * cancelling, and for its id in queryOrder.
     */
    private OrderMain originalData;
    /**
     * Result of OrderMainUtil.getSuperOrderMain; feeds the detail list, the totals, the
     * reverse-number check and the ids sent to fyQuery and fyRefund.
     */
    private OrderMain data;

    /**
     * Called by the presenter for each load. It fills the header, marks the order read, wires
     * print, issue and query, then bindData builds the list and the status-specific setup runs.
     */
    @Override
    public void setData(OrderMain orderMain) {
        originalData = (OrderMain) CopyObjectUtil.copy(orderMain);
        data = OrderMainUtil.getSuperOrderMain(orderMain);
        orderManTV.setText(orderMain.getCreaterName());
        tableTV.setText(orderMain.getMainDesk());
        formTV.setText(orderMain.getTailNo());
        guest_num_TV.setText(String.valueOf(orderMain.getMainGuests()));
        timeTV.setText(DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"));//计算时间
        // Only source type 1 shows the isH5 label; every other value hides it.
        if (originalData.getMainSourceType() == 1) {
            isH5_detail_TV.setVisibility(View.VISIBLE);
        } else {
            isH5_detail_TV.setVisibility(View.GONE);
        }
        // The remark view is written only when a remark exists, prefixed with the order_remark
        // string.
        if (!TextUtils.isEmpty(originalData.getMainRemark())) {
            tv_form_remark.setText(App.getStr(R.string.order_remark) + originalData.getMainRemark());
        }

        subscription = present.updateOrderRead("" + originalData.getId());

        eventClick(right_IV).subscribe(aVoid -> {
            if (mPrintManager == null) {
                mPrintManager = BaseApp.get(FormDetailActivity.this).getPrintManager();
            }
            // Copy count: a paid order (status 2) prints once; any other status prints Share's
            // configured count, e.g. 3 copies if the setting is 3.
            mPrintManager.printOrder(FormDetailActivity.this, true, originalData, originalData.getMainStatus() == 2 ? 1 : Share.get().getPrintTimes());
        });

        eventClick(rtv_issue_order).subscribe(aVoid -> {
            SelectOrderPrintDialog dialog = new SelectOrderPrintDialog(FormDetailActivity.this, (OrderMain) CopyObjectUtil.copy(originalData));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        });
        eventClick(fyQuery).subscribe(aVoid -> {
            present.fyQuery("" + data.getId());
        });
        // After a paid-order cancel the reload must not offer the same action again, so the button
        // is hidden even when isPaidOrder is true.
        if (isAfterCancelPaidOrder) {
            btn_cancel_paid_order.setVisibility(View.GONE);
        }
        rtv_issue_order.setVisibility(View.VISIBLE);
        fyQuery.setVisibility(View.VISIBLE);
        bindData();
        // isIsAfterMeal 0 routes to initMeal and 1 to initAfterMeal; any other value leaves the
        // title and buttons as they are.
        if (orderMain.isIsAfterMeal() == 0) {
            initMeal(orderMain);
        } else if (orderMain.isIsAfterMeal() == 1) {
            initAfterMeal(orderMain);
        }
    }

    @Override
    public void setListCount() {
        // Posts updatePoint so other subscribers can update their counters.
        EventBus.getDefault().post(new Event.updatePoint());
    }


    /**
     * On success the returned string becomes the QR code URL and is printed with the scan_code
     * caption; on failure a one-button dialog explains that invoicing is not open.
     */
    @Override
    public void eleInvoiceResult(Boolean getResult, String eleInvoiceResult) {
        if (getResult) {
            if (mPrintManager == null) {
                mPrintManager = BaseApp.get(this).getPrintManager();
            }
            QRCodeBean qrCodeBean = new QRCodeBean();
            qrCodeBean.setQrcodeName(App.getStr(R.string.sailfish_eat));
            qrCodeBean.setQrcodeUrl(eleInvoiceResult);
            qrCodeBean.setQrcodeMark(App.getStr(R.string.scan_code));
            mPrintManager.printQRCodeForInvoice(this, qrCodeBean, true);
        } else {
            showFailDialog(App.getStr(R.string.invoice_not_open) + "\n" + App.getStr(R.string.contact_sailfish));
        }
    }

    /**
     * Same flow as eleInvoiceResult, but with the collect_invoice caption and a different failure
     * message.
     */
    @Override
    public void paperInvoiceResult(Boolean getResult, String paperInvoiceResult) {
        if (getResult) {
            if (mPrintManager == null) {
                mPrintManager = BaseApp.get(this).getPrintManager();
            }
            QRCodeBean qrCodeBean = new QRCodeBean();
            qrCodeBean.setQrcodeName(App.getStr(R.string.sailfish_eat));
            qrCodeBean.setQrcodeUrl(paperInvoiceResult);
            qrCodeBean.setQrcodeMark(App.getStr(R.string.collect_invoice));
            mPrintManager.printQRCodeForInvoice(this, qrCodeBean, true);
        } else {
            showFailDialog(App.getStr(R.string.manage_qr_code));
        }
    }

    /**
     * Reason type 1 is the unpaid-order cancel; the argument is not read. Cancel_Reason events are
     * handled by cancelOrder below.
     */
    @Override
    public void showCancelReasonDialog(ShiftData mcBlyResult) {
        CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
        cancelReasonDialog.setReasonType(1);
        cancelReasonDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Reason type 2 marks the paid-order cancel; otherwise the same as showCancelReasonDialog.
     */
    @Override
    public void showCancelPaidOrderReasonDialog(ShiftData mcBlyResult) {
        CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
        cancelReasonDialog.setReasonType(2);
        cancelReasonDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * If the presenter returns the cancelled order, its printer list is requested for that order.
     * A list refresh is then posted before the screen closes.
     */
    @Override
    public void cancelOrderResponse(OrderMain order) {
        showMessage("订单已取消", 2);
        if (order != null) {
            subscription = present.getRestaurantPrinterList(order);
        }
        EventBus.getDefault().post(new Event.RefreshFormList());//刷新
        close();
    }

    /**
     * Reloads with findOrderByNo rather than findOrderByNo1; the resulting setData sees
     * isAfterCancelPaidOrder and hides the cancel-paid button.
     */
    @Override
    public void cancelPaidOrderSuccess() {
        showMessage("反结账成功", 2);
        EventBus.getDefault().post(new Event.updateUi());
        isAfterCancelPaidOrder = true;
        isCancelPaidOrder = false;
        subscription = present.findOrderByNo(orderNo);
    }

    @Override
    public void cancelPaidOrderFail(BaseResponse result) {
        showMessage2(result.getMsg());
    }


    @Override
    public void showCanPay(boolean canPay) {
    }

    /**
     * Answer to an order check. selected records which button asked: 0 opens ModifyFormActivity, 1
     * starts the credential check for cancelling, and any other value opens PayWayActivity. If pay
     * is false, a payment is in progress and only a toast is shown.
     */
    @Override
    public void showOrderPay(boolean pay) {
        if (pay) {
            if (selected == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", originalData);
                startActivity(ModifyFormActivity.class, bundle);
            } else if (selected == 1) {
                // An order with a reverse number above zero has already been through a paid-order
                // cancel; unpaid cancel is refused for it.
                if (data.getReverseNumber() > 0) {
                    showMessage("反结账订单暂不支持取消订单操作", 2);
                    return;
                }
                present.showCheckDialog(this);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderMain", originalData);
                bundle.putString("fromActivity", fromActivity);
                startActivity(PayWayActivity.class, bundle);
            }
        } else {
            Toast.makeText(this, "订单支付中", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Announces the query success by speech and by message, using the same text for both.
     */
    @Override
    public void xianJinPayCallBack() {
        String message = "订单查询" + App.getStr(R.string.success);
        MscManager.getInstance().speech(message);
        showMessage(message, 3);
    }


    /**
     * Only the OK button is made visible, and OK just dismisses the dialog.
     */
    private void showFailDialog(String content) {
        CustomDialog tipDialog = new CustomDialog(FormDetailActivity.this);
        tipDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        tipDialog.setTitleContent(null, content);
        tipDialog.setButtonVisible(false, true);
        tipDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {

            }

            @Override
            public void ok() {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the layout's views once the superclass has created the
        // activity.
        ButterKnife.bind(this);
    }

    /**
     * Sets the title and buttons for status 1 (unpaid), 2 (paid) and 10 (split payment not
     * settled); other statuses leave the title empty. notPaidButton runs for every status with
     * this order, so status 10 can go straight to the split-payment screen.
     */
    private void initMeal(OrderMain orderMain) {
        String title = "";
        switch (orderMain.getMainStatus()) {
            case 1://待支付
                title = App.getStr(R.string.form_title1);
                form_detail_RL.setVisibility(View.VISIBLE);
                updateTv.setVisibility(View.GONE);
                // When opened from the cashier screen only paying is offered; modify and cancel
                // are hidden.
                if (fromActivity.equals("CashierActivity")) {
                    change_form_BT.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    confirm_pay_BT.setVisibility(View.VISIBLE);
                    rl_discount.setVisibility(View.VISIBLE);
                } else {
                    change_form_BT.setVisibility(View.VISIBLE);
                    btn_cancel_order.setVisibility(View.VISIBLE);
                    confirm_pay_BT.setVisibility(View.VISIBLE);
                    rl_discount.setVisibility(View.VISIBLE);
                }
                break;
            case 2://已支付
                title = App.getStr(R.string.form_title2);
                View payInformation = payInformationView != null ? payInformationView : (payInformationView = pay_formation_VS.inflate());
                TextView payTime = payInformation.findViewById(R.id.pay_time_TV);
                TextView payWays = payInformation.findViewById(R.id.pay_ways_TV);
                tv_fenbi_detail = payInformation.findViewById(R.id.tv_fenbi_detail);
                // Split type 1 opens the detail dialog with FreedomTag and type 2 with AaTag; any
                // other value leaves the button as it was.
                switch (orderMain.getFenBiType()) {
                    case 0:
                        tv_fenbi_detail.setVisibility(View.GONE);
                        break;
                    case 1:
                        tv_fenbi_detail.setVisibility(View.VISIBLE);
                        eventClick(tv_fenbi_detail).subscribe(aVoid -> {
                            FenBiPayTypeDetailDialog fenBiPayTypeDetailDialog = new FenBiPayTypeDetailDialog(FormDetailActivity.this, orderMain.getPayWayVos(), "FreedomTag");
                            fenBiPayTypeDetailDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                        });
                        break;
                    case 2:
                        tv_fenbi_detail.setVisibility(View.VISIBLE);
                        eventClick(tv_fenbi_detail).subscribe(aVoid -> {
                            FenBiPayTypeDetailDialog fenBiPayTypeDetailDialog = new FenBiPayTypeDetailDialog(FormDetailActivity.this, orderMain.getPayWayVos(), "AaTag");
                            fenBiPayTypeDetailDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                        });
                        break;
                }
                payWays.setText(orderMain.getPayType());
                payTime.setText(DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"));//计算时间
                change_form_BT.setVisibility(View.GONE);
                btn_cancel_order.setVisibility(View.GONE);
                confirm_pay_BT.setVisibility(View.GONE);
                rl_discount.setVisibility(View.VISIBLE);
                // Change and amount paid are shown only for the cash-payment label; the null check
                // is needed because equals is called on the pay type.
                if (orderMain.getPayType() != null && orderMain.getPayType().equals("现金支付")) {
                    rl_oddchange.setVisibility(View.VISIBLE);
                    tv_oddchange_money.setText(NumberFormat.dTs(orderMain.getOddChange()));
                    tv_paid_cash.setText(NumberFormat.dTs(orderMain.getPaidUpAmount()));
                }
                invoiceDialog = new InvoiceDialog(this);
                // Type 1 requests the electronic invoice URL and type 2 the paper one; other types
                // do nothing.
                invoiceDialog.setOnInvoiceClick(type -> {
                    switch (type) {
                        case 1:
                            //电子发票
                            subscription = present.getElectronicInvoiceUrl(orderMain.getOrderNo());
                            break;
                        case 2:
                            //纸质发票
                            subscription = present.getPagerInvoiceUrl(orderMain.getOrderNo());
                            break;
                    }
                });
                updateTv.setVisibility(View.GONE);
                invoice_RV.setVisibility(View.VISIBLE);
                eventClick(invoice_RV).subscribe(aVoid -> {
                    invoiceDialog.show();
                });
                break;
            case 10://分比未结清
                title = App.getStr(R.string.fenbi_no_close_detail);
                form_detail_RL.setVisibility(View.VISIBLE);
                change_form_BT.setVisibility(View.GONE);
                btn_cancel_order.setVisibility(View.GONE);
                confirm_pay_BT.setVisibility(View.VISIBLE);
                rl_discount.setVisibility(View.VISIBLE);
                // A split order that is not settled reuses the pay button, relabelled as continue
                // paying.
                confirm_pay_BT.setText(App.getStr(R.string.go_on_pay));
                break;
        }
        notPaidButton(orderMain);
        center_TV.setText(title);
    }

    /**
     * Covers status 8 (not yet accepted) and 2 (paid); paid orders here get no split-payment
     * detail button. notPaidButton is called only for status 8, and with null, so its pay button
     * always goes through queryOrder.
     */
    private void initAfterMeal(OrderMain orderMain) {
        String title = "";
        switch (orderMain.getMainStatus()) {
            case 8://未接单
                title = App.getStr(R.string.form_title3);
                form_detail_RL.setVisibility(View.VISIBLE);
                if (fromActivity.equals("CashierActivity")) {
                    change_form_BT.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    confirm_pay_BT.setVisibility(View.VISIBLE);
                    rl_discount.setVisibility(View.VISIBLE);
                } else {
                    change_form_BT.setVisibility(View.VISIBLE);
                    btn_cancel_order.setVisibility(View.VISIBLE);
                    confirm_pay_BT.setVisibility(View.VISIBLE);
                    rl_discount.setVisibility(View.VISIBLE);
                }
                notPaidButton(null);
                break;
            case 2://已支付
                title = App.getStr(R.string.form_title2);
                View payInformation = payInformationView != null ? payInformationView : (payInformationView = pay_formation_VS.inflate());
                TextView payTime = payInformation.findViewById(R.id.pay_time_TV);
                TextView payWays = payInformation.findViewById(R.id.pay_ways_TV);
                payWays.setText(orderMain.getPayType());
                payTime.setText(DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"));//计算时间
                change_form_BT.setVisibility(View.GONE);
                btn_cancel_order.setVisibility(View.GONE);
                confirm_pay_BT.setVisibility(View.GONE);
                rl_discount.setVisibility(View.VISIBLE);
                if (orderMain.getPayType() != null && orderMain.getPayType().equals("现金支付")) {
                    rl_oddchange.setVisibility(View.VISIBLE);
                    tv_oddchange_money.setText(NumberFormat.dTs(orderMain.getOddChange()));
                    tv_paid_cash.setText(NumberFormat.dTs(orderMain.getPaidUpAmount()));
                }
                invoiceDialog = new InvoiceDialog(this);
                invoiceDialog.setOnInvoiceClick(type -> {
                    switch (type) {
                        case 1:
                            //电子发票
                            subscription = present.getElectronicInvoiceUrl(orderMain.getOrderNo());
                            break;
                        case 2:
                            //纸质发票
                            subscription = present.getPagerInvoiceUrl(orderMain.getOrderNo());
                            break;
                    }
                });
                invoice_RV.setVisibility(View.VISIBLE);
                eventClick(invoice_RV).subscribe(aVoid -> {
                    invoiceDialog.show();
                });
                break;
        }
        center_TV.setText(title);
    }

    private String username;

    /**
     * Wires modify, cancel and pay. The first two record selected and ask the presenter to check
     * the order, whose answer reaches showOrderPay.
     */
    private void notPaidButton(OrderMain orderMain) {
        eventClick(change_form_BT).subscribe(aVoid -> {
            present.queryOrder(originalData.getId());
            selected = 0;
        });

        eventClick(btn_cancel_order).subscribe(aVoid -> {
            present.queryOrder(originalData.getId());
            selected = 1;
        });

        eventClick(confirm_pay_BT).subscribe(aVoid -> {
            selected = 2;
            // Status 10 skips the order check and opens FenBiPayWayActivity, passing the ids, the
            // source screen and a tag chosen by split type. A split type other than 1 or 2 sends
            // no tag.
            if (orderMain != null && orderMain.getMainStatus() == 10) {
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", orderMain.getId());
                bundle.putString("outTradeNo", orderMain.getOutTradeNo());
                bundle.putString("orderNo", orderMain.getOrderNo());
                bundle.putString("fromActivity", fromActivity);
                if (orderMain.getFenBiType() == 1) {
                    bundle.putString("tag", "FreedomTag");
                } else if (orderMain.getFenBiType() == 2) {
                    bundle.putString("tag", "AaTag");
                }
                startActivity(FenBiPayWayActivity.class, bundle);
            } else if (originalData == null) {
                showMessage(App.getStr(R.string.form_tip2), 3);
            } else {
                present.queryOrder(originalData.getId());
            }
        });
    }

    /**
     * Sets the title-bar back and print icons and shows the print icon.
     */
    private void initListener() {
        left_IV.setImageResource(R.mipmap.back_icon);
        right_IV.setVisibility(View.VISIBLE);
        right_IV.setImageResource(R.mipmap.print);
    }

    /**
     * Builds the rows from data's order details plus one synthetic row for each non-zero meal fee,
     * commission fee and packaging fee, then fills the four total fields from data.
     */
    private void bindData() {
        List<OrderDetail> mDetails = new ArrayList<>();
        mDetails.addAll(data.getOrderDetailModelList());
        OrderMain mOrderMain = data;
        mealFee = mOrderMain.getMealFee();
        commissionFee = mOrderMain.getCommissionFee();
        if (0 != mealFee) {
            OrderDetail mDetail = new OrderDetail();
            mDetail.setFoodName(App.getStr(R.string.main_mealfee));
            // Per-guest price is the fee divided by the guest count: a meal fee of 30 with 3
            // guests gives a unit price of 10 and a count of 3, total 30.
            mDetail.setUnitPrice(mealFee / mOrderMain.getMainGuests());
            mDetail.setDetailCount(mOrderMain.getMainGuests());
            mDetail.setUnitType(1);
            mDetail.setTotalPrice(mealFee);
            mDetails.add(mDetail);
        }
        if (0 != mOrderMain.getCommissionFee()) {
            OrderDetail mDetail = new OrderDetail();
            mDetail.setFoodName(App.getStr(R.string.main_commissionFee));
            mDetail.setDetailCount(1.0);
            mDetail.setTotalPrice(mOrderMain.getCommissionFee());
            mDetail.setUnitType(1);
            mDetails.add(mDetail);
        }

        if (0 != mOrderMain.getPackChargeMoney()) {
            OrderDetail mDetail = new OrderDetail();
            mDetail.setFoodName(App.getStr(R.string.packaging_fee));
            mDetail.setDetailCount(1.0);
            mDetail.setTotalPrice(mOrderMain.getPackChargeMoney());
            mDetail.setUnitType(1);
            mDetails.add(mDetail);
        }
        true_price_TV.setText(NumberFormat.dTs(data.getOriginalMoney()));
        tv_dis_money.setText(NumberFormat.dTs(data.getDiscountsTotal()));
        tv_clear_money.setText(NumberFormat.dTs(data.getClearMoney()));
        tv_money_true.setText(NumberFormat.dTs(data.getReceivedMoney()));
        adapter = new FormDetailAdapter(this, mDetails, R.layout.i_set_meal_list_view_item);
        // When the adapter reports a total change, the original price is recomputed from the dish
        // rows only, and the list is replaced by those rows, which drops the fee rows added above.
        adapter.setTotalMoneyListener(() -> {
            if (adapter.getAllData() != null) {
                true_price_TV.setText(NumberFormat.dTs(categoryTotalMoney(adapter.getAllData())));
                List<OrderDetail> newDetails = new ArrayList<>();
                for (OrderDetail detail : adapter.getAllData()) {
                    // Fee rows are recognised only by their display name, so any row whose name
                    // equals one of these strings is treated as a fee.
                    if (!detail.getFoodName().equals(App.getStr(R.string.main_mealfee))
                            && !detail.getFoodName().equals(App.getStr(R.string.main_commissionFee))
                            && !detail.getFoodName().equals(App.getStr(R.string.packaging_fee))) {
                        newDetails.add(detail);
                    }
                }
                adapter.replaceAll(newDetails);
            }
        });
        // Status 1 with isIsAfterMeal 1 puts the adapter into not-confirmed mode.
        if (data.getMainStatus() == 1 && data.isIsAfterMeal() == 1) {
            adapter.setNotConfirmOrder(true);
        }
        listView.setAdapter(adapter);
    }

    private FormDetailAdapter adapter;
    private IPrintManager mPrintManager;
    private AidlPrinter printerDev;
    private Gson gson = new Gson();
    /**
     * Set by notPaidButton before the order check: 0 modify, 1 cancel, 2 pay; showOrderPay
     * branches on it.
     */
    private int selected = 0;


    /**
     * Sums totalPrice over rows whose name is not one of the three fee names, e.g. dishes of 20
     * and 15 plus a meal-fee row of 30 give 35.
     */
    private double categoryTotalMoney(List<OrderDetail> orderDetails) {
        double detailsPrice = 0;
        for (OrderDetail orderDetail : orderDetails) {
            if (!orderDetail.getFoodName().equals(App.getStr(R.string.main_mealfee))
                    && !orderDetail.getFoodName().equals(App.getStr(R.string.main_commissionFee))
                    && !orderDetail.getFoodName().equals(App.getStr(R.string.packaging_fee))) {
                detailsPrice += orderDetail.getTotalPrice();
            }
        }
        return detailsPrice;
    }

    /**
     * Gets the printer interface from the device service; on RemoteException the stack trace is
     * printed and printerDev keeps its earlier value.
     */
    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A refresh event repeats the initial lookup, so setData runs again with the fresh order.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.RefreshFormDetail data) {
        subscription = present.findOrderByNo1(orderNo);
    }


    /**
     * Stores the shift user for the cancel call that follows, and passes isCancelPaidOrder so the
     * presenter checks for the right kind of cancel.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getShift(Event.Cancel_Order_Check cancelBean) {
        username = cancelBean.shift_name;
        String password = cancelBean.shift_psd;
        Log.e("yza", "验证  " + isCancelPaidOrder);
        subscription = present.cancelOrderCheck(username, password, isCancelPaidOrder);
    }

    /**
     * A paid-order cancel with the specific pay-bank value goes to fyRefund with data's id; other
     * paid orders go to cancelPaidOrder. Unpaid orders go to cancelOrder with the reason, id,
     * shift user and staff number. username is whatever the last getShift stored, or null if none
     * has arrived.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void cancelOrder(Event.Cancel_Reason cancelBean) {
        String cancelReason = cancelBean.cancel_Reason;
        Integer mainId = originalData.getId();
        Log.e("yza", "取消订单原因  " + cancelReason + "  " + mainId + "   " + isCancelPaidOrder);
        if (isCancelPaidOrder) {
            if (originalData.getPayBank().equals("富友支付")) {
                subscription = present.fyRefund("" + data.getId());
            } else {
                subscription = present.cancelPaidOrder(username, originalData.getOrderNo(), cancelReason);
            }
        } else {
            subscription = present.cancelOrder(cancelReason, mainId, username, Share.get().getStaffNo());
        }
    }


}
