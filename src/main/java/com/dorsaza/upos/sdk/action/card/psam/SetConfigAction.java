/*
 * Applies a reader configuration Bundle to each PSAM slot in the map through its remote
 * IccCardReader. mRet starts true and ends as the last result applied, so an empty map, or one
 * whose readers are all missing, yields true.
 */
package com.dorsaza.upos.sdk.action.card.psam;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.psam.PsamSlotNoEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

import java.util.Map;

public class SetConfigAction extends Action {

    private static final String TAG = "SetConfigAction";

    private Map<PsamSlotNoEnum, Bundle> mOptions;

    public SetConfigAction(Map<PsamSlotNoEnum, Bundle> options) {
        this.mOptions = options;
    }

    @Override
    public void execute(String invoker) throws CallServiceException {
        
        mRet = true;

        try {
            for (Map.Entry<PsamSlotNoEnum, Bundle> option : mOptions.entrySet()) {
                IccCardReader reader = MainAction.getAction().getService().getIccCardReader(option.getKey().toInt());
                // Slots with no reader are skipped without affecting the result.
                if (null == reader) {
                    continue;
                }

                mRet = reader.setupReaderConfig(option.getValue());
                // Stops at the first false and leaves later slots unconfigured; which slots those
                // are depends on the map's iteration order.
                if ((Boolean) mRet == false) {
                    break;
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "psam set config with remote exception", e);
            throw new CallServiceException();
        }
    }
}
