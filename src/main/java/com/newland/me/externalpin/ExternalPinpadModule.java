/*
 * Drives an external PIN pad along one of two paths chosen by pinpadType. For PP60, each interface
 * method wraps a device command and runs it through the inherited execute or executeAsync invoker.
 * For SP10, the class speaks a framed serial protocol itself over a SerialPortManager: requests
 * are typically sent with exchangeFrame and the answer collected with transceive. Success is
 * judged by the reply's last byte, 0xAA for plain commands and 0x02 when a result follows. SP10
 * PIN-entry and data-encryption working keys are kept as hex in a per-package properties file and
 * reinstalled on the pad before use, while MAC keys go straight onto the device; the serial speed
 * and line settings from pinPadPortInit are shared by every later exchange.
 */
package com.newland.me.externalpin;

import android.content.Context;

import com.newland.me.SupportMSDAlgorithm;
import com.newland.me.command.externalpin.CalcMacCommand;
import com.newland.me.command.externalpin.DecryptCommand;
import com.newland.me.command.externalpin.EncryptCommand;
import com.newland.me.command.externalpin.KeyboardTransmissionCommand;
import com.newland.me.command.externalpin.LoadMainKeyCommand;
import com.newland.me.command.externalpin.LoadWorkingKeyCommand;
import com.newland.me.command.externalpin.PinInputCommand;
import com.newland.me.command.externalpin.PortInitCommand;
import com.newland.me.module.serial.SerialPortManager;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.ExtTransResult;
import com.newland.mtype.module.common.externalPin.ExternalPinInput;
import com.newland.mtype.module.common.externalPin.ExternalPinpadType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptAlgorithm;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.MSDAlgorithm;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.CommandInvoker;
import com.newland.mtypex.DeviceConnection;
import com.newland.mtypex.command.CommandResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class ExternalPinpadModule extends AbstractDeviceModule implements ExternalPinInput {
    /**
     * Directory holding the per-package properties file, named after context.getPackageName().
     * saveParameter stores SP10 PIN and data-encryption working keys there as hex strings, and
     * loadParameter reads them back.
     */
    private static final String PARAM_DIR = "/data/share/ParameterFile";
    private static final int MAX_READ_COUNT = 6;
    /**
     * Static and shared by every instance: the work-key slot used for MAC keys. loadWorkingKey
     * stores MAC keys here and calcMac encrypts with it. Because it differs from masterKeyIndex,
     * encryptBlockWithKey does not reload a stored key on the MAC path.
     */
    private static int defaultKeyIndex = 1;
    /**
     * Static work-key slot used for data encryption. When encryptBlockWithKey is asked for this
     * slot, it first reloads the DATAENCRYPT or DATAENCRYPT_SM4 key from the properties file.
     * Where a parameter of the same name shadows it, the code refers to it as
     * ExternalPinpadModule.masterKeyIndex.
     */
    private static int masterKeyIndex = 0;
    /**
     * Frame delimiters of the SP10 serial protocol: outgoing frames start with STX and end with
     * ETX, and both readers discard incoming bytes until an STX arrives.
     */
    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    private DeviceLogger logger = DeviceLoggerFactory.getLogger(ExternalPinpadModule.class);
    /**
     * Serial speed and line-settings string passed to setconfig on every SP10 exchange.
     * pinPadPortInit overwrites both; otherwise 115200 and an empty settings string are used.
     */
    private int baudrate = 115200;
    private String serialSettings = "";
    /**
     * The PP60 PIN-entry command in flight, kept so cancelPinInput can cancel it; the SP10 path
     * never sets it.
     */
    private PinInputCommand currentPinInput;

    private Context context;
    private int pinAlgorithmCode = 49;

    /**
     * Created only by the two-argument constructor. Every SP10 operation and setPinpadType(type,
     * deviceType) use it, so with the one-argument constructor only the PP60 command paths can
     * run.
     */
    private SerialPortManager serialPort;

    /**
     * Selects the branch each interface method takes; PP60 is the default and setPinpadType
     * switches it. Types other than PP60 and SP10 make most methods return null.
     */
    private ExternalPinpadType pinpadType = ExternalPinpadType.PP60;

    /**
     * XORs m[off] through m[n] inclusive, so callers pass the last index rather than a length.
     * Example: the bytes C0 02 00 3C 00 01 give C0^02=C2, ^00=C2, ^3C=FE, ^00=FE, ^01=FF.
     */
    private static final byte xorChecksum(final byte[] m, int off, int n) {
        byte ch = m[off];

        for (off++; off <= n; off++) {
            ch ^= m[off];
            ch &= 255 & 255;
        }

        return ch;
    }

    /**
     * Returns the hex key string stored under wkType in the package's properties file, or null
     * when the file cannot be read or the key is absent. Callers treat null or empty as no key
     * loaded. Needs the context supplied by the two-argument constructor.
     */
    private String loadParameter(String wkType) {
        logger.debug("wkType:" + wkType + "context:" + context.getPackageName());
        File file_copy = new File(PARAM_DIR, context.getPackageName() + ".properties");
        Properties pt = new Properties();
        String stringInfo = null;
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(file_copy));
            pt.load(in);
            stringInfo = pt.getProperty(wkType);
            logger.debug("wkType:" + wkType);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            logger.error(e.getMessage());
            stringInfo = null;
        }
        return stringInfo;
    }

    /**
     * Adds or replaces one property and rewrites the whole file, returning false on any
     * IOException. On first use it creates the directory and the file, opening the directory to
     * all users and limiting the file to owner read and write.
     */
    private boolean saveParameter(String wkType, String value) {
        boolean flag = true;
        try {
            logger.debug("wkType:" + wkType + "" + "context:" + context.getPackageName());
            File file = new File(PARAM_DIR, context.getPackageName() + ".properties");
            if (!file.exists()) {
                file.getParentFile().mkdir();
                file.getParentFile().setWritable(true, false);
                file.getParentFile().setReadable(true, false);
                file.getParentFile().setExecutable(true, false);
                file.createNewFile();
            }
            // The first three calls clear the permissions for every user; the next two grant read
            // and write back to the owner only.
            file.setReadable(false, false);
            file.setWritable(false, false);
            file.setExecutable(false, false);
            file.setReadable(true, true);
            file.setWritable(true, true);
            Properties pt = new Properties();
            // The existing entries are loaded before the output stream is opened, because opening
            // a FileOutputStream truncates the file. Reversing these steps would drop every
            // previously saved key.
            InputStream in = new FileInputStream(file);
            pt.load(in);
            FileOutputStream out = new FileOutputStream(file);
            pt.setProperty(wkType, value);
            pt.store(out, "Update " + wkType + " data");
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            logger.error(e.getMessage());
            flag = false;
        }
        return flag;
    }

    /**
     * Right-pads with zero bytes to a multiple of 8 for the 8-byte block routines. Example: 10
     * bytes become 16, with six 0x00 appended. A length already a multiple of 8, including 0,
     * returns the same array uncopied, and null gives null.
     */
    private byte[] padToBlock(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            int zeroNum = 0;
            if (0 != data.length % 8) {
                zeroNum = 8 - data.length % 8;
                byte[] paddedData = new byte[data.length + zeroNum];
                System.arraycopy(data, 0, paddedData, 0, data.length);
                for (int i = 0; i < zeroNum; i++) {
                    paddedData[data.length + i] = 0x00;
                }
                data = paddedData;
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e + "");
            return null;
        }
    }

    /**
     * Big-endian low 16 bits of i; higher bits are dropped. Example: 300 gives 01 2C, and 70000
     * gives 11 70.
     */
    private static final byte[] intToTwoBytes(int i) {
        byte[] b = new byte[2];
        b[0] = (byte) ((i >> 8) & 0xFF);
        b[1] = (byte) (i & 0xFF);
        return b;
    }

    /**
     * Sends a request frame built by buildFrame and returns the payload of the reply frame, or
     * null on any failure. It opens and configures the port first and closes it on every exit.
     * Unlike transceive, it never throws on timeout: it gives up when no STX arrives within three
     * single-byte reads.
     */
    private byte[] exchangeFrame(byte[] data) {
        serialPort.open();
        serialPort.setconfig(baudrate, 0, serialSettings.getBytes());
        logger.debug("data:" + data.length + " bytes");

        byte[] sendData = buildFrame(data);

        logger.debug("send:" + sendData.length + " bytes");
        // Stale bytes are flushed before writing, so the STX search below sees only bytes
        // belonging to this reply.
        serialPort.clearInputBuffer(new byte[]{0x00});
        int count = 0;
        serialPort.write(sendData, sendData.length, 0);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while (true) {
            byte[] readData = new byte[1];
            int ret = serialPort.read(readData, 1, 1);
            // Every read counts as an attempt whatever it returns, and the limit is checked before
            // the STX test. So only an STX arriving in the first three reads is accepted.
            if (++count > 3) {
                logger.debug("" + "read timeout");
                serialPort.close();
                return null;
            }
            if (ret < 0) {
                continue;
            }
            if (ret == 1) {
                if (readData[0] == STX) {
                    break;
                }
            }
        }
        try {
            bos.write(new byte[]{STX});
        } catch (IOException e) {
            logger.error("bos write excetion", e);
            serialPort.close();
            return null;
        }
        byte[] length = new byte[2];
        // The two bytes after STX are the big-endian payload length actLen.
        int ret2 = serialPort.read(length, 2, 3);
        if (ret2 != 2) {
            serialPort.close();
            return null;
        }
        try {
            bos.write(length);
        } catch (IOException e) {
            logger.error("bos write excetion", e);
            serialPort.close();
            return null;
        }
        int actLen = ((length[0] & 0xFF) << 8) + (length[1] & 0xFF);

        int len = 0;
        // Reads actLen + 1 more bytes in chunks of at most 1024, and a short read of any chunk
        // aborts with null. Example: actLen 2000 reads 1024 bytes, then 977. len can advance by a
        // full 1024 because only the last chunk is shorter.
        while (len < (actLen + 1)) {
            int onceLen = ((actLen + 1) - len) >= 1024 ? 1024 : ((actLen + 1) - len);
            byte[] data2 = new byte[onceLen];
            int ret3 = serialPort.read(data2, onceLen, 3);
            if (ret3 != onceLen) {
                serialPort.close();
                return null;
            }
            try {
                bos.write(data2);
                len += 1024;
            } catch (IOException e) {
                logger.error("bos write excetion", e);
                serialPort.close();
                return null;
            }
        }
        byte[] recvData = bos.toByteArray();
        if (recvData == null) {
            serialPort.close();
            return null;
        }
        logger.debug("recv:" + ISOUtils.hexString(recvData));
        // recvData begins with the STX written above, so index stops at 0 and the next two bytes
        // are read again as the length.
        int index = 0;
        while (index < recvData.length) {
            if (recvData[index] == STX) {
                break;
            }
            index++;
        }

        int msgLen = 0;
        // At least STX and both length bytes must be present before the length can be read.
        if ((index + 2 + 1) > recvData.length) {
            serialPort.close();
            return null;
        }
        msgLen = (recvData[++index] & 0xFF);
        msgLen = (msgLen << 8) + (recvData[++index] & 0xFF);
        // 判断長度是否正确
        if ((index + msgLen + 1 + 1) > recvData.length) {
            serialPort.close();
            return null;
        }

        // The payload starts right after the two length bytes, at offset 3. The check above
        // required the payload and one trailing byte to be present.
        byte[] recvDataNew = new byte[msgLen];
        System.arraycopy(recvData, index + 1, recvDataNew, 0, msgLen);
        serialPort.close();
        return recvDataNew;
    }

    /**
     * Lays out the request in a buffer of payload.length + 8 bytes: STX, two length bytes holding
     * payload.length + 3, three bytes ahead of the payload, the payload, the check byte at
     * payload.length + 6, and ETX at payload.length + 7.
     */
    private byte[] buildFrame(byte[] payload) {
        byte[] sendData = new byte[payload.length + 3 + 1 + 2 + 1 + 1];
        int index = 0;
        sendData[index++] = STX;
        byte[] bytes = intToTwoBytes((payload.length + 3));
        System.arraycopy(bytes, 0, sendData, index, 2);
        index += 2;

        System.arraycopy(new byte[]{}, 0, sendData, index, 3);
        index += 3;

        System.arraycopy(payload, 0, sendData, index, payload.length);
        index += payload.length;
        byte[] mLrcData = new byte[payload.length + 3];
        index = 0;
        System.arraycopy(new byte[]{}, 0, mLrcData, index, 3);
        index += 3;
        System.arraycopy(payload, 0, mLrcData, index, payload.length);
        // The check byte is the XOR of all of mLrcData, which mirrors the three bytes ahead of the
        // payload plus the payload. STX, the length and ETX are excluded.
        byte bcc = xorChecksum(mLrcData, 0, mLrcData.length - 1);
        logger.debug("" + (mLrcData == null ? "null" : mLrcData.length + " bytes"));

        sendData[payload.length + 6] = bcc;
        sendData[payload.length + 7] = ETX;
        return sendData;
    }


    /**
     * Sends payload in a frame of STX, big-endian payload length, payload, XOR of the payload and
     * ETX, then returns the reply's payload, or null on a malformed or short reply. timeout is
     * both the number of one-byte read attempts while hunting for STX and the timeout argument of
     * the later reads. Running out of attempts closes the port and throws ProcessTimeoutException,
     * which the PIN-entry callers catch to reset the pad.
     */
    private byte[] transceive(byte[] payload, int timeout) {
        serialPort.open();
        serialPort.setconfig(baudrate, 0, serialSettings.getBytes());
        // Example: payload C0 02 00 3C 00 01 gives the 11-byte frame 02 00 06 C0 02 00 3C 00 01 FF
        // 03.
        byte[] sendData = new byte[payload.length + 1 + 2 + 1 + 1];
        int index = 0;
        sendData[index++] = STX;
        byte[] bytes = intToTwoBytes(payload.length);
        System.arraycopy(bytes, 0, sendData, index, 2);
        index += 2;

        System.arraycopy(payload, 0, sendData, index, payload.length);
        index += payload.length;

        byte bcc = xorChecksum(payload, 0, payload.length - 1);

        logger.debug("" + (payload == null ? "null" : ISOUtils.hexString(payload)));
        sendData[index++] = bcc;
        sendData[index++] = ETX;
        logger.debug("send:" + ISOUtils.hexString(sendData));
        serialPort.clearInputBuffer(new byte[]{0x00});
        serialPort.write(sendData, sendData.length, 0);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int time = 0;
        logger.debug("count:" + time);
        while (true) {
            byte[] readData = new byte[1];
            int ret = serialPort.read(readData, 1, 1);
            ++time;
            logger.debug("count:" + (time));
            // The counter rises on every read, so with timeout 3 a reply whose STX is not among
            // the first three reads raises ProcessTimeoutException.
            if (time > timeout) {
                logger.debug("" + "read timeout");
                serialPort.close();
                throw new ProcessTimeoutException("读串口数据超时");
            }
            if (ret < 0) {
                continue;
            }
            if (ret == 1) {
                if (readData[0] == STX) {
                    break;
                }
            }
        }
        try {
            bos.write(new byte[]{STX});
        } catch (IOException e) {
            logger.error("bos write excetion", e);
            serialPort.close();
            return null;
        }
        byte[] length = new byte[2];
        int ret2 = serialPort.read(length, 2, timeout);
        if (ret2 != 2) {
            serialPort.close();
            return null;
        }
        try {
            bos.write(length);
        } catch (IOException e) {
            logger.error("bos write excetion", e);
            serialPort.close();
            return null;
        }
        int actLen = ((length[0] & 0xFF) << 8) + (length[1] & 0xFF);

        int len = 0;
        // Same chunked read as in exchangeFrame: actLen bytes plus one more, at most 1024 per
        // read.
        while (len < (actLen + 1)) {
            int onceLen = ((actLen + 1) - len) >= 1024 ? 1024 : ((actLen + 1) - len);
            byte[] data2 = new byte[onceLen];
            int ret3 = serialPort.read(data2, onceLen, timeout);
            if (ret3 != onceLen) {
                serialPort.close();
                return null;
            }
            try {
                bos.write(data2);
                len += 1024;
            } catch (IOException e) {
                logger.error("bos write excetion", e);
                serialPort.close();
                return null;
            }
        }

        byte[] recvData = bos.toByteArray();
        if (recvData == null) {
            serialPort.close();
            return null;
        }
        logger.debug("recv:" + ISOUtils.hexString(recvData) + "" + recvData.length);

        int indexs = 0;
        while (indexs < recvData.length) {
            if (recvData[indexs] == STX) {
                break;
            }
            indexs++;
        }

        int msgLen = 0;

        if ((indexs + 2 + 1) > recvData.length) {
            serialPort.close();
            return null;
        }
        // msgLen is the length field right after STX, and the payload is copied from just past it.
        msgLen = ((recvData[indexs + 1] & 0xFF) << 8) + (recvData[indexs + 2] & 0xFF);

        // 判断長度是否正确
        if ((indexs + 2 + msgLen + 1 + 1) > recvData.length) {
            serialPort.close();
            return null;
        }
        byte[] recvDataNew = new byte[msgLen];
        System.arraycopy(recvData, (indexs + 2 + 1), recvDataNew, 0, msgLen);
        serialPort.close();
        return recvDataNew;
    }

    /**
     * 开启密码输入
     *
     * @param pinDesType 加密算法
     * @param minLen 最小密码长度
     * @param maxLen 最大密码长度
     * @param passwordIndex 密码试用的工作密钥的索引
     * @param cardNum 输密码的主账户，用于拼接成加密数据的一部分
     * @param timeout 超时时间(单位:s)
     * @param listener 事件监听器:如果成功监听到数据，则数据作为对象参数传递给该方法，如果监听失败或者被取消，也会回调该方法
     */
    public void startPinEntry(int pinDesType, int minLen, int maxLen, int passwordIndex, String cardNum, int timeout, final DeviceEventListener<PinInputEvent> listener) {
        // SP10 PIN entry proceeds in order: activate the work key, fetch the stored PININPUT key
        // (code 49) or PININPUT_SM4 key (other codes), install it with setKey, and set the length
        // limits. Then it checks those outcomes and the index, sends the account frame, and polls
        // the pad. Results and handled failures reach the caller through listener rather than a
        // return value.
        boolean activeFlag = activeWorKey(pinDesType, passwordIndex, masterKeyIndex);

        String keyData = null;
        if (pinDesType == 49) {
            keyData = loadParameter("PININPUT");
        } else {
            keyData = loadParameter("PININPUT_SM4");
        }

        // A missing stored key ends entry at once, before any length or index check, with a
        // DeviceInvokeException event.
        if (keyData == null || keyData.length() == 0) {
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("")), null);
            return;
        }
        boolean setkeyFlag = setKey(pinDesType, passwordIndex, masterKeyIndex, ISOUtils.hex2byte(keyData));
        if (!setkeyFlag) {
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("")), null);
            return;
        }
        // Length limits are sent before the activation result is examined, so they reach the pad
        // even when activation failed.
        boolean lengthFlag = setPinLength(minLen, maxLen);

        if (!activeFlag) {
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("激活工作密钥失败")), null);
            return;
        }
        if (!lengthFlag) {
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("设置密码长度失败")), null);
            return;
        }
        // The index check comes after the pad has been configured, so an out-of-range index still
        // lets the key and length commands above be sent.
        if (passwordIndex < 0 || passwordIndex > 167) {
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("主密钥索引不在0-167范围内")), null);
            return;
        }
        // The account number becomes 12 digits: it is right-padded with '0' to 16, then the 12
        // digits before the last one are kept. Example: 6222021234567890123 yields 123456789012,
        // and 1234 becomes 1234000000000000 and yields 400000000000. Null or empty yields twelve
        // zeros.
        if (cardNum != null && !"".equals(cardNum)) {
            if (cardNum.length() < 16) {
                int len = 16 - cardNum.length();
                for (int i = 0; i < len; i++) {
                    cardNum = cardNum + "0";
                }
            }
        } else {// 不带主账号加密
            logger.debug("" + "不带主账号加密");
            cardNum = "0000000000000000"; // 全 0 卡号
        }
        logger.debug("" + "完整的的卡号：" + cardNum);
        cardNum = cardNum.substring(cardNum.length() - 13, cardNum.length() - 1);
        logger.debug("" + "截取后的卡号：" + cardNum);
        logger.debug("" + "截取后的卡号：" + cardNum.getBytes().length);
        // The 17-byte frame is 1B 58 30, then the 12 account digits as ASCII, then 0D 0A.
        int index = 0;
        byte[] cardData = new byte[17];
        cardData[index++] = 0x1B;
        cardData[index++] = 0x58;
        cardData[index++] = 0x30;
        System.arraycopy(cardNum.getBytes(), 0, cardData, index, 12);
        index += 12;
        cardData[index++] = 0x0D;
        cardData[index++] = 0x0A;

        byte[] data1 = exchangeFrame(cardData);

        // The poll request is C0 02, the timeout as two big-endian bytes, then 00 01. Example:
        // timeout 60 gives C0 02 00 3C 00 01.
        byte[] timeoutData = intToTwoBytes(timeout);
        index = 0;
        byte[] avilaData = new byte[6];
        avilaData[index++] = (byte) 0xC0;
        avilaData[index++] = 0x02;
        avilaData[index++] = timeoutData[0];
        avilaData[index++] = timeoutData[1];
        avilaData[index++] = 0x00;
        avilaData[index++] = 0x01;
        try {
            byte[] data2 = transceive(avilaData, timeout);
            logger.debug("" + (data2 == null ? "null" : ISOUtils.hexString(data2)));
            // Only the reply's last byte selects the outcome. 0x55 sends an empty PinInputEvent;
            // 0x56 sends one with length 0 and no block; 0x02 means a PIN block is ready; anything
            // else becomes an error event.
            if (Arrays.equals(new byte[]{data2[data2.length - 1]}, new byte[]{0x55})) {
                logger.debug("");
                listener.onEvent(new PinInputEvent(), null);
            } else if (Arrays.equals(new byte[]{data2[data2.length - 1]}, new byte[]{0x56})) {
                logger.debug("");
                listener.onEvent(new PinInputEvent(0, null, null), null);
            } else if (Arrays.equals(new byte[]{data2[data2.length - 1]}, new byte[]{0x02})) {
                logger.debug("");
                index = 0;
                byte[] avilaData2 = new byte[6];
                avilaData2[index++] = (byte) 0xC0;
                avilaData2[index++] = 0x02;
                avilaData2[index++] = timeoutData[0];
                avilaData2[index++] = timeoutData[1];
                avilaData2[index++] = 0x00;
                avilaData2[index++] = 0x01;
                // The same request is repeated with a three-read limit, and the last byte of this
                // reply is the number of encoded characters to fetch next.
                byte[] pinLength = transceive(avilaData2, 3);

                byte pinLen = pinLength[pinLength.length - 1];
                logger.debug("" + pinLen);
                byte[] length = this.intToTwoBytes(pinLen);

                index = 0;
                byte[] avilaData3 = new byte[6];
                avilaData3[index++] = (byte) 0xC0;
                avilaData3[index++] = 0x02;
                avilaData3[index++] = timeoutData[0];
                avilaData3[index++] = timeoutData[1];
                avilaData3[index++] = length[0];
                avilaData3[index++] = length[1];

                byte[] data3 = transceive(avilaData3, 3);

                logger.debug("" + (data3 == null ? "null" : ISOUtils.hexString(data3)));

                // The last pinLen bytes of the reply are nibble-encoded, so decodeNibbles halves
                // them. Example: pinLen 16 yields an 8-byte PIN block, reported with length 16.
                byte[] data4 = new byte[pinLen];
                System.arraycopy(data3, data3.length - pinLen, data4, 0, pinLen);
                listener.onEvent(new PinInputEvent(pinLen, this.decodeNibbles(data4, pinLen), null), null);
                logger.debug("" + "加密后的密码：" + (this.decodeNibbles(data4, pinLen) == null ? "null" : ISOUtils.hexString(this.decodeNibbles(data4, pinLen))));
            } else {
                listener.onEvent(new PinInputEvent(new DeviceInvokeException("")), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout resets the pad twice before reporting ProcessTimeoutException. Any other
            // exception resets it once and reports a DeviceInvokeException carrying the exception
            // text.
            if (e.fillInStackTrace() instanceof ProcessTimeoutException) {
                resetModule();
                resetModule();
                listener.onEvent(new PinInputEvent(new ProcessTimeoutException("")), null);
            } else {
                resetModule();
                listener.onEvent(new PinInputEvent(new DeviceInvokeException(e + "")), null);
            }
        }

    }

    /**
     * Sends an empty request and reports success only when the reply's last byte is 0xAA.
     * cancelPinInput and the PIN-entry error paths call it after a cancel, timeout or failure.
     */
    public boolean resetModule() {
        boolean flag = true;
        byte[] restData = new byte[0];
        byte[] data = null;
        logger.debug("");
        byte[] data1 = exchangeFrame(restData);
        data = transceive(new byte[0], 3);
        if (data != null && Arrays.equals(new byte[]{data[data.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("复位密码键盘成功" + ISOUtils.hexString(data));
        } else {
            logger.debug("" + (data == null ? "null" : ISOUtils.hexString(data)));
            flag = false;
        }
        return flag;
    }

    /**
     * For a non-negative index, sends 1B 52, the index's low byte as two nibble characters, then
     * 0D 0A. Example: index 5 splits into nibbles 0 and 5, giving 41 46. A negative index sends an
     * empty request instead. Returns true only when the reply ends in 0xAA.
     */
    public boolean setPinDes(int passwordIndex) {
        boolean flag = true;
        byte[] pinDesData = null;
        if (passwordIndex >= 0) {
            byte[] index = new byte[1];
            index[0] = (byte) passwordIndex;

            int index2 = 0;
            pinDesData = new byte[6];
            pinDesData[index2++] = 0x1B;
            pinDesData[index2++] = 0x52;

            byte[] mm = encodeNibbles(index, 1);

            System.arraycopy(mm, 0, pinDesData, 2, 2);
            index2 += 2;
            pinDesData[index2++] = 0x0D;
            pinDesData[index2++] = 0x0A;
        } else {
            pinDesData = new byte[0];
        }
        byte[] data = exchangeFrame(pinDesData);
        data = transceive(new byte[0], 3);
        if (data != null && Arrays.equals(new byte[]{data[data.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("");
        } else {
            logger.debug("" + (data == null ? "null" : ISOUtils.hexString(data)));
            flag = false;
        }
        return flag;
    }

    /**
     * Requires maxLen to exceed minLen and minLen to lie in 0..30; maxLen has no upper check here.
     * Example: (6, 6) is rejected without touching the port. Otherwise it sends the maximum, and
     * sends the minimum only if the first reply ended in 0xAA; the second reply must also end in
     * 0xAA.
     */
    public boolean setPinLength(int minLen, int maxLen) {
        boolean flag = true;
        byte[] mainkeyData = null;
        if (maxLen <= minLen || minLen < 0 || minLen > 30 || minLen < 0 || minLen > 30) {
            logger.debug("");
            flag = false;
            return flag;
        } else {
            int index = 0;
            mainkeyData = new byte[5];
            System.arraycopy(new byte[]{}, 0, mainkeyData, index, 2);
            index += 2;
            mainkeyData[index++] = (byte) maxLen;
            System.arraycopy(new byte[]{}, 0, mainkeyData, index, 2);
        }
        byte[] data2 = exchangeFrame(mainkeyData);
        byte[] data = transceive(new byte[0], 3);
        if (data != null && Arrays.equals(new byte[]{data[data.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("设置最大密码长度成功");
        } else {
            logger.debug("" + "设置最大密码长失败，结果"
                    + (data == null ? "null" : ISOUtils.hexString(data)));
            flag = false;
            return flag;
        }

        int index = 0;
        mainkeyData = new byte[5];
        System.arraycopy(new byte[]{}, 0, mainkeyData, index, 2);
        index += 2;
        mainkeyData[index++] = (byte) minLen;
        System.arraycopy(new byte[]{}, 0, mainkeyData, index, 2);
        data2 = exchangeFrame(mainkeyData);
        data = transceive(new byte[0], 3);
        if (data != null && Arrays.equals(new byte[]{data[data.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("设置最小密码长度成功");
        } else {
            logger.debug("" + "设置最小密码长度失败，响应结果"
                    + (data == null ? "null" : ISOUtils.hexString(data)));
            flag = false;
            return flag;
        }
        return flag;
    }

    /**
     * 激活工作密钥
     *
     * @param pinDesType 加解密方式
     * @param masterKeyIndex 主密钥
     * @param passwordIndex 加解密使用的工作密钥索引
     * @return true 成功 false 失败
     */
    public boolean activeWorKey(int pinDesType, int masterKeyIndex, int passwordIndex) {
        // Builds a request starting 1B 41, followed by the master index, work index and algorithm
        // code, each truncated to one byte. Returns true only when the reply's last byte is 0xAA.
        // setKey and encryptBlockWithKey call it before each use of a key.
        boolean flag = true;
        int index = 0;
        byte[] keyData = new byte[7];
        keyData[index++] = 0x1B;
        keyData[index++] = 0x41;
        keyData[index++] = (byte) masterKeyIndex;
        keyData[index++] = (byte) passwordIndex;
        keyData[index++] = (byte) pinDesType;
        System.arraycopy(new byte[]{}, 0, keyData, index, 2);
        logger.debug("激活工作密钥的数据：" + ISOUtils.hexString(keyData));

        byte[] data1 = exchangeFrame(keyData);
        byte[] data = transceive(new byte[0], 3);
        if (data != null && Arrays.equals(new byte[]{data[data.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("激活工作密钥成功");
        } else {
            logger.debug("" + (data == null ? "null" : ISOUtils.hexString(data)));
            flag = false;
        }
        return flag;
    }

    /**
     * 装载工作密钥
     *
     * @param pinDesType 加解密方式
     * @param masterKeyIndex 主密钥索引，0—167
     * @param passwordIndex 密钥索引
     * @param keyData 密钥值，由两种长度，8字节长度或者16字节长度的二进制数据组成
     * @return true 成功 false 失败
     */
    public boolean setKey(int pinDesType, int masterKeyIndex, int passwordIndex, byte[] keyData) {
        // Only 8- or 16-byte keys are accepted; anything else returns false without I/O. After
        // activating the slot, whose result is ignored, the key goes out as 1B 53, master index,
        // work index, encoded length, the nibble-encoded key, then 0D 0A. Example: a 16-byte key
        // makes a 39-byte request with length byte 32. Only a final 0xAA counts as success.
        boolean flag = true;
        if (keyData.length == 8 || keyData.length == 16) {
            byte[] workKeyData = null;
            activeWorKey(pinDesType, masterKeyIndex, passwordIndex);
            int index = 0;
            workKeyData = new byte[5 + keyData.length * 2 + 2];
            workKeyData[index++] = 0x1B;
            workKeyData[index++] = 0x53;

            workKeyData[index++] = (byte) masterKeyIndex;
            workKeyData[index++] = (byte) passwordIndex;
            int len = keyData.length * 2;
            workKeyData[index++] = (byte) len;// 长度
            byte[] data = encodeNibbles(keyData, keyData.length);
            System.arraycopy(data, 0, workKeyData, index, data.length);
            index += data.length;
            workKeyData[index++] = 0x0D;
            workKeyData[index++] = 0x0A;
            byte[] data1 = exchangeFrame(workKeyData);
            data1 = transceive(new byte[0], 3);
            if (data1 != null && Arrays.equals(new byte[]{data1[data1.length - 1]}, new byte[]{(byte) 0xAA})) {
                logger.debug("装载工作密钥成功");
            } else {
                logger.error("" + (data1 == null ? "null" : ISOUtils.hexString(data1)));
                flag = false;
            }
        } else {
            logger.error("-----------" + "参数错误,密钥长度不为8或者16");
            flag = false;
        }
        return flag;
    }


    /**
     * 装载主密钥
     *
     * @param keyValue 主密钥值
     * @param keyIndex 主密钥索引，0—167
     * @return true 成功 false 失败
     */
    public boolean setMainKey(byte[] keyValue, int keyIndex) {
        // A null keyValue returns false without I/O. setPinDes(keyIndex) runs first and its result
        // is ignored. The request starts 1B 4D followed by the index byte, and success is judged
        // by a final 0xAA in the reply.
        boolean flag = true;
        byte[] mainkeyData = null;
        if (keyValue == null) {
            logger.error("-----------" + "参数错误，主密钥值为空");
            flag = false;
            return flag;
        }
        setPinDes(keyIndex);
        int index = 0;
        mainkeyData = new byte[keyValue.length * 2 + 35 + 2];
        mainkeyData[index++] = 0x1B;
        mainkeyData[index++] = 0x4D;

        mainkeyData[index++] = (byte) keyIndex;// 密钥索引

        byte[] mm = encodeNibbles(new byte[]{}, 16);
        System.arraycopy(mm, 0, mainkeyData, index, mm.length);
        index += mm.length;
        byte[] data = encodeNibbles(keyValue, keyValue.length);
        System.arraycopy(data, 0, mainkeyData, index, data.length);
        index += data.length;
        System.arraycopy(new byte[]{}, 0, mainkeyData, index, 2);
        index += 2;
        byte[] data2 = exchangeFrame(mainkeyData);
        byte[] data1 = transceive(new byte[0], 3);
        if (data1 != null && Arrays.equals(new byte[]{data1[data1.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("装载主密钥成功");
        } else {
            logger.error("" + (data1 == null ? "null" : ISOUtils.hexString(data1)));
            flag = false;
        }
        return flag;
    }
    /**
     * 计算MAC值
     *
     * @param macDesType 加密算法
     * @param keyIndex 主密钥索引
     * @param macData 用于做MAC计算的数据体
     * @return mac值 或者异常说明原因
     */
    public byte[] calcMac(int macDesType, int keyIndex, byte[] macData) {
        // SP10 MAC: zero-pad to 8-byte blocks and XOR all blocks into one. That block is written
        // as its 16 ASCII hex characters; the first 8 are encrypted, XORed with the last 8, and
        // encrypted again. Both encryptions use slot defaultKeyIndex under master key keyIndex,
        // which must be 0..167.
        byte[] desData2 = null;
        byte[] desData1 = null;
        byte[] leftData = null;
        byte[] cursorSourceBytes = null;
        if (keyIndex < 0 || keyIndex > 167) {
            throw new DeviceInvokeException("主密钥索引不在0-167");
        }
        // 数据末尾补0x00，使其数据长度为8的整数倍
        String source = padToBlock(macData) == null ? null : ISOUtils.hexString(padToBlock(macData));
        logger.debug("src" + source);
        if (source == null) {
            return null;
        }
        byte[] sourceByte = ISOUtils.hex2byte(source);
        byte[] tempBlock = new byte[8];
        // 将密码数据源的第一组 8 个字节拷贝到临时数据块中
        System.arraycopy(sourceByte, 0, tempBlock, 0, 8);

        // 临时数据块与密码数据源的第 2 组 8 个字节进行异或，结果序列存放到临时数据块,
        // 然后临时数据块与后续 8 个字节进行异或
        if (sourceByte.length > 8) {
            // Example: 20 bytes pad to 24, so blocks 2 and 3 are XORed into block 1 in two passes.
            // Data of 8 bytes or fewer skips the loop.
            for (int i = 0; i < sourceByte.length / 8 - 1; i++) {
                byte[] nextBlock8 = new byte[8];
                System.arraycopy(sourceByte, (i + 1) * 8, nextBlock8, 0, 8);
                tempBlock = xorBlocks(tempBlock, nextBlock8);
            }
        }
        cursorSourceBytes = tempBlock;
        logger.debug("" + "cursorSourceBytes" + ISOUtils.hexString(cursorSourceBytes)
                + "cursorSourceByteslen" + cursorSourceBytes.length);

        String tempSourceBlock = ISOUtils
                .hexString(cursorSourceBytes) == null ? null : ISOUtils
                .hexString(cursorSourceBytes);
        // 把临时块异或后的值转换成ascii码 如：1f==3146
        byte[] asciiSourceData = tempSourceBlock.getBytes();
        desData1 = new byte[8];
        desData2 = new byte[8];
        // 把ascii码转换后的前8个字节存到desData1， 后8个字节存到desData2
        System.arraycopy(asciiSourceData, 0, desData1, 0, 8);
        System.arraycopy(asciiSourceData, 8, desData2, 0, 8);
        // 串口传输后的值_前8位加密
        byte[] encBlock = encryptBlockWithKey(macDesType, keyIndex, defaultKeyIndex, desData1);
        logger.debug("" + "encBlock" + ISOUtils.hexString(encBlock));
        // 与临时密码块的后8位进行异或，并把结果值存到临时密码数据块
        tempBlock = xorBlocks(encBlock, desData2);
        logger.debug("" + "tempBlock" + ISOUtils.hexString(tempBlock));
        leftData = encryptBlockWithKey(macDesType, keyIndex, defaultKeyIndex, tempBlock);
        logger.debug("" + "encBlock2" + ISOUtils.hexString(leftData));
        // 左边8位组成
        String result = ISOUtils.hexString(leftData) == null ? null : ISOUtils
                .hexString(leftData);
        byte[] resultByte = result.getBytes();
        byte[] resBuf = new byte[8];
        // resBuf holds ASCII hex characters, so its 8 bytes stand for only the first 4 bytes of
        // the final ciphertext.
        System.arraycopy(resultByte, 0, resBuf, 0, 8);
        return resBuf;
    }


    /**
     * 异或两个数组
     *
     * @param blockA
     * @param blockB
     */
    public byte[] xorBlocks(byte[] blockA, byte[] blockB) {
        // The result length follows blockA, so blockB must be at least as long; otherwise the
        // index error is caught and null returned. Null or empty input also returns null. Example:
        // 0F F0 XOR FF FF gives F0 0F.
        if (blockA == null || blockA.length < 1 || blockB == null
                || blockB.length < 1) {
            return null;
        }
        try {
            int len = blockA.length;
            byte[] blockC = new byte[len];
            for (int i = 0; i < len; i++) {
                blockC[i] = (byte) (blockA[i] ^ blockB[i]);
            }
            return blockC;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("" + e);
            return null;
        }
    }

    /**
     * 敏感数据加密
     *
     * @param desType  加密算法类型
     * @param keyIndex 主密钥索引，0—167
     * @param passwordIndex 加解密使用的工作密钥索引
     * @param cryptdata 用于加解密的数据体
     * @return 密文，失败时为null
     */
    public byte[] encryptBlockWithKey(int desType, int keyIndex, int passwordIndex, byte[] cryptdata) {
        // Encrypts one block on the SP10 pad and returns the decoded ciphertext. It returns null
        // when the stored key is missing, installing it fails, or activation failed. Activation
        // happens before any key reload, and its result is what gates the encryption step below.
        byte[] resultData = null;
        boolean activeFlag = activeWorKey(desType, keyIndex, passwordIndex);
        // Only the data-encryption slot pulls its key from the properties file. calcMac passes
        // defaultKeyIndex and relies on the MAC key that loadWorkingKey already put on the pad.
        if (passwordIndex == masterKeyIndex) {
            logger.debug("安装工作秘钥");
            String keyData = null;
            if (desType == 49) {
                keyData = loadParameter("DATAENCRYPT");
            } else {
                keyData = loadParameter("DATAENCRYPT_SM4");
            }

            if (keyData == null || keyData.length() == 0) {
                logger.error("加密秘钥不存在");
                return null;
            }
            boolean setkeyFlag = setKey(desType, keyIndex, masterKeyIndex, ISOUtils.hex2byte(keyData));
            if (!setkeyFlag) {
                logger.error("");
                return null;
            }
        }
        if (activeFlag) { // 激活工作密钥
            byte[] dataBlock = null;

            // 组数据包
            int index = 0;
            // Request layout: 1B 48 31, the encoded length (twice the input length), the
            // nibble-encoded data, then 0D 0A. Example: an 8-byte block gives length byte 16 and a
            // 22-byte request.
            dataBlock = new byte[2 + 2 + 2 + cryptdata.length * 2];
            dataBlock[index++] = 0x1B;
            dataBlock[index++] = 0x48;
            dataBlock[index++] = 0x31;
            dataBlock[index++] = (byte) (cryptdata.length * 2);// 加密数据长度
            byte[] data = encodeNibbles(cryptdata, cryptdata.length);
            System.arraycopy(data, 0, dataBlock, index, cryptdata.length * 2);
            index += cryptdata.length * 2;
            dataBlock[index++] = 0x0D;
            dataBlock[index++] = 0x0A;
            byte[] data2 = exchangeFrame(dataBlock);

            // Replies are awaited with a 60-read limit, and a last byte of 0x02 means ciphertext
            // follows. It is fetched as in startPinEntry: one reply gives the encoded length, then
            // a C0 02 00 3C request carrying that length returns the data.
            byte[] data1 = transceive(new byte[0], 60);
            logger.debug("" + (data1 == null ? "null" : ISOUtils.hexString(data1)));
            if (Arrays.equals(new byte[]{data1[data1.length - 1]}, new byte[]{0x02})) {

                byte[] pinLength = transceive(new byte[0], 60);

                byte pinLen = pinLength[pinLength.length - 1];
                logger.debug("" + pinLen);
                byte[] length = this.intToTwoBytes(pinLen);

                int index1 = 0;
                byte[] avilaData3 = new byte[6];
                avilaData3[index1++] = (byte) 0xC0;
                avilaData3[index1++] = 0x02;
                avilaData3[index1++] = 0;
                avilaData3[index1++] = 60;
                avilaData3[index1++] = length[0];
                avilaData3[index1++] = length[1];

                byte[] data3 = transceive(avilaData3, 60);
                logger.debug("" + (data3 == null ? "null" : ISOUtils.hexString(data3)));

                byte[] data4 = new byte[pinLen];
                System.arraycopy(data3, data3.length - pinLen, data4, 0, pinLen);
                logger.debug("" + (this.decodeNibbles(data4, pinLen) == null ? "null" : ISOUtils.hexString(this.decodeNibbles(data4, pinLen))));
                resultData = this.decodeNibbles(data4, pinLen);
            } else {
                logger.error("des计算，响应格式不对，是0x02开头");
            }
        } else {
            logger.error("");
        }

        return resultData;
    }

    /**
     * Turns each of the first len bytes into two characters, high nibble then low nibble, each
     * offset by 0x41, so every output byte lies in 0x41..0x50. Example: 3F becomes 44 50.
     * decodeNibbles reverses it.
     */
    public byte[] encodeNibbles(byte[] original, int len) {
        byte[] changedata = new byte[len * 2];
        int index = 0;
        for (int i = 0; i < len; i++) {
            changedata[index++] = (byte) (((original[i] & 0xf0) >> 4) + 0x41);
            changedata[index++] = (byte) ((original[i] & 0x0f) + 0x41);

        }
        return changedata;
    }

    /**
     * Reverses encodeNibbles: it subtracts 0x41 from each character and packs pairs, high then
     * low, into len / 2 bytes. Example: 44 50 gives 3F. A len above 256 logs and returns null.
     */
    public byte[] decodeNibbles(byte[] original, int len) {
        byte[] changeData = null;
        if (len > 256) {
            logger.error("转换数据长度大于256");
        } else {
            changeData = new byte[len / 2];
            int index = 0;
            for (int i = 0; i < len; i++) {
                byte temp = (byte) (original[i] - 0x41);
                if (i % 2 == 0) {
                    changeData[index] = (byte) (temp << 0x4);
                } else {
                    changeData[index] = (byte) (changeData[index] | (temp & 0x0f));
                    index += 1;
                }
            }
        }
        return changeData;
    }

    @Override
    public byte[] calcMac(MacAlgorithm algorithm, WorkingKey workingKey,
                          byte[] macData, int masterKeyIndex) {
        // PP60 runs CalcMacCommand. SP10 maps MAC_ECB to code 49 and SM4 to code 50 and uses the
        // serial MAC routine, with the caller's masterKeyIndex as the master index; other
        // algorithms throw UnsupportedOperationException.
        if (pinpadType == ExternalPinpadType.PP60) {
            CalcMacCommand.Response resp = execute(new CalcMacCommand(algorithm, workingKey, macData, masterKeyIndex));
            return resp.getMac();
        } else if (pinpadType == ExternalPinpadType.SP10) {
            if (algorithm == MacAlgorithm.MAC_ECB) {
                return calcMac(49, masterKeyIndex, macData);
            } else if (algorithm == MacAlgorithm.SM4) {
                return calcMac(50, masterKeyIndex, macData);
            } else {
                throw new UnsupportedOperationException("不支持该算法，只支持ECB");
            }
        } else {
            return null;
        }

    }

    @Override
    public byte[] calculateTrackData(WorkingKey workingKey, byte[] encryptTrackData,
                                     int masterKeyIndex, MSDAlgorithm anglec) {
        // Treats encryptTrackData as an ASCII hex string and encrypts the 8 bytes ending one byte
        // before its end. It returns the string, as bytes, with those 16 characters replaced by
        // the ciphertext hex. Null or empty input, or a string that is too short, returns null.
        byte[] desResultData = null;
        if (masterKeyIndex < 0 || masterKeyIndex > 167) {
            logger.error("-----------" + "参数错误，主密钥索引不在0-167范围内");
            throw new DeviceInvokeException("主密钥索引不在0-167");
        }
        if (encryptTrackData == null || encryptTrackData.length == 0) {
            return desResultData;
        }
        String encTrack = new String(encryptTrackData);
        logger.debug("" + encTrack);

        // Example: 40 characters give encryptLenHex 20, endPos 38 and startPos 22, so characters
        // 22..37 are encrypted and the last two kept. An odd 37 characters give endPos 36 and
        // startPos 20. Strings of 18 characters or fewer make startPos 0 or less and return null.
        int encryptLenHex = (encTrack.length() + 1) / 2;
        int endPos = (encryptLenHex - 1) * 2;
        int startPos = (encryptLenHex - 1 - 8) * 2;
        logger.debug("" + encryptLenHex + ",start:" + startPos + ", end:" + endPos);
        if (startPos <= 0) {
            logger.debug("444 encryptTrackData length error:" + encTrack);
            return desResultData;
        }

        String encryptData = encTrack.substring(startPos, endPos);
        logger.debug("" + encryptData);
        byte[] encryptBytes = ISOUtils.hex2byte(encryptData);

        // BY_UNIONPAY_MODEL uses code 49, and any SM4 key-managed algorithm uses code 50. Both use
        // the static data-encryption slot, so the stored DATAENCRYPT key is reinstalled first;
        // other algorithms throw.
        if (anglec == SupportMSDAlgorithm.getMSDAlgorithm("BY_UNIONPAY_MODEL")) {
            //计算得到后8位密文   
            desResultData = encryptBlockWithKey(49, masterKeyIndex, ExternalPinpadModule.masterKeyIndex, encryptBytes);
            logger.debug("" + (desResultData == null ? "null" : ISOUtils.hexString(desResultData)));
            if (desResultData == null) {
                return null;
            }
            String encryptResult = (desResultData == null ? "null" : ISOUtils.hexString(desResultData));
            //将原磁条中后8个字节用得到的密文替代
            String newtrack = encTrack.substring(0, startPos) + encryptResult + encTrack.substring(endPos);
            logger.debug("" + encryptData);
            logger.debug("" + encryptResult);
            logger.debug("444 track :" + encTrack);
            logger.debug("444 encTrack :" + newtrack);
            desResultData = newtrack.getBytes();
        } else if (anglec.getKeyManageType() == KeyManageType.SM4) {
            desResultData = encryptBlockWithKey(50, masterKeyIndex, ExternalPinpadModule.masterKeyIndex, encryptBytes);
            logger.debug("" + (desResultData == null ? "null" : ISOUtils.hexString(desResultData)));
            if (desResultData == null) {
                return null;
            }
            String encryptResult = (desResultData == null ? "null" : ISOUtils.hexString(desResultData));
            String newtrack = encTrack.substring(0, startPos) + encryptResult + encTrack.substring(endPos);
            logger.debug("" + encryptData);
            logger.debug("" + encryptResult);
            logger.debug("444 track :" + encTrack);
            logger.debug("444 encTrack :" + newtrack);
            desResultData = newtrack.getBytes();
        } else {
            throw new UnsupportedOperationException("不支持该算法");
        }
        return desResultData;
    }

    @Override
    public void cancelPinInput() {
        // For PP60 the field is cleared before cancel, so a repeated call returns early. SP10 has
        // no pending command object, so the pad is reset twice instead.
        if (pinpadType == ExternalPinpadType.PP60) {
            if (currentPinInput == null) {
                return;
            }
            PinInputCommand pinInput = currentPinInput;
            currentPinInput = null;
            pinInput.cancel();
        } else if (pinpadType == ExternalPinpadType.SP10) {
            resetModule();
            resetModule();
        }
    }

    @Override
    public byte[] decrypt(WorkingKey workingKey, EncryptType encryptType, byte[] data, byte[] vertor, int keyIndex) {
        // Only PP60 supports decryption: SP10 throws, and other types return null.
        if (pinpadType == ExternalPinpadType.PP60) {
            DecryptCommand.Response resp = execute(new DecryptCommand(workingKey,
                    encryptType, data, vertor, keyIndex));
            return resp.getData();
        } else if (pinpadType == ExternalPinpadType.SP10) {
            throw new UnsupportedOperationException("不支持解密操作");
        }
        return null;

    }

    @Override
    public byte[] encrypt(EncryptAlgorithm encryptAlgorithm, WorkingKey workingKey, byte[] data, byte[] vertor, int keyIndex) {
        // PP60 maps the key mode to ENCRYPT_ECB or ENCRYPT_CBC and returns null for any other
        // mode. SP10 pads the data to 8-byte blocks and encrypts them one by one on the pad: code
        // 49 for STANDARD, 50 for SM4. Every block uses the static data-encryption slot under
        // master key keyIndex.
        if (pinpadType == ExternalPinpadType.PP60) {
            EncryptCommand.Response resp = null;
            if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB) {
                resp = execute(new EncryptCommand(workingKey,
                        EncryptType.ENCRYPT_ECB, data, vertor, keyIndex));
            } else if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.CBC) {
                resp = execute(new EncryptCommand(workingKey,
                        EncryptType.ENCRYPT_CBC, data, vertor, keyIndex));
            } else {
                return null;
            }
            return resp.getData();
        } else if (pinpadType == ExternalPinpadType.SP10) {
            byte[] result = null;
            int pinEncryptionAlgorithm = 49;
            String dataString = "";
            String hex = padToBlock(data) == null ? null : ISOUtils
                    .hexString(padToBlock(data));
            if (hex == null) {
                return result;
            }
            if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.CBC
                    && encryptAlgorithm.getAlgorithm() == EncryptAlgorithm.ManufacturerAlgorithm.STANDARD) {
                pinEncryptionAlgorithm = 49;
                byte[] CbcData = new byte[8];
                // CBC: each plaintext block is XORed with vertor (at least 8 bytes) before
                // encryption, and its ciphertext becomes the next vertor. Example: 16 bytes form
                // two blocks, and the second is XORed with the first block's ciphertext.
                for (int j = 0; j < (hex.length() / 16); j++) {
                    String strTp = hex.substring(j * 16, (j + 1) * 16);
                    byte[] dataBlock = ISOUtils.hex2byte(strTp);
                    for (int n = 0; n < CbcData.length; n++) {
                        CbcData[n] = (byte) (vertor[n] ^ dataBlock[n]);
                    }
                    byte[] encBlock = encryptBlockWithKey(pinEncryptionAlgorithm, keyIndex, masterKeyIndex, CbcData);
                    dataString = dataString + ISOUtils.hexString(encBlock);
                    vertor = encBlock;
                }
                // Empty data runs no loop pass and leaves dataString as the initial literal, so
                // null is returned.
                if (dataString == null || dataString == "") {
                    return null;
                }
                result = ISOUtils.hex2byte(dataString);
                return result;
            } else if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.CBC
                    && encryptAlgorithm.getAlgorithm() == EncryptAlgorithm.ManufacturerAlgorithm.SM4) {
                pinEncryptionAlgorithm = 50;
                byte[] CbcData = new byte[8];
                for (int j = 0; j < (hex.length() / 16); j++) {
                    String strTp = hex.substring(j * 16, (j + 1) * 16);
                    byte[] dataBlock = ISOUtils.hex2byte(strTp);
                    for (int n = 0; n < CbcData.length; n++) {
                        CbcData[n] = (byte) (vertor[n] ^ dataBlock[n]);
                    }
                    byte[] encBlock = encryptBlockWithKey(pinEncryptionAlgorithm, keyIndex, masterKeyIndex, CbcData);
                    dataString = dataString + ISOUtils.hexString(encBlock);
                    vertor = encBlock;
                }
                if (dataString == null || dataString == "") {
                    return null;
                }
                result = ISOUtils.hex2byte(dataString);
                return result;

            } else if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB
                    && encryptAlgorithm.getAlgorithm() == EncryptAlgorithm.ManufacturerAlgorithm.STANDARD) {
                // ECB with STANDARD keeps pinEncryptionAlgorithm at 49 and encrypts each
                // 16-hex-character block on its own, with no chaining.
                for (int j = 0; j < (hex.length() / 16); j++) {
                    String strTp = hex.substring(j * 16, (j + 1) * 16);
                    byte[] dataBlock = ISOUtils.hex2byte(strTp);
                    byte[] encBlock = encryptBlockWithKey(pinEncryptionAlgorithm, keyIndex, masterKeyIndex, dataBlock);
                    dataString = dataString + ISOUtils.hexString(encBlock);
                }
                if (dataString == null || dataString == "") {
                    return null;
                }
                result = ISOUtils.hex2byte(dataString);
                return result;

            } else if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB
                    && encryptAlgorithm.getAlgorithm() == EncryptAlgorithm.ManufacturerAlgorithm.SM4) {
                pinEncryptionAlgorithm = 50;
                for (int j = 0; j < (hex.length() / 16); j++) {
                    String strTp = hex.substring(j * 16, (j + 1) * 16);
                    byte[] dataBlock = ISOUtils.hex2byte(strTp);
                    byte[] encBlock = encryptBlockWithKey(pinEncryptionAlgorithm, keyIndex, masterKeyIndex, dataBlock);
                    dataString = dataString + ISOUtils.hexString(encBlock);
                }
                if (dataString == null || dataString == "") {
                    return null;
                }
                result = ISOUtils.hex2byte(dataString);
                return result;

            } else {
                throw new UnsupportedOperationException("不支持该加密方式");

            }
        }
        return null;
    }

    @Override
    public byte[] encrypt(WorkingKey workingKey, EncryptType encryptType, byte[] data, byte[] vertor, int keyIndex) {
        // SP10 always uses code 49 here. keyIndex must be 0..167 and selects the master key, while
        // the static data-encryption slot holds the reinstalled working key.
        if (pinpadType == ExternalPinpadType.PP60) {
            EncryptCommand.Response resp = execute(new EncryptCommand(workingKey,
                    encryptType, data, vertor, keyIndex));
            return resp.getData();
        } else if (pinpadType == ExternalPinpadType.SP10) {
            byte[] result = null;
            int pinEncryptionAlgorithm = 49;
            if (keyIndex < 0 || keyIndex > 167) {
                logger.error("-----------" + "参数错误，主密钥索引不在0-167范围内");
                throw new DeviceInvokeException("主密钥索引不在0-167");
            }
            String dataString = "";
            String hex = padToBlock(data) == null ? null : ISOUtils
                    .hexString(padToBlock(data));
            if (hex == null) {
                return result;
            }
            if (encryptType == EncryptType.ENCRYPT_CBC) {
                byte[] CbcData = new byte[8];
                dataString = "";
                for (int j = 0; j < (hex.length() / 16); j++) {
                    String strTp = hex.substring(j * 16, (j + 1) * 16);
                    byte[] dataBlock = ISOUtils.hex2byte(strTp);
                    for (int n = 0; n < CbcData.length; n++) {
                        CbcData[n] = (byte) (vertor[n] ^ dataBlock[n]);
                    }
                    byte[] encBlock = encryptBlockWithKey(pinEncryptionAlgorithm, keyIndex, masterKeyIndex, CbcData);
                    dataString = dataString + ISOUtils.hexString(encBlock);
                    vertor = encBlock;
                }
                if (dataString == null || dataString == "") {
                    return null;
                }
                result = ISOUtils.hex2byte(dataString);
                return result;
            } else if (encryptType == EncryptType.ENCRYPT_ECB) {
                for (int j = 0; j < (hex.length() / 16); j++) {
                    String strTp = hex.substring(j * 16, (j + 1) * 16);
                    byte[] dataBlock = ISOUtils.hex2byte(strTp);
                    byte[] encBlock = encryptBlockWithKey(pinEncryptionAlgorithm, keyIndex, masterKeyIndex, dataBlock);
                    dataString = dataString + ISOUtils.hexString(encBlock);
                }
                if (dataString == null || dataString == "") {
                    return null;
                }
                result = ISOUtils.hex2byte(dataString);
                return result;
            } else {
                throw new UnsupportedOperationException("不支持该加密方式，只支持ECB以及CBC");
            }
        }
        return null;

    }

    @Override
    public ExtTransResult extKeyboardUnvTransmission(int transType, int messageLen, TimeUnit timeUnit, byte[] data) {
        // messageLen is taken as a duration in timeUnit and converted to milliseconds for the
        // command, and the invoker waits 3000 ms longer. Example: 10 seconds yields 10000 ms and a
        // 13000 ms wait. SP10 throws UnsupportedOperationException.
        if (pinpadType == ExternalPinpadType.PP60) {
            long ms = timeUnit.toMillis(messageLen);
            KeyboardTransmissionCommand.Response resp = execute(new KeyboardTransmissionCommand(transType,
                    (int) ms, data), 3000 + ms, TimeUnit.MILLISECONDS);
            return resp == null ? null : new ExtTransResult(resp.getResultCode(), resp.getData());
        } else if (pinpadType == ExternalPinpadType.SP10) {
            throw new UnsupportedOperationException("");
        } else {
            return null;
        }

    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.EXTERNAL_PININPUT;
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public byte[] loadMainKey(int masterKeyIndex, byte[] masterKey) {
        logger.debug("------loadMainKey-----" + "mainKeyIndex:" + masterKeyIndex);
        // PP60 waits up to 5 s and turns any answer code other than 00 into DeviceRTException
        // -103, naming codes 41, 43 and 45; on success it returns the check value. SP10
        // range-checks the index, calls setMainKey and returns null, since no check value is
        // obtained.
        if (pinpadType == ExternalPinpadType.PP60) {
            LoadMainKeyCommand.Response resp = execute(new LoadMainKeyCommand(
                    masterKeyIndex, masterKey), 5, TimeUnit.SECONDS);
            String stateCode = resp.getAnswerCode();

            if (!"00".equals(stateCode)) {
                String reason = "Error";
                if ("41".equals(stateCode)) {
                    reason = "Kcv error";
                } else if ("43".equals(stateCode)) {
                    reason = "Invalid index";
                } else if ("45".equals(stateCode)) {
                    reason = "Mainkey data length error";
                }
                throw new DeviceRTException(-103, "load main key failed: AnswerCode = "
                        + stateCode + "ERROR = " + reason);
            }
            byte[] checkValue = resp.getCheckValue();
            logger.debug("load mk check:" + Dump.getHexDump(checkValue));
            return checkValue;
        } else if (pinpadType == ExternalPinpadType.SP10) {
            if (masterKeyIndex < 0 || masterKeyIndex > 167) {
                logger.error("-----------" + "参数错误,主密钥索引不在0-167范围内");
                throw new DeviceInvokeException("主密钥索引不在0-167");
            }
            boolean flag = setMainKey(masterKey, masterKeyIndex);
            if (!flag) {
                throw new DeviceRTException(-103, "load main key failed");
            }
            return null;
        }
        return null;

    }

    @Override
    public byte[] loadWorkingKey(WorkingKeyType wkType, int masterKeyIndex, int wkIndex, byte[] wkData) {
        logger.debug("------loadWorkingKey-----" + "mainKeyIndex:" + masterKeyIndex);

        // PP60 handles answer codes like loadMainKey does, and also names codes 42 and 46.
        if (pinpadType == ExternalPinpadType.PP60) {
            LoadWorkingKeyCommand.Response resp = execute(new LoadWorkingKeyCommand(
                    wkType, masterKeyIndex, wkIndex, wkData));
            String stateCode = resp.getAnswerCode();
            if (!"00".equals(stateCode)) {
                String reason = "Error";
                if ("41".equals(stateCode)) {
                    reason = "Kcv error";
                } else if ("42".equals(stateCode)) {
                    reason = "key tag error";
                } else if ("43".equals(stateCode)) {
                    reason = "Invalid index";
                } else if ("45".equals(stateCode)) {
                    reason = "Mainkey data length error";
                } else if ("46".equals(stateCode)) {
                    reason = "Invalid TR31 format";
                }
                throw new DeviceRTException(-103, "load working key failed: AnswerCode = "
                        + stateCode + "ERROR = " + reason);
            }
            byte[] checkValue = resp.getCheckValue();
            logger.debug("load wk check:" + Dump.getHexDump(checkValue));
            return checkValue;
        } else if (pinpadType == ExternalPinpadType.SP10) {
            boolean flag = false;
            if (masterKeyIndex < 0 || masterKeyIndex > 167) {
                logger.error("-----------" + "参数错误，主密钥索引不在0-167范围内");
                throw new DeviceInvokeException("主密钥索引不在0-167");
            }
            // SP10 MAC keys (codes 49 and 50) go straight onto the pad in slot defaultKeyIndex.
            // PIN and data keys are only saved as hex, then installed by startPinEntry or
            // encryptBlockWithKey when used. A type not listed leaves flag false and throws like a
            // failed load.
            switch (wkType) {
                case MAC:
                    flag = setKey(49, masterKeyIndex, defaultKeyIndex, wkData);
                    break;
                case PININPUT:
                    flag = saveParameter("PININPUT", ISOUtils.hexString(wkData));
                    break;
                case DATAENCRYPT:
                    flag = saveParameter("DATAENCRYPT", ISOUtils.hexString(wkData));
                    break;
                case MAC_SM4:
                    flag = setKey(50, masterKeyIndex, defaultKeyIndex, wkData);
                    break;
                case PININPUT_SM4:
                    flag = saveParameter("PININPUT_SM4", ISOUtils.hexString(wkData));
                    break;
                case DATAENCRYPT_SM4:
                    flag = saveParameter("DATAENCRYPT_SM4", ISOUtils.hexString(wkData));
                    break;

            }
            if (!flag) {
                throw new DeviceRTException(-103, "load working key failed");
            }
            return null;
        }
        return null;

    }

    @Override
    public void pinPadPortInit(BaudrateType baudrate, DataBitType databit,
                               OddEvenCheckType paritytype, StopBitType stopbit) {
        // PP60 forwards the settings as a PortInitCommand. SP10 only stores them in fields used by
        // the next exchange and touches no port here.
        if (pinpadType == ExternalPinpadType.PP60) {
            ExternalPinpadModule.this.execute(new PortInitCommand(baudrate, databit, paritytype, stopbit));
        } else if (pinpadType == ExternalPinpadType.SP10) {
            switch (baudrate) {

                case BPS300:
                    this.baudrate = 300;
                    break;
                case BPS1200:
                    this.baudrate = 1200;
                    break;
                case BPS2400:
                    this.baudrate = 2400;
                    break;
                case BPS4800:
                    this.baudrate = 4800;
                    break;
                case BPS7200:
                    this.baudrate = 7200;
                    break;
                case BPS9600:
                    this.baudrate = 9600;
                    break;
                case BPS19200:
                    this.baudrate = 19200;
                    break;
                case BPS38400:
                    this.baudrate = 38400;
                    break;
                case BPS57600:
                    this.baudrate = 57600;
                    break;
                case BPS115200:
                    this.baudrate = 115200;
                    break;

            }
            String dataBits = "8";
            switch (databit) {
                case DATA_BIT_5:
                    dataBits = "5";
                    break;
                case DATA_BIT_6:
                    dataBits = "6";
                    break;
                case DATA_BIT_7:
                    dataBits = "7";
                    break;
                case DATA_BIT_8:
                    dataBits = "8";
                    break;
            }
            String parity = "";
            switch (paritytype) {
                case EVEN:
                    parity = "";
                    break;
                case NO_CHECK:
                    parity = "";
                    break;
                case ODD:
                    parity = "";
                    break;
            }
            String stopBits = "1";
            switch (stopbit) {
                case STOP_BIT_ONE:
                    stopBits = "1";
                    break;
                case STOP_BIT_ONE_POINT_FIVE:
                    stopBits = "1.5";
                    break;
                case STOP_BIT_TWO:
                    stopBits = "2";
                    break;
            }

            // Every parity choice maps to an empty string. So 8 data bits and one stop bit give
            // 81NN, and 7 data bits with 1.5 stop bits give 71.5NN. A baud type not listed keeps
            // the previous rate.
            serialSettings = dataBits + parity + stopBits + "NN";
            logger.debug("" + serialSettings + "" + this.baudrate);

        }
    }

    /**
     * 设置密码键盘类型
     *
     * @param pinpadType
     */
    @Override
    public void setPinpadType(ExternalPinpadType
                                      pinpadType) {
        this.pinpadType = pinpadType;
    }

    @Override
    public void setPinpadType(ExternalPinpadType
                                      pinpadType, int deviceType) {
        // Also selects the serial port type, so it needs the serialPort created by the
        // two-argument constructor.
        this.pinpadType = pinpadType;
        serialPort.selectSerialPortType(deviceType);

    }

    /**
     * SP10 needs this constructor: it supplies the context used to name the key properties file
     * and creates the serial port manager.
     */
    public ExternalPinpadModule(DeviceConnection connection, Context context) {
        super(connection);
        this.context = context;
        serialPort = new SerialPortManager(connection, context);
    }

    /**
     * Leaves context and serialPort null, so only the PP60 command paths can run on an instance
     * built this way.
     */
    public ExternalPinpadModule(DeviceConnection connection) {
        super(connection);
    }

    @Override
    public PinInputEvent startExternalPinInput(WorkingKey workkey, KeyManageType keymanagetype,
                                               AccountInputType accountinputtype, String cardno, int pinlen,
                                               byte[] tips, boolean mode, long timeout, TimeUnit timeunit,
                                               int desKeyIndex) {
        // PP60 blocks until the command completes or timeout + 3 seconds pass; timeouts below a
        // whole second truncate, so 1500 ms becomes 1. currentPinInput is set before execution so
        // cancelPinInput can interrupt it. A notification is not handled in blocking mode and
        // returns null, while return code 6 returns an empty PinInputEvent.
        if (pinpadType == ExternalPinpadType.PP60) {
            int timeoutSec = (int) timeunit.toSeconds(timeout);

            CommandResponse resp = execute(currentPinInput = new PinInputCommand(
                    workkey, keymanagetype, accountinputtype, cardno, pinlen, tips, mode,
                    timeoutSec, desKeyIndex), timeoutSec + 3, TimeUnit.SECONDS);
            if (resp == null) {
                return null;
            } else if (resp instanceof PinInputCommand.Notification) {
                logger.debug("not support notification using blocking method!");
                return null;
            } else {
                PinInputCommand.Result pinResp = (PinInputCommand.Result) resp;
                if (6 == pinResp.getReturnCode()) {
                    logger.debug("user cancel input:return code:" + pinResp.getReturnCode());
                    return new PinInputEvent();
                } else {
                    return new PinInputEvent(pinResp.getPinLength(),
                            pinResp.getPinBlock(), null);
                }
            }
        } else if (pinpadType == ExternalPinpadType.SP10) {
            throw new UnsupportedOperationException("不支持该方法");
        } else {
            return null;
        }
    }

    @Override
    public void startExternalPinInput(WorkingKey workkey, KeyManageType keymanagetype,
                                      AccountInputType accountinputtype, String cardno, int pinlen,
                                      byte[] tips, boolean mode, long timeout, TimeUnit timeunit,
                                      int desKeyIndex, DeviceEventListener<PinInputEvent> listener) {
        // PP60 converts each asynchronous response into a PinInputEvent. Key notifications 0x0D
        // and 0x0A become ENTER and BACKSPACE; other key codes become error events. Return code 6
        // gives an empty event, other results carry the PIN block, and any exception from
        // checkResponse becomes an error event.
        if (pinpadType == ExternalPinpadType.PP60) {
            int timeoutSec = (int) timeunit.toSeconds(timeout);

            PinInputCommand request = new PinInputCommand(
                    workkey, keymanagetype, accountinputtype, cardno, pinlen, tips, mode,
                    timeoutSec, desKeyIndex);
            executeAsync(request, timeoutSec + 3, TimeUnit.SECONDS,
                    listener, new CommandInvoker.EventConverter() {

                        @Override
                        public DeviceEvent convert(CommandResponse response) {
                            return createPinInputEvent(response);
                        }

                        public PinInputEvent createPinInputEvent(CommandResponse response) {
                            try {
                                CommandResponse resp = ExternalPinpadModule.this.checkResponse(response);

                                if (resp == null) {
                                    return new PinInputEvent();
                                }
                                if (resp instanceof PinInputCommand.Notification) {
                                    PinInputCommand.Notification notification = (PinInputCommand.Notification) resp;
                                    if (notification.getKeyCode() == 0x0D) {
                                        return new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                                    } else if (notification.getKeyCode() == 0x0A) {
                                        return new PinInputEvent(
                                                PinInputEvent.NotifyStep.BACKSPACE);
                                    } else {
                                        return new PinInputEvent(
                                                new DeviceInvokeException("unknown notification type!"
                                                        + Dump.getHexDump(new byte[]{(byte) notification.getKeyCode()})));
                                    }
                                } else {
                                    PinInputCommand.Result pinResp = (PinInputCommand.Result) resp;
                                    if (6 == pinResp.getReturnCode()) {
                                        logger.debug("user cancel input:return code:"
                                                + pinResp.getReturnCode());
                                        return new PinInputEvent();
                                    } else {
                                        return new PinInputEvent(
                                                pinResp.getPinLength(), pinResp.getPinBlock(), null);
                                    }
                                }
                            } catch (Exception e) {
                                return new PinInputEvent(e);
                            }

                        }
                    });
            // The request is stored only after executeAsync returns, so a cancelPinInput issued
            // before then finds no command to cancel.
            currentPinInput = request;
        } else if (pinpadType == ExternalPinpadType.SP10) {
            // SP10 forwards to startPinEntry with minimum length 4 and pinlen as the maximum,
            // using code 49 for MKSK or 50 for SM4, and passes cardno only for USE_ACCOUNT.
            // setPinLength needs pinlen above 4, so a pinlen of 4 or less ends in an error event.
            // Exceptions become listener events, while unsupported key or account types throw.
            int pinalgorithm = 49;
            int passwordindex = desKeyIndex;
            int timeout_second = (int) timeunit.toSeconds(timeout);
            if (keymanagetype == KeyManageType.MKSK) {
                pinalgorithm = 49;
                if (accountinputtype == AccountInputType.USE_ACCOUNT) {
                    try {
                        startPinEntry(pinalgorithm, 4, pinlen, passwordindex, cardno, timeout_second, listener);
                    } catch (Exception e) {
                        listener.onEvent(new PinInputEvent(e), null);
                    }
                } else if (accountinputtype == AccountInputType.UNUSE_ACCOUNT) {
                    try {
                        startPinEntry(pinalgorithm, 4, pinlen, passwordindex, null, timeout_second, listener);
                    } catch (Exception e) {
                        listener.onEvent(new PinInputEvent(e), null);
                    }
                } else {
                    throw new UnsupportedOperationException(accountinputtype + "不支持该账户模式，只支持带主账号或者不带主账号");
                }
            } else if (keymanagetype == KeyManageType.SM4) {
                pinalgorithm = 50;
                if (accountinputtype == AccountInputType.USE_ACCOUNT) {
                    try {
                        startPinEntry(pinalgorithm, 4, pinlen, passwordindex, cardno, timeout_second, listener);
                    } catch (Exception e) {
                        listener.onEvent(new PinInputEvent(e), null);
                    }
                } else if (accountinputtype == AccountInputType.UNUSE_ACCOUNT) {
                    try {
                        startPinEntry(pinalgorithm, 4, pinlen, passwordindex, null, timeout_second, listener);
                    } catch (Exception e) {
                        listener.onEvent(new PinInputEvent(e), null);
                    }
                } else {
                    throw new UnsupportedOperationException(accountinputtype + "不支持该账户模式，只支持带主账号或者不带主账号");
                }
            } else {
                throw new UnsupportedOperationException("");
            }

        }
    }


    /**
     * 明文输密
     *
     * @param min_len
     * @param max_len
     * @param timeout
     * @param listener
     */
    @Override
    public void startExternalPlainPinInput(int min_len, int max_len, int timeout, final DeviceEventListener<PinInputEvent> listener) {
        // Plain-text entry sets the length limits, starts entry and waits up to timeout reads for
        // a final 0xAA. It then fetches the result as startPinEntry does: a 0x02 reply, a length
        // reply, and a C0 02 request carrying the timeout and that length, with the last pinLen
        // bytes nibble-decoded. A final 0x55 gives an empty event; timeouts reset the pad twice
        // and other errors once.
        boolean lengthFlag = setPinLength(min_len, max_len);
        if (!lengthFlag) {
            logger.error("设置密码长度失败");
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("设置密码长度错误")), null);
            return;
        }
        byte[] data1 = exchangeFrame(new byte[0]);
        try {
            byte[] avilaData = transceive(new byte[0], timeout);
            if (Arrays.equals(new byte[]{avilaData[avilaData.length - 1]}, new byte[]{(byte) 0xAA})) {
                logger.debug("明文方式输密码正确");
                byte[] data2 = exchangeFrame(new byte[0]);

                byte[] data = intToTwoBytes(timeout);
                byte[] data3 = transceive(new byte[0], 3);
                if (Arrays.equals(new byte[]{data3[data3.length - 1]}, new byte[]{(byte) 02})) {
                    logger.debug("");
                    byte[] pinLength = transceive(new byte[0], 3);

                    byte pinLen = pinLength[pinLength.length - 1];
                    logger.debug("" + pinLen);
                    byte[] length = this.intToTwoBytes(pinLen);

                    byte[] data4 = transceive(new byte[]{(byte) 0xC0, 0x02, data[0], data[1], length[0], length[1]}, 3);
                    logger.debug("" + (data4 == null ? "null" : ISOUtils.hexString(data4)));

                    byte[] data5 = new byte[pinLen];
                    System.arraycopy(data4, data4.length - pinLen, data5, 0, pinLen);
                    listener.onEvent(new PinInputEvent(pinLen, this.decodeNibbles(data5, pinLen), null), null);
                } else {
                    listener.onEvent(new PinInputEvent(new DeviceInvokeException("输密码响应格式错误，不是0x02开头")), null);

                }
            } else if (Arrays.equals(new byte[]{avilaData[avilaData.length - 1]}, new byte[]{0x55})) {
                logger.debug("");
                listener.onEvent(new PinInputEvent(), null);
            } else {
                listener.onEvent(new PinInputEvent(new DeviceInvokeException("")), null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.getCause();
            if (e.fillInStackTrace() instanceof ProcessTimeoutException) {
                resetModule();
                resetModule();
                listener.onEvent(new PinInputEvent(new ProcessTimeoutException("")), null);
            } else {
                resetModule();
                listener.onEvent(new PinInputEvent(new DeviceInvokeException(e + "")), null);
            }
        }
    }
}
