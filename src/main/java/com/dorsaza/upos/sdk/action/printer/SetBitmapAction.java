/*
 * Appends a bitmap to the printer service's print content through appendImage. The service's
 * return value is stored in mRet.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.printer.Printer;

import java.lang.ref.WeakReference;

/**
 * 打印位图。
 * <pre class="prettyprint">
 * IPrinter printer;
 * Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/logo.bmp");
 * new SetBitmapAction(bitmap).execute();
 * </pre>
 */

public class SetBitmapAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "SetBitmapAction";
	/**
	 * 待打印的位图。
	 */
	private Bitmap mBitmap;

	/**
	 * {@link SetBitmapAction}的构造函数。
	 * @param bitmap {@link Bitmap}
	 */
	public SetBitmapAction(Bitmap bitmap) {
		// get() on a WeakReference created in the same expression returns the argument, which the
		// parameter still holds strongly. As a result, mBitmap ends up as an ordinary strong
		// reference to the caller's bitmap.
		mBitmap = new WeakReference<Bitmap>(bitmap).get();
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			// The bitmap is handed to the service as it is, with no size or null check made here.
			mRet = printer.appendImage(mBitmap);
		} catch (RemoteException e) {
			Log.e(TAG, "appendImage with remote exception", e);
			throw new CallServiceException();
		}
	}

}
