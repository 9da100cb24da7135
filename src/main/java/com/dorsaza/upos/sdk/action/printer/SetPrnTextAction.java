package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.FontConfig;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 打印字符串。通过FontConfig来设置字符串的字体大小和样式。目前有3种字体大小和2种字体样式。 示例：<br>
 * <pre class="prettyprint">
 * // 打印大号加粗字体。
 * IPrinter printer;
 * FontConfig fc = new FontConfig(FontConfig.Size.BIG, FontConfig.Bold.BOLD);
 * new SetPrnTextAction("UMS", fc).execute();
 * </pre>
 */

public class SetPrnTextAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "SetPrnTextAction";
	/**
	 * 待打印的字符串。
	 */
	private String mText;
	/**
	 * 字符串的字体相关设置，如字体大小和样式。
	 */
	private FontConfig mConfig;

	/**
	 * {@link SetPrnTextAction}的构造函数。
	 * @param text 待打印的字符串
	 * @param config {@link FontConfig} 字体的相关配置
	 */
	public SetPrnTextAction(String text, FontConfig config) {
		mText = text;
		mConfig = config;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			// Size goes as an integer code and bold as a boolean, both taken from mConfig. A null
			// config throws NullPointerException. mRet holds the appendPrnStr result, and the text
			// prints on a later StartPrintAction.
			mRet = printer.appendPrnStr(mText, mConfig.getSize().toInt(), mConfig.getBold().toBool());
		} catch (RemoteException e) {
			Log.e(TAG, "appendprnstr with remote exception", e);
			throw new CallServiceException();
		}
	}

}
