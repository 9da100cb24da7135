/*
 * Runs a fixed-amount cashier screen that charges one entered amount over and over, either by
 * scanning a customer's QR code or on a card terminal. The amount arrives through the getMoney
 * event and the wallet through a tile tap; choicePayTypeAndToPay then either opens the scanner,
 * whose code comes back through getQrCode, or goes straight to the presenter when paymentChannels
 * is 2. The presenter first creates an order through giftReturnValuationFromService, and
 * giftReturnValuationCallBack routes that order number to the flow for the configured channel.
 * Terminal results come back as EventBus events and are reported through posPayblack, while app
 * payments are followed up by GunPayWaitting or sweepcodeing, which poll the presenter.
 * GunPaySuccess and GunPayFail update shared counters, and after two seconds sleep2Second starts
 * the next payment with the same amount and wallet.
 */
package com.ixdenex.wangwang.ui.fragment.chargeregular;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allinpay.usdk.core.data.ResponseData;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.RxCountDown;
import com.calrovel.widget.RoundTextView;
import com.dorsaza.AppHelper;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.dialog.InputDialog;
import com.ixdenex.wangwang.dialog.PayWaittingDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.IPayManager;
import com.ixdenex.wangwang.match.PayManagerImpl;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.yinlian.LaKaLaYLInitManger;
import com.ixdenex.wangwang.response.data.GiftValuationData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.qrcode.QRCodeSaoActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Acts as the view for ChargeRegularPresenter, which calls back into the overridden methods below,
 * and as an EventBus subscriber for the amount, scan and terminal-result events.
 */
public class ChargeRegularFragment extends BaseFragment implements ChargeRegularContract.View {


    @BindView(R.id.rtv_money)
    RoundTextView rtv_money;
    @Inject
    ChargeRegularPresenter chargeRegularPresenter;
    @BindView(R.id.ll_alpay)
    RelativeLayout ll_alpay;
    @BindView(R.id.ll_wxpay)
    RelativeLayout ll_wxpay;
    @BindView(R.id.ll_cpay)
    RelativeLayout ll_cpay;
    @BindView(R.id.iv_alpay_select)
    ImageView iv_alpay_select;
    @BindView(R.id.iv_wxpay_select)
    ImageView iv_wxpay_select;
    @BindView(R.id.iv_cpay_select)
    ImageView iv_cpay_select;
    @BindView(R.id.iv_alpay)
    ImageView iv_alpay;
    @BindView(R.id.iv_wxpay)
    ImageView iv_wxpay;
    @BindView(R.id.iv_cpay)
    ImageView iv_cpay;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    /**
     * Read once from Share when the fragment is created. The values 1, 3 and 4 pick the scan-based
     * flows and 2 picks the terminal flow; any other value makes choicePayTypeAndToPay and
     * giftReturnValuationCallBack do nothing.
     */
    private int paymentChannels = Share.get().getPayPos();
    /**
     * Holds the most recent waiting dialog, so success, retry exhaustion and timeout can all
     * dismiss the one currently shown.
     */
    private PayWaittingDialog waittingDialog;
    /**
     * Set to one of the *_sao strings when a tile is tapped. It is compared with equals to pick
     * the presenter call, spoken and shown with the success or failure suffix, and sent in
     * terminal reports; setPosPayWay and the YL result handler may overwrite it.
     */
    private String payType;
    /**
     * Stays null until getMoney runs, and setLimite blocks every payment while it is empty; once
     * set, it is reused by each repeated payment.
     */
    private String curMoney;
    /**
     * Order number from the latest giftReturnValuationCallBack, used by the channel 3, 1 and 4
     * calls, the brush-pay poll and every terminal report.
     */
    private String outTradeNo;
    /**
     * Order number handed to sweepcodeing, which may differ from outTradeNo; the queryorder
     * retries poll this one.
     */
    private String saoPayOrderNo;
    private IPayManager payManager;

