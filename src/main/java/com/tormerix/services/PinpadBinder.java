/*
 * Connects callers of the @JavascriptInterface methods to the terminal's secure key device. It
 * writes master, work, protect, SN and DUKPT keys, encrypts and decrypts data, computes MACs with
 * stored keys and runs PIN entry, which finishes asynchronously. Keys are reached in three ways:
 * fixed slots, rows of six slots per mkid from getKeyIndex(keytype, mkid), and areas. Area keys
 * are saved through KeyTools, checked against per-key owner lists, and reloaded into slots 61 to
 * 63 before each use. A PIN entry method resets ListenerLock and isDukptKey, registers
 * pinEventListener and calls PedGetPinBlock; PinEventListener then passes the layout, keystrokes,
 * PIN block or errors to pinpad_listener, which setOnPinInputListener must set first.
 */
package com.tormerix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.JavascriptInterface;
import com.tormerix.aidl.OnPinInputListener;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDASCII;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.KeyTools;
import com.tormerix.utils.SpFunctions;
import com.pos.sdk.security.PosSecurityManager;
import android.content.pm.PackageManager;
import android.util.Log;
import com.tormerix.utils.PSAM;
import com.pos.sdk.utils.PosByteArray;
import com.tormerix.utils.DES;
import com.tormerix.utils.SMS4;
import com.tormerix.utils.AppTools;
import android.os.RemoteException;
import com.tormerix.pboc.PbocAppActivity;
import com.pos.sdk.security.PedKcvInfo;
import java.util.ArrayList;
import java.util.List;
import lombok.SneakyThrows;
/**
 * Describe:密码键盘的接口<br>
 */
@SuppressWarnings("deprecation")
public class PinpadBinder extends BaseService{
	/**
	 * Set only by setOnPinInputListener. Every PinEventListener callback calls it without a null
	 * check, so it must be set before any PIN entry method runs.
	 */
	private OnPinInputListener pinpad_listener = null;
	/**
	 * One SpFunctions instance serves every key write, PedDes and PedGetMac call in this class,
	 * except the track methods that create their own local instance.
	 */
	private SpFunctions spdev = new SpFunctions();
	/**
	 * Registers the PIN event listener, starts and cancels PIN entry, receives write-result
	 * reports and runs the GM_ calls.
	 */
	private PosSecurityManager mPosSecManager = PosSecurityManager
			.getDefault();
	private static final String TAG = "AIDLPinpad";
	private static final int AREA0 = 0;
	private static final int MAXAREANUM = 60;
	/**
	 * Each area owns 1000 storage ids for KeyTools records: area 1 uses 1 to 1000, area 2 uses
	 * 1001 to 2000, and area 60 with mkid 1000 reaches 60000.
	 */
	private static final int ONEAREATMKNUM = 1000;
	/**
	 * Slot for the SN key, used by loadSnKey, loadSnk and encryptDataBySnKey. The literal 0x40 in
	 * loadProtectKeyNew2 is the same number, 64.
	 */
	private static final int SNKEYINDEX = 64;
	/**
	 * 61 is 0x3D. loadMainKeyWithKcvByArea writes this hex literal instead of the constant.
	 */
	private static final int TLKINDEX = 61;
	/**
	 * 62 is 0x3E. The area loaders place a master key here before writing a work key under it.
	 */
	private static final int TMKINDEX = 62;
	/**
	 * 63 is 0x3F, the slot that the area encrypt, decrypt and mode-3 MAC calls pass to PedDes.
	 */
	private static final int TPKINDEX = 63;
	/**
	 * Same number as TMKINDEX. Work keys are written here with type 3, 4 or 6, while the master
	 * key in the same slot has type 2.
	 */
	private static final int WKYINDEX = 62;
	/**
	 * Key type codes accepted by validateInclude in LoadKey, LoadKeyI, LoadKeySM4,
	 * getKeyIndex(area, keyType, mkid) and the owner methods. The order carries no meaning in the
	 * code shown.
	 */
	private static final int[] keyTypes = {1, 4, 5, 6, 2, 3, 9, 0};
	private int ONEROW = 6;
	private int MAXINDEX = 64;
	/**
	 * Integer division gives 64 / 6 = 10. getKeyIndex(keytype, mkid) therefore accepts mkid 1 to
	 * 10, and mkid 10 ends at slot 59.
	 */
	private int MAXROWS = MAXINDEX / ONEROW;

	
	/**
	 * Java runs every field initializer, including keyBoardMode = 1 and receiver = null further
	 * down, before this body, so the assignments made here replace them.
	 */
	public PinpadBinder(Context context){
		this.androidContext = context;
		spdev.PedSetIntervaltime(10);
		LogUtil.e(getClass(), "获取PinpadBinder");
		// Replaces the initial value 1 with the mode GlobalTransData last stored, the same store
		// that setPinpadMode writes.
		keyBoardMode=GlobalTransData.getInstance().getPinpadMode();
		try {
			// A failure is logged and swallowed; registration of the sensor receiver still
			// happens.
			KeyTools.createEncFile();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(getClass(), "创建Enc文件失败 " + e.getMessage());
		}
		
		// 增加接收
		receiver = new sensorBroadcastReceiver();
		// Same action string as ACTION_HW_SENSOR_TRIGGERED. The receiver acts only when the
		// intent's state extra is 1.
		IntentFilter filter = new IntentFilter(
				"com.pos.action.HW_SENSOR_TRIGGERED");
		this.androidContext.registerReceiver(receiver, filter);
	}
	
	/**
	 * Sends a broadcast with the CLICK action and no extras. PinEventListener calls it before
	 * forwarding a keystroke, a confirmed PIN or a cancel, so any key-press feedback depends on
	 * receivers of that action.
	 */
	@JavascriptInterface
	public void PinBeepStart(){
		Intent intent=new Intent(CLICK);
		androidContext.sendBroadcast(intent);
	}
	
