/*
 * Callback for ending a kernel trade: success with no data, or an SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface EndKernelListener {
	void onSuccess();

	void onError(SPOSException exception);
}
