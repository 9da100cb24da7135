/*
 * Disconnects the serial port numbered mSerialNo through the remote SerialPortDriver and stores
 * the driver's result in the inherited mRet field.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.serialport.SerialPortDriver;

public class DisconnectAction extends Action {
	public final static String TAG = "DisconnectAction";
	
	private int mSerialNo;
	
	public DisconnectAction(int serialno) {
		mSerialNo = serialno;
	}

	@Override
	public void execute(String packageName) throws CallServiceException {
		try {
			SerialPortDriver serport = MainAction.getAction().getService().getSerialPortDriver(mSerialNo);
			// If the remote call throws, mRet is not assigned and the caller sees only a
			// CallServiceException; the original error reaches the log alone.
			mRet = serport.disconnect();
		} catch (RemoteException e) {
			Log.e(TAG, "serialport disconnect with remote exception",e); 
			throw new CallServiceException();
		}
	}

}
