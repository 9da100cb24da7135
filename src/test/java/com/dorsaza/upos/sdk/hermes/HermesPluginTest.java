/*
 * Drives the Hermes bridge the way page JavaScript does. openPage builds UmsWebActivity and takes
 * the object registered under UMSWebView.JS_INTERFACE_NAME. exec passes it a plugin id, instance
 * id, action and JSON argument array, and parses the returned JSON for innerCode, data and
 * message. Asynchronous answers are loaded into the WebView as a javascript: URL calling
 * hermesNative.callbackFromNative with the callback id; tests read that URL through the
 * Robolectric shadow and poll it with UposDevice.await.
 */
package com.dorsaza.upos.sdk.hermes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorsaza.plugin.UmsWebActivity;
import com.dorsaza.upos.sdk.UposDevice;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.printer.template.TemplateFactory;
import com.dorsaza.upos.sdk.webview.UMSWebView;
import com.dorsaza.upos.uapi.service.DeviceEngine;
import com.dorsaza.upos.uapi.service.Hex;
import com.dorsaza.upos.uapi.service.SimCard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The Hermes plugin host in UmsWebActivity: JavaScript calls HermesNative.exec, the plugin
 * manager dispatches to the pin pad plugin, and the answer comes back as a javascript: URL.
 */
@RunWith(RobolectricTestRunner.class)
public class HermesPluginTest {

    /**
     * Plugin identifiers passed as exec's first argument; each selects one plugin.
     */
    private static final String PINPAD = "91ce03e8ef2140c299653e77b5901d9c";
    private static final String EMV = "2475b2103864a91c1924fbcda5cc2478";
    private static final String SERIAL = "3c7e14178cab972ead2467b0392f600b";
    private static final String MODEM = "8b06e4c0dd3f1dc8ce6f6c49aaadd501";
    private static final String CARD = "0597ef467501323d4e21226ccb7f2a17";

    private UmsWebActivity mActivity;
    /**
     * Shadow of the page's WebView; getLastLoadedUrl is where asynchronous plugin answers appear.
     */
    private ShadowWebView mWebView;
    /**
     * Bridge object the page's JavaScript would call, held so tests can call exec directly.
     */
    private HermesToNative mJs;

    private void openPage() {
        mActivity = Robolectric.buildActivity(UmsWebActivity.class).setup().get();
        UMSWebView webView = mActivity.getWebView();
        mWebView = shadowOf(webView);
        // Looked up only after setup() has created the activity and its web view.
        mJs = (HermesToNative) mWebView.getJavascriptInterface(UMSWebView.JS_INTERFACE_NAME);
    }

    private JSONObject exec(String plugin, String instance, String action, String args) throws Exception {
        // exec returns a JSON string; wrapping it lets tests read innerCode, data and message.
        return new JSONObject(mJs.exec(plugin, instance, action, args));
    }

    @Test
    public void onlinePinFromJavaScript() throws Exception {
        DeviceEngine device = UposDevice.login();
        byte[] master = Hex.to("0123456789ABCDEFFEDCBA9876543210");
        byte[] pinKey = Hex.to("1111111111111111");
        // The master key goes in plain at index 1, and the PIN key is loaded encrypted under it,
        // so the plugin's PIN block can be checked below with the plain pinKey.
        device.pinPad.loadPlainMKey(1, master, 16, false);
        device.pinPad.loadWKey(1, 0, Hex.des(master, pinKey, true), 8);
        openPage();

        // Opening with type IPT returns an instance id in data, which later calls on this pin pad
        // must pass.
        JSONObject opened = exec(PINPAD, "", "open", "[\"IPT\"]");
        assertEquals(0, opened.getInt("innerCode"));
        String instance = opened.getString("data");
        // Argument array: callback id cb7, then display options, then PIN options with the PAN and
        // master key index 1.
        JSONObject started = exec(PINPAD, instance, "inputOnlinePin", "[\"cb7\",{\"type\":\"pin\",\"algorithm\":\"T\"},"
                + "{\"pan\":\"6222020200112233445\",\"masterKeyIndex\":1,\"allowZeroLength\":false,"
                + "\"allowCancelFromPinPad\":true,\"autoComplete\":false,\"allowInjectKey\":false,"
                + "\"pinMode\":\"ISO9564FMT1\",\"completeTimeout\":10}]");
        // innerCode 0 only means input has started; the PIN block arrives later through the
        // callback URL.
        assertEquals(0, started.getInt("innerCode"));
        device.pinPad.press("1234E");
        String prefix = "javascript:hermesNative.callbackFromNative(\"cb7\",";
        UposDevice.await(() -> String.valueOf(mWebView.getLastLoadedUrl()).startsWith(prefix));
        String url = mWebView.getLastLoadedUrl();
        // Stripping the prefix and the trailing ");" leaves the JSON argument array [error, base64
        // PIN block].
        JSONArray args = new JSONArray(url.substring(prefix.length(), url.length() - 2));
        // A null first element means no error.
        assertTrue(args.isNull(0));
        byte[] block = Hex.des(pinKey, Base64.decode(args.getString(1), Base64.DEFAULT), false);
        // PAN field: 0000 followed by the 12 digits before the check digit, 020011223344 from
        // 6222020200112233445.
        byte[] pan = Hex.to("0000020011223344");
        for (int i = 0; i < 8; i++) {
            block[i] ^= pan[i];
        }
        // Clear block: 04 for the PIN length, then 1234, padded with F.
        assertEquals("041234FFFFFFFFFF", Hex.of(block));
    }

