/*
 * Reads the printer status from the printer service. The raw status code is left in the inherited
 * mRet for the caller to inspect after execute.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 获取打印机状态。
 * <pre class="prettyprint">
 * IPrinter printer;
 * new GetStatusAction().execute();
 * </pre>
 */

public class GetStatusAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "GetStatusAction";

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			// mRet changes only if getStatus returns normally. On a RemoteException it keeps its
			// earlier value and the exception is converted below.
			mRet = printer.getStatus();
		} catch (RemoteException e) {
			Log.e(TAG, "getstatus with remote exception", e);
			throw new CallServiceException();
		}
	}

}
