/*
 * Makes a camera scanner object its own Binder, registered under DESCRIPTOR in the constructor, so
 * that asInterface can give it back from an IBinder within this process.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Camera scanner module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UScanner extends IInterface {

    abstract class Stub extends Binder implements UScanner {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.scanner.UScanner";

        public Stub() {
            // Without it, asInterface returns null even for a local binder.
            attachInterface(this, DESCRIPTOR);
        }

        public static UScanner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Anything other than a local UScanner owner, including a remote proxy, comes back as
            // null.
            return iin instanceof UScanner ? (UScanner) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
