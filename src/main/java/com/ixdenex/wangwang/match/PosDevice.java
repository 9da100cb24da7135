/*
 * A single shared object that binds to the POS device service and hands out proxies for its
 * hardware modules: beeper, LED, card readers, printer, scanners, pinpad, EMV and others. init
 * must store a Context before bindService or unbindService run, since both use it. Binding is
 * asynchronous: onServiceConnected later stores the service proxy, registers a Binder with it and
 * sets its log level. Each getter fetches its module's IBinder through IBinderHandler, wraps it
 * with that module's Stub.asInterface and caches the result. reset clears every cache on
 * disconnect or unbind, and a lost connection triggers an immediate rebind.
 */
package com.ixdenex.wangwang.match;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.fennevia.xma.smartpos.apiservice.aidl.UDeviceService;
import com.fennevia.xma.smartpos.apiservice.aidl.algorithm.UAlgorithm;
import com.fennevia.xma.smartpos.apiservice.aidl.beeper.UBeeper;
import com.fennevia.xma.smartpos.apiservice.aidl.device.DeviceInfo;
import com.fennevia.xma.smartpos.apiservice.aidl.device.UDeviceManager;
import com.fennevia.xma.smartpos.apiservice.aidl.emv.UEMV;
import com.fennevia.xma.smartpos.apiservice.aidl.ethernet.UEthernet;
import com.fennevia.xma.smartpos.apiservice.aidl.icreader.UICCpuReader;
import com.fennevia.xma.smartpos.apiservice.aidl.icreader.UPSamReader;
import com.fennevia.xma.smartpos.apiservice.aidl.innerscanner.UInnerScanner;
import com.fennevia.xma.smartpos.apiservice.aidl.led.ULed;
import com.fennevia.xma.smartpos.apiservice.aidl.lki.ULKITool;
import com.fennevia.xma.smartpos.apiservice.aidl.magreader.UMagReader;
import com.fennevia.xma.smartpos.apiservice.aidl.paramfile.UParamFile;
import com.fennevia.xma.smartpos.apiservice.aidl.pinpad.KAPId;
import com.fennevia.xma.smartpos.apiservice.aidl.pinpad.UPinpad;
import com.fennevia.xma.smartpos.apiservice.aidl.printer.UPrinter;
import com.fennevia.xma.smartpos.apiservice.aidl.rfreader.URFReader;
import com.fennevia.xma.smartpos.apiservice.aidl.scanner.UScanner;
import com.fennevia.xma.smartpos.apiservice.aidl.serialport.USerialPort;
import com.fennevia.xma.smartpos.apiservice.aidl.tms.UTMS;

/**
 * Implements ServiceConnection so the object passed to Context.bindService receives the connect
 * and disconnect callbacks itself.
 */
public final class PosDevice implements ServiceConnection {

    private static final String TAG = "PosDevice";
    private static final String PACKAGE_DEVICE_SERVICE = "com.fennevia.xma.smartpos.apiservice";
    private static final String ACTION_DEVICE_SERVICE = "com.fennevia.xma.smartpos.apiservice";
    private static final int MAX_RETRY_COUNT = 3;
    private static final long RETRY_INTERVALS = 3000L;

    /**
     * Created eagerly when the class loads; bindService passes this instance as the connection, so
     * the callbacks always land on it.
     */
    private static PosDevice me = new PosDevice();

    /**
     * Set only by init; bindService and unbindService dereference it, so calling either before
     * init throws NullPointerException.
     */
    private Context context;
    /**
     * Null until onServiceConnected runs and again after reset; every getter reads it at call time
     * inside onCreate.
     */
    private UDeviceService deviceService;

    private UBeeper beeper;
    private ULed led;
    private UDeviceManager deviceManager;
    private DeviceInfo deviceInfo;
    private UMagReader magReader;
    private UICCpuReader icCpuReader;
    private UPSamReader pSamReader;
    private URFReader rfReader;
    private UPrinter printer;
    /**
     * Keyed by camera id, so each id gets its own cached scanner proxy.
     */
    private SparseArray<UScanner> scanners = new SparseArray<>();
    private UPinpad pinpad;
    private UEMV emv;
    private UTMS tms;
    private UParamFile paramFile;
    private USerialPort serialPort;
    private UEthernet ethernet;
    private ULKITool lkiTool;
    private UAlgorithm algorithm;
    private UInnerScanner innerScanner;

    /**
     * Set true only by onServiceConnected, not by a successful bindService call, and set false on
     * disconnect or unbind.
     */
    private boolean isBinded = false;
    private int retry = 0;

    /**
     * Every caller gets the same instance and therefore shares its Context, its connection and all
     * cached module proxies.
     */
    public static PosDevice sharedIntance() {
        return me;
    }


    /**
     * 使用设备之前必须使用init，参数是上下文
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // A later call replaces the stored Context; Android requires unbindService to be called on
        // the same Context that made the binding.
        this.context = context;
    }

    /**
     * 判断是否已经绑定
     */
    public Boolean hasBind() {
        // Reports whether the connection callback has arrived, not whether a bind request was
        // accepted.
        return isBinded;
    }

