/*
 * Reports the mobile-data connection state without calling the device service. It reads the
 * TYPE_MOBILE NetworkInfo from Android's ConnectivityManager, maps NetworkInfo.State onto the
 * SDK's StateEnum, and returns a GprsStateEntity in mRet. When the state is CONNECTED, it also
 * records the network's extra info as the APN.
 */
package com.dorsaza.upos.sdk.action.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.GprsStateEntity;
import com.dorsaza.upos.sdk.network.StateEnum;

/***
 * implementation of interface getGprsState
 */
public class GetGprsStateAction extends Action {

    private static final String TAG = "GetGprsStateAction";
    private Context mContext;

    public GetGprsStateAction(Context context) {
        mContext = context;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        ConnectivityManager connManger = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManger.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device with no mobile network yields null NetworkInfo. Mapping that to UNKNOWN keeps
        // the switch below from throwing on a null enum.
        NetworkInfo.State state = networkInfo != null ? networkInfo.getState()
                : NetworkInfo.State.UNKNOWN;

        GprsStateEntity gprsStateEntity = new GprsStateEntity();
        StateEnum stateEnum = StateEnum.UNKNOWN;
        switch (state) {
            case CONNECTED:
                stateEnum = StateEnum.CONNECTED;
                break;
            case CONNECTING:
                stateEnum = StateEnum.CONNECTING;
                break;
            case DISCONNECTED:
                stateEnum = StateEnum.DISCONNECTED;
                break;
            case DISCONNECTING:
                stateEnum = StateEnum.DISCONNECTING;
                break;
            case SUSPENDED:
                stateEnum = StateEnum.SUSPENDED;
                break;
            case UNKNOWN:
            // UNKNOWN and any state not listed land here. stateEnum keeps its UNKNOWN default, and
            // the raw state is only logged at debug level.
            default:
                Log.d(TAG, "state is " + state);
        }
        gprsStateEntity.setState(stateEnum);

        if (stateEnum == StateEnum.CONNECTED) {
            // CONNECTED can only come from a non-null networkInfo, so this dereference is reached
            // only when the mobile NetworkInfo exists.
            gprsStateEntity.setApn(networkInfo.getExtraInfo());
        }

        mRet = gprsStateEntity;
    }
}
