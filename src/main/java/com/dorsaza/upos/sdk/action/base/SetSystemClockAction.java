/*
 * Passes the date-time string given at construction, unchanged, to the service's setSystemClock
 * through MainAction. A RemoteException is logged and rethrown as CallServiceException. No result
 * is stored.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class SetSystemClockAction extends Action {

    private static final String TAG = "SetSystemClockAction";

    private String mDateTime;

    public SetSystemClockAction(String dateTime) {
        mDateTime = dateTime;
    }

    @Override
    public void execute(String key) throws CallServiceException {

        try {
            MainAction.getAction().getService().setSystemClock(mDateTime);
        } catch (RemoteException e) {
            Log.e(TAG, "setsystemclock with remote exception", e);
            throw new CallServiceException();
        }
    }

}
