// Stand-in for the serial print service interface (com.android.server.serial.ISerialPortService)
// of terminals whose printer sits on a serial port, AIDL style. BaseApp binds the service and
// only wraps the binder with Stub.asInterface; no other member is called.
package com.android.server.serial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISerialPortService extends IInterface {

    abstract class Stub extends Binder implements ISerialPortService {
        private static final String DESCRIPTOR = "com.android.server.serial.ISerialPortService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISerialPortService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISerialPortService) {
                return (ISerialPortService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ISerialPortService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
