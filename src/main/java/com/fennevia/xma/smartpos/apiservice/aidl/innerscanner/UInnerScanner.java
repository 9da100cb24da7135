/*
 * Holds the built-in scan head object in a Binder and recovers it from that binder by DESCRIPTOR;
 * a Stub subclass instance must exist, so that its constructor has registered it, before
 * asInterface can return it.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.innerscanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Built-in scan head module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UInnerScanner extends IInterface {

    abstract class Stub extends Binder implements UInnerScanner {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.innerscanner.UInnerScanner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UInnerScanner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test turns a non-UInnerScanner owner into null rather than a
            // ClassCastException.
            return iin instanceof UInnerScanner ? (UInnerScanner) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
