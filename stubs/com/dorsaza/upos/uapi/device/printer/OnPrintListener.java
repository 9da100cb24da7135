package com.dorsaza.upos.uapi.device.printer;


/**
 * Stand-in for the device service's AIDL interface OnPrintListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnPrintListener extends android.os.IInterface {
    void onPrintResult(int ret) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnPrintListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.printer.OnPrintListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPrintListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnPrintListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
