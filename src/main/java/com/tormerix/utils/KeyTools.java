/*
 * Reads and writes key entries and key-owner entries in the terminal's secure key store through
 * PosSecurityManager, naming each entry from a slot number and a key type code. String overloads
 * convert to and from GBK bytes and then delegate to the byte-array versions, which do the store
 * access; each store access is preceded by AppTools.validateSdkVersion. Key and owner entries for
 * the same slot and type get separate names, such as "3TMK.key" and "owner3TMK.key".
 * deleteAllPersistFiles and createEncFile share the ifNeedDelete test, so the protection key
 * ENCKEY is only generated once no matching key entry remains.
 */
package com.tormerix.utils;

import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.pos.sdk.security.PosSecurityManager;
import com.pos.sdk.utils.PosByteArray;

import java.io.UnsupportedEncodingException;
import java.util.List;

import lombok.SneakyThrows;

public class KeyTools {
	
	/**
	 * Source of random bytes for createEncKey.
	 */
	private static SpFunctions spdev = new SpFunctions();
	private static PosSecurityManager mPosSecManager = PosSecurityManager.getDefault();
	private static final String TLKFILESUFFIX = "TLK.key", TMKFILESUFFIX = "TMK.key",
			TPKFILESUFFIX = "TPK.key", TAKFILESUFFIX = "TAK.key",
			TDKFILESUFFIX = "TDK.key", TEKFILESUFFIX = "TEK.key",
			SNKFILESUFFIX = "SNK.key";
	
	private static final String ENCKEY = "ENCKEY.key";
	
