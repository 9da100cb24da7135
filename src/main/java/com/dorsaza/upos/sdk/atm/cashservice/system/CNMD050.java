/*
 * Gives an app one shared client for a remote cash-device service reached over an AIDL binder.
 * CDM_Login binds by action name, and the ServiceConnection stores the binder proxy in
 * CashService, fires an event to every registered Nmd050Listener, then reports 0 to the login
 * listener. Until that callback has run, and again after CDM_Logout, CashService is null. Most
 * int-returning forwarders then return -2, return -1 on RemoteException, and otherwise pass the
 * remote result through. Calls must go in the order login, wait for onStatus(0), use the device
 * methods, then logout.
 */
package com.dorsaza.upos.sdk.atm.cashservice.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.IATMDevice_Service;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnActiveLogListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnAlarmListerner;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashDispenseListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashGettedLinstener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashRecoverListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashSNRListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnDevStatusListener;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEID;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEINFO;

import java.util.Enumeration;
import java.util.Vector;

public class CNMD050 implements SDKInterface {
    private static final String TAG = "CashService";
    /**
     * Raw Vector of listeners that notifyEvent casts to Nmd050Listener, so anything else added
     * here fails at the next connection.
     */
    private Vector RegList = new Vector();                //监听事件
    /**
     * Shared instance created lazily by getinstance. The constructor is private, so this is the
     * only way to obtain one.
     */
    public static CNMD050 m_nmd050 = null;
    private Context m_Context = null;                   // 设备Context
    /**
     * Binder proxy to the remote service. Every forwarding method checks it before calling across
     * processes.
     */
    private IATMDevice_Service CashService = null;
    /**
     * Set only by CDM_Login with a non-null listener. Both connection callbacks call it, so a
     * login must come before any connection event.
     */
    private OnCashServiceStatusListener mListener;
    private static final String SERVICE_NAME = "com.dorsaza.upos.sdk.atm.deviceService";
    /**
     * True only after bindService accepted the request. It decides whether CDM_Logout calls
     * unbindService.
     */
    private boolean isBind = false;

    private CNMD050(Context context) {
        m_Context = context;
    }

    /**
     * Duplicates are not filtered, so a listener added twice receives two events on each
     * connection.
     */
    public void addListener(Nmd050Listener cashListener) {
        RegList.addElement(cashListener);
    }

    /**
     * Vector.remove(Object) drops only the first matching entry.
     */
    public void Detach(Nmd050Listener cashListener) {
        RegList.remove(cashListener);
    }

    /**
     * Builds a fresh Nmd050Event per listener with this instance as source and calls each listener
     * synchronously, in registration order.
     */
    public void notifyEvent() {
        Nmd050Listener nl;
        Enumeration enums = RegList.elements();
        while (enums.hasMoreElements()) {
            nl = (Nmd050Listener) enums.nextElement();
            nl.handleEvent(new Nmd050Event(this));
        }
    }

