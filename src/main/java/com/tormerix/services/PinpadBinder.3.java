package com.tormerix.services;

import android.webkit.JavascriptInterface;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDASCII;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.PSAM;
import com.tormerix.utils.SpFunctions;
import com.pos.sdk.security.PosSecurityManager;
import com.pos.sdk.utils.PosByteArray;

public class PinpadBinder extends BaseService {
	private static final int[] keyTypes;
	private SpFunctions spdev = new SpFunctions();
	private PosSecurityManager mPosSecManager = PosSecurityManager
			.getDefault();
	private GlobalTransData mPosApp = GlobalTransData.getInstance();
	private PinEventListener pinEventListener = new PinEventListener();

	private boolean ListenerLock = false;

	/**
	 * 是否是Dukpt密钥
	 */
	private boolean isDukptKey = false;

	@JavascriptInterface
	private byte[] mac(String data, int keyStroeId) throws Exception {
		if ((data.length() % 2) != 0) {
			LogUtil.i(PinpadBinder.this.getClass(), "传入计算mac的数据长度为 " + data.length() + "非整数，需要补齐");
			data += '0';
		}
		return mac(BCDHelper.stringToBcd(data, data.length()), keyStroeId);
	}

	@JavascriptInterface
	private byte[] mac(byte[] data, int keyStroeId) throws Exception {
		byte[] bytes = data;

		int len = (bytes.length + 7) / 8;
		byte[] pIn = null;
		byte[] temp = null;
		int tempLen = 0;
		for (int i = 0; i < len; i++) {
			temp = new byte[8];
			if (i != (len - 1)) {
				System.arraycopy(bytes, tempLen, temp, 0, 8);
				tempLen = tempLen + 8;

			} else {
				System.arraycopy(bytes, tempLen, temp, 0, bytes.length
						- tempLen);
			}
			if (i != 0) {
				temp = PSAM.XOR(pIn, temp);
			}
			pIn = temp;
		}
		System.out.println("TM2--edate:" + PSAM.bytes2HexString(temp));
		// 获取最终子数组
		byte[] das = PSAM.bytes2HexString(PSAM.subByte(temp, temp.length - 8, temp.length)).getBytes();
		System.out.println("TM2:" + PSAM.bytes2HexString(das));
		String TM3 = PSAM.bytes2HexString(PSAM.subByte(das, 0, 8));
		System.out.println("TM3:" + TM3);
		System.out.println("encryptDataByindex:[index] = " + keyStroeId + " [data] = " + TM3);
		String hex1 = encryptDataByindex(keyStroeId, TM3);

		System.out.println("TM4--das:" + hex1);
		byte[] byts = PSAM.hexString2Bytes(hex1);
		System.out.println("TM4:" + PSAM.bytes2HexString(byts));
		String hex2 = encryptDataByindex(keyStroeId, PSAM.bytes2HexString(PSAM.XOR(byts,
				PSAM.subByte(das, 8, 16))));

		System.out.println("TM5:" + hex2);
		return PSAM.subByte(hex2.getBytes(), 0, 8);
	}

	// generate mac using SM4 algorithm
	// keyStoreId is the key index
	private byte[] macSM4(String data, int keyStoreId) throws Exception {
		if ((data.length() % 2) != 0) {
			LogUtil.i(PinpadBinder.this.getClass(), "传入计算macSM4的数据长度为 " + data.length() + "非整数，需要补齐");
			data += '0';
		}
		return macSM4(BCDHelper.stringToBcd(data, data.length()), keyStoreId);
	}

