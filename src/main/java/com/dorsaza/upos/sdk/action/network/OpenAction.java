/*
 * Opens a network interface of the given NetworkTypeEnum through the service's NetWorkHandler. The
 * immediate result of open is stored in mRet. The later outcome reaches the caller when the
 * service calls onOpenResult on a per-call stub, which forwards it to the OnOpenNetworkListener.
 * The other NetWorkListener callbacks are required by the interface but are only logged as errors
 * here.
 */
package com.dorsaza.upos.sdk.action.network;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.NetworkTypeEnum;
import com.dorsaza.upos.sdk.network.OnOpenNetworkListener;
import com.dorsaza.upos.uapi.network.NetWorkHandler;
import com.dorsaza.upos.uapi.network.NetWorkListener;

/***
 * implementation of interface open
 */
public class OpenAction extends Action {

    private static final String TAG = "OpenAction";
    private NetworkTypeEnum mType;
    private OnOpenNetworkListener mListener;

    public OpenAction(NetworkTypeEnum type, OnOpenNetworkListener listener) {
        mType = type;
        mListener = listener;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            NetWorkHandler netWorkHandler = MainAction.getAction()
                    .getService().getNetWorkHandler();
            NetWorkListener netWorkListener = new NetworkListenerImpl(mListener);
            // The enum is sent as its int code through toInt. The stub must be passed with this
            // call, since it is the service's only route back for the open result.
            mRet = netWorkHandler.open(mType.toInt(), netWorkListener);
        } catch (RemoteException e) {
            Log.e(TAG, "network open with remote exception", e);
            throw new CallServiceException();
        }
    }

    /**
     * One stub instance is made per execute, wrapping the listener captured by the constructor.
     */
    private class NetworkListenerImpl extends NetWorkListener.Stub {

        private OnOpenNetworkListener mInnerListener;

        public NetworkListenerImpl(OnOpenNetworkListener listener) {
            mInnerListener = listener;
        }

        @Override
        public void onOpenResult(int retCode) throws RemoteException {
            // The return code is forwarded untouched. For a callback from another process this
            // runs on a binder thread, so the listener cannot assume it is on the calling thread.
            mInnerListener.onOpenResult(retCode);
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
            Log.e(TAG, "onCloseResult can not return here");
        }

    }
}
