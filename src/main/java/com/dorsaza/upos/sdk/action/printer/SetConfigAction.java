package com.dorsaza.upos.sdk.action.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 设置打印机参数。
 * <pre class="prettyprint">
 * IPrinter printer;
 * // 创建一个Bundle对象
 * Bundle bundle = new Bundle();
 * // 放入需要设置的参数
 * bundle.putInt("align", 1);
 * // 调用适配类来设置打印机参数
 * new SetConfigAction(bundle).execute();
 * </pre>
 */

public class SetConfigAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "SetConfigAction";
	/**
	 * 待设置的打印机参数键值对。
	 */
	private Bundle mBundle;

	/**
	 * {@link SetConfigAction}的构造函数。
	 * @param bundle {@link Bundle} 打印机参数设置，目前支持设置打印对齐方向，打印黑度以及是否反显。
	 */
	public SetConfigAction(Bundle bundle) {
		mBundle = bundle;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			// A null or empty bundle is only logged at debug level and the service is never
			// contacted. SetGrayAction and SetReverseAction reach the same setConfig call with
			// single-key bundles.
			if (null == mBundle || mBundle.isEmpty()) {
				Log.d(TAG, "bundle is null");
			} else {
				Printer printer = MainAction.getAction().getService().getPrinter();
				printer.setConfig(mBundle);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "printer setconfig with remote exception", e);
			throw new CallServiceException();
		}
	}

}
