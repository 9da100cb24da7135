/*
 * Implements DeviceController as a process-wide singleton that forwards each call to a delegate
 * chosen once, by reflection, from controllerClassName. When that name is blank or the class
 * cannot be loaded, it falls back to FallbackDeviceController. Each call first writes the same
 * trace text to both SdkLogger and AppLogger. Asynchronous calls wrap the caller's listener,
 * forward each outcome and then log it. For the scanner, kernel trade and PIN entry, a
 * TradeStateStorage tag is marked before the call, and a success is passed on only while isMarked
 * reports that tag.
 */
package com.dalvonor.smartpos.sdk.core.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.AppInstallListener;
import com.dalvonor.smartpos.porting.AppUnInstallListener;
import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.DeviceController;
import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.porting.InputPinListener;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.porting.PinInfo;
import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.porting.StartKernelTradeListener;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.library.storage.TradeStateStorage;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Wraps the actual Device Controller and logs every call.
 */
public class DeviceManager2 implements DeviceController {

    /**
     * Tags used to deliver only the first success callback of the scanner, kernel trade and PIN input.
     */
    private static final String TAG_START_SCANNER           = "START_SCANNER_TAG";
    /**
     * The three tag strings are the only keys this class passes to TradeStateStorage. Each start
     * method marks its own tag, and each success guard checks the same tag.
     */
    private static final String TAG_START_KERNEL_TRADE      = "START_KERNEL_TRADE_TAG";
    private static final String TAG_INPUT_PIN               = "INPUT_PIN_TAG";
    /**
     * Read only in the constructor, so it must be set before the first getInstance call. Changing
     * it later has no effect on the delegate already chosen.
     */
    public static        String controllerClassName;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DeviceManager2 instance;
    /**
     * Assigned once in the constructor and never replaced, so every call through this instance
     * reaches the same controller.
     */
    private              DeviceController delegate;

    private DeviceManager2() {
        delegate = createController(controllerClassName);
    }

    /**
     * @return instance of Device Controller Implement
     */
    private DeviceController createController(String className) {
        // Each of the four reflective failures caught below is printed and falls back to
        // FallbackDeviceController, so construction still yields a delegate in those cases.
        DeviceController controller;
        // A null name, "" or "   " (which trims to "") skips reflection and uses the fallback
        // directly.
        if (className != null && !"".equals(className.trim())) {
            try {
                SdkLogger.getLogger("CLIENT_BIZ")
                         .info("Obtain Device Controller Instance. class name : %s", className);
                AppLogger.getLogger("CLIENT_BIZ")
                         .info("Obtain Device Controller Instance. class name : %s", className);
                Class clazz = Class.forName(className);
                // getDeclaredMethod looks up a no-argument method declared on that class itself,
                // so a getInstance that is only inherited is not found and raises
                // NoSuchMethodException.
                Method method = clazz.getDeclaredMethod("getInstance");
                // Reflection ignores the receiver argument when the method is static, so passing
                // the Class object works for a static getInstance.
                controller = (DeviceController) method.invoke(clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                controller = FallbackDeviceController.getInstance();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                controller = FallbackDeviceController.getInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                controller = FallbackDeviceController.getInstance();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                controller = FallbackDeviceController.getInstance();
            }
        } else {
            controller = FallbackDeviceController.getInstance();
        }
        return controller;
    }

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static DeviceManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceManager2.class) {
                if (instance == null) {
                    instance = new DeviceManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Opens and parses the trade.properties asset on every call, with no caching. A null or empty
     * key returns null without touching the assets, and a key absent from the file also yields
     * null.
     */
    public static String loadTradeProperty(Context ctx, String key) {
        String property = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                Properties properties = new Properties();
                // A missing asset surfaces as an IOException here. The catch below logs it and the
                // method returns null.
                InputStream in = ctx.getAssets().open("trade.properties");
                try {
                    // The finally block closes the stream even when load throws, and that
                    // exception still reaches the IOException catch.
                    properties.load(in);
                } finally {
                    in.close();
                }
                // Only space characters are removed, so "trade type" looks up "tradetype". Tabs
                // and other whitespace are kept.
                property = properties.getProperty(key.replace(" ", ""));// 移除空格
            } catch (IOException e) {
                SdkLogger.getLogger("CLIENT_BIZ")
                         .logWithFormat("Load trade properties failed, cause of : %s", e.getMessage());
                AppLogger.getLogger("CLIENT_BIZ")
                         .logWithFormat("Load trade properties failed, cause of : %s", e.getMessage());
            }
        }
        return property;
    }

    /**
     * A plain pass-through: the MAC result and any SPOSException from the delegate reach the
     * caller unchanged.
     */
    @Override
    public String calcMAC(String macContent) throws SPOSException {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device calcMAC ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device calcMAC ...");
        return delegate.calcMAC(macContent);
    }

    /**
     * Does not touch TAG_START_SCANNER, so closing the scanner leaves the success guard of
     * startScanner as it was.
     */
    @Override
    public boolean closeScanner() {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device closeScanner ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device closeScanner ...");
        return delegate.closeScanner();
    }

