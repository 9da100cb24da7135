package com.dralero.cpay.midsdk.dev;

/**
 * The device SDKs the middle layer can run on, with the package of the device service each binds.
 */
public enum EnumSDKType {

    CPAY_SDK("com.dralero.smartposservice", "com.dralero.smartpos.service.DEVICE_SERVICE");

    private final String packageName;
    private final String serviceAction;

    EnumSDKType(String packageName, String serviceAction) {
        this.packageName = packageName;
        this.serviceAction = serviceAction;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceAction() {
        return serviceAction;
    }
}
