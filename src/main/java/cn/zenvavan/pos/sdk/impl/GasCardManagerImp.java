/*
 * Wraps the platform's "service_gascard" service behind the GasCardManager calls. The inherited
 * hooks supply the service name and let the base class store the proxy and read it back. Each
 * operation calls the service only when canInvoke() returns true. Otherwise, or on a remote
 * failure, it returns -1, or null for reads.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.GasCardManager;
import cn.zenvavan.service.gasCard.IGasCardService;

public class GasCardManagerImp extends AbstractBaseImp implements GasCardManager{
    static final String SERVICE_NAME = "service_gascard";
    /**
     * Replaced wholesale by setService and null whenever no service binder is set.
     */
    IGasCardService iGasCardService;

	@Override
	public int open() {
		// canInvoke() is inherited; only when it returns true is the proxy used, and the same
		// pattern repeats in every operation below.
		if(canInvoke()){
			try {
				return iGasCardService.open();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public int close() {
		if(canInvoke()){
			try {
				return iGasCardService.close();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public int check() {
		if(canInvoke()){
			try {
				return iGasCardService.check();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public byte[] readCardInfo(int addr, int length) {
		if(canInvoke()){
			try {
				return iGasCardService.readCardInfo(addr, length);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// null stands for an unreachable service or a remote failure, since a read has no error
		// code to return.
		return null;
	}

	@Override
	public int verify(byte[] password) {
		if(canInvoke()){
			try {
				return iGasCardService.verify(password);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public int write(byte[] password, int addr, byte[] data) {
		if(canInvoke()){
			try {
				return iGasCardService.write(password, addr, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	void initExt() {}

	@Override
	void setService(IBinder service) {
		// Cleared first so that a null binder leaves no stale proxy from an earlier binding.
		iGasCardService = null;
        if (service != null) {
        	iGasCardService = IGasCardService.Stub.asInterface(service);
        }
	}

	@Override
	IInterface getService() {
		return iGasCardService;
	}

}
