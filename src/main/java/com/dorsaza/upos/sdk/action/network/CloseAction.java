/*
 * Closes a network interface through the service's NetWorkHandler, passing the NetworkTypeEnum as
 * its int code together with a listener stub. The immediate return of close goes to mRet, while
 * the final outcome comes later through onCloseResult. The stub forwards that callback to the
 * caller's OnCloseNetworkListener. The stub must implement the whole NetWorkListener interface, so
 * the open, ping and Wi-Fi scan callbacks are only logged.
 */
package com.dorsaza.upos.sdk.action.network;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.NetworkTypeEnum;
import com.dorsaza.upos.sdk.network.OnCloseNetworkListener;
import com.dorsaza.upos.uapi.network.NetWorkHandler;
import com.dorsaza.upos.uapi.network.NetWorkListener;

/***
 * implementation of interface close
 */
public class CloseAction extends Action {

    private static final String TAG = "CloseAction";
    private NetworkTypeEnum mType;
    private OnCloseNetworkListener mListener;

    public CloseAction(NetworkTypeEnum networkType, OnCloseNetworkListener listener) {
        mType = networkType;
        mListener = listener;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            NetWorkHandler netWorkHandler = MainAction.getAction()
                    .getService().getNetWorkHandler();
            NetWorkListener netWorkListener = new NetworkListenerImpl(mListener);
            // mType.toInt() turns the enum into the int code the service takes. A null mType
            // throws NullPointerException before any remote call is made.
            mRet = netWorkHandler.close(mType.toInt(), netWorkListener);
        } catch (RemoteException e) {
            Log.e(TAG, "close with remote exception", e);
            throw new CallServiceException();
        }
    }

    /**
     * A new stub per execute ties the service's callbacks to the listener supplied to this
     * CloseAction's constructor.
     */
    private class NetworkListenerImpl extends NetWorkListener.Stub {

        private OnCloseNetworkListener mInnerListener;

        public NetworkListenerImpl(OnCloseNetworkListener listener) {
            mInnerListener = listener;
        }

        @Override
        public void onOpenResult(int retCode) throws RemoteException {
            Log.e(TAG, "onPingResult can not return here");
        }

        @Override
        public void onPingResult(int retCode) throws RemoteException {
            Log.e(TAG, "onPingResult can not return here");
        }

        @Override
        public void onScanWifiResult(int retCode, Bundle wifiSpots) throws RemoteException {
            Log.e(TAG, "onScanWifiResult can not return here");
        }

        @Override
        public void onCloseResult(int retCode) throws RemoteException {
            // Only this callback reaches the caller, with retCode passed on unchanged.
            // mInnerListener must be non-null, or the callback throws.
            mInnerListener.onCloseResult(retCode);
        }
    }
}
