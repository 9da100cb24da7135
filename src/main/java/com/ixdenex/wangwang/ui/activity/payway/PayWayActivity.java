/*
 * Lets a cashier settle a restaurant order or a free-form collection: it adjusts the amount with
 * rounding-off and discounts, then sends payment to a terminal app, a scan screen, a payment-code
 * request, a cash screen, split-bill screens or a member card read from the terminal's reader.
 * Each choice sets payType and choicePay and calls giftReturnValuationFromService. The presenter's
 * answer lands in giftReturnValuationCallBack, which fixes outTradeNo, orderNo, orderId and
 * payMoney before choicePayTypeAndToPay routes by payType, manufacturer and channel. Results
 * return through presenter callbacks, EventBus events, onActivityResult and a broadcast receiver,
 * and most successes end in toConfirmPayActivity.
 */
package com.ixdenex.wangwang.ui.activity.payway;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.allinpay.usdk.core.data.ResponseData;
import com.google.gson.Gson;
import com.torderel.cashbox.minisdk.CashboxProxy;
import com.torderel.cashbox.minisdk.callback.IFetchCardInfoCallback;
import com.torderel.cashbox.minisdk.model.ErrorMsg;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.ISOUtils;
import com.calrovel.manager.AppManager;
import com.calrovel.manager.NFCManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.StringByteUtils;
import com.calrovel.util.ToastSimple;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundRelativeLayout;
import com.calrovel.widget.RoundTextView;
import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidl.bean.CardInfo;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardCallback;
import com.dorsaza.AppHelper;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.PayWaittingDialog;
import com.ixdenex.wangwang.dialog.PayWayRememberDialog;
import com.ixdenex.wangwang.dialog.TipImgDialog;
import com.ixdenex.wangwang.dialog.TipPayDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.IPayManager;
import com.ixdenex.wangwang.match.PayManagerImpl;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.RFCardManager;
import com.ixdenex.wangwang.match.hezi.HeZiInitManager;
import com.ixdenex.wangwang.match.yinlian.LaKaLaYLInitManger;
import com.ixdenex.wangwang.printer.a8.LianDiA8InitManager;
import com.ixdenex.wangwang.printer.n910.N900Device;
import com.ixdenex.wangwang.response.bean.GiftValuationBean;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.PreferentialDetail;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.GiftValuationData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPay2Activity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;
import com.ixdenex.wangwang.ui.activity.discount.DiscountActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingActivity;
import com.ixdenex.wangwang.ui.activity.qrcode.QRCodeSaoActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import smit.app.lib.Smit;

import sunmi.paylib.SunmiPayKernel;

/**
 * The two listener interfaces deliver card text from the NFC reader and from the WELLPAY RF reader
 * into readTag and rfcRead. Fields below are shared between the UI thread, reader threads and the
 * AsyncTask, so the volatile flags and isDestory are how those threads see each other's state.
 */
public class PayWayActivity extends BaseActivity implements PayWayContract.View, NFCManager.OnReadTagListener, RFCardManager.OnRfcReadListener {

