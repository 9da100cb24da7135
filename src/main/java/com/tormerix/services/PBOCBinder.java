/*
 * Runs a card transaction on a worker thread started by startTransfer. The worker detects a card,
 * builds the terminal tags, then waits in await on a queue that the answer methods
 * (selectApplication, confirmCardInfo, comfirmPinpad, inputOnlineProcessResult) fill. When no
 * answer arrives within the timeout, the worker reports a timeout error, but only if it is still
 * the current worker. The card and the terminal tags are shared with getEmvTlvData, which callers
 * and cardData both use to read tags. The number of loaded AIDs decides whether application
 * selection is asked.
 */
package com.tormerix.services;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;

import com.pos.sdk.cardreader.PosCardReaderManager;
import com.tormerix.aidl.OnPBOCListener;
import com.tormerix.base.application.BaseService;
import com.tormerix.define.InputPBOCInitData;
import com.tormerix.define.InputPBOCOnlineData;
import com.tormerix.define.OutputBaseMagCardInfo;
import com.tormerix.define.OutputCardInfoData;
import com.tormerix.define.OutputPBOCAAData;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.BCDHelper;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * PBOC (EMV) card transaction over the card readers, step by step through OnPBOCListener:
 * onStartPBOC, onFindingCard (258 magnetic, 259 contact, 260 contactless), then for a contact card
 * onSelectApplication (several AIDs loaded) / onConfirmCardInfo / onRequestInputPIN /
 * onAARequestOnlineProcess, each answered by the matching call here, and onTransactionResult
 * (513 approved, 516 declined). A contactless card ends at once with 64257 (qPBOC result).
 * The card's data objects come from the card; the terminal's own (amount 9F02, date 9A, type 9C,
 * unpredictable number 9F37) are set here.
 */
public class PBOCBinder extends BaseService {
    public static final int CARD_MAG = 258, CARD_IC = 259, CARD_RF = 260;
    public static final int RESULT_APPROVED = 513, RESULT_DECLINED = 516, RESULT_QPBOC = 64257;
    /** Tags making up field 55, in order. */
    private static final int[] FIELD55_TAGS = {0x9F26, 0x9F27, 0x9F10, 0x9F37, 0x9F36, 0x95, 0x9A,
            0x9C, 0x9F02, 0x5F2A, 0x82, 0x9F1A, 0x9F03, 0x9F33, 0x9F34, 0x9F35, 0x9F1E, 0x84, 0x9F09, 0x9F41};
    /**
     * Queued for a bypassed PIN because the queue cannot hold null, and a null poll result already
     * means the wait timed out.
     */
    private static final Object BYPASS = new Object();

    private final List<String> aids = new ArrayList<String>();
    private final List<String> capks = new ArrayList<String>();
    private final Map<Integer, byte[]> terminalTags = new HashMap<Integer, byte[]>();
    /**
     * Answers are consumed in arrival order and carry no step marker, so an answer given early is
     * used by whichever step waits next.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();
    /**
     * The worker compares itself with this field in its catch block. A worker stopped by
     * stopTransfer, or replaced by a new transaction, therefore reports no error.
     */
    private volatile Thread running;
    /**
     * Written by the worker and read by getEmvTlvData on other threads, hence volatile.
     */
    private volatile PosCardReaderManager.Card card;
    /**
     * Set only at the end of a contact transaction; until then it keeps the previous transaction's
     * value.
     */
    private byte[] scriptResult;

    public PBOCBinder(Context context) {
        this.androidContext = context;
    }

