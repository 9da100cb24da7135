package com.tormerix.services;

import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.KeyTools;
import com.tormerix.utils.PSAM;
import com.tormerix.utils.SpFunctions;
import com.pos.sdk.security.PosSecurityManager;
import com.pos.sdk.utils.PosByteArray;

@SuppressWarnings("deprecation")
public class PinpadBinder extends BaseService {
	private SpFunctions spdev = new SpFunctions();

	private PosSecurityManager mPosSecManager = PosSecurityManager
			.getDefault();
	private GlobalTransData mPosApp = GlobalTransData.getInstance();
	private PinEventListener pinEventListener = new PinEventListener();
	private int keyBoardMode = 1; // 0: 按randomKeys重排按键位置
	private byte[] randomKeys = null;
	private int SpButtonNum = 0;
	private boolean ListenerLock = false;
	private boolean isDukptKey = false;// 表示是否进入了dukpt脱机密码

	@JavascriptInterface
	public void inputOfflinePin(byte[] Pan, int timeOut) {
		// 激活event_pin_input Listener
		mPosSecManager.registerListener(pinEventListener);
		ListenerLock = false;
		isDukptKey = false;
		String arraystr = "";
		for (int i = 0; i < Pan.length; i++) {
			arraystr = arraystr + Pan[i];
			if (i < Pan.length - 1)
				arraystr = arraystr + ",";
		}
		LogUtil.i(getClass(), "设置长度为  " + arraystr);
		LogUtil.i(getClass(), "卡槽为  " + 1);
		LogUtil.i(getClass(), "timeout " + timeOut);
		int iRet;
		if (timeOut < 0)
			timeOut = 300000;
		// 大于1000视为毫秒, 否则视为秒
		if (timeOut > 1000) {
			iRet = mPosSecManager.PedVerifyPlainPin(0, 0, timeOut, arraystr);
		} else {
			iRet = mPosSecManager.PedVerifyPlainPin(0, 0, timeOut * 1000,
					arraystr);
		}
		LogUtil.i(getClass(), "PedVerifyPlainPin iRet = " + iRet);
	}

