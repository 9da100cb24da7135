/*
 * Wraps the device card service for IC, PSAM and M1 cards and answers each call with a small JSON
 * string whose status is 00 on success and 01 on failure. Callers detect a card first, either
 * asynchronously through a listener or synchronously by polling a volatile flag, and detection
 * stores the card type in shared static state. powerOn then resets the card and uses that stored
 * type to report ATR or ATS. For type 2 it also keeps the serial number that m1Authenticate later
 * sends. Reads, writes and APDU exchange go straight to the service, and powerOff removes the
 * card.
 */
package smit.sdk.sm40;

import android.util.Log;

import com.tormerix.define.ApduResult;
import com.tormerix.interfaces.OnDetectListener;
import com.tormerix.services.ServiceManager;
import com.tormerix.utils.BCDHelper;
import com.pos.sdk.card.PosCardInfo;
import com.pos.sdk.utils.PosByteArray;

import org.json.JSONObject;

import smit.app.lib.Smit;
import smit.app.lib.TypeConvert;
import smit.sdk.util.JsonHelper;

/**
 * 描述：IC 卡操作 与设备相关的业务逻辑.
 *
 */
public class CardApi {

    private static final String TAG = "ApduHelper";

    /**
     * Set by powerOn only when the stored type is 2, and null until then; m1Authenticate passes it
     * to the key check.
     */
    private static byte[] serialNumber; // M1 卡 序列号
    /**
     * Written by the detection paths, including a PSAM result of 0, and read by powerOn, so
     * powerOn reports on whichever detection wrote last; 0 until one does.
     */
    private static int cardType = 0;  // 当前卡类型 CPU 卡 或者 M1 卡
    /**
     * Completion flags polled by the two synchronous detect methods; they are separate so an M1
     * wait and a general wait do not reset each other.
     */
    private static volatile boolean detectDone = false;
    private static volatile boolean m1DetectDone = false;

