package com.dorsaza.upos.sdk.action.network;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.GprsParamsEntity;

/**
 * Sets the GPRS access point; mRet holds the result code.
 */
public class SetGprsConfigAction extends Action {

    private static final String TAG = "SetGprsConfigAction";
    private GprsParamsEntity mEntity;

    public SetGprsConfigAction(GprsParamsEntity entity) {
        mEntity = entity;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            Bundle data = new Bundle();
            data.putString("apn", mEntity.getApn());
            data.putString("username", mEntity.getUsername());
            data.putString("password", mEntity.getPassword());
            mRet = MainAction.getAction().getService().getNetWorkHandler().setGprsConfig(data);
        } catch (RemoteException e) {
            Log.e(TAG, "SetGprsConfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
