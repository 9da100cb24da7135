/*
 * Key material sits in maps keyed by slot and guarded by the object's lock, and work keys are
 * looked up by the master slot and the type joined by a colon; format clears every key map, but
 * deleteMKey removes only the master slot, so work keys loaded under it stay usable. Each
 * inputOnlinePin or inputText call starts a new thread that takes characters from the queue press
 * fills, waiting up to the current timeout for each, and passes the collected digits to a finisher
 * only on 'E'. stopInput acts only while the volatile input flag is set: it marks the run stopped
 * and queues 'C' so a waiting poll wakes at once. The key queue is never cleared, so keys left
 * over from one entry feed the next.
 */
package com.dorsaza.upos.uapi.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.pinpad.OnPinPadInputListener;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the POS device service: the PIN pad and its key store. Master keys
 * (and TMS keys) sit in numbered slots; work keys (0 PIN, 1 MAC, 2 data) are loaded encrypted
 * under a master key and decrypted into the store; all cryptography is DES / triple DES.
 * The cardholder's key presses come from press(): digits, 'E' (enter) and 'C' (cancel). PIN entry
 * sends '*' per digit to onSendKey and ends with the ISO 9564 format 0 PIN block encrypted under
 * the PIN key (onInputResult 0), RET_CANCEL, or RET_TIMEOUT when no key comes in time.
 */
public class PinPadDevice extends PinPad.Stub {

    public static final int RET_CANCEL = -7016;
    public static final int RET_TIMEOUT = -7015;
    public static final int RET_NO_KEY = -7008;

    private final Map<Integer, byte[]> mMasterKeys = new HashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> mTmsKeys = new HashMap<Integer, byte[]>();
    private final Map<String, byte[]> mWorkKeys = new HashMap<String, byte[]>();
    private final Map<Integer, byte[]> mPlainKeys = new HashMap<Integer, byte[]>();
    private final LinkedBlockingQueue<Character> mKeys = new LinkedBlockingQueue<Character>();
    private final List<String> mDisplay = new ArrayList<String>();
    private final long[] mKsnCounters = new long[3];
    private int mTimeoutSeconds = 60;
    private volatile boolean mInputting;
    private volatile boolean mStopped;

    /**
     * The cardholder presses these keys on the pad.
     */
    public void press(String keys) {
        for (char c : keys.toCharArray()) {
            mKeys.add(c);
        }
    }

    public synchronized List<String> getDisplay() {
        return new ArrayList<String>(mDisplay);
    }

    @Override
    public int initPinPad(int type) {
        return type == 0 || type == 1 ? 0 : -1;
    }

    @Override
    public synchronized int loadPlainMKey(int keyIdx, byte[] keyData, int keyDataLen, boolean isTmsKey) {
        if (keyData == null || keyDataLen <= 0 || keyDataLen % 8 != 0) {
            return -1;
        }
        (isTmsKey ? mTmsKeys : mMasterKeys).put(keyIdx, Arrays.copyOf(keyData, keyDataLen));
        return 0;
    }

    @Override
    public synchronized int loadEncryptMKey(int keyIdx, byte[] keyData, int keyDataLen, int decKeyIdx,
            boolean isTmsKey) {
        byte[] dec = (isTmsKey ? mTmsKeys : mMasterKeys).get(decKeyIdx);
        if (dec == null || keyData == null || keyDataLen <= 0 || keyDataLen % 8 != 0) {
            return -1;
        }
        byte[] plain = Hex.des(dec, Arrays.copyOf(keyData, keyDataLen), false);
        (isTmsKey ? mTmsKeys : mMasterKeys).put(keyIdx, plain);
        return 0;
    }

    @Override
    public synchronized boolean deleteMKey(int keyIdx) {
        return mMasterKeys.remove(keyIdx) != null;
    }

    @Override
    public synchronized int loadWKey(int mKeyIdx, int wKeyType, byte[] keyData, int keyDataLen) {
        byte[] mk = mMasterKeys.get(mKeyIdx);
        if (mk == null || keyData == null || keyDataLen <= 0 || keyDataLen % 8 != 0) {
            return -1;
        }
        mWorkKeys.put(mKeyIdx + ":" + wKeyType, Hex.des(mk, Arrays.copyOf(keyData, keyDataLen), false));
        return 0;
    }

