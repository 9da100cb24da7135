/*
 * Runs CardAndPinExample and the cpay middle layer's PBOC service against a simulated terminal
 * service. setUp gets the service, initialises DeviceFactory for CPAY_SDK and idles the main
 * looper. Tests queue a swipe and a typed PIN on the service before starting the example. The
 * Result callbacks store the card, the PIN block as hex, or a failure reason, and waitFor polls
 * for these.
 */
package com.dralero.cpay.midsdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.dralero.cpay.midsdk.dev.common.utils.DataFormatter;
import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.define.IPbocService;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransType;
import com.dralero.cpay.midsdk.dev.define.pboc.TransParams;
import com.dralero.smartpos.service.DeviceServiceStandIn;
import com.ixdenex.wangwang.start.Terminal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Card read, PIN entry and the PBOC online answer through the cpay middle layer. */
@RunWith(RobolectricTestRunner.class)
public class CardAndPinExampleTest {
    /**
     * Terminal service whose card reader and PIN pad feed the middle layer, and whose reader
     * records the online answer.
     */
    private DeviceServiceStandIn service;
    private CardInfo card;
    private String pinBlock;
    private String failure;

    /**
     * Fills the fields that waitFor and the assertions read, with whichever outcome arrives.
     */
    private final CardAndPinExample.Result result = new CardAndPinExample.Result() {
        @Override
        public void onCard(CardInfo c) {
            card = c;
        }

        @Override
        public void onPin(byte[] block) {
            pinBlock = HexUtils.bytesToHexString(block);
        }

        @Override
        public void onFailed(String reason) {
            failure = reason;
        }
    };

    @Before
    public void setUp() {
        service = Terminal.play("LANDI", "K9", "POS-0001").cpay;
        DeviceFactory.getInstance().init(RuntimeEnvironment.getApplication(), EnumSDKType.CPAY_SDK);
        // Runs what init posted to the main looper before any test uses DeviceFactory.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reader and the PIN pad answer on their own threads; results come through the main looper. */
    private void waitFor(boolean pin) {
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for the awaited value or any failure; idling between sleeps delivers
        // callbacks posted to the main looper.
        while ((pin ? pinBlock == null : card == null) && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void swipedCardThenPinGivesTheFormat0PinBlock() {
        // Input is queued before the example starts, so it is consumed when the example asks for
        // the card and the PIN.
        service.cardReader.swipe("6222021234567890123=25121010000000000");
        service.pinPad.type("123456");

        CardAndPinExample.readCardThenPin("12.00", 30000, result);
        waitFor(true);

        assertNull(failure);
        assertEquals("6222021234567890123", card.getCardNo());
        // Track 2 comes back with its '=' separator as 'D'.
        assertEquals("6222021234567890123D25121010000000000", card.getTrack2());
        // PIN field 06123456FFFFFFFF xor PAN field 0000123456789012.
        assertEquals("06122662A9876FED", pinBlock);
    }

    @Test
    public void panFieldOfTwelveAndSixteenDigitCards() {
        // PAN field: drop the check digit, keep the rightmost 12 digits left-padded with 0, and
        // prefix 0000; 123456789012 gives 12345678901, padded to 012345678901.
        assertEquals("0000012345678901", DataFormatter.getPan("123456789012"));
        // Without its check digit 0, 6222021234567890 is 622202123456789, whose last 12 digits are
        // 202123456789.
        assertEquals("0000202123456789", DataFormatter.getPan("6222021234567890"));
    }

    @Test
    public void hostAnswerWithoutTag91IsNotImportedAsApproved() {
        IPbocService pboc = DeviceFactory.getInstance().getPbocService();
        pboc.startProcess(EnumTransType.CONSUME, new TransParams());

        // The online answer is accepted but its data is empty, so no tag 91 is present.
        pboc.importOnlineResult(true, "");
        pboc.stopProcess();

        // The reader is expected to receive response code 98 rather than an approval.
        assertEquals("98", service.cardReader.onlineRespCode);
    }

    @Test
    public void noCardIsReportedAsTimeout() {
        CardAndPinExample.readCardThenPin("12.00", 30000, result);
        // With nothing swiped, the example must report "no card" and deliver no card.
        waitFor(false);

        assertEquals("no card", failure);
        assertNull(card);
    }
}
