package com.tormerix.services;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.AppTools;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.KeyTools;
import com.tormerix.utils.PSAM;
import com.tormerix.utils.SpFunctions;
import com.pos.sdk.security.PosSecurityManager;

public class PinpadBinder extends BaseService {
	private SpFunctions spdev = new SpFunctions();
	private PosSecurityManager mPosSecManager = PosSecurityManager
			.getDefault();

	public String getEncryptedUniqueCode(String messageId, String terminalId)
			throws Exception {
		String mac = null;

		if (messageId == null || terminalId == null) {
			LogUtil.e(this.getClass(), "getEncryptedUniqueCode数据不对");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"getEncryptedUniqueCode数据不对",
					"getEncryptedUniqueCode data is not correct"));
		}

		if (!loadSnk()) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"载入sn密钥出错", "Load the sn key error"));
		}

		messageId = AppTools.getFixedDeviceSn(messageId);
		try {
			byte[] vAuthMac = macSM4(messageId + terminalId);
			LogUtil.i(this.getClass(), "计算MAC后的数据："
					+ BCDHelper.hex2DebugHexString(vAuthMac,
							vAuthMac.length));
			mac = new String(vAuthMac);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}

	public String encryptDataBySnKey(String data) {
		byte[] bcdData = new byte[data.length() / 2 + data.length() % 2];
		byte[] output = null;
		byte[] tmp = null;

		tmp = BCDHelper.stringToBcd(data, data.length());
		LogUtil.i(
				getClass(),
				"bcdData[" + tmp.length + "] :"
						+ BCDHelper.hex2DebugHexString(tmp, tmp.length));
		output = new byte[tmp.length];

		int ret = spdev.PedDes(64, tmp.length, tmp, output, 1);
		LogUtil.i(getClass(), "加密返回值为 " + ret);
		return BCDHelper.bcdToString(output, 0, output.length);
	}

	private byte[] macSM4(String string) {
		LogUtil.i(getClass(), "唯一标识计算数据  " + string);
		return macSM4(string.getBytes());
	}

	private byte[] macSM4(byte[] bytes) {
		LogUtil.i(
				getClass(),
				"唯一标识计算数据bytes  "
						+ BCDHelper.bcdToString(bytes, 0, bytes.length));
		byte[] Xblock = null;
		byte[] Dblock = null;
		int count = (bytes.length + 15) / 16;
		int offset = 0;
		// XOR all 16-byte blocks together, the last one zero-padded
		for (int i = 0; i < count; i++) {
			Dblock = new byte[16];
			if (i != count - 1) {
				System.arraycopy(bytes, offset, Dblock, 0, 16);
				offset += 16;
			} else {
				System.arraycopy(bytes, offset, Dblock, 0, bytes.length
						- offset);
			}
			if (i == 0) {
				Xblock = Dblock;
			} else {
				Xblock = PSAM.XOR(Xblock, Dblock);
			}
		}

		System.out.println("TM2--edate:" + PSAM.bytes2HexString(Xblock));
		String TM2 = PSAM.bytes2HexString(PSAM.subByte(Xblock, 0, 16));
		byte[] TM2bytes = TM2.getBytes();
		System.out.println("TM2:" + PSAM.bytes2HexString(TM2bytes));
		String TM3 = PSAM.bytes2HexString(PSAM.subByte(TM2bytes, 0, 16));
		System.out.println("TM3:" + TM3);
		String das = encryptDataBySnKey(TM3);
		System.out.println("TM4--das:" + das);
		byte[] dasb = PSAM.hexString2Bytes(das);
		System.out.println("TM4:" + PSAM.bytes2HexString(dasb));
		byte[] xor = PSAM.XOR(dasb, PSAM.subByte(TM2bytes, 16, 32));
		String TM5 = encryptDataBySnKey(PSAM.bytes2HexString(xor));
		System.out.println("TM5:" + TM5);
		return PSAM.subByte(TM5.getBytes(), 0, 8);
	}

	private boolean LoadTlkOfArea(int area) {
		LogUtil.i(getClass(), "LoadTlkOfArea [area] = " + area);
		if (area == 0) {
			return false;
		}

		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		// Index = 1:TLK
		String key = KeyTools.GetKeyString(area, 1);  
		if (key != null) {
			byte bytes[] = BCDHelper.stringToBcd(key, key.length());
			if (LoadKey(0, 0, 2, 61, bytes.length,
					bytes, 0, new byte[5])) {
				return true;
			}
		}

		return false;
	}

	private boolean LoadTlkSM4OfArea(int area) {
		LogUtil.i(getClass(), "LoadTlkOfArea [area] = " + area);
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		// Index = 1:TLK
		String key = KeyTools.GetKeyString(area, 1);  
		if (key != null) {
			byte bytes[] = BCDHelper.stringToBcd(key, key.length());
			if (LoadKeySM4(0, 0, 2, 61, bytes.length,
					bytes, 0, new byte[5])) {
				return true;
			}
		}

		return false;
	}
  
	private boolean LoadTmkOfArea(int area, int mkid) {
		LogUtil.i(getClass(), "LoadTmkOfArea [area] = " + area + " [mkid] = "
				+ mkid);
		if (area == 0) {
			return false;
		}

		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);

		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", 1000);

		String tmp = KeyTools.GetKeyString(getKeyIndex(area, 2, mkid), 2);

		if (tmp != null) { 
			if (tmp.startsWith("havetlk")) {  		// TMK stored under the TLK: load the area's TLK first
				LoadTlkOfArea(area);
				String[] tmklist = tmp.split("&");
				LogUtil.i(getClass(), "tmklist.length = " + tmklist.length);
				LogUtil.i(getClass(), "tmklist.toString = "
						+ tmklist.toString());
				if (tmklist.length == 3) {
					LogUtil.i(getClass(), "tmklist[0] = " + tmklist[0]);
					LogUtil.i(getClass(), "tmklist[1] = " + tmklist[1]);
					LogUtil.i(getClass(), "tmklist[2] = " + tmklist[2]);
					byte bytes[] = BCDHelper.stringToBcd(tmklist[1],
							tmklist[1].length());
					byte checkvalue[] = BCDHelper.stringToBcd(tmklist[2],
							tmklist[2].length());
					if (LoadKey(2, 61, 2, 62,
							bytes.length, bytes, 1, checkvalue)) {
						return true;
					} else {
						return false;
					}
				} else if (tmklist.length == 2) {
					LogUtil.i(getClass(), "tmklist[0] = " + tmklist[0]);
					LogUtil.i(getClass(), "tmklist[1] = " + tmklist[1]);
					byte bytes[] = BCDHelper.stringToBcd(tmklist[1],
							tmklist[1].length());

					if (LoadKey(2, 61, 2, 62,
							bytes.length, bytes, 0, new byte[5])) {
						return true;
					} else {
						return false;
					}
				} else
					return false;

			} else {
				byte bytes[] = BCDHelper.stringToBcd(tmp, tmp.length());
				if (LoadKey(0, 0, 2, 62,
						bytes.length, bytes, 0, new byte[5])) {
					return true;
				}
			}
		}

		return false;
	}

	private boolean LoadTmkSM4OfArea(int area, int mkid) {
		LogUtil.i(getClass(), "LoadTmkSM4OfArea [area] = " + area + " [mkid] = "
				+ mkid);
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);

		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", 1000);

		String tmp = KeyTools.GetKeyString(getKeyIndex(area, 2, mkid), 2);

		if (tmp != null) { 
			if (tmp.startsWith("havetlk")) {  		// TMK stored under the TLK: load the area's TLK first
				LoadTlkSM4OfArea(area);
				String[] tmklist = tmp.split("&");
				LogUtil.i(getClass(), "tmklist.length = " + tmklist.length);
				LogUtil.i(getClass(), "tmklist.toString = "
						+ tmklist.toString());
				if (tmklist.length == 3) {
					LogUtil.i(getClass(), "tmklist[0] = " + tmklist[0]);
					LogUtil.i(getClass(), "tmklist[1] = " + tmklist[1]);
					LogUtil.i(getClass(), "tmklist[2] = " + tmklist[2]);
					byte bytes[] = BCDHelper.stringToBcd(tmklist[1],
							tmklist[1].length());
					byte checkvalue[] = BCDHelper.stringToBcd(tmklist[2],
							tmklist[2].length());
					if (LoadKeySM4(2, 61, 2, 62,
							bytes.length, bytes, 1, checkvalue)) {
						return true;
					} else {
						return false;
					}
				} else if (tmklist.length == 2) {
					LogUtil.i(getClass(), "tmklist[0] = " + tmklist[0]);
					LogUtil.i(getClass(), "tmklist[1] = " + tmklist[1]);
					byte bytes[] = BCDHelper.stringToBcd(tmklist[1],
							tmklist[1].length());

					if (LoadKeySM4(2, 61, 2, 62,
							bytes.length, bytes, 0, new byte[5])) {
						return true;
					} else {
						return false;
					}
				} else
					return false;

			} else {
				byte bytes[] = BCDHelper.stringToBcd(tmp, tmp.length());
				if (LoadKeySM4(0, 0, 2, 62,
						bytes.length, bytes, 0, new byte[5])) {
					return true;
				}
			}
		}

		return false;
	}
	
	private boolean LoadTakOfArea(int area, int mkid) throws Exception {
		LogUtil.i(getClass(), "LoadTakOfArea [area] = " + area + " [mkid] = "
				+ mkid);
		if (area == 0) {
			return false;
		}

		/* 首先载入区域主密钥 */
		if (!LoadTmkOfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"载入TMK失败", "Failed to load TMK"));
		}
		LogUtil.i(getClass(), "载入TMK成功");
		String key = KeyTools.GetKeyString(getKeyIndex(area, 4, mkid), 4);
		byte bytes[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "TAK = " + key);

		LoadKey(2, 62, 5, 63,
				bytes.length, bytes, 0, new byte[5]);

		boolean ret = LoadKey(2, 62, 4, 62,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}

	private boolean LoadTakSM4OfArea(int area, int mkid) throws Exception {
		LogUtil.i(getClass(), "LoadTakOfArea [area] = " + area + " [mkid] = "
				+ mkid);
		
		/* 首先载入区域主密钥 */
		if (!LoadTmkSM4OfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"载入TMK失败", "Failed to load TMK"));
		}
		LogUtil.i(getClass(), "载入TMK成功");
		String key = KeyTools.GetKeyString(getKeyIndex(area, 4, mkid), 4);
		byte bytes[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "TAK = " + key);

		LoadKeySM4(2, 62, 5, 63,
				bytes.length, bytes, 0, new byte[5]);
		
		boolean ret = LoadKeySM4(2, 62, 4, 62,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}

	private boolean LoadTpkOfArea(int area, int mkid) throws Exception {
		LogUtil.i(getClass(), "LoadTpkOfArea [area] = " + area + " [mkid] = "
				+ mkid);
		if (area == 0) {
			return false;
		}

		/* 首先载入区域主密钥 */
		if (!LoadTmkOfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"载入TMK失败", "Failed to load TMK"));
		}
		LogUtil.i(getClass(), "载入TMK成功");
		String key = KeyTools.GetKeyString(getKeyIndex(area, 3, mkid), 3);
		byte bytes[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "TPK = " + key);

		LoadKey(2, 62, 5, 63,
				bytes.length, bytes, 0, new byte[5]);

		boolean ret = LoadKey(2, 62, 3, 62,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}

	private boolean LoadTpkSM4OfArea(int area, int mkid) throws Exception {
		LogUtil.i(getClass(), "LoadTpkSM4OfArea [area] = " + area + " [mkid] = "
				+ mkid);
	
		/* 首先载入区域主密钥 */
		if (!LoadTmkSM4OfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"载入TMK失败", "Failed to load TMK"));
		}
		LogUtil.i(getClass(), "载入TMK成功");
		String key = KeyTools.GetKeyString(getKeyIndex(area, 3, mkid), 3);
		byte bytes[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "TPK = " + key);

		LoadKeySM4(2, 62, 5, 63,
				bytes.length, bytes, 0, new byte[5]);

		boolean ret = LoadKeySM4(2, 62, 3, 62,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);
		if (ret) {
			return true;
		}

		return false;
	}
	

	private boolean LoadTekOfArea(int area, int mkid) throws Exception {
		LogUtil.i(getClass(), "LoadTekOfArea [area] = " + area + " [mkid] = "
				+ mkid);
		if (area == 0) {
			return false;
		}

		/* 首先载入区域主密钥 */
		if (!LoadTmkOfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"载入TMK失败", "Failed to load TMK"));
		}
		LogUtil.i(getClass(), "载入TMK成功");
		String key = KeyTools.GetKeyString(getKeyIndex(area, 6, mkid), 6);
		byte bytes[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "TEK = " + key);

		LoadKey(2, 62, 5, 63,
				bytes.length, bytes, 0, new byte[5]);

		boolean ret = LoadKey(2, 62, 6, 62,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}
	 
	private boolean LoadTekSM4OfArea(int area, int mkid) throws Exception {
		LogUtil.i(getClass(), "LoadTekOfArea [area] = " + area + " [mkid] = "
				+ mkid);
		
		/* 首先载入区域主密钥 */
		if (!LoadTmkSM4OfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString(
					"载入TMK失败", "Failed to load TMK"));
		}
		LogUtil.i(getClass(), "载入TMK成功");
		String key = KeyTools.GetKeyString(getKeyIndex(area, 6, mkid), 6);
		byte bytes[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "TEK = " + key);

		LoadKeySM4(2, 62, 5, 63,
				bytes.length, bytes, 0, new byte[5]);

		boolean ret = LoadKeySM4(2, 62, 6, 62,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}


	private boolean loadTlk(int index, String key) {
		LogUtil.i(getClass(), "loadTlk");
		if (key == null) {
			return false;
		}

		validateNull(key, "key");

		byte keyB[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "AIDLtlk索引为:" + index);

		int ret = spdev.PedWriteTMK(keyB, 61, keyB.length);

		if (ret != 0) {
			LogUtil.i(getClass(), "载入主密钥失败 " + ret);
			try {
				mPosSecManager.SysSetWriteKeyResult(2);
			} catch (Exception e) {
			}
		} else {
			KeyTools.SaveKey(index, 1, key);
			try {
				mPosSecManager.SysSetWriteKeyResult(0);
			} catch (Exception e) {
			}

			return true;
		}

		return false;
	}
	
	private boolean loadTlkSM4(int index, String key) {
		LogUtil.i(getClass(), "loadTlkSM4");
		if (key == null) {
			return false;
		}

		validateNull(key, "key");

		byte keyB[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "AIDLtlk索引为:" + index);

		int ret = spdev.PedWriteTMKSM4(keyB, 61, keyB.length);

		if (ret != 0) {
			LogUtil.i(getClass(), "载入主密钥失败 " + ret);
			try {
				mPosSecManager.SysSetWriteKeyResult(2);
			} catch (Exception e) {
			}
		} else {
			KeyTools.SaveKey(index, 1, key);
			try {
				mPosSecManager.SysSetWriteKeyResult(0);
			} catch (Exception e) {
			}

			return true;
		}

		return false;
	}

	private boolean loadSnk() {
		LogUtil.i(getClass(), "loadSnk");
		String key = KeyTools.GetKeyString(1, 16); 
		validateNull(key, "key");
		byte keyB[] = BCDHelper.stringToBcd(key, key.length());

		/* Begin write key into secure ram */
		boolean ret = LoadKeySM4(0, 0, 6, 64,
				keyB.length, keyB, 0, new byte[5]);

		if (ret) {
			LogUtil.e(getClass(), "序列号密钥载入成功！");
			try {
				validateSdkVersion("2.1.26_20170608");
				mPosSecManager.PedSetWriteKeyResult(1, 0);
			} catch (Exception e) {
			}
		} else {
			LogUtil.e(getClass(), "序列号密钥载入失败！");
		}
		return ret;
	}

}
