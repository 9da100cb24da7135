package com.dorsaza.upos.uapi.device.serialport;


/**
 * Stand-in for the device service's AIDL interface SerialPortDriver (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface SerialPortDriver extends android.os.IInterface {
    int connect(String config) throws android.os.RemoteException;
    int disconnect() throws android.os.RemoteException;
    int send(byte[] data, int len) throws android.os.RemoteException;
    int recv(byte[] buffer, int len, long timeout) throws android.os.RemoteException;
    void clrBuffer() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements SerialPortDriver {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.serialport.SerialPortDriver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SerialPortDriver asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (SerialPortDriver) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
