/*
 * Runs the payment screen for one instalment of a split ("fenbi") order, in two modes chosen by
 * the incoming tag: a fixed server-set amount ("AaTag") or a cashier-entered amount
 * ("FreedomTag"). On start it reads the bundle, loads the split totals through the presenter, and
 * fills mainMoney, unpaidMoney and payMoney. Each payment tile sets payType and asks the server to
 * confirm the split status. If that check passes, toPay and choicePayTypeAndToPay route the
 * payment by payType, terminal manufacturer and paymentChannels to a terminal call, a sub-activity
 * or a server-side scan payment. Results come back through presenter callbacks, onActivityResult,
 * EventBus events or a broadcast receiver. Polling callbacks retry every 10 seconds for at most
 * six requests, and toSuccessActivity picks the final or the intermediate success screen.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allinpay.usdk.core.data.ResponseData;
import com.calrovel.manager.AppManager;
import com.calrovel.manager.NFCManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.StringUtil;
import com.calrovel.widget.AvgFlowLayout;
import com.calrovel.widget.RoundRelativeLayout;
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
import com.ixdenex.wangwang.match.yinlian.LaKaLaYLInitManger;
import com.ixdenex.wangwang.response.bean.FenBiInfo;
import com.ixdenex.wangwang.response.bean.PayWayVo;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.cashier.CashierActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.FenBiSuccessActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingActivity;
import com.ixdenex.wangwang.ui.activity.qrcode.QRCodeSaoActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter view for the split-payment flow, and also the listener for NFC and RF card reads. The
 * shared mutable fields payType, payMoney, channel and saoPayOrderNo carry state from one
 * asynchronous callback to the next.
 */
