/*
 * Starts printing on the printer service and reports the outcome to the caller's
 * OnPrintResultListener. execute wraps that listener in a binder stub created per call and hands
 * the stub to startPrint. When the service calls onPrintResult, the stub passes the result code
 * straight to the caller's listener. Nothing is written to mRet, so the result arrives only
 * through the callback.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.OnPrintResultListener;
import com.dorsaza.upos.uapi.device.printer.OnPrintListener;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 开始打印，打印内容为通过打印单元缓存的内容。
 * <p>
 * <ul>
 * <li/>执行打印之前要先判断打印机状态。如果有缺纸或打印头开启等错误，是无法进行打印的。
 * </ul>
 * <p>
 * 示例：
 * <pre class="prettyprint">
 * IPrinter printer;
 * new StartPrintAction(new OnPrintResultListener(){
 *		&#064;Override
 *		public void onPrintResult(int ret) {
 *			// 打印结果处理
 *		}
 *	});
 * </pre>
 */
public class StartPrintAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "StartPrintAction";
	/**
	 * 返回结果回调接口类。
	 */
	private OnPrintResultListener mListener;

	/**
	 * {@link StartPrintAction}的构造函数。
	 * @param listener {@link OnPrintResultListener}
	 */
	public StartPrintAction(OnPrintResultListener listener) {
		mListener = listener;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			// A new wrapper is made on each execute, so each print job reports to the listener
			// given at construction.
			OnPrintListener listener = new OnPrintListenerImpl(mListener);
			printer.startPrint(listener);
		} catch (RemoteException e) {
			Log.e(TAG, "startprint with remote exception", e);
			throw new CallServiceException();
		}
	}

	private class OnPrintListenerImpl extends OnPrintListener.Stub {

		private OnPrintResultListener mListenerInner;

		public OnPrintListenerImpl(OnPrintResultListener listener) {
			mListenerInner = listener;
		}

		@Override
		public void onPrintResult(int ret) throws RemoteException {
			// The result code is forwarded unchanged. For a call coming from another process this
			// may run on a binder thread rather than the caller's thread.
			mListenerInner.onPrintResult(ret);
		}
	}

}