    @Override
    public void endKernelTrade(byte[] arpcData, String script, final EndKernelListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device endKernelTrade ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device endKernelTrade ...");
        // The caller's listener is invoked before the log lines. If that callback throws, the
        // outcome log is skipped and the exception propagates to whatever thread invoked the
        // wrapper.
        delegate.endKernelTrade(arpcData, script, new EndKernelListener() {
            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device endKernelTrade onErrored...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device endKernelTrade onErrored...");
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device endKernelTrade onSuccessed ...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device endKernelTrade onSuccessed ...");
            }
        });
    }

    /**
     * TradeStateStorage.clear runs before the delegate is finished. Its failure is logged and
     * swallowed so that delegate.finish still runs.
     */
    @Override
    public void finish() {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device finish ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device finish ...");
        try {
            TradeStateStorage.clear();
        } catch (Exception e) {
            SdkLogger.getLogger("SDK_DEVICE")
                     .logThrowable(e, "Device finish ");
            AppLogger.getLogger("SDK_DEVICE")
                     .logThrowable(e, "Device finish ");
        }
        delegate.finish();
    }


    /**
     * The delegate's result, including null, is returned as is. DeviceInfoHelper checks for null
     * before copying fields.
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device getDeviceInfo ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device getDeviceInfo ...");
        return delegate.getDeviceInfo();
    }

    /**
     * Like the other synchronous calls, only a fixed text is logged, never the parameter type or
     * the returned bytes.
     */
    @Override
    public byte[] getParam(int paramType) throws SPOSException {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device getParam ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device getParam ...");
        return delegate.getParam(paramType);
    }

    /**
     * DeviceInfoHelper calls init before each device read and finish after it.
     */
    @Override
    public void init(Context context) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device init ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device init ...");
        delegate.init(context);
    }

    @Override
    public void installApp(Context context, String filePath, final AppInstallListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device installApp ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device installApp ...");
        // Both outcomes are forwarded with their own arguments (exception or description) before
        // the completion is logged.
        delegate.installApp(context, filePath, new AppInstallListener() {
            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device installApp onErrored...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device installApp onErrored...");
            }

            @Override
            public void onSuccess(String description) {
                listener.onSuccess(description);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device installApp onSuccessed...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device installApp onSuccessed...");
            }
        });
    }

    /**
     * Only the fixed method text is logged, so key bytes and index never reach either logger.
     */
    @Override
    public boolean loadKey(KeyType keyType, byte[] keyIndex, byte[] key) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device loadKey ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device loadKey ...");
        return delegate.loadKey(keyType, keyIndex, key);
    }

    @Override
    public void print(JSONObject printData, Bitmap[] bitmaps, final PrintListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device print ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device print ...");
        // Completion and error are forwarded and then logged, and the error log includes the
        // exception message.
        delegate.print(printData, bitmaps, new PrintListener() {
            @Override
            public void onComplete() {
                listener.onComplete();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device print onCompleted...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device print onCompleted...");
            }

            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device print onError..." + exception.getMessage());
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device print onError..." + exception.getMessage());
            }

            @Override
            public void onStart() {
                // onStart is forwarded without any logging, unlike the other print callbacks.
                listener.onStart();
            }
        });
    }

    /**
     * A pass-through like getParam: a SPOSException from the delegate propagates to the caller.
     */
    @Override
    public void setParam(int paramType, byte[] param) throws SPOSException {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device setParam ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device setParam ...");
        delegate.setParam(paramType, param);
    }

    /**
     * 开启前置扫码
     */
    @Override
    public void startFrontScanner(long timeout, final ScanListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device Start Front Scanner ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device Start Front Scanner ...");
        // Unlike startScanner, this path marks no tag, so every onComplete from the delegate
        // reaches the caller.
        delegate.startFrontScanner(timeout, new ScanListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device Start Front onCanceled ...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device Start Front onCanceled ...");
            }

            @Override
            public void onComplete(String data) {
                listener.onComplete(data);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device Start Front onCompleted ...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device Start Front onCompleted ...");
            }

            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device Start Front onErrored ...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device Start Front onErrored ...");
            }
        });
    }

    @Override
    public void startInputPin(long timeout, int maxLen, String cardNo, boolean isOfflineEncrypt, final InputPinListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device startInputPin ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device startInputPin ...");
        // Marking before the delegate call means a success delivered synchronously from inside
        // startInputPin already finds the tag set.
        TradeStateStorage.mark(TAG_INPUT_PIN);
        delegate.startInputPin(timeout, maxLen, cardNo, isOfflineEncrypt, new InputPinListener() {

            // Cancel, error and timeout are always forwarded and never unmark TAG_INPUT_PIN; the
            // next startInputPin marks it again.
            @Override
            public void onCancel() {
                listener.onCancel();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startInputPin onCanceled...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startInputPin onCanceled...");
            }

            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startInputPin onErrored...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startInputPin onErrored...");
            }

            @Override
            public void onSuccess(PinInfo pinInfo) {
                // When isMarked reports the tag as not set, the PinInfo is dropped and only the
                // "already" text is logged, so the caller sees no success.
                if (!TradeStateStorage.isMarked(TAG_INPUT_PIN)) {
                    SdkLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startInputPin onSuccessed... already");
                    AppLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startInputPin onSuccessed... already");
                } else {
                    SdkLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startInputPin onSuccessed...");
                    AppLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startInputPin onSuccessed...");
                    // The tag is unmarked before the caller is notified, so a further success
                    // arriving during or after the caller's handling takes the dropped branch
                    // above.
                    TradeStateStorage.unmark(TAG_INPUT_PIN);
                    listener.onSuccess(pinInfo);
                }
            }

            @Override
            public void onTimeout() {
                listener.onTimeout();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startInputPin onTimeouted...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startInputPin onTimeouted...");
            }
        });
    }

    @Override
    public void startKernelTrade(int transType, EntryMode supportKernelList, long timeoutMS, int randomByteDataLen, final StartKernelTradeListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device startKernelTrade ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device startKernelTrade ...");
        // Marked before delegating so the success guard below can tell the first success from
        // later ones for this trade.
        TradeStateStorage.mark(TAG_START_KERNEL_TRADE);
        delegate.startKernelTrade(transType, supportKernelList, timeoutMS, randomByteDataLen, new StartKernelTradeListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startKernelTrade onCanceled...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startKernelTrade onCanceled...");
            }

            // Errors bypass the tag check and do not unmark it, so the guard still accepts a later
            // success.
            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startKernelTrade onErrored...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startKernelTrade onErrored...");
            }

            @Override
            public void onSuccess(CardInfo cardInfo, boolean isSupportScram) {
                // A success seen while the tag is not marked is discarded, and cardInfo and
                // isSupportScram never reach the caller.
                if (!TradeStateStorage.isMarked(TAG_START_KERNEL_TRADE)) {
                    SdkLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startKernelTrade onSuccessed... already");
                    AppLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startKernelTrade onSuccessed... already");
                } else {
                    SdkLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startKernelTrade onSuccessed... ");
                    AppLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startKernelTrade onSuccessed... ");
                    // Unmarking before forwarding limits delivery to one success per mark; a
                    // repeat from the delegate is only logged.
                    TradeStateStorage.unmark(TAG_START_KERNEL_TRADE);
                    listener.onSuccess(cardInfo, isSupportScram);
                }
            }

            @Override
            public void onTimeout() {
                listener.onTimeout();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startKernelTrade onTimeouted...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startKernelTrade onTimeouted...");
            }
        });
    }

    @Override
    public void startScanner(long timeout, int scannerType, final ScanListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device startScanner ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device startScanner ...");
        // Each startScanner call re-marks the tag, which re-arms the one-success guard for this
        // scan.
        TradeStateStorage.mark(TAG_START_SCANNER);
        delegate.startScanner(timeout, scannerType, new ScanListener() {

            @Override
            public void onCancel() {
                listener.onCancel();
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startScanner onCancel ...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startScanner onCancel ...");
            }

            @Override
            public void onComplete(String data) {
                // Only the completion path is guarded: cancel and error below are forwarded on
                // every call.
                if (!TradeStateStorage.isMarked(TAG_START_SCANNER)) {
                    SdkLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startScanner onCompleted ... already");
                    AppLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startScanner onCompleted ... already");
                } else {
                    SdkLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startScanner onCompleted ...");
                    AppLogger.getLogger("SDK_DEVICE")
                             .logObject("Device startScanner onCompleted ...");
                    // Unmarked before the scanned data is handed over, so a duplicate onComplete
                    // is logged as "already" and its data is discarded.
                    TradeStateStorage.unmark(TAG_START_SCANNER);
                    listener.onComplete(data);
                }
            }

            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startScanner onErrored ...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device startScanner onErrored ...");
            }

        });
    }

    /**
     * 关闭前置扫码
     */
    @Override
    public boolean stopFrontScanner() {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device Stop Front Scanner ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device Stop Front Scanner ...");
        // Pass-through of the delegate's boolean result; no trade state is touched because the
        // front scanner uses no tag.
        return delegate.stopFrontScanner();
    }

    @Override
    public void unInstallApp(Context context, String packageName, final AppUnInstallListener listener) {
        SdkLogger.getLogger("SDK_DEVICE")
                 .logObject("Device unInstallApp ...");
        AppLogger.getLogger("SDK_DEVICE")
                 .logObject("Device unInstallApp ...");
        // Both outcomes are forwarded with their own arguments before the completion is logged,
        // matching installApp.
        delegate.unInstallApp(context, packageName, new AppUnInstallListener() {

            @Override
            public void onError(SPOSException exception) {
                listener.onError(exception);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device unInstallApp onErrored...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device unInstallApp onErrored...");
            }

            @Override
            public void onSuccess(String msg) {
                listener.onSuccess(msg);
                SdkLogger.getLogger("SDK_DEVICE")
                         .logObject("Device unInstallApp onSuccessed...");
                AppLogger.getLogger("SDK_DEVICE")
                         .logObject("Device unInstallApp onSuccessed...");
            }
        });
    }

}
