/*
 * Picks one brand printer when it is constructed and then acts as a facade. Each print method
 * except the LA_KA_LA_MT kitchen-slip path first calls absent, which logs and skips the job when
 * no printer was chosen; otherwise it passes the same arguments on. The three status methods never
 * touch a missing printer and answer with fixed values instead. The brand and the printer are
 * fixed at construction, so a later change in Share only affects newly built instances.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;
import android.content.Context;

import com.calrovel.ble.BLE;
import com.calrovel.ble.BLEPosPrintManager;
import com.calrovel.ble.PrintUtils;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.common.BlePrintManager;
import com.ixdenex.wangwang.match.feifan.FeiFanPrintManager;
import com.ixdenex.wangwang.match.guohui.GuoHuiPrintManager;
import com.ixdenex.wangwang.match.hezi.HeZiPrintManager4NewSDK;
import com.ixdenex.wangwang.match.lakala.LaKaLaPrintManager;
import com.ixdenex.wangwang.match.lakalat1.LakalaT1PrintManager;
import com.ixdenex.wangwang.match.shangmi.ShangMiPrintManager;
import com.ixdenex.wangwang.match.shengtengyun.ShengTengYunK9PrintManager;
import com.ixdenex.wangwang.match.suixingfu.SuiXingfuPrintManager;
import com.ixdenex.wangwang.match.wpos.JalraRixPrintManager;
import com.ixdenex.wangwang.match.yinlian.LaKaLaYLPrintManager;
import com.ixdenex.wangwang.match.yinlian.PAXA920PrintManager;
import com.ixdenex.wangwang.printer.a8.LianDiA8PrintManager;
import com.ixdenex.wangwang.printer.a8.TongLianA8PrintManager;
import com.ixdenex.wangwang.printer.a920.YlA920PrintManager;
import com.ixdenex.wangwang.printer.esum.EsumPrintManager;
import com.ixdenex.wangwang.printer.n900.NewlandN900PrintManager;
import com.ixdenex.wangwang.printer.n910.TongLianN910PrintManager;
import com.ixdenex.wangwang.printer.rc.RcPrintManager;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import dravoNix.GuoHuiSM40PrintManager;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Forwards every print call to the printer of the device brand kept in Share (the PosType string
 * saved at login). The brand is read once, in the constructor. Brands without a device printer
 * (KUAIQIAN and any unknown maker) get no printer: each call is logged and dropped.
 * The LKL printer handle is used only by the LA_KA_LA and LA_KA_LA_T1 brands.
 */
public class PrintManagerImpl extends IPrintManager {
    /**
     * This is null when choose matched no brand, or for ESUM without a context; every method below
     * checks it before forwarding.
     */
    private IPrintManager printManager;
    /**
     * Matched with equals against each PosType string, so the spelling and case must agree
     * exactly; a null brand matches nothing and ends with no printer.
     */
    private final String manufacturer;

    public PrintManagerImpl() {
        // Passes null for both the context and the LKL handle; managers that take them then
        // receive null.
        this(null, null);
    }

    public PrintManagerImpl(Context context) {
        this(context, null);
    }

    public PrintManagerImpl(Context context, AidlPrinter printerDev) {
        // Must be assigned before choose runs, because is() compares against this field.
        manufacturer = Share.get().getManufacturer();
        printManager = choose(context, printerDev);
    }

    /**
     * Tests brands in this order and returns on the first match. Several brands share one manager,
     * e.g. SHENG_TENG_V84 and SHENG_TENG_YUN_K9 both get the K9 manager. Most branches reuse a
     * getInstance object; WANG_POS, both LA_KA_LA brands and RONG_CHUANG get a new object per
     * PrintManagerImpl.
     */
    private IPrintManager choose(Context context, AidlPrinter printerDev) {
        if (is(PosType.WANG_POS)) return new JalraRixPrintManager(context);
        if (is(PosType.SHENGBEN_P2000)) return ShengbenPrintManager.getInstance();
        if (is(PosType.HE_ZI)) return HeZiPrintManager4NewSDK.getInstance(context);
        if (is(PosType.LA_KA_LA)) return new LaKaLaPrintManager(context, printerDev);
        if (is(PosType.LA_KA_LA_T1)) return new LakalaT1PrintManager(context, printerDev);
        // This terminal uses the shared Bluetooth print manager for ordinary jobs, but its kitchen
        // slips take the separate path in restaurantPrinterList.
        if (is(PosType.LA_KA_LA_MT)) return BLEPosPrintManager.getInstance();
        if (is(PosType.SHENG_TENG_YUN_K9) || is(PosType.SHENG_TENG_V84))
            return ShengTengYunK9PrintManager.getInstance();
        if (is(PosType.LA_KA_LA_YL)) return LaKaLaYLPrintManager.getInstance();
        if (is(PosType.YL_PAX)) return PAXA920PrintManager.getInstance();
        if (is(PosType.PAX)) return YlA920PrintManager.getInstance();
        if (is(PosType.SUI_XING_FU)) return SuiXingfuPrintManager.getInstance();
        if (is(PosType.SHANG_MI) || is(PosType.SHANG_MI_P1) || is(PosType.SHANG_MI_P2) || is(PosType.SHANG_MI_P2PRO))
            return ShangMiPrintManager.getInstance();
        if (is(PosType.NEW_LAND_N900)) return NewlandN900PrintManager.getInstance();
        if (is(PosType.TONG_LIAN_N910) || is(PosType.TONG_LIAN_N910_STAR))
            return TongLianN910PrintManager.getInstance();
        if (is(PosType.LIAN_DI_A8)) return LianDiA8PrintManager.getInstance();
        if (is(PosType.TONG_LIAN_A8)) return TongLianA8PrintManager.getInstance();
        if (is(PosType.GUO_HUI)) return GuoHuiPrintManager.getInstance();
        if (is(PosType.GUO_HUI_ISSE)) return GuoHuiSM40PrintManager.getInstance();
        if (is(PosType.FEI_FAN)) return FeiFanPrintManager.getInstance();
        if (is(PosType.WELLPAY)) return WellpayPrintManager.getInstance();
        // ESUM without a context gets no printer, so its jobs are logged and dropped just as for
        // an unknown brand.
        if (is(PosType.ESUM)) return context == null ? null : EsumPrintManager.getInstance(context);
        if (is(PosType.RONG_CHUANG)) return new RcPrintManager();
        // Any manufacturer string not listed above ends here.
        return null;
    }

