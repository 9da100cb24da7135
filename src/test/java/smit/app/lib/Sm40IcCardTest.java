/*
 * Runs Smit card commands against the stub card reader on a simulated SM40. Each test sets the
 * model, initialises the shared ServiceManager and presents a card to the static
 * PosCardReaderManager, then removes the card at the end. The IC test uses the blocking execSync,
 * which returns the answer's JSON text. The payment tests use exec and receive command 8803's
 * answers through the listener, polling a shared variable until the wanted answer arrives.
 */
package smit.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.pos.sdk.cardreader.PosCardReaderManager;
import com.tormerix.services.ServiceManager;
import com.tormerix.utils.BCDHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Contact IC card through Smit on an SM40 (Sm40Pos → CardApi → CardBinder): detect, power on, APDU; and a contactless card payment (8803). */
@RunWith(RobolectricTestRunner.class)
public class Sm40IcCardTest {

    @Test
    public void detectPowerOnAndExchangeApdu() throws Exception {
        ShadowBuild.setModel("SM40");
        ServiceManager.getInstence().init(RuntimeEnvironment.getApplication());
        PosCardReaderManager.Card card = new PosCardReaderManager.Card(PosCardReaderManager.IC);
        // The four ATR bytes come back from 8740 as the hex string 3B6E0000.
        card.atr = new byte[]{0x3B, 0x6E, 0x00, 0x00};
        // The stub card answers this one command APDU with this one response; both are hex
        // strings.
        card.apdu.put("00A404000E315041592E5359532E4444463031", "6FEEDF406B62C4DE3273E88824BB0006BD1E4C");
        PosCardReaderManager.presentCard(card);

        // Every test in this file uses communication_mode 3.
        Smit smit = new Smit(RuntimeEnvironment.getApplication(), "{\"communication_mode\":3}");
        // Detection must answer status "00" before power on and the APDU are tried.
        assertEquals("00", new JSONObject(smit.execSync(8739, null)).getString("status"));
        assertEquals("3B6E0000", new JSONObject(smit.execSync(8740, null)).getString("ATR"));
        // The APDU goes in as the data field, and the card's mapped response comes back in data.
        JSONObject rsp = new JSONObject(smit.execSync(8742, "{\"data\":\"00A404000E315041592E5359532E4444463031\"}"));
        assertEquals("6FEEDF406B62C4DE3273E88824BB0006BD1E4C", rsp.getString("data"));
        PosCardReaderManager.presentCard(null);
    }

    @Test
    public void contactlessPaymentSendsTheAmountInFen() throws Exception {
        ShadowBuild.setModel("SM40");
        ServiceManager.getInstence().init(RuntimeEnvironment.getApplication());
        PosCardReaderManager.Card card = new PosCardReaderManager.Card(PosCardReaderManager.RF);
        // EMV tag 5A, the card number, packed as 16 digits into 8 BCD bytes.
        card.emvTags.put(0x5A, BCDHelper.stringToBcd("6225881234567890", 16));
        // Tag 57, the track 2 equivalent data, uses D as its separator; its 34 digits pack into 17
        // bytes.
        card.emvTags.put(0x57, BCDHelper.stringToBcd("6225881234567890D2512201123456789F", 34));
        // Tag 5F34, the card sequence number.
        card.emvTags.put(0x5F34, new byte[]{0x01});
        PosCardReaderManager.presentCard(card);

        // A one-element array lets the anonymous listener store the answer.
        final String[] rsp = new String[1];
        Smit smit = new Smit(RuntimeEnvironment.getApplication(), "{\"communication_mode\":3}");
        smit.setOnSmitListener(new Smit.OnSmitListener() {
            @Override public void onResponse(int cmd, Object o) { if (cmd == 8803) rsp[0] = (String) o; }
            @Override public void onFoundDevice(List<BluetoothDevice> d, BluetoothDevice l) { }
            @Override public void onScanFinished(List<BluetoothDevice> d) { }
            @Override public void onDeviceConnected(BluetoothDevice d) { }
            @Override public void onDeviceDisconnect(BluetoothDevice d) { }
            @Override public void onError(int code, String message) { }
        });
        smit.exec(8803, "{\"trade_id\":\"000001\",\"trade_type\":1,\"trade_time\":\"20240101120000\",\"timeout\":10,\"amount\":0.29}");
        // Waits up to 200 × 50 ms, ten seconds, for the 8803 answer.
        for (int i = 0; i < 200 && rsp[0] == null; i++) {
            Thread.sleep(50);
        }
        // The card is removed before the assertions, so a failing assertion does not leave it for
        // another test.
        PosCardReaderManager.presentCard(null);
        JSONObject r = new JSONObject(rsp[0]);
        assertEquals("00", r.getString("status"));
        // 0.29 yuan is 29 fen in the amount (9F02) of field 55
        assertTrue(r.getString("field_data"), r.getString("field_data").contains("9f0206000000000029"));
    }

    @Test
    public void cardPaymentAnswersWhenNoOnlineResultComes() throws Exception {
        ShadowBuild.setModel("SM40");
        ServiceManager.getInstence().init(RuntimeEnvironment.getApplication());
        PosCardReaderManager.Card card = new PosCardReaderManager.Card(PosCardReaderManager.IC);
        // The card number is given as raw BCD bytes, the same bytes that
        // stringToBcd("6225881234567890", 16) gives.
        card.emvTags.put(0x5A, new byte[]{0x62, 0x25, (byte) 0x88, 0x12, 0x34, 0x56, 0x78, (byte) 0x90});
        card.emvTags.put(0x57, BCDHelper.stringToBcd("6225881234567890D2512201000000000F", 34));
        PosCardReaderManager.presentCard(card);
        // A thread-safe list, because the listener may be called on another thread while the test
        // reads it; every 8803 answer is kept in order.
        final List<String> answers = new CopyOnWriteArrayList<String>();
        Smit smit = new Smit(RuntimeEnvironment.getApplication(), "{\"communication_mode\":3}");
        smit.setOnSmitListener(new Smit.OnSmitListener() {
            @Override public void onResponse(int cmd, Object o) { if (cmd == 8803) answers.add((String) o); }
            @Override public void onFoundDevice(List<BluetoothDevice> d, BluetoothDevice l) { }
            @Override public void onScanFinished(List<BluetoothDevice> d) { }
            @Override public void onDeviceConnected(BluetoothDevice d) { }
            @Override public void onDeviceDisconnect(BluetoothDevice d) { }
            @Override public void onError(int code, String message) { }
        });
        // The card is read and sent for online authorisation; the host's answer never comes.
        smit.exec(8803, "{\"trade_id\":\"000123\",\"trade_time\":\"20240301120000\",\"timeout\":1,\"amount\":12.5,\"trade_type\":1}");
        // Polls up to 250 × 20 ms, five seconds, until the latest answer contains "01"; earlier
        // answers of the same trade serve only the failure message.
        for (int i = 0; i < 250 && (answers.isEmpty() || !answers.get(answers.size() - 1).contains("\"01\"")); i++) {
            Thread.sleep(20);
        }
        // With timeout 1 and no host answer, the last answer must carry status "01".
        assertEquals(answers.toString(), "01", new JSONObject(answers.get(answers.size() - 1)).getString("status"));
        PosCardReaderManager.presentCard(null);
    }
}
