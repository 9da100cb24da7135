/*
 * Wraps the remote authorization service fetched as service_authorize: it asks for authorization,
 * checks staff credentials and login state, reads staff info, and uploads an application list
 * together with a bitmap that it also writes to local storage. Authorization results arrive
 * asynchronously. The service calls the binder stub IAuthorizeCallbackImp, which posts the result
 * to a main-looper Handler, and handleMessage passes it on to the caller's AuthorizeCallback. Each
 * public call first runs checkSelf, which rebinds when the binder is missing or dead, and every
 * rebind registers the stub with the service again. Failures yield false, null or no action rather
 * than exceptions.
 */
package cn.zenvavan.pos.sdk.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.authorize.IAuthorizeCallback;
import cn.zenvavan.service.authorize.IAuthorizeService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthorizationManagerImp implements AuthorizationManager,
        Handler.Callback {

    private WeiposImpl parent;
    /**
     * Created in init on the main looper, so results reach the caller's callback on the main
     * thread. destory sets it to null, so later results are dropped.
     */
    private Handler mHandler = null;
    /**
     * Caller-supplied listener. It may be set before or after init, since it is only read when a
     * message is handled.
     */
    private AuthorizeCallback mAuthorizeCallback;
    private String SHOW_AUTHORIZE_DIALOG = "weipos.intent.action.authorize_dialog";
    private String SAVE_DIR = "/sdcard/author/";
    private IAuthorizeService mIAuthorizeService;
    static final String SERVICE_NAME = "service_authorize";
    public static final String TAG = "AuthorizationManagerImp";

    /**
     * Runs on a binder thread in this process when the service reports a result. Reading mHandler
     * into a local keeps a concurrent destory from nulling it between the check and the send.
     */
    class IAuthorizeCallbackImp extends IAuthorizeCallback.Stub {
        @Override
        public void getAuthorizeResult(int result) throws RemoteException {

            Handler handler = mHandler;
            if (handler != null) {
                // what is 0 and the result travels in arg1, which handleMessage reads back.
                final Message msg = handler.obtainMessage(0);
                msg.arg1 = result;
                handler.sendMessage(msg);
            }
        }
    }

    private IAuthorizeCallbackImp mIAuthorizeCallbackImp = new IAuthorizeCallbackImp();

    protected AuthorizationManagerImp() throws DeviceStatusException {
        Log.i(TAG, "create AuthorizationManagerImp");
        parent = (WeiposImpl) WeiposImpl.as();
        if (parent.checkWeiposService()) {
            init();
        }
    }

    /**
     * A new Handler is made on each successful bind and the stub is registered again, so a rebind
     * after the service restarts restores result delivery.
     */
    private void init() {
        Log.i(TAG, "init AuthorizationManagerImp");
        IWeiposService mIWeiposService = parent.getWeiposService();
        try {
            IBinder b = mIWeiposService.getService(this.SERVICE_NAME);
            if (b != null) {
                mIAuthorizeService = IAuthorizeService.Stub.asInterface(b);
                mHandler = null;
                mHandler = new Handler(Looper.getMainLooper(), this);
                mIAuthorizeService
                        .setAuthorizeCallback(mIAuthorizeCallbackImp);
            } else {
                if (WeiposImpl.isZh(parent.getContext())) {
                    parent.sendInitErr(String.format("不支持 %s能力！", "AuthorizationManager"));
                } else {
                    parent.sendInitErr(String.format("Does not support the ability to %1$s !", "AuthorizationManager"));
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            parent.sendInitErr(e.getMessage());
        }
    }

    private void checkSelf() {
        if (parent.checkWeiposService()) {
            // Treats a null, dead or non-responding binder the same way: clears it and tries one
            // rebind.
            if (mIAuthorizeService == null
                    || !mIAuthorizeService.asBinder().isBinderAlive()
                    || !mIAuthorizeService.asBinder().pingBinder()) {
                mIAuthorizeService = null;
                init();
                if (mIAuthorizeService == null) {
                    parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }

    @Override
    public void requestAuthorize(String applicationName, String text,
                                 String IMEI) {
        checkSelf();
        if (mIAuthorizeService != null) {
            try {
                // This only starts the request; its outcome comes later through the callback path,
                // not as a return value.
                mIAuthorizeService.askAuthorize(applicationName, text, IMEI);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Results that arrive before any callback is set are discarded.
        if (mAuthorizeCallback != null) {
            mAuthorizeCallback.getAuthorizeResult(msg.arg1);
        }

        // Returning false lets Handler.handleMessage run as well, which does nothing for a plain
        // Handler.
        return false;
    }

    @Override
    public void setAuthorizeCallback(AuthorizeCallback callback) {
        this.mAuthorizeCallback = callback;
    }

    @Override
    public void setAuthorizeApplicationList(String imei, Bitmap bitmap,
                                            int flag, List<String> names) {
        checkSelf();
        if (mIAuthorizeService != null) {
            // The service receives a one-entry map with imei as the key and the bitmap as the
            // value.
            Map<String, Bitmap> map = new HashMap<String, Bitmap>();
            map.put(imei, bitmap);
            // The bitmap is written locally before the remote call, so the file exists even if
            // that call then fails.
            saveMyBitmap(imei, bitmap);
            try {
                mIAuthorizeService.setAuthorizeApplicationList(imei, map, flag,
                        names);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to SAVE_DIR plus bitName plus .png, so an imei of 123 gives /sdcard/author/123.png
     * and replaces any earlier file of that name.
     */
    public void saveMyBitmap(String bitName, Bitmap mBitmap) {
        Log.i(TAG, "bitName: " + bitName + "   mBitmap:" + mBitmap);
        File dir = new File(SAVE_DIR);
        if (!dir.exists()) {
            // mkdir creates one directory level only and its result is not checked. A failure
            // surfaces as the FileNotFoundException below.
            dir.mkdir();
        }

        File f = new File(SAVE_DIR + bitName + ".png");
        try {
            f.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileOutputStream fOut = null;
        try {
            // If the file cannot be opened, the method returns before compressing.
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return;
        }
        // PNG is lossless, so the quality argument of 100 has no effect.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkUserInputStaffEnter(String username, String password) {
        // Returns false both for rejected credentials and when the service is unavailable or the
        // remote call fails; the same holds for the other boolean checks below.
        boolean ret = false;
        checkSelf();
        if (mIAuthorizeService != null) {
            try {
                ret = mIAuthorizeService.checkUserInputStaffEnter(username,
                        password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public boolean checkUserInput(String username, String pin) {
        boolean ret = false;
        checkSelf();
        if (mIAuthorizeService != null) {
            try {
                ret = mIAuthorizeService.checkUserInput(username, pin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public boolean checkStaffEnterStatus() {
        boolean ret = false;
        checkSelf();
        if (mIAuthorizeService != null) {
            try {
                ret = mIAuthorizeService.checkStaffEnterStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public boolean startStaffEnter(String func) {
        boolean ret = false;
        checkSelf();
        if (mIAuthorizeService != null) {
            try {
                ret = mIAuthorizeService.startStaffEnter(func);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public JSONObject getEnterStaffInfo() {
        checkSelf();
        if (mIAuthorizeService != null) {
            // Null is returned when the service is unavailable, when the remote call fails, or
            // when the text is not valid JSON.
            JSONObject staffinfo = null;
            String info;
            try {
                info = mIAuthorizeService.getEnterStaffInfo();

                try {
                    staffinfo = new JSONObject(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return staffinfo;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public void destory() {
        // Only local references are cleared; no call is made to the service.
        mHandler = null;
        mIAuthorizeCallbackImp = null;

    }

}
