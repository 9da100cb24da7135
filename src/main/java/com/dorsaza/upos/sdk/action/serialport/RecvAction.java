/*
 * Reads from the serial port numbered mSerialNo into a caller-supplied buffer, passing the
 * requested length and timeout to the remote driver, and stores its result in mRet.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.serialport.SerialPortDriver;

public class RecvAction extends Action {
	public final static String TAG = "RecvAction";

	/**
	 * Stored by reference without copying; the same array object is passed to recv.
	 */
	private byte[] mBuffer;
	private long mTimeout;
	private int mRecvLen;
	private int mSerialNo;
	
	public RecvAction(byte[] buffer, int recvlen, long timeout, int serialno) {
		mBuffer = buffer;
		mRecvLen = recvlen;
		mTimeout = timeout;
		mSerialNo = serialno;
	}

	@Override
	public void execute(String packageName) throws CallServiceException {		
		try {
			SerialPortDriver serport = MainAction.getAction().getService().getSerialPortDriver(mSerialNo);
			// mRecvLen and mTimeout are passed as given, with no check against the buffer size
			// here.
			mRet = serport.recv(mBuffer, mRecvLen, mTimeout);
		} catch (RemoteException e) {
			Log.e(TAG, "serialport recv with remote exception",e); 
			throw new CallServiceException();
		}
	}
}
