/*
 * Shuts down the PSAM in a given slot by halting its CPU handler and cutting power, then clears
 * the IC reader kept by MainAction.
 */
package com.dorsaza.upos.sdk.action.card.psam;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.psam.PsamSlotNoEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class PsamQuitAction extends Action{

	private final String TAG = "PsamQuitAction";
	
	private PsamSlotNoEnum mSlotNo;

	public PsamQuitAction(PsamSlotNoEnum slotNo) {
		mSlotNo = slotNo;
	}
	
	@Override
	public void execute(String invoker) throws CallServiceException {
		
		try {
			IccCardReader icReader = MainAction.getAction().getService().getIccCardReader(mSlotNo.toInt());
			CPUCardHandler cpuHandler = MainAction.getAction().getService().getCPUCardHandler(icReader);
			
			// Neither return value is checked, and mRet is not assigned by this action.
			cpuHandler.halt();
			cpuHandler.setPowerOff();
			
			// The stored reader is cleared only after both remote calls succeed. A RemoteException
			// from either call skips this step and surfaces as CallServiceException.
			MainAction.getAction().updateIcReader(null);
		} catch (RemoteException e) {
			Log.e(TAG, "psam quit with remote exception", e);
			throw new CallServiceException();
		}
	}

}