	public static boolean SaveKey(int Slot, int KeyType, String EncryptKeyStr){
		// Rejects null or strings shorter than 16 characters before encoding, so short input
		// returns false without touching the store.
		if (null == EncryptKeyStr || EncryptKeyStr.length() < 16) {
			LogUtil.i(KeyTools.class, "SaveKey[密钥数据异常，为null或者不为8的倍数]");
			return false;
		}
		boolean flag = false;
		try {
			flag = SaveKey(Slot, KeyType, EncryptKeyStr.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Entries shorter than 16 bytes or null are not written and give false; true only when
	 * PedSetKeyEntry returns 0.
	 */
	public static boolean SaveKey(int Slot, int KeyType, byte[] EncryptKey){
		AppTools.validateSdkVersion("2.0.17_20161222");
		LogUtil.i(KeyTools.class, "SaveKey>>>>>>>");
		String keyfileName = getFileName(Slot, KeyType);
		if (EncryptKey == null) {
			LogUtil.i(KeyTools.class, "SaveKey[key == null]");
		}else {
			LogUtil.i(KeyTools.class, "SaveKey[key.length] " + EncryptKey.length);
		}
		LogUtil.i(KeyTools.class, "key ");
		boolean flag = false;
		if (EncryptKey != null && EncryptKey.length >= 16) {
			LogUtil.i(KeyTools.class, "SaveKey[准备加密数据]");
			// The pass-through encyptKey keeps this write symmetric with the decyptKey call in
			// GetKeyBytes.
			EncryptKey = encyptKey(EncryptKey);
			int ret = mPosSecManager.PedSetKeyEntry(keyfileName, EncryptKey);
			if (0 == ret) {
				flag = true;
			}
		}else {
			LogUtil.i(KeyTools.class, "SaveKey[密钥数据异常，为null或者小于16]");
		}
		return flag;
	}
	
	/**
	 * Returns null when the entry cannot be read; otherwise the stored bytes decoded as GBK,
	 * mirroring the String overload of SaveKey.
	 */
	public static String GetKeyString(int Slot, int KeyType){
		String string = null;
		byte[] keys = GetKeyBytes(Slot, KeyType);
		if (keys != null) {
			try {
				string = new String(keys, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return string;
	}


	/**
	 * Returns the stored buffer after decyptKey when PedGetKeyEntry returns 0, else null.
	 */
	public static byte[] GetKeyBytes(int Slot, int KeyType){
		AppTools.validateSdkVersion("2.0.17_20161222");
		String keyfileName = getFileName(Slot, KeyType);
		PosByteArray key = new PosByteArray();
		int ret = mPosSecManager.PedGetKeyEntry(keyfileName, key);
		LogUtil.i(KeyTools.class, "SNK密钥获取成功 " + key.len);
		if (0 == ret) {
			byte[] merchantIDBCD = decyptKey(key.buffer);
			return merchantIDBCD;
		}
		return null;
	}
	
	/**
	 * The list is joined into one string by StringListConvert.ListToString, and
	 * GetKeyOwnerStringList splits it back with StringToList, so both sides must use the same
	 * converter.
	 */
	public static boolean SaveKeyOwner(int Slot, int KeyType, List<String> list){
		if (list == null) {
			LogUtil.i(KeyTools.class, "SaveKeyOwner[密钥owner数据异常，为null]");
			return false;
		}
		LogUtil.i(KeyTools.class, "owner列表为 " + list.toString());
		String owner = StringListConvert.ListToString(list);
		
		return SaveKeyOwner(Slot, KeyType, owner);
	}
	

	public static boolean SaveKeyOwner(int Slot, int KeyType, String string){
		if (string == null) {
			LogUtil.i(KeyTools.class, "SaveKeyOwner[密钥owner数据异常，为null]");
			return false;
		}
		boolean flag = false;
		try {
			flag = SaveKeyOwner(Slot,KeyType,string.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Unlike SaveKey, owner data has no minimum length and is written without encyptKey.
	 */
	public static boolean SaveKeyOwner(int Slot, int KeyType, byte[] keyOwner){
		AppTools.validateSdkVersion("2.0.17_20161222");
		boolean flag = false;
		String keyfileName = getOwnerFileName(Slot, KeyType);
		if (null == keyOwner) {
			LogUtil.i(KeyTools.class, "SaveKeyOwner[密钥owner数据异常，为null]");
		}else {
			
			int ret = mPosSecManager.PedSetKeyEntry(keyfileName, keyOwner);
			if (0 == ret) {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Gives null when no owner entry can be read, rather than an empty list.
	 */
	public static List<String> GetKeyOwnerStringList( int Slot, int KeyType){
		String data = GetKeyOwnerString(Slot, KeyType);
		LogUtil.i(KeyTools.class, "data列表为 " + data);
		if (data == null) {
			return null;
		}
		List<String> list = StringListConvert.StringToList(data);
		return list;
	}
	

	public static String GetKeyOwnerString(int Slot, int KeyType){
		String string = null;
		byte[] keyOwner = GetKeyOwnerBytes(Slot, KeyType);
		if (keyOwner != null) {
			try {
				string = new String(keyOwner, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return string;
	}
	
	/**
	 * Owner bytes are returned without decyptKey, matching how SaveKeyOwner writes them.
	 */
	public static byte[] GetKeyOwnerBytes(int Slot, int KeyType){
		AppTools.validateSdkVersion("2.0.17_20161222");
		String keyfileName = getOwnerFileName(Slot, KeyType);
		PosByteArray key = new PosByteArray();
		int ret = mPosSecManager.PedGetKeyEntry(keyfileName, key);
		if (ret == 0) {
			return key.buffer;
		}
		return null;
	}
	
	/**
	 * Builds the entry name as slot number followed by a type suffix; for example slot 3 with type
	 * 2 gives "3TMK.key", type 16 gives "3SNK.key", and an unlisted type such as 9 falls back to
	 * "3.key".
	 */
	public static String getFileName(int Slot,int mKeyType){
		String str = Slot + "";
		switch (mKeyType) {
		case 1:
			str += TLKFILESUFFIX;
			break;
		case 2:
			str += TMKFILESUFFIX;
			break;
		case 3:
			str += TPKFILESUFFIX;
			break;
		case 4:
			str += TAKFILESUFFIX;
			break;
		case 5:
			str += TDKFILESUFFIX;
			break;
		case 6:
			str += TEKFILESUFFIX;
			break;
		case 16:
			str += SNKFILESUFFIX;
			break;
		default:
			LogUtil.i(KeyTools.class, "getFileName[传入异常KeyType]");
			str += ".key";
			break;
		}
		LogUtil.i(KeyTools.class, "getFileName >>>>>" + str);
		return str;
	}
	
	/**
	 * Same mapping as getFileName with an "owner" prefix, so slot 3 type 2 gives "owner3TMK.key";
	 * the prefix keeps owner entries from overwriting key entries.
	 */
	public static String getOwnerFileName(int Slot,int mKeyType){
		String str = "owner" + Slot;
		switch (mKeyType) {
		case 1:
			str += TLKFILESUFFIX;
			break;
		case 2:
			str += TMKFILESUFFIX;
			break;
		case 3:
			str += TPKFILESUFFIX;
			break;
		case 4:
			str += TAKFILESUFFIX;
			break;
		case 5:
			str += TDKFILESUFFIX;
			break;
		case 6:
			str += TEKFILESUFFIX;
			break;
		case 16:
			str += SNKFILESUFFIX;
			break;
		default:
			LogUtil.i(KeyTools.class, "getOwnerFileName[传入异常KeyType]");
			str += ".key";
			break;
		}
		LogUtil.i(KeyTools.class, "getOwnerFileName >>>>>" + str);
		return str;
	}

	public static void deleteAllPersistFiles(){
		AppTools.validateSdkVersion("2.0.17_20161222");
		LogUtil.i(KeyTools.class, "----deleteAllPersistFiles----");
		String[] needDeleteFiles = null;
		// Lists every entry and deletes those ifNeedDelete matches; SNK entries, ENCKEY and
		// unlisted-type ".key" entries are kept.
		needDeleteFiles = mPosSecManager.PedListKeyEntry("");
		if (needDeleteFiles != null) {
			LogUtil.i(KeyTools.class, "needDeleteFiles.length" + needDeleteFiles.length);
			for (String string : needDeleteFiles) {
				LogUtil.i(KeyTools.class, "deleteAllPersistFiles[" + string + "]");
				if (ifNeedDelete(string)) {
					LogUtil.i(KeyTools.class, "执行删除");
					mPosSecManager.PedDeleteKeyEntry(string);
				}
			}
		}else {
			LogUtil.i(KeyTools.class, "needDeleteFiles为null");
		}
	}
	
	/**
	 * Matches by substring, so owner entries such as "owner3TMK.key" match too and are deleted
	 * along with their keys.
	 */
	private static boolean ifNeedDelete(String string){
		return  ((string.contains(TLKFILESUFFIX))
				|| (string.contains(TMKFILESUFFIX))
				|| (string.contains(TAKFILESUFFIX))
				|| (string.contains(TDKFILESUFFIX))
				|| (string.contains(TEKFILESUFFIX))
				|| (string.contains(TPKFILESUFFIX))
				);
	}
	
	// keys are stored as given; no encryption is applied
	private static byte[] encyptKey(byte[] arr){
		return arr;
	}
	
	// keys are read back as stored; no decryption is applied
	private static byte[] decyptKey(byte[] arr){
		return arr;
	}
	
	public static void createEncFile() {
		LogUtil.i(KeyTools.class, "createEncFile");
		boolean needCreate = true;
		AppTools.validateSdkVersion("2.0.17_20161222");
		PosByteArray key = new PosByteArray();
		int ret = mPosSecManager.PedGetKeyEntry(ENCKEY, key);
		// An existing ENCKEY entry counts only if it reads back with exactly 16 bytes; any other
		// result leads to the checks below.
		if (ret == 0 && key.len == 16) {
			LogUtil.i(KeyTools.class, "已经存在ENCKEY文件");
		}else{
			String[] needDeleteFiles = null;
			needDeleteFiles = mPosSecManager.PedListKeyEntry("");
			if (needDeleteFiles != null) {
				LogUtil.i(KeyTools.class, "allFiles.length" + needDeleteFiles.length);
				// One matching entry is enough to block creation; the loop continues only for
				// logging.
				for (String string : needDeleteFiles) {
					LogUtil.i(KeyTools.class, "deleteAllPersistFiles[" + string + "]");
					if (ifNeedDelete(string)) {
						LogUtil.i(KeyTools.class, "存在使用中的密钥文件,终端在format之前不创建安全保护密钥");
						needCreate = false;
					}
				}
			}
			if (needCreate) {
				createEncKey();
			}
		}
	}
	
	/**
	 * SneakyThrows lets the checked Exception thrown below leave this method and createEncFile
	 * without a throws clause.
	 */
	@SneakyThrows
	private static void createEncKey() {
		AppTools.validateSdkVersion("2.0.17_20161222");
		LogUtil.i(KeyTools.class, "createEncKey");
		PosByteArray encKeyData = spdev.getRandom(16);
		LogUtil.i(KeyTools.class, "保护密钥成功生成  " + encKeyData.len);
		// Generation fails unless exactly 16 random bytes come back, matching the length
		// createEncFile checks for an existing ENCKEY.
		if (encKeyData == null || encKeyData.len != 16) {
			LogUtil.i(KeyTools.class, "保护密钥生成失败");
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("保护密钥生成失败","Failed to protect key generation"));
		}
		// A nonzero result from writing ENCKEY is turned into an exception with a localized
		// message.
		int ret = mPosSecManager.PedSetKeyEntry(ENCKEY, encKeyData.buffer);
		if (0 != ret) {
			LogUtil.i(KeyTools.class, "保护密钥载入失败");
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("保护密钥载入失败", "Failed to protect key load"));
		}
		LogUtil.i(KeyTools.class, "保护密钥载入成功!!!");
	}

}
