package com.dorsaza.upos.sdk.atm.cashservice.aidl;


/**
 * Stand-in for the device service's AIDL interface OnAlarmListerner (host side of the ATM cash
 * device service "com.dorsaza.upos.sdk.atm.deviceService"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnAlarmListerner extends android.os.IInterface {
    void status(int code, int timeout) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnAlarmListerner {
        private static final String DESCRIPTOR = "com.dorsaza.upos.sdk.atm.cashservice.aidl.OnAlarmListerner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnAlarmListerner asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnAlarmListerner) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
