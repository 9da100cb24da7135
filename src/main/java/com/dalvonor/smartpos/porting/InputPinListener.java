/*
 * Callback for PIN entry with four outcomes: a PinInfo, an SPOSException, a cancel or a timeout.
 */
package com.dalvonor.smartpos.porting;

public interface InputPinListener {
	void onSuccess(PinInfo pinInfo);

	void onError(SPOSException exception);

	void onCancel();

	void onTimeout();
}
