/*
 * Exposes the remote sonar service through the Sonar interface. The constructor binds the service
 * by name when the parent service is available and creates a main-looper Handler. Every command
 * first runs checkSelf, which re-fetches a dead or missing binder, then forwards to the proxy and
 * prints any RemoteException. Data the remote side pushes to the registered stub is posted to the
 * Handler and delivered to the listener on the main thread. destory only drops local references.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.sonar.ISonarCallback;
import cn.zenvavan.service.sonar.ISonarService;

final class SonarImp implements Sonar, Handler.Callback {

	static final String SERVICE_NAME = "service_sonar";

	private WeiposImpl parent;
	private ISonarService mISonarService;
	private ISonarCallbackImpl mISonarCallbackImpl;
	private Handler mHandler;
	private OnReceiveListener mOnReceiveListener;

	protected SonarImp() throws DeviceStatusException {
		mHandler = null;
		mISonarCallbackImpl = new ISonarCallbackImpl();
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	// 初始化超声波服务
	private void init() {
		IWeiposService mIWeiposService = parent.getWeiposService();
		try {
			IBinder service = mIWeiposService.getService(SERVICE_NAME);

			if (service != null) {
				mISonarService = ISonarService.Stub.asInterface(service);
				mHandler = null;
				mHandler = new Handler(Looper.getMainLooper(), this);
			} else {
				// no support
				if (WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "Photograph"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "Photograph"));
				}

			}

		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
	 * Here a null proxy is retried as well as a dead one. A retry that still yields nothing is
	 * logged through the parent.
	 */
	private void checkSelf() {
		if (!parent.checkWeiposService()) {
			return;
		}
		boolean ok = (mISonarService != null);
		if (ok) {
			IBinder binder = mISonarService.asBinder();
			ok = (binder.isBinderAlive() && binder.pingBinder());
		}

		if (!ok) {
			mISonarService = null;
			init();
			if (mISonarService == null) {
				parent.logCanNotFoundSubService(this.getClass().getName());
			}
		}
	}

	@Override
	public void setOnReceiveListener(OnReceiveListener listener) {
		mOnReceiveListener = listener;
		// The listener is stored even when no proxy can be obtained, but the stub is registered
		// remotely only when one exists; calling this again registers again.
		this.checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.setSonarCallback(mISonarCallbackImpl);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void send(byte[] data) {
		this.checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.send(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void init(int runtype) {
		this.checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.init(runtype);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void pause() {
		this.checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void resume() {
		this.checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.resume();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void release() {
		this.checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.release();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The payload is the byte array from onReceive, passed on unchanged.
		if (mOnReceiveListener != null)
			mOnReceiveListener.onReceive((byte[]) msg.obj);
		return false;
	}

	class ISonarCallbackImpl extends ISonarCallback.Stub {

		@Override
		public void onReceive(byte[] buffer) throws RemoteException {
			// Data is dropped while no Handler exists, such as before a successful bind or after
			// destory.
			if (mHandler != null) {
				Message msg = mHandler.obtainMessage(0);
				msg.obj = buffer;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void destory() {
		// Only local references are cleared and the remote side is not told; release is the call
		// that reaches it.
		mHandler = null;
		mISonarCallbackImpl = null;
		mISonarService = null;
		mOnReceiveListener = null;
		parent = null;
	}

}
