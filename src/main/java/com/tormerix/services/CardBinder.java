/*
 * Wraps the default PosCardReaderManager for script callers. The detect methods scan a chosen set
 * of readers on a new thread, map the reader's kind code to this class's type numbers and report
 * through OnDetectListener. The other methods run on the caller's thread against the same reader
 * object. Power, reset, APDU, M1 and PSC calls pass straight to the reader. 4442 reads and writes
 * open the memory card reader, act at start plus cursor, and close it again whether or not the
 * read or write succeeds.
 */
package com.tormerix.services;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.pos.sdk.card.PosCardInfo;
import com.pos.sdk.cardreader.PosCardReaderManager;
import com.pos.sdk.cardreader.PosMemoryCardReader;
import com.pos.sdk.utils.PosByteArray;
import com.tormerix.base.application.BaseService;
import com.tormerix.define.ApduResult;
import com.tormerix.interfaces.OnDetectListener;
import com.tormerix.log.LogUtil;

/**
 * Card readers of the terminal: detection, power, APDUs, M1 blocks and 4442 memory cards.
 * Detected card types: 1 contact IC, 2 contactless (CPU or M1), 3 magnetic, 4 memory, 5 PSAM.
 */
public class CardBinder extends BaseService {
    /**
     * Listeners receive these numbers, not the reader's own kind codes; typeOf does the mapping.
     */
    public static final int TYPE_IC = 1, TYPE_RF = 2, TYPE_MAG = 3, TYPE_MEMORY = 4, TYPE_PSAM = 5;
    /**
     * Sent to onError for any negative detect result, whatever the reader's reason.
     */
    public static final int ERROR_TIMEOUT = -1;
    private final PosCardReaderManager reader;

    public CardBinder(Context context) {
        this.androidContext = context;
        // One reader instance serves every call, so detection, card info, APDUs and memory access
        // all go through the same reader object.
        this.reader = PosCardReaderManager.getDefault(context);
    }

    @JavascriptInterface
    public void openAllAndDetect(int timeoutMs, OnDetectListener listener) {
        // The mask combines the IC, RF, M1 and MAG bits, so a card in any of those readers can be
        // reported.
        detect(PosCardReaderManager.IC | PosCardReaderManager.RF | PosCardReaderManager.M1
                | PosCardReaderManager.MAG, timeoutMs, listener);
    }

    @JavascriptInterface
    public void openM1AndDetect(int timeoutMs, OnDetectListener listener) {
        detect(PosCardReaderManager.M1 | PosCardReaderManager.RF, timeoutMs, listener);
    }

    @JavascriptInterface
    public void openM1_MagAndDetect(int timeoutMs, OnDetectListener listener) {
        detect(PosCardReaderManager.M1 | PosCardReaderManager.MAG, timeoutMs, listener);
    }

    @JavascriptInterface
    public void openMemoryAndDetect(int timeoutMs, OnDetectListener listener) {
        detect(PosCardReaderManager.MEMORY, timeoutMs, listener);
    }

    /** TYPE_PSAM when a PSAM sits in its slot, else 0. */
    @JavascriptInterface
    public int openPsamAndDetect() {
        // Any negative detect result means no PSAM. Any other result gives TYPE_PSAM directly,
        // without going through typeOf.
        return reader.detect(PosCardReaderManager.PSAM, 0) < 0 ? 0 : TYPE_PSAM;
    }

