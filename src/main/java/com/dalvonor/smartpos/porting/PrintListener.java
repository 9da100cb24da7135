/*
 * Callback for a print job: its start and completion, or an SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface PrintListener {
	void onStart();

	void onComplete();

	void onError(SPOSException exception);
}
