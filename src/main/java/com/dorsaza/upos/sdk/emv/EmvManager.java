/*
 * Exposes the EMV kernel operations as guarded calls. Each public method first requires MainAction
 * to exist and report LOGINED, then validates the arguments it checks. It then builds one Action
 * subclass for the operation and runs it with execute(null). Configuration and query methods
 * return the action's getRet value, cast to the expected type. getEmvCardLog, getEcBalance and
 * emvProcess wrap the caller's listener, pass this manager to their action and then set mStatus to
 * START. The on...Response methods hand the caller's answers back during such a flow and are
 * accepted only while mStatus is START, so one of those three must have run first.
 */
package com.dorsaza.upos.sdk.emv;

import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.emv.ClearLogAction;
import com.dorsaza.upos.sdk.action.emv.EmvProcessAction;
import com.dorsaza.upos.sdk.action.emv.GetAidParamsAction;
import com.dorsaza.upos.sdk.action.emv.GetCAPKsAction;
import com.dorsaza.upos.sdk.action.emv.GetEcBalanceAction;
import com.dorsaza.upos.sdk.action.emv.GetEmvCardLogAction;
import com.dorsaza.upos.sdk.action.emv.GetTlvAction;
import com.dorsaza.upos.sdk.action.emv.InitTermCfgAction;
import com.dorsaza.upos.sdk.action.emv.OnConfirmCardNoResponseAction;
import com.dorsaza.upos.sdk.action.emv.OnSelAppResponseAction;
import com.dorsaza.upos.sdk.action.emv.OnSetAIDParameterResponseAction;
import com.dorsaza.upos.sdk.action.emv.OnSetCAPubkeyResponseAction;
import com.dorsaza.upos.sdk.action.emv.OnSetCertVerifyResponseAction;
import com.dorsaza.upos.sdk.action.emv.OnSetOnlineProcResponseAction;
import com.dorsaza.upos.sdk.action.emv.OnSetTRiskManageResponseAction;
import com.dorsaza.upos.sdk.action.emv.SetAidParamsAction;
import com.dorsaza.upos.sdk.action.emv.SetCAPKsAction;
import com.dorsaza.upos.sdk.action.emv.SetTlvAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.utils.common.StringUtils;

import java.util.List;

/**
 * 金融服务EMV模块接口
 */
