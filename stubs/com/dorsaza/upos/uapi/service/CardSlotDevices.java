/*
 * Each IccSlot, and the MagReader, uses itself as the monitor for its own searches. searchCard
 * starts a thread that runs a Search, which waits on that object; insert, swipe and stopSearch
 * call notifyAll so the waiting search checks again. Starting a search flags the previous one as
 * stopped, so a search that is replaced before it reports ends without a report. MagReader gives
 * the swiped tracks to one search and then clears them, so one swipe yields one result.
 * CpuHandler, IndustryHandler and M1Handler each wrap one IccSlot and share its powered flag and
 * authenticated sector, which insert resets for a new card. exchange passes a command to
 * SimCard.process and splits the answer into the data and its last two bytes, the status word;
 * M1Handler instead reads and writes the card's 64 blocks directly and takes the keys from each
 * sector's trailer block.
 */
package com.dorsaza.upos.uapi.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.card.cpu.APDUCmd;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;
import com.dorsaza.upos.uapi.card.industry.IndustryCardCmd;
import com.dorsaza.upos.uapi.card.industry.IndustryCardHandler;
import com.dorsaza.upos.uapi.card.mifare.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.icc.OnSearchIccCardListener;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardInfoEntity;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.OnSearchMagCardListener;

import java.util.Arrays;

/**
 * Part of the stand-in for the POS device service: the card slots (IC slots 1 to 3, the
 * contactless reader as slot 7, the magnetic stripe reader) and the handlers that talk to the
 * card in a slot. A test inserts or taps a SimCard with insert, or swipes tracks with swipe; a
 * search started before that waits for it (timeout in seconds) and then reports the card, or -3
 * when the time runs out. stopSearch ends a waiting search without a report.
 */
public final class CardSlotDevices {

    public static final int RET_TIMEOUT = -3;

    private CardSlotDevices() {
    }

    /**
     * Waits on a monitor until ready() is true, the timeout passes or the search is stopped.
     */
    abstract static class Search implements Runnable {
        private final long mDeadline;
        private final Object mLock;
        volatile boolean stopped;

        Search(Object lock, int timeoutSeconds) {
            mLock = lock;
            mDeadline = System.currentTimeMillis() + Math.max(0, timeoutSeconds) * 1000L;
        }

        abstract boolean ready();

        abstract void report(boolean found) throws RemoteException;

