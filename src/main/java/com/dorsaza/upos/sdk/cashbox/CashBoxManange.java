/*
 * Opens the cash box through OpenCashBoxAction, but only when MainAction exists and reports
 * LOGINED and a listener is given; if either check fails, it logs the problem and throws
 * SdkException.
 */
package com.dorsaza.upos.sdk.cashbox;

import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cashbox.OnCashBoxListenerImpl;
import com.dorsaza.upos.sdk.action.cashbox.OpenCashBoxAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class CashBoxManange implements SDKInterface{
	private static final String TAG = "CashBoxManange";
	
	public void openCashBox(OnCashBoxListenerImpl onCashListener) throws SdkException, CallServiceException{
		try {
			// This check passes only for a non-null MainAction whose status is LOGINED; when an
			// action exists but is not logged in, its status is logged as well.
			if (MainAction.getAction() == null || (MainAction.getAction() != null &&
					MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
				Log.e(TAG, "main action is " + MainAction.getAction() + " in CashBoxManange openCashBox");
				if (MainAction.getAction() != null) {
					Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
				}
				throw new SdkException();
			}
			if(null == onCashListener){
				Log.e(TAG,"listener is null");
				throw new SdkException();
			}else{
				// The caller's listener goes straight to the action; the method itself returns
				// nothing.
				OpenCashBoxAction action =new OpenCashBoxAction(onCashListener);
				action.execute(null);
			}
			
		} catch (CallServiceException e) {
			// A CallServiceException raised by execute is caught here, printed and passed on to
			// the caller.
			e.printStackTrace();
			throw e;
		}
	}

}
