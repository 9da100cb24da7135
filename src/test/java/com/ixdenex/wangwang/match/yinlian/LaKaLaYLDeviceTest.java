/*
 * Runs one LANDIYL session from end to end on the UposDevice engine. LaKaLaYLInitManger logs in,
 * LaKaLaYLPrintManager prints a queue ticket, and the app logs out once the print result returns.
 * Each stage is asynchronous, so the test waits with UposDevice.await on a condition before it
 * asserts.
 */
package com.ixdenex.wangwang.match.yinlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrovel.share.Share;
import com.dorsaza.upos.sdk.UposDevice;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.uapi.service.DeviceEngine;
import com.ixdenex.wangwang.match.PosType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

/**
 * UPOS device login and receipt printing as the app does them on a LANDIYL terminal.
 */
@RunWith(RobolectricTestRunner.class)
public class LaKaLaYLDeviceTest {

    @Test
    public void loginPrintQueueTicketLogout() throws Exception {
        // The build serial becomes the saved device id checked below.
        ShadowBuild.setSerial("SN0001");
        Share.get().saveManufacturer(PosType.LA_KA_LA_YL.getPosType());
        DeviceEngine device = UposDevice.register();

        LaKaLaYLInitManger.getInstance().init(RuntimeEnvironment.getApplication());
        // Blocks until MainAction reports LOGINED, before the business id is read.
        UposDevice.await(() -> MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED);
        assertEquals("12345678", device.getBusinessId());
        assertEquals("SN0001", Share.get().getDeviceId());

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LaKaLaYLPrintManager.getInstance().printListNumber(act, "Noodle House", "A12", 3);
        // Waits until exactly one receipt has been printed.
        UposDevice.await(() -> device.printer.getReceipts().size() == 1);
        List<String> receipt = device.printer.getReceipts().get(0);
        // The third receipt line holds the queue number with the 号 suffix and is printed as a TEXT
        // size=2 entry.
        assertTrue(receipt.toString(), receipt.get(2).contains("A12号"));
        assertTrue(receipt.get(2).startsWith("TEXT size=2"));

        // the app logs the device out once the print result comes back
        UposDevice.await(() -> device.getBusinessId() == null);
        // After logout MainAction.getAction() returns null.
        assertEquals(null, MainAction.getAction());
    }
}
