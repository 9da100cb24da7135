package com.tormerix.services;
import android.webkit.JavascriptInterface;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.KeyTools;
import com.tormerix.utils.SpFunctions;
import com.pos.sdk.security.PosSecurityManager;

public class PinpadBinder extends BaseService {

	private SpFunctions spdev = new SpFunctions();
	private PosSecurityManager mPosSecManager = PosSecurityManager.getDefault();
	private int ONEROW = 6;
	private int MAXROWS = MAXINDEX / ONEROW;

	/**
	 * 根据工作密钥类型获取具体密钥索引
	 *
	 * @param keytype
	 *            工作密钥类型 (4:MAC, 3:PIN, 6:TD)
	 * @param mkid
	 *            主密钥索引, 从1开始
	 * @return 密钥索引, 参数非法时为-1
	 */
	private int getKeyIndex(int keytype, int mkid) {
		LogUtil.i(getClass(), "getKeyIndex");
		int keyIndex = -1;
		if (keytype != 4 && keytype != 3 && keytype != 6) {
			LogUtil.e(getClass(), "工作密钥类型错误!");
		} else if (mkid < 1 || mkid > MAXROWS) {
			LogUtil.e(getClass(), "主密钥索引非法!");
		} else {
			switch (keytype) {
				case 4:
					keyIndex = ONEROW * (mkid - 1) + 1;
					break;
				case 3:
					keyIndex = ONEROW * (mkid - 1) + 3;
					break;
				case 6:
					keyIndex = ONEROW * (mkid - 1) + 5;
					break;
				default:
					break;
			}
			LogUtil.i(getClass(), "mkid:" + mkid + " keytype:" + keytype + " keyid:" + keyIndex);
		}
		return keyIndex;
	}

