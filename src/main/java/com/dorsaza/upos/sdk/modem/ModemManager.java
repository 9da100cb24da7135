/*
 * Exposes modem operations as blocking calls. Each call checks its preconditions, then builds and
 * executes one action object and reads any result back from that object. Every method first
 * requires that MainAction holds a current action whose status is LOGINED. Every method except
 * initModem also requires that initModem has completed on this same instance, which is tracked in
 * the private mInited flag. The required order is therefore: log in the main service, call
 * initModem, then use connect, send, recv, isConnected, clrBuffer or disconnect. A failed check is
 * logged and reported as a bare SdkException, while a CallServiceException from an action passes
 * straight to the caller.
 */
package com.dorsaza.upos.sdk.modem;

import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.modem.ClrBufferAction;
import com.dorsaza.upos.sdk.action.modem.ConnectAction;
import com.dorsaza.upos.sdk.action.modem.DisconnectAction;
import com.dorsaza.upos.sdk.action.modem.InitModemAction;
import com.dorsaza.upos.sdk.action.modem.IsConnectedAction;
import com.dorsaza.upos.sdk.action.modem.RecvAction;
import com.dorsaza.upos.sdk.action.modem.SendAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

/**
 * 
 * @ClassName: ModemManager 
 * @Description: Modem模块。
 */
public class ModemManager implements SDKInterface {
	private static final String TAG = "ModemManager";
	/**
	 * 是否已经初始化标识
	 */
	private boolean mInited = false;
	
	/**
	 * 
	 * @Title: initModem
	 * @Description: 初始化Modem设备。
	 * @throws SdkException sdk异常
	 * @throws CallServiceException 服务异常
	 */
	public void initModem(Bundle bundle) throws SdkException, CallServiceException {
		// Passes only when MainAction has a current action in the LOGINED state. A missing action
		// or any other status, such as one not yet logged in, takes the error branch.
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
					MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in ModemManager initModem");
			// The status is logged only when an action exists, because reading it from a null
			// action would throw before the SdkException could be raised.
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		InitModemAction action = new InitModemAction(bundle);
		action.execute(null);
		
		// The flag is set only after execute returns normally, so a throwing InitModemAction
		// leaves every other method refusing to run. Nothing in this class ever clears the flag
		// again, including disconnect.
		mInited = true;
	}
	
	/**
	 * 
	 * @Title: isConnected
	 * @Description: 判断Modem连接状态。
	 * @return boolean true：已连接 false：未连接
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public boolean isConnected() throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
					MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in ModemManager isConnected");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		// Guards against use before initModem on this instance; the login check above runs first,
		// so a logged-out caller sees that failure instead.
		if (!mInited) {
			Log.e(TAG, "Modem is not inited");
			throw new SdkException();
		}
		
		Action action = new IsConnectedAction();
		action.execute(null);
		// The cast and auto-unboxing assume the action stored a Boolean; a null result would raise
		// NullPointerException here rather than an SdkException.
		return (Boolean) action.getRet();
	}
	
	/**
	 * 
	 * @Title: disconnect
	 * @Description: 断开已连接的Modem。
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public void disconnect() throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
					MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in ModemManager disconnect");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (!mInited) {
			Log.e(TAG, "Modem is not inited");
			throw new SdkException();
		}
		
		DisconnectAction action = new DisconnectAction();
		action.execute(null);
	}
	
	/**
	 * 
	 * @Title: clrBuffer
	 * @Description: 清除Modem模块数据。
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public void clrBuffer() throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
					MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in ModemManager clrBuffer");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (!mInited) {
			Log.e(TAG, "Modem is not inited");
			throw new SdkException();
		}
		
		ClrBufferAction action = new ClrBufferAction();
		action.execute(null);
	}
	
	/**
	 * 
	 * @Title: send
	 * @Description: 通过Modem发送数据。
	 * @param data      待发送数据。
	 * @return int 发送结果
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public int send(byte[] data) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
					MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in ModemManager send");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (!mInited) {
			Log.e(TAG, "Modem is not inited");
			throw new SdkException();
		}
		
		// Only a null array is rejected; an empty array passes through to SendAction unchanged.
		if (data == null) {
			throw new SdkException();
		}
		
		Action action = new SendAction(data);
		action.execute(null);
		
		// The int is whatever SendAction stored as its result and is returned without
		// interpretation.
		return (Integer) action.getRet();
	}
	
	/**
	 * 
	 * @Title: recv
	 * @Description: 接收数据。
	 * @param data      接收数据缓冲区。
	 * @return int 接收结果
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public int recv(byte[] data) throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
					MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in ModemManager recv");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (!mInited) {
			Log.e(TAG, "Modem is not inited");
			throw new SdkException();
		}
		
		// The caller's array is handed to RecvAction as the receive buffer, so its length bounds
		// what can be delivered; only null is rejected here.
		if (data == null) {
			throw new SdkException();
		}
		
		Action action = new RecvAction(data);
		action.execute(null);
		
		return (Integer) action.getRet();
	}
	
	/**
	 * 
	 * @Title: connect
	 * @Description: 建立Modem连接。
	 * @param dialParamEntity   拨号参数。{@link com.dorsaza.upos.sdk.modem.DialParamEntity}
	 * @param listener          拨号监听器。
	 * @throws com.dorsaza.upos.sdk.exception.SdkException
	 * @throws com.dorsaza.upos.sdk.exception.CallServiceException
	 */
	public void connect(DialParamEntity dialParamEntity, OnModemDialListener listener)
			throws SdkException, CallServiceException {
		if (MainAction.getAction() == null ||
				(MainAction.getAction() != null &&
						MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
			Log.e(TAG, "main action is " + MainAction.getAction() + " in ModemManager connect");
			if (MainAction.getAction() != null) {
				Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
			}
			throw new SdkException();
		}
		
		if (!mInited) {
			Log.e(TAG, "Modem is not inited");
			throw new SdkException();
		}
		
		// The first phone number is always required, and the outline number only when
		// isNeedOutLine is true. For example, needOutLine true with a null outline number throws,
		// while needOutLine false with a null outline number is accepted.
		if (dialParamEntity == null || listener == null || dialParamEntity.getPhoneNumber1() == null
				|| (dialParamEntity.isNeedOutLine() && dialParamEntity.getOutLineNumber() == null)) {
			Log.e(TAG, "dialParam is " + dialParamEntity + ", listener is " + listener);
			throw new SdkException();
		}

		// The dial outcome reaches the caller only through this listener, since connect returns
		// nothing; the caller's listener is passed to the action only inside
		// OnModemDialListenerWrapper.
		OnModemDialListener onModemDialListenerWrapper = new OnModemDialListenerWrapper(listener);
		ConnectAction action = new ConnectAction(dialParamEntity, onModemDialListenerWrapper);
		action.execute(null);
	}

}
