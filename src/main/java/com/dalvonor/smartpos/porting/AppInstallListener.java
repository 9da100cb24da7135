/*
 * Callback for an app install: a description on success, or the driver's SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface AppInstallListener {
	void onSuccess(String description);

	void onError(SPOSException exception);
}
