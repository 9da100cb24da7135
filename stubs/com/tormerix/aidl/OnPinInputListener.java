// Stand-in for the vendor service's AIDL callback OnPinInputListener (com.tormerix.aidl): the PIN
// keypad's events (layout shown, key pressed, confirmed with the PIN block, cancelled, error).
package com.tormerix.aidl;

import android.os.RemoteException;

public interface OnPinInputListener {
    void onPinpadShow(byte[] keys) throws RemoteException;

    void onInput(int key, int reserved) throws RemoteException;

    void onConfirm(byte[] pinBlock, boolean isNonePin) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int errorCode) throws RemoteException;
}
