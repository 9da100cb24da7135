/*
 * Starts a timed scan on the remote scanner and routes its results back to the caller's
 * OnScanListener through a binder stub that wraps it; a RemoteException becomes
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.scanner;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.scanner.OnScanListener;
import com.dorsaza.upos.uapi.device.scanner.InnerScanner;
import com.dorsaza.upos.uapi.device.scanner.OnScannedListener;

public class StartScanAction extends Action {
	public final static String TAG = "StartScanAction";

	private OnScanListener mListener;
	private int mTimeout;
	public StartScanAction(int timeOut, OnScanListener listener) {
		mTimeout = timeOut;
		mListener = listener;		
	}

	@Override
	public void execute(String packageName) throws CallServiceException {	
		try {
			// A new stub wraps the listener on each execute, so repeated calls hand the service
			// separate callback objects.
			OnScannedListener listener = new OnScannedListenerImpl(mListener);
			InnerScanner scanner = MainAction.getAction().getService().getInnerScanner();
			scanner.startScan(mTimeout, listener);
		} catch (RemoteException e) {
			Log.e(TAG, "startscan with remote exception",e); 
			throw new CallServiceException();
		}		
	}
	
	/**
	 * Binder-side OnScannedListener that passes each result code and data array unchanged to the
	 * wrapped OnScanListener.
	 */
	private class OnScannedListenerImpl extends OnScannedListener.Stub {
		private OnScanListener mInnerListener;
		
		public OnScannedListenerImpl(OnScanListener listener) {
			mInnerListener = listener;
		}

		@Override
		public void onScanResult(int retCode, byte[] scanData) throws RemoteException {
			mInnerListener.onScanResult(retCode, scanData);
		}
		
	}
 }
