package com.dorsaza.upos.sdk.atm.cashservice.aidl;


/**
 * Stand-in for the device service's AIDL interface IATMDevice_Service (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface IATMDevice_Service extends android.os.IInterface {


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
            return (IATMDevice_Service) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
