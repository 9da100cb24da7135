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

public class PinpadBinder extends BaseService{
	private OnPinInputListener pinpad_listener = null;
	private SpFunctions spdev = new SpFunctions();
	private PosSecurityManager mPosSecManager = PosSecurityManager
			.getDefault();
	private static final String TAG = "AIDLPinpad";
	private static final int AREA0 = 0;
	private static final int MAXAREANUM = 60;
	private static final int ONEAREATMKNUM = 1000;
	private static final int SNKEYINDEX = 64;
	private static final int TLKINDEX = 61;
	private static final int TMKINDEX = 62;
	private static final int TPKINDEX = 63;
	private static final int WKYINDEX = 62;
	private static final int[] keyTypes = {1, 4, 5, 6, 2, 3, 9, 0};
	private int ONEROW = 6;
	private int MAXINDEX = 64;
	private int MAXROWS = MAXINDEX / ONEROW;

	
	public PinpadBinder(Context context){
		this.androidContext = context;
		spdev.PedSetIntervaltime(10);
		LogUtil.e(getClass(), "获取PinpadBinder");
		keyBoardMode=GlobalTransData.getInstance().getPinpadMode();
		try {
			KeyTools.createEncFile();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(getClass(), "创建Enc文件失败 " + e.getMessage());
		}
		
		// 增加接收
		receiver = new sensorBroadcastReceiver();
		IntentFilter filter = new IntentFilter(
				"com.pos.action.HW_SENSOR_TRIGGERED");
		this.androidContext.registerReceiver(receiver, filter);
	}
	
	@JavascriptInterface
	public void PinBeepStart(){
		Intent intent=new Intent(CLICK);
		androidContext.sendBroadcast(intent);
	}
	
	@JavascriptInterface
	public void setPinpadMode(int mode) throws Exception {
		if(mode!=0&&mode!=1){
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("pinpad模式出错","The pinpad mode went wrong"));
		}
		GlobalTransData.getInstance().setPinpadMode(mode);
		keyBoardMode=mode;
	}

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

		if (spdev.PedWriteTAKNotDecrpt(keyBuf, keyBuf.length) > 0)
			return true;
		return false;
	}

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
			byte[] ibuf = BCDASCII.fromASCIIToBCD(src, 0, src.length, false);
			spdev.PedGetMac(2, ibuf.length, ibuf, outbuf, algId);
			System.arraycopy(outbuf, 0, outbuf8, 0, 8);
			LogUtil.i(getClass(), "计算MAC后的数据："
					+ BCDHelper.hex2DebugHexString(outbuf8, outbuf8.length));
			iData = BCDHelper.bcdToString(outbuf8, 0, outbuf8.length);

		}
		return iData;
	}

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

	@JavascriptInterface
	public String encryptMagTrack(String TrackValue) throws Exception {
		validateW9110();
		if (TrackValue == null) {
			throw new Exception(LanguageUtils.getInstanse().getLanguageString("data不可为null","Data cannot be null"));

		}
		LogUtil.i(getClass(), "TrackValue = " + new String(TrackValue));

		SpFunctions des = new SpFunctions();
		String srcData = "";
		srcData = TrackValue.replace('=', 'D');
		LogUtil.i(getClass(), "等号替换为D以后的数据srcData" + srcData);
		int len = srcData.length();
		if (len > 50) {
			String lenStr = AppUtil.fillZeroLeft(len + "", 4);
			srcData = lenStr + srcData;
		} else {
			srcData = len + srcData;
		}
		LogUtil.i(getClass(), "len:" + len);
		LogUtil.i(getClass(), "加长度以后的数据srcData" + srcData);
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
		des.PedDes(6, bcdLen, bcdData, output, 1);
		LogUtil.i(getClass(), "磁道加密后的数据:"+new String(output));
		LogUtil.i(getClass(), BCDHelper.hex2DebugHexString(output, output.length));
		String outstr = "";
		outstr = BCDHelper.bcdToString(output, 0, output.length);

		return outstr;
	}

	

	private GlobalTransData mPosApp = GlobalTransData.getInstance();
	private PinEventListener pinEventListener = new PinEventListener();
	private int keyBoardMode = 1;
	private byte[] randomKeys=null;
	private String CLICK="android.intent.action.CLICK";
	private int SpButtonNum=0;
	private boolean ListenerLock = false;

	private boolean isDukptKey = false;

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
		for(int i=0;i<pinLen.length;i++){
			pinLenStr=pinLenStr+pinLen[i];
			if(i<pinLen.length-1){
				pinLenStr=pinLenStr+',';
			}
		}
		LogUtil.i(getClass(), "设置长度为 "+pinLenStr);
		LogUtil.i(getClass(), "设置卡号为 "+mPosApp.mCurrTran.getCardNumber());
		if(cardNum==null){
			cardNum="0000000000000000";
		}else if(cardNum.length()<13){
			String str=String.format(String.format("%%0%dd", 16-cardNum.length()), 0);
			cardNum=str+cardNum;
		}
		// 取卡号除校验位外的右12位
		String pan = cardNum.substring(cardNum.length()-13,cardNum.length()-1);
		
		byte[] panBlock = new byte[24];
		int panlen = 16-pan.length();
		for(int i=0;i<panlen;i++){
			pan = "0"+pan;
		}
		System.arraycopy(pan.getBytes(), 0, panBlock, 0, 16);
		System.arraycopy( new byte[8], 0, panBlock, 16, 8);
		int iRet = mPosSecManager.PedGetPinBlock(1, 1,0, 60*1000,panBlock,pinLenStr);
		LogUtil.i(getClass(), "setPinLengthLimit iRet = "+iRet);
	}

	public class sensorBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i(getClass(), "进入sensorBroadcastReceiver");
			int state = intent.getIntExtra("state", -1);
			switch (state) {
			case 1:
				try {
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

	public static final String ACTION_HW_SENSOR_TRIGGERED = "com.pos.action.HW_SENSOR_TRIGGERED";
	public static final String EXTRA_STATE = "state";
	public static final String EXTRA_SENSOR_VALUE = "sensor_value";
	public static final String EXTRA_TRIGGER_TIME = "trigger_time";

	public static final int SP_STATUS_OK = 0;

	public static final int SP_STATUS_TRIGGERED = 1;

	public static final int SP_STATUS_LOCK = 2;

	/** sp 状态为未知 */
	public static final int SP_STATUS_UNKNOW = -1;

	// sensorService
	private sensorBroadcastReceiver receiver = null;

	public static final int MODE_FIXED = 0;

	public static final int MODE_RANDOM = 1;
}
