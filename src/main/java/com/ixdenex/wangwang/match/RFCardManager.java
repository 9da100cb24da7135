package com.ixdenex.wangwang.match;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.calrovel.util.L;
import com.fennevia.xma.smartpos.apiservice.aidl.BaseError;
import com.fennevia.xma.smartpos.apiservice.aidl.rfreader.URFReader;

import java.nio.charset.StandardCharsets;

/**
 * Reads the store's member card (a Mifare Classic card) on the WellPay terminal's contactless
 * reader (PosDevice), while the pay screen is open: from init until closeRF each card that is
 * presented is read once. Sector 1 is opened with key A; block 4 holds the card number and block 5
 * the payment code, both as ASCII text, the payment code behind a 3 byte prefix (as NFCManager and
 * the other terminals' readers read it). A read card is handed to the listener as
 * rfcRead(cardText, payText) on the main thread.
 */
public class RFCardManager {
    /** Key A of sector 1 (blocks 4 to 7). */
    static final byte[] KEY_A = {0x71, 0x3C, 0x5E, 0x61, 0x2D, 0x79};
    static final int CARD_BLOCK = 4;
    static final int PAY_BLOCK = 5;
    /** Bytes in front of the payment code in its block. */
    static final int PAY_PREFIX = 3;

    public interface OnRfcReadListener {
        void rfcRead(String cardText, String payText);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private URFReader reader;
    private OnRfcReadListener listener;
    private volatile boolean open;

    /** Starts waiting for a card; without the device service (not bound yet) nothing is read. */
    public void init() {
        reader = PosDevice.sharedIntance().getRFCardReader();
        if (reader == null) {
            L.d("WellPay contactless reader not available");
            return;
        }
        open = true;
        search();
    }

    public void setOnRfcReadListener(OnRfcReadListener listener) {
        this.listener = listener;
    }

    /** Stops waiting for cards; a read still under way is not reported. */
    public void closeRF() {
        open = false;
        if (reader != null) {
            try {
                reader.stopSearch();
            } catch (RemoteException e) {
                L.e("RF stopSearch failed: " + e);
            }
        }
    }

    private void search() {
        try {
            reader.searchCard(searchListener);
        } catch (RemoteException e) {
            L.e("RF searchCard failed: " + e);
        }
    }

    private final URFReader.OnSearchListener.Stub searchListener = new URFReader.OnSearchListener.Stub() {
        @Override
        public void onCardPass(int cardType) {
            if (!open) return;
            if (cardType == URFReader.CARD_M1) {
                read();
            } else {
                L.d("RF card is not a Mifare Classic card: " + cardType);
            }
            try {
                reader.halt();
            } catch (RemoteException e) {
                L.e("RF halt failed: " + e);
            }
            if (open) search();
        }

        @Override
        public void onFail(int error) {
            L.e("RF search failed: " + error);
            if (open) search();
        }
    };

    private void read() {
        try {
            if (reader.activate() == null) {
                L.d("RF card left the field");
                return;
            }
            int ret = reader.authBlock(CARD_BLOCK, URFReader.KEY_A, KEY_A);
            if (ret != BaseError.SUCCESS) {
                L.d("RF card refused the key: " + ret);
                return;
            }
            byte[] card = new byte[16];
            byte[] pay = new byte[16];
            ret = reader.readBlock(CARD_BLOCK, card);
            if (ret == BaseError.SUCCESS) ret = reader.readBlock(PAY_BLOCK, pay);
            if (ret != BaseError.SUCCESS) {
                L.d("RF read failed: " + ret);
                return;
            }
            final String cardText = text(card);
            String payText = text(pay);
            final String payCode = payText.length() > PAY_PREFIX ? payText.substring(PAY_PREFIX) : "";
            if (cardText.isEmpty() || payCode.isEmpty()) {
                L.d("RF card holds no member card");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (open && listener != null) listener.rfcRead(cardText, payCode);
                }
            });
        } catch (RemoteException e) {
            L.e("RF read failed: " + e);
        }
    }

    /** ASCII text of a block, without the zero bytes that pad it. */
    static String text(byte[] block) {
        return new String(block, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
    }
}
