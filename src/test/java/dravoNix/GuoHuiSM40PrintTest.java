/*
 * Runs print jobs end to end on the simulated SM40 and ISSE terminals and checks what reaches the
 * stub printer. Each setUp brings the shared ServiceManager up as an SM40 and empties the stub's
 * printed pages, so waitForJob sees only jobs of the current test. waitForJob polls until a job
 * appears and returns the latest one as its list of lines. HTML receipts render on the main
 * looper, so those tests advance Robolectric's looper clock to let that work run.
 */
package dravoNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pos.sdk.printer.PosPrinter;
import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.services.ServiceManager;
import com.vellatro.sdk.SmitSmartPos;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import smit.sdk.service.printer.PrinterService;

/**
 * Printing on the SM40 family: a JSON receipt through SmitSmartPos (as GuoHuiPrintManager sends
 * it) and an HTML receipt through GuoHuiSM40PrintManager, on an SM40 (device printer through the
 * Tormerix printer binder) and on an ISSE terminal (its print service).
 */
@RunWith(RobolectricTestRunner.class)
public class GuoHuiSM40PrintTest {

    @Before
    public void setUp() {
        // The model is set before the hub is initialised, so the hub is brought up as an SM40.
        ShadowBuild.setModel("SM40");
        ServiceManager.getInstence().init(RuntimeEnvironment.getApplication());
        // Printed jobs are kept statically; clearing them keeps one test's pages out of the next.
        PosPrinter.clearPrinted();
    }

    @Test
    public void jsonReceiptThroughSmitSmartPos() throws Exception {
        String job = "{\"spos\":[{\"offset\":\"0\",\"content-type\":\"txt\",\"size\":\"3\",\"content\":\"Table 8\",\"position\":\"center\"}]}";
        // The bitmap array is empty, so the job holds only text.
        new SmitSmartPos().exec(SmitSmartPos.PRINTER_PRINT_NO_FEED, job, new android.graphics.Bitmap[0]);
        List<String> page = waitForJob();
        assertTrue(page.toString(), page.contains("[1,3,0] Table 8"));
    }

    @Test
    public void badUnitFailsItsJobAndLeavesNothingForTheNext() throws Exception {
        final int[] error = new int[1];
        // Either callback releases the latch, so the wait below fails only when neither onFinish
        // nor onError is called.
        final CountDownLatch answered = new CountDownLatch(1);
        // The second spos entry is a bare string, not an object, so the job cannot be printed.
        ServiceManager.getInstence().getPrinter().printNoFeed("{\"spos\":[{\"content\":\"Table 5\"},\"Table 6\"]}",
                new android.graphics.Bitmap[0], new OnPrinterListener() {
                    @Override public void onStart() { }
                    @Override public void onFinish() { answered.countDown(); }
                    @Override public void onError(int errorCode, String message) {
                        error[0] = errorCode;
                        answered.countDown();
                    }
                });
        assertTrue("the caller got no answer", answered.await(2, TimeUnit.SECONDS));
        // The failure must reach onError with a non-zero code; a call to onFinish alone leaves
        // error[0] at 0 and fails here.
        assertTrue(error[0] != 0);

        String job = "{\"spos\":[{\"content-type\":\"txt\",\"size\":\"3\",\"content\":\"Table 8\",\"position\":\"center\"}]}";
        new SmitSmartPos().exec(SmitSmartPos.PRINTER_PRINT_NO_FEED, job, new android.graphics.Bitmap[0]);
        List<String> page = waitForJob();
        // The page holds exactly one line, so nothing from the failed Table 5 job is left over.
        assertEquals("[[1,3,0] Table 8]", page.toString());
    }

    @Test
    public void queueTicketThroughHtmlPage() throws Exception {
        GuoHuiSM40PrintManager manager = new GuoHuiSM40PrintManager();
        manager.init(RuntimeEnvironment.getApplication());
        manager.printListNumber(null, "Demo Restaurant", "A012", 3);
        // Advancing the main looper by a second lets the HTML page render and its bitmap go to the
        // printer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        List<String> page = waitForJob();
        // The stub records a bitmap as "[bmp] " followed by a file path; those six characters are
        // cut off, and the file must hold data.
        assertTrue(page.toString(), page.get(0).startsWith("[bmp] ") && new java.io.File(page.get(0).substring(6)).length() > 0);
        // Runs whatever is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queueTicketOnIsseThroughPrintService() throws Exception {
        // On ISSE the manager prints through the bound print service instead of the device
        // printer.
        ShadowBuild.setModel("ISSE");
        Intent bind = new Intent().setComponent(new ComponentName("smit.sdk.service", "smit.sdk.service.printer.PrinterService"));
        // Robolectric answers a bindService for that component with the stub service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), PrinterService.newBinder());
        GuoHuiSM40PrintManager manager = new GuoHuiSM40PrintManager();
        manager.init(RuntimeEnvironment.getApplication());
        // Printed bitmaps are counted from this point, since earlier tests may already have added
        // some.
        int before = PrinterService.printedBitmaps().size();
        manager.printListNumber(null, "Demo Restaurant", "A013", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(PrinterService.printedBitmaps().size() == before + 1);
    }

    private static List<String> waitForJob() throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, while nothing has printed.
        for (int i = 0; i < 100 && PosPrinter.printedJobs().isEmpty(); i++) {
            Thread.sleep(20);
        }
        List<List<String>> jobs = PosPrinter.printedJobs();
        assertTrue("nothing printed", !jobs.isEmpty());
        // The newest job is returned; each job is a list of lines.
        return jobs.get(jobs.size() - 1);
    }
}
