/*
 * Application subclass that, only when DeviceUtils.isSm40() is true, initialises two singletons by
 * reflection with the application context: the database manager first, then the service manager.
 * Any failure is printed and ignored.
 */
package smit.app.lib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import smit.sdk.util.DeviceUtils;

public class SmitApplication extends Application {
    private static final String TAG = "SmitApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "Model: " + DeviceUtils.getModel());
        if (DeviceUtils.isSm40()) {
            try {
                Object dbm = Class.forName("com.tormerix.database.DataBaseManager").getMethod("getInstance").invoke(null);
                dbm.getClass().getMethod("init", Context.class).invoke(dbm, getApplicationContext());

                // The factory is looked up under the name getInstence, spelled exactly so. If the
                // lookup throws, this second init is skipped.
                Object sm = Class.forName("com.tormerix.services.ServiceManager").getMethod("getInstence").invoke(null);
                sm.getClass().getMethod("init", Context.class).invoke(sm, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
