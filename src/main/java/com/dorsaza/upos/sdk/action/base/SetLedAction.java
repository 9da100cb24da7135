/*
 * Sends one light and an on/off flag to the device service, through the service held by
 * MainAction. The key argument is unused, and mRet is never set, so getRet gives no result
 * afterwards.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.system.LightModeEnum;

/**
 * Switches one of the device's indicator lights on or off.
 */
public class SetLedAction extends Action {

    private static final String TAG = "SetLedAction";
    private LightModeEnum mLight;
    private boolean mStatus;

    public SetLedAction(LightModeEnum light, boolean status) {
        mLight = light;
        mStatus = status;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // toInt turns the light enum into the int code the service takes; mStatus passes
            // through unchanged.
            MainAction.getAction().getService().setLed(mLight.toInt(), mStatus);
        } catch (RemoteException e) {
            Log.e(TAG, "SetLed with remote exception", e);
            // Callers see only a bare CallServiceException; the stack trace of the RemoteException
            // is in the log.
            throw new CallServiceException();
        }
    }
}
