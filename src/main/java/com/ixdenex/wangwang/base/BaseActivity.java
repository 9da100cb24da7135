package com.ixdenex.wangwang.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrovel.base.BaseView;
import com.calrovel.injection.component.ActivityComponent;
import com.calrovel.injection.component.DaggerActivityComponent;
import com.calrovel.injection.module.ActivityModule;
import com.calrovel.manager.AppManager;
import com.calrovel.share.Share;
import com.calrovel.util.ToastSimple;
import com.jakewharton.rxbinding.view.RxView;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.ixdenex.wangwang.manage.DialogManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Base of every screen: inflates the layout named by getContentViewId, binds the views, lets the
 * screen inject itself, then calls initViewsAndEvents. It builds the activity's Dagger component,
 * keeps the screen's last request in subscription (cancelled on destroy), and on Lakala cloud POS
 * terminals binds the device service, before the screen injects itself and starts its requests (or
 * after, when initViewsAndEvents has just saved the brand), and hands it to onDeviceConnected.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /** Lakala cloud POS device service. */
    private static final String LKL_SERVICE_ACTION = "lkl_cloudpos_mid_service";
    private static final String LKL_SERVICE_PACKAGE = "com.lkl.cloudpos.service";

    protected Context mContext;
    protected Subscription subscription;
    /** The device printer of the brand chosen at login (the Lakala printer once bound), or null. */
    protected PrintManagerImpl mPrintManager;

    private ActivityComponent mActivityComponent;
    private Unbinder mUnbinder;
    private boolean deviceServiceBound = false;

    protected abstract int getContentViewId();

    protected abstract void injectDagger();

    protected abstract void initViewsAndEvents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.get().addActivity(this);
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
        mPrintManager = brandPrinter();
        bindDeviceService();
        injectDagger();
        initViewsAndEvents();
        if (!deviceServiceBound) {
            bindDeviceService();        // the login screen saves the brand in initViewsAndEvents
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPrintManager == null) {
            mPrintManager = brandPrinter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (deviceServiceBound) {
            unbindService(deviceConnection);
            deviceServiceBound = false;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.get().removeActivity(this);
    }

    public ActivityComponent activityComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .applicationComponent(((BaseApp) getApplication()).getAppComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return mActivityComponent;
    }

    /**
     * Clicks on the view, the first one of every 500 ms.
     */
    public Observable<Void> eventClick(View view) {
        return eventClick(view, 500);
    }

    /**
     * Clicks on the view, the first one of every milliseconds window.
     */
    public Observable<Void> eventClick(View view, int milliseconds) {
        return RxView.clicks(view).throttleFirst(milliseconds, TimeUnit.MILLISECONDS);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The extras this screen was started with, or null. */
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public void showProgress(String operationName) {
        DialogManager.INSTANCE.showProgressDialog(this, operationName);
    }

    @Override
    public void showProgress(String operationName, int resID) {
        DialogManager.INSTANCE.showProgressDialog(this, operationName);
    }

    @Override
    public void hideProgress() {
        DialogManager.INSTANCE.dismiss();
    }

    @Override
    public void showMessage(String errorTitle, double duration) {
        ToastSimple.show(errorTitle, duration);
    }

    /** A message shown in the second toast style. */
    public void showMessage2(String message) {
        ToastSimple.show2(message);
    }

    @Override
    public void showErrorMessage(String errorTitle, String errorMsg) {
        DialogManager.INSTANCE.showErrorDialog(this, errorTitle, errorMsg, null);
    }

    @Override
    public void close() {
        finish();
    }

    /** Hides the soft keyboard, then closes the screen. */
    public void closeWithInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        finish();
    }

    /** Leaves the app: closes this screen and every screen below it. */
    public void exit() {
        finishAffinity();
    }

    /** Re-creates the screen, e.g. after the language changed. */
    public void reload() {
        recreate();
    }

    /**
     * Logs out on this device: forgets the session (Share.clear, so the login screen does not log
     * straight in again), opens the login screen and closes every other screen.
     */
    public void closeToLoginActivity(Activity activity) {
        Share.clear();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The print manager of the brand chosen at login: the app's own, which screens that print
     * through the app (the order detail) share; null when the device has no printer. The app makes
     * its own when the serial print service binds, which may be before login chose the brand: then
     * it is made again. Where the app has none yet, it is made now, but not on ESUM: the ESUM
     * printer is the serial print service's, none until the app has bound it.
     */
    private PrintManagerImpl brandPrinter() {
        BaseApp app = (BaseApp) getApplication();
        PrintManagerImpl printer = app.getPrintManager();
        if (printer == null ? !PosType.ESUM.getPosType().equals(Share.get().getManufacturer())
                : printer.getPrintManager() == null) {
            app.onDeviceConnected(app.getSerialPortService());
            printer = app.getPrintManager();
        }
        return printer != null && printer.getPrintManager() != null ? printer : null;
    }

    /**
     * Called once the Lakala device service is bound, after its printer became the screen's print
     * manager; screens override it to take other devices.
     */
    public void onDeviceConnected(AidlDeviceService serviceManager) {
    }

    private final ServiceConnection deviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                AidlDeviceService device = AidlDeviceService.Stub.asInterface(service);
                try {
                    AidlPrinter printer = AidlPrinter.Stub.asInterface(device.getPrinter());
                    if (printer != null) {
                        mPrintManager = new PrintManagerImpl(BaseActivity.this, printer);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                onDeviceConnected(device);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void bindDeviceService() {
        if (!PosType.LA_KA_LA.getPosType().equals(Share.get().getManufacturer())) {
            return;
        }
        Intent intent = new Intent(LKL_SERVICE_ACTION);
        intent.setPackage(LKL_SERVICE_PACKAGE);
        deviceServiceBound = bindService(intent, deviceConnection, Context.BIND_AUTO_CREATE);
    }
}
