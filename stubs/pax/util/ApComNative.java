/*
 * Stand-in for the PAX D800 serial port's JNI class (native library not available). This terminal
 * has no such port: open does nothing, send and recv answer ERR_NO_DEVICE, nothing is queued.
 */
package pax.util;

public final class ApComNative {

    private ApComNative() {
    }

    public static void open(int baud, int dataBits, byte parity, int stopBits) {
    }

    public static void close() {
    }

    public static void clear_buffer() {
    }

    public static int send(byte[] data) {
        return OsPaxApi.ERR_NO_DEVICE;
    }

    public static int recv(byte[] buf, int len, int timeoutMs) {
        return OsPaxApi.ERR_NO_DEVICE;
    }

    public static int getTxSize() {
        return 0;
    }
}
