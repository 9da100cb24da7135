/*
 * Logs the terminal into its device service and, once the service reports connected or registered,
 * starts the printer manager that matches the stored manufacturer. init stores the context, then
 * calls initSn, which logs in and saves the serial number as the device id. restoreLogin repeats
 * only the login. Status updates from both logins arrive through the shared listener field.
 */
package com.ixdenex.wangwang.match.yinlian;

import android.content.Context;
import android.util.Log;

import com.calrovel.share.Share;
import com.calrovel.util.ToastSimple;
import com.dorsaza.AppHelper;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.ixdenex.wangwang.match.IInitManager;
import com.ixdenex.wangwang.match.PosType;

import org.json.JSONException;
import org.json.JSONObject;

public class LaKaLaYLInitManger implements IInitManager {
    private static LaKaLaYLInitManger instance = null;
    private Context mContext = null;

    public static LaKaLaYLInitManger getInstance() {
        if (instance == null) {
            synchronized (LaKaLaYLInitManger.class) {
                if (instance == null) {
                    instance = new LaKaLaYLInitManger();
                }
            }
        }
        return instance;
    }

    // 设备状态监听
    private OnServiceStatusListener listener = i -> {
        // Statuses 0 and 2 both start the printer chosen by the stored manufacturer, and a
        // manufacturer matching neither type starts none. Status 1 shows a failure toast, and
        // other values are ignored.
        switch (i) {
            case 0:  // 已连接
                // 获取硬件管理对象
                if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_YL.getPosType())) {
                    LaKaLaYLPrintManager.getInstance().initPrint();
                } else if (Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType())) {
                    PAXA920PrintManager.getInstance().initPrint();
                }
                break;
            case 1:    // 断开
                ToastSimple.show("设备初始化失败", 1);
                break;
            case 2:
                Log.e("yza", "设备注册成功");
                if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_YL.getPosType())) {
                    LaKaLaYLPrintManager.getInstance().initPrint();
                } else if (Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType())) {
                    PAXA920PrintManager.getInstance().initPrint();
                }

                break;

            default:
                break;
        }
    };


    @Override
    public void init(Context context) {
        // The context must be set before initSn, since both login calls pass mContext; calling
        // restoreLogin before init passes a null context.
        mContext = context;
        initSn();
    }

    /**
     * Repeats the device login without rereading the serial number.
     */
    public void restoreLogin() {
        initSreviceAndPrint();
    }

    private void initSn() {
        try {
            //设备注册
            BaseSystemManager.getInstance().deviceServiceLogin(mContext, null, "12345678", listener);
            // The serial number is read right after the login call returns, without waiting for
            // the listener; a missing "SN" key throws JSONException and nothing is saved.
            JSONObject posTermInfo = new JSONObject(AppHelper.getBaseSysInfo(mContext));
            String sn = posTermInfo.getString("SN");
            Share.get().saveDeviceId(sn);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    private void initSreviceAndPrint() {
        try {
            BaseSystemManager.getInstance().deviceServiceLogin(mContext, null, "12345678", listener);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }
}