    /**
     * The context from the first call is kept for binding, and contexts passed to later calls are
     * ignored.
     */
    public static CNMD050 getinstance(Context context) {
        if (m_nmd050 != null) {
            return m_nmd050;
        } else {
            m_nmd050 = new CNMD050(context);
            return m_nmd050;
        }
    }

    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected");
            // Reports 1 to the login listener but leaves CashService as it was.
            mListener.onStatus(1);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 服务已bind成功，返回IATMDevice_Service对象，可进行通信
            CashService = IATMDevice_Service.Stub.asInterface(service);
            Log.e(TAG, "onServiceConnected");
            // CashService is assigned before listeners run, so Nmd050Listener handlers and
            // onStatus(0) can already issue device calls.
            notifyEvent();
            mListener.onStatus(0);
        }
    };

    /**
     * Returns 0 when the bind request was accepted and -1 when it was refused or the listener is
     * null. With a null listener, nothing is bound and mListener keeps its old value. A return of
     * 0 does not mean connected: the connection arrives later through onStatus(0).
     */
    public int CDM_Login(OnCashServiceStatusListener listener) {

        int nRetvalue = -1;
        if (listener != null) {
            mListener = listener;
            Log.e(TAG, "CDM_Login");

            Intent intent = null;
            // CDM_Logout sets conn to null, so this rebuilds an identical connection object,
            // letting a login follow a logout.
            if (conn == null) {
                conn = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.e(TAG, "onServiceDisconnected");
                        mListener.onStatus(1);
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // 服务已bind成功，返回IATMDevice_Service对象，可进行通信
                        CashService = IATMDevice_Service.Stub.asInterface(service);
                        Log.e(TAG, "onServiceConnected");
                        notifyEvent();
                        mListener.onStatus(0);
                    }
                };
            }

            intent = new Intent(SERVICE_NAME);
            // BIND_AUTO_CREATE starts the service if needed. A result of true only means the
            // request was accepted.
            boolean ret = m_Context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            if (ret == false) {
                Log.e(TAG, "BindService Failure");
                // On refusal the listener hears 1 synchronously, before this method returns -1.
                mListener.onStatus(1);
                nRetvalue = -1;
            } else {
                isBind = true;
                nRetvalue = 0;
            }
        }
        return nRetvalue;
    }

    /**
     * Clears CashService, so after logout the forwarders take their not-connected branch until a
     * new login connects. Android does not call onServiceDisconnected for a client's own unbind,
     * so mListener gets no status from this.
     */
    public void CDM_Logout() {
        Log.e(TAG, "CDM_Logout isBind:" + isBind);
        if(isBind == true) {
            m_Context.unbindService(conn);
        }
        isBind = false;
        conn = null;
        CashService = null;
    }

    /**
     * Example of the shared convention: with no connection it returns -2 without contacting the
     * device; if the binder call throws, -1; otherwise whatever the service returned.
     */
    public int CDM_OpenConnect(String Dev, long nBaudrate) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_OpenConnect(Dev, nBaudrate);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    public int CDM_CloseConnect() {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_CloseConnect();
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * Same -2 / -1 / remote-result convention as CDM_OpenConnect.
     */
    public int CDM_GetSNRStatus() {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_GetSNRStatus();
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    public int CDM_Init() {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_Init();
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    public int CDM_GetStatus() {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_GetStatus();
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * No result is returned, so a missing connection or a failed remote call is visible only in
     * the log.
     */
    public void ResetCassetteInf() {
        try {
            if (CashService != null) {
                CashService.ResetCassetteInf();
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int CDM_Lock() {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_Lock();
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    public int CDM_Unlock() {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_Unlock();
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * nCassNum is passed to the service unchanged, and no range check is done here.
     */
    public int CDM_AddCash(int nCassNum) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_AddCash(nCassNum);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * Both arrays are handed to the AIDL call as they are, and the return follows the -2 / -1
     * convention.
     */
    public int CDM_GetCassetteID(CASSETTEID pCassetteID[], int nCassettes[]) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_GetCassetteID(pCassetteID, nCassettes);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    public int CDM_GetCassetteInfo(CASSETTEINFO pCassetteInfo[], int nCassettes[]) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_GetCassetteInfo(pCassetteInfo, nCassettes);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * The listener object goes to the remote service, which delivers the dispense outcome through
     * it. The int returned here is only the remote call's immediate result, or -2 / -1.
     */
    public int CDM_Dispense(int nAmount, int timeout, OnCashDispenseListener listner) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CDM_Dispense(nAmount, timeout, listner);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * Like ResetCassetteInf, failures here are only logged.
     */
    public void CDM_ClearCounters() {
        try {
            if (CashService != null) {
                CashService.CDM_ClearCounters();
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int SIU_GetStatus() {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.SIU_GetStatus();
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * Index is forwarded unchanged, and its meaning is defined by the service.
     */
    public int SIU_GetDoorStatus(int Index) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.SIU_GetDoorStatus(Index);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * Index and nFlag reach the service unchanged, with the usual -2 / -1 fallbacks.
     */
    public int SIU_SetLight(int Index, int nFlag) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.SIU_SetLight(Index, nFlag);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    public int SIU_GetLight(int Index) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.SIU_GetLight(Index);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * The camera calls follow the same convention: -2 when not connected, -1 on RemoteException.
     */
    public int CAM_StartMonitor(int Index) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CAM_StartMonitor(Index);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    public int CAM_StopMonitor(int Index) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.CAM_StopMonitor(Index);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * Unlike most forwarders, this returns -1 both when not connected and when the call throws, so
     * callers cannot tell those cases apart.
     */
    public int PINPAD_LoadKey(int KeyID, String KeyValue)
    {
        int nRetvalue = -1;
        try {
            if (CashService != null) {
                nRetvalue = CashService.PINPAD_LoadKey(KeyID, KeyValue);
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return nRetvalue;
    }

    /**
     * Format is sent as a single string, and no formatting is applied on this side.
     */
    public int WriteLog(int ucLoglevel, String Format) {
        int nRetvalue = -1;

        try {
            if (CashService != null) {
                nRetvalue = CashService.WriteLog(ucLoglevel, Format);
            } else {
                nRetvalue = -2;
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            nRetvalue = -1;
        }
        return nRetvalue;
    }

    /**
     * All five parameters are forwarded as they are, and a failure is only logged.
     */
    public void SetLogInfo(int LogLevel, String pFileLocation, String pFileName, int iMaxSize, int iKeepingDate)
    {
        try {
            if (CashService != null) {
                CashService.SetLogInfo(LogLevel,pFileLocation,pFileName,iMaxSize,iKeepingDate);
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ;
    }

    /**
     * The result arrives through the listener. If no service is connected, the listener is never
     * called, so a caller waiting on it waits indefinitely.
     */
    public void getActiveLog(int type, String date, OnActiveLogListener listener) {
        try {
            if (CashService != null) {
                CashService.CDM_GetActiveLog(type,date,listener);
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * As with getActiveLog, the listener only hears back when the call reached the service.
     */
    public void cashRecover(OnCashRecoverListener listener) {
        try {
            if (CashService != null) {
                CashService.CDM_CashRecover(listener);
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * timeOut is passed to the service, and any timing out is handled there, not here.
     */
    public void cashGettedStatus(OnCashGettedLinstener listener, int timeOut) {
        try {
            if (CashService != null) {
                Log.e(TAG, "cashGettedStatus to service");
                CashService.CDM_CashGettedStatus(listener, timeOut);
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three strings are forwarded unvalidated to close_deviceAlarm, and the outcome comes back
     * only through the listener.
     */
    public void closeDeviceAlarm(String operateRole, String phoneNum, String validateMsg, OnAlarmListerner listerner) {
        try {
            if (CashService != null) {
                Log.e(TAG, "closeDeviceAlarm to service");
                CashService.close_deviceAlarm(operateRole, phoneNum, validateMsg, listerner);
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when not connected or when the remote call throws, so callers must null-check.
     */
    public Bundle getATMDevInfo() {
        Bundle bundle = null;
        try {
            if (CashService != null) {
                Log.e(TAG, "closeDeviceAlarm to service");
                bundle = CashService.getATMDevInfo();
            } else {
                Log.e(TAG, "NO Instance");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Returns "" when no service is connected or the remote call throws.
     */
    public String operationCDMSystem(String type, String cmd) {
        String result = "";
        if (CashService == null) {
            Log.e(TAG, "NO Instance");
            return result;
        }
        try {
            result = CashService.operationCDMSystem(type,cmd);
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        // Logged in both connected outcomes, including an empty result after an exception.
        Log.d(TAG, "operationCDMSystem:" + result);
        return result;
    }

    /**
     * Returns -1 without a service or when the remote call throws.
     */
    public int getCashSNR(String nAmount, int timeout, OnCashSNRListener listener) {
        int result = -1;
        if (CashService == null) {
            Log.e(TAG, "NO Instance");
            return -1;
        }
        try {
            result = CashService.Cash_GetSNR(nAmount, timeout, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Logs -1 as well when the remote call threw.
        Log.d(TAG, "Cash_GetSNR:"+ result);
        return result;
    }

    /**
     * Returns -1 without a service or when the remote call throws.
     */
    public int getDevStatus(OnDevStatusListener listener) {
        int result = -1;
        if (CashService == null) {
            Log.e(TAG, "NO Instance");
            return -1;
        }
        try {
            result = CashService.Get_DevStatus(listener);
            // Logged only when the remote call returned normally.
            Log.d(TAG, "Get_DevStatus:"+result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns -2 without a service and -1 when the remote call throws.
     */
    public int startCAMMonitorExc(int Index, String cardNo, String serialNo) {
        int result = -1;
        if (CashService == null) {
            Log.e(TAG, "NO Instance");
            // Returns -2 here, while getCashSNR and getDevStatus return -1 for the same missing
            // connection.
            return -2;
        }
        try {
            result = CashService.CAM_StartMonitorExc(Index, cardNo, serialNo);
            Log.d(TAG, "CAM_StartMonitorExc:"+result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
