package com.dalvonor.smartpos.sdk;

import android.app.Activity;
import android.app.Application;

import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.config.SdkConfig;
import com.dalvonor.stubs.PaymentServerStandIn;
import com.dalvonor.stubs.StandInDeviceController;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.security.Security;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * How a host app uses the payment SDK, on this machine: the stand-in terminal (model
 * "StandInPOS", named in assets/trade.properties) and the stand-in payment server on 127.0.0.1.
 * startUp, then point the SDK's server settings at the stand-in, then initPayment.
 */
public class Bill99Example {
    public final PaymentServerStandIn server = new PaymentServerStandIn();
    public final StandInDeviceController device = StandInDeviceController.getInstance();

    public void startUp(Application app) throws Exception {
        ShadowBuild.setModel("StandIn POS");
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider()); // an Android device has it
        }
        device.reset();
        BillPayment.setChannelType("spos");
        BillPayment.startUp(app);
        SdkConfig.serviceUrl = server.start();
        SdkConfig.publicKey = PaymentServerStandIn.PUBLIC_KEY;
    }

    /** Runs an SDK call and waits (idling the main looper) for its callback; returns "OK:json" or "FAIL:json". */
    public static String await(SdkCall call) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        call.run(new BillPaymentCallback() {
            @Override
            public void onSuccess(String json) {
                result.set("OK:" + json);
            }

            @Override
            public void onFailed(String json) {
                result.set("FAIL:" + json);
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // the SDK's clock runs with the wall clock, so its delayed retries and timers fire
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            pressOkOnDialog();
            signIfAsked();
            Thread.sleep(20);
        }
        return result.get();
    }

    private static Activity screen;

    /** The cardholder signs on the SDK's signature pad when it is shown, and confirms. */
    static void signIfAsked() {
        if (screen == null) {
            return;
        }
        android.view.View pad = screen.findViewById(R.id.signature_view);
        android.view.View sure = screen.findViewById(R.id.sure_btn);
        if (pad == null || sure == null || !pad.isShown() || !sure.isEnabled()) {
            return;
        }
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 60, 20, 0));
        sure.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The operator answers "OK" to any question dialog the SDK shows (print the receipt, retry...). */
    static void pressOkOnDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2 && dialog.isShowing()) {
            android.view.View ok = dialog.findViewById(R.id.bill99_dialog_sure);
            if (ok != null && ok.getVisibility() == android.view.View.VISIBLE) {
                ok.performClick();
                ShadowLooper.idleMainLooper();
            }
        }
    }

    public static JSONObject json(String result) throws Exception {
        return new JSONObject(result.substring(result.indexOf(':') + 1));
    }

    public interface SdkCall {
        void run(BillPaymentCallback callback) throws Exception;
    }

    /** Brings up the screen the SDK started from host (if any). */
    public static Activity nextActivity(Activity host) {
        android.content.Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
