/*
 * Shows the result screen after a FenBi payment. Launch extras give the amount, order ids and the
 * name of the calling screen. The screen loads the pay-way breakdown into a list, fetches the
 * order to print a statement when statement printing is on, and then counts down before returning
 * to where it came from. The invoice button pauses that countdown and opens a dialog, and the
 * choice made there asks the presenter for an electronic or paper invoice URL. The presenter
 * answers through eleInvoiceResult or paperInvoiceResult, which either print the URL as a QR code
 * or show an error dialog.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.fenbiover;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.manager.AppManager;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.RxCountDown;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FenBiPayDetailAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.InvoiceDialog;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.FenBiInfo;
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

/**
 * The FenBiOverContract.View side of the pair: presenter results come back only through the two
 * invoice callbacks further down.
 */
public class FenBiOverActivity extends BaseActivity implements FenBiOverContract.View {

    /**
     * Filled by FenBiOverActivity_MembersInjector and null until injectDagger runs.
     */
    @Inject
    FenBiOverPresent present;
    /**
     * Used directly by this screen for the pay-way info and order lookups; the invoice calls go
     * through the presenter instead.
     */
    @Inject
    Api api;

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_main_money)
    TextView tv_main_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_invoice)
    RoundTextView tv_invoice;
    @BindView(R.id.tv_go_on)
    RoundTextView tv_go_on;
    @BindView(R.id.lv_fenbi_detail)
    ListView lv_fenbi_detail;

    /**
     * Name of the launching screen. initData uses it to pick orderType, initView to pick the order
     * source, and toFormActivity to pick the return route.
     */
    private String fromActivity;
    private int orderType = 0; //0:堂食 1:自由消费
    private long orderId;
    private double mainMoney;
    private String orderNo;
    /**
     * Only sent to getFenBiInfo.
     */
    private String outTradeNo;
    /**
     * Set in onDeviceConnected. Each PrintManagerImpl is built with whatever value this field
     * holds at that moment.
     */
    private AidlPrinter printerDev;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fen_bi_over;
    }

    @Override
    protected void injectDagger() {
        // Injection must come before attachView, because present stays null until inject fills it.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // 标题
        center_TV.setText(App.getStr(R.string.pay_doing1));
        // initData runs before initView because initView reads fromActivity and orderNo, which
        // initData sets.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // Wraps the printer binder from the device service. A RemoteException is only logged
            // and leaves printerDev as it was.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());

        } catch (RemoteException e) {
            e.printStackTrace();

        }
    }

    private void initData() {
        Bundle bundle = getBundle();
        // Missing string extras default to "" rather than null.
        if (bundle != null) {
            mainMoney = bundle.getDouble("mainMoney");
            fromActivity = bundle.getString("fromActivity", "");
            orderId = bundle.getLong("orderId");
            orderNo = bundle.getString("orderNo", "");
            outTradeNo = bundle.getString("outTradeNo", "");
        }
        // For example, fromActivity "ChargeFreeFragment" sends orderType 1 to getFenBiInfo; any
        // other value keeps 0.
        if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
            orderType = 1;
        }
        subscription = api.getFenBiInfo(orderId, orderType, outTradeNo, new HttpOnNextListener2<FenBiInfo>() {
            @Override
            public void onNext(FenBiInfo fenBiInfo) {
                // The adapter is only set when there is at least one pay way, so an empty or
                // missing list leaves the ListView with no adapter.
                if (fenBiInfo != null && fenBiInfo.getPayWayVos() != null && fenBiInfo.getPayWayVos().size() > 0) {
                    FenBiPayDetailAdapter mAdapter;
                    mAdapter = new FenBiPayDetailAdapter(FenBiOverActivity.this, fenBiInfo.getPayWayVos(), R.layout.item_fenbi_detail_over);
                    lv_fenbi_detail.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                super.onFail(errResponse);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }
        });
    }

    private void initView() {
        // Plain string concatenation of the double, so an amount of 12.5 shows as the label
        // followed by "12.5".
        tv_main_money.setText(App.getStr(R.string.fenbi_money) + mainMoney);

        invoiceDialog = new InvoiceDialog(this);
        // Type 1 requests the electronic invoice and type 2 the paper one; any other type does
        // nothing.
        invoiceDialog.setOnInvoiceClick((type) -> {
            switch (type) {
                case 1:
                    subscription = present.getElectronicInvoiceUrl(orderNo);
                    break;
                case 2:
                    subscription = present.getPagerInvoiceUrl(orderNo);
                    break;
            }
        });
        // Closing the dialog restarts the countdown from finalTime, the last number shown. Tapping
        // invoice while the tip shows 3 resumes from 3; if no tick has happened yet, finalTime is
        // 0.
        invoiceDialog.setOnDismissListener((dialog) -> automaticBlack(finalTime));
        // ChargeFreeFragment orders use the collect summary and printChargeFreeOrder; every other
        // origin looks the order up by number and uses printOrder.
        if (fromActivity.equals("ChargeFreeFragment")) {
            subscription = api.findOrderCollect(orderNo, (response) -> {
                orderCollectBean = response.getOrderCollectMoneyModel();
                if (Share.get().getStatementPrint()) {
                    mPrintManager = new PrintManagerImpl(this, printerDev);
                    mPrintManager.printChargeFreeOrder(this, orderCollectBean, true);
                }
                // The 5-step countdown starts only once this response arrives, so without a
                // response the screen stays until the user leaves.
                automaticBlack(5);
            });
        } else {
            subscription = api.findOrderByNo(orderNo, new HttpOnNextListener2<FindOrderByNoData>() {
                @Override
                public void onNext(FindOrderByNoData response) {
                    OrderMain orderMain;
                    orderMain = response.getOrderMainGiftReturnModel();
                    // Main status is set to 2 on the local object just before it is handed to the
                    // printer.
                    orderMain.setMainStatus(2);
                    if (Share.get().getStatementPrint()) { // 是否打印结账单
                        mPrintManager = new PrintManagerImpl(FenBiOverActivity.this, printerDev);
                        mPrintManager.printOrder(FenBiOverActivity.this, true, orderMain, 1);
                    }
                    automaticBlack(5);
                }
            });
        }
    }

    private void initListener() {
        // 返回
        eventClick(left_IV).subscribe((aVoid) -> toFormActivity());
        // 发票
        eventClick(tv_invoice).subscribe((aVoid) -> {
            // Cancels the auto-return so the screen stays while the invoice dialog is open; the
            // dismiss listener starts it again.
            unSubscription1();
            invoiceDialog.show();
        });
        // 继续点餐
        eventClick(tv_go_on).subscribe((aVoid) -> {
            // Clears the stack down to MainActivity whatever fromActivity is, then posts
            // continueOrder.
            AppManager.get().finishAllToActivity(FenBiOverActivity.this, MainActivity.class);
            EventBus.getDefault().post(new Event.continueOrder());
        });
    }

    /**
     * Holds only the countdown, kept apart from subscription, which takes the network calls.
     */
    Subscription subscription1;
    private InvoiceDialog invoiceDialog;
    private OrderCollectData.OrderCollectBean orderCollectBean;
    /**
     * Replaced by a new PrintManagerImpl for every print.
     */
    private IPrintManager mPrintManager; // 打印管理类

    /**
     * Latest value emitted by the countdown; used to resume after the invoice dialog closes.
     */
    private int finalTime;
    private void automaticBlack(int time) {
        // Cancels any previous countdown first, so at most one countdown drives tv_tip and the
        // final navigation.
        unSubscription1();
        subscription1 = RxCountDown.countdown(time).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // Navigation happens only on completion. Errors are ignored, so an errored
                // countdown stops without leaving the screen.
                toFormActivity();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer i) {
                // View fields are set to null by FenBiOverActivity_ViewBinding.unbind; this check
                // keeps a late tick from writing to a cleared view.
                if (tv_tip != null) {
                    finalTime = i;
                    tv_tip.setText(String.format(App.getStr(R.string.confirm_pay_back1), i));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        toFormActivity();
    }

    private void toFormActivity() {
        // Maps the launching screen to a return route.
        switch (fromActivity) {
            // ConfirmOrderActivity and the default case go back to MainActivity without a refresh
            // event.
            case "ConfirmOrderActivity":
                AppManager.get().finishAllToActivity(FenBiOverActivity.this, MainActivity.class);
                break;
            // The list-screen origins post RefreshFormList before popping back, so the list
            // reloads on return.
            case "FormActivity":
                EventBus.getDefault().post(new Event.RefreshFormList());
                AppManager.get().finishTopToActivity(FormActivity.class);
                break;
            case "CashierActivity":
                EventBus.getDefault().post(new Event.RefreshFormList());
                AppManager.get().finishTopToActivity(CashierActivity.class);
                break;
            // Takes the same route as CashierActivity.
            case "ChargeFreeFragment":
                EventBus.getDefault().post(new Event.RefreshFormList());
                AppManager.get().finishTopToActivity(CashierActivity.class);
                break;
            case "MergeFormDetailActivity":
                EventBus.getDefault().post(new Event.RefreshFormList());
                AppManager.get().finishTopToActivity(FormActivity.class);
                break;
            case "ModifyFormActivity":
                EventBus.getDefault().post(new Event.RefreshFormList());
                AppManager.get().finishTopToActivity(FormActivity.class);
                break;
            default:
                AppManager.get().finishAllToActivity(FenBiOverActivity.this, MainActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拉卡拉设备返回
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            if (requestCode == 101) { // 重新跳转就行
                toFormActivity();
            }
        }
    }

    @Override
    public void eleInvoiceResult(Boolean flag, String eleInvoiceResult) {
        // flag is true only from the presenter's onNext; onFail passes false with a null URL.
        if (flag) {
            mPrintManager = new PrintManagerImpl(this, printerDev);
            QRCodeBean qrCodeBean = new QRCodeBean();
            qrCodeBean.setQrcodeName(App.getStr(R.string.sailfish_eat));
            qrCodeBean.setQrcodeUrl(eleInvoiceResult);
            qrCodeBean.setQrcodeMark(App.getStr(R.string.scan_code));
            // Prints the invoice URL as a QR code with the shared name and the scan_code mark.
            mPrintManager.printQRCodeForInvoice(this, qrCodeBean, true);
        } else {
            // The message is two strings joined by a newline.
            showFailDialog(App.getStr(R.string.invoice_not_open) + "\n" + App.getStr(R.string.contact_sailfish));
        }
    }

    @Override
    public void paperInvoiceResult(Boolean flag, String paperInvoiceResult) {
        // Same flow as eleInvoiceResult; only the QR mark text and the failure message differ.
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

    private void showFailDialog(String msg) {
        CustomDialog tipDialog = new CustomDialog(this);
        tipDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        tipDialog.setTitleContent(null, msg);
        // Shows only the OK button; cancel is a no-op and OK just dismisses.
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
    protected void onDestroy() {
        // Detaches the view and stops the countdown before super, so the countdown's completion
        // cannot navigate after destroy.
        present.detachView();
        unSubscription1();
        super.onDestroy();
    }

    private void unSubscription1() {
        // The guard lets this be called when no countdown exists or when it has already ended.
        if (subscription1 != null && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }
    }
}
