/*
 * Dialog that lets the user pick one payment method from a radio group and reports it on confirm.
 * Each checked radio id sets two codes together: payWay for the single-payment callback and
 * fenBiPayWay for the split-payment callback. Confirming passes payWay as a string to
 * OnPayWayCheck and fenBiPayWay as an int to OnFenBiPayWayCheck, each only if one is registered,
 * and then dismisses. Cancel just dismisses. The window is sized and centered in the constructor
 * before initDialog() runs.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.calrovel.widget.KeyRadioGroupV1;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

/**
 * 选择支付方式
 */
public class PayWayRememberDialog extends BaseDialog2 {

    @BindView(R.id.krg_pay)
    KeyRadioGroupV1 krg_pay;
    @BindView(R.id.rtv_cancel)
    RoundTextView rtv_cancel;
    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;
    /**
     * Value sent if the user confirms before the radio group reports any change; it is always
     * updated together with fenBiPayWay.
     */
    private int payWay = 1;//支付方式1：微信，2：支付宝，3：美团点评，4：活动，5：VIP会员，6：代金，7:挂约
    /**
     * Split-payment code paired with payWay. The pairs set in initViewsAndEvents are not a fixed
     * offset: payWay 3 maps to 17, and payWay 5 maps to 13.
     */
    private int fenBiPayWay = 10;//类型 10微信 11支付宝 15活动 16挂约 17美团点评 18其它  19赠送 20退货
    private OnPayWayCheck onPayWayCheck;
    private OnFenBiPayWayCheck onFenBiPayWayCheck;

    public PayWayRememberDialog(@NonNull Context context) {
        super(context, R.style.MyAlertDialog);
        // Width comes from a dimension resource, so it follows the device's resource set; height
        // wraps the content.
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.x660);
        initShowStyle(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.dialog_animation2);
        initDialog();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_pay_way_remember;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Maps the checked radio id to both codes at once. An id that matches no case leaves the
        // previous pair in place.
        krg_pay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rv_wx:
                    payWay = 1;
                    fenBiPayWay = 10;
                    break;
                case R.id.rv_ali:
                    payWay = 2;
                    fenBiPayWay = 11;
                    break;
                case R.id.rv_mtdp:
                    payWay = 3;
                    fenBiPayWay = 17;
                    break;
                case R.id.rv_vip:
                    payWay = 5;
                    fenBiPayWay = 13;
                    break;
                case R.id.rv_hd:
                    payWay = 4;
                    fenBiPayWay = 15;
                    break;
                case R.id.rv_dai_jin:
                    payWay = 6;
                    fenBiPayWay = 12;
                    break;
                case R.id.rv_gua_yue:
                    payWay = 7;
                    fenBiPayWay = 16;
                    break;
                case R.id.rv_free:
                    payWay = 8;
                    fenBiPayWay = 19;
                    break;
                case R.id.rv_other:
                    payWay = 9;
                    fenBiPayWay = 18;
                    break;
                case R.id.rv_return:
                    payWay = 10;
                    fenBiPayWay = 20;
                    break;
            }
        });
        eventClick(rtv_cancel).subscribe(ignored -> dismiss());
        // Both callbacks can fire for one confirm. For example, after picking rv_hd, OnPayWayCheck
        // gets "4" and OnFenBiPayWayCheck gets 15.
        eventClick(rtv_ok).subscribe(ignored -> {
            if (onPayWayCheck != null) {
                onPayWayCheck.onPayWayCheck("" + payWay);
            }
            if (onFenBiPayWayCheck != null) {
                onFenBiPayWayCheck.onFenBiPayWayCheck(fenBiPayWay);
            }
            dismiss();
        });
    }

    /**
     * 支付方式选择
     */
    public interface OnPayWayCheck {
        void onPayWayCheck(String payWay);
    }

    /**
     * Only one listener is held; a second call replaces it, and null turns the string callback
     * off.
     */
    public void setOnPayWayCheck(OnPayWayCheck onPayWayCheck) {
        this.onPayWayCheck = onPayWayCheck;
    }

    /**
     * 支付方式选择(分笔支付)
     */
    public interface OnFenBiPayWayCheck {
        void onFenBiPayWayCheck(int typeFen);
    }

    /**
     * Only one listener is held; a second call replaces it, and null turns the int callback off.
     */
    public void setOnFenBiPayWayCheck(OnFenBiPayWayCheck onFenBiPayWayCheck) {
        this.onFenBiPayWayCheck = onFenBiPayWayCheck;
    }

    /**
     * Zeroes the decor padding so lp.width is the real dialog width, then writes the edited
     * attributes back with setAttributes so the window applies them.
     */
    private void initShowStyle(int width, int height, int gravity, int animationStyle) {
        Window window = this.getWindow();
        assert window != null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setWindowAnimations(animationStyle);
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