    private synchronized byte[] workKey(int mKeyIdx, int type) {
        return mWorkKeys.get(mKeyIdx + ":" + type);
    }

    @Override
    public byte[] calcWKeyKCV(int mKeyIdx, int wKeyType) {
        byte[] wk = workKey(mKeyIdx, wKeyType);
        return wk == null ? null : Arrays.copyOf(Hex.des(wk, new byte[8], true), 4);
    }

    /**
     * algMode 0 (ECB): all 8-byte blocks XORed together, then encrypted; algMode 1 (CBC):
     * ISO 9797-1 algorithm 1 with the initial vector. The data is zero-padded.
     */
    @Override
    public int calcMAC(int mKeyIdx, int algMode, byte[] data, int dataLen, byte[] initVct, byte[] macOut) {
        byte[] wk = workKey(mKeyIdx, 1);
        if (wk == null || data == null) {
            return RET_NO_KEY;
        }
        byte[] in = Arrays.copyOf(data, (Math.min(dataLen, data.length) + 7) / 8 * 8);
        byte[] acc = initVct == null ? new byte[8] : Arrays.copyOf(initVct, 8);
        for (int off = 0; off < in.length; off += 8) {
            for (int i = 0; i < 8; i++) {
                acc[i] ^= in[off + i];
            }
            if (algMode == 1) {
                acc = Hex.des(wk, acc, true);
            }
        }
        if (algMode != 1) {
            acc = Hex.des(wk, acc, true);
        }
        System.arraycopy(acc, 0, macOut, 0, Math.min(8, macOut.length));
        return 0;
    }

    @Override
    public synchronized int loadPlainDesKey(int keyIdx, byte[] keyData, int keyDataLen) {
        if (keyData == null || keyDataLen <= 0 || keyDataLen % 8 != 0) {
            return -1;
        }
        mPlainKeys.put(keyIdx, Arrays.copyOf(keyData, keyDataLen));
        return 0;
    }

    @Override
    public int desEncByWKey(int mKeyIdx, int wKeyType, byte[] data, int dataLen, int desType, byte[] desOut) {
        byte[] wk = workKey(mKeyIdx, wKeyType);
        if (wk == null || data == null) {
            return RET_NO_KEY;
        }
        byte[] out = Hex.des(wk, Arrays.copyOf(data, dataLen), true);
        System.arraycopy(out, 0, desOut, 0, Math.min(out.length, desOut.length));
        return 0;
    }

    @Override
    public byte[] desByPlainKey(int keyIdx, byte[] data, int dataLen, int desType, int mode) {
        byte[] key;
        synchronized (this) {
            key = mPlainKeys.get(keyIdx);
        }
        return key == null || data == null ? null : Hex.des(key, Arrays.copyOf(data, dataLen), mode == 0);
    }

    @Override
    public byte[] desByTmsKey(int keyIdx, byte[] data, int dataLen, int desType, int mode) {
        byte[] key;
        synchronized (this) {
            key = mTmsKeys.get(keyIdx);
        }
        return key == null || data == null ? null : Hex.des(key, Arrays.copyOf(data, dataLen), mode == 0);
    }

    @Override
    public void setTimeOut(int timeout) {
        mTimeoutSeconds = timeout;
    }

    @Override
    public void setSupportPinLen(int[] pinLen) {
    }

    @Override
    public void inputOnlinePin(final byte[] panData, final int mKeyIdx, int pinMode,
            final OnPinPadInputListener listener) {
        startInput(listener, true, new PinFinisher() {
            @Override
            public byte[] finish(String digits) {
                byte[] pinKey = workKey(mKeyIdx, 0);
                if (pinKey == null) {
                    return null;
                }
                return Hex.des(pinKey, pinBlock(digits, panData == null ? "" : new String(panData)), true);
            }
        });
    }

    @Override
    public void inputText(OnPinPadInputListener listener, final int mode) {
        startInput(listener, mode == 1, new PinFinisher() {
            @Override
            public byte[] finish(String digits) {
                return digits.getBytes();
            }
        });
    }

    interface PinFinisher {
        byte[] finish(String digits);
    }

