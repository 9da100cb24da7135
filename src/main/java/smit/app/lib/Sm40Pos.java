/*
 * Implements the Pos contract by routing numbered message types to the smit.sdk.sm40 helpers, and
 * leaves the Bluetooth, scan and authentication methods as fixed-result stubs. exec parses msgData
 * as a JSON object, picks a helper by msgType and hands the resulting string to the
 * OnSmitListener. A few types instead pass the listener to an asynchronous helper and return at
 * once. execSync covers a subset of the same types and returns the string directly. The two
 * card-type fields are shared state: a set-type command stores the value that a later detect
 * command reads, so the order of calls matters.
 */
package smit.app.lib;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import smit.sdk.sm40.BankCardHelper;
import smit.sdk.sm40.CardApi;
import smit.sdk.sm40.DeviceInfo2;
import smit.sdk.sm40.DeviceVersionInfo;
import smit.sdk.sm40.Memory4442Card;
import smit.sdk.sm40.MemoryCardHelper;
import smit.sdk.sm40.NumberHelper;
import smit.sdk.sm40.SessionKeyHelper;
import smit.sdk.util.JsonHelper;

public class Sm40Pos implements Pos {
    /**
     * Log tag for the unsupported-type warnings in exec and execSync.
     */
    public static final String TAG = "Sm40Pos";

    /**
     * Read only by the memory-card read and write commands (24836, 24837) in exec.
     */
    private Context mContext;

    /**
     * Card type for contact detection, set by 8738 and read by 8739 in both exec and execSync; it
     * stays 0 until an 8738 call succeeds.
     */
    private int mICCardType = 0;
    /**
     * Card type for contactless detection, set by 8743 and read by 24832; it stays 0 until then.
     */
    private int mNFCCardType = 0;

    public Sm40Pos(Context context) {
        mContext = context;
    }

    private Smit.OnSmitExListener onSmitExListener;
    /**
     * Receives exec responses and is passed to the asynchronous helpers. Set it before start(),
     * because start() fires onDeviceConnected immediately.
     */
    private Smit.OnSmitListener onSmitListener;

    @Override
    public void setOnSmitExListener(Smit.OnSmitExListener listener) {
        onSmitExListener = listener;
    }

    @Override
    public void setOnSmitListener(Smit.OnSmitListener listener) {
        onSmitListener = listener;
    }

