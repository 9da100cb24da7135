/*
 * Adapts the abstract PIN pad device to a remote AIDL PIN pad service obtained from a device
 * manager, as a single shared instance. getInstance or config picks the internal or external pad
 * handle by the configured pad type. The key loaders, MAC, encryption and PIN methods then read
 * key indexes and limits from the stored configuration and forward to that handle. Most methods
 * turn a RemoteException into a log entry and a false, null or placeholder result. PIN entry runs
 * on its own thread and relays each service callback to the inherited handler as a numbered
 * message.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;
import android.text.TextUtils;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.AbsPinPadDev;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumDataEncryMode;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumMacType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumPinPadType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumWorkKeyType;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinPadConfig;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinParams;
import com.dralero.smartpos.aidl.pinpad.AidlPinPad;
import com.dralero.smartpos.aidl.pinpad.MacInfo;
import com.dralero.smartpos.aidl.pinpad.PinInfo;
import com.dralero.smartpos.aidl.pinpad.PinPadInputPinCallback;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PinPadImpl extends AbsPinPadDev {

    /**
     * Remote pad handle, replaced by every getInstance and config call, so all later calls go to
     * the pad chosen last.
     */
    private AidlPinPad pinpadDev;
    private AidlDeviceManager deviceManager;

    /**
     * Shared instance created on the first getInstance call and reused afterwards.
     */
    private static PinPadImpl instance = null;

    /**
     * Later calls keep the existing instance but swap in the given device manager and fetch the
     * pad handle again for the stored configuration's type. If the fetch throws, the old handle
     * stays in place.
     */
    public static PinPadImpl getInstance(AidlDeviceManager deviceManager) {
        if (instance == null) {
            instance = new PinPadImpl(deviceManager);
        } else {
            instance.deviceManager = deviceManager;
        }

        EnumPinPadType type = instance.config.getType();
        try {
            if (EnumPinPadType.PIN_PAD_TYPE_INTERNEL.equals(type)) {
                // Device id 8197 is used for the internal pad type and 8198 for every other type,
                // the same choice config makes.
                instance.pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            } else {
                instance.pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8198));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private PinPadImpl(AidlDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public void config(PinPadConfig config) {
        // The configuration is stored before the fetch, so it stays in place even when the fetch
        // fails and isConfig is set to false.
        this.config = config;
        try {
            // Cleared first, so a failed fetch leaves no handle from the previous pad type.
            pinpadDev = null;
            if (EnumPinPadType.PIN_PAD_TYPE_INTERNEL.equals(config.getType())) {
                pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            } else {
                pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8198));
            }
            isConfig = true;
        } catch (RemoteException e) {
            isConfig = false;
            logger.warn(TAG, "初始化密码键盘配置时，发生异常，" + e.toString());
        }
    }

    @Override
    public boolean loadTMK(String key, String kcv) {
        // Uses the configured TMK index as the target slot.
        return loadTMK(config.getTmkIndex(), key, kcv);
    }

    @Override
    public boolean loadTMK(int index, String key, String kcv) {
        boolean result = false;
        if (key == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();

        // Builds one buffer of the decoded key bytes followed, when kcv is given, by the decoded
        // kcv bytes, and passes it to the pad as a single block.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(HexUtils.hexStringToByte(key));
            if (kcv != null) {
                baos.write(HexUtils.hexStringToByte(kcv));
            }
        } catch (IOException e1) {
            logger.warn(TAG, "发散主密钥失败，" + e1.toString());
            return false;
        }

        int tmkIndex = index;
        byte[] data = baos.toByteArray();
        try {
            // The index is cast to a byte, so only its low 8 bits reach the pad; for example 257
            // becomes 1.
            result = pinpadDev.disperseMkey(data, (byte) tmkIndex);
            logger.info(TAG, "发散主密钥结果，" + result);
        } catch (RemoteException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
        }
        return result;
    }

    @Override
    public boolean loadTMK2(String key, String kcv) {
        // Takes both the TEK index and the TMK index from the configuration.
        return loadTMK2(config.getTekIndex(), config.getTmkIndex(), key, kcv);
    }

    @Override
    public boolean loadTMK2(int tmkIndex, String key, String kcv) {
        return loadTMK2(config.getTekIndex(), tmkIndex, key, kcv);
    }

    @Override
    public boolean loadTMK2(int tekIndex, int tmkIndex, String key, String kcv) {
        boolean result = false;
        if (key == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();

        logger.info(TAG, "TEK index：" + tekIndex + "==>TMK index：" + tmkIndex);

        byte[] kcvValue = null;
        try {
            if (kcv != null) {
                kcvValue = HexUtils.hexStringToByte(kcv);
            }

            // The serial port is opened around the download and closed on success and on
            // RemoteException alike. The external 40 type uses 115200 baud and every other type
            // 9600.
            if (EnumPinPadType.EXTERNAL_40.equals(config.getType())) {
                // 40密码键盘使用115200波特率
                open(115200);
            } else {
                // 其它为9600
                open(9600);
            }

            // The last argument gives the kcv length: 4 when a kcv was decoded, 0 when kcv is
            // null.
            result = pinpadDev.downloadKekEncryptedMKey((byte) tekIndex, (byte) tmkIndex, HexUtils.hexStringToByte(key), kcvValue, kcvValue == null ? 0 : 4);
            logger.info(TAG, "发散主密钥结果，" + result);

            close();
        } catch (RemoteException e) {
            close();
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
        }
        return result;
    }

    @Override
    public boolean loadAUK(int index, String key, String kcv) {
        // Loads the AUK through the TMK2 path, with index as the target TMK slot and the TEK index
        // from the configuration.
        return loadTMK2(index, key, kcv);
    }

    @Override
    public boolean loadTEK(String key, String kcv) {
        int tekIndex = config.getTekIndex();
        return loadTEK(tekIndex, key, kcv);
    }

    @Override
    public boolean loadTEK(int index, String key, String kcv) {
        boolean result = false;
        if (key == null) {
            logger.warn(TAG, "发散TEK失败，密钥值不能为空！");
            return false;
        }

        byte[] keyValue = HexUtils.hexStringToByte(key);
        byte[] kcvValue = null;
        if (kcv != null) {
            kcvValue = HexUtils.hexStringToByte(kcv);
        }

        try {
            result = pinpadDev.downTek((byte) index, keyValue, kcvValue);
            logger.info(TAG, "发散TEK结果：" + result);
        } catch (RemoteException e) {
            logger.warn(TAG, "发散TEK失败，" + e.toString());
        }

        return result;
    }

    @Override
    public boolean loadKEK(String key) {
        boolean result = false;
        if (key == null) {
            logger.warn(TAG, "发散KEK失败，密钥值不能为空！");
            return false;
        }
        try {
            // Sends the decoded key with no index or kcv, so the pad picks where it goes.
            result = pinpadDev.downKEY(HexUtils.hexStringToByte(key));
            logger.info(TAG, "发散KEK结果：" + result);
        } catch (RemoteException e) {
            e.printStackTrace();
            logger.warn(TAG, "发散TEK失败，" + e.toString());
        }

        return result;
    }

    /**
     * Returns false without calling the pad when type or key is null, or when writing to the
     * buffer fails.
     */
    @Override
    public boolean loadWorkKey(EnumWorkKeyType type, String key, String kcv) {
        boolean result = false;
        if (type == null || key == null) {
            logger.warn(TAG, "发散工作密钥失败，请指定工作密钥类型和密钥值");
            return result;
        }
        checkIsConfiged();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(HexUtils.hexStringToByte(key));
            if (kcv != null) {
                baos.write(HexUtils.hexStringToByte(kcv));
            }
        } catch (IOException e) {
            logger.warn(TAG, "发散工作密钥失败，" + e.toString());
            return result;
        }

        int tmkIndex = config.getTmkIndex();
        // The target slot defaults to 0 and stays 0 for any key type other than TDK, PIK and MAK.
        int dstindex = 0x00;
        switch (type) {
            case TDK:
                dstindex = config.getTdkIndex();
                break;

            case PIK:
                dstindex = config.getPikIndex();
                break;

            case MAK:
                dstindex = config.getMakIndex();
                break;

            default:
                break;
        }

        byte[] data = baos.toByteArray();
        try {
            if (EnumPinPadType.EXTERNAL_40.equals(config.getType())) {
                // 40密码键盘使用115200波特率
                open(115200);
            } else {
                // 其它为9600
                open(9600);
            }
            // Decrypts the work key under the configured TMK and stores it in the chosen slot; the
            // type's own code selects the key kind. The port is opened and closed around this call
            // in the same way as in loadTMK2.
            result = pinpadDev.disperseWkey((byte) type.getCpayValue(), data, (byte) tmkIndex, (byte) dstindex);
            close();
            logger.info(TAG, "发散工作密钥" + type + "结果，" + result);
        } catch (RemoteException e) {
            close();
            logger.warn(TAG, "发散工作密钥失败，" + e.toString());
        }
        return result;
    }

    @Override
    public String getMac(EnumMacType type, String macBlock, byte[] vector) {
        String result = null;
        if (type == null || macBlock == null) {
            logger.warn(TAG, "mac计算失败，算法类型和MacBlock不能为空");
            return result;
        }
        checkIsConfiged();

        byte macIndex = (byte) config.getMakIndex();
        logger.info(TAG, "called getMac, the mak index is " + macIndex);
        byte macWay = (byte) type.getCpayValue();
        // Flag 0x80 marks a call with no vector and 0x81 a call with one; the vector itself is
        // sent as a hex string.
        byte vectorType = (byte) (vector == null ? 0x80 : 0x81);
        String vectorStr = vector == null ? "" : HexUtils.bytesToHexString(vector);

        MacInfo macInfo = new MacInfo(macIndex, macWay, vectorType, macBlock, vectorStr);

        try {
            byte[] macValue = pinpadDev.getMac(macInfo);
            result = macValue == null ? "" : HexUtils.bytesToHexString(macValue);
        } catch (RemoteException e) {
            logger.warn(TAG, "获取MAC计算结果失败，" + e.toString());
        }

        return result;
    }

    @Override
    public byte[] getRandom() {
        byte[] result = null;
        try {
            result = pinpadDev.getRandom();
        } catch (RemoteException e) {
            logger.warn(TAG, "获取随机数失败，" + e.toString());
        }
        return result;
    }

    @Override
    public byte[] encryData(EnumDataEncryMode mode, byte[] vector, String srcData) {
        // Encrypts with the key in the configured TDK slot.
        return encryData(config.getTdkIndex(), mode, vector, srcData);
    }

    @Override
    public byte[] encryData(int key_index, EnumDataEncryMode mode, byte[] vector, String srcData) {
        checkIsConfiged();
        byte[] result = {};
        try {
            byte[] encryData = pinpadDev.enCryptData((byte) (vector == null ? 0x00 : 0x01),
                    (byte) key_index, vector, HexUtils.hexStringToByte(srcData));
            if (encryData == null) {
                logger.warn(TAG, "加密数据失败");
            } else {
                logger.info(TAG, "加密数据成功");
            }
            result = encryData == null ? new byte[1] : encryData;
        } catch (RemoteException e) {
            logger.warn(TAG, "加密数据失败，" + e.toString());
            result = new byte[1];
        }
        return result;
    }

    @Override
    public void cancelGetPin() {
        try {
            pinpadDev.stopGetPin();
        } catch (RemoteException e) {
            logger.warn(TAG, "取消pin输入失败，" + e.toString());
        }
    }

    @Override
    public boolean display(String first, String second) {
        boolean result = true;
        if (!EnumPinPadType.PIN_PAD_TYPE_EXTERNEL.equals(config.getType())) {
            result = false;
            logger.warn(TAG, "非外置密码键盘不支持显示内容");
            return result;
        }

        try {
            result = pinpadDev.display(first, second);
            logger.info(TAG, "外置密码键盘显示结果，" + result);
        } catch (RemoteException e) {
            result = false;
            logger.warn(TAG, "外置密码键盘显示失败，" + e.toString());
        }
        return result;
    }

    @Override
    public void getPin(final PinParams params, PinListener listener) {
        if (params == null || listener == null) {
            logger.warn(TAG, "获取PIN输入的参数和监听器不能为空！");
            return;
        }

        checkIsConfiged();

        this.listener = listener;

        new Thread(new Runnable() {
            @Override
            public void run() {

                byte index = (byte) config.getPikIndex();
                // Mode 0x01 is used when the caller supplies random bytes, and those bytes are
                // also sent as hex; otherwise the mode is 0x00 and random is null.
                byte inputMode = (byte) (params.getRandom() == null ? 0x00 : 0x01);
                String pan = params.getPan();
                // An empty PAN or one shorter than 13 characters is replaced by a fixed 13-digit
                // value. This keeps the substring in the log below in range, since the PAN always
                // has at least 13 characters.
                if (TextUtils.isEmpty(pan) || pan.length() < 13) {
                    logger.warn(TAG, "PanBlock = " + pan + "，此卡号非法！");
                    pan = "1234567890123";
                }

                String amount = params.getAmount();
                int minlen = config.getMinLen();
                int maxLen = config.getMaxLen();
                String random = params.getRandom() == null ? null : HexUtils.bytesToHexString(params.getRandom());
                byte encryMode = (byte) params.getMode().getCpayValue();
                byte needCard = (byte) (pan == null ? 0x00 : 0x01);
                // A count of exactly 1 maps to 0x00 and any other count maps to 0x01; for example
                // 3 gives 0x01.
                byte inputTimes = (byte) (params.getInputTimes() == 1 ? 0x00 : 0x01);

                PinInfo pinInfo = new PinInfo(index, inputMode, pan, amount, minlen,
                        maxLen, random, encryMode, needCard, inputTimes);

                pinInfo.setCanclable(params.isCancelByPressKey());

                logger.info(TAG, "index = " + index + "  inputMode = " + inputMode +
                        "  pan = ****" + pan.substring(pan.length() - 4) + "  amount = " + amount + "  minlen = " + minlen +
                        "  maxLen = " + maxLen + "  random = " + random + "  encryMode = " + encryMode +
                        "  needCard = " + needCard + "  inputTimes = " + inputTimes);
                // Each service event maps to a handler code: 257 carries the typed length, 258 is
                // cancel, 259 is exception, 260 carries the PIN block, 261 is timeout and 262
                // carries the error code and message.
                PinPadInputPinCallback callback = new PinPadInputPinCallback.Stub() {

                    @Override
                    public void onReadingPin(int length, String data) throws RemoteException {
                        logger.info(TAG, "正在读取PIN输入，当前长度" + length);
                        MessageSender.sendMessage(handler, 257,
                                "KEY_PIN_LENGTH", length);
                    }

                    @Override
                    public void onReadPinCancel() throws RemoteException {
                        logger.info(TAG, "取消读PIN");
                        MessageSender.sendMessage(handler, 258);
                    }

                    @Override
                    public void onReadPinException() throws RemoteException {
                        logger.warn(TAG, "读PIN异常");
                        MessageSender.sendMessage(handler, 259);
                    }

                    @Override
                    public void onReadPinSuccess(byte[] pinBlock) throws RemoteException {
                        logger.info(TAG, "读PIN成功");
                        MessageSender.sendMessage(handler, 260,
                                "KEY_PIN_BLOCK", pinBlock);
                    }

                    @Override
                    public void onReadPinTimeout() throws RemoteException {
                        logger.warn(TAG, "获取PIN输入超时");
                        MessageSender.sendMessage(handler, 261);
                    }

                    @Override
                    public void onError(int code, String msg) throws RemoteException {
                        logger.warn(TAG, "获取PIN输入时错误，错误码：" + code + "错误信息：" + msg);
                        MessageSender.sendMessage(handler, 262, code, msg);
                    }
                };
                try {
                    pinpadDev.getPin(pinInfo, callback);
                } catch (RemoteException e) {
                    logger.warn(TAG, "执行PIN输入失败，" + e.toString());
                    // A failed remote call is reported with the same code 259 as an exception
                    // raised during entry, so the listener sees a single failure path.
                    MessageSender.sendMessage(handler, 259);
                }
            }
        }).start();
    }

    @Override
    public void confirmPin() {
        try {
            pinpadDev.confirmGetPin();
        } catch (RemoteException e) {
            logger.warn(TAG, "手动确认PIN输入失败，" + e.toString());
        }
    }

    @Override
    public boolean open(int speed) {
        boolean result = false;
        try {
            result = pinpadDev.open(speed);
        } catch (RemoteException e) {
            logger.warn(TAG, "开启密码键盘失败，" + e.toString());
        }
        return result;
    }

    @Override
    public boolean close() {
        boolean result = false;
        try {
            result = pinpadDev.close();
        } catch (RemoteException e) {
            logger.warn(TAG, "关闭密码键盘失败，" + e.toString());
        }
        return result;
    }
}