    private void startInput(final OnPinPadInputListener listener, final boolean masked, final PinFinisher finisher) {
        mInputting = true;
        mStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder digits = new StringBuilder();
                int ret;
                byte[] out = null;
                try {
                    while (true) {
                        Character c = mKeys.poll(mTimeoutSeconds, TimeUnit.SECONDS);
                        if (mStopped || c == null || c == 'C') {
                            ret = c == null ? RET_TIMEOUT : RET_CANCEL;
                            break;
                        }
                        if (c == 'E') {
                            out = finisher.finish(digits.toString());
                            ret = out == null ? RET_NO_KEY : 0;
                            break;
                        }
                        digits.append(c);
                        listener.onSendKey((byte) (masked ? '*' : c));
                    }
                    mInputting = false;
                    listener.onInputResult(ret, out);
                } catch (InterruptedException e) {
                    mInputting = false;
                } catch (RemoteException e) {
                    mInputting = false;
                    e.printStackTrace();
                }
            }
        }, "PinInput").start();
    }

    /**
     * ISO 9564 format 0: "0", PIN length, PIN, F padding, XOR "0000" and the 12 rightmost PAN
     * digits without the check digit.
     */
    static byte[] pinBlock(String pin, String pan) {
        StringBuilder p = new StringBuilder("0").append(Integer.toHexString(pin.length()).toUpperCase()).append(pin);
        while (p.length() < 16) {
            p.append('F');
        }
        String digits = pan.replaceAll("[^0-9]", "");
        String body = digits.length() > 12 ? digits.substring(digits.length() - 13, digits.length() - 1) : digits;
        while (body.length() < 12) {
            body = "0" + body;
        }
        byte[] a = Hex.to(p.toString());
        byte[] b = Hex.to("0000" + body);
        for (int i = 0; i < 8; i++) {
            a[i] ^= b[i];
        }
        return a;
    }

    @Override
    public boolean isInputting() {
        return mInputting;
    }

    @Override
    public boolean stopInput() {
        if (!mInputting) {
            return false;
        }
        mStopped = true;
        mKeys.add('C');
        return true;
    }

    @Override
    public synchronized boolean format() {
        mMasterKeys.clear();
        mTmsKeys.clear();
        mWorkKeys.clear();
        mPlainKeys.clear();
        return true;
    }

    @Override
    public byte[] getRandom() {
        byte[] r = new byte[8];
        new SecureRandom().nextBytes(r);
        return r;
    }

    @Override
    public synchronized void ppDispText(String text, int lineNo) {
        while (mDisplay.size() <= lineNo) {
            mDisplay.add("");
        }
        mDisplay.set(lineNo, text);
    }

    @Override
    public synchronized void ppScrClr(int lineNo) {
        if (lineNo < mDisplay.size()) {
            mDisplay.set(lineNo, "");
        }
    }

    /**
     * No key loader is attached to the serial ports of this device.
     */
    @Override
    public int loadKeyByCom(int portNo, int keyType) {
        return -1;
    }

    /**
     * DUKPT key serial numbers for IC, PIN and track data: a fixed 16-hex-digit initial KSN of this
     * device followed by the 20-bit counter of each.
     */
    @Override
    public synchronized Bundle getKSN() {
        Bundle b = new Bundle();
        b.putString("ICKSN", ksn(0));
        b.putString("PINKSN", ksn(1));
        b.putString("TKKSN", ksn(2));
        return b;
    }

    private String ksn(int i) {
        return "FFFF9876543210E" + String.format("%05X", mKsnCounters[i] & 0xFFFFF);
    }

    @Override
    public synchronized boolean increaseKSN(int type) {
        if (type < 0 || type > 2) {
            return false;
        }
        mKsnCounters[type]++;
        return true;
    }

    /**
     * The plain key in slot keyType is diversified by encrypting the 8-byte factor (hex) with it;
     * the data (hex) is then encrypted or decrypted with the derived key. Returns hex, or null.
     */
    @Override
    public String getDiversifiedEncryptData(int keyType, String factor, String orgData) {
        byte[] key = diversified(keyType, factor);
        return key == null || orgData == null ? null : Hex.of(Hex.des(key, Hex.to(orgData), true));
    }

    @Override
    public String getDiversifiedDecryptData(int keyType, String factor, String orgData) {
        byte[] key = diversified(keyType, factor);
        return key == null || orgData == null ? null : Hex.of(Hex.des(key, Hex.to(orgData), false));
    }

    private synchronized byte[] diversified(int keyType, String factor) {
        byte[] key = mPlainKeys.get(keyType);
        if (key == null || factor == null) {
            return null;
        }
        return Hex.des(key, Hex.to(factor), true);
    }
}
