/*
 * Closes an industry card session through the CPU card handler of MainAction's reader: halt, power
 * off, then null passed to updateIcReader.
 */
package com.dorsaza.upos.sdk.action.card.industry;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;

public class IndustryQuitAction extends Action {
	private final String TAG = "IcQuitAction";

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			CPUCardHandler icHandler = MainAction.getAction().getService()
					.getCPUCardHandler(MainAction.getAction().getReader());
			icHandler.halt();
			icHandler.setPowerOff();
			// Runs only if both handler calls finish without a RemoteException, which instead
			// becomes a CallServiceException.
			MainAction.getAction().updateIcReader(null);
		} catch (RemoteException e) {
			Log.d(TAG, "ic quit with remote exception",e);
			throw new CallServiceException();
		}
	}

}
