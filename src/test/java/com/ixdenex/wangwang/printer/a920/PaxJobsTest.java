/*
 * Exercises the app's PAX A920 support and the com.pax.api classes, with their native calls
 * replaced by Robolectric shadows. ShadowMonPrinter sends printer calls to MonPrinterDevice, whose
 * static paper list and paperOut flag the tests read or set. Per-test shadows replace OsPaxApi's
 * chmod and modem calls. setUp plays the terminal and resets MonPrinterDevice, since its static
 * state would otherwise carry over between tests. Backup tests register a device manager service
 * whose backups succeed. The OS update test runs the update on its own thread while advancing the
 * shadow clock.
 */
package com.ixdenex.wangwang.printer.a920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.start.Terminal;
import com.pax.api.MiscSettings;
import com.pax.api.ModemManager;
import com.pax.api.PrintManager;
import com.paxdroid.os.IPaxDeviceManager;
import com.paxdroid.os.PaxDeviceManagerStandIn;
import com.renrelia.ota.PaxOsUpdateInterface;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import pax.util.MonPrinterDevice;

/** PAX A920 terminal: serial number from the ROM's device manager, printing through com.pax.api. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMonPrinter.class, instrumentedPackages = "pax.util")
public class PaxJobsTest {
    /**
     * Filled only in the paper-out test, which registers and unregisters around its print.
     */
    private final List<String> spoken = new ArrayList<>();
    private Activity activity;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Records the folders that libpaxapi would chmod. */
    @Implements(className = "pax.util.OsPaxApi", isInAndroidSdk = false)
    public static class ShadowChmod {
        /**
         * Static, so the backup test clears it just before calling backup.
         */
        static final List<String> paths = new ArrayList<>();

        @Implementation
        protected static void chmod(String path, short mode) {
            // Records the path with the mode in octal: mode 511 is recorded as "777".
            paths.add(path + " " + Integer.toOctalString(mode));
        }
    }

    /** A modem that answers every command with OK: the answer in the buffer, its length in len, low byte first. */
    @Implements(className = "pax.util.OsPaxApi", isInAndroidSdk = false)
    public static class ShadowModemAnswersOk {
        @Implementation
        protected static byte ModemExCommand(byte[] cmd, byte[] resp, byte[] len, short timeout10ms) {
            // The reply bytes are copied into the caller's resp buffer.
            byte[] ok = "\r\nOK\r\n".getBytes();
            System.arraycopy(ok, 0, resp, 0, ok.length);
            // The length is written as two bytes, low first: the 6-byte reply gives len = {6, 0}.
            len[0] = (byte) ok.length;
            len[1] = 0;
            // Zero is returned as the command's status.
            return 0;
        }
    }

    @Subscribe
    public void onEvent(Event.errSpeech event) {
        spoken.add(event.errText);
    }

    @Before
    public void setUp() {
        // 0821034567 is the serial that init must save as the device id.
        Terminal.play("PAX", "A920", "0821034567");
        Share.get().saveManufacturer(PosType.PAX.getPosType());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MonPrinterDevice keeps static state, so it is emptied and given paper before each test.
        MonPrinterDevice.paper.clear();
        MonPrinterDevice.paperOut = false;
    }

    @Test
    public void initSavesTheTerminalSerialAsDeviceId() {
        YlA920InitManager.getInstance().init(activity);

        assertEquals("0821034567", Share.get().getDeviceId());
    }

    @Test
    public void queueTicketIsPrinted() {
        // The paper is read straight after the call, without idling the looper.
        new PrintManagerImpl(activity).printListNumber(activity, "示例餐厅", "A12", 3);

        // Records are joined with no separator before the text checks.
        String paper = String.join("", MonPrinterDevice.paper);
        assertTrue(paper, paper.contains("示例餐厅"));
        assertTrue(paper, paper.contains("A12号"));
    }

    @Test
    public void paperOutIsSpokenBeforeTheNextTicket() {
        // Subscribed only around this print, so spoken holds only this ticket's messages.
        EventBus.getDefault().register(this);
        MonPrinterDevice.paperOut = true;

        new PrintManagerImpl(activity).printListNumber(activity, "示例餐厅", "A12", 3);
        EventBus.getDefault().unregister(this);

        assertTrue(MonPrinterDevice.paper.isEmpty());
        // Exactly one message is expected, the paper-out text, spoken once.
        assertEquals("[打印机缺纸]", spoken.toString());
    }

    @Test
    @Config(shadows = ShadowChmod.class)
    public void backupOpensOnlyTheFoldersItMakes() throws Exception {
        // Registers a device manager whose package backups return 0 before backup is called.
        deviceManagerBacksUp();
        File root = temp.getRoot();
        // Cleared right before backup, so only its own chmod calls are compared.
        ShadowChmod.paths.clear();

        assertEquals(0, MiscSettings.backup(Arrays.asList("com.ixdenex.wangwang"), root + "/backup/day1/apps.zip"));
        // Only the folders backup creates are opened, the deepest first: backup/day1, then backup,
        // each 777, with nothing for the temporary root or the archive.
        assertEquals(Arrays.asList(root + "/backup/day1 777", root + "/backup 777"), ShadowChmod.paths);
    }

    @Test
    public void backupThatCannotWriteItsArchiveFails() throws Exception {
        deviceManagerBacksUp();
        // A plain file named backup sits where the archive's folder should be, so the archive
        // cannot be written there.
        File notAFolder = temp.newFile("backup");

        // The result is -1 even though the device manager reports success.
        assertEquals(-1, MiscSettings.backup(Arrays.asList("com.ixdenex.wangwang"), notAFolder + "/apps.zip"));
    }

    @Test
    public void bitmapOfWholePagesPrintsNoEmptyPage() throws Exception {
        PrintManager printer = PrintManager.getInstance();
        printer.prnInit();
        // One 384 x 510 bitmap; the paper must hold exactly two equal bitmap records and no third.
        printer.prnBitmap(Bitmap.createBitmap(384, 510, Bitmap.Config.ARGB_8888));
        printer.prnStart();

        assertEquals(Arrays.asList("[bitmap 12751 bytes]", "[bitmap 12751 bytes]"), MonPrinterDevice.paper);
    }

    @Test
    @Config(shadows = ShadowModemAnswersOk.class)
    public void modemCommandReturnsTheModemsAnswer() throws Exception {
        // The answer is the bytes the shadow copied, read back as text.
        assertEquals("\r\nOK\r\n", new String(ModemManager.getInstance().modemExCommand("ATI", (short) 100)));
    }

    @Test
    public void osUpdateThatNoOneAnswersEnds() throws Exception {
        // The update runs on a daemon thread, so a hang cannot keep the JVM alive, and through a
        // FutureTask, so its result is read with a timeout.
        FutureTask<Integer> update = new FutureTask<>(() -> new PaxOsUpdateInterface(activity).update(0, "/sdcard/update.zip"));
        Thread thread = new Thread(update);
        thread.setDaemon(true);
        thread.start();
        // Advances the shadow clock one minute per pass, up to 60, and sleeps 100 ms so the update
        // thread sees the new time; it stops early once the update is done.
        for (int minute = 0; minute < 60 && !update.isDone(); minute++) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            Thread.sleep(100);
        }
        // With nothing answering, the update returns STATUS_EXCEPTION_ERROR; get waits at most one
        // more second.
        assertEquals(PaxOsUpdateInterface.STATUS_EXCEPTION_ERROR, (int) update.get(1, TimeUnit.SECONDS));
    }

    /** A device manager whose app-data backups all succeed. */
    private static void deviceManagerBacksUp() {
        // Registered under the name DeviceManagerService and built with the same serial the
        // terminal plays.
        ShadowServiceManager.addBinderService("DeviceManagerService", IPaxDeviceManager.class,
                new PaxDeviceManagerStandIn("0821034567", "PayDroid_7.1") {
                    @Override
                    public int packageDataBackup(String packageName, String filePath) {
                        // Each package data backup reports success.
                        return 0;
                    }
                });
    }
}
