/*
 * Gives access to a PSAM card slot through a remote service. Each bind looks the service up by
 * name and opens a connection under the caller's package name. Every operation first runs
 * checkSelf, which rebinds, and therefore reconnects, when the cached proxy is missing or dead.
 * destory disconnects the package, and reset chains destory with a fresh connect. Remote failures
 * are printed and turned into null, 0 or no effect rather than thrown.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.PsamManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.sam.IPsamService;
import cn.zenvavan.service.sam.SamResult;

final class PsamManagerImp implements PsamManager {
	final static String SERVICE_NAME = "service_psam";
	private IPsamService mIPsamService = null;
	private WeiposImpl parent ;
	PsamManagerImp() throws DeviceStatusException {
		parent = (WeiposImpl)WeiposImpl.as();
		if(this.parent.checkWeiposService()) {
			init();
		}
	}

	private void init(){
		IWeiposService service = this.parent.getWeiposService();
		try {
			IBinder binder = service.getService(SERVICE_NAME);
			if (binder != null) {
				mIPsamService = IPsamService.Stub
						.asInterface(binder);
				// Connecting right after wrapping the binder means every successful init, rebinds
				// included, leaves a connected session. If connect throws, the proxy stays set
				// because it was assigned first.
				mIPsamService.connect(this.parent.getPkgName());
			} else {
				if (WeiposImpl.isZh(this.parent.getContext()))
					this.parent.sendInitErr(String.format("不支持 %s能力！",
							PsamManager.class.getSimpleName()));
				else
					this.parent.sendInitErr(String.format("Does not support the ability to %1$s !",
							PsamManager.class.getSimpleName()));
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			this.parent.sendInitErr(e.getMessage());
		}
	}

	private void checkSelf()  {
		if(this.parent.checkWeiposService()) {
			boolean isError = false;

			if (mIPsamService != null) {
				IBinder ibinder = mIPsamService.asBinder();
				if (!ibinder.isBinderAlive() || !ibinder.pingBinder()) {
					isError = true;
				}
			} else {
				isError = true;
			}

			if (isError) {
				mIPsamService = null;
				init();
				if (mIPsamService == null) {
					this.parent.logCanNotFoundSubService(getClass().getName());
				}
			}
		}
	}

	@Override
	public void destory() {
		// checkSelf may rebind here, which connects, just before this disconnect.
		checkSelf();
		if(mIPsamService != null){
			try {
				mIPsamService.disconnect(this.parent.getPkgName());
			} catch (RemoteException e) {
				 e.printStackTrace();
			}
		}
	}

	@Override
	public SamResult doCommand(byte[] apdu) {
		checkSelf();
		// A null apdu returns null without calling the service, and any exception from the remote
		// call is also mapped to null.
		if((mIPsamService != null) && (apdu != null)){
			try {
				return mIPsamService.doCommand(apdu);
			} catch (Exception e) {
				 e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void setBaund(String baund) {
		checkSelf();
		if(mIPsamService != null){
			try {
				mIPsamService.setBaund(baund);
			} catch (RemoteException e) {
				 e.printStackTrace();
			}
		}
	}

	@Override
	public void setSelectSlot(byte slot) {
		checkSelf();
		if(mIPsamService != null){
			try {
				mIPsamService.setSelectSlot(slot);
			} catch (RemoteException e) {
				 e.printStackTrace();
			}
		}

	}

	@Override
	public void reset() {
		// Disconnects and then reconnects. destory leaves the proxy in place, so the connect below
		// reuses it unless checkSelf finds it dead and rebinds, which connects as well.
		destory();
		checkSelf();
		if(mIPsamService != null){
			try {
				mIPsamService.connect(this.parent.getPkgName());
			} catch (RemoteException e) {
				 e.printStackTrace();
			}
		}
	}

	@Override
	public int getAtr(byte[] buff) {
		checkSelf();
		if(mIPsamService != null){
			try {
				return mIPsamService.getAtr(buff);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// 0 stands for both a missing proxy and a failed call; otherwise the service's return
		// value is passed back.
		return 0;
	}
}
