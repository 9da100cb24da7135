/*
 * Reads and writes memory cards through the POS SDK reader and reports each result as JSON text
 * with "status" "00" on success or "01" on failure, plus hex "data" for reads. Both public calls
 * first check their arguments, then go through openMemoryCardReader. That method fetches the
 * device reader, checks that a card is present and opens the reader with the reader-side card type
 * from cardTypeMap. Each call opens and closes the reader itself, so no reader state is kept
 * between calls. Bad arguments throw IllegalArgumentException, while device errors only log a
 * warning and yield status "01".
 */
package smit.sdk.sm40;

import android.content.Context;
import android.util.SparseIntArray;

import com.pos.sdk.cardreader.PosCardReaderManager;
import com.pos.sdk.cardreader.PosMemoryCardReader;
import com.pos.sdk.utils.PosByteArray;

import org.json.JSONObject;

import smit.app.lib.TypeConvert;
import smit.sdk.sm40.common.Logger;
import smit.sdk.util.JsonHelper;

public class MemoryCardHelper {
    // maps the SDK card type to the card type of the memory card reader
    private static SparseIntArray cardTypeMap = new SparseIntArray();

    static {
        cardTypeMap.append(32, 16);
        cardTypeMap.append(33, 17);
        cardTypeMap.append(34, 18);
        cardTypeMap.append(35, 19);
    }

    public static String readMemoryCard(Context context, int cardType, int position, int length) {
        JSONObject json = new JSONObject();

        // check the card type
        if (cardTypeMap.get(cardType, -1) == -1) {
            throw new IllegalArgumentException("not supported card type: cardType=" + cardType);
        }

        // check the position and length
        if (position < 0 || length <= 0) {
            throw new IllegalArgumentException("invalid position or length");
        }

        PosByteArray cardData = new PosByteArray();
        int code;
        PosMemoryCardReader reader = openMemoryCardReader(context, cardType);
        if (reader == null) {
            JsonHelper.put(json, "status", "01");
            return json.toString();
        } else {
            code = reader.read(position, length, cardData);
            if (code == 0) {
                JsonHelper.put(json, "status", "00");
                JsonHelper.put(json, "data", TypeConvert.bytesToHexString(cardData.buffer));
            } else {
                Logger.warn("MemoryCardHelper", "read error. code = " + code);
                JsonHelper.put(json, "status", "01");
            }
            // Closing after either outcome releases the reader returned by openMemoryCardReader,
            // which leaves closing to the caller.
            reader.close();
        }
        return json.toString();
    }


    /**
     * Open the Memory Card Reader
     *
     * @param cardType The card type.
     * @return If succeed, it will return the memory card instance,
     * and you should close use it later by call {@link PosMemoryCardReader#close()}.
     */
    private static PosMemoryCardReader openMemoryCardReader(Context context, int cardType) {
        PosMemoryCardReader cardReader = PosCardReaderManager.getDefault(context).getMemoryCardReader();
        if (cardReader == null) {
            Logger.warn("MemoryCardHelper", "memory card not supported");
            return null;
        }
        // A nonzero status is treated as no card present or a reader fault, so open is not
        // attempted.
        if (cardReader.status() != 0) {
            Logger.warn("MemoryCardHelper", "card not detect or card reader error");
            return null;
        }

        PosByteArray outAtr = new PosByteArray();
        int code = cardReader.open(cardTypeMap.get(cardType), outAtr);
        if (code != 0) {
            Logger.warn("MemoryCardHelper", "open card reader error. code = " + code);
            // The reader is closed here before returning null because callers only close readers
            // they actually receive.
            cardReader.close();
            return null;
        }
        return cardReader;
    }

    public static String writeMemoryCard(android.content.Context context, int cardType, int position, String data) {

        // Unlike readMemoryCard, the card type is not checked; an unmapped type reaches open as 0,
        // the SparseIntArray default.
        if (position < 0) {
            throw new IllegalArgumentException("negative position: " + position);
        }

        JSONObject json = new JSONObject();

        byte[] src = TypeConvert.hexStringToBytes(data);
        int code;

        PosMemoryCardReader reader = openMemoryCardReader(context, cardType);
        if (reader == null) {
            JsonHelper.put(json, "status", "01");
            return json.toString();
        } else {
            // src holds the bytes decoded from the hex data string, and they are written starting
            // at position.
            code = reader.write(position, src);
            if (code == 0) {
                JsonHelper.put(json, "status", "00");
            } else {
                Logger.warn("MemoryCardHelper", "write error. code = " + code);
                JsonHelper.put(json, "status", "01");
            }
            reader.close();
        }
        return json.toString();
    }
}
