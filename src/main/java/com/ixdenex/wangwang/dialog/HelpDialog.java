/*
 * Displays the help layout in a centred dialog that closes when its one OK button is tapped. The
 * constructor calls initDialog first and then sizes the window to the x680 dimension wide with
 * content height. injectDagger is empty because nothing is injected here.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

public class HelpDialog extends BaseDialog2 {

    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;


    public HelpDialog(@NonNull Context context) {
        super(context, R.style.MyAlertDialog);
        initDialog();
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x680), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_help;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        eventClick(rtv_ok).subscribe(o -> dismiss());
    }

    private void initShowStyle(int width, int height, int gravity, int styleId) {
        Window window = getWindow();
        assert window != null;
        // Clearing the decor padding lets the given width apply to the content itself. The edited
        // lp only reaches the window through the setAttributes call at the end.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setWindowAnimations(styleId);
        window.setAttributes(lp);
    }
}
