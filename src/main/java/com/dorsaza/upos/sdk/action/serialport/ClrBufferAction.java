/*
 * Clears the buffer of one serial port, chosen by the port number given at construction, through
 * the remote service's SerialPortDriver; no result is stored.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.serialport.SerialPortDriver;

public class ClrBufferAction extends Action {
	public final static String TAG = "ClrBufferAction";
	
	private int mSerialNo;
	
	public ClrBufferAction(int serialno) {
		mSerialNo = serialno;
	}

	@Override
	public void execute(String packageName) throws CallServiceException {
		try {
			// The driver is looked up by mSerialNo on each execute, so the action targets the port
			// it was built with.
			SerialPortDriver serport = MainAction.getAction().getService().getSerialPortDriver(mSerialNo);
			serport.clrBuffer();
		} catch (RemoteException e) {
			Log.e(TAG, "clrbuffer with remote exception",e); 
			throw new CallServiceException();
		}
	}

}