	private byte[] macSM4(byte[] data, int keyStroeId) throws Exception {
		byte[] bytes = data;
		LogUtil.i(PinpadBinder.this.getClass(), "唯一标识计算数据bytes  " + BCDHelper.bcdToString(bytes, 0, bytes.length));
		int len = (bytes.length + 15) / 16;
		byte[] pIn = null;
		byte[] temp = null;
		int tempLen = 0;
		for (int i = 0; i < len; i++) {
			temp = new byte[16];
			if (i != (len - 1)) {
				System.arraycopy(bytes, tempLen, temp, 0, 16);
				tempLen = tempLen + 16;

			} else {
				System.arraycopy(bytes, tempLen, temp, 0, bytes.length
						- tempLen);
			}
			if (i != 0) {
				temp = PSAM.XOR(pIn, temp);
			}
			pIn = temp;
		}
		System.out.println("TM2--edate:" + PSAM.bytes2HexString(temp));
		// 获取最终子数组
		byte[] das = PSAM.bytes2HexString(PSAM.subByte(temp, 0, temp.length)).getBytes();
		System.out.println("TM2:" + PSAM.bytes2HexString(das));
		String TM3 = PSAM.bytes2HexString(PSAM.subByte(das, 0, 16));
		System.out.println("TM3:" + TM3);
		String hex1 = encryptDataByindex(keyStroeId, TM3);

		System.out.println("TM4--das:" + hex1);
		byte[] byts = PSAM.hexString2Bytes(hex1);
		System.out.println("TM4:" + PSAM.bytes2HexString(byts));
		String hex2 = encryptDataByindex(keyStroeId, PSAM.bytes2HexString(PSAM.XOR(byts,
				PSAM.subByte(das, 16, 16 * 2))));

		System.out.println("TM5:" + hex2);
		return PSAM.subByte(hex2.getBytes(), 0, 8);
	}

	@JavascriptInterface
	public void ClosePinpad() {
		mPosSecManager.PedCancelPinBlock();
	}

