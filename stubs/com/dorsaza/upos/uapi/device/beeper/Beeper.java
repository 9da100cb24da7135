package com.dorsaza.upos.uapi.device.beeper;


/**
 * Stand-in for the device service's AIDL interface Beeper (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface Beeper extends android.os.IInterface {
    void beep(int mode) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements Beeper {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.beeper.Beeper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Beeper asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (Beeper) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
