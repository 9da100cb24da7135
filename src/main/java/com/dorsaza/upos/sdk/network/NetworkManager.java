/*
 * Exposes network setup and link control as calls that validate their arguments, build one action,
 * execute it and read back its stored result. The three config setters and open, close, ping and
 * scanWifiID require MainAction to hold a LOGINED action; dnsResolve and getState skip that check.
 * Open, close, ping and scanWifiID never pass the caller's listener directly, but wrap it in a
 * matching wrapper class first. Unlike the other methods, dnsResolve and getState catch
 * CallServiceException, print its stack trace and return null, so their callers must test for null
 * rather than catch. The class holds no state between calls, so the methods can be called in any
 * order once the login condition holds.
 */
package com.dorsaza.upos.sdk.network;

import android.content.Context;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.network.CloseAction;
import com.dorsaza.upos.sdk.action.network.DnsResolveAction;
import com.dorsaza.upos.sdk.action.network.GetGprsStateAction;
import com.dorsaza.upos.sdk.action.network.GetLanStateAction;
import com.dorsaza.upos.sdk.action.network.GetWifiStateAction;
import com.dorsaza.upos.sdk.action.network.OpenAction;
import com.dorsaza.upos.sdk.action.network.PingAction;
import com.dorsaza.upos.sdk.action.network.ScanWifiIDAction;
import com.dorsaza.upos.sdk.action.network.SetGprsConfigAction;
import com.dorsaza.upos.sdk.action.network.SetLanConfigAction;
import com.dorsaza.upos.sdk.action.network.SetWifiConfigAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

/**
 * 
 * @ClassName: NetworkManager 
 * @Description: Network模块。
 */
public class NetworkManager implements SDKInterface {
	private static final String TAG = "NetworkManager";

