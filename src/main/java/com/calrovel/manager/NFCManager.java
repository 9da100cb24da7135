package com.calrovel.manager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import com.calrovel.util.L;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the store's meal card (a Mifare Classic card) through the phone's own NFC reader while
 * the screen is in front. Sector 1 is opened with key A; block 4 holds the card number and block 5
 * the payment code, both as ASCII text. A read card is handed to the listener as
 * readTag(cardText, payText) on the main thread.
 */
public class NFCManager {
    /** Key A of sector 1 (blocks 4 to 7). */
    static final byte[] KEY_A = {0x71, 0x3C, 0x5E, 0x61, 0x2D, 0x79};
    static final int CARD_BLOCK = 4;
    static final int PAY_BLOCK = 5;
    /** Bytes in front of the payment code in its block. */
    static final int PAY_PREFIX = 3;

    public interface OnReadTagListener {
        void readTag(String cardText, String payText);
    }

    private Activity activity;
    private NfcAdapter adapter;
    private PendingIntent pendingIntent;
    private OnReadTagListener listener;

    /** Returns false when the device has no NFC reader. */
    public boolean init(Activity activity) {
        this.activity = activity;
        adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            L.d("NFC not available");
            return false;
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        return true;
    }

    public void setOnReadTagListener(OnReadTagListener listener) {
        this.listener = listener;
    }

    /** Sends tags to the screen while it is in front. */
    public void onResume() {
        if (adapter != null && activity != null) {
            adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    public void onPause() {
        if (adapter != null && activity != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }

    /**
     * Reads the card of a tag intent; with notify false the card is read but not reported.
     * Returns false when the intent holds no readable card.
     */
    public boolean onNewIntent(Intent intent, boolean notify) {
        if (intent == null) return false;
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) return false;
        MifareClassic card = MifareClassic.get(tag);
        if (card == null) {
            L.d("NFC tag is not a Mifare Classic card");
            return false;
        }
        try {
            card.connect();
            if (!card.authenticateSectorWithKeyA(card.blockToSector(CARD_BLOCK), KEY_A)) {
                L.d("NFC card refused the key");
                return false;
            }
            String cardText = text(card.readBlock(CARD_BLOCK));
            String payText = text(card.readBlock(PAY_BLOCK));
            payText = payText.length() > PAY_PREFIX ? payText.substring(PAY_PREFIX) : "";
            if (notify && listener != null) listener.readTag(cardText, payText);
            return true;
        } catch (IOException e) {
            L.e("NFC read failed: " + e);
            return false;
        } finally {
            try {
                card.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** ASCII text of a block, without the zero bytes that pad it. */
    static String text(byte[] block) {
        return new String(block, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
    }
}
