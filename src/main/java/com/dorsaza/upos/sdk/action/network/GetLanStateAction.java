/*
 * Reports the Ethernet connection state from Android's ConnectivityManager, not from the device
 * service. It looks up the TYPE_ETHERNET NetworkInfo, maps its state onto StateEnum, and returns a
 * StateEntity in mRet. Unlike the mobile and Wi-Fi checks, it adds no extra detail when connected.
 */
package com.dorsaza.upos.sdk.action.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.StateEntity;
import com.dorsaza.upos.sdk.network.StateEnum;

/***
 * a implementation of interface getLanState
 */
public class GetLanStateAction extends Action {

    private static final String TAG = "GetLanStateAction";
    private Context mContext;

    public GetLanStateAction(Context context) {
        mContext = context;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        ConnectivityManager connManger = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManger.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        // A device without an Ethernet interface yields null NetworkInfo, which becomes UNKNOWN,
        // so the switch never receives null.
        NetworkInfo.State state = networkInfo == null
                ? NetworkInfo.State.UNKNOWN : networkInfo.getState();

        StateEntity stateEntity = new StateEntity();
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
            // Any state without its own case, for example UNKNOWN for a missing interface, leaves
            // stateEnum at UNKNOWN and is just logged.
            default:
                Log.d(TAG, "state is " + state);
        }
        stateEntity.setState(stateEnum);

        mRet = stateEntity;
    }

}
