/*
 * Plays a WellPay P8 terminal with serial WP00012345, then initialises and binds PosDevice as
 * MainActivity.initWellPay does. Idling the main looper lets the binding complete before any
 * print. Each test prints a queue ticket through PrintManagerImpl.printListNumber and reads the
 * played UPrinter's paper list. When paperOut is set, nothing must be printed, and an
 * Event.errSpeech posted on EventBus must carry the printer-status text, which onEvent collects
 * into spoken.
 */
package com.ixdenex.wangwang.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calrovel.share.Share;
import com.fennevia.xma.smartpos.apiservice.WellpayServiceStandIn;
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

/** WellPay terminal: PosDevice binds the device service, WellpayPrintManager prints on its UPrinter. */
@RunWith(RobolectricTestRunner.class)
public class WellpayPrintTest {
    private WellpayServiceStandIn service;
    /**
     * Filled by onEvent with the text of each errSpeech event posted while this test is
     * registered.
     */
    private final List<String> spoken = new ArrayList<>();
    private Activity activity;

    @Subscribe
    public void onEvent(Event.errSpeech event) {
        spoken.add(event.errText);
    }

    @Before
    public void setUp() {
        // The played WellPay service, whose printer state the tests reset and inspect directly.
        service = Terminal.play("WELLPAY", "P8", "WP00012345").wellpay;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Share.get().saveManufacturer(PosType.WELLPAY.getPosType());
        // What MainActivity.initWellPay does on a WellPay terminal.
        PosDevice.sharedIntance().init(activity);
        PosDevice.sharedIntance().bindService();
        // The bind is only queued on the main looper, so without this idle the printer would not
        // yet be reachable.
        shadowOf(Looper.getMainLooper()).idle();
        // The printer is reset after binding, so only this test's output and paper state are seen.
        service.printer.paper.clear();
        service.printer.paperOut = false;
        // Registered last, so events posted during binding are not collected, and unregistered in
        // tearDown so a finished test instance gets no later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void queueTicketIsPrinted() {
        new PrintManagerImpl(activity).printListNumber(activity, "示例餐厅", "A12", 3);

        String paper = String.join("\n", service.printer.paper);
        assertTrue(paper, paper.contains("示例餐厅"));
        assertTrue(paper, paper.contains("A12"));
        // The serial given to Terminal.play comes back through PosDevice, showing device info is
        // read from the bound service.
        assertEquals("WP00012345", PosDevice.sharedIntance().getDeviceInfo().getSerialNo());
    }

    @Test
    public void printerWithoutPaperIsSpokenAndPrintsNothing() {
        service.printer.paperOut = true;

        new PrintManagerImpl(activity).printListNumber(activity, "示例餐厅", "A12", 3);

        assertTrue(service.printer.paper.isEmpty());
        assertTrue(spoken.toString(), spoken.contains("打印机状态异常"));
    }
}
