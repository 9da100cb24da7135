package com.dorsaza.upos.sdk.action.network;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.LanParamsEntity;

/**
 * Sets the LAN address (DHCP or static); mRet holds the result code.
 */
public class SetLanConfigAction extends Action {

    private static final String TAG = "SetLanConfigAction";
    private LanParamsEntity mEntity;

    public SetLanConfigAction(LanParamsEntity entity) {
        mEntity = entity;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            Bundle data = new Bundle();
            data.putBoolean("DHCP", mEntity.isDHCP());
            data.putString("localip", mEntity.getLocalip());
            data.putString("mask", mEntity.getMask());
            data.putString("gateway", mEntity.getGateway());
            data.putString("dns1", mEntity.getDns1());
            data.putString("dns2", mEntity.getDns2());
            mRet = MainAction.getAction().getService().getNetWorkHandler().setLanConfig(data);
        } catch (RemoteException e) {
            Log.e(TAG, "SetLanConfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
