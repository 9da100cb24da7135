/*
 * Stand-in for the terminal's device service (the host of the dralero cpay middle layer: the AIDL
 * device manager), which can't be had. It has a receipt printer (device 8195) that keeps what it
 * printed and reports its paper, a card reader (device 8213) that finds the card presented to it,
 * and a PIN pad (device 8197) on which the customer types a PIN. It has no other device, so
 * getDevice gives null for them.
 */
package com.dralero.smartpos.service;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.smartpos.aidl.pboc.AidlCheckCardListener;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.pboc.EmvTransData;
import com.dralero.smartpos.aidl.pboc.PBOCListener;
import com.dralero.smartpos.aidl.pboc.ParcelableTrackData;
import com.dralero.smartpos.aidl.pinpad.AidlPinPad;
import com.dralero.smartpos.aidl.pinpad.MacInfo;
import com.dralero.smartpos.aidl.pinpad.PinInfo;
import com.dralero.smartpos.aidl.pinpad.PinPadInputPinCallback;
import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.printer.AidlPrinterListener;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceServiceStandIn extends AidlDeviceManager.Stub {

    public static final int DEVICE_PRINTER = 8195;
    public static final int DEVICE_PINPAD = 8197;
    public static final int DEVICE_EMV = 8213;

    public final Printer printer = new Printer();
    public final CardReader cardReader = new CardReader();
    public final PinPad pinPad = new PinPad();

    @Override
    public IBinder getDevice(int deviceType) {
        switch (deviceType) {
            case DEVICE_PRINTER:
                return printer;
            case DEVICE_PINPAD:
                return pinPad;
            case DEVICE_EMV:
                return cardReader;
            default:
                return null;
        }
    }

    /**
     * Card detection of the EMV device: a swiped stripe card (track 2 "PAN=YYMM...") or an
     * inserted/tapped chip card is found when the read accepts that way; no card means a timeout.
     * There is no EMV kernel: the PBOC calls fail; the host response code handed in with an
     * online answer is kept.
     */
    public static class CardReader extends AidlEMVL2.Stub {
        public String onlineRespCode;
        private String swipedTrack2;
        private boolean icInserted;
        private boolean rfTapped;

        public void swipe(String track2) {
            swipedTrack2 = track2;
        }

        public void insertChipCard() {
            icInserted = true;
        }

        public void tapCard() {
            rfTapped = true;
        }

        /**
         * Answers at once from the card set beforehand rather than waiting for one: timeout is
         * ignored, and stripe is checked before chip before contactless, so a swipe wins when
         * several are set.
         */
        @Override
        public void checkCard(boolean supportMag, boolean supportIc, boolean supportRf, int timeout,
                              AidlCheckCardListener listener) throws RemoteException {
            if (supportMag && swipedTrack2 != null) {
                String pan = swipedTrack2.substring(0, swipedTrack2.indexOf('='));
                String rest = swipedTrack2.substring(swipedTrack2.indexOf('=') + 1);
                listener.onFindMagCard(new ParcelableTrackData(pan, new byte[0], swipedTrack2.getBytes(), new byte[0],
                        rest.substring(0, 4), rest.substring(4, 7), new byte[0]));
            } else if (supportIc && icInserted) {
                listener.onFindICCard();
            } else if (supportRf && rfTapped) {
                listener.onFindRFCard();
            } else {
                listener.onTimeout();
            }
        }

        /**
         * Does nothing: checkCard has already answered the listener before it returns, so no
         * search is ever pending.
         */
        @Override
        public void cancelCheckCard() {
        }

        @Override
        public boolean updateAID(int optFlag, String aid) {
            return false;
        }

        @Override
        public boolean updateCAPK(int optFlag, String capk) {
            return false;
        }

        @Override
        public boolean importAmount(String amt) {
            return false;
        }

        @Override
        public boolean importAidSelectRes(int index) {
            return false;
        }

        @Override
        public boolean importPin(String pin) {
            return false;
        }

        @Override
        public boolean importUserAuthRes(boolean res) {
            return false;
        }

        @Override
        public boolean importMsgConfirmRes(boolean confirm) {
            return false;
        }

        @Override
        public boolean importECashTipConfirmRes(boolean confirm) {
            return false;
        }

        @Override
        public boolean importConfirmCardInfoRes(boolean confirm) {
            return false;
        }

        /**
         * Keeps only respCode for the test to read; onlineRes and icc55 are dropped, and false is
         * returned whatever is passed.
         */
        @Override
        public boolean importOnlineResp(boolean onlineRes, String respCode, String icc55) {
            onlineRespCode = respCode;
            return false;
        }

        @Override
        public int readKernelData(byte[] tagList, byte[] rspData) {
            return 0;
        }

        @Override
        public boolean clearKernelICTransLog() {
            return false;
        }

        @Override
        public void processPBOC(EmvTransData transData, PBOCListener listener) throws RemoteException {
            listener.onError(-1);
        }

        @Override
        public void endPBOC() {
        }

        @Override
        public void abortPBOC() {
        }
    }

    /**
     * PIN pad: the customer types the PIN set with type() (or nothing: the entry times out). The
     * answer is the ISO 9564 format-0 block of PIN and card number; keys are not modelled, so the
     * block is not encrypted.
     */
    public static class PinPad extends AidlPinPad.Stub {
        private String typed;

        public void type(String pin) {
            typed = pin;
        }

        @Override
        public void getPin(PinInfo pinInfo, PinPadInputPinCallback callback) throws RemoteException {
            if (typed == null) {
                callback.onReadPinTimeout();
                return;
            }
            if (typed.length() < pinInfo.minLen || typed.length() > pinInfo.maxLen) {
                callback.onError(1, "PIN length " + typed.length());
                return;
            }
            for (int i = 1; i <= typed.length(); i++) {
                callback.onReadingPin(i, null);
            }
            callback.onReadPinSuccess(format0Block(typed, pinInfo.pan));
        }

        static byte[] format0Block(String pin, String pan) {
            StringBuilder pinField = new StringBuilder(String.format("0%X", pin.length())).append(pin);
            while (pinField.length() < 16) {
                pinField.append('F');
            }
            String digits = pan.substring(0, pan.length() - 1);
            String panField = "0000" + digits.substring(digits.length() - 12);
            byte[] block = new byte[8];
            for (int i = 0; i < 8; i++) {
                int p = Integer.parseInt(pinField.substring(2 * i, 2 * i + 2), 16);
                int a = Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16);
                block[i] = (byte) (p ^ a);
            }
            return block;
        }

        @Override
        public void stopGetPin() {
        }

        @Override
        public void confirmGetPin() {
        }

        /**
         * The speed argument is ignored and opening always succeeds.
         */
        @Override
        public boolean open(int speed) {
            return true;
        }

        @Override
        public boolean close() {
            return true;
        }

        @Override
        public boolean downKEY(byte[] kek) {
            return false;
        }

        @Override
        public boolean downTek(byte index, byte[] keyValue, byte[] kcvValue) {
            return false;
        }

        @Override
        public boolean disperseMkey(byte[] keyValue, byte tmkIndex) {
            return false;
        }

        @Override
        public boolean downloadKekEncryptedMKey(byte tekIndex, byte tmkIndex, byte[] keyValue, byte[] kcvValue, int kcvLen) {
            return false;
        }

        @Override
        public boolean disperseWkey(byte keyType, byte[] keyValue, byte tmkIndex, byte dstIndex) {
            return false;
        }

        @Override
        public byte[] getMac(MacInfo macInfo) {
            return null;
        }

        @Override
        public byte[] getRandom() {
            byte[] r = new byte[8];
            new java.security.SecureRandom().nextBytes(r);
            return r;
        }

        @Override
        public byte[] enCryptData(byte mode, byte keyIndex, byte[] vector, byte[] data) {
            return null;
        }

        @Override
        public boolean display(String first, String second) {
            return true;
        }

        @Override
        public String getPinPadSn(int type) {
            return null;
        }

        @Override
        public String getPinPadSnFromProject(int index, int subIndex) {
            return null;
        }
    }

    /** Receipt printer: queued lines and bitmaps go to paper on start, unless the paper is out. */
    public static class Printer extends AidlPrinter.Stub {
        public final List<String> paper = new ArrayList<String>();
        public boolean paperOut;
        private final List<String> queue = new ArrayList<String>();

        @Override
        public int getPrinterState() {
            // Only two states are given: 2 while paperOut is set, 0 otherwise.
            return paperOut ? 2 : 0;
        }

        /**
         * fontSize, align and wordWrap are ignored, so paper holds the bare text of each line.
         */
        @Override
        public void addText(String text, int fontSize, int align, boolean wordWrap) {
            queue.add(text);
        }

        /**
         * The bitmap's pixels are not kept, only a placeholder naming its width and height; offset
         * is ignored.
         */
        @Override
        public void addBitmap(int offset, int width, int height, Bitmap bitmap) {
            queue.add("[bitmap " + width + "x" + height + "]");
        }

        @Override
        public void start(AidlPrinterListener listener) throws RemoteException {
            if (paperOut) {
                queue.clear();
                listener.onError(AidlPrinterListener.ERROR_PAPER_OUT);
                return;
            }
            paper.addAll(queue);
            queue.clear();
            listener.onPrintFinish();
        }
    }
}