    /**
     * Returns at once and keeps no handle on the thread. The listener is called from the new
     * thread, never from the caller's.
     */
    private void detect(final int mask, final int timeoutMs, final OnDetectListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks up to timeoutMs. A negative kind is reported as a timeout.
                int kind = reader.detect(mask, timeoutMs);
                if (kind < 0) {
                    listener.onError(ERROR_TIMEOUT, "detect card timeout");
                } else {
                    listener.onSuccess(typeOf(kind));
                }
            }
        }).start();
    }

    /**
     * RF and M1 both map to TYPE_RF. Any kind not listed, including PSAM, falls to TYPE_PSAM.
     */
    private static int typeOf(int kind) {
        switch (kind) {
            case PosCardReaderManager.IC:
                return TYPE_IC;
            case PosCardReaderManager.RF:
            case PosCardReaderManager.M1:
                return TYPE_RF;
            case PosCardReaderManager.MAG:
                return TYPE_MAG;
            case PosCardReaderManager.MEMORY:
                return TYPE_MEMORY;
            default:
                return TYPE_PSAM;
        }
    }

    /** Fills info with the ATR (contact) or ATS (contactless) and the serial number. */
    @JavascriptInterface
    public void getCardInfo(int cardType, PosCardInfo info) {
        PosCardReaderManager.Card c = reader.getCard();
        // Throws instead of returning when the reader holds no card, so call this only after a
        // successful detection.
        if (c == null) {
            throw new IllegalStateException("no card");
        }
        info.mCardType = cardType;
        // Clones the ATR and serial arrays into info; a null array stays null.
        info.mAttribute = c.atr == null ? null : c.atr.clone();
        info.mSerialNum = c.serial == null ? null : c.serial.clone();
    }

    @JavascriptInterface
    public int resetCard() {
        return reader.reset();
    }

    @JavascriptInterface
    public void removeCard() {
        reader.powerOff();
    }

    /** The card's answer split into data and status word; null when no card answers. */
    @JavascriptInterface
    public ApduResult transmitApduToCard(byte[] apdu) {
        byte[] rsp = reader.transmit(apdu);
        if (rsp == null) {
            return null;
        }
        ApduResult result = new ApduResult();
        // A response of 20 bytes ending 90 00 gives 18 data bytes and SW 90 00. A response of 0 or
        // 1 byte goes wholly into data, with an empty SW.
        if (rsp.length >= 2) {
            byte[] data = new byte[rsp.length - 2];
            System.arraycopy(rsp, 0, data, 0, data.length);
            result.getRep().set(data);
            result.getSw().set(new byte[]{rsp[rsp.length - 2], rsp[rsp.length - 1]});
        } else {
            result.getRep().set(rsp);
            result.getSw().set(new byte[0]);
        }
        return result;
    }

    @JavascriptInterface
    public int M1CardKeyAuth(int keyType, int block, byte[] key, byte[] serial) {
        return reader.m1Authenticate(keyType, block, key, serial);
    }

    @JavascriptInterface
    public int M1CardReadBlock(int block, PosByteArray out) {
        // A null block maps to -1. On success, out holds the block and 0 is returned.
        byte[] data = reader.m1Read(block);
        if (data == null) {
            return -1;
        }
        out.set(data);
        return 0;
    }

    @JavascriptInterface
    public int M1CardWriteBlock(int block, byte[] data) {
        return reader.m1Write(block, data);
    }

    @JavascriptInterface
    public boolean VerifyMemory4442(byte[] psc) {
        return reader.verifyPsc(psc);
    }

    /** The PSC error counter: how many tries are left (0 to 3). */
    @JavascriptInterface
    public int pacMemory4442() {
        return reader.pscTriesLeft();
    }

    /** count bytes from start; null when the card cannot be read. */
    @JavascriptInterface
    public byte[] readMemory4442(int start, int count, int cursor) {
        PosMemoryCardReader m = reader.getMemoryCardReader();
        PosByteArray out = new PosByteArray();
        // The open argument 0x10 and its scratch PosByteArray are passed as given. A nonzero open
        // result returns before the try block, so close runs only after a successful open.
        if (m.open(0x10, new PosByteArray()) != 0) {
            return null;
        }
        try {
            // The card address is start plus cursor: start 32 with cursor 4 reads from 36. A
            // nonzero read result gives null, and close still runs.
            return m.read(start + cursor, count, out) == 0 ? out.buffer : null;
        } finally {
            m.close();
        }
    }

    @JavascriptInterface
    public boolean writeMemory4442(int start, byte[] data, int cursor) {
        PosMemoryCardReader m = reader.getMemoryCardReader();
        if (m.open(0x10, new PosByteArray()) != 0) {
            return false;
        }
        try {
            // Uses the same start plus cursor addressing as the read. Only a result of 0 counts as
            // success.
            return m.write(start + cursor, data) == 0;
        } finally {
            m.close();
        }
    }

    /** Sets a new PSC (needs the current one verified). */
    @JavascriptInterface
    public boolean updateMemory4442(byte[] psc) {
        boolean ok = reader.changePsc(psc);
        // Only the outcome is logged, not the PSC bytes.
        LogUtil.i(getClass(), "update PSC: " + ok);
        return ok;
    }
}
