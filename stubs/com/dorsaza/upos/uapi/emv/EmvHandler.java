package com.dorsaza.upos.uapi.emv;

import android.os.Bundle;
import java.util.List;

/**
 * Stand-in for the device service's AIDL interface EmvHandler (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface EmvHandler extends android.os.IInterface {
    int initTermConfig(Bundle config) throws android.os.RemoteException;
    int setAidParaList(List<EmvAidPara> aidParaList) throws android.os.RemoteException;
    List<EmvAidPara> getAidParaList() throws android.os.RemoteException;
    int setCAPKList(List<EmvCapk> capkList) throws android.os.RemoteException;
    List<EmvCapk> getCAPKList() throws android.os.RemoteException;
    int setTlv(byte[] tag, byte[] value) throws android.os.RemoteException;
    byte[] getTlv(byte[] tag, int source) throws android.os.RemoteException;
    int clearLog() throws android.os.RemoteException;
    void emvProcess(Bundle data, OnEmvProcessListener listener) throws android.os.RemoteException;
    void emvGetEcBalance(OnEmvProcessListener listener, int channelType) throws android.os.RemoteException;
    void getEmvCardLog(int channelType, OnEmvProcessListener listener) throws android.os.RemoteException;
    void onSelAppResponse(int selApp) throws android.os.RemoteException;
    void onConfirmCardNoResponse(boolean isTrue) throws android.os.RemoteException;
    void onSetCertVerifyResponse(boolean isTrue) throws android.os.RemoteException;
    void onSetOnlineProcResponse(int retCode, Bundle data) throws android.os.RemoteException;
    void onSetTRiskManageResponse(int inFlag, String amt) throws android.os.RemoteException;
    void onSetAIDParameterResponse(EmvAidPara aidPara) throws android.os.RemoteException;
    void onSetCAPubkeyResponse(EmvCapk capk) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements EmvHandler {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.emv.EmvHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Unlike AIDL-generated asInterface, which wraps a binder from another process in a Proxy,
         * this returns null when queryLocalInterface finds no local object, so only an in-process
         * Stub can be reached.
         */
        public static EmvHandler asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (EmvHandler) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
