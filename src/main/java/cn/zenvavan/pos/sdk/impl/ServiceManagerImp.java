/*
 * Connects the ServiceManager interface to the remote business-provider service and turns its
 * asynchronous events into main-thread callbacks. init fetches the binder, registers the callback
 * stub under the caller's package name and creates the main-looper Handler. Requests then go out
 * through invokeService and getAllServiceProvider. Replies arrive in the stub, sendMsg packs them
 * into messages, and handleMessage dispatches them to the EventCallback; messages that arrive with
 * no callback set are only logged. A RemoteException during a request goes down the same error
 * path.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizProvider.IBizProviderService;
import cn.zenvavan.service.bizProvider.IEventCallback;

import java.util.List;
import java.util.Map;

final class ServiceManagerImp implements ServiceManager, Handler.Callback {

	static final String SERVICE_NAME = "service_biz_provider";

	/**
	 * MSG_GETLIST carries a provider list in obj with its type in arg1; MSG_ERR carries a text in
	 * obj.
	 */
	private static final int MSG_GETLIST = 0;
	private static final int MSG_ERR = 1;
	private WeiposImpl parent;
	private IBizProviderService mIBizProviderService;
	private IEventCallbackImpl mIEventCallbackImpl;
	private EventCallback mEventCallback;
	private Handler mHandler;

	ServiceManagerImp() throws DeviceStatusException {
		mIEventCallbackImpl = new IEventCallbackImpl();
		mHandler = null;
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	private void init() {
		IWeiposService mIWeiposService = parent.getWeiposService();
		try {
			IBinder service = mIWeiposService.getService(SERVICE_NAME);
			if (service != null) {
				mIBizProviderService = IBizProviderService.Stub.asInterface(service);
				if (mIBizProviderService != null) {
					// Because registration happens inside init, a reconnect through checkSelf also
					// re-registers for events.
					mIBizProviderService.setEventCallback(parent.getPkgName(), mIEventCallbackImpl);
					mHandler = null;
					// The Handler is created only after a successful registration; until then
					// sendMsg logs and drops every message.
					mHandler = new Handler(Looper.getMainLooper(), this);
				}
			} else {
				// no support
				if (WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "ServiceManager"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "ServiceManager"));
				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}

	}

	private void checkSelf() {
		// While the parent service is down nothing is checked or reconnected, and callers see the
		// old proxy or null.
		if (!parent.checkWeiposService()) {
			return;
		}
		boolean ok = (mIBizProviderService != null);
		if (ok) {
			IBinder binder = mIBizProviderService.asBinder();
			ok = (binder.isBinderAlive() && binder.pingBinder());
		}

		if (!ok) {
			mIBizProviderService = null;
			init();
			if (mIBizProviderService == null) {
				parent.logCanNotFoundSubService(this.getClass().getName());
			}

		}
	}

	@Override
	public void invokeService(int providerId, String sdkEntryId, Map<String, String> extraParams, String callbackActivityName) {
		String pkgName = parent.getPkgName();
		this.checkSelf();
		if (mIBizProviderService != null) {
			try {
				mIBizProviderService.invokeService(providerId, sdkEntryId, extraParams, pkgName, callbackActivityName);
			} catch (RemoteException e) {
				e.printStackTrace();
				// The failure reaches the callback as an error event instead of being thrown.
				sendMsg(MSG_ERR, e.getMessage(), 0);
			}
		}
	}

	@Override
	public void setEventCallback(EventCallback callback) {
		// The field is assigned before the null check, so a null argument both throws and clears
		// any earlier callback.
		this.mEventCallback = callback;

		if (mEventCallback == null) {
			throw new RuntimeException("回调对象不能为空！");
		}
	}

	@Override
	public void getAllServiceProvider(int initType) {
		this.checkSelf();
		if (mIBizProviderService != null) {
			try {
				mIBizProviderService.getAllServiceProvider(parent.getPkgName(), initType);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendMsg(MSG_ERR, e.getMessage(), 0);
			}
		}
	}

	class IEventCallbackImpl extends IEventCallback.Stub {

		@Override
		public void onGetProviders(List initList, int type) throws RemoteException {
			// Runs on a binder thread. For example, a list with type 2 becomes what 0, arg1 2 and
			// obj list, and handleMessage calls onGetProviders(list, 2).
			ServiceManagerImp.this.sendMsg(MSG_GETLIST, initList, type);
		}

		@Override
		public void onError(String msg) throws RemoteException {
			ServiceManagerImp.this.sendMsg(MSG_ERR, msg, 0);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mEventCallback != null) {
			switch (msg.what) {
			case MSG_GETLIST:
				mEventCallback.onGetProviders((List) msg.obj, msg.arg1);
				break;

			case MSG_ERR:
				mEventCallback.onError((String) msg.obj);
				break;

			default:
				break;
			}

			// 释放
			msg.obj = null;

		} else {
			Log.e("ServiceManager", "缺少回调对象！");
		}
		return false;
	}

	/**
	 * 发送消息回到主线程执行
	 */
	private void sendMsg(int what, Object obj, int type) {
		if (mHandler != null) {
			Message message = mHandler.obtainMessage(what);
			message.what = what;
			message.obj = obj;
			message.arg1 = type;
			mHandler.sendMessage(message);
		} else {
			Log.e("ServiceManager", "缺少Handler！");
		}
	}

	@Override
	public void destory() {
		// Asks the remote side to drop this package; local fields and the Handler are left in
		// place.
		this.checkSelf();
		if (mIBizProviderService != null) {
			try {
				mIBizProviderService.disconnect(parent.getPkgName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
