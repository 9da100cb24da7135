package smit.sdk.util;

import android.os.Build;

/**
 * Tells which terminal the SDK runs on, from the build's model and maker.
 */
public class DeviceUtils {

    /** Models whose card reader sits behind a command serial port. */
    private static final String[] SERIAL_PORT_MODELS = {"SM41", "SM42"};
    /** Makers of terminals that talk to an attached reader over a serial port. */
    private static final String[] SERIAL_PORT_MAKERS = {"ISSE"};

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isSm40() {
        return "SM40".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isSerialPortDevice() {
        return matches(Build.MODEL, SERIAL_PORT_MODELS);
    }

    public static boolean isSerialPortTerminal() {
        return matches(Build.MANUFACTURER, SERIAL_PORT_MAKERS);
    }

    private static boolean matches(String value, String[] names) {
        if (value == null) {
            return false;
        }
        for (String name : names) {
            if (name.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
