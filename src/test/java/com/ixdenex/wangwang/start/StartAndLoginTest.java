/*
 * Drives the app's first screens under Robolectric against a BackendServer started for each test,
 * with UrlConstants pointed at it so the app's requests go there. Screens are built with
 * Robolectric.buildActivity and driven by clicking their views. The next screen is read from the
 * started intents, and network answers are awaited with Backend.waitFor and waitForScreen. The
 * tests cover the splash-to-login step, IP validation and saving, login results including a device
 * the server does not know, a session the server refuses, and reading saved accounts from a
 * database with an older table.
 */
package com.ixdenex.wangwang.start;

import static com.ixdenex.wangwang.data.Backend.waitFor;
import static com.ixdenex.wangwang.data.Backend.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.net.UrlConstants;
import com.calrovel.share.Share;
import com.ixdenex.stubs.server.BackendServer;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.db.AccountDb;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.ui.activity.IpSettingActivity;
import com.ixdenex.wangwang.ui.activity.SplashActivity;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.fragment.onefragment.OneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start: launcher to login, the IP setting, login against the backend stand-in, and the
 * saved logins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * A new server per test, started in startServer and stopped in stopServer.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        server.start(0);
        UrlConstants.DOMAIN = server.getUrl();
        // Both base addresses come from the running server's URL; the second adds the second/
        // path.
        UrlConstants.SECOND_DOMAIN = server.getUrl() + "second/";
    }

    @After
    public void stopServer() {
        // Stopped after each test, so no server outlives its test.
        server.stop();
    }

    /** The next screen the activity opened, skipping intents that name no screen. */
    static Intent nextScreen(Activity activity) {
        // getNextStartedActivity returns queued intents one by one; those without a component are
        // skipped, and null means no screen was opened.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private LoginActivity login(String user, String password) {
        // A device the server knows (its serial becomes the device id).
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "POS-0001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // Only clicks; callers wait for the server's answer themselves.
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void launcherReachesLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs two seconds of main-looper time, so work the splash posts with a delay has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash also finishes after opening login.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void ipSettingSavesFullAddressForNextStart() throws Exception {
        IpSettingActivity ip = Robolectric.buildActivity(IpSettingActivity.class).setup().get();
        EditText field = ip.findViewById(R.id.fet_ip);
        // Each refused input with the toast it must show: empty, no scheme, and no trailing slash.
        String[][] refused = {{"", "请设定ip和端口"}, {"127.0.0.1:8080/api/", "请输入完整的url"},
                {"http://127.0.0.1:8080/api", "请使用“/”字符作为结束"}};
        for (String[] r : refused) {
            field.setText(r[0]);
            ip.findViewById(R.id.rtv_confirm).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(600); // eventClick lets one click through per 500 ms
            // The latest toast tells which rule refused the input.
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        String url = "http://127.0.0.1:8080/api/";
        field.setText(url);
        ip.findViewById(R.id.rtv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A valid address is saved whole, trailing slash included, and the screen closes.
        assertEquals(url, Share.get().getIp());
        assertTrue(ip.isFinishing());
        // The next start of the app reads the saved address.
        RuntimeEnvironment.getApplication().onCreate();
        // onCreate rereads the saved IP into UrlConstants.DOMAIN, replacing the server URL set in
        // startServer.
        assertEquals(url, UrlConstants.DOMAIN);
    }

    @Test
    public void loginOpensHome() throws Exception {
        LoginActivity login = login("1001", "123456");
        Intent home = waitForScreen(login, MainActivity.class);
        // A successful login leaves a non-empty saved token.
        assertTrue(Share.get().getToken().length() > 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Home opens with OneFragment as its first fragment.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof OneFragment);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        login("1001", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's message, which mentions the password.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("密码"));
        // A refused login leaves the saved token empty.
        assertEquals("", Share.get().getToken());
    }

    @Test
    public void unknownDeviceShowsItsIdForRegistering() throws Exception {
        // A serial the server does not know.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "NEW-1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("1001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Waits for a dialog holding the tv_id view, which must show the serial as the device id.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_id) != null);
        assertEquals("NEW-1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_id)).getText().toString());
        // No token is saved for an unknown device.
        assertEquals("", Share.get().getToken());
    }

    @Test
    public void savedLoginsOutliveADatabaseOfAnotherVersion() throws Exception {
        // qydc.db as another version of the app left it: ACCOUNT_DB without IS_REMEMBER and TIME.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("qydc.db");
        // The database folder is made first, so openOrCreateDatabase can create the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE ACCOUNT_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_NAME TEXT, PASS_WORD TEXT)");
        old.execSQL("INSERT INTO ACCOUNT_DB (USER_NAME, PASS_WORD) VALUES (?, ?)", new Object[]{"1002", "pw"});
        // The old file carries version 2; init must still read its row, though the table lacks
        // IS_REMEMBER and TIME.
        old.setVersion(2);
        old.close();
        // Runs after the old file is closed, so init works on that file rather than a new
        // database.
        DBManager.get().init(RuntimeEnvironment.getApplication());

        List<AccountDb> saved = DBManager.get().findAll(AccountDb.class);
        // The single row survives with its user name and password.
        assertEquals(1, saved.size());
        assertEquals("1002", saved.get(0).getUserName());
        assertEquals("pw", saved.get(0).getPassWord());
    }

    @Test
    public void demoLoginOpensHome() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "POS-0001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The demo login button needs no user or password entered.
        login.findViewById(R.id.rtv_imitate_login).performClick();
        waitForScreen(login, MainActivity.class);
        assertTrue(Share.get().getToken().length() > 0);
    }

    @Test
    public void refusedSessionLeadsBackToLogin() throws Exception {
        // Home starts with this token already saved, so its requests go out as a logged-in
        // session.
        Share.get().saveToken("expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page's first request is answered 10003 (session no longer valid).
        waitForScreen(main, LoginActivity.class);
        // Being sent back to login also clears the saved token.
        assertEquals("", Share.get().getToken());
    }
}
