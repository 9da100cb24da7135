/*
 * Lets the user type a voucher code on a custom keyboard and submit it for checking or refund. The
 * mode comes from the bundle's isCheckVouchers flag: true when the bundle lacks the key, false
 * when there is no bundle. tv_right flips the mode, setCheckOrRefundVouchers relabels the screen
 * to match, and each flip is posted as Event.setCheckOrRefundVouchers for the scanner screen.
 * Confirming a non-empty trimmed code starts ConfirmCheckActivity in check mode or
 * RefundVoucherActivity otherwise, passing the code under "code".
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.library.KeyboardTouchListener;
import com.calrovel.library.KeyboardUtil;
import com.calrovel.manager.AppManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

public class CheckVouchersActivity2 extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.iv_manually)
    ImageView iv_manually;
    @BindView(R.id.tv_manually)
    TextView tv_manually;
    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtv_confirm;

    private String language = Share.get().getLanguage();
    private boolean isCheckVouchers;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_vouchers2;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Keeps the system input method away so that only the custom keyboard from
        // initMoveKeyBoard edits et_code.
        InputMethodUtils.hideSoftInputMethod(et_code, this);
        tv_right.setVisibility(View.VISIBLE);
        initMoveKeyBoard();
        if (getBundle() != null) {
            isCheckVouchers = getBundle().getBoolean("isCheckVouchers", true);
        }
        // Runs after the flag is read so the first labels match the starting mode.
        setCheckOrRefundVouchers();
        iv_scan.setImageResource(R.mipmap.scan_normal_64x64);
        tv_scan.setTextColor(getResources().getColor(R.color.FFFFFF));
        iv_manually.setImageResource(R.mipmap.manual_select_64x64);
        tv_manually.setTextColor(getResources().getColor(R.color.F74D47));

        eventClick(iv_back).subscribe(o -> {
            // Back also finishes CheckVouchersActivity through AppManager, so both the scanner and
            // this screen close.
            AppManager.get().finishActivity(CheckVouchersActivity.class);
            close();
        });

        eventClick(tv_right, 100).subscribe(o -> {
            isCheckVouchers = !isCheckVouchers;
            setCheckOrRefundVouchers();
            EventBus.getDefault().post(new Event.setCheckOrRefundVouchers(isCheckVouchers));

        });

        // The scan area only closes this screen; it does not start a scanner itself.
        eventClick(ll_scan).subscribe(aVoid -> {
            close();
        });

        eventClick(rtv_confirm).subscribe(aVoid -> {
            String code = et_code.getText().toString().trim();
            // Trimming first means a code made only of spaces counts as empty and shows the
            // input_voucher message instead of navigating.
            if (TextUtils.isEmpty(code)) {
                showMessage(App.getStr(R.string.input_voucher), 3.0);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                if (isCheckVouchers) {
                    startActivity(ConfirmCheckActivity.class, bundle);
                } else
                    startActivity(RefundVoucherActivity.class, bundle);
            }

        });

    }

    /**
     * Labels follow the mode, and tv_right always shows the other mode's name. For "en" only the
     * title, and in refund mode the confirm text, use fixed English strings, while tv_scan and
     * tv_manually keep their earlier text; other languages set all labels from resources.
     */
    private void setCheckOrRefundVouchers() {
        if (isCheckVouchers) {
            if (language.equals("en")) {
                tv_title.setText("Check Vouchers");
            } else {
                tv_title.setText(App.getStr(R.string.manual_vouchers));
                tv_scan.setText(App.getStr(R.string.scan_vouchers));
                tv_manually.setText(App.getStr(R.string.manual_vouchers));
            }
            tv_right.setText(App.getStr(R.string.refund_voucher));
            rtv_confirm.setText(App.getStr(R.string.verify));
        } else {
            if (language.equals("en")) {
                tv_title.setText("Refund Vouchers");
                rtv_confirm.setText("Refund");
            } else {
                tv_title.setText(App.getStr(R.string.manual_refund_voucher));
                tv_scan.setText(App.getStr(R.string.scan_refund_voucher));
                tv_manually.setText(App.getStr(R.string.manual_refund_voucher));
                rtv_confirm.setText(App.getStr(R.string.refund_voucher));
            }
            tv_right.setText(App.getStr(R.string.verify_voucher));
        }
    }

    /**
     * Attaches a custom keyboard to ll_root, ties it to touches on et_code and shows it at once,
     * so the field is ready for input when the screen opens.
     */
    private void initMoveKeyBoard() {
        //创建输入键盘,参数2是键盘显示所在的布局
        KeyboardUtil keyboardUtil = new KeyboardUtil(this, ll_root, false);
        //软键盘状态事件监听
        keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
        //输入框输入完成事件监听
        keyboardUtil.setInputOverListener(new inputOverListener());
        //键盘点击事件监听
        et_code.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 1, -1));
        //默认显示自定义键盘
        keyboardUtil.showKeyBoardLayout(et_code, 1, 0);

    }

    /**
     * Finishing input does nothing here; a code is submitted only through rtv_confirm.
     */
    private class inputOverListener implements KeyboardUtil.InputFinishListener {
        @Override
        public void inputHasOver(int onclickType, EditText editText) {

        }
    }


    /**
     * Keyboard show and hide changes trigger nothing on this screen.
     */
    private class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener {

        @Override
        public void KeyBoardStateChange(int state, EditText editText) {

        }
    }
}
