/*
 * Callback for a card reset: success with no data, or an SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface IndustryResetNCListener {
	void onSuccess();

	void onError(SPOSException exception);
}