	@JavascriptInterface
	public boolean format() {
		int iRet = spdev.PedErase();
		if (KeyTools.GetKeyString(1, 16) != null) {
			try {
				String spVersion = "2.1.26_20170608";
				validateSdkVersion(spVersion);
				mPosSecManager.PedSetWriteKeyResult(1, 0);
			} catch (Exception ex) {
			}
		}
		try {
			KeyTools.deleteAllPersistFiles();
		} catch (Exception ex) {
		}

		if (iRet == 0) {
			LogUtil.i(getClass(), "format() sucess");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param KeyData
	 *            密钥数据组
	 */
	@JavascriptInterface
	private boolean loadKey(String KeyData) {
		validateW9110();
		if (KeyData.length() >= 55) {
			// 写入密钥
			String strTKDDate = null;
			String strTKDCHK = null;
			LogUtil.i(getClass(), "需要载入的密钥数据为 :" + KeyData);
			String strData = KeyData;
			int strDatalen = KeyData.length();

			int iRet = 0;
			int index = 0;
			// 每组密钥数据占54个字符
			while (index < strDatalen) {
				strTKDDate = KeyData.substring(index + 4, index + 4 + 32);// 获取密钥内容
				strTKDCHK = KeyData.substring(index + 38, index + 38 + 16);// 获取密钥校验值
				byte[] keyBytes = BCDHelper.stringToBcd(strTKDDate,
						strTKDDate.length());
				byte[] chkBytes = BCDHelper.stringToBcd(strTKDCHK,
						strTKDCHK.length());
				LogUtil.i(getClass(), "strData :" + strTKDDate);
				LogUtil.i(getClass(), "strChk :" + strTKDCHK);

				if (strData.startsWith("97")) {
					LogUtil.i(getClass(), " 准备载入97密钥");
					iRet = spdev.PedWriteTRK(1, keyBytes, 16, chkBytes);
					LogUtil.i(getClass(), " iRet97>>>>>>>>>" + iRet);
				}
				if (strData.startsWith("98")) {
					LogUtil.i(getClass(), " 准备载入98密钥");
					iRet = spdev.PedWriteTPK(1, keyBytes, 16, chkBytes);
					LogUtil.i(getClass(), "iRet98>>>>>>>>>" + iRet);
				}
				if (strData.startsWith("99")) {
					LogUtil.i(getClass(), " 准备载入99密钥");
					iRet = spdev.PedWriteTAK(1, keyBytes, 16, chkBytes);
					LogUtil.i(getClass(), "iRet99>>>>>>>>>" + iRet);
				}
				if (iRet == 0) {
					index = index + 54;
					strData = KeyData.substring(index, KeyData.length());
				} else {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@JavascriptInterface
	public void setPinpadLayout(byte[] keyLayout) {
		try {
			byte[] data;
			if (SpButtonNum == 0) {
				if (AppUtil.ifSpVersionDown356(mPosApp.spVersion)) {
					data = new byte[96];
					if (keyLayout.length == 96) {
					} else {
						throw new Exception(LanguageUtils.getInstanse()
								.getLanguageString("setPinpadLayout下送键值长度错误",
										"SetPinpadLayout error of key-value length"));
					}

				} else {
					data = new byte[104];
					if ((keyLayout.length == 96) || (keyLayout.length == 104)) {
					} else {
						throw new Exception(LanguageUtils.getInstanse()
								.getLanguageString("setPinpadLayout下送键值长度错误",
										"SetPinpadLayout error of key-value length"));
					}

				}

			} else if (SpButtonNum == 12) {
				data = new byte[96];
				if (keyLayout.length == 96) {
				} else {
					throw new Exception(LanguageUtils.getInstanse()
							.getLanguageString("setPinpadLayout下送键值长度错误",
									"SetPinpadLayout error of key-value length"));
				}

			} else if (SpButtonNum == 13) {
				data = new byte[104];
				if ((keyLayout.length == 96) || (keyLayout.length == 104)) {
				} else {
					throw new Exception(LanguageUtils.getInstanse()
							.getLanguageString("setPinpadLayout下送键值长度错误",
									"SetPinpadLayout error of key-value length"));
				}

			} else {
				if (AppUtil.ifSpVersionDown356(mPosApp.spVersion)) {
					data = new byte[96];
					if (keyLayout.length == 96) {
					} else {
						throw new Exception(LanguageUtils.getInstanse()
								.getLanguageString("setPinpadLayout下送键值长度错误",
										"SetPinpadLayout error of key-value length"));
					}

				} else {
					data = new byte[104];
					if ((keyLayout.length == 96) || (keyLayout.length == 104)) {
					} else {
						throw new Exception(LanguageUtils.getInstanse()
								.getLanguageString("setPinpadLayout下送键值长度错误",
										"SetPinpadLayout error of key-value length"));
					}

				}
			}
			System.arraycopy(keyLayout, 0, data, 0, keyLayout.length);
			if (keyBoardMode == 0) {
				byte newdata[] = new byte[data.length];
				switchFixToRandomBytes(newdata, data, randomKeys);
				LogUtil.i(getClass(), "inputOnlinePin:转换完成的乱序按键位置为 = "
						+ BCDHelper.hex2DebugHexString(newdata, newdata.length));
				int iret = mPosSecManager.PedSetKeyLayout(newdata, 0);
				LogUtil.i(getClass(), "inputOnlinePin:PedSetKeyLayout iret = "
						+ iret);
			} else {
				int iret = mPosSecManager.PedSetKeyLayout(data, 0);
				LogUtil.i(getClass(), "inputOnlinePin:PedSetKeyLayout iret = "
						+ iret);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@JavascriptInterface
	private void switchFixToRandomBytes(byte[] out, byte[] inFixBytes,
			byte[] inRandomBytes) {
		LogUtil.i(getClass(), "switchFixToRandomBytes");
		LogUtil.i(getClass(), "random>>>"
				+ BCDHelper.hex2DebugHexString(inRandomBytes, inRandomBytes.length));
		System.arraycopy(inFixBytes, 0, out, 0, inFixBytes.length);
		LogUtil.i(
				getClass(),
				"step1>>>"
						+ BCDHelper.hex2DebugHexString(out, out.length));
		for (int i = 0; i < inRandomBytes.length; i++) {
			if (i == 9)// 跳过第十个元素不做更换
				continue;
			if (i > 10) // 只做前十一个位置的更换
				continue;
			LogUtil.i(getClass(), "i = " + i + " random[i] = "
					+ inRandomBytes[i]);
			int currentReplace = 0;
			if (inRandomBytes[i] - '0' != 0) {
				currentReplace = (inRandomBytes[i] - '0' - 1) * 8;// 换哪个位置的
			} else {
				currentReplace = 9 * 8;
			}
			LogUtil.i(getClass(), "pos = " + (inRandomBytes[i] - '0' - 1) * 8);
			System.arraycopy(inFixBytes, currentReplace, out, i * 8, 8);
		}
	}

	@JavascriptInterface
	private boolean judgePhysicalKeyBoard() {
		boolean isPhysicalKeyBoard = true;
		PackageManager mPackageManager;
		LogUtil.i(getClass(), "judgePhysicalKeyBoard1");
		mPackageManager = androidContext.getPackageManager();
		LogUtil.i(getClass(), "judgePhysicalKeyBoard2");
		if (mPackageManager
				.hasSystemFeature("com.pos.service.keypad")) {
			LogUtil.i(getClass(), "judgePhysicalKeyBoard--physical");
			isPhysicalKeyBoard = true;
		} else {
			LogUtil.i(getClass(), "judgePhysicalKeyBoard--virtual");
			isPhysicalKeyBoard = false;
		}
		return isPhysicalKeyBoard;
	}

	@JavascriptInterface
	public boolean loadMacKeyBytes(byte[] bufIn, byte[] bufchk)
			throws Exception {
		LogUtil.i(getClass(), "loadMacKeyBytes");
		validateW9110();
		int iRet = -1;
		if (bufIn != null) {
			byte[] bufchk1 = new byte[5];
			if (bufchk != null) {
				bufchk1[0] = 0x04;
				System.arraycopy(bufchk, 0, bufchk1, 1, 0x04);
				LogUtil.i(getClass(),
						"loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
				LogUtil.i(
						getClass(),
						"loadWorkKey[bufchk]:"
								+ BCDHelper.hex2DebugHexString(bufchk1,
										bufchk1.length));
				iRet = spdev.PedWriteTAK(1, bufIn, bufIn.length, bufchk1);
			} else {
				LogUtil.i(getClass(),
						"loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
				iRet = spdev.PedWriteTAK(1, bufIn, bufIn.length,
						null);
			}
			LogUtil.i(getClass(), "loadWorkKey[iRet]:" + iRet);
			return (iRet == 0) ? true : false;
		}
		throw new Exception(LanguageUtils.getInstanse()
				.getLanguageString("keyValue不可为null", "KeyValue cannot be nul"));
	}

	@JavascriptInterface
	public boolean loadPinKeyBytes(byte[] bufIn, byte[] bufchk)
			throws Exception {
		LogUtil.i(getClass(), "loadPinKeyBytes");
		validateW9110();
		int iRet = -1;
		if (bufIn != null) {
			byte[] bufchk1 = new byte[5];
			if (bufchk != null) {
				bufchk1[0] = 0x04;
				System.arraycopy(bufchk, 0, bufchk1, 1, 0x04);
				LogUtil.i(getClass(),
						"loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
				LogUtil.i(
						getClass(),
						"loadWorkKey[bufchk]:"
								+ BCDHelper.hex2DebugHexString(bufchk1,
										bufchk1.length));
				iRet = spdev.PedWriteTPK(1, bufIn, bufIn.length, bufchk1);
			} else {
				LogUtil.i(getClass(),
						"loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
				iRet = spdev.PedWriteTPK(1, bufIn, bufIn.length, null);
			}
			LogUtil.i(getClass(), "loadPinKey[iRet]:" + iRet);
			return (iRet == 0) ? true : false;
		}
		throw new Exception(LanguageUtils.getInstanse().getLanguageString(
				"keyValue不可为null", "KeyValue cannot be null"));
	}

	@JavascriptInterface
	public boolean loadTDKeyBytes(byte[] bufIn, byte[] bufchk)
			throws Exception {
		LogUtil.i(getClass(), "loadTDKeyBytes");
		validateW9110();
		int iRet = -1;
		if (bufIn != null) {
			byte[] bufchk1 = new byte[5];
			if (bufchk != null) {
				bufchk1[0] = 0x04;
				System.arraycopy(bufchk, 0, bufchk1, 1, 0x04);
				LogUtil.i(getClass(),
						"loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
				LogUtil.i(
						getClass(),
						"loadWorkKey[bufchk]:"
								+ BCDHelper.hex2DebugHexString(bufchk1,
										bufchk1.length));
				iRet = spdev.PedWriteTRK(1, bufIn, bufIn.length, bufchk1);
			} else {
				LogUtil.i(getClass(),
						"loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
				iRet = spdev.PedWriteTRK(1, bufIn, bufIn.length, null);
			}
			LogUtil.i(getClass(), "loadTDKey[iRet]:" + iRet);
			return (iRet == 0) ? true : false;
		} else {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"keyValue不可为null", "KeyValue cannot be null"));
		}
	}

	@JavascriptInterface
	public String encryptData(int keyType, String data) throws Exception {
		validateW9110();
		if (data == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"data不可为null", "Data cannot be null"));
		} else {
			byte[] buff = new byte[data.length() / 2 + data.length() % 2];
			byte[] buff_out = BCDHelper.stringToBcd(data, data.length());
			LogUtil.i(getClass(), "bcdData[" + buff_out.length + "] :" + BCDHelper.hex2DebugHexString(buff_out, buff_out.length));

			byte[] encryptByte = new byte[buff_out.length];

			switch (keyType) {
			case 1:
				spdev.PedDes(10, buff_out.length, buff_out, encryptByte, 1);
				break;

			case 2:
				spdev.PedDes(6, buff_out.length, buff_out, encryptByte, 1);
				break;

			case 3:
				spdev.PedDes(11, buff_out.length, buff_out, encryptByte, 1);
				break;

			case 4:
				spdev.PedDes(9, buff_out.length, buff_out, encryptByte, 1);
				break;

			case 5:
				spdev.PedDes(12, buff_out.length, buff_out, encryptByte, 1);
				break;

			default:
				throw new Exception(LanguageUtils.getInstanse()
						.getLanguageString("keyType不存在", "KeyType does not exist"));
			}
			LogUtil.i(getClass(), "加密后的数据:" + BCDHelper.hex2DebugHexString(encryptByte, encryptByte.length));
			return BCDHelper.bcdToString(encryptByte, 0, encryptByte.length);
		}
	}

	@JavascriptInterface
	public String decryptData(int keyType, String data) throws Exception {
		validateW9110();
		if (data == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"data不可为null", "Data cannot be null"));
		} else {
			byte[] buff = new byte[data.length() / 2 + data.length() % 2];
			byte[] buff_out = BCDHelper.stringToBcd(data, data.length());
			LogUtil.i(getClass(), "bcdData[" + buff_out.length + "] :" + BCDHelper.hex2DebugHexString(buff_out, buff_out.length));

			byte[] decryptByte = new byte[buff_out.length];

			switch (keyType) {
			case 1:
				throw new Exception(LanguageUtils.getInstanse()
						.getLanguageString("KeyType.PIN_KEY不能用于解密",
								"KeyType.PIN_KEY cannot be used to decrypt"));

			case 2:
				spdev.PedDes(6, buff_out.length, buff_out, decryptByte, 0);
				break;

			case 3:
				spdev.PedDes(11, buff_out.length, buff_out, decryptByte, 0);
				break;

			case 4:
				spdev.PedDes(9, buff_out.length, buff_out, decryptByte, 0);
				break;
			case 5:
				spdev.PedDes(12, buff_out.length, buff_out, decryptByte, 0);
				break;
			default:
				throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType不存在", "KeyType does not exist"));
			}
			LogUtil.i(getClass(), "解密后的数据长度:" + decryptByte.length);
			return BCDHelper.bcdToString(decryptByte, 0, decryptByte.length);
		}

	}

	@JavascriptInterface
	public boolean loadMainKeyWithKcv(String key, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadMainKeyWithKcv: key = " + key + " kcv = "
				+ kcv);
		validateW9110();
		if (key == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"key不可为null", "Key cannot be null"));
		} else {
			key = decryptData(4, key);
			LogUtil.i(getClass(), "使用protect密钥解密主密钥完成");
			boolean iRet = true;
			if (kcv != null) {
				byte[] buff = new byte[key.length() / 2 + key.length() % 2];
				byte[] buff_do = BCDHelper.stringToBcd(key, key.length());
				spdev.PedWriteTmpKeyWithoutKcv(buff_do, buff_do.length);

				LogUtil.i(getClass(), "将主密钥明文写入tmp密钥");
				String kcvSystemProduced = encryptData(5,
						"0000000000000000");
				LogUtil.i(getClass(), "tmp密钥计算kcv为 = " + kcvSystemProduced);

				if (kcvSystemProduced.startsWith(kcv)) {
					LogUtil.i(getClass(), "kcv比对正确");
					iRet = loadMainKey(key);
				} else {
					LogUtil.i(getClass(), "kcv比对错误");
					iRet = false;
				}
			} else {
				LogUtil.i(getClass(), "kcv 为null,直接写入主密钥");
				iRet = loadMainKey(key);
			}
			return iRet;
		}
	}

	@JavascriptInterface
	public boolean loadProtectKey(String keyValue) throws Exception {
		LogUtil.i(getClass(), "loadProtectKey");
		validateW9110();
		if (keyValue == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"keyValue不可为null", "KeyValue cannot be null"));
		} else {
			byte[] buff = new byte[keyValue.length() / 2 + keyValue.length()
					% 2];
			byte[] buff_do = BCDHelper.stringToBcd(keyValue, keyValue.length());
			int iRet = spdev.PedWriteProtectKeyWithoutKcv(buff_do,
					buff_do.length);
			LogUtil.i(getClass(), "loadProtectKey " + iRet);
			return (iRet == 0) ? true : false;
		}
	}

	@JavascriptInterface
	public String getRandom(int randomLen) {
		PosByteArray random = spdev.getRandom(randomLen);
		Log.d("AIDLPinpad",
				"获取随机数byte为："
						+ BCDHelper.bcdToString(random.buffer, 0,
								random.buffer.length));
		return BCDHelper.bcdToString(random.buffer, 0, randomLen);
	}

	@JavascriptInterface
	private byte[] mac(String dataStr) throws Exception {

		if (dataStr.length() % 2 != 0) {
			LogUtil.i(getClass(),
					"传入计算mac的数据长度为 " + dataStr.length() + "非整数，需要补齐");
			dataStr = dataStr + '0';
		}
		LogUtil.i(getClass(), "传入计算mac的数据为 " + dataStr);
		byte[] data = BCDHelper.stringToBcd(dataStr, dataStr.length());
		return mac(data);
	}

	@JavascriptInterface
	private byte[] mac(byte[] data) throws Exception {
		byte[] macData = null;
		byte[] edata = null;
		int eReg = (data.length + 8 - 1) / 8;
		int indexOffset = 0;
		int cusIndex = 0;
		// 按8字节分组逐组异或
		while (cusIndex < eReg) {
			byte[] tdata = new byte[8];
			if (cusIndex == (eReg - 1)) {
				System.arraycopy(data, indexOffset, tdata, 0, data.length
						- indexOffset);
			} else {
				System.arraycopy(data, indexOffset, tdata, 0, 8);
				indexOffset = indexOffset + 8;
			}
			if (cusIndex != 0) {
				tdata = PSAM.XOR(edata, tdata);
			}
			edata = tdata;
			cusIndex++;
		}
		System.out.println("TM2--edate:" + PSAM.bytes2HexString(edata));

		edata = PSAM.bytes2HexString(
				PSAM.subByte(edata, edata.length - 8, edata.length)).getBytes();
		System.out.println("TM2:" + PSAM.bytes2HexString(edata));

		byte[] dEcd = PSAM.subByte(edata, 0, 8);
		String edateString = PSAM.bytes2HexString(dEcd);
		System.out.println("TM3:" + edateString);
		edateString = encryptData(3, edateString);
		System.out.println("TM4--das:" + edateString);
		dEcd = PSAM.hexString2Bytes(edateString);
		System.out.println("TM4:" + PSAM.bytes2HexString(dEcd));
		dEcd = PSAM.XOR(dEcd, PSAM.subByte(edata, 8, 16));
		dEcd = encryptData(3, PSAM.bytes2HexString(dEcd))
				.getBytes();
		System.out.println("TM5:" + new String(dEcd));
		macData = PSAM.subByte(dEcd, 0, 8);
		return macData;
	}


}
