/*
 * Sounds the device beeper in the mode chosen at construction, using the service held by
 * MainAction. The enum is converted with toInt for the remote call. A RemoteException is logged
 * and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.system.BeeperModeEnum;
import com.dorsaza.upos.uapi.device.beeper.Beeper;

public class BeepAction extends Action {

    private static final String TAG = "BeepAction";

    private BeeperModeEnum mBeepMode;

    public BeepAction(BeeperModeEnum mode) {
        mBeepMode = mode;
    }

    @Override
    public void execute(String key)
            throws CallServiceException {
        Beeper beeper = null;

        try {
            beeper = MainAction.getAction().getService().getBeeper();
            beeper.beep(mBeepMode.toInt());
        } catch (RemoteException e) {
            Log.e(TAG, "beep with remote exception", e);
            throw new CallServiceException();
        }
    }

}
