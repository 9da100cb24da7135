package com.tormerix.services;
import android.webkit.JavascriptInterface;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.DES;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.KeyTools;
import com.tormerix.utils.SMS4;
import com.pos.sdk.security.PosSecurityManager;

public class PinpadBinder extends BaseService{

	private PosSecurityManager mPosSecManager = PosSecurityManager.getDefault();
	@JavascriptInterface
	public boolean loadMainKeyWithKcvSM4ByArea(int area, int tmkid, String mainKey, String kcv) {
		LogUtil.i(getClass(), "loadMainKeyWithKcvByArea");
		validateNull(mainKey,"key");
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(tmkid, "tmkid", 1);
		validateMaxNumber(tmkid, "tmkid", 1000);
		validateEqual(mainKey.length(), "key.length()", 32);
		byte[] kcvByte = null;
		LoadTlkSM4OfArea(area);
		byte[] mainKeyChar = new byte[mainKey.length() / 2 + mainKey.length()%2];
		if (kcv != null)
		{
			kcvByte = BCDHelper.stringToBcd(kcv,kcv.length());
			byte[] kcvArray = new byte[5];
			kcvArray[0] = 4;
			System.arraycopy(kcvByte,0,kcvArray,1,4);
		}
		mainKeyChar = BCDHelper.stringToBcd(mainKey,mainKey.length());
		LogUtil.i(getClass(), "AIDL主密钥索引为:"+tmkid);
		LogUtil.i(getClass(), "AIDL主密钥kcv为:"+kcv);
		if (kcvByte != null){
			LogUtil.i(getClass(), "AIDL主密钥kcv byte为:"+ BCDHelper.bcdToString(kcvByte, 0, kcvByte.length));
		}
		boolean ret = false;
		if (kcvByte != null){
			LogUtil.i(getClass(), "kcv不为null");
			ret = LoadKeySM4(2, 61, 2, 62, mainKeyChar.length, mainKeyChar, 1, kcvByte);
			if (ret){
				ret = KeyTools.SaveKey(getKeyIndex(area,2,tmkid), 2, "havetlk&"+mainKey+"&"+kcv);
			}
		}else{
			LogUtil.i(getClass(), "kcv为null");
			ret = LoadKeySM4(2, 61, 2, 62, mainKeyChar.length, mainKeyChar, 0, new byte[5]);
			if (ret){
				ret = KeyTools.SaveKey(getKeyIndex(area,2,tmkid), 2, "havetlk&"+mainKey);
			}
		}
		return ret;
	}
	@JavascriptInterface
	public boolean loadMainKeyByArea(int area, int index, String key) {
		LogUtil.i(getClass(), "loadMainKeyByArea");
		boolean ret = false;
		if (area==0){
			ret = loadMainKeyNew(index, key);
		}else{
			validateMinNumber(area, "area", 1);
			validateMaxNumber(area, "area", 60);
			validateMinNumber(index, "index", 1);
			validateMaxNumber(index, "index", 1000);
			byte[] mainKeyChar = BCDHelper.stringToBcd(key, key.length());
			LogUtil.i(getClass(), "AIDL主密钥索引为:"+index);
			ret = LoadKey(0, 0, 2, 62, mainKeyChar.length, mainKeyChar, 0, new byte[5]);
			if (ret){
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
				ret = KeyTools.SaveKey(getKeyIndex(area,2,index), 2, key);
			}
		}
		return ret;
	}
	@JavascriptInterface
	public boolean loadMainKeySM4ByArea(int area, int index, String key) {
		LogUtil.i(getClass(), "loadMainKeySM4ByArea");
		boolean ret = false;
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(index, "index", 1);
		validateMaxNumber(index, "index", 1000);
		validateEqual(key.length(), "key.length()", 32);
		byte[] mainKeyChar = BCDHelper.stringToBcd(key,key.length());
		LogUtil.i(getClass(), "AIDL主密钥索引为:"+index);
			ret = LoadKeySM4(0, 0, 2, 62, mainKeyChar.length, mainKeyChar, 0, new byte[5]);
			if (ret){
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
				ret = KeyTools.SaveKey(getKeyIndex(area,2,index), 2, key);
			}
		return ret;
	}
	@JavascriptInterface
	public boolean UpdateMainKeyByArea(int area, int index, String key) throws Exception {
		LogUtil.i(getClass(), "UpdateMainKeyByArea");
		validateNull(key, "key");
		String tmkKey = KeyTools.GetKeyString(getKeyIndex(area,2,index), 2);
		if (tmkKey == null) {
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("主密钥未载入,无法update,第一次写入明文请使用loadMainKeyByArea接口", "The main key is unloaded, unable to update, and the first time it is written in clear, please use the loadMainKeyByArea interface"));
		}
		LogUtil.i(getClass(), "待更新key为  "+key);
		if (tmkKey.startsWith("havetlk")){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("此接口无法支持存在顶层TLK情况下的TMK更新", "This interface cannot support TMK updates with top-level TLK"));
		}
		String deCodeKey = DES.DES_3_ECB(key, tmkKey, 1);
		return loadMainKeyByArea(area, index, deCodeKey);
	}
	@JavascriptInterface
	public boolean UpdateMainKeySM4ByArea(int area, int index, String key) throws Exception {
		LogUtil.i(getClass(), "UpdateMainKeySM4ByArea");
		validateNull(key, "key");
		validateEqual(key.length(), "key.length()", 32);
		String tmkKey = KeyTools.GetKeyString(getKeyIndex(area,2,index), 2);
		if (tmkKey == null) {
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("主密钥未载入,无法update,第一次写入明文请使用loadMainKeyByArea接口", "The main key is unloaded, unable to update, and the first time it is written in clear, please use the loadMainKeyByArea interface"));
		}
		LogUtil.i(getClass(), "待更新key为  "+key);
		if (tmkKey.startsWith("havetlk")){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("此接口无法支持存在顶层TLK情况下的TMK更新", "This interface cannot support TMK updates with top-level TLK"));
		}
		byte[] oriKey = BCDHelper.stringToBcd(key,key.length());
		byte[] keyPlain = BCDHelper.stringToBcd(tmkKey, tmkKey.length());
		byte[] deCodeKey = SMS4.decodeSMS4(oriKey, keyPlain);
		return loadMainKeySM4ByArea(area, index, BCDHelper.bcdToString(deCodeKey, 0, deCodeKey.length));
	}
	@JavascriptInterface
	public boolean loadMacKeyByArea(int area, int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadWorkKey");
		boolean ret = false;
		if (area == 0){
			ret = loadMacKeyNew(index, keyValue, kcv);
		}else{
			validateNull(keyValue, "keyValue");
			if (keyValue.length()%2 > 0){
				throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
			}
			validateMinNumber(area, "area", 1);
			validateMaxNumber(area, "area", 60);
			validateMinNumber(index, "mkid", 1);
			validateMaxNumber(index, "mkid", 1000);
			ret = LoadTmkOfArea(area, index);
			if (ret){
				byte[] keyByte = null;
				byte[] keyKCV;
				if (kcv != null){
					keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
					keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
					ret = LoadKey(2, 62, 4, 62, keyByte.length, keyByte, 1, keyKCV);
					if (ret){
						addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
					}
				}else{
					keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
					ret = LoadKey(2, 62, 4, 62, keyByte.length, keyByte, 0, new byte[5]);
					if (ret){
						addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
					}
				}
			}
		}
		return ret;
	}
	@JavascriptInterface
	public boolean loadMacKeySM4ByArea(int area, int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadWorkKey");
		validateNull(keyValue, "keyValue");
		if (keyValue.length()%2 > 0){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(index, "mkid", 1);
		validateMaxNumber(index, "mkid", 1000);
		boolean ret = LoadTmkSM4OfArea(area, index);
		if (ret){
			byte[] keyByte = null;
			byte[] keyKCV;
			if (kcv != null){
				keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
				keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
				ret = LoadKeySM4(2, 62, 4, 62, keyByte.length, keyByte, 1, keyKCV);
				if (ret){
					addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
				}
			}else{
				keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
				ret = LoadKeySM4(2, 62, 4, 62, keyByte.length, keyByte, 0, new byte[5]);
				if (ret){
					addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
				}
			}
		}
		return ret;
	}
	@JavascriptInterface
	public boolean loadPinKeyByArea(int area, final int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadPinKeyByArea");
		boolean ret = false;
		if (area == 0){
			ret = loadPinKeyNew(index, keyValue, kcv);
		}else{
			validateNull(keyValue, "keyValue");
			if (keyValue.length()%2 > 0){
				throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
			}
			validateMinNumber(area, "area", 1);
			validateMaxNumber(area, "area", 60);
			validateMinNumber(index, "mkid", 1);
			validateMaxNumber(index, "mkid", 1000);
			ret = LoadTmkOfArea(area, index);
			if (ret){
				byte[] keyByte = null;
				byte[] keyKCV;
				if (kcv != null){
					keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
					keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
					ret = LoadKey(2, 62, 3, 62, keyByte.length, keyByte, 1, keyKCV);
					if (ret){
						addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
					}
				}else{
					keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
					ret = LoadKey(2, 62, 3, 62, keyByte.length, keyByte, 0, new byte[5]);
					if (ret){
						addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
					}
				}
			}
		}
		return ret;
	}
	@JavascriptInterface
	public boolean loadPinKeySM4ByArea(int area, final int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadPinKeyByArea");
		validateNull(keyValue, "keyValue");
		if (keyValue.length()%2 > 0){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(index, "mkid", 1);
		validateMaxNumber(index, "mkid", 1000);
		boolean ret = LoadTmkSM4OfArea(area, index);
		if (ret){
			byte[] keyByte = null;
			byte[] keyKCV;
			if (kcv != null){
				keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
				keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
				ret = LoadKeySM4(2, 62, 3, 62, keyByte.length, keyByte, 1, keyKCV);
				if (ret){
					addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
				}
			}else{
				keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
				ret = LoadKeySM4(2, 62, 3, 62, keyByte.length, keyByte, 0, new byte[5]);
				if (ret){
					addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
				}
			}
		}
		return ret;
	}
	@JavascriptInterface
	public boolean loadTDKeyByArea(int area, int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadTDKeyByArea");
		boolean ret = false;
		if (area==0){
			ret = loadTDKeyNew(index, keyValue, kcv);
		}else{
			validateNull(keyValue, "keyValue");
			if (keyValue.length()%2 > 0){
				throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
			}
			validateMinNumber(area, "area", 1);
			validateMaxNumber(area, "area", 60);
			validateMinNumber(index, "mkid", 1);
			validateMaxNumber(index, "mkid", 1000);
			ret = LoadTmkOfArea(area, index);
			if (ret){
				byte[] keyByte = null;
				byte[] keyKCV;
				if (kcv != null){
					keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
					keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
					ret = LoadKey(2, 62, 6, 62, keyByte.length, keyByte, 1, keyKCV);
					if (ret){
						addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
					}
				}else{
					keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
					ret = LoadKey(2, 62, 6, 62, keyByte.length, keyByte, 0, new byte[5]);
					if (ret){
						addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
					}
				}
			}
		}
		return ret;
	}
	@JavascriptInterface
	public boolean loadTDKeySM4ByArea(int area, int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadTDKeyByArea");
		validateNull(keyValue, "keyValue");
		if (keyValue.length()%2 > 0){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(index, "mkid", 1);
		validateMaxNumber(index, "mkid", 1000);
		boolean ret = LoadTmkSM4OfArea(area, index);
		if (ret){
			byte[] keyByte = null;
			byte[] keyKCV;
			if (kcv != null){
				keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
				keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
				ret = LoadKeySM4(2, 62, 6, 62, keyByte.length, keyByte, 1, keyKCV);
				if (ret){
					addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
				}
			}else{
				keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
				ret = LoadKeySM4(2, 62, 6, 62, keyByte.length, keyByte, 0, new byte[5]);
				if (ret){
					addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
				}
			}
		}
		return ret;
	}

	public boolean loadSnKey(String key) {
		try {
			boolean ret = false;
			if (key == null || key.length() % 16 != 0)
			{
				LogUtil.e(getClass(), "序列号密钥格式错误！");

				throw new Exception(LanguageUtils.getInstanse().getLanguageString("序列号密钥格式错误！", "Key format error of serial number!"));
			}

			byte[] mainKeyChar = BCDHelper.stringToBcd(key, key.length());

			if (LoadKeySM4(0, 0, 6, 64, mainKeyChar.length, mainKeyChar, 0, new byte[5]))
			{
				LogUtil.e(getClass(), "序列号密钥载入成功！");
				try {
					validateSdkVersion("2.1.26_20170608");
					mPosSecManager.PedSetWriteKeyResult(1, 0);
				} catch (Exception e) {
				}
				KeyTools.SaveKey(1, 16, key);
				ret = true;
			}
			else
			{
				LogUtil.e(getClass(), "序列号密钥载入失败！");
			}
			return ret;
		} catch (Throwable thrown) {
			// checked exceptions pass through undeclared
			throw rethrow$(thrown);
		}
	}
}
