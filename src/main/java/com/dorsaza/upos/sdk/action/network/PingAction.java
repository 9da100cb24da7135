/*
 * Pings a server through the service's NetWorkHandler, passing the IP string, the timeout and a
 * listener stub. The return value of ping is discarded and mRet is not set. The result arrives
 * only later, when the service calls onPingResult, which the stub forwards to the caller's
 * OnPingListener. The other NetWorkListener callbacks are only logged.
 */
package com.dorsaza.upos.sdk.action.network;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.OnPingListener;
import com.dorsaza.upos.uapi.network.NetWorkHandler;
import com.dorsaza.upos.uapi.network.NetWorkListener;

/***
 * implementation of interface ping
 */
public class PingAction extends Action {

    private static final String TAG = "PingAction";
    private String mServerIp;
    private int mTimeout;
    private OnPingListener mListener;

    public PingAction(String serverIp, int timeout, OnPingListener listener) {
        mServerIp = serverIp;
        mTimeout = timeout;
        mListener = listener;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            NetWorkHandler netWorkHandler = MainAction.getAction()
                    .getService().getNetWorkHandler();
            NetWorkListener netWorkListener = new NetworkListenerImpl(mListener);
            // mServerIp and mTimeout go to the service without checks here, so their format and
            // units are whatever NetWorkHandler.ping accepts.
            netWorkHandler.ping(mServerIp, mTimeout, netWorkListener);
        } catch (RemoteException e) {
            Log.e(TAG, "ping with remote exception", e);
            throw new CallServiceException();
        }
    }

    /**
     * Each execute builds its own stub, so overlapping pings each report to the listener given to
     * their own PingAction.
     */
    private class NetworkListenerImpl extends NetWorkListener.Stub {

        private OnPingListener mInnerListener;

        public NetworkListenerImpl(OnPingListener listener) {
            mInnerListener = listener;
        }

        @Override
        public void onOpenResult(int retCode) throws RemoteException {
            Log.e(TAG, "onOpenResult can not return here");
        }

        @Override
        public void onPingResult(int retCode) throws RemoteException {
            // This is the only callback forwarded, and retCode is passed on without
            // interpretation.
            mInnerListener.onPingResult(retCode);
        }

        @Override
        public void onScanWifiResult(int retCode, Bundle wifiSpots) throws RemoteException {
            Log.e(TAG, "onScanWifiResult can not return here");
        }

        @Override
        public void onCloseResult(int retCode) throws RemoteException {
            Log.e(TAG, "onCloseResult can not return here");
        }

    }
}
