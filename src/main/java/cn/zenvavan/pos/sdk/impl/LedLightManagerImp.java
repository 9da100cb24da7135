/*
 * Controls device LED lights through a remote LED service, fetched by name from the platform
 * service of the WeiposImpl singleton. The constructor binds once when the platform service check
 * passes. Before each call, checkSelf verifies that the binder is alive and answers a ping, and
 * rebinds through init if it does not. Calls that still find no service log an error and do
 * nothing, and flash then returns false.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.LedLightManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.leds.ILedlightService;

final class LedLightManagerImp implements LedLightManager {
    private ILedlightService mILedlightService;
    private WeiposImpl parent;

    static final String SERVICE_NAME = "service_leds";
    LedLightManagerImp() {
        parent = (cn.zenvavan.pos.sdk.impl.WeiposImpl) cn.zenvavan.pos.sdk.impl.WeiposImpl.as();
        if(parent.checkWeiposService()){
            init();
        }
	}
	/**
	 * No connection is opened by this class, so there is nothing to release.
	 */
	@Override
	public void destory() {	}

    //获取LED灯服务
    private void init() throws DeviceStatusException{
        IWeiposService weiposService = parent.getWeiposService();
        try {
			IBinder binder = weiposService.getService(SERVICE_NAME);
			if(binder != null){
                mILedlightService = ILedlightService.Stub.asInterface(binder);
			}else{
				if(cn.zenvavan.pos.sdk.impl.WeiposImpl.isZh(parent.getContext()))
					parent.sendInitErr(String.format("不支持 %s能力！", "LedLightManager"));
				else
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "LedLightManager"));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
     * 在每次调用函数前检测，检测Weiposservice 是否可用
     */
    private void checkSelf(){
        if(parent.checkWeiposService()){
            boolean isOK = false;
            if(mILedlightService != null){
                IBinder binder = mILedlightService.asBinder();
                if(binder.isBinderAlive() && binder.pingBinder()){
                    isOK = true;
                }
            }

            if(!isOK){
                mILedlightService = null;
                init();
                if(mILedlightService == null){
                    parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }
    
	@Override
	public void setLedlightState(int lightType, boolean open) {
		checkSelf();
		if(mILedlightService != null){
			try {
				mILedlightService.setLedlightState(lightType, open);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("Weipos_SDK", "LED灯服务未准备好，请稍后再试！");
		}
	}
	
	/**
	 * Returns the service's answer. False also covers a missing service or a RemoteException, so
	 * false alone does not tell which happened.
	 */
	@Override
	public boolean flash(int lightType, int ledOnT, int ledOffT) {
		checkSelf();
		if(mILedlightService != null){
			try {
				return mILedlightService.flash(lightType, ledOnT, ledOffT);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("Weipos_SDK", "LED灯服务未准备好，请稍后再试！");
		}
		return false;
	}
}
