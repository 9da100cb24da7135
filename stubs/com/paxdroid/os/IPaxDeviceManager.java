/*
 * Stand-in for a hidden interface of the PAX terminal ROM (not served anywhere): the calls MiscSettings makes.
 */
package com.paxdroid.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * PAX ROM's device manager service ("DeviceManagerService" in the hidden ServiceManager); a ROM interface, present here only as far as MiscSettings calls it.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IPaxDeviceManager extends IInterface {

    String getDeviceTSN() throws RemoteException;

    String getFormattedCustomVersion() throws RemoteException;

    void setShareNetworkEnabled(boolean enabled) throws RemoteException;

    void setMobileDataEnabled(boolean enabled) throws RemoteException;

    void resetStatusBar() throws RemoteException;

    void setStatusBarInvisible(boolean invisible) throws RemoteException;

    boolean isStatusBarInvisible() throws RemoteException;

    void setNavigationBarInvisible(boolean invisible) throws RemoteException;

    boolean isNavigationBarInvisible() throws RemoteException;

    void setStatusBarDisable(boolean disable) throws RemoteException;

    boolean isStatusBarDisabled() throws RemoteException;

    void setNavigationBarDisable(boolean disable) throws RemoteException;

    boolean isNavigationBarDisabled() throws RemoteException;

    void setBackKeyDisable(boolean disable) throws RemoteException;

    boolean isBackKeyDisabled() throws RemoteException;

    void setRecentKeyDisable(boolean disable) throws RemoteException;

    boolean isRecentKeyDisabled() throws RemoteException;

    void setHomeKeyDisable(boolean disable) throws RemoteException;

    boolean isHomeKeyDisabled() throws RemoteException;

    void setPowerKeyDisable(boolean disable) throws RemoteException;

    boolean isPowerKeyDisabled() throws RemoteException;

    void setVolumeKeyDisable(boolean disable) throws RemoteException;

    boolean isVolumeKeyDisable() throws RemoteException;

    void setEnterDefaultLauncherUnconditional(boolean unconditional) throws RemoteException;

    boolean isEnterDefaultLauncherUnconditional() throws RemoteException;

    String getDefaultLauncherPackageName() throws RemoteException;

    String getDefaultLauncherActivityName() throws RemoteException;

    void reboot() throws RemoteException;

    void shutdown() throws RemoteException;

    void recovery() throws RemoteException;

    void goToSleep() throws RemoteException;

    int checkPermission(byte[] className, byte[] permission) throws RemoteException;

    int forceCMWapConnection(String apn, String user, String password) throws RemoteException;

    int changeApn(String apnName, String apn, String user, String password, int authType) throws RemoteException;

    void setPedTitle(String title) throws RemoteException;

    void setPedAmount(String amount) throws RemoteException;

    void setDisplayPedBody(boolean display) throws RemoteException;

    void setWifiSleepPolicy(int policy) throws RemoteException;

    void setSettingsNeedPassword(boolean need) throws RemoteException;

    void addService(String name, IBinder service) throws RemoteException;

    IBinder getService(String name) throws RemoteException;

    IBinder checkService(String name) throws RemoteException;

    String[] listServices() throws RemoteException;

    int packageDataBackup(String packageName, String filePath) throws RemoteException;

    int packageDataRestore(String packageName, String filePath) throws RemoteException;

    void execShellCmd(String cmd) throws RemoteException;

    byte[] getBoradLayoutInfo(boolean isLandscape) throws RemoteException;

    Bundle getSpInfo() throws RemoteException;

    /**
     * This has no onTransact, so calls that reach it through its binder from another process call
     * none of these methods, unlike an AIDL-generated stub.
     */
    abstract class Stub extends Binder implements IPaxDeviceManager {

        private static final String DESCRIPTOR = "com.paxdroid.os.IPaxDeviceManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder holding no local IPaxDeviceManager, such as one from another process, gives
         * null here, where an AIDL-generated stub would wrap it in a proxy that makes remote
         * calls.
         */
        public static IPaxDeviceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPaxDeviceManager ? (IPaxDeviceManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
