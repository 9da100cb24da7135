/*
 * Sets print darkness by sending a one-entry config Bundle to the printer service. Because only
 * the gray level key is included, other printer settings are not part of this call.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.GrayLevelEnum;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 设置打印灰度。
 * <pre class="prettyprint">
 * IPrinter printer;
 * new SetGrayAction(GrayLevelEnum.GRAY_LEVEL_2).execute();
 * </pre>
 */

public class SetGrayAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "SetGrayAction";
	/**
	 * 打印灰度级别。
	 */
	private GrayLevelEnum mLevel;

	/**
	 * {@link SetGrayAction}的构造函数。
	 * @param level {@link GrayLevelEnum}
	 */
	public SetGrayAction(GrayLevelEnum level) {
		mLevel = level;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			// A new Bundle is built on every execute, so the config holds only the graylevel key,
			// with the level enum converted to its integer code.
			Bundle bundle = new Bundle();
			bundle.putInt("graylevel", mLevel.toInt());
			printer.setConfig(bundle);
		} catch (RemoteException e) {
			Log.e(TAG, "printer setconfig with remote exception", e);
			throw new CallServiceException();
		}
	}

}
