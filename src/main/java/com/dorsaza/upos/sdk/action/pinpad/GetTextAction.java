/*
 * Opens text input on the pin pad in the chosen input mode and relays each pressed key to the
 * caller's OnInputPinListener. execute wraps that listener in a binder stub, keeps the stub in
 * mListenerWrapper, and passes it to inputText together with the mode's integer code. The
 * service's final input result is dropped inside the stub, so callers see only individual key
 * events.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.InputModeEnum;
import com.dorsaza.upos.sdk.pinpad.OnInputPinListener;
import com.dorsaza.upos.uapi.device.pinpad.OnPinPadInputListener;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

/**
 * 输入十六进制命令。
 * 示例：
 * <pre class="prettyprint">
 *   new GetTextAction(mOnInputPinListener, InputModeEnum.HEX).execute();
 * </pre>
 */
public class GetTextAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "GetTextAction";
	/**
	 * {@link InputModeEnum}。
	 */
	private InputModeEnum mInputMode;
	/**
	 * 返回结果回调接口类。
	 */
	private OnInputPinListener mListener;
	/**
	 * 服务层需要用到的回调适配类实例。
	 */
	private OnPinPadInputListener mListenerWrapper;

	/**
	 * {@link GetTextAction}的构造函数。
	 * @param listener {@link OnInputPinListener}
	 * @param inputMode {@link InputModeEnum}
	 */
	public GetTextAction(OnInputPinListener listener, InputModeEnum inputMode) {
		mListener = listener;
		mInputMode = inputMode;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			PinPad pinpadService = MainAction.getAction().getService().getPinPad();
			// A fresh wrapper is built on every execute, and the field keeps a reference to it
			// while the service may still call back.
			mListenerWrapper = new OnPinPadInputListenerImpl(mListener);
			pinpadService.inputText(mListenerWrapper, mInputMode.toInt());
		} catch (RemoteException e) {
			Log.e(TAG, "inputtext with remote exception", e);
			throw new CallServiceException();
		}
	}

	/**
	 * The service calls back into this binder stub, and it forwards only key presses.
	 */
	private class OnPinPadInputListenerImpl extends OnPinPadInputListener.Stub {

		private OnInputPinListener mInnerListener;

		public OnPinPadInputListenerImpl(OnInputPinListener listener) {
			mInnerListener = listener;
		}

		@Override
		public void onInputResult(int retCode, byte[] data) throws RemoteException {
			// 输入结果不回调给调用者。
		}

		@Override
		public void onSendKey(byte keyCode) throws RemoteException {
			// Each key code byte is passed unchanged to onInputKey.
			mInnerListener.onInputKey(keyCode);
		}
	}

}
