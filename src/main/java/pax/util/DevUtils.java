package pax.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pax.api.model.DEVICE_INFO;

/**
 * Describes the terminal from what Android reports about it.
 */
public class DevUtils {

    private final Context context;

    public DevUtils(Context context) {
        this.context = context;
    }

    public DEVICE_INFO getDeviceInfo() {
        DEVICE_INFO info = new DEVICE_INFO();
        info.deviceType = Build.MODEL;
        info.platformId = Build.HARDWARE;
        PackageManager pm = context.getPackageManager();
        info.isEthSupport = pm.hasSystemFeature(PackageManager.FEATURE_ETHERNET);
        info.isRFReaderSupport = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
        return info;
    }
}
