/*
 * Stand-in for the device API of the FEI_FAN (Urovo-type) terminal firmware (android.device, part
 * of the vendor's system image, not on Maven Central): called members only.
 */
package android.device;

import android.os.Build;

public class DeviceManager {
    /** The terminal's serial number. */
    public String getDeviceId() {
        return Build.SERIAL;
    }
}
