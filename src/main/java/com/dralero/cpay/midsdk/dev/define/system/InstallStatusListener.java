package com.dralero.cpay.midsdk.dev.define.system;

/**
 * End of a silent install or uninstall.
 */
public interface InstallStatusListener {

    void onFinished(String pkgName);

    void onError(int errCode, String errInfo);
}
