package com.dorsaza.upos.uapi.emv;

import android.os.Bundle;
import java.util.List;

/**
 * Stand-in for the device service's AIDL interface OnEmvProcessListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnEmvProcessListener extends android.os.IInterface {
    void onSelApp(List<String> appNameList, boolean isFirstSelect) throws android.os.RemoteException;
    void onConfirmCardNo(String cardNo) throws android.os.RemoteException;
    void onCardHolderInputPin(boolean isOnlinePin, int leftTimes) throws android.os.RemoteException;
    void onPinPress(byte keyCode) throws android.os.RemoteException;
    void onCertVerify(String certName, String certInfo) throws android.os.RemoteException;
    void onOnlineProc(Bundle data) throws android.os.RemoteException;
    void onFinish(int retCode, Bundle data) throws android.os.RemoteException;
    void onSetAIDParameter(String aid) throws android.os.RemoteException;
    void onSetCAPubkey(String rid, int index, int algMode) throws android.os.RemoteException;
    void onTRiskManage(String pan, String panSn) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnEmvProcessListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.emv.OnEmvProcessListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnEmvProcessListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnEmvProcessListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
