/*
 * Initializes the scanner on the remote service by passing the stored configuration Bundle to its
 * InnerScanner; a RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.scanner;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.scanner.InnerScanner;

public class InitScannerAction extends Action {
	public final static String TAG = "InitScannerAction";
	
	private Bundle mCfg;
	
	public InitScannerAction(Bundle cfg) {
		mCfg = cfg;
	}

	@Override
	public void execute(String packageName) throws CallServiceException {
		try {
			// The scanner handle is fetched from the shared MainAction service on every execute
			// rather than cached in a field.
			InnerScanner scanner = MainAction.getAction().getService().getInnerScanner();
			scanner.initScanner(mCfg);
		} catch (RemoteException e) {
			Log.e(TAG, "initscanner with remote exception",e); 
			throw new CallServiceException();
		}		
	}
}
