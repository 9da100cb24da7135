/*
 * Asks the service held by MainAction to install the file at mFilePath, passing the activity and
 * app name strings as given. It stores no result. A RemoteException is logged and rethrown as
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class InstallAppAction extends Action {

    private static final String TAG = "InstallAppAction";

    private String mFilePath;

    private String mActivity;

    private String mAppName;

    /**
     * The three strings are only stored here and are used at execute time.
     */
    public InstallAppAction(String filePath, String activity, String appName) {
        this.mFilePath = filePath;
        this.mActivity = activity;
        this.mAppName = appName;
    }

    @Override
    public void execute(String key) throws CallServiceException {

        try {
            MainAction.getAction().getService()
                    .installApp(mFilePath, mActivity, mAppName);
        } catch (RemoteException e) {
            Log.e(TAG, "installapp with remote exception", e);
            throw new CallServiceException();
        }
    }
}
