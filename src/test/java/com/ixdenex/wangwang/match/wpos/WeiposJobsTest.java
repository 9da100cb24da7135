/*
 * Checks the app on a WANG_POS terminal played by Terminal.play, whose weipos service records
 * printed text and can report paper out. setUp saves the manufacturer and subscribes to errSpeech
 * events. tearDown unsubscribes and destroys the WeiposImpl instance, so none carries over into
 * the next test. The init test reads the device id saved by JalraRixInitManager. The print tests
 * build PrintManagerImpl and idle the looper, then print and idle again before reading the
 * printer's record.
 */
package com.ixdenex.wangwang.match.wpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.zenvavan.pos.sdk.impl.WeiposImpl;
import cn.zenvavan.service.WeiposServiceStandIn;

import com.calrovel.share.Share;
import com.calrovel.jalrarix_library.R;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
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

/** WANG_POS terminal: setup and printing through the Weipos SDK and its system service. */
@RunWith(RobolectricTestRunner.class)
public class WeiposJobsTest {
    private WeiposServiceStandIn host;
    /**
     * Texts of errSpeech events received between setUp and tearDown.
     */
    private final List<String> spoken = new ArrayList<>();

    @Subscribe
    public void onEvent(Event.errSpeech event) {
        spoken.add(event.errText);
    }

    @Before
    public void setUp() {
        // Serial "WP 2018 0042" is played with spaces; the init test checks how it is saved.
        host = Terminal.play("tormerix", "WPOS-3", "WP 2018 0042").weipos;
        Share.get().saveManufacturer(PosType.WANG_POS.getPosType());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so a teardown error from the SDK cannot leave this test
        // subscribed.
        WeiposImpl.as().destroy();
    }

    @Test
    public void initSavesTheTerminalSerialAsDeviceId() {
        JalraRixInitManager.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        // The saved id has the spaces removed: "WP 2018 0042" becomes WP20180042.
        assertEquals("WP20180042", Share.get().getDeviceId());
    }

    @Test
    public void queueTicketIsPrinted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintManagerImpl printer = new PrintManagerImpl(activity);
        // Lets any work queued while the manager is created run before the print.
        shadowOf(Looper.getMainLooper()).idle();

        printer.printListNumber(activity, "示例餐厅", "A12", 3);
        shadowOf(Looper.getMainLooper()).idle();

        // printer.printed holds the text the service received; it is joined so the failure message
        // shows all of it.
        String paper = String.join("\n", host.printer.printed);
        assertTrue(paper, paper.contains("示例餐厅"));
        assertTrue(paper, paper.contains("A12"));
        assertTrue(spoken.toString(), spoken.isEmpty());
    }

    @Test
    public void paperOutIsSpoken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintManagerImpl printer = new PrintManagerImpl(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Paper out is set only after the manager's setup, so only the print itself meets it.
        host.printer.paperOut = true;

        printer.printListNumber(activity, "示例餐厅", "A12", 3);
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing may be recorded when the printer has no paper.
        assertTrue(host.printer.printed.isEmpty());
        // The expected text is read from the printer_paper_out string resource.
        assertTrue(spoken.toString(), spoken.contains(activity.getString(R.string.printer_paper_out)));
    }
}
