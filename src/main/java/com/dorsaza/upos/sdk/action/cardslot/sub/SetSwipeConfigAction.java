/*
 * Applies the lrc_check option from a Bundle to the magnetic card reader, the only option this
 * action reads.
 */
package com.dorsaza.upos.sdk.action.cardslot.sub;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;

/**
 * @ClassName: SetSwipeConfigAction
 * @Description: 设置刷卡配置
 */
public class SetSwipeConfigAction extends Action {
    private Bundle mOption;
    private static final String TAG = "SetSwipeConfigAction";

    public SetSwipeConfigAction(Bundle option) {
        mOption = option;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        MagCardReader reader;
        try {
            // Fetching the reader has its own try, so a failure here is logged apart from a
            // failure in setIsCheckLrc. Both become CallServiceException.
            reader = MainAction.getAction().getService().getMagCardReader();
        } catch (RemoteException e1) {
            Log.e(TAG, "getmagcardread with remote exception", e1);
            throw new CallServiceException();
        }
        // A missing lrc_check key gives null and leaves the reader unchanged. A value that is not
        // a Boolean makes the cast throw ClassCastException.
        Boolean lrcCheck = (Boolean)mOption.get("lrc_check");
        if(lrcCheck != null) {
            try {
                reader.setIsCheckLrc(lrcCheck);
            } catch (RemoteException e) {
                Log.e(TAG, "setischecklrc with remote exception", e);
                throw new CallServiceException();
            }
        }
    }
}
