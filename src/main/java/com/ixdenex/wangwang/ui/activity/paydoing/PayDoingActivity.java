/*
 * Runs one checkout payment screen. It reads the amount, the order identifiers and a title from
 * the launching bundle, and the title together with the stored pay position decides what happens
 * next: either a QR-code request, whose reply is drawn as a QR image, or a cash payment started by
 * a button tap. Replies come back through the PayDoingContract.View callbacks. The presenter must
 * be injected before it is attached, and both the EventBus registration and the presenter
 * attachment are undone in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.paydoing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.QRCodeEncoder;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.response.data.FyQrPayData;
import com.ixdenex.wangwang.response.data.XyPayData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.FenBiSuccessActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import javax.inject.Inject;

public class PayDoingActivity extends BaseActivity implements PayDoingContract.View {

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.iv_pay_label)
    ImageView iv_pay_label;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtv_confirm;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.rtv_confirm_pay)
    RoundTextView rtv_confirm_pay;

    /**
     * Filled in injectDagger; every payment or query request on this screen goes through it, and
     * its return value is stored in subscription.
     */
    @Inject
    PayDoingPresent payDoingPresent;
    /**
     * Must equal one of the localized pay labels below for any payment to start; a null title
     * skips all requests and leaves the header unchanged.
     */
    private String title;
    /**
     * Shown as the amount and passed as every money argument of the pay and query requests.
     */
    private String payMoney;
    private String giftMoney;
    /**
     * Sent with the QR pay requests and matched against incoming push events; the cash payment
     * uses orderNo instead.
     */
    private String outTradeNo;
    private String orderNo;
    private long orderId;
    private String tag;
    private String fromActivity;
    /**
     * Empty until a QR reply from channel 1 or 4 arrives; on a channel 1 confirm tap, no query is
     * sent while it is empty.
     */
    private String saoPayOrderNo;
    private String payType;
    private boolean isLast;//是否是分币支付的最后一笔
    private double mainMoney;
    /**
     * Read only when isLast is false, which is also the only case in which toSuccessActivity
     * forwards it.
     */
    private double havePaidMoney;
    /**
     * These labels are compared with title using equals, so the caller's title must come from the
     * same string resources; ydPay is only ever assigned to payType.
     */
    private final String wxPay = App.getStr(R.string.wx_qr_pay);
    private final String alPay = App.getStr(R.string.al_qr_pay);
    private final String xjPay = App.getStr(R.string.xinjin_pay);
    private final String ydPay = App.getStr(R.string.yue_dan_pay);
    /**
     * Read once when the activity is constructed; the confirm-tap handler uses this copy, while
     * initViewsAndEvents calls getPayPos again each time.
     */
    private int paymentChannels = Share.get().getPayPos();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_doing;
    }

    @Override
    protected void injectDagger() {
        // Injection fills payDoingPresent, so it must run before attachView, which would otherwise
        // be called on null.
        activityComponent().inject(this);
        payDoingPresent.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Without this registration getJpushPayCallBack never fires; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getBundle();
        if (bundle != null) {
            title = bundle.getString("title");
            payMoney = bundle.getString("payMoney");
            giftMoney = bundle.getString("giftMoney");
            orderNo = bundle.getString("orderNo");
            outTradeNo = bundle.getString("outTradeNo");
            orderId = bundle.getLong("orderId");
            // Defaults to "" so the equals checks on fromActivity below still work when the key is
            // absent.
            fromActivity = bundle.getString("fromActivity", "");
            tag = bundle.getString("tag", "");
            isLast = bundle.getBoolean("isLast");
            mainMoney = bundle.getDouble("mainMoney");
            if (!isLast)
                havePaidMoney = bundle.getDouble("havePaidMoney");
            tv_money.setText(App.getStr(R.string.unit_money) + " " + payMoney);
            if (title != null) {
                tv_title.setText(title);
                // Pay position 2 on either listed terminal manufacturer overrides the title: the
                // screen relabels itself and starts ylQrcodePay whatever payment the title named.
                // Free checkout passes orderSource 1 and type 2; order checkout passes null and 1.
                if (Share.get().getPayPos() == 2 &&
                        (Share.get().getManufacturer().equals(PosType.LA_KA_LA_YL.getPosType()) ||
                                Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType()))) {
                    payType = ydPay;
                    tv_title.setText(App.getStr(R.string.yue_dan_pay));
                    if (fromActivity.equals("ChargeFreeFragment")) {  //自由收银
                        subscription = payDoingPresent.ylQrcodePay(1, outTradeNo, 2, payMoney, 0);
                    } else {
                        subscription = payDoingPresent.ylQrcodePay(null, outTradeNo, 1, payMoney, 0);
                    }
                    rtv_confirm_pay.setVisibility(View.VISIBLE);
                } else {
                    // For WeChat and Alipay, pay positions 3, 1 and 4 each select a different
                    // presenter request, with flag "2" for free checkout (fromActivity
                    // "ChargeFreeFragment") and "1" otherwise. Any other position starts nothing
                    // but still shows the confirm button. Example: title wxPay, position 4, from
                    // an order screen calls fyWechat(outTradeNo, "1", subject, payMoney).
                    if (title.equals(wxPay)) {//微信
                        payType = wxPay;
                        if (fromActivity.equals("ChargeFreeFragment")) {
                            Log.e("yza","微信自由收银  "+Share.get().getPayPos()+"   "+payType);
                            if (Share.get().getPayPos()==3){
                                subscription = payDoingPresent.wxQrcodeFreeRegularPay(outTradeNo, "2", "微信二维码支付-自由收银", payMoney);
                            }else if (Share.get().getPayPos()==1){
                                subscription = payDoingPresent.xyWechat(outTradeNo,"2","微信二维码支付-自由收银",payMoney);
                            }else if (Share.get().getPayPos()==4){
                                subscription = payDoingPresent.fyWechat(outTradeNo,"2","微信二维码支付-自由收银",payMoney);
                            }
                        } else {
                            if (Share.get().getPayPos()==3){
                                subscription = payDoingPresent.wxQrcodeOrderPay(outTradeNo, "1", "微信二维码支付-订单收银", payMoney);
                            }else if (Share.get().getPayPos()==1){
                                subscription = payDoingPresent.xyWechat(outTradeNo,"1","微信二维码支付-订单收银",payMoney);
                            }else if (Share.get().getPayPos()==4){
                                subscription = payDoingPresent.fyWechat(outTradeNo,"1","微信二维码支付-订单收银",payMoney);
                            }
                        }
                        rtv_confirm_pay.setVisibility(View.VISIBLE);
                    } else if (title.equals(alPay)) { //支付宝
                        payType = alPay;
                        if (fromActivity.equals("ChargeFreeFragment")) {
                            if (Share.get().getPayPos()==3){
                                subscription = payDoingPresent.alQrcodeFreeRegularPay(outTradeNo, "2", "支付宝二维码支付-自由收银", payMoney);
                            }else if (Share.get().getPayPos()==1){
                                subscription = payDoingPresent.xyALI(outTradeNo,"2","支付宝二维码支付-自由收银",payMoney);
                            }else if (Share.get().getPayPos()==4){
                                // fyALI takes the flag first and outTradeNo second, unlike the
                                // other QR requests.
                                subscription = payDoingPresent.fyALI("2", outTradeNo, "支付宝二维码支付-自由收银", payMoney);
                            }
                        } else {
                            if (Share.get().getPayPos()==3){
                                subscription = payDoingPresent.alQrcodeOrderPay(outTradeNo, "1", "支付宝二维码支付-订单收银", payMoney);
                            }else if (Share.get().getPayPos()==1){
                                subscription = payDoingPresent.xyALI(outTradeNo,"1","支付宝二维码支付-订单收银",payMoney);
                            }else if (Share.get().getPayPos()==4){
                                subscription = payDoingPresent.fyALI("1", outTradeNo, "支付宝二维码支付-订单收银", payMoney);
                            }
                        }
                        rtv_confirm_pay.setVisibility(View.VISIBLE);
                    } else if (title.equals(xjPay)) { //现金支付
                        payType = xjPay;
                        rl_root.setBackgroundColor(getResources().getColor(R.color.F1F1F1));
                        rtv_confirm.setVisibility(View.VISIBLE);
                        iv_pay_label.setImageResource(R.mipmap.xianjin_400x400);
                        eventClick(rtv_confirm).subscribe(v -> {
                            // orderSource stays null for order checkout, while free checkout sends
                            // 1 with type 2; both branches pass orderNo and use payMoney for all
                            // three amounts.
                            Long orderSource = null;
                            //自由收银
                            if (fromActivity.equals("ChargeFreeFragment")) {
                                orderSource = 1L;
                                subscription = payDoingPresent.cashPay(orderSource, orderNo, 2, payMoney, payMoney, payMoney);
                            } else {
                                //订单现金支付，调接口使用的参数与自由收银不同
                                subscription = payDoingPresent.cashPay(orderSource, orderNo, 1, payMoney, payMoney, payMoney);
                            }
                        });
                    }
                }
            }
        }
        eventClick(iv_back)
                .subscribe(v -> {
                    close();
                });
        // The confirm tap asks whether the QR payment has gone through, choosing the query by the
        // cached channel. Channel 1 needs saoPayOrderNo and shows an error without it, channel 3
        // asks by outTradeNo, and channel 4 queries saoPayOrderNo with an order type taken from
        // the title.
        eventClick(rtv_confirm_pay)
                .subscribe(v -> {
                    if (fromActivity.equals("ChargeFreeFragment")) {
                        if (paymentChannels==1){
                            if (TextUtils.isEmpty(saoPayOrderNo)) {
                                showMessage(App.getStr(R.string.can_not_get_order_info), 2);
                            }else{
                                subscription = payDoingPresent.queryorder(saoPayOrderNo, "2", payMoney);
                            }
                        }else if (paymentChannels==3){
                                subscription = payDoingPresent.orderIsPay(outTradeNo,2);
                        }else if (paymentChannels==4){
                            String orderType;
                            // Any title other than the WeChat label maps to "ALIPAY".
                            if (title.equals(wxPay)) {
                                orderType="WECHAT";
                            } else {
                                orderType="ALIPAY";
                            }
                            subscription = payDoingPresent.fyQueryorder(saoPayOrderNo, "2", payMoney, orderType);
                        }

                    } else {
                        // Same choice as the free-checkout branch, but with "1" or 1 marking order
                        // checkout.
                        if (paymentChannels==1){
                            if (TextUtils.isEmpty(saoPayOrderNo)) {
                                showMessage(App.getStr(R.string.can_not_get_order_info), 2);
                            }else{
                                subscription = payDoingPresent.queryorder(saoPayOrderNo, "1", payMoney);
                            }
                        } else if (paymentChannels==3){
                            subscription = payDoingPresent.orderIsPay(outTradeNo,1);
                        }else if (paymentChannels==4){
                            String orderType;
                            if (title.equals(wxPay)) {
                                orderType="WECHAT";
                            } else {
                                orderType="ALIPAY";
                            }
                            subscription = payDoingPresent.fyQueryorder(saoPayOrderNo, "1", payMoney, orderType);
                        }
                    }
                });

    }

    @Override
    public void SweepPayCallBack(String qrCode) {
        // Encodes the string into a QR bitmap sized by the x400 dimension and replaces the payment
        // image with it.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCode, getResources().getDimensionPixelSize(R.dimen.x400));
        iv_pay_label.setImageBitmap(bitmap);
    }

    @Override
    public void xianJinPayCallBack() {
        // Shared success path, also reached from getJpushPayCallBack: it speaks and toasts payType
        // plus the success text, then chooses the next screen from tag.
        MscManager.getInstance().speech(payType + App.getStr(R.string.success));
        showMessage(payType + App.getStr(R.string.success), 3);
        // The tags "AaTag" and "FreedomTag" go to the split-payment screens; any other tag,
        // including the "" default, goes to ConfirmPayActivity.
        if (tag != null && (tag.equals("AaTag") || tag.equals("FreedomTag"))) {//分币支付
            toSuccessActivity();
        } else {
            toConfirmPayActivity();
        }
    }

    @Override
    public void getPayFailOrError() {
        close();
    }

    //用于极光收款回调
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getJpushPayCallBack(Event.getJpushPayCallBack jpushPayCallBack) {
        // Only push events whose outTradeNo matches this screen's order trigger the success path;
        // all others are ignored.
        if (outTradeNo.equals(jpushPayCallBack.outTradeNo))
            xianJinPayCallBack();
    }

    /**
     * No action: the screen stays open without a QR image.
     */
    @Override
    public void xyWechatAliPayFailCallBack() {

    }

    @Override
    public void xyWechatAliPaySuccessCallBack(XyPayData data) {
        if (data != null) {
            // Keeps the returned trade number for later channel 1 queries; a null reply shows a
            // message and closes the screen.
            saoPayOrderNo = data.getOutTradeNo();
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(data.getCode_url(), getResources().getDimensionPixelSize(R.dimen.x400));
            iv_pay_label.setImageBitmap(bitmap);
        } else {
            showMessage("未获取到支付二维码", 3);
            close();
        }


    }

    @Override
    public void fyWechatAliPayFailCallBack() {
    }


    @Override
    public void fyWechatAliPaySuccessCallBack(FyQrPayData data) {
        if (data!=null) {
            // Same as the channel 1 reply handling, but the QR content comes from qr_code and the
            // kept number is used by fyQueryorder.
            saoPayOrderNo = data.getOutTradeNo();
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(data.getQr_code(), getResources().getDimensionPixelSize(R.dimen.x400));
            iv_pay_label.setImageBitmap(bitmap);
        } else {
            showMessage("未获取到支付二维码", 3);
            close();
        }
    }

    private void toConfirmPayActivity() {
        Bundle bundle = new Bundle();
        // The amount is passed under the key "money", not "payMoney".
        bundle.putString("money", payMoney);
        bundle.putLong("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("fromActivity", fromActivity);
        startActivity(ConfirmPayActivity.class, bundle);
    }

    private void toSuccessActivity() {
        // The final split installment opens FenBiOverActivity with the order identifiers; earlier
        // installments pass only mainMoney and havePaidMoney to FenBiSuccessActivity.
        if (isLast) {
            Bundle bundle = new Bundle();
            bundle.putDouble("mainMoney", mainMoney);
            bundle.putString("fromActivity", fromActivity);
            bundle.putString("outTradeNo", outTradeNo);
            bundle.putLong("orderId", orderId);
            bundle.putString("orderNo", orderNo);
            startActivity(FenBiOverActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putDouble("mainMoney", mainMoney);
            bundle.putDouble("havePaidMoney", havePaidMoney);
            startActivity(FenBiSuccessActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViewsAndEvents; detachView pairs with attachView in
        // injectDagger.
        EventBus.getDefault().unregister(this);
        payDoingPresent.detachView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through PayDoingActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
