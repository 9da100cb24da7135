/*
 * Wraps an IPrintManager service so callers can submit local and cloud print jobs, read the
 * printer status and register status listeners. Each method forwards to the service, and the three
 * job calls also pass the calling app's package name. Every method catches RemoteException and
 * logs it instead of throwing. A failure therefore shows up only as a null response, a -1 status
 * or a call that silently does nothing. The package name is resolved once, in the constructor, and
 * reused by every call.
 */
package com.torderel.print;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.torderel.print.model.PrintJobInfo;
import com.torderel.print.model.PrintJobStatusResponse;

import java.util.List;

/**
 * Torderel PrintManager 对象 外部使用这个类来完成远程
 * 打印任务
 */
public final class PrintManager {
    private static final String LOG_TAG = "Torderel PrintManager";

    private static final boolean DEBUG = false;

    private final String mPackageName;

    private final IPrintManager mService;

    private final Context mContext;

    public PrintManager(Context context, IPrintManager service) {
        mContext = context;
        mService = service;
        // The name is read through the application context, so a null context throws
        // NullPointerException here rather than at the first remote call.
        mPackageName = mContext.getApplicationContext().getPackageName();
    }

    /**
     * 请用异步调用该接口
     * 远程调用失败时返回 null
     */
    public PrintJobStatusResponse printLocaleJobOrigin(PrintJobInfo task, IPrintJobStatusCallback callback){
        // This stays null only if the remote call throws, and that is the failure signal the
        // method documents, so callers should null-check the result before reading it.
        PrintJobStatusResponse response = null;
        try {
            response = mService.printLocaleJobOrigin(mPackageName,task,callback);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Error printLocaleJobOrigin package =" + mPackageName, e);
        }

        return response;
    }

    /**
     * 请用异步调用该接口
     * 远程调用失败时返回 null
     */
    public PrintJobStatusResponse printLocaleJob(PrintJobInfo task, IPrintJobStatusCallback callback){
        PrintJobStatusResponse response = null;
        try {
            response = mService.printLocaleJob(mPackageName, task, callback);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Error printLocaleJob package =" + mPackageName, e);
        }

        return response;
    }

    /**
     * <pre>
     * 请用异步调用该接口
     * 通过云端向外部打印机发起一次打印
     * </pre>
     */
    public void printCloudJob(PrintJobInfo task, ICloudPrintJobStatusCallback callback, List<String> listSnCode){
        // Nothing is returned, so the outcome can only arrive through the callback; when a
        // RemoteException is caught here, this class never invokes that callback.
        try {
            mService.printCloudJob(mPackageName, task, callback, listSnCode);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Error printCloudJob package =" + mPackageName, e);
        }
    }

    /**
     * 获取当前打印机的状态
     *
     * @return 打印机状态，远程调用失败时为 -1
     */
    public int getPrintStatus() {
        // -1 is only the fallback for a failed binder call; whatever the service returns passes
        // through unchanged.
        int status = -1;

        try {
            status = mService.getPrintStatus();
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Error getPrintStatus package =" + mPackageName, e);
        }

        return status;
    }

    /**
     * 注册
     * 打印机IPrintStatusCallback状态变化
     * 监听
     */
    public void registerCallback(IPrintStatusCallback cb) {
        try {
            // Failures are logged and swallowed, so the caller cannot tell whether the listener
            // reached the service.
            mService.registerCallback(cb);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Error registerCallback package =" + mPackageName, e);
        }
    }

    /**
     * 停止
     * 打印机IPrintStatusCallback状态变化
     * 监听
     */
    public void unregisterCallback(IPrintStatusCallback cb) {
        try {
            // As with registration, a failed call is only logged, so the caller cannot tell
            // whether the listener is still registered.
            mService.unregisterCallback(cb);
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "Error unregisterCallback package =" + mPackageName, e);
        }
    }
}
