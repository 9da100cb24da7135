/*
 * Initializes the POS terminal SDK once per process and wires its callbacks so that payment
 * results reach the rest of the app as EventBus events. getInstance hands out a lazily created
 * singleton, and init starts SDK initialization without waiting for it. Only when onInitOk fires
 * does the code read device info, which saves a device id and sets is2s, then open the hardware
 * services and register the payment-response and push-data listeners. Both listeners turn outcomes
 * into Event.posPayCallBack posts, so subscribers see one event type whether the result came from
 * a cashier response or a pushed order notice.
 */
package com.ixdenex.wangwang.match.wpos;

import android.content.Context;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.PsamManager;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.Weipos;
import cn.zenvavan.pos.sdk.impl.WeiposImpl;

import com.alibaba.fastjson.JSON;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.calrovel.jalrarix_library.R;
import com.ixdenex.wangwang.match.IInitManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JalraRixInitManager implements IInitManager {
    /**
     * Holds the single instance; it stays null until the first getInstance call.
     */
    private static JalraRixInitManager instance = null;

    private Scanner sacner = null;
    private Sonar sonar = null;
    private Context context = null;
    private ServiceManager mServiceManager = null;
    private MagneticReader mMagneticReader = null;
    private Photograph mPhotograph = null;
    public LatticePrinter latticePrinter = null;
    private AuthorizationManager mAuthorizationManager = null;
    /**
     * Becomes true only when device info reports deviceType "2s" in any letter case. A deviceType
     * of "2" or a missing key sets it to false, and any other value leaves it unchanged.
     */
    private boolean is2s = false;
    /**
     * Static, and assigned only inside onInitOk, so it is null until SDK initialization succeeds
     * and opening reaches this service.
     */
    public static BizServiceInvoker mBizServiceInvoker = null;
    private PsamManager psamManager = null;
    private DataChannel dataChannel = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static JalraRixInitManager getInstance() {
        if (instance == null) {
            synchronized (JalraRixInitManager.class) {
                if (instance == null) {
                    instance = new JalraRixInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // Returns before initialization finishes, so every service field is still null right after
        // init returns; they are set only in onInitOk.
        WeiposImpl.as().init(context, new Weipos.OnInitListener() {
            @Override
            public void onInitOk() {
                String device_info = WeiposImpl.as().getDeviceInfo();
                // A null device-info string gives a null object, which skips both the id save and
                // the type detection below.
                com.alibaba.fastjson.JSONObject deviceJson = device_info == null ? null : JSON.parseObject(device_info);
                String enRaw = deviceJson == null ? null : deviceJson.getString("en");
                if (enRaw != null && !enRaw.isEmpty()) {
                    // Trims the ends, then removes inner spaces; for example " AB 12 " is saved as
                    // "AB12".
                    String en = enRaw.trim().replaceAll(" ", "");
                    Share.get().saveDeviceId(en);
                }
                if (device_info != null) {
                    try {
                        // The same device info is parsed again with org.json; a JSONException here
                        // is printed and leaves is2s at its earlier value.
                        JSONObject jsonObject = new JSONObject(device_info);
                        if (jsonObject.has("deviceType")) {
                            String deviceType = jsonObject.getString("deviceType");
                            if (deviceType.equals("2")) {
                                is2s = false;
                            } else if (deviceType.equalsIgnoreCase("2s")) {
                                is2s = true;
                            }
                        } else {
                            is2s = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // These three are opened outside the try, so an exception from them is not handled
                // by the catch below.
                sacner = WeiposImpl.as().openScanner();
                sonar = WeiposImpl.as().openSonar();
                mServiceManager = WeiposImpl.as().openServiceManager();
                try {
                    //打开磁条卡阅读器
                    mMagneticReader = WeiposImpl.as().openMagneticReader();
                    //    打开拍照与录像
                    mPhotograph = WeiposImpl.as().openPhotograph();
                    //    打开点阵打印机
                    latticePrinter = WeiposImpl.as().openLatticePrinter();
                    //    打开授权管理类
                    mAuthorizationManager = WeiposImpl.as().openAuthorizationManager();
                    //    打开pos联动收银系统
                    mBizServiceInvoker = WeiposImpl.as().openBizServiceInvoker();
                    dataChannel = WeiposImpl.as().getService(DataChannel.class);
                    //    初始化收银系统
                    initCashier();
                    //  初始化DataChannel
                    initDataChannelCallBack();

                } catch (Exception e) {
                    L.e("wpos open service error: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // On SDK init failure only a toast is shown and no service is opened.
                ToastSimple.show(App.getStr(R.string.wpos_init_err), 3);
            }

            @Override
            public void onDestroy() {

            }
        });
    }

    /**
     * Connects cashier responses to mOnResponseListener; with no invoker a toast is shown and no
     * payment responses are delivered through it.
     */
    private void initCashier() {
        if (mBizServiceInvoker == null) {
            ToastSimple.show(App.getStr(R.string.wpos_sevice_err), 3);
        } else {
            mBizServiceInvoker.setOnResponseListener(mOnResponseListener);
        }
    }

    // 对响应进行回调
    private BizServiceInvoker.OnResponseListener mOnResponseListener = new BizServiceInvoker.OnResponseListener() {
        // The subscription outcome is ignored.
        @Override
        public void onFinishSubscribeService(boolean isOk, String messageText) {
        }

        @Override
        public void onResponse(String sdCode, String token, byte[] result) {
            // The result bytes are decoded with the platform default charset, both here and for
            // parsing below.
            L.e("sdCode = " + sdCode + " , token = " + token + " , data = " + new String(result));
            try {
                JSONObject jsonObject = new JSONObject(new String(result));
                // errCode "0" posts success, "-1" posts nothing, and any other value posts
                // failure; for example {"errCode":"5"} posts posPayCallBack(false). A body without
                // errCode posts nothing, and an unparseable body posts failure.
                if (jsonObject.has("errCode")) {
                    String errCode = jsonObject.getString("errCode");
                    if (errCode.equals("0")) {
                        EventBus.getDefault().post(new Event.posPayCallBack(true));
                    } else if (errCode.equals("-1")) {
                    } else {
                        EventBus.getDefault().post(new Event.posPayCallBack(false));
                    }
                }
            } catch (JSONException e) {
                EventBus.getDefault().post(new Event.posPayCallBack(false));
            }
        }
    };

    /**
     * Registers a handler for data pushed to the terminal; with no channel it only shows a toast.
     */
    private void initDataChannelCallBack() {
        if (dataChannel == null) {
            ToastSimple.show("DataChannel未初始化", 0);
        } else {
            dataChannel.setOnPushDataListener(s -> {
                L.i("===DataChannel===" + s);
                // The substring test only gates parsing; the key is then read from the parsed
                // object.
                if (s.contains("CMD_COMMAND")) {
                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject)JSON.parse(s);
                    String commod = jsonObject.getString("CMD_COMMAND");
                    // "command_base_info_update" is matched but does nothing, only
                    // "order_payed_callback" posts success, and any other command is ignored.
                    switch (commod){
                        case "command_base_info_update":

                            break;
                        case "order_payed_callback":
                            EventBus.getDefault().post(new Event.posPayCallBack(true));
                            break;
                    }
                }
            });

        }
    }

}
