/*
 * Application class that sets up the SDKs at start and ties a serial-port printer service to the
 * app's visible lifetime. In the main process a lifecycle listener counts started activities. When
 * the first activity starts, it binds the serial service, and the connection callback stores the
 * binder and opens a new print manager. When the count falls back to zero, it closes the printer
 * and unbinds, so the next start binds again. The Dagger component is built lazily on first
 * request.
 */
package com.ixdenex.wangwang.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.server.serial.ISerialPortService;
import com.calrovel.base.s;
import com.calrovel.injection.component.ApplicationComponent;
import com.calrovel.injection.component.DaggerApplicationComponent;
import com.calrovel.injection.module.ApiModule;
import com.calrovel.injection.module.ApplicationModule;
import com.calrovel.net.UrlConstants;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ixdenex.wangwang.match.PrintManagerImpl;

import smit.app.lib.SmitApplication;

public class BaseApp extends SmitApplication {
    private ApplicationComponent mAppComponent;
    private PrintManagerImpl printManager;
    /**
     * Counts created minus destroyed activities; it is only logged.
     */
    private int mActCount1 = 0;
    /**
     * Counts started minus stopped activities. Its steps from 0 to 1 and from 1 to 0 trigger
     * binding and unbinding.
     */
    private int mActCount = 0;
    public static boolean isShow = true;

    /**
     * Stays null until onServiceConnected receives a non-null binder, and is never cleared when
     * the service is unbound.
     */
    ISerialPortService iSerialPortService;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        s.Ext.init(this);
        s.Ext.setDebug(true);
        // The base address saved by IpSettingActivity is used from this start on.
        if (!TextUtils.isEmpty(Share.get().getIp())) UrlConstants.DOMAIN = Share.get().getIp();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());

        UMConfigure.init(getApplicationContext(), 1, null);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Only the process whose name equals the package name registers the listener, so other
        // processes of the app never bind the serial service.
        if (getPackageName().equals(getCurrentProcessName()))
            this.registerActivityLifecycleCallbacks(new MyActivityListener());
    }

    /**
     * 设备连接成功后创建打印管理并打开打印机
     */
    public void onDeviceConnected(ISerialPortService serviceManager) {
        // Each connection builds a fresh PrintManagerImpl that replaces any earlier one, and opens
        // its printer at once.
        printManager = new PrintManagerImpl(this);
        printManager.openPrinter();
    }

    public ISerialPortService getSerialPortService() {
        // Returns null before the first successful connection.
        return iSerialPortService;
    }

    public PrintManagerImpl getPrintManager() {
        // Returns null until a serial connection has created the manager.
        return printManager;
    }

    /**
     * 绑定服务
     */
    private boolean isServiceConnected = false;//服务是否已绑定
    /**
     * Callbacks for the serial service binding. A connection wraps the binder with
     * Stub.asInterface and opens the printer, and a null binder is ignored. A disconnect only
     * logs, leaving the stored service and print manager in place.
     */
    private ServiceConnection connEsum = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            L.e("aidlService服务连接成功");
            if (serviceBinder != null) {
                Log.i("TQ", "onServiceConnected " + name);
                iSerialPortService = ISerialPortService.Stub.asInterface(serviceBinder);
                onDeviceConnected(iSerialPortService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("TQ", "onServiceConnected " + name);
        }
    };

    public void bindServiceEsum() {
        // Skips binding while a bind request accepted earlier is still held, which keeps it to one
        // bind per started session.
        if (!isServiceConnected) {
            Intent intent = new Intent();
            intent.setAction("com.android.server.serial");
            intent.setPackage("com.android.serialchat");
            ComponentName componentName = new ComponentName("com.android.serialchat", "com.android.server.serial.SerialPortService");
            intent.setComponent(componentName);
            // Records whether bindService accepted the request. The actual connection arrives
            // later through connEsum.onServiceConnected.
            isServiceConnected = bindService(intent, connEsum,
                    Context.BIND_AUTO_CREATE);
            if (isServiceConnected) {
                Log.e("TQ", "服务绑定成功");
            } else {
                Log.e("TQ", "服务绑定失败");
            }
        }
    }

    public ApplicationComponent getAppComponent() {
        // Builds the component on the first call and returns the same instance after that, unless
        // setAppComponent replaces it.
        if (this.mAppComponent == null) {
            this.mAppComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .apiModule(new ApiModule(this))
                    .build();
        }
        return this.mAppComponent;
    }

    private class MyActivityListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActCount1++;
            Log.d("lifecycle", "onActivityCreated: "+mActCount1);


        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActCount++;
            Log.d("lifecycle", "onActivityStarted: "+mActCount);

            // Only the first started activity binds, because later starts see a count above 1.
            if(mActCount==1){
                bindServiceEsum();//打印部分绑定服务

            }
            Log.d("lifecycle", "onActivityStarted: "+mActCount);

        }

        @Override
        public void onActivityResumed(Activity activity) {


        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActCount--;
            Log.d("lifecycle", "onActivityStopped: "+mActCount);

               // When the last started activity stops, the printer is closed before unbinding.
               // Resetting the flag lets the next start bind again.
               if(mActCount==0){
                Log.d("baseApp", "onTerminate: isServiceConnected="+isServiceConnected);
                if (null != connEsum && isServiceConnected) {
                    if (printManager != null) {
                        printManager.closePrinter();
                    }
                     unbindService(connEsum);
                     isServiceConnected = false;
                 }
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActCount1--;
            Log.d("lifecycle", "onActivityDestroyed: "+ mActCount1);
        }
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Walks the running processes and keeps the name whose pid matches this process. If none
        // match, the result stays "".
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static BaseApp get(Context context) {
        // Casts the application context, so it works only when this class is the app's
        // Application.
        return (BaseApp) context.getApplicationContext();
    }

    public void setAppComponent(ApplicationComponent mAppComponent) {
        this.mAppComponent = mAppComponent;
    }

}
