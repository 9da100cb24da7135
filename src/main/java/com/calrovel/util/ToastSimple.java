package com.calrovel.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.calrovel.base.s;

/**
 * A toast shown for a given number of seconds (Android's own toast only knows short and long).
 * Safe to call from any thread: the toast is shown on the main thread.
 */
public class ToastSimple {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The toast on screen now; a new one replaces it. */
    private static Toast current;

    private final String text;
    private final View view;
    private final int gravity;
    private final long millis;

    private ToastSimple(String text, View view, int gravity, double seconds) {
        this.text = text;
        this.view = view;
        this.gravity = gravity;
        this.millis = (long) (Math.max(seconds, 0) * 1000);
    }

    public static ToastSimple makeText(String text, double seconds) {
        return new ToastSimple(text, null, -1, seconds);
    }

    public static ToastSimple makeText(int gravity, double seconds, View view) {
        return new ToastSimple(null, view, gravity, seconds);
    }

    public static void show(String text, double seconds) {
        makeText(text, seconds).show();
    }

    /** Two seconds. */
    public static void show2(String text) {
        show(text, 2.0);
    }

    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            MAIN.post(this::showNow);
        }
    }

    private void showNow() {
        if (current != null) current.cancel();
        final Toast toast;
        if (view != null) {
            toast = new Toast(s.app());
            toast.setView(view);
        } else {
            toast = Toast.makeText(s.app(), text == null ? "" : text, Toast.LENGTH_SHORT);
        }
        toast.setDuration(millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) toast.setGravity(gravity, 0, 0);
        current = toast;
        toast.show();
        MAIN.postDelayed(() -> {
            toast.cancel();
            if (current == toast) current = null;
        }, millis);
    }
}
