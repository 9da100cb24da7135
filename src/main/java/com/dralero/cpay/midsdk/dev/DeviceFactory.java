package com.dralero.cpay.midsdk.dev;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralero.cpay.midsdk.dev.adapter.BaseSDKDevManager;
import com.dralero.cpay.midsdk.dev.adapter.cpay.CpaySDKDevManager;
import com.dralero.cpay.midsdk.dev.define.BaseInterface;
import com.dralero.cpay.midsdk.dev.define.ICardReaderDev;
import com.dralero.cpay.midsdk.dev.define.IIcCardDev;
import com.dralero.cpay.midsdk.dev.define.IOledDev;
import com.dralero.cpay.midsdk.dev.define.IPbocService;
import com.dralero.cpay.midsdk.dev.define.IPinPadDev;
import com.dralero.cpay.midsdk.dev.define.IPrinterDev;
import com.dralero.cpay.midsdk.dev.define.IPsamCardDev;
import com.dralero.cpay.midsdk.dev.define.IRfCardDev;
import com.dralero.cpay.midsdk.dev.define.ISerialPortDev;
import com.dralero.cpay.midsdk.dev.define.ISystemService;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

/**
 * Entry point of the middle layer: init binds the device service of the chosen SDK; once it is
 * connected the getters hand out its devices, before that (or after it went away) they give null.
 */
public final class DeviceFactory implements BaseInterface {

    private static DeviceFactory instance;
    private static Context context;
    private static EnumSDKType sdkType;

    private BaseSDKDevManager devManager;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AidlDeviceManager manager = AidlDeviceManager.Stub.asInterface(service);
            if (manager == null) {
                logger.error(TAG, "设备服务不可用：" + name);
                return;
            }
            devManager = CpaySDKDevManager.getInstance(manager);
            logger.info(TAG, "设备服务已连接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            devManager = null;
            logger.warn(TAG, "设备服务已断开");
        }
    };

    private DeviceFactory() {
    }

    public static synchronized DeviceFactory getInstance() {
        if (instance == null) {
            instance = new DeviceFactory();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static EnumSDKType getSdkType() {
        return sdkType;
    }

    /** Binds the device service of the SDK; returns false when there is none to bind. */
    public boolean init(Context ctx, EnumSDKType type) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        sdkType = type;
        Intent intent = new Intent(type.getServiceAction());
        intent.setPackage(type.getPackageName());
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            logger.error(TAG, "绑定设备服务失败：" + type);
        }
        return bound;
    }

    public ICardReaderDev getCardReaderDev() {
        return devManager == null ? null : devManager.getCardReaderDev();
    }

    public IPinPadDev getPinPadDev() {
        return devManager == null ? null : devManager.getPinPadDev();
    }

    public IPrinterDev getPrinterDev() {
        return devManager == null ? null : devManager.getPrinterDev();
    }

    public IPbocService getPbocService() {
        return devManager == null ? null : devManager.getPbocService();
    }

    public ISystemService getSystemService() {
        return devManager == null ? null : devManager.getSystemService();
    }

    public ISerialPortDev getSerialPortDev() {
        return devManager == null ? null : devManager.getSerialPortDev();
    }

    public IIcCardDev getIcCardDev() {
        return devManager == null ? null : devManager.getIcCardDev();
    }

    public IRfCardDev getRfCardDev() {
        return devManager == null ? null : devManager.getRfCardDev();
    }

    public IOledDev getOledDev() {
        return devManager == null ? null : devManager.getOledDev();
    }

    public IPsamCardDev getPsamCardDev() {
        return devManager == null ? null : devManager.getPsamCardDev();
    }
}
