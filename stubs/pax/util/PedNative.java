/*
 * Stand-in for the PAX PED's JNI class (native library not available). This terminal has no PIN
 * entry device, so there is never an entry to cancel: the call answers ERR_NO_DEVICE.
 */
package pax.util;

import java.io.IOException;

public final class PedNative {

    private PedNative() {
    }

    public static int cancelPedInput() throws IOException {
        return OsPaxApi.ERR_NO_DEVICE;
    }
}
