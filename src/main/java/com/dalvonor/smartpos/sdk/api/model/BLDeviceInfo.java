/*
 * Plain holder for device identity and capability flags, with toString producing one
 * comma-separated line of name:value pairs.
 */
package com.dalvonor.smartpos.sdk.api.model;

public class BLDeviceInfo {
    public String manufacturer;
    public String productModel;
    public String sn;
    public String PID;
    public String firmwareVer;
    /**
     * The boolean flags default to false, so any capability that whoever fills this object leaves
     * unset reads as unsupported.
     */
    public boolean isSupportIcCard;//是否支持插卡功能
    public boolean isSupportMagCard;//是否支持磁条卡功能
    public boolean isSupportRFCard;//是否支持非接功能
    public boolean isSupportPrint;//是否支持小票打印功能
    public boolean isSupportScanner;//是否支持扫码功能
    public boolean isSupportFrontScanner;//是否支持正面扫码功能
    public boolean isSupportBackScanner;//是否支持背面扫码功能

    @Override
    public String toString() {
        // Fields are appended in declaration order as name, colon, value, then a comma; a null
        // String field prints as null through StringBuilder.
        StringBuilder builder = new StringBuilder();

        builder.append("manufacturer:");
        builder.append(manufacturer);
        builder.append(",");

        builder.append("productModel:");
        builder.append(productModel);
        builder.append(",");

        builder.append("sn:");
        builder.append(sn);
        builder.append(",");

        builder.append("PID:");
        builder.append(PID);
        builder.append(",");

        builder.append("firmwareVer:");
        builder.append(firmwareVer);
        builder.append(",");

        builder.append("isSupportIcCard:");
        builder.append(isSupportIcCard);
        builder.append(",");

        builder.append("isSupportMagCard:");
        builder.append(isSupportMagCard);
        builder.append(",");

        builder.append("isSupportRFCard:");
        builder.append(isSupportRFCard);
        builder.append(",");

        builder.append("isSupportPrint:");
        builder.append(isSupportPrint);
        builder.append(",");

        builder.append("isSupportScanner:");
        builder.append(isSupportScanner);
        builder.append(",");

        builder.append("isSupportFrontScanner:");
        builder.append(isSupportFrontScanner);
        builder.append(",");

        // The last pair gets no trailing comma, giving for example
        // ...,isSupportFrontScanner:true,isSupportBackScanner:false.
        builder.append("isSupportBackScanner:");
        builder.append(isSupportBackScanner);

        return builder.toString();
    }



}
