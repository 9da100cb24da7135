/*
 * Feeds printer paper by the amount held in a FeedCount. The FeedCount is kept by reference and
 * read only when execute runs. The printer service is looked up at that time.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.FeedCount;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 走打印纸。
 * <pre class="prettyprint">
 * IPrinter printer;
 * FeedCount count = new FeedCount(3, FeedUnitEnum.LINE);
 * new FeedPaperAction(count).execute();
 * </pre>
 */

public class FeedPaperAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "FeedPaperAction";
	/**
	 * 走纸的行数或像素。
	 */
	private FeedCount mCount;

	/**
	 * {@link FeedPaperAction}的构造函数。
	 * @param count {@link FeedCount}
	 */
	public FeedPaperAction(FeedCount count) {
		mCount = count;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			Printer printer = MainAction.getAction().getService().getPrinter();
			// Both the amount and its unit go to feedPaper, the unit as its integer code. For
			// example, a count of 3 in line units sends 3 and the line unit's code.
			printer.feedPaper(mCount.getNum(), mCount.getUnit().toInt());
		} catch (RemoteException e) {
			Log.e(TAG, "feedpaper with remote exception", e);
			throw new CallServiceException();
		}
	}

}