public class EmvManager implements SDKInterface{
	private static final String TAG = "EmvManager";
	/**
	 * EMV流程状态
	 */
	public enum EmvStatus{ START, END };
	/**
	 * Starts at END and becomes START only after getEmvCardLog, getEcBalance or emvProcess has run
	 * its action without throwing; every response method throws SdkException unless it is START.
	 * This class never sets it back to END; the field is public, and this manager is passed to the
	 * flow actions.
	 */
	public EmvStatus mStatus = EmvStatus.END;
	/**
	 * 初始化终端信息
	 * @param termCfgParam		终端信息
	 * @return					初始化结果
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	public int initTermCfg(EmvTermCfgEntity termCfgParam) throws SdkException, CallServiceException {
		// This login guard is repeated at the top of every method. It passes only when
		// MainAction.getAction() is non-null and its status is LOGINED; otherwise it logs the
		// action (and its status, if there is one) and throws SdkException before any argument is
		// looked at.
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager termCfgInit");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Only a null entity is rejected here; the fields inside it are not checked.
		if (null == termCfgParam) {
			Log.e(TAG, "init termial config failed with null config params");
			throw new SdkException();
		}
		
		Action action = new InitTermCfgAction(termCfgParam);
		action.execute(null);
		// getRet is read after execute(null) returns and is cast to int, so it must hold an
		// Integer; any other type throws ClassCastException, and null throws NullPointerException
		// on unboxing.
		return (int) action.getRet();
	}
	/**
	 * 配置终端AID参数
	 * @param aidParams			要设置的AID参数
	 * @return					配置结果
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	public int setAidParams(List<EmvAidParaEntity> aidParams) throws CallServiceException, SdkException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager setAidParams");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Only a null list is rejected; an empty list is passed on to SetAidParamsAction as it is.
		if (null == aidParams) {
			Log.e(TAG, "set aid params failed with null config params");
			throw new SdkException();
		}
		
		Action action = new SetAidParamsAction(aidParams);
		action.execute(null);
		return (int) action.getRet();
	}
	/**
	 * 获取所有AID参数
	 * @return					获取到的AID参数
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	@SuppressWarnings("unchecked")
	public List<EmvAidParaEntity> getAidParams() throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager getAidParams");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		Action action = new GetAidParamsAction();
		action.execute(null);
		// This unchecked cast only tests that the result is a List or null; element types are not
		// checked until the caller reads an element.
		return (List<EmvAidParaEntity>) action.getRet();
	}
	/**
	 * 配置终端CA公钥参数
	 * @param capks				要配置的CA公钥参数
	 * @return					配置结果
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	public int setCAPKs(List<EmvCapkEntity> capks) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager setCAPKs");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// As in setAidParams, only a null list is rejected, so an empty list reaches
		// SetCAPKsAction.
		if (null == capks) {
			Log.e(TAG, "set aid params failed with null config params");
			throw new SdkException();
		}
		
		Action action = new SetCAPKsAction(capks);
		action.execute(null);
		return (int) action.getRet();
	}
	/**
	 * 获取所有终端CA公钥参数
	 * @return					获取到的CA公钥参数
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	@SuppressWarnings("unchecked")
	public List<EmvCapkEntity> getCAPKs() throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager getCAPKs");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		Action action = new GetCAPKsAction();
		action.execute(null);
		// This uses the same unchecked List cast as getAidParams, so a wrong element type surfaces
		// only when an element is used.
		return (List<EmvCapkEntity>) action.getRet();
	}
	/**
	 * 配置TLV值至内核
	 * @param tagBuf 			要配置的tag
	 * @param value 			要配置的值
	 * @return 					配置结果
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	public int setTlv(byte[] tagBuf, byte[] value) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager setTlv");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Both tag and value must be non-null, but their lengths are not checked, so empty arrays
		// are accepted and passed on.
		if (null == value || null == tagBuf) {
			Log.e(TAG, "failed to set tlv, value is " + value + ", tag is " + tagBuf);
			throw new SdkException();
		}
		
		Action action = new SetTlvAction(tagBuf, value);
		action.execute(null);
		return (int) action.getRet();
	}
	/**
	 * 获取TLV数据
	 * @param tagBuf 			要获取的tag
	 * @param source 			要获取的来源
	 * @return tlv值
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	public byte[] getTlv(byte[] tagBuf, EmvDataSourceEnum source) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager getTlv");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (null == source || null == tagBuf) {
			Log.e(TAG, "failed to get tlv, source is " + source + ", tag is " + tagBuf);
			throw new SdkException();
		}
		
		Action action = new GetTlvAction(tagBuf, source);
		action.execute(null);
		// The cast to byte[] throws ClassCastException if the action stores any other type; a null
		// result is returned as null.
		return (byte[]) action.getRet();
	}
	/**
	 * 
	 * 获取交易日志
	 * @param channelType 			请求的通道类型，获取接触交易日志还是非接交易日志
	 * @param listener 				返回事件回调，详见OnGetEmvCardLogListener定义
	 */
	public void getEmvCardLog(EmvChannelTypeEnum channelType, OnGetEmvCardLogListener listener) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager getEmvCardLog");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Both the channel type and the listener are required before any action is built.
		if (null == channelType || null == listener) {
			Log.e(TAG, "channel type can not be null in getEmvCardLog");
			throw new SdkException();
		}
		
