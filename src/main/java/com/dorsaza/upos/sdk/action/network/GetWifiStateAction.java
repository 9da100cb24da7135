/*
 * Reports Wi-Fi state from Android's ConnectivityManager. It reads the TYPE_WIFI NetworkInfo, maps
 * its state to StateEnum the same way as the mobile and Ethernet checks, and stores a
 * WifiStateEntity in mRet. Only when the state maps to CONNECTED does it also ask WifiManager for
 * the current connection and record its SSID.
 */
package com.dorsaza.upos.sdk.action.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.StateEnum;
import com.dorsaza.upos.sdk.network.WifiStateEntity;

/***
 * a implementation of interface getWifiState
 */
public class GetWifiStateAction extends Action {

    private static final String TAG = "GetWifiStateAction";
    private Context mContext;

    public GetWifiStateAction(Context context) {
        mContext = context;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        ConnectivityManager connManger = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManger.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = networkInfo == null
                ? NetworkInfo.State.UNKNOWN : networkInfo.getState();

        WifiStateEntity wifiStateEntity = new WifiStateEntity();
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
            // States without their own case keep stateEnum at UNKNOWN, so no SSID lookup happens
            // for them.
            default:
                Log.d(TAG, "state is " + state);
        }
        wifiStateEntity.setState(stateEnum);

        if (stateEnum == StateEnum.CONNECTED) {
            // The SSID comes from WifiManager, a second system service, and is read only after a
            // CONNECTED state. It is stored exactly as getSSID returns it, which on Android can
            // include surrounding double quotes.
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiStateEntity.setSsid(wifiInfo.getSSID());
        }

        mRet = wifiStateEntity;
    }
}
