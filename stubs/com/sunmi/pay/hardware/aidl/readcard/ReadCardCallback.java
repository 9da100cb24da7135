/*
 * Stand-in for the Sunmi pay-hardware service AIDL (vendor SDK, not on Maven Central): called
 * members only.
 */
package com.sunmi.pay.hardware.aidl.readcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.CardInfo;

public interface ReadCardCallback extends IInterface {
    void onCardDetected(CardInfo cardInfo) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onStartCheckCard() throws RemoteException;

    abstract class Stub extends Binder implements ReadCardCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
