/*
 * Stand-in for the PAX ROM's device manager service ("DeviceManagerService"), which can't be had.
 * It knows the terminal's serial number and version, keeps the switches it is given (status bar,
 * keys, launcher...) and the services added to it; power actions are only recorded; it has no
 * package backup, so backup and restore answer -1.
 */
package com.paxdroid.os;

import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaxDeviceManagerStandIn extends IPaxDeviceManager.Stub {

    private final String serialNumber;
    private final String version;
    /** Switch values by name ("StatusBarInvisible", "HomeKeyDisable"...). */
    public final Map<String, Boolean> switches = new HashMap<String, Boolean>();
    private final Map<String, IBinder> services = new HashMap<String, IBinder>();
    /** Power actions asked for, in order ("reboot", "shutdown", "recovery", "sleep"). */
    public final List<String> powerActions = new ArrayList<String>();
    private final Map<String, String> settings = new HashMap<String, String>();

    public PaxDeviceManagerStandIn(String serialNumber, String version) {
        this.serialNumber = serialNumber;
        this.version = version;
    }

    /**
     * A switch that was never set, or that resetStatusBar removed, reads as false.
     */
    private boolean flag(String name) {
        Boolean b = switches.get(name);
        return b != null && b;
    }

    @Override
    public String getDeviceTSN() {
        return serialNumber;
    }

    @Override
    public String getFormattedCustomVersion() {
        return version;
    }

    @Override
    public void setShareNetworkEnabled(boolean enabled) {
        switches.put("ShareNetworkEnabled", enabled);
    }

    @Override
    public void setMobileDataEnabled(boolean enabled) {
        switches.put("MobileDataEnabled", enabled);
    }

    @Override
    public void resetStatusBar() {
        switches.remove("StatusBarInvisible");
        switches.remove("StatusBarDisable");
    }

    @Override
    public void setStatusBarInvisible(boolean invisible) {
        switches.put("StatusBarInvisible", invisible);
    }

    @Override
    public boolean isStatusBarInvisible() {
        return flag("StatusBarInvisible");
    }

    @Override
    public void setNavigationBarInvisible(boolean invisible) {
        switches.put("NavigationBarInvisible", invisible);
    }

    @Override
    public boolean isNavigationBarInvisible() {
        return flag("NavigationBarInvisible");
    }

    @Override
    public void setStatusBarDisable(boolean disable) {
        switches.put("StatusBarDisable", disable);
    }

    @Override
    public boolean isStatusBarDisabled() {
        return flag("StatusBarDisable");
    }

    @Override
    public void setNavigationBarDisable(boolean disable) {
        switches.put("NavigationBarDisable", disable);
    }

    @Override
    public boolean isNavigationBarDisabled() {
        return flag("NavigationBarDisable");
    }

    @Override
    public void setBackKeyDisable(boolean disable) {
        switches.put("BackKeyDisable", disable);
    }

    @Override
    public boolean isBackKeyDisabled() {
        return flag("BackKeyDisable");
    }

    @Override
    public void setRecentKeyDisable(boolean disable) {
        switches.put("RecentKeyDisable", disable);
    }

    @Override
    public boolean isRecentKeyDisabled() {
        return flag("RecentKeyDisable");
    }

    @Override
    public void setHomeKeyDisable(boolean disable) {
        switches.put("HomeKeyDisable", disable);
    }

    @Override
    public boolean isHomeKeyDisabled() {
        return flag("HomeKeyDisable");
    }

    @Override
    public void setPowerKeyDisable(boolean disable) {
        switches.put("PowerKeyDisable", disable);
    }

    @Override
    public boolean isPowerKeyDisabled() {
        return flag("PowerKeyDisable");
    }

    @Override
    public void setVolumeKeyDisable(boolean disable) {
        switches.put("VolumeKeyDisable", disable);
    }

    @Override
    public boolean isVolumeKeyDisable() {
        return flag("VolumeKeyDisable");
    }

    @Override
    public void setEnterDefaultLauncherUnconditional(boolean unconditional) {
        switches.put("EnterDefaultLauncherUnconditional", unconditional);
    }

    @Override
    public boolean isEnterDefaultLauncherUnconditional() {
        return flag("EnterDefaultLauncherUnconditional");
    }

    @Override
    public String getDefaultLauncherPackageName() {
        // No method stores this key, so the answer is always null, whatever launcher switches are
        // set.
        return settings.get("getDefaultLauncherPackageName");
    }

    @Override
    public String getDefaultLauncherActivityName() {
        return settings.get("getDefaultLauncherActivityName");
    }

    @Override
    public void reboot() {
        powerActions.add("reboot");
    }

    @Override
    public void shutdown() {
        powerActions.add("shutdown");
    }

    @Override
    public void recovery() {
        powerActions.add("recovery");
    }

    @Override
    public void goToSleep() {
        powerActions.add("sleep");
    }

    /**
     * Answers -1 for every class and permission, ignoring both arguments.
     */
    @Override
    public int checkPermission(byte[] className, byte[] permission) {
        return -1;
    }

    @Override
    public int forceCMWapConnection(String apn, String user, String password) {
        // Only the APN is kept, under the key changeApn also writes, so the later call wins; the
        // user and password are dropped and the answer is always 0.
        settings.put("apn", apn);
        return 0;
    }

    @Override
    public int changeApn(String apnName, String apn, String user, String password, int authType) {
        settings.put("apn", apn);
        return 0;
    }

    @Override
    public void setPedTitle(String title) {
        settings.put("setPedTitle", title);
    }

    @Override
    public void setPedAmount(String amount) {
        settings.put("setPedAmount", amount);
    }

    @Override
    public void setDisplayPedBody(boolean display) {
        switches.put("DisplayPedBody", display);
    }

    @Override
    public void setWifiSleepPolicy(int policy) {
        settings.put("wifiSleepPolicy", String.valueOf(policy));
    }

    @Override
    public void setSettingsNeedPassword(boolean need) {
        switches.put("SettingsNeedPassword", need);
    }

    @Override
    public void addService(String name, IBinder service) {
        services.put(name, service);
    }

    @Override
    public IBinder getService(String name) {
        return services.get(name);
    }

    @Override
    public IBinder checkService(String name) {
        // Same lookup as getService: null for a name that was never added.
        return services.get(name);
    }

    @Override
    public String[] listServices() {
        return services.keySet().toArray(new String[0]);
    }

    @Override
    public int packageDataBackup(String packageName, String filePath) {
        return -1;
    }

    @Override
    public int packageDataRestore(String packageName, String filePath) {
        return -1;
    }

    @Override
    public void execShellCmd(String cmd) {
        // The command is not run; only the latest one is kept, replacing any earlier one.
        settings.put("lastShellCmd", cmd);
    }

    @Override
    public byte[] getBoradLayoutInfo(boolean isLandscape) {
        // Null for either orientation.
        return null;
    }

    @Override
    public Bundle getSpInfo() {
        // Carries only the serial number, under "sn".
        Bundle b = new Bundle();
        b.putString("sn", serialNumber);
        return b;
    }

}