        @Override
        public void run() {
            boolean found;
            synchronized (mLock) {
                while (!ready() && !stopped && System.currentTimeMillis() < mDeadline) {
                    try {
                        mLock.wait(Math.max(1, mDeadline - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                found = ready();
            }
            if (stopped) {
                return;
            }
            try {
                report(found);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One IC slot (or the contactless reader).
     */
    public static class IccSlot extends IccCardReader.Stub {
        private final int mSlotNo;
        private SimCard mCard;
        private Bundle mConfig;
        private Search mSearch;
        /** Power and M1 authentication state of the card; every handler of the slot shares it. */
        volatile boolean powered;
        volatile int authSector = -1;

        public IccSlot(int slotNo) {
            mSlotNo = slotNo;
        }

        public void insert(SimCard card) {
            synchronized (this) {
                mCard = card;
                powered = false;
                authSector = -1;
                notifyAll();
            }
        }

        public void remove() {
            synchronized (this) {
                mCard = null;
            }
        }

        public synchronized SimCard getCard() {
            return mCard;
        }

        public int getSlotNo() {
            return mSlotNo;
        }

        @Override
        public synchronized int setupReaderConfig(Bundle config) {
            mConfig = config;
            return 0;
        }

        @Override
        public void searchCard(final OnSearchIccCardListener listener, int timeout, final String[] cardTypes) {
            final IccSlot slot = this;
            Search search = new Search(this, timeout) {
                @Override
                boolean ready() {
                    return mCard != null && (cardTypes == null || cardTypes.length == 0
                            || Arrays.asList(cardTypes).contains(mCard.type));
                }

                @Override
                void report(boolean found) throws RemoteException {
                    if (!found) {
                        listener.onSearchResult(RET_TIMEOUT, null);
                        return;
                    }
                    SimCard card = slot.getCard();
                    Bundle bundle = new Bundle();
                    bundle.putString("CardType", card.type);
                    if ("M1CARD".equals(card.type)) {
                        bundle.putByteArray("m1_sn", card.serialNo);
                    }
                    listener.onSearchResult(0, bundle);
                }
            };
            synchronized (this) {
                if (mSearch != null) {
                    mSearch.stopped = true;
                }
                mSearch = search;
                notifyAll();
            }
            new Thread(search, "IccSearch" + mSlotNo).start();
        }

        @Override
        public void stopSearch() {
            synchronized (this) {
                if (mSearch != null) {
                    mSearch.stopped = true;
                    mSearch = null;
                }
                notifyAll();
            }
        }

        @Override
        public synchronized boolean isCardExists() {
            return mCard != null;
        }
    }

    /**
     * The magnetic stripe reader.
     */
    public static class MagReader extends MagCardReader.Stub {
        private String[] mTracks;
        private boolean mCheckLrc = true;
        private Search mSearch;

        /**
         * The next card swiped through the reader (a null track is a blank track).
         */
        public void swipe(String tk1, String tk2, String tk3) {
            synchronized (this) {
                mTracks = new String[] {tk1, tk2, tk3};
                notifyAll();
            }
        }

        @Override
        public synchronized void setIsCheckLrc(boolean isCheckLrc) {
            mCheckLrc = isCheckLrc;
        }

        @Override
        public void searchCard(OnSearchMagCardListener listener, int timeout) {
            searchCardEx(listener, timeout, null);
        }

        @Override
        public void searchCardEx(final OnSearchMagCardListener listener, int timeout, Bundle options) {
            Search search = new Search(this, timeout) {
                @Override
                boolean ready() {
                    return mTracks != null;
                }

                @Override
                void report(boolean found) throws RemoteException {
                    if (!found) {
                        listener.onSearchResult(RET_TIMEOUT, null);
                        return;
                    }
                    String[] t;
                    boolean check;
                    synchronized (MagReader.this) {
                        t = mTracks;
                        mTracks = null;
                        check = mCheckLrc;
                    }
                    MagCardInfoEntity info = new MagCardInfoEntity();
                    info.setTk1(t[0]);
                    info.setTk2(t[1]);
                    info.setTk3(t[2]);
                    // 0 passed, 1 failed, 2 not checked: a blank track fails the check
                    info.setTk1ValidResult(!check ? 2 : (t[0] == null ? 1 : 0));
                    info.setTk2ValidResult(!check ? 2 : (t[1] == null ? 1 : 0));
                    info.setTk3ValidResult(!check ? 2 : (t[2] == null ? 1 : 0));
                    listener.onSearchResult(0, info);
                }
            };
            synchronized (this) {
                if (mSearch != null) {
                    mSearch.stopped = true;
                }
                mSearch = search;
            }
            new Thread(search, "MagSearch").start();
        }

        @Override
        public void stopSearch() {
            synchronized (this) {
                if (mSearch != null) {
                    mSearch.stopped = true;
                    mSearch = null;
                }
                notifyAll();
            }
        }
    }

    /**
     * Runs a command on the card: copies the answer into dataOut and the status word into
     * swa/swb. Returns 0, or -1 when no card is powered on.
     */
    static int exchange(SimCard card, boolean powered, byte cla, byte ins, byte p1, byte p2, byte[] dataIn,
            int lc, byte[][] outData, byte[] sw) {
        if (card == null || !powered) {
            return -1;
        }
        byte[] in = dataIn == null ? new byte[0] : Arrays.copyOf(dataIn, Math.min(lc, dataIn.length));
        byte[] resp = card.process(cla, ins, p1, p2, in);
        outData[0] = Arrays.copyOf(resp, resp.length - 2);
        sw[0] = resp[resp.length - 2];
        sw[1] = resp[resp.length - 1];
        return 0;
    }

    /**
     * CPU (and PSAM) card handler for a slot.
     */
    public static class CpuHandler extends CPUCardHandler.Stub {
        private final IccSlot mSlot;

        public CpuHandler(IccSlot slot) {
            mSlot = slot;
        }

        @Override
        public boolean setPowerOn(byte[] atr) {
            SimCard card = mSlot.getCard();
            if (card == null) {
                return false;
            }
            if (atr != null) {
                System.arraycopy(card.atr, 0, atr, 0, Math.min(atr.length, card.atr.length));
            }
            mSlot.powered = true;
            return true;
        }

        @Override
        public void setPowerOff() {
            mSlot.powered = false;
        }

        @Override
        public boolean active() {
            mSlot.powered = mSlot.getCard() != null;
            return mSlot.powered;
        }

        @Override
        public void halt() {
            mSlot.powered = false;
        }

        @Override
        public int exchangeAPDUCmd(APDUCmd cmd) {
            byte[][] out = new byte[1][];
            byte[] sw = new byte[2];
            int ret = exchange(mSlot.getCard(), mSlot.powered, cmd.getCla(), cmd.getIns(), cmd.getP1(), cmd.getP2(),
                    cmd.getDataIn(), cmd.getLc(), out, sw);
            if (ret == 0) {
                cmd.setDataOut(out[0]);
                cmd.setDataOutLen(out[0].length);
                cmd.setSwa(sw[0]);
                cmd.setSwb(sw[1]);
            }
            return ret;
        }
    }

    /**
     * Industry (contact memory or CPU) card handler for a slot.
     */
    public static class IndustryHandler extends IndustryCardHandler.Stub {
        private final IccSlot mSlot;

        public IndustryHandler(IccSlot slot) {
            mSlot = slot;
        }

        @Override
        public boolean setPowerOn(byte[] atr) {
            SimCard card = mSlot.getCard();
            if (card == null) {
                return false;
            }
            if (atr != null) {
                System.arraycopy(card.atr, 0, atr, 0, Math.min(atr.length, card.atr.length));
            }
            mSlot.powered = true;
            return true;
        }

        @Override
        public String getCardType() {
            SimCard card = mSlot.getCard();
            return card == null ? null : card.type;
        }

        @Override
        public int exchangeIndustryCardCmd(IndustryCardCmd cmd) {
            byte[][] out = new byte[1][];
            byte[] sw = new byte[2];
            int ret = exchange(mSlot.getCard(), mSlot.powered, cmd.getCla(), cmd.getIns(), cmd.getP1(), cmd.getP2(),
                    cmd.getDataIn(), cmd.getLc(), out, sw);
            if (ret == 0) {
                cmd.setDataOut(out[0]);
                cmd.setDataOutLen(out[0].length);
                cmd.setSwa(sw[0]);
                cmd.setSwb(sw[1]);
            }
            return ret;
        }
    }

    /**
     * Mifare Classic handler: a sector must be authenticated with its key A (keyType 0) or key B
     * (keyType 1) and the card's serial number before its blocks are read, written or changed. Value blocks keep a 4-byte
     * little-endian amount in bytes 0 to 3. Returns 0, or -1 (no card, wrong key, sector not
     * authenticated).
     */
    public static class M1Handler extends M1CardHandler.Stub {
        private final IccSlot mSlot;

        public M1Handler(IccSlot slot) {
            mSlot = slot;
        }

        @Override
        public int authority(int keyType, int blkNo, byte[] pwd, byte[] serialNo) {
            SimCard card = mSlot.getCard();
            mSlot.authSector = -1;
            if (card == null || blkNo < 0 || blkNo >= 64 || pwd == null || pwd.length < 6
                    || serialNo == null || !Arrays.equals(serialNo, card.serialNo)) {
                return -1;
            }
            byte[] trailer = card.blocks[blkNo / 4 * 4 + 3];
            byte[] key = Arrays.copyOfRange(trailer, keyType == 0 ? 0 : 10, keyType == 0 ? 6 : 16);
            if (!Arrays.equals(key, Arrays.copyOf(pwd, 6))) {
                return -1;
            }
            mSlot.authSector = blkNo / 4;
            return 0;
        }

        private SimCard authed(int blkNo) {
            SimCard card = mSlot.getCard();
            return (card != null && blkNo >= 0 && blkNo < 64 && blkNo / 4 == mSlot.authSector) ? card : null;
        }

        @Override
        public int readBlock(int blkNo, byte[] blkData) {
            SimCard card = authed(blkNo);
            if (card == null) {
                return -1;
            }
            System.arraycopy(card.blocks[blkNo], 0, blkData, 0, Math.min(16, blkData.length));
            return 0;
        }

        @Override
        public int writeBlock(int blkNo, byte[] blkData) {
            SimCard card = authed(blkNo);
            if (card == null || blkData == null) {
                return -1;
            }
            card.blocks[blkNo] = Arrays.copyOf(blkData, 16);
            return 0;
        }

        @Override
        public int operateBlock(int operate, int srcBlkNo, byte[] value, int desBlkNo) {
            SimCard card = authed(srcBlkNo);
            if (card == null || authed(desBlkNo) == null) {
                return -1;
            }
            long amount = le(card.blocks[srcBlkNo]);
            long delta = value == null ? 0 : le(value);
            if (operate == 0) {
                amount += delta;
            } else if (operate == 1) {
                amount -= delta;
            }
            byte[] out = Arrays.copyOf(card.blocks[srcBlkNo], 16);
            for (int i = 0; i < 4; i++) {
                out[i] = (byte) (amount >> (8 * i));
            }
            card.blocks[desBlkNo] = out;
            return 0;
        }

        private static long le(byte[] b) {
            long v = 0;
            for (int i = 0; i < 4 && i < b.length; i++) {
                v |= (long) (b[i] & 0xFF) << (8 * i);
            }
            return v;
        }
    }
}
