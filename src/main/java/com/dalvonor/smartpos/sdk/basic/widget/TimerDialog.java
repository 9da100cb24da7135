/*
 * Shows a non-cancelable countdown whose text and progress bar are driven by the CountDownTimer
 * held in the timer field. The builder fills messageId, seconds and listener. show() starts the
 * trade phase with these only when no timer exists, so a repeated show() does not restart it.
 * startQueryCountdown shows the dialog if needed and replaces any running timer with the query
 * phase. dismiss() cancels the timer, so no timeout fires after the dialog is gone.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;

/**
 * Countdown shown while a card trade waits for the server. show() runs the first (trade) phase;
 * startQueryCountdown runs the query phase. Each phase tells its listener when it runs out.
 */
public class TimerDialog extends Dialog {

    public interface TimerListener {
        void onConsumeTimeout();

        void onQueryTimeout();
    }

    private final TextView text;
    private final ProgressBar progress;
    private TimerListener listener;
    private CountDownTimer timer;
    private int messageId;
    private int seconds;

    private TimerDialog(Context context) {
        super(context, R.style.bill99_custom_dialog_style);
        setContentView(R.layout.bill99_timer_dialog);
        setCancelable(false);
        text = (TextView) findViewById(R.id.bill99_timer_text);
        progress = (ProgressBar) findViewById(R.id.bill99_countdown_progress);
    }

    @Override
    public void show() {
        super.show();
        // Guards against a restart: a second show(), or one after startQueryCountdown, keeps the
        // current countdown.
        if (timer == null) {
            start(messageId, seconds, false);
        }
    }

    /** Switches to the query phase: a new message and a new length, in seconds. */
    public void startQueryCountdown(int messageId, int seconds) {
        if (!isShowing()) {
            // super.show() is called directly so the overridden show() does not first start the
            // trade phase.
            super.show();
        }
        start(messageId, seconds, true);
    }

    @Override
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
            // Cleared so a later show() starts the trade phase afresh.
            timer = null;
        }
        super.dismiss();
    }

    private void start(final int msgId, final int total, final boolean queryPhase) {
        if (timer != null) {
            // Cancels the previous phase so its onFinish, and with it its timeout callback, never
            // fires.
            timer.cancel();
        }
        // The max is kept at 1 or more, so a zero-second phase still gives the bar a non-zero
        // range.
        progress.setMax(Math.max(total, 1));
        showRemaining(msgId, total);
        timer = new CountDownTimer(total * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 29400 ms left shows 30 and the text does not read 0 before
                // onFinish.
                showRemaining(msgId, (int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                showRemaining(msgId, 0);
                if (listener != null) {
                    // The phase flag captured when the timer started picks the callback, which
                    // keeps the trade and query timeouts apart.
                    if (queryPhase) {
                        listener.onQueryTimeout();
                    } else {
                        listener.onConsumeTimeout();
                    }
                }
            }
        }.start();
    }

    private void showRemaining(int msgId, int left) {
        text.setText(getContext().getString(msgId) + " " + left + "s");
        progress.setProgress(left);
    }

    public static class TimerDialogBuilder {
        private Context context;
        private int messageId;
        private int seconds;
        private TimerListener listener;

        public TimerDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TimerDialogBuilder setMessageId(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public TimerDialogBuilder setSeconds(int seconds) {
            this.seconds = seconds;
            return this;
        }

        public TimerDialogBuilder setListener(TimerListener listener) {
            this.listener = listener;
            return this;
        }

        public TimerDialog build() {
            TimerDialog dialog = new TimerDialog(context);
            dialog.messageId = messageId;
            dialog.seconds = seconds;
            dialog.listener = listener;
            return dialog;
        }
    }
}
