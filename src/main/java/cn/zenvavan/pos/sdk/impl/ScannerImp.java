/*
 * Wraps the remote scan service behind the Scanner interface. The constructor looks the service up
 * by name through the parent service and, if it is found, binds a Handler on the main looper. Each
 * command needs the parent service and an already bound proxy. It re-checks that the binder is
 * alive, fetching a fresh one if not, and then forwards the call with the single shared callback
 * stub. Results arrive on a binder thread in that stub and are posted to the Handler, which passes
 * them to whichever listener was stored last. destory drops every reference and empties the
 * ServiceLoader cache.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.scan.IScanCallback;
import cn.zenvavan.service.scan.IScanService;

final class ScannerImp implements Scanner, Handler.Callback {

	/**
	 * Key passed to the parent service's getService to obtain this binder.
	 */
	static final String SERVICE_NAME = "service_scan";

	private WeiposImpl parent;
	private IScanService mIScanService;
	/**
	 * One stub is reused for every remote call, so all results come back through this instance's
	 * handler.
	 */
	private IScanCallbackImpl mIScanCallbackImpl;
	private Handler mHandler;
	/**
	 * Overwritten by scan, scanAll and setOnResultListener; a result goes to the most recent
	 * listener, not to the one tied to its request.
	 */
	private OnResultListener mOnResultListener;

	protected ScannerImp() throws DeviceStatusException {
		mHandler = null;
		mIScanCallbackImpl = new IScanCallbackImpl();
		parent = (WeiposImpl) WeiposImpl.as();
		// When the parent service is unavailable init is skipped and mIScanService stays null, so
		// every command then does nothing.
		if (parent.checkWeiposService()) {
			init();
		}
	}

	// 初始化扫描枪服务
	private void init() {
		IWeiposService mIWeiposService = parent.getWeiposService();
		try {
			IBinder service = mIWeiposService.getService(SERVICE_NAME);

			if (service != null) {
				mIScanService = IScanService.Stub.asInterface(service);
				mHandler = null;
				// The main looper makes listener callbacks run on the UI thread, whichever binder
				// thread delivers the result.
				mHandler = new Handler(Looper.getMainLooper(), this);
			} else {
				// no support
				if (WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "scanner"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "scanner"));
				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
	 * Treats a null proxy, a dead binder or a failed ping alike: it clears the field and re-runs
	 * init to fetch a fresh binder.
	 */
	private void checkSelf() {
		boolean ok = (mIScanService != null);
		if (ok) {
			IBinder binder = mIScanService.asBinder();
			ok = (binder.isBinderAlive() && binder.pingBinder());
		}

		if (!ok) {
			mIScanService = null;
			init();
		}
	}

	// 开启扫描枪服务
	@Override
	public void scan(int timeout, OnResultListener listener) {
		mOnResultListener = listener;
		try {
			// The outer guard needs a non-null proxy, so a never-bound service is not retried here
			// and checkSelf only replaces a dead one. The inner null check covers a reconnect that
			// failed.
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				if (mIScanService != null)
					mIScanService.scan(timeout, mIScanCallbackImpl);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	class IScanCallbackImpl extends IScanCallback.Stub {

		@Override
		public void onResult(int code, String result) throws RemoteException {
			// Reading the field once into a local means a concurrent destory cannot null it
			// between the check and the send.
			Handler handler = mHandler;
			if (handler != null) {
				Log.i("WeiPos", "IScanCallbackImpl onResult");
				// The code goes in arg1 and the text in obj; for example, code 0 with "abc"
				// reaches the listener as onResult(0, "abc").
				Message msg = handler.obtainMessage(0);
				msg.arg1 = code;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mOnResultListener != null)
			mOnResultListener.onResult(msg.arg1, (String) msg.obj);
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void destory() {
		mIScanCallbackImpl = null;
		mHandler = null;
		mIScanService = null;
		mOnResultListener = null;
		parent = null;
		// Empties the shared cache, so the next getService for any interface builds a new
		// instance. The other cached wrappers are dropped without their destory being called.
		ServiceLoader.as().clear();
	}

	@Override
	public boolean initScanpEngine() {
		try {
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				if (mIScanService != null)
					return mIScanService.initScanpEngine();
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
		// false covers a missing service, a failed reconnect and a RemoteException alike.
		return false;
	}

	@Override
	public void doDecode(byte[] data, int width, int height) {
		try {
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				Log.i("WeiPos", "mIScanService:" + mIScanService + "   data:" + data + " width:" + width);
				if (mIScanService != null)
					mIScanService.doDecode(data, width, height);
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void stopScan() {
		try {
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				if (mIScanService != null)
					mIScanService.stopScan();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destoryEngine() {
		try {
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				if (mIScanService != null)
					mIScanService.destoryEngine();
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void setOnResultListener(OnResultListener listener) {
		mOnResultListener = listener;
		try {
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				if (mIScanService != null)
					mIScanService.setOnResultListener(mIScanCallbackImpl);
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void scanAll(OnResultListener listener) {
		mOnResultListener = listener;
		try {
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				if (mIScanService != null)
					mIScanService.scanAll(mIScanCallbackImpl);
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void stopScanAll() {
		try {
			if (parent.checkWeiposService() && mIScanService != null) {
				this.checkSelf();
				if (mIScanService != null)
					mIScanService.stopScanAll();
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}
}
