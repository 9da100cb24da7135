/*
 * Checks keypad key handling through Smit on a simulated device and compares the results with 3DES
 * values computed locally with javax.crypto. setUp loads TMK in clear. Each work key is then
 * wrapped under TMK by loadWorkKey, sent with its check value from kcv, and only after that used
 * for MAC, encryption or PIN blocks. The expected values come from des3, so a test passes only if
 * the device side used the same key material. The PIN tests rebuild an ISO 9564 format 0 block by
 * hand.
 */
package com.tormerix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.RemoteException;

import com.pos.sdk.security.PosSecurityManager;
import com.tormerix.aidl.OnPinInputListener;
import com.tormerix.example.SdkJobsExample;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.SpFunctions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import smit.app.lib.Smit;

/**
 * Keypad jobs on an SM40 through Smit (the SDK's command facade): master and work keys with their
 * check values, MAC, data encryption, and the online PIN through SdkJobsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class PinpadJobsTest {
    /**
     * Clear terminal master key of 32 hex digits; each work key below is sent wrapped under it.
     */
    private static final String TMK = "0123456789ABCDEFFEDCBA9876543210";
    private static final String MAC_KEY = "1111111111111111AAAAAAAAAAAAAAAA";
    private static final String TD_KEY = "2222222222222222BBBBBBBBBBBBBBBB";
    private static final String PIN_KEY = "3333333333333333CCCCCCCCCCCCCCCC";
    private Context context;
    private Smit smit;
    /**
     * Set by RecordingListener for calls made with exec; execSync returns its answer directly
     * instead.
     */
    private String lastResponse;

    @Before
    public void setUp() throws Exception {
        // The model is set first, so it is already in place when ServiceManager and Smit are
        // created.
        ShadowBuild.setModel("SM40");
        context = RuntimeEnvironment.getApplication();
        ServiceManager.getInstence().init(context);
        smit = new Smit(context, "{\"communication_mode\":3}");
        smit.setOnSmitListener(new RecordingListener());
        // Loads TMK at index 0. The assert reads lastResponse straight after exec, so it relies on
        // the listener having run before exec returns.
        smit.exec(8807, "{\"index\":0,\"mainKey\":\"" + TMK + "\"}");
        assertEquals("00", status(lastResponse));
    }

    @Test
    public void workKeysMacAndEncryption() throws Exception {
        // A wrong check value is refused with status 01; the same key with its real KCV is then
        // accepted.
        assertEquals("01", status(loadWorkKey(19, MAC_KEY, "00000000")));
        assertEquals("00", status(loadWorkKey(19, MAC_KEY, kcv(MAC_KEY))));
        assertEquals("00", status(loadWorkKey(17, TD_KEY, kcv(TD_KEY))));

        String data = "00112233445566778899AABBCCDDEEFF";
        JSONObject mac = new JSONObject(smit.execSync(8759, "{\"mac_mode\":4,\"block_data\":\"" + data + "\"}"));
        byte[] cbc = des3(MAC_KEY, data, "DESede/CBC/NoPadding");
        // The MAC is the last eight-byte block of a 3DES CBC encryption with a zero IV, here bytes
        // 8 to 15 of the 16-byte result.
        assertEquals(BCDHelper.bcdToString(cbc, 8, 8), mac.getString("MAC"));

        JSONObject enc = new JSONObject(smit.execSync(20499, "{\"keyIndex\":16,\"enOrDec\":1,\"cryptData\":\"" + data + "\"}"));
        // Expected result is the TD key's plain 3DES ECB encryption of the same 16 bytes.
        assertEquals(hex(des3(TD_KEY, data, "DESede/ECB/NoPadding")), enc.getString("encrypt_data"));
    }

    @Test
    public void onlinePinBlockFromKeypad() throws Exception {
        assertEquals("00", status(loadWorkKey(18, PIN_KEY, kcv(PIN_KEY))));
        final String[] block = new String[1];
        SdkJobsExample.enterOnlinePin(context, 1, "6225881234567890", new OnPinInputListener() {
            @Override public void onPinpadShow(byte[] keys) { }
            @Override public void onInput(int key, int reserved) { }
            @Override public void onConfirm(byte[] pinBlock, boolean isNonePin) { block[0] = new String(pinBlock); }
            @Override public void onCancel() { }
            @Override public void onError(int errorCode) throws RemoteException { }
        });
        // keyIn enters 123456 on the simulated pad; onConfirm must have filled block by the time
        // it returns.
        assertTrue(PosSecurityManager.keyIn("123456"));
        // ISO 9564 format 0: 06123456FFFFFFFF XOR 0000 + the 12 PAN digits before the check digit
        String clear = "06123456FFFFFFFF";
        // From the PAN 6225881234567890, dropping the check digit 0 leaves 622588123456789, whose
        // rightmost 12 digits, 588123456789, follow four zeros.
        String pan = "0000588123456789";
        byte[] x = new byte[8];
        for (int i = 0; i < 8; i++) {
            // XORs the two blocks byte by byte; for example, the third byte is 0x34 XOR 0x58 =
            // 0x6C and the fourth is 0x56 XOR 0x81 = 0xD7.
            x[i] = (byte) (Integer.parseInt(clear.substring(2 * i, 2 * i + 2), 16) ^ Integer.parseInt(pan.substring(2 * i, 2 * i + 2), 16));
        }
        // pinBlock holds hex text, so it is compared with the hex string of the expected encrypted
        // block.
        assertEquals(hex(des3(PIN_KEY, hex(x), "DESede/ECB/NoPadding")), block[0]);
    }

    @Test
    public void encryptsFourDigitPin() throws Exception {
        // encryptPin encrypts the PIN block with the data key in TDK slot 10
        byte[] key = BCDHelper.stringToBcd(PIN_KEY, PIN_KEY.length());
        // Unlike loadWorkKey, the key bytes go in unwrapped and with no check value.
        assertEquals(0, new SpFunctions().PedWriteKey(0, 0, SpFunctions.TDK, 10, 0, key.length, key, 0, null));
        JSONObject rsp = new JSONObject(smit.execSync(8790, "{\"pin\":\"1234\",\"PAN\":\"6225881234567890\"}"));
        assertEquals("00", rsp.getString("status"));
        // ISO 9564 format 0: 041234FFFFFFFFFF XOR 0000 + the 12 PAN digits before the check digit
        String clear = "041234FFFFFFFFFF";
        String pan = "0000588123456789";
        byte[] x = new byte[8];
        for (int i = 0; i < 8; i++) {
            // With clear bytes 04 12 34 FF..., the third byte is 0x34 XOR 0x58 = 0x6C and the
            // fourth is 0xFF XOR 0x81 = 0x7E.
            x[i] = (byte) (Integer.parseInt(clear.substring(2 * i, 2 * i + 2), 16) ^ Integer.parseInt(pan.substring(2 * i, 2 * i + 2), 16));
        }
        assertEquals(hex(des3(PIN_KEY, hex(x), "DESede/ECB/NoPadding")), rsp.getString("en_pin"));
    }

    private String loadWorkKey(int type, String key, String checkValue) throws Exception {
        // Wraps the work key under TMK with 3DES ECB and returns the raw JSON response, so callers
        // can read its status.
        String wkey = hex(des3(TMK, key, "DESede/ECB/NoPadding"));
        return smit.execSync(8760, "{\"tmk_index\":0,\"wkey\":\"" + wkey + "\",\"wkey_checksum\":\""
                + checkValue + "\",\"key_type\":" + type + "}");
    }

    private static String kcv(String key) throws Exception {
        // Key check value: the key encrypts eight zero bytes, and the first 8 hex digits (4 bytes)
        // of the result are kept.
        return hex(des3(key, "0000000000000000", "DESede/ECB/NoPadding")).substring(0, 8);
    }

    private static byte[] des3(String key, String data, String mode) throws Exception {
        // The 32-digit double-length key is extended with its own first 16 digits, giving K1 K2 K1
        // and the 24 bytes that DESede needs.
        byte[] k = BCDHelper.stringToBcd(key + key.substring(0, 16), 48);
        Cipher c = Cipher.getInstance(mode);
        SecretKeySpec spec = new SecretKeySpec(k, "DESede");
        // CBC gets a zero IV while ECB takes none; with NoPadding the data must be a multiple of
        // eight bytes.
        if (mode.contains("CBC")) {
            c.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(new byte[8]));
        } else {
            c.init(Cipher.ENCRYPT_MODE, spec);
        }
        return c.doFinal(BCDHelper.stringToBcd(data, data.length()));
    }

    private static String hex(byte[] b) {
        return BCDHelper.bcdToString(b, 0, b.length);
    }

    private static String status(String json) throws Exception {
        return new JSONObject(json).getString("status");
    }

    private class RecordingListener implements Smit.OnSmitListener {
        @Override public void onResponse(int cmd, Object o) { lastResponse = (String) o; }
        @Override public void onFoundDevice(java.util.List<android.bluetooth.BluetoothDevice> d, android.bluetooth.BluetoothDevice l) { }
        @Override public void onScanFinished(java.util.List<android.bluetooth.BluetoothDevice> d) { }
        @Override public void onDeviceConnected(android.bluetooth.BluetoothDevice d) { }
        @Override public void onDeviceDisconnect(android.bluetooth.BluetoothDevice d) { }
        @Override public void onError(int code, String message) { }
    }
}
