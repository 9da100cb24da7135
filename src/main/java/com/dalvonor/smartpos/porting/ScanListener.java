/*
 * Callback for a code scan: the scanned text, a cancel, or an SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface ScanListener {
	void onComplete(String data);

	void onCancel();

	void onError(SPOSException exception);
}