	/**
	 * Accepts only 0 or 1 and stores the value both globally and in keyBoardMode. onKeyboardShow
	 * and setPinpadLayout read it during entry, so set it before a PIN entry method is called.
	 */
	@JavascriptInterface
	public void setPinpadMode(int mode) throws Exception {
		if(mode!=0&&mode!=1){
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("pinpad模式出错","The pinpad mode went wrong"));
		}
		GlobalTransData.getInstance().setPinpadMode(mode);
		keyBoardMode=mode;
	}

	/**
	 * Packs the hex key to bytes and writes it to master key slot 1 with PedWriteTMK. It then
	 * reports 2 on failure or 0 on success to SysSetWriteKeyResult, ignoring exceptions from that
	 * report. The outer catch sends every throwable, including the checked null-key Exception,
	 * through rethrowUnchecked, so no throws clause is needed.
	 */
	@JavascriptInterface
	public boolean loadMainKey(String key) {
		try {
			LogUtil.i(getClass(), "loadMainKey");
			validateW9110();
			if (key == null)
				throw new Exception(LanguageUtils.getInstanse().getLanguageString("key不能为null","The key cannot be null"));
			byte[] keyBuf = new byte[key.length() / 2 + key.length() % 2];
			keyBuf = BCDHelper.stringToBcd(key, key.length());
			LogUtil.i(getClass(), "AIDL主密钥长度为:"+key.length());
			LogUtil.i(getClass(), "AIDL主密钥byte长度为:"+keyBuf.length);
			// Zero means success. Any other device code becomes false, and the code itself is not
			// logged.
			if (spdev.PedWriteTMK(keyBuf, 1, keyBuf.length) != 0){
				LogUtil.i(getClass(), "载入主密钥失败");
				try {
					mPosSecManager.SysSetWriteKeyResult(2);//写主密钥失败
				} catch (Exception e) {
				}
				return false;
			}else{
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
				return true;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}
	
	/**
	 * Same as loadMainKey(String) except the caller chooses the slot. index is not range-checked,
	 * so any value reaches PedWriteTMK.
	 */
	@JavascriptInterface
	public boolean loadMainKey(int index, String key) {
		try {
			LogUtil.i(getClass(), "loadMainKey");
			validateW9110();
			if (key == null)
				throw new Exception(LanguageUtils.getInstanse().getLanguageString("key不能为null","The key cannot be null"));
			byte[] keyBuf = new byte[key.length() / 2 + key.length() % 2];
			keyBuf = BCDHelper.stringToBcd(key, key.length());
			LogUtil.i(getClass(), "AIDL主密钥索引为:"+index);
			LogUtil.i(getClass(), "AIDL主密钥长度为:"+key.length());
			LogUtil.i(getClass(), "AIDL主密钥byte长度为:"+keyBuf.length);
			if (spdev.PedWriteTMK(keyBuf, index, keyBuf.length) != 0){
				LogUtil.i(getClass(), "载入主密钥失败");
				try {
					mPosSecManager.SysSetWriteKeyResult(2);//写主密钥失败
				} catch (Exception e) {
				}
				return false;
			}else{
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
				return true;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Writes a work key of any keytype into keyid under master key tmkid. Unlike loadMacKey and
	 * its siblings, an odd-length keyValue returns false instead of throwing. A kcv, if given,
	 * must pack to at least four bytes, because loadWorkKeyBytes copies four.
	 */
	@JavascriptInterface
	public boolean loadWorkKey(int tmkid, int keytype, int keyid,
			String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadWorkKey tmkid = " + tmkid + " keytype = "
				+ keytype + " keyid = " + keyid + " keyValue = " + keyValue
				+ " kcv = " + kcv);
		validateW9110();
		if (keyValue == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不能为null","KeyValue cannot be null"));

		}
		if (keyValue.length() % 2 > 0) {
			return false;
		}
		if (kcv != null) {
			return loadWorkKeyBytes(tmkid, keytype, keyid, BCDHelper
					.stringToBcd(keyValue, keyValue.length()), BCDHelper
					.stringToBcd(kcv, kcv.length()));
		} else {
			return loadWorkKeyBytes(tmkid, keytype, keyid, BCDHelper
					.stringToBcd(keyValue, keyValue.length()), null);
		}
	}

	/**
	 * Builds the 5-byte check buffer: byte 0 holds the length 4 and bytes 1 to 4 hold the first
	 * four KCV bytes, sent with mode 1. Without a KCV it sends mode 0 and a null buffer. Returns
	 * true only when PedWriteKey returns 0.
	 */
	@JavascriptInterface
	private boolean loadWorkKeyBytes(int tmkid, int keytype, int keyid,
			byte[] keyValue, byte[] kcv) throws Exception {
		LogUtil.i(getClass(), "loadWorkKeyBytes tmkid = " + tmkid
				+ " keytype = " + keytype + " keyid = " + keyid);
		validateW9110();
		int iRet;
		if (keyValue == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不能为null","KeyValue cannot be null"));

		}
		byte[] bufchk = new byte[5];
		if (kcv != null) {
			bufchk[0] = 0x04;
			// Throws ArrayIndexOutOfBoundsException when kcv has fewer than four bytes; for
			// example, a 6-character hex KCV packs to only three.
			System.arraycopy(kcv, 0, bufchk, 1, 4);
			LogUtil.i(getClass(),
					"loadWorkKeyBytes[bufIn]:"
							+ BCDHelper.hex2DebugHexString(keyValue,
									keyValue.length));
			LogUtil.i(getClass(),
					"loadWorkKeyBytes[bufchk]:"
							+ BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
			iRet = spdev.PedWriteKey(keytype, keyid, tmkid, keyValue, 1,
					bufchk);
		} else {
			LogUtil.i(getClass(),
					"loadWorkKeyBytes[bufIn]:"
							+ BCDHelper.hex2DebugHexString(keyValue,
									keyValue.length));
			iRet = spdev.PedWriteKey(keytype, keyid, tmkid, keyValue, 0, kcv);
		}
		LogUtil.i(getClass(), "loadWorkKeyBytes[iRet]:" + iRet);
		if (iRet != 0)
			return false;

		return true;
	}

	/**
	 * Passes a key package made of 97/98/99 groups to loadKey. loadKey's boolean is ignored, so
	 * this returns true whenever loadKey returns, whatever the outcome of the writes.
	 */
	@JavascriptInterface
	public boolean loadWorkKey(String key) throws Exception {
		LogUtil.i(getClass(), "loadWorkKey");
		validateW9110();
		if (key == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不能为null","KeyValue cannot be null"));
		}
		loadKey(key);
		return true;
	}

	/**
	 * Checks for null and odd length here, packs the key and the optional KCV from hex, and leaves
	 * the write into MAC key slot 1 to loadMacKeyBytes.
	 */
	@JavascriptInterface
	public boolean loadMacKey(String key, String kcv) throws Exception {

		LogUtil.i(getClass(), "loadWorkKey");
		validateW9110();
		if (key == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不能为null","KeyValue cannot be null"));

		}

		if (key.length() % 2 > 0) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除","The length of keyValue cannot be divisible by 2"));

		}
		if (kcv != null) {
			return loadMacKeyBytes(BCDHelper
					.stringToBcd(key, key.length()), BCDHelper
					.stringToBcd(kcv, kcv.length()));
		} else {
			return loadMacKeyBytes(BCDHelper
					.stringToBcd(key, key.length()), null);
		}
	}

	/**
	 * Writes the packed key with PedWriteTAKNotDecrpt. This call counts a return value greater
	 * than 0 as success, while every other loader here tests for 0.
	 */
	@JavascriptInterface
	public boolean loadMacKeyNotDecrpt(String key) throws Exception {
		LogUtil.i(getClass(), "loadWorkKey");
		validateW9110();
		if (key == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不能为null","KeyValue cannot be null"));

		}

		if (key.length() % 2 > 0) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除","The length of keyValue cannot be divisible by 2"));

		}
		byte[] keyBuf = BCDHelper.stringToBcd(key, key.length());

		// A return of 0 therefore gives false here.
		if (spdev.PedWriteTAKNotDecrpt(keyBuf, keyBuf.length) > 0)
			return true;
		return false;
	}

	/**
	 * Same checks and packing as loadMacKey, then loadPinKeyBytes writes the key into slot 1 with
	 * PedWriteTPK.
	 */
	@JavascriptInterface
	public boolean loadPinKey(String key, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadPinKey");
		validateW9110();
		if (key == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不能为null","KeyValue cannot be null"));
		}
		if (key.length() % 2 > 0) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除","The length of keyValue cannot be divisible by 2"));
		}
		if (kcv != null) {
			return loadPinKeyBytes(BCDHelper
					.stringToBcd(key, key.length()), BCDHelper
					.stringToBcd(kcv, kcv.length()));
		} else {
			return loadPinKeyBytes(BCDHelper
					.stringToBcd(key, key.length()), null);
		}
	}

	/**
	 * Same pattern for the TD key: hex checks here, then loadTDKeyBytes writes it into slot 1 with
	 * PedWriteTRK.
	 */
	@JavascriptInterface
	public boolean loadTDKey(String key, String kcv) throws Exception {

		LogUtil.i(getClass(), "loadEncKey");
		validateW9110();
		if (key == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue不能为null","KeyValue cannot be null"));
		}
		if (key.length() % 2 > 0) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除","The length of keyValue cannot be divisible by 2"));
		}
		if (kcv != null) {
			return loadTDKeyBytes(BCDHelper
					.stringToBcd(key, key.length()), BCDHelper
					.stringToBcd(kcv, kcv.length()));
		} else {
			return loadTDKeyBytes(BCDHelper
					.stringToBcd(key, key.length()), null);
		}
	}

	/**
	 * Both branches replace any earlier listener; a null argument throws instead. PinEventListener
	 * uses this listener for every later PIN entry.
	 */
	@JavascriptInterface
	public void setOnPinInputListener(OnPinInputListener listener) throws Exception {
		LogUtil.i(getClass(), "setOnPinInputListener---0");
		if (listener == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("OnPinInputListener不能为null","The OnPinInputListener cannot be null"));
		}
		if (pinpad_listener == null) {
			LogUtil.i(getClass(), "pinpad_listener为空");
			pinpad_listener = listener;

		} else {
			LogUtil.i(getClass(), "pinpad_listener不为空");
			pinpad_listener = listener;
		}
	}

	/**
	 * Computes a MAC with key slot 2 and returns it as 16 hex characters. Modes 0 to 2 run on the
	 * device. Mode 3 runs the software mac(String), which encrypts through encryptData key type 3
	 * instead of slot 2.
	 */
	@JavascriptInterface
	public String calcMAC(String data, int algId) throws Exception {
		validateW9110();
		if (data == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("data不可为null","Data cannot be null"));

		}
		if (algId != 0 && algId != 1 && algId != 2 && algId != 3) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("MAC加密模式错误","MAC encryption mode error"));

		}
		String iData = "";
		// mac() returns eight ASCII hex characters, and bcdToString spells out their byte codes.
		// For example, the characters '1' and 'A' become "31" and "41", so the result is still 16
		// characters long.
		if (algId == 3) {
			byte[] mac = mac(data);
			LogUtil.i(getClass(),
					"计算MAC后的数据："
							+ BCDHelper.hex2DebugHexString(mac, mac.length));
			String macResult = BCDHelper.bcdToString(mac, 0, mac.length);
			iData = macResult;
		} else {
			byte[] outbuf = new byte[16];
			byte[] outbuf8 = new byte[8];
			byte[] inputbuf = new byte[data.length() / 2 + data.length() % 2];
			byte[] src = data.toString().getBytes();
			// data is treated as hex text: its ASCII bytes are packed into binary by
			// fromASCIIToBCD, so 16 input characters become 8 bytes for the device.
			byte[] ibuf = BCDASCII.fromASCIIToBCD(src, 0, src.length, false);
			// The device fills a 16-byte buffer; only its first 8 bytes form the returned MAC.
			spdev.PedGetMac(2, ibuf.length, ibuf, outbuf, algId);
			System.arraycopy(outbuf, 0, outbuf8, 0, 8);
			LogUtil.i(getClass(), "计算MAC后的数据："
					+ BCDHelper.hex2DebugHexString(outbuf8, outbuf8.length));
			iData = BCDHelper.bcdToString(outbuf8, 0, outbuf8.length);

		}
		return iData;
	}

	/**
	 * Byte-array variant: data goes to the device as given, without the ASCII-to-binary step of
	 * calcMAC(String, int). Mode 3 goes to mac(byte[]).
	 */
	@JavascriptInterface
	public String calcMAC(byte[] data, int algId) throws Exception {
		validateW9110();
		if (data == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("data不可为null","Data cannot be null"));

		}
		if (algId != 0 && algId != 1 && algId != 2 && algId != 3) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("MAC加密模式错误","MAC encryption mode error"));

		}
		String iData = "";
		if (algId == 3) {
			byte[] mac = mac(data);
			LogUtil.i(getClass(),
					"计算MAC后的数据："
							+ BCDHelper.hex2DebugHexString(mac, mac.length));
			String macResult = BCDHelper.bcdToString(mac, 0, mac.length);
			iData = macResult;
		} else {
			byte[] outbuf = new byte[16];
			byte[] outbuf8 = new byte[8];
			spdev.PedGetMac(2, data.length, data, outbuf, algId);
			System.arraycopy(outbuf, 0, outbuf8, 0, 8);
			LogUtil.i(getClass(), "计算MAC后的数据："
					+ BCDHelper.hex2DebugHexString(outbuf8, outbuf8.length));
			iData = BCDHelper.bcdToString(outbuf8, 0, outbuf8.length);
		}
		return iData;
	}

	/**
	 * Encrypts magnetic stripe track text with PedDes index 6, the index that encryptData uses for
	 * key type 2, and returns the ciphertext as hex. The local SpFunctions instance des is used
	 * instead of spdev.
	 */
	@JavascriptInterface
	public String encryptMagTrack(String TrackValue) throws Exception {
		validateW9110();
		if (TrackValue == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("data不可为null","Data cannot be null"));

		}
		LogUtil.i(getClass(), "TrackValue = " + new String(TrackValue));

		SpFunctions des = new SpFunctions();
		String srcData = "";
		// Changing the '=' separators to 'D' makes the whole track hex text that stringToBcd can
		// pack.
		srcData = TrackValue.replace('=', 'D');
		LogUtil.i(getClass(), "等号替换为D以后的数据srcData" + srcData);
		int len = srcData.length();
		// For example, a 37-character track gets the prefix "37", while a 60-character track gets
		// "0060".
		if (len > 50) {
			String lenStr = AppUtil.fillZeroLeft(len + "", 4);
			srcData = lenStr + srcData;
		} else {
			srcData = len + srcData;
		}
		LogUtil.i(getClass(), "len:" + len);
		LogUtil.i(getClass(), "加长度以后的数据srcData" + srcData);
		// Pads with '0' to a multiple of 16 characters, i.e. whole 8-byte blocks. For example,
		// "37" plus 37 characters is 39, so 9 zeros make 48 characters, which pack to 24 bytes.
		if (srcData.length() % 16 != 0) {
			String zero16 = "0000000000000000";
			srcData = srcData + zero16.substring(0, 16 - srcData.length() % 16);
		}
		LogUtil.i(getClass(), "补0以后的数据srcData" + srcData);

		byte[] inbuf = srcData.getBytes();
		byte[] bcdData = new byte[srcData.length() / 2 + srcData.length() % 2];
		bcdData = BCDHelper.stringToBcd(srcData, srcData.length());

		LogUtil.i(getClass(), "bcdData[" + bcdData.length + "] :"
				+ BCDHelper.hex2DebugHexString(bcdData, bcdData.length));
		int bcdLen = bcdData.length;
		byte[] output = new byte[bcdData.length];
		// Mode 1 encrypts. The output buffer is as long as the padded input, so the ciphertext has
		// the same byte count.
		des.PedDes(6, bcdLen, bcdData, output, 1);
		LogUtil.i(getClass(), "磁道加密后的数据:"+new String(output));
		LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(output, output.length));
		String outstr = "";
		outstr = BCDHelper.bcdToString(output, 0, output.length);

		return outstr;
	}

	

	/**
	 * Shared transaction data. mCurrTran supplies the card number that the PIN methods log, and
	 * onPedPinBlockRet stores the PIN block in mSendField[52].
	 */
	private GlobalTransData mPosApp = GlobalTransData.getInstance();
	/**
	 * One listener instance serves every PIN entry. It is registered by each entry method and
	 * unregistered in its own result and error callbacks.
	 */
	private PinEventListener pinEventListener = new PinEventListener();
	// 第一次进入openpinpad时，是否抽取乱序键盘 0:乱序 1：顺序
	private int keyBoardMode = 1; // 0: 按randomKeys重排按键位置
	/**
	 * Holds the device's shuffled key order, captured by onKeyboardShow in keyBoardMode 0. It
	 * stays null until the first such event, and setPinpadLayout in mode 0 reads it.
	 */
	private byte[] randomKeys=null;
	/**
	 * Action of the broadcast sent by PinBeepStart.
	 */
	private String CLICK="android.intent.action.CLICK";
	/**
	 * Key count from the last onKeyboardShow, 0 before any. setPinpadLayout uses the values 12 and
	 * 13 to choose between 96- and 104-byte layouts.
	 */
	private int SpButtonNum=0;
	// 键盘回调的返回控制
	private boolean ListenerLock = false;

	/**
	 * 是否是Dukpt密钥
	 */
	private boolean isDukptKey = false;// 表示是否进入了dukpt脱机密码

	/**
	 * Starts online PIN entry with key 1 and a 60-second timeout. It resets ListenerLock and
	 * isDukptKey and calls TransStart; no other PIN entry method here does, and the callbacks call
	 * TransEnd. It then registers pinEventListener and gives PedGetPinBlock a 24-byte PAN block
	 * and the allowed lengths as text.
	 */
	@JavascriptInterface
	public void inputOnlinePin(String cardNum,byte[] pinLen) {
		LogUtil.i(getClass(), "进入inputOnlinePin");
		LogUtil.i(getClass(), "panBlock为 "+cardNum);
		validateW9110();
		ListenerLock = false;
		isDukptKey= false;
		AppUtil.TransStart();
		mPosSecManager.registerListener(pinEventListener);
		SpButtonNum=0;
		String pinLenStr = "";
		// Joins the allowed lengths with commas, so {0, 4, 6, 12} becomes "0,4,6,12". An empty
		// array gives an empty string; a null array throws.
		for(int i=0;i<pinLen.length;i++){
			pinLenStr=pinLenStr+pinLen[i];
			if(i<pinLen.length-1){
				pinLenStr=pinLenStr+',';
			}
		}
		LogUtil.i(getClass(), "设置长度为 "+pinLenStr);
		LogUtil.i(getClass(), "设置卡号为 "+mPosApp.mCurrTran.getCardNumber());
		// Null becomes sixteen zeros. A number shorter than 13 digits is left-padded to 16, so
		// "1234567890" becomes "0000001234567890". Numbers of 13 or more digits are used as they
		// are.
		if(cardNum==null){
			cardNum="0000000000000000";
		}else if(cardNum.length()<13){
			String str=String.format(String.format("%%0%dd", 16-cardNum.length()), 0);
			cardNum=str+cardNum;
		}
		// 取卡号除校验位外的右12位
		String pan = cardNum.substring(cardNum.length()-13,cardNum.length()-1);
		
		// For example, "1111222233334444" keeps "122223333444" (indices 3 to 14). The loop adds
		// four leading zeros and the 16 ASCII bytes are copied, while bytes 16 to 23 stay zero.
		byte[] panBlock = new byte[24];
		int panlen = 16-pan.length();
		for(int i=0;i<panlen;i++){
			pan = "0"+pan;
		}
		System.arraycopy(pan.getBytes(), 0, panBlock, 0, 16);
		System.arraycopy( new byte[8], 0, panBlock, 16, 8);
		// The timeout is fixed at 60 * 1000 ms. The PIN result arrives later through
		// pinEventListener; iRet is only logged.
		int iRet = mPosSecManager.PedGetPinBlock(1, 1,0, 60*1000,panBlock,pinLenStr);
		LogUtil.i(getClass(), "setPinLengthLimit iRet = "+iRet);
	}

	/**
	 * Handles the hardware sensor broadcast registered in the constructor. On state 1 it does the
	 * same clean-up as format() minus the erase: it reports a write result if an SN key record
	 * exists, then deletes every persisted key file.
	 */
	public class sensorBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i(getClass(), "进入sensorBroadcastReceiver");
			// A missing extra gives -1, which falls to the default branch and is ignored.
			int state = intent.getIntExtra("state", -1);
			switch (state) {
			case 1:
				try {
					// All three calls share one try block, so an exception from validateSdkVersion
					// or PedSetWriteKeyResult skips deleteAllPersistFiles. Exceptions are only
					// printed.
					if(KeyTools.GetKeyString(1,16)!=null){
						validateSdkVersion("2.1.26_20170608");
						mPosSecManager.PedSetWriteKeyResult(1,0);
					}
					KeyTools.deleteAllPersistFiles();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same action string that the constructor registers the receiver for.
	 */
	public static final String ACTION_HW_SENSOR_TRIGGERED = "com.pos.action.HW_SENSOR_TRIGGERED";
	public static final String EXTRA_STATE = "state";
	public static final String EXTRA_SENSOR_VALUE = "sensor_value";
	public static final String EXTRA_TRIGGER_TIME = "trigger_time";

	public static final int SP_STATUS_OK = 0;

	/**
	 * The state value on which sensorBroadcastReceiver acts.
	 */
	public static final int SP_STATUS_TRIGGERED = 1;

	public static final int SP_STATUS_LOCK = 2;

	/** sp 状态为未知 */
	public static final int SP_STATUS_UNKNOW = -1;

	// sensorService
	private sensorBroadcastReceiver receiver = null;

	public static final int MODE_FIXED = 0;

	public static final int MODE_RANDOM = 1;

	/**
	 * Starts offline plaintext PIN verification. Pan holds allowed lengths, not a card number: {4,
	 * 6} becomes "4,6". The listener is registered before ListenerLock and isDukptKey are reset.
	 * Neither validateW9110 nor TransStart runs, and PinEventListener.onPedVerifyPin does nothing
	 * with the result.
	 */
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
		// A negative timeout becomes 300000 ms. After that, 60 becomes 60000 ms, 5000 stays 5000
		// ms, and exactly 1000 becomes 1000000 ms.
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

	/**
	 * Erases device keys with PedErase. If an SN key record exists it reports a write result, then
	 * deletes all persisted key files whatever the erase returned. Only the erase result decides
	 * the return value; exceptions from the report and the deletion are swallowed.
	 * loadProtectKeyNew and loadDukptTLK call it when a write returns 0xFEC7.
	 */
	@JavascriptInterface
	public boolean format() throws RemoteException {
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
		// Each group starts with a tag: "97" writes a TRK, "98" a TPK and "99" a TAK, all into
		// slot 1. Characters 4 to 35 hold 32 hex key digits (16 bytes) and 38 to 53 hold 16 hex
		// check digits; characters 2, 3, 36 and 37 are not read. Input shorter than 55 characters
		// returns false.
		validateW9110();
		if (KeyData.length() >= 55) {
			// 写入密钥
			String strTKDDate = null;
			String strTKDCHK = null;
			LogUtil.i(getClass(), "需要载入的密钥数据为 :" + KeyData);
			String strData = KeyData;
			int strDatalen = KeyData.length();

			// One group is 54 characters, below the 55 minimum, so at least two groups are needed,
			// and the length must be an exact multiple (108, 162, ...) or substring throws on the
			// partial last group. A group with another tag writes nothing and keeps the previous
			// iRet. The first failed write returns false and leaves earlier groups written.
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

				// strData always starts at the current group, because it is cut again from KeyData
				// after each successful write.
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

	/**
	 * Sends the on-screen key positions to the device, 8 bytes per key: 12 keys make 96 bytes and
	 * 13 make 104. After a keyboard show, 12 keys require 96 bytes and 13 keys allow 96 or 104.
	 * Before any show, or for other counts, the SP version decides: 96 only on older versions,
	 * otherwise 96 or 104. A 96-byte layout in a 104-byte buffer leaves the last 8 bytes zero.
	 */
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
			// In mode 0 the fixed layout is reordered to the shuffled order in randomKeys before
			// it is sent. randomKeys is null before the first onKeyboardShow, so the call must
			// come after the keyboard appears. The device result is only logged.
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
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Starts from a copy of the fixed layout and overwrites output slots with 8-byte entries
	 * chosen by randomKeys. A digit character d in inRandomBytes[i] takes fixed slot d-1, and '0'
	 * takes slot 9. For example, inRandomBytes[0] = '5' copies fixed bytes 32 to 39 into output
	 * bytes 0 to 7.
	 */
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

	/**
	 * True exactly when the package manager reports the system feature "com.pos.service.keypad".
	 */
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

	/**
	 * Writes a MAC key into slot 1 with PedWriteTAK. With a KCV it sends the 5-byte check buffer
	 * (length 4 plus four KCV bytes), otherwise null. A null key reaches the throw at the end
	 * after validateW9110 has run.
	 */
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

	/**
	 * PIN-key twin of loadMacKeyBytes: same check buffer, written into slot 1 with PedWriteTPK;
	 * true only for a return code of 0.
	 */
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

	/**
	 * TD-key twin, written into slot 1 with PedWriteTRK.
	 */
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

	/**
	 * Maps keyType to a PedDes index (1 to 10, 2 to 6, 3 to 11, 4 to 9, 5 to 12) and encrypts the
	 * packed hex with mode 1. Any other keyType throws before the device is called. No padding is
	 * added, so the output is as long as the packed input.
	 */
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

	/**
	 * Decrypt counterpart with mode 0 and the same index map for types 2 to 5. Type 1 always
	 * throws, so PIN key material cannot be read back through this method.
	 */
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

	/**
	 * decryptData(4, key) turns the incoming key into plaintext (PedDes index 9). With a KCV, the
	 * plaintext is written as the tmp key and 16 zero hex digits are encrypted with key type 5
	 * (index 12). The key is loaded through loadMainKey into slot 1 only if that ciphertext starts
	 * with kcv.
	 */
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

				// A prefix test: an 8-character kcv is compared with the first 8 of the 16 hex
				// digits produced.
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

	/**
	 * Writes the packed key with PedWriteProtectKeyWithoutKcv; no check value is involved, and
	 * true means a return code of 0.
	 */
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

	/**
	 * Returns the first randomLen bytes of the device's random buffer as hex, so 8 gives 16
	 * characters. The log line prints the whole returned buffer, which may be longer.
	 */
	@JavascriptInterface
	public String getRandom(int randomLen) {
		PosByteArray random = spdev.getRandom(randomLen);
		Log.d("AIDLPinpad",
				"获取随机数byte为："
						+ BCDHelper.bcdToString(random.buffer, 0,
								random.buffer.length));
		return BCDHelper.bcdToString(random.buffer, 0, randomLen);
	}

	/**
	 * Pads odd-length hex with a trailing '0' ("ABC" becomes "ABC0") before packing, then runs
	 * mac(byte[]).
	 */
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

	/**
	 * After the block XOR, the 8-byte result is spelled as 16 hex characters. The ASCII codes of
	 * the first 8 characters are encrypted with encryptData key type 3. That ciphertext is XORed
	 * with the codes of the last 8 characters and encrypted again, and the first 8 hex characters
	 * of the result are returned as ASCII bytes.
	 */
	@JavascriptInterface
	private byte[] mac(byte[] data) throws Exception {
		byte[] macData = null;
		byte[] edata = null;
		// Block count rounded up: 20 bytes give 3 blocks, the last holding bytes 16 to 19 plus
		// four zero bytes. Empty data gives 0 blocks and leaves edata null, so the first print
		// after the loop throws.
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

		// edata now holds 16 ASCII bytes, one per hex digit of the XOR result.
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
		// Second round: the first ciphertext XORed with the ASCII codes of hex digits 9 to 16,
		// then encrypted again.
		dEcd = PSAM.XOR(dEcd, PSAM.subByte(edata, 8, 16));
		dEcd = encryptData(3, PSAM.bytes2HexString(dEcd))
				.getBytes();
		System.out.println("TM5:" + new String(dEcd));
		macData = PSAM.subByte(dEcd, 0, 8);
		return macData;
	}

	/**
	 * Same odd-length padding as mac(String), then mac(byte[], int), which encrypts at PedDes
	 * index keyStroeId through encryptDataByindex instead of encryptData key type 3.
	 */
	@JavascriptInterface
	private byte[] mac(String data, int keyStroeId) throws Exception {
		if ((data.length() % 2) != 0) {
			LogUtil.i(PinpadBinder.this.getClass(), "传入计算mac的数据长度为 " + data.length() + "非整数，需要补齐");
			data += '0';
		}
		return mac(BCDHelper.stringToBcd(data, data.length()), keyStroeId);
	}

	/**
	 * Same block XOR and two encryption rounds as mac(byte[]), with both rounds at slot
	 * keyStroeId. calcMACByArea passes 0x3F (63), calcMACNew passes getKeyIndex(4, mkid)+1, and
	 * calcMAC(String, int, int) passes vkIndex.
	 */
	@JavascriptInterface
	private byte[] mac(byte[] data, int keyStroeId) throws Exception {
		byte[] bytes = data;

		// For example, 9 bytes give 2 blocks, the second holding one data byte and seven zeros.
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
		// Pads odd-length hex with '0', as mac(String, int) does, so the last byte is packed
		// whole.
		if ((data.length() % 2) != 0) {
			LogUtil.i(PinpadBinder.this.getClass(), "传入计算macSM4的数据长度为 " + data.length() + "非整数，需要补齐");
			data += '0';
		}
		return macSM4(BCDHelper.stringToBcd(data, data.length()), keyStoreId);
	}

	/**
	 * Same idea as mac(byte[], int) with 16-byte blocks. The 16-byte XOR result is spelled as 32
	 * hex characters. The codes of the first 16 are encrypted at keyStroeId, XORed with the codes
	 * of the last 16 and encrypted again. The first 8 hex characters of the result come back as
	 * ASCII bytes.
	 */
	private byte[] macSM4(byte[] data, int keyStroeId) throws Exception {
		byte[] bytes = data;
		LogUtil.i(PinpadBinder.this.getClass(), "唯一标识计算数据bytes  " + BCDHelper.bcdToString(bytes, 0, bytes.length));
		// For example, 40 bytes give 3 blocks, the last holding 8 data bytes and 8 zeros.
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

	/**
	 * Asks the device to cancel the pending PedGetPinBlock. It does not unregister
	 * pinEventListener or call TransEnd itself.
	 */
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
		// Index 6 is also the slot that encryptData and decryptData use for key type 2 and that
		// encryptMagTrack(String) encrypts with.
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
		// vkIndex is the key for both paths: modes 0 to 2 pass it to PedGetMac, and mode 3 passes
		// it to mac(String, int), which runs PedDes at that index. A mode-3 exception is only
		// printed, and the method still returns normally.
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
			// Hex text is packed from ASCII to binary before the device call, as in
			// calcMAC(String, int).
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
		// Formats the track as encryptMagTrack(String) does ('=' to 'D', length prefix, zero
		// padding to 16 characters), but runs PedDes at vkIndex, and its logs show only lengths.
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
		// Checks both key types against keyTypes, builds a 5-byte check buffer and calls
		// PedWriteKey with 0 as its fifth argument. When aucCheckBufIn is null the buffer stays
		// all zero instead of null; when present it must hold at least 4 bytes. bufIn must not be
		// null, because it is logged before any check.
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
			// Length byte 4, then the first four check bytes; any further bytes are ignored.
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
		// Same write as LoadKey but returns the raw device code, so loadProtectKeyNew and
		// loadDukptTLK can react to 0xFEC7 (65223).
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
		// Same as LoadKey except that PedWriteKey receives 32 instead of 0 as its fifth argument.
		// The SM4 area loaders, loadProtectKeySM4New and both SN key writes go through here.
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

	/**
	 * Same PAN handling and listener setup as inputOnlinePin(String, byte[]), without TransStart,
	 * and with a caller timeout: 30 becomes 30000 ms, while 5000 is kept as milliseconds. A
	 * negative waitTime is passed on after multiplication instead of being replaced.
	 */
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

		// For example, "1234567890123456789" keeps "789012345678".
		accountNo = accountNo.substring(accountNo.length() - 13, accountNo.length() - 1);
		byte[] accountNoBytes = new byte[24];
		// 取末位前的12位，左补0至16位
		int sub_len = 16 - accountNo.length();// 补0
		for (int j = 0; j < sub_len; j++) {
			accountNo = '0' + accountNo;
		}
		System.arraycopy(accountNo.getBytes(), 0, accountNoBytes, 0, 16);
		System.arraycopy(new byte[8], 0, accountNoBytes, 16, 8);

		// 大于1000视为毫秒, 否则视为秒
		int ret = mPosSecManager.PedGetPinBlock(1, 1, 0, waitTime > 1000 ? waitTime : waitTime * 1000,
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
		// Used by both rounds of mac(byte[], int) and macSM4(byte[], int). Unlike
		// decryptDataByindex it does not call validateW9110, and its null message is fixed Chinese
		// text.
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
		// Mode 1 encrypts without padding, so the ciphertext has as many bytes as the packed
		// input.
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
		// Decrypts with mode 0 at any caller index; unlike decryptData, no key type is refused
		// here.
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

	/**
	 * The GM_ methods share one pattern: the security manager fills result, and ret starts at -1.
	 * An exception, logged as missing GM support, or any non-zero code returns null.
	 */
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

	/**
	 * SM2 encryption of cPlaintext with publicKey; null on any failure.
	 */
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

	/**
	 * SM2 decryption; the arguments go to GmSM2Decrypt in the order given, and any failure returns
	 * null.
	 */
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

	/**
	 * SM2 signature of digest; null on any failure.
	 */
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

	/**
	 * True only when GmSM2Verify returns 0; an exception leaves ret at -1 and gives false.
	 */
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

	/**
	 * SM2 digest over publicKey, userID and sMessage; null on any failure.
	 */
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

	/**
	 * SM3 digest of data; null on any failure.
	 */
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
		// Each mkid owns ONEROW (6) slots, and the work keys sit at offsets 1, 3 and 5: mkid 2
		// gives MAC 7, PIN 9 and TD 11, and mkid 10 gives 55, 57 and 59. The loaders pass an
		// invalid result straight to the device, and encryptDataNew turns it into -1 + 1 = 0.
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
		// Refuses when an SN key record exists; an exception while reading it counts as no record.
		// Otherwise LoadKeyI writes the key as type 1 into slot 1 with a zeroed check buffer. On
		// 0xFEC7 it formats and calls itself again, and this repeats for as long as the device
		// returns that code. Any other non-zero code gives false.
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
			// 0xFEC7 is 65223, the same code loadDukptTLK compares in decimal.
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

	/**
	 * Area-0 protect key: written as type 2 into slot 0x40 (64) through LoadKeyI. A null keyValue
	 * returns false, and validateW9110 does not run.
	 */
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
		// mkid is rejected only below 0 or above MAXROWS (10). A KCV becomes the 5-byte buffer
		// (length 4 plus four bytes); without one, checkBuf stays null. PedWriteTMKByTlk writes
		// the key, and the result is reported as 2 or 0.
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
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Used by loadMainKeyWithKcvByArea for area 0. Same checks and check buffer as
	 * loadMainKeyWithKcvNew, without validateW9110, and written with the four-argument PedWriteTMK
	 * instead of PedWriteTMKByTlk.
	 */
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
			throw rethrowUnchecked(thrown);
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
		// Writes the plaintext key at mkid with PedWriteTMK; unlike the KCV variants, mkid is not
		// range-checked. loadMainKeyByArea uses it for area 0.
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
			throw rethrowUnchecked(thrown);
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
		// After the hex checks, loadMacKeyBytesNew puts the key into the MAC slot of mkid's row;
		// mkid 3 gives slot 13.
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
		// Same checks; loadPinKeyBytesNew writes into the PIN slot of the row, so mkid 3 gives
		// slot 15.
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
		// Same checks; loadTDKeyBytesNew writes into the TD slot of the row, so mkid 3 gives slot
		// 17.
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
		// PedWriteTAK receives both mkid and the row slot getKeyIndex(4, mkid); an mkid outside 1
		// to 10 passes -1 as the slot. The KCV buffer is built as elsewhere: length 4 plus four
		// bytes, or null.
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
		// Same structure with the PIN offset getKeyIndex(3, mkid) and PedWriteTPK.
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
		// Same structure with the TD offset getKeyIndex(6, mkid) and PedWriteTRK.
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

	/**
	 * SM4 protect key: written as type 1 into slot 1 through LoadKeySM4. Unlike loadProtectKeyNew
	 * there is no SN-key check and no 0xFEC7 retry.
	 */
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
		// SM4 twin of loadMainKeyWithKcvNew: same mkid bounds (0 to MAXROWS) and check buffer,
		// written with the four-argument PedWriteTMKSM4.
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
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * SM4 master key without a KCV, written with the three-argument PedWriteTMKSM4; mkid is not
	 * range-checked.
	 */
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
			throw rethrowUnchecked(thrown);
		}
	}

    /**
     * validateNull rejects a null keyValue and an odd length throws. loadMacKeyBytesSM4New writes
     * the key into the MAC slot of mkid's row.
     */
    @JavascriptInterface
    public boolean loadMacKeySM4New(int mkid, String keyValue, String kcv) throws Exception {
        boolean tag = false;

        LogUtil.i(getClass(), "loadWorkKey");
        validateW9110();
        validateNull(keyValue, "keyValue");

        if (keyValue.length() % 2 > 0) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue\u4e0d\u80fd\u88ab2\u6574\u9664",
                    "KeyValue cannot be divisible by 2"));
        }
        if (kcv != null) {
            tag = loadMacKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
                    BCDHelper.stringToBcd(kcv, kcv.length()));
        } else {
            tag = loadMacKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
        }
        return tag;
    }

    /**
     * Same checks; loadPinKeyBytesSM4New writes into the PIN slot of the row.
     */
    @JavascriptInterface
    public boolean loadPinKeySM4New(int mkid, String keyValue, String kcv) throws Exception {
        boolean tag = false;

        LogUtil.i(getClass(), "loadPinKey");
        validateW9110();
        validateNull(keyValue, "keyValue");

        if (keyValue.length() % 2 > 0) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue\u4e0d\u80fd\u88ab2\u6574\u9664",
                    "KeyValue cannot be divisible by 2"));
        }
        if (kcv != null) {
            tag = loadPinKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
                    BCDHelper.stringToBcd(kcv, kcv.length()));
        } else {
            tag = loadPinKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
        }
        return tag;
    }

    /**
     * Same checks; loadTDKeyBytesSM4New writes into the TD slot of the row.
     */
    @JavascriptInterface
    public boolean loadTDKeySM4New(int mkid, String keyValue, String kcv) throws Exception {
        boolean tag = false;

        LogUtil.i(getClass(), "loadEncKey");
        validateW9110();
        validateNull(keyValue, "keyValue");

        if (keyValue.length() % 2 > 0) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue\u4e0d\u80fd\u88ab2\u6574\u9664",
                    "KeyValue cannot be divisible by 2"));
        }
        if (kcv != null) {
            tag = loadTDKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()),
                    BCDHelper.stringToBcd(kcv, kcv.length()));
        } else {
            tag = loadTDKeyBytesSM4New(mkid, BCDHelper.stringToBcd(keyValue, keyValue.length()), null);
        }
        return tag;
    }

    /**
     * Row addressing as in loadMacKeyBytesNew, getKeyIndex(4, mkid), but written with
     * PedWriteTAKSM4. A KCV must pack to at least four bytes.
     */
    @JavascriptInterface
    public boolean loadMacKeyBytesSM4New(int mkid, byte[] keyValue, byte[] kcv) {
        int iRet = -1;

        LogUtil.i(getClass(), "loadMacKeyBytes");
        validateW9110();
        validateNull(keyValue, "keyValue");
        byte[] bufchk = new byte[5];

        if (kcv != null) {
            bufchk[0] = (byte) 0x04;
            System.arraycopy(kcv, 0, bufchk, 1, 4);
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            LogUtil.i(getClass(), "loadWorkKey[bufchk]:"
                    + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
            iRet = spdev.PedWriteTAKSM4(mkid, getKeyIndex(4, mkid), keyValue,
                    keyValue.length, bufchk);
        } else {
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            iRet = spdev.PedWriteTAKSM4(mkid, getKeyIndex(4, mkid), keyValue,
                    keyValue.length, null);
        }
        LogUtil.i(getClass(), "loadWorkKey[iRet]:" + iRet);
        if (iRet == 0) {
            return true;
        }
        return false;
    }

    /**
     * PIN slot getKeyIndex(3, mkid), written with PedWriteTPKSM4.
     */
    @JavascriptInterface
    public boolean loadPinKeyBytesSM4New(int mkid, byte[] keyValue, byte[] kcv) {
        int iRet = -1;

        LogUtil.i(getClass(), "loadPinKeyBytes");
        validateW9110();
        validateNull(keyValue, "keyValue");
        byte[] bufchk = new byte[5];

        if (kcv != null) {
            bufchk[0] = (byte) 0x04;
            System.arraycopy(kcv, 0, bufchk, 1, 4);
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            LogUtil.i(getClass(), "loadWorkKey[bufchk]:"
                    + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
            iRet = spdev.PedWriteTPKSM4(mkid, getKeyIndex(3, mkid), keyValue,
                    keyValue.length, bufchk);
        } else {
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            iRet = spdev.PedWriteTPKSM4(mkid, getKeyIndex(3, mkid), keyValue,
                    keyValue.length, null);
        }
        LogUtil.i(getClass(), "loadPinKey[iRet]:" + iRet);
        if (iRet == 0) {
            return true;
        }
        return false;
    }

    /**
     * TD slot getKeyIndex(6, mkid), written with PedWriteTRKSM4.
     */
    @JavascriptInterface
    public boolean loadTDKeyBytesSM4New(int mkid, byte[] keyValue, byte[] kcv) {
        int iRet = -1;

        LogUtil.i(getClass(), "loadTDKeyBytes");
        validateW9110();
        validateNull(keyValue, "keyValue");
        byte[] bufchk = new byte[5];

        if (kcv != null) {
            bufchk[0] = (byte) 0x04;
            System.arraycopy(kcv, 0, bufchk, 1, 4);

            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            LogUtil.i(getClass(), "loadWorkKey[bufchk]:"
                    + BCDHelper.hex2DebugHexString(bufchk, bufchk.length));
            iRet = spdev.PedWriteTRKSM4(mkid, getKeyIndex(6, mkid), keyValue,
                    keyValue.length, bufchk);
        } else {
            LogUtil.i(getClass(), "loadWorkKey[bufIn]:"
                    + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
            iRet = spdev.PedWriteTRKSM4(mkid, getKeyIndex(6, mkid), keyValue,
                    keyValue.length, null);
        }
        LogUtil.i(getClass(), "loadTDKey[iRet]:" + iRet);
        if (iRet == 0) {
            return true;
        }
        return false;
    }

    /**
     * keyType: 1 = PIN key, 2 = TD (data) key, 3 = MAC key.
     */
    @JavascriptInterface
    public String encryptDataNew(int mkid, int keyType, String data)
            throws Exception {
        // The PedDes index is the row offset plus one: for mkid 1, keyType 1 uses getKeyIndex(3,
        // 1)+1 = 4, keyType 2 uses 5+1 = 6 and keyType 3 uses 1+1 = 2. An invalid mkid gives -1+1
        // = 0.
        validateW9110();
        validateNull(data, "data");

        byte[] encryptBuf = null;
        byte[] decryptBuf = new byte[data.length() / 2 + data.length() % 2];
        decryptBuf = BCDHelper.stringToBcd(data, data.length());

        LogUtil.i(getClass(), "bcdData[" + decryptBuf.length + "] :"
                + BCDHelper.hex2DebugHexString(decryptBuf, decryptBuf.length));
        encryptBuf = new byte[decryptBuf.length];
        switch (keyType) {
            case 1:
                spdev.PedDes(getKeyIndex(3, mkid) + 1, decryptBuf.length,
                        decryptBuf, encryptBuf, 1);
                break;
            case 2:
                spdev.PedDes(getKeyIndex(6, mkid) + 1, decryptBuf.length,
                        decryptBuf, encryptBuf, 1);
                break;
            case 3:
                spdev.PedDes(getKeyIndex(4, mkid) + 1, decryptBuf.length,
                        decryptBuf, encryptBuf, 1);
                break;
            default:
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType\u4e0d\u5b58\u5728",
                        "KeyType does not exist"));
        }
        LogUtil.i(getClass(), "\u52a0\u5bc6\u540e\u7684\u6570\u636e:"
                + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        return BCDHelper.bcdToString(encryptBuf, 0, encryptBuf.length);
    }

    /**
     * keyType: 2 = TD (data) key, 3 = MAC key; the PIN key cannot decrypt.
     */
    @JavascriptInterface
    public String decryptDataNew(int mkid, int keyType, String data)
            throws Exception {
        // Same plus-one rule with mode 0: mkid 2 and keyType 2 decrypt at getKeyIndex(6, 2)+1 =
        // 12.
        validateW9110();
        validateNull(data, "data");

        byte[] encryptBuf = new byte[data.length() / 2 + data.length() % 2];
        byte[] decryptBuf = null;

        encryptBuf = BCDHelper.stringToBcd(data, data.length());
        LogUtil.i(getClass(), "bcdData[" + encryptBuf.length + "] :"
                + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        decryptBuf = new byte[encryptBuf.length];

        switch (keyType) {
            case 1:
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("KeyType.PIN_KEY\u4e0d\u80fd\u7528\u4e8e\u89e3\u5bc6",
                        "KeyType.PIN_KEY cannot be used for decryption"));
            case 2:
                spdev.PedDes(getKeyIndex(6, mkid) + 1, encryptBuf.length,
                        encryptBuf, decryptBuf, 0);
                break;
            case 3:
                spdev.PedDes(getKeyIndex(4, mkid) + 1, encryptBuf.length,
                        encryptBuf, decryptBuf, 0);
                break;
            default:
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("keyType\u4e0d\u5b58\u5728",
                        "KeyType does not exist"));
        }
        LogUtil.i(getClass(), "\u89e3\u5bc6\u540e\u7684\u6570\u636e:" + new String(decryptBuf));

        LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(decryptBuf,
                decryptBuf.length));
        return BCDHelper.bcdToString(decryptBuf, 0, decryptBuf.length);
    }

    /**
     * mode 0 to 2 are computed by the device; mode 3 uses the software mac routine.
     */
    @JavascriptInterface
    public String calcMACNew(final int mkid, String data, int mode) throws Exception {
        // The two paths use different slots for the same mkid: mode 3 encrypts at getKeyIndex(4,
        // mkid)+1, while modes 0 to 2 pass getKeyIndex(4, mkid) to PedGetMac. For mkid 2 that is 8
        // and 7. A mode-3 exception yields null.
        validateW9110();
        validateNull(data, "data");


        String mac = null;

        if (mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            throw new Exception(LanguageUtils.getInstanse().getLanguageString("MAC\u52a0\u5bc6\u6a21\u5f0f\u9519\u8bef",
                    "MAC encryption mode error"));
        }
        if (mode == 3) {
            try {
                byte[] mac_Tmp = mac(data, getKeyIndex(4, mkid) + 1);
                mac = BCDHelper.bcdToString(mac_Tmp, 0, mac_Tmp.length);
            } catch (Exception e) {
                e.printStackTrace();
                mac = null;
            }
        } else {
            byte[] pMac = new byte[16];
            byte[] mac_Tmp = new byte[8];
            byte[] pData = new byte[data.length() / 2 + data.length() % 2];

            pData = data.toString().getBytes();
            pData = BCDASCII.fromASCIIToBCD(pData, 0, pData.length, false);
            spdev.PedGetMac(getKeyIndex(4, mkid), pData.length, pData, pMac, mode);
            System.arraycopy(pMac, 0, mac_Tmp, 0, 8);
            LogUtil.i(getClass(), "\u8ba1\u7b97MAC\u540e\u7684\u6570\u636e\uff1a" + BCDHelper.hex2DebugHexString(mac_Tmp, mac_Tmp.length));
            mac = BCDHelper.bcdToString(mac_Tmp, 0, mac_Tmp.length);
        }
        return mac;
    }

    /**
     * Same track layout as encryptMagTrack(String), encrypted at getKeyIndex(6, mkid)+1, which is
     * slot 6 for mkid 1.
     */
    @JavascriptInterface
    public String encryptMagTrackNew(int mkid, String data) {
        validateW9110();
        validateNull(data, "data");


        String trackAfterEncrypt = null;

        LogUtil.i(getClass(), "TrackValue = " + new String(data));
        SpFunctions spFunc = new SpFunctions();
        String trackValue = data.replace('=', 'D');
        LogUtil.i(getClass(), "\u7b49\u53f7\u66ff\u6362\u4e3aD\u4ee5\u540e\u7684\u6570\u636esrcData" + trackValue);
        // prefix the track with its length
        String trackLen = String.valueOf(trackValue.length());
        if (trackValue.length() > 50) {

            String paddedLen = AppUtil.fillZeroLeft(trackLen, 4);
            trackValue = paddedLen + trackValue;
        } else {
            trackValue = trackLen + trackValue;
        }

        LogUtil.i(getClass(), "len:" + trackLen);

        LogUtil.i(getClass(), "\u52a0\u957f\u5ea6\u4ee5\u540e\u7684\u6570\u636esrcData" + trackValue);

        // pad with zeros to a multiple of 16
        int remainder = trackValue.length() % 16;
        if (remainder != 0) {
            trackValue += "0000000000000000".substring(0, 16 - remainder);
        }
        LogUtil.i(getClass(), "\u88650\u4ee5\u540e\u7684\u6570\u636esrcData" + trackValue);

        byte[] bytes = trackValue.getBytes();
        byte[] bcdData = new byte[trackValue.length() / 2
                + trackValue.length() % 2];

        bcdData = BCDHelper.stringToBcd(trackValue, trackValue.length());
        LogUtil.i(getClass(), "bcdData[" + bcdData.length + "] :"
                + BCDHelper.hex2DebugHexString(bcdData, bcdData.length));

        int lenData = bcdData.length;
        byte[] outData = new byte[bcdData.length];
        spFunc.PedDes(getKeyIndex(6, mkid) + 1, lenData, bcdData, outData, 1);
        LogUtil.i(getClass(), "\u78c1\u9053\u52a0\u5bc6\u540e\u7684\u6570\u636e:" + new String(outData));
        LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(outData, outData.length));
        trackAfterEncrypt = BCDHelper.bcdToString(outData, 0, outData.length);
        return trackAfterEncrypt;
    }

    /**
     * The PIN key slot is getKeyIndex(3, mkid) without the +1 that the encrypt methods add, so
     * mkid 2 uses slot 9. The timeout is fixed at 60 s. Card number handling matches
     * inputOnlinePin: null becomes zeros, short numbers are padded, and others are used unchanged.
     */
    @JavascriptInterface
    public void inputOnlinePinNew(int mkid, String cardNo, byte[] pinLenArray) {
        LogUtil.i(getClass(), "\u8fdb\u5165inputOnlinePin");
        LogUtil.i(getClass(), "panBlock\u4e3a " + cardNo);

        validateW9110();
        ListenerLock = false;
        isDukptKey = false;

        mPosSecManager.registerListener(pinEventListener);

        int pinKeyIndex = 0;
        String pinLenString = "";
        for (int i = 0; i < pinLenArray.length; i++) {
            pinLenString += pinLenArray[i];
            if (i < pinLenArray.length - 1) {
                pinLenString += ',';
            }

        }
        LogUtil.i(getClass(), "\u8bbe\u7f6e\u957f\u5ea6\u4e3a " + pinLenString);
        LogUtil.i(getClass(), "\u8bbe\u7f6e\u5361\u53f7\u4e3a " + mPosApp.mCurrTran.getCardNumber());
        String tempCard;
        if (cardNo == null) {
            tempCard = "0000000000000000";
        } else if (cardNo.length() < 13) {
            String temp = String.format("%%0%dd", 16 - cardNo.length());
            String temp2 = String.format(temp, 0);
            tempCard = temp2 + cardNo;
        } else {
            tempCard = cardNo;
        }
        String panBlock = tempCard.substring(tempCard.length() - 13,
                tempCard.length() - 1);
        byte[] tempBuf = new byte[24];
        int i = 16 - panBlock.length();
        for (int j = 0; j < i; j++) {
            panBlock = "0" + panBlock;
        }
        System.arraycopy(panBlock.getBytes(), 0, tempBuf, 0, 16);
        byte[] pinMask = new byte[8];
        System.arraycopy(pinMask, 0, tempBuf, 16, 8);
        pinKeyIndex = getKeyIndex(3, mkid);
        LogUtil.i(getClass(), "pinkeyindex = " + pinKeyIndex);
        int iRet = mPosSecManager.PedGetPinBlock(1, pinKeyIndex, 0, 60 * 1000, tempBuf, pinLenString);
        LogUtil.i(getClass(), "setPinLengthLimit iRet = " + iRet);
    }

    /**
     * Writes a plaintext key straight into keyIndex with PedWriteSM4; true only for 0.
     */
    @JavascriptInterface
    public boolean loadSM4KeyWithoutEncrypt(int keyIndex, byte[] keyValue) {
        LogUtil.i(getClass(), "loadSM4KeyWithoutEncrypt");
        validateW9110();
        validateNull(keyValue, "keyValue");
        LogUtil.i(getClass(), "loadSM4KeyWithoutEncrypt[bufIn]:" + BCDHelper.hex2DebugHexString(keyValue, keyValue.length));
        int iRet = spdev.PedWriteSM4(keyIndex, keyValue, keyValue.length);
        LogUtil.i(getClass(), "loadSM4KeyWithoutEncrypt[iRet]:" + iRet);
        if (iRet == 0)
            return true;
        return false;
    }

    /**
     * Encrypts with the same PedDes call as the DES methods, at keyIndex with mode 1 and no
     * padding.
     */
    @JavascriptInterface
    public String encryptDataSM4(int keyIndex, String data) {
        validateW9110();
        validateNull(data, "data");
        byte[] encryptBuf = new byte[data.length() / 2 + data.length() % 2];
        encryptBuf = BCDHelper.stringToBcd(data, data.length());
        LogUtil.i(getClass(), "bcdData[" + encryptBuf.length + "] :" + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        byte[] decryptBuf = new byte[encryptBuf.length];
        spdev.PedDes(keyIndex, encryptBuf.length, encryptBuf, decryptBuf, 1);
        LogUtil.i(getClass(), "\u52a0\u5bc6\u540e\u7684\u6570\u636e:" + BCDHelper.hex2DebugHexString(decryptBuf, decryptBuf.length));
        return BCDHelper.bcdToString(decryptBuf, 0, decryptBuf.length);
    }

    /**
     * Decrypts with PedDes at keyIndex, mode 0, with no key type restriction.
     */
    @JavascriptInterface
    public String decryptDataSM4(int keyIndex, String data) {
        validateW9110();
        validateNull(data, "data");
        byte[] encryptBuf = new byte[data.length() / 2 + data.length() % 2];
        encryptBuf = BCDHelper.stringToBcd(data, data.length());
        LogUtil.i(getClass(), "bcdData[" + encryptBuf.length + "] :" + BCDHelper.hex2DebugHexString(encryptBuf, encryptBuf.length));
        byte[] decryptBuf = new byte[encryptBuf.length];

        spdev.PedDes(keyIndex, encryptBuf.length, encryptBuf, decryptBuf, 0);
        LogUtil.i(getClass(), "\u89e3\u5bc6\u540e\u7684\u6570\u636e:" + new String(decryptBuf));

        LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(decryptBuf, decryptBuf.length));
        return BCDHelper.bcdToString(decryptBuf, 0, decryptBuf.length);
    }

    /**
     * Maps an area and a key id to the device key index; for keyType 1 the area itself is used.
     */
    private int getKeyIndex(int area, int keyType, int mkid) {
        // For example, area 3, keyType 2 and mkid 25 give (3-1)*1000+25 = 2025, and keyType 1 with
        // area 3 gives 3. The code here passes this value only to KeyTools records and owner
        // lists, never to a device call.
        LogUtil.i(getClass(), "getKeyIndex");
        validateInclude(keyType, "keyType", keyTypes);
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", MAXAREANUM);
        validateMinNumber(mkid, "mkid", 1);
        validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);

        int keyId = area;
        if (keyType != 1) {
            keyId = (area - 1) * ONEAREATMKNUM + mkid;
        }
        LogUtil.i(getClass(), "keyid:" + keyId);
        return keyId;
    }

    /**
     * Area 0 loads the default protect key; other areas load the area's TLK.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean loadProtectKeyByArea(int area, String keyValue) {
        // Area 0 reaches loadProtectKeyNew2 before any validation, so a null key returns false
        // there instead of throwing. For other areas, loadTlk writes the key into TLKINDEX and
        // saves it under the area number with type 1, the record LoadTlkOfArea reads.
        LogUtil.i(getClass(), "loadProtectKeyByArea");
        if (area == 0) {
            return this.loadProtectKeyNew2(keyValue);
        }
        validateNull(keyValue, "keyValue");
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", MAXAREANUM);
        return loadTlk(area, keyValue);
    }

    /**
     * Requires exactly 32 hex characters (16 bytes) and has no area-0 branch; loadTlkSM4 writes
     * and saves the TLK.
     */
    @JavascriptInterface
    public boolean loadProtectKeySM4ByArea(int area, String keyValue) {
        LogUtil.i(getClass(), "loadProtectKeyByArea");
        validateNull(keyValue, "keyValue");
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", MAXAREANUM);
        validateEqual(keyValue.length(), "keyValue\u957f\u5ea6", 32);
        return loadTlkSM4(area, keyValue);
    }

    /**
     * Area 0 loads the main key the default way; other areas load it under the area's TLK
     * and save it with its key id.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean loadMainKeyWithKcvByArea(int area, int mkid, String key,
                                            String kcv) {
        // LoadTlkOfArea first puts the saved TLK into 0x3D (61, TLKINDEX); its result is not
        // checked. LoadKey then writes the key into 0x3E (62, TMKINDEX) with the TLK slot as
        // source (type 2). Only on success is "havetlk&key&kcv" or "havetlk&key" saved under
        // getKeyIndex(area, 2, mkid); LoadTmkOfArea later splits that record on '&'.
        LogUtil.i(getClass(), "loadMainKeyWithKcvByArea");
        if (area == 0) {
            return this.loadMainKeyWithKcvNew2(mkid, key, kcv);
        }
        validateNull(key, "key");
        validateMinNumber(area, "area", 1);
        validateMaxNumber(area, "area", MAXAREANUM);
        validateMinNumber(mkid, "tmkid", 1);
        validateMaxNumber(mkid, "tmkid", ONEAREATMKNUM);

        boolean istrue = false;
        LoadTlkOfArea(area);
        byte szKey[] = new byte[key.length() / 2 + key.length() % 2];
        byte bcdKcv[] = null;
        byte kcvchk[];
        if (kcv != null) {
            bcdKcv = BCDHelper.stringToBcd(kcv, kcv.length());
            kcvchk = new byte[5];
            kcvchk[0] = (byte) 0x04;
            System.arraycopy(bcdKcv, 0, kcvchk, 1, 4);
        }
        szKey = BCDHelper.stringToBcd(key, key.length());
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5\u7d22\u5f15\u4e3a:" + mkid);
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5\u4e3a:" + key);
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5byte\u4e3a:"
                + BCDHelper.bcdToString(szKey, 0, szKey.length));
        LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5kcv\u4e3a:" + kcv);
        if (bcdKcv != null) {
            LogUtil.i(getClass(), "AIDL\u4e3b\u5bc6\u94a5kcv byte\u4e3a:"
                    + BCDHelper.bcdToString(bcdKcv, 0, bcdKcv.length));
        }
        if (bcdKcv != null) {
            LogUtil.i(getClass(), "kcv\u4e0d\u4e3anull");
            // bcdKcv is passed as raw bytes; LoadKey builds the 5-byte buffer from its first four,
            // and mode 1 turns the check on.
            if (LoadKey(2, 0x3D, 2, 0x3E,
                    szKey.length, szKey, 1, bcdKcv)) {
                istrue = KeyTools.SaveKey(getKeyIndex(area, 2, mkid), 2, "havetlk&" + key + "&" + kcv);
            }
        } else {
            LogUtil.i(getClass(), "kcv\u4e3anull");
            kcvchk = new byte[5];
            if (LoadKey(2, 0x3D, 2, 0x3E,
                    szKey.length, szKey, 0, kcvchk)) {
                istrue = KeyTools.SaveKey(getKeyIndex(area, 2, mkid), 2, "havetlk&" + key);
            }
        }

        return istrue;
    }
	/**
	 * SM4 version without an area-0 branch. The key must be 32 hex characters, LoadTlkSM4OfArea
	 * stages the TLK at TLKINDEX, and LoadKeySM4 writes the key into TMKINDEX from it before the
	 * same "havetlk&" record is saved.
	 */
	@JavascriptInterface
	public boolean loadMainKeyWithKcvSM4ByArea(int area, int tmkid, String mainKey, String kcv) {
		LogUtil.i(getClass(), "loadMainKeyWithKcvByArea");
		validateNull(mainKey,"key");
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(tmkid, "tmkid", 1);
		validateMaxNumber(tmkid, "tmkid", ONEAREATMKNUM);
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
			ret = LoadKeySM4(2, TLKINDEX, 2, TMKINDEX, mainKeyChar.length, mainKeyChar, 1, kcvByte);
			if (ret){
				ret = KeyTools.SaveKey(getKeyIndex(area,2,tmkid), 2, "havetlk&"+mainKey+"&"+kcv);
			}
		}else{
			LogUtil.i(getClass(), "kcv为null");
			ret = LoadKeySM4(2, TLKINDEX, 2, TMKINDEX, mainKeyChar.length, mainKeyChar, 0, new byte[5]);
			if (ret){
				ret = KeyTools.SaveKey(getKeyIndex(area,2,tmkid), 2, "havetlk&"+mainKey);
			}
		}
		return ret;
	}
	/**
	 * Area 0 delegates to loadMainKeyNew. Other areas write the plaintext key into TMKINDEX
	 * (source type 0), report write result 0, and save the plain hex under getKeyIndex(area, 2,
	 * index). This path has no validateNull, so a null key fails at key.length().
	 */
	@JavascriptInterface
	public boolean loadMainKeyByArea(int area, int index, String key) {
		LogUtil.i(getClass(), "loadMainKeyByArea");
		boolean ret = false;
		if (area==0){
			ret = loadMainKeyNew(index, key);
		}else{
			validateMinNumber(area, "area", 1);
			validateMaxNumber(area, "area", MAXAREANUM);
			validateMinNumber(index, "index", 1);
			validateMaxNumber(index, "index", ONEAREATMKNUM);
			byte[] mainKeyChar = BCDHelper.stringToBcd(key, key.length());
			LogUtil.i(getClass(), "AIDL主密钥索引为:"+index);
			ret = LoadKey(0, 0, 2, TMKINDEX, mainKeyChar.length, mainKeyChar, 0, new byte[5]);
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
	/**
	 * SM4 mirror of loadMainKeyByArea without an area-0 branch and with a required length of 32
	 * hex characters. The saved record is the plain key without a "havetlk" prefix.
	 */
	@JavascriptInterface
	public boolean loadMainKeySM4ByArea(int area, int index, String key) {
		LogUtil.i(getClass(), "loadMainKeySM4ByArea");
		boolean ret = false;
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(index, "index", 1);
		validateMaxNumber(index, "index", ONEAREATMKNUM);
		validateEqual(key.length(), "key.length()", 32);
		byte[] mainKeyChar = BCDHelper.stringToBcd(key,key.length());
		LogUtil.i(getClass(), "AIDL主密钥索引为:"+index);
			ret = LoadKeySM4(0, 0, 2, TMKINDEX, mainKeyChar.length, mainKeyChar, 0, new byte[5]);
			if (ret){
				try {
					mPosSecManager.SysSetWriteKeyResult(0);
				} catch (Exception e) {
				}
				ret = KeyTools.SaveKey(getKeyIndex(area,2,index), 2, key);
			}
		return ret;
	}
	/**
	 * Works only on a master key saved in plain form. The saved hex is read back, and a missing
	 * record or one starting with "havetlk" throws. The new key is passed through DES.DES_3_ECB
	 * with the saved key and mode 1, and loadMainKeyByArea writes and saves the result.
	 */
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
	/**
	 * SM4 counterpart: the new key must be 32 hex characters, SMS4.decodeSMS4 runs on it with the
	 * saved key as second argument, and the hex of its output goes to loadMainKeySM4ByArea.
	 */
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
	/**
	 * Area 0 goes to loadMacKeyNew. Otherwise LoadTmkOfArea stages the area's master key in
	 * TMKINDEX, and LoadKey writes the MAC key (type 4) into WKYINDEX under it. On success the
	 * calling app's package is added as an owner and the key hex is saved. Later area loads reuse
	 * these slots, so LoadTakOfArea relies only on the saved record.
	 */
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
			validateMaxNumber(area, "area", MAXAREANUM);
			validateMinNumber(index, "mkid", 1);
			validateMaxNumber(index, "mkid", ONEAREATMKNUM);
			ret = LoadTmkOfArea(area, index);
			if (ret){
				byte[] keyByte = null;
				byte[] keyKCV;
				if (kcv != null){
					keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
					keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
					// kcv goes in as packed bytes; LoadKey keeps only the first four in its check
					// buffer.
					ret = LoadKey(2, TMKINDEX, 4, WKYINDEX, keyByte.length, keyByte, 1, keyKCV);
					if (ret){
						addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
					}
				}else{
					keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
					ret = LoadKey(2, TMKINDEX, 4, WKYINDEX, keyByte.length, keyByte, 0, new byte[5]);
					if (ret){
						addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
					}
				}
			}
		}
		return ret;
	}
	/**
	 * SM4 path without an area-0 branch: LoadTmkSM4OfArea stages the master key, then LoadKeySM4
	 * writes the key, followed by the same owner and save steps as loadMacKeyByArea.
	 */
	@JavascriptInterface
	public boolean loadMacKeySM4ByArea(int area, int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadWorkKey");
		validateNull(keyValue, "keyValue");
		if (keyValue.length()%2 > 0){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(index, "mkid", 1);
		validateMaxNumber(index, "mkid", ONEAREATMKNUM);
		boolean ret = LoadTmkSM4OfArea(area, index);
		if (ret){
			byte[] keyByte = null;
			byte[] keyKCV;
			if (kcv != null){
				keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
				keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
				ret = LoadKeySM4(2, TMKINDEX, 4, WKYINDEX, keyByte.length, keyByte, 1, keyKCV);
				if (ret){
					addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
				}
			}else{
				keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
				ret = LoadKeySM4(2, TMKINDEX, 4, WKYINDEX, keyByte.length, keyByte, 0, new byte[5]);
				if (ret){
					addKeyOwner(area, index, 4, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 4,index), 4, keyValue);
				}
			}
		}
		return ret;
	}
	/**
	 * Same flow as loadMacKeyByArea for the PIN key: type 3 into WKYINDEX, an owner entry, and a
	 * record under keyType 3, which LoadTpkOfArea reloads for inputOnlinePinByArea and
	 * encryptDataByArea type 1.
	 */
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
			validateMaxNumber(area, "area", MAXAREANUM);
			validateMinNumber(index, "mkid", 1);
			validateMaxNumber(index, "mkid", ONEAREATMKNUM);
			ret = LoadTmkOfArea(area, index);
			if (ret){
				byte[] keyByte = null;
				byte[] keyKCV;
				if (kcv != null){
					keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
					keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
					ret = LoadKey(2, TMKINDEX, 3, WKYINDEX, keyByte.length, keyByte, 1, keyKCV);
					if (ret){
						addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
					}
				}else{
					keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
					ret = LoadKey(2, TMKINDEX, 3, WKYINDEX, keyByte.length, keyByte, 0, new byte[5]);
					if (ret){
						addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
					}
				}
			}
		}
		return ret;
	}
	/**
	 * SM4 PIN key: LoadTmkSM4OfArea, then LoadKeySM4 with type 3, an owner entry and a saved
	 * record; there is no area-0 branch.
	 */
	@JavascriptInterface
	public boolean loadPinKeySM4ByArea(int area, final int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadPinKeyByArea");
		validateNull(keyValue, "keyValue");
		if (keyValue.length()%2 > 0){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(index, "mkid", 1);
		validateMaxNumber(index, "mkid", ONEAREATMKNUM);
		boolean ret = LoadTmkSM4OfArea(area, index);
		if (ret){
			byte[] keyByte = null;
			byte[] keyKCV;
			if (kcv != null){
				keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
				keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
				ret = LoadKeySM4(2, TMKINDEX, 3, WKYINDEX, keyByte.length, keyByte, 1, keyKCV);
				if (ret){
					addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
				}
			}else{
				keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
				ret = LoadKeySM4(2, TMKINDEX, 3, WKYINDEX, keyByte.length, keyByte, 0, new byte[5]);
				if (ret){
					addKeyOwner(area, index, 3, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 3,index), 3, keyValue);
				}
			}
		}
		return ret;
	}
	/**
	 * TD key (type 6) through the same flow. LoadTekOfArea reloads its record for the area data
	 * and track calls.
	 */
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
			validateMaxNumber(area, "area", MAXAREANUM);
			validateMinNumber(index, "mkid", 1);
			validateMaxNumber(index, "mkid", ONEAREATMKNUM);
			ret = LoadTmkOfArea(area, index);
			if (ret){
				byte[] keyByte = null;
				byte[] keyKCV;
				if (kcv != null){
					keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
					keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
					ret = LoadKey(2, TMKINDEX, 6, WKYINDEX, keyByte.length, keyByte, 1, keyKCV);
					if (ret){
						addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
					}
				}else{
					keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
					ret = LoadKey(2, TMKINDEX, 6, WKYINDEX, keyByte.length, keyByte, 0, new byte[5]);
					if (ret){
						addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
						ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
					}
				}
			}
		}
		return ret;
	}
	/**
	 * SM4 TD key: LoadTmkSM4OfArea, then LoadKeySM4 with type 6, an owner entry and a saved
	 * record.
	 */
	@JavascriptInterface
	public boolean loadTDKeySM4ByArea(int area, int index, String keyValue, String kcv) throws Exception {
		LogUtil.i(getClass(), "loadTDKeyByArea");
		validateNull(keyValue, "keyValue");
		if (keyValue.length()%2 > 0){
			throw  new Exception(LanguageUtils.getInstanse().getLanguageString("keyValue长度不能被2整除", "The length of keyValue cannot be divisible by 2"));
		}
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(index, "mkid", 1);
		validateMaxNumber(index, "mkid", ONEAREATMKNUM);
		boolean ret = LoadTmkSM4OfArea(area, index);
		if (ret){
			byte[] keyByte = null;
			byte[] keyKCV;
			if (kcv != null){
				keyByte = BCDHelper.stringToBcd(keyValue,keyValue.length());
				keyKCV = BCDHelper.stringToBcd(kcv,kcv.length());
				ret = LoadKeySM4(2, TMKINDEX, 6, WKYINDEX, keyByte.length, keyByte, 1, keyKCV);
				if (ret){
					addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
				}
			}else{
				keyByte = BCDHelper.stringToBcd(keyValue, keyValue.length());
				ret = LoadKeySM4(2, TMKINDEX, 6, WKYINDEX, keyByte.length, keyByte, 0, new byte[5]);
				if (ret){
					addKeyOwner(area, index, 6, GlobalTransData.getInstance().vData.appPackageName);
					ret = KeyTools.SaveKey(getKeyIndex(area, 6,index), 6, keyValue);
				}
			}
		}
		return ret;
	}

	/**
	 * Accepts hex whose length is a multiple of 16; 32 characters give 16 bytes, and null or other
	 * lengths throw. The key is written as type 6 into SNKEYINDEX. On success the plaintext is
	 * saved as record (1, 16), which format(), the sensor receiver and loadProtectKeyNew check;
	 * the save result is not checked.
	 */
	public boolean loadSnKey(String key) {
		try {
			boolean ret = false;
			if (key == null || key.length() % 16 != 0)
			{
				LogUtil.e(getClass(), "序列号密钥格式错误！");

				throw new Exception(LanguageUtils.getInstanse().getLanguageString("序列号密钥格式错误！", "Key format error of serial number!"));
			}

			byte[] mainKeyChar = BCDHelper.stringToBcd(key, key.length());

			if (LoadKeySM4(0, 0, 6, SNKEYINDEX, mainKeyChar.length, mainKeyChar, 0, new byte[5]))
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
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Null inputs throw, and loadSnk must reload the saved SN key into SNKEYINDEX. messageId is
	 * normalised by AppTools.getFixedDeviceSn, and macSM4 runs over the character bytes of
	 * messageId + terminalId. The 8 returned bytes become an 8-character String; a MAC exception
	 * is printed and null returned.
	 */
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

	/**
	 * Encrypts hex data at SNKEYINDEX with PedDes mode 1; the return code is logged and not
	 * checked.
	 */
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

		int ret = spdev.PedDes(SNKEYINDEX, tmp.length, tmp, output, 1);
		LogUtil.i(getClass(), "加密返回值为 " + ret);
		return BCDHelper.bcdToString(output, 0, output.length);
	}

	/**
	 * The text's own bytes are used without hex packing, so ASCII text gives one byte per
	 * character.
	 */
	private byte[] macSM4(String string) {
		LogUtil.i(getClass(), "唯一标识计算数据  " + string);
		return macSM4(string.getBytes());
	}

	/**
	 * Same scheme as macSM4(byte[], int), with both encryption rounds at SNKEYINDEX through
	 * encryptDataBySnKey.
	 */
	private byte[] macSM4(byte[] bytes) {
		LogUtil.i(
				getClass(),
				"唯一标识计算数据bytes  "
						+ BCDHelper.bcdToString(bytes, 0, bytes.length));
		byte[] Xblock = null;
		byte[] Dblock = null;
		// For example, a 30-byte message gives 2 blocks, the second holding 14 data bytes and 2
		// zeros.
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
		// TM2 spells the 16-byte XOR result as 32 hex characters. Their 32 ASCII codes feed both
		// rounds: the first half is encrypted, and the second half is XORed in.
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
		// The first 8 characters of the final hex ciphertext, as ASCII bytes.
		return PSAM.subByte(TM5.getBytes(), 0, 8);
	}

	/**
	 * Reloads the area's TLK from the record loadTlk saved (area, type 1) and writes it in plain
	 * form into TLKINDEX. Area 0, a missing record or a failed write returns false.
	 */
	private boolean LoadTlkOfArea(int area) {
		LogUtil.i(getClass(), "LoadTlkOfArea [area] = " + area);
		if (area == 0) {
			return false;
		}

		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		// Index = 1:TLK
		String key = KeyTools.GetKeyString(area, 1);  
		if (key != null) {
			byte bytes[] = BCDHelper.stringToBcd(key, key.length());
			if (LoadKey(0, 0, 2, TLKINDEX, bytes.length,
					bytes, 0, new byte[5])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * SM4 twin without the area-0 shortcut.
	 */
	private boolean LoadTlkSM4OfArea(int area) {
		LogUtil.i(getClass(), "LoadTlkOfArea [area] = " + area);
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		// Index = 1:TLK
		String key = KeyTools.GetKeyString(area, 1);  
		if (key != null) {
			byte bytes[] = BCDHelper.stringToBcd(key, key.length());
			if (LoadKeySM4(0, 0, 2, TLKINDEX, bytes.length,
					bytes, 0, new byte[5])) {
				return true;
			}
		}

		return false;
	}
  
	/**
	 * Puts the area's master key into TMKINDEX from the record at getKeyIndex(area, 2, mkid). A
	 * plain hex record is written directly (source type 0). "havetlk&key" is written from TLKINDEX
	 * with mode 0, and "havetlk&key&kcv" with mode 1 and the KCV. Any other field count, a missing
	 * record or area 0 returns false.
	 */
	private boolean LoadTmkOfArea(int area, int mkid) {
		LogUtil.i(getClass(), "LoadTmkOfArea [area] = " + area + " [mkid] = "
				+ mkid);
		if (area == 0) {
			return false;
		}

		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);

		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);

		String tmp = KeyTools.GetKeyString(getKeyIndex(area, 2, mkid), 2);

		if (tmp != null) { 
			if (tmp.startsWith("havetlk")) {  		// TMK stored under the TLK: load the area's TLK first
				// The result is not checked; the LoadKey that follows decides the outcome.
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
					if (LoadKey(2, TLKINDEX, 2, TMKINDEX,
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

					if (LoadKey(2, TLKINDEX, 2, TMKINDEX,
							bytes.length, bytes, 0, new byte[5])) {
						return true;
					} else {
						return false;
					}
				} else
					return false;

			} else {
				byte bytes[] = BCDHelper.stringToBcd(tmp, tmp.length());
				if (LoadKey(0, 0, 2, TMKINDEX,
						bytes.length, bytes, 0, new byte[5])) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * SM4 twin of LoadTmkOfArea without the area-0 shortcut, writing through LoadKeySM4.
	 */
	private boolean LoadTmkSM4OfArea(int area, int mkid) {
		LogUtil.i(getClass(), "LoadTmkSM4OfArea [area] = " + area + " [mkid] = "
				+ mkid);
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);

		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);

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
					if (LoadKeySM4(2, TLKINDEX, 2, TMKINDEX,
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

					if (LoadKeySM4(2, TLKINDEX, 2, TMKINDEX,
							bytes.length, bytes, 0, new byte[5])) {
						return true;
					} else {
						return false;
					}
				} else
					return false;

			} else {
				byte bytes[] = BCDHelper.stringToBcd(tmp, tmp.length());
				if (LoadKeySM4(0, 0, 2, TMKINDEX,
						bytes.length, bytes, 0, new byte[5])) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * After LoadTmkOfArea (a failure throws), the saved TAK is written twice from slot 62. The
	 * type-5 copy goes into 63; its result is ignored, and 0x3F calls (encryptDataByArea, mode-3
	 * MAC) read it. The type-4 copy goes into WKYINDEX (62), which PedGetMac reads at 0x3E, and
	 * decides the return value. A missing TAK record throws at key.length().
	 */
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

		boolean ret = LoadKey(2, TMKINDEX, 4, WKYINDEX,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}

	/**
	 * SM4 twin: same two writes through LoadKeySM4, with no area-0 shortcut.
	 */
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
		
		boolean ret = LoadKeySM4(2, TMKINDEX, 4, WKYINDEX,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}

	/**
	 * Same double write for the PIN key: type 5 into 63 for encryptDataByArea type 1, and type 3
	 * into 62, the slot inputOnlinePinByArea passes to PedGetPinBlock.
	 */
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

		boolean ret = LoadKey(2, TMKINDEX, 3, WKYINDEX,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}

	/**
	 * SM4 twin of LoadTpkOfArea, used by inputOnlinePinSM4ByArea and encryptDataSM4ByArea.
	 */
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

		boolean ret = LoadKeySM4(2, TMKINDEX, 3, WKYINDEX,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);
		if (ret) {
			return true;
		}

		return false;
	}
	

	/**
	 * Same double write for the data key: the type-5 copy in 63 serves the area data and track
	 * calls, and the type-6 write into 62 decides the return value.
	 */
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

		boolean ret = LoadKey(2, TMKINDEX, 6, WKYINDEX,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}
	 
	/**
	 * SM4 twin of LoadTekOfArea.
	 */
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

		boolean ret = LoadKeySM4(2, TMKINDEX, 6, WKYINDEX,
				bytes.length, bytes, 0, new byte[5]);
		LogUtil.i(getClass(), "ret = " + ret);

		if (ret) {
			return true;
		}

		return false;
	}


	/**
	 * Writes the TLK into TLKINDEX with PedWriteTMK. index is the area number and is used only for
	 * the record (index, type 1) saved on success, whose result is ignored. The write result is
	 * reported as 2 or 0.
	 */
	private boolean loadTlk(int index, String key) {
		LogUtil.i(getClass(), "loadTlk");
		if (key == null) {
			return false;
		}

		validateNull(key, "key");

		byte keyB[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "AIDLtlk索引为:" + index);

		int ret = spdev.PedWriteTMK(keyB, TLKINDEX, keyB.length);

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
	
	/**
	 * SM4 twin using PedWriteTMKSM4; the same record is saved.
	 */
	private boolean loadTlkSM4(int index, String key) {
		LogUtil.i(getClass(), "loadTlkSM4");
		if (key == null) {
			return false;
		}

		validateNull(key, "key");

		byte keyB[] = BCDHelper.stringToBcd(key, key.length());
		LogUtil.i(getClass(), "AIDLtlk索引为:" + index);

		int ret = spdev.PedWriteTMKSM4(keyB, TLKINDEX, keyB.length);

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

	/**
	 * Reloads the saved SN key (record 1, 16) into SNKEYINDEX as type 6; validateNull rejects a
	 * missing record. On success it reports the write result after validateSdkVersion, ignoring
	 * exceptions.
	 */
	private boolean loadSnk() {
		LogUtil.i(getClass(), "loadSnk");
		String key = KeyTools.GetKeyString(1, 16); 
		validateNull(key, "key");
		byte keyB[] = BCDHelper.stringToBcd(key, key.length());

		/* Begin write key into secure ram */
		boolean ret = LoadKeySM4(0, 0, 6, SNKEYINDEX,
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
	
	/**
	 * Area 0 delegates to encryptDataNew with appid as mkid. Otherwise the owner list for the
	 * stored key type must allow the calling app, the matching loader stages the key, and PedDes
	 * encrypts at 0x3F (63), the type-5 copy the loaders write. A loader returning false gives
	 * null; a master key failure inside it throws.
	 */
	@JavascriptInterface
	public String encryptDataByArea(int blockid, int appid, int eKeyType, String data) throws Exception {
	    if(blockid==0) {
	        return encryptDataNew(appid,eKeyType, data);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

		if (!OwnerPermission(blockid, appid, ownerKeyType(eKeyType))) {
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

	/**
	 * SM4 path without an area-0 branch. A loader returning false throws a message naming the key
	 * instead of returning null.
	 */
	@JavascriptInterface
	public String encryptDataSM4ByArea(int blockid, int appid, int eKeyType, String data) throws Exception {

		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

		if (!OwnerPermission(blockid, appid, ownerKeyType(eKeyType))) {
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

	/**
	 * Decrypt twin with mode 0: area 0 goes to decryptDataNew, and keyType 1 throws, since PIN
	 * keys are never decrypted.
	 */
	@JavascriptInterface
	public String decryptDataByArea(int blockid, int appid, int eKeyType, String data) throws Exception {
	    if(blockid==0) {
	        return decryptDataNew(appid,eKeyType, data);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

		if (!OwnerPermission(blockid, appid, ownerKeyType(eKeyType))) {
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

	/**
	 * SM4 decrypt: a loader returning false throws, and keyType 1 is refused.
	 */
	@JavascriptInterface
	public String decryptDataSM4ByArea(int blockid, int appid, int eKeyType, String data) throws Exception {

		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

		if (!OwnerPermission(blockid, appid, ownerKeyType(eKeyType))) {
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

	/**
	 * Area 0 goes to calcMACNew. Otherwise the MAC key's owner list (type 4) is checked and
	 * LoadTakOfArea stages it. Mode 3 computes the software MAC at 0x3F (63), and modes 0 to 2 ask
	 * the device at 0x3E (62). A mode-3 exception is printed and the method falls through to
	 * return null.
	 */
	@JavascriptInterface
	public String calcMACByArea(int blockid, int appid, String data, int type) throws Exception {
	    if(blockid==0) {
	        return calcMACNew(appid,data, type);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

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

	/**
	 * SM4 version: mode 3 uses macSM4 with 16-byte blocks at 0x3F, while modes 0 to 2 use the same
	 * PedGetMac call at 0x3E as the DES path.
	 */
	@JavascriptInterface
	public String calcMACSM4ByArea(int blockid, int appid, String data, int type) throws Exception {

		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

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

	/**
	 * Area 0 delegates to encryptMagTrackNew. Otherwise owner type 6 is checked, LoadTekOfArea
	 * stages the data key, and the track is formatted as in encryptMagTrack(String) before PedDes
	 * at 0x3F. A local SpFunctions named spdev hides the field inside this method.
	 */
	@JavascriptInterface
	public String encryptMagTrackByArea(int blockid, int appid, String data) throws Exception {
	    if(blockid==0) {
            return encryptMagTrackNew(appid, data);
        }
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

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
		// For example, 30 characters after the prefix need 2 zeros to reach 32.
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

	/**
	 * Uses a different layout from the DES track methods. There is no length prefix, an odd length
	 * gets one '0', and only 16 packed bytes are encrypted. Those bytes are taken from the end,
	 * skipping the final byte, and unused positions stay 0xFF.
	 */
	@JavascriptInterface
	public String encryptMagTrackSM4ByArea(int blockid, int appid, String data) throws Exception {
		validateNull(data, "data");
		validateMinNumber(blockid, "area", 1);
		validateMaxNumber(blockid, "area", MAXAREANUM);
		validateMinNumber(appid, "mkid", 1);
		validateMaxNumber(appid, "mkid", ONEAREATMKNUM);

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
		// With 17 or more bytes, the 16 bytes ending just before the last are taken, so 19 bytes
		// give bytes 2 to 17. Shorter input copies all but its last byte and leaves the rest 0xFF;
		// 10 bytes fill positions 0 to 8.
		if (outkey.length >= (16 + 1))
			System.arraycopy(outkey, outkey.length - 16 - 1, realData, 0, 16);
		else
			System.arraycopy(outkey, 0, realData, 0, outkey.length - 1);

		byte[] outData = new byte[16];
		LogUtil.i(this.getClass(), "enctrack length " + realData.length);
		spdev.PedDes(0x3F, realData.length, realData, outData, 1);
		LogUtil.i(this.getClass(), "enCodeTrack " + BCDHelper.bcdToString(outData, 0, outData.length));
		return BCDHelper.bcdToString(outData, 0, outData.length);
	}


	/**
	 * 根据区域index，载入TPK，调用联机密码获取接口，获取硬件系统的联机密码，结果通过监听回调返回
	 * 
	 * @param area
	 *            终端的区域编号，为0时调用inputOnlinePinNew，不为0时必须为1-60
	 * @param mkid
	 *            密钥id，area不为0时必须为1-1000
	 * @param panBlock
	 *            卡号
	 * @param passLen
	 *            密码长度：密码长度字符数组，内容每个元素为密码长度值 例：{0,4,6,12} 其中0代表密码可为空，
	 *            最后一位为-1表示密码最长长度，例：{0,4,6,12，-1}
	 * 
	 */
	@SneakyThrows
	@JavascriptInterface
	public void inputOnlinePinByArea(final int area, final int mkid, String panBlock, byte[] passLen) {
		// For areas 1 to 60, the PIN key's owner list (type 3) must allow the caller.
		// LoadTpkOfArea writes the PIN key into slot 62 as type 3, and PIN entry starts on that
		// slot with a 60-second timeout, using the same PAN block and length text as
		// inputOnlinePin. @SneakyThrows lets the checked exceptions leave without a throws clause.
		if (area == 0) {
			inputOnlinePinNew(mkid, panBlock, passLen);
			return;
		}

		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);

		if (!OwnerPermission(area, mkid, 3)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表",
					"User is illegal, please add owner list"));
		}

		if (!LoadTpkOfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入TPK失败", "Load TPK failure"));
		}

		LogUtil.i(this.getClass(), "进入inputOnlinePin");
		LogUtil.i(this.getClass(), "panBlock为 " + panBlock);
		ListenerLock = false;
		isDukptKey = false;
		mPosSecManager.registerListener(pinEventListener);
		/*
		 * 将密码长度数组拼成逗号分隔的字符串
		 */
		String sLenLimit = "";
		for (int i = 0; i < passLen.length; i++) {
			sLenLimit = sLenLimit + passLen[i];
			if (i < (passLen.length - 1)) {
				sLenLimit = sLenLimit + ",";
			}
		}
		LogUtil.i(this.getClass(), "设置长度为 " + sLenLimit);
		LogUtil.i(this.getClass(), "设置卡号为 " + mPosApp.mCurrTran.getCardNumber());
		if (panBlock == null) {
			panBlock = "0000000000000000";
		}else {
			if (panBlock.length() < 13) {
				String format = "%0" + (16 - panBlock.length()) + "d";
				String temp = String.format(format, 0);
				panBlock = temp + panBlock;
			}
		}

		String strPanBlock = panBlock.substring(panBlock.length() - 13, panBlock.length() - 1);
		byte[] panBlock1 = new byte[24];
		int len = 16 - strPanBlock.length();
		for (int i = 0; i < len; i++) {
			strPanBlock = "0" + strPanBlock;
		}
		System.arraycopy(strPanBlock.getBytes(), 0, panBlock1, 0, 16);
		byte[] zeroByte = new byte[8];
		System.arraycopy(zeroByte, 0, panBlock1, 16, 8);
		// 62 is WKYINDEX, where LoadTpkOfArea has just written the type-3 PIN key.
		int pinkeyindex = 62;
		LogUtil.i(this.getClass(), "pinkeyindex = " + pinkeyindex);
		int iRet = mPosSecManager.PedGetPinBlock(1, pinkeyindex, 0, 60000, panBlock1,
				sLenLimit);
		LogUtil.i(this.getClass(), "setPinLengthLimit iRet = " + iRet);
	}

	/**
	 * 根据区域index，载入SM4 TPK，调用联机密码获取接口，获取硬件系统的联机密码，结果通过监听回调返回
	 * 
	 * @param area
	 *            终端的区域编号，必须为1-60
	 * @param mkid
	 *            密钥id，必须为1-1000
	 * @param panBlock
	 *            卡号
	 * @param passLen
	 *            密码长度：密码长度字符数组，内容每个元素为密码长度值 例：{0,4,6,12} 其中0代表密码可为空，
	 *            最后一位为-1表示密码最长长度，例：{0,4,6,12，-1}
	 *
	 */
	@SneakyThrows
	@JavascriptInterface
	public void inputOnlinePinSM4ByArea(final int area, final int mkid, String panBlock, byte[] passLen) {
		// SM4 twin of inputOnlinePinByArea without an area-0 branch; LoadTpkSM4OfArea stages the
		// key in the same slot 62.
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);

		if (!OwnerPermission(area, mkid, 3)) {
			LogUtil.e(this.getClass(), "用户非法，请添加owner列表");
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("用户非法，请添加owner列表",
					"User is illegal, please add owner list"));
		}

		if (!LoadTpkSM4OfArea(area, mkid)) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("载入TPK失败", "Load TPK failure"));
		}

		LogUtil.i(this.getClass(), "进入inputOnlinePinSM4ByArea");
		LogUtil.i(this.getClass(), "panBlock为 " + panBlock);
		ListenerLock = false;
		isDukptKey = false;
		mPosSecManager.registerListener(pinEventListener);
		/*
		 * 将密码长度数组拼成逗号分隔的字符串
		 */
		String sLenLimit = "";
		for (int i = 0; i < passLen.length; i++) {
			sLenLimit = sLenLimit + passLen[i];
			if (i < (passLen.length - 1)) {
				sLenLimit = sLenLimit + ",";
			}
		}
		LogUtil.i(this.getClass(), "设置长度为 " + sLenLimit);
		LogUtil.i(this.getClass(), "设置卡号为 " + mPosApp.mCurrTran.getCardNumber());
		if (panBlock == null) {
			panBlock = "0000000000000000";
		}else {
			if (panBlock.length() < 13) {
				String format = "%0" + (16 - panBlock.length()) + "d";
				String temp = String.format(format, 0);
				panBlock = temp + panBlock;
			}
		}



		String strPanBlock = panBlock.substring(panBlock.length() - 13, panBlock.length() - 1);
		byte[] panBlock1 = new byte[24];
		int len = 16 - strPanBlock.length();
		for (int i = 0; i < len; i++) {
			strPanBlock = "0" + strPanBlock;
		}
		System.arraycopy(strPanBlock.getBytes(), 0, panBlock1, 0, 16);
		byte[] zeroByte = new byte[8];
		System.arraycopy(zeroByte, 0, panBlock1, 16, 8);
		int pinkeyindex = 62;
		LogUtil.i(this.getClass(), "pinkeyindex = " + pinkeyindex);
		int iRet = mPosSecManager.PedGetPinBlock(1, pinkeyindex, 0, 60000, panBlock1,
				sLenLimit);
		LogUtil.i(this.getClass(), "setPinLengthLimit iRet = " + iRet);
	}

	/**
	 * 添加一个owner
	 * 
	 * @param area
	 * @param mkid
	 * @param keyType
	 * @param ownerPackName
	 * @return
	 */
	@JavascriptInterface
	public boolean addKeyOwner(final int area, final int mkid, final int keyType, final String ownerPackName) {
		// Reads the owner list at getKeyIndex(area, keyType, mkid), adds ownerPackName unless it
		// is already there, or starts a new list, and saves it. The area work-key loaders call it
		// with the calling app's package after each successful write.
		validateNull(ownerPackName, "ownerPackName");
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);
		validateInclude(keyType, "keyType", keyTypes);
		List<String> owners = KeyTools.GetKeyOwnerStringList(this.getKeyIndex(area, keyType, mkid), keyType);
		if (owners != null) {
			if (!owners.contains(ownerPackName)) {
				owners.add(ownerPackName);
			}
		} else {
			owners = new ArrayList<String>();
			owners.add(ownerPackName);
		}

		return KeyTools.SaveKeyOwner(this.getKeyIndex(area, keyType, mkid), keyType, owners);
	}

	/**
	 * 移除一个owner
	 * 
	 * @param area
	 * @param mkid
	 * @param keyType
	 * @param ownerPackName
	 * @return
	 */
	@JavascriptInterface
	public boolean deleteKeyOwner(final int area, final int mkid, final int keyType, final String ownerPackName) {
		// Removes the package if present and saves the list. With no saved list it returns true
		// without saving. Removing the last owner leaves an empty list, which OwnerPermission
		// treats as open to every caller.
		validateNull(ownerPackName, "ownerPackName");
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);
		validateInclude(keyType, "keyType", keyTypes);
		List<String> owners = KeyTools.GetKeyOwnerStringList(this.getKeyIndex(area, keyType, mkid), keyType);
		if (owners != null) {
			LogUtil.e(this.getClass(), "删除之前的owner " + owners.toString());
			owners.remove(ownerPackName);
			LogUtil.e(this.getClass(), "删除之后的owner " + owners.toString());
			return KeyTools.SaveKeyOwner(this.getKeyIndex(area, keyType, mkid), keyType, owners);
		}

		return true;
	}

	// 区域数据调用的密钥类型(1 PIN, 2 数据, 3 MAC)对应存储owner时的密钥类型(3, 6, 4)
	private static int ownerKeyType(int eKeyType) {
		// Any value other than 1, 2 or 3 is returned unchanged, so 5 stays 5 and the later keyType
		// checks see it as given.
		return eKeyType == 1 ? 3 : eKeyType == 2 ? 6 : eKeyType == 3 ? 4 : eKeyType;
	}

	/**
	 * 密钥所有者检测
	 * 
	 * @param area
	 * @param mkid
	 * @param keyType
	 * @return
	 */
	@JavascriptInterface
	public boolean OwnerPermission(final int area, final int mkid, final int keyType) {
		// Access is open when no owner list is saved or the list is empty. Otherwise the app
		// package in GlobalTransData vData.appPackageName must be in the list.
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", MAXAREANUM);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", ONEAREATMKNUM);
		validateInclude(keyType, "keyType", keyTypes);
		List<String> owners = KeyTools.GetKeyOwnerStringList(this.getKeyIndex(area, keyType, mkid), keyType);
		if (owners != null && owners.size() > 0) {
			if (!owners.contains(GlobalTransData.getInstance().vData.appPackageName)) {
				LogUtil.e(this.getClass(), "[area] " + area + " [mkid] " + mkid + " [keyType] " + keyType + "密钥owner设置，不包含"
						+ GlobalTransData.getInstance().vData.appPackageName);
				return false;
			}
		}
		return true;
	}

	/**
	 * 载入明文DukptTLK
	 * 
	 * @param tlk
	 *            tlk的明文数据BCD码字符串
	 * @return
	 */
	public boolean loadDukptTLK(String tlk) {
		// Writes the TLK as type 1 into slot 1 with LoadKeyI and a zeroed check buffer. On code
		// 65223 it formats and calls itself again, which repeats for as long as that code comes
		// back; any other code gives true only if it is 0.
		LogUtil.i(this.getClass(), "loadDukptTLK");
		validateNull(tlk, "tlk");
		byte[] bytes = BCDHelper.stringToBcd(tlk, tlk.length());

		int iRet = LoadKeyI(0, 0, 1, 1, bytes.length, bytes, 0, null);
		LogUtil.e(this.getClass(), "loadDukptTLK [ret] = " + iRet);
		if (iRet == 65223) {// 原来设备存在TLK，解决方法是执行format
			LogUtil.e(this.getClass(), "原来设备存在TLK，准备执行format操作");
			try {
				format();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return loadDukptTLK(tlk);
		}
		return iRet == 0;
	}

	/**
	 * 密钥注入DukptTIK
	 * 
	 * @param groupID
	 *            DUKPT编号
	 * @param keyIndex
	 *            密钥索引
	 * @param tikValue
	 *            台式机用离线分PIN密码机生成的DUKPT密钥情况下，这里填入密钥密文；
	 *            便携机使用银行提供明文密钥的情况下，这里填写密钥密文，
	 *            由Tool工具程序对明文进行加密后获取
	 * @param ksn
	 *            密钥序列号，参数类型为BCD码字符串
	 * @param kcv
	 *            密钥校验值,参数类型为BCD码字符串，为null时不校验
	 * 
	 * @return
	 */
	@SneakyThrows
	public boolean loadDukptTIK(final int groupID, final int keyIndex, String tikValue, String ksn, String kcv) {
		// tikValue must pack to 8 or 16 bytes (16 or 32 hex characters). Without a KCV, checkMode
		// 0 and a zero 5-byte buffer are sent.
		LogUtil.i(this.getClass(), "loadDukptTIK");
		validateNull(tikValue, "tik");
		validateNull(ksn, "ksn");

		byte[] tikBuf = BCDHelper.stringToBcd(tikValue, tikValue.length());
		if (tikBuf.length != 0x08 && tikBuf.length != 0x10) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("tikvalue长度错误，必须为8或者16",
					"The tikvalue length error must be 8 or 16"));
		}
		byte[] ksnBuf = BCDHelper.stringToBcd(ksn, ksn.length());

		PedKcvInfo kcvInfo = new PedKcvInfo();
		kcvInfo.checkMode = 0;
		kcvInfo.checkBuf = new byte[5];
		int iRet;

		if (kcv == null) {
			/*
			 * 不校验KCV的方式
			 */
			LogUtil.i(this.getClass(), "不校验kcv");
			iRet = mPosSecManager.PedWriteTIK(groupID, keyIndex, tikBuf.length, tikBuf, ksnBuf, kcvInfo);
			LogUtil.i(this.getClass(), "ret = " + iRet);
		} else {
			/*
			 * 校验KCV的方式
			 */
			LogUtil.i(this.getClass(), "校验kcv");
			kcvInfo.checkMode = 1;
			byte[] kcvBuf = BCDHelper.stringToBcd(kcv, kcv.length());
			// The buffer holds the KCV length, then the whole KCV: a 4-byte KCV gives {4, k1, k2,
			// k3, k4}. Unlike the other loaders, no cut to four bytes is made.
			kcvInfo.checkBuf = new byte[kcvBuf.length + 1];
			kcvInfo.checkBuf[0] = (byte) kcvBuf.length;
			System.arraycopy(kcvBuf, 0, kcvInfo.checkBuf, 1, kcvBuf.length);

			iRet = mPosSecManager.PedWriteTIK(groupID, keyIndex, tikBuf.length, tikBuf, ksnBuf, kcvInfo);
			LogUtil.i(this.getClass(), "ret = " + iRet);
		}

		return iRet == 0;
	}

	/**
	 * Pin密码输入(DUKPT密钥加密)
	 * 
	 * @param grpid
	 *            DUKPT密钥编号
	 * @param fmt
	 *            PIN加密方式
	 * @param timeout
	 *            超时时间（单位为秒）
	 * @param panBlock
	 *            卡号
	 * @param lenLimit
	 *            密码长度数组
	 */
	public void inputOnlinePinDukpt(final int grpid, final int fmt, int timeout, String panBlock, byte[] lenLimit) {
		// Sets isDukptKey, so onPedPinBlockRet passes the device data through unchanged. No
		// validateW9110, owner check or TransStart runs here.
		LogUtil.i(this.getClass(), "进入inputOnlinePinDukpt");
		LogUtil.i(this.getClass(), "grpid " + grpid);
		LogUtil.i(this.getClass(), "fmt " + fmt);
		LogUtil.i(this.getClass(), "timeout " + timeout);
		LogUtil.i(this.getClass(), "panBlock " + panBlock);
		validateNull(lenLimit, "lenLimit");
		ListenerLock = false;
		isDukptKey = true;
		LogUtil.i(this.getClass(), "lenLimit " + BCDHelper.bcdToString(lenLimit, 0, lenLimit.length));
		this.mPosSecManager.registerListener(this.pinEventListener);
		// 将密码长度数组拼成逗号分隔的字符串
		String sLenLimit = "";
		for (int i = 0; i < lenLimit.length; i++) {
			sLenLimit = sLenLimit + lenLimit[i];
			if (i < (lenLimit.length - 1)) {
				sLenLimit = sLenLimit + ",";
			}
		}
		if (panBlock == null) {
			panBlock = "0000000000000000";
		}else {
			if (panBlock.length() < 13) {
				String format = "%0" + (16 - panBlock.length()) + "d";
				String temp = String.format(format, 0);
				panBlock = temp + panBlock;
			}
		}


		String strPanBlock = panBlock.substring(panBlock.length() - 13, panBlock.length() - 1);
		byte[] panBlock1 = new byte[24];
		int len = 16 - strPanBlock.length();
		for (int i = 0; i < len; i++) {
			strPanBlock = "0" + strPanBlock;
		}
		System.arraycopy(strPanBlock.getBytes(), 0, panBlock1, 0, 16);
		byte[] zeroByte = new byte[8];
		System.arraycopy(zeroByte, 0, panBlock1, 16, 8);
		// First argument 2 instead of the 1 used by the other entry methods, with grpid and fmt
		// from the caller. The timeout is always multiplied, so 30 becomes 30000 ms.
		int iRet = this.mPosSecManager.PedGetPinBlock(2, grpid, fmt, timeout * 1000,
				panBlock1, sLenLimit);
		LogUtil.i(this.getClass(), "PedGetPinBlock iRet = " + iRet);
	}

	/**
	 * Every call into pinpad_listener assumes that setOnPinInputListener has run. In the result
	 * and error paths a RemoteException from pinpad_listener is caught, and the listener is
	 * unregistered and TransEnd called again.
	 */
	private class PinEventListener implements PosSecurityManager.EventListener {

		/**
		 * Unregisters, calls TransEnd and PinBeepStart, then calls onConfirm with isCancel false.
		 * In non-DUKPT mode data[0] is the PIN block length and the block follows. It is stored in
		 * field 52 of mSendField, EmvSetOnlinePinResult is given 0, and the block is passed as hex
		 * text bytes, so 8 bytes become 16 ASCII characters. In DUKPT mode onConfirm receives the
		 * raw data.
		 */
		@Override
		public void onPedPinBlockRet(PosSecurityManager securityManager, int ret, byte[] data) {
			LogUtil.i(this.getClass(), "onPedPinBlockRet:" + BCDHelper.hex2DebugHexString(data, data.length));
			if (!isDukptKey) {
				int pinLength = data[0];
				byte[] pin = new byte[pinLength];
				System.arraycopy(data, 1, pin, 0, pinLength);
				PbocAppActivity.mPosEmv.EmvSetOnlinePinResult(0);
				mPosApp.mSendField[52].isSet = true;
				mPosApp.mSendField[52].content = new byte[pinLength];
				System.arraycopy(pin, 0, mPosApp.mSendField[52].content, 0, pinLength);
				mPosApp.mSendField[52].contentLen = pinLength;
				String pwd = BCDHelper.bcdToString(mPosApp.mSendField[52].content, 0, pinLength);
				try {
					mPosSecManager.unregisterListener(pinEventListener);
					AppUtil.TransEnd();
					PinBeepStart();
					pinpad_listener.onConfirm(pwd.getBytes(), false);
				} catch (RemoteException e) {
					e.printStackTrace();
					mPosSecManager.unregisterListener(pinEventListener);
					AppUtil.TransEnd();
				}
			} else {
				try {
					mPosSecManager.unregisterListener(pinEventListener);
					AppUtil.TransEnd();
					PinBeepStart();
					pinpad_listener.onConfirm(data, false);
				} catch (RemoteException e) {
					e.printStackTrace();
					mPosSecManager.unregisterListener(pinEventListener);
					AppUtil.TransEnd();
				}
			}
		}

		/**
		 * Results of inputOfflinePin land here and are not passed on.
		 */
		@Override
		public void onPedVerifyPin(PosSecurityManager securityManager, int ret, byte[] data) {

		}

		/**
		 * Acts only on the first show after an entry method resets ListenerLock. It records the
		 * key count in SpButtonNum, then passes a buffer to onPinpadShow; in mode 1 that is the
		 * device buffer unchanged.
		 */
		@Override
		public void onKeyboardShow(PosSecurityManager securityManager, byte[] buffer, int timeout) {
			LogUtil.i(this.getClass(), "onKeyboardShow: length = " + buffer.length + " data = " + BCDHelper.hex2DebugHexString(buffer, buffer.length) );
			LogUtil.i(this.getClass(), "onKeyboardShow: timeout = " + timeout);
			if (!ListenerLock) {
				ListenerLock = true;
				try {
					SpButtonNum = buffer.length;
					// Keeps the device order in randomKeys and shows ASCII '1' to '9' at positions
					// 0 to 8 and '0' at 10. Position 9 and any after 10 keep the device bytes, so
					// the buffer needs at least 11 entries.
					if (keyBoardMode == 0){
						randomKeys = new byte[buffer.length];
						byte[] showBuffer = new byte[buffer.length];
						System.arraycopy(buffer, 0, randomKeys, 0, buffer.length);
						System.arraycopy(buffer, 0, showBuffer, 0, buffer.length);
						showBuffer[0] = 0x31;
						showBuffer[1] = 0x32;
						showBuffer[2] = 0x33;
						showBuffer[3] = 0x34;
						showBuffer[4] = 0x35;
						showBuffer[5] = 0x36;
						showBuffer[6] = 0x37;
						showBuffer[7] = 0x38;
						showBuffer[8] = 0x39;
						showBuffer[10] = 0x30;
						LogUtil.i(this.getClass(), "onKeyboardShow: 乱序按键 " + BCDHelper.hex2DebugHexString(randomKeys, randomKeys.length));
						LogUtil.i(this.getClass(), "onKeyboardShow: 顺序按键" + BCDHelper.hex2DebugHexString(showBuffer, showBuffer.length));
						pinpad_listener.onPinpadShow(showBuffer);
					}else {
						pinpad_listener.onPinpadShow(buffer);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Only key codes 0 to 36 are forwarded, each after a CLICK broadcast; other codes are only
		 * logged.
		 */
		@Override
		public void onKeyboardInput(PosSecurityManager securityManager, int key) {
			LogUtil.i(this.getClass(), "onKeyboardInput:" + key);
			if (key >= 0 && key <= 36){
				try {
					PinBeepStart();
					pinpad_listener.onInput(key, 0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onInfo(PosSecurityManager securityManager, int arg1, int arg2) {
			LogUtil.i(this.getClass(), "onKeyboardonInfo:" + arg1 + " " + arg2);
		}

		/**
		 * Only arg1 131 ends the entry: the listener is unregistered and TransEnd runs. Then arg2
		 * 65231 becomes onConfirm(null, true), 64524 becomes onCancel, and any other value goes to
		 * onError. Other arg1 values are only logged.
		 */
		@Override
		public void onError(PosSecurityManager securityManager, int arg1, int arg2) {
			LogUtil.i(this.getClass(), "onError:" + arg1 + " " + arg2);
			if (arg1 == 131) {
				try {
					mPosSecManager.unregisterListener(pinEventListener);
					AppUtil.TransEnd();
					if (arg2 == 65231) {
						PinBeepStart();
						pinpad_listener.onConfirm(null, true);
					} else if (arg2 == 64524) {
						PinBeepStart();
						pinpad_listener.onCancel();
					} else {
						pinpad_listener.onError(arg2);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					mPosSecManager.unregisterListener(pinEventListener);
					AppUtil.TransEnd();
				}
			}
		}

		@Override
		public void onHwSelfCheckRet(PosSecurityManager securityManager, int arg1, int arg2) {
			LogUtil.i(this.getClass(), "onHwSelfCheckRet:" + arg1);
		}

		@Override
		public void onHwSensorTriggered(PosSecurityManager securityManager, int arg1, byte[] arg2, byte[] arg3) {
			LogUtil.i(this.getClass(), "onHwSensorTriggered:" + arg1);
		}

		@Override
		public void onPedKeyManageRet(PosSecurityManager securityManager, int arg1) {
			LogUtil.i(this.getClass(), "onPedKeyManageRet:" + arg1);
		}
	}

	/**
	 * Rethrows any throwable, checked ones included, without wrapping (what @SneakyThrows does);
	 * written as "throw rethrowUnchecked(t)" so the compiler sees the method end.
	 */
	private static RuntimeException rethrowUnchecked(Throwable t) {
		throw PinpadBinder.<RuntimeException>sneaky(t);
	}

	/**
	 * The cast to T is erased at run time, so nothing is checked and the original throwable leaves
	 * unchanged. At the call site T is inferred as RuntimeException, so callers need no throws
	 * clause.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T sneaky(Throwable t) throws T {
		throw (T) t;
	}
}
