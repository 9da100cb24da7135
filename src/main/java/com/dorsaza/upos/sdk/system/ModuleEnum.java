/*
 * Keys of the getDeviceInfo map, each carrying a text label.
 */
package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SDKInterface;

public enum ModuleEnum implements SDKInterface {
    VENDOR("vendor"),
    MODEL("model"),
    OS_VER("os_ver"),
    SN("sn"),
    SERVICE_VER("service_ver"),
    SDK_VER("sdk_ver"),
    IS_COMM_SIG("is_common_sig");

    String mInfo;
    ModuleEnum(String info) {
        mInfo = info;
    }

    /**
     * Returns the label, so IS_COMM_SIG prints "is_common_sig"; name() still gives the constant
     * name.
     */
    @Override
    public String toString(){
        return mInfo;
    }
}
