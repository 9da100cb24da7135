/*
 * Forwards UI preference queries and package-list edits to the remote UI service looked up under
 * SERVICE_NAME. Each method checks the parent service, lets checkSelf rebind a dead or missing
 * proxy, and calls the proxy inside a catch-all. Any failure therefore yields false or null rather
 * than an exception.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.UIManager;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.ui.IUIService;

import java.util.List;

public class UIManagerImp implements UIManager {

	public static String SERVICE_NAME = "service_ui";
	private WeiposImpl parent;
	private IUIService mIUIService;

	private String TAG = "UIManagerImp";

	public UIManagerImp() {
		Log.i(TAG, "create UIManagerImp");
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	private void init() {
		Log.i(TAG, "init UIManagerImp");
		IWeiposService mIWeiposService = parent.getWeiposService();
		try {
			IBinder service = mIWeiposService.getService(SERVICE_NAME);
			if (service != null) {
				mIUIService = IUIService.Stub.asInterface(service);
			} else {
				// no support
				parent.sendInitErr(String.format("不支持 %s能力！", SERVICE_NAME));
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
	 * A missing proxy is fetched again on every call; if init fails, the field stays null.
	 */
	private void checkSelf() {
		boolean ok = (mIUIService != null);
		if (ok) {
			IBinder binder = mIUIService.asBinder();
			ok = (binder.isBinderAlive() && binder.pingBinder());
		}

		if (!ok) {
			mIUIService = null;
			init();
		}
	}

	@Override
	public boolean getAppDpiSet(String packagename) {
		boolean appDpiSet = false;
		if (parent.checkWeiposService()) {
			this.checkSelf();
			try {
				appDpiSet = mIUIService.getAppDpiSet(packagename);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appDpiSet;
	}

	@Override
	public boolean removeFromCustomPkgList(String pkgname) {
		boolean removeFromCustomPkgList = false;
		if (parent.checkWeiposService()) {
			this.checkSelf();
			try {
				removeFromCustomPkgList = mIUIService.removeFromCustomPkgList(pkgname);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return removeFromCustomPkgList;
	}

	@Override
	public boolean saveToCustomPkgList(String pkgname) {
		boolean saveToCustomPkgList = false;
		if (parent.checkWeiposService()) {
			this.checkSelf();
			try {
				saveToCustomPkgList = mIUIService.saveToCustomPkgList(pkgname);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saveToCustomPkgList;
	}

	@Override
	public List<String> getFromPreference() {
		// null, not an empty list, is what callers get when the service is down or the call fails.
		List<String> mList = null;
		if (parent.checkWeiposService()) {
			this.checkSelf();
			try {
				mList = mIUIService.getFromPreference();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mList;
	}

	/**
	 * Nothing is released; the proxy and the parent reference stay in place.
	 */
	@Override
	public void destory() {

	}

}
