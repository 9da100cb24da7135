/*
 * Turns on reverse printing by sending a config Bundle with the reverse flag set to true. This
 * class only ever enables reverse printing.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 开始反显打印。
 * <pre class="prettyprint">
 * IPrinter printer;
 * new SetReverseAction().execute();
 * </pre>
 */

public class SetReverseAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "SetReverseAction";

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			Bundle bundle = new Bundle();
			// The value is fixed at true, so this action has no way to send false.
			bundle.putBoolean("reverse", true);
			printer.setConfig(bundle);
		} catch (RemoteException e) {
			Log.e(TAG, "printer setconfig with remote exception", e);
			throw new CallServiceException();
		}
	}

}
