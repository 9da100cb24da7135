// Stand-in for the vendor service's AIDL callback OnBarcodeCallBack (com.tormerix.aidl): a scanned
// code, then the end of the scan.
package com.tormerix.aidl;

import android.os.RemoteException;

public interface OnBarcodeCallBack {
    void onScanResult(String code) throws RemoteException;

    void onFinish() throws RemoteException;
}