    @Test
    public void dispatchErrors() throws Exception {
        UposDevice.login();
        openPage();
        JSONObject unknownPlugin = exec("no-such-plugin", "", "open", "[]");
        // Codes as the dispatcher returns them: 1 for an unknown plugin, 8 for an unknown action,
        // 2 for a bad argument (open with type XYZ).
        assertEquals(1, unknownPlugin.getInt("innerCode"));
        assertEquals("Plugin not found", unknownPlugin.getString("message"));
        assertEquals(8, exec(PINPAD, "", "fly", "[]").getInt("innerCode"));
        assertEquals(2, exec(PINPAD, "", "open", "[\"XYZ\"]").getInt("innerCode"));

        // TLV through the EMV plugin: tag 9F1A set in the kernel and read back (base64 both ways)
        assertEquals(0, exec(EMV, "", "setTlv", "[\"nxo=\",\"AVY=\"]").getInt("innerCode"));
        assertEquals("AVY=", exec(EMV, "", "getTlv", "[\"nxo=\",\"KERNEL\"]").getString("data").trim());
        // getTlv knows the KERNEL path; another path fails with this message.
        assertEquals("unknown pathId", exec(EMV, "", "getTlv", "[\"nxo=\",\"DISK\"]").getString("message"));

        // Called with only a callback id on an instance this test never opened: innerCode 2 is
        // returned, and the same error also reaches cb9 as a callback URL.
        assertEquals(2, exec(PINPAD, "5", "inputOnlinePin", "[\"cb9\"]").getInt("innerCode"));
        // Nothing else in this test loads a URL, so the first non-null URL is the cb9 callback.
        UposDevice.await(() -> mWebView.getLastLoadedUrl() != null);
        assertEquals("javascript:hermesNative.callbackFromNative(\"cb9\",[{\"innerCode\":2,\"message\":\"Bad param\"}]);",
                mWebView.getLastLoadedUrl());
    }

    @Test
    public void serialReadReturnsOnlyTheBytesReceived() throws Exception {
        DeviceEngine device = UposDevice.login();
        openPage();
        // data holds the port instance id that read needs; the config string gives baud, parity,
        // data bits and stop bits.
        String port = exec(SERIAL, "", "open", "[\"COM2\",\"9600,N,8,1\"]").getString("data");
        // The peer's bytes are queued before read is called.
        device.serialPorts.get(2).line.peerSends("xyz".getBytes());
        // Asks for up to 8 bytes; only the 3 received must come back, not a padded 8.
        JSONObject read = exec(SERIAL, port, "read", "[8,1000]");
        assertEquals(0, read.getInt("innerCode"));
        assertEquals("xyz", new String(Base64.decode(read.getString("data"), Base64.DEFAULT)));
    }

    @Test
    public void serialReadOfNothingFails() throws Exception {
        UposDevice.login();
        openPage();
        String port = exec(SERIAL, "", "open", "[\"COM2\",\"9600,N,8,1\"]").getString("data");
        // The peer sent nothing, so the read ends with innerCode 1 and "read fail" rather than
        // empty data.
        JSONObject read = exec(SERIAL, port, "read", "[8,100]");
        assertEquals("read fail", read.getString("message"));
        assertEquals(1, read.getInt("innerCode"));
    }

