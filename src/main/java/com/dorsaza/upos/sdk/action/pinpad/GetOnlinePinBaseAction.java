/*
 * Starts online PIN entry on the pin pad service. The constructor keeps the work key and PIN
 * parameters, and execute looks up the PinPad from the shared service, applies an optional timeout
 * and optional PIN length limits, then asks the service to collect the PIN. Results travel back
 * through mInnerListener, a protected field that this class passes on to the service but never
 * assigns itself.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.OnInputPinListener;
import com.dorsaza.upos.sdk.pinpad.PinEntity;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;
import com.dorsaza.upos.uapi.device.pinpad.OnPinPadInputListener;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

/**
 * 输入联机PIN。
 * 示例：
 * <pre class="prettyprint">
 *   PinEntity entity = new PinEntity();
 *   entity.setPinMode(PinPadMode.ANSI);
 *   entity.setPinLenScope(new int[]{0, 4, 5, 6, 7, 8, 9, 10, 11, 12});
 *   entity.setPanData("6225880123456789".getBytes());
 *   entity.setTimeout(60);
 *   new GetOnlinePinAction(key, entity, mOnInputPinListener).execute();
 * </pre>
 */
public abstract class GetOnlinePinBaseAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "GetOnlinePinAction";
	/**
	 * 工作密钥信息。
	 */
	private WorkKeyEntity mWke;
	/**
	 * PIN相关参数。
	 */
	private PinEntity mPe;
	/**
	 * 密码输入接口服务实例。
	 */
	protected PinPad mPinpadService;
	/**
	 * 内置的回调监听实例，通过该监听，将返回结果回调给调用者。
	 */
	protected OnPinPadInputListener mInnerListener;

	/**
	 * {@link GetOnlinePinBaseAction}的构造函数。
	 * @param wke {@link WorkKeyEntity}
	 * @param pe {@link PinEntity}
	 * @param listener {@link OnInputPinListener}
	 */
	public GetOnlinePinBaseAction(WorkKeyEntity wke, PinEntity pe, OnInputPinListener listener) {
		// Only the key and PIN entities are kept for execute; the listener argument is not stored
		// here.
		mWke = wke;
		mPe = pe;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			mPinpadService = MainAction.getAction().getService().getPinPad();
			// A timeout of zero or less skips setTimeOut, so no timeout is sent for this entry.
			if(mPe.getTimeout()>0)
			{
				mPinpadService.setTimeOut(mPe.getTimeout());
			}
			// A null length scope skips setSupportPinLen, so no allowed PIN lengths are sent.
			if(mPe.getPinLenScope()!=null)
			{
				mPinpadService.setSupportPinLen(mPe.getPinLenScope());
			}
			// The key index comes from the work key entity, and the PIN mode is converted to its
			// integer code for the service.
			mPinpadService.inputOnlinePin(mPe.getPanData(), mWke.getmKeyIdx(),mPe.getPinMode().toInt(),mInnerListener);
		} catch (RemoteException e) {
			Log.e(TAG, "inputonlinepin with remote exception", e);
			// The RemoteException is logged with its stack trace above but is not attached to the
			// exception thrown here.
			throw new CallServiceException();
		}
	}

}
