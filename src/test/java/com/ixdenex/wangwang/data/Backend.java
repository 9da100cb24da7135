package com.ixdenex.wangwang.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrovel.manager.AppManager;
import com.calrovel.net.UrlConstants;
import com.calrovel.share.Share;
import com.ixdenex.stubs.server.BackendServer;
import com.ixdenex.wangwang.manage.DialogManager;

import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

/** Test helper: the backend stand-in on 127.0.0.1 and a logged-in cashier in Share. */
public class Backend {

    public final BackendServer server = new BackendServer();
    public String token;
    private final Set<Thread> threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());

    public Backend start() throws Exception {
        forgetOtherTests();
        server.start(0);
        UrlConstants.DOMAIN = server.getUrl();
        UrlConstants.SECOND_DOMAIN = server.getUrl() + "second/";
        JSONObject login = call("login/login?userName=1001&password=123456&deviceId=POS-0001").getJSONObject("data");
        token = login.getString("token");
        Share.get().saveClearZone(login.getJSONObject("restaurantModel").getBigDecimal("agreeExemptedAmount"));
        Share.get().saveToken(token);
        Share.get().saveDeviceId("POS-0001");
        Share.get().saveRestaurantId(21);
        Share.get().saveUserId(31);
        Share.get().saveMerchantId("11");
        Share.get().saveManufacturer("robolectric");
        Share.get().saveVersionNo("1.0");
        Share.get().saveUserName("1001");
        return this;
    }

    /** POST to the stand-in with the cashier's common parameters; the answer envelope. */
    public JSONObject call(String pathAndQuery) throws Exception {
        String sep = pathAndQuery.contains("?") ? "&" : "?";
        String q = token == null ? "" : sep + "token=" + token + "&deviceId=POS-0001&restaurantId=21&userId=31&merchantId=11";
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + pathAndQuery + q).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until from has started the given screen; the last such start. */
    public static Intent waitForScreen(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Stops the server, then waits (up to 5 s) for the worker threads of this test's app: its requests
     * and kitchen prints on RxJava's new threads, its own plain threads. What they post when done would
     * otherwise run on the next test's main looper, against that test's screens.
     */
    public void stop() {
        server.stop();
        long end = System.currentTimeMillis() + 5000;
        try {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!threadsBefore.contains(t) && (t.getName().startsWith("RxNewThreadScheduler") || t.getName().startsWith("Thread-"))) {
                    t.join(Math.max(1, end - System.currentTimeMillis()));
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        forgetOtherTests();
    }

    /**
     * Robolectric gives each test a new application but not a new process, so the app's process-wide
     * state outlives a test: the screens of earlier tests stay subscribed on the default EventBus (they
     * would take this test's scanned codes and payment results to their own stopped servers and put
     * their progress dialogs over this test's), stay in the activity stack that screens are finished by
     * class from (AppManager), and DialogManager keeps their last dialog; ButterKnife's click debounce
     * stays off when the post that turns it on again went with the earlier test's main looper.
     */
    public static void forgetOtherTests() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<List<?>>getField(AppManager.get(), "activities").clear();
        ReflectionHelpers.setField(DialogManager.INSTANCE, "mDialog", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
