/*
 * Checks under Robolectric that custom push messages of types 102, 103, 110 and 109 open
 * JpushPrintActivity and print order slips on the LKL terminal's paper and on a kitchen
 * NetworkPrinter. setUp starts a Backend and the kitchen printer, saves PosType.LA_KA_LA as the
 * manufacturer, clears the terminal paper and loads the first order of desk 2. orderData turns
 * that order into a push payload. push sends it through JpushReceiver, builds the screen that was
 * started and waits for it to finish. Only then does each test read the paper, the kitchen jobs or
 * the spoken texts.
 */
package com.ixdenex.wangwang.jpush;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.share.Share;
import com.iflytek.cloud.SpeechSynthesizer;
import com.ixdenex.stubs.printer.NetworkPrinter;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.match.PosType;
import com.lkl.cloudpos.service.LklDeviceService;
import com.ixdenex.wangwang.start.Terminal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed orders are fetched from the backend and printed on the LKL terminal and the kitchen printer. */
@RunWith(RobolectricTestRunner.class)
public class JpushPrintActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = new Backend();
    private final NetworkPrinter kitchen = new NetworkPrinter();
    private JSONObject order;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before the order for desk 2 is fetched at the end of setUp,
        // and the kitchen printer must listen on NetworkPrinter.DEFAULT_PORT before any push, so
        // that kitchen.awaitJobs can see the slips.
        backend.start();
        kitchen.start(NetworkPrinter.DEFAULT_PORT);
        // With PosType.LA_KA_LA saved, the tests read the terminal's prints from
        // LklDeviceService.paper().
        Share.get().saveManufacturer(PosType.LA_KA_LA.getPosType());
        Terminal.play("LANDI", "A7", "POS-0001");
        // the terminal answers the bind at once, as it does long before the backend answers
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        // Paper is cleared only here, so it builds up within a test; the statement test relies on
        // this when it expects the count to go from 1 to 2.
        LklDeviceService.clearPaper();
        // The order is taken as the backend returns it, and orderData reads its outTradeNo and its
        // second detail.
        order = backend.call("order/findOrderByDeskId?mainDeskId=2").getJSONArray("data").getJSONObject(0);
    }

    @After
    public void tearDown() {
        kitchen.stop();
        backend.stop();
    }

    /** Delivers the push and runs the print screen it opens until it closes. */
    private void push(int type, String data) throws Exception {
        // The payload is nested: data is a JSON string inside the message JSON, which itself
        // travels as a string extra under the JPush action.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        JSONObject message = new JSONObject();
        message.put("messageType", type);
        message.put("data", data);
        intent.putExtra("cn.jpush.android.MESSAGE", message.toJSONString());
        new JpushReceiver().onReceive(app, intent);
        // getNextStartedActivity removes the Intent from the queue, so each push gets its own
        // screen, and building the screen from that Intent hands it the receiver's extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        JpushPrintActivity screen = Robolectric.buildActivity(JpushPrintActivity.class, started).setup().get();
        // The assertions after push run only once the print screen is finishing.
        Backend.waitFor(screen::isFinishing);
    }

    private String orderData(String msg) {
        JSONObject o = new JSONObject();
        o.put("msg", msg);
        o.put("outTradeNo", order.getString("outTradeNo"));
        // Only the second detail's id is sent, which is why the added-dishes test expects 清蒸鲈鱼 on
        // the paper but not 宫保鸡丁.
        o.put("orderDetailIds", order.getJSONArray("orderDetailModelList").getJSONObject(1).getString("id"));
        o.put("deviceFlag", 1);
        return o.toJSONString();
    }

    private static int count(String text, String part) {
        // With limit -1, split keeps trailing empty strings, so the count of pieces minus one is
        // the number of occurrences: "x消费单y消费单" splits into "x", "y", "" and gives 3 - 1 = 2.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void addedDishesPrintOnTerminalAndKitchen() throws Exception {
        Share.get().saveAddPrint(true);
        Share.get().savePrintTimes(1);

        push(102, orderData("加菜"));

        String paper = String.join("", LklDeviceService.paper());
        assertTrue(paper, paper.contains("加菜单"));
        assertTrue(paper, paper.contains("清蒸鲈鱼"));
        assertTrue(paper, !paper.contains("宫保鸡丁"));
        String slip = NetworkPrinter.text(kitchen.awaitJobs(1, 10000).get(0));
        assertTrue(slip, slip.contains("清蒸鲈鱼"));
    }

    @Test
    public void statementIsSpokenAndPrintedOnce() throws Exception {
        Share.get().saveStatementPrint(true);

        push(103, orderData("A2已结账"));
        String paper = String.join("", LklDeviceService.paper());
        // Because the paper builds up, the 110 push below is expected to raise this count from 1
        // to 2, while the kitchen keeps only the job from 103.
        assertEquals(paper, 1, count(paper, "消费单"));
        String slip = NetworkPrinter.text(kitchen.awaitJobs(1, 10000).get(0));
        assertTrue(slip, slip.contains("宫保鸡丁"));

        // 110: the same statement on the terminal, the kitchen gets nothing
        push(110, orderData("A2已付款"));
        paper = String.join("", LklDeviceService.paper());
        assertEquals(paper, 2, count(paper, "消费单"));
        assertEquals(1, kitchen.jobs().size());
        // containsAll checks both messages among every text spoken so far, so the order of
        // speaking and any other spoken texts do not matter.
        assertTrue(SpeechSynthesizer.getSynthesizer().getSpokenTexts().containsAll(
                java.util.Arrays.asList("A2已结账", "A2已付款")));
    }

    @Test
    public void paidOrderPrintsTheSetNumberOfCopies() throws Exception {
        Share.get().saveExpensePrint(true);
        Share.get().savePrintTimes(2);

        // With an empty msg and print times set to 2, the terminal is expected to carry the
        // statement title twice, while one kitchen job is awaited.
        push(109, orderData(""));

        String paper = String.join("", LklDeviceService.paper());
        assertEquals(paper, 2, count(paper, "消费单"));
        String slip = NetworkPrinter.text(kitchen.awaitJobs(1, 10000).get(0));
        assertTrue(slip, slip.contains("宫保鸡丁"));
    }
}
