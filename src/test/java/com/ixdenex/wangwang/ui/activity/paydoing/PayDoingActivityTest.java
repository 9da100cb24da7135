/*
 * Robolectric tests of the QR payment screen, with payMoney 11.00 for an order created on a
 * Backend before each test. showQr picks a channel, opens PayDoingActivity and waits for the QR
 * bitmap. It then decodes the bitmap with ZXing and requests the decoded link as the customer's
 * phone would, expecting HTTP 200. Each test then confirms the payment either with a simulated
 * JPush message or with the query button, and assertConfirmed checks that ConfirmPayActivity
 * starts with money "11.00".
 */
package com.ixdenex.wangwang.ui.activity.paydoing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.share.Share;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.jpush.JpushReceiver;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

/** A payment QR shown to the customer: the customer scans it and pays; the push (106) or the query button confirms. */
@RunWith(RobolectricTestRunner.class)
public class PayDoingActivityTest {

    private final Backend backend = new Backend();
    private JSONObject order;
    private PayDoingActivity doing;

    @Before
    public void setUp() throws Exception {
        backend.start();
        order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=1&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
    }

    @After
    public void tearDown() {
        // Unregistering the activity from the process-wide default EventBus keeps it from
        // receiving events in later tests.
        if (doing != null && EventBus.getDefault().isRegistered(doing)) EventBus.getDefault().unregister(doing);
        backend.stop();
    }

    private void showQr(int payPos, int title) throws Exception {
        // payPos picks the payment channel, and the tests here use 3, 1 and 4.
        Share.get().savePayPos(payPos);
        Bundle b = new Bundle();
        b.putString("title", App.getStr(title));
        b.putString("payMoney", "11.00");
        b.putString("orderNo", order.getString("orderNo"));
        b.putString("outTradeNo", order.getString("outTradeNo"));
        b.putLong("orderId", order.getLongValue("id"));
        b.putString("fromActivity", "ConfirmOrderActivity");
        doing = Robolectric.buildActivity(PayDoingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayDoingActivity.class).putExtras(b)).setup().get();
        ImageView qr = doing.findViewById(R.id.iv_pay_label);
        // The QR is not in place right after setup, so the test waits until the ImageView holds a
        // BitmapDrawable.
        Backend.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();   // a drawn code, not a photo
        // getResponseCode sends the GET request, so this line is the customer's payment itself.
        HttpURLConnection customer = (HttpURLConnection) new URL(link).openConnection();   // the customer scans and pays
        assertEquals(200, customer.getResponseCode());
    }

    private void assertConfirmed() throws InterruptedException {
        Backend.waitFor(() -> shadowOf(doing).peekNextStartedActivity() != null);
        Intent next = shadowOf(doing).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
        // money must be the same "11.00" string that went in as payMoney.
        assertEquals("11.00", next.getStringExtra("money"));
    }

    @Test
    public void wechatQrConfirmedByPush() throws Exception {
        showQr(3, R.string.wx_qr_pay);
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        // data is a JSON string nested inside the JSON message, so its quotes carry a second level
        // of escaping around the order's outTradeNo.
        push.putExtra("cn.jpush.android.MESSAGE", "{\"messageType\":106,\"data\":\"{\\\"outTradeNo\\\":\\\"" + order.getString("outTradeNo") + "\\\"}\"}");
        // The receiver is called directly, so it runs on the test thread without a real broadcast.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        assertConfirmed();
    }

    @Test
    public void alipayQrConfirmedByQueryButton() throws Exception {
        showQr(1, R.string.al_qr_pay);                                      // 兴业 channel: industrial/pos/ali, then queryorder
        doing.findViewById(R.id.rtv_confirm_pay).performClick();
        assertConfirmed();
    }

    @Test
    public void fuiouQrConfirmedByQueryButton() throws Exception {
        showQr(4, R.string.wx_qr_pay);                                      // 富友 channel: fypay/pos/mchWxCode, then fyQueryOrder
        doing.findViewById(R.id.rtv_confirm_pay).performClick();
        assertConfirmed();
    }
}
