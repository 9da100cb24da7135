/*
 * Calls stopScan on the service's InnerScanner; the action holds no state of its own, so one
 * instance can be executed repeatedly.
 */
package com.dorsaza.upos.sdk.action.scanner;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.scanner.InnerScanner;

public class StopScanAction extends Action {
	public final static String TAG = "StopScanAction";

	@Override
	public void execute(String packageName) throws CallServiceException  {		
		try {
			InnerScanner scanner = MainAction.getAction().getService().getInnerScanner();
			scanner.stopScan();
		} catch (RemoteException e) {
			// Only RemoteException is caught; it is logged here and replaced by a
			// CallServiceException that does not carry it as a cause.
			Log.e(TAG, "stopscan with remote exception",e); 
			throw new CallServiceException();
		}	
	}
}
