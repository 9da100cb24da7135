/*
 * Shows a fixed-size, centred wait dialog that back and outside touches can't cancel, counting
 * down from time and showing each remaining value followed by the content text. The countdown
 * starts from initViewsAndEvents, and when it completes the optional OnTimeCountDownFinish
 * listener runs before the dialog dismisses itself. Every dismiss, from completion or from a
 * caller, also ends the countdown subscription through unSubscription.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.calrovel.util.RxCountDown;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

import rx.Subscriber;

public class PayWaittingDialog extends BaseDialog2 {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    private final String content;
    private final int time;

    public PayWaittingDialog(@NonNull Context context) {
        // Defaults: no tip, the after-resweep string as the suffix, and a count of 60.
        this(context, null, App.getStr(R.string.after_resweep), 60);
    }

    public PayWaittingDialog(@NonNull Context context, String tip, String content, int time) {
        super(context, R.style.MyAlertDialog);
        this.content = content;
        this.time = time;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Sizes the window to the x440 by y260 dimensions, centred, with window animation style 0.
        initShowStyle(
                mContext.getResources().getDimensionPixelSize(R.dimen.x440),
                mContext.getResources().getDimensionPixelSize(R.dimen.y260),
                Gravity.CENTER,
                0);
        initDialog();
        // A null tip leaves the tip text from the layout in place.
        if (tip != null) {
            tv_tip.setText(tip);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_pay_waitting;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        executeCountDown();
    }

    private void executeCountDown() {
        // The subscription is kept so dismiss can end it; each emitted value is shown as, for
        // example, "42 S" followed by content.
        subscription = RxCountDown.countdown(time).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                if (onTimeCountDownFinish != null) {
                    onTimeCountDownFinish.onTimeCountDownFinish();
                }
                dismiss();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                if (tv_time != null) {
                    tv_time.setText(integer + " S" + content);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The window is dismissed first and the countdown unsubscribed afterwards, so a dismiss
        // coming from onCompleted ends a stream that has already finished.
        super.dismiss();
        unSubscription();
    }

    private OnTimeCountDownFinish onTimeCountDownFinish;

    public void setOnTimeCountDownFinish(OnTimeCountDownFinish onTimeCountDownFinish) {
        this.onTimeCountDownFinish = onTimeCountDownFinish;
    }

    private void initShowStyle(int width, int height, int gravity, int style) {
        Window window = getWindow();
        assert window != null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setWindowAnimations(style);
        window.setAttributes(lp);
    }

    public interface OnTimeCountDownFinish {
        void onTimeCountDownFinish();
    }
}
