/*
 * Stand-in for the SXF POS payment service AIDL (com.sxf.library, vendor SDK, not on Maven
 * Central): called members only.
 */
package com.sxf.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.sxf.library.bean.PosEntity;

/**
 * asInterface gives null for a remote binder in this stub, unlike generated AIDL, which returns a
 * proxy.
 */
public interface SxfPosAidlService extends IInterface {
    void start(SxfPosAidlListener listener, PosEntity posEntity) throws RemoteException;

    abstract class Stub extends Binder implements SxfPosAidlService {
        public static final String DESCRIPTOR = "com.sxf.library.SxfPosAidlService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SxfPosAidlService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof SxfPosAidlService ? (SxfPosAidlService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
