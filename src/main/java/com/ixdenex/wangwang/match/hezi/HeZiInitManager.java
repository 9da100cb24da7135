/*
 * Prepares the cash-box payment SDK in two steps. init(Context) reads the box serial through
 * CashboxProxy and saves it as the device ID. init() then builds the SDK configuration from the
 * app code, a print preference and the merchant number held in Share, and registers it, showing a
 * toast if sign-in fails or the configuration is rejected. Config.config is a static field, so
 * each init() call replaces the configuration the SDK works from.
 */
package com.ixdenex.wangwang.match.hezi;

import android.content.Context;

import com.torderel.cashbox.minisdk.CashboxProxy;
import com.torderel.cashbox.minisdk.callback.IAuthCallback;
import com.torderel.cashbox.minisdk.exception.ConfigErrorException;
import com.torderel.cashbox.minisdk.model.Config;
import com.torderel.cashbox.minisdk.model.ErrorMsg;
import com.torderel.cashbox.minisdk.model.PrintPreference;
import com.calrovel.base.s;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.match.IInitManager;

import java.lang.reflect.Method;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * description:盒子
 */
public class HeZiInitManager implements IInitManager {

    private Context mContext;
    /**
     * 商户秘钥
     */
    public static String mMD5Key = "YOUR_MD5_KEY";
    private String mAppCode = "YOUR_APP_CODE";
    private PrintPreference printPreference;

    private static HeZiInitManager instance;

    public static HeZiInitManager getInstance() {
        if (instance == null) {
            synchronized (HeZiInitManager.class) {
                if (instance == null) {
                    instance = new HeZiInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // Reads the serial with the app-wide context from s.app(), not with the context passed in.
        String mSnCode = CashboxProxy.getBoxSn(s.app());
        Share.get().saveDeviceId(mSnCode);
    }

    /**
     * Call this only after the merchant number has been saved in Share, because initData copies it
     * into the configuration at that moment.
     */
    public void init() {
        initData();
    }

    private void initData() {
        printPreference = new PrintPreference();
        /*
           表示是否打印盒子交易插购销凭，不设置此属性默认直接打印，数据类型为int,  0：不打印，1：打印
         */
        printPreference.setDisplayTordeRelSaleSlip(0);

        Config.config = new Config(mAppCode, printPreference);
        Config.config.setIboxMchtNo(Share.get().getHeiziMerchantId());//设置盒子商户号

        try {
            CashboxProxy.getInstance(s.app()).initAppInfo(Config.config, new IAuthCallback() {
                @Override
                public void onAuthSuccess() {
                    L.e("签到成功");
                }

                @Override
                public void onAuthFail(ErrorMsg errorMsg) {
                    // Switches to the Android main thread before showing the toast, whatever
                    // thread the SDK calls back on.
                    Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> ToastSimple.show2("未正确配置商户号，请在设置中完成配置"));
                }
            });
        } catch (ConfigErrorException e) {
            Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> ToastSimple.show2("未正确配置商户号，请在设置中完成配置"));
        }
    }

    private void initSn() {
        String mSnCode = CashboxProxy.getBoxSn(s.app());
        Share.get().saveDeviceId(mSnCode);
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties, a class hidden
     * from the public SDK; any lookup or invocation error is printed and null is returned.
     */
    public String getTorderelVersionReleaseNO() {
        String rtCode = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            rtCode = (String) (get.invoke(c, "ro.mediatek.version.release"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtCode;
    }
}
