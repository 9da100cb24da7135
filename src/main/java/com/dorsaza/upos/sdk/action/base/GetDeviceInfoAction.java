/*
 * Fetches the device info bundle from the service and builds a map with one entry per ModuleEnum
 * constant. Each value is read from the bundle key equal to the constant's toString. When the
 * bundle is null, nothing is stored.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.system.ModuleEnum;

import java.util.HashMap;
import java.util.Map;

public class GetDeviceInfoAction extends Action {

    /**
     * The tag reads ReadSNAction, so log lines from this class carry that tag.
     */
    private static final String TAG = "ReadSNAction";

    @Override
    public void execute(String key) throws CallServiceException {
        Bundle bundle = null;

        try {
            bundle = MainAction.getAction().getService().getDevInfo();
        } catch (RemoteException e) {
            Log.e(TAG, "getdevinfo with remote exception", e);
            throw new CallServiceException();
        }
        if (bundle != null) {
            Map<ModuleEnum, String> m = new HashMap<ModuleEnum, String>();

            // Constants whose key is absent from the bundle map to null; SDK_VER is not read from
            // the bundle but fixed to a constant string.
            for (ModuleEnum me : ModuleEnum.values()) {
                // 如果为SDK版本，设置返回结果为2.0.1
                if (me == ModuleEnum.SDK_VER) {
                    m.put(me, "2.0.1");
                } else {
                    m.put(me, bundle.getString(me.toString()));
                }
            }

            mRet = m;
        }
    }

}
