/*
 * Callback contract through which an EMV kernel asks the app for input (amount, tips confirmation,
 * application choice, PIN, user authentication) and reports card data, balances, logs, online
 * requests, the transaction result and errors. Implementations extend Stub, which ties the object
 * to its descriptor so asInterface can find it again from the binder.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The kernel's requests and results during processPBOC.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface PBOCListener extends IInterface {

    void requestImportAmount(int amtType) throws RemoteException;

    void requestTipsConfirm(String tips) throws RemoteException;

    void requestAidSelect(int times, String[] aids) throws RemoteException;

    void requestEcashTipsConfirm() throws RemoteException;

    void onConfirmCardInfo(CardInfoData cardInfoData) throws RemoteException;

    void requestImportPin(int pinType, boolean lastFlag, String amount) throws RemoteException;

    void requestUserAuth(int accountType, String accountNo) throws RemoteException;

    void onRequestOnline() throws RemoteException;

    void onReadCardOffLineBalance(String firstTag9F79, String firtBalance, String secondTag9F79, String secondBalance) throws RemoteException;

    void onReadCardTransLog(CardTransLog[] transLogs) throws RemoteException;

    void onReadCardLoadLog(String firstInfo, String secondInfo, CardLoadLog[] loadLogs) throws RemoteException;

    void onTransResult(byte transResult) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements PBOCListener {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pboc.PBOCListener";

        public Stub() {
            // Registers this object under DESCRIPTOR; without it queryLocalInterface finds nothing
            // and asInterface gives null even for this very binder.
            attachInterface(this, DESCRIPTOR);
        }

        public static PBOCListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so the result is null there
            // too, as it is for a local object of some other interface.
            return iin instanceof PBOCListener ? (PBOCListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
