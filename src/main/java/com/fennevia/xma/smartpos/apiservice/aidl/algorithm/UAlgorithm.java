/*
 * Binder type for the algorithm module that declares no methods of its own, so holding one gives
 * only IInterface's asBinder.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.algorithm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Algorithm (DES, SM...) module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UAlgorithm extends IInterface {

    abstract class Stub extends Binder implements UAlgorithm {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.algorithm.UAlgorithm";

        public Stub() {
            // Registers under DESCRIPTOR so asInterface can hand this object back.
            attachInterface(this, DESCRIPTOR);
        }

        public static UAlgorithm asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null when the binder lives in another process or holds some other interface.
            return iin instanceof UAlgorithm ? (UAlgorithm) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
