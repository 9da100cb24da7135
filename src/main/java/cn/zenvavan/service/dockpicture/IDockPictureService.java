/*
 * Declares one int-returning call that takes a path string, served by an abstract Stub that
 * implementations extend.
 */
package cn.zenvavan.service.dockpicture;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IDockPictureService extends IInterface {

    int sendPicture(String path) throws RemoteException;

    abstract class Stub extends Binder implements IDockPictureService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.dockpicture.IDockPictureService";

        /**
         * This is the only constructor, so every subclass runs it and each instance is attached
         * under DESCRIPTOR before it can be used; asInterface depends on that registration.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDockPictureService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IDockPictureService ? (IDockPictureService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