	/**
	 * 
	 * @Title: setLanConfig
	 * @Description: 设置以太网参数。
	 * @param lanParamsEntity  以太网参数实体。{@link com.dorsaza.upos.sdk.network.LanParamsEntity}
	 * @return int 执行结果
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public int setLanConfig(LanParamsEntity lanParamsEntity)
			throws SdkException, CallServiceException {
		// A missing main action or any status other than LOGINED ends in SdkException, and the
		// status is logged only when an action exists.
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in NetworkManager setLanConfig");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Only the reference is checked; the entity's fields are passed to SetLanConfigAction
		// without validation here.
		if (lanParamsEntity == null) {
			Log.e(TAG, "params is null");
			throw new SdkException();
		}
		
		Action action = new SetLanConfigAction(lanParamsEntity);
		action.execute(null);
		// Returns the action's stored Integer as is; a null result would fail on auto-unboxing
		// with NullPointerException.
		return (Integer) action.getRet();
	}
	
	/**
	 * 
	 * @Title: setWifiConfig
	 * @Description: 设置Wifi配置参数。
	 * @param	wifiParamsEntity  Wi—Fi参数实体。{@link com.dorsaza.upos.sdk.network.WifiParamsEntity}
	 * @return int 执行结果
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public int setWifiConfig(WifiParamsEntity wifiParamsEntity) throws SdkException,
			CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in NetworkManager setWifiConfig");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// As with LAN, only null is rejected; an SSID or password left unset reaches the action as
		// it is.
		if (wifiParamsEntity == null) {
			Log.e(TAG, "params is null");
			throw new SdkException();
		}
		
		Action action = new SetWifiConfigAction(wifiParamsEntity);
		action.execute(null);
		return (Integer) action.getRet();
	}
	
	/**
	 * 
	 * @Title: setGprsConfig
	 * @Description: 设置GPRS-PPP配置参数。
	 * @param gprsParamsEntity    GPRS，PPP参数实体。{@link com.dorsaza.upos.sdk.network.GprsParamsEntity}
	 * @return int 执行结果
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public int setGprsConfig(GprsParamsEntity gprsParamsEntity) throws SdkException,
			CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in NetworkManager setGprsConfig");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// A null GPRS entity is rejected before any action is built.
		if (gprsParamsEntity == null) {
			Log.e(TAG, "params is null");
			throw new SdkException();
		}
		
		Action action = new SetGprsConfigAction(gprsParamsEntity);
		action.execute(null);
		return (Integer) action.getRet();
	}
	
	/**
	 * 
	 * @Title: open
	 * @Description: 建立通讯链路。<br>
	 * 结果通过监听器回调告知用户。
	 * 用户可以通过{@link #getState(Context, NetworkTypeEnum)}接口得到通讯链路当前状态。
	 * @param typeEnum             网络类型。
	 * @param listener          回调监听器。
	 * @return boolean 执行结果
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public boolean open(NetworkTypeEnum typeEnum, OnOpenNetworkListener listener)
			throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in NetworkManager open");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Both the network type and the listener are required, because the method's own docs say
		// the link outcome is delivered through the listener.
		if (typeEnum == null || listener == null) {
			Log.e(TAG, "networkType is " + typeEnum + ", listener is " + listener);
			throw new SdkException();
		}

		OnOpenNetworkListener listenerWrapper = new OnOpenNetworkListenerWrapper(listener);

		Action action = new OpenAction(typeEnum, listenerWrapper);
		action.execute(null);
		// The Boolean is whatever OpenAction stored during execute; the method's own docs direct
		// callers to getState for the current link state.
		return (Boolean) action.getRet();
	}

	/**
	 * 
	 * @Title: close
	 * @Description: 关闭通讯链路。<br>
	 * 结果通过监听器回调告知用户。
	 * @param typeEnum          网络类型。
	 * @param listener           回调监听器。
	 * @return boolean 执行结果
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public boolean close(NetworkTypeEnum typeEnum, OnCloseNetworkListener listener)
			throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in NetworkManager close");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Mirrors open: a null type or listener throws before CloseAction is created.
		if (typeEnum == null || listener == null) {
			Log.e(TAG, "networkType is " + typeEnum + ", listener is " + listener);
			throw new SdkException();
		}
		
		OnCloseNetworkListener listenerWrapper = new OnCloseNetworkListenerWrapper(listener);

		Action action = new CloseAction(typeEnum, listenerWrapper);
		action.execute(null);
		return (Boolean) action.getRet();
	}

	/**
	 * 
	 * @Title: ping
	 * @Description: Ping指定服务器。
	 * @param serverIP          服务器IP。
	 * @param timeout           超时时间。
	 * @param listener          回调监听器。
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public void ping(String serverIP, int timeout, OnPingListener listener)
			throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in NetworkManager ping");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Only the address and listener are checked; timeout is passed on as given, including zero
		// or negative values.
		if (serverIP == null || listener == null) {
			Log.e(TAG, "serverIp is " + serverIP + ", listener is " + listener);
			throw new SdkException();
		}
		
		OnPingListener listenerWrapper = new OnPingListenerWrapper(listener);

		PingAction action = new PingAction(serverIP, timeout, listenerWrapper);
		action.execute(null);
	}

	/**
	 * 
	 * @Title: dnsResolve
	 * @Description: 进行域名解析。
	 * @param domain            域名。
	 * @return String 解析后的IP
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 */
	public String dnsResolve(String domain) throws SdkException {
		// Both null and the empty string are rejected here, and no login check is made for this
		// call.
		if (domain == null || domain.equals("")) {
			throw new SdkException();
		}

		Action action = new DnsResolveAction(domain);
		String res = null;
		// A CallServiceException from the action is caught and printed, leaving res null. For
		// example, a failed service call makes dnsResolve return null instead of throwing.
		try {
			action.execute(null);
			res = (String)action.getRet();
		} catch (CallServiceException e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 
	 * @Title: scanWifiID
	 * @Description: 扫描Wi-Fi网络。
	 * @param scanListener scanListener 扫描监听器。
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public void scanWifiID(ScanListener scanListener) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in NetworkManager scanWifiID");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// A null listener is rejected because scan results have no other path back to the caller.
		if (scanListener == null) {
			Log.e(TAG, "listener is " + scanListener);
			throw new SdkException();
		}
		
		ScanListener scanListenerWrapper = new ScanListenerWrapper(scanListener);
		ScanWifiIDAction action = new ScanWifiIDAction(scanListenerWrapper);
		action.execute(null);
	}

	/**
	 * 
	 * @Title: getState
	 * @Description: 获取指定网络的状态。
	 * @param context   上下文信息。
	 * @param netType   网络类型。{@link NetworkTypeEnum}
	 * @return StateEntity 网络状态实体。{@link com.dorsaza.upos.sdk.network.StateEntity}
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 */
	public StateEntity getState(Context context, NetworkTypeEnum netType) throws SdkException {
		// Rejecting a null type here also keeps the switch below from throwing
		// NullPointerException on a null enum.
		if (context == null || netType == null) {
			Log.e(TAG, "Error in getState, context is " + context + ", networkType is " + netType);
			throw new SdkException();
		}
		
		StateEntity stateEntityRet = null;
		Action action;
		// Each case builds the state action for its network type and reads back a StateEntity.
		// Each case catches CallServiceException separately, so a failed query leaves
		// stateEntityRet null.
		switch (netType) {
			case LAN:
				action = new GetLanStateAction(context);
				try {
					action.execute(null);
					stateEntityRet = (StateEntity)action.getRet();
				} catch (CallServiceException e) {
					e.printStackTrace();
				}
				break;
				
			case GPRS:
				action = new GetGprsStateAction(context);
				try {
					action.execute(null);
					stateEntityRet = (StateEntity)action.getRet();
				} catch (CallServiceException e) {
					e.printStackTrace();
				}
				break;
				
			case WIFI:
				action = new GetWifiStateAction(context);
				try {
					action.execute(null);
					stateEntityRet = (StateEntity)action.getRet();
				} catch (CallServiceException e) {
					e.printStackTrace();
				}
				break;
			default:
				// Any enum constant other than LAN, GPRS or WIFI is reported as an SdkException
				// rather than returning null.
				throw new SdkException();
		}
		
		// Null here means either the action failed with CallServiceException or it stored no
		// result.
		return stateEntityRet;
	}
}
