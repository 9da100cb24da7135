/*
 * Holds the one process-wide connection to the system service. init binds by action and package;
 * the ServiceConnection sets mInit once a usable binder arrives, and the OnInitListener hears
 * success and errors on the main thread. Device objects come from ServiceLoader and use
 * checkWeiposService, getWeiposService and sendInitErr to find their sub-services and report
 * failures. destroy clears ServiceLoader, unbinds, resets state and calls onDestroy on the
 * caller's thread, after which init has to run again.
 */
package cn.zenvavan.pos.sdk.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.Weipos;
import cn.zenvavan.service.IWeiposService;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's single Weipos: binds the Weipos system service (action ACTION_WEIPOS_SERVICE in
 * package SERVICE_PACKAGE) and reports the result to the OnInitListener on the main thread. The
 * devices are created by ServiceLoader, once each; they look their sub-service up by name through
 * getWeiposService.
 */
public final class WeiposImpl implements Weipos {

    /**
     * The action and package together form the explicit intent for bindService; if nothing
     * matches, bindService returns false and init reports that the service was not found.
     */
    public static final String ACTION_WEIPOS_SERVICE = "cn.zenvavan.service.WEIPOS_SERVICE";
    public static final String SERVICE_PACKAGE = "cn.zenvavan.service";
    private static final String TAG = "Weipos";

    /**
     * Created lazily by as(); the static isPos2 reads it without creating it.
     */
    private static WeiposImpl instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private IWeiposService mIWeiposService;
    private OnInitListener mOnInitListener;
    /**
     * True only between an onServiceConnected that yields a usable interface and the next
     * disconnect or destroy.
     */
    private boolean mInit;
    /**
     * Records that bindService succeeded, so destroy calls unbindService only for a connection it
     * actually made; unbindService on an unbound connection throws IllegalArgumentException.
     */
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives null when the binder holds no local IWeiposService object. That
            // case is reported as unavailable, and mInit stays false.
            mIWeiposService = IWeiposService.Stub.asInterface(service);
            if (mIWeiposService == null) {
                sendInitErr(isZh(mContext) ? "Weipos服务不可用！" : "Weipos service is not available!");
                return;
            }
            mInit = true;
            if (mOnInitListener != null) {
                mOnInitListener.onInitOk();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // State is cleared without telling the listener, so checkWeiposService fails until
            // onServiceConnected runs again.
            mIWeiposService = null;
            mInit = false;
        }
    };

    private WeiposImpl() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized Weipos as() {
        if (instance == null) {
            instance = new WeiposImpl();
        }
        return instance;
    }

    @Override
    public void init(Context context, OnInitListener listener) {
        // Binding with the application context keeps the connection independent of the calling
        // activity; the given context is used only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mOnInitListener = listener;
        // Already connected: onInitOk is still delivered, but posted, so it arrives after init
        // returns, as it would after a fresh bind.
        if (checkWeiposService()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInitListener != null) {
                        mOnInitListener.onInitOk();
                    }
                }
            });
            return;
        }
        Intent intent = new Intent(ACTION_WEIPOS_SERVICE);
        intent.setPackage(SERVICE_PACKAGE);
        boolean bound;
        try {
            bound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            // ORed in, so a failed second bind does not hide an earlier successful one.
            mBound = mBound || bound;
        } catch (SecurityException e) {
            bound = false;
        }
        // After a false return no connection callback will come, so this error is the listener's
        // only report.
        if (!bound) {
            sendInitErr(isZh(mContext) ? "未找到Weipos服务！" : "Weipos service not found!");
        }
    }

    @Override
    public void destroy() {
        ServiceLoader.as().clear();
        if (mContext != null && mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
        }
        mIWeiposService = null;
        mInit = false;
        // Unlike the other callbacks, onDestroy runs directly on the caller's thread; the listener
        // is then forgotten, so a later init must pass a new one.
        if (mOnInitListener != null) {
            mOnInitListener.onDestroy();
        }
        mOnInitListener = null;
    }

    @Override
    public String getDeviceInfo() {
        // Null means either the service is not ready or the remote call failed; callers cannot
        // tell which.
        if (!checkWeiposService()) {
            return null;
        }
        try {
            return mIWeiposService.getDeviceInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T> T getService(Class<T> clz) {
        // Every open method delegates here, so all devices are obtained from ServiceLoader.
        return ServiceLoader.as().getService(clz);
    }

    @Override
    public Printer openPrinter() {
        return getService(Printer.class);
    }

    @Override
    public LatticePrinter openLatticePrinter() {
        return getService(LatticePrinter.class);
    }

    @Override
    public Scanner openScanner() {
        return getService(Scanner.class);
    }

    @Override
    public Sonar openSonar() {
        return getService(Sonar.class);
    }

    @Override
    public ServiceManager openServiceManager() {
        return getService(ServiceManager.class);
    }

    @Override
    public MagneticReader openMagneticReader() {
        return getService(MagneticReader.class);
    }

    @Override
    public Photograph openPhotograph() {
        return getService(Photograph.class);
    }

    @Override
    public AuthorizationManager openAuthorizationManager() {
        return getService(AuthorizationManager.class);
    }

    @Override
    public BizServiceInvoker openBizServiceInvoker() {
        return getService(BizServiceInvoker.class);
    }

    boolean isInit() {
        return mInit;
    }

    /** True while the Weipos service is bound and its binder answers. */
    boolean checkWeiposService() {
        // mInit alone is not enough, because the binder can die before onServiceDisconnected runs,
        // so liveness and a ping are checked as well.
        return mInit && mIWeiposService != null && mIWeiposService.asBinder().isBinderAlive()
                && mIWeiposService.asBinder().pingBinder();
    }

    IWeiposService getWeiposService() {
        return mIWeiposService;
    }

    Context getContext() {
        return mContext;
    }

    String getPkgName() {
        // The package name under which printers register their event callback; null before init.
        return mContext == null ? null : mContext.getPackageName();
    }

    void logCanNotFoundSubService(String name) {
        Log.e(TAG, "can not find sub service of " + name);
    }

    /** Reports an init or device error to the OnInitListener on the main thread. */
    void sendInitErr(final String msg) {
        // Logged at once but delivered later; String.valueOf keeps a null message from reaching
        // Log.
        Log.e(TAG, String.valueOf(msg));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so an error still queued when destroy
                // clears it is dropped.
                if (mOnInitListener != null) {
                    mOnInitListener.onError(msg);
                }
            }
        });
    }

    static boolean isZh(Context context) {
        // Without a context the default locale decides; only the language code zh selects the
        // Chinese messages.
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return "zh".equals(locale.getLanguage());
    }

    /** True on the first-generation terminal, whose device info says deviceType "2". */
    static boolean isPos2() {
        // Never creates the instance. It answers false when there is no instance, no device info,
        // or unparsable JSON.
        if (instance == null) {
            return false;
        }
        String info = instance.getDeviceInfo();
        if (info == null) {
            return false;
        }
        try {
            // A missing or different deviceType gives false.
            return "2".equals(new JSONObject(info).optString("deviceType"));
        } catch (JSONException e) {
            return false;
        }
    }
}
