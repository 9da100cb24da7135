package com.tormerix.services;

import android.webkit.JavascriptInterface;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDASCII;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.KeyTools;
import com.tormerix.utils.SpFunctions;
import com.pos.sdk.security.PosSecurityManager;

/**
 * Describe:密码键盘的接口<br>
 */
public class PinpadBinder extends BaseService {
    private SpFunctions spdev = new SpFunctions();
    private PosSecurityManager mPosSecManager = PosSecurityManager.getDefault();
    private GlobalTransData mPosApp = GlobalTransData.getInstance();
    private PinEventListener pinEventListener = new PinEventListener();
    private boolean ListenerLock = false;
    private boolean isDukptKey = false;

    private final static int[] keyTypes;

    @JavascriptInterface
    public boolean loadMacKeySM4New(int mkid, String keyValue, String kcv) throws Exception {
        boolean tag = false;

        LogUtil.i(getClass(), "loadWorkKey");
        validateW9110();
        validateNull(keyValue, "keyValue");

        if (keyValue.length() % 2 > 0) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue\u4e0d\u80fd\u88ab2\u6574\u9664",
                    "KeyValue cannot be divisible by 2"));
        }
        if (kcv != null) {
            tag = loadMacKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
                    BCDHelper.stringToBcd(kcv, kcv.length()));
        } else {
            tag = loadMacKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
        }
        return tag;
    }

    @JavascriptInterface
    public boolean loadPinKeySM4New(int mkid, String keyValue, String kcv) throws Exception {
        boolean tag = false;

        LogUtil.i(getClass(), "loadPinKey");
        validateW9110();
        validateNull(keyValue, "keyValue");

        if (keyValue.length() % 2 > 0) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue\u4e0d\u80fd\u88ab2\u6574\u9664",
                    "KeyValue cannot be divisible by 2"));
        }
        if (kcv != null) {
            tag = loadPinKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
                    BCDHelper.stringToBcd(kcv, kcv.length()));
        } else {
            tag = loadPinKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
        }
        return tag;
    }

    @JavascriptInterface
    public boolean loadTDKeySM4New(int mkid, String keyValue, String kcv) throws Exception {
        boolean tag = false;

        LogUtil.i(getClass(), "loadEncKey");
        validateW9110();
        validateNull(keyValue, "keyValue");

        if (keyValue.length() % 2 > 0) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue\u4e0d\u80fd\u88ab2\u6574\u9664",
                    "KeyValue cannot be divisible by 2"));
        }
        if (kcv != null) {
            tag = loadTDKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
                    BCDHelper.stringToBcd(kcv, kcv.length()));
        } else {
            tag = loadTDKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
        }
        return tag;
    }

    @JavascriptInterface
    public boolean loadMacKeyBytesSM4New(int mkid, byte[] keyValue, byte[] kcv) {
        int iRet = -1;

        LogUtil.i(getClass(), "loadMacKeyBytes");
        validateW9110();
        validateNull(keyValue, "keyValue");
        byte[] bufchk = new byte[5];

        if (kcv != null) {
            bufchk[0] = (byte) 0x04;
            System.arraycopy(kcv, 0, bufchk, 1, 4);
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            LogUtil.i(getClass(), "loadWorkKey[bufchk]:"
                    + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
            iRet = spdev.PedWriteTAKSM4(mkid, getKeyIndex(4, mkid), keyValue,
                    keyValue.length, bufchk);
        } else {
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            iRet = spdev.PedWriteTAKSM4(mkid, getKeyIndex(4, mkid), keyValue,
                    keyValue.length, null);
        }
        LogUtil.i(getClass(), "loadWorkKey[iRet]:" + iRet);
        if (iRet == 0) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public boolean loadPinKeyBytesSM4New(int mkid, byte[] keyValue, byte[] kcv) {
        int iRet = -1;

        LogUtil.i(getClass(), "loadPinKeyBytes");
        validateW9110();
        validateNull(keyValue, "keyValue");
        byte[] bufchk = new byte[5];

        if (kcv != null) {
            bufchk[0] = (byte) 0x04;
            System.arraycopy(kcv, 0, bufchk, 1, 4);
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            LogUtil.i(getClass(), "loadWorkKey[bufchk]:"
                    + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
            iRet = spdev.PedWriteTPKSM4(mkid, getKeyIndex(3, mkid), keyValue,
                    keyValue.length, bufchk);
        } else {
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            iRet = spdev.PedWriteTPKSM4(mkid, getKeyIndex(3, mkid), keyValue,
                    keyValue.length, null);
        }
        LogUtil.i(getClass(), "loadPinKey[iRet]:" + iRet);
        if (iRet == 0) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public boolean loadTDKeyBytesSM4New(int mkid, byte[] keyValue, byte[] kcv) {
        int iRet = -1;

        LogUtil.i(getClass(), "loadTDKeyBytes");
        validateW9110();
        validateNull(keyValue, "keyValue");
        byte[] bufchk = new byte[5];

        if (kcv != null) {
            bufchk[0] = (byte) 0x04;
            System.arraycopy(kcv, 0, bufchk, 1, 4);

            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            LogUtil.i(getClass(), "loadWorkKey[bufchk]:"
                    + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
            iRet = spdev.PedWriteTRKSM4(mkid, getKeyIndex(6, mkid), keyValue,
                    keyValue.length, bufchk);
        } else {
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            iRet = spdev.PedWriteTRKSM4(mkid, getKeyIndex(6, mkid), keyValue,
                    keyValue.length, null);
        }
        LogUtil.i(getClass(), "loadTDKey[iRet]:" + iRet);
        if (iRet == 0) {
            return true;
        }
        return false;
    }

    /**
     * keyType: 1 = PIN key, 2 = TD (data) key, 3 = MAC key.
     */
    @JavascriptInterface
    public String encryptDataNew(int mkid, int keyType, String data)
            throws Exception {
        validateW9110();
        validateNull(data, "data");

        byte[] encryptBuf = null;
        byte[] decryptBuf = new byte[data.length() / 2 + data.length() % 2];
        decryptBuf = BCDHelper.stringToBcd(data, data.length());

        LogUtil.i(getClass(), "bcdData[" + decryptBuf.length + "] :"
                + BCDHelper.hex2DebugHexString(decryptBuf, decryptBuf.length));
        encryptBuf = new byte[decryptBuf.length];
        switch (keyType) {
            case 1:
                spdev.PedDes(getKeyIndex(3, mkid) + 1, decryptBuf.length,
                        decryptBuf, encryptBuf, 1);
                break;
            case 2:
                spdev.PedDes(getKeyIndex(6, mkid) + 1, decryptBuf.length,
                        decryptBuf, encryptBuf, 1);
                break;
            case 3:
                spdev.PedDes(getKeyIndex(4, mkid) + 1, decryptBuf.length,
                        decryptBuf, encryptBuf, 1);
                break;
            default:
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType\u4e0d\u5b58\u5728",
                        "KeyType does not exist"));
        }
        LogUtil.i(getClass(), "\u52a0\u5bc6\u540e\u7684\u6570\u636e:"
                + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        return BCDHelper.bcdToString(encryptBuf, 0, encryptBuf.length);
    }

    /**
     * keyType: 2 = TD (data) key, 3 = MAC key; the PIN key cannot decrypt.
     */
    @JavascriptInterface
    public String decryptDataNew(int mkid, int keyType, String data)
            throws Exception {
        validateW9110();
        validateNull(data, "data");

        byte[] encryptBuf = new byte[data.length() / 2 + data.length() % 2];
        byte[] decryptBuf = null;

        encryptBuf = BCDHelper.stringToBcd(data, data.length());
        LogUtil.i(getClass(), "bcdData[" + encryptBuf.length + "] :"
                + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        decryptBuf = new byte[encryptBuf.length];

        switch (keyType) {
            case 1:
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("KeyType.PIN_KEY\u4e0d\u80fd\u7528\u4e8e\u89e3\u5bc6",
                        "KeyType.PIN_KEY cannot be used for decryption"));
            case 2:
                spdev.PedDes(getKeyIndex(6, mkid) + 1, encryptBuf.length,
                        encryptBuf, decryptBuf, 0);
                break;
            case 3:
                spdev.PedDes(getKeyIndex(4, mkid) + 1, encryptBuf.length,
                        encryptBuf, decryptBuf, 0);
                break;
            default:
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType\u4e0d\u5b58\u5728",
                        "KeyType does not exist"));
        }
        LogUtil.i(getClass(), "\u89e3\u5bc6\u540e\u7684\u6570\u636e:" + new String(decryptBuf));

        LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(decryptBuf,
                decryptBuf.length));
        return BCDHelper.bcdToString(decryptBuf, 0, decryptBuf.length);
    }

    /**
     * mode 0 to 2 are computed by the device; mode 3 uses the software mac routine.
     */
    @JavascriptInterface
    public String calcMACNew(final int mkid, String data, int mode) throws Exception {
        validateW9110();
        validateNull(data, "data");


        String mac = null;

        if (mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("MAC\u52a0\u5bc6\u6a21\u5f0f\u9519\u8bef",
                    "MAC encryption mode error"));
        }
        if (mode == 3) {
            try {
                byte[] mac_Tmp = mac(data, getKeyIndex(4, mkid) + 1);
                mac = BCDHelper.bcdToString(mac_Tmp, 0, mac_Tmp.length);
            } catch (Exception e) {
                e.printStackTrace();
                mac = null;
            }
        } else {
            byte[] pMac = new byte[16];
            byte[] mac_Tmp = new byte[8];
            byte[] pData = new byte[data.length() / 2 + data.length() % 2];

            pData = data.toString().getBytes();
            pData = BCDASCII.fromASCIIToBCD(pData, 0, pData.length, false);
            spdev.PedGetMac(getKeyIndex(4, mkid), pData.length, pData, pMac, mode);
            System.arraycopy(pMac, 0, mac_Tmp, 0, 8);
            LogUtil.i(getClass(), "\u8ba1\u7b97MAC\u540e\u7684\u6570\u636e\uff1a" + BCDHelper.hex2DebugHexString(mac_Tmp, mac_Tmp.length));
            mac = BCDHelper.bcdToString(mac_Tmp, 0, mac_Tmp.length);
        }
        return mac;
    }

    @JavascriptInterface
    public String encryptMagTrackNew(int mkid, String data) {
        validateW9110();
        validateNull(data, "data");


        String trackAfterEncrypt = null;

        LogUtil.i(getClass(), "TrackValue = " + new String(data));
        SpFunctions spFunc = new SpFunctions();
        String trackValue = data.replace('=', 'D');
        LogUtil.i(getClass(), "\u7b49\u53f7\u66ff\u6362\u4e3aD\u4ee5\u540e\u7684\u6570\u636esrcData" + trackValue);
        // prefix the track with its length
        String trackLen = String.valueOf(trackValue.length());
        if (trackValue.length() > 50) {

            String paddedLen = AppUtil.fillZeroLeft(trackLen, 4);
            trackValue = paddedLen + trackValue;
        } else {
            trackValue = trackLen + trackValue;
        }

        LogUtil.i(getClass(), "len:" + trackLen);

        LogUtil.i(getClass(), "\u52a0\u957f\u5ea6\u4ee5\u540e\u7684\u6570\u636esrcData" + trackValue);

        // pad with zeros to a multiple of 16
        int remainder = trackValue.length() % 16;
        if (remainder != 0) {
            trackValue += "0000000000000000".substring(0, 16 - remainder);
        }
        LogUtil.i(getClass(), "\u88650\u4ee5\u540e\u7684\u6570\u636esrcData" + trackValue);

        byte[] bytes = trackValue.getBytes();
        byte[] bcdData = new byte[trackValue.length() / 2
                + trackValue.length() % 2];

        bcdData = BCDHelper.stringToBcd(trackValue, trackValue.length());
        LogUtil.i(getClass(), "bcdData[" + bcdData.length + "] :"
                + BCDHelper.hex2DebugHexString(bcdData, bcdData.length));

        int lenData = bcdData.length;
        byte[] outData = new byte[bcdData.length];
        spFunc.PedDes(getKeyIndex(6, mkid), lenData, bcdData, outData, 1);
        LogUtil.i(getClass(), "\u78c1\u9053\u52a0\u5bc6\u540e\u7684\u6570\u636e:" + new String(outData));
        LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(outData, outData.length));
        trackAfterEncrypt = BCDHelper.bcdToString(outData, 0, outData.length);
        return trackAfterEncrypt;
    }

    @JavascriptInterface
    public void inputOnlinePinNew(int mkid, String cardNo, byte[] pinLenArray) {
        LogUtil.i(getClass(), "\u8fdb\u5165inputOnlinePin");
        LogUtil.i(getClass(), "panBlock\u4e3a " + cardNo);

        validateW9110();
        ListenerLock = false;
        isDukptKey = false;

        mPosSecManager.registerListener(pinEventListener);

        int pinKeyIndex = 0;
        String pinLenString = "";
        for (int i = 0; i < pinLenArray.length; i++) {
            pinLenString += pinLenArray[i];
            if (i < pinLenArray.length - 1) {
                pinLenString += ',';
            }

        }
        LogUtil.i(getClass(), "\u8bbe\u7f6e\u957f\u5ea6\u4e3a " + pinLenString);
        LogUtil.i(getClass(), "\u8bbe\u7f6e\u5361\u53f7\u4e3a " + mPosApp.mCurrTran.getCardNumber());
        String tempCard;
        if (cardNo == null) {
            tempCard = "0000000000000000";
        } else if (cardNo.length() < 13) {
            String temp = String.format("%%0%dd", 16 - cardNo.length());
            String temp2 = String.format(temp, 0);
            tempCard = temp2 + cardNo;
        } else {
            tempCard = cardNo;
        }
        String panBlock = tempCard.substring(tempCard.length() - 13,
                tempCard.length() - 1);
        byte[] tempBuf = new byte[24];
        int i = 16 - panBlock.length();
        for (int j = 0; j < i; j++) {
            panBlock = "0" + panBlock;
        }
        System.arraycopy(panBlock.getBytes(), 0, tempBuf, 0, 16);
        byte[] pinMask = new byte[8];
        System.arraycopy(pinMask, 0, tempBuf, 16, 8);
        pinKeyIndex = getKeyIndex(3, mkid);
        LogUtil.i(getClass(), "pinkeyindex = " + pinKeyIndex);
        int iRet = mPosSecManager.PedGetPinBlock(1, pinKeyIndex, 0, 60 * 1000, tempBuf, pinLenString);
        LogUtil.i(getClass(), "setPinLengthLimit iRet = " + iRet);
    }

    @JavascriptInterface
    public boolean loadSM4KeyWithoutEncrypt(int keyIndex, byte[] keyValue) {
        LogUtil.i(getClass(), "loadSM4KeyWithoutEncrypt");
        validateW9110();
        validateNull(keyValue, "keyValue");
        LogUtil.i(getClass(), "loadSM4KeyWithoutEncrypt[bufIn]:" + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
        int iRet = spdev.PedWriteSM4(keyIndex, keyValue, keyValue.length);
        LogUtil.i(getClass(), "loadSM4KeyWithoutEncrypt[iRet]:" + iRet);
        if (iRet == 0)
            return true;
        return false;
    }

    @JavascriptInterface
    public String encryptDataSM4(int keyIndex, String data) {
        validateW9110();
        validateNull(data, "data");
        byte[] encryptBuf = new byte[data.length() / 2 + data.length() % 2];
        encryptBuf = BCDHelper.stringToBcd(data, data.length());
        LogUtil.i(getClass(), "bcdData[" + encryptBuf.length + "] :" + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        byte[] decryptBuf = new byte[encryptBuf.length];
        spdev.PedDes(keyIndex, encryptBuf.length, encryptBuf, decryptBuf, 1);
        LogUtil.i(getClass(), "\u52a0\u5bc6\u540e\u7684\u6570\u636e:" + BCDHelper.hex2DebugHexString(decryptBuf, decryptBuf.length));
        return BCDHelper.bcdToString(decryptBuf, 0, decryptBuf.length);
    }

    @JavascriptInterface
    public String decryptDataSM4(int keyIndex, String data) {
        validateW9110();
        validateNull(data, "data");
        byte[] encryptBuf = new byte[data.length() / 2 + data.length() % 2];
        encryptBuf = BCDHelper.stringToBcd(data, data.length());
        LogUtil.i(getClass(), "bcdData[" + encryptBuf.length + "] :" + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        byte[] decryptBuf = new byte[encryptBuf.length];

        spdev.PedDes(keyIndex, encryptBuf.length, encryptBuf, decryptBuf, 0);
        LogUtil.i(getClass(), "\u89e3\u5bc6\u540e\u7684\u6570\u636e:" + new String(decryptBuf));

        LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(decryptBuf, decryptBuf.length));
        return BCDHelper.bcdToString(decryptBuf, 0, decryptBuf.length);
    }

    /**
     * Maps an area and a key id to the device key index; for keyType 1 the area itself is used.
     */
    private int getKeyIndex(int area, int keyType, int mkid) {
        LogUtil.i(getClass(), "getKeyIndex");
        validateInclude(keyType, "keyType", keyTypes);
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", 60);
        validateMinNumber(mkid, "mkid", 1);
        validateMaxNumber(mkid, "mkid", 1000);

        int keyId = area;
        if (keyType != 1) {
            keyId = (area - 1) * 1000 + mkid;
        }
        LogUtil.i(getClass(), "keyid:" + keyId);
        return keyId;
    }

    /**
     * Area 0 loads the default protect key; other areas load the area's TLK.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean loadProtectKeyByArea(int area, String keyValue) {
        LogUtil.i(getClass(), "loadProtectKeyByArea");
        if (area == 0) {
            return this.loadProtectKeyNew2(keyValue);
        }
        validateNull(keyValue, "keyValue");
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", 60);
        return loadTlk(area, keyValue);
    }

    @JavascriptInterface
    public boolean loadProtectKeySM4ByArea(int area, String keyValue) {
        LogUtil.i(getClass(), "loadProtectKeyByArea");
        validateNull(keyValue, "keyValue");
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", 60);
        validateEqual(keyValue.length(), "keyValue\u957f\u5ea6", 32);
        return loadTlkSM4(area, keyValue);
    }

    /**
     * Area 0 loads the main key the default way; other areas load it under the area's TLK
     * and save it with its key id.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean loadMainKeyWithKcvByArea(int area, int mkid, String key,
                                            String kcv) {
        LogUtil.i(getClass(), "loadMainKeyWithKcvByArea");
        if (area == 0) {
            return this.loadMainKeyWithKcvNew2(mkid, key, kcv);
        }
        validateNull(key, "key");
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", 60);
        validateMinNumber(mkid, "tmkid", 1);
        validateMaxNumber(mkid, "tmkid", 1000);

        boolean istrue = false;
        LoadTlkOfArea(area);
        byte szKey[] = new byte[key.length() / 2 + key.length() % 2];
        byte bcdKcv[] = null;
        byte kcvchk[];
        if (kcv != null) {
            bcdKcv = BCDHelper.stringToBcd(kcv, kcv.length());
            kcvchk = new byte[5];
            kcvchk[0] = (byte) 0x04;
            System.arraycopy(bcdKcv, 0, kcvchk, 1, 4);
        }
        szKey = BCDHelper.stringToBcd(key, key.length());
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5\u7d22\u5f15\u4e3a:" + mkid);
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5\u4e3a:" + key);
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5byte\u4e3a:"
                + BCDHelper.bcdToString(szKey, 0, szKey.length));
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5kcv\u4e3a:" + kcv);
        if (bcdKcv != null) {
            LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5kcv byte\u4e3a:"
                    + BCDHelper.bcdToString(bcdKcv, 0, bcdKcv.length));
        }
        if (bcdKcv != null) {
            LogUtil.i(getClass(), "kcv\u4e0d\u4e3anull");
            if (LoadKey(2, 0x3D, 2, 0x3E,
                    szKey.length, szKey, 1, bcdKcv)) {
                istrue = KeyTools.SaveKey(getKeyIndex(area, 2, mkid), 2, "havetlk&" + key + "&" + kcv);
            }
        } else {
            LogUtil.i(getClass(), "kcv\u4e3anull");
            kcvchk = new byte[5];
            if (LoadKey(2, 0x3D, 2, 0x3E,
                    szKey.length, szKey, 0, kcvchk)) {
                istrue = KeyTools.SaveKey(getKeyIndex(area, 2, mkid), 2, "havetlk&" + key);
            }
        }

        return istrue;
    }

}
