/*
 * Drives PrintManagerImpl on a K9 terminal played by Terminal.play, then checks what reaches the
 * cpay device service's printer and what the app speaks. setUp saves the manufacturer, initialises
 * the cpay SDK against a Robolectric activity and subscribes to errSpeech events. tearDown
 * unsubscribes, so events from later tests are not collected here. After each print the test idles
 * the main looper so queued work finishes before it reads printer.paper (the printed lines) and
 * the spoken list.
 */
package com.ixdenex.wangwang.match.shengtengyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calrovel.share.Share;
import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.dralero.smartpos.service.DeviceServiceStandIn;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.start.Terminal;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ShengTeng K9 terminal: printing through the cpay middle layer and its device service. */
@RunWith(RobolectricTestRunner.class)
public class CpayPrintTest {
    private DeviceServiceStandIn service;
    /**
     * Holds the text of every errSpeech event received while subscribed; empty means the app
     * announced nothing.
     */
    private final List<String> spoken = new ArrayList<>();
    private Activity activity;

    /**
     * EventBus calls this for each errSpeech event posted between register in setUp and unregister
     * in tearDown.
     */
    @Subscribe
    public void onEvent(Event.errSpeech event) {
        spoken.add(event.errText);
    }

    @Before
    public void setUp() {
        // Plays a LANDI K9 with serial POS-0001 and keeps its cpay service, whose printer records
        // paper and whose paperOut flag the tests set.
        service = Terminal.play("LANDI", "K9", "POS-0001").cpay;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What LoginActivity does for a K9 terminal.
        Share.get().saveManufacturer(PosType.SHENG_TENG_YUN_K9.getPosType());
        // Runs after the manufacturer is saved, as in the login flow; idling the looper next lets
        // any queued init work finish before a test prints.
        DeviceFactory.getInstance().init(activity, EnumSDKType.CPAY_SDK);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void queueTicketIsPrinted() {
        // The test reads nothing until the looper below has been idled.
        new PrintManagerImpl(activity).printListNumber(activity, "示例餐厅", "A12", 3);
        shadowOf(Looper.getMainLooper()).idle();

        // The lines are joined so the failure message shows the whole ticket.
        String paper = String.join("\n", service.printer.paper);
        assertTrue(paper, paper.contains("示例餐厅"));
        // The number must appear with the 号 suffix, which the print code adds to A12.
        assertTrue(paper, paper.contains("A12号"));
        // No errSpeech event means the printer reported no error.
        assertTrue(spoken.toString(), spoken.isEmpty());
    }

    @Test
    public void receiptDishLineHasNameCountAndTotalInColumns() {
        OrderDetail dish = new OrderDetail();
        dish.setId(7);
        dish.setFoodName("宫保鸡丁");
        dish.setDetailCount(2);
        dish.setUnitType(1);
        dish.setUnitPrice(18);
        dish.setTotalPrice(36);
        List<OrderDetail> details = new ArrayList<>();
        details.add(dish);
        OrderMain order = new OrderMain();
        order.setRestaurantName("示例餐厅");
        order.setTailNo("0042");
        order.setMainMoney(36);
        order.setOrderDetailModelList(details);

        new PrintManagerImpl(activity).printOrder(activity, false, order, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Name column 20 wide (a CJK character counts 2), count column 6, then the line total.
        String expected = "宫保鸡丁" + "            " + "2" + "     " + "36";
        // Worked width: 宫保鸡丁 is 4 CJK characters counting 8, so 12 spaces fill the name column to
        // 20; "2" plus 5 spaces fills the count column of 6.
        boolean found = false;
        for (String line : service.printer.paper) {
            // The |= keeps found true once any line starts with the expected columns; text after
            // the total is not checked.
            found |= line.startsWith(expected);
        }
        assertTrue(String.join("\n", service.printer.paper), found);
    }

    @Test
    public void paperOutIsSpoken() {
        // The printer now reports no paper, so the ticket must not reach the paper list.
        service.printer.paperOut = true;

        new PrintManagerImpl(activity).printListNumber(activity, "示例餐厅", "A12", 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.printer.paper.isEmpty());
        // The paper-out text is expected among the spoken messages.
        assertTrue(spoken.toString(), spoken.contains("打印机缺纸"));
    }
}
