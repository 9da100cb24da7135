/*
 * Sends a picture path to the platform's "service_picture" service for display. The
 * IDockPictureService proxy is found through the parent WeiposImpl. checkSelf rebinds the proxy
 * before each send if it is missing or dead. The service's result is logged and returned, with
 * -1000 when no call can be made.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.DockPictureManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.dockpicture.IDockPictureService;

/**
 * 投屏图片具体实现
 */
public class DockPictureManagerImp implements DockPictureManager{

	/***tag***/
	public static final String TAG = "DockPictureManageImp";
	/***服务名称***/
	static final String SERVICE_NAME = "service_picture";

	private IDockPictureService mIDockPictureService;
	private WeiposImpl parent = null;



	/**
	 *  构造函数
	 * */
	protected DockPictureManagerImp() throws DeviceStatusException {
		// Binding is attempted only when checkWeiposService() is true; otherwise sendPicture
		// retries through checkSelf.
		Log.i(TAG, "create " + TAG);
		this.parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

    private void init() throws DeviceStatusException {
         // Does not check isInit(); a null binder is reported as unsupported, with the text chosen
         // by isZh.
         IWeiposService weiposService = parent.getWeiposService();
         try {
            IBinder service = weiposService.getService(SERVICE_NAME);
            if (service != null) {
                mIDockPictureService = IDockPictureService.Stub.asInterface(service);
            } else {
                if (WeiposImpl.isZh(parent.getContext())) {
                    parent.sendInitErr(String.format("不支持 %s能力！", "DockPictureManage"));
                } else {
                    parent.sendInitErr(String.format("Does not support the ability to %1$s !", "DockPictureManage"));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            parent.sendInitErr(e.getMessage());
        }

    }
    
    /**
     * Trusts the proxy only if its binder is alive and answers a ping; otherwise it clears the
     * proxy, calls init() again and logs the class name if the proxy is still missing.
     */
    private void checkSelf() {
    	if (parent.checkWeiposService()) {
        	boolean isOk = false;
        	if (mIDockPictureService != null) {
        		IBinder asBinder = mIDockPictureService.asBinder();
        		if (asBinder.isBinderAlive() && asBinder.pingBinder()) {
        			isOk = true;
        		}
        	}
        	if (!isOk) {
        		mIDockPictureService = null;
        		init();
        		if (mIDockPictureService == null) {
	        		parent.logCanNotFoundSubService(getClass().getName());
	        	}
        	}
    	}
    }

    /* 服务不可用时返回-1000 */
	@Override
	public int sendPicture(String path) {
		checkSelf();
		if(mIDockPictureService != null ){
			try {
				// The path is passed unchanged; the service's code is logged and returned, and
				// only a thrown RemoteException falls through to -1000.
				int sendPicture = mIDockPictureService.sendPicture(path);
				Log.d(TAG,"sendPicture:"+sendPicture);
				return sendPicture;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1000;
	}

}
