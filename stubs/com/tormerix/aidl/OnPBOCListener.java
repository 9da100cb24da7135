// Stand-in for the vendor service's AIDL callback OnPBOCListener (com.tormerix.aidl): the steps of
// a PBOC (EMV) card transaction reported by PBOCBinder.
package com.tormerix.aidl;

import android.content.Intent;
import android.os.RemoteException;

import java.util.List;

public interface OnPBOCListener {
    void onStartPBOC() throws RemoteException;

    void onFindingCard(int cardType, Intent cardInfo) throws RemoteException;

    void onRequestAmount() throws RemoteException;

    void onSelectApplication(List<String> aidList) throws RemoteException;

    void onConfirmCardInfo(Intent cardInfo) throws RemoteException;

    void onRequestInputPIN(boolean isOnlinePin, int retryTimes) throws RemoteException;

    void onConfirmCertInfo(String certNo, String certType) throws RemoteException;

    void onAARequestOnlineProcess(Intent result) throws RemoteException;

    void onTransactionResult(int code, Intent result) throws RemoteException;

    void onReadECBalance(Intent balance) throws RemoteException;

    void onReadCardOfflineRecord(Intent record) throws RemoteException;

    void onError(Intent errorInfo) throws RemoteException;
}
