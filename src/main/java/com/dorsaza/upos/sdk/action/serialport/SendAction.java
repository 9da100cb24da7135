/*
 * Writes bytes to the serial port numbered mSerialNo through the remote driver and stores the
 * driver's result in the inherited mRet field.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.serialport.SerialPortDriver;

public class SendAction extends Action {
	public final static String TAG = "SendAction";

	private byte[] mData;
	private int mDataLen;
	private int mSerialNo;
	
	public SendAction(byte[] data, int datalen, int serialno) {
		mData = data;
		mDataLen = datalen;
		mSerialNo = serialno;
	}

	@Override
	public void execute(String packageName) throws CallServiceException {		
		try {
			SerialPortDriver serport = MainAction.getAction().getService().getSerialPortDriver(mSerialNo);
			// A null or empty array skips the call entirely, so mRet keeps its previous value;
			// mDataLen is passed as given, not checked against the array length.
			if (mData != null && mData.length > 0) {
				mRet = serport.send(mData, mDataLen);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "seralport send with remote exception",e); 
			throw new CallServiceException();
		}
	}
}
