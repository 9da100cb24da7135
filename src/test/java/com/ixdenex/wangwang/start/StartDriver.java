/*
 * Boots the app under Robolectric as a chosen POS terminal, follows its opening screens,
 * optionally logs in, and saves a PNG of the screen it ends on. start() first has Terminal play
 * the device named by system properties and sets the second domain. It then builds the splash
 * activity, idles past its delay and follows up to three started screens, building each from its
 * intent. login() polls the main looper until the login screen starts another activity, and
 * screenshot() draws the final window into a bitmap. SavedIpApp stores the wangwang.url address
 * before BaseApp.onCreate runs.
 */
package com.ixdenex.wangwang.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calrovel.base.s;
import com.calrovel.net.UrlConstants;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseApp;
import com.ixdenex.wangwang.printer.a920.ShadowMonPrinter;
import com.ixdenex.wangwang.ui.activity.SplashActivity;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Run by {@link Start}: boots the app and shows its first screens. The application is BaseApp,
 * started after the server address was saved through the app's IP setting (as a user does on the
 * IP setting screen before restarting the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartDriver.SavedIpApp.class, qualifiers = "w360dp-h640dp-xhdpi",
        shadows = ShadowMonPrinter.class, instrumentedPackages = "pax.util")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    /** BaseApp whose IP setting already holds the address given to the driver. */
    public static class SavedIpApp extends BaseApp {
        @Override
        public void onCreate() {
            // The address is saved before super.onCreate, so BaseApp's own start-up already finds
            // it; an unset or empty property leaves the saved IP as it was.
            String url = System.getProperty("wangwang.url");
            if (url != null && !url.isEmpty()) {
                s.Ext.init(this);
                Share.get().saveIp(url);
            }
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        // Each value falls back to what Build already reports; a maker that none of Terminal's
        // cases names sets up no device service or payment app.
        Terminal.play(property("wangwang.maker", Build.MANUFACTURER), property("wangwang.model", Build.MODEL),
                property("wangwang.serial", Build.SERIAL));
        // Printed after play(), so it shows the values ShadowBuild now holds rather than the
        // defaults.
        System.out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", serial " + Build.SERIAL);

        String second = System.getProperty("wangwang.second");
        UrlConstants.SECOND_DOMAIN = second != null && !second.isEmpty() ? second : UrlConstants.DOMAIN + "second/";
        System.out.println("app: " + BaseApp.class.getName() + ", DOMAIN = " + UrlConstants.DOMAIN);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        System.out.println("launcher: " + splash.get().getClass().getName());
        // Past the 1.5 s splash: the splash opens the next screen, which may open another.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // next starts as the splash; each pass of the loop replaces it with the screen it started,
        // so after the loop it is the last screen reached.
        Activity next = splash.get();
        for (int i = 0; i < 3; i++) {
            // getNextStartedActivity removes the intent from the shadow's queue, so the inner
            // loop's further calls move on to later starts.
            android.content.Intent intent = shadowOf(next).getNextStartedActivity();
            // Skip what is not a screen of the app (e.g. the permission request).
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(next).getNextStartedActivity();
            }
            if (intent == null) {
                break;
            }
            // The activity is built from the intent so it receives the extras; idling one second
            // of looper time runs its posted and delayed work, which may start the next screen.
            next = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        String user = System.getProperty("wangwang.user");
        // The "${" check drops a pom property that was never filled; login is attempted only when
        // the chain stopped on LoginActivity.
        if (user != null && !user.isEmpty() && !user.startsWith("${") && next instanceof LoginActivity) {
            next = login((LoginActivity) next, user, System.getProperty("wangwang.password", ""));
        }
        System.out.println("on screen: " + next.getClass().getName());
        // The path is relative, so the file lands under target/ of the working directory.
        File png = screenshot(next, new File("target/start-screen.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The system property, or the fallback when it is unset (or an unset property of the pom). */
    private static String property(String name, String fallback) {
        String value = System.getProperty(name);
        // Example: "${wangwang.model}" or "" both return the fallback; "A920" is returned as is.
        return value == null || value.isEmpty() || value.startsWith("${") ? fallback : value;
    }

    /** Types the account on the login screen, logs in and follows to the next screen. */
    private static Activity login(LoginActivity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // The deadline is 30 s of wall time; each pass idles the main looper so responses posted
        // from background threads run, then sleeps 50 ms.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            android.content.Intent intent = shadowOf(login).getNextStartedActivity();
            // Starts without a component, such as implicit intents, are consumed and ignored; the
            // wait continues for a real app screen.
            if (intent != null && intent.getComponent() != null) {
                Activity next = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                // The new screen gets a further 3 s of idling so its own start-up requests can
                // finish before it is returned and drawn.
                long settle = System.currentTimeMillis() + 3000;
                while (System.currentTimeMillis() < settle) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                return next;
            }
            Thread.sleep(50);
        }
        // On timeout the login screen itself is returned; the latest toast is printed as the
        // likely reason, or null when none was shown.
        System.out.println("login did not leave the login screen: " + ShadowToast.getTextOfLatestToast());
        return login;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(android.content.Intent intent) throws ClassNotFoundException {
        // Callers reach this only after checking that the component is non-null; a class missing
        // from the classpath throws ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static File screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view not yet laid out measures 0, so 720×1280 is used; that equals the
        // configured 360×640 dp at xhdpi's factor of 2.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