    /**
     * Injected in injectDagger; every server request goes through it, and its answers come back as
     * the PayWayContract.View methods implemented below.
     */
    @Inject
    PayWayPresent payWayPresent;
    @BindView(R.id.tv_money_pay_all)
    TextView tv_money_pay_all;

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_money_clear)
    EditText et_money_clear;
    @BindView(R.id.tv_money_pay)
    TextView tv_money_pay;
    @BindView(R.id.tv_show_discount)
    RoundTextView tv_show_discount;
    @BindView(R.id.tv_money_discount)
    TextView tv_money_discount;
    @BindView(R.id.rtv_edit_sure)
    RoundTextView rtv_edit_sure;
    @BindView(R.id.iv_fenbi_show)
    ImageView iv_fenbi_show;
    @BindView(R.id.iv_aa)
    ImageView iv_aa;
    @BindView(R.id.iv_freedom)
    ImageView iv_freedom;
    @BindView(R.id.ll_aa)
    LinearLayout ll_aa;
    @BindView(R.id.ll_freedom)
    LinearLayout ll_freedom;
    @BindView(R.id.ll_choose_discount)
    LinearLayout ll_choose_discount;
    @BindView(R.id.ll_fenbi_title)
    LinearLayout ll_fenbi_title;
    @BindView(R.id.ll_fenbi_options)
    LinearLayout ll_fenbi_options;
    @BindView(R.id.rrl_cloud_sao)
    RoundRelativeLayout rrlCloudSao;
    @BindView(R.id.iv_cloud_sao)
    ImageView ivCloudSao;
    @BindView(R.id.tv_cloud_sao)
    TextView tvCloudSao;
    @BindView(R.id.rrl_wxpay)
    RoundRelativeLayout rrl_wxpay;
    @BindView(R.id.rrl_alpay)
    RoundRelativeLayout rrl_alpay;
    @BindView(R.id.rrl_ylpay)
    RoundRelativeLayout rrl_ylpay;
    @BindView(R.id.rrl_wxpay_sao)
    RoundRelativeLayout rrl_wxpay_sao;
    @BindView(R.id.rrl_alpay_sao)
    RoundRelativeLayout rrl_alpay_sao;
    @BindView(R.id.rrl_xjpay)
    RoundRelativeLayout rrl_xjpay;
    @BindView(R.id.rrl_qiyu_card)
    RoundRelativeLayout rrl_qiyu_card;
    @BindView(R.id.rrl_qiyu_sao)
    RoundRelativeLayout rrl_qiyu_sao;
    @BindView(R.id.tv_order_paid)
    TextView tv_order_paid;
    @BindView(R.id.tv_order_need_pay)
    TextView tv_order_need_pay;
    @BindView(R.id.ll_reverse_order)
    LinearLayout ll_reverse_order;
    @BindView(R.id.tv_pay_title)
    TextView tv_pay_title;
    @BindView(R.id.ll_qrpay)
    LinearLayout ll_qrpay;
    @BindView(R.id.pay_ways_qrcode_TV)
    TextView pay_ways_qrcode_TV;

    private boolean isFenBiShow = false;
    /**
     * Hold the member card number and payment number from whichever read path ran last (NFC, RF,
     * N900, AsyncTask, Smit, CashboxProxy or qyCardGetCallBack); payToService sends both for
     * member card payments, and empty means nothing has been read yet.
     */
    private String cardNumber = "", payNumber = "";
    /**
     * Text shown in tv_show_discount; replaced by initData from the first preferential entry and
     * by getDiscountCallBack from the chosen gifts.
     */
    private String giftName = App.getStr(R.string.not_choice_gift);
    /**
     * false means the next press of rtv_edit_sure opens the rounding-off field for input; true
     * means the next press confirms the typed value.
     */
    private boolean isEdit = false;
    /**
     * Assigned only in setPosPayWay and then passed to every allPosPayCallBack call, so it
     * reflects the last terminal payment started from this screen.
     */
    private String channel;//通道
    /**
     * Set in initData when the original price exceeds the member price, and passed to
     * DiscountActivity.
     */
    private boolean giftMember = false;  //原价是否高于会员价
    /**
     * 1 after initData for order flows, 2 for ChargeFreeFragment, -1 until the bundle is read;
     * sent to valuation and terminal payment requests.
     */
    private int payOrderType = -1; //订单类型
    /**
     * Comma-separated gift ids such as "12,15", or the markers "-1" and "-1000" that
     * giftReturnValuationFromService turns into giftType 0 and 3.
     */
    private String giftId = "";
    private String outTradeNo;
    private String fromActivity;
    /**
     * Holds one of the label strings declared below; choicePayTypeAndToPay, payToService and
     * onActivityResult branch on it, and it prefixes the success and failure messages.
     */
    private String payType;
    private MediaPlayer mediaPlayer;
    private String remark;
    /**
     * Original order total; it is both the base of the rounding-off arithmetic in editMoney and
     * the allMoney sent to every valuation request.
     */
    private double allMoney = 0.0;
    /**
     * Discount amount shown in tv_money_discount; for orders it comes from getSpecialMoney, for
     * free collection from getDiscountMoney.
     */
    private double giftMoney = 0.0;
    private String orderNo;
    private long orderId;
    /**
     * Rounding-off amount sent to the server as a two-decimal string; getDiscountCallBack resets
     * it to 0 whenever the gift selection changes.
     */
    private double mClearMoney = 0.0;
    /**
     * Amount to charge; giftReturnValuationCallBack overwrites it with the server value right
     * before any payment starts, and confirm screens receive it.
     */
    private double payMoney;
    /**
     * Amount on screen; shown as an absolute value because for reverse orders it can be negative
     * when money is owed back.
     */
    private double mPayMoney = 0.0;
    private int mainGuests;
    /**
     * Amount eligible for discount; set from the order or, for free collection, as allMoney minus
     * notJoinMoney.
     */
    private double mDiscountAllMoney = 0.0;
    private double orderHasPaidMoney = 0.0; //已支付金额
    private double orderNeedPayMoney = 0.0;  //需支付金额
    /**
     * Set only by initData, so it stays null in the ChargeFreeFragment flow.
     */
    private OrderMain orderMain;
    /**
     * Passed to canPay when the order loads and to endPay in onDestroy.
     */
    private int orderMainId;

    /**
     * Original amount from the latest valuation answer, forwarded to PayDoingActivity.
     */
    private double originalMoney;
    private IPayManager payManager;
    /**
     * Retry dialog from showPayDialog; posPayCallBackSuccess closes it if it is still open.
     */
    private CustomDialog payDialog;
    private List<PreferentialDetail> preferentialList;

    /**
     * Both values are read once, when the activity object is created; later changes in Share are
     * not seen here, whereas choicePayTypeAndToPay re-reads the manufacturer and payToService
     * re-reads getPayPos on every call.
     */
    private int paymentChannels = Share.get().getPayPos(); // 当前选择的 支付通道
    private String manufacturer = Share.get().getManufacturer(); // 当前通道下 选择的是哪个厂家的设备

    /**
     * Amount excluded from discounts, only read from the bundle in the ChargeFreeFragment flow and
     * sent to the server as a string.
     */
    private double notJoinMoney = 0.0;  //不参与优惠金额

    /**
     * Pay-type labels compared to payType with equals. Most are resource strings, so the visible
     * message and the branch key are the same text.
     */
    private final String aaPay = App.getStr(R.string.aa_fenbi);
    private final String freedomPay = App.getStr(R.string.freedom_fenbi);

    private final String wxPay_sao = App.getStr(R.string.wx_sao_pay);
    private final String alPay_sao = App.getStr(R.string.al_sao_pay);
    private final String ylPay_sao = App.getStr(R.string.yl_sao_pay);

    private final String wxPay_qr = App.getStr(R.string.wx_qr_pay);
    private final String alPay_qr = App.getStr(R.string.al_qr_pay);
    private final String cpPay_sao = App.getStr(R.string.cp_sao_pay);
    private final String qiyu_sao = App.getStr(R.string.qy_sao_pay);

    private final String qiyu_vip = App.getStr(R.string.pay_way_qy_card_pay);
    /**
     * A fixed code rather than a resource string; used to mark a physical card read, and
     * payToService swaps it for qiyu_vip before the request goes out.
     */
    private final String qiyu_nfc = "QY_NFC";
    private final String xjPay = App.getStr(R.string.xinjin_pay);
    private final String cardPay = App.getStr(R.string.yl_pay);
    private final String cloudPay = App.getStr(R.string.cloud_pay);

    private String orderSerialNumber = "";
    /**
     * true makes giftReturnValuationCallBack go on to pay; false makes it record the payment way
     * chosen in PayWayRememberDialog through updateOrderStatus.
     */
    private boolean choicePay = true;
    /**
     * Payment way picked in PayWayRememberDialog, defaulting to "1"; sent by updateOrderStatus
     * when choicePay is false.
     */
    private String mPayWay = "1"; // 支付方式
    /**
     * At most one confirm dialog is kept; each new one first dismisses the previous one, and
     * onDestroy dismisses the last.
     */
    private TipPayDialog tipPayDialog;
    private boolean isReverseOrder = false; // 是否是反结账订单
    private boolean isNeedReturnMoney = false; // 和原订单相比，新订单是否需要退款 （主要用于反结款UI显示）

    /**
     * Gifts chosen in DiscountActivity; when non-empty their ids replace giftId and the first
     * entry's type becomes giftType in giftReturnValuationFromService.
     */
    private List<OrderGiftReturnNewModel> giftReturnBean;
    /**
     * 3 is used when giftId is the cancel marker "-1000".
     */
    private int giftType = 0; //0不参与优惠
    /**
     * True only on the P1_4G model of the Sunmi branch in initView; onDestroy then cancels any
     * pending card check.
     */
    private boolean isSumP1 = false;
    /**
     * Result of loadApps; on P1_4G it decides whether the second payment-button layout is shown.
     */
    private boolean hasSumTable = false;

    double tempPayMoney;  //抹零后的支付金额 默认传main_money
    /**
     * Countdown currently posted on handler; timeDown and onDestroy remove it before replacing or
     * leaving.
     */
    private TimeRunnable runnable;

    private boolean isYlpay=false;

    @BindView(R.id.pay_ways_one_ll)
    LinearLayout payWaysOneLl;
    @BindView(R.id.pay_ways_two_ll)
    LinearLayout payWaysTwoLl;

    /**
     * Written by the card-reader callback thread and polled by MyAsyncTask on its worker thread,
     * hence volatile; break_going ends a wait loop and back_result says whether a card was found.
     */
    private volatile boolean back_result = false;
    private volatile boolean break_going = false;
    /**
     * Read by MyAsyncTask and the Smit listener so work arriving after onDestroy is dropped.
     */
    public boolean isDestory = false;
    private N900Device n900Device;
    private K21RFCardModule rfCardModule;
    /**
     * Card serial from the N900 power-on, hex-encoded, used in the block authentication.
     */
    private String snr;
    /**
     * Cleared in onDestroy so the retry chain in startAuth stops scheduling new reads.
     */
    private boolean newlandOpen = true;
    /**
     * Upper bound for the rounding-off amount in editMoney; the typed value must be below it.
     */
    private double localMoney = 0.0;
    /**
     * Card serial reported by the Smit power-on, appended to each nfcCommunicate command.
     */
    private String serial_num = "";
    /**
     * Alternates between the two nfcCommunicate answers: true expects the card number, false the
     * payment number.
     */
    private boolean isCardNum = true;
    /**
     * The broadcast receiver is registered only when this is true, and onDestroy unregisters it
     * only then.
     */
    private boolean isSumMi = false;
    /**
     * Starts true; after a manager passes the authority dialog once, larger rounding-off values no
     * longer ask again on this screen.
     */
    private boolean isAuth = true;
    private Gson gson = new Gson();

    /**
     * Order number returned by a pending payment-code request, polled by wechatBrushPayCallBack
     * and the queryorder calls.
     */
    private String saoPayOrderNo;
    private PayWaittingDialog waittingDialog;
    /**
     * Countdown dialog shown while terminal results are being re-reported; posPayCallBackSuccess
     * closes it.
     */
    private PayWaittingDialog upPayCallBackDialog;
    /**
     * While true the TimeRunnable keeps counting; success, failure and sweepcodeing set it false
     * so the next tick hides the countdown.
     */
    private boolean canShow = true;
    /**
     * Created during construction on the main thread, so its posts run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getContentViewId() {
        // Layout inflated by the base class for this screen.
        return R.layout.activity_pay_way;
    }

    @Override
    protected void injectDagger() {
        // The presenter must be attached before initData calls canPay, or its answers have no view
        // to reach.
        activityComponent().inject(this);
        payWayPresent.attachView(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViewsAndEvents() {
        //注册eventbus
        EventBus.getDefault().register(this);
        // Beep played when NFC or RF text arrives; released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.beep);
        InputMethodUtils.hideSoftInputMethod(et_money_clear, this);
        // Makes the rounding-off field accept at most two decimal places.
        center_TV.setText(R.string.choice_pay_type2);
        NumberFormat.filteredTwoDecimal(et_money_clear);

        Bundle bundle = getBundle();
        if (bundle != null) {
            // Defaults to "" so the many fromActivity.equals calls later never see null; an
            // unknown source matches no case and leaves the back arrow without a handler.
            fromActivity = bundle.getString("fromActivity", "");
            switch (fromActivity) {
                // Every order source loads its data through initData; the cases differ only in
                // where the back arrow returns.
                case "ConfirmOrderActivity":
                    initData(bundle);
                    eventClick(left_IV).subscribe(aVoid -> AppManager.get().finishAllToActivity(PayWayActivity.this, MainActivity.class));
                    break;
                case "FormActivity":
                    initData(bundle);
                    eventClick(left_IV).subscribe(aVoid -> closeWithInputMethod());
                    break;
                case "CashierActivity":
                    initData(bundle);
                    eventClick(left_IV).subscribe(aVoid -> closeWithInputMethod());
                    break;
                case "MergeFormDetailActivity":
                    initData(bundle);
                    eventClick(left_IV).subscribe(aVoid -> AppManager.get().finishTopToActivity(MainActivity.class));
                    break;
                case "ModifyFormActivity":
                    initData(bundle);
                    eventClick(left_IV).subscribe(aVoid -> AppManager.get().finishTopToActivity(FormActivity.class));
                    break;
                // Free collection: no orderMain, amounts come from the bundle, e.g. allMoney 100
                // and notJoinMoney 20 give 80 eligible for discount shown in tv_money_pay.
                case "ChargeFreeFragment":
                    giftReturnBean = new ArrayList<>();
                    payOrderType = 2;
                    remark = bundle.getString("remark");
                    allMoney = bundle.getDouble("allMoney", 0.0);
                    notJoinMoney = bundle.getDouble("notJoinMoney", 0.0);
                    mDiscountAllMoney = allMoney - notJoinMoney;//可参与优惠金额
                    tv_money_pay_all.setText(App.getStr(R.string.unit_money) + " " + NumberFormat.dTs(allMoney));
                    tv_money_pay.setText(App.getStr(R.string.unit_money) + " " + NumberFormat.dTs(mDiscountAllMoney));
                    eventClick(left_IV).subscribe(aVoid -> closeWithInputMethod());
                    // The points-code button is hidden in free collection.
                    rrl_qiyu_sao.setVisibility(View.GONE);
                    break;
            }

            // tv_right opens the payment-way record dialog wired in bindClick.
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(R.string.pay_record);
            tv_right.setBackgroundResource(R.drawable.bg_ffffff_f74d47);

            // Resizes the button to fit the title bar after it is made visible.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_right.getLayoutParams();
            lp.height = getResources().getDimensionPixelSize(R.dimen.y50);
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.y30);
            tv_right.setLayoutParams(lp);
        }

        // hasSumTable must be known before initView, which reads it to pick a layout.
        hasSumTable = loadApps();
        initView();
        bindClick();

        // Reverse (re-settled) orders never start a card reader; initData also hides the member
        // card button for them.
        if (!isReverseOrder) {
            // WELLPAY uses the RF manager; the next branch uses the N900 module or the generic
            // NFCManager; the remaining case starts the AsyncTask read through the Sunmi kernel.
            if (manufacturer.equals(PosType.WELLPAY.getPosType())) {
                initRFCard();
            } else if (!manufacturer.equals(PosType.SHANG_MI_P1.getPosType()) && !manufacturer.contains(PosType.SHANG_MI.getPosType())
                    || Build.MODEL.contains("V1") || Build.MODEL.contains("M1") || !Build.MODEL.contains("M2")
                    || !Build.MODEL.contains("L2") || !Build.MODEL.contains("P2lite")) {
                if (manufacturer.equals(PosType.NEW_LAND_N900.getPosType())) {
                    n900Device = N900Device.getInstance(this);
                    rfCardModule = n900Device.getRFCardModule();
                    // Starts a repeating read: startAuth calls itself again after each failure or
                    // success until newlandOpen is false.
                    startAuth();
                } else {
                    // The NFC manager is driven through onResume, onPause and onNewIntent below.
                    mNFCManager = new NFCManager();
                    mNFCManager.init(this);
                    mNFCManager.setOnReadTagListener(this);
                }
            } else {
                startVIP();
            }
        }
    }

    private void startAuth() {
        // The caller is blocked for one second before a worker thread powers the card on and the
        // block reads are posted to the UI thread.
        try {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits up to 8 seconds for an M1 card; on timeout or error the outer
                        // catch restarts the read while newlandOpen is true.
                        RFResult qPResult = rfCardModule.powerOn(new RFCardType[]{RFCardType.M1CARD}, 8, TimeUnit.SECONDS, (byte) (0x08));
                        // snr keeps its previous value when no serial is returned.
                        if (null != qPResult.getCardSerialNo())
                            snr = ISOUtils.hexString(qPResult.getCardSerialNo());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Authenticates sector block 7 with key A, then reads block 4 for
                                // the card number and block 5 for the payment number.
                                RFKeyMode qpKeyMode = RFKeyMode.KEYA_0X60;
                                int block = 7;
                                byte[] snr1 = ISOUtils.hex2byte(snr);
                                byte[] key = ISOUtils.hex2byte("713C5E612D79");

                                try {
                                    rfCardModule.authenticateByExtendKey(qpKeyMode, snr1, block, key);
                                    byte[] cardnum = rfCardModule.readDataBlock(4);
                                    byte[] passwordnum = rfCardModule.readDataBlock(5);
                                    // toStringHex1 turns the block's hex into ASCII and
                                    // substring(3) drops the first three characters, e.g.
                                    // "QY-00123" style text loses "QY-"; the payment number here
                                    // is treated the same way.
                                    cardNumber = toStringHex1(StringByteUtils.bytesToHexString(cardnum)).substring(3);
                                    payNumber = toStringHex1(StringByteUtils.bytesToHexString(passwordnum)).substring(3);

                                    // An empty field is treated as an unreadable card and the read
                                    // starts again.
                                    if (cardNumber.equals("") || payNumber.equals("")) {
                                        startAuth();
                                    } else {
                                        // newlandOpen gates the payment so a read that finishes
                                        // after onDestroy does not start one.
                                        if (newlandOpen) {
                                            payType = qiyu_nfc;
                                            choicePay = true;
                                            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure, including authentication with the wrong key,
                                    // restarts the read and tells the cashier the card does not
                                    // belong to this store.
                                    startAuth();
                                    Toast.makeText(PayWayActivity.this, "非门店卡,读卡失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        // Restarts only while the screen is alive; onDestroy clears newlandOpen.
                        if (newlandOpen) {
                            startAuth();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {

        }
    }

    private SunmiPayKernel mSunmiPaykernel;

    /**
     * Receives the result of the terminal app launched by cloudpay; registered by
     * registSumBroadcast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sunmi.payment.L3.RESULT")) {
                int resultCode = intent.getIntExtra("resultCode", -1);
                switch (resultCode) {
                    // 0 means the terminal charged the card; the result is then reported to the
                    // server with no reference number or detail.
                    case 0:
                        showMessage(App.getStr(R.string.charge_success), 3);

                        posPayCallBack(null, null);
                        break;
                    case -1:
                        // -1 carries an errorMsg extra that is shown as is; other codes are
                        // ignored.
                        ToastSimple.show(intent.getStringExtra("errorMsg"), 2);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void ToPay(Event.posToPay callBack) {
        // Starts a terminal charge for the payment type and amount carried in the event.
        cloudpay(callBack.paymentType, callBack.amount);
    }

    private RFCardManager mRFCardManager;

    private void initRFCard() {
        // Reuses an existing manager; onPause nulls it after closing the reader, so onResume
        // creates a fresh one.
        if (mRFCardManager == null) {
            mRFCardManager = new RFCardManager();
        }
        mRFCardManager.init();
        mRFCardManager.setOnRfcReadListener(this);
    }

    private void initData(Bundle bundle) {
        // Every order-based source is payOrderType 1; the values below all come from orderMain, so
        // nothing is set when it is absent.
        payOrderType = 1;
        orderMain = (OrderMain) bundle.getSerializable("orderMain");
        if (orderMain != null) {

            mainGuests = orderMain.getMainGuests();
            outTradeNo = orderMain.getOutTradeNo();
            orderNo = orderMain.getOrderNo();
            orderMainId = orderMain.getId();
            // Asks the server whether this order may be paid now; the answer arrives in
            // showCanPay.
            payWayPresent.canPay(orderMainId);
            allMoney = orderMain.getOriginalMoney();
            // All four amounts start from the order's main money, e.g. a main money of 88.50 makes
            // payMoney, mPayMoney, localMoney and tempPayMoney all 88.50.
            mPayMoney = payMoney = localMoney = tempPayMoney = orderMain.getMainMoney();
            mClearMoney = orderMain.getClearMoney();
            giftMember = orderMain.getOriginalMoney() > orderMain.getMemberAllMoney();
            mDiscountAllMoney = orderMain.getDiscountAllMoney();
            giftMoney = orderMain.getSpecialMoney();

            StringBuilder ids = new StringBuilder();
            preferentialList = orderMain.getPreferentialList();
            // Entries named "抹零" are the rounding-off entry and are skipped; giftType ends as the
            // type of the last other entry.
            if (preferentialList != null && preferentialList.size() > 0) {
                giftReturnBean = new ArrayList<>();
                for (PreferentialDetail tempDetail : preferentialList) {
                    if (!tempDetail.getPreferentialName().equals("抹零")) {
                        giftType = tempDetail.getPreferentialType();
                        ids.append(tempDetail.getPreferentialId()).append(",");
                    }
                }

                // Strips the trailing comma, e.g. entries 5, 7 (rounding-off) and 9 give "5,9,",
                // then "5,9".
                if (!ids.toString().equals("") && ids.lastIndexOf(",") == ids.length() - 1) {
                    ids.replace(ids.length() - 1, ids.length(), "");
                }
                giftId = ids.toString();
                // The display name comes from the first entry even if that entry is the
                // rounding-off one.
                PreferentialDetail detail = preferentialList.get(0);
                giftName = detail.getPreferentialName();
            } else {
                // An empty list still gets a fresh giftReturnBean so getDiscountCallBack can clear
                // and fill it.
                giftReturnBean = new ArrayList<>();
                giftName = App.getStr(R.string.not_choice_gift);
            }

            //如果是反结账订单，取出相关数据，初始化显示
            isReverseOrder = orderMain.getReverseNumber() > 0;
            // A reverse number above 0 marks an order being settled again after an earlier
            // payment.
            if (isReverseOrder) {
                ll_reverse_order.setVisibility(View.VISIBLE);
                orderHasPaidMoney = orderMain.getReversePayMoney();//已支付金额
                // The earlier payment is not subtracted here; e.g. main money 50 with rounding-off
                // 0.50 leaves 49.50 to show, and a result of 0 or less switches the title to a
                // refund.
                mPayMoney = orderMain.getMainMoney() - mClearMoney; //待支付金额，再次支付
                orderNeedPayMoney = orderMain.getMainMoney();//原订单实付金额（应支付）
                isNeedReturnMoney = mPayMoney <= 0;
                tv_pay_title.setText(isNeedReturnMoney ? "需退款" : "需补差价");
                tv_order_paid.setText(String.format(App.getStr(R.string.unit_money) + " %s", NumberFormat.dTs(orderHasPaidMoney)));
                tv_order_need_pay.setText(String.format(App.getStr(R.string.unit_money) + " %s", NumberFormat.dTs(orderNeedPayMoney)));
                // INVISIBLE keeps the button's space in the layout while hiding it.
                rrl_qiyu_card.setVisibility(View.INVISIBLE);
            }

            tv_money_pay_all.setText(String.format(App.getStr(R.string.unit_money) + " %s", NumberFormat.dTs(allMoney)));
            // The absolute value is shown so a refund amount appears without a minus sign.
            tv_money_pay.setText(String.format(App.getStr(R.string.unit_money) + " %s", NumberFormat.dTs(Math.abs(mPayMoney))));
        }
    }

    private void initView() {
        // Both a SUNMIP1 value and any value containing SUNMI connect the pay kernel and register
        // the result receiver, which startVIP and cloudpay depend on.
        if (Share.get().getManufacturer().equals("SUNMIP1") || Share.get().getManufacturer().contains("SUNMI")) {
            initSumP1VIP();
            registSumBroadcast();

            isSumMi = true;

            // Only the P1_4G model can show the second button row, and only when loadApps found
            // the launcher package.
            if (Build.MODEL.equals("P1_4G")) {
                isSumP1 = true;
                if (hasSumTable) {
                    tvCloudSao.setText("微信支付  支付宝");
                    payWaysTwoLl.setVisibility(View.VISIBLE);
                    payWaysOneLl.setVisibility(View.GONE);
                } else {
                    payWaysOneLl.setVisibility(View.VISIBLE);
                    payWaysTwoLl.setVisibility(View.GONE);
                }
            } else {
                payWaysOneLl.setVisibility(View.VISIBLE);
                payWaysTwoLl.setVisibility(View.GONE);
            }
        } else {
            payWaysOneLl.setVisibility(View.VISIBLE);
            payWaysTwoLl.setVisibility(View.GONE);

            isSumMi = false;

        }

        // Shows the current rounding-off amount in the still-disabled field.
        et_money_clear.setText(NumberFormat.dTs(mClearMoney));
        // A negative discount is displayed as 0.00.
        tv_money_discount.setText(String.format(App.getStr(R.string.unit_money) + " %s", (giftMoney < 0 ? "0.00" : NumberFormat.dTs(giftMoney))));
        tv_show_discount.setText(giftName);

        //拉卡拉MT 在支付通道2下不显示 扫码收款
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            // For LA_KA_LA_MT on channel 2 both the QR section and its title are hidden.
            if (Share.get().getPayPos() == 2) {
                ll_qrpay.setVisibility(View.GONE);
                pay_ways_qrcode_TV.setVisibility(View.GONE);
            }
        }
    }

    public void registSumBroadcast() {
        // Paired with unregisterReceiver in onDestroy, which runs only when isSumMi is true as it
        // is here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunmi.payment.L3.RESULT");
        registerReceiver(receiver, filter);
    }

    public void cloudpay(int payment, long money) {
        // Sends the charge request as an activity intent; the outcome comes back as the broadcast
        // handled by receiver, not through onActivityResult.
        Intent intent = new Intent();
        intent.setAction("sunmi.payment.L3");
        intent.putExtra("transType", 0);
        intent.putExtra("paymentType", payment);
        intent.putExtra("amount", money);
        intent.putExtra("oriVoucherNo", "");
        intent.putExtra("oriReferenceNo", "");
        intent.putExtra("appId", this.getPackageName());
        intent.addFlags(32);
        this.startActivity(intent);
    }

    private void bindClick() {

        // This button routes as alPay_sao, so it follows the payment-code path for the current
        // channel.
        eventClick(rrlCloudSao).subscribe(aVoid -> {
            payType = alPay_sao;
            isYlpay=false;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        eventClick(tv_right).subscribe(aVoid -> {
            // With choicePay false, the valuation answer records the chosen way through
            // updateOrderStatus instead of paying.
            choicePay = false;
            PayWayRememberDialog payWayDialog = new PayWayRememberDialog(this);
            payWayDialog.setOnPayWayCheck(payWay -> {
                mPayWay = payWay; //存储支付方式
                giftReturnValuationFromService(); // 更新支付方式
            });
            payWayDialog.show();
        });

        //编辑“抹零”金额
        eventClick(rtv_edit_sure).subscribe(aVoid -> {
            // Free collection has no rounding-off; only a message is shown.
            if (fromActivity.equals("ChargeFreeFragment")) {
                showMessage(App.getStr(R.string.free_pay_not_clear), 3);
            } else {
                editClearMoney();
            }
        });

        //跳转至“优惠”页面
        eventClick(ll_choose_discount).subscribe(aVoid -> {
            Bundle bundle = new Bundle();
            // DiscountActivity gets the raw amounts for free collection and the order id for order
            // sources; its choice returns through the getDiscountCallBack event.
            if (fromActivity.equals("ChargeFreeFragment")) {
                bundle.putDouble("allMoney", allMoney);
                bundle.putDouble("notJoinMoney", notJoinMoney);
            } else if ((fromActivity.equals("ConfirmOrderActivity") ||
                    fromActivity.equals("FormActivity") ||
                    fromActivity.equals("CashierActivity") ||
                    fromActivity.equals("ModifyFormActivity") ||
                    fromActivity.equals("MergeFormDetailActivity")) && orderMain != null) {
                bundle.putInt("orderMainId", orderMain.getId());
            }
            bundle.putString("fromActivity", fromActivity);
            bundle.putString("giftId", giftId);
            bundle.putBoolean("giftMember", giftMember);
            startActivity(DiscountActivity.class, bundle);
        });

        ll_fenbi_title.setOnClickListener(v -> {
            // Flips the split-payment section open or closed, with the icon updated from the state
            // before the flip.
            iv_fenbi_show.setImageResource(isFenBiShow ? R.mipmap.fenbi_open : R.mipmap.fenbi_close);
            ll_fenbi_options.setVisibility(isFenBiShow ? View.GONE : View.VISIBLE);
            isFenBiShow = !isFenBiShow;
        });

        //AA分比支付选择
        eventClick(ll_aa).subscribe(aVoid -> {
            // Marks the AA option and clears the free-split mark before valuing the order.
            iv_aa.setImageResource(R.mipmap.fenbi_checked);
            iv_freedom.setImageResource(R.mipmap.fenbi_unchecked);
            payType = aaPay;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //自由分比支付选择
        eventClick(ll_freedom).subscribe(aVoid -> {
            iv_aa.setImageResource(R.mipmap.fenbi_unchecked);
            iv_freedom.setImageResource(R.mipmap.fenbi_checked);
            payType = freedomPay;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //银联支付选择
        eventClick(rrl_ylpay).subscribe(aVoid -> {
            // isYlpay is set on the bank card button and cleared on the cloud button.
            isYlpay=true;
            payType = cardPay;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        eventClick(rrl_xjpay).subscribe(aVoid -> {
            // Cash goes through the same valuation so payMoney is current before the cash screen
            // opens.
            payType = xjPay;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //支付宝扫码选择
        eventClick(rrl_alpay).subscribe(aVoid -> {
            // Speaks a prompt before valuing; the QR pay types show a code for the customer to
            // scan.
            MscManager.getInstance().speech(App.getStr(R.string.scan_ali));
            payType = alPay_qr;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //微信扫码选择
        eventClick(rrl_wxpay).subscribe(aVoid -> {
            MscManager.getInstance().speech(App.getStr(R.string.scan_wechat));
            payType = wxPay_qr;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //支付宝付款码选择
        eventClick(rrl_alpay_sao).subscribe(aVoid -> {
            // Payment-code types read the customer's code with QRCodeSaoActivity on most channels.
            MscManager.getInstance().speech(App.getStr(R.string.show_ali));
            payType = alPay_sao;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //微信付款码选择
        eventClick(rrl_wxpay_sao).subscribe(aVoid -> {
            MscManager.getInstance().speech(App.getStr(R.string.show_wechat));
            payType = wxPay_sao;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //积分码选择
        eventClick(rrl_qiyu_sao).subscribe(aVoid -> {
            // Points-code payments scan a code that getQrCodeToPayWayActivity sends to ltfPay.
            payType = qiyu_sao;
            choicePay = true;
            giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
        });

        //会员卡选择
        eventClick(rrl_qiyu_card).subscribe(aVoid -> createCardDialog(this));
    }

    private void giftReturnValuationFromService() {
        // 0 for order payments, 1 for free collection.
        Integer orderSource = 0; // 0:正常支付; 1:自由收款
        String outTradeNo = null;
        Log.d("yvonne", "giftReturnValuationFromService: giftReturnBean=" + giftReturnBean + ";" + (giftReturnBean != null ? giftReturnBean.size() : 0));
        // The selected gifts override giftId, e.g. gifts 12 and 15 give "12,15".
        if (giftReturnBean != null && giftReturnBean.size() > 0) {
            StringBuilder ids = new StringBuilder();
            for (OrderGiftReturnNewModel tempGift : giftReturnBean) {
                ids.append(tempGift.getId()).append(",");
            }
            // With a non-empty list the builder always ends in a comma, so the last character is
            // dropped.
            if (ids.lastIndexOf(",") == ids.length() - 1) {
                ids.replace(ids.length() - 1, ids.length(), "");
            }
            giftId = ids.toString();
        }
        Log.d("yvonne", "giftReturnValuationFromService: giftId=" + giftId);

        // Free collection is marked 1 so the server answers with getOrderCollectMoneyModel, which
        // the callback reads.
        if (fromActivity.equals("ChargeFreeFragment")) {
            orderSource = 1;
        } else {
            orderSource = 0;
        }
        Log.d("yvonne", "giftReturnValuationFromService: " + orderSource + ";" + fromActivity);
        Log.d("yvonne", "giftReturnValuationFromService: orderMain=" + orderMain);
        // This local shadows the field; it is null in free collection, where the server assigns
        // the number.
        outTradeNo = orderMain != null ? orderMain.getOutTradeNo() : null;
        Log.d("yvonne", "giftReturnValuationFromService: outTradeNo=" + outTradeNo);
        //  -1 刷新本单礼品          -1000 取消本单礼品
        if (giftId.equals("-1000")) {
            giftType = 3;
        } else if (giftReturnBean != null && giftReturnBean.size() > 0) {
            giftType = giftReturnBean.get(0).getGiftType(); //优惠类型
        } else if ("-1".equals(giftId)) {
            giftType = 0;
        }
        Log.d("yvonne", "giftReturnValuationFromService: giftType=" + giftType);
        // The reply arrives in giftReturnValuationCallBack; the rounding-off and excluded amounts
        // are sent as two-decimal strings.
        subscription = payWayPresent.queryGiftReturnValuationNew(NumberFormat.dTs(mClearMoney), remark, giftId,
                giftType, NumberFormat.dTs(notJoinMoney), orderSource, NumberFormat.dTs(allMoney), outTradeNo, payOrderType);
    }

    @Override
    public void giftReturnValuationCallBack(GiftValuationData valuationData) {
        // Free collection reads the collect-money model, whose pay money is already final; orders
        // read the order model.
        if (fromActivity.equals("ChargeFreeFragment")) {
            outTradeNo = valuationData.getOrderCollectMoneyModel().getOrderNo();
            payMoney = valuationData.getOrderCollectMoneyModel().getPayMoney();
            orderNo = valuationData.getOrderCollectMoneyModel().getOrderNo();
            originalMoney = valuationData.getOrderCollectMoneyModel().getOriginalMoney();
            orderId = valuationData.getOrderCollectMoneyModel().getId();
        } else {
            outTradeNo = valuationData.getOrderMainModel().getOutTradeNo();
            // The earlier payment of a reverse order is taken off, e.g. main money 120 with 100
            // already paid leaves 20, while 90 leaves -10 and triggers the record dialog below.
            payMoney = valuationData.getOrderMainModel().getMainMoney() - valuationData.getOrderMainModel().getReversePayMoney();
            //去掉已支付金额，就是待支付金额，为0时提示选择支付
            orderNo = valuationData.getOrderMainModel().getOrderNo();
            originalMoney = valuationData.getOrderMainModel().getOriginalMoney();
            orderId = valuationData.getOrderMainModel().getId();
        }

        if (choicePay) {
            // Nothing is left to charge, so the cashier records the payment way instead; choicePay
            // is set false before the next valuation so its answer calls updateOrderStatus.
            if (payMoney <= 0) {      //反结账：应支付 （订单已支付=支付）<= 0
                choicePay = false;
                PayWayRememberDialog payWayDialog = new PayWayRememberDialog(PayWayActivity.this);
                payWayDialog.setOnPayWayCheck(payWay -> {
                    mPayWay = payWay; //存储支付方式
                    giftReturnValuationFromService(); // 更新支付方式
                });
                payWayDialog.show();

            } else {
                // A card read from the reader needs the cashier to confirm the amount before
                // charging.
                if (payType.equals(qiyu_nfc)) {
                    // Closes any earlier confirm dialog so only the current card's amount is
                    // offered.
                    if (tipPayDialog != null && tipPayDialog.isShowing()) {//解决会员卡 无响应的情况
                        tipPayDialog.dismiss();
                        tipPayDialog = null;
                    }
                    tipPayDialog = new TipPayDialog(PayWayActivity.this, App.getStr(R.string.pay_doing),
                            String.format(" %s" + App.getStr(R.string.unit_yuan), NumberFormat.dTs(payMoney)));
                    tipPayDialog.setOnConfirmClick(new TipPayDialog.OnConfirmClick() {
                        @Override
                        public void onConfirmClick() {
                            // On N900 the reader loop is restarted so the next card can be read
                            // after this payment.
                            if (manufacturer.equals(PosType.NEW_LAND_N900.getPosType())) {
                                startAuth();
                            }
                            choicePayTypeAndToPay(outTradeNo, payMoney, orderNo, originalMoney);
                        }
                    });
                    tipPayDialog.setOnCancelClick(new TipPayDialog.OnCancelClick() {
                        @Override
                        public void onCancelClick() {
                            // Cancel restarts card reading so another card can be presented.
                            if (manufacturer.equals(PosType.NEW_LAND_N900.getPosType())) {
                                startAuth();
                            } else if (manufacturer.equals(PosType.WELLPAY.getPosType())) {
                                initRFCard();
                            }
                        }
                    });
                    tipPayDialog.show();
                } else {
                    // Other pay types go straight to routing with the fresh server values.
                    choicePayTypeAndToPay(outTradeNo, payMoney, orderNo, originalMoney);
                }
            }
        } else {
            // choicePay is false here, reached only from the record dialog; the first argument is
            // 2 for free collection and 1 for orders.
            if (fromActivity.equals("ChargeFreeFragment")) {
                Log.d("yvonne", "giftReturnValuationCallBack: " + mPayWay);
                subscription = payWayPresent.updateOrderStatus(2, mPayWay, outTradeNo);
            } else {
                Log.d("yvonne", "222222222giftReturnValuationCallBack: " + mPayWay + ";" + outTradeNo);
                subscription = payWayPresent.updateOrderStatus(1, mPayWay, outTradeNo);
            }
        }
    }

    public void createCardDialog(Context context) {
        // Offers two ways to pay by member card: the first scans a member code, the second reads a
        // physical card with the reader of the current manufacturer.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_card, null, false);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
        Button btn1 = (Button) view.findViewById(R.id.btn1);
        Button btn2 = (Button) view.findViewById(R.id.btn2);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan route ends in getQrCodeToPayWayActivity, which asks qyCardGet for the
                // card details.
                payType = qiyu_vip;
                choicePay = true;
                giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
                dialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastSimple.show("请将实体卡放置到读卡处", 2);
                // HE_ZI reads blocks 4 and 5 through CashboxProxy.
                if (manufacturer.equals(PosType.HE_ZI.getPosType())) {
                    HeZiInitManager.getInstance().init();
                    fetchM1Card();
                } else if (manufacturer.equals(PosType.GUO_HUI_ISSE.getPosType())) {
                    // GUO_HUI_ISSE starts the Smit device and asks for its permissions; nfcSetType
                    // begins the request chain handled by onSmitListener.
                    smit = new Smit(PayWayActivity.this, getInit());
                    smit.start();
                    smit.setOnSmitListener(onSmitListener);
                    smit.requestBtPermission(PayWayActivity.this, -1, "此应用需要使用蓝牙权限");
                    smit.verifyStoragePermissions(PayWayActivity.this);
                    nfcSetType();
                } else if ((manufacturer.equals(PosType.SHANG_MI_P1.getPosType()) || manufacturer.contains(PosType.SHANG_MI.getPosType()))
                        && !Build.MODEL.contains("V1")) {
                    // Only Sunmi models other than V1 start the AsyncTask read from this button.
                    startVIP();
                }
                // The dialog closes right away; each reader reports back asynchronously.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void createAuthorityDialog(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shift_validate, null, false);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // Outside touches are ignored so the manager must choose OK or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView rtv_cancel = (TextView) view.findViewById(R.id.rtv_cancel);
        TextView rtv_ok = (TextView) view.findViewById(R.id.rtv_ok);
        FilterEditText et_user = (FilterEditText) view.findViewById(R.id.et_user);
        FilterEditText et_pwd = (FilterEditText) view.findViewById(R.id.et_pwd);
        tv_title.setText(title);
        rtv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; the check result arrives in getClearMoneyAuth or
                // failClearMoneyAuth.
                if (!et_user.getText().toString().equals("") && !et_pwd.getText().toString().equals("")) {
                    payWayPresent.clearMoneyAuthority(et_user.getText().toString(), et_pwd.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(PayWayActivity.this, "账号密码不能空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //编辑抹零
    private void editClearMoney() {
        // The keyboard is toggled on every press, so it opens when editing starts and closes when
        // the value is confirmed.
        InputMethodUtils.toggle(PayWayActivity.this);
        // First press: the field is cleared for input and the pay amount falls back to
        // tempPayMoney, the figure last computed by editMoney or the valuation callbacks.
        if (!isEdit) {
            et_money_clear.setEnabled(true);
            et_money_clear.setFocusableInTouchMode(true);
            et_money_clear.setFocusable(true);
            et_money_clear.requestFocus();
            et_money_clear.setText("");
            rtv_edit_sure.setText(App.getStr(R.string.sure));

            mPayMoney = tempPayMoney;
            payMoney = tempPayMoney;
            tv_money_pay.setText(App.getStr(R.string.unit_money) + NumberFormat.dTs(Math.abs(mPayMoney)));
        } else {
            // An empty confirmation counts as no rounding-off.
            if (et_money_clear.getText() == null || "".equals(et_money_clear.getText().toString())) {
                et_money_clear.setText("0");
                editMoney();
            } else {
                // Compared with the clear limit from Share; compareTo returns 1 only when the
                // typed value is larger, e.g. 8 against a limit of 5 opens the dialog.
                BigDecimal bd = new BigDecimal(et_money_clear.getText().toString());
                bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                // After one successful authorization isAuth is false and larger values go straight
                // through.
                if (bd.compareTo(Share.get().getClearZone()) == 1 && isAuth) {
                    createAuthorityDialog(this, "店长权限验证");
                } else {
                    editMoney();
                }
            }

        }
        // Flips on every press, also when editMoney rejects the value or the authority dialog
        // opens, so the next press starts editing again.
        isEdit = !isEdit;
    }

    public void editMoney() {
        String text = et_money_clear.getText().toString().trim();
        // An empty text, or one for which checkInputCorrect returns true, is replaced by 0.00.
        if (TextUtils.isEmpty(text) || NumberFormat.checkInputCorrect(text)) {
            text = "0.00";
            et_money_clear.setText(text);
        }
        Double clearMoney = Double.valueOf(text);
        // Rounding-off must stay below the amount due, e.g. 90 against 88.50 is refused and the
        // field stays editable.
        if (clearMoney >= localMoney) {
            showMessage(App.getStr(R.string.clear_money_much_less_true_pay), 2);
        } else {
            InputMethodUtils.hide(PayWayActivity.this);
            et_money_clear.setEnabled(false);
            rtv_edit_sure.setText(R.string.modify);

            // Only the display and tempPayMoney change here; the server applies mClearMoney on the
            // next valuation.
            mClearMoney = clearMoney;
            // Recomputes the expected total, e.g. 100 original, 10 discount and 0.50 rounding-off
            // give 89.50.
            if (isReverseOrder) {
                isNeedReturnMoney = mPayMoney <= 0;
                tv_pay_title.setText(isNeedReturnMoney ? "需退款" : "需补差价");
                orderNeedPayMoney = allMoney - giftMoney - mClearMoney;
                tv_order_need_pay.setText(String.format(App.getStr(R.string.unit_money) + " %s", NumberFormat.dTs(orderNeedPayMoney)));
            }

            // orderMain is never null here because free collection blocks this editor; reverse
            // orders also subtract what was paid, e.g. 100 - 60 - 10 - 0.50 = 29.50, rounded
            // half-up to two places.
            if (orderMain.getReverseNumber() > 0) {
                tempPayMoney = BigDecimal.valueOf(allMoney - orderHasPaidMoney - giftMoney - mClearMoney).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                tempPayMoney = BigDecimal.valueOf(allMoney - giftMoney - mClearMoney).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            tv_money_pay.setText(App.getStr(R.string.unit_money) + NumberFormat.dTs(Math.abs(tempPayMoney)));
        }
    }

    @Override
    public void getClearMoneyAuth() {
        // Authorization is remembered for the rest of this screen before the value is applied.
        isAuth = false;
        editMoney();
    }

    @Override
    public void failClearMoneyAuth() {
        Toast.makeText(this, "权限验证失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCanPay(boolean canPay) {

    }

    //接受从Discount返回的礼品数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getDiscountCallBack(Event.getDiscountCallBackNew giftArray) {
        // The discount screen sends its choice through EventBus, so it is closed here instead of
        // finishing itself.
        AppManager.get().finishActivity(DiscountActivity.class);
        List<OrderGiftReturnNewModel> array = giftArray.array;
        // No gifts: everything resets and giftId gets the "-1" marker for a refresh.
        if (array == null || array.size() == 0) {
            giftMoney = 0.00;
            giftReturnBean = new ArrayList<>();
            giftId = "-1";
            giftType = 0;
            giftName = App.getStr(R.string.not_choice_gift);
        } else if (array.size() == 1) {
            OrderGiftReturnNewModel tempBean = array.get(0);
            // giftReturnBean is created in initData, in the free collection case or in the empty
            // branch above, and is reused in place.
            giftReturnBean.clear();
            giftReturnBean.add(tempBean);
            giftName = tempBean.getGiftReturnName();
            giftId = tempBean.getId() + "";
        } else {
            giftReturnBean.clear();
            giftReturnBean.addAll(array);
            StringBuilder ids = new StringBuilder();
            for (OrderGiftReturnNewModel tempGift : array) {
                ids.append(tempGift.getId()).append(",");
            }
            if (ids.lastIndexOf(",") == ids.length() - 1) {
                ids.replace(ids.length() - 1, ids.length(), "");
            }
            giftId = ids.toString();
            // Several gifts show the first name followed by "等".
            giftName = array.get(0).getGiftReturnName() + "等";
        }

        tv_show_discount.setText(giftName);
        tv_money_discount.setText(App.getStr(R.string.unit_money) + NumberFormat.dTs(giftMoney));

        // Changing gifts drops any rounding-off so the server recalculates from the new discount.
        mClearMoney = 0.00;
        et_money_clear.setText("0.00");  //当抹零被删除，同时把页面上抹零的0值更新一下
        // Unlike giftReturnValuationFromService, the order case sends -1 here.
        int orderSource = -1; // 0:正常支付; 1:自由收款
        if (fromActivity.equals("ChargeFreeFragment")) {
            orderSource = 1;
        }
        giftType = 0;
        if (array != null && array.size() > 0) {
            giftType = array.get(0).getGiftType();
        }
        // Only a preview: the answer updates the shown amounts in
        // beforeGiftReturnValuationCallBack and starts no payment.
        payWayPresent.beforeGiftReturnValuation(mClearMoney + "", remark, giftId, giftType,
                notJoinMoney + "", orderSource, NumberFormat.dTs(allMoney), outTradeNo, payOrderType);
    }

    @Override
    public void beforeGiftReturnValuationCallBack(GiftValuationData valuationData) {
        // Free collection answers with the collect-money model; orders answer with the order
        // model.
        GiftValuationBean tempBean;
        if (fromActivity.equals("ChargeFreeFragment")) {
            tempBean = valuationData.getOrderCollectMoneyModel();
        } else {
            tempBean = valuationData.getOrderMainModel();
        }

        mPayMoney = fromActivity.equals("ChargeFreeFragment") ? tempBean.getPayMoney() : tempBean.getMainMoney();
        payMoney = mPayMoney;
        tempPayMoney = mPayMoney;
        // The new amount also becomes the limit for rounding-off in editMoney.
        localMoney = fromActivity.equals("ChargeFreeFragment") ? tempBean.getPayMoney() : tempBean.getMainMoney();
        giftMoney = fromActivity.equals("ChargeFreeFragment") ? tempBean.getDiscountMoney() : tempBean.getSpecialMoney();

        // For reverse orders the earlier payment is subtracted for display, e.g. new main money 80
        // with 100 paid gives -20, titled as a refund and shown as 20.
        if (isReverseOrder) {
            mPayMoney = tempBean.getMainMoney() - orderHasPaidMoney;
            isNeedReturnMoney = mPayMoney <= 0;
            tv_pay_title.setText(isNeedReturnMoney ? "需退款" : "需补差价");
            ll_reverse_order.setVisibility(View.VISIBLE);
            orderNeedPayMoney = tempBean.getMainMoney();  //mainMoney:原订单实付金额（应支付）
            tv_order_need_pay.setText(String.format(App.getStr(R.string.unit_money) + " %s", NumberFormat.dTs(orderNeedPayMoney)));
        }

        tv_money_pay.setText(App.getStr(R.string.unit_money) + NumberFormat.dTs(Math.abs(mPayMoney)));
        tv_money_discount.setText(App.getStr(R.string.unit_money) + NumberFormat.dTs(giftMoney));
    }

    //调起POS支付
    @Override
    public void callPosPay(PostGetInfoEntity response) {
        // The server has prepared the terminal request; smartPay launches the terminal app, whose
        // result returns in onActivityResult.
        payManager = new PayManagerImpl();
        payManager.smartPay(this, payType, response);
    }

    private void choicePayTypeAndToPay(String outTradeNo, double payMoney, String orderNo, double originalMoney) {
        // Reads the manufacturer again rather than using the field captured at creation.
        String manufacturer = Share.get().getManufacturer();
        // Pay-type checks come first; only payment-code and QR types fall through to the channel
        // checks below.
        if (payType.equals(aaPay)) {  //AA支付
            toAaPayActivity(outTradeNo, payMoney, orderNo, mainGuests);
        } else if (payType.equals(freedomPay)) { //自由分比
            // The second flag is 1 for free collection and 0 for orders; the answer comes back in
            // setFenBiPayResponse.
            if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
                subscription = payWayPresent.setFenBiPay(orderId, 1, 1, 0, outTradeNo);
            } else {
                subscription = payWayPresent.setFenBiPay(orderId, 1, 0, 0, outTradeNo);
            }
        } else if (payType.equals(cardPay)) {  //银联刷卡支付
            // Bank cards go to the terminal app only on the listed manufacturers; others get a
            // not-supported message.
            if (manufacturer.equals(PosType.LA_KA_LA_YL.getPosType()) || manufacturer.equals(PosType.YL_PAX.getPosType())
                    || manufacturer.equals(PosType.HE_ZI.getPosType()) || manufacturer.equals(PosType.WANG_POS.getPosType())
                    || manufacturer.equals(PosType.SHENG_TENG_YUN_K9.getPosType())
                    || manufacturer.equals(PosType.SHENG_TENG_V84.getPosType())
                    || manufacturer.equals(PosType.SHANG_MI_P1.getPosType())
                    || manufacturer.equals(PosType.SHANG_MI_P2.getPosType())
                    || manufacturer.equals(PosType.SHANG_MI_P2PRO.getPosType())
                    || manufacturer.equals(PosType.LA_KA_LA_MT.getPosType())
                    || manufacturer.equals(PosType.LA_KA_LA.getPosType())
                    || manufacturer.equals(PosType.SUI_XING_FU.getPosType())
                    || manufacturer.equals(PosType.TONG_LIAN_N910.getPosType())
                    || manufacturer.equals(PosType.TONG_LIAN_N910_STAR.getPosType())
                    || manufacturer.equals(PosType.WELLPAY.getPosType())
                    || manufacturer.equals(PosType.GUO_HUI_ISSE.getPosType())
                    || manufacturer.equals(PosType.GUO_HUI.getPosType())
                    || manufacturer.equals(PosType.LA_KA_LA_T1.getPosType())
                    || manufacturer.equals(PosType.NEW_LAND_N900.getPosType())
                    || manufacturer.equals(PosType.LIAN_DI_A8.getPosType())
                    || manufacturer.equals(PosType.PAX.getPosType())) {
                Log.e("yza", "刷卡支付");
                setPosPayWay(outTradeNo, payMoney);
            } else {
                showMessage(App.getStr(R.string.not_support_unionpay), 3);
            }
        } else if (payType.equals(xjPay)) {
            // HE_ZI takes cash through the terminal; elsewhere the cash screen records it.
            if (manufacturer.equals(PosType.HE_ZI.getPosType())) {
                setPosPayWay(outTradeNo, payMoney);
            } else {
                toPayCashierActivity(outTradeNo, payMoney, orderNo);
            }

        } else if (payType.equals(qiyu_sao)) {//积分码
            // Points code opens the scanner with the posIsvGift extra.
            startQRCodeSaoActivity(true);
        } else if (payType.equals(qiyu_vip)) {   //会员卡支付
            startQRCodeSaoActivity(false);
        } else if (payType.equals(qiyu_nfc)) {   //NFC读卡支付
            // The card was already read, so no code is passed.
            payToService(null);
        } else if (payType.equals(cloudPay)) {
            // Reports the payment straight to the server through SMPayCallBack without launching a
            // terminal.
            SMPayCallBack(payType);
        } else if (paymentChannels == 2) {
            /*随行付*/
            if (payType.equals(alPay_qr) || payType.equals(wxPay_qr)) {
                // Channel 2: for QR types the LA_KA_LA_YL and YL_PAX terminals use the in-app QR
                // screen, the listed others the terminal app.
                if (manufacturer.equals(PosType.LA_KA_LA_YL.getPosType()) || manufacturer.equals(PosType.YL_PAX.getPosType())) {
                    toPayDoingActivity(outTradeNo, payMoney, orderNo, originalMoney);
                } else if (manufacturer.equals(PosType.HE_ZI.getPosType()) || manufacturer.equals(PosType.WANG_POS.getPosType())||
                        manufacturer.equals(PosType.SHENG_TENG_YUN_K9.getPosType()) ||manufacturer.equals(PosType.SHENG_TENG_V84.getPosType())
                || manufacturer.equals(PosType.KUAIQIAN.getPosType()) || manufacturer.equals(PosType.GUO_HUI.getPosType()) || manufacturer.equals(PosType.LA_KA_LA_T1.getPosType())
                           || manufacturer.equals(PosType.GUO_HUI_ISSE.getPosType())
                        || manufacturer.equals(PosType.NEW_LAND_N900.getPosType()) ||manufacturer.equals(PosType.LIAN_DI_A8.getPosType())||manufacturer.equals(PosType.RONG_CHUANG.getPosType())) {
                    setPosPayWay(outTradeNo, payMoney);
                } else {
                    showMessage(App.getStr(R.string.not_support_qr_pay), 3);
                }
            } else if (payType.equals(alPay_sao) || payType.equals(wxPay_sao)) {
                // Payment-code types on channel 2 go to the terminal app on the listed
                // manufacturers.
                if (manufacturer.equals(PosType.HE_ZI.getPosType()) || manufacturer.equals(PosType.WANG_POS.getPosType())
                        || manufacturer.equals(PosType.LA_KA_LA.getPosType()) || manufacturer.equals(PosType.LA_KA_LA_MT.getPosType())
                        || manufacturer.equals(PosType.YL_PAX.getPosType()) || manufacturer.equals(PosType.LA_KA_LA_YL.getPosType())
                        || manufacturer.equals(PosType.SHENG_TENG_YUN_K9.getPosType())
                        || manufacturer.equals(PosType.SHENG_TENG_V84.getPosType())
                        || manufacturer.equals(PosType.SHANG_MI_P1.getPosType())
                        || manufacturer.equals(PosType.SUI_XING_FU.getPosType())
                        || manufacturer.equals(PosType.TONG_LIAN_N910.getPosType())
                        || manufacturer.equals(PosType.TONG_LIAN_N910_STAR.getPosType())
                        ||manufacturer.equals(PosType.KUAIQIAN.getPosType())
                        || manufacturer.equals(PosType.LA_KA_LA_T1.getPosType())||manufacturer.equals(PosType.GUO_HUI.getPosType())
                        || manufacturer.equals(PosType.GUO_HUI_ISSE.getPosType()) ||manufacturer.equals(PosType.NEW_LAND_N900.getPosType()) || manufacturer.equals(PosType.LIAN_DI_A8.getPosType())||manufacturer.equals(PosType.PAX.getPosType())||manufacturer.equals(PosType.RONG_CHUANG.getPosType())) {
                    setPosPayWay(outTradeNo, payMoney);
                } else {
                    showMessage(App.getStr(R.string.not_support_sao_pay), 3);
                }
            }
        } else if (paymentChannels == 3) {
            // Channel 3 refuses cpPay_sao; QR types go to PayDoingActivity and payment-code types
            // to the scanner.
            if (payType.equals(cpPay_sao)) {
                showMessage(App.getStr(R.string.not_support), 3);
            } else if (payType.equals(alPay_qr) || payType.equals(wxPay_qr)) {
                toPayDoingActivity(outTradeNo, payMoney, orderNo, originalMoney);
            } else if (payType.equals(alPay_sao) || payType.equals(wxPay_sao)) {
                startQRCodeSaoActivity(false);
            }
        } else if (paymentChannels == 1) {
            // Channel 1 routes the same way as channel 4.
            if (payType.equals(alPay_qr) || payType.equals(wxPay_qr)) {
                toPayDoingActivity(outTradeNo, payMoney, orderNo, originalMoney);
            } else if (payType.equals(alPay_sao) || payType.equals(wxPay_sao)) {
                startQRCodeSaoActivity(false);
            }
            /*富友扫码*/
        } else if (paymentChannels == 4) {
            if (payType.equals(alPay_qr) || payType.equals(wxPay_qr)) {
                toPayDoingActivity(outTradeNo, payMoney, orderNo, originalMoney);
            } else if (payType.equals(alPay_sao) || payType.equals(wxPay_sao)) {
                startQRCodeSaoActivity(false);
            }
        } else {
            // Any other channel number is unsupported.
            Toast.makeText(this, "当前版本暂不支持该通道", Toast.LENGTH_SHORT).show();
        }
    }

    private void toPayCashierActivity(String outTradeNo, double payMoney, String orderNo) {
        // The amount is passed as a two-decimal string; isNormalPay marks a non-split payment.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("payMoney", NumberFormat.dTs(payMoney));
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("fromActivity", fromActivity);
        bundle.putBoolean("isNormalPay", true);
        startActivity(PayCashierActivity.class, bundle);
    }

    private void toPayDoingActivity(String outTradeNo, double payMoney, String orderNo, double originalMoney) {
        Bundle bundle = new Bundle();
        // The pay-type label becomes the title of the payment screen.
        bundle.putString("title", payType);
        bundle.putLong("orderId", orderId);
        bundle.putString("payMoney", NumberFormat.dTs(payMoney));
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("giftMoney", NumberFormat.dTs(giftMoney));
        bundle.putString("originalMoney", NumberFormat.dTs(originalMoney));
        bundle.putString("fromActivity", fromActivity);
        startActivity(PayDoingActivity.class, bundle);
    }

    private void setPosPayWay(String outTradeNo, double payMoney) {
        // The channel string is chosen by manufacturer and kept in the field for later callbacks.
        if (Share.get().getManufacturer().equals(PosType.WANG_POS.getPosType())) {
            channel = "jalrarix";
        } else if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            channel = "hezi";
        } else {
            channel = "other";
            if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType())) {

                // On LA_KA_LA every non-card type becomes the pos_weep_pay label, so later
                // messages and callbacks use that label.
                if (!payType.equals(cardPay)) {
                    payType = App.getStr(R.string.pos_weep_pay);
                }
            }
        }

        // HE_ZI also needs its merchant id from Share; the others send an empty one.
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            payWayPresent.posPayFromService(channel, payMoney, outTradeNo, payOrderType,
                    payType, Share.get().getHeiziMerchantId());
        } else {
            payWayPresent.posPayFromService(channel, payMoney, outTradeNo, payOrderType, payType, "");
        }
    }

    private void startQRCodeSaoActivity(boolean isQrCode) {
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "PayWayActivity");
        // The extra is added only for the points code scan.
        if (isQrCode) bundle.putString("posIsvGift", "PosIsvGift");
        startActivity(QRCodeSaoActivity.class, bundle);
    }

    //eventbus 获取二维码数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getQrCodeToPayWayActivity(Event.getQrCodeToPayWayActivity qrcode) {
        // A member code scanned for qiyu_vip is looked up first; the answer arrives in
        // qyCardGetCallBack.
        if (payType.equals(qiyu_vip)) {
            subscription = payWayPresent.qyCardGet(qrcode.qrCode, payMoney);
        } else {
            // The first two characters pick the pay type, e.g. a code starting with "13" becomes
            // wxPay_sao and "28" alPay_sao, anything else qiyu_sao; codes shorter than two
            // characters throw.
            String type = qrcode.qrCode.substring(0, 2);
            if (type.equals("13")) {
                timeDown();
                payType = wxPay_sao;
            } else if (type.equals("28")) {
                timeDown();
                payType = alPay_sao;
            } else {
                payType = qiyu_sao;
            }
            payToService(qrcode.qrCode);
        }
    }

    private void timeDown() {
        // Removing the old countdown first keeps at most one TimeRunnable running.
        handler.removeCallbacks(runnable);
        canShow = true;
        timeTv.setVisibility(View.VISIBLE);
        setBackgroundAlpha(0.6f);
        // Counts 30 down to 0 once per second with the window dimmed.
        runnable = new TimeRunnable(30);
        handler.postDelayed(runnable, 1000);
    }

    public class TimeRunnable implements Runnable {
        public int time;

        public TimeRunnable(int time) {
            this.time = time;
        }

        @Override
        public void run() {
            // canShow false stops the count early and restores the window.
            if (canShow) {
                // Starting at 30 shows 30, 29 … 0, thirty-one ticks, then hides on the next tick.
                if (time >= 0) {
                    timeTv.setText(time + "");
                    time--;
                    handler.postDelayed(this, 1000);
                } else {
                    setBackgroundAlpha(1.0f);
                    timeTv.setVisibility(View.GONE);
                }
            } else {
                setBackgroundAlpha(1.0f);
                timeTv.setVisibility(View.GONE);
            }
        }
    }

    @BindView(R.id.time_tv)
    TextView timeTv;

    private void payToService(String payCode) {
        // Payment codes split by source (free "2", order "1") and by channel from getPayPos: 3, 1
        // and 4 use different presenter calls, and other channels send nothing.
        if (payType.equals(wxPay_sao)) {//微信付款码
            if (fromActivity.equals("ChargeFreeFragment")) {
                if (Share.get().getPayPos() == 3) {
                    subscription = payWayPresent.wxSaoFreeRegularPay(payCode, outTradeNo, "2", "微信扫码支付-自由收银", payMoney + "");
                } else if (Share.get().getPayPos() == 1) {
                    subscription = payWayPresent.sweepcodeFromService(payCode, outTradeNo, "2", "微信扫码支付-自由收银", payMoney + "");

                } else if (Share.get().getPayPos() == 4) {
                    subscription = payWayPresent.fyWxSaoFreeRegularPay(payCode, outTradeNo, "2", "微信扫码支付-自由收银", payMoney + "");
                }
            } else {
                if (Share.get().getPayPos() == 3) {
                    subscription = payWayPresent.wxSaoOrderPay(payCode, outTradeNo, "1", "微信扫码支付-订单收银", payMoney + "");
                } else if (Share.get().getPayPos() == 1) {
                    subscription = payWayPresent.sweepcodeFromService(payCode, outTradeNo, "1", "微信扫码支付-订单收银", payMoney + "");

                } else if (Share.get().getPayPos() == 4) {
                    subscription = payWayPresent.fyWxSaoOrderPay(payCode, outTradeNo, "1", "微信扫码支付-订单收银", payMoney + "");
                }
            }

        } else if (payType.equals(alPay_sao)) {//支付宝付款码
            if (fromActivity.equals("ChargeFreeFragment")) {
                if (Share.get().getPayPos() == 3) {
                    // The al-code calls on channels 3 and 4 carry an extra 1 that the wx-code
                    // calls lack.
                    subscription = payWayPresent.alSaoFreeRegularPay(payCode, outTradeNo, "2", "支付宝扫码支付-自由收银", payMoney + "", 1);
                } else if (Share.get().getPayPos() == 1) {
                    subscription = payWayPresent.sweepcodeFromService(payCode, outTradeNo, "2", "支付宝扫码支付-自由收银", payMoney + "");

                } else if (Share.get().getPayPos() == 4) {
                    subscription = payWayPresent.fyAlSaoFreeRegularPay(payCode, outTradeNo, "2", "支付宝扫码支付-自由收银", payMoney + "", 1);
                }
            } else {
                if (Share.get().getPayPos() == 3) {
                    subscription = payWayPresent.alSaoOrderPay(payCode, outTradeNo, "1", "支付宝扫码支付-订单收银", payMoney + "", 1);
                } else if (Share.get().getPayPos() == 1) {
                    subscription = payWayPresent.sweepcodeFromService(payCode, outTradeNo, "1", "支付宝扫码支付-订单收银", payMoney + "");

                } else if (Share.get().getPayPos() == 4) {
                    subscription = payWayPresent.fyAlSaoOrderPay(payCode, outTradeNo, "1", "支付宝扫码支付-订单收银", payMoney + "", 1);
                }
            }

        } else if (payType.equals(ylPay_sao)) {
            Toast.makeText(this, "不支持银联支付", Toast.LENGTH_SHORT).show();
        } else if (payType.equals(qiyu_sao)) {
            //积分码支付

            Map<String, String> map = new HashMap<>();
            // The points code is sent with the trade number; success arrives in ltfPaySuccess.
            map.put("outTradeNo", outTradeNo);
            map.put("payAuthCode", payCode);

            subscription = payWayPresent.ltfPay(map);
        } else if (payType.equals(cpPay_sao)) {
            showMessage(App.getStr(R.string.not_support), 3);
        } else if (payType.equals(qiyu_vip)) {//会员卡支付
            if (fromActivity.equals("ChargeFreeFragment")) {
                // The first argument is 1 for the scanned card route and 0 for a physical card;
                // payCode holds the vipId from qyCardGetCallBack.
                subscription = payWayPresent.qyCardPayToService(1, cardNumber, payNumber, outTradeNo, "2", null, payCode);
            } else {
                subscription = payWayPresent.qyCardPayToService(1, cardNumber, payNumber, outTradeNo, "1", null, payCode);
            }
        } else if (payType.equals(qiyu_nfc)) {//会员卡NFC支付
            // The label switches to qiyu_vip so success and failure messages name the member card
            // payment.
            payType = qiyu_vip;
            if (fromActivity.equals("ChargeFreeFragment")) {
                subscription = payWayPresent.qyCardPayToService(0, cardNumber, payNumber, outTradeNo, "2", null, null);
            } else {
                subscription = payWayPresent.qyCardPayToService(0, cardNumber, payNumber, outTradeNo, "1", null, null);
            }
        }
    }

    @Override
    public void gunPaying() {

    }

    @Override
    public void GunPaySuccess() {
        // Stops the countdown, closes any waiting dialog and opens the confirm screen.
        canShow = false;
        showMessage(payType + App.getStr(R.string.success), 3);
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }

        toConfirmPayActivity();
    }

    public void GunPaySuccess2(CardPayData payData) {
        // Member card success carries the card payment data to the second confirm screen.
        showMessage(payType + App.getStr(R.string.success), 3);
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }
        toConfirmPay2Activity(payData);
    }

    @Override
    public void GunPayFail() {
        // Stops the countdown and announces the failure by voice and message.
        canShow = false;
        MscManager.getInstance().speech(payType + App.getStr(R.string.defeated));
        showMessage(payType + App.getStr(R.string.defeated), 3);
    }

    @Override
    public void GunPayWaitting(String payOrderNo) {
        // When the dialog's countdown ends the payment is treated as failed.
        waittingDialog = new PayWaittingDialog(PayWayActivity.this);
        waittingDialog.setOnTimeCountDownFinish(this::GunPayFail);
        waittingDialog.show();
        saoPayOrderNo = payOrderNo;
        // Polls the pending result with count 1; wechatBrushPayFail repeats up to six times.
        if (fromActivity.equals("ChargeFreeFragment")) {
            subscription = payWayPresent.wechatBrushPayCallBack(saoPayOrderNo, 2, 1);
        } else {
            subscription = payWayPresent.wechatBrushPayCallBack(saoPayOrderNo, 1, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each manufacturer returns its own request and result codes; only a recognized success
        // calls posPayCallBack.
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType())) {
            if (requestCode == 10) {
                // For LA_KA_LA, 0 is a cancel, -1 a success with reference number and detail, -2 a
                // failure with an optional reason.
                if (resultCode == 0) {
                    showMessage(App.getStr(R.string.charge_cancel), 3);
                }
                if (resultCode == -1) {// 支付成功,获取返回码信息.
                    String refernumber = data.getExtras().getString("refernumber", "未获取到");
                    String txndetail = data.getExtras().getString("txndetail", "未获取到");
                    posPayCallBack(refernumber, txndetail);
                }
                if (resultCode == -2) {
                    if (data != null && data.getExtras() != null) {
                        showMessage(data.getExtras().getString("reason", App.getStr(R.string.charge_fail)), 3);
                    } else {
                        showMessage(App.getStr(R.string.charge_fail), 3);
                    }
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_T1.getPosType())) {
            // LA_KA_LA_T1 reports only success; cancel shows a message and failure reasons are
            // read without being shown.
            if (requestCode == 10) {     // 支付结果
                if (resultCode == 0) {
                    showMessage(App.getStr(R.string.charge_cancel), 3);
                }
                switch (resultCode) {
                    case -2: {
                        Bundle bundle1;
                        bundle1 = data.getExtras();
                        String reason = bundle1.getString("reason");
                        break;
                    }
                    case -1: {
                        String refernumber = data.getExtras().getString("refernumber", "未获取到");
                        String txndetail = data.getExtras().getString("txndetail", "未获取到");
                        posPayCallBack(refernumber, txndetail);
                        break;
                    }
                    case 0: {
                        Bundle bundle;
                        bundle = data != null ? data.getExtras() : null;
                        String reason = bundle != null ? bundle.getString("reason") : null;
                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            if (requestCode == 10) {
                // LA_KA_LA_MT uses -3 for cancel.
                if (resultCode == -3) {
                    showMessage(App.getStr(R.string.charge_cancel), 3);
                }
                if (resultCode == -1) {// 支付成功.
                    posPayCallBack(null, null);
                }
                if (resultCode == -2) {
                    if (data != null && data.getExtras() != null) {
                        showMessage(data.getExtras().getString("reason", App.getStr(R.string.charge_fail)), 3);
                    } else {
                        showMessage(App.getStr(R.string.charge_fail), 3);
                    }
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.PAX.getPosType())) {
            // PAX needs a -1 result and a result extra; then request 1000 is parsed.
            if (-1 != resultCode) {
                Toast.makeText(this, "调用失败", Toast.LENGTH_SHORT).show();
            } else if (null != data && null != data.getExtras() && null != data.getExtras().getString("result")) {
                if (1000 == requestCode) {
                    if (-1 == resultCode) {
                        if (null != data) {
                            StringBuilder result = new StringBuilder();
                            Map<String, String> map = AppHelper.filterTransResult(data);
                            result.append("appName:" + map.get("appName") + "\r\n");
                            result.append("transId:" + map.get("transId") + "\r\n");
                            result.append("resultCode:" + map.get("resultCode") + "\r\n");
                            result.append("resultMsg:" + map.get("resultMsg") + "\r\n");
                            result.append("transData:" + map.get("transData") + "\r\n");
                            // The success decision is the resDesc text in transData; it is shown
                            // as a toast in every case.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(map.get("transData"));
                            String result1 = jsonObject.getString("resDesc");
                            if (result1.equals("交易成功")) {
                                posPayCallBack(null, null);
                            }
                            Toast.makeText(this, result1, Toast.LENGTH_SHORT).show();
                            // result.toString()为详细日志
                        } else {
                            Toast.makeText(this, "交易失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "交易失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "交易失败", Toast.LENGTH_SHORT).show();
            }
        } else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_YL.getPosType()) || Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType()) || Share.get().getManufacturer().equals(PosType.LIAN_DI_A8.getPosType())) {
            // Request 1000 with resCode "00" in transData is a success.
            if (1000 == requestCode) {
                if (-1 == resultCode) {
                    if (null != data) {
                        new StringBuilder();
                        Map<String, String> map = AppHelper.filterTransResult(data);
                        com.alibaba.fastjson.JSONObject tradeInfo = JSON.parseObject(map.get("transData"));
                        if ("00".equals(tradeInfo.getString("resCode"))) {
                            try {
                                // For non-card types the pay type is narrowed by channel name or
                                // payNo prefix ("13" wx, "28" al) so the reported type matches
                                // what the customer used.
                                if (!payType.equals(cardPay)) {
                                    String memInfoStr = tradeInfo.getString("memInfo");
                                    String payNo = tradeInfo.getString("payNo") + "";
                                    com.alibaba.fastjson.JSONObject memInfo = JSON.parseObject(memInfoStr);
                                    String payWay = memInfo != null ? memInfo.getString("channelName") + "" : "";
                                    if (payWay.contains("微信") || payNo.startsWith("13")) {
                                        payType = wxPay_sao;
                                    } else if (payWay.contains("支付宝") || payNo.startsWith("28")) {
                                        payType = alPay_sao;
                                    } else {
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reported even when narrowing failed, with payType left unchanged.
                            posPayCallBack(null, null);
                        } else {
                            showMessage(tradeInfo.getString("resDesc"), 3);
                        }
                    } else {
                        showMessage(App.getStr(R.string.pay_requst_fail), 3);
                    }
                } else {
                    showMessage(App.getStr(R.string.pay_requst_fail), 3);
                }
            }
            // Runs after any result of these terminals, whatever the request code.
            if (Share.get().getManufacturer().equals(PosType.LIAN_DI_A8.getPosType())) {
                LianDiA8InitManager.getInstance().restoreLogin();
            } else {
                LaKaLaYLInitManger.getInstance().restoreLogin();
            }

        } else if (Share.get().getManufacturer().equals(PosType.SHENG_TENG_YUN_K9.getPosType())
        || Share.get().getManufacturer().equals(PosType.SHENG_TENG_V84.getPosType())) {
            // For the SHENG_TENG terminals only request 101 with -1 is a success.
            if (101 == requestCode) {
                //支付  resultCode==-1,交易成功
                if (-1 == resultCode) {
                    posPayCallBack(null, null);
                }

            }
        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910.getPosType())) {
            if (requestCode == 1001) {
                if (data == null) {
                    showMessage2("未获取到支付结果信息");
                } else {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        showMessage2("未获取到支付结果信息");
                    } else {
                        ResponseData respone = (ResponseData) extras.getSerializable("RESPONSE");
                        // N910 needs result 0 and REJCODE "00" in the RESPONSE object.
                        if (resultCode == 0 && TextUtils.equals(respone.getValue("REJCODE"), "00")) {
                            posPayCallBack(null, null);
                        } else {
                            showMessage(App.getStr(R.string.charge_fail), 3);
                        }
                    }
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.NEW_LAND_N900.getPosType())) {
            if (requestCode == 100) {
                // -1 is Activity.RESULT_OK; the N900 result map is read but nothing is reported.
                if (resultCode == RESULT_OK) {
                    HashMap<String, String> mmap = (HashMap<String, String>) data.getExtras().get("result");
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910_STAR.getPosType())) {
            // For N910_STAR a missing intent shows a message whatever the request code.
            if (data == null) {
                showMessage2("未获取到支付结果信息");
            } else {
                Bundle bundle = data.getExtras();
                if (requestCode == 1) {
                    if (bundle != null) {
                        switch (resultCode) {
                            case -1:
                                String msgTp = bundle.getString("msg_tp");
                                // Only message type "0210" counts as success; 0 with a reason is a
                                // cancel, any other code a failure.
                                if (TextUtils.equals(msgTp, "0210")) {
                                    posPayCallBack(null, null);
                                }
                                break;
                            case 0:
                                String reason = bundle.getString("reason");
                                if (reason != null) {
                                    showMessage(App.getStr(R.string.charge_cancel) + " " + reason, 3);
                                }
                                break;
                            default:
                                showMessage(App.getStr(R.string.charge_fail), 3);
                                break;
                        }
                    }
                }
            }
        }
    }

    private void posPayCallBack(String refernumber, String txndetail) {
        // Starts attempt 1 of round 0; failures come back to posPayCallBackFail, which counts
        // attempts and rounds.
        subscription = payWayPresent.allPosPayCallBack(outTradeNo, channel, payOrderType, payType, refernumber, txndetail, 1, 0);
    }

    private void SMPayCallBack(String payType) {
        // Always sends channel "1" and order type 1, with the given label as pay type.
        subscription = payWayPresent.allPosPayCallBack(outTradeNo, "1", 1, payType, null,null, 1, 0);
    }


    @Override
    public void posPayCallBackSuccess() {
        // Closes the countdown and retry dialogs left by earlier failed reports.
        if (upPayCallBackDialog != null && upPayCallBackDialog.isShowing()) {
            upPayCallBackDialog.dismiss();
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        toConfirmPayActivity();
    }


    @Override
    public void posPayCallBackFail(String refernumber, String txndetail, int count, int retryCount) {
        //第一次失败时弹出倒计时等待框
        if (count == 1) {
            // The first failure of a round counts a new round and opens a 60-second countdown;
            // when it ends showPayDialog decides on retry or give-up.
            retryCount++;
            upPayCallBackDialog = new PayWaittingDialog(PayWayActivity.this, null, "", 60);
            int finalRetryCount = retryCount;
            upPayCallBackDialog.setOnTimeCountDownFinish(() -> {
                upPayCallBackDialog.dismiss();
                showPayDialog(refernumber, txndetail, finalRetryCount);
            });
            upPayCallBackDialog.show();
        }

        // Re-reports every 10 seconds up to attempt 6, e.g. a failure at attempt 6 makes count 7
        // and stops.
        count++;
        if (count < 7) {
            int finalCount = count;
            int finalRetryCount1 = retryCount;
            new Handler().postDelayed(() -> subscription = payWayPresent.allPosPayCallBack(outTradeNo, channel,
                    payOrderType, payType, refernumber, txndetail, finalCount, finalRetryCount1), 1000 * 10);
        }
    }
    @Override
    public void wechatBrushPaySuccess() {
        GunPaySuccess();
    }

    @Override
    public void wechatBrushPayFail(int count) {
        count++;
        if (count < 7) {
            int finalCount = count;
            new Handler().postDelayed(() -> {
                if (fromActivity.equals("ChargeFreeFragment")) {
                    subscription = payWayPresent.wechatBrushPayCallBack(saoPayOrderNo, 2, finalCount);
                } else {
                    subscription = payWayPresent.wechatBrushPayCallBack(saoPayOrderNo, 1, finalCount);
                }
            }, 1000 * 10);
        } else {
            // Only a still-open waiting dialog triggers the failure path, which restarts valuation
            // after a 3-second notice so the cashier can rescan.
            if (waittingDialog != null && waittingDialog.isShowing()) {
                waittingDialog.dismiss();
                GunPayFail();
                PayWaittingDialog dialog = new PayWaittingDialog(PayWayActivity.this, App.getStr(R.string.pay_fail_resweep), App.getStr(R.string.after_resweep), 3);
                dialog.setOnTimeCountDownFinish(() -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
                });
                dialog.show();
            }
        }

    }

    @Override
    public void sweepcodeSuccess() {
        GunPaySuccess();
    }

    @Override
    public void sweepcodeing(String outTradeNo) {
        // The request went through, so the countdown stops and result polling starts with count 1.
        canShow = false;
        setBackgroundAlpha(1.0f);
        saoPayOrderNo = outTradeNo;
        int count = 1;
        if (fromActivity.equals("ChargeFreeFragment")) {
            // Channel 4 needs an order type: WECHAT for wxPay_sao, ALIPAY for anything else.
            if (Share.get().getPayPos() == 4) {
                String orderType;
                if (payType.equals(wxPay_sao)) {
                    orderType = "WECHAT";
                } else {
                    orderType = "ALIPAY";
                }
                subscription = payWayPresent.fyQueryorder(saoPayOrderNo, "2", payMoney + "", orderType, count);
            } else {
                subscription = payWayPresent.queryorder(saoPayOrderNo, "2", payMoney + "", count);
            }
        } else {
            if (Share.get().getPayPos() == 4) {
                String s;
                if (payType.equals(wxPay_sao)) {
                    s = "WECHAT";
                } else {
                    s = "ALIPAY";
                }
                subscription = payWayPresent.fyQueryorder(saoPayOrderNo, "1", payMoney + "", s, count);

            } else {
                subscription = payWayPresent.queryorder(saoPayOrderNo, "1", payMoney + "", count);
            }
        }
    }

    @Override
    public void sweepcodeFail() {
        GunPayFail();
    }

    @Override
    public void queryorderSuccess() {
        GunPaySuccess();
    }

    @Override
    public void ltfPaySuccess() {
        // Closes the points payment on the server with the desk and restaurant ids of orderMain.
        subscription = payWayPresent.ltfPayEnd((int) orderMain.getMainDeskId(),orderMain.getRestaurantId());
        canShow = false;
        showMessage(payType + App.getStr(R.string.success), 3);
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }
        toConfirmPayActivity();
    }

    @Override
    public void ltfPayFail(String msg) {
        // Shows the server's message as is.
        showMessage2(msg);
    }

    @Override
    public void queryorderFail(int count) {
        // Acts only while the waiting dialog is open, then offers a rescan by re-running valuation
        // after 3 seconds.
        if (waittingDialog != null && waittingDialog.isShowing()) {
            waittingDialog.dismiss();
            GunPayFail();
            PayWaittingDialog dialog = new PayWaittingDialog(PayWayActivity.this, App.getStr(R.string.pay_fail_resweep), App.getStr(R.string.after_resweep), 3);
            dialog.setOnTimeCountDownFinish(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
            });
            dialog.show();
        }
    }

    @Override
    public void qyCardPaySuccessCallBack(CardPayData payData) {
        // Hands the card payment data to the second confirm screen.
        GunPaySuccess2(payData);

    }

    @Override
    public void qyCardGetCallBack(String vipCardNo, String vipCardPayNo, String vipId) {
        // Stores the looked-up numbers; confirming the dialog pays with vipId as the payment code.
        cardNumber = vipCardNo;
        payNumber = vipCardPayNo;
        if (tipPayDialog != null && tipPayDialog.isShowing()) {//解决会员卡 无响应的情况
            tipPayDialog.dismiss();
            tipPayDialog = null;
        }
        tipPayDialog = new TipPayDialog(PayWayActivity.this, App.getStr(R.string.pay_doing),
                String.format(" %s" + App.getStr(R.string.unit_yuan), NumberFormat.dTs(payMoney)));
        tipPayDialog.setOnConfirmClick(() -> payToService(vipId));
        tipPayDialog.show();
    }

    @Override
    public void qyCardPayFailCallBack(int code) {
        // 41120 shows the not_use image with the choice_pay text, 41121 shows the money_not_enough
        // text; other codes show nothing.
        if (code == 41120) {
            TipImgDialog tipImgDialog = new TipImgDialog(this,
                    R.mipmap.not_use_140x140, App.getStr(R.string.choice_pay));
            tipImgDialog.show();
        } else if (code == 41121) {
            TipImgDialog tipImgDialog = new TipImgDialog(this,
                    R.mipmap.cashier_140x140,
                    App.getStr(R.string.money_not_enough));
            tipImgDialog.show();
        }
    }

    @Override
    public void updateOrderStatusSuccess() {
        Log.d("yvonne", "updateOrderStatusSuccess: ");
        // A recorded payment way also opens the confirm screen.
        MscManager.getInstance().speech(App.getStr(R.string.record_success));
        showMessage(App.getStr(R.string.record_success), 3);
        toConfirmPayActivity();
    }

    @Override
    public void updateOrderStatusFail() {
        Log.d("yvonne", "updateOrderStatusFail: ");
        MscManager.getInstance().speech(App.getStr(R.string.record_fail));
        showMessage(App.getStr(R.string.record_fail), 3);
    }

    private void toConfirmPayActivity() {
        // The confirm screen gets the amount as a two-decimal string along with the order
        // identifiers.
        Bundle bundle = new Bundle();
        bundle.putString("money", NumberFormat.dTs(payMoney));
        bundle.putLong("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("fromActivity", fromActivity);
        startActivity(ConfirmPayActivity.class, bundle);
    }

    private void toConfirmPay2Activity(CardPayData payData) {
        Bundle bundle = new Bundle();
        bundle.putString("money", NumberFormat.dTs(payMoney));
        bundle.putLong("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("fromActivity", fromActivity);
        bundle.putSerializable("payData", payData);
        startActivity(ConfirmPay2Activity.class, bundle);
    }

    private void toAaPayActivity(String outTradeNo, double payMoney, String orderNo, int mainGuests) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("outTradeNo", outTradeNo);
        // Unlike the other screens, the amount goes as a double.
        bundle.putDouble("payMoney", payMoney);
        bundle.putString("orderNo", orderNo);
        bundle.putString("fromActivity", fromActivity);
        bundle.putInt("mainGuests", mainGuests);
        // The split screens handle the POS and scan events themselves; this screen listens again
        // when it comes back to the front.
        EventBus.getDefault().unregister(this);
        startActivity(AaPayActivity.class, bundle);
    }

    private void toFreedomPayActivity(String outTradeNo, String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("orderNo", orderNo);
        bundle.putString("fromActivity", fromActivity);
        bundle.putString("tag", "FreedomTag");
        // The split screen handles its own events; onResume registers this screen again.
        EventBus.getDefault().unregister(this);
        startActivity(FenBiPayWayActivity.class, bundle);
    }

    @Override
    public void setFenBiPayResponse(int fenBiType) {
        // Only type 1 opens the free-split screen.
        switch (fenBiType) {
            case 1:
                toFreedomPayActivity(outTradeNo, orderNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the back arrow for two sources; every other source, MergeFormDetailActivity
        // included, closes this screen.
        switch (fromActivity) {
            case "ConfirmOrderActivity":
                AppManager.get().finishAllToActivity(this, MainActivity.class);
                break;
            case "ModifyFormActivity":
                AppManager.get().finishTopToActivity(FormActivity.class);
                break;
            default:
                closeWithInputMethod();
                break;
        }
    }

    private void showPayDialog(String refernumber, String txndetail, int retryCount) {
        // The third round of failed reports shows a final error whose OK leaves the screen;
        // earlier rounds offer a retry.
        if (retryCount == 3) {
            CustomDialog customDialog = new CustomDialog(PayWayActivity.this);
            customDialog.setButtonVisible(false, true);
            customDialog.setButtonText("", App.getStr(R.string.button_ok3));
            customDialog.setTitleContent(" ", R.mipmap.warn_grey_40x40, App.getStr(R.string.err_pay_tip), 0);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setListener(new CustomDialog.Listener() {
                @Override
                public void cancel() {
                }

                @Override
                public void ok() {
                    customDialog.dismiss();
                    onBackPressed();
                }
            });
            // Returns true for the back key, so back cannot close the dialog.
            customDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            customDialog.show();
        } else {
            payDialog = new CustomDialog(PayWayActivity.this);
            payDialog.setButtonVisible(false, true);
            payDialog.setButtonText("", App.getStr(R.string.retry));
            payDialog.setTitleContent(" ", R.mipmap.warn_grey_40x40, App.getStr(R.string.net_err_call_back), 0);
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.setListener(new CustomDialog.Listener() {
                @Override
                public void cancel() {
                }

                @Override
                public void ok() {
                    // A retry starts a new round at attempt 1 and keeps the round count.
                    subscription = payWayPresent.allPosPayCallBack(outTradeNo, channel, payOrderType, payType, refernumber, txndetail, 1, retryCount);
                    payDialog.dismiss();
                }
            });
            payDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            payDialog.show();
        }
    }

    //支付成功的回调（参照 “微信”的支付方式）

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void SuccessPayCallBack(Event.posPayCallBack callBack) {
        // A success with its own payWay is reported under that name; otherwise under the current
        // payType.
        if (callBack.isSuccess) {
            if (callBack.payWay != null) {
                subscription = payWayPresent.allPosPayCallBack(outTradeNo, channel, payOrderType, callBack.payWay, null, null, 1, 0);
            } else {
                posPayCallBack(null, null);
            }
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void readTag(String cardText, String payText) {
        // Beeps on every tag, even ones rejected below.
        mediaPlayer.start();
        // Text without "QY" is not a member card and is ignored.
        if (cardText.indexOf("QY") < 0) {
            return;
        }
        // Keeps the text from "QY" on, e.g. "00QY1234" gives "QY1234".
        cardNumber = cardText.substring(cardText.indexOf("QY"));
        payNumber = payText;
        payType = qiyu_nfc;
        choicePay = true;
        giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
    }

    @Override
    public void rfcRead(String cardText, String payText) {
        // Same handling as readTag for the WELLPAY RF reader.
        mediaPlayer.start();
        if (cardText.indexOf("QY") < 0) {
            return;
        }
        cardNumber = cardText.substring(cardText.indexOf("QY"));
        payNumber = payText;
        payType = qiyu_nfc;
        choicePay = true;
        giftReturnValuationFromService(); // 获取用户本单优惠并计算优惠后支付金额.
    }

    private boolean loadApps() {
        // Looks through launcher activities for one specific package; the result only changes the
        // P1_4G layout.
        boolean found = false;
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);

        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo info = apps.get(i);
            if (info.activityInfo.packageName.equals("cc.rengu.android.appstore")) {
                found = true;
                break;
            }
        }
        return found;
    }

    private NFCManager mNFCManager;

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers after the split screens unregistered this screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mNFCManager != null)
            mNFCManager.onResume();
        // Restores the RF reader that onPause closed.
        if (manufacturer.equals(PosType.WELLPAY.getPosType())) {
            if (mRFCardManager == null) {
                initRFCard();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNFCManager != null)
            mNFCManager.onPause();
        if (manufacturer.equals(PosType.WELLPAY.getPosType())) {
            if (mRFCardManager != null) {
                // Closes and drops the reader so onResume builds a new one.
                mRFCardManager.closeRF();
                mRFCardManager = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the tag intent to NFCManager, which reads it and calls readTag.
        if (mNFCManager != null)
            mNFCManager.onNewIntent(intent, true);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Set before teardown so reader threads and callbacks still running stop acting.
        isDestory = true;
        newlandOpen = false;
        super.onDestroy();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        EventBus.getDefault().unregister(this);

        // Nulled after release so no later beep uses a released player.
        mediaPlayer.release();
        mediaPlayer = null;
        // Tells the server this order's payment screen has closed.
        payWayPresent.endPay(orderMainId);
        if (tipPayDialog != null && tipPayDialog.isShowing()) {
            tipPayDialog.dismiss();
        }

        if (isSumMi) {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }

        if (isSumP1) {
            try {
                // Stops a card check MyAsyncTask may still be waiting on.
                mSunmiPaykernel.mReadCardOpt.cancelCheckCard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Detached last so the teardown calls above can still reach the presenter.
        payWayPresent.detachView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class onCreate.
        ButterKnife.bind(this);
    }

    public void startVIP() {
        // Needs mSunmiPaykernel, which only initSumP1VIP sets from initView.
        MyAsyncTask task = new MyAsyncTask();
        task.execute();
    }

    /**
     * Reads a member card through the Sunmi kernel on a worker thread: wait for a card, read
     * blocks 4 and 5, wait for removal, then return a status string that onPostExecute turns into
     * a payment or a toast.
     */
    public class MyAsyncTask extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            int cardType = AidlConstants.CardType.MIFARE.getValue(); // 定义只为M卡
            // Timeout handed to checkCard.
            int timeouts = 50000;
            int keyType = 0;
            int block = 4; // M卡存储的区块为4
            byte[] password = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00}; // M卡密钥（占位）
            byte[] readCardData = new byte[260];
            boolean readCard = false;
            boolean readPassword = false;

            // Does nothing once the screen is destroyed.
            if (!isDestory) {
                cardType = AidlConstants.CardType.MIFARE.getValue(); // 定义只为M卡
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {

                    // The callback runs on another thread and only sets the flags this loop waits
                    // on.
                    mSunmiPaykernel.mReadCardOpt.checkCard(cardType, new ReadCardCallback.Stub() {

                        @Override
                        public void onCardDetected(CardInfo cardInfo) throws RemoteException {
                            back_result = true;
                            break_going = true;
                        }

                        @Override
                        public void onError(int code, String message) throws RemoteException {
                            back_result = false;
                            break_going = true;

                        }

                        @Override
                        public void onStartCheckCard() throws RemoteException {

                        }
                    }, timeouts);
                } catch (Exception e) {
                    e.printStackTrace();
                    back_result = false;
                    break_going = true;
                }

                // Polls every 800 ms until a callback or exception sets break_going; there is no
                // timeout of its own.
                do {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (!break_going);
                // Reset so the removal loop below can use the same flag.
                break_going = false;
                //以上为检测是否有卡
                if (back_result) {
                    try {
                        int result = mSunmiPaykernel.mReadCardOpt.mifareAuth(keyType, block, password);
                        // Any non-zero result is an authentication failure.
                        if (result != 0) {
                            return "M卡认证失败";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        int result = mSunmiPaykernel.mReadCardOpt.mifareReadBlock(block, readCardData);
                        if (result != 0) {
                            readCard = false;
                            return " M卡读数据失败";
                        } else {
                            //前两个字节为数据长度，数据后两个字节为状态码 0x90 0x00
                            int datalen = bytesToInt2(readCardData, 0);
                            // The reply starts with a two-byte length and ends with status 0x90
                            // 0x00, e.g. length 16 puts the status at bytes 18 and 19.
                            if ((readCardData[2 + datalen] & 0xff) != 144 || (readCardData[2 + datalen + 1] & 0xff) != 0) {
                                return "M卡读数据失败";

                            } else {
                                readCard = true;
                                // substring(4, 36) skips the two length bytes in hex and keeps the
                                // 16 data bytes; the first three decoded characters are dropped.
                                cardNumber = toStringHex1(StringByteUtils.bytesToHexString(readCardData).substring(4, 36)).substring(3);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        readCardData = new byte[260];
                        int result = mSunmiPaykernel.mReadCardOpt.mifareReadBlock(5, readCardData);
                        if (result != 0) {
                            return " M卡读数据失败";
                        } else {
                            int datalen = bytesToInt2(readCardData, 0);
                            if ((readCardData[2 + datalen] & 0xff) != 144 || (readCardData[2 + datalen + 1] & 0xff) != 0) {
                                readPassword = false;
                                return "M卡读数据失败";

                            } else {
                                readPassword = true;
                                // The payment number keeps all 16 decoded characters.
                                payNumber = toStringHex1(StringByteUtils.bytesToHexString(readCardData).substring(4, 36));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean isopen = true; //判断是否是第一次测到有卡放入，如果是的话去执行一些操作，再次循环就不用再执行了。
                    do {
                        try {
                            // Waits, one second per check, until cardOff returns 0, that is until
                            // the card is removed, before returning success.
                            int isOff = mSunmiPaykernel.mReadCardOpt.cardOff(cardType);
                            if (isOff == 0) {
                                break_going = true;
                            } else {
                                if (readCard && readPassword) {
                                    if (isopen) {
                                        publishProgress("读取M卡");
                                        isopen = false;
                                    }
                                } else {
                                    publishProgress("移除M卡");
                                }
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (!break_going);
                    break_going = false;
                    return "success";
                } else {
                    return "M卡激活失败";
                }
            } else {
                return "fail";
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (!isDestory) {
                String result = values[0];
                switch (result) {
                    case "读取M卡":
                        break;
                    case "移除M卡":
                        break;
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            Log.e("yza", "onPostExecute  " + s);
            // Only "success" starts a payment; every failure shows the same retry toast.
            switch (s) {
                case "success":
                    payType = qiyu_nfc;
                    choicePay = true;
                    giftReturnValuationFromService();
                    break;
                case "M卡认证失败":
                    Toast.makeText(PayWayActivity.this, "读取失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
                case "M卡读数据失败":
                    Toast.makeText(PayWayActivity.this, "读取失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
                case "M卡激活失败":
                    Toast.makeText(PayWayActivity.this, "读取失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
                case "fail":
                    Toast.makeText(PayWayActivity.this, "读取失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
            try {
                // Always cancels the check so the kernel is free for the next read.
                mSunmiPaykernel.mReadCardOpt.cancelCheckCard();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public void initSumP1VIP() {
        mSunmiPaykernel = SunmiPayKernel.getInstance();
        // Connects asynchronously; the callbacks are empty, so readiness is not tracked.
        mSunmiPaykernel.connectPayService(this, new SunmiPayKernel.ConnCallback() {
            @Override
            public void onServiceConnected() {

            }

            @Override
            public void onServiceDisconnected() {

            }
        });
    }

    public short bytesToInt2(byte[] src, int offset) {
        // Reads a big-endian 16-bit length, e.g. bytes 0x01 0x02 give 258.
        short value = 0;
        value = (short) (((src[offset] & 0xFF) << 8) | (src[offset + 1] & 0xFF));
        return value;
    }

    public static String toStringHex1(String s) {
        // Decodes hex pairs as ASCII, e.g. "414243" gives "ABC"; an odd trailing character is
        // ignored and an unparsable pair becomes a zero byte.
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            int start = i * 2;
            int end = i * 2 + 2;
            try {
                baKeyword[i] = (byte) (0xff & (Integer.parseInt(s.substring(start, end), 16)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            s = new String(baKeyword, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Created for GUO_HUI_ISSE when a physical card read is requested.
     */
    private Smit smit;

    private Smit.OnSmitListener onSmitListener = new Smit.OnSmitListener() {
        @Override
        public void onResponse(int i, Object o) {
            // Answers use the request codes sent by nfcSetType, nfcPowerOn, nfcCommunicate and
            // nfcPowerOff; a non-"00" status repeats the step that failed.
            switch (i) {
                case 8743:
                    if ("00".equals(getJson((String) o, "status"))) {
                        nfcPowerOn();
                    } else {
                        nfcSetType();
                    }
                    break;
                case 8744:
                    try {
                        JSONObject entity = new JSONObject((String) o);

                        if (entity.getString("status").equals("00")) {
                            // Power-on succeeded: sends the first read command and keeps the
                            // reported serial for later commands.
                            nfcCommunicate("0004713C5E612D79");
                            serial_num = entity.getString("serial_num");
                        } else {
                            nfcPowerOn();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8746:

                    try {
                        // Answers after onDestroy are ignored.
                        if (!isDestory) {
                            JSONObject js = new JSONObject((String) o);
                            String statusJs = js.getString("status");

                            if ("00".equals(statusJs)) {
                                if (!js.getString("data").equals("")) {
                                    // The first answer is the card number and triggers the second
                                    // command; the second is the payment number.
                                    if (isCardNum) {
                                        nfcCommunicate("0005713C5E612D79");
                                        isCardNum = false;
                                        cardNumber = toStringHex1(js.getString("data")).substring(3);
                                    } else {
                                        isCardNum = true;
                                        payNumber = toStringHex1(js.getString("data"));
                                        // Both parts are needed; either way the card is powered
                                        // off.
                                        if (cardNumber.equals("") || payNumber.equals("")) {
                                            Toast.makeText(PayWayActivity.this, "读卡失败", Toast.LENGTH_SHORT).show();
                                            nfcPowerOff();
                                        } else {
                                            payType = qiyu_nfc;
                                            choicePay = true;
                                            giftReturnValuationFromService();
                                            nfcPowerOff();
                                        }
                                    }
                                } else {
                                    Toast.makeText(PayWayActivity.this, "请重新读卡", Toast.LENGTH_SHORT).show();
                                    nfcPowerOff();
                                }
                            } else {
                                ToastSimple.show("卡号读取失败,请重试", 2);
                                nfcPowerOff();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nfcPowerOff();
                    }
                    break;
            }
        }

        @Override
        public void onFoundDevice(List<BluetoothDevice> list, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onScanFinished(List<BluetoothDevice> list) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onDeviceDisconnect(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onError(int i, String s) {

        }
    };


    private String getInit() {
        // Configuration passed to the Smit constructor.
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("communication_mode", 3);
            orderJson.put("customer_id", 0);
            orderJson.put("authType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderJson.toString();
    }

    private void nfcSetType() {
        try {
            // Waits half a second on the calling thread before sending the first request.
            Thread.sleep(500);
            JSONObject entity = new JSONObject();
            entity.put("card_type", 6);
            smit.exec(8743, entity.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nfcPowerOn() {
        try {
            JSONObject entity = new JSONObject();
            entity.put("card_type", 7);
            smit.exec(8744, entity.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nfcCommunicate(String data) {
        try {
            JSONObject entity = new JSONObject();
            entity.put("card_type", 7);
            // The serial number is appended to every command.
            entity.put("data", data + serial_num);
            smit.exec(8746, entity.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nfcPowerOff() {
        smit.exec(8745, null);
    }

    private void fetchM1Card() {
        try {
            // Reads block 4 for the card number, then fetchM1Password reads block 5.
            CashboxProxy.getInstance(mContext).fetchM1CardInfo(4, null,
                    96, "713c5e612d79", new IFetchCardInfoCallback() {
                        @Override
                        public void onFetchCardInfoSuccess(final String cardInfo) {
                            // The answer arrives off the main thread, so the fields are set on the
                            // main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    cardNumber = toStringHex1(cardInfo).substring(3);
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    fetchM1Password();
                                }
                            });
                        }

                        @Override
                        public void onFetchCardInfoFail(ErrorMsg errMsg) {
                            ToastSimple.show("卡号读取失败,请重试", 2);
                        }
                    });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void fetchM1Password() {
        try {
            CashboxProxy.getInstance(mContext).fetchM1CardInfo(5, null,
                    96, "713c5e612d79", new IFetchCardInfoCallback() {
                        @Override
                        public void onFetchCardInfoSuccess(final String cardInfo) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    payNumber = toStringHex1(cardInfo);
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // A payment starts only when both numbers are present;
                                    // otherwise nothing happens.
                                    if (cardNumber.equals("") || payNumber.equals("")) {
                                    } else {
                                        payType = qiyu_nfc;
                                        choicePay = true;
                                        giftReturnValuationFromService();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFetchCardInfoFail(ErrorMsg errMsg) {
                            ToastSimple.show("卡号读取失败,请重试", 2);
                        }
                    });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private String getJson(String json, String key) {
        try {
            JSONObject obj = new JSONObject(json);
            // Returns null on bad JSON or a missing key, which the listener treats as a failed
            // status.
            return obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // An alpha of exactly 1 clears the dim flag; any other value dims what is behind the
        // window.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
