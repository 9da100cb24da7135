/*
 * Binds to an external POS payment service over AIDL, sends one trade request as JSON, and passes
 * the reply back to a caller. checkBind either starts a bind or, if a proxy is already held, posts
 * message 2 at once. onServiceConnected also posts message 2, which calls the bind listener so it
 * can call doTrans. doTrans wraps the JSON in a PosEntity and hands iPosAidlListener to the
 * service. That listener's callback posts message 1, and the handler parses the reply into
 * TransData for the stored CallSuccess. The service proxy is static and shared by every instance,
 * while the bind flag and callbacks belong to each instance.
 */
package com.ixdenex.wangwang.match.suixingfu;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calrovel.base.s;
import com.sxf.library.SxfPosAidlListener;
import com.sxf.library.SxfPosAidlService;
import com.sxf.library.bean.PosEntity;

import java.util.List;
import java.util.UUID;

public class PosUtil {
    private static final String SERVICE_NAME = "com.pax.usdk.service.SxfPosService";
    private static final String PKG_USDK = "com.pax.usdk";
    private static final String TAG = "PosUtil";
    /**
     * Set from bindService's return value and cleared on disconnect or unbind; unBindPosService
     * acts only while it is true.
     */
    private boolean bindResult;
    private static final String TRANS_DATA = "TRANS_DATA";
    /**
     * Static, so a proxy bound through one instance is seen by all of them; null means no
     * connection, which checkBind takes as the cue to bind.
     */
    private static com.sxf.library.SxfPosAidlService iPosAidlService = null;
    private static final String PrefixClient = "Client-";
    /**
     * Replaced on every doTrans call, so only the most recent callback receives replies from the
     * handler.
     */
    private CallSuccess callSuccess;
    private OnServiceBindSuccessListener successListener;
    private Gson gson = new Gson();

    public void setSuccessListener(OnServiceBindSuccessListener successListener) {
        this.successListener = successListener;
    }

    //关联服务的操作(需要跨进程通讯使用 )
    private void bindService() {
        // If a service of that name is listed as running, this instance's binding is released
        // first; unBindPosService does nothing unless a proxy is held and this instance's bind
        // succeeded.
        if (isServiceWork(s.app().getApplicationContext(), SERVICE_NAME)) {
            unBindPosService();
        }
        try {
            boolean isStartedService = bindPosService();
            Log.d(TAG, "客户端 服务启动：" + isStartedService);
        } catch (Exception ex) {
            // Service not started
            ex.printStackTrace();
        }
    }

    private boolean bindPosService() {
        boolean result = true;
        // The package is set because Android rejects implicit intents for bindService; the action
        // string selects the service inside that package.
        Intent intent = new Intent(SERVICE_NAME);
        intent.setPackage(PKG_USDK);
        // True only means binding began; the proxy arrives later in onServiceConnected.
        bindResult = s.app().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bindResult) {
            result = false;
            Log.e(TAG, "===客户端 绑定服务绑定失败===");
        }
        return result;
    }

    /**
     * API: Dis-connect with POS Service
     */
    public void unBindPosService() {
        // close service & unbind service
        Context appContext = s.app();
        // A second call, or a call made before the connection arrives, finds the proxy null or
        // bindResult false and does nothing.
        if (null != appContext
                && null != iPosAidlService
                && bindResult) {
            appContext.unbindService(serviceConnection);
            iPosAidlService = null;

            bindResult = false;
            Log.e(TAG, "===客户端 停止服务（解绑）成功===");
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "---客户端 服务断开---");
            //断开连接消除已经注册的接口
            iPosAidlService = null;
            bindResult = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "---客户端 服务连接---");
            // asInterface turns the raw binder into the generated proxy; message 2 then tells the
            // listener the service is ready for doTrans.
            iPosAidlService = SxfPosAidlService.Stub.asInterface(service);
            if (iPosAidlService != null) {
                handler.sendEmptyMessage(2);
                Log.e(TAG, "---iPosAidlService 不为空---");
            }

        }
    };
    private com.sxf.library.SxfPosAidlListener iPosAidlListener = new com.sxf.library.SxfPosAidlListener.Stub() {
        @Override
        public int callback(PosEntity posEntity) throws RemoteException {
            Log.d(TAG, "蓝鲸 客户端 callback posEntity = " + posEntity);
            // callback runs on a binder thread, so the payload is posted to the handler and
            // reaches callSuccess on the handler's thread.
            Message message = new Message();
            message.what = 1;
            // Only the TRANS_DATA string from the entity's data bundle is forwarded; parsing into
            // TransData happens in the handler.
            message.obj = posEntity.getData().get(TRANS_DATA);
            handler.sendMessage(message);
            return 0;
        }
    };

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that creates PosUtil;
     * what 1 carries a reply string and what 2 signals a ready proxy.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message != null) {
                switch (message.what) {
                    case 1:
                        TransData transData;
                        String resString = null;
                        try {
                            // A malformed reply is caught and only printed, so callSuccess is not
                            // called for it.
                            resString = (String) message.obj;
                            //反序列化数据实体类
                            transData = gson.fromJson(resString, TransData.class);
                            if (callSuccess != null) {
                                callSuccess.Success(transData);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        //将结果返回请求层处理
                        break;
                    case 2:
                        if (successListener != null) {
                            successListener.doNext();
                        }
                        break;
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here because Handler is not subclassed.
            return false;
        }
    });

    /**
     * 操作--->交易操作
     *
     * @param stringJson
     */
    public void doTrans(String stringJson, CallSuccess callSuccess1) {//适用于普通刷卡、 微信扫码、支付宝扫码的二次扫码
        // Stored before the null check. If no proxy is connected, nothing is sent and no reply ever
        // arrives; if start throws, the trade is answered as a service error (103).
        callSuccess = callSuccess1;
        if (iPosAidlService != null) {
            try {
                PosEntity posEntity = new PosEntity();
                // 描述具体发起的交易，必须以“Client-”开头！
                String trans = PrefixClient + UUID.randomUUID().toString();
                posEntity.setTransType(trans);
                posEntity.getData().putString(TRANS_DATA, stringJson);
                iPosAidlService.start(iPosAidlListener, posEntity);
            } catch (Exception exp) {
                // Failures to start, including RemoteException, are answered right away on the
                // calling thread rather than through the handler.
                TransData transData = new TransData();
                transData.setTransCode(103);
                callSuccess.Success(transData);
            }
        }
    }

    /**
     * 判断绑定状态
     */
    public void checkBind() {
        // With no proxy, a bind starts and doNext follows later from onServiceConnected; with a
        // proxy, doNext is still posted through the handler, so it never runs inside checkBind.
        if (iPosAidlService == null) {
            bindService();
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    public interface CallSuccess {
        void Success(TransData transData);
    }

    public interface OnServiceBindSuccessListener {
        void doNext();
    }


    /**
     * 判断一个Service是否运行
     * * @param myContext
     * * @param serviceName:包名+类名（例如：“com.package.ServiceName”）
     * * @return true代表正在运行，false代表服务没有正常运行
     */
    private boolean isServiceWork(Context myContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) myContext.getSystemService(myContext.ACTIVITY_SERVICE);
        // Only the first 100 running services that ActivityManager reports are checked.
        List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(100);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            //"com.example.MyService"这里就是你想要判断的服务，可以根据你的服务类的名字来判断
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

}
