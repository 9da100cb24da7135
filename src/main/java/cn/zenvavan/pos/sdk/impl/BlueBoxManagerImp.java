/*
 * Forwards Bluetooth box calls to the platform's "service_bluebox" service through an
 * IBluetoothBox proxy. The proxy is found through the parent WeiposImpl. Each public method first
 * runs checkSelf, which replaces a missing or dead proxy. The method then calls the service, logs
 * its result and returns -3 locally when the service is unavailable.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.BlueBoxManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bluetoothbox.IBluetoothBox;

/**
 * 蓝牙模块具体实现
 */
public class BlueBoxManagerImp implements BlueBoxManager {

	/***tag***/
	public static final String TAG = "BlueBoxManagerImp";
	/***服务名称***/
	static final String SERVICE_NAME = "service_bluebox";

	private IBluetoothBox mIBoxService;
	private WeiposImpl parent = null;

	/**
	 * 构造函数
	 * */
	protected BlueBoxManagerImp() throws DeviceStatusException {
		Log.i(TAG, "create " + TAG);
		this.parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

    /**
     * Unlike the other lookups in this package, this one does not check isInit() first; a null
     * binder is reported as unsupported.
     */
    private void init() throws DeviceStatusException {
        IWeiposService weiposService = parent.getWeiposService();
        try {
            IBinder service = weiposService.getService(SERVICE_NAME);
            if (service != null) {
                mIBoxService = IBluetoothBox.Stub.asInterface(service);
            } else {
                if (WeiposImpl.isZh(parent.getContext())) {
                    parent.sendInitErr(String.format("不支持 %s能力！", "BlueBoxManager"));
                } else {
                    parent.sendInitErr(String.format("Does not support the ability to %1$s !", "BlueBoxManager"));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            parent.sendInitErr(e.getMessage());
        }

    }

    /**
     * Considers the proxy usable only if its binder is alive and answers a ping; otherwise it
     * clears the proxy, calls init() again and logs the class name if the proxy is still null.
     */
    private void checkSelf() {
        if (parent.checkWeiposService()) {
            boolean isOk = false;
            if (mIBoxService != null) {
                IBinder asBinder = mIBoxService.asBinder();
                if (asBinder.isBinderAlive() && asBinder.pingBinder()) {
                    isOk = true;
                }
            }
            if (!isOk) {
                mIBoxService = null;
                init();
                if (mIBoxService == null) {
                    parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }

	@Override
	public int open() {
		// Running checkSelf first means a service restart is picked up by the next call without
		// recreating this object.
		checkSelf();
		if (mIBoxService != null) {
			try {
				int open = mIBoxService.open();
				Log.d(TAG, "open:" + open);
				return open;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// -3 is returned for an unreachable service or a failed remote call; any other value comes
		// from the service unchanged.
		return -3;
	}

	@Override
	public int sendValue(String value) {
		checkSelf();
		if (mIBoxService != null) {
			try {
				int sendValue = mIBoxService.sendValue(value);
				Log.d(TAG, "sendValue:" + sendValue);
				return sendValue;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -3;
	}

	@Override
	public void setOnInitListener(InitConnectCallback callback) {
		checkSelf();
		if (mIBoxService != null) {
			try {
				// The listener goes straight to the remote service with no main-thread handler in
				// between; if the service cannot be reached, it is silently not set.
				mIBoxService.setOnInitListener(callback);
				Log.d(TAG, "IInitConnectCallback:");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
