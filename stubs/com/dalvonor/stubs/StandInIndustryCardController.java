/*
 * Stand-in for a POS maker's contactless industry-card (Mifare Classic 1K) driver behind the SDK's
 * IndustryCardController. Named for a Build.MODEL in assets/industrycard.properties. A card is put
 * on the reader with placeCard; it has 16 sectors of 4 blocks, each sector guarded by key A in its
 * trailer block; blocks can be read, written and used as value blocks after authentication.
 */
package com.dalvonor.stubs;

import android.content.Context;

import com.dalvonor.smartpos.porting.IndustryCardController;
import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;

import java.util.Arrays;

public class StandInIndustryCardController implements IndustryCardController {
    public static final int TYPE_M1 = 1;
    private static final String VENDOR = "StandIn";
    private static final StandInIndustryCardController INSTANCE = new StandInIndustryCardController();

    private byte[][] blocks;
    private byte[] uid;
    private boolean opened;
    private boolean active;
    private int authSector = -1;

    public static StandInIndustryCardController getInstance() {
        return INSTANCE;
    }

    /** Puts a blank card (all data zero, every key A = FFFFFFFFFFFF) with this UID on the reader. */
    public synchronized void placeCard(byte[] cardUid) {
        uid = cardUid.clone();
        blocks = new byte[64][16];
        for (int sector = 0; sector < 16; sector++) {
            byte[] trailer = blocks[sector * 4 + 3];
            Arrays.fill(trailer, 0, 6, (byte) 0xFF);
            trailer[6] = (byte) 0xFF;
            trailer[7] = (byte) 0x07;
            trailer[8] = (byte) 0x80;
            trailer[9] = (byte) 0x69;
            Arrays.fill(trailer, 10, 16, (byte) 0xFF);
        }
        active = false;
        authSector = -1;
    }

    public synchronized void removeCard() {
        blocks = null;
        uid = null;
        active = false;
    }

    @Override
    public synchronized boolean openNC(Context context) {
        opened = true;
        return true;
    }

    @Override
    public synchronized boolean closeNC() {
        opened = false;
        active = false;
        return true;
    }

    @Override
    public synchronized boolean isExistNC() {
        return opened && blocks != null;
    }

    @Override
    public void resetNC(int resetMode, IndustryResetNCListener listener) {
        synchronized (this) {
            if (!isExistNC()) {
                listener.onError(error("NO_CARD", "no card on the reader"));
                return;
            }
            active = true;
            authSector = -1;
        }
        listener.onSuccess();
    }

    @Override
    public void getCardTypeNC(IndustryCardTypeNCListener listener) {
        if (!isExistNC()) {
            listener.onError(error("NO_CARD", "no card on the reader"));
        } else {
            listener.onSuccess(TYPE_M1);
        }
    }

    @Override
    public synchronized void authNC(int mode, byte blockNo, byte[] key, byte[] data) throws SPOSException {
        checkActive();
        int sector = (blockNo & 0xFF) / 4;
        if (sector >= 16) {
            throw error("BLOCK", "no block " + (blockNo & 0xFF));
        }
        if (data != null && data.length > 0 && !Arrays.equals(data, uid)) {
            throw error("UID", "wrong card serial");
        }
        // Key A is read from the first six trailer bytes and the mode argument is ignored, so key
        // B never authenticates here; a Mifare Classic card also accepts key B where its access
        // bits allow it.
        byte[] keyA = Arrays.copyOf(blocks[sector * 4 + 3], 6);
        if (key == null || !Arrays.equals(key, keyA)) {
            authSector = -1;
            throw error("AUTH", "authentication failed for sector " + sector);
        }
        authSector = sector;
    }

    @Override
    public synchronized byte[] readBlockNC(byte blockNo) throws SPOSException {
        // Reading a trailer block returns key A as stored, whereas a Mifare Classic card reads key
        // A back as zeros.
        return block(blockNo).clone();
    }

    @Override
    public synchronized void writeBlockNC(byte blockNo, byte[] data) throws SPOSException {
        if (data == null || data.length != 16) {
            throw error("DATA", "a block is 16 bytes");
        }
        System.arraycopy(data, 0, block(blockNo), 0, 16);
    }

    @Override
    public synchronized void addValueNC(byte blockNo, byte[] value) throws SPOSException {
        changeValue(blockNo, value, 1);
    }

    @Override
    public synchronized void reduceValueNC(byte blockNo, byte[] value) throws SPOSException {
        changeValue(blockNo, value, -1);
    }

    @Override
    public synchronized void haltNC() throws SPOSException {
        checkActive();
        active = false;
        authSector = -1;
    }

    @Override
    public synchronized byte[] getCardCodeNC() throws SPOSException {
        if (!isExistNC()) {
            throw error("NO_CARD", "no card on the reader");
        }
        return uid.clone();
    }

    @Override
    public synchronized byte[] apduCommNC(byte[] apdu) throws SPOSException {
        checkActive();
        // A Mifare Classic card has no ISO 7816 application: every command is "not supported".
        return new byte[]{(byte) 0x6D, 0x00};
    }

    private void changeValue(byte blockNo, byte[] value, int sign) throws SPOSException {
        if (value == null || value.length != 4) {
            throw error("DATA", "a value is 4 bytes");
        }
        byte[] b = block(blockNo);
        int current = le(b, 0);
        // Only the value, its inverse and its copy are compared; the address bytes 12 to 15 of a
        // Mifare Classic value block are not checked.
        if (current != ~le(b, 4) || current != le(b, 8)) {
            throw error("FORMAT", "block " + (blockNo & 0xFF) + " is not a value block");
        }
        long next = (long) current + sign * (long) le(value, 0);
        // Results below zero are refused here, though a Mifare Classic value is a signed 32-bit
        // number.
        if (next < 0 || next > Integer.MAX_VALUE) {
            throw error("VALUE", "value out of range");
        }
        putLe(b, 0, (int) next);
        putLe(b, 4, ~(int) next);
        putLe(b, 8, (int) next);
    }

    private byte[] block(byte blockNo) throws SPOSException {
        checkActive();
        int n = blockNo & 0xFF;
        if (n >= 64 || n / 4 != authSector) {
            throw error("AUTH", "block " + n + " not authenticated");
        }
        return blocks[n];
    }

    private void checkActive() throws SPOSException {
        if (!isExistNC() || !active) {
            throw error("NO_CARD", "no active card");
        }
    }

    private static int le(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    private static void putLe(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static SPOSException error(String code, String msg) {
        return new SPOSException(VENDOR, code, msg);
    }
}
