package smit.sdk.util;

/**
 * Whether this terminal carries the vendor's GPIO library.
 */
public class PlatformUtil {

    public static boolean isSupportedDevice() {
        return DeviceUtils.isSm40() || DeviceUtils.isSerialPortDevice();
    }
}
