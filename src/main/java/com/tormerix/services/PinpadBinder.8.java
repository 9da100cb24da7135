package com.tormerix.services;
import android.webkit.JavascriptInterface;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDASCII;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.SpFunctions;

public class PinpadBinder extends BaseService {
	private SpFunctions spdev = new SpFunctions();
	
	@JavascriptInterface
	public String encryptDataByArea(int blockid, int appid, int eKeyType, String data) throws Exception {
	    if(blockid==0) {
	        return encryptDataNew(appid,eKeyType, data);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (!OwnerPermission(blockid, appid, eKeyType)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		byte[] keyvalue = new byte[data.length() / 2 + data.length() % 2];
		byte[] outkey = BCDHelper.stringToBcd(data, data.length());
		LogUtil.i(this.getClass(), "bcdData[" + outkey.length + "]");
		byte[] outData = new byte[outkey.length];

		switch (eKeyType) {
		case 1:
			if (LoadTpkOfArea(blockid, appid))
				spdev.PedDes(0x3F, outkey.length, outkey, outData, 1);
			else
				return null;
			break;

		case 2:
			if (LoadTekOfArea(blockid, appid))
				spdev.PedDes(0x3F, outkey.length, outkey, outData, 1);
			else
				return null;
			break;

		case 3:
			if (LoadTakOfArea(blockid, appid))
				spdev.PedDes(0x3F, outkey.length, outkey, outData, 1);
			else
				return null;
			break;

		default:
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType不存在", "KeyType does not exist"));
		}

		LogUtil.i(this.getClass(), "加密后的数据:" + BCDHelper.hex2DebugHexString(outData, outData.length));
		return BCDHelper.bcdToString(outData, 0, outData.length);
	}

	@JavascriptInterface
	public String encryptDataSM4ByArea(int blockid, int appid, int eKeyType, String data) throws Exception {

		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (!OwnerPermission(blockid, appid, eKeyType)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		byte[] keyvalue = new byte[data.length() / 2 + data.length() % 2];
		byte[] outkey = BCDHelper.stringToBcd(data, data.length());
		LogUtil.i(this.getClass(), "bcdData[" + outkey.length + "]");
		byte[] outData = new byte[outkey.length];

		switch (eKeyType) {
			case 1:
				if (LoadTpkSM4OfArea(blockid, appid))
					spdev.PedDes(0x3F, outkey.length, outkey, outData, 1);
				else
					throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入tpk失败", "Load TPK failure"));
				break;

			case 2:
				if (LoadTekSM4OfArea(blockid, appid))
					spdev.PedDes(0x3F, outkey.length, outkey, outData, 1);
				else
					throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入tek失败", "Failed to load tek"));
				break;

			case 3:
				if (LoadTakSM4OfArea(blockid, appid))
					spdev.PedDes(0x3F, outkey.length, outkey, outData, 1);
				else
					throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入tak失败", "Failed to load tak"));
				break;

			default:
				throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType不存在", "KeyType does not exist"));
		}

		LogUtil.i(this.getClass(), "加密后的数据:" + BCDHelper.hex2DebugHexString(outData, outData.length));
		return BCDHelper.bcdToString(outData, 0, outData.length);
	}

	@JavascriptInterface
	public String decryptDataByArea(int blockid, int appid, int eKeyType, String data) throws Exception {
	    if(blockid==0) {
	        return decryptDataNew(appid,eKeyType, data);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (!OwnerPermission(blockid, appid, eKeyType)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		byte[] keyvalue = new byte[data.length() / 2 + data.length() % 2];
		byte[] outkey = BCDHelper.stringToBcd(data, data.length());
		LogUtil.i(this.getClass(), "bcdData[" + outkey.length + "] :" + BCDHelper.hex2DebugHexString(outkey, outkey.length));
		byte[] outData = new byte[outkey.length];

		switch (eKeyType) {
		case 1:
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("KeyType.PIN_KEY不能用于解密", "KeyType.PIN_KEY cannot be used for decryption"));
		case 2:
			if (LoadTekOfArea(blockid, appid))
				spdev.PedDes(0x3F, outkey.length, outkey, outData, 0);
			else
				return null;
			break;
		case 3:
			if (LoadTakOfArea(blockid, appid))
				spdev.PedDes(0x3F, outkey.length, outkey, outData, 0);
			else
				return null;
			break;
		default:
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType不存在", "KeyType does not exist"));
		}

		LogUtil.i(this.getClass(), "解密后的数据长度:" + outData.length);
		return BCDHelper.bcdToString(outData, 0, outData.length);
	}

	@JavascriptInterface
	public String decryptDataSM4ByArea(int blockid, int appid, int eKeyType, String data) throws Exception {

		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (!OwnerPermission(blockid, appid, eKeyType)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		byte[] keyvalue = new byte[data.length() / 2 + data.length() % 2];
		byte[] outkey = BCDHelper.stringToBcd(data, data.length());
		LogUtil.i(this.getClass(), "bcdData[" + outkey.length + "] :" + BCDHelper.hex2DebugHexString(outkey, outkey.length));
		byte[] outData = new byte[outkey.length];

		switch (eKeyType) {
			case 1:
				throw new Exception(LanguageUtils.getInstanse().getLanguageString("KeyType.PIN_KEY不能用于解密", "KeyType.PIN_KEY cannot be used for decryption"));
			case 2:
				if (LoadTekSM4OfArea(blockid, appid))
					spdev.PedDes(0x3F, outkey.length, outkey, outData, 0);
				else
					throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入tek失败", "Failed to load tek"));
				break;
			case 3:
				if (LoadTakSM4OfArea(blockid, appid))
					spdev.PedDes(0x3F, outkey.length, outkey, outData, 0);
				else
					throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入tak失败", "Failed to load tak"));
				break;
			default:
				throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType不存在", "KeyType does not exist"));
		}

		LogUtil.i(this.getClass(), "解密后的数据长度:" + outData.length);
		return BCDHelper.bcdToString(outData, 0, outData.length);
	}

	@JavascriptInterface
	public String calcMACByArea(int blockid, int appid, String data, int type) throws Exception {
	    if(blockid==0) {
	        return calcMACNew(appid,data, type);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (type != 0 && type != 1 && type != 2 && type != 3) {
			LogUtil.e(this.getClass(), new Exception("MAC加密模式错误"));
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("MAC加密模式错误", "MAC encryption mode error"));
		}

		if (!OwnerPermission(blockid, appid, 4)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		if (!LoadTakOfArea(blockid, appid))
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入TAK失败", "Failed to load TAK"));

		if (type == 3) {
			try {
				byte[] mac = mac(data, 0x3F);
				return BCDHelper.bcdToString(mac, 0, mac.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			byte[] mac = new byte[16];
			byte[] outMac = new byte[8];
			byte[] resMac = new byte[data.length() / 2 + data.length() % 2];
			byte[] oldData = data.toString().getBytes();

			// MAC加密的时候，要转成ASCII码，然后重新转成BCD码。

			byte[] tempData = BCDASCII.fromASCIIToBCD(oldData, 0, oldData.length, false);

			spdev.PedGetMac(0x3E, tempData.length, tempData, mac, type);
			System.arraycopy(mac, 0, outMac, 0, 8);
			LogUtil.i(this.getClass(), "计算MAC后的数据：" + BCDHelper.hex2DebugHexString(outMac, outMac.length));
			return BCDHelper.bcdToString(outMac, 0, outMac.length);
		}
		return null;
	}

	@JavascriptInterface
	public String calcMACSM4ByArea(int blockid, int appid, String data, int type) throws Exception {

		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (type != 0 && type != 1 && type != 2 && type != 3) {
			LogUtil.e(this.getClass(), new Exception("MAC加密模式错误"));
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("MAC加密模式错误", "MAC encryption mode error"));
		}

		if (!OwnerPermission(blockid, appid, 4)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		if (!LoadTakSM4OfArea(blockid, appid))
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入TAK失败", "Failed to load TAK"));



		if (type == 3) {
			try {
				byte[] mac = macSM4(data, 0x3F);
				return BCDHelper.bcdToString(mac, 0, mac.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			byte[] mac = new byte[16];
			byte[] outMac = new byte[8];
			byte[] resMac = new byte[data.length() / 2 + data.length() % 2];
			byte[] oldData = data.toString().getBytes();

			// MAC加密的时候，要转成ASCII码，然后重新转成BCD码。

			byte[] tempData = BCDASCII.fromASCIIToBCD(oldData, 0, oldData.length, false);

			spdev.PedGetMac(0x3E, tempData.length, tempData, mac, type);
			System.arraycopy(mac, 0, outMac, 0, 8);
			LogUtil.i(this.getClass(), "计算MAC后的数据：" + BCDHelper.hex2DebugHexString(outMac, outMac.length));
			return BCDHelper.bcdToString(outMac, 0, outMac.length);
		}
		return null;
	}

	@JavascriptInterface
	public String encryptMagTrackByArea(int blockid, int appid, String data) throws Exception {
	    if(blockid==0) {
            return encryptMagTrackNew(appid, data);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (!OwnerPermission(blockid, appid, 6)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		if (!LoadTekOfArea(blockid, appid))
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入TEK失败", "Failed to load TEK"));

		LogUtil.i(this.getClass(), "TrackValue length = " + data.length());
		SpFunctions spdev = new SpFunctions();
		String srcData = data.replace('=', 'D');

		int len = srcData.length();
		if (len > 50) {
			String num = AppUtil.fillZeroLeft(len + "", 4);
			srcData = num + srcData;
		} else {
			srcData = len + srcData;
		}
		LogUtil.i(this.getClass(), "len:" + len);

		int tmp = srcData.length();
		if (tmp % 16 != 0) {
			int zero = 16 - (tmp % 16);
			char[] zeroStr = "0000000000000000".toCharArray();
			srcData += new String(zeroStr, 0, zero);
		}

		byte[] msData = srcData.getBytes();
		byte[] keyvalue = new byte[srcData.length() / 2 + srcData.length() % 2];
		byte[] outkey = BCDHelper.stringToBcd(srcData, srcData.length());
		LogUtil.i(this.getClass(), "bcdData[" + outkey.length + "]");

		byte[] outData = new byte[outkey.length];
		spdev.PedDes(0x3F, outkey.length, outkey, outData, 1);

		LogUtil.i(this.getClass(), "磁道加密后的数据:" + new String(outData));
		LogUtil.i(this.getClass(), BCDHelper.hex2DebugHexString(outData, outData.length));
		return BCDHelper.bcdToString(outData, 0, outData.length);
	}

	@JavascriptInterface
	public String encryptMagTrackSM4ByArea(int blockid, int appid, String data) throws Exception {
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", 60);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", 1000);

		if (!OwnerPermission(blockid, appid, 6)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表", "User is illegal, please add owner list"));
		}
		if (!LoadTekSM4OfArea(blockid, appid))
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入TEK失败", "Failed to load TEK"));

		LogUtil.i(this.getClass(), "TrackValue length = " + data.length());
		SpFunctions spdev = new SpFunctions();
		String srcData = data.replace('=', 'D');

		int len = srcData.length();
		if (len % 2 != 0) {
			srcData = srcData + "0";
			len++;
		}
		LogUtil.i(this.getClass(), "len:" + len);


		byte[] outkey = BCDHelper.stringToBcd(srcData, srcData.length());
		LogUtil.i(this.getClass(), "bcdData[" + outkey.length + "]");

		byte[] realData = new byte[16];
		BCDHelper.memset(realData, (byte) 0xFF, 16);
		if (outkey.length >= (16 + 1))
			System.arraycopy(outkey, outkey.length - 16 - 1, realData, 0, 16);
		else
			System.arraycopy(outkey, 0, realData, 0, outkey.length - 1);

		byte[] outData = new byte[16];
		LogUtil.i(this.getClass(), "enctrack length " + realData.length);
		spdev.PedDes(0x3F, len, realData, outData, 1);
		LogUtil.i(this.getClass(), "enCodeTrack " + BCDHelper.bcdToString(outData, 0, outData.length));
		return BCDHelper.bcdToString(outData, 0, outData.length);
	}
}