    public static void detectCardAsync(int detectType, Smit.OnSmitListener listener) {
        // Only detectType 0 and 1 are handled; any other value sends no reply at all.
        switch (detectType) {
            case 0:
                try {
                    // The service waits up to 10 000 ms and calls back on its own; both detect
                    // types and every outcome reply under code 8739.
                    ServiceManager.getInstence().getCard().openAllAndDetect(10 * 1000, new OnDetectListener() {
                        @Override
                        public void onSuccess(int i) {
                            cardType = i;
                            Log.d(TAG, "onSuccess: cardType=" + cardType);
                            String json = JsonHelper.getJson("00");
                            respond(listener, 8739, json);
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Log.d(TAG, "onError: " + errorCode + " " + message);
                            String json = JsonHelper.getJson("01");
                            respond(listener, 8739, json);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    respond(listener, 8739, JsonHelper.getJson("01"));
                }
                break;

            case 1: // PSAM
                try {
                    // The returned value doubles as the card type, and 0 is answered with 01.
                    cardType = ServiceManager.getInstence().getCard().openPsamAndDetect();
                    Log.d(TAG, "detect: PSAM=" + cardType);
                    respond(listener, 8739, JsonHelper.getJson(cardType == 0 ? "01" : "00"));
                } catch (Exception e) {
                    e.printStackTrace();
                    respond(listener, 8739, JsonHelper.getJson("01"));
                }
                break;
        }
    }

    public static String detectCardSync(int detectType) {
        detectDone = false;    // 新的检测开始之前重置 ...... 当前只支持 阻塞一个业务！
        JSONObject json = new JSONObject();
        try {
            switch (detectType) {
                case 0:
                    // The callback fills json and raises detectDone; the polling loop below
                    // returns only after one of the two callbacks runs.
                    ServiceManager.getInstence().getCard().openAllAndDetect(10 * 1000, new OnDetectListener() {
                        @Override
                        public void onSuccess(int i) {
                            cardType = i;
                            Log.d(TAG, "onSuccess: cardType=" + cardType);
                            JsonHelper.put(json, "status", "00");
                            detectDone = true;
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Log.d(TAG, "onError: " + errorCode + " " + message);
                            JsonHelper.put(json, "status", "01");
                            detectDone = true;
                        }
                    });
                    break;

                case 1: // PSAM
                    cardType = ServiceManager.getInstence().getCard().openPsamAndDetect();
                    Log.d(TAG, "detect: PSAM=" + cardType);
                    detectDone = true;
                    return JsonHelper.getJson(cardType == 0 ? "01" : "00");
                default:
                    Log.w(TAG, "detectSync invalid cardType=" + detectType);
                    // An unknown type skips the wait and returns "{}", since nothing was put into
                    // json.
                    detectDone = true;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            detectDone = true;
            return JsonHelper.getJson("01");
        }
        // Checks every 100 ms with no limit of its own, so it ends only when a callback or an
        // earlier branch has set the flag.
        while (!detectDone) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * Fills a fresh PosCardInfo for the given type; if the service throws, the unfilled object is
     * returned, so callers see its default fields.
     */
    private static PosCardInfo getCardInfo2(int cardType) {
        PosCardInfo cardInfo = new PosCardInfo();
        try {
            ServiceManager.getInstence().getCard().getCardInfo(cardType, cardInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardInfo;
    }

    private static void respond(Smit.OnSmitListener listener, int cmd, String respJson) {
        // A null listener means the reply is dropped.
        if (listener != null) {
            listener.onResponse(cmd, respJson);
        }
    }

    public static void detectM1CardAsync(int cardType, int delayInSecond, Smit.OnSmitListener listener) {
        // The parameter shadows the static cardType; only 7 is handled and any other value gets no
        // reply. The delay is given in seconds and passed on in milliseconds, so 5 becomes 5000.
        switch (cardType) {
            case 7:  // M1 卡
                try {
                    ServiceManager.getInstence().getCard().openM1_MagAndDetect(delayInSecond * 1000, new OnDetectListener() {

                        @Override
                        public void onSuccess(int cardType) {
                            // The callback argument also shadows the field, hence the qualified
                            // name.
                            CardApi.cardType = cardType;
                            Log.d(TAG, "onSuccess: cardType=" + cardType);

                            JSONObject rsp = new JSONObject();
                            // Maps the service type to the reply's own numbering: 2 becomes type 1
                            // and anything else type 2, both with status 00.
                            if (cardType == 2) {
                                JsonHelper.put(rsp, "status", "00");
                                JsonHelper.put(rsp, "type", 1);
                            } else {
                                JsonHelper.put(rsp, "status", "00");
                                JsonHelper.put(rsp, "type", 2);
                            }

                            respond(listener, 24832, rsp.toString());
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Log.d(TAG, "onError: " + errorCode + " " + message);
                            String json = JsonHelper.getJson("01");
                            respond(listener, 24832, json.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"error");
                    String json = JsonHelper.getJson("01");
                    respond(listener, 24832, json.toString());
                }
                break;

        }
    }


    public static String detectM1CardSync(int detectType, Smit.OnSmitListener listener) {
        // Same wait pattern as detectCardSync but on its own flag, with a fixed 10 000 ms window.
        m1DetectDone  = false;
        JSONObject json = new JSONObject();
        try {
            switch (detectType) {

                case 7:  // M1 卡
                    ServiceManager.getInstence().getCard().openM1AndDetect(10 * 1000, new OnDetectListener() {
                        @Override
                        public void onSuccess(int value) {
                            cardType = value;
                            Log.d(TAG, "onSuccess: cardType=" + cardType);
                            JsonHelper.put(json, "status", "00");
                            m1DetectDone = true;
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Log.d(TAG, "onError: " + errorCode + " " + message);
                            JsonHelper.put(json, "status", "01");
                            m1DetectDone = true;
                        }
                    });
                    break;

                default:
                    Log.w(TAG, "detectSync invalid cardType=" + detectType);
                    // Types other than 7 return "{}" at once.
                    m1DetectDone = true;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            m1DetectDone = true;
            return JsonHelper.getJson("01");
        }
        while (!m1DetectDone) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    public static String powerOn() {
        JSONObject json = null;
        try {

            // Resets first, then reads info for the type stored by the last detection.
            ServiceManager.getInstence().getCard().resetCard();

            PosCardInfo cardInfo = getCardInfo2(cardType);

            Log.d(TAG, "powerOn " + cardInfo.toString());

            json = new JSONObject();
            // Type 1 reports the raw attribute bytes as ATR hex, and type 2 reports what parseAts
            // extracts and stores the serial for M1 authentication. Any other type, including 0
            // when nothing was detected, answers 01.
            if (cardType == 1) {
                JsonHelper.put(json, "status", "00");
                JsonHelper.put(json, "ATR", TypeConvert.bytesToHexString(cardInfo.mAttribute));
            } else if (cardType == 2) {
                JsonHelper.put(json, "status", "00");
                JsonHelper.put(json, "ATS", parseAts(cardInfo.mAttribute));
                serialNumber = cardInfo.mSerialNum;
            } else {
                JsonHelper.put(json, "status", "01");
                Log.w(TAG, "powerOn: cardType invalid = " + cardType);
            }
            Log.d(TAG, "powerOn");
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return JsonHelper.getJson("01");
    }

    /**
     * 使用 0x41 模式和上电时取得的序列号进行 M1 卡密钥认证
     *
     * @param block    块号
     * @param keyValue 密钥（十六进制字符串）
     */

    public static String m1Authenticate(int block, String keyValue) {
        try {
            // The hex key is converted with its full length; a service result of 0 answers 00 and
            // any other value 01.
            byte[] bytes = BCDHelper.stringToBcd(keyValue, keyValue.length());
            int result = ServiceManager.getInstence().getCard().M1CardKeyAuth(0x41, block, bytes, serialNumber);
            return result == 0 ? JsonHelper.getJson("00") : JsonHelper.getJson("01");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonHelper.getJson("01");
    }

    public static String m1ReadBlock(int block) {
        PosByteArray posByte = new PosByteArray();
        JSONObject json = new JSONObject();
        try {
            int result = ServiceManager.getInstence().getCard().M1CardReadBlock(block, posByte);
            // A nonzero result or an exception falls through to a bare 01 with no data field.
            if (result == 0) {
                JsonHelper.put(json, "status", "00");
                // The data is the whole returned buffer converted to a string.
                JsonHelper.put(json, "data", BCDHelper.bcdToString(posByte.buffer, 0, posByte.buffer.length));
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return JsonHelper.getJson("01");
    }

    public static String m1WriteBlock(int block, String upload) {
        // The conversion sits outside the try, so a null upload throws to the caller instead of
        // becoming 01.
        byte[] bytes = BCDHelper.stringToBcd(upload, upload.length());
        try {
            int result = ServiceManager.getInstence().getCard().M1CardWriteBlock(block, bytes);
            return result == 0 ? JsonHelper.getJson("00") : JsonHelper.getJson("01");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return JsonHelper.getJson("01");
    }

    /**
     * Walks the attribute bytes: byte 2 gives the length of a block that is skipped together with
     * the three leading bytes. Entries made of one tag byte, one length byte and the value are
     * then stepped over until tag 0x43 is found and its value copied. Example: ats[2] = 4 starts
     * the walk at 7, and a 0x43 entry there with length 2 yields the hex of bytes 9 and 10. No
     * match, or null input, gives an empty string.
     */
    private static String parseAts(byte[] ats) {
        int offset = 0;
        int DEFAULT_LEN = 3;
        byte[] dataOut = null;
        if (ats != null) {
            byte serialInfoLen = ats[2];
            Log.i(TAG, "SerialInfo的长度为  " + serialInfoLen);
            if (serialInfoLen == 0) {
                offset = DEFAULT_LEN;
            } else {
                offset = DEFAULT_LEN + serialInfoLen;
            }

            while (offset < ats.length) {
                byte tag = ats[offset];
                byte len = ats[offset + 1];
                // Scratch buffer for entries that are skipped; its contents are discarded.
                byte[] tlvData = new byte[len];

                if (tag == 0x43) { // ATS 的 tag
                    Log.i(TAG, "获取到ATS");
                    dataOut = new byte[len];
                    parseTlv(ats, offset, dataOut); // 解析tlv
                    break;
                }
                // parseTlv returns the offset just past this entry, which moves the walk forward.
                offset = parseTlv(ats, offset, tlvData); // 解析tlv
            }
        }

        return dataOut == null ? "" : TypeConvert.bytesToHexString(dataOut);
    }

    /**
     * Reads the tag at offset and the length at offset+1, copies the value starting at offset+2
     * into dataOut, and returns the offset after it; offset 7 with length 2 returns 11. Exceptions
     * are swallowed, and if the copy throws the returned offset is only two past the start.
     */
    private static int parseTlv(byte[] tlv, int offset, byte[] dataOut) {
        try {
            Log.i(TAG, "DataParse:[offset before]" + offset);
            byte tag = tlv[offset + 0];
            byte len = tlv[offset + 1];
            offset += 2;
            System.arraycopy(tlv, offset, dataOut, 0, len);
            offset += len;
            Log.i(TAG, "DataParse:[tag]" + tag);
            Log.i(TAG, "DataParse:[len]" + len);
            Log.i(TAG, "DataParse:[dataOut]" + BCDHelper.hex2DebugHexString(dataOut, dataOut.length));
            Log.i(TAG, "DataParse:[offset after]" + offset);
        } catch (Exception e) {
            
        }
        return offset;
    }

    public static String powerOff() {
        try {
            // Answers 01 only if removing the card throws.
            ServiceManager.getInstence().getCard().removeCard();
            Log.d(TAG, "powerOff");
            return JsonHelper.getJson("00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonHelper.getJson("01");
    }

    /**
     * @param command Apdu 指令（十六进制字符串）
     */
    public static String transmitApdu(String command) {
        try {
            byte[] bytes = BCDHelper.stringToBcd(command, command.length());
            ApduResult apdu = ServiceManager.getInstence().getCard().transmitApduToCard(bytes);
            // A null result falls through to a bare 01.
            if (apdu != null) {
                String result = "";
                String status = "00";
                // Data is the hex of the whole response buffer followed by the hex of the status
                // word buffer.
                if (apdu.getRep().len > 0) {
                    result += TypeConvert.bytesToHexString(apdu.getRep().buffer);
                }

                if (apdu.getSw().len > 0) {
                    result += TypeConvert.bytesToHexString(apdu.getSw().buffer);
                } else {
                    Log.w(TAG, "apdu status error");
                    status = "01";
                }

                JSONObject json = new JSONObject();
                JsonHelper.put(json, "status", status);
                JsonHelper.put(json, "data", result);
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonHelper.getJson("01");
    }

}
