/*
 * Wraps a card reader service, reached through ServiceManager, in a single shared object that
 * loads keys, runs card reads and reports the results. readCard stores the PIN and listener, then
 * starts a transfer whose progress arrives only on pbocListener. Those callbacks answer the
 * service's prompts (application choice, card confirmation, PIN) and send magnetic, chip or
 * contactless card data as JSON to the stored listener. confirmTrans later hands the host's reply
 * back to the service and polls until onTransactionResult sets onlineDone. The key, confirm, MAC
 * and random methods return JSON with status "00" on success and "01" otherwise; the parameter
 * methods return booleans.
 */
package com.vellatro.sdk;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.tormerix.aidl.OnPBOCListener;
import com.tormerix.define.InputPBOCOnlineData;
import com.tormerix.define.OutputCardInfoData;
import com.tormerix.define.OutputMagCardInfo;
import com.tormerix.define.OutputPBOCAAData;
import com.tormerix.define.OutputQPBOCResult;
import com.tormerix.services.ServiceManager;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.LoadParamManage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmitBankCard {
    private final String tag = "BankCard";
    /**
     * Created on the first bankCardGetInstance call and reused afterwards, so the state fields
     * below carry over from one read to the next.
     */
    private static SmitBankCard instance;
    /**
     * Outcome of the current updateKey call; it is reset to false at the start of each call, so an
     * unknown type or an unsupported key length reports status 01.
     */
    private Boolean keyLoadResult = false;

    /**
     * Only assigned here, so it stays false and the service code check in onFindingCard decides
     * alone.
     */
    private boolean magCardBlocked = false;

    /**
     * PAN captured in onConfirmCardInfo, copied into the chip result in onAARequestOnlineProcess,
     * then cleared there.
     */
    private String cardNo = null;
    /**
     * PIN text from readCard, sent to the service when onRequestInputPIN asks for it.
     */
    private String pin = "";
    /**
     * Written from onTransactionResult and read by the polling loop in confirmTrans; volatile
     * makes each write visible to the thread that polls.
     */
    private volatile boolean onlineSuccess = false;
    private volatile boolean onlineDone = false;
    /**
     * Listener from the latest readCard call that passed one; a null listener keeps the previous
     * one, and callbacks notify no one until one is set.
     */
    private SmitSmartPos.onSmartPosListener responseListener;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static SmitBankCard bankCardGetInstance(){
        if(instance == null){
            instance = new SmitBankCard();
        }
        return instance;
    }

    /**
     * type 0:保存主密钥 1：保存PIN密钥 2：保存MAC密钥 3：保存磁道密钥
     */
    public JSONObject updateKey(int type, byte[] key, int keyIndex) {
        // The type picks the loader: 0 loads the main key, while 1, 2 and 3 load the PIN, MAC and
        // track keys and accept only 16 or 20 bytes. Any other length leaves the result false.
        // Exceptions are only printed and also lead to status 01.
        keyLoadResult = false;
        switch (type) {
            case 0:
                try {
                    // The whole array is turned into a string by bcdToString before loading, with
                    // no length check for this type.
                    keyLoadResult = ServiceManager.getInstence().getPinpad().loadMainKey(BCDHelper.bcdToString(key, 0, key.length));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // A 16-byte key is loaded with a null check value.
                if (key.length == 16) {
                    try {
                        keyLoadResult = ServiceManager.getInstence().getPinpad().loadPinKeyBytes(key, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.length == 20) {
                    // A 20-byte input is split so that bytes 0 to 15 become the key and bytes 16
                    // to 19 its check value, giving arrays of 16 and 4 bytes.
                    byte[] realKey = new byte[16];
                    byte[] checkValue = new byte[4];
                    System.arraycopy(key, 0, realKey, 0, 16);
                    System.arraycopy(key, 16, checkValue, 0, 4);
                    try {
                        keyLoadResult= ServiceManager.getInstence().getPinpad().loadPinKeyBytes(realKey, checkValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 2:
                if (key.length == 16) {
                    try {
                        keyLoadResult = ServiceManager.getInstence().getPinpad().loadMacKeyBytes(key, null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.length == 20) {
                    // Same 16 plus 4 split as the PIN key, passed to the MAC key loader.
                    byte[] realKey = new byte[16];
                    byte[] checkValue = new byte[4];
                    System.arraycopy(key, 0, realKey, 0, 16);
                    System.arraycopy(key, 16, checkValue, 0, 4);
                    try {
                        keyLoadResult = ServiceManager.getInstence().getPinpad().loadMacKeyBytes(realKey,checkValue);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                // The track key follows the same 16-byte or 16 plus 4-byte rules as the PIN and
                // MAC keys.
                if (key.length == 16) {
                    try {
                        keyLoadResult = ServiceManager.getInstence().getPinpad().loadTDKeyBytes(key, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.length == 20) {
                    byte[] realKey = new byte[16];
                    byte[] checkValue = new byte[4];
                    System.arraycopy(key, 0, realKey, 0, 16);
                    System.arraycopy(key, 16, checkValue, 0, 4);
                    try {
                        keyLoadResult = ServiceManager.getInstence().getPinpad().loadTDKeyBytes(realKey, checkValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Response shape shared with confirmTrans: status "00" or "01", with msg and data set to
        // the literal text "null" rather than JSON null.
        JSONObject object = new JSONObject();
        try {
            if (keyLoadResult) {
                object.put("status", "00");
                Log.d(tag, "is Ok");
            } else {
                Log.d(tag, "is ERROR");
                object.put("status", "01");
            }
            object.put("msg", "null");
            object.put("data", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;

    }

    /**
     * 读卡授权
     */
    public void readCard(int mode, int timeout, double amount, SmitSmartPos.onSmartPosListener listener, String password) {
        // For every mode except 2 the amount is replaced by 3.14, so only mode 2 sends the
        // caller's amount.
        if (mode !=2) {
            amount = 3.14;
        }

        // Kept for onRequestInputPIN; a null password there makes the service receive a null PIN.
        pin=password;
        //回调处理
        if(listener != null)responseListener = listener;
        Intent transIntent = new Intent();
        // The amount is sent as an int of hundredths, and the cast truncates rather than rounds,
        // so 12.5 becomes 1250 and the 3.14 above becomes 314.
        transIntent.putExtra("amount", (int) (amount*100));
        // -1 selects a timeout of 360; every other value, including 0, is passed through
        // unchanged.
        if (timeout == -1) {
            transIntent.putExtra("timeout", 360);
        } else {
            transIntent.putExtra("timeout", timeout);
        }
        transIntent.putExtra("use_device", 7);
        try {
            // The method returns right after this call, and results come only through
            // pbocListener. If starting throws, the exception is printed and the listener is never
            // notified.
            ServiceManager.getInstence().getPboc().startTransfer(258, transIntent, pbocListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks from the transfer service; each one either answers the service so the flow can
     * continue, or turns card data into a JSON result for responseListener.
     */
    private OnPBOCListener pbocListener = new OnPBOCListener() {
        @Override
        public void onError(Intent errorCodeInfo) throws android.os.RemoteException {
            Log.d(tag, "onError = " + errorCodeInfo.getDataString());
            // The payload defaults to -1; service code -8 maps to 2, 170 maps to 1, and any other
            // code keeps -1.
            Object[] result = {-1};

            // Reads the int "code" from the intent's extras, which must be present; a missing key
            // reads as 0 and so maps to -1.
            int errorCode = errorCodeInfo.getExtras().getInt("code");

            if (errorCode == -8) {
                result[0] = 2;
                //回调通知读卡错误并转换成对应错误码
            } else if(errorCode == 170) {
                result[0] = 1;
                //回调通知读卡错误并转换成对应错误码
            }
            if (responseListener != null) { //回调处理
                responseListener.onResponse(SmitSmartPos.READ_CARD_ERROR, result);
            }
        }

        @Override
        public void onFindingCard(int cardType, android.content.Intent cardNoInfo) throws android.os.RemoteException {
            Log.d(tag, "onFindingCard:cardType = " + cardType);
            JSONObject jsObj;
            // 258, 259 and 260 are the card types logged as magnetic stripe, chip and contactless;
            // only the magnetic case builds a result here.
            switch (cardType) {
                case 258:
                    String cardHolder = null;
                    Log.i(tag, "onFindingCard:cardType = " + cardType + "磁条卡\n");
                    OutputMagCardInfo outMagData = new OutputMagCardInfo(cardNoInfo);
                    Log.d("AIDLPBOC", "卡号： " + (outMagData.getPAN() != null));
                    Log.d("AIDLPBOC", "二磁道数据： " + (outMagData.getTrack2HexString() != null));
                    Log.d("AIDLPBOC", "三磁道数据： " + (outMagData.getTrack3HexString() != null));
                    Log.d("AIDLPBOC", "有效期： " + (outMagData.getExpiredDate() != null));
                    Log.d("AIDLPBOC", "ServiceCode: " + outMagData.getServiceCode());
                    // A service code starting with 2 or 6 ends the swipe with READ_MAG_CARD_ERROR
                    // and payload 3 instead of returning the stripe data.
                    if (isIcServiceCode(outMagData.getServiceCode()) && !magCardBlocked) {
                        if (responseListener != null) {
                            Object[] params = {3};
                            responseListener.onResponse(SmitSmartPos.READ_MAG_CARD_ERROR, params);
                        }
                    } else {
                        // The name is the text between the first and second '^' of the track from
                        // getTrack(1); for "B123^DOE/J^25", iStartIndex is 4, mTmp is "DOE/J^25"
                        // and the name is "DOE/J". Without a '^' the name stays null.
                        String mTrack2 = outMagData.getTrack(1);
                        String mTrack3 = outMagData.getTrack3HexString();
                        Log.d("AIDLPBOC", "Track: " + (mTrack2 != null));
                        if (mTrack2 != null) {
                            int iStartIndex = mTrack2.indexOf("^");
                            String mTmp = mTrack2.substring(iStartIndex + 1);
                            Log.i("AIDLPBOC", "index: " + iStartIndex);
                            int iEndIndex = mTmp.indexOf("^");
                            if (iStartIndex >= 0 && iEndIndex >= 0) {
                                cardHolder = mTmp.substring(0, iEndIndex);
                            }
                            Log.i("AIDLPBOC", "index: " + iEndIndex + " CardHolder: " + cardHolder);
                        }

                        try {
                            jsObj = new JSONObject();
                            // cardType 1 marks a stripe result (chip results use 2 and contactless
                            // 3); a missing track 3 or name is sent as an empty string.
                            jsObj.put("cardType", 1);
                            jsObj.put("cardNo", outMagData.getPAN());
                            jsObj.put("truk2",outMagData.getTrack2HexString());
                            if (mTrack3 == null) {
                                jsObj.put("truk3", "");
                            } else {
                                jsObj.put("truk3", mTrack3);
                            }
                            jsObj.put("expireDate", outMagData.getExpiredDate());
                            if (cardHolder == null) {
                                jsObj.put("cardHolder", "");
                            } else {
                                // Passed through toStringHex like the names read from a chip; a
                                // name whose leading characters are not hex digits comes back
                                // unchanged.
                                jsObj.put("cardHolder", toStringHex(cardHolder));
                            }
                            if (responseListener != null) {
                                Object[] params = {jsObj};
                                responseListener.onResponse(SmitSmartPos.READ_MAG_CARD_SUCCESS, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 259:
                    Log.i(tag, "onFindingCard:cardType = IC卡\n");

                    break;
                case 260:
                    Log.i(tag, "onFindingCard:cardType = " + cardType + "非接卡\n");
                    break;
            }
        }

        @Override
        public void onStartPBOC() throws android.os.RemoteException {
            Log.d(tag, "onStartPBOC");
        }

        @Override
        public void onSelectApplication(List<String> AIDList) throws android.os.RemoteException {
            Log.d(tag, "onSelectApplication");
            try {
                // Always answers with index 1, whatever AIDList offers.
                ServiceManager.getInstence().getPboc().selectApplication(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConfirmCertInfo(String certNo, String certType) throws android.os.RemoteException {
            Log.d(tag, "onConfirmCertInfo");
        }

        @Override
        public void onConfirmCardInfo(android.content.Intent cardNoInfo) throws android.os.RemoteException {
            Log.d(tag, "onConfirmCardInfo");
            OutputCardInfoData cardInfo = new OutputCardInfoData(cardNoInfo);
            Log.d("AIDLPBOC", "SN:" + cardInfo.getCardSN());
            Log.d("AIDLPBOC", "PAN:" + (cardInfo.getPAN() != null));
            // Kept for the chip result built later in onAARequestOnlineProcess, which clears it
            // after use.
            cardNo = cardInfo.getPAN();
            Log.d("AIDLPBOC", "ICData:" + cardInfo.getICData());
            Log.d("AIDLPBOC", "EXPIREDDATE:" + (cardInfo.getExpiredDate() != null));
            Log.d("AIDLPBOC", "SERVICECODE:" + cardInfo.getServiceCode());
            Log.d("AIDLPBOC", "TRACK:" + (cardInfo.getTrack() != null));

            try {
                // Confirms unconditionally, so the service continues without the cardholder
                // checking the card data.
                ServiceManager.getInstence().getPboc().confirmCardInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestInputPIN(boolean isOnlinePin, int retryTimes) throws android.os.RemoteException {
            Log.d(tag, "onRequestInputPIN");
            try {
                // The stored PIN goes through stringToBcd with its character count, so "123456" is
                // passed with length 6. isOnlinePin and retryTimes are not consulted.
                if(pin != null) {
                    ServiceManager.getInstence().getPboc().comfirmPinpad(BCDHelper.stringToBcd(pin, pin.length()));
                }else {
                    ServiceManager.getInstence().getPboc().comfirmPinpad(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAARequestOnlineProcess(android.content.Intent result) throws android.os.RemoteException {
            Log.d(tag, "onAARequestOnlineProcess");
            JSONObject jsObj;
            OutputPBOCAAData data = new OutputPBOCAAData(result);
            Log.d("AIDLPBOC", "55field:" + data.get55Field());
            Log.d("AIDLPBOC", "AAresult:" + data.getAAResult());
            Log.d("AIDLPBOC", "CardSeqNum:" + data.getCardSeqNum());
            Log.d("AIDLPBOC", "ICDATA:" + data.getICData());
            Log.d("AIDLPBOC", "ReversalData:" + data.getReversalData());
            Log.d("AIDLPBOC", "TC:" + data.getTCData());
            try {
                // cardType 2 marks a chip result; it combines the PAN saved earlier, the field 55
                // and IC data, the sequence number and a name read from the card.
                jsObj = new JSONObject();
                jsObj.put("cardType", 2);
                jsObj.put("cardNo", cardNo);
                jsObj.put("field55Data", data.get55Field());
                jsObj.put("fieldNone55Data", data.getICData());
                jsObj.put("cardSeqNum", data.getCardSeqNum());
                String CardHolder = readCardHolder();
                Log.i(tag, "cardHoler: " + CardHolder);
                if (CardHolder != null) {
                    Log.d(tag, "nima:" + toStringHex(CardHolder));
                    jsObj.put("cardHolder", toStringHex(CardHolder));
                } else {
                    jsObj.put("cardHolder", "");
                }

                jsObj.toString();
                Object[] params = {jsObj};
                // Cleared before notifying, so a later read cannot report this PAN unless
                // onConfirmCardInfo sets it again.
                cardNo = null;
                if (responseListener != null) {
                    responseListener.onResponse(SmitSmartPos.READ_IC_CARD_SUCCESS, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onTransactionResult(int code, android.content.Intent result) throws android.os.RemoteException {
            Log.d(tag, "onTransactionResult");
            // Codes 513 and 516 end the wait in confirmTrans with success or failure, 64257
            // produces the contactless result, and any other code changes nothing.
            switch (code) {
                case 513:
                    try {
                        // Tags 0x9F5D and 0x9F79 are read only for logging; if reading them
                        // throws, the transaction is still marked successful.
                        byte[] ICData = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F5D);
                        if (ICData != null) {
                            Log.d(tag, "data1 = " + BCDHelper.hex2DebugHexString(ICData, ICData.length));
                        }
                        byte[] Field55 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F79);
                        if (Field55 != null) {
                            Log.d(tag, "data2 = " + BCDHelper.hex2DebugHexString(Field55, Field55.length));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    onlineSuccess = true;
                    onlineDone = true;
                    break;
                case 516:
                    onlineSuccess = false;
                    onlineDone = true;
                    break;
                case 64257:
                    OutputQPBOCResult cardInfo = new OutputQPBOCResult(result);
                    cardInfo.get55Field();
                    cardInfo.getPAN();
                    String track = cardInfo.getTrack();
                    BCDHelper.StrToBCD(track, track.length());
                    cardInfo.getExpiredDate();

                    try {
                        // cardType 3 marks a contactless result. The track goes under "track2",
                        // and the name is read from the card the same way as for chip cards.
                        JSONObject jsObj = new JSONObject();
                        jsObj.put("cardType", 3);
                        jsObj.put("cardNo", cardInfo.getPAN());
                        jsObj.put("field55Data", cardInfo.get55Field());
                        jsObj.put("track2", cardInfo.getTrack());
                        jsObj.put("cardSeqNum", cardInfo.getCardSN());
                        jsObj.put("expireDate", cardInfo.getExpiredDate());
                        String nfcCardHolder = readCardHolder();
                        Log.i(tag, "CardHolder: " + nfcCardHolder);
                        if (nfcCardHolder != null) {
                            Log.d(tag, "gundam");
                            jsObj.put("cardHolder", toStringHex(nfcCardHolder));
                        } else {
                            jsObj.put("cardHolder", "");
                        }
                        if (responseListener != null) {
                            Log.d(tag, "woca");
                            Object[] params = {jsObj};
                            responseListener.onResponse(SmitSmartPos.READ_NFC_CARD_SUCCESS, params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        @Override
        public void onRequestAmount() throws RemoteException {

        }

        @Override
        public void onReadECBalance(Intent intent) throws RemoteException {

        }

        @Override
        public void onReadCardOfflineRecord(Intent data) throws RemoteException {

        }
    };

    /**
     * True when the service code's first digit is 2 or 6; serviceCode must not be null.
     */
    private boolean isIcServiceCode(String serviceCode) {
        if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
            return true;
        }
        return false;
    }

    /**
     * Reads tag 0x5F20 from the current card and turns the bytes into text with bcdToString. It
     * returns null when the tag is absent or the call throws, and callers then send an empty name.
     */
    private String readCardHolder() {
        String cardholder = null;
        try {
            byte[] cardHolder = ServiceManager.getInstence().getPboc().getEmvTlvData(0x5F20);
            if (cardHolder != null) {
                cardholder = BCDHelper.bcdToString(cardHolder, 0, cardHolder.length);
            } else {
                Log.e(tag, "cardHoler is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardholder;
    }

    //字符串转换
    public static String toStringHex(String s) {
        // Reads s as pairs of hex digits, turns them into bytes and decodes those as UTF-8, so
        // "4A6F" gives bytes 0x4A and 0x6F and the text "Jo". A trailing odd character is ignored,
        // and an empty string gives an empty result.
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(
                        s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
                return s;// not hex (the name from track 1 is text): returned as it is
            }
        }
        try {
            s = new String(baKeyword, "utf-8");//使用utf-8编码
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }

    //交易确认接口
    public Object confirmTrans(String obj) {
        // Both flags are cleared before the reply is sent, so a result left from an earlier
        // transaction cannot end this wait.
        onlineSuccess = false;
        onlineDone = false;

        try {
            // obj must be JSON with string fields authCode, ICData and responseCode; a missing
            // field throws, skips the wait and gives status 01.
            JSONObject jsonObject = new JSONObject(obj);
            InputPBOCOnlineData data = new InputPBOCOnlineData();
            data.setAuthCode(jsonObject.getString("authCode"));
            data.setICData(jsonObject.getString("ICData"));
            data.setResponseCode(jsonObject.getString("responseCode"));
            ServiceManager.getInstence().getPboc().inputOnlineProcessResult(data.getIntent());
            // Polls every 100 ms until onTransactionResult reports code 513 or 516; there is no
            // timeout, so the call blocks until one of them arrives.
            while (!onlineDone) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // True only if code 513 arrived after the flags were cleared at the start of this
            // call.
            if (onlineSuccess) {
                object.put("status", "00");
            } else {
                object.put("status", "01");
            }
            object.put("msg", "null");
            object.put("data", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    //计算MAC
    public Object calculateMac(String macData) {
        String mac = null;
        try {
            // Passes mode 2 to calcMAC. If the MAC is null, the status is 01 and org.json's put
            // with a null value leaves out the data key.
            mac = ServiceManager.getInstence().getPinpad().calcMAC(macData, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            if (mac != null) {
                object.put("status", "00");
            } else {
                object.put("status", "01");
            }
            object.put("msg", "null");
            object.put("data", mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    //获取随机数
    public JSONObject getRandom(int size) {
        // The random string goes under data.random_num; on failure the status is 01 and that key
        // is left out, because put drops null values.
        String random = null;
        JSONObject object = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            random = ServiceManager.getInstence().getPinpad().getRandom(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.put("status", random != null ? "00" : "01");
            object.put("msg", "null");
            dataObject.put("random_num", random);
            object.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    //删除Emv参数
    public boolean clearEMV() {
        // Returns true whenever DeleteAllTerParamFile returns without throwing, and false only if
        // it throws.
        try {
            LoadParamManage.getInstance().DeleteAllTerParamFile();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //设置RID
    public boolean setRid(String rid) {
        boolean results = false;
        try {
            // Passes index 0 with the string unchanged; returns the service's answer, or false if
            // the call throws. setAid below works the same way.
            results = ServiceManager.getInstence().getPboc().updateRID(0, rid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    //设置AID
    public boolean setAid(String aid) {
        boolean results = false;
        try {
            results = ServiceManager.getInstence().getPboc().updateAID(0, aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
}