    /**
     * These localized labels double as payType values, so a wallet is identified by comparing
     * strings, not by an enum.
     */
    private final String wxPay_sao = App.getStr(R.string.wx_sao_pay);
    private final String alPay_sao = App.getStr(R.string.al_sao_pay);
    private final String cpPay_sao = App.getStr(R.string.cp_sao_pay);
    @BindView(R.id.tv_qr_result)
    TextView tv_qr_result;
    /**
     * allQrNums is always recomputed as success plus failure, for example 3 successes and 1
     * failure give 4, and the three values are shown together in tv_qr_result.
     */
    private long allQrNums = 0;
    private long sucessQrNums = 0;
    private long failQrNums = 0;
    private String orderSerialNumber = "";
    /**
     * Captured once at construction for setLimite, while setPosPayWay and the terminal result
     * handlers read Share again on each call.
     */
    private String manufacturer = Share.get().getManufacturer();
    /**
     * Filled in by setPosPayWay and reused by every allPosPayCallBack report, so terminal results
     * are reported with the channel of the last terminal payment started.
     */
    private String channel;
    /**
     * Despite its name, this holds the value setUserVisibleHint received, so it is true while the
     * fragment is visible; SuccessPayCallBack ignores events otherwise.
     */
    private boolean isHidden;

    /**
     * Attaches an empty argument bundle; the fragment reads all its settings from Share rather
     * than from arguments.
     */
    public static ChargeRegularFragment newInstance() {
        Bundle args = new Bundle();
        ChargeRegularFragment fragment = new ChargeRegularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDagger() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        chargeRegularPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_charge_regular;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        rtv_money.setHint(R.string.input_money);
        tv_status.setText(R.string.waiting_sweep_code);
        iv_status.setImageResource(R.mipmap.qring);
        // The amount is not read from this dialog directly; curMoney is only set when the getMoney
        // event arrives.
        eventClick(rtv_money).subscribe(aVoid -> {
            new InputDialog(mContext, 1).show();
        });
        eventClick(ll_alpay).subscribe(aVoid -> {
            // setLimite returns true to stop the tap, and on success it has already switched the
            // status to the scanning state.
            if (setLimite()) return;
            MscManager.getInstance().speech(App.getStr(R.string.show_ali));
            payType = alPay_sao;
            setSelectRLBg(ll_alpay, ll_wxpay, ll_cpay);
            setSelectBg(iv_alpay_select, iv_wxpay_select, iv_cpay_select);
            // The same amount is charged again after every result, because sleep2Second calls this
            // method once more.
            choicePayTypeAndToPay();
        });
        eventClick(ll_wxpay).subscribe(aVoid -> {
            if (setLimite()) return;
            MscManager.getInstance().speech(App.getStr(R.string.show_wechat));
            payType = wxPay_sao;
            setSelectRLBg(ll_wxpay, ll_alpay, ll_cpay);
            setSelectBg(iv_wxpay_select, iv_alpay_select, iv_cpay_select);
            choicePayTypeAndToPay();
        });
        eventClick(ll_cpay).subscribe(aVoid -> {
            // The third tile only shows a message and never sets payType, so payType can only be
            // one of the two wallet strings after a tap.
            showMessage(App.getStr(R.string.not_support), 3d);
        });
    }

    /**
     * Returns true when the payment must not start: no amount entered yet, or terminal mode
     * (paymentChannels 2) on a manufacturer outside the nine PosType values listed. Otherwise it
     * returns false and switches the status views to the scanning state.
     */
    private boolean setLimite() {
        boolean b = false;
        if (TextUtils.isEmpty(curMoney)) {
            showMessage(App.getStr(R.string.input_money_first), 3d);
            b = true;
        } else if (paymentChannels == 2 && (
                (!manufacturer.equals(PosType.LA_KA_LA_MT.getPosType()))
                        && (!manufacturer.equals(PosType.LA_KA_LA_YL.getPosType()))
                        && (!manufacturer.equals(PosType.YL_PAX.getPosType()))
                        && (!manufacturer.equals(PosType.LA_KA_LA.getPosType())
                        && (!manufacturer.equals(PosType.HE_ZI.getPosType())))
                        && (!manufacturer.equals(PosType.SHENG_TENG_V84.getPosType())
                        && (!manufacturer.equals(PosType.SHENG_TENG_YUN_K9.getPosType()))
                        && (!manufacturer.equals(PosType.TONG_LIAN_N910.getPosType()))
                        && (!manufacturer.equals(PosType.TONG_LIAN_N910_STAR.getPosType()))
                ))) {
            showMessage(App.getStr(R.string.not_support_pos), 3d);
            b = true;
        } else {
            iv_status.setVisibility(View.VISIBLE);
            tv_status.setText(R.string.sweeping);
            iv_status.setImageResource(R.mipmap.qring);
        }
        return b;
    }


