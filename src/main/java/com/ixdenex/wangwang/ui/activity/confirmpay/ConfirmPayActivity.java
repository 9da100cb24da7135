/*
 * Shows the payment-success screen with the paid amount and prints the order or charge-free
 * summary once it has been fetched by order number. It then runs a countdown that returns to the
 * calling screen. The countdown lives in subscription1 so it can be paused and resumed: the
 * print-bill button stops it and opens an invoice dialog, and dismissing that dialog restarts it
 * from the last second shown. The two invoice choices are sent to the injected presenter, which
 * reports back through eleInvoiceResult() or paperInvoiceResult() and prints a QR code. The
 * continue button sets goBack and returns to MainActivity.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.manager.AppManager;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.RxCountDown;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.InvoiceDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.FindOrderByNoData;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.cashier.CashierActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

public class ConfirmPayActivity extends BaseActivity implements ConfirmPayContract.View {
    /**
     * Injected by injectDagger(); used for the order lookups, while the invoice requests go
     * through the presenter.
     */
    @Inject
    Api api;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.left_IV)
    ImageView left_IV;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rl_background)
    RelativeLayout rl_background;
    @BindView(R.id.rtv_continue)
    RoundTextView rtv_continue;
    @BindView(R.id.rtv_print_bill)
    RoundTextView rtv_print_bill;

    private String money;
    private double pay_true;
    private long orderId;
    private String orderNo;
    private String outTradeNo;
    /**
     * Read from the launch bundle and defaults to "" when the key is absent; it chooses both the
     * lookup branch and the case in doClickBlack().
     */
    private String fromActivity;
    private AidlPrinter printerDev;
    private boolean isPrintOrder = true;
    /**
     * Cleared by tapping the background so that a finished countdown no longer navigates away; it
     * is never set back to true here.
     */
    private boolean isAllowFinish = true;
    private Gson gson = new Gson();
    @Inject
    ConfirmPayPresent present;
    private InvoiceDialog invoiceDialog;
    /**
     * Holds the latest countdown value shown in tv_tip, so the countdown can resume from that
     * point after the invoice dialog is dismissed.
     */
    private int finalTime;
    /**
     * Kept apart from the inherited subscription field, which the lookups and invoice requests
     * overwrite, so the timer can be stopped and restarted on its own.
     */
    Subscription subscription1;
    private OrderCollectData.OrderCollectBean orderCollectBean;
    /**
     * Set only by the continue button, so the navigation that follows (the countdown ending or the
     * back key) skips the listed cases and does not unwind the stack a second time.
     */
    private boolean goBack = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // attachView must come after inject(), because present is null until injection has run.
        present.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so that its completion cannot navigate away from an activity
        // that has already been destroyed.
        unSubscription1();
        present.detachView();
    }

    @Override
    protected void initViewsAndEvents() {
        MscManager.getInstance().speech(App.getStr(R.string.confirm_pay_title));
        getData();
        // Both branches start the five-second timer only after their response arrives; the
        // charge-free branch also keeps the summary for a reprint in onActivityResult().
        if (fromActivity.equals("ChargeFreeFragment")) {
            subscription = api.findOrderCollect(orderNo, response -> {
                orderCollectBean = response.getOrderCollectMoneyModel();
                if (Share.get().getStatementPrint()) {
                    mPrintManager = new PrintManagerImpl(this, printerDev);
                    mPrintManager.printChargeFreeOrder(this, orderCollectBean, true);
                }
                isPrintOrder = false;
                automaticBlack(5);
            });
        } else {
            Log.e("OrderLog", "订单收银订单详情   " + orderNo);
            subscription = api.findOrderByNo1(orderNo, new HttpOnNextListener2<FindOrderByNoData>() {
                @Override
                public void onNext(FindOrderByNoData response) {
                    OrderMain orderMain = response.getOrderMainGiftReturnModel();
                    orderMain.setMainStatus(2);
                    if (Share.get().getStatementPrint()) {
                        mPrintManager = new PrintManagerImpl(ConfirmPayActivity.this, printerDev);
                        Log.d("PayLog", "type: " + orderMain.getPayType());
                        mPrintManager.printOrder(ConfirmPayActivity.this, true, orderMain, 1);
                    }
                    isPrintOrder = true;
                    automaticBlack(5);
                }
            });
        }
        invoiceDialog = new InvoiceDialog(this);
        // Type 1 requests an electronic-invoice URL and type 2 a paper-invoice URL; any other
        // value does nothing.
        invoiceDialog.setOnInvoiceClick(type -> {
            switch (type) {
                case 1:
                    subscription = present.getElectronicInvoiceUrl(orderNo);
                    break;
                case 2:
                    subscription = present.getPagerInvoiceUrl(orderNo);
                    break;
            }
        });

        eventClick(rtv_continue).subscribe(aVoid -> {
            goBack = true;
            continueOrder();
        });

        // Stops the timer before the dialog opens, so the screen cannot close while an invoice is
        // being chosen.
        eventClick(rtv_print_bill).subscribe(aVoid -> {
            unSubscription1();
            invoiceDialog.show();
        });
        eventClick(rl_background).subscribe(aVoid -> {
            // Keeps the countdown running but hides its text, and stops it from navigating away
            // when it ends.
            isAllowFinish = false;
            tv_tip.setVisibility(View.INVISIBLE);
        });
        invoiceDialog.setOnDismissListener(dialog -> {
            // Resumes from the last value shown. For example, if the print-bill button is tapped
            // while 3 is displayed, dismissing the dialog calls automaticBlack(3). If no tick has
            // arrived yet, finalTime is still 0.
            automaticBlack(finalTime);
        });
    }

    private void automaticBlack(int time) {
        // Cancels any earlier countdown first, so a lookup callback and a dialog dismissal never
        // leave two timers running.
        unSubscription1();
        subscription1 = RxCountDown.countdown(time).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // A completed countdown navigates only while isAllowFinish is still true.
                if (isAllowFinish) {
                    doClickBlack();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                if (tv_tip != null) {
                    finalTime = integer;
                    tv_tip.setText(String.format(App.getStr(R.string.confirm_pay_back1), integer));
                }
            }
        });
    }

    public void getData() {
        center_TV.setText(App.getStr(R.string.confirm_pay_pay));
        // The title-bar back icon uses the same navigation as the countdown and the back key.
        eventClick(left_IV).subscribe(aVoid -> doClickBlack());
        Bundle bundle = getBundle();
        if (null != bundle) {
            money = bundle.getString("money");
            pay_true = bundle.getDouble("pay_true");
            orderId = bundle.getLong("orderId");
            orderNo = bundle.getString("orderNo");
            outTradeNo = bundle.getString("outTradeNo");
            // 判断从哪里跳过来
            fromActivity = bundle.getString("fromActivity", "");
        }
        // The amount is wrapped in a font tag so that Html.fromHtml draws it in a highlight colour
        // between the two text resources.
        tv_money.setText(Html.fromHtml(App.getStr(R.string.confirm_pay_tip1) + "<font color='#FF9213'>" + money + "</font>" + App.getStr(R.string.confirm_pay_tip2)));
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void continueOrder() {
        // Unwinds to MainActivity and then posts continueOrder so listeners there can start a new
        // order.
        AppManager.get().finishAllToActivity(this, MainActivity.class);
        EventBus.getDefault().post(new Event.continueOrder());
    }

    private void doClickBlack() {
        switch (fromActivity) {
            case "ConfirmOrderActivity":
                if (!goBack) {
                    AppManager.get().finishAllToActivity(this, MainActivity.class);
                    // The continueOrder event is posted only when the stored table setting equals
                    // 1; otherwise the app just returns to MainActivity.
                    if (Share.get().getTable() == 1)
                        EventBus.getDefault().post(new Event.continueOrder());
                }
                break;
            case "FormActivity":
                if (!goBack) {
                    AppManager.get().finishTopToActivity(FormActivity.class);
                    EventBus.getDefault().post(new Event.RefreshFormList());
                }
                break;
            case "CashierActivity":
                if (!goBack) {
                    AppManager.get().finishTopToActivity(CashierActivity.class);
                    EventBus.getDefault().post(new Event.RefreshFormList());
                }
                break;
            case "ChargeFreeFragment":
                if (!goBack) {
                    AppManager.get().finishTopToActivity(CashierActivity.class);
                }
                break;
            case "MergeFormDetailActivity":
                if (!goBack) {
                    AppManager.get().finishTopToActivity(FormActivity.class);
                    EventBus.getDefault().post(new Event.RefreshFormList());
                }
                break;
            case "ModifyFormActivity":
                if (!goBack) {
                    AppManager.get().finishTopToActivity(FormActivity.class);
                    EventBus.getDefault().post(new Event.RefreshFormList());
                }
                break;
            // Unlike ConfirmPay2Activity, unknown or empty sources fall back to MainActivity.
            // goBack is not checked here, so this case can navigate again after the continue
            // button.
            default:
                AppManager.get().finishAllToActivity(this, MainActivity.class);
                break;
        }
    }

    /**
     * Shows msg in a dialog whose cancel callback does nothing; only ok() dismisses it.
     */
    private void showFailDialog(String msg) {
        CustomDialog tipDialog = new CustomDialog(this);
        tipDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        tipDialog.setTitleContent(null, msg);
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
    public void onBackPressed() {
        // super is not called, so the back key always goes through doClickBlack() instead of
        // simply closing this screen.
        doClickBlack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only on the manufacturer matching LA_KA_LA_MT: request 101 returns to the
        // caller, and request 100 reprints the charge-free summary when statement printing is on.
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            if (requestCode == 101) {
                doClickBlack();
            }
            if (requestCode == 100 && Share.get().getStatementPrint()) {
                mPrintManager = new PrintManagerImpl(this, printerDev);
                mPrintManager.printChargeFreeOrder(this, orderCollectBean, true);
            }
        }
    }

    @Override
    public void eleInvoiceResult(Boolean flag, String eleInvoiceResult) {
        if (flag) {
            mPrintManager = new PrintManagerImpl(this, printerDev);
            QRCodeBean qrCodeBean = new QRCodeBean();
            qrCodeBean.setQrcodeName(App.getStr(R.string.sailfish_eat));
            qrCodeBean.setQrcodeUrl(eleInvoiceResult);
            qrCodeBean.setQrcodeMark(App.getStr(R.string.scan_code));
            mPrintManager.printQRCodeForInvoice(this, qrCodeBean, true);
        } else {
            showFailDialog(App.getStr(R.string.invoice_not_open) + "\n" + App.getStr(R.string.contact_sailfish));
        }
    }

    @Override
    public void paperInvoiceResult(Boolean flag, String paperInvoiceResult) {
        if (flag) {
            mPrintManager = new PrintManagerImpl(this, printerDev);
            QRCodeBean qrCodeBean = new QRCodeBean();
            qrCodeBean.setQrcodeName(App.getStr(R.string.sailfish_eat));
            qrCodeBean.setQrcodeUrl(paperInvoiceResult);
            qrCodeBean.setQrcodeMark(App.getStr(R.string.collect_invoice));
            mPrintManager.printQRCodeForInvoice(this, qrCodeBean, true);
        } else {
            showFailDialog(App.getStr(R.string.manage_qr_code));
        }

    }

    private void unSubscription1() {
        // Checking isUnsubscribed avoids a repeated unsubscribe when the timer has already been
        // stopped or has finished.
        if (subscription1 != null && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }
    }
}
