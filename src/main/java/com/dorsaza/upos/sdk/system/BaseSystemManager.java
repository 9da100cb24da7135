/*
 * Process-wide singleton, reached through getInstance, for device system functions.
 * deviceServiceLogin validates its arguments, creates MainAction with a wrapped status listener
 * and executes "login". deviceServiceLogout, readSN, getDeviceInfo, beep, setLed, setSystemClock,
 * setIMEStatus, installApp and authDevice then each require MainAction to report LOGINED, run one
 * action and, where they return a value, cast its getRet() result. uninstallApp takes a separate
 * path that never checks MainAction: it binds its own service connection, calls the remote
 * DeviceServiceEngine on a worker thread once connected, and reports the result code through
 * OnUninstallAppListenerWrapper, which forwards it to the caller's listener and then unbinds.
 */
package com.dorsaza.upos.sdk.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.AuthDeviceAction;
import com.dorsaza.upos.sdk.action.base.BeepAction;
import com.dorsaza.upos.sdk.action.base.GetDeviceInfoAction;
import com.dorsaza.upos.sdk.action.base.InstallAppAction;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.base.ReadSNAction;
import com.dorsaza.upos.sdk.action.base.SetIMEStatusAction;
import com.dorsaza.upos.sdk.action.base.SetLedAction;
import com.dorsaza.upos.sdk.action.base.SetSystemClockAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.utils.common.StringUtils;
import com.dorsaza.upos.uapi.engine.DeviceServiceEngine;
import com.dorsaza.upos.uapi.engine.OnUninstallAppListener;

import java.util.Map;

public class BaseSystemManager implements SDKInterface {
    private static final String TAG = "BaseSystemManager";
    /**
     * Created lazily by getInstance. Because the constructor is private, that is the only way to
     * obtain an instance.
     */
    private static BaseSystemManager sInstance;
    /**
     * mPackageName and listenerWrapper hold the latest uninstall request. Each request binds its
     * own connection, which carries its own package name and listener.
     */
    private String mPackageName = "";
    /**
     * Holds the bindService result of the latest uninstallApp call only.
     */
    private boolean isBindService = false;
    private OnUninstallAppListenerWrapper listenerWrapper;

    /**
     * Overwritten by every uninstallApp call. Earlier requests keep their own connection through
     * their wrapper, so replacing this field does not cut them off.
     */
    private ServiceConnection mConnection;

