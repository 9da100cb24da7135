/*
 * Carries JSON text between an app and the platform's "service_biz" service. Requests are encoded
 * as UTF-8 bytes and sent with a per-request IBizCallbackImp. Server pushes arrive through one
 * IBizPushCallbackImpl registered under the app's package name. Both paths run on binder threads
 * and post messages to a main-looper Handler. handleMessage then calls the request's
 * ResponseCallback or the push listener on the UI thread. checkSelf and registerPushCallback keep
 * the proxy and push registration current, with the registed flag preventing duplicate
 * registration.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IBizCallback;
import cn.zenvavan.service.IBizManager;
import cn.zenvavan.service.IBizPushCallback;
import cn.zenvavan.service.IWeiposService;

import java.io.UnsupportedEncodingException;

/**
 * 本类用于微钱包数据通道，数据为json格式
 * 
 */
final class DataChannelImp implements DataChannel,Handler.Callback {
	/** 服务名称 **/
    static final String SERVICE_NAME = "service_biz";
	/**
	 * Requests are encoded with this charset, and results and pushes are decoded with it.
	 */
	static final String charsetName = "UTF-8";

	private static final int MSG_REQ_CALLBACK = 0;
	private static final int MSG_REQ_CALLBACK_ERR = 1;
	private static final int MSG_PUSH_CALLBACK = 2;
	private static final int MSG_PUSH_CALLBACK_ERR = 3;

	private WeiposImpl parent = null;
	private IBizManager mIBizManager;
	private OnPushDataListener mOnPushDataListener;
	/**
	 * Prevents registering the push callback twice; checkSelf clears it whenever the binder must
	 * be replaced.
	 */
	private boolean registed = false;
	private Handler mHandler = null;// 处理UI

	/***构造函数***/
	protected DataChannelImp() throws DeviceStatusException {
        parent = (WeiposImpl) WeiposImpl.as();
		if(parent.checkWeiposService()){
			registerPushCallback();
		}
	}
	
	/**
	 * Called by the service on a binder thread; pushes are only forwarded once mHandler exists.
	 */
	class IBizPushCallbackImpl extends IBizPushCallback.Stub {