public class FenBiPayWayActivity extends BaseActivity
        implements FenBiPayWayContract.View, NFCManager.OnReadTagListener, RFCardManager.OnRfcReadListener {

    /**
     * Payment-method tiles. Each tile's click handler in initListener sets payType before any
     * server call, so every later callback reads that choice.
     */
    @BindView(R.id.rrl_qiyu_sao)
    RoundRelativeLayout rrl_qiyu_sao;
    @BindView(R.id.rrl_qiyu_card)
    RoundRelativeLayout rrl_qiyu_card;
    @BindView(R.id.rrl_alpay)
    RoundRelativeLayout rrl_alpay;
    @BindView(R.id.rrl_wxpay)
    RoundRelativeLayout rrl_wxpay;
    @BindView(R.id.rrl_wxpay_sao)
    RoundRelativeLayout rrl_wxpay_sao;
    @BindView(R.id.rrl_alpay_sao)
    RoundRelativeLayout rrl_alpay_sao;
    @BindView(R.id.rrl_ylpay)
    RoundRelativeLayout rrl_ylpay;
    @BindView(R.id.rrl_xjpay)
    RoundRelativeLayout rrl_xjpay;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.left_IV)
    ImageView left_IV;

    /**
     * Hidden in initView when the terminal is LA_KA_LA_MT and paymentChannels is 2.
     */
    @BindView(R.id.ll_qrpay)
    LinearLayout ll_qrpay;
    @BindView(R.id.pay_ways_qrcode_TV)
    TextView pay_ways_qrcode_TV;
    /**
     * Shown only in "AaTag" mode, where the amount comes from the server; et_money is its
     * counterpart in "FreedomTag" mode.
     */
    @BindView(R.id.tv_current_money)
    TextView tv_current_money;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_recevied)
    TextView tv_recevied;
    @BindView(R.id.tv_remained)
    TextView tv_remained;
    @BindView(R.id.tv_main_money)
    TextView tv_main_money;
    /**
     * Injected and attached in injectDagger and detached in onDestroy; every network step goes
     * through it.
     */
    @Inject
    FenBiPayWayPresent fenBiPayWayPresent;

    /**
     * Instalments already paid, replaced on each getfenBiInfoSuccess. Its size drives currentNum
     * and the received/remaining counters.
     */
    private List<PayWayVo> mList;
    private long orderId;
    private CustomDialog payDialog;
    private String outTradeNo;
    private String orderNo;
    /**
     * Holds one of the label constants below, compared with equals. Several paths overwrite it
     * after the click: card reads, setPosPayWay on LA_KA_LA, result parsing for
     * LA_KA_LA_YL/YL_PAX, and payToService for qiyu_nfc. It therefore always reflects the latest
     * stage, not the original tile.
     */
    private String payType;
    private PayWaittingDialog waittingDialog;
    /**
     * Order number that the wechatBrushPayCallBack and queryorder polling loops keep querying.
     */
    private String saoPayOrderNo;
    private IPayManager payManager;
    /**
     * Resolved from string resources when the activity is constructed. Each value is both the
     * label shown or spoken to the user and the key compared against payType. qiyu_nfc is the only
     * literal.
     */
    private final String wxPay_sao = App.getStr(R.string.wx_sao_pay);
    private final String alPay_sao = App.getStr(R.string.al_sao_pay);
    private final String wxPay_qr = App.getStr(R.string.wx_qr_pay);
    private final String alPay_qr = App.getStr(R.string.al_qr_pay);
    private final String cpPay_sao = App.getStr(R.string.cp_sao_pay);
    private final String qiyu_sao = App.getStr(R.string.qy_sao_pay);
    private final String qiyu_vip = App.getStr(R.string.pay_way_qy_card_pay);
    private final String qiyu_nfc = "QY_NFC";
    private final String xjPay = App.getStr(R.string.xinjin_pay);
    private final String cardPay = App.getStr(R.string.yl_pay);
    private final String recordPay = App.getStr(R.string.pay_record);
    /**
     * Set only in setPosPayWay and sent unchanged with every allPosPayCallBack report, including
     * the retries.
     */
    private String channel;
    private String fromActivity;
    /**
     * Both values are read once at construction from Share. paymentChannels values 1, 2, 3 and 4
     * select the routing branches in choicePayTypeAndToPay, payToService and the query callbacks.
     */
    private String manufacturer = Share.get().getManufacturer();
    private int paymentChannels = Share.get().getPayPos();
    /**
     * True when this instalment clears the remaining balance. It is recomputed before every
     * navigation by exact double comparison of unpaidMoney and payMoney.
     */
    private boolean isLast = false;
    /**
     * "2" when opened from ChargeFreeFragment, otherwise "1". It is sent as a string or through
     * Integer.parseInt depending on the presenter call.
     */
    private String payOrderType = "1";
    private String cardNumber;
    private String payNumber;
    /**
     * Paid instalments plus one. Once above 1, back navigation is refused and the back icon is
     * hidden, so a started split cannot be abandoned here.
     */
    private int currentNum;
    /**
     * Amounts in yuan. After each update havePaidMoney = (mainMoney - unpaidMoney) + payMoney; for
     * example, main 100, unpaid 60 and pay 20 give 40 already paid plus 20, which is 60.
     */
    private double payMoney;
    private String tag;
    private double havePaidMoney;
    private double mainMoney;
    private double unpaidMoney;
    /**
     * Created in ToPay and unregistered before a new one replaces it and in onDestroy.
     */
    private BroadcastReceiver receiver = null;
    private TipPayDialog tipPayDialog;
    /**
     * 60-second waiting dialog opened on the first failed POS result report.
     */
    private PayWaittingDialog upPayCallBackDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fenbi_pay_way;
    }

    @Override
    protected void injectDagger() {
        // Injection must come first, because the presenter field stays null until
        // activityComponent fills it.
        activityComponent().inject(this);
        fenBiPayWayPresent.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Registration precedes getData so the scan, terminal and refresh events handled at the
        // end of the class are received from the start.
        EventBus.getDefault().register(this);
        // initView reads tag and getData reads orderId and outTradeNo, so initData has to run
        // before both.
        initData();
        initView();
        getData();
        initListener();
    }

    private void initData() {
        mList = new ArrayList<>();
        Bundle bundle = getBundle();
        if (bundle != null) {
            orderId = bundle.getLong("orderId");
            outTradeNo = bundle.getString("outTradeNo");
            orderNo = bundle.getString("orderNo");
            fromActivity = bundle.getString("fromActivity");
            // tag defaults to "", which matches neither mode, so initView then leaves the layout
            // defaults untouched.
            tag = bundle.getString("tag", "");
            if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
                payOrderType = "2";
            } else {
                payOrderType = "1";
            }
        }
    }

    private void initView() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.pay_record);
        tv_right.setBackgroundResource(R.drawable.bg_ffffff_f74d47);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_right.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(R.dimen.y50);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.y30);
        tv_right.setLayoutParams(lp);
        // AaTag shows a read-only amount. FreedomTag shows an input capped by NumberFormat at two
        // decimals and a length of 10, and hides the received/remaining counters.
        if ("AaTag".equals(tag)) {
            center_TV.setText(R.string.aa_fenbi_pay);
            tv_current_money.setVisibility(View.VISIBLE);
            et_money.setVisibility(View.GONE);
        } else if ("FreedomTag".equals(tag)) {
            center_TV.setText(R.string.freedom_fenbi_pay);
            tv_current_money.setVisibility(View.GONE);
            et_money.setVisibility(View.VISIBLE);
            NumberFormat.filteredTwoDecimalWithLength(et_money, 10);
            tv_recevied.setVisibility(View.GONE);
            tv_remained.setVisibility(View.GONE);
        }
        // 拉卡拉独立收款且支付渠道为2时 隐藏二维码支付
        if (manufacturer.equals(PosType.LA_KA_LA_MT.getPosType()) && paymentChannels == 2) {
            ll_qrpay.setVisibility(View.GONE);
            pay_ways_qrcode_TV.setVisibility(View.GONE);
        }
    }

    /**
     * Blocks the wallet QR/scan tiles when paymentChannels is 2, showing "not supported". It
     * returns true for every other channel.
     */
    private boolean canFenbiPay() {
        boolean flag = true;
        if (paymentChannels == 2) {
            showMessage(App.getStr(R.string.not_support), 3);
            flag = false;
        }
        return flag;
    }

    private void initListener() {
        // A one-element array so the click lambdas capture a final reference. It is fixed from
        // fromActivity once and sent as 1 or 0 in checkFenBiStatus.
        final boolean[] chargeFreeFlag = {TextUtils.equals(fromActivity, "ChargeFreeFragment") ? true : false};
        // Goes through onBackPressed, so the same rules apply: blocked once an instalment is paid,
        // and a server reset first in FreedomTag mode.
        eventClick(left_IV).subscribe(aVoid -> {
            onBackPressed();
        });
        // The "payment record" action: it only records a payment made elsewhere. As with the other
        // tiles, checkStatus validates the amount and the server status check runs; the choice of
        // record method happens in checkFenBiStatusResponse.
        eventClick(tv_right).subscribe(aVoid -> {
            payType = recordPay;
            if (checkStatus()) {
                subscription = fenBiPayWayPresent.checkFenBiStatus(orderId, NumberFormat.dTs(payMoney),
                        chargeFreeFlag[0] ? 1 : 0, outTradeNo);
            }
        });
        // The union-pay and card tiles only show "not supported". cardPay is still reachable
        // through choicePayTypeAndToPay when payType is set elsewhere.
        eventClick(rrl_ylpay).subscribe(aVoid -> {
            showMessage(App.getStr(R.string.not_support), 3);
        });
        eventClick(rrl_xjpay).subscribe(aVoid -> {
            // Cash is refused on HE_ZI at click time. Every other terminal sends the cash choice
            // through the status check.
            if (manufacturer.equals(PosType.HE_ZI.getPosType())) {
                showMessage(App.getStr(R.string.not_support), 3);
            } else {
                payType = xjPay;
                if (checkStatus()) {
                    subscription = fenBiPayWayPresent.checkFenBiStatus(orderId, NumberFormat.dTs(payMoney),
                            chargeFreeFlag[0] ? 1 : 0, outTradeNo);
                }
            }
        });
        // From here, each wallet tile passes canFenbiPay first, then sets payType and checks the
        // amount. The actual payment starts only when checkFenBiStatusResponse receives status 0.
        eventClick(rrl_alpay).subscribe(aVoid -> {
            if (canFenbiPay()) {
                payType = alPay_qr;
                if (checkStatus()) {
                    this.subscription = fenBiPayWayPresent.checkFenBiStatus(orderId, NumberFormat.dTs(payMoney),
                            chargeFreeFlag[0] ? 1 : 0, outTradeNo);
                }
            }
        });
        eventClick(rrl_wxpay).subscribe(aVoid -> {
            if (canFenbiPay()) {
                payType = wxPay_qr;
                if (checkStatus()) {
                    this.subscription = fenBiPayWayPresent.checkFenBiStatus(orderId, NumberFormat.dTs(payMoney),
                            chargeFreeFlag[0] ? 1 : 0, outTradeNo);
                }
            }
        });
        eventClick(rrl_alpay_sao).subscribe(aVoid -> {
            if (canFenbiPay()) {
                payType = alPay_sao;
                if (checkStatus()) {
                    this.subscription = fenBiPayWayPresent.checkFenBiStatus(orderId, NumberFormat.dTs(payMoney),
                            chargeFreeFlag[0] ? 1 : 0, outTradeNo);
                }
            }
        });
        eventClick(rrl_wxpay_sao).subscribe(aVoid -> {
            if (canFenbiPay()) {
                payType = wxPay_sao;
                if (checkStatus()) {
                    this.subscription = fenBiPayWayPresent.checkFenBiStatus(orderId, NumberFormat.dTs(payMoney),
                            chargeFreeFlag[0] ? 1 : 0, outTradeNo);
                }
            }
        });
        // The qiyu scan tile skips canFenbiPay, so it proceeds on every payment channel.
        eventClick(rrl_qiyu_sao).subscribe(aVoid -> {
            payType = qiyu_sao;
            if (checkStatus()) {
                this.subscription = fenBiPayWayPresent.checkFenBiStatus(orderId, NumberFormat.dTs(payMoney),
                        chargeFreeFlag[0] ? 1 : 0, outTradeNo);
            }
        });
        eventClick(rrl_qiyu_card).subscribe(aVoid -> {
            showMessage(App.getStr(R.string.not_support), 3);
        });
    }


    /**
     * Only FreedomTag validates anything; in AaTag mode it returns true and keeps the payMoney the
     * server set. An empty input pays the whole unpaid balance. With unpaid 50, input "20" sets
     * payMoney to 20. Input "60" is rejected with a message that includes 50. Zero or non-numeric
     * input is rejected. On rejection payMoney keeps its previous value.
     */
    private boolean checkStatus() {
        boolean flag = true;
        if ("FreedomTag".equals(tag)) {
            String money = et_money.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                payMoney = unpaidMoney;
                havePaidMoney = (mainMoney - unpaidMoney) + payMoney;
            } else {
                if (!StringUtil.isNumber(money)) {
                    showMessage(App.getStr(R.string.input_correct_money), 2.0);
                    flag = false;
                } else if (Double.parseDouble(money) == 0) {
                    showMessage(App.getStr(R.string.input_correct_money), 2.0);
                    flag = false;
                } else if (Double.parseDouble(money) > unpaidMoney) {
                    showMessage(App.getStr(R.string.most_need_pay) + unpaidMoney
                            + App.getStr(R.string.confirm_pay_tip2), 2.0);
                    flag = false;
                } else {
                    payMoney = Double.parseDouble(money);
                    havePaidMoney = (mainMoney - unpaidMoney) + payMoney;
                }
            }
        }
        return flag;
    }

    /**
     * The second argument is 1 for ChargeFreeFragment and 0 otherwise. The reply lands in
     * getfenBiInfoSuccess or getFenBiInfoFail, and the RefreshFenBiWay event calls this again.
     */
    private void getData() {
        if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
            subscription = fenBiPayWayPresent.getFenBiInfo(orderId, 1, outTradeNo);
        } else {
            subscription = fenBiPayWayPresent.getFenBiInfo(orderId, 0, outTradeNo);
        }
    }

    /**
     * Recomputes payMoney through checkStatus, because the field may be stale after a retry or a
     * card lookup. A zero or negative amount only shows a tip dialog, except for cash. An NFC card
     * payment first needs the cashier to confirm the amount, and any open confirmation is closed
     * so only one exists.
     */
    private void toPay() {
        checkStatus();
        if (payMoney <= 0 && !payType.equals(xjPay)) {
            CustomDialog tipDialog = new CustomDialog(this);
            tipDialog.setButtonVisible(false, true);
            tipDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok3));
            tipDialog.setTitleContent(App.getStr(R.string.tip), App.getStr(R.string.pay_content_tip));
            tipDialog.show();
        } else {
            if (payType.equals("QY_NFC")) {
                if (tipPayDialog != null && tipPayDialog.isShowing()) {
                    tipPayDialog.dismiss();
                    tipPayDialog = null;
                }
                tipPayDialog = new TipPayDialog(this, App.getStr(R.string.pay_doing),
                        String.format(" %s" + App.getStr(R.string.unit_yuan), NumberFormat.dTs(Double.valueOf(payMoney))));
                tipPayDialog.setOnConfirmClick(() -> {
                    choicePayTypeAndToPay(outTradeNo, payMoney, orderNo);
                });
                tipPayDialog.setOnCancelClick(() -> {
                    initRFCard();
                });
                tipPayDialog.show();
            } else {
                choicePayTypeAndToPay(outTradeNo, payMoney, orderNo);
            }
        }
    }

    /**
     * Checks payType in a fixed order: card, cash, the two qiyu types and NFC before
     * paymentChannels is considered, so those types ignore the channel. Channel 2 hands wallet
     * payments to the terminal. Channels 1 and 3 send QR types to PayDoingActivity and scan types
     * to QRCodeSaoActivity. The manufacturer is re-read from Share rather than taken from the
     * field.
     */
    private void choicePayTypeAndToPay(String outTradeNo, double payMoney, String orderNo) {
        String manufacturer = Share.get().getManufacturer();
        // Card payment runs only on the listed terminal types, through setPosPayWay and
        // callPosPay. Any other terminal gets "unionpay not supported".
        if (payType.equals(cardPay)) {
            if (manufacturer.equals(PosType.LA_KA_LA_YL.getPosType())
                    || manufacturer.equals(PosType.YL_PAX.getPosType())
                    || manufacturer.equals(PosType.HE_ZI.getPosType())
                    || manufacturer.equals(PosType.WANG_POS.getPosType())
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
                    || manufacturer.equals(PosType.KUAIQIAN.getPosType())
                    || manufacturer.equals(PosType.WELLPAY.getPosType())) {
                setPosPayWay(outTradeNo, payMoney);
            } else {
                showMessage(App.getStr(R.string.not_support_unionpay), 3);
            }
        } else if (payType.equals(xjPay)) {
            if (manufacturer.equals(PosType.HE_ZI.getPosType())) {
                setPosPayWay(outTradeNo, payMoney);
            } else {
                toPayCashierActivity(outTradeNo, payMoney, orderNo);
            }
        } else if (payType.equals(qiyu_sao)) {
            startQRCodeSaoActivity(true);
        } else if (payType.equals(qiyu_vip)) {
            startQRCodeSaoActivity(false);
        } else if (payType.equals(qiyu_nfc)) {
            payToService(null);
        } else if (paymentChannels == 2) {
            if (payType.equals(alPay_qr) || payType.equals(wxPay_qr)) {
                if (manufacturer.equals(PosType.LA_KA_LA_YL.getPosType()) || manufacturer.equals(PosType.YL_PAX.getPosType())) {
                    toPayDoingActivity(outTradeNo, payMoney, orderNo);
                } else {
                    if (manufacturer.equals(PosType.HE_ZI.getPosType())
                            || manufacturer.equals(PosType.WANG_POS.getPosType())
                            || manufacturer.equals(PosType.SHENG_TENG_YUN_K9.getPosType())
                            || manufacturer.equals(PosType.SHENG_TENG_V84.getPosType())
                            || manufacturer.equals(PosType.SHANG_MI_P1.getPosType())
                            || manufacturer.equals(PosType.SHANG_MI_P2.getPosType())
                            || manufacturer.equals(PosType.SHANG_MI_P2PRO.getPosType())
                            || manufacturer.equals(PosType.KUAIQIAN.getPosType())) {
                        setPosPayWay(outTradeNo, payMoney);
                    } else {
                        showMessage(App.getStr(R.string.not_support_qr_pay), 3);
                    }
                }
            } else if (payType.equals(alPay_sao) || payType.equals(wxPay_sao)) {
                if (manufacturer.equals(PosType.HE_ZI.getPosType())
                        || manufacturer.equals(PosType.LA_KA_LA.getPosType())
                        || manufacturer.equals(PosType.LA_KA_LA_MT.getPosType())
                        || manufacturer.equals(PosType.YL_PAX.getPosType())
                        || manufacturer.equals(PosType.LA_KA_LA_YL.getPosType())
                        || manufacturer.equals(PosType.SHENG_TENG_YUN_K9.getPosType())
                        || manufacturer.equals(PosType.SHENG_TENG_V84.getPosType())
                        || manufacturer.equals(PosType.SHANG_MI_P1.getPosType())
                        || manufacturer.equals(PosType.SHANG_MI_P2.getPosType())
                        || manufacturer.equals(PosType.SHANG_MI_P2PRO.getPosType())
                        || manufacturer.equals(PosType.SUI_XING_FU.getPosType())
                        || manufacturer.equals(PosType.TONG_LIAN_N910.getPosType())
                        || manufacturer.equals(PosType.TONG_LIAN_N910_STAR.getPosType())
                        || manufacturer.equals(PosType.KUAIQIAN.getPosType())) {
                    setPosPayWay(outTradeNo, payMoney);
                } else {
                    showMessage(App.getStr(R.string.not_support_sao_pay), 3);
                }
            }
        } else if (paymentChannels == 3) {
            if (payType.equals(cpPay_sao)) {
                showMessage(App.getStr(R.string.not_support), 3);
            } else if (payType.equals(alPay_qr) || payType.equals(wxPay_qr)) {
                toPayDoingActivity(outTradeNo, payMoney, orderNo);
            } else if (payType.equals(alPay_sao) || payType.equals(wxPay_sao)) {
                startQRCodeSaoActivity(false);
            }
        } else if (paymentChannels == 1) {
            if (payType.equals(alPay_qr) || payType.equals(wxPay_qr)) {
                toPayDoingActivity(outTradeNo, payMoney, orderNo);
            } else if (payType.equals(alPay_sao) || payType.equals(wxPay_sao)) {
                startQRCodeSaoActivity(false);
            }
        }
    }

    /**
     * Chooses the channel tag reported to the server from the manufacturer. On LA_KA_LA a non-card
     * payType is replaced with the POS-sweep label, and later callbacks report that label. The
     * amount is sent both as a double and as Java's default double text, for example 12.5 gives
     * "12.5". The terminal call itself starts in callPosPay once the server replies.
     */
    private void setPosPayWay(String outTradeNo, double payMoney) {
        if (Share.get().getManufacturer().equals(PosType.WANG_POS.getPosType())) {
            channel = "jalrarix";
        } else if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            channel = "hezi";
        } else {
            channel = "other";
            if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType())) {
                if (!payType.equals(cardPay)) {
                    payType = App.getStr(R.string.pos_weep_pay);
                }
            }
        }
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            // Only HE_ZI sends the merchant id stored in Share; all other terminals send an empty
            // string.
            fenBiPayWayPresent.posPayFromService(channel, payMoney, "" + payMoney, outTradeNo, Integer.parseInt(payOrderType),
                    payType, Share.get().getHeiziMerchantId());
        } else {
            fenBiPayWayPresent.posPayFromService(channel, payMoney, "" + payMoney, outTradeNo, Integer.parseInt(payOrderType),
                    payType, "");
        }
    }


    private void initRFCard() {
    }


    /**
     * NFC read callback. Tags without "QY" in the card text are ignored. The card number runs from
     * the first "QY" to the end, so "AB QY123" gives "QY123". payType switches to the NFC type
     * before toPay, so the confirm dialog branch runs.
     */
    @Override
    public void readTag(String cardText, String payText) {
        int markerIndex = cardText.indexOf("QY");
        if (markerIndex < 0) {
            return;
        }
        cardNumber = cardText.substring(markerIndex);
        payNumber = payText;
        L.d("cardNumber: " + cardNumber);
        payType = "QY_NFC";
        toPay();
    }

    /**
     * Same handling as readTag, for the RF card reader.
     */
    @Override
    public void rfcRead(String cardText, String payText) {
        int markerIndex = cardText.indexOf("QY");
        if (markerIndex < 0) {
            return;
        }
        cardNumber = cardText.substring(markerIndex);
        payNumber = payText;
        L.d("cardNumber: " + cardNumber);
        payType = "QY_NFC";
        toPay();
    }


    @Override
    public void gunPaying() {

    }


    /**
     * Shared success path for the gun-scan, sweep-code and query callbacks. It announces payType,
     * closes the waiting dialog and navigates by whether the balance is cleared.
     */
    @Override
    public void GunPaySuccess() {
        showMessage(payType + App.getStr(R.string.success), 3);
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }
        L.e("支付成功");
        toSuccessActivity();
    }

    /**
     * Speaks and shows the failure but leaves any waiting dialog open. Callers that need it closed
     * dismiss it first.
     */
    @Override
    public void GunPayFail() {
        MscManager.getInstance().speech(payType + App.getStr(R.string.defeated));
        showMessage(payType + App.getStr(R.string.defeated), 3);
    }


    /**
     * The waiting dialog's countdown reports failure on its own. Polling starts with count 1, and
     * wechatBrushPayFail continues it up to six requests.
     */
    @Override
    public void GunPayWaitting(String payOrderNo) {
        waittingDialog = new PayWaittingDialog(this);
        waittingDialog.setOnTimeCountDownFinish(() -> {
            GunPayFail();
        });
        waittingDialog.show();
        saoPayOrderNo = payOrderNo;
        subscription = fenBiPayWayPresent.wechatBrushPayCallBack(saoPayOrderNo, Integer.parseInt(payOrderType), 1);
    }

    /**
     * Each terminal family has its own request code and result-code convention. Each successful
     * branch ends in posPayCallBack, which reports the payment to the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType())) {
            // LA_KA_LA, request 10. 0 means cancelled. -1 means success and forwards the reference
            // number and details, with a default when absent. -2 means failure, with the
            // terminal's "reason" when present.
            if (requestCode == 10) {
                if (resultCode == 0) {
                    showMessage(App.getStr(R.string.charge_cancel), 3);
                }
                if (resultCode == -1) {
                    for (String key : data.getExtras().keySet()) {
                        L.d("key: " + key + "  -value-  " + data.getExtras().get(key));
                    }
                    String refernumber = data.getExtras().getString("refernumber", "未获取到");   //交易参考号
                    String txndetail = data.getExtras().getString("txndetail", "未获取到");   //交易详情
                    posPayCallBack(refernumber, txndetail);
                }
                if (resultCode == -2) {
                    if (data != null && data.getExtras() != null) {
                        for (String key : data.getExtras().keySet()) {
                            L.d("key: " + key + "  -value-  " + data.getExtras().get(key));
                        }
                        showMessage(data.getExtras().getString("reason", App.getStr(R.string.charge_fail)), 3);
                    } else {
                        showMessage(App.getStr(R.string.charge_fail), 3);
                    }
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            //resultCode  -1代表成功  -2代表更详细的失败信息  -3用户取消支付
            if (requestCode == 10) {
                if (resultCode == -3) {
                    showMessage(App.getStr(R.string.charge_cancel), 3);
                }
                if (resultCode == -1) {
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
        } else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_YL.getPosType()) || Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType())) {
            // LA_KA_LA_YL and YL_PAX, request 1000. transData JSON with resCode "00" means
            // success, and anything else shows resDesc. For non-card payments, payType is narrowed
            // to the wx or al scan label from channelName or the payNo prefix. Parsing errors are
            // only logged, and the report still runs.
            if (1000 == requestCode) {
                L.d("resultCode" + resultCode);
                if (RESULT_OK == resultCode) {
                    if (data != null) {
                        Map<String, String> map = AppHelper.filterTransResult(data);
                        JSONObject ylJson = JSON.parseObject(map.get("transData"));
                        L.e("ylJson====:" + ylJson.toString());
                        if (!"00".equals(ylJson.getString("resCode"))) {
                            //显示错误原因
                            showMessage(ylJson.getString("resDesc"), 3);
                        } else {
                            try {
                                if (!payType.equals(cardPay)) {
                                    String memInfoStr = ylJson.getString("memInfo");
                                    String payNo = "" + ylJson.getString("payNo");
                                    L.e(memInfoStr);
                                    JSONObject memInfo = JSON.parseObject(memInfoStr);
                                    String payWay = "" + memInfo.getString("channelName");
                                    if (payWay.contains("微信") || payNo.startsWith("13")) {
                                        payType = wxPay_sao;
                                    } else if (payWay.contains("支付宝") || payNo.startsWith("28")) {
                                        payType = alPay_sao;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            posPayCallBack(null, null);
                        }
                    } else {
                        L.d("Intent is null");
                        showMessage(App.getStr(R.string.pay_requst_fail), 3);
                    }
                } else {
                    L.d("resultCode is not RESULT_OK");
                    showMessage(App.getStr(R.string.pay_requst_fail), 3);
                }
            }
            // Runs after every result from these two terminal types, whatever the request code.
            LaKaLaYLInitManger.getInstance().restoreLogin();
        } else if (Share.get().getManufacturer().equals(PosType.SHENG_TENG_YUN_K9.getPosType()) ||
                Share.get().getManufacturer().equals(PosType.SHENG_TENG_V84.getPosType())) {
            // SHENG_TENG types, request 101. Only RESULT_OK is handled; other outcomes are silent.
            if (101 == requestCode) {
                if (resultCode == RESULT_OK) {
                    posPayCallBack(null, null);
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910.getPosType())) {
            // TONG_LIAN_N910, request 1001. The extras carry a ResponseData under "RESPONSE".
            // Success needs both resultCode 0 and REJCODE "00".
            if (requestCode == 1001) {
                if (data == null) {
                    L.e("No extras provided");
                    showMessage2("未获取到支付结果信息");
                    return;
                }
                Bundle bd = data.getExtras();
                if (bd == null) {
                    L.e("No extras provided");
                    showMessage2("未获取到支付结果信息");
                    return;
                }
                ResponseData respone = (ResponseData) bd.getSerializable("RESPONSE");
                L.d("交易结果：" + respone.getValue("REJCODE_CN"));
                L.d("调用返回：" + resultCode);

                L.d("respone.getValue(BaseData.REJCODE_CN)=" + respone.getValue("REJCODE"));
                if (resultCode == 0 && TextUtils.equals(respone.getValue("REJCODE"), "00")) {
                    posPayCallBack(null, null);
                } else {
                    showMessage(App.getStr(R.string.charge_fail), 3);
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910_STAR.getPosType())) {
            {
                // TONG_LIAN_N910_STAR. The null-data check runs before the request code is tested.
                // Request 1: 0 is a cancel with an optional reason, -1 succeeds only when msg_tp
                // is "0210", and any other code is a failure.
                if (data == null) {
                    L.e("No extras provided");
                    showMessage2("未获取到支付结果信息");
                    return;
                }
                Bundle bd = data.getExtras();
                if (requestCode == 1 && bd != null) {
                    switch (resultCode) {
                        case 0:
                            String reason = bd.getString("reason");
                            if (null != reason) {
                                showMessage(App.getStr(R.string.charge_cancel) + " " + reason, 3);
                            }
                            break;
                        case -1:
                            String msgTp = bd.getString("msg_tp");
                            if (TextUtils.equals(msgTp, "0210")) {
                                posPayCallBack(null, null);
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


    @Override
    public void callPosPay(PostGetInfoEntity response) {
        // The server has accepted the terminal payment. A new PayManagerImpl launches the terminal
        // with the current payType, and the outcome returns through onActivityResult or the
        // EventBus handlers below.
        payManager = new PayManagerImpl();
        payManager.smartPay(this, payType, response);
    }

    @Override
    public void posPayCallBackSuccess() {
        if (upPayCallBackDialog != null && upPayCallBackDialog.isShowing()) {
            upPayCallBackDialog.dismiss();
        }

        if (payDialog != null && payDialog.isShowing()
                ) {
            payDialog.dismiss();
        }
        toSuccessActivity();
    }

    @Override
    public void posPayCallBackFail(String refernumber, String txndetail, int count, int retryCount) {
        if (count == 1) {
            retryCount++;
            upPayCallBackDialog = new PayWaittingDialog(this, null, "", 60);
            final int finalRetryCount = retryCount;
            upPayCallBackDialog.setOnTimeCountDownFinish(() -> {
                upPayCallBackDialog.dismiss();
                showPayDialog(refernumber, txndetail, finalRetryCount);
            });
            upPayCallBackDialog.show();
        }
        L.d("count: " + count);
        final int finalCount1 = count + 1;
        if (finalCount1 < 7) {//最多请求6次
            final int finalRetryCount1 = retryCount;
            new Handler().postDelayed(() -> {
                subscription = fenBiPayWayPresent.allPosPayCallBack(outTradeNo, channel, Integer.parseInt(payOrderType), payType, refernumber, txndetail,
                        finalCount1, finalRetryCount1);
            }, 10000);
        }
        L.d("count: " + finalCount1);
        L.d("retryCount: " + retryCount);
    }

    /**
     * Starts a reporting round at attempt 1 with no manual retries. Every terminal success path
     * funnels through here.
     */
    private void posPayCallBack(String refernumber, String txndetail) {
        subscription = fenBiPayWayPresent.allPosPayCallBack(outTradeNo, channel, Integer.parseInt(payOrderType), payType,
                refernumber, txndetail, 1, 0);
    }

    @Override
    public void wechatBrushPaySuccess() {
        GunPaySuccess();
    }

    /**
     * Continues the gun-scan polling every 10 seconds up to six requests. After the last one, the
     * failure is reported only if the waiting dialog is still up, meaning its countdown has not
     * already done so. A 3-second dialog then restarts the payment through toPay.
     */
    @Override
    public void wechatBrushPayFail(int count) {
        final int finalCount = count + 1;
        if (finalCount < 7) {//最多请求6次
            new Handler().postDelayed(() -> {
                subscription = fenBiPayWayPresent.wechatBrushPayCallBack(saoPayOrderNo, Integer.parseInt(payOrderType), finalCount);
            }, 10000);
        } else if (waittingDialog != null && waittingDialog.isShowing()) {
            waittingDialog.dismiss();
            GunPayFail();
            PayWaittingDialog dialog = new PayWaittingDialog(this, App.getStr(R.string.pay_fail_resweep), App.getStr(R.string.after_resweep), 3);
            dialog.setOnTimeCountDownFinish(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                toPay();
            });
            dialog.show();
        }
    }

    @Override
    public void sweepcodeSuccess() {
        GunPaySuccess();
    }

    /**
     * Server-side scan payment is pending. Channel 4 polls fyQueryorder with a wallet type taken
     * from payType (anything not wx scan counts as "ALIPAY") and a fixed "3". Every other channel
     * polls queryorder with payOrderType.
     */
    @Override
    public void sweepcodeing(String outTradeNo) {
        waittingDialog = new PayWaittingDialog(this);
        waittingDialog.setOnTimeCountDownFinish(() -> {
            GunPayFail();
        });
        waittingDialog.show();
        saoPayOrderNo = outTradeNo;
        if (paymentChannels == 4) {
            String walletType = TextUtils.equals(payType, wxPay_sao) ? "WECHAT" : "ALIPAY";
            subscription = fenBiPayWayPresent.fyQueryorder(saoPayOrderNo, "3", payMoney + "", walletType, 1);
        } else {
            subscription = fenBiPayWayPresent.queryorder(saoPayOrderNo, payOrderType, "" + payMoney, 1);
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

    /**
     * Same six-request, 10-second schedule as wechatBrushPayFail. Each retry picks the query by
     * paymentChannels, as sweepcodeing does.
     */
    @Override
    public void queryorderFail(int count) {
        final int finalCount = count + 1;
        if (finalCount < 7) {//最多请求6次
            new Handler().postDelayed(() -> {
                if (paymentChannels == 4) {
                    String s = TextUtils.equals(payType, wxPay_sao) ? "WECHAT" : "ALIPAY";
                    subscription = fenBiPayWayPresent.fyQueryorder(saoPayOrderNo, "3", payMoney + "", s, finalCount);
                } else {
                    subscription = fenBiPayWayPresent.queryorder(saoPayOrderNo, payOrderType, "" + payMoney, finalCount);
                }
            }, 10000);
        } else if (waittingDialog != null && waittingDialog.isShowing()) {
            waittingDialog.dismiss();
            GunPayFail();
            PayWaittingDialog dialog = new PayWaittingDialog(this, App.getStr(R.string.pay_fail_resweep), App.getStr(R.string.after_resweep), 3);
            dialog.setOnTimeCountDownFinish(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                toPay();
            });
            dialog.show();
        }
    }

    @Override
    public void qyCardPaySuccessCallBack(CardPayData payData) {
        showMessage(payType + App.getStr(R.string.success), 3);
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }
        toSuccessActivity();
    }

    /**
     * The server resolved a scanned member code to a card. Card numbers are stored for the pay
     * request, and payMoney is recomputed before showing the confirm dialog. Confirming sends
     * vipId through payToService, where payType is still qiyu_vip.
     */
    @Override
    public void qyCardGetCallBack(String vipCardNo, String vipCardPayNo, String vipId) {
        L.d("获取到 vipCardNo: " + vipCardNo);
        cardNumber = vipCardNo;
        payNumber = vipCardPayNo;
        if (tipPayDialog != null && tipPayDialog.isShowing()) {
            tipPayDialog.dismiss();
            tipPayDialog = null;
        }
        checkStatus();
        tipPayDialog = new TipPayDialog(this, App.getStr(R.string.pay_doing),
                String.format(" %s" + App.getStr(R.string.unit_yuan), NumberFormat.dTs(Double.valueOf(payMoney))));
        tipPayDialog.setOnConfirmClick(() -> {
            payToService(vipId);
        });
        tipPayDialog.show();
    }

    /**
     * Only these two server codes open an image dialog; any other code produces no feedback here.
     */
    @Override
    public void qyCardPayFailCallBack(int code) {
        if (code == 41120) {
            TipImgDialog tipImgDialog = new TipImgDialog(this, R.mipmap.not_use_140x140, App.getStr(R.string.choice_pay));
            tipImgDialog.show();
        } else if (code == 41121) {
            TipImgDialog tipImgDialog = new TipImgDialog(this, R.mipmap.cashier_140x140, App.getStr(R.string.money_not_enough));
            tipImgDialog.show();
        }
    }

    /**
     * Status 0 lets the payment proceed. Record mode asks for the payment method and saves it, and
     * saveFenBiResponse then navigates. Other modes speak a prompt for the four wallet types and
     * call toPay. Statuses 1 and 2 abort to MainActivity. Other values do nothing.
     */
    @Override
    public void checkFenBiStatusResponse(int fenBiStatus) {
        L.e("========支付前检查分笔状态=======： " + fenBiStatus);
        if (fenBiStatus == 0) {
            if (payType.equals(recordPay)) {
                PayWayRememberDialog payWayDialog = new PayWayRememberDialog(this);
                // The last flag to saveFenBiPay is 1 for ChargeFreeFragment and 0 otherwise,
                // matching the flag in getData.
                payWayDialog.setOnFenBiPayWayCheck((fenBiPayWay) -> {
                    if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
                        subscription = fenBiPayWayPresent.saveFenBiPay(orderId, fenBiPayWay, payMoney, 1, 1, outTradeNo);
                    } else {
                        subscription = fenBiPayWayPresent.saveFenBiPay(orderId, fenBiPayWay, payMoney, 1, 0, outTradeNo);
                    }
                });
                payWayDialog.show();
            } else {
                if (payType.equals(alPay_qr)) {
                    MscManager.getInstance().speech(App.getStr(R.string.scan_ali));
                } else if (payType.equals(wxPay_qr)) {
                    MscManager.getInstance().speech(App.getStr(R.string.scan_wechat));
                } else if (payType.equals(alPay_sao)) {

                    MscManager.getInstance().speech(App.getStr(R.string.show_ali));
                } else if (payType.equals(wxPay_sao)) {
                    MscManager.getInstance().speech(App.getStr(R.string.show_wechat));
                }
                toPay();
            }
        } else if (fenBiStatus == 1) {
            showMessage(App.getStr(R.string.money_more), 3);
            AppManager.get().finishAllToActivity(this, MainActivity.class);
        } else if (fenBiStatus == 2) {
            showMessage(App.getStr(R.string.order_have_pay), 3);
            AppManager.get().finishAllToActivity(this, MainActivity.class);
        }
    }

    /**
     * Rebuilds the paid-instalment chips as "type-¥amount". In AaTag mode payMoney comes from the
     * server, and the counters show, for example, fenBiNumber 4 with 1 paid as 1 received and 3
     * remaining. In FreedomTag mode the input is cleared and hinted with the unpaid amount.
     */
    @Override
    public void getfenBiInfoSuccess(FenBiInfo fenBiInfo) {
        L.e("====== 获取分笔信息（编辑框金额） 还剩多少没付清====="+fenBiInfo.getUnpaidMoney());
        L.e("====== payMoney = ====="+fenBiInfo.getCurrentPayMoney());
        mList.clear();
        mainMoney = fenBiInfo.getMainMoney();
        int fenBiNumber = fenBiInfo.getFenBiNumber();
        if (fenBiInfo.getPayWayVos() != null) {
            mList.addAll(fenBiInfo.getPayWayVos());
        }
        if (!mList.isEmpty()) {
            AvgFlowLayout mFlowRadioGroup = (AvgFlowLayout) findViewById(R.id.afl_pay_detail);
            mFlowRadioGroup.removeAllViews();
            for (PayWayVo payWayVo : mList) {
                TextView textView = (TextView) LayoutInflater.from(this).
                        inflate(R.layout.item_fenbi_detail_aapayway, null);
                textView.setText(payWayVo.getPayTypeStr() + "-¥" + payWayVo.getPayMoney());
                mFlowRadioGroup.addView(textView);
            }
        }
        if ("AaTag".equals(tag)) {
            payMoney = fenBiInfo.getCurrentPayMoney();
            tv_current_money.setText("¥" + StringUtil.getTwoPointDouble(payMoney));
            tv_recevied.setText(App.getStr(R.string.received_num) + mList.size() + App.getStr(R.string.bi));
            tv_remained.setText(App.getStr(R.string.remained_num) + (fenBiNumber - mList.size()) + App.getStr(R.string.bi));
        } else if ("FreedomTag".equals(tag)) {
            et_money.getText().clear();
            et_money.setHint(String.valueOf(fenBiInfo.getUnpaidMoney()));
        }
        unpaidMoney = fenBiInfo.getUnpaidMoney();
        // In FreedomTag mode payMoney is not set in this method, so havePaidMoney uses the last
        // value until checkStatus recomputes it.
        havePaidMoney = (mainMoney - unpaidMoney) + payMoney;
        tv_main_money.setText(String.valueOf(mainMoney));
        // One paid instalment makes currentNum 2, which hides the back icon and blocks
        // onBackPressed.
        currentNum = mList.size() + 1;
        if (currentNum > 1) {
            left_IV.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the screen that opened this one. Form and cashier callers also get a
     * RefreshFormList event so their lists reload.
     */
    @Override
    public void getFenBiInfoFail() {
        showMessage(App.getStr(R.string.get_fenbi_info_fail), 3);
        switch (fromActivity) {
            case "FormActivity":
                EventBus.getDefault().post(new Event.RefreshFormList());
                AppManager.get().finishTopToActivity(FormActivity.class);
                break;
            case "CashierActivity":
                EventBus.getDefault().post(new Event.RefreshFormList());
                AppManager.get().finishTopToActivity(CashierActivity.class);
                break;
            case "ConfirmOrderActivity":
                AppManager.get().finishTopToActivity(MainActivity.class);
                break;
            default:
                AppManager.get().finishTopToActivity(MainActivity.class);
                break;
        }
    }

    /**
     * Reached when a 60-second wait ends. Each failed reporting round raises retryCount by one:
     * round 1 gives 1, a retry round gives 2, and the next gives 3. At 3 only a final error dialog
     * is shown. Below 3 a retry dialog restarts a round at attempt 1 with the current retry count.
     */
    private void showPayDialog(final String refernumber, final String txndetail, final int finalRetryCount1) {
        if (finalRetryCount1 == 3) {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setButtonVisible(false, true);
            customDialog.setButtonText("", App.getStr(R.string.button_ok3));
            customDialog.setTitleContent(" ", R.mipmap.warn_grey_40x40, App.getStr(R.string.err_pay_tip), 0);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setListener(new CustomDialog.Listener() {
                @Override
                public void cancel() {
                    payDialog.dismiss();
                    switch (fromActivity) {
                        case "ConfirmOrderActivity":
                            AppManager.get().finishAllToActivity(FenBiPayWayActivity.this, MainActivity.class);
                            break;
                        case "ModifyFormActivity":
                            AppManager.get().finishTopToActivity(FormActivity.class);
                            break;
                        default:
                            closeWithInputMethod();
                            break;
                    }
                }

                @Override
                public void ok() {
                    customDialog.dismiss();
                    onBackPressed();
                }
            });
            // Consumes the first back press so the dialog cannot be dismissed by the back key.
            customDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            });
            customDialog.show();
        } else {
            payDialog = new CustomDialog(this);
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
                    // Starts a new reporting round. posPayCallBackFail receives count 1 and raises
                    // the carried retry count again if this round fails too.
                    subscription = fenBiPayWayPresent.allPosPayCallBack(outTradeNo, channel,
                            Integer.parseInt(payOrderType), payType, refernumber, txndetail, 1, finalRetryCount1);
                    payDialog.dismiss();
                }
            });
            payDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            });
            payDialog.show();
        }
    }

    /**
     * Sends a scanned or read payment code to the server, choosing the call by payType and then
     * paymentChannels. The text arguments are order labels sent to the server. The result arrives
     * in sweepcodeing, sweepcodeSuccess or the qyCard callbacks.
     */
    private void payToService(String payCode) {
        if (payType.equals(wxPay_sao)) {
            if (paymentChannels == 3) {
                subscription = fenBiPayWayPresent.wxSaoOrderPay(payCode, outTradeNo, payOrderType,
                        "微信扫码支付-订单收银", "" + payMoney);
            } else if (paymentChannels == 1) {
                subscription = fenBiPayWayPresent.sweepcodeFromService(payCode, outTradeNo, payOrderType,
                        "微信扫码支付-订单收银", "" + payMoney);
            } else if (paymentChannels == 4) {
                subscription = fenBiPayWayPresent.fyWxSaoOrderPay(payCode, outTradeNo, payOrderType,
                        "微信扫码支付-订单收银", "" + payMoney);
            }
        } else if (payType.equals(alPay_sao)) {
            if (paymentChannels == 3) {
                subscription = fenBiPayWayPresent.alSaoOrderPay(payCode, outTradeNo, payOrderType,
                        "支付宝扫码支付-订单收银", "" + payMoney, 1);
            } else if (paymentChannels == 1) {
                subscription = fenBiPayWayPresent.sweepcodeFromService(payCode, outTradeNo, payOrderType,
                        "支付宝扫码支付-订单收银", "" + payMoney);
            }  else if (paymentChannels == 4) {
                subscription = fenBiPayWayPresent.fyAlSaoOrderPay(payCode, outTradeNo, payOrderType,
                        "支付宝扫码支付-订单收银", "" + payMoney, 1);
            }
        } else if (payType.equals(qiyu_sao)) {
            // qiyu scan uses the same presenter call as al scan, distinguished by the trailing 2
            // instead of 1.
            subscription = fenBiPayWayPresent.alSaoOrderPay(payCode, outTradeNo, payOrderType,
                    "星帆核券-订单收银", "" + payMoney, 2);
        } else if (payType.equals(cpPay_sao)) {
            showMessage(App.getStr(R.string.not_support), 3);
        } else if (payType.equals(qiyu_vip)) {
            subscription = fenBiPayWayPresent.qyCardPayToService(1, cardNumber, payNumber, outTradeNo,
                    payOrderType, null, payCode);
        } else if (payType.equals(qiyu_nfc)) {
            L.d("payType: " + payType);
            payType = qiyu_vip;
            subscription = fenBiPayWayPresent.qyCardPayToService(0, cardNumber, payNumber, outTradeNo,
                    payOrderType, null, null);
        }
    }

    /**
     * Opens the in-app cash screen. payMoney is passed as formatted text, along with the totals it
     * needs to decide its own completion.
     */
    private void toPayCashierActivity(String outTradeNo, double payMoney, String orderNo) {
        if (unpaidMoney == payMoney) {
            isLast = true;
        } else {
            isLast = false;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("payMoney", NumberFormat.dTs(payMoney));
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("fromActivity", fromActivity);
        bundle.putString("tag", tag);
        bundle.putBoolean("isLast", isLast);
        bundle.putDouble("mainMoney", mainMoney);
        bundle.putDouble("havePaidMoney", havePaidMoney);
        startActivity(PayCashierActivity.class, bundle);
    }

    /**
     * Opens the scanner. The scanned code comes back as a getQrCodeToAaPayWayActivity event.
     * isQrCode adds the posIsvGift extra.
     */
    private void startQRCodeSaoActivity(boolean isQrCode) {
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "AaPayWayActivity");
        if (isQrCode) {
            bundle.putString("posIsvGift", "PosIsvGift");
        }
        startActivity(QRCodeSaoActivity.class, bundle);
    }

    /**
     * Opens the QR display screen, titled with the current payType, with the same bundle as the
     * cash screen.
     */
    private void toPayDoingActivity(String outTradeNo, double payMoney, String orderNo) {
        if (unpaidMoney == payMoney) {
            isLast = true;
        } else {
            isLast = false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", payType);
        bundle.putLong("orderId", orderId);
        bundle.putString("payMoney", NumberFormat.dTs(payMoney));
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("fromActivity", fromActivity);
        bundle.putString("tag", tag);
        bundle.putBoolean("isLast", isLast);
        bundle.putDouble("mainMoney", mainMoney);
        bundle.putDouble("havePaidMoney", havePaidMoney);
        startActivity(PayDoingActivity.class, bundle);
    }

    /**
     * Exact double comparison decides the target. With unpaid 30.0 and pay 30.0 it opens
     * FenBiOverActivity with the order identifiers. With pay 10.0 it opens FenBiSuccessActivity
     * with the totals only.
     */
    private void toSuccessActivity() {
        if (unpaidMoney == payMoney) {
            isLast = true;
        } else {
            isLast = false;
        }
        if (isLast) {
            Bundle bundle = new Bundle();
            bundle.putDouble("mainMoney", mainMoney);
            bundle.putString("fromActivity", fromActivity);
            bundle.putString("orderNo", orderNo);
            bundle.putLong("orderId", orderId);
            bundle.putString("outTradeNo", outTradeNo);
            startActivity(FenBiOverActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putDouble("mainMoney", mainMoney);
            bundle.putDouble("havePaidMoney", havePaidMoney);
            startActivity(FenBiSuccessActivity.class, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Releases everything registered by this screen: the EventBus subscription, the confirm
     * dialog, the result receiver and the presenter's view reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tipPayDialog != null && tipPayDialog.isShowing()) {
            tipPayDialog.dismiss();
        }
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        fenBiPayWayPresent.detachView();
    }

    /**
     * Once an instalment has been paid the screen cannot be left. FreedomTag mode first resets the
     * split on the server and closes only when setFenBiPayResponse returns 0. AaTag closes
     * directly.
     */
    @Override
    public void onBackPressed() {
        if (currentNum > 1) {
            showMessage(App.getStr(R.string.now_aa_paying), 3);
            return;
        }
        if ("FreedomTag".equals(tag)) {
            if (TextUtils.equals(fromActivity, "ChargeFreeFragment")) {
                subscription = fenBiPayWayPresent.setFenBiPay(orderId, 0, 1, 0, outTradeNo);
            } else {
                subscription = fenBiPayWayPresent.setFenBiPay(orderId, 0, 0, 0, outTradeNo);
            }
        } else {
            closeWithInputMethod();
        }
    }

    @Override
    public void setFenBiPayResponse(int fenBiType) {
        // Only type 0 closes the screen; other values keep it open.
        switch (fenBiType) {
            case 0:
                closeWithInputMethod();
                break;
            default:
                break;
        }
    }

    @Override
    public void saveFenBiResponse() {
        toSuccessActivity();
    }

    /**
     * Terminal success delivered by EventBus. A payWay in the event replaces payType for this
     * report only and starts a new reporting round.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void SuccessPayCallBack(Event.posPayCallBack callBack) {
        if (callBack.isSuccess) {
            if (callBack.payWay != null) {
                subscription = fenBiPayWayPresent.allPosPayCallBack(outTradeNo, channel, Integer.parseInt(payOrderType), callBack.payWay, null,
                        null, 1, 0);
            } else {
                posPayCallBack(null, null);
            }
        }
    }

    /**
     * Registers the result receiver before starting the payment activity, so the result broadcast
     * cannot arrive unheard. Any previous receiver is dropped first so only one listens.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void ToPay(Event.posToPay callBack) {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.e("tester", "action  " + action);
                if (action.equals("sunmi.payment.L3.RESULT")) {
                    // A missing extra defaults to -1, so it is treated as a failure. Codes other
                    // than 0 and -1 are ignored.
                    int resultCode = intent.getIntExtra("resultCode", -1);
                    switch (resultCode) {
                        case 0:
                            showMessage(App.getStr(R.string.charge_success), 3);
                            // Reports the success through a one-item Observable run on the main
                            // thread.
                            Observable.just("")
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e("tester", "商米onError  " + e.getMessage());

                                        }

                                        @Override
                                        public void onNext(String s) {
                                            posPayCallBack(null, null);
                                        }
                                    });
                            break;
                        case -1:
                            String errorMsg = intent.getStringExtra("errorMsg");
                            showMessage(App.getStr(R.string.charge_fail), 3);
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunmi.payment.L3.RESULT");
        registerReceiver(receiver, filter);
        Intent intent = new Intent();
        intent.setAction("sunmi.payment.L3");
        // Requests a new transaction (transType 0) with no original voucher or reference, using
        // the payment type and amount from the event.
        intent.putExtra("transType", 0);
        intent.putExtra("paymentType", callBack.paymentType);
        intent.putExtra("amount", callBack.amount);
        intent.putExtra("oriVoucherNo", "");
        intent.putExtra("oriReferenceNo", "");
        intent.putExtra("appId", mContext.getPackageName());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        mContext.startActivity(intent);
    }

    /**
     * Scanned code returned from QRCodeSaoActivity. Member-card codes are first resolved through
     * qyCardGet, which continues in qyCardGetCallBack; every other payType pays directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getQrCodeToAaPayWayActivity(Event.getQrCodeToAaPayWayActivity qrcode) {
        if (payType.equals(qiyu_vip)) {
            subscription = fenBiPayWayPresent.qyCardGet(qrcode.qrCode, payMoney);
        } else {
            payToService(qrcode.qrCode);
        }
    }

    /**
     * Another screen asked for a refresh; this reloads the split totals and paid list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.RefreshFenBiWay refresh) {
        getData();
    }

}
