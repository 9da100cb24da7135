/*
 * Restores the printer's default parameters through the printer service. Success is reported by
 * setting mRet to 0.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 初始化打印机，恢复打印机默认参数。
 * <pre class="prettyprint">
 * new InitPrinterAction().execute();
 * </pre>
 */

public class InitPrinterAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "InitPrinterAction";

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			printer.initPrinter();
			// Zero is written only after initPrinter returns. A RemoteException skips this line
			// and becomes CallServiceException instead.
			mRet = 0;
		} catch (RemoteException e) {
			Log.e(TAG, "initprinter with remote exception", e);
			throw new CallServiceException();
		}
	}

}
