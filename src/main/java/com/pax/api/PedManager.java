package com.pax.api;

import android.util.Log;

import com.pax.api.model.RSA_PINKEY;
import com.pax.api.model.ST_KCV_INFO;
import com.pax.api.model.ST_KEY_INFO;
import com.pax.api.model.ST_RSA_KEY;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.PedNative;
import pax.util.RpcClient;

public class PedManager {

    private static final String TAG = "PedManager";
    private static PedManager uniqueInstance = null;
    private RpcClient mRpcClient;

    /**
     * A PosSideException from RpcClient.getInstance surfaces as PedException(99), the same code
     * used for I/O failures throughout this class. The manager registers with RpcClient only after
     * the client was obtained.
     */
    private PedManager() throws PedException {
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new PedException(PedException.CONN_ERROR);
        }
        RpcClient.synManagersStatus(this, true);
    }

    /**
     * Lazy singleton. If construction throws, uniqueInstance stays null and the next call tries
     * again.
     */
    public static synchronized PedManager getInstance() throws PedException {
        if (uniqueInstance == null) {
            uniqueInstance = new PedManager();
        }
        return uniqueInstance;
    }

    /**
     * Inject the PED key
     * <p>
     * FUNCTION: Input the PED key and set the Work Key Encryption Algorithm(TDES or sm4). The PED key include
     * common features such as service time setting, UseFlag setting, TMK update control
     * (Key REPLACEMENT), KEY TAG settings, etc.
     *
     * @param keyInfoIn KeyInfoIn referring to struct ST_KEY_INFO
     * @param kcvInfoIn KcvInfoIn referring to struct ST_KCV_INFO
     * @throws PedException referring to PedException
     */
    public void pedWriteKey(ST_KEY_INFO keyInfoIn, ST_KCV_INFO kcvInfoIn) throws PedException {
        // Every device call synchronizes on the lock object owned by the RpcClient instance, so
        // calls are serialized with any other code that locks the same object. The error mapping
        // repeated in each method is: a non-zero device response becomes
        // PedException(responseCode), an IOException becomes 99 after logging, and an
        // UnsatisfiedLinkError from the native layer becomes 100.
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedWriteKey(keyInfoIn, kcvInfoIn);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Generate Mac
     * <p>
     * 生成ANSI X9.9 MAC
     *
     * @param KeyIdx  按位传参，Bit15 Bit14 定义含义：
     *                <p>00         算法：TDES（默认）
     *                <p>01         算法：SM4
     *                <p>                        说明：TPK 位图ID只能传1-5 不能传0
     *                <p>                        说明: Mac值长度为16字节
     * @param DataIn  输入数据, MAC数据,格式：字符串长度+字符串(最大1024)
     * @param Mode    0:ANSI X9.9 (CBC) ~ 算法可能存在版本和配置差异 看厂商实现
     *                1:ANSI9.19 ~ 算法可能存在版本和配置差异 看厂商实现
     * @return 输出包含MAC值, mac (算法所得MAC, 8字节)
     * @throws PedException referring to PedException
     */
    public byte[] pedGetMac(byte KeyIdx, byte[] DataIn, byte Mode) throws PedException{
        // Inputs are checked before the lock is taken, so a null argument fails with 98 and never
        // reaches the device.
        if (DataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "DataIn cannot be null.");
        }
        // The MAC buffer is fixed at 8 bytes regardless of the algorithm bits in KeyIdx.
        byte[] macOut = new byte[8];

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetMac(KeyIdx, DataIn, DataIn.length, macOut, Mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return macOut;
    }

    /**
     * GenerateMAC
     * <p>
     * Generate MAC according to the input data, MAC key, generation algorithm, LRC mode and processing mode.
     *
     * @param KeyIdx    输入分散后的PTK密钥. Bit15 Bit14 定义含义：
     *                  <p>00         算法：TDES（默认）
     *                  <p>01         算法：SM4
     *                  <p>                 说明：TPK 位图ID只能传1-5 不能传0
     *                  <p>                 说明: Mac值长度为16字节
     * @param DataIn    输入数据, MAC数据, 当mode为1时，输入的MAC数据需padding 80 00 00 00，
     *                  当mode为0时，转换成ASCLL码后加00结束符
     * @param Mode      MAC模式
     * @param Algorithm 算法
     * @return 输出包含MAC值, mac (算法所得MAC, 8字节)
     * @throws PedException referring to PedException
     */
    public byte[] pedGetMacExt(byte KeyIdx, byte[] DataIn, byte Mode,byte Algorithm) throws PedException{
        if (DataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "DataIn cannot be null.");
        }
        byte[] macOut = new byte[8];

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetMacExt(KeyIdx, DataIn, DataIn.length, macOut, Mode,Algorithm);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return macOut;
    }


    /**
     * Perform des calculation
     *
     * @param KeyIdx  Des keyIdx（0～7）
     * @param DataIn  Input data
     * @param Mode    use mode
     * @return DataOut：输出加(解)密后的数据，和dataIn长度保持一致
     * @throws PedException referring to PedException
     */
    public byte[] pedCalcDES(byte KeyIdx, byte[] DataIn, byte Mode) throws PedException{
        if (DataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "DataIn cannot be null.");
        }
        int DataInLen = DataIn.length;
        // The output is allocated at the input length, so the result always matches DataIn in
        // size. An empty input yields an empty output.
        byte[] DataOut = new byte[DataInLen];

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedCalcDES(KeyIdx, DataIn, DataInLen, DataOut, Mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return DataOut;
    }

    /**
     * Perform des calculation
     *
     * @param KeyIdx    Des keyIdx（0～7）
     * @param DataIn    Input data
     * @param Mode      use mode
     * @param Algorithm algorithm
     * @return DataOut：输出加(解)密后的数据，和dataIn长度保持一致
     * @throws PedException referring to PedException
     */
    public byte[] pedCalcDESExt(byte KeyIdx, byte[] DataIn, byte Mode,byte Algorithm) throws PedException{
        if (DataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "DataIn cannot be null.");
        }
        int DataInLen = DataIn.length;
        byte[] DataOut = new byte[DataInLen];

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedCalcDESExt(KeyIdx, DataIn, DataInLen, DataOut, Mode,Algorithm);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return DataOut;
    }


    /**
     * Perform ic plaintext password verify.
     *
     * @param IccSlot    IC card slot
     * @param ExpPinLenIn Password length, example:"0,4,5,6,7,8,9,10,11,12"
     * @param Mode         验证模式
     * @param TimeoutMs  timeout millisecond
     * @return IccRespOut 长度为2byte，ic card response
     * @throws PedException referring to PedException
     */
    public byte[] pedVerifyPlainPin(byte IccSlot, String ExpPinLenIn, byte Mode,int TimeoutMs) throws PedException{
        byte[] IccRespOut = new byte[2];
        if (ExpPinLenIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "ExpPinLenIn cannot be null.");
        }
        // The length list is handed over as a NUL-terminated byte string, so the receiving side
        // can find its end. "4,6" becomes the four bytes '4', ',', '6', 0. Only null is rejected;
        // an empty string passes through as a single zero byte.
        byte[] expPinLenIn = new StringBuilder(ExpPinLenIn).append('\0').toString().getBytes();

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedVerifyPlainPin(IccSlot, expPinLenIn, IccRespOut,Mode, TimeoutMs);
                if (responseCode != 0) {
                    // On failure, the 2-byte IC card response is attached to the exception, so
                    // callers can still read the card status. The array is allocated above, so the
                    // null test always passes.
                    PedException pe = new PedException(responseCode);
                    if (IccRespOut != null) {
                        pe.saveOutput_pedVerifyPlainPin(IccRespOut);
                    }
                    throw pe;
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return IccRespOut;
    }

    /**
     * Get the KCV value of a certain key
     *
     * @param KeyType key type
     * @param KeyIdx  key index
     * @param KcvInfo Kcv信息, referring to struct ST_KCV_INFO
     * @return Output the KCV value of a key, the length is 4 bytes
     * @throws PedException referring to PedException
     */
    public byte[] pedGetKcv(byte KeyType, byte KeyIdx, ST_KCV_INFO KcvInfo) throws PedException{
        byte[] priv, kcv = null;
        if (KcvInfo == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "KcvInfo cannot be null.");
        }
        priv = KcvInfo.serialToBuffer();

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetKcv(KeyType, KeyIdx, priv);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
            if (priv != null) {
                kcv = new byte[4];
                // The serialized ST_KCV_INFO buffer carries the check value at offsets 4 to 7, and
                // those four bytes become the returned KCV. The whole buffer is then read back
                // into KcvInfo, so the caller's struct also reflects what the device wrote. This
                // step runs only when the call succeeded, because any failure throws before
                // reaching it.
                System.arraycopy(priv, 4, kcv, 0, 4);
                KcvInfo.serialFromBuffer(priv);
            }
        }
        return kcv;
    }

    /**
     * Get PED version info
     * <p>
     * Get the current version number of PED, such as V100
     *
     * @return 长度为16byte的PED版本
     * @throws PedException referring to PedException
     */
    public String pedGetVer() throws PedException{
        byte[] verInfoOut = new byte[16];

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetVer(verInfoOut);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        // The device fills a fixed 16-byte buffer. String.trim drops leading and trailing
        // characters up to U+0020, and that includes NUL padding, so "V100" followed by twelve
        // zero bytes comes back as "V100". The bytes are decoded with the platform default
        // charset.
        return new String(verInfoOut).trim();
    }

    /**
     * Forced to end PIN input
     * <p>
     * 取消键盘输入(APP调用该接口后结束输密PIN的其他所有操作, 包括键盘操作)
     *
     * @throws PedException referring to PedException
     */
    public void PedInputCancel() throws PedException{
        try {
            // This call deliberately runs without mRpcClient.mLock. The PIN-entry methods hold
            // that lock for the whole native call, up to their timeout, so taking it here would
            // block the cancel until the entry it is meant to end had already finished.
            int responseCode = PedNative.cancelPedInput();
            if (responseCode != 0) {
                throw new PedException(responseCode);
            }
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            throw new PedException(PedException.CONN_ERROR);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
    }

    /**
     * Delete all PED data except for manufacturer parameters, including keys, secret keys, fixed secret keys, and application data
     *
     * @throws PedException referring to PedException
     */
    public void pedErase() throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedErase();
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Delete TMK
     *
     * @param tmkIdx tmk index, the range is 1-8
     * @throws PedException referring to PedException
     */
    public void pedDelTmk(byte tmkIdx) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                // Deletion is fixed to the TMK key type (PED_TMK, 0x02), so only tmkIdx selects
                // the key. pedDelTwk below instead passes the caller's key type.
                int responseCode = OsPaxApi.PedEraseKey(PED_TMK, tmkIdx);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Delete TWK
     *
     * @param keyType key type，Constant value参考PedManager.PED_XXX，three options: PED_SM4_TPK, PED_SM4_TAK, PED_SM4_TDK
     * @param twkIdx  Working key index, the value range is 1-5
     * @throws PedException referring to PedException
     */
    public void pedDelTwk(byte keyType,byte twkIdx) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedEraseKey(keyType, twkIdx);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Set the interval time of PIN && MAC
     * <p>
     * 设置PIN\MAC输入超时时间，当前接口只在执行扩展MAC算法指令PedGetMacExt和获取PIN块指令PedGetPinBlock时生效，设置时间保存在内存中，系统重启生效，重启恢复。
     *
     * @param TPKIntervalTimeMs 输入PIN的最大间隔时间,单位：100ms, 0:无最大间隔时间, 默认8s
     *                          <p>最后一个字节，表示PIN first key输入的最大间隔时间.
     *                          <p>该时间取值范围(5 -13),0代表不设置，表示无限制。该时间自按下第一个按键算起的间隔时间，超过该时间则瞬间输密码终止，同时密码控件消失。
     * @param TAKIntervalTimeMs MAC输入的最大间隔时间,单位：100ms, 0:无最大间隔时间
     *                          <p>该时间自按下第一个字节算起的间隔时间，超过该时间则直接返回超时错误码，当前仅针对接口执行扩展MAC算法指令(PedGetMacExt)生效。
     * @throws PedException referring to PedException
     */
    public void pedSetIntervaltime(int TPKIntervalTimeMs,int TAKIntervalTimeMs) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                // Both values go to the device unchanged; no conversion from milliseconds happens
                // here.
                int responseCode = OsPaxApi.PedSetIntervaltime(TPKIntervalTimeMs, TAKIntervalTimeMs);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Set KEY TAG
     * <p>
     * 当前接口最多可设置8个KEYTAG和15个自定义KEYTAG，KEYTAG在内存里存一份，重启后KEYTAG恢复出厂的KEYTAG
     * <p> 0 - 1 KEY TAG¬7之预留
     * <p> 2 - 3 KEY TAG8 - 15预留
     * <p> 4 - F 16 - 221自定义KEY TAG
     *
     * @param KeyTagIn KEYTAG buffer, 长度为222个字节的byte数组, 每个字节包含KEY TAG预留情况信息
     *                 <p>'0'表示该KEY TAG后续可被设置
     *                 <p>'1'表示该KEY TAG已被设置，不能设置。
     * @throws PedException referring to PedException
     */
    public void pedSetKeyTag(byte[] KeyTagIn) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedSetKeyTag(KeyTagIn);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Write RSA public key
     * <p>
     * RSA公钥下载
     *
     * @param RSAKeyIndex RSA key index, 0~ 9。导入RSA密钥时，密钥索引RSAKeyIndex = 0的RSA公钥为恢复原文数据所采用的RSA公钥，不可删除，且密钥索引RSAKeyIndex 值被锁定为0。所有导入的其它密钥索引的RSA公钥均被删除。
     * @param pstRsakeyIn RSA密钥对象，外设为大端字节序，需要先转换.
     * @throws PedException referring to PedException
     */
    public void pedWriteRsaKey(byte RSAKeyIndex, ST_RSA_KEY pstRsakeyIn) throws PedException{
        byte[] priv;
        priv = pstRsakeyIn.serialToBuffer();

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedWriteRsaKey(RSAKeyIndex, priv);
                // The key struct is refreshed from the buffer before the response code is checked.
                // It is therefore updated even when the write then fails with a PedException.
                pstRsakeyIn.serialFromBuffer(priv);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * RSA recover
     * <p>
     * RSA Encryption data recovery
     *
     * @param RSAKeyIndex RSA key index, 0~ 9。说明：RSAKeyIndex只能传入0
     * @param pucDataIn   数据存储空间
     * @return RsaRecoverOutput: pucData: 输入数据， pucKeyInfo: 输出数据。由于出参一般是和入参共用，建议使用该对象。
     * @throws PedException referring to PedException
     */
    public RsaRecoverOutput pedRsaRecover(byte RSAKeyIndex, byte[] pucDataIn) throws PedException{
        if (pucDataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "pucDataIn cannot be null.");
        }
        int len = pucDataIn.length;
        RsaRecoverOutput out = new RsaRecoverOutput(len);

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedRsaRecover(RSAKeyIndex, pucDataIn, out.pucData, out.pucKeyInfo);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return out;
    }



    /**
     * Set the status of function keys
     *
     * @param ucKey Set function key.
     *              <p>0:不使用功能键. 1:使能功能键ANNUL和数字键. 2:仅使能功能键ANNUL. 3:仅使能数字键.
     * @throws PedException referring to PedException
     */
    public void pedSetFunctionKey(byte ucKey) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedSetFunctionKey(ucKey);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Passes a raw command buffer straight through. Callers must size pucDataOut for the reply
     * themselves.
     */
    private void pedCmd(byte[] pucDataIn,byte[] pucDataOut) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedCmd(pucDataIn, pucDataOut);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Get Ksn
     *
     * @param GroupIdx Dukpt group index
     * @return ksn(10 bytes)
     * @throws PedException referring to PedException
     */
    public byte[] pedGetDukptKSN(byte GroupIdx) throws PedException{
        // The KSN is always returned as a 10-byte array.
        byte[] ksnOut = new byte[10];

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetDukptKSN(GroupIdx, ksnOut);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return ksnOut;
    }

    /**
     * Increases ksn. ksn=ksn+1
     *
     * @param GroupIdx Dukpt group index
     * @throws PedException referring to PedException
     */
    public void pedDukptIncreaseKsn(byte GroupIdx) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedDukptIncreaseKsn(GroupIdx);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Download the Initial key(IPEK) to the corresponding group of the DUKPT Key area, and specify the KSN at the same time
     * <p>
     * 下载密钥到DUKPT密钥区对应组，同时指定KSN
     *
     * @param GroupIdx   Dukpt group number is [0 - 64]
     * @param SrcKeyIdx  Tmk index of storage key is [1 -8]
     * @param KeyValueIn Key data, length 16 bytes
     * @param KsnIn      KSN, 10 bytes
     * @param KcvInfoIn  KCV information
     * @throws PedException referring to PedException
     */
    public void pedWriteTIK(byte GroupIdx, byte SrcKeyIdx, byte[] KeyValueIn,byte[] KsnIn,ST_KCV_INFO KcvInfoIn) throws PedException{
        if (KeyValueIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "KeyValueIn cannot be null.");
        }
        // The key length is narrowed to a byte. A 16-byte key passes as 16, but lengths above 127
        // wrap to negative values.
        byte KeyLen = (byte) KeyValueIn.length;

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedWriteTIK(GroupIdx, SrcKeyIdx, KeyLen, KeyValueIn, KsnIn,KcvInfoIn);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }


    /**
     * Request PIN entering.
     *
     * @param KeyIdx     TPK index，WorkKey Id bitmap:
     *                   <p>Bit 15 Bit 14 of the bit map Bit 7~0:0-255.定义含义：
     *                   <p>00         算法：TDES（默认）
     *                   <p>01         算法：SM4
     *                   <p>                                                                         说明：TPK 位图ID只能传1-5 不能传0
     * @param ExpPinLenIn Password length, example:"0,4,5,6,7,8,9,10,11,12"
     * @param DataIn      输入MAC数据
     * @param Mode        取值 & 含义 ﹕ 0 – ANSI98，1 – 只需要当前账号 , 如果当前账号长度不是12位，
     *                    <p>取右边12位(不包括校验位)，若当前账号不足12位，则右对齐，前补0。4 - DIEBOLD方式.
     * @param TimeOutMs      timeout（millisecond）when press the key. The maximum timeout supported is 30s.
     * @return PinBlockOut  输出获取的PIN块 (算法所得PIN块, 8字节)
     * @throws PedException referring to PedException
     */
    public byte[] pedGetPinBlock(byte KeyIdx, String ExpPinLenIn, byte[] DataIn ,byte Mode,int TimeOutMs) throws PedException{
        byte[] PinBlockOut = new byte[8];
        if (ExpPinLenIn == null) {
            // Only null is rejected, despite the message; an empty string is sent as a lone zero
            // byte.
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "ExpPinLenIn cannot be null or an empty string.");
        }
        byte[] expPinLenIn = new StringBuilder(ExpPinLenIn).append('\0').toString().getBytes();

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetPinBlock(KeyIdx, expPinLenIn, DataIn, PinBlockOut,Mode, TimeOutMs);
                if (responseCode != 0) {
                    // The 8-byte PIN block buffer is attached to the exception on failure, so its
                    // contents stay reachable from the catch site.
                    PedException pe = new PedException(responseCode);
                    if (PinBlockOut != null) {
                        pe.saveOutput_pedGetPinBlock(PinBlockOut);
                    }
                    throw pe;
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return PinBlockOut;
    }

    /**
     *
     * @param GroupIdx Dukpt
     *                 <p> 密钥索引 (64组) [0~63]
     * @param ExpPinLenIn Password length, example:"0,4,5,6,7,8,9,10,11,12"
     * @param DataIn 输入数据
     *               <p>格式：字符卡号 HEX + '\0’ + N1N2N3N4+…NN+FFFFFFFF
     * @param Mode   0 - ANSI98，1 - 只需要当前账号 , 如果当前账号长度不是12位，
     *               <p>取右边12位(不包括校验位)，若当前账号不足12位，则右对齐，前补0。4 - DIEBOLD方式.
     * @param TimeoutMs Timeout (millisecond)for entering the Pin
     * @return 输出密码块, ksn, pinBlockOut:(算法所得PIN块, 8字节)；ksnOut: (算法所得KSN, 10字节)
     * @throws PedException referring to PedException
     */
    public PinDukptOutput pedGetPinDukpt(byte GroupIdx,String ExpPinLenIn,byte[] DataIn,byte Mode,int TimeoutMs) throws PedException {
        byte[] pinBlockOut = new byte[8];
        byte[] ksnOut = new byte[10];
        if (ExpPinLenIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "ExpPinLenIn cannot be null or an empty string.");
        }
        byte[] expPinLenIn = new StringBuilder(ExpPinLenIn).append('\0').toString().getBytes();

        synchronized (mRpcClient.mLock) {
            try {
                PinDukptOutput pdo = new PinDukptOutput();
                int responseCode = OsPaxApi.PedGetPinDukpt(GroupIdx,expPinLenIn,DataIn,ksnOut,pinBlockOut,Mode,TimeoutMs);
                // The KSN and PIN block are copied into pdo before the response code is checked. A
                // failing call therefore still carries whatever the device wrote, through
                // savePinDukptOutput on the exception. Both arrays are allocated above, so the
                // null test always passes.
                if(ksnOut != null && pinBlockOut != null){
                    pdo.setOutput(ksnOut,pinBlockOut);
                }
                if (responseCode != 0) {
                    PedException pe = new PedException(responseCode);
                    pe.savePinDukptOutput(pdo);
                    throw pe;
                }
                // The result is returned while the lock is still held; the lock is released as the
                // method exits.
                return pdo;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Dukpt算法Mac计算
     *
     * @param GroupIdx 索引号BIT7<BIT7~0>范围:0-63
     * @param DataIn 输入数据,格式：字符串长度+字符串（最大四千多）
     * @param Mode      1: 算法1(ANSIX99)
     *                  <p>2: 算法2(ANSIX919)
     * @return 输出包含MAC值, ksn,MacOut -> mac:(算法所得MAC, 8字节)；KsnOut -> ksn:(算法所得KSN, 10字节)
     * @throws PedException referring to PedException
     */
    public MacDukptOutput pedGetMacDukpt(byte GroupIdx, byte[] DataIn, byte Mode) throws PedException {
        if (DataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "DataIn cannot be null.");
        }
        // The length is narrowed to a short, so inputs must stay within 32767 bytes. A 40000-byte
        // array would be passed as -25536.
        short DataInLen = (short) DataIn.length;
        MacDukptOutput mdo = new MacDukptOutput();
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetMacDukpt(GroupIdx, DataIn, DataInLen, mdo.macOut, mdo.ksnOut, Mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return mdo;
    }

    /**
     * Dukpt-des
     *
     * @param GroupIdx Dukpt group index
     * @param KeyVarType Key variant type.
     *                   <p>0 - Encryption key variant
     *                   <p>1 - Decryption key variant
     *                   <p>2 - 不使用key variant
     * @param pucIV     Initial data for encryption
     * @param DataIn    Input data
     * @param Mode      0: NO KBPK , DEK ENCRYPT BY DEK
     *                  <p>1: KBPK-ANSI/TDES
     *                  <p>2: DEKENCRYPT BY KBPK，AS 2 KEYS
     * @return dataOut:(算法所得数据，和DataIn长度一致); ksnOut:(算法所得KSN，10字节)
     * @throws PedException referring to PedException
     */
    public DukptDesOutput pedDukptDes(byte GroupIdx,byte KeyVarType,byte[] pucIV,byte[] DataIn,byte Mode) throws PedException{
        if (DataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "DataIn cannot be null.");
        }
        short DataInLen = (short) DataIn.length;
        DukptDesOutput ddo = new DukptDesOutput(DataIn.length);
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedDukptDes(GroupIdx,KeyVarType,pucIV,DataInLen,DataIn,ddo.dataOut,ddo.ksnOut,Mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return ddo;
    }

    /**
     * Request PIN entering
     *
     * @param IccSlot      IC card slot
     * @param ExpPinLenIn pin length, example:"0,4,5,6,7,8,9,10,11,12"
     * @param RsaPinKeyIn The structure of RSA public key parameters is RSA_PINKEY
     * @param Mode      验证模式
     * @param TimeoutMs   timeout（millisecond）when press the key. The maximum timeout supported is 30s.
     * @return IccRespOut 长度为2byte，ic card response
     * @throws PedException referring to PedException
     */
    public byte[] pedVerifyCipherPin(byte IccSlot,String ExpPinLenIn,RSA_PINKEY RsaPinKeyIn,byte Mode,int TimeoutMs) throws PedException{
        byte[] IccRespOut = new byte[2];
        if (ExpPinLenIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "ExpPinLenIn cannot be null.");
        }
        byte[] expPinLenIn = new StringBuilder(ExpPinLenIn).append('\0').toString().getBytes();
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedVerifyCipherPin(IccSlot, expPinLenIn, RsaPinKeyIn,IccRespOut, Mode,TimeoutMs);
                if (responseCode != 0) {
                    PedException pe = new PedException(responseCode);
                    if (IccRespOut != null) {
                        pe.saveOutput_pedVerifyCipherPin(IccRespOut);
                    }
                    throw pe;
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return IccRespOut;
    }

    /**
     * Inject the Key
     *
     * @param pstKeyBlockInfoIn The data buffer structure of the key injection interface is key type + length + key information + key check
     *                          <p> 密钥注入数据结构如下（注意密钥重置无校验值）
     *                          <p>Key type (1 byte) + key len (1 byte) + key information + key check (4 bytes)
     *                          <p>密钥类型(1byte) 密钥长度(1byte) TMK（16byte）+ TMK（16byte）+ TMK（密文）+验证数据（4byte）
     *                          <p>密钥类型(1byte) 密钥长度(1byte) TPK（16byte）+ TPK（密文，数据）+ TPK（密文，PIN）+验证数据（4byte）
     *                          <p>密钥类型(1byte) 密钥长度(1byte) TPK（16byte）+ TAK（密文，数据） + TAK（密文，PIN）+验证数据（4byte）
     *                          <p>密钥类型(1byte) 密钥长度(1bytes) TMK（16byte）+验证数据（4bytes）
     *                          <p>密钥类型:固定值0xC1  数据长度：一字节 对应后面数据长度如TPK+TAK，就是32， 控制密钥重置:固定值0xC0 不需要数据
     * @throws PedException referring to PedException
     */
    public void pedInjectKey(byte[] pstKeyBlockInfoIn) throws PedException{

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedInjectKey(pstKeyBlockInfoIn);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Retrieve the PAN block
     *
     * @param KeyIdx     TMK key index
     * @param InitVector IV data, length 8 bytes
     * @param DataIn     Input data
     * @param Mode       0: TDES
     *                   <p>1: SM4
     * @return DataOut:(加密数据)
     * @throws PedException referring to PedException
     */
    public byte[] PedGetPanBlock(byte KeyIdx, byte[] InitVector, byte[] DataIn, byte Mode) throws PedException{
        // The caller always receives the full 2048-byte buffer. No output length comes back, so
        // bytes past what the device wrote stay zero.
        byte[] DataOut = new byte[2048];
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetPanBlock(KeyIdx, InitVector, DataIn, (short) DataIn.length, DataOut, Mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return DataOut;
    }

    /**
     * ReGenerate the pinblock
     *
     * @param UpdateFlag Update flag, 0-1
     *                   <p>0: 正常转加密 1: 如果不是随机分散密文输出，会恢复原文以随机key再加密 (此情况会比较慢)
     *
     * @param KeyInfoIn  PIN password key op parameters are described in ST_KEY_INFO
     * @param KcvInfoIn  密钥校验信息, referring to struct ST_KCV_INFO
     * @param DataIn     输入数据, pin block格式：pin Leni + Pin Leni + N1 − N2„„ N3
     * @param PinBlock   pin pinBlock
     * @param Mode       密文类型, 0/1
     * @return PinBlock新建的密码块
     * @throws PedException referring to PedException
     */
    public byte[] pedReGenPinBlock(byte UpdateFlag, ST_KEY_INFO KeyInfoIn, ST_KCV_INFO KcvInfoIn,byte[] DataIn, byte[] PinBlock, byte Mode) throws PedException{

        synchronized (mRpcClient.mLock) {
            try {
                // PinBlock is both input and output. The native call works on the caller's array,
                // and that same array is returned on success or attached to the exception on
                // failure.
                int responseCode = OsPaxApi.PedReGenPinBlock(UpdateFlag,KeyInfoIn,KcvInfoIn,DataIn,PinBlock,Mode);
                if (responseCode != 0) {
                    PedException pe = new PedException(responseCode);
                    if (PinBlock != null) {
                        pe.saveOutput_pedReGenPinBlock(PinBlock);
                    }
                    throw pe;
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return PinBlock;
    }

    /**
     * Writes a work key to the OS based on the XOR of the source key
     *
     * @param KeyType     Key type，Constant value参考PedManager.PED_XXX
     * @param SrcKeyIdx   SRC KEY index
     * @param DstKeyIdx   DST KEY index
     * @param XorVarIn    XOR key variant, 16bytes
     * @param KcvInfoIn   KCV information
     * @throws PedException referring to PedException
     */
    public void pedWriteKeyVar(byte KeyType, byte SrcKeyIdx, byte DstKeyIdx, byte[] XorVarIn, ST_KCV_INFO KcvInfoIn) throws PedException{
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedWriteKeyVar(KeyType, SrcKeyIdx, DstKeyIdx, XorVarIn, KcvInfoIn);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * 生成SM2密钥对
     *
     * @param keyLenBit 密钥长度 256
     * @return SM2KeyPairOutput：返回输出密钥(Public Key pubKey, Private Key pvtKey)
     * @throws PedException referring to PedException
     */
    public SM2KeyPairOutput pedGenSM2KeyPair(short keyLenBit) throws PedException {
        SM2KeyPairOutput keyPair = new SM2KeyPairOutput();
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGenSM2KeyPair(keyPair.pvtKey,keyPair.pubKey,keyLenBit);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return keyPair;
    }

    /**
     * Write data keys extension
     *
     * @param SrcKeyType 1 Tlk  2 Tmk 3 Tpk 4 Tak
     * @param SrcKeyIdx The root key used for keydiversify
     * @param DstKeyType Modify the key type (must be a master key)
     * @param DstKeyIdx Modify the key
     * @param DerivationMode Key Extension Algorithm
     * @param DerivationDataIn Key derivation algorithm factor
     * @throws PedException referring to PedException
     */
    public void pedDeriveKeyEx(byte SrcKeyType,byte SrcKeyIdx, byte DstKeyType,byte DstKeyIdx,byte DerivationMode,byte[] DerivationDataIn) throws PedException{
        if(DerivationDataIn == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "keyValue cannot be null.");
        }
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedDeriveKeyEx(SrcKeyType,SrcKeyIdx, DstKeyType,DstKeyIdx,DerivationMode,DerivationDataIn);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Write the SM2 key
     *
     * @param keyIdx 按照64包格式发送，每包最大为64字节，当超过最大包的时,设置为1，最后一包时设置为0，其他包设置为1。
     * @param keyType 0:RSA 1：SM2
     * @param keyValue key包数据
     * @throws PedException referring to PedException
     */
    public void pedWriteSM2Key(byte keyIdx, byte keyType,byte[] keyValue) throws PedException{
        if(keyValue == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "keyValue cannot be null.");
        }
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedWriteSM2Key(keyIdx, keyType,keyValue);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     *
     * @param srcKeyType 1 Tlk  2 Tmk 3 Tpk 4 Tak
     * @param srcKeyIdx  Index of the key being modified
     * @param dstKeyType Source key types (0 and 1 key types are available as zero keys)
     * @param dstKeyIdx  The index of the source key
     * @param keyValue Key information
     * @throws PedException referring to PedException
     */
    public void pedWriteSM2CipherKey(byte srcKeyType, byte srcKeyIdx, byte dstKeyType,byte dstKeyIdx,byte[] keyValue) throws PedException{
        if(keyValue == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "keyValue cannot be null.");
        }
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedWriteSM2CipherKey(srcKeyType, srcKeyIdx, dstKeyType,dstKeyIdx,keyValue);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * SM2 Sign to signature
     *
     * @param pubKeyIdx 密钥索引,Range 0-3
     * @param pvtKeyIdx private key index
     * @param uid ID编号
     * @param input Input data
     * @return 签名信息
     * @throws PedException referring to PedException
     */
    public byte[] pedSM2Sign(byte pubKeyIdx, byte pvtKeyIdx, byte[] uid, byte[] input) throws PedException{
        if(uid == null || input == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT);
        }
        // The signature buffer holds 64 bytes, the size of an SM2 signature over a 256-bit curve.
        byte[] signature = new byte[64];
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedSM2Sign(pubKeyIdx, pvtKeyIdx,uid,input,signature);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return signature;
    }

    /**
     * SM2 verify ,Verify that a signature is authentic
     *
     * @param pubKeyIdx 密钥索引,Range 0-3
     * @param uid ID编号
     * @param input Input data
     * @param signature signature
     * @throws PedException referring to PedException
     */
    public void pedSM2Verify(byte pubKeyIdx, byte[] uid, byte[] input,byte[] signature) throws PedException{
        if(uid == null || input == null || signature == null){
            // Any null argument fails with 98 and no message text.
            throw new PedException(PedException.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedSM2Verify(pubKeyIdx, uid,input, signature);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * SM2 recover decryption function
     *
     * @param keyIdx    密钥索引 Key index range 0-3
     * @param input     密文
     * @param mode      0 index key, 1 temp key; other values are rejected
     * @return 输出明文
     * @throws PedException referring to PedException
     */
    public byte[] pedSM2Recover(byte keyIdx,byte[] input,byte mode) throws PedException{
        if(input == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT,"input cannot be null");
        }
        // Only modes 0 and 1 are accepted. Any other value is rejected with -321 before the lock
        // is taken or the device is reached.
        if(mode != 1 && mode != 0){
            throw new PedException(-321);
        }
        short inputLen = (short) input.length;

        SM2RecoverOutput recoverOut = new SM2RecoverOutput();

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedSM2Recover(keyIdx,input, inputLen, recoverOut.output, recoverOut.outputLen,mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        // The native call writes the real plaintext length into outputLen[0], and only that many
        // bytes of the 1024-byte buffer are returned. For example, outputLen[0] = 20 gives a
        // 20-byte array. A one-element short array is used because Java cannot return a primitive
        // through a parameter.
        byte[] output = new byte[recoverOut.outputLen[0]];
        System.arraycopy(recoverOut.output,0,output,0,recoverOut.outputLen[0]);
        return output;
    }

    /**
     * SM3算法
     *
     * @param input sm3算法因子
     * @param mode 0 first packet,1 medium packet,2 last packet,3 only one packet
     * @return 输出算法计算结果值，长度32字节
     * @throws PedException referring to PedException
     */
    public byte[] pedSM3(byte[] input,byte mode) throws PedException{
        if(input == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT,"input cannot be null");
        }
        // SM3 produces a 256-bit digest, hence the 32-byte buffer. Only the call carrying the last
        // or the only packet yields the final hash.
        byte[] output = new byte[32];
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedSM3(input, output,mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return output;
    }

    /**
     * Sm4 algorithm function
     *
     * @param keyIdx 密钥索引TMK
     * @param initVector IV Data information , 16 bytes in length.
     * @param input sm4 algorithm factor
     * @param mode  Encryption or decryption parameters
     * @return 算法结果值
     * @throws PedException referring to PedException
     */
    public byte[] pedSM4(byte keyIdx,byte[] initVector,byte[] input,byte mode) throws PedException{
        if(input == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT,"input cannot be null");
        }
        // The SM4 result is sized to the input, so the input length has to be one the device
        // accepts for the chosen mode.
        byte[] output = new byte[input.length];
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedSM4(keyIdx,initVector,input, output,mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return output;
    }

    /**
     * Sm4 MAC result calculation
     *
     * @param KeyIdx 按位传参，Bit15 Bit14 定义含义：TAK
     *               <p>00            算法：TDES（默认）
     *               <p>01            算法：SM4
     * @param initVector IV data information , 16 bytes in length.
     * @param Input Input factor
     * @param Mode 0:ANSI X9.9 (CBC) [16 字节] 1:ANSI X919-SM4 [32 字节]
     * @return 返回MAC计算结果
     * @throws PedException referring to PedException
     */
    public byte[] pedGetMacSM(byte KeyIdx, byte[] initVector, byte[] Input,byte Mode) throws PedException{
        // 16 bytes is the Mode 0 size; Mode 1 replaces the buffer below.
        byte[] macOutSM = new byte[16];
        if(Input == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT);
        }
        // The MAC buffer size follows Mode: 16 bytes by default and 32 bytes for Mode 1. Any other
        // Mode value still gets 16 bytes.
        if(Mode == 1){
            macOutSM = new byte[32];
        }
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetMacSM(KeyIdx,initVector,Input,macOutSM,Mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return macOutSM;
    }

    /**
     *
     *
     * @param KeyIdx  key index represents the user TPK index
     * @param ExpPinLenIn Password length, example:"0,4,5,6,7,8,9,10,11,12"
     * @param DataIn      Account number array
     * @param Mode      0 – ANSI98; 1 – 只需要当前账号 , 如果当前账号长度不是12位，
     *                  <p>取右边12位(不包括校验位)，若当前账号不足12位，则右对齐，前补0。4 - DIEBOLD方式.
     * @param TimeOutMs Timeout of pin entered in multiples of .1 second
     * @return 输出获取的PIN块, 16字节
     * @throws PedException referring to PedException
     */
    public byte[] pedGetPinBlockSM4(byte KeyIdx, String ExpPinLenIn, byte[] DataIn ,byte Mode, int TimeOutMs) throws PedException{
        byte[] PinBlockOut = new byte[16];
        if (ExpPinLenIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "ExpPinLenInSM4 cannot be null or an empty string.");
        }
        byte[] expPinLenIn = new StringBuilder(ExpPinLenIn).append('\0').toString().getBytes();

        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedGetPinBlockSM4(KeyIdx, expPinLenIn, DataIn, PinBlockOut,Mode ,TimeOutMs);
                if (responseCode != 0) {
                    PedException pe = new PedException(responseCode);
                    if (PinBlockOut != null) {
                        pe.saveOutput_pedGetPinBlock(PinBlockOut);
                    }
                    throw pe;
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return PinBlockOut;
    }

    /**
     * <p>Set the keyboard display layout
     *
     * @param mode  0: Unified display layout 1-9 1: Random display layout
     * @throws PedException referring to PedException
     */
    public void pedSetKeyBoardLayoutMode(byte mode) throws PedException{
        // Only layout modes 0 and 1 are accepted; anything else fails with 98 without reaching the
        // device.
        if(mode !=0 && mode !=1){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.setKeyboardLayoutMode(mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Without PIN input, encryption or decryption calculation is performed using the idkey.
     * <p>
     * 不用PIN输入下，使用idkey进行后续的加密或解密计算
     *
     * @param KeyIdx  key index, 16
     * @param Initvector initialization vector information/iv value; required when Mode is CBC.
     * @param DataIn     输入数据, 输入的数据
     * @param Mode       only 1 and 3 are accepted
     *                   <p>1:DECRYPT
     *                   <p>3:CBC
     * @return The calculated or decrypted data
     * @throws PedException referring to PedException
     */
    public byte[] pedIdKeyCalc(byte KeyIdx, byte[] Initvector, byte[] DataIn, byte Mode) throws PedException{
        // Mode is checked first, and the IV is required only for mode 3. With mode 1, Initvector
        // may be null.
        if (Mode != 1 && Mode != 3) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "Mode is invalid");
        }
        if(Mode == 3 && Initvector == null){
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "Initvector is invalid");
        }
        if (DataIn == null) {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT, "DataIn cannot be null.");
        }
        byte[] out = new byte[DataIn.length];
        synchronized (mRpcClient.mLock) {
            try {
                int responseCode = OsPaxApi.PedIdKeyCalc(KeyIdx, Initvector, DataIn, out, Mode);
                if (responseCode != 0) {
                    throw new PedException(responseCode);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PedException(PedException.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new PedException(PedException.NO_SUPPORT_ERROR);
            }
        }
        return out;
    }

    /**
     *
     * @param layoutInfo 长度为2个字节占一个按键大小, 至少256字节
     *                   <p>如果是在触摸屏的设备上使用，按键默认大小是140*140，如果使用此接口可以自定义按键大小。
     *                   <p>此接口需要在PedManager进行初始化后使用，在执行输密PIN指令后不能使用。
     *
     *                   <p>布局分布示意图如下
     *                   <p>0 1 2 3 4 5 6 7 8 9 10
     *                   <p>0 6 5 4
     *                   <p>1 9 8 7
     *                                           <p>2 3 2 1
     *                   <p>3 . 0
     *
     *                   <p>说明: 触摸屏上Touch面板布局索引替换为真实物理按键索引，如下示例。
     *                   <p>{0x01,0x01,0x04,0x01,0x02,0x01,0x01,0x04,0x02,0x02,0x01,0x04,0x03,0x02,0x02,0x04,0x04,0x02,0x02,0x04,0x05,0x03,0x03,0x04,0x06,0x03,0x01,0x04,0x07,0x01,0x01,0x04,0x08,0x02,0x01,0x04,0x09,0x03,0x01,0x04,0x0A,0x04,0x02,0x08,0x0B,0x04,0x03,0x0C,0x04,0x0C,0x04,0x01,0x04,0x0D(14),0x04,0x02,0x04,0x0E,0x04,0x03,0x04,0x0F,0x01,0x01,0x04,0x10,0x02,0x01,0x04,0x11,0x03,0x01,0x04,0x12,0x04,0x02,0x04,0x13,0x04,0x03,0x04,0x00}
     * @return 返回设置后的随机密钥，长度为10个字节
     * @throws PedException referring to PedException
     */
    public byte[] pedSetCustomKeyBoardLayout(byte[] layoutInfo) throws PedException{
        // Layouts shorter than 256 bytes are rejected with 98. This call also runs without
        // mRpcClient.mLock. The result is a 10-byte array filled by the device.
        if(layoutInfo == null || layoutInfo.length < 256)
        {
            throw new PedException(PedException.ERR_INVALID_ARGUMENT,"layoutInfo is invalid");
        }
        byte[] randomKeys = new byte[10];
        try {
            int responseCode = OsPaxApi.setCustomKeyLayout(layoutInfo,randomKeys);
            if (responseCode != 0) {
                throw new PedException(responseCode);
            }
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            throw new PedException(PedException.CONN_ERROR);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        return randomKeys;
    }

    @Override
    public void finalize() throws PedException {
        try {
            if (mRpcClient != null) {
                System.out.println("PedManager finalize()");
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient = null;
                // Clearing the static instance makes the next getInstance build a fresh manager.
                // That manager registers itself again through synManagersStatus(this, true).
                uniqueInstance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new PedException(PedException.CONN_ERROR);
        }

    }

    /**
     * These holders are inner classes, so each instance is tied to a PedManager instance. Their
     * arrays are preallocated to the sizes the native calls fill: an 8-byte MAC and a 10-byte KSN.
     */
    public class MacDukptOutput {
        public byte[] macOut = null;
        public byte[] ksnOut = null;
        public MacDukptOutput() {
            macOut = new byte[8];
            ksnOut = new byte[10];
        }
    }

    public class DukptDesOutput {
        public byte[] dataOut = null;
        public byte[] ksnOut = null;
        public DukptDesOutput(int dataInLen) {
            dataOut = new byte[dataInLen];
            ksnOut = new byte[10];
        }
    }

    public class RsaRecoverOutput {
        public byte[] pucData = null;
        public byte[] pucKeyInfo = null;
        public RsaRecoverOutput(int dataLen) {
            pucData = new byte[dataLen];
            // pucData matches the input length, while pucKeyInfo is fixed at 128 bytes.
            pucKeyInfo = new byte[128];
        }
    }

    public class SM2KeyPairOutput {
        public byte[] pvtKey = null;
        public byte[] pubKey = null;
        public SM2KeyPairOutput() {
            // Sized for a 256-bit SM2 key: a 32-byte private key and a 64-byte public key.
            pvtKey = new byte[32];
            pubKey = new byte[64];
        }
    }

    private class SM2RecoverOutput{
        public byte[] output = null;
        public short[] outputLen = null;
        public SM2RecoverOutput(){
            // Plaintext longer than 1024 bytes does not fit this buffer. outputLen[0] carries the
            // length actually written.
            output = new byte[1024];
            outputLen = new short[1];
        }
    }

    public class PinDukptOutput {
        public byte[] pinBlockOut = null;
        public byte[] ksnOut = null;

        public PinDukptOutput() {
            pinBlockOut = new byte[8];
            ksnOut = new byte[10];
        }
        /**
         * The whole length of each source array is copied. Sources longer than 8 bytes (PIN block)
         * or 10 bytes (KSN) throw ArrayIndexOutOfBoundsException. pedGetPinDukpt passes exactly 8
         * and 10.
         */
        public void setOutput(byte[] KsnOut, byte[] PinBlockOut) {
            System.arraycopy(KsnOut, 0, ksnOut, 0, KsnOut.length);
            System.arraycopy(PinBlockOut, 0, pinBlockOut, 0, PinBlockOut.length);
        }
    }

    public static final byte DECRYPT = 0;
    public static final byte ENCRYPT = 1;
    public static final byte PED_TLK = (byte) 0x01;
    public static final byte PED_TMK = (byte) 0x02;
    public static final byte PED_TPK = (byte) 0x03;
    public static final byte PED_TAK = (byte) 0x04;
    public static final byte PED_TDK = (byte) 0x05;
    public static final byte PED_DUKPT = (byte) 0x06;
    /**
     * The mode values reuse numbers that the key-type constants also use; for example,
     * PED_CBC_ENCRYPT and PED_TPK are both 0x03. They belong to different parameters and must not
     * be mixed.
     */
    public static final byte PED_CBC_ENCRYPT = (byte) 0x03;
    public static final byte PED_CBC_DECRYPT = (byte) 0x02;
    public static final byte PED_ECB_ENCRYPT = (byte) 0x01;
    public static final byte PED_ECB_DECRYPT = (byte) 0x00;
    /**
     * This one constant is declared as int, unlike the byte constants around it, so passing it as
     * a byte parameter needs a cast.
     */
    public static final int PED_TIK = 0x07;
    public static final byte PED_SM2_PVT_KEY = (byte) 0x30;
    public static final byte PED_SM2_PUB_KEY = (byte) 0x31;
    public static final byte PED_SM4_TMK = (byte) 0x32;
    public static final byte PED_SM4_TPK = (byte) 0x33;
    public static final byte PED_SM4_TAK = (byte) 0x34;
    public static final byte PED_SM4_TDK = (byte) 0x35;
}