    /**
     * Builds a connection tied to one package name and one wrapper. The remote uninstall runs on a
     * new thread because Android delivers onServiceConnected on the main thread, where a blocking
     * binder call would stall the app.
     */
    private ServiceConnection newConnection(final String packageName,
            final OnUninstallAppListenerWrapper wrapper) {
        return new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            final DeviceServiceEngine mService = DeviceServiceEngine.Stub.asInterface(service);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Becomes true only when the service proxy exists and uninstallApp returns
                    // without a RemoteException. Otherwise -100 is sent through the wrapper, which
                    // also unbinds this connection.
                    boolean flag = false;
                    try {
                        if (mService != null) {
                            mService.uninstallApp(packageName, wrapper);
                            flag = true;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if (!flag) {
                        try {
                            wrapper.onUninstallAppResult(-100);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    }

    private BaseSystemManager() {
    }

    /**
     * bussinessId must be exactly 8 characters that StringUtils.isDecStr accepts: "12345678"
     * passes, while "1234567" or "1234567A" throws SdkException before MainAction is touched. The
     * caller's listener is wrapped in OnServiceStatusListenerWrapper before it is handed to
     * MainAction.newAction, and "login" is then executed on MainAction.getAction().
     */
    public void deviceServiceLogin(Context context, Bundle args, String bussinessId,
            OnServiceStatusListener listener) throws SdkException {
        if (listener == null || context == null || bussinessId.length() != 8
                || !StringUtils.isDecStr(bussinessId)) {
            Log.e(TAG, "listener & context can not be null:" + listener + ", " + context + ", "
                    + bussinessId);
            throw new SdkException();
        }
        OnServiceStatusListener wrapper = new OnServiceStatusListenerWrapper(listener);
        MainAction.newAction(context, args, bussinessId, wrapper);
        MainAction.getAction().execute("login");
    }

    /**
     * Executes "logout" only from the LOGINED state. In any other state it logs and throws
     * SdkException.
     */
    public void deviceServiceLogout() throws SdkException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            MainAction.getAction().execute("logout");
            return;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in device logout");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * Returns the ReadSNAction result cast to String, with no further check.
     */
    public String readSN() throws SdkException, CallServiceException{
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            Action readSN = new ReadSNAction();
            readSN.execute(null);
            String retStr = (String)readSN.getRet();
            return retStr;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in readSN");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * The cast to Map<ModuleEnum,String> is unchecked. Its keys are ModuleEnum constants, whose
     * toString gives the key text.
     */
    public Map<ModuleEnum,String> getDeviceInfo() throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            Action getDeviceInfo = new GetDeviceInfoAction();
            getDeviceInfo.execute(null);
            Map<ModuleEnum,String> retMap = (Map<ModuleEnum,String>)getDeviceInfo.getRet();
            return retMap;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in getDeviceInfo");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * beepModeEnum is passed to BeepAction without a null check, unlike the status argument of
     * setIMEStatus.
     */
    public void beep(BeeperModeEnum beepModeEnum) throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            Action beepAction = new BeepAction(beepModeEnum);
            beepAction.execute(null);
            return;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in beep");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * Both lightModeEnum and status go to SetLedAction as they are; only the login state is
     * checked here.
     */
    public void setLed(LightModeEnum lightModeEnum, boolean status) throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            Action setLedAction = new SetLedAction(lightModeEnum, status);
            setLedAction.execute(null);
            return;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in setLed");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    public void setSystemClock(String datetime) throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            // Accepts only a string of exactly 14 characters that StringUtils.isDecStr accepts. 13
            // or 15 digits, or any letter among the 14, is rejected with a log line and
            // SdkException.
            if (datetime == null || datetime.length() != 14 || !StringUtils.isDecStr(datetime)) {
                Log.e(TAG, "Error datetime in setSystemClock: " + datetime);
                throw new SdkException();
            }
            Action setSystemClockAction = new SetSystemClockAction(datetime);
            setSystemClockAction.execute(null);
            return;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in setSystemClock");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    public void setIMEStatus(IMEStatus status) throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            if (status == null) {
                Log.e(TAG, "Null status in setIMEStatus");
                throw new SdkException();
            }
            Action setIMEStatusAction = new SetIMEStatusAction(status);
            setIMEStatusAction.execute(null);
            return;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in setIMEStatus");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * filePath and appName must be non-null. activity may be null and is passed through unchanged.
     */
    public void installApp(String filePath, String activity, String appName)
            throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            if (filePath == null || appName == null) {
                Log.e(TAG, "filePath is " + filePath + ", appName is " + appName);
                throw new SdkException();
            }
            Action installAppAction = new InstallAppAction(filePath, activity, appName);
            installAppAction.execute(null);
            return;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in installApp");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    public Map<String,String> authDevice(String random) throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            // An empty string counts as missing, just like null, and both throw SdkException.
            if (random == null || random.isEmpty()) {
                Log.e(TAG, "random is null");
                throw new SdkException();
            }
            Action authDevice = new AuthDeviceAction(random);
            authDevice.execute(null);
            Map<String,String> retMap = (Map<String,String>)authDevice.getRet();
            return retMap;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in getDeviceInfo");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized BaseSystemManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseSystemManager();
        }
        return sInstance;
    }

    /**
     * Works without any MainAction login check. Invalid input sends -107 to a non-null listener
     * and then throws SdkException; if that callback itself throws RemoteException, the catch
     * below swallows it and no SdkException reaches the caller. Valid input binds the service
     * matched by the intent action and package, with the extra "device" set to 1, and the result
     * arrives later through the wrapper.
     */
    public void uninstallApp(Context context, String packageName, OnUninstallAppListener listener)
            throws SdkException,CallServiceException {
        try {
            if (listener == null || packageName == null || packageName.isEmpty()) {
                Log.e(TAG, "packageName or listener is null");
                if (listener != null) {
                    listener.onUninstallAppResult(-107);
                }
                throw new SdkException();
            } else {
                mPackageName = packageName;
                Log.e(TAG, "packageName :" + mPackageName);
                listenerWrapper = new OnUninstallAppListenerWrapper(context, listener);
                // The wrapper gets the same connection object so that it can unbind it once the
                // result is delivered.
                mConnection = newConnection(packageName, listenerWrapper);
                listenerWrapper.mServiceConnection = mConnection;
                Intent serviceIntent = new Intent("com.dorsaza.upos.uservice");
                serviceIntent.putExtra("device",1);
                serviceIntent.setPackage("com.dorsaza.upos.uapi");
                // BIND_AUTO_CREATE starts the service if needed. On success, onServiceConnected in
                // newConnection later runs the uninstall.
                isBindService = context.bindService(serviceIntent, mConnection,Context.BIND_AUTO_CREATE);
                if (!isBindService) {
                    // On bind failure -100 is reported at once. The wrapper skips unbinding
                    // because it no longer holds a connection.
                    listenerWrapper.mServiceConnection = null;
                    listenerWrapper.onUninstallAppResult(-100);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class. It unbinds the connection made for its own request.
     */
    public class OnUninstallAppListenerWrapper extends OnUninstallAppListener.Stub {
        private static final String TAG = "OnUninstallAppListenerWrapper";

        /**
         * The caller's listener. Every result code that reaches this wrapper is passed on to it,
         * including -100 and the service's own codes.
         */
        private OnUninstallAppListener mListener;
        private Context mContext;
        /**
         * Null means there is nothing to unbind, as after a failed bind. Otherwise it is the
         * connection that uninstallApp created for this request.
         */
        private ServiceConnection mServiceConnection;

        public OnUninstallAppListenerWrapper(Context context, OnUninstallAppListener listener) {
            mListener = listener;
            mContext = context;
        }

        @Override
        public void onUninstallAppResult(int result) throws RemoteException {
            Log.d(TAG, "retCode:" + result);
            mListener.onUninstallAppResult(result);
            if (mServiceConnection != null) {
                mContext.unbindService(mServiceConnection);
            }
        }
    }
}
