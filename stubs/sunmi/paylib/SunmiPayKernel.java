/*
 * Stand-in for the Sunmi PayLib's SunmiPayKernel (vendor AAR, not on Maven Central): connects to
 * the terminal's pay-hardware service and exposes its card reader as mReadCardOpt (null until the
 * service is connected, and again after it went away).
 */
package sunmi.paylib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sunmi.pay.hardware.aidl.readcard.ReadCardOpt;

public class SunmiPayKernel {

    public static final String ACTION_PAY_HARDWARE = "sunmi.intent.action.PAY_HARDWARE";
    public static final String PAY_HARDWARE_PACKAGE = "com.sunmi.pay.hardware";

    public interface ConnCallback {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    private static SunmiPayKernel instance;

    public ReadCardOpt mReadCardOpt;

    private SunmiPayKernel() {
    }

    public static synchronized SunmiPayKernel getInstance() {
        if (instance == null) {
            instance = new SunmiPayKernel();
        }
        return instance;
    }

    /** Binds the pay-hardware service; returns false when the terminal has none. */
    public boolean connectPayService(Context context, final ConnCallback callback) {
        Intent intent = new Intent(ACTION_PAY_HARDWARE).setPackage(PAY_HARDWARE_PACKAGE);
        return context.getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mReadCardOpt = ReadCardOpt.Stub.asInterface(service);
                callback.onServiceConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mReadCardOpt = null;
                callback.onServiceDisconnected();
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
