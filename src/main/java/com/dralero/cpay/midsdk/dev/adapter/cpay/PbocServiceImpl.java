/*
 * Adapts the SDK's PBOC/EMV service interface to a remote AidlEMVL2 kernel. The startProcess
 * method builds an EmvTransData from TransParams and runs the kernel flow on a background thread.
 * The kernel talks back through one shared static PBOCListener, which turns each request or result
 * into an app broadcast with a Bundle of extras. The app answers through the import* methods,
 * which forward to the kernel only while the inherited pbocRunning flag is set. That flag is set
 * by startProcess and cleared by onTransResult, stopProcess and abortProcess.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.TlvUtils;
import com.dralero.cpay.midsdk.dev.define.AbsPbocService;
import com.dralero.cpay.midsdk.dev.define.pboc.EmvTag;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumAidCapkOperation;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumOnlineResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumPbocResultType;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransType;
import com.dralero.cpay.midsdk.dev.define.pboc.TransParams;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.pboc.CardInfoData;
import com.dralero.smartpos.aidl.pboc.CardLoadLog;
import com.dralero.smartpos.aidl.pboc.CardTransLog;
import com.dralero.smartpos.aidl.pboc.EmvTransData;
import com.dralero.smartpos.aidl.pboc.PBOCListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PbocServiceImpl extends AbsPbocService {

	// 实例
	private static PbocServiceImpl instance;

	// 底层设备
	private AidlEMVL2 pbocDev;

	/**
	 * Creates the single instance on the first call. On later calls it swaps in the new remote
	 * device and refreshes the shared context from DeviceFactory, so the caller always gets the
	 * same object bound to the latest binding. Only the later-call branch touches context.
	 */
	public static PbocServiceImpl getInstance(AidlEMVL2 pbocDev) {
		if (instance == null) {
			instance = new PbocServiceImpl(pbocDev);
		} else {
			instance.pbocDev = pbocDev;
			context = DeviceFactory.getContext();
		}
		return instance;
	}

	private PbocServiceImpl(AidlEMVL2 pbocDev) {
		this.pbocDev = pbocDev;
	}

	/**
	 * 底层设备回调监听
	 */
	private static PBOCListener listener = new PBOCListener.Stub() {

		// Every callback in this listener only logs and broadcasts. The listener is static, so
		// each startProcess run hands the same instance to the kernel.
		@Override
		public void requestImportAmount(int amtType)
				throws RemoteException {

			// The amount type is logged in hex. For example, 0x9F would show as "9f".
			logger.info(TAG, "请求输入金额，金额类别" + Integer.toHexString(amtType));
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_AMT_TYPE", amtType);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_AMOUNT", bundle);
		}

		@Override
		public void requestTipsConfirm(String tips)
				throws RemoteException {

			logger.info(TAG, "请求提示信息确认，" + tips);
			Bundle bundle = new Bundle();
			bundle.putString("KEY_TIPS", tips);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_TIPS_CONFIRM", bundle);
		}

		@Override
		public void requestAidSelect(int times, String[] aids)
				throws RemoteException {
			
			logger.info(TAG, "请求多应用选择");
			if (aids != null) {
				for (String aid : aids) {
					logger.verbose(TAG, aid);
				}
			}
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_AID_SELECT_TIMES", times);
			bundle.putStringArray("KEY_AIDS", aids);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_AID_SELECT", bundle);
		}

		@Override
		public void requestEcashTipsConfirm() throws RemoteException {

			logger.info(TAG, "请求电子现金确认");
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_EC_TIPS_CONFIRM", null);
		}

		@Override
		public void onConfirmCardInfo(CardInfoData cardInfoData)
				throws RemoteException {
			
			String cardNo = null;
			if (cardInfoData != null && cardInfoData.getCardno() != null) {
				// Removes every 'F', not only trailing padding. For example,
				// "6222021234567890123F" becomes "6222021234567890123". A null card info or null
				// card number broadcasts a null KEY_CARD_INFO.
				cardNo = cardInfoData.getCardno().replace("F", "");
			}
			logger.info(TAG, "请求卡号信息确认");
			Bundle bundle = new Bundle();
			bundle.putString("KEY_CARD_INFO", cardNo);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_CARD_INFO_CONFIRM", bundle);
		}

		@Override
		public void requestImportPin(int pinType, boolean lastFlag,
				String amount) throws RemoteException {
			
			logger.info(TAG, "请求PIN输入");
			// Only pinType 3 is treated as online PIN (false). Any other value, e.g. 1 or 2, is
			// reported as offline (true).
			boolean isOfflinePin = pinType == 3 ? false : true;

			Bundle bundle = new Bundle();
			bundle.putBoolean("KEY_PIN_TYPE", isOfflinePin);
			bundle.putBoolean("KEY_PIN_LAST_FLAG", lastFlag);
			bundle.putString("KEY_AMOUNT", amount);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_PIN", bundle);
		}

		@Override
		public void requestUserAuth(int accountType, String accountNo)
				throws RemoteException {

			logger.info(TAG, "请求持卡人身份认证");
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_ACCOUNT_TYPE", accountType);
			bundle.putString("KEY_ACCOUNT_NO", accountNo);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_USER_AUTH", bundle);
		}

		@Override
		public void onRequestOnline() throws RemoteException {

			logger.info(TAG, "请求联机交易");
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_ONLINE", null);
		}

		@Override
		public void onReadCardOffLineBalance(String firstTag9F79,
				String firtBalance, String secondTag9F79, String secondBalance)
				throws RemoteException {

			logger.info(TAG, "读取卡片脱机余额成功");
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FIRST_EC_CODE", firstTag9F79);
			bundle.putString("KEY_FIRST_EC_BALANCE", firtBalance);
			bundle.putString("KEY_SECOND_EC_CODE", secondTag9F79);
			bundle.putString("KEY_SECOND_EC_BALANCE", secondBalance);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_OFFLINE_BALANCE", bundle);
		}

		@Override
		public void onReadCardTransLog(CardTransLog[] transLogs)
				throws RemoteException {
			
			logger.info(TAG, "读取卡片交易日志成功");
			Bundle bundle = new Bundle();

			// Each AIDL log entry is wrapped in the SDK's own CardTransLog so the list can go into
			// the Bundle as a parcelable list. A null array still broadcasts an empty list.
			ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog> transLogList = new ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog>();
			if (transLogs != null) {
				for (int i = 0; i < transLogs.length; i++) {
					transLogList.add(new com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog(
							transLogs[i]));
				}
			}
			bundle.putParcelableArrayList("KEY_TRANS_LOG", transLogList);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_TRANS_LOG", bundle);
		}

		@Override
		public void onReadCardLoadLog(String firstInfo, String secondInfo,
				CardLoadLog[] loadLogs) throws RemoteException {
			
			logger.info(TAG, "读取卡片圈存日志成功");
			Bundle bundle = new Bundle();

			// Same conversion as the transaction logs. The firstInfo and secondInfo arguments are
			// only received and are not put in the broadcast.
			ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog> loadLogList = new ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog>();
			if (loadLogs != null) {
				for (int i = 0; i < loadLogs.length; i++) {
					loadLogList.add(new com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog(
							loadLogs[i]));
				}
			}
			bundle.putParcelableArrayList("KEY_LOAD_LOG", loadLogList);
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_LOAD_LOG", bundle);
		}

		@Override
		public void onTransResult(byte transResult)
				throws RemoteException {

			logger.info(TAG, "交易结果返回，" + Integer.toHexString(transResult));
			// The flag is cleared before dispatching, so any import* call that arrives after the
			// result returns false without reaching the kernel.
			pbocRunning = false; // 流程结束
			EnumTransResult result = EnumTransResult.valueMapEnum(
					EnumSDKType.CPAY_SDK, transResult);
			Bundle bundle = new Bundle();
			// The byte is widened with sign extension. For example, (byte)0xF0 is stored as -16,
			// and the hex log above shows "fffffff0".
			bundle.putInt("KEY_TRANS_RESULT", transResult);
			// Approve and refuse broadcast without extras. OTHER and ABORT both map to
			// TRADE_TERMINATED, and FALLBACK and OTHERINTERFACES both map to
			// NEED_CHANGE_READ_CARD_TYPE, each carrying the raw code. Any other enum value sends
			// nothing.
			switch (result) {
				case TRANS_RESULT_APPROVE: // 交易批准
					logger.warn(TAG, "交易批准");
					sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_APPROVED", null);
					break;
				case TRANS_RESULT_REFUSE: // 交易拒绝
					logger.warn(TAG, "交易拒绝");
					sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_REFUSED", null);
					break;
				case TRANS_RESULT_OTHER: // 其它交易结果
					logger.warn(TAG, "其它交易结果");
					sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_TERMINATED", bundle);
					break;
				case TRANS_RESULT_ABORT: // 交易终止
					logger.warn(TAG, "交易终止");
					sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_TERMINATED", bundle);
					break;
				case TRANS_RESULT_FALLBACK: // 交易降级
					logger.warn(TAG, "交易降级");
					sendBroadcast("com.dralero.cpay.sdk.action.PBOC.NEED_CHANGE_READ_CARD_TYPE", bundle);
					break;
				case TRANS_RESULT_OTHERINTERFACES: // 请采用其它应用界面
					logger.warn(TAG, "请采用其它应用界面");
					sendBroadcast("com.dralero.cpay.sdk.action.PBOC.NEED_CHANGE_READ_CARD_TYPE", bundle);
					break;
			}
		}

		@Override
		public void onError(int errorCode) throws RemoteException {

			logger.warn(TAG, "PBOC错误：" + parseError(errorCode));
			// The error broadcast carries no extras, so the parsed message is available only in
			// the log.
			sendBroadcast("com.dralero.cpay.sdk.action.PBOC.ERROR", null);
		}

		private String parseError(int errorCode) {
			// Codes 1 to 9 get a fixed message. Anything else, e.g. 12, falls through to the
			// unknown-error text with the code appended.
			String msg = "未知错误，" + errorCode;
			switch (errorCode) {
				case 1:
					msg = "IC卡设备异常";
					break;
				case 2:
					msg = "RF卡设备异常";
					break;
				case 3:
					msg = "磁条卡设备异常";
					break;
				case 4:
					msg = "EMV内核通讯出错";
					break;
				case 5:
					msg = "EMV内核执行出错";
					break;
				case 6:
					msg = "未知的EMV事件";
					break;
				case 7:
					msg = "参数错误";
					break;
				case 8:
					msg = "读取内核数据失败";
					break;
				case 9:
					msg = "内核忙错误";
					break;
			}
			return msg;
		}
	};

	/**
	 * A null operation is rejected. A null aid is accepted only for CLEAR. A RemoteException
	 * leaves the result false, so the caller sees the same failure as a kernel refusal.
	 */
	@Override
	public boolean updateAID(EnumAidCapkOperation opt, String aid) {

		if (null == opt) {
			logger.warn(TAG, "更新AID操作类型不能为空");
			return false;
		} else if (!opt.equals(EnumAidCapkOperation.CLEAR) && null == aid) {
			logger.warn(TAG, opt + "AID时，aid参数不能为空");
			return false;
		}

		boolean result = false;
		try {
			result = pbocDev.updateAID(opt.getCpay_optFlag(), aid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (result) {
			logger.debug(TAG, opt + " AID成功-" + aid);
		} else {
			logger.warn(TAG, opt + " AID失败！" + aid);
		}
		return result;
	}

	@Override
	public boolean updateCAPK(EnumAidCapkOperation opt, String capk) {

		if (null == opt) {
			logger.warn(TAG, "更新CAPK操作类型不能为空");
			return false;
		} else if (!opt.equals(EnumAidCapkOperation.CLEAR) && null == capk) {
			logger.warn(TAG, opt + "CAPK时，capk参数不能为空");
			return false;
		}

		boolean result = false;
		try {
			result = pbocDev.updateCAPK(opt.getCpay_optFlag(), capk);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (result) {
			logger.info(TAG, opt + " CAPK成功" + capk);
		} else {
			logger.warn(TAG, opt + " CAPK失败！" + capk);
		}
		return result;
	}

	@Override
	public boolean importAmount(String amt) {

		// Import calls are meaningful only during a running flow. Outside one they return false
		// without touching the device.
		if (!pbocRunning) {
			return false;
		}
		boolean result = false;
		try {
			result = pbocDev.importAmount(amt);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (result) {
			logger.info(TAG, "导入金额[" + amt + "]成功");
		} else {
			logger.warn(TAG, "导入金额[" + amt + "]失败！");
		}
		return result;
	}

	@Override
	public boolean importAidSelectResult(int index) {

		if (!pbocRunning) {
			return false;
		}
		boolean result = false;
		try {
			// The index is passed through unchanged. Its base and range follow the AID list sent
			// in the REQUEST_AID_SELECT broadcast.
			result = pbocDev.importAidSelectRes(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (result) {
			logger.info(TAG, "导入AID应用选择[" + index + "]成功");
		} else {
			logger.warn(TAG, "导入AID应用选择[" + index + "]失败！");
		}
		return result;
	}

	@Override
	public boolean importPIN(boolean isOffline, String pin) {

		if (!pbocRunning) {
			return false;
		}
		boolean result = false;
		try {
			// The offline branch sends the caller's PIN. The online branch ignores the pin
			// argument and always sends the fixed constant.
			if (isOffline) { 		// 脱机密码
				result = pbocDev.importPin(pin);
			} else {				// 联机密码
				result = pbocDev.importPin("26888888FFFFFFFF");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		String pinType = isOffline ? "脱机密码" : "联机密码";
		if (result) {
			logger.info(TAG, "导入"+pinType+"成功");
		} else {
			logger.warn(TAG, "导入"+pinType+"失败");
		}
		return result;
	}

	@Override
	public boolean importResult(EnumPbocResultType type, boolean result) {

		if (!pbocRunning) {
			return false;
		}
		boolean tag = false;
		// This check runs after the running check, so a null type while no flow is running returns
		// false instead of throwing.
		if (type == null) {
			throw new IllegalArgumentException("需要导入的结果类型不能为空");
		}
		try {
			switch (type) {
				case USER_AUTH:
					tag = pbocDev.importUserAuthRes(result);
					break;
				case MSG_CONFIRM:
					tag = pbocDev.importMsgConfirmRes(result);
					break;
				case EC_TIP_CONFIRM:
					tag = pbocDev.importECashTipConfirmRes(result);
					break;
				case CARD_INFO_CONFIRM:
					tag = pbocDev.importConfirmCardInfoRes(result);
					break;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (tag) {
			logger.info(TAG, "导入" + type + "操作结果[" + result + "]成功");
		} else {
			logger.warn(TAG, "导入" + type + "操作结果[" + result + "]失败");
		}
		return tag;
	}

	@Override
	public boolean importOnlineResult(boolean onLineResult,
			EnumOnlineResult resResult, String respData) {

		if (!pbocRunning) {
			return false;
		}
		if (resResult == null) {
			throw new IllegalArgumentException("联机响应结果不能为空");
		}
		boolean tag = false;
		try {
			// The remote call returns nothing that is checked here. Success means only that no
			// RemoteException was thrown.
			pbocDev.importOnlineResp(onLineResult, resResult.getResCode(),
					respData);
			logger.info(TAG, "导入联机响应结果成功");
		} catch (RemoteException e) {
			e.printStackTrace();
			logger.warn(TAG, "导入联机响应结果失败");
			return false;
		}
		tag = true;
		return tag;
	}

	
	@Override
	public boolean importOnlineResult(boolean onLineResult, String tlv55Data) {
		
		if (!pbocRunning) {
			return false;
		}
		boolean tag = false;
		try {
			// The online response code is taken from the last four hex digits of tag 91 in the
			// field 55 TLV and decoded to two ASCII bytes. For example, tag91 "1122334455663030"
			// gives "3030", then bytes 0x30 0x30, so the code is "00".
			Map<String, String> tagMap = TlvUtils.tlvToMap(tlv55Data);
			String tag91 = tagMap.get("91");
			
			// A missing tag 91, or one of three hex digits or fewer, cannot yield four digits. In
			// that case the kernel gets the ONLINE_FAILED code with the full TLV instead.
			if (TextUtils.isEmpty(tag91) || tag91.length() <= 3) {
				logger.warn(TAG, "TAG91 == " + tag91 + ", is illegal");
				pbocDev.importOnlineResp(onLineResult, EnumOnlineResult.ONLINE_FAILED.getResCode(), tlv55Data);
			} else {
				String resultCode = tag91.substring(tag91.length() - 4, tag91.length());
				pbocDev.importOnlineResp(onLineResult, new String(HexUtils.hexStringToByte(resultCode)), tlv55Data);
				logger.info(TAG, "导入联机响应结果成功");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			logger.warn(TAG, "导入联机响应结果失败");
			return false;
		}
		tag = true;
		return tag;
	}
	
	@Override
	public Map<String, String> readKernelData(List<EmvTag.Tag> tagList) {

		// Concatenates the tags into one byte string and delegates to the byte[] overload.
		return readKernelData(convertTagList(tagList));
	}

	@Override
	public Map<String, String> readKernelData(byte[] tag) {

		if (!pbocRunning) {
			return null;
		}
		// The kernel writes into a fixed 1024-byte buffer and returns the byte count. A
		// non-negative count is copied out; a negative count yields null.
		byte[] buf = new byte[1024];
		byte[] kernelData = null;
		try {
			int len = pbocDev.readKernelData(tag, buf);
			if (len >= 0) {
				kernelData = new byte[len];
				System.arraycopy(buf, 0, kernelData, 0, len);
				logger.info(TAG, "Kernel data：" + HexUtils.bytesToHexString(kernelData));
			} else {
				logger.warn(TAG, "Kernel data illegal , returned size is " + len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.warn(TAG, "读取内核数据失败，" + e.toString());
			return null;
		}
		if (kernelData == null) {
			return null;
		}
		Map<String, String> dataMap = null;
		try {
			// The raw TLV is parsed into a tag-to-value map. A parse exception yields null rather
			// than a partial map.
			dataMap = TlvUtils.tlvToMap(kernelData);
			logger.info(TAG, "读取内核数据成功");
		} catch (Exception e) {
			logger.warn(TAG, "读取内核数据失败，" + e.toString());
			return null;
		}
		return dataMap;
	}

	@Override
	public String readTlvKernelData(byte[] tag) {
		
		if (!pbocRunning) {
			return null;
		}
		// Unlike readKernelData, this returns the raw TLV as one hex string without parsing. Any
		// exception, including a NegativeArraySizeException when the kernel returns a negative
		// length, gives null.
		byte[] buf = new byte[1024];
		String kenerlData = null;
		try {
			int len = pbocDev.readKernelData(tag, buf);
			byte[] d = new byte[len];
			System.arraycopy(buf, 0, d, 0, len);
			kenerlData = HexUtils.bytesToHexString(d);
			logger.info(TAG, "Kernel data：" + kenerlData);
		} catch (Exception e) {
			e.printStackTrace();
			logger.warn(TAG, "读取内核数据失败，" + e.toString());
			return null;
		}
		return kenerlData;
	}
	
	private byte[] convertTagList(List<EmvTag.Tag> tagList) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Tag bytes are appended in list order. For example, tags 9F02 and 5A produce the bytes 9F
		// 02 5A. The kernel must split them back into individual tags.
		for (EmvTag.Tag tag : tagList) {
			try {
				baos.write(tag.getByteValue());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return baos.toByteArray();
	}

	/**
	 * Unlike the import methods, this works whether or not a flow is running. A RemoteException is
	 * swallowed and reported as false.
	 */
	@Override
	public boolean clearICTransLog() {

		boolean result = false;
		try {
			result = pbocDev.clearKernelICTransLog();
		} catch (RemoteException e) {
			
		}
		if (result) {
			logger.info(TAG, "清空内核交易日志成功");
		} else {
			logger.warn(TAG, "清空内核交易日志失败！");
		}
		return result;
	}

	@Override
	public void startProcess(final EnumTransType type, final TransParams transParams) {

		// The flag is set before the thread starts, so import calls made as soon as the first
		// broadcast arrives are not refused.
		pbocRunning = true;
		EmvTransData transData = new EmvTransData();
		transData.setTranstype(type.getCpay_Value());

		// 设置金额输入位置
		int requestAmountPosition = transParams.isRequestAmtAfterCardNo() ? 2
				: 1;
		transData.setTransTypeSimpleFlow(true);
		transData.setRequestAmtPosition((byte) requestAmountPosition);
		
		// 设置是否支持电子现金
		transData.setIsEcashEnable(transParams.isSupportEc());
		
		// 设置是否支持国密算法
		transData.setIsSmEnable(transParams.isSupportSm());
		
		// 交易强制联机
		transData.setIsForceOnline(transParams.isForceOnline());
		
		// 流程
		transData.setEMVFlow(transParams.getFlow().getCpayValue());
		transData.setSlotType(transParams.getSlot().getCpay_Value());
		transData.setResv(transParams.getReserve());

		// The kernel call runs on a new thread so startProcess returns at once. All further
		// progress arrives only through the listener's broadcasts.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					logger.info(TAG, "开始PBOC流程，交易类型" + type.getCpay_Value() + "，"
							+ transParams.toString());
					pbocDev.processPBOC(transData, listener);
				} catch (RemoteException e) {
					logger.warn(TAG, "开始PBOC流程失败");
				}
			}
		}).start();
	}

	@Override
	public void stopProcess() {

		// The flag is cleared before the remote call, so pending imports are refused even if
		// endPBOC fails.
		pbocRunning = false;
		try {
			pbocDev.endPBOC();
			logger.info(TAG, "结束PBOC流程成功");
		} catch (RemoteException e) {
			logger.warn(TAG, "结束PBOC流程失败，" + e.toString());
		}
	}

	@Override
	public void abortProcess() {

		// Same as stopProcess but calls abortPBOC. The flag is cleared first, and a failure is
		// only logged at info level.
		pbocRunning = false;
		try {
			pbocDev.abortPBOC();
			logger.info(TAG, "终止PBOC流程成功");
		} catch (RemoteException e) {
			logger.info(TAG, "终止PBOC流程失败，" + e.toString());
		}
	}
}