    @JavascriptInterface
    public void startTransfer(final int transType, final Intent intent, final OnPBOCListener listener) {
        // Stops any earlier worker first, then clears leftover answers so the new transaction's
        // steps do not consume them.
        stopTransfer();
        answers.clear();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    transaction(transType, new InputPBOCInitData(intent), listener);
                } catch (InterruptedException e) {
                    LogUtil.i(PBOCBinder.class, "transaction stopped");
                    // InterruptedException comes both from stopTransfer and from await timing out.
                    // Only the timeout leaves running pointing at this thread.
                    if (running == Thread.currentThread()) {
                        try {
                            listener.onError(new Intent().putExtra("error", "timeout"));
                        } catch (RemoteException re) {
                            LogUtil.e(PBOCBinder.class, "listener failed: " + re.getMessage());
                        }
                    }
                } catch (RemoteException e) {
                    LogUtil.e(PBOCBinder.class, "listener failed: " + e.getMessage());
                }
            }
        });
        // Set before start, so the worker's own comparison sees itself as current.
        running = t;
        t.start();
    }

    @JavascriptInterface
    public void stopTransfer() {
        // Clearing running before interrupting makes the interrupted worker skip its error
        // callback.
        Thread t = running;
        running = null;
        if (t != null) {
            t.interrupt();
        }
    }

    @JavascriptInterface
    public void selectApplication(int index) {
        answers.offer(index);
    }

    @JavascriptInterface
    public void confirmCardInfo() {
        answers.offer(Boolean.TRUE);
    }

    /** The PIN (block) entered; null when the cardholder bypassed it. */
    @JavascriptInterface
    public void comfirmPinpad(byte[] pin) {
        answers.offer(pin == null ? BYPASS : pin);
    }

    @JavascriptInterface
    public void inputOnlineProcessResult(Intent onlineResult) {
        // A null result becomes an empty Intent. It carries no response code, so the transaction
        // ends declined.
        answers.offer(onlineResult == null ? new Intent() : onlineResult);
    }

    /** A data object of the current transaction (terminal first, then card); null if absent. */
    @JavascriptInterface
    public byte[] getEmvTlvData(int tag) {
        // A terminal tag wins over the card's tag of the same number. Both paths return copies.
        synchronized (terminalTags) {
            if (terminalTags.containsKey(tag)) {
                return terminalTags.get(tag).clone();
            }
        }
        // Read once into a local, so the null check and the lookup see the same card.
        PosCardReaderManager.Card c = card;
        byte[] v = c == null ? null : c.emvTags.get(tag);
        return v == null ? null : v.clone();
    }

    /** Issuer script results of the last online transaction (tag DF31), or null. */
    @JavascriptInterface
    public byte[] getScriptResult() {
        return scriptResult;
    }

    @JavascriptInterface
    public boolean updateAID(int operation, String aid) {
        // Adds aid unless it is already present; a repeat still returns true. A null or empty aid
        // is refused.
        if (aid == null || aid.isEmpty()) {
            return false;
        }
        synchronized (aids) {
            if (!aids.contains(aid)) {
                aids.add(aid);
            }
        }
        return true;
    }

    @JavascriptInterface
    public boolean updateRID(int operation, String capk) {
        if (capk == null || capk.isEmpty()) {
            return false;
        }
        synchronized (capks) {
            if (!capks.contains(capk)) {
                capks.add(capk);
            }
        }
        return true;
    }

    @JavascriptInterface
    public void DelAid() {
        synchronized (aids) {
            aids.clear();
        }
    }

    @JavascriptInterface
    public void DelCapk() {
        synchronized (capks) {
            capks.clear();
        }
    }

    private void transaction(int transType, InputPBOCInitData init, OnPBOCListener l)
            throws InterruptedException, RemoteException {
        l.onStartPBOC();
        // Each USE flag set in the extra adds its reader to the detect mask. When the extra is
        // missing, 7 is used.
        int use = init.getIntent().getIntExtra(InputPBOCInitData.USE_DEVICE_FLAG, 7);
        int mask = 0;
        if ((use & InputPBOCInitData.USE_MAG_CARD) != 0) mask |= PosCardReaderManager.MAG;
        if ((use & InputPBOCInitData.USE_IC_CARD) != 0) mask |= PosCardReaderManager.IC;
        if ((use & InputPBOCInitData.USE_RF_CARD) != 0) mask |= PosCardReaderManager.RF;
        // Seconds become milliseconds; 60 gives 60000. The same limit bounds detection and each
        // later wait for an answer.
        int timeoutMs = init.getTimeout() * 1000;
        PosCardReaderManager reader = PosCardReaderManager.getDefault(androidContext);
        int kind = reader.detect(mask, timeoutMs);
        if (kind < 0) {
            l.onError(new Intent().putExtra("error", "timeout"));
            return;
        }
        card = reader.getCard();
        // A magnetic card ends the flow after onFindingCard; no onTransactionResult follows.
        if (kind == PosCardReaderManager.MAG) {
            boolean[] has = new boolean[3];
            for (int i = 0; i < 3; i++) {
                // A track counts as present when its slot is non-null.
                has[i] = card.tracks[i] != null;
            }
            l.onFindingCard(CARD_MAG, new OutputBaseMagCardInfo().setTracks(card.tracks).setHasTracks(has).getIntent());
            return;
        }
        // Chip cards are reset and the terminal tags rebuilt before card data is read. This way
        // field 55 carries this transaction's amount, date, type and unpredictable number.
        reader.reset();
        setTerminalTags(transType, init);
        // This card data is reused later for onConfirmCardInfo.
        Intent cardInfo = cardData();
        l.onFindingCard(kind == PosCardReaderManager.RF ? CARD_RF : CARD_IC, cardInfo);
        if (kind == PosCardReaderManager.RF) {
            // Card data is built again for the result. Contactless stops here, before selection,
            // confirmation, PIN or online steps.
            l.onTransactionResult(RESULT_QPBOC, cardData());
            return;
        }
        List<String> loaded;
        // The listener gets a snapshot, so updateAID during the wait does not change it.
        synchronized (aids) {
            loaded = new ArrayList<String>(aids);
        }
        // With one AID or none, selection is not asked and no answer is awaited.
        if (loaded.size() > 1) {
            l.onSelectApplication(loaded);
            await(timeoutMs);
        }
        l.onConfirmCardInfo(cardInfo);
        // The confirm and PIN steps only need some answer to arrive before the timeout.
        await(timeoutMs);
        l.onRequestInputPIN(true, 3);
        await(timeoutMs);
        // AA_RESULT is set to 2 here; the flow then waits for the online result.
        Intent aa = cardData().putExtra(OutputPBOCAAData.AA_RESULT, 2);
        l.onAARequestOnlineProcess(aa);
        Object online = await(timeoutMs);
        // Only an Intent answer can carry a response code; any other object yields null.
        // RESPONSE_CODE "00" gives 513, while "05" or a missing code gives 516.
        String rc = online instanceof Intent
                ? ((Intent) online).getStringExtra(InputPBOCOnlineData.RESPONSE_CODE) : null;
        // Taken from the card's tags, not the terminal's; null when DF31 is absent.
        scriptResult = card.emvTags.get(0xDF31);
        // TC_DATA is the hex of the card's 9F26, or null when that tag is absent.
        Intent result = cardData().putExtra(OutputPBOCAAData.TC_DATA, hex(card.emvTags.get(0x9F26)));
        l.onTransactionResult("00".equals(rc) ? RESULT_APPROVED : RESULT_DECLINED, result);
    }

    private Object await(int timeoutMs) throws InterruptedException {
        // Null from poll means the timeout elapsed. Turning it into InterruptedException sends it
        // to the same handler as stopTransfer, where the running check tells the two cases apart.
        Object o = answers.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (o == null) {
            throw new InterruptedException("no answer");
        }
        return o;
    }

    private void setTerminalTags(int transType, InputPBOCInitData init) {
        // The amount is read as an int. For example, 1234 is formatted as "000000001234" and
        // packed into 6 bytes, 00 00 00 00 12 34.
        long amount = init.getIntent().getIntExtra(InputPBOCInitData.AMOUNT_FLAG, 0);
        // The device's local date as YYMMDD, packed into 3 bytes.
        String date = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        byte[] un = new byte[4];
        new SecureRandom().nextBytes(un);
        synchronized (terminalTags) {
            // Cleared first, so tags from a previous transaction cannot appear in this one's field
            // 55.
            terminalTags.clear();
            terminalTags.put(0x9F02, BCDHelper.stringToBcd(String.format(Locale.US, "%012d", amount), 12));
            terminalTags.put(0x9A, BCDHelper.stringToBcd(date, 6));
            // Only the low 8 bits of transType are kept.
            terminalTags.put(0x9C, new byte[]{(byte) (transType & 0xFF)});
            terminalTags.put(0x9F37, un);
        }
    }

    /** The card's data as OutputCardInfoData extras (track 2 equivalent 57 gives track/expiry/service code). */
    private Intent cardData() {
        Intent i = new Intent();
        String track = hex(getEmvTlvData(0x57));
        if (track != null) {
            // Trailing F padding nibbles are dropped. In "4761739001010119D22122011143804400000F",
            // the D sits at index 16, so the expiry is "2212" and the service code is "201".
            track = track.replaceAll("F+$", "");
            int sep = track.indexOf('D');
            i.putExtra(OutputCardInfoData.TRACK, track);
            // sep > 0 requires digits before the separator, and the length check needs 4 expiry
            // and 3 service digits after it.
            if (sep > 0 && track.length() >= sep + 8) {
                i.putExtra(OutputCardInfoData.EXPIRED_DATE, track.substring(sep + 1, sep + 5));
                i.putExtra(OutputCardInfoData.SERVICE_CODE, track.substring(sep + 5, sep + 8));
            }
        }
        String pan = hex(getEmvTlvData(0x5A));
        i.putExtra(OutputCardInfoData.PAN, pan == null ? null : pan.replaceAll("F+$", ""));
        byte[] seq = getEmvTlvData(0x5F34);
        // The first byte as two hex digits with a leading 0, so 01 gives "001".
        i.putExtra(OutputCardInfoData.CARD_SN, seq == null ? null : "0" + BCDHelper.bcdToString(seq, 0, 1));
        StringBuilder f55 = new StringBuilder();
        for (int tag : FIELD55_TAGS) {
            byte[] v = getEmvTlvData(tag);
            if (v != null) {
                // Each entry is the tag in hex, a two-digit hex length, then the value in hex. Tag
                // 9C with one byte 00 gives "9C0100". Absent tags are skipped.
                f55.append(Integer.toHexString(tag).toUpperCase(Locale.US))
                        .append(String.format("%02X", v.length)).append(hex(v));
            }
        }
        i.putExtra(OutputCardInfoData.FIELD_55, f55.toString());
        // The same string goes to both FIELD_55 and IC_DATA.
        i.putExtra(OutputCardInfoData.IC_DATA, f55.toString());
        return i;
    }

    private static String hex(byte[] b) {
        // Null passes through, so callers can test whether a tag is absent.
        return b == null ? null : BCDHelper.bcdToString(b, 0, b.length);
    }
}
