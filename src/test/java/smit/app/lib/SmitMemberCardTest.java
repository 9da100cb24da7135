/*
 * Reads a member card through Smit over the stub serial reader; each step is started from the
 * listener's answer to the one before: card type, then power on, then block read. The fields
 * serial and block4 carry results out of the callbacks. The test drives the main looper in
 * reader-latency steps until block4 is set.
 */
package smit.app.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.List;

import smit.sdk.serial.port.SerialPortDevice;

/**
 * The member card read of PayWayActivity (GUO_HUI_ISSE): same properties and commands
 * (8743 card type, 8744 power on, 8746 read block 4 with the card's key and serial number) over
 * the serial reader.
 */
@RunWith(RobolectricTestRunner.class)
public class SmitMemberCardTest {
    private Smit smit;
    /**
     * Both fields stay null until their answer arrives; serial also keeps the first two steps from
     * running twice.
     */
    private String serial;
    private String block4;

    @Test
    public void readsMemberCardBlockOverSerialReader() throws Exception {
        // Here the manufacturer, not the model, is set to ISSE.
        ShadowBuild.setManufacturer("ISSE");
        SerialPortDevice.Card card = new SerialPortDevice.Card("1A2B3C4D");
        // The card's key is stored under 1 and its data under block 4; the read request must carry
        // that key.
        card.keyA.put(1, "713C5E612D79");
        card.blocks.put(4, "4E4F3A3132333435363738393031320A");
        SerialPortDevice.presentCard(card);

        smit = new Smit(RuntimeEnvironment.getApplication(),
                "{\"communication_mode\":3,\"customer_id\":0,\"authType\":1}");
        smit.start();
        smit.setOnSmitListener(listener);
        smit.exec(8743, "{\"card_type\":6}");
        // At most 40 latency steps; the loop ends early once block 4 has been read.
        for (int i = 0; i < 40 && block4 == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SerialPortDevice.READER_LATENCY_MS));
        }
        assertEquals("1A2B3C4D", serial);
        assertEquals("4E4F3A3132333435363738393031320A", block4);
    }

    private final Smit.OnSmitListener listener = new Smit.OnSmitListener() {
        @Override
        public void onResponse(int cmd, Object o) {
            try {
                JSONObject r = new JSONObject((String) o);
                if (cmd == 8743 && serial == null && "00".equals(r.getString("status"))) {
                    smit.exec(8744, "{\"card_type\":7}");
                } else if (cmd == 8744 && serial == null && r.has("serial_num")) {
                    serial = r.getString("serial_num");
                    // The request data joins 0004, the key stored for the card and the serial just
                    // reported.
                    smit.exec(8746, "{\"card_type\":7,\"data\":\"0004713C5E612D79" + serial + "\"}");
                } else if (cmd == 8746 && "00".equals(r.getString("status"))) {
                    block4 = r.getString("data");
                }
            } catch (Exception e) {
                // Parse errors are wrapped so that a malformed answer fails the test instead of
                // being dropped.
                throw new AssertionError(e);
            }
        }

        @Override public void onFoundDevice(List<BluetoothDevice> devices, BluetoothDevice latest) { }
        @Override public void onScanFinished(List<BluetoothDevice> devices) { }
        @Override public void onDeviceConnected(BluetoothDevice device) { }
        @Override public void onDeviceDisconnect(BluetoothDevice device) { }
        @Override public void onError(int code, String message) { }
    };
}
