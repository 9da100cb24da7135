package com.dorsaza.upos.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.uapi.service.DeviceEngine;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Test helper: hands the device service stand-in to the SDK's bindService and waits for work that
 * the SDK or the device does on other threads and posts to the main looper.
 */
public final class UposDevice {

    private UposDevice() {
    }

    public static DeviceEngine register() {
        DeviceEngine engine = new DeviceEngine();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(DeviceEngine.bindIntent(),
                new ComponentName(DeviceEngine.PACKAGE, "DeviceService"), engine);
        return engine;
    }

    /** Binds the stand-in and logs in through BaseSystemManager. */
    public static DeviceEngine login() throws Exception {
        DeviceEngine engine = register();
        final int[] status = {-1};
        BaseSystemManager.getInstance().deviceServiceLogin(RuntimeEnvironment.getApplication(), null,
                "12345678", s -> status[0] = s);
        await(() -> status[0] == 0 && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED);
        return engine;
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
