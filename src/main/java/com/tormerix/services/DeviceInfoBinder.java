package com.tormerix.services;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;

import com.pos.sdk.accessory.PosAccessoryManager;
import com.pos.sdk.printer.PosPrinter;
import com.tormerix.base.application.BaseService;

/**
 * Identity, versions and features of the terminal, and the secure processor's clock.
 */
public class DeviceInfoBinder extends BaseService {

    public DeviceInfoBinder(Context context) {
        this.androidContext = context;
    }

    /** Product serial number. */
    @JavascriptInterface
    public String getSN() {
        return PosAccessoryManager.getDefault().getVersion(6);
    }

    @JavascriptInterface
    public String getVID() {
        return Build.MANUFACTURER;
    }

    @JavascriptInterface
    public String getVName() {
        return Build.BRAND;
    }

    /** Key serial number of the DUKPT key; empty when none is loaded. */
    @JavascriptInterface
    public String getKSN() {
        return "";
    }

    /** Version of this SDK. */
    @JavascriptInterface
    public String getVersion() {
        return ServiceManager.VERSION;
    }

    @JavascriptInterface
    public String getDeviceType() {
        return Build.MODEL;
    }

    /** Firmware (SP) version. */
    @JavascriptInterface
    public String getSystemVersion() {
        return PosAccessoryManager.getDefault().getVersion(1);
    }

    @JavascriptInterface
    public boolean isSupportIcCard() {
        return true;
    }

    @JavascriptInterface
    public boolean isSupportMagCard() {
        return true;
    }

    @JavascriptInterface
    public boolean isSupportRFCard() {
        return true;
    }

    @JavascriptInterface
    public boolean isSupportPrint() {
        return PosPrinter.getNumberOfPrinters() > 0;
    }

    @JavascriptInterface
    public boolean isSupportOffLine() {
        return true;
    }

    @JavascriptInterface
    public boolean isSupportBeep() {
        return true;
    }

    @JavascriptInterface
    public boolean isSupportLed() {
        return true;
    }

    /** The SP clock: 7 BCD bytes YYYY MM DD hh mm ss as kept by the secure processor. */
    @JavascriptInterface
    public byte[] getSpTime() throws RemoteException {
        return PosAccessoryManager.getDefault().getSpTime();
    }

    @JavascriptInterface
    public void setSpTime(byte[] time) throws RemoteException {
        if (PosAccessoryManager.getDefault().setSpTime(time) != 0) {
            throw new RemoteException("SP time refused");
        }
    }
}
