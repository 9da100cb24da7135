// Stand-in for the POS framework's PosSecurityManager (com.pos.sdk.security): the PED side of the
// terminal. It keeps named key entries, runs the PIN keypad (the cardholder's keys arrive through
// keyIn/keyCancel, the test's or caller's part) and answers PIN blocks in ISO 9564 format 0
// encrypted with the PIN key held by the secure processor (SpFunctions), reports the results
// written by the SDK, and digests with SM3. SM2 is not offered by this PED (result -1).
package com.pos.sdk.security;

import com.pos.sdk.utils.PosByteArray;
import com.tormerix.utils.SpFunctions;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PosSecurityManager {
    /** onError class of the keypad, and its codes for "no PIN entered" and "cancelled". */
    public static final int ERR_PIN = 131, PIN_NONE = 65231, PIN_CANCEL = 64524;
    private static final PosSecurityManager DEFAULT = new PosSecurityManager();

    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
    private byte[] keyLayout = {'1', '2', '3', '4', '5', '6', '7', '8', '9', 'C', '0', 'E'};
    private boolean appServiceWorking;
    private int lastWriteKeyResult = -1;
    // the PIN request waiting for the cardholder
    private byte[] pendingPan;
    private int pendingKeyIndex;
    private String pendingLens;

    public interface EventListener {
        void onPedPinBlockRet(PosSecurityManager manager, int ret, byte[] data);

        void onPedVerifyPin(PosSecurityManager manager, int ret, byte[] data);

        void onKeyboardShow(PosSecurityManager manager, byte[] keys, int timeout);

        void onKeyboardInput(PosSecurityManager manager, int key);

        void onInfo(PosSecurityManager manager, int what, int extra);

        void onError(PosSecurityManager manager, int what, int extra);

        void onHwSelfCheckRet(PosSecurityManager manager, int what, int extra);

        void onHwSensorTriggered(PosSecurityManager manager, int what, byte[] data1, byte[] data2);

        void onPedKeyManageRet(PosSecurityManager manager, int ret);
    }

    public static PosSecurityManager getDefault() {
        return DEFAULT;
    }

    public synchronized void registerListener(EventListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public synchronized void unregisterListener(EventListener l) {
        listeners.remove(l);
    }

    private synchronized List<EventListener> snapshot() {
        return new ArrayList<EventListener>(listeners);
    }

    // ------------------------------------------------------------------ PIN keypad
    /**
     * Opens the keypad for a PIN block: mode 1 with the PIN key TPK keyIndex; panBlock holds the
     * 16 ASCII digits of the PAN field. allowedLens lists the accepted PIN lengths ("0,4,6,12").
     */
    public int PedGetPinBlock(int mode, int keyIndex, int format, int timeoutMs, byte[] panBlock, String allowedLens) {
        if (mode != 1) {
            return -1;
        }
        if (SpFunctions.key(SpFunctions.TPK, keyIndex) == null) {
            return -1;
        }
        synchronized (this) {
            pendingPan = panBlock.clone();
            pendingKeyIndex = keyIndex;
            pendingLens = allowedLens == null ? "" : allowedLens;
        }
        for (EventListener l : snapshot()) {
            l.onKeyboardShow(this, keyLayout.clone(), timeoutMs / 1000);
        }
        return 0;
    }

    /** Opens the keypad for an offline plain PIN; the card checks it, so no block is made. */
    public int PedVerifyPlainPin(int slot, int mode, int timeoutMs, String allowedLens) {
        synchronized (this) {
            pendingPan = null;
            pendingLens = allowedLens == null ? "" : allowedLens;
        }
        for (EventListener l : snapshot()) {
            l.onKeyboardShow(this, keyLayout.clone(), timeoutMs / 1000);
        }
        return 0;
    }

    public int PedCancelPinBlock() {
        return keyCancel() ? 0 : -1;
    }

    public int PedSetKeyLayout(byte[] layout, int mode) {
        if (layout == null || layout.length < 11) {
            return -1;
        }
        keyLayout = layout.clone();
        return 0;
    }

    /** The cardholder types pin and presses enter; false when no keypad is open. */
    public static boolean keyIn(String pin) {
        return DEFAULT.enter(pin);
    }

    /** The cardholder presses cancel; false when no keypad is open. */
    public static boolean keyCancel() {
        synchronized (DEFAULT) {
            if (DEFAULT.pendingLens == null) {
                return false;
            }
            DEFAULT.pendingLens = null;
        }
        for (EventListener l : DEFAULT.snapshot()) {
            l.onError(DEFAULT, ERR_PIN, PIN_CANCEL);
        }
        return true;
    }

    private boolean enter(String pin) {
        byte[] pan;
        int keyIndex;
        String lens;
        synchronized (this) {
            if (pendingLens == null) {
                return false;
            }
            pan = pendingPan;
            keyIndex = pendingKeyIndex;
            lens = pendingLens;
        }
        if (!lengthAllowed(lens, pin.length())) {
            return false;
        }
        synchronized (this) {
            pendingLens = null;
        }
        List<EventListener> ls = snapshot();
        for (int i = 0; i < pin.length(); i++) {
            for (EventListener l : ls) {
                l.onKeyboardInput(this, i + 1);
            }
        }
        if (pin.length() == 0) {
            for (EventListener l : ls) {
                l.onError(this, ERR_PIN, PIN_NONE);
            }
            return true;
        }
        if (pan == null) {
            for (EventListener l : ls) {
                l.onPedVerifyPin(this, 0, null);
            }
            return true;
        }
        byte[] block = pinBlock(pin, pan, SpFunctions.key(SpFunctions.TPK, keyIndex));
        byte[] data = new byte[1 + block.length];
        data[0] = (byte) block.length;
        System.arraycopy(block, 0, data, 1, block.length);
        for (EventListener l : ls) {
            l.onPedPinBlockRet(this, 0, data);
        }
        return true;
    }

    private static boolean lengthAllowed(String lens, int len) {
        if (lens.trim().isEmpty()) {
            return len >= 4 && len <= 12;
        }
        for (String s : lens.split(",")) {
            try {
                if (Integer.parseInt(s.trim()) == len) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /** ISO 9564 format 0: (0, length, PIN, F padding) XOR (0000, 12 PAN digits), encrypted. */
    private static byte[] pinBlock(String pin, byte[] panAscii, byte[] key) {
        String pinField = String.format("0%X%s", pin.length(), pin);
        while (pinField.length() < 16) {
            pinField += "F";
        }
        String panField = new String(panAscii, 0, 16);
        byte[] block = new byte[8];
        for (int i = 0; i < 8; i++) {
            int p = Integer.parseInt(pinField.substring(2 * i, 2 * i + 2), 16);
            int a = Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16);
            block[i] = (byte) (p ^ a);
        }
        try {
            byte[] k24 = new byte[24];
            System.arraycopy(key, 0, k24, 0, Math.min(24, key.length));
            if (key.length == 16) {
                System.arraycopy(key, 0, k24, 16, 8);
            } else if (key.length == 8) {
                System.arraycopy(key, 0, k24, 8, 8);
                System.arraycopy(key, 0, k24, 16, 8);
            }
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k24, "DESede"));
            return c.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ key entries
    public synchronized int PedSetKeyEntry(String name, byte[] data) {
        if (name == null || data == null) {
            return -1;
        }
        entries.put(name, data.clone());
        return 0;
    }

    public synchronized int PedGetKeyEntry(String name, PosByteArray out) {
        byte[] d = entries.get(name);
        if (d == null) {
            return -1;
        }
        out.set(d.clone());
        return 0;
    }

    public synchronized String[] PedListKeyEntry(String prefix) {
        List<String> names = new ArrayList<String>();
        for (String n : entries.keySet()) {
            if (prefix == null || n.startsWith(prefix)) {
                names.add(n);
            }
        }
        return names.isEmpty() ? null : names.toArray(new String[0]);
    }

    public synchronized int PedDeleteKeyEntry(String name) {
        return entries.remove(name) == null ? -1 : 0;
    }

    /** DUKPT initial key: kept as a key entry of its group. */
    public synchronized int PedWriteTIK(int group, int index, int len, byte[] tik, byte[] ksn, PedKcvInfo kcv) {
        if (tik == null || len != tik.length || ksn == null) {
            return -1;
        }
        entries.put("TIK_" + group + "_" + index, tik.clone());
        entries.put("KSN_" + group + "_" + index, ksn.clone());
        return 0;
    }

    // ------------------------------------------------------------------ states
    public synchronized void SysSetAppServiceState(boolean working) {
        appServiceWorking = working;
    }

    public synchronized boolean isAppServiceWorking() {
        return appServiceWorking;
    }

    public synchronized int SysSetWriteKeyResult(int result) {
        lastWriteKeyResult = result;
        return 0;
    }

    public synchronized int PedSetWriteKeyResult(int type, int result) {
        lastWriteKeyResult = result;
        return 0;
    }

    // ------------------------------------------------------------------ national algorithms
    public int GmSM3Digest(byte[] data, PosByteArray result) {
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        result.set(out);
        return 0;
    }

    public int GmTransmitData(byte[] data, PosByteArray result) {
        return -1;
    }

    public int GmSM2Encrypt(byte[] publicKey, byte[] plain, PosByteArray result) {
        return -1;
    }

    public int GmSM2Decrypt(byte[] privateKey, byte[] cipher, PosByteArray result) {
        return -1;
    }

    public int GmSM2Sign(byte[] privateKey, byte[] digest, PosByteArray result) {
        return -1;
    }

    public int GmSM2Verify(byte[] publicKey, byte[] digest, byte[] signature) {
        return -1;
    }

    public int GmSM2Digest(byte[] publicKey, byte[] userId, byte[] message, PosByteArray result) {
        return -1;
    }
}
