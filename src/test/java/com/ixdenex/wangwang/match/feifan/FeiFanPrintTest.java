/*
 * FEI_FAN slips are printed by saving that brand, calling printServiceText, then running
 * PrintBillService on each intent the app started for it. Robolectric records started services
 * without running them, so runPrintService builds the service and calls onHandleIntent itself for
 * each queued intent. PrinterManager keeps its paper and paper-loaded flag in static state. That
 * is why counts are taken relative to a starting size, and why the paper is reloaded after every
 * test.
 */
package com.ixdenex.wangwang.match.feifan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.device.PrinterManager;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FEI_FAN slips go line by line through PrintBillService to the terminal's printer. */
@RunWith(RobolectricTestRunner.class)
public class FeiFanPrintTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reloadPaper() {
        // Static state that outlives the test: without restoring it, the out-of-paper case would
        // make a later test print nothing.
        PrinterManager.setPaperLoaded(true);
    }

    /** Runs every print request the app handed to PrintBillService. */
    private int runPrintService() {
        // One service instance handles every queued intent in turn, like sequential intent
        // handling on a device.
        PrintBillService service = Robolectric.buildService(PrintBillService.class).create().get();
        int handled = 0;
        // Each call removes one intent from the application's started-service queue, so the loop
        // drains it and stops at null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Intents aimed at other services are dropped from the queue without being handled or
            // counted.
            if (i.getComponent() == null || !i.getComponent().getClassName().equals(PrintBillService.class.getName())) continue;
            service.onHandleIntent(i);
            handled++;
        }
        return handled;
    }

    private void printServiceText(String text) {
        Share.get().saveManufacturer(PosType.FEI_FAN.getPosType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceTextBean bean = new ServiceTextBean();
        bean.setServiceText(text);
        new PrintManagerImpl(activity).printServiceText(activity, bean, false);
    }

    @Test
    public void serviceSlipIsPrinted() {
        // The paper list is static and may already hold lines from an earlier test, so growth is
        // measured from here.
        int before = PrinterManager.paper().size();
        printServiceText("【A1】的客人需要买单");

        // The one slip arrives as three separate requests, and the size check below shows each
        // adds exactly one line.
        assertEquals(3, runPrintService());
        List<String> paper = PrinterManager.paper();
        assertEquals(before + 3, paper.size());
        assertTrue(String.join("", paper), String.join("", paper).contains("【A1】的客人需要买单"));
    }

    @Test
    public void outOfPaperIsBroadcast() {
        PrinterManager.setPaperLoaded(false);
        printServiceText("【B2】的客人需要买单");
        runPrintService();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The broadcast from the last failed print is taken, since earlier broadcasts may also be
        // in the list.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("android.prnt.message", last.getAction());
        // The default of 0 differs from the expected -1, so a broadcast without a "ret" extra
        // fails this check.
        assertEquals(-1, last.getIntExtra("ret", 0));
    }
}
