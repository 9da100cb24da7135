/*
 * Drives a 4442 memory card through the device card service, with each parameter and read result
 * wrapped in triple DES under the task key from SessionKeyHelper. openMemoryCard detects and
 * resets the card and reports through the listener. verifyPassword, readMemory and writeMemory
 * each decrypt a hex parameter, unpack fixed-position bytes and reply with JSON status 00 or 01. A
 * missing task key makes decryption return null, which each of these three methods answers with
 * 01. Writes check the 3-byte password on the card before touching it.
 */
package smit.sdk.sm40;

import com.tormerix.interfaces.OnDetectListener;
import com.tormerix.services.ServiceManager;
import com.tormerix.utils.BCDHelper;

import java.util.Arrays;

import org.json.JSONObject;

import smit.app.lib.Smit;
import smit.app.lib.TypeConvert;
import smit.sdk.sm40.common.Logger;
import smit.sdk.util.DESUtils;
import smit.sdk.util.JsonHelper;

/**
 * 操作4442 卡片的情况描述
 */
public class Memory4442Card {

    private static final String TAG = "Card4442";

    public static void openMemoryCard(Smit.OnSmitListener listener) {
        JSONObject json = new JSONObject();
        try {
            // Waits up to 5000 ms; all three outcomes reply under code 24583 through the same json
            // object.
            ServiceManager.getInstence().getCard().openMemoryAndDetect(5000, new OnDetectListener() {
                @Override
                public void onSuccess(int i) {
                    try {
                        int resetResult = ServiceManager.getInstence().getCard().resetCard();
                        // A detected card must also reset with result 0, otherwise the reply
                        // becomes status 01 with inserted 00.
                        if (resetResult != 0) {
                            throw new RuntimeException("reset card error. code= " + resetResult);
                        }

                        JsonHelper.put(json, "status", "00");
                        JsonHelper.put(json, "inserted", "01");
                        listener.onResponse(24583, json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        JsonHelper.put(json, "status", "01");
                        JsonHelper.put(json, "inserted", "00");
                        listener.onResponse(24583, json.toString());
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // Detection ending without a card is still status 00, with inserted 00 telling
                    // the caller no card is present.
                    JsonHelper.put(json, "status", "00");
                    JsonHelper.put(json, "inserted", "00");
                    listener.onResponse(24583, json.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JsonHelper.put(json, "status", "01");
            JsonHelper.put(json, "inserted", "00");
            listener.onResponse(24583, json.toString());
        }
    }

    /**
     * 校验密码
     *
     * @param pin 加密后的参数，解密后前 3 字节为密码
     *    { "status": "00" }
     */
    public static String verifyPassword(String pin) {
        JSONObject json = new JSONObject();
        byte[] plainData = decryptParam(pin);
        // Only the first 3 decrypted bytes are used as the password, and longer plaintext is
        // ignored; shorter plaintext or a failed decrypt answers 01 with empty data.
        if (plainData == null || plainData.length < 3) {
            JsonHelper.put(json, "status", "01");
            JsonHelper.put(json, "data", "");
            return json.toString();
        }

        byte[] password = new byte[3];
        System.arraycopy(plainData, 0, password, 0, 3);

        boolean result = checkPassword(password); // 验证 3 字节的密码是否正确
        if (result) {
            JsonHelper.put(json, "status", "00");
        } else {
            JsonHelper.put(json, "status", "01");
        }

        return json.toString();
    }

    private static boolean checkPassword(byte[] bytes) {
        boolean ret = false;
        try {
            ret = ServiceManager.getInstence().getCard().VerifyMemory4442(bytes);
            Logger.debug(TAG, "verify result: " + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     *
     * @param data 加密后的参数，解密后 = 区域（1byte）+   地址（1byte）+   长度（1byte）
     *      区域：需要读的区域，支持以下值；
     *             	   0x30：主储存区；
     *             	   0x31：密码区；
     *       长度：需要读入的长度，0-255
     *  @return
     *            {
     *              “status”:"00",
     *              “data”:data
     *            }
     *
     *              data = 加密后的读出数据;
     *
     */
    public static String readMemory(String data) {

        JSONObject json = new JSONObject();
        byte[] resultData = decryptParam(data);
        // Only a null plaintext is rejected here; a plaintext under 3 bytes throws on indexing and
        // ends in the same 01 reply.
        if (resultData == null) {
            JsonHelper.put(json, "status", "01");
            JsonHelper.put(json, "data", "");
            return json.toString();
        }

        try {
            int area = resultData[0] & 0xff; // 区域
            int startBlock = resultData[1] & 0xff; // 起始块编号
            int readBlockCount = resultData[2] & 0xff; // 读取数量

            byte[] readData = null;
            byte[] fakeReadData = null;
            int readCursor;
            // Rounds the count up to a multiple of 8 for the password-area reply: 10 gives 16, 0
            // gives 8 because -1/8 truncates to 0, and 255 gives 256, which the next line caps at
            // 255.
            int readLen = ((readBlockCount - 1) / 8 + 1) * 8;// 数据长度向上取8的整数倍
            readLen = readLen > 255 ? 255 : readLen;
            int result;
            switch (area) {
                case 0x30: // 主储存区
                    readCursor = 0;

                    // The count is passed through unrounded, with cursor 0.
                    readData = ServiceManager.getInstence().getCard().readMemory4442(startBlock, readBlockCount, readCursor);
                    break;
                case 0x31: // 密码区
                    // The password area is not read. The reply is readLen bytes of 0xff whose
                    // first byte is set from the service result as a mask with that many low bits
                    // set, so 2 gives 3 and 3 gives 7; any other result leaves 0xff.
                    result = ServiceManager.getInstence().getCard().pacMemory4442();
                    fakeReadData = new byte[readLen];
                    Arrays.fill(fakeReadData, (byte) 0xff);
                    switch (result) {
                        case 0:
                            fakeReadData[0] = 0;
                            break;
                        case 1:
                            fakeReadData[0] = 1;
                            break;
                        case 2:
                            fakeReadData[0] = 3;
                            break;
                        case 3:
                            fakeReadData[0] = 7;
                            break;
                    }
                    break;
                default:
                    Logger.debug(TAG, "not support read this area yet. area = " + area);
                    break;
            }
            // From here fakeReadData holds whichever area produced bytes; an unsupported area
            // leaves it null and falls through to 01.
            fakeReadData = fakeReadData != null ? fakeReadData : readData;
            if (fakeReadData != null) {
                byte[] resultDataToUp = fakeReadData != null ? fakeReadData : readData;
                // The bytes become a hex string, which encryptData pads and encrypts, and the
                // ciphertext is sent back as hex.
                byte[] enc_data = encryptData(BCDHelper.bcdToString(resultDataToUp, 0, resultDataToUp.length));
                String s = TypeConvert.bytesToHexString(enc_data);
                Logger.debug(TAG, "read result ok" );
                JsonHelper.put(json, "status", "00");
                JsonHelper.put(json, "data", s);
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonHelper.put(json, "status", "01");
        JsonHelper.put(json, "data", "");
        return json.toString();
    }

    /**
     *
     * @param data 加密后的参数，解密后 = 密码（3byte） + 区域（1byte）+   地址（1byte）+    长度（1byte）  +需要写入的数据
     *
     *              密码：只有密码验证通过才能对相应的区域进行写入或修改；
     *              区域：
     *
     *               0x30：主储存区；
     *               0x33：密码修改
     *  @return data的格式如下
     *              {
     *                  “status”:"00" //写入是否成功， 00表示写入成功，01表示失败
     *              }
     */
    public static String writeMemory(String data) {

        boolean ret = false;
        JSONObject json = new JSONObject();
        byte[] resultData = decryptParam(data);
        // At least 6 bytes are needed for password, area, address and count.
        if (resultData == null || resultData.length < 6) {
            JsonHelper.put(json, "status", "01");
            JsonHelper.put(json, "data", "");
            return json.toString();
        }

        // 前三个字节是密码, 之后依次是区域、地址、长度和要写入的数据
        byte[] password = new byte[3];
        System.arraycopy(resultData, 0, password, 0, 3);

        int area = resultData[3] & 0xff;
        int startBlock = resultData[4] & 0xff;
        int writeBlockCount = resultData[5] & 0xff;
        // The count may not exceed the bytes after the header; 10 bytes of plaintext leave 4 data
        // bytes, so a count of 5 is refused before the card is touched.
        if (writeBlockCount > resultData.length - 6) {
            JsonHelper.put(json, "status", "01");
            JsonHelper.put(json, "data", "");
            return json.toString();
        }
        byte[] writeData = new byte[writeBlockCount];
        System.arraycopy(resultData, 6, writeData, 0, writeBlockCount);

        // 检查密码
        boolean isCheckOk = checkPassword(password);

        // Both areas require the password check first. A failed check, an unknown area or a
        // service exception all leave ret false and answer 01.
        if (isCheckOk) {
            switch (area) {
                case 0x30: // 主储存区
                    try {
                        int cursor = 0;
                        ret = ServiceManager.getInstence().getCard().writeMemory4442(startBlock, writeData, cursor);
                        Logger.info(TAG,"write result : " + ret);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 0x33: // 修改密码
                    try {
                        ret = ServiceManager.getInstence().getCard().updateMemory4442(writeData);
                        Logger.info(TAG,"modify password result : " + ret);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        if (ret) {
            JsonHelper.put(json, "status", "00");
        } else {
            JsonHelper.put(json, "status", "01");
        }

        return json.toString();
    }

    /**
     * Decrypts the hex ciphertext with the task key, or returns null when no key is set.
     */
    private static byte[] decryptParam(String data) {
        byte[] tsk = SessionKeyHelper.getTaskKey();
        if (tsk == null) {
            Logger.info(TAG, "tsk invalid");
            return null;
        }
        byte[] resultData = DESUtils.tdes_decrypt(SessionKeyHelper.getTaskKey(), TypeConvert.hexStringToBytes(data));
        return resultData;
    }

    /**
     * Returns null when no task key is set.
     */
    private static byte[] encryptData(String resultDataToUp) {
        byte[] tsk = SessionKeyHelper.getTaskKey();
        if (tsk == null) {
            Logger.info(TAG, "tsk invalid");
            return null;
        }

        // 尾部补 00
        // 十六进制字符串以 16 个字符对齐
        int remain = 16  - ((resultDataToUp.length()) % 16);
        // 20 characters give remain 12, so six pairs are added and 32 characters result; a length
        // already a multiple of 16 gives remain 16 and is left as is.
        if (remain > 0  && remain != 16) {  // 0 和 16 均不处理
            for (int i = 0; i < remain; i+=2) {
                resultDataToUp += "00";
            }
        }
        byte[] bytes = TypeConvert.hexStringToBytes(resultDataToUp);

        byte[] resultData = DESUtils.tdes_encrypt(SessionKeyHelper.getTaskKey(), bytes);

        return resultData;
    }
}
