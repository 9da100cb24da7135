/*
 * Connects the serial port numbered mSerialNo using the configuration string given at
 * construction, and keeps the driver's result in the inherited mRet field.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.serialport.SerialPortDriver;

public class ConnectAction extends Action {
	public final static String TAG = "ConnectAction";

	private String mCfg;
	private int mSerialNo;
	
	public ConnectAction(String cfg, int serialno) {
		mCfg = cfg;
		mSerialNo = serialno;
	}

	@Override
	public void execute(String packageName) throws CallServiceException {		
		try {
			SerialPortDriver serport = MainAction.getAction().getService().getSerialPortDriver(mSerialNo);
			// The config string is handed to the driver as is; if the remote call throws, mRet is
			// left unassigned and a CallServiceException surfaces instead.
			mRet = serport.connect(mCfg);
		} catch (RemoteException e) {
			Log.e(TAG, "serialport connect with remote exception",e); 
			throw new CallServiceException();
		}
	}
}
