/*
 * A centred single-button notice showing an image and a message, on top of BaseDialog2. The
 * constructor calls initDialog() before it uses the bound views, then sets the width to the x642
 * dimension. OK runs the optional OnConfirmClick and then always dismisses.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

/*
 * 带图片提示
 */
public class TipImgDialog extends BaseDialog2 {


    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_tip)
    TextView tv_tip;


    private OnConfirmClick onConfirmClick;

    /**
     * imgRes must be a drawable resource id. It is set straight onto iv_img.
     */
    public TipImgDialog(@NonNull Context context,@DrawableRes int imgRes,String tip) {
        super(context, R.style.MyAlertDialog);
        initDialog();
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x642),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        iv_img.setImageResource(imgRes);
        tv_tip.setText(tip);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_tip_img;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The callback, when one is set, runs before the dialog closes.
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
     * Called with style 0. The decor padding is cleared so the width covers the whole dialog.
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