    /**
     * 绑定设备服务
     */
    public Boolean bindService() {
        // Already connected, so no second binding request is made.
        if (isBinded) {
            return true;
        }
        // Setting the package makes the intent explicit, which Android requires for bindService on
        // newer releases; an implicit service intent is rejected there.
        Intent intent = new Intent(ACTION_DEVICE_SERVICE);
        intent.setPackage(PACKAGE_DEVICE_SERVICE);
        // BIND_AUTO_CREATE starts the service if it isn't running; true only means the request was
        // accepted, and deviceService stays null until onServiceConnected.
        boolean bindSucc = context.bindService(intent, me, Context.BIND_AUTO_CREATE);
        return bindSucc;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "------------------- onServiceConnected ---------------");
        retry = 0;
        isBinded = true;
        // Must come before register and setLogLevel, which both call through this proxy.
        deviceService = UDeviceService.Stub.asInterface(service);
        register();
        setLogLevel();

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e(TAG, "------------------- onServiceDisconnected ---------------");
        // Cached module proxies belong to the lost service, so they are dropped; each getter
        // fetches a fresh one on its next call.
        reset();
        // Has to be cleared before bindService, which would otherwise return early without
        // rebinding.
        isBinded = false;
        bindService();
    }

    public void unbindService() {
        if (isBinded) {
            Log.e(TAG, "------------------- unbindService ---------------");
            // Android does not call onServiceDisconnected for an explicit unbind, so the state is
            // cleared here directly.
            context.unbindService(this);
            isBinded = false;
            reset();
        }
    }

    /**
     * Leaves isBinded alone; each caller sets it. Emptying scanners makes getScanner's lookup
     * return null, so it fetches again.
     */
    private void reset() {
        deviceService = null;
        beeper = null;
        deviceManager = null;
        deviceInfo = null;
        magReader = null;
        icCpuReader = null;
        pSamReader = null;
        rfReader = null;
        led = null;
        printer = null;
        emv = null;
        paramFile = null;
        serialPort = null;
        ethernet = null;
        lkiTool = null;
        algorithm = null;
        pinpad = null;
        tms = null;
        innerScanner = null;
        scanners.clear();
    }


    /**
     * 注册连接binder
     */
    private void register() {
        try {
            // Passes the service a new Binder created in this process; a RemoteException is only
            // logged, and the connection stays marked as bound.
            deviceService.register(null, new Binder());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解注册连接binder
     */
    public void unregister() {
        // Call only while connected: deviceService is dereferenced without a null check, and only
        // RemoteException is caught.
        try {
            deviceService.unregister(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void setLogLevel() {
        try {
            deviceService.setLogLevel(1, 4);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本
     */
    public String getVersion() {
        // While unconnected, deviceService is null and the resulting NullPointerException is not
        // caught here.
        try {
            return deviceService.getVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call returns this literal text rather than null, so callers see a
            // string either way.
            return "RemoteException";
        }
    }

    /**
     * 获取设备服务
     */
    public UDeviceService getDeviceService() {
        // May be null before the first connection or after reset.
        return deviceService;
    }

    /**
     * 获取TMS
     */
    public UTMS getTMS() {
        // Same lazy pattern in every module getter: on an empty cache, fetch the binder through
        // create, wrap it and store it. If create yields null, the generated asInterface returns
        // null for a null binder, so tms stays null and the next call tries again.
        if (tms == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getTMS();
                }
            };
            IBinder binder = handler.create();
            tms = UTMS.Stub.asInterface(binder);
        }

        return tms;
    }

    /**
     * 获取蜂鸣器
     */
    public UBeeper getBeeper() {
        if (beeper == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getBeeper();
                }
            };
            IBinder binder = handler.create();
            beeper = UBeeper.Stub.asInterface(binder);
        }
        return beeper;
    }

    /**
     * 获取设备管理
     */
    public UDeviceManager getDeviceManager() {
        if (deviceManager == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getDeviceManager();
                }
            };
            IBinder binder = handler.create();
            deviceManager = UDeviceManager.Stub.asInterface(binder);
        }
        return deviceManager;
    }

    /**
     * 获取设备信息
     */
    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            try {
                // If getDeviceManager returns null, the NullPointerException is caught below and
                // deviceInfo stays null. Once fetched, the value is kept until reset.
                deviceInfo = getDeviceManager().getDeviceInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return deviceInfo;
    }

    /**
     * 获取磁条卡读卡器
     */
    public UMagReader getMagCardReader() {
        if (magReader == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getMagReader();
                }
            };
            IBinder binder = handler.create();
            magReader = UMagReader.Stub.asInterface(binder);
        }
        return magReader;
    }

    /**
     * 获取智能卡读卡器
     */
    public UICCpuReader getICCpuReader() {
        if (icCpuReader == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getICReader(4, null);
                }
            };
            IBinder binder = handler.create();
            icCpuReader = UICCpuReader.Stub.asInterface(binder);
        }
        return icCpuReader;
    }

    /**
     * 获取PSAM卡读卡器
     */
    public UPSamReader getPSamReader() {
        if (pSamReader == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    Bundle params = new Bundle();
                    params.putInt("slot", 1);
                    // The CPU-card and PSAM readers both come from getICReader. They differ in the
                    // int argument, and the PSAM reader also gets a Bundle naming slot 1.
                    return deviceService.getICReader(5, params);
                }
            };
            IBinder binder = handler.create();
            pSamReader = UPSamReader.Stub.asInterface(binder);
        }
        return pSamReader;
    }

    /**
     * 获取非接读卡器
     */
    public URFReader getRFCardReader() {
        if (rfReader == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    Bundle params = new Bundle();
                    // An empty Bundle is passed here, not null.
                    return deviceService.getRFReader(params);
                }
            };
            IBinder binder = handler.create();
            rfReader = URFReader.Stub.asInterface(binder);
        }
        return rfReader;
    }

    /**
     * 获取LED灯
     */
    public ULed getLed() {
        if (led == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    Bundle params = new Bundle();
                    return deviceService.getLed(params);
                }
            };
            IBinder binder = handler.create();
            led = ULed.Stub.asInterface(binder);
        }

        return led;
    }

    /**
     * 获取打印机
     */
    public UPrinter getPrinter() {
        if (printer == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getPrinter();
                }
            };
            IBinder binder = handler.create();
            printer = UPrinter.Stub.asInterface(binder);
        }
        return printer;
    }

    /**
     * 获取扫码器
     */
    public UScanner getScanner(final int cameraId) {

        // SparseArray.get returns null for an id never stored, which sends the call into creation.
        UScanner scanner = scanners.get(cameraId);
        if (scanner == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getScanner(cameraId);
                }
            };
            IBinder binder = handler.create();
            scanner = UScanner.Stub.asInterface(binder);
            // Even a null proxy is stored, and get returns null for it again, so a failed fetch is
            // retried on the next call with that id.
            scanners.put(cameraId, scanner);
        }
        return scanner;
    }

    /**
     * 获取密码键盘
     */
    public UPinpad getPinpad() {
        if (pinpad == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    KAPId kapId = new KAPId(0, 1);
                    return deviceService.getPinpad(kapId, 0, "IPP");
                }
            };
            IBinder binder = handler.create();
            pinpad = UPinpad.Stub.asInterface(binder);
        }
        return pinpad;
    }

    /**
     * 获取EMV交易模块
     */
    public UEMV getEMV() {
        if (emv == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getEMV();
                }
            };
            IBinder binder = handler.create();
            emv = UEMV.Stub.asInterface(binder);
        }
        return emv;
    }

    /**
     * 获取参数文件
     */
    public UParamFile getParamFile() {
        if (paramFile == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    String pkgName = "MODULE_NAME"; // 模块标识
                    String fileName = "FILE_NAME"; // 文件名
                    return deviceService.getParamFile(pkgName, fileName);
                }
            };
            IBinder binder = handler.create();
            paramFile = UParamFile.Stub.asInterface(binder);
        }
        return paramFile;
    }

    public USerialPort getSerialPort() {
        if (serialPort == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    String name = "USBD";
                    return deviceService.getSerialPort(name);
                }
            };
            IBinder binder = handler.create();
            serialPort = USerialPort.Stub.asInterface(binder);
        }
        return serialPort;
    }

    public UEthernet getEthernet() {
        if (ethernet == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getEthernet();
                }
            };
            IBinder binder = handler.create();
            ethernet = UEthernet.Stub.asInterface(binder);
        }
        return ethernet;
    }

    public ULKITool getLKITool() {
        if (lkiTool == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getLKITool();
                }
            };
            IBinder binder = handler.create();
            lkiTool = ULKITool.Stub.asInterface(binder);
        }
        return lkiTool;
    }

    public UAlgorithm getAlgorithm() {
        if (algorithm == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, NullPointerException {
                    return deviceService.getAlgorithm();
                }
            };
            IBinder binder = handler.create();
            algorithm = UAlgorithm.Stub.asInterface(binder);
        }
        return algorithm;
    }

    public UInnerScanner getInnerScanner() {
        if (innerScanner == null) {
            IBinderHandler handler = new IBinderHandler() {
                @Override
                IBinder onCreate() throws RemoteException, SecurityException, Exception {
                    return deviceService.getInnerScanner();
                }
            };
            IBinder binder = handler.create();
            innerScanner = UInnerScanner.Stub.asInterface(binder);
        }
        return innerScanner;
    }

    /**
     * 获取设备 binder
     */
    abstract class IBinderHandler {

        IBinder create() {
            try {
                // bindService only requests the connection, and onServiceConnected sets
                // deviceService later. A call made in this state yields null, while a call after
                // the connection arrives gets the binder.
                if (deviceService == null) {
                    bindService();
                }
                return onCreate();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Each override fetches one module's binder from deviceService and may throw; create
         * handles whatever it throws.
         */
        abstract IBinder onCreate() throws RemoteException, SecurityException, Exception;
    }
}
