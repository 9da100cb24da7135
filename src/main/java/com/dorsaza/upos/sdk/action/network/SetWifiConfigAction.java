package com.dorsaza.upos.sdk.action.network;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.WifiParamsEntity;

/**
 * Joins a Wi-Fi network with the given settings; mRet holds the result code.
 */
public class SetWifiConfigAction extends Action {

    private static final String TAG = "SetWifiConfigAction";
    private WifiParamsEntity mEntity;

    public SetWifiConfigAction(WifiParamsEntity entity) {
        mEntity = entity;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            Bundle data = new Bundle();
            data.putString("ssid", mEntity.getSsid());
            data.putString("password", mEntity.getPassword());
            data.putInt("authType", mEntity.getAuthType() == null ? 0 : mEntity.getAuthType().toInt());
            data.putBoolean("hidden", mEntity.isHidden());
            data.putBoolean("DHCP", mEntity.isDHCP());
            data.putString("localip", mEntity.getWifiLocalIP());
            data.putString("gateway", mEntity.getWifiGate());
            data.putString("prefixLength", mEntity.getPrefixLength());
            data.putString("dns1", mEntity.getWifiDNS1());
            data.putString("dns2", mEntity.getWifiDNS2());
            mRet = MainAction.getAction().getService().getNetWorkHandler().setWifiConfig(data);
        } catch (RemoteException e) {
            Log.e(TAG, "SetWifiConfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