	/**
	 * <p>
	 * Load TDKey function: Whole TDK data without encryption is loaded
	 * to TD area directly.
	 * </p>
	 * 
	 * @param keyValue
	 *            TDK data input
	 * @return True means loading TDK is successful. False
	 *         means loading TDK is unsuccessful.
	 */
	@JavascriptInterface
	public boolean loadTDKeyWithoutEncrypt(byte[] keyValue) throws Exception {
		LogUtil.i(PinpadBinder.this.getClass(), "loadTDKeyWithoutEncrypt");
		validateW9110();
		if (keyValue == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		LogUtil.i(PinpadBinder.this.getClass(), "loadTDKeyWithoutEncrypt[bufIn] length:" + keyValue.length);
		int retVal = spdev.PedWriteTDK(6, keyValue, keyValue.length);
		LogUtil.i(PinpadBinder.this.getClass(), "loadTDKey[iRet]:" + retVal);

		if (retVal == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Calculate 8 bytes MAC
	 * 
	 * @param dataValue
	 *            data
	 * @param macMode
	 *            mode 0, 1, 2 or 3
	 * @param vkIndex
	 *            key index
	 * @return MAC, null if mode 3 calculation fails
	 * @throws Exception
	 */
	@JavascriptInterface
	public String calcMAC(String dataValue, int macMode, int vkIndex) throws Exception {
		validateW9110();
		if (dataValue == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("data不可为null", "Data cannot be null"));
		}
		if ((macMode != 0) && (macMode != 1) && (macMode != 2) && macMode != 3) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("MAC加密模式错误", "MAC encryption mode error"));
		}
		byte[] macBuffOut = new byte[16];
		byte[] macBuffRlt = new byte[8];
		byte[] sendDatBuf;
		byte[] aucMsgIn = new byte[dataValue.length() / 2 + dataValue.length() % 2];
		String macRlt = null;
		if (macMode == 3) {
			try {
				byte[] abMacValue = mac(dataValue, vkIndex);
				macRlt = BCDHelper.bcdToString(abMacValue, 0, abMacValue.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			byte[] dataInByte = dataValue.toString().getBytes();
			sendDatBuf = BCDASCII.fromASCIIToBCD(dataInByte, 0, dataInByte.length, false);
			spdev.PedGetMac(vkIndex, sendDatBuf.length, sendDatBuf, macBuffOut, macMode);
			System.arraycopy(macBuffOut, 0, macBuffRlt, 0, 8);
			LogUtil.i(PinpadBinder.this.getClass(), "计算MAC后的数据：" + BCDHelper.hex2DebugHexString(macBuffRlt, macBuffRlt.length));
			macRlt = BCDHelper.bcdToString(macBuffRlt, 0, macBuffRlt.length);
		}

		return macRlt;
	}

	/**
	 * Magnetic stripe card information encryption.
	 * 
	 * @param tarckData
	 *            track data to be encrypted
	 * @param vkIndex
	 *            key index
	 * @return Encrypted magnetic stripe card information.
	 */
	@JavascriptInterface
	public String encryptMagTrack(String tarckData, int vkIndex) throws Exception {
		validateW9110();
		if (tarckData == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("data不可为null", "Data cannot be null"));
		}
		LogUtil.i(PinpadBinder.this.getClass(), "TrackValue length = " + tarckData.length());
		String srcData = null;
		String sData = null;

		SpFunctions spFuncDev = new SpFunctions();
		srcData = tarckData.replace('=', 'D');
		LogUtil.i(PinpadBinder.this.getClass(), "等号替换为D以后的数据长度" + srcData.length());

		int nDataLen = srcData.length();
		// 数据长度超过50时长度前缀左补0至4位，否则直接拼接长度
		if (nDataLen > 50) {
			sData = AppUtil.fillZeroLeft(nDataLen + "", 4);
			srcData = sData + srcData;
		} else {
			srcData = nDataLen + srcData;
		}
		LogUtil.i(PinpadBinder.this.getClass(), "len:" + nDataLen);
		LogUtil.i(PinpadBinder.this.getClass(), "加长度以后的数据长度" + srcData.length());

		int nSrcDataLen = srcData.length();

		String sFill = "0000000000000000";
		if (nSrcDataLen % 16 != 0) {
			srcData += sFill.substring(0, 16 - nSrcDataLen % 16);
		}
		LogUtil.i(PinpadBinder.this.getClass(), "补0以后的数据长度" + srcData.length());

		byte[] pDataIn = srcData.getBytes();
		byte[] aucDataOut = new byte[pDataIn.length / 2 + pDataIn.length % 2];
		byte[] bcdDataOut = BCDHelper.stringToBcd(srcData, srcData.length());
		LogUtil.i(PinpadBinder.this.getClass(), "bcdData[" + bcdDataOut.length + "]");

		int nInLen = bcdDataOut.length;
		byte[] aucMsgOut = new byte[bcdDataOut.length];

		spFuncDev.PedDes(vkIndex, nInLen, bcdDataOut, aucMsgOut, 1);
		LogUtil.i(this.getClass(), "磁道加密后的数据:" + new String(aucMsgOut));
		LogUtil.i(this.getClass(), BCDHelper.hex2DebugHexString(aucMsgOut, aucMsgOut.length));

		return BCDHelper.bcdToString(aucMsgOut, 0, aucMsgOut.length);
	}

	/**
	 * Writes a key to the PED; true on success
	 */
	@JavascriptInterface
	public boolean LoadKey(int srcKeyType, int srcKeyIdx, int dstKeyType, int dstKeyIdx, int dstKeyLen, byte[] bufIn, int iMode, byte[] aucCheckBufIn) {
		int iRet;
		byte[] checkBuf = new byte[5];
		LogUtil.i(PinpadBinder.this.getClass(), "LoadKey:");
		LogUtil.i(PinpadBinder.this.getClass(), "srcKeyType:" + srcKeyType + " srcKeyIdx:" + srcKeyIdx + " dstKeyType:" + dstKeyType + " dstKeyIdx:" + dstKeyIdx + " dstKeyLen:" + dstKeyLen + " bufIn:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
		LogUtil.i(PinpadBinder.this.getClass(), "mode:" + iMode);

		validateInclude(srcKeyType, "srcKeyType", keyTypes);
		validateInclude(dstKeyType, "dstKeyType", keyTypes);

		if (aucCheckBufIn != null) {
			LogUtil.i(PinpadBinder.this.getClass(), "aucCheckBufIn:"
					+ BCDHelper.hex2DebugHexString(aucCheckBufIn, aucCheckBufIn.length));
			checkBuf[0] = 4;
			System.arraycopy(aucCheckBufIn, 0, checkBuf, 1, 4);
		}

		iRet = spdev.PedWriteKey(srcKeyType, srcKeyIdx, dstKeyType, dstKeyIdx, 0, dstKeyLen,
				bufIn, iMode, checkBuf);

		if (iRet == 0) {
			LogUtil.i(PinpadBinder.this.getClass(), "LoadKey:true");
			return true;
		}
		LogUtil.i(PinpadBinder.this.getClass(), "LoadKey:false " + iRet);
		return false;
	}

	/**
	 * Writes a key to the PED; returns the PED result code
	 */
	@JavascriptInterface
	public int LoadKeyI(int srcKeyType, int srcKeyIdx, int dstKeyType, int dstKeyIdx, int dstKeyLen, byte[] bufIn, int iMode, byte[] aucCheckBufIn) {
		int iRet;
		byte[] checkBuf = new byte[5];
		LogUtil.i(PinpadBinder.this.getClass(), "LoadKey:");
		LogUtil.i(PinpadBinder.this.getClass(), "srcKeyType:" + srcKeyType + " srcKeyIdx:" + srcKeyIdx + " dstKeyType:" + dstKeyType + " dstKeyIdx:" + dstKeyIdx + " dstKeyLen:" + dstKeyLen + " bufIn:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
		LogUtil.i(PinpadBinder.this.getClass(), "mode:" + iMode);

		validateInclude(srcKeyType, "srcKeyType", keyTypes);
		validateInclude(dstKeyType, "dstKeyType", keyTypes);

		if (aucCheckBufIn != null) {
			LogUtil.i(PinpadBinder.this.getClass(), "aucCheckBufIn:" + BCDHelper.hex2DebugHexString(aucCheckBufIn, aucCheckBufIn.length));
			checkBuf[0] = 4;
			System.arraycopy(aucCheckBufIn, 0, checkBuf, 1, 4);
		}

		iRet = spdev.PedWriteKey(srcKeyType, srcKeyIdx, dstKeyType, dstKeyIdx, 0, dstKeyLen,
				bufIn, iMode, checkBuf);

		return iRet;
	}

	/**
	 * Writes an SM4 key to the PED; true on success
	 */
	@JavascriptInterface
	public boolean LoadKeySM4(int srcKeyType, int srcKeyIdx, int dstKeyType, int dstKeyIdx, int dstKeyLen, byte[] bufIn, int iMode, byte[] aucCheckBufIn) {
		int iRet;
		byte[] checkBuf = new byte[5];
		LogUtil.i(PinpadBinder.this.getClass(), "LoadKey:");
		LogUtil.i(PinpadBinder.this.getClass(), "srcKeyType:" + srcKeyType + " srcKeyIdx:" + srcKeyIdx + " dstKeyType:" + dstKeyType + " dstKeyIdx:" + dstKeyIdx + " dstKeyLen:" + dstKeyLen + " bufIn:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
		LogUtil.i(PinpadBinder.this.getClass(), "mode:" + iMode);

		validateInclude(srcKeyType, "srcKeyType", keyTypes);
		validateInclude(dstKeyType, "dstKeyType", keyTypes);

		if (aucCheckBufIn != null) {
			LogUtil.i(PinpadBinder.this.getClass(), "aucCheckBufIn:" + BCDHelper.hex2DebugHexString(aucCheckBufIn, aucCheckBufIn.length));
			checkBuf[0] = 4;
			System.arraycopy(aucCheckBufIn, 0, checkBuf, 1, 4);
		}

		iRet = spdev.PedWriteKey(srcKeyType, srcKeyIdx, dstKeyType, dstKeyIdx, 32, dstKeyLen,
				bufIn, iMode, checkBuf);

		if (iRet == 0) {
			LogUtil.i(PinpadBinder.this.getClass(), "LoadKey:true");
			return true;
		}
		LogUtil.i(PinpadBinder.this.getClass(), "LoadKey:false " + iRet);
		return false;
	}

	@JavascriptInterface
	public void inputOnlinePin(String accountNo, byte[] enablePinLen, int waitTime) {
		LogUtil.i(PinpadBinder.this.getClass(), "进入inputOnlinePin");
		LogUtil.i(PinpadBinder.this.getClass(), "panBlock为 " + accountNo);


		validateW9110();
		String str = "";
		ListenerLock = false;
		isDukptKey = false;
		mPosSecManager.registerListener(pinEventListener);
		for (int i=0;i<enablePinLen.length; i++) {
			str=str+enablePinLen[i];
			if (i<enablePinLen.length-1) {
				str = str + ',';
			}
		}
		LogUtil.i(PinpadBinder.this.getClass(), "设置长度为 " + str);
		LogUtil.i(PinpadBinder.this.getClass(), "设置卡号为 " + mPosApp.mCurrTran.getCardNumber());
		if (accountNo == null) {
			accountNo = "0000000000000000";
		} else if (accountNo.length() < 13) {
			String fmt = "%%0%dd";
			fmt = String.format(fmt, 16-accountNo.length());
			accountNo = String.format(fmt, 0) + accountNo;
		}

		accountNo = accountNo.substring(accountNo.length() - 13, accountNo.length() - 1);
		byte[] accountNoBytes = new byte[24];
		// 取末位前的12位，左补0至16位
		int sub_len = 16 - accountNo.length();// 补0
		for (int j = 0; j < sub_len; j++) {
			accountNo = '0' + accountNo;
		}
		System.arraycopy(accountNo.getBytes(), 0, accountNoBytes, 0, 16);
		System.arraycopy(new byte[8], 0, accountNoBytes, 16, 8);

		int ret = mPosSecManager.PedGetPinBlock(1, waitTime, 0, 60000,
				accountNoBytes, str);
		LogUtil.i(this.getClass(), "setPinLengthLimit iRet = " + ret);
	}

	/**
	 * Des encrypt data with loaded key
	 * 
	 * @param index
	 *            key index
	 * @param data
	 *            data to be encrypted
	 * @return encrypted data
	 * @throws Exception
	 */
	@JavascriptInterface
	public String encryptDataByindex(int index, String data) throws Exception {
		if (data == null) {
			throw new Exception("data不可为null");
		}
		byte[] aucDataIn;
		byte[] aucMsgOut;

		aucDataIn = new byte[data.length() / 2 + data.length() % 2];
		byte[] bcdData = BCDHelper.stringToBcd(data, data.length());
		LogUtil.i(this.getClass(),
				"bcdData[" + bcdData.length + "] :" + BCDHelper.hex2DebugHexString(bcdData, bcdData.length));
		aucMsgOut = new byte[bcdData.length];
		spdev.PedDes(index, bcdData.length, bcdData, aucMsgOut, 1);
		LogUtil.i(this.getClass(), "加密后的数据:" + BCDHelper.hex2DebugHexString(aucMsgOut, aucMsgOut.length));
		return BCDHelper.bcdToString(aucMsgOut, 0, aucMsgOut.length);
	}

	/**
	 * Des decrypt data with loaded key
	 * 
	 * @param index
	 *            key index
	 * @param data
	 *            data to be decrypted
	 * @return decrypted data
	 * @throws Exception
	 */
	@JavascriptInterface
	public String decryptDataByindex(int index, String data) throws Exception {
		validateW9110();
		if (data == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("data不可为null", "Data cannot be null"));
		}
		byte[] aucDataIn;
		byte[] aucMsgOut;

		aucDataIn = new byte[data.length() / 2 + data.length() % 2];
		byte[] bcdData = BCDHelper.stringToBcd(data, data.length());
		LogUtil.i(this.getClass(),
				"bcdData[" + bcdData.length + "] :" + BCDHelper.hex2DebugHexString(bcdData, bcdData.length));

		aucMsgOut = new byte[bcdData.length];

		spdev.PedDes(index, bcdData.length, bcdData, aucMsgOut, 0);

		LogUtil.i(this.getClass(), "解密后的数据:" + new String(aucMsgOut));
		LogUtil.i(this.getClass(), BCDHelper.hex2DebugHexString(aucMsgOut, aucMsgOut.length));

		return BCDHelper.bcdToString(aucMsgOut, 0, aucMsgOut.length);
	}

	@JavascriptInterface
	public PosByteArray GM_RAW(byte[] data) {
		PosByteArray result = new PosByteArray();
		int ret = -1;
		try {
			ret = mPosSecManager.GmTransmitData(data, result);
		} catch (Exception e) {
			LogUtil.e(PinpadBinder.this.getClass(), "GM_RAW接口不支持或不存在，请确认设备是否有国密芯片");
		}
		if (ret != 0) {
			return null;
		}
		return result;
	}

	@JavascriptInterface
	public PosByteArray GM_SM2_Encrypt(byte[] publicKey, byte[] cPlaintext) {
		PosByteArray result = new PosByteArray();
		int ret = -1;
		try {
			ret = mPosSecManager.GmSM2Encrypt(publicKey, cPlaintext, result);
		} catch (Exception e) {
			LogUtil.e(PinpadBinder.this.getClass(), "GM_SM2_Encrypt接口不支持或不存在，请确认设备是否有国密芯片");
		}
		if (ret != 0) {
			return null;
		}
		return result;
	}

	@JavascriptInterface
	public PosByteArray GM_SM2_Decrypt(byte[] data, byte[] cEnData) {
		PosByteArray result = new PosByteArray();
		int ret = -1;
		try {
			ret = mPosSecManager.GmSM2Decrypt(data, cEnData, result);
		} catch (Exception e) {
			LogUtil.e(PinpadBinder.this.getClass(), "GM_SM2_Decrypt接口不支持或不存在，请确认设备是否有国密芯片");
		}
		if (ret != 0) {
			return null;
		}
		return result;
	}

	@JavascriptInterface
	public PosByteArray GM_SM2_Sign(byte[] privateKey, byte[] digest) {
		PosByteArray result = new PosByteArray();
		int ret = -1;
		try {
			ret = mPosSecManager.GmSM2Sign(privateKey, digest, result);
		} catch (Exception e) {
			LogUtil.e(PinpadBinder.this.getClass(), "GM_SM2_Sign接口不支持或不存在，请确认设备是否有国密芯片");
		}
		if (ret != 0) {
			return null;
		}
		return result;
	}

	@JavascriptInterface
	public boolean GM_SM2_Verify(byte[] publicKey, byte[] digest,
			byte[] signResult) {
		int ret = -1;
		try {
			ret = mPosSecManager.GmSM2Verify(publicKey, digest, signResult);
		} catch (Exception e) {
			LogUtil.e(PinpadBinder.this.getClass(), "GM_SM2_Verify接口不支持或不存在，请确认设备是否有国密芯片");
		}
		return ret == 0 ? true : false;
	}

	@JavascriptInterface
	public PosByteArray GM_SM2_Digest(byte[] publicKey, byte[] userID,
			byte[] sMessage) {
		PosByteArray result = new PosByteArray();
		int ret = -1;
		try {
			ret = mPosSecManager.GmSM2Digest(publicKey, userID, sMessage,
					result);
		} catch (Exception e) {
			LogUtil.e(PinpadBinder.this.getClass(), "GM_SM2_Digest接口不支持或不存在，请确认设备是否有国密芯片");
		}
		if (ret != 0) {
			return null;
		}
		return result;
	}

	@JavascriptInterface
	public PosByteArray GM_SM3_Digest(byte[] data) {
		PosByteArray result = new PosByteArray();
		int ret = -1;
		try {
			ret = mPosSecManager.GmSM3Digest(data, result);
		} catch (Exception e) {
			LogUtil.e(PinpadBinder.this.getClass(), "GM_SM3_Digest接口不支持或不存在，请确认设备是否有国密芯片");
		}
		if (ret != 0) {
			return null;
		}
		return result;
	}
}