		@Override
		public void onReceiveData(byte[] data) throws RemoteException {
			try {
				String result = new String(data, charsetName);
				// 给UI线程发消息
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage(MSG_PUSH_CALLBACK);
					msg.obj = result;
					mHandler.sendMessage(msg);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A new instance is made for each request and carries that request's ResponseCallback, so
	 * overlapping requests each reach their own caller.
	 */
	private class IBizCallbackImp extends IBizCallback.Stub {

		ResponseCallback callback;

		IBizCallbackImp(ResponseCallback responseCallback) {
			callback = responseCallback;
		}

		@Override
		public void onFinished(byte[] result) throws RemoteException {
			// 结果转到UI线程处理
			if (result != null) {
				try {
					String data = new String(result, charsetName);
					sendBizCallbackMsg(MSG_REQ_CALLBACK, new Object[] {
							callback, data });

				} catch (Exception e) {
					e.printStackTrace();
					sendError(e.getMessage());
				}
			} else {
				sendError("没有返回数据！");
			}
		}

		@Override
		public void onError(String err) throws RemoteException {
			sendError(err);
		}

		private void sendError(String err) {
			sendBizCallbackMsg(MSG_REQ_CALLBACK_ERR, new Object[] { callback, err });
		}
	}

	/** 注册推送回调 **/
	void registerPushCallback() throws DeviceStatusException {
		// Returns at once once registration has succeeded, so calling it before each request is
		// cheap.
		if (parent.isInit() && !registed) {
			IWeiposService weiposService = parent.getWeiposService();
			try {
				IBinder service = weiposService
						.getService(DataChannelImp.SERVICE_NAME);
				if (service != null) {
					mIBizManager = IBizManager.Stub.asInterface(service);
					mIBizManager.registePushCallback(parent.getPkgName(),
							new IBizPushCallbackImpl());
					registed = true;
					// The handler is created on the main looper only after registration succeeds,
					// so every callback and listener dispatched through it runs on the UI thread.
					mHandler = null;
			        mHandler = new Handler(Looper.getMainLooper(),this);
				} else {
					if (WeiposImpl.isZh(parent.getContext())) {
						parent.sendInitErr(String.format("不支持 %s能力！", "DataChannel"));
					} else {
						parent.sendInitErr(String.format("Does not support the ability to %1$s !", "DataChannel"));
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
			}
		}
	}

	private void checkSelf() {
    	if (parent.checkWeiposService()) {
        	boolean isOk = false;
        	if (mIBizManager != null) {
        		IBinder asBinder = mIBizManager.asBinder();
        		if (asBinder.isBinderAlive() && asBinder.pingBinder()) {
        			isOk = true;
        		}
        	}
        	if (!isOk) {
        		mIBizManager = null;
        		// Clearing the flag makes registerPushCallback register again with the new binder
        		// instead of returning early.
        		registed = false;
            	registerPushCallback();
        		if (mIBizManager == null) {
        			parent.logCanNotFoundSubService(getClass().getName());
        		}
        	}
    	}
	}
    /**
     * 设置推送数据监听器，用于接收推送过来的数据
     * @param listener 监听器
     */
	@Override
	public void setOnPushDataListener(OnPushDataListener listener) {
		mOnPushDataListener = listener;
	}

	/**
	 * 请求微钱包，结果通过responseCallback在UI线程返回
	 * 
	 * @param data_josn
	 *            json字符串
	 * @param responseCallback
	 */
	@Override
	public void request(String data_josn, ResponseCallback responseCallback) {
		try {
			// A null request string is ignored, and the callback is never called.
			if (data_josn != null) {
				checkSelf();
				// Retries registration when checkSelf left the flag unset, for instance when
				// checkWeiposService() was false or registePushCallback threw after the proxy was
				// stored.
				registerPushCallback();
				if (mIBizManager != null) {
					String pkgName = parent.getPkgName();
					byte[] data = data_josn.getBytes(charsetName);
					mIBizManager.requestBiz(pkgName, data,
							new IBizCallbackImp(responseCallback));
				}
			}
		} catch (Exception e) {
			// Encoding or remote failures reach onError synchronously on the calling thread, not
			// through the main-thread handler.
			e.printStackTrace();
			if (responseCallback != null) {
				responseCallback.onError(e.getMessage());
			}
		}
	}

	@Override
	public void destory() {
		try {
			if (mIBizManager != null) {
				mIBizManager.unRegistePushCallback(parent.getPkgName());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Dropping mHandler stops new results and pushes from being posted; messages already
		// queued still run, and queued pushes are discarded because the listener is null.
		mIBizManager = null;
		parent = null;
		mHandler = null;
		mOnPushDataListener = null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Payloads differ by type: Object[]{callback, text} for request results and errors, and a
		// plain String for pushes.
		switch (msg.what) {
		case MSG_REQ_CALLBACK: {
			Object[] params = (Object[]) msg.obj;
			if (params != null) {
				ResponseCallback callback = (ResponseCallback) params[0];
				String data = (String) params[1];
				if (callback != null) {
					callback.onResponse(data);
				}
			} else {
				Log.e("Weipos", "缺少回调类和结果！");
			}
			// Releases the references to the callback and the result once they have been
			// delivered.
			msg.obj = null;
		}
			break;
		case MSG_REQ_CALLBACK_ERR: {
			Object[] params = (Object[]) msg.obj;
			if (params != null) {
				ResponseCallback callback = (ResponseCallback) params[0];
				String err = (String) params[1];
				if (callback != null) {
					callback.onError(err);
				}
			} else {
				Log.e("Weipos", "缺少回调类和结果！");
			}
		}
			break;
		case MSG_PUSH_CALLBACK: {
			// 收到推送数据，转给推送监听器
			String result = (String) msg.obj;
			// 服务端主动返回
			if (mOnPushDataListener != null) {
				mOnPushDataListener.onDataReceived(result);
			}
		}
			break;
		}
		return false;
	}

	/**
	 * Without a handler the message is dropped, because the handler is the only route to the
	 * caller's callback.
	 */
	private void sendBizCallbackMsg(int what, Object obj) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what);
			msg.obj = obj;
			mHandler.sendMessage(msg);
		}
	}

}
