/*
 * Feeds raw custom-message JSON into JpushReceiver and checks what types 104, 106, 101 and 105
 * lead to: the Intent that starts JpushPrintActivity, a payment event on EventBus, spoken texts,
 * and refresh events. Listeners are registered on the default EventBus only around the pushes and
 * are unregistered in finally, so they never outlive their test.
 */
package com.ixdenex.wangwang.jpush;

import android.app.Application;
import android.content.Intent;

import com.iflytek.cloud.SpeechSynthesizer;
import com.ixdenex.wangwang.share.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom push messages (MESSAGE_RECEIVED) and what each type does. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The JSON is passed as given, so a test can nest escaped JSON inside data.
     */
    private void push(String json) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", json);
        new JpushReceiver().onReceive(app, intent);
    }

    @Test
    public void billRequestOpensTheServicePrint() {
        push("{\"messageType\":104,\"data\":\"[A1]客人需要[买单]服务\"}");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JpushPrintActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(104, started.getIntExtra("messageType", -1));
        assertEquals(0, started.getIntExtra("printType", -1));
        // The whole sentence is pushed, but only the bracketed desk name is expected as the msg of
        // the serialized JpushOrderMain.
        assertEquals("A1", ((JpushOrderMain) started.getSerializableExtra("jpushOrderMain")).getMsg());
    }

    public static class PayListener {
        String outTradeNo;

        @Subscribe
        public void onEvent(Event.getJpushPayCallBack event) {
            outTradeNo = event.outTradeNo;
        }
    }

    @Test
    public void paidMessageConfirmsTheQrPayment() {
        PayListener listener = new PayListener();
        EventBus.getDefault().register(listener);
        try {
            // The payload is escaped twice, once for the message and once for the JSON string held
            // in data. The event must arrive during push, because the assertion runs after the
            // listener is unregistered.
            push("{\"messageType\":106,\"data\":\"{\\\"outTradeNo\\\":\\\"T2001\\\"}\"}");
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals("T2001", listener.outTradeNo);
    }

    public static class RefreshListener {
        /**
         * Separate counters per event type let the test tell which push posted which refresh.
         */
        int ui, point;

        @Subscribe
        public void onEvent(Event.updateUi event) {
            ui++;
        }

        @Subscribe
        public void onEvent(Event.updatePoint event) {
            point++;
        }
    }

    @Test
    public void announcementsAreSpokenAndNewOrdersRefreshTheLists() {
        RefreshListener listener = new RefreshListener();
        EventBus.getDefault().register(listener);
        try {
            push("{\"messageType\":101,\"data\":\"您有新的订单\"}");
            push("{\"messageType\":105,\"data\":\"顾客已取餐\"}");
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // Both announcements are expected among all spoken texts, whatever their order.
        assertTrue(SpeechSynthesizer.getSynthesizer().getSpokenTexts().containsAll(
                java.util.Arrays.asList("您有新的订单", "顾客已取餐")));
        assertEquals(1, listener.ui);        // 105 only speaks
        assertEquals(1, listener.point);
    }
}