		// The action receives the wrapper rather than the caller's listener, together with this
		// manager.
		OnGetEmvCardLogListener mListner = new OnGetEmvCardLogListenerWrapper(listener);
		Action action = new GetEmvCardLogAction(channelType, mListner, this);
		action.execute(null);
		// The status becomes START only after execute returns normally. If execute throws
		// CallServiceException, the previous status stays, so response calls keep failing unless
		// an earlier flow set START.
		mStatus = EmvStatus.START;
	}
	/**
	 * 清除内核交易日志
	 * @return						清除结果
	 * @throws SdkException
	 * @throws CallServiceException
	 */
	public int clearLog() throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager clearLog");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// This method takes no arguments, so the login guard is the only check before
		// ClearLogAction runs.
		Action action = new ClearLogAction();
		action.execute(null);
		return (int) action.getRet();
	}
	/**
	 * 获取卡内电子现金余额
	 * @param listener 			返回事件回调，详见OnGetEcBalanceListener定义
	 * @param channelType 		通道类型
	 */
	public void getEcBalance(OnGetEcBalanceListener listener, EmvChannelTypeEnum channelType) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager getEcBalance");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Both arguments are required, as in getEmvCardLog, although here the listener comes first
		// in the parameter list.
		if (null == listener || null == channelType) {
			Log.e(TAG, "failed to get ec balance, listener is " + listener + ", channelType is " + channelType);
			throw new SdkException();
		}
		
		OnGetEcBalanceListener mListner = new OnGetEcBalanceListenerWrapper(listener);
		Action action = new GetEcBalanceAction(mListner, channelType, this);
		action.execute(null);
		// This follows the same order as getEmvCardLog: wrap the listener, give this manager to
		// the action, run it, and only then mark the flow as started.
		mStatus = EmvStatus.START;
	}
	/**
	 * 开始执行EMV流程
	 * @param transDataParam		交易参数
	 * @param listener 				返回事件回调，详见OnEmvProcListener定义
	 */
	public void emvProcess(EmvTransDataEntity transDataParam, OnEmvProcListener listener) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager emvProcess");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// The entity, its channel type, its process type and the listener are all required.
		// pinpadType matters only when supportPinLen is set: a non-null supportPinLen with a null
		// pinpadType fails, while a null supportPinLen skips the pinpad check.
		if (null == transDataParam || null == transDataParam.getChannelType() || null == transDataParam.getProcType() ||
				null == listener || (null != transDataParam.getSupportPinLen() && null == transDataParam.getPinpadType())) {
			Log.e(TAG, "failed to emv process, entity is " + transDataParam + ", listener is " + listener);
			throw new SdkException();
		}
		
		OnEmvProcListenerWrapper mListner = new OnEmvProcListenerWrapper(listener);
		Action action = new EmvProcessAction(transDataParam, mListner, this);
		action.execute(null);
		// The status is set after execute, for the same reason as in getEmvCardLog: a failed start
		// leaves the previous status in place.
		mStatus = EmvStatus.START;
	}
	/**
	 * 
	 * @param selApp 				当前被选中的APP索引
	 */
	public void onSelAppResponse(int selApp) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager onSelAppResponse");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// selApp is passed on without a range check; only the START status is required.
		if (mStatus != EmvStatus.START) {
			Log.e(TAG, "status is wrong when call onSelAppResponse");
			throw new SdkException();
		}
		
		Action action = new OnSelAppResponseAction(selApp);
		action.execute(null);
	}
	/**
	 * 确认卡号响应
	 * @param isTrue 				是否正确；true 正确，false 错误
	 */
	public void onConfirmCardNoResponse(boolean isTrue) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager onConfirmCardNoResponse");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (mStatus != EmvStatus.START) {
			Log.e(TAG, "status is wrong when call onConfirmCardNoResponse");
			throw new SdkException();
		}
		
		// The boolean goes to the action unchanged once the guard and the status check pass.
		Action action = new OnConfirmCardNoResponseAction(isTrue);
		action.execute(null);
	}
	/**
	 * 
	 * @param isTrue 				证书验证是否通过
	 */
	public void onSetCertVerifyResponse(boolean isTrue) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager onSetCertVerifyResponses");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// This has the same START requirement as the other response methods, checked after the
		// login guard.
		if (mStatus != EmvStatus.START) {
			Log.e(TAG, "status is wrong when call onSetCertVerifyResponse");
			throw new SdkException();
		}
		
		Action action = new OnSetCertVerifyResponseAction(isTrue);
		action.execute(null);
	}
	/**
	 * 联机后，将联机的结果返回给内核
	 * @param retCode 				联机结果
	 * @param resp 					联机信息
	 */
	public void onSetOnlineProcResponse(int retCode, EmvOnlineResultEntity resp) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager onSetOnlineProcResponse");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// The status is tested before the argument, so a call made outside a flow fails on the
		// status even when resp is also invalid.
		if (mStatus != EmvStatus.START) {
			Log.e(TAG, "status is wrong when call onSetCertVerifyResponse");
			throw new SdkException();
		}
		
		// resp must be non-null and carry a non-null rejCode; authCode, recvField55 and retCode
		// are not checked here.
		if (null == resp || null == resp.getRejCode()) {
			Log.e(TAG, "onSetOnlineProcResponse with error params, entity is " + resp);
			throw new SdkException();
		}
		
		Action action = new OnSetOnlineProcResponseAction(retCode, resp);
		action.execute(null);
	}
	/**
	 * 回传APP选择参数值给内核
	 * @param aidPara				AID参数信息
	 */
	public void onSetAIDParameterResponse(EmvAidParaEntity aidPara) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager onSetAIDParameterResponse");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Responses are refused unless a flow started by emvProcess, getEmvCardLog or getEcBalance
		// has set START.
		if (mStatus != EmvStatus.START) {
			Log.e(TAG, "status is wrong when call onSetAIDParameterResponse");
			throw new SdkException();
		}
		
		Action action = new OnSetAIDParameterResponseAction(aidPara);
		action.execute(null);
	}
	/**
	 * 回传CA公钥参数给内核
	 * @param capk					CA公钥参数
	 */
	public void onSetCAPubkeyResponse(EmvCapkEntity capk) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager onSetCAPubkeyResponse");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (mStatus != EmvStatus.START) {
			Log.e(TAG, "status is wrong when call onSetCAPubkeyResponse");
			throw new SdkException();
		}
		
		// capk goes to OnSetCAPubkeyResponseAction as given, once the status check passes.
		Action action = new OnSetCAPubkeyResponseAction(capk);
		action.execute(null);
	}
	/**
	 * 回传风险管理参数给内核
	 * @param inFlag				黑名单标志
	 * @param amt					金额，不超过12位的十进制数字串
	 */
	public void onSetTRiskManageResponse(BlackListEnum inFlag, String amt) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null || (MainAction.getAction() != null &&
				MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in EmvManager onSetTRiskManageResponse");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (mStatus != EmvStatus.START) {
			Log.e(TAG, "status is wrong when call onSetTRiskManageResponse");
			throw new SdkException();
		}
		
		// The checks short-circuit in order: inFlag and amt must be non-null, amt must be at most
		// 12 characters, and StringUtils.isDecStr must accept it. For example, "1234567890123" (13
		// characters) is rejected on length before isDecStr runs, while "000000001000" (12
		// characters) goes on to isDecStr.
		if (null == inFlag || null == amt || amt.length() > 12 || !StringUtils.isDecStr(amt)) {
			Log.e(TAG, "onSetTRiskManageResponse with error params, ble is " + inFlag + ", amt is " + amt);
			throw new SdkException();
		}
		
		// Only values that passed these checks reach OnSetTRiskManageResponseAction.
		Action action = new OnSetTRiskManageResponseAction(inFlag, amt);
		action.execute(null);
	}
}
