package com.tormerix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;

import com.tormerix.aidl.OnPinInputListener;
import com.tormerix.base.application.BaseService;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.pboc.PbocAppActivity;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.KeyTools;
import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PosSecurityManager;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class PinpadBinder extends BaseService {
	private static final int[] keyTypes;
	private OnPinInputListener pinpad_listener = null;
	private PosSecurityManager mPosSecManager = PosSecurityManager.getDefault();
	private GlobalTransData mPosApp = GlobalTransData.getInstance();
	private PinEventListener pinEventListener = new PinEventListener();
	// 第一次进入openpinpad时，是否抽取乱序键盘 0:乱序 1：顺序
	private int keyBoardMode = 1;
    private byte[] randomKeys = null;
    private int SpButtonNum = 0;
	// 键盘回调的返回控制
	private boolean ListenerLock = false;

	private boolean isDukptKey = false;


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
		if (area == 0) {
			inputOnlinePinNew(mkid, panBlock, passLen);
			return;
		}

		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", 1000);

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
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", 1000);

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
		validateNull(ownerPackName, "ownerPackName");
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", 1000);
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
		validateNull(ownerPackName, "ownerPackName");
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", 1000);
		validateInclude(keyType, "keyType", keyTypes);
		List<String> owners = KeyTools.GetKeyOwnerStringList(this.getKeyIndex(area, keyType, mkid), keyType);
		if (owners != null) {
			LogUtil.e(this.getClass(), "删除之前的owner " + owners.toString());
			owners.remove(ownerPackName);
			LogUtil.e(this.getClass(), "删除之后的owner " + owners.toString());
		}

		return true;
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
		validateMinNumber(area, "area", 1);
		validateMaxNumber(area, "area", 60);
		validateMinNumber(mkid, "mkid", 1);
		validateMaxNumber(mkid, "mkid", 1000);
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
		int iRet = this.mPosSecManager.PedGetPinBlock(2, grpid, fmt, timeout * 1000,
				panBlock1, sLenLimit);
		LogUtil.i(this.getClass(), "PedGetPinBlock iRet = " + iRet);
	}

	public class sensorBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i(this.getClass(), "进入sensorBroadcastReceiver");
			switch (intent.getIntExtra("state", -1)) {
			case 1:
				try {
					String tempKey = KeyTools.GetKeyString(1, 0x10);
					if (tempKey != null) {
						validateSdkVersion("2.1.26_20170608");
						mPosSecManager.PedSetWriteKeyResult(1, 0);
					}
					KeyTools.deleteAllPersistFiles();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
			}
		}
	}

	private class PinEventListener implements PosSecurityManager.EventListener {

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

		@Override
		public void onPedVerifyPin(PosSecurityManager securityManager, int ret, byte[] data) {

		}

		@Override
		public void onKeyboardShow(PosSecurityManager securityManager, byte[] buffer, int timeout) {
			LogUtil.i(this.getClass(), "onKeyboardShow: length = " + buffer.length + " data = " + BCDHelper.hex2DebugHexString(buffer, buffer.length) );
			LogUtil.i(this.getClass(), "onKeyboardShow: timeout = " + timeout);
			if (!ListenerLock) {
				ListenerLock = true;
				try {
					SpButtonNum = buffer.length;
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
}