    /**
     * 定额收银 回调金额 可以是User主扫  也可以是Merchant被扫
     *
     * @param qrCode 二维码      ***** User收款 qrCode 为null *****  pos机是null
     */
    private void giftReturnValuationFromService(String qrCode) {
        // Keeps the returned subscription in the base class field, so the order request replaces
        // whatever the previous call stored there; the result arrives in
        // giftReturnValuationCallBack together with the same qrCode.
        subscription = chargeRegularPresenter.giftReturnValuationFromService("0.0", "0.0",
                null, "0.0", 2, curMoney, null, 2, qrCode);
    }


    @Override
    public void giftReturnValuationCallBack(GiftValuationData valuationData, String qrCode) {
        // Saves the order number first, because every channel flow below and all later polls and
        // reports read outTradeNo.
        outTradeNo = valuationData.getOrderCollectMoneyModel().getOrderNo();
        Log.e("yza", "收银回调  " + outTradeNo + "     " + paymentChannels);
        if (paymentChannels == 3) {
            payToServiceForChannels3(qrCode);
        } else if (paymentChannels == 2) {
            // Terminal mode parses the amount text again, so "10" becomes 10.0 and setPosPayWay
            // later sends it as the string "10.0".
            setPosPayWay(outTradeNo, Double.parseDouble(curMoney));
        } else if (paymentChannels == 1) {
            payToServiceForChannels1(qrCode);
        } else if (paymentChannels == 4) {
            payToServiceForChannels4(qrCode);
        }
    }