	/**
	 * 保护密钥设置
	 *
	 * @param keyValue
	 *            16进制字符串 密钥值
	 * @return true 成功,false 失败
	 * @throws Exception
	 */
	@JavascriptInterface
	public boolean loadProtectKeyNew(String keyValue) throws Exception {
		LogUtil.i(getClass(), "loadProtectKeyNew");
		validateW9110();
		boolean b_load = true;
		int iRet = 0;

		if (null == keyValue) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		String sn_key = null;
		try {
			sn_key = KeyTools.GetKeyString(0x01, 16);
		} catch (Exception e) {
		}
		if (sn_key != null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"存在SN序列号密钥，无法使用此接口，请使用第三套ByArea密钥接口替代!", "With the SN serial number key, this interface cannot be used. Please use the third set of ByArea key interface instead!"));
		}
		byte[] loadBuf = BCDHelper.stringToBcd(keyValue, keyValue.length());

		iRet = this.LoadKeyI(0, 0, 1, 0x01, loadBuf.length, loadBuf, 0, null);
		LogUtil.e(getClass(), "loadProtectKeyNew [ret] = " + iRet);
		if (iRet != 0) {
			if (iRet == 0xFEC7) {
				/**
				 * 设备中已存在TLK，先执行format再重新载入
				 */
				LogUtil.e(getClass(), "原来设备存在TLK，准备执行format操作");
				this.format();
				b_load = this.loadProtectKeyNew(keyValue);
			} else {
				b_load = false;
			}
		}

		return b_load;
	}

	@JavascriptInterface
	private boolean loadProtectKeyNew2(String keyValue) {
		boolean iRet = false;
		LogUtil.i(getClass(), "loadProtectKeyNew");
		if (keyValue != null) {
			byte[] loadBuf = BCDHelper.stringToBcd(keyValue, keyValue.length());
			int ret = this.LoadKeyI(0, 0, 2, 0x40, loadBuf.length, loadBuf, 0, null);
			LogUtil.e(getClass(), "loadProtectKeyNewTMK [ret] = " + ret);
			if (ret == 0) {
				iRet = true;
			} else {
				iRet = false;
			}
		}
		return iRet;
	}

	/**
	 * 载入主密钥,带check数据
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param key
	 *            16进制字符串	主密钥值
	 * @param kcv
	 *            16进制字符串 	校验值(KCV)
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadMainKeyWithKcvNew(int mkid, String key, String kcv) {
		try {
			LogUtil.i(getClass(), "loadMainKeyNew");
			validateW9110();
			boolean b_load = true;

			if (null == key) {
				throw new Exception(
						LanguageUtils.getInstanse().getLanguageString("key不可为null", "Key cannot be null"));
			}
			if (mkid < 0 || mkid > MAXROWS) {
				throw new Exception(LanguageUtils.getInstanse().getLanguageString(
						"主密钥索引超限[1-" + MAXROWS + "]:" + mkid, "Master key index overlimit [1-" + MAXROWS + "]:" + mkid));
			}
			byte[] keyBuf = new byte[key.length() / 2 + key.length() % 2];
			byte[] kcvBuf = null;
			byte[] checkBuf = null;
			if (kcv != null) {
				kcvBuf = BCDHelper.stringToBcd(kcv, kcv.length());
				checkBuf = new byte[5];
				checkBuf[0] = (byte) 0x04;
				System.arraycopy(kcvBuf, 0, checkBuf, 1, 4);
			}

			byte[] bKey = BCDHelper.stringToBcd(key, key.length());

			LogUtil.i(getClass(), "AIDL主密钥索引为:" + mkid);
			LogUtil.i(getClass(), "AIDL主密钥长度为:" + key.length());
			LogUtil.i(getClass(), "AIDL主密钥byte长度为:" + bKey.length);
			LogUtil.i(getClass(), "AIDL主密钥kcv为:" + kcv);
			if (kcvBuf != null) {
				LogUtil.i(getClass(), "AIDL主密钥kcv byte为:" + BCDHelper.bcdToString(kcvBuf, 0, kcvBuf.length));
			}
			if (spdev.PedWriteTMKByTlk(bKey, mkid, bKey.length, checkBuf) != 0) {
				b_load = false;
				LogUtil.i(getClass(), "载入主密钥失败");
				try {
					mPosSecManager.SysSetWriteKeyResult(2);
				} catch (Exception e) {
				}
			} else {
				b_load = true;
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
			}
			return b_load;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	private boolean loadMainKeyWithKcvNew2(int mkid, String key, String kcv) {
		try {
			LogUtil.i(getClass(), "loadMainKeyNew");
			boolean b_load = true;

			if (null == key) {
				throw new Exception(
						LanguageUtils.getInstanse().getLanguageString("key不可为null", "Key cannot be null"));
			}
			if (mkid < 0 || mkid > MAXROWS) {
				throw new Exception(LanguageUtils.getInstanse().getLanguageString(
						"主密钥索引超限[1-" + MAXROWS + "]:" + mkid, "Master key index overlimit [1-" + MAXROWS + "]:" + mkid));
			}
			byte[] keyBuf = new byte[key.length() / 2 + key.length() % 2];
			byte[] kcvBuf = null;
			byte[] checkBuf = null;
			if (kcv != null) {
				kcvBuf = BCDHelper.stringToBcd(kcv, kcv.length());
				checkBuf = new byte[5];
				checkBuf[0] = (byte) 0x04;
				System.arraycopy(kcvBuf, 0, checkBuf, 1, 4);
			}

			byte[] bKey = BCDHelper.stringToBcd(key, key.length());

			LogUtil.i(getClass(), "AIDL主密钥索引为:" + mkid);
			LogUtil.i(getClass(), "AIDL主密钥长度为:" + key.length());
			LogUtil.i(getClass(), "AIDL主密钥byte长度为:" + bKey.length);
			LogUtil.i(getClass(), "AIDL主密钥kcv为:" + kcv);
			if (kcvBuf != null) {
				LogUtil.i(getClass(), "AIDL主密钥kcv byte为:" + BCDHelper.bcdToString(kcvBuf, 0, kcvBuf.length));
			}
			if (spdev.PedWriteTMK(bKey, mkid, bKey.length, checkBuf) != 0) {
				b_load = false;
				LogUtil.i(getClass(), "载入主密钥失败");
				try {
					mPosSecManager.SysSetWriteKeyResult(2);
				} catch (Exception e) {
				}
			} else {
				b_load = true;
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
			}
			return b_load;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * 载入主密钥,不带check数据
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param key
	 *            16进制字符串	主密钥值
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadMainKeyNew(int mkid, String key) {
		try {
			LogUtil.i(getClass(), "loadMainKeyNew");
			validateW9110();
			boolean b_load = false;

			if (null == key) {
				throw new Exception(
						LanguageUtils.getInstanse().getLanguageString("key不可为null", "Key cannot be null"));
			}
			byte[] bKey = BCDHelper.stringToBcd(key, key.length());

			LogUtil.i(getClass(), "AIDL主密钥索引为:" + mkid);
			LogUtil.i(getClass(), "AIDL主密钥长度为:" + key.length());
			LogUtil.i(getClass(), "AIDL主密钥byte长度为:" + bKey.length);
			int iret = spdev.PedWriteTMK(bKey, mkid, bKey.length);
			if (iret != 0) {
				b_load = false;
				LogUtil.i(getClass(), "载入主密钥失败 " + iret);
				try {
					mPosSecManager.SysSetWriteKeyResult(2);
				} catch (Exception e) {
				}
			} else {
				b_load = true;
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
			}
			return b_load;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * 载入MAC密钥(TAK)
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param keyValue
	 *            16进制字符串 密钥值
	 * @param checkBuf
	 *            16进制字符串 校验值, 可为null
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadMacKeyNew(int mkid, String keyValue, String checkBuf) throws Exception {
		LogUtil.i(getClass(), "loadWorkKey");
		validateW9110();

		if (null == keyValue) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		if ((keyValue.length() % 2) > 0) {
			throw new Exception(LanguageUtils.getInstanse()
					.getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		if (checkBuf != null) {
			return loadMacKeyBytesNew(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
					BCDHelper.stringToBcd(checkBuf, checkBuf.length()));
		} else {
			return loadMacKeyBytesNew(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
		}

	}

	/**
	 * 载入TPK
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param keyValue
	 *            16进制字符串 密钥值
	 * @param checkBuf
	 *            16进制字符串 校验值, 可为null
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadPinKeyNew(int mkid, String keyValue, String checkBuf) throws Exception {
		LogUtil.i(getClass(), "loadPinKey");
		validateW9110();
		if (null == keyValue) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		if ((keyValue.length() % 2) > 0) {
			throw new Exception(LanguageUtils.getInstanse()
					.getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		if (checkBuf != null) {
			return loadPinKeyBytesNew(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
					BCDHelper.stringToBcd(checkBuf, checkBuf.length()));
		} else {
			return loadPinKeyBytesNew(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
		}

	}

	/**
	 * 载入TRK
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param keyValue
	 *            16进制字符串 密钥值
	 * @param checkBuf
	 *            16进制字符串 校验值, 可为null
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadTDKeyNew(int mkid, String keyValue, String checkBuf) throws Exception {
		LogUtil.i(getClass(), "loadEncKey");
		validateW9110();

		if (null == keyValue) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));

		}
		if ((keyValue.length() % 2) > 0) {
			throw new Exception(LanguageUtils.getInstanse()
					.getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));

		}
		if (checkBuf != null) {
			return loadTDKeyBytesNew(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
					BCDHelper.stringToBcd(checkBuf, checkBuf.length()));
		} else {
			return loadTDKeyBytesNew(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
		}

	}

	/**
	 * 载入MAC密钥(TAK)
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param bufIn
	 *            密钥值
	 * @param checkBuf
	 *            校验值, 可为null
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadMacKeyBytesNew(int mkid, byte[] bufIn, byte[] checkBuf) throws Exception {
		LogUtil.i(getClass(), "loadMacKeyBytes");
		int iRet = -1;
		validateW9110();
		if (null == bufIn) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		byte[] bufchk = new byte[5];
		if (checkBuf != null) {
			bufchk[0] = (byte) 0x04;
			System.arraycopy(checkBuf, 0, bufchk, 1, 4);
			LogUtil.i(getClass(), "loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
			LogUtil.i(getClass(), "loadWorkKey[bufchk]:" + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
			iRet = spdev.PedWriteTAK(mkid, getKeyIndex(4, mkid), bufIn, bufIn.length, bufchk);
		} else {
			LogUtil.i(getClass(), "loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
			iRet = spdev.PedWriteTAK(mkid, getKeyIndex(4, mkid), bufIn, bufIn.length, null);
		}

		LogUtil.i(getClass(), "loadWorkKey[iRet]:" + iRet);
		return (iRet == 0) ? true : false;
	}

	/**
	 * 载入TPK
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param bufIn
	 *            密钥值
	 * @param checkBuf
	 *            校验值, 可为null
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadPinKeyBytesNew(int mkid, byte[] bufIn, byte[] checkBuf) throws Exception {
		LogUtil.i(getClass(), "loadPinKeyBytes");
		int iRet = -1;
		validateW9110();
		if (null == bufIn) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		byte[] bufchk = new byte[5];
		if (checkBuf != null) {
			bufchk[0] = (byte) 0x04;
			System.arraycopy(checkBuf, 0, bufchk, 1, 4);
			LogUtil.i(getClass(), "loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
			LogUtil.i(getClass(), "loadWorkKey[bufchk]:" + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
			iRet = spdev.PedWriteTPK(mkid, getKeyIndex(3, mkid), bufIn, bufIn.length, bufchk);
		} else {
			LogUtil.i(getClass(), "loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
			iRet = spdev.PedWriteTPK(mkid, getKeyIndex(3, mkid), bufIn, bufIn.length, null);
		}

		LogUtil.i(getClass(), "loadPinKey[iRet]:" + iRet);
		return (iRet == 0) ? true : false;
	}

	/**
	 * 载入TRK
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param bufIn
	 *            密钥值
	 * @param checkBuf
	 *            校验值, 可为null
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadTDKeyBytesNew(int mkid, byte[] bufIn, byte[] checkBuf) throws Exception {
		LogUtil.i(getClass(), "loadTDKeyBytes");
		int iRet = -1;
		validateW9110();
		if (null == bufIn) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		byte[] bufchk = new byte[5];
		if (checkBuf != null) {
			bufchk[0] = (byte) 0x04;
			System.arraycopy(checkBuf, 0, bufchk, 1, 4);
			LogUtil.i(getClass(), "loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
			LogUtil.i(getClass(), "loadWorkKey[bufchk]:" + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
			iRet = spdev.PedWriteTRK(mkid, getKeyIndex(6, mkid), bufIn, bufIn.length, bufchk);
		} else {
			LogUtil.i(getClass(), "loadWorkKey[bufIn]:" + BCDHelper.hex2DebugHexString(bufIn, bufIn.length));
			iRet = spdev.PedWriteTRK(mkid, getKeyIndex(6, mkid), bufIn, bufIn.length, null);
		}

		LogUtil.i(getClass(), "loadTDKey[iRet]:" + iRet);
		return (iRet == 0) ? true : false;
	}

	@JavascriptInterface
	public boolean loadProtectKeySM4New(String keyValue) throws Exception {
		LogUtil.i(getClass(), "loadProtectKeyNew");
		validateW9110();

		if (null == keyValue) {
			throw new Exception(
					LanguageUtils.getInstanse().getLanguageString("keyValue不可为null", "KeyValue cannot be null"));
		}
		byte[] loadBuf = BCDHelper.stringToBcd(keyValue, keyValue.length());

		boolean b_load = this.LoadKeySM4(0, 0, 1, 0x01, loadBuf.length, loadBuf, 0, null);
		return b_load;
	}

	/**
	 * 载入SM4主密钥,带check数据
	 *
	 * @param mkid
	 *            主密钥索引值
	 * @param key
	 *            16进制字符串	主密钥值
	 * @param kcv
	 *            16进制字符串 	校验值(KCV)
	 * @return true 成功,false 失败
	 */
	@JavascriptInterface
	public boolean loadMainKeyWithKcvSM4New(int mkid, String key, String kcv) {
		try {
			LogUtil.i(getClass(), "loadMainKeyNew");
			validateW9110();
			boolean b_load = true;

			if (null == key) {
				throw new Exception(
						LanguageUtils.getInstanse().getLanguageString("key不可为null", "Key cannot be null"));
			}
			if (mkid < 0 || mkid > MAXROWS) {
				throw new Exception(LanguageUtils.getInstanse().getLanguageString(
						"主密钥索引超限[1-" + MAXROWS + "]:" + mkid, "Master key index overlimit [1-" + MAXROWS + "]:" + mkid));
			}
			byte[] keyBuf = new byte[key.length() / 2 + key.length() % 2];
			byte[] kcvBuf = null;
			byte[] checkBuf = null;
			if (kcv != null) {
				kcvBuf = BCDHelper.stringToBcd(kcv, kcv.length());
				checkBuf = new byte[5];
				checkBuf[0] = (byte) 0x04;
				System.arraycopy(kcvBuf, 0, checkBuf, 1, 4);
			}

			byte[] bKey = BCDHelper.stringToBcd(key, key.length());

			LogUtil.i(getClass(), "AIDL主密钥索引为:" + mkid);
			LogUtil.i(getClass(), "AIDL主密钥长度为:" + key.length());
			LogUtil.i(getClass(), "AIDL主密钥byte长度为:" + bKey.length);
			LogUtil.i(getClass(), "AIDL主密钥kcv为:" + kcv);
			if (kcvBuf != null) {
				LogUtil.i(getClass(), "AIDL主密钥kcv byte为:" + BCDHelper.bcdToString(kcvBuf, 0, kcvBuf.length));
			}
			if (spdev.PedWriteTMKSM4(bKey, mkid, bKey.length, checkBuf) != 0) {
				b_load = false;
				LogUtil.i(getClass(), "载入主密钥失败");
				try {
					mPosSecManager.SysSetWriteKeyResult(2);
				} catch (Exception e) {
				}
			} else {
				b_load = true;
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
			}
			return b_load;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@JavascriptInterface
	public boolean loadMainKeySM4New(int mkid, String key) {
		try {
			LogUtil.i(getClass(), "loadMainKeyNew");
			validateW9110();
			boolean b_load = false;

			if (null == key) {
				throw new Exception(
						LanguageUtils.getInstanse().getLanguageString("key不可为null", "Key cannot be null"));
			}
			byte[] keyBuf = new byte[key.length() / 2 + key.length() % 2];
			byte[] bKey = BCDHelper.stringToBcd(key, key.length());

			LogUtil.i(getClass(), "AIDL主密钥索引为:" + mkid);
			LogUtil.i(getClass(), "AIDL主密钥长度为:" + key.length());
			LogUtil.i(getClass(), "AIDL主密钥byte长度为:" + bKey.length);
			if (spdev.PedWriteTMKSM4(bKey, mkid, bKey.length) != 0) {
				b_load = false;
				LogUtil.i(getClass(), "载入主密钥失败");
				try {
					mPosSecManager.SysSetWriteKeyResult(2);
				} catch (Exception e) {
				}
			} else {
				b_load = true;
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
			}
			return b_load;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

}
