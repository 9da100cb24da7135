/*
 * Runs once at process start, before any activity, service or receiver is created, and initializes
 * the database manager, then the service manager, each with the application context.
 */
package com.vellatro.sdk;

import android.app.Application;
import android.util.Log;

import com.tormerix.database.DataBaseManager;
import com.tormerix.services.ServiceManager;

public class SmitApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("SmitSmartPosApplication","onCreate()");
        DataBaseManager.getInstance().init(getApplicationContext());
        ServiceManager.getInstence().init(getApplicationContext());
    }

}
