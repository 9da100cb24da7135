package com.ixdenex.wangwang.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calrovel.share.Share;
import com.fennevia.xma.smartpos.apiservice.RFReaderStandIn;
import com.fennevia.xma.smartpos.apiservice.WellpayServiceStandIn;
import com.ixdenex.wangwang.start.Terminal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * WELLPAY pay screen's member card: RFCardManager, as PayWayActivity drives it (init,
 * setOnRfcReadListener, closeRF on pause), on the terminal's contactless reader.
 */
@RunWith(RobolectricTestRunner.class)
public class RFCardManagerTest {
    private static final byte[] UID = {0x1A, 0x2B, 0x3C, 0x4D};
    private static final byte[] STORE_KEY = {0x71, 0x3C, 0x5E, 0x61, 0x2D, 0x79};

    private final List<String> reads = new ArrayList<>();
    private RFReaderStandIn reader;
    private RFCardManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Terminal.play("WELLPAY", "P8", "WP00012345");
        Share.get().saveManufacturer(PosType.WELLPAY.getPosType());
        // What MainActivity.initWellPay does on a WellPay terminal (PosDevice stays bound for the process).
        PosDevice.sharedIntance().init(app);
        PosDevice.sharedIntance().bindService();
        shadowOf(Looper.getMainLooper()).idle();
        reader = ((WellpayServiceStandIn) PosDevice.sharedIntance().getDeviceService()).rfReader;
        reader.remove();

        // PayWayActivity.initRFCard; rfcRead keeps the card number from "QY" on.
        manager = new RFCardManager();
        manager.init();
        manager.setOnRfcReadListener((cardText, payText) ->
                reads.add(cardText.substring(cardText.indexOf("QY")) + " " + payText));
    }

    @After
    public void tearDown() {
        // Drops PosDevice's binding and cached modules, so a later test binds its own device service.
        PosDevice.sharedIntance().onServiceDisconnected(null);
    }

    private static RFReaderStandIn.M1Card card(byte[] key) {
        return new RFReaderStandIn.M1Card(UID, key)
                .block(4, "NO:QY20180001".getBytes(StandardCharsets.US_ASCII))
                .block(5, "PW:834512".getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void presentedMemberCardIsRead() throws Exception {
        reader.present(card(STORE_KEY));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("QY20180001 834512"), reads);
        assertTrue(reader.searching());   // waits for the next card
    }

    @Test
    public void noCardOrWrongKeyGivesNoRead() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.searching());

        reader.present(card(new byte[]{-1, -1, -1, -1, -1, -1}));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reads.isEmpty());

        manager.closeRF();                 // the pay screen paused
        reader.present(card(STORE_KEY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reads.isEmpty());
        assertFalse(reader.searching());
    }
}
