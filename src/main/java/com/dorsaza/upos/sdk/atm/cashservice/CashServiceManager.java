package com.dorsaza.upos.sdk.atm.cashservice;

import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnActiveLogListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnAlarmListerner;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashDispenseListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashGettedLinstener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashRecoverListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashSNRListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnDevStatusListener;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEID;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEINFO;
import com.dorsaza.upos.sdk.atm.cashservice.system.CNMD050;
import com.dorsaza.upos.sdk.atm.cashservice.system.OnCashServiceStatusListener;

/**
 * This facade forwards each call to the CNMD050 object and returns its result unchanged. Most int
 * results are also logged at debug level. No arguments are checked and no state is kept here, so
 * any call order the device needs is left to cashobj.
 */
public class CashServiceManager implements SDKInterface {

	private static final String TAG = "CashServiceManager";
	private CNMD050 cashobj;

	/**
	 * obj is stored as given. A null obj causes a NullPointerException on the first method call,
	 * not here.
	 */
	public CashServiceManager(CNMD050 obj) {
		this.cashobj = obj;
	}

	/**
	 * 设备登录
	 * @param listener 设备状态监听器(OnCashServiceStatusListener)
	 */
	public int login(OnCashServiceStatusListener listener) {
		// The login result is returned without being logged. logout, resetCassetteInf,
		// clearCounters and cashRecover also log nothing.
		return cashobj.CDM_Login(listener);
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		cashobj.CDM_Logout();
	}

