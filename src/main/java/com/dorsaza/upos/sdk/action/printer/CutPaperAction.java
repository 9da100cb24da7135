/*
 * Tells the printer service to move the paper to the cut position. No return value is recorded,
 * and a binder failure is logged and then surfaces as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 移动打印纸至切纸位置。
 * <pre class="prettyprint">
 * IPrinter printer;
 * new CutPaperAction().execute();
 * </pre>
 */

public class CutPaperAction extends Action {

	private static final String TAG = "CutPaperAction";

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			// The printer is looked up on every execute rather than cached.
			printer.cutPaper();
		} catch (RemoteException e) {
			Log.e(TAG, "cutpaper with remote exception", e);
			throw new CallServiceException();
		}
	}

}
