package com.ixdenex.wangwang.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.zenvavan.pos.sdk.impl.WeiposImpl;
import cn.zenvavan.service.WeiposServiceStandIn;

import com.android.server.serial.SerialPortService;
import com.dorsaza.AppHelper;
import com.dorsaza.tss.mastercontrol.TransActivity;
import com.dorsaza.upos.uapi.service.DeviceEngine;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.dralero.smartpos.service.DeviceServiceStandIn;
import com.fennevia.xma.smartpos.apiservice.WellpayServiceStandIn;
import com.lkl.cloudpos.service.LklDeviceService;
import com.paxdroid.os.IPaxDeviceManager;
import com.paxdroid.os.PaxDeviceManagerStandIn;
import com.sunmi.impl.V1Printer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import pax.util.MonPrinterDevice;

/**
 * Plays the POS terminal that a maker and model name, as its system image would have it, for the
 * start and for tests: Build names the device, its device services answer bindService (or sit in
 * the service manager) and its payment app is installed. The payment apps reached by an Intent are
 * declared in the manifest; the Sunmi printer and the Weipos cashier are libraries. PAX's native
 * printer library is played by ShadowMonPrinter, which the run's Config names (shadows and
 * instrumentedPackages "pax.util", as StartDriver has). paper() is what the terminal's printer put
 * on paper.
 * <ul>
 * <li>SUNMI with a model holding P1 or P2: printer library and payment app</li>
 * <li>LANDI with another model (Lakala): the cloud-POS device service (printer)</li>
 * <li>LANDI K9 (cpay): the cpay device service and its cashier app</li>
 * <li>LANDI APOS A8: the UPOS device service and the UMS payment app</li>
 * <li>tormerix or zenvavan (Weipos): the Weipos system service</li>
 * <li>WELLPAY: its device service</li>
 * <li>PAX: the ROM's device manager and the UMS payment app</li>
 * <li>Sprocomm (ESUM): the serial print service</li>
 * </ul>
 */
public final class Terminal {

    /** The app's PosDevice keeps the first WellPay service it binds for the whole process. */
    private static WellpayServiceStandIn wellpayService;

    public WeiposServiceStandIn weipos;
    public DeviceServiceStandIn cpay;
    public WellpayServiceStandIn wellpay;
    public PaxDeviceManagerStandIn pax;
    private Supplier<List<String>> printer = Collections::emptyList;

    private Terminal() {
    }

    public static Terminal play(String maker, String model, String serial) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setModel(model);
        ShadowBuild.setSerial(serial);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
        Terminal terminal = new Terminal();
        switch (maker) {
            case "SUNMI":
                terminal.printer = V1Printer::paper;
                break;
            case "LANDI":
                if (model.equals("K9")) {
                    terminal.playCpay();
                } else if (model.equals("APOS A8")) {
                    DeviceEngine upos = new DeviceEngine();
                    bind(DeviceEngine.bindIntent(), upos);
                    installPaymentApp();
                    terminal.printer = () -> lines(upos.printer.getReceipts());
                } else {
                    bind(new Intent(LklDeviceService.ACTION).setPackage(LklDeviceService.PACKAGE),
                            LklDeviceService.DEVICE);
                    terminal.printer = LklDeviceService::paper;
                }
                break;
            case "tormerix":
            case "zenvavan":
                terminal.weipos = new WeiposServiceStandIn(serial, "2s");
                bind(new Intent(WeiposImpl.ACTION_WEIPOS_SERVICE).setPackage(WeiposImpl.SERVICE_PACKAGE), terminal.weipos);
                terminal.printer = () -> copy(terminal.weipos.printer.printed);
                break;
            case "WELLPAY":
                if (wellpayService == null) {
                    wellpayService = new WellpayServiceStandIn(serial, model);
                }
                terminal.wellpay = wellpayService;
                String action = "com.fennevia.xma.smartpos.apiservice";
                bind(new Intent(action).setPackage(action), wellpayService);
                terminal.printer = () -> copy(wellpayService.printer.paper);
                break;
            case "PAX":
                terminal.pax = new PaxDeviceManagerStandIn(serial, "PayDroid_7.1");
                ShadowServiceManager.addBinderService("DeviceManagerService", IPaxDeviceManager.class, terminal.pax);
                installPaymentApp();
                terminal.printer = () -> copy(MonPrinterDevice.paper);
                break;
            case "Sprocomm":
                ComponentName serialPrint = new ComponentName("com.android.serialchat",
                        "com.android.server.serial.SerialPortService");
                bind(new Intent("com.android.server.serial").setPackage("com.android.serialchat")
                        .setComponent(serialPrint), SerialPortService.BINDER);
                terminal.printer = SerialPortService::paper;
                break;
            default:
                break;
        }
        return terminal;
    }

    private void playCpay() {
        cpay = new DeviceServiceStandIn();
        EnumSDKType sdk = EnumSDKType.CPAY_SDK;
        bind(new Intent(sdk.getServiceAction()).setPackage(sdk.getPackageName()), cpay);
        PackageInfo cashier = new PackageInfo();
        cashier.packageName = "com.dralero.cpay.payment";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cashier);
        printer = () -> copy(cpay.printer.paper);
    }

    /** The UMS payment app that AppHelper.callTrans starts. */
    private static void installPaymentApp() {
        ComponentName trans = new ComponentName(AppHelper.PAYMENT_APP_PACKAGE, TransActivity.class.getName());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(trans);
        IntentFilter trade = new IntentFilter(AppHelper.ACTION_TRANS);
        trade.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(trans, trade);
    }

    private static void bind(Intent intent, android.os.IBinder service) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = intent.getComponent() != null ? intent.getComponent()
                : new ComponentName(intent.getPackage(), "DeviceService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service);
    }

    private static List<String> copy(List<String> paper) {
        synchronized (paper) {
            return new ArrayList<>(paper);
        }
    }

    /** The lines of the receipts, one after another. */
    private static List<String> lines(List<List<String>> receipts) {
        List<String> paper = new ArrayList<>();
        receipts.forEach(paper::addAll);
        return paper;
    }

    /** What the terminal's printer has put on paper so far (nothing when it has none). */
    public List<String> paper() {
        return printer.get();
    }
}
