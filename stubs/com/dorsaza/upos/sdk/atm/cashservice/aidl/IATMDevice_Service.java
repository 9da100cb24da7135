/*
 * Declares the device service's calls, each returning a code, a Bundle or a string or reporting
 * through a listener. It also has a Stub that registers itself under the interface descriptor, so
 * a binder living in the same process can be cast back to the interface.
 */
package com.dorsaza.upos.sdk.atm.cashservice.aidl;

import android.os.Bundle;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEID;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEINFO;

/**
 * Stand-in for the device service's AIDL interface IATMDevice_Service (host side of the ATM cash
 * device service "com.dorsaza.upos.sdk.atm.deviceService"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface IATMDevice_Service extends android.os.IInterface {
    int CDM_OpenConnect(String dev, long baudrate) throws android.os.RemoteException;
    int CDM_CloseConnect() throws android.os.RemoteException;
    int CDM_Init() throws android.os.RemoteException;
    int CDM_GetStatus() throws android.os.RemoteException;
    int CDM_GetSNRStatus() throws android.os.RemoteException;
    int CDM_Lock() throws android.os.RemoteException;
    int CDM_Unlock() throws android.os.RemoteException;
    int CDM_AddCash(int cassNum) throws android.os.RemoteException;
    void CDM_ClearCounters() throws android.os.RemoteException;
    int CDM_Dispense(int amount, int timeout, OnCashDispenseListener listener) throws android.os.RemoteException;
    void CDM_CashRecover(OnCashRecoverListener listener) throws android.os.RemoteException;
    void CDM_CashGettedStatus(OnCashGettedLinstener listener, int timeout) throws android.os.RemoteException;
    void CDM_GetActiveLog(int type, String date, OnActiveLogListener listener) throws android.os.RemoteException;
    int CDM_GetCassetteID(CASSETTEID[] cassetteID, int[] cassettes) throws android.os.RemoteException;
    int CDM_GetCassetteInfo(CASSETTEINFO[] cassetteInfo, int[] cassettes) throws android.os.RemoteException;
    void ResetCassetteInf() throws android.os.RemoteException;
    int CAM_StartMonitor(int index) throws android.os.RemoteException;
    int CAM_StartMonitorExc(int index, String cardNo, String serialNo) throws android.os.RemoteException;
    int CAM_StopMonitor(int index) throws android.os.RemoteException;
    int SIU_GetStatus() throws android.os.RemoteException;
    int SIU_GetDoorStatus(int index) throws android.os.RemoteException;
    int SIU_GetLight(int index) throws android.os.RemoteException;
    int SIU_SetLight(int index, int flag) throws android.os.RemoteException;
    int PINPAD_LoadKey(int keyId, String keyValue) throws android.os.RemoteException;
    void SetLogInfo(int logLevel, String fileLocation, String fileName, int maxSize, int keepingDate) throws android.os.RemoteException;
    int WriteLog(int logLevel, String format) throws android.os.RemoteException;
    int Cash_GetSNR(String amount, int timeout, OnCashSNRListener listener) throws android.os.RemoteException;
    int Get_DevStatus(OnDevStatusListener listener) throws android.os.RemoteException;
    void close_deviceAlarm(String operateRole, String phoneNum, String validateMsg, OnAlarmListerner listener) throws android.os.RemoteException;
    Bundle getATMDevInfo() throws android.os.RemoteException;
    String operationCDMSystem(String type, String cmd) throws android.os.RemoteException;

    /**
     * Unlike a Stub generated from AIDL, this one has no onTransact, so calls sent as Binder
     * transactions are not dispatched to the methods.
     */
    abstract class Stub extends android.os.Binder implements IATMDevice_Service {
        private static final String DESCRIPTOR = "com.dorsaza.upos.sdk.atm.cashservice.aidl.IATMDevice_Service";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IATMDevice_Service asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Only a local binder is found here, and a binder from another process gives null;
            // generated AIDL code would wrap such a binder in a proxy.
            return (IATMDevice_Service) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