    @Test
    public void cardPowerDataIsTheWholeAtr() throws Exception {
        DeviceEngine device = UposDevice.login();
        openPage();
        // Starts at -1 so the await below waits for the readCard callback's 0.
        int[] found = {-1};
        // The card is detected through CardSlotManager first, and the card plugin's init is called
        // only after that read reports 0.
        new CardSlotManager().readCard(EnumSet.of(CardSlotTypeEnum.ICC1), EnumSet.of(CardTypeEnum.CPUCARD), 10,
                (ret, info) -> found[0] = ret, null);
        device.slots.get(1).insert(new SimCard("CPUCARD", Hex.to("3B6800000073C84000009000")));
        UposDevice.await(() -> found[0] == 0);
        // powerData is expected to be the full 12-byte ATR in base64, not a prefix of it.
        JSONObject init = exec(CARD, "", "init", "[\"CPUCARD\",\"ICC1\",1]");
        assertEquals(0, init.getInt("innerCode"));
        String powerData = init.getJSONObject("data").getString("powerData");
        assertEquals("3B6800000073C84000009000", Hex.of(Base64.decode(powerData, Base64.DEFAULT)));
    }

    @Test
    public void htmlTemplateIsDrawnOnTheUiThread() throws Exception {
        openPage();
        // getBitmap adds a WebView to the activity window, which is taken below as the decor
        // view's last child.
        TemplateFactory.createTemplate(TemplateFactory.TemplateClass.JS, mActivity)
                .getBitmap("<p>合计 12.00</p>", null, 384, -1, bitmap -> { });
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        WebView page = (WebView) decor.getChildAt(decor.getChildCount() - 1);
        List<Thread> drawnOn = Collections.synchronizedList(new ArrayList<Thread>());
        // The replacement background records which thread draws the page.
        page.setBackground(new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        });
        // onPageFinished is fired by hand because the shadow WebView runs no page load; the
        // drawing it starts is expected on the main thread.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        // Advancing the main looper by a second runs whatever onPageFinished posted, delayed tasks
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UposDevice.await(() -> !drawnOn.isEmpty());
        // The page must have been drawn on the main thread, not on a worker.
        assertEquals(Looper.getMainLooper().getThread(), drawnOn.get(0));
    }

    @Test
    public void modemReceiveReturnsOnlyTheBytesReceived() throws Exception {
        DeviceEngine device = connectModem();
        // PONG is queued at the peer before receive is requested, so the callback should carry
        // exactly those bytes.
        device.modem.line.peerSends("PONG".getBytes());
        assertEquals(0, exec(MODEM, "", "receive", "[\"cb3\"]").getInt("innerCode"));
        String prefix = "javascript:hermesNative.callbackFromNative(\"cb3\",";
        UposDevice.await(() -> String.valueOf(mWebView.getLastLoadedUrl()).startsWith(prefix));
        String url = mWebView.getLastLoadedUrl();
        JSONArray args = new JSONArray(url.substring(prefix.length(), url.length() - 2));
        // A null error, then the received bytes in base64.
        assertTrue(args.isNull(0));
        assertEquals("PONG", new String(Base64.decode(args.getString(1), Base64.DEFAULT)));
    }

    @Test
    public void modemSendReportsSuccess() throws Exception {
        DeviceEngine device = connectModem();
        // NO_WRAP keeps the encoded text free of line breaks inside the JSON string.
        String ping = Base64.encodeToString("PING".getBytes(), Base64.NO_WRAP);
        assertEquals(0, exec(MODEM, "", "send", "[\"cb3\",\"" + ping + "\"]").getInt("innerCode"));
        // sentToPeer shows what actually went out on the line.
        assertEquals("PING", new String(device.modem.line.sentToPeer()));
    }

    /** Configures, opens and dials the modem through the plugin, and waits for the line. */
    private DeviceEngine connectModem() throws Exception {
        DeviceEngine device = UposDevice.login();
        openPage();
        // The calls run in the order config, init, connect; connect returns before dialing
        // completes, so the line is awaited.
        assertEquals(0, exec(MODEM, "", "config", "[{\"dialParams\":{\"dialNumbers\":[\"95516\"]}}]").getInt("innerCode"));
        assertEquals(0, exec(MODEM, "", "init", "[\"cb1\"]").getInt("innerCode"));
        assertEquals(0, exec(MODEM, "", "connect", "[\"cb2\"]").getInt("innerCode"));
        UposDevice.await(() -> device.modem.isConnected());
        return device;
    }
}