    private boolean is(PosType type) {
        return type.getPosType().equals(manufacturer);
    }

    /** The brand's printer, or null when the device has none. */
    public IPrintManager getPrintManager() {
        return printManager;
    }

    /**
     * Returns true when the job must be skipped and logs the brand with the job label. For
     * example, brand "X" and job "orders" log "no device printer for X: orders not printed".
     */
    private boolean absent(String job) {
        if (printManager == null) {
            L.e("no device printer for " + manufacturer + ": " + job + " not printed");
            return true;
        }
        return false;
    }

    @Override
    public void printOrders(Activity activity, boolean showTip, List<OrderMain> orders) {
        // The same guard-then-forward shape repeats for every job below; the label only names the
        // job in the log.
        if (!absent("orders")) printManager.printOrders(activity, showTip, orders);
    }

    @Override
    public void printOrder(Activity activity, boolean showTip, OrderMain order, int offline) {
        if (!absent("order")) printManager.printOrder(activity, showTip, order, offline);
    }

    /**
     * Kitchen slips on the device itself. The LA_KA_LA_MT terminal prints them on its built-in
     * Bluetooth printer (BLE.MT_MAC), off the caller's thread; other brands use their printer's
     * own handling, which by default prints nothing (the network printers get the slips).
     */
    @Override
    public void restaurantPrinterList(EthernetOrderMain order, int status, boolean showTip) {
        // Decided by brand alone, before absent, so printManager plays no part in kitchen slips on
        // this terminal.
        if (is(PosType.LA_KA_LA_MT)) {
            // Each call starts a new thread and returns at once, so the caller learns nothing of
            // success or failure; showTip is not used on this path.
            Observable.just(order).subscribeOn(Schedulers.newThread()).subscribe(o -> {
                try {
                    // Prints only when connecting to the built-in printer succeeds; otherwise the
                    // slip is skipped without a log line.
                    if (BLE.get().init().connectDeviceByAddr()) {
                        OutputStream os = BLE.get().mtBtSocket.getOutputStream();
                        PrintUtils printUtils = PrintUtils.get();
                        // The shared PrintUtils must be pointed at this socket's stream before
                        // BlePrintManager writes through it.
                        printUtils.setOutputStream(os);
                        new BlePrintManager().print(o, status, printUtils);
                    }
                } catch (Exception e) {
                    // Connection and write failures are caught and only logged; the second
                    // subscribe callback logs errors that the Observable itself reports.
                    L.e("kitchen slip on the built-in printer failed: " + e);
                }
            }, e -> L.e("kitchen slip on the built-in printer failed: " + e));
            // Returning here keeps the slip from also going to printManager.
            return;
        }
        if (!absent("kitchen slip")) printManager.restaurantPrinterList(order, status, showTip);
    }

    @Override
    public void printAddOrder(Activity activity, boolean showTip, OrderMain order, int offline) {
        if (!absent("added dishes")) printManager.printAddOrder(activity, showTip, order, offline);
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean showTip) {
        if (!absent("QR code")) printManager.printQRCode(activity, qrCodeBean, showTip);
    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean showTip) {
        if (!absent("invoice QR code")) printManager.printQRCodeForInvoice(activity, qrCodeBean, showTip);
    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean showTip) {
        if (!absent("service text")) printManager.printServiceText(activity, serviceTextBean, showTip);
    }

    @Override
    public void printShiftData(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData shiftData, String posName) {
        if (!absent("shift data")) printManager.printShiftData(activity, shiftBgTime, shiftEndTime, shiftData, posName);
    }

    @Override
    public void printListNumber(Activity activity, String typeNumber, String diningTableName, int foodCount) {
        if (!absent("queue number")) printManager.printListNumber(activity, typeNumber, diningTableName, foodCount);
    }

    @Override
    public void printCollect(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData collectData, String posName) {
        if (!absent("collect summary")) printManager.printCollect(activity, shiftBgTime, shiftEndTime, collectData, posName);
    }

    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean order, boolean showTip) {
        if (!absent("free charge")) printManager.printChargeFreeOrder(activity, order, showTip);
    }

    @Override
    public void printReturnOrder(Activity activity, boolean showTip, OrderMain noreturnOrder, int dise) {
        if (!absent("returned dishes")) printManager.printReturnOrder(activity, showTip, noreturnOrder, dise);
    }

    @Override
    public boolean openPrinter() {
        // With no printer this reports that opening failed.
        return printManager != null && printManager.openPrinter();
    }

    @Override
    public boolean closePrinter() {
        // With no printer this counts as closed, so closing never reports failure.
        return printManager == null || printManager.closePrinter();
    }

    @Override
    public boolean getPrinterEnable() {
        // This is false when there is no printer, which lets callers check it before printing.
        return printManager != null && printManager.getPrinterEnable();
    }
}
