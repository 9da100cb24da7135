/*
 * Stand-in for the Wellpay device service's contactless card reader (URFReader), which can't be
 * had: a test presents a Mifare Classic 1K card (present/remove) that holds its 64 blocks; the
 * reader answers searchCard when a card is in the field, and activate/authBlock/readBlock/halt the
 * way such a card does (each sector opened only with the key in its trailer, key A never read back,
 * a wrong key drops the card until it is selected again, halt puts the card in the field to sleep
 * until it is presented anew).
 */
package com.fennevia.xma.smartpos.apiservice;

import com.fennevia.xma.smartpos.apiservice.aidl.BaseError;
import com.fennevia.xma.smartpos.apiservice.aidl.rfreader.URFReader;

import android.os.RemoteException;

import java.util.Arrays;

public class RFReaderStandIn extends URFReader.Stub {

    /** A Mifare Classic 1K card: 16 sectors of 4 blocks; the last block of each is its trailer. */
    public static class M1Card {
        public final byte[] uid;
        final byte[][] blocks = new byte[64][16];

        /** Every sector gets keyA, the transport access bits FF 07 80 69 and key B FF..FF. */
        public M1Card(byte[] uid, byte[] keyA) {
            this.uid = uid.clone();
            for (int sector = 0; sector < 16; sector++) {
                byte[] trailer = blocks[sector * 4 + 3];
                System.arraycopy(keyA, 0, trailer, 0, 6);
                trailer[6] = (byte) 0xFF;
                trailer[7] = 0x07;
                trailer[8] = (byte) 0x80;
                trailer[9] = 0x69;
                Arrays.fill(trailer, 10, 16, (byte) 0xFF);
            }
        }

        /** Writes a data block (up to 16 bytes, the rest zero). */
        public M1Card block(int blockNo, byte[] data) {
            Arrays.fill(blocks[blockNo], (byte) 0);
            System.arraycopy(data, 0, blocks[blockNo], 0, Math.min(16, data.length));
            return this;
        }
    }

    private M1Card card;
    private boolean halted;
    private boolean selected;
    private int openSector = -1;
    private URFReader.OnSearchListener waiting;

    /** Brings a card into the field; a waiting search reports it. */
    public void present(M1Card card) throws RemoteException {
        this.card = card;
        halted = false;
        selected = false;
        openSector = -1;
        report();
    }

    public void remove() {
        card = null;
        selected = false;
        openSector = -1;
    }

    public boolean searching() {
        return waiting != null;
    }

    private void report() throws RemoteException {
        if (waiting != null && card != null && !halted) {
            URFReader.OnSearchListener listener = waiting;
            waiting = null;
            listener.onCardPass(CARD_M1);
        }
    }

    @Override
    public void searchCard(URFReader.OnSearchListener listener) throws RemoteException {
        waiting = listener;
        report();
    }

    @Override
    public void stopSearch() {
        waiting = null;
    }

    @Override
    public byte[] activate() {
        if (card == null || halted) return null;
        selected = true;
        openSector = -1;
        return card.uid.clone();
    }

    @Override
    public int authBlock(int blockNo, int keyType, byte[] key) {
        if (blockNo < 0 || blockNo >= 64 || key == null || key.length != 6
                || (keyType != KEY_A && keyType != KEY_B)) return ERROR_PARAM;
        if (card == null || !selected) return ERROR_NOCARD;
        byte[] trailer = card.blocks[(blockNo / 4) * 4 + 3];
        int from = keyType == KEY_A ? 0 : 10;
        if (!Arrays.equals(key, Arrays.copyOfRange(trailer, from, from + 6))) {
            selected = false;
            openSector = -1;
            return ERROR_AUTH;
        }
        openSector = blockNo / 4;
        return BaseError.SUCCESS;
    }

    @Override
    public int readBlock(int blockNo, byte[] data) {
        if (blockNo < 0 || blockNo >= 64 || data == null || data.length < 16) return ERROR_PARAM;
        if (card == null || !selected) return ERROR_NOCARD;
        if (blockNo / 4 != openSector) return ERROR_NOT_AUTHENTICATED;
        System.arraycopy(card.blocks[blockNo], 0, data, 0, 16);
        if (blockNo % 4 == 3) Arrays.fill(data, 0, 6, (byte) 0);
        return BaseError.SUCCESS;
    }

    @Override
    public void halt() {
        if (card != null) halted = true;
        selected = false;
        openSector = -1;
    }
}
