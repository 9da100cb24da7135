/*
 * Reads key serial numbers from the pin pad and exposes them as a map in mRet. The service's
 * Bundle is copied into a HashMap holding exactly the keys ICKSN, PINKSN and TKKSN, with any
 * missing value stored as the empty string. When the service returns null, mRet is not set, and
 * remote failures become CallServiceException.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

import java.util.HashMap;
import java.util.Map;

public class GetKSNAction extends Action {
	private static final String TAG = "GetKSNAction";
	
	@Override
	public void execute(String invoker) throws CallServiceException{
		try {
			PinPad pp = MainAction.getAction().getService().getPinPad();
			Bundle mSTBundle = pp.getKSN();

			// A null bundle skips the map, so mRet keeps whatever it held before.
			if(null != mSTBundle){
				Map<String,String> mSTMap = new HashMap<String,String>();
				
				String icksn = mSTBundle.getString("ICKSN");
				// Absent entries become empty strings, so the map always has all three keys and
				// values need no null checks.
				if(null == icksn){
					icksn = "";
				}
				mSTMap.put("ICKSN", icksn);
				String pinksn = mSTBundle.getString("PINKSN");
				if(null == pinksn){
					pinksn = "";
				}
				mSTMap.put("PINKSN", pinksn);
				String tkksn = mSTBundle.getString("TKKSN");
				if(null == tkksn){
					tkksn = "";
				}
				mSTMap.put("TKKSN", tkksn);
	        	this.mRet = mSTMap;
			}

		} catch (RemoteException e) {
			// Remote failure is logged and rethrown as CallServiceException.
			Log.e(TAG, "ReadSNAction with remote exception", e);
			throw new CallServiceException();
		}
	}
}