    @Override
    public void start() {
        if (onSmitListener != null) {
            onSmitListener.onDeviceConnected(null);
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void exec(int msgType, String msgData) {
        String result = null;
        JSONObject json = null;
        // Type 16406 ignores its data, so it skips parsing, and empty msgData leaves json null.
        // Unparsable text throws IllegalArgumentException to the caller instead of sending a
        // response.
        if (msgType != 16406 && !TextUtils.isEmpty(msgData)) {
            try {
                json = new JSONObject(msgData);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("exec param incorrect");
            }
        }

        switch (msgType) {
            // Reads the integer "num" for NumberHelper.generate; if it is missing or not an
            // integer, the answer is status "01".
            case 8192:
                try {
                    result = NumberHelper.generate(json.getInt("num"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8194:
                result = DeviceInfo2.getDeviceInfoJson();
                break;
            // Stores card_type for a later 8739 detect, answering "00" on success and "01" when
            // the field is absent.
            case 8738:
                try {
                    mICCardType = json.getInt("card_type");
                    result = JsonHelper.getJson("00");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = JsonHelper.getJson("01");
                }
                break;
            case 8739:
                // The helper receives the listener, so no response is sent from this method.
                CardApi.detectCardAsync(mICCardType, onSmitListener);
                return;
            case 8740:
                result = CardApi.powerOn();
                break;
            case 8741:
                result = CardApi.powerOff();
                break;
            case 8742:
                try {
                    result = CardApi.transmitApdu(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8743:
                try {
                    // Same pattern as 8738, but the value is kept for the contactless detect
                    // 24832.
                    mNFCCardType = json.getInt("card_type");
                    result = JsonHelper.getJson("00");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = JsonHelper.getJson("01");
                }
                break;
            // 8744, 8745 and 8746 call the same CardApi methods as 8740, 8741 and 8742.
            case 8744:
                result = CardApi.powerOn();
                break;
            case 8745:
                result = CardApi.powerOff();
                break;
            case 8746:
                try {
                    result = CardApi.transmitApdu(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8747:
                result = DeviceInfo2.getDeviceInfoJson();
                break;
            case 8748:
                // Like 8192, this needs an integer "num" or ends with status "01".
                try {
                    result = BankCardHelper.getRandomData(json.getInt("num"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8756:
                // Answers a fixed status "12" without calling the device.
                JSONObject jsonResult = new JSONObject();
                JsonHelper.put(jsonResult, "status", "12");
                result = jsonResult.toString();
                break;
            case 8759:
                try {
                    // mac_mode is optional: {"block_data":"..."} alone computes with mode 3, while
                    // adding "mac_mode":1 uses mode 1.
                    int mode = 3;
                    if (json.has("mac_mode")) {
                        mode = json.getInt("mac_mode");
                    }
                    result = BankCardHelper.calculateMac(mode,
                            json.getString("block_data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8760:
                // All four fields are required; if any one is missing, the answer is status "01".
                try {
                    result = BankCardHelper.loadKey(json.getInt("tmk_index"),
                            json.getString("wkey"),
                            json.getString("wkey_checksum"),
                            json.getInt("key_type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8806:
                try {
                    result = SessionKeyHelper.encryptTaskKey(json.getString("pub_key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8787:
                result = DeviceVersionInfo.getDeviceVersionJson();
                break;
            case 8803:
                try {
                    // Needs five fields. On success it returns early and lets the helper answer
                    // through the listener; a missing field falls through to status "01" instead.
                    final String tradeId = json.getString("trade_id");
                    final String tradeTime = json.getString("trade_time");
                    final int timeoutSec = json.getInt("timeout");
                    final double amount = json.getDouble("amount");

                    BankCardHelper.startTransaction(tradeId, json.getInt("trade_type"),
                            tradeTime, amount,
                            timeoutSec, onSmitListener);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8790:
                try {
                    result = BankCardHelper.encryptPin(json.getString("pin"),
                            json.getString("PAN"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8786:
                result = BankCardHelper.stopTransaction();
                break;
            case 20499:
                // JSONObject.isNull is also true for an absent key, so any missing field produces
                // status "07" with "param error" rather than "01".
                if ((!json.isNull("keyIndex") && !json.isNull("enOrDec") && !json.isNull("cryptData"))) {
                    try {
                        final int key = json.getInt("keyIndex");
                        final int enOrDec = json.getInt("enOrDec");
                        final String data = json.getString("cryptData");

                        // Maps keyIndex to the helper's first argument: 16 to 2, 17 to 1, 18 to 3.
                        // Any other index leaves result null, so the tail answers "01".
                        switch (key) {
                            case 16:
                                result = BankCardHelper.encryptData2(2, data);
                                break;
                            case 17:
                                result = BankCardHelper.encryptData2(1, data);
                                break;
                            case 18:
                                result = BankCardHelper.encryptData2(3, data);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    JSONObject errorJson = new JSONObject();
                    try {
                        errorJson.put("status", "07");
                        errorJson.put("msg", "param error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result = errorJson.toString();
                }
                break;
            case 8807:
                // Both index and mainKey are required.
                try {
                    result = BankCardHelper.loadMainKey(json.getInt("index"), json.getString("mainKey"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 16406:
                // Runs with json still null, because parsing was skipped for this type above.
                result = DeviceInfo2.getErrorJson();
                break;
            case 20497:
                try {
                    result = BankCardHelper.importSnKey(json.getString("key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20498:
                try {
                    // device_sn is optional; without it, null is passed to getEncryptedSn.
                    String keyIndex = null;
                    if (json != null && json.has("device_sn")) {
                        keyIndex = json.getString("device_sn");
                    }
                    result = BankCardHelper.getEncryptedSn(keyIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8772:
                // 8772 and 8771 each need "operate" plus a data field; a missing one gives status
                // "01".
                try {
                    result = BankCardHelper.setAid(json.getInt("operate"), json.getString("aid_data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8771:
                try {
                    result = BankCardHelper.setCapk(json.getInt("operate"), json.getString("pubkey_data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8776:
                try {
                    final int tradeStatus = json.getInt("trade_status");
                    final int type = json.getInt("tc_flag");
                    final String data = json.getString("data");

                    // The result is delivered through the callback instead of the common response below
                    BankCardHelper.inputOnlineResult(tradeStatus, type, data,
                            new BankCardHelper.SecondAuthListener() {
                                @Override
                                public void OnSecondAuthRespone(String json) {
                                    if (onSmitListener != null) {
                                        onSmitListener.onResponse(8776, json);
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (onSmitListener != null) {
                        onSmitListener.onResponse(8776, JsonHelper.getJson("01"));
                    }
                }
                // Returns in every case. A malformed 8776 request gets "01" from the catch above.
                return;
            case 24583:
                // The card is opened through the listener, so the shared response is skipped.
                Memory4442Card.openMemoryCard(onSmitListener);
                return;
            case 24579:
                try {
                    result = Memory4442Card.readMemory(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24580:
                try {
                    result = Memory4442Card.writeMemory(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24581:
                try {
                    result = Memory4442Card.verifyPassword(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24836:
                try {
                    int cardType = json.getInt("card_type");
                    int addr = json.getInt("position");
                    int len = json.getInt("length");
                    // Both memory-card commands hand the Context kept from the constructor to
                    // MemoryCardHelper.
                    result = MemoryCardHelper.readMemoryCard(mContext, cardType, addr, len);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24837:
                try {
                    int cardType = json.getInt("card_type");
                    int addr = json.getInt("position");
                    String data = json.getString("data");
                    result = MemoryCardHelper.writeMemoryCard(mContext, cardType, addr, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24832:
                try {
                    // A missing timeout answers "01", like the M1 block commands.
                    int mScanTimeoutSec = json.getInt("timeout");
                    CardApi.detectM1CardAsync(mNFCCardType, mScanTimeoutSec, onSmitListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = JsonHelper.getJson("01");
                    // Breaks instead of returning, so this "01" reaches the listener through the
                    // shared tail.
                    break;
                }
                return;
            case 24833:
                try {
                    // The M1 block commands set "01" themselves on a missing field, which gives
                    // the same answer the tail would.
                    result = CardApi.m1Authenticate(json.getInt("block"), json.getString("key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = JsonHelper.getJson("01");
                }
                break;
            case 24834:
                try {
                    result = CardApi.m1ReadBlock(json.getInt("block"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = JsonHelper.getJson("01");
                }
                break;
            case 24835:
                try {
                    result = CardApi.m1WriteBlock(json.getInt("block"), json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = JsonHelper.getJson("01");
                }
                break;
            default:
                // Unknown types still get a response: result stays null and becomes status "01"
                // below.
                Log.w(TAG, "not supported msg type: " + msgType);
                break;
        }

        if (result == null) {
            // Common fallback for every failed or unsupported case that reaches this point.
            JSONObject jsonResult = new JSONObject();
            JsonHelper.put(jsonResult, "status", "01");
            result = jsonResult.toString();
        }

        // Without a listener the result is dropped. 8776 answers only from its own case.
        if (onSmitListener != null && msgType != 8776) {
            onSmitListener.onResponse(msgType, result);
        }
    }

    @Override
    public String execSync(int msgType, String msgData) {
        String result = null;
        JSONObject json = null;
        if (!TextUtils.isEmpty(msgData)) {
            // Parsing is left to JsonHelper.getJsonObject; unlike exec, this method throws no
            // IllegalArgumentException of its own.
            json = JsonHelper.getJsonObject(msgData);
        }
        JSONObject jsonResult;
        switch (msgType) {
            // Placing default first changes nothing: it matches only types without a case and
            // breaks to the "01" answer.
            default:
                Log.wtf(TAG, "execSync: not supported msg type:" + msgType);
                break;
            case 8738:
                try {
                    // A missing card_type breaks to the final "01", the same answer that 8743
                    // returns directly.
                    mICCardType = json.getInt("card_type");
                    return JsonHelper.getJson("00");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8743:
                try {
                    mNFCCardType = json.getInt("card_type");
                    return JsonHelper.getJson("00");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return JsonHelper.getJson("01");
                }
            case 8739:
                return CardApi.detectCardSync(mICCardType);
            case 8740:
                return CardApi.powerOn();
            case 8741:
                return CardApi.powerOff();
            case 24832:
                // Uses the contactless type stored by 8743, as exec does, but takes no timeout
                // field.
                return CardApi.detectM1CardSync(mNFCCardType, onSmitListener);
            case 8742:
                try {
                    return CardApi.transmitApdu(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8746:
                try {
                    return CardApi.transmitApdu(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8747:
                try {
                    // Any exception, not only JSONException, is caught here and turns into "01";
                    // 8787 below does the same.
                    return DeviceInfo2.getDeviceInfoJson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8759:
                try {
                    int mode = 3;
                    // Same optional mac_mode with default 3 as in exec.
                    if (json.has("mac_mode")) {
                        mode = json.getInt("mac_mode");
                    }
                    return BankCardHelper.calculateMac(mode,
                            json.getString("block_data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8760:
                try {
                    return BankCardHelper.loadKey(json.getInt("tmk_index"),
                            json.getString("wkey"),
                            json.getString("wkey_checksum"),
                            json.getInt("key_type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8787:
                try {
                    return DeviceVersionInfo.getDeviceVersionJson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8790:
                try {
                    return BankCardHelper.encryptPin(json.getString("pin"),
                            json.getString("PAN"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20499:
                if (!(json.isNull("keyIndex") || json.isNull("enOrDec") || json.isNull("cryptData"))) {
                    try {
                        final int key = json.getInt("keyIndex");
                        final int enOrDec = json.getInt("enOrDec");
                        final String data = json.getString("cryptData");

                        // Same keyIndex mapping as in exec, but an unmapped index returns an empty
                        // string here rather than status "01".
                        switch (key) {
                            case 16:
                                return BankCardHelper.encryptData2(2, data);
                            case 17:
                                return BankCardHelper.encryptData2(1, data);
                            case 18:
                                return BankCardHelper.encryptData2(3, data);
                            default:
                                return "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    jsonResult = new JSONObject();
                    try {
                        jsonResult.put("status", "07");
                        jsonResult.put("msg", "param error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return jsonResult.toString();
                }
                break;
            case 8807:
                try {
                    return BankCardHelper.loadMainKey(json.getInt("index"), json.getString("mainKey"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20498:
                try {
                    // result is still null here, so without device_sn a null index is passed on.
                    String keyIndex = result;
                    if (json != null && json.has("device_sn")) {
                        keyIndex = json.getString("device_sn");
                    }
                    return BankCardHelper.getEncryptedSn(keyIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8772:
                try {
                    return BankCardHelper.setAid(json.getInt("operate"), json.getString("aid_data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8771:
                try {
                    return BankCardHelper.setCapk(json.getInt("operate"), json.getString("pubkey_data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Every break, including the one from the default case, ends here with status "01".
        jsonResult = new JSONObject();
        JsonHelper.put(jsonResult, "status", "01");
        return jsonResult.toString();
    }

    @Override
    public boolean scan(long timeOutMs) {
        // No scanning happens in this class; both scan overloads report false.
        return false;
    }

    @Override
    public boolean scan() {
        return false;
    }

    @Override
    public void cancelScan() {

    }

    @Override
    public String xlcardExternalAuth(String byte8_randomA,String key1,String capk) {
        // The xl authentication methods are not backed by the device here; they return an empty
        // string, or 0 for xlbDeviceAuth.
        return "";
    }

    @Override
    public int xlbDeviceAuth(String front_sith,String byte8_randomA,String byte8_randomB,String key1) {
        return 0;
    }

    @Override
    public String xlbSyncAuthKey(String front_sith,String byte8_randomA,String xorCapk,String sith,String byte8_randomB) {
        return "";
    }

    @Override
    public String xlbGetTsk(String tskHex,String n,String e){
        return "";
    }


    @Override
    public void connect(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void connect(String address) {

    }

    @Override
    public void disconnect(String address) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean isConnected() {
        // Reports a live link regardless of state, consistent with start() signalling a connection
        // at once.
        return true;
    }

    @Override
    public void updateWorkingKey(String pinKey, String macKey, String trackKey) {

    }

    @Override
    public void sendMsgTest(int i, String test) {

    }

    @Override
    public boolean isLost() {
        // Never reports a lost link, matching the fixed answer of isConnected().
        return false;
    }

    @Override
    public void setUseBlueToothType(int type) {

    }
}
