/*
 * Callback for the card type query: an int type code on success, or an SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface IndustryCardTypeNCListener {
	void onSuccess(int cardType);

	void onError(SPOSException exception);
}
