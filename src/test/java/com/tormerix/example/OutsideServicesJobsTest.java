/*
 * Exercises two SdkJobsExample jobs under Robolectric. The first starts the cashier payment
 * through an implicit intent and takes its answer back as a broadcast. The second runs the
 * real-name check, which posts a signed form to a local HTTP server that the test stands up. Each
 * test records the callback result in a one-element array and asserts on it once the main looper
 * has been idled. tearDown undoes the server and the system property that the second test sets.
 */
package com.tormerix.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.jalrarix.identity.OnIdentfyResult;
import com.jalrarix.identity.util.NetUtil;
import com.pelnora.shuzulib.SZListener;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cashier payment and the real-name check through SdkJobsExample. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesJobsTest {
    /**
     * Only the real-name test creates a server; tearDown stops it when present.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(NetUtil.SERVER_PROPERTY);
    }

    @Test
    public void cashierPaymentAnswerReachesListener() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cashier = new ComponentName("com.ayouliao.baiwang", "com.ayouliao.baiwang.Cashier");
        IntentFilter filter = new IntentFilter("android.intent.action.thirdPartyBusiness");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shuzuApp");
        // Registering the cashier activity with a matching intent filter lets the implicit intent
        // from payWithCashier resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cashier);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cashier, filter);
        // One-element array so the anonymous listener can store the answer it receives.
        final Intent[] answer = new Intent[1];

        SdkJobsExample.payWithCashier(app, "APP1", 12.5, "table 8", new SZListener() {
            @Override
            public void Respond(Intent intent) {
                answer[0] = intent;
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ayouliao.baiwang", started.getPackage());
        assertTrue(started.getDataString().contains("amount=12.5"));

        // The answer arrives as a broadcast, and idling the main looper delivers it, so Respond
        // has run before the assert.
        app.sendBroadcast(new Intent("com.shuzupayreceiver.pay").putExtra("result", "paid"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paid", answer[0].getStringExtra("result"));
    }

    @Test
    public void realNameCheckSignedAndAnswered() throws Exception {
        final String[] form = new String[1];
        // Port 0 lets the system choose a free port, which is read back below for the server
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/realname/auth", exchange -> {
            InputStream in = exchange.getRequestBody();
            // The \A delimiter makes next() return the whole request body as a single token.
            form[0] = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            byte[] body = "{\"code\":\"0\",\"msg\":\"ok\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // Points NetUtil at the local server for this test only; tearDown clears the property.
        System.setProperty(NetUtil.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("com.jalrarix.appSecret", "secret-from-manifest");
        // Supplies a com.jalrarix.appSecret meta-data entry on the application before any check
        // runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];

        // This ID number has 17 characters and is rejected with a format error; the assert follows
        // at once with no waiting, so the failure is reported synchronously.
        SdkJobsExample.checkRealName(activity, "张三", "1101051949123100X", "6222021234567894", "13800138000", recorder(result));
        assertEquals("身份证号格式错误", result[0]);

        result[0] = null;
        SdkJobsExample.checkRealName(activity, "张三", "11010519491231002X", "6222021234567894", "13800138000", recorder(result));
        // The accepted call answers asynchronously. The loop polls up to 100 times at 20 ms, about
        // two seconds, and idles the main looper each time so a posted callback can run.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ok", result[0]);
        // The form doubles as the failure message, so a failing check prints what was sent.
        assertTrue(form[0], form[0].contains("sign=") && form[0].contains("acctNo=6222021234567894"));
    }

    /**
     * Maps success to "ok" and failure to its message in the shared slot.
     */
    private static OnIdentfyResult recorder(final String[] result) {
        return new OnIdentfyResult() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFail(String message) {
                result[0] = message;
            }
        };
    }
}
