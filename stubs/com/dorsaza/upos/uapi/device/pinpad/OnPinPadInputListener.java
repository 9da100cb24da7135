package com.dorsaza.upos.uapi.device.pinpad;


/**
 * Stand-in for the device service's AIDL interface OnPinPadInputListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnPinPadInputListener extends android.os.IInterface {
    void onInputResult(int retCode, byte[] data) throws android.os.RemoteException;
    void onSendKey(byte keyCode) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnPinPadInputListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.pinpad.OnPinPadInputListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPinPadInputListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnPinPadInputListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
