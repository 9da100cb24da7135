/*
 * Asks the industry card handler for the card type of MainAction's reader and stores the answer in
 * mRet, turning a RemoteException into a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.industry;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.industry.IndustryCardHandler;

public class IndustryGetCardTypeAction extends Action {
	private final String TAG = "IndustryGetCardTypeAction";

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			IndustryCardHandler icHandler = MainAction.getAction().getService()
					.getIndustryCardHandler(MainAction.getAction().getReader());
			// mRet keeps the handler's value exactly as returned; no mapping to an SDK type
			// happens here.
			mRet = icHandler.getCardType();
		} catch (RemoteException e) {
			Log.d(TAG, "ic quit with remote exception",e);
			throw new CallServiceException();
		}
	}

}
