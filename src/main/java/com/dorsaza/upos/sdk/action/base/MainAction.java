/*
 * Manages one process-wide connection to the device service. newAction replaces the static
 * instance, and execute("login") binds the service. Once bound, a background thread logs in with
 * the stored bundle and business id, reports the result to the listener and sets mStatus.
 * execute("logout") logs out and unbinds. The other actions reach the remote engine through
 * getAction().getService(), which stays null until a connection arrives.
 */
package com.dorsaza.upos.sdk.action.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.engine.DeviceServiceEngine;

public class MainAction extends Action {

    private static final String TAG = "MainAction";

    private static final String SERVICE_NAME = "com.dorsaza.upos.uservice";

    private static MainAction sAction = null;

    private DeviceServiceEngine mService;

    private Context mContext;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // mService is assigned before the login thread finishes, so getService can return the
            // engine while mStatus is still LOGINING.
            mService = DeviceServiceEngine.Stub.asInterface(service);
            /* 新建子线程登录 */
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // state starts at 1, so a RemoteException is reported as 1; the code treats 1
                    // as LOGOUTED and any other value as LOGINED.
                    int state = 1;
                    try {
                        // A null data bundle is replaced with an empty one before the remote
                        // login.
                        if (mData == null) {
                            mData = new Bundle();
                        }
                        state = mService.login(mData, mBussinessId);
                    } catch (RemoteException e) {
                        Log.e(TAG, "login with remote exception", e);
                    }
                    // The listener is told before mStatus changes, so getStatus still reads
                    // LOGINING inside the callback.
                    if (mListener != null) {
                        mListener.onStatus(state);
                    }
                    if (state != 1) {
                        mStatus = ServiceStatus.LOGINED;
                    } else {
                        mStatus = ServiceStatus.LOGOUTED;
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the connection reports 1, the same value as a failed login.
            mListener.onStatus(1);
            mStatus = ServiceStatus.LOGOUTED;
        }
    };

    public static MainAction getAction() {
        return sAction;
    }

    public static void newAction(Context context, Bundle data,
            String bussinessId, OnServiceStatusListener listener) {
        /* 新建前置操作性对象 */
        sAction = null;
        sAction = new MainAction(context, data, bussinessId, listener);
    }

    private MainAction(Context context, Bundle data, String bussinessId,
            OnServiceStatusListener listener) {
        mData = data;
        mBussinessId = bussinessId;
        mListener = listener;
        mContext = context;
    }

    @Override
    public void execute(String key) {
        // Keys other than login and logout are ignored.
        if (key.equals("login")) {
            login();
        } else if (key.equals("logout")) {
            logout();
        }
    }

    /**
     * Set only by a successful bindService and cleared by logout; logout unbinds only while it is
     * true.
     */
    private boolean isBindService = false;

    private void login() {
        mStatus = ServiceStatus.LOGINING;

        Intent intent = new Intent(SERVICE_NAME);
        intent.putExtra("device", 1);
        intent.setPackage("com.dorsaza.upos.uapi");
        isBindService = mContext.bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE);

        // When binding is refused, no connection callback will follow, so the failure is reported
        // at once with 1.
        if (!isBindService) {
            mStatus = ServiceStatus.LOGOUTED;
            mListener.onStatus(1);
        }
    }

    private void logout() {
        mStatus = ServiceStatus.LOGOUTING;

        try {
            mService.logout();
            mStatus = ServiceStatus.LOGOUTED;
            // After unbinding, mConnection and sAction are cleared, so getAction returns null and
            // a new newAction call is needed before the next login. If logout throws a
            // RemoteException, the status stays LOGOUTING and the binding remains.
            if (isBindService) {
                mContext.unbindService(mConnection);
                isBindService = false;
                mConnection = null;
                sAction = null;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "logout with remote exception", e);
        }
    }

    public DeviceServiceEngine getService() {
        return mService;
    }

    public ServiceStatus getStatus() {
        return mStatus;
    }

    public void updateIcReader(IccCardReader reader) {
        this.mReader = reader;
    }

    public IccCardReader getReader() {
        return mReader;
    }

    private Bundle mData;
    private OnServiceStatusListener mListener;
    private String mBussinessId;
    private IccCardReader mReader;
    private ServiceStatus mStatus;

    public static enum ServiceStatus {
        LOGINING, LOGINED, LOGOUTING, LOGOUTED;
    }
}