	/**
	 * 初始化设备
	 */
	public int init() {
		int result = cashobj.CDM_Init();
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 关闭设备连接
	 */
	public int closeConnect() {
		int result = cashobj.CDM_CloseConnect();
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 开始通过摄像头监控
	 * @param type 监控类型
	 */
	public int startMonitor(int type) {
		// The argument is logged before the call, so it appears in the log even if the call
		// throws.
		Log.d(TAG, "arg0:" + type);
		int result = cashobj.CAM_StartMonitor(type);
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 打开连接
	 * @param deviceName 设备名
	 * @param time 打开连接超时时间
	 */
	public int openConnect(String deviceName, long time) {
		Log.d(TAG, "arg0:" + deviceName + " arg1:" + time);
		int result = cashobj.CDM_OpenConnect(deviceName, time);
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 获取设备状态信息
	 */
	public int getStatus() {
		int result = cashobj.CDM_GetStatus();
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 重置各个钞箱的点钞信息
	 */
	public void resetCassetteInf() {
		cashobj.ResetCassetteInf();
	}

	/**
	 * 将出钞门锁定
	 */
	public int lock() {
		int result = cashobj.CDM_Lock();
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 解锁出钞门
	 */
	public int unlock() {
		int result = cashobj.CDM_Unlock();
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 收钞操作函数
	 * @param amount 金额
	 */
	public int addCash(int amount) {
		int result = cashobj.CDM_AddCash(amount);
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 获得钞箱ID
	 * @param CassetteID 传入的钞箱ID
	 * @param pcTypeNum 返回的ID的个数
	 */
	public int getCassetteID(CASSETTEID[] CassetteID, int[] pcTypeNum) {
		// Both arrays are handed to cashobj as they are, so anything cashobj writes into them is
		// visible to the caller after return.
		int result = cashobj.CDM_GetCassetteID(CassetteID, pcTypeNum);
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 获得钞箱信息
	 * @param cassette 返回的钞箱信息
	 * @param count 返回的信息个数
	 */
	public int getCassetteInfo(CASSETTEINFO[] cassette, int[] count) {
		// The caller supplies the arrays to be filled. This method neither allocates nor sizes
		// them.
		int result = cashobj.CDM_GetCassetteInfo(cassette, count);
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 开始进行出钞操作
	 * @param amount 出钞金额
	 * @param timeout 超时时间
	 * @param listner 调用成功后的异步回调
	 */
	public int dispense(int amount, int timeout, OnCashDispenseListener listner) {
		// The returned value is the immediate result of the call. Any later dispense outcome is
		// delivered through listner.
		int result = cashobj.CDM_Dispense(amount, timeout, listner);
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 清理清点错误钞票计数器
	 */
	public void clearCounters() {
		cashobj.CDM_ClearCounters();
	}

	/**
	 * 获取计数器锁定的原因
	 */
	public int getSNRStatus() {
		int result = cashobj.CDM_GetSNRStatus();
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 保险柜状态
	 * @return 设备状态
	 */
	public int getSiuStatus() {
		int result = cashobj.SIU_GetStatus();
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 保险柜某个门的状态
	 * @param DoorID 门的id
	 * @return 门锁的状态
	 */
	public int getDoorStatus(int DoorID) {
		int result = cashobj.SIU_GetDoorStatus(DoorID);
		Log.d(TAG, "ret:" + result);
		return result;
	}

	/**
	 * 设置保险柜的状态灯
	 * @param LightID 灯的id
	 * @param Status 灯的状态
	 */
	public int setLight(int LightID, int Status) {
		int result = cashobj.SIU_SetLight(LightID, Status);
		Log.d(TAG, "result:" + result);
		return result;
	}

	/**
	 * 获取状态灯的状态
	 * @param LightID 灯的id
	 */
	public int getLight(int LightID) {
		int result = cashobj.SIU_GetLight(LightID);
		Log.d(TAG, "result:" + result);
		return result;
	}

	/**
	 * 停止硬件监控
	 * @param type 监控类型
	 */
	public int stopMonitor(int type) {
		int result = cashobj.CAM_StopMonitor(type);
		Log.d(TAG, "result:" + result);
		return result;
	}

    /**
     * 导入密钥信息
     * @param KeyID 密钥 ID
     * @param KeyValue 密钥内容
     */
    public int LoadKey(int KeyID, String KeyValue) {
        // Only the result is logged here, not KeyValue.
        int result = cashobj.PINPAD_LoadKey(KeyID, KeyValue);
		Log.d(TAG, "result:" + result);
		return result;
    }

    /**
	 * 写业务日志
	 * @param ucLoglevel 日志等级
	 * @param Format 日志内容
	 */
	public int WriteLog(int ucLoglevel, String Format) {
		int result = cashobj.WriteLog(ucLoglevel, Format);
		Log.d(TAG, "result:" + result);
		return result;
	}

    /**
     * 设置记录日志的信息
     * @param LogLevel 设置写日志权值
     * @param pFileLocation 文件存放路径
     * @param pFileName 文件名称
     * @param iMaxSize 文件最大容量
     * @param iKeepingDate 日志文件保存的期限
     */
	public void SetLogInfo(int LogLevel, String pFileLocation, String pFileName, int iMaxSize, int iKeepingDate) {
		// All five settings are logged before forwarding. cashobj returns nothing, so no result
		// can be passed back.
		Log.d(TAG, "LogLevel:" + LogLevel + " pFileLocation:" + pFileLocation + " pFileName:" + pFileName + " iMaxSize:" + iMaxSize + " iKeepingDate:" + iKeepingDate);
		cashobj.SetLogInfo(LogLevel, pFileLocation, pFileName, iMaxSize, iKeepingDate);
	}

	/**
	 * 获取日志
	 * @param type 日志类型
	 * @param date 日期
	 * @param listener 获得日志的监听器
     */
	public void getActiveLog(int type, String date, OnActiveLogListener listener) {
		Log.d(TAG, "type:" + type + " date:" + date);
		cashobj.getActiveLog(type, date, listener);
	}

	/**
	 * 对钞箱中的钞票进行整理
	 * @param listener 资金整理完成监听器
     */
	public void cashRecover(OnCashRecoverListener listener) {
		cashobj.cashRecover(listener);
	}

	/**
	 * 返回客户取现的状态
	 * @param listener 回调监听
	 * @param timeout 等待取钞的时间
	 */
	public void cashGettedStatus(OnCashGettedLinstener listener, int timeout) {
		Log.d(TAG, "timeout:" + timeout);
		// The outcome is reported only through the listener. This method returns nothing.
		cashobj.cashGettedStatus(listener, timeout);
	}

	/**
	 * 关机和报警接口
	 * @param operateRole 操作角色
	 * @param phoneNum 手机号
	 * @param validateMsg 验证信息
	 * @param listerner 报警监听
     */
	public void closeDeviceAlarm(String operateRole, String phoneNum, String validateMsg, OnAlarmListerner listerner) {
		Log.d(TAG, "operateRole:" + operateRole);
		cashobj.closeDeviceAlarm(operateRole,phoneNum,validateMsg,listerner);
	}

	/**
	 * 获取ATM设备信息
	 */
	public Bundle getATMDevInfo() {
		// The Bundle is returned as received. If it is null, string concatenation logs "null"
		// instead of throwing.
		Bundle bundle = cashobj.getATMDevInfo();
		Log.d(TAG, "getATMDevInfo:"+bundle);
		return bundle;
	}

	/**
	 * 金融终端统一入口
	 * @param type 类型
	 * @param cmd 命令
	 */
	public String operationCDMSystem(String type,String cmd){
		// The type and cmd strings are passed through unparsed. A null result is logged as "null"
		// and returned.
		String result = cashobj.operationCDMSystem(type,cmd);
		Log.d(TAG, "operationCDMSystem:"+result);
		return  result;
	}

	/**
	 * 收钞
	 * @param nAmount 金额
	 * @param timeout 超时时间
	 * @param listener 回调监听
	 */
	public int getCashSNR(String nAmount,int timeout,OnCashSNRListener listener){
		// nAmount is a String here, unlike the int amounts of addCash and dispense, and it is
		// forwarded without parsing.
		int result = cashobj.getCashSNR(nAmount,timeout,listener);
		Log.d(TAG, "getCashSNR:"+result);
		return result;
	}

	/**
	 * 设备状态
	 * @param listener 回调监听
	 */
	public int getDevStatus(OnDevStatusListener listener){
		int result = cashobj.getDevStatus(listener);
		Log.d(TAG, "getDevStatus:"+result);
		return result;
	}

	/**
	 * The three arguments are forwarded unchanged, and only the result is logged.
	 */
	public int startCAMMonitorExc(int Index,String cardNo,String serialNo){
		int result= cashobj.startCAMMonitorExc(Index,cardNo,serialNo);
		Log.d(TAG, "startCAMMonitorExc:"+result);
		return result;
	}
}