    /**
     * 选择通用pos 对应的支付方式 app
     *
     * @param outTradeNo
     */
    private void setPosPayWay(String outTradeNo, double payMoney) {
        // The channel label depends only on the manufacturer: WANG_POS and HE_ZI each get their
        // own label and every other model gets "other". LA_KA_LA also replaces payType with the
        // terminal label, which then stays in place for the repeated payments.
        if (Share.get().getManufacturer().equals(PosType.WANG_POS.getPosType())) {
            channel = "jalrarix";
        } else if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            channel = "hezi";
        } else {
            channel = "other";
            if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType())) {
                payType = App.getStr(R.string.pos_weep_pay);
            }
        }
        // Only HE_ZI sends a merchant id from Share; every other model sends an empty string. The
        // presenter later answers through callPosPay.
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            chargeRegularPresenter.posPayFromService(channel, payMoney, payMoney + "", outTradeNo, 3,
                    payType, Share.get().getHeiziMerchantId());
        } else {
            chargeRegularPresenter.posPayFromService(channel, payMoney, payMoney + "", outTradeNo, 3,
                    payType, "");
        }

    }

    private void choicePayTypeAndToPay() {
        // In terminal mode no scan is needed, so the order is created right away with a null code;
        // the scan-based channels wait for getQrCode instead.
        if (paymentChannels == 2) {//pos机
            giftReturnValuationFromService(null);
        } else if (paymentChannels == 3 || paymentChannels == 1 || paymentChannels == 4) {//app
            startQRCodeSaoActivity();
        }
    }

    //启动扫码

    private void startQRCodeSaoActivity() {
        Bundle bundle = new Bundle();
        // Sent as the fromActivity extra, which lets the scanner tell where it was opened from;
        // the scanned code returns through the getQrCode event, not as an activity result.
        bundle.putString("fromActivity", "CashierActivity");
        startActivity(QRCodeSaoActivity.class, bundle);
    }

    /*获取的定额支付的 面额*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getMoney(Event.getMoney s) {

        curMoney = s.money;
        // Shows the amount followed by the currency unit, for example "20 yuan", and switches the
        // field to the filled colors; curMoney keeps only the raw text.
        rtv_money.setText(s.money + " " + App.getStr(R.string.unit_yuan));
        rtv_money.getDelegate().setBackgroundColor(getResources().getColor(R.color.FF01ACEF));
        rtv_money.setTextColor(getResources().getColor(R.color.FFFFFF));
    }

    /*获取扫码到的二维码，APP 扫码付款*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getQrCode(Event.getQrCode qrCode) {
        Log.e("yza", "定额扫码回调");
        // Each scan creates a new order, and the code travels with it to
        // giftReturnValuationCallBack and on to the channel flow.
        giftReturnValuationFromService(qrCode.qrCode);

    }

    /**
     * 定额支付到我方服务器
     * 收款
     */
    private void payToServiceForChannels3(String payCode) {

        // Channel 3 sends each wallet to its own presenter call; the Alipay call takes an extra
        // trailing argument, 1, that the WeChat call does not.
        if (payType.equals(wxPay_sao)) {
            subscription = chargeRegularPresenter.wxSaoFreeRegularPay(payCode, outTradeNo, "3",
                    App.getStr(R.string.wx_sao_ding_e), curMoney);
        } else if (payType.equals(alPay_sao)) {
            subscription = chargeRegularPresenter.alSaoFreeRegularPay(payCode, outTradeNo, "3",
                    App.getStr(R.string.al_sao_ding_e), curMoney, 1);
        } else if (payType.equals(cpPay_sao)) {
            showMessage(App.getStr(R.string.not_support), 3d);
        }
    }

    /**
     * 定额支付到我方服务器
     * 付款
     */
    private void payToServiceForChannels1(String payCode) {
        //只能 wx，ali 付款
        if (payType.equals(wxPay_sao)) {
            // Channel 1 uses one presenter call for both wallets; they differ only in the
            // description string passed.
            subscription = chargeRegularPresenter.sweepcodeFromService(payCode, outTradeNo, "3",
                    App.getStr(R.string.wx_sao_ding_e), curMoney);
        } else if (payType.equals(alPay_sao)) {
            subscription = chargeRegularPresenter.sweepcodeFromService(payCode, outTradeNo, "3",
                    App.getStr(R.string.al_sao_ding_e), curMoney);
        } else if (payType.equals(cpPay_sao)) {
            showMessage(App.getStr(R.string.not_support), 3d);
        }
    }


    /**
     * 收款 三码合一
     * @param payCode
     */
    private void payToServiceForChannels4(String payCode) {
        Log.e("yza","三码合一 "+payType);
        // Channel 4 mirrors channel 3 but uses the fy-prefixed presenter calls; its status is
        // later polled through fyQueryorder in sweepcodeing.
        if (payType.equals(wxPay_sao)) {
            subscription = chargeRegularPresenter.fyWxSaoFreeRegularPay(payCode, outTradeNo, "3",
                    App.getStr(R.string.wx_sao_ding_e), curMoney);
        } else if (payType.equals(alPay_sao)) {
            subscription = chargeRegularPresenter.fyAlSaoFreeRegularPay(payCode, outTradeNo, "3",
                    App.getStr(R.string.al_sao_ding_e), curMoney, 1);
        } else if (payType.equals(cpPay_sao)) {
            showMessage(App.getStr(R.string.not_support), 3d);
        }
    }

    /**
     * 修改 选择支付方式的样式
     */
    private void setSelectRLBg(RelativeLayout... views) {
        // The first view passed is the selected one and gets the grey background, and the rest get
        // white. With one argument the loop never runs and nothing changes.
        for (int i = 1; i < views.length; i++) {
            views[0].setBackgroundColor(Color.parseColor("#E5E5E5"));
            views[i].setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Same convention as setSelectRLBg: the first image shows the selected mark and the others the
     * normal one.
     */
    private void setSelectBg(ImageView... views) {
        for (int i = 1; i < views.length; i++) {
            views[0].setImageResource(R.mipmap.bg_pay_selected);
            views[i].setImageResource(R.mipmap.bg_pay_normal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initDagger, so events sent after destruction no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void gunPaying() {
        // Called when the presenter reports the scan went through, before the payment result is
        // known.
        iv_status.setImageResource(R.mipmap.qr_sucess);
        tv_status.setText(R.string.sweep_complete);
    }

    //  pos机 提示信息
    @Override
    public void GunPaySuccess() {
        // A terminal success can arrive without any waiting dialog having been created, hence the
        // null check.
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }
        sucessQrNums++;
        allQrNums = sucessQrNums + failQrNums;
        // For example, with payType set to the WeChat label, the speech and the status both read
        // that label followed by the success text.
        MscManager.getInstance().speech(payType + App.getStr(R.string.success));
        iv_status.setImageResource(R.mipmap.ok);
        tv_status.setText(payType + App.getStr(R.string.success));
        tv_qr_result.setText(App.getStr(R.string.sao_all_num) + allQrNums + "        " + App.getStr(R.string.success) + ":" + sucessQrNums + "        " + App.getStr(R.string.defeated) + ":" + failQrNums);

        // Both success and failure end here, which keeps the payment loop going.
        sleep2Second();
    }

    @Override
    public void GunPayFail() {
        failQrNums++;
        allQrNums = sucessQrNums + failQrNums;
        MscManager.getInstance().speech(payType + App.getStr(R.string.defeated));
        tv_status.setText(payType + App.getStr(R.string.defeated));
        iv_status.setImageResource(R.mipmap.fail);
        tv_qr_result.setText(App.getStr(R.string.sao_all_num) + allQrNums + "        " + App.getStr(R.string.success) + ":" + sucessQrNums + "        " + App.getStr(R.string.defeated) + ":" + failQrNums);
        sleep2Second();
    }


    // pos机支付


    @Override
    public void callPosPay(PostGetInfoEntity data) {
        // A new PayManagerImpl is made for every payment; smartPay receives the current payType
        // together with the data returned by the presenter.
        payManager = new PayManagerImpl();
        payManager.smartPay(getActivity(), payType, data);
    }


    @Override
    public void posPayCallBack(boolean isSuccess) {
        // A failed terminal request only resets the status: it updates no counter and does not
        // call sleep2Second, so the loop stops until the next tile tap.
        if (!isSuccess) { // 失败了
            tv_status.setText(App.getStr(R.string.waiting_sweep_code));
            iv_status.setImageResource(R.mipmap.qring);
        } else if (isSuccess) {//成功了
            GunPaySuccess();
        }
    }


    /**
     * 主扫 ，被扫 支付状态
     */
    @Override
    public void GunPayWaitting() {
        // If the dialog's countdown finishes first, the payment counts as failed even while
        // polling may still be running.
        waittingDialog = new PayWaittingDialog(mContext);
        waittingDialog.setOnTimeCountDownFinish(() -> {
            GunPayFail();
        });
        waittingDialog.show();


        // Starts the brush-pay poll as query 1; wechatBrushPayFail continues the count.
        subscription = chargeRegularPresenter.wechatBrushPayCallBack(outTradeNo, 3, 1);


    }

    @Override
    public void sweepcodeing(String outTradeNo) {
        // Same timeout rule as GunPayWaitting; the polling below starts as query 1 and
        // queryorderFail continues it.
        waittingDialog = new PayWaittingDialog(mContext);
        waittingDialog.setOnTimeCountDownFinish(() -> {
            GunPayFail();
        });
        waittingDialog.show();
        saoPayOrderNo = outTradeNo;
        if (paymentChannels == 4) {
            // Any payType other than the WeChat label is sent as "ALIPAY", including the terminal
            // label that setPosPayWay may have set.
            String wechat = TextUtils.equals(payType, wxPay_sao) ? "WECHAT" : "ALIPAY";
            subscription = chargeRegularPresenter.fyQueryorder(saoPayOrderNo, "3", curMoney, wechat, 1);
        } else {
            subscription = chargeRegularPresenter.queryorder(saoPayOrderNo, "3", curMoney, 1);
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
    public void queryorderFail(int queryNum) {
        int num = queryNum + 1;

        // Query 1 comes from sweepcodeing, so this retries as queries 2 to 6, 10 seconds apart,
        // about 50 seconds in total. After that the payment counts as failed once, and GunPayFail
        // starts the next payment; a 3-second dialog shows the failure meanwhile.
        if (num < 7) {

            // The Handler is created on the main thread, so the delayed retry also runs there and
            // may update the UI.
            new Handler().postDelayed(() -> {
                if (paymentChannels == 4) {
                    String wechat = TextUtils.equals(payType, wxPay_sao) ? "WECHAT" : "ALIPAY";
                    subscription = chargeRegularPresenter.fyQueryorder(saoPayOrderNo, "3", curMoney, wechat, num);
                } else {
                    subscription = chargeRegularPresenter.queryorder(saoPayOrderNo, "3", curMoney, num);
                }

            }, 10 * 1000);
        } else {
            // Failure is counted only if the waiting dialog is still showing; if its timeout
            // already fired, GunPayFail has run once, so nothing is counted twice.
            if (waittingDialog != null && waittingDialog.isShowing()) {
                waittingDialog.dismiss();
                GunPayFail();
                PayWaittingDialog dialog = new PayWaittingDialog(mContext, App.getStr(R.string.pay_fail_resweep), App.getStr(R.string.after_resweep), 3);
                dialog.setOnTimeCountDownFinish(() -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void wechatBrushPaySuccess() {
        GunPaySuccess();
    }

    @Override
    public void wechatBrushPayFail(int queryNum) {
        int num = queryNum + 1;

        // Unlike queryorderFail, this retries at once with no delay: query 1 comes from
        // GunPayWaitting, retries are queries 2 and 3, and a fourth failure ends the polling.
        if (num < 4) {
            subscription = chargeRegularPresenter.wechatBrushPayCallBack(outTradeNo, 3, num);
        } else {
            // As in queryorderFail, failure is counted only if the dialog is still up, so a
            // timeout that already fired is not counted again.
            if (waittingDialog != null && waittingDialog.isShowing()) {
                waittingDialog.dismiss();
                GunPayFail();
            }
        }
    }


    private void sleep2Second() {//睡眠2s  继续扫码

        // Waits through a two-second countdown, then resets the status and runs
        // choicePayTypeAndToPay again with the same amount and wallet.
        RxCountDown.countdown(2).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // The views are checked for null because the countdown can end after the
                // fragment's views are gone.
                if (tv_status != null) {
                    tv_status.setText(App.getStr(R.string.waiting_sweep_code));
                }
                if (iv_status != null) {
                    iv_status.setImageResource(R.mipmap.qring);
                }
                choicePayTypeAndToPay();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {

            }
        });

    }


    //拉卡拉pos机
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void chargeRegularLaKaLaPAyCallBack(Event.chargeRegularLaKaLaPAyCallBack s) {
        // The event carries an activity result forwarded from outside the fragment; each
        // manufacturer branch uses its own request code and result-code meanings. In the Android
        // convention, -1 is RESULT_OK and 0 is RESULT_CANCELED.
        int requestCode = s.requestCode;
        int resultCode = s.resultCode;
        Intent data = s.data;
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType())) {
            if (requestCode == 10) {
                // For LA_KA_LA, 0 means cancelled, -1 means paid and -2 means failed; any other
                // code is ignored.
                if (resultCode == 0) {
                    showMessage(App.getStr(R.string.transaction_cancel), 3d);
                }
                if (resultCode == -1) {
                    // Missing extras fall back to a fixed placeholder text rather than null, so
                    // the report always carries two strings.
                    String refernumber = data.getExtras().getString("refernumber", "未获取到");//获取银行卡交易参考号
                    String txndetail = data.getExtras().getString("txndetail", "未获取到");
                    posPayblack(refernumber, txndetail);
                }
                if (resultCode == -2) {
                    GunPayFail();
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            if (requestCode == 10) {
                // LA_KA_LA_MT reports cancellation as -3, not 0, and sends no reference data.
                if (resultCode == -3) {
                    showMessage(App.getStr(R.string.transaction_cancel), 3d);
                }
                if (resultCode == -1) {
                    posPayblack(null, null);
                }
                if (resultCode == -2) {
                    GunPayFail();
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_YL.getPosType()) || Share.get().getManufacturer()
                .equals(PosType.YL_PAX.getPosType())) {//银联音悠-101
            if (1000 == requestCode) {
                L.d("resultCode" + resultCode);
                if (-1 == resultCode) {
                    if (data != null) {
                        StringBuilder sb = new StringBuilder();

                        // The YL result is a JSON string under transData; a resCode of "00" counts
                        // as success, and any other value only shows resDesc, with no failure
                        // counted.
                        Map<String, String> ret = AppHelper.filterTransResult(data);
                        String transData = ret.get("transData");
                        JSONObject ylJson = JSON.parseObject(transData);
                        L.e("ylJson====:" + ylJson.toString());

                        if (!"00".equals(ylJson.getString("resCode"))) {
                            showMessage(ylJson.getString("resDesc"), 3d);
                        } else {
                            try {
                                String memInfoStr = ylJson.getString("memInfo");
                                // Appending "" turns a missing payNo into the text "null", which
                                // matches neither prefix.
                                String payNo = ylJson.getString("payNo") + "";
                                L.e(memInfoStr);
                                JSONObject memInfo = JSON.parseObject(memInfoStr);
                                String payWay = memInfo != null ? memInfo.getString("channelName") + "" : "";


                                // The channel name is checked first, then the payNo prefix; if
                                // neither matches, payType stays as selected.
                                if (payWay.contains("微信") || payNo.startsWith("13")) {
                                    payType = wxPay_sao;
                                } else if (payWay.contains("支付宝") || payNo.startsWith("28")) {
                                    payType = alPay_sao;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A missing memInfo leaves the wallet to the payNo prefix; one that is
                            // not JSON leaves payType as selected. The payment is reported either way.
                            posPayblack(null, null);

                        }
                    } else {
                        L.d("Intent is null");
                        showMessage(App.getStr(R.string.pay_requst_fail), 3d);
                    }
                } else {
                    L.d("resultCode is not RESULT_OK");
                    showMessage(App.getStr(R.string.pay_requst_fail), 3d);
                }

            }
            // Runs after every YL or YL_PAX result, whatever the request or result code.
            LaKaLaYLInitManger.getInstance().restoreLogin();

        } else if (Share.get().getManufacturer().equals(PosType.SHENG_TENG_YUN_K9.getPosType()) || Share.get().getManufacturer()
                .equals(PosType.SHENG_TENG_V84.getPosType())) {//盛腾K9  盛腾V84
            if (101 == requestCode) {

                // For the SHENG_TENG models, -1 is success; any other result counts as failed
                // unless resp_msg contains the localized cancel text, in which case only the
                // message is shown.
                String resCode = data.getStringExtra("resp_code");

                String respMsg = data.getStringExtra("resp_msg");
                if (resultCode == -1) {
                    posPayblack(null, null);
                } else {
                    if (respMsg.contains(App.getStr(R.string.cancel))) {
                        showMessage(respMsg, 2d);
                    } else {
                        GunPayFail();
                    }
                }

            }

        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910.getPosType())) {
            if (requestCode == 1001) {

                Bundle e = data.getExtras();
                if (e == null) {
                    L.e("No extras provided");
                } else {
                    ResponseData respone = (ResponseData) e.getSerializable("RESPONSE");
                    L.d("交易结果：" + respone.getValue("REJCODE_CN"));
                    L.d("调用返回：" + resultCode);
                    L.d("respone.getValue(BaseData.REJCODE_CN)=" + respone.getValue("REJCODE"));
                    // For TONG_LIAN_N910, success needs both result code 0 and REJCODE "00";
                    // result code 2 only shows the reason, and any other code counts as failed.
                    if (resultCode == 0 && TextUtils.equals(respone.getValue("REJCODE"), "00")) {

                        posPayblack(null, null);

                    } else if (2 != resultCode) {
                        GunPayFail();
                    } else {
                        showMessage(respone.getValue("REJCODE_CN"), 2d);
                    }
                }
            }
        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910_STAR.getPosType())) {

            // For TONG_LIAN_N910_STAR, -1 counts as paid only with msg_tp "0210", 0 shows the
            // cancel reason, and any other code counts as failed.
            Bundle bundle = data.getExtras();
            if (requestCode == 1) {
                if (bundle != null) {
                    switch (resultCode) {
                        case -1:
                            String msgTp = bundle.getString("msg_tp");
                            if (TextUtils.equals(msgTp, "0210")) {//交易成功订
                                posPayblack(null, null);
                            }
                            break;
                        case 0:
                            String reason = bundle.getString("reason");
                            if (reason != null) {
                                showMessage(App.getStr(R.string.charge_cancel) + " " + reason, 3d);
                            }
                            break;
                        default:
                            showMessage(App.getStr(R.string.charge_fail), 3d);
                            GunPayFail();
                            break;
                    }
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MainThread)
    public void SuccessPayCallBack(Event.posPayCallBack event) {
        // Acts only while the fragment is visible. A non-null payWay replaces payType in the
        // report; otherwise the report goes out through posPayblack with the current payType.
        if (isHidden) {
            if (event.isSuccess) {
                if (event.payWay != null) {
                    subscription = chargeRegularPresenter.allPosPayCallBack(outTradeNo, channel, 3, event.payWay, null, null);
                } else {
                    posPayblack(null, null);
                }

            } else {
                GunPayFail();
            }
        }

    }

    private void posPayblack(String refernumber, String txndetail) {
        // Reports the terminal result for the current order, with the channel from setPosPayWay
        // and the current payType; only LA_KA_LA passes reference data.
        subscription = chargeRegularPresenter.allPosPayCallBack(outTradeNo, channel, 3, payType, refernumber, txndetail);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is the only place the flag read by SuccessPayCallBack is set.
        isHidden = isVisibleToUser;
        L.d("setUserVisibleHint " + isVisibleToUser);
    }

}
