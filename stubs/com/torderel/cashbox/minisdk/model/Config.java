/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available): called members only.
 */
package com.torderel.cashbox.minisdk.model;

/** The app's registration with the box: app code, print preference, box merchant number. */
public class Config {
    public static Config config;

    private final String appCode;
    private final PrintPreference printPreference;
    private String iboxMchtNo;

    public Config(String appCode, PrintPreference printPreference) {
        this.appCode = appCode;
        this.printPreference = printPreference;
    }

    public void setIboxMchtNo(String iboxMchtNo) {
        this.iboxMchtNo = iboxMchtNo;
    }

    public String getIboxMchtNo() {
        return iboxMchtNo;
    }

    public String getAppCode() {
        return appCode;
    }

    public PrintPreference getPrintPreference() {
        return printPreference;
    }
}
