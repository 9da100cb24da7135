/*
 * Declares the kernel's calls: card detection with checkCard and cancelCheckCard, and updates to
 * its AID and CA key lists. It also has import methods that hand it amounts, choices, PINs,
 * confirmations and the online reply, a call that reads its data by tag, and calls that start, end
 * or abort a PBOC run reporting to a PBOCListener.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * EMV level 2 kernel and card detection (device 8213).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlEMVL2 extends IInterface {

    /**
     * Each boolean turns one card kind on; the outcome comes back through the listener, not
     * through a return value.
     */
    void checkCard(boolean supportMag, boolean supportIc, boolean supportRf, int timeout, AidlCheckCardListener listener) throws RemoteException;

    void cancelCheckCard() throws RemoteException;

    boolean updateAID(int optFlag, String aid) throws RemoteException;

    boolean updateCAPK(int optFlag, String capk) throws RemoteException;

    boolean importAmount(String amt) throws RemoteException;

    boolean importAidSelectRes(int index) throws RemoteException;

    boolean importPin(String pin) throws RemoteException;

    boolean importUserAuthRes(boolean res) throws RemoteException;

    boolean importMsgConfirmRes(boolean confirm) throws RemoteException;

    boolean importECashTipConfirmRes(boolean confirm) throws RemoteException;

    boolean importConfirmCardInfoRes(boolean confirm) throws RemoteException;

    /**
     * Takes the host's outcome, a response code and the icc55 string together in one call.
     */
    boolean importOnlineResp(boolean onlineRes, String respCode, String icc55) throws RemoteException;

    int readKernelData(byte[] tagList, byte[] rspData) throws RemoteException;

    boolean clearKernelICTransLog() throws RemoteException;

    void processPBOC(EmvTransData transData, PBOCListener listener) throws RemoteException;

    void endPBOC() throws RemoteException;

    void abortPBOC() throws RemoteException;

    abstract class Stub extends Binder implements AidlEMVL2 {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pboc.AidlEMVL2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlEMVL2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder without a local AidlEMVL2 yields null, so callers must check the result
            // before using it.
            return iin instanceof AidlEMVL2 ? (AidlEMVL2) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
