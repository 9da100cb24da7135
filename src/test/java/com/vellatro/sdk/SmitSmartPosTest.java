/*
 * Drives SmitSmartPos on a simulated SM40 and checks the answers its listener delivers for a ZXing
 * scan and a magnetic card read. Answers arrive asynchronously, so the listener queues them and
 * each test takes them in order with a bounded wait. The card presented to the reader is static
 * and is removed after every test.
 */
package com.vellatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pos.sdk.cardreader.PosCardReaderManager;
import com.pos.sdk.scanner.PosScanner;
import com.tormerix.services.ServiceManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Scan and card jobs of SmitSmartPos's action codes on an SM40, answered through its listener. */
@RunWith(RobolectricTestRunner.class)
public class SmitSmartPosTest {
    /**
     * Holds each answer as {action code, first argument}; the blocking queue lets the test thread
     * wait for listener calls made on other threads.
     */
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
    private SmitSmartPos pos;

    @Before
    public void setUp() {
        ShadowBuild.setModel("SM40");
        ServiceManager.getInstence().init(RuntimeEnvironment.getApplication());
        pos = new SmitSmartPos();
        pos.setOnSmartPosListener(new SmitSmartPos.onSmartPosListener() {
            @Override
            public void onResponse(int action, Object[] arg) {
                // Only arg[0] is kept, the JSON object that the assertions read.
                answers.add(new Object[]{action, arg[0]});
            }
        });
    }

    @After
    public void tearDown() {
        // Clears the presented card so a later test cannot read it.
        PosCardReaderManager.presentCard(null);
    }

    private Object[] nextAnswer() throws InterruptedException {
        // Waits at most five seconds, then fails with "no answer" instead of hanging.
        Object[] answer = answers.poll(5, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        return answer;
    }

    @Test
    public void zxingScanAnswersWithItsOwnActionCode() throws Exception {
        // Sets the code the simulated scanner returns before the scan starts.
        PosScanner.show("6901234567892");
        pos.exec(SmitSmartPos.PRINTER_START_SCAN_ZXING, 2000);
        Object[] result = nextAnswer();
        assertEquals(SmitSmartPos.PRINTER_START_SCAN_ZXING, result[0]);
        assertEquals("barcode:6901234567892", ((JSONObject) result[1]).getString("data"));
        // A scan gives two answers under the same action code: the data first, then a finishing
        // status of "05".
        Object[] finish = nextAnswer();
        assertEquals(SmitSmartPos.PRINTER_START_SCAN_ZXING, finish[0]);
        assertEquals("05", ((JSONObject) finish[1]).getString("status"));
    }

    @Test
    public void swipedCardGivesTheCardholderOfTrackOne() throws Exception {
        PosCardReaderManager.Card card = new PosCardReaderManager.Card(PosCardReaderManager.MAG);
        // Track one carries the card number and the cardholder name between carets; track three is
        // absent.
        card.tracks = new String[]{"B6225881234567890^ZHANG/SAN^2512101000000000",
                "6225881234567890=2512101000000000", null};
        PosCardReaderManager.presentCard(card);
        pos.exec(SmitSmartPos.BC_READ_CARD, 1, 30, 0.0, "");
        Object[] answer = nextAnswer();
        // The read is answered under READ_MAG_CARD_SUCCESS, not under BC_READ_CARD, which started
        // it.
        assertEquals(SmitSmartPos.READ_MAG_CARD_SUCCESS, answer[0]);
        JSONObject read = (JSONObject) answer[1];
        assertEquals("6225881234567890", read.getString("cardNo"));
        assertEquals("ZHANG/SAN", read.getString("cardHolder"));
    }
}
