/*
 * A centred two-button prompt with a title and a message, on top of BaseDialog2. Each constructor
 * calls initDialog() before it touches the @BindView fields, then sets the width to the x640
 * dimension. Cancel only dismisses. OK runs the optional OnConfirmClick and then dismisses.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

/*
 * 提示信息
 */
public class TipDialog extends BaseDialog2 {


    @BindView(R.id.rtv_cancel)
    RoundTextView rtv_cancel;
    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Optional. When it is null, OK just closes the dialog.
     */
    private OnConfirmClick onConfirmClick;

    /**
     * This form always labels the buttons refused and recharge_immediately.
     */
    public TipDialog(@NonNull Context context,String title,String tip) {
        super(context, R.style.MyAlertDialog);
        initDialog();
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        rtv_cancel.setText(R.string.refused);
        rtv_ok.setText(R.string.recharge_immediately);
        tv_title.setText(title);
        tv_tip.setText(tip);
    }

    /**
     * This form lets the caller choose the labels and whether cancel is shown.
     */
    public TipDialog(@NonNull Context context,String title,String tip,boolean isShowCancel,String cancelText,String okText) {
        super(context, R.style.MyAlertDialog);
        initDialog();
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        tv_title.setText(title);
        tv_tip.setText(tip);
        // GONE removes cancel from the layout. The else branch rounds OK's bottom-left corner by
        // x8, so the lone button fills the corner cancel would have occupied.
        rtv_cancel.setVisibility(isShowCancel?View.VISIBLE:View.GONE);
        if(isShowCancel) {
            rtv_cancel.setText(cancelText);
        } else {
            rtv_ok.getDelegate().setCornerRadius_BL(context.getResources().getDimensionPixelSize(R.dimen.x8));
        }
        rtv_ok.setText(okText);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        eventClick(rtv_cancel).subscribe(aVoid -> {
            dismiss();
        });
        // The callback runs before dismiss. An exception from it would leave the dialog open.
        eventClick(rtv_ok).subscribe(aVoid -> {
            if(onConfirmClick!=null) {
                onConfirmClick.onConfirmClick();
            }
            dismiss();
        });
    }


    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    public interface OnConfirmClick {
        void onConfirmClick();
    }

    /**
     * Callers pass 0 as style. The padding is cleared so the width given here is the full dialog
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
