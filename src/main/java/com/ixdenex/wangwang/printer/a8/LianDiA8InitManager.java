/*
 * Keeps one shared manager that logs the device service in through BaseSystemManager, using the
 * stored context, a fixed string argument and a single status listener. init must run first,
 * because it stores the context that every later login uses, and restoreLogin repeats the same
 * login. When the listener gets status 0 or 2 and the saved manufacturer is the A8 type, it hands
 * over to LianDiA8PrintManager to set up printing; status 1 only shows a toast. initExit logs the
 * service out.
 */
package com.ixdenex.wangwang.printer.a8;

import android.content.Context;
import android.os.Bundle;

import com.calrovel.share.Share;
import com.calrovel.util.ToastSimple;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.ixdenex.wangwang.match.IInitManager;
import com.ixdenex.wangwang.match.PosType;

public class LianDiA8InitManager implements IInitManager
{
    private static LianDiA8InitManager instance;
    private Context mContext;

    public LianDiA8InitManager() {
    }

    /**
     * Creates the instance on the first call, checking again under the class lock so two threads
     * that pass the first check can't both create one.
     */
    public static LianDiA8InitManager getInstance() {
        if(instance == null) {
            synchronized(LianDiA8InitManager.class) {
                if(instance == null) {
                    instance = new LianDiA8InitManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        this.initSn();
    }

    /**
     * Logs the device service in again, after the payment app has had the device (the printer logs
     * it out after each print).
     */
    public void restoreLogin() {
        initSreviceAndPrint();
    }

    public void initExit() {
        try {
            BaseSystemManager.getInstance().deviceServiceLogout();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    private void initSn() {
        try {
            // An SdkException here is only printed, so init returns normally even when the login
            // call fails.
            BaseSystemManager.getInstance().deviceServiceLogin(this.mContext, (Bundle)null, "12345678", this.listener);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    private void initSreviceAndPrint() {
        try {
            BaseSystemManager.getInstance().deviceServiceLogin(this.mContext, (Bundle)null, "12345678", this.listener);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    private OnServiceStatusListener listener = status -> {
        switch (status) {
            case 0:
                // The printer is set up only when the saved manufacturer is the A8 type, so on any
                // other device this status does nothing.
                if (Share.get().getManufacturer().equals(PosType.LIAN_DI_A8.getPosType())){
                    LianDiA8PrintManager.getInstance().initPrint();
                }
                break;
            case 1:
                ToastSimple.show("设备初始化失败", 1.0d);
                break;
            case 2:
                if (Share.get().getManufacturer().equals(PosType.LIAN_DI_A8.getPosType())){
                    LianDiA8PrintManager.getInstance().initPrint();
                }
                break;
        }

    };
}
