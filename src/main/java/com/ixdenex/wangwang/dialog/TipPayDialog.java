/*
 * A centred two-button payment prompt with a title and a message. The back key and outside taps
 * cannot close it. The constructor calls initDialog() before using the bound views. OK runs the
 * optional OnConfirmClick. Cancel runs the optional OnCancelClick only when the manufacturer
 * stored in Share matches one of four PosType values. Either button then dismisses.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.share.Share;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;
import com.ixdenex.wangwang.match.PosType;

/*
 * 提示信息
 */
public class TipPayDialog extends BaseDialog2 {


    @BindView(R.id.rtv_cancel)
    RoundTextView rtv_cancel;
    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_title)
    TextView tv_title;


    private OnConfirmClick onConfirmClick;

    /**
     * Optional. It is reached only for the four listed manufacturers.
     */
    private OnCancelClick onCancelClick;

    public TipPayDialog(@NonNull Context context, String title, String tip) {
        super(context, R.style.MyAlertDialog);
        initDialog();
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        // With both set off, the only ways to close the dialog are its buttons or a call to
        // dismiss in code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tv_title.setText(title);
        tv_tip.setText(tip);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_tip_pay;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        eventClick(rtv_cancel).subscribe(aVoid -> {
            // All four branches do the same thing. A manufacturer outside the list skips the
            // cancel callback, but the dialog still dismisses.
            if (Share.get().getManufacturer().equals(PosType.WELLPAY.getPosType())) {
                if (onCancelClick != null) {
                    onCancelClick.onCancelClick();
                }
            } else if (Share.get().getManufacturer().equals(PosType.NEW_LAND_N900.getPosType())) {
                if (onCancelClick != null) {
                    onCancelClick.onCancelClick();
                }

            } else if (Share.get().getManufacturer().equals(PosType.GUO_HUI_ISSE.getPosType())) {

                if (onCancelClick != null) {
                    onCancelClick.onCancelClick();
                }
            } else if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {

                if (onCancelClick != null) {
                    onCancelClick.onCancelClick();
                }
            }
            dismiss();
        });
        // Unlike cancel, OK's callback does not depend on the manufacturer.
        eventClick(rtv_ok).subscribe(aVoid -> {
            if (onConfirmClick != null) {
                onConfirmClick.onConfirmClick();
            }
            dismiss();
        });
    }


    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    public void setOnCancelClick(OnCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }


    public interface OnConfirmClick {
        void onConfirmClick();
    }

    public interface OnCancelClick {
        void onCancelClick();
    }

    /**
     * Called with style 0. Clearing the decor padding makes the x640 width the dialog's full
     * width.
     */
    private void initShowStyle(int width, int height, int grity, int style) {

        Window window = getWindow();
        assert window != null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = grity;
        window.setWindowAnimations(style);
        window.setAttributes(lp);
    }
}
