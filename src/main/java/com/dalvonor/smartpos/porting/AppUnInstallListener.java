/*
 * Callback for an app uninstall: a message on success, or the driver's SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface AppUnInstallListener {
	void onSuccess(String msg);

	void onError(SPOSException exception);
}
