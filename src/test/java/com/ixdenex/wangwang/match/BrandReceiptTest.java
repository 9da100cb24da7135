/*
 * Prints one receipt per PosType through PrintManagerImpl and checks that it reaches the print API
 * each brand uses: DeviceManager paper, eptapi Printer paper, PosPrinter jobs, UposDevice
 * receipts, an Intent to a print app, LKL paper, or a registered print service. Each test first
 * does the brand's setup (an init manager, a device registration with a wait for LOGINED, or a
 * system service) and then saves the brand and prints. Because printing can finish later on
 * another thread or on the main looper, await polls a condition while idling the main looper. The
 * summary and free-order tests check single formatted values, the unpaid amount and the pay time.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calrovel.share.Share;
import com.dorsaza.upos.sdk.UposDevice;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.uapi.service.DeviceEngine;
import com.galrerex.rsr.app.postdemo.util.PrintClient;
import com.ixdenex.wangwang.match.guohui.GuoHuiInitManager;
import com.ixdenex.wangwang.match.guohui.GuoHuiPrintManager;
import com.ixdenex.wangwang.match.hezi.HeZiPrintManager4NewSDK;
import com.ixdenex.wangwang.match.yinlian.LaKaLaYLInitManger;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.printer.a8.TongLianA8PrintManager;
import com.ixdenex.wangwang.printer.n900.NewlandN900InitManager;
import com.ixdenex.wangwang.printer.n910.TongLianN910InitManager;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.service.LklDeviceService;
import com.newland.mtype.DeviceManager;
import com.pos.sdk.printer.PosPrinter;
import com.torderel.print.IPrintManager.LocalPrintService;
import com.torderel.print.PrintManager;
import com.tormerix.database.DataBaseManager;
import com.tormerix.services.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's receipt, printed through PrintManagerImpl, reaches the printer of each brand (on its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BrandReceiptTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * One dish at 2 × 18 = 36, matching mainMoney 36; every receipt check looks for 宫保鸡丁.
     */
    private static OrderMain order() {
        OrderDetail dish = new OrderDetail();
        dish.setFoodName("宫保鸡丁");
        dish.setDetailCount(2);
        dish.setUnitType(1);
        dish.setUnitName("份");
        dish.setUnitPrice(18);
        dish.setTotalPrice(36);
        List<OrderDetail> details = new ArrayList<>();
        details.add(dish);
        OrderMain order = new OrderMain();
        order.setRestaurantName("示例餐厅");
        order.setMainDesk("A1");
        order.setTailNo("0042");
        order.setMainGuests(2);
        order.setMainMoney(36);
        order.setOrderDetailModelList(details);
        return order;
    }

    /** Saves the brand as login does and prints one receipt through the dispatcher. */
    private void printReceipt(PosType brand) {
        // The brand is saved just before printing, so any device init a test needs must run
        // earlier.
        Share.get().saveManufacturer(brand.getPosType());
        new PrintManagerImpl(activity).printOrder(activity, false, order(), 1);
    }

    private static void await(Callable<Boolean> printed) throws Exception {
        // This allows up to 200 rounds of idling plus a 25 ms sleep, about five seconds. The
        // condition is called once more afterwards, so a late print still passes and a missing one
        // fails with this assertion.
        for (int i = 0; i < 200 && !printed.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(printed.call());
    }

    private static boolean has(List<?> paper, String text) {
        // String.valueOf gives the list's bracketed toString, so the text must fall within one
        // element; a null list becomes "null" and fails the check.
        return String.valueOf(paper).contains(text);
    }

    @Test
    public void newlandN910() throws Exception {
        // For N910, N900 and A8 the brand's init manager runs on the activity before printing.
        TongLianN910InitManager.getInstance().init(activity);
        printReceipt(PosType.TONG_LIAN_N910);
        await(() -> has(DeviceManager.paper(), "宫保鸡丁"));
    }

    @Test
    public void newlandN900() throws Exception {
        NewlandN900InitManager.getInstance().init(activity);
        printReceipt(PosType.NEW_LAND_N900);
        await(() -> has(DeviceManager.paper(), "宫保鸡丁"));
    }

    @Test
    public void allinpayA8() throws Exception {
        TongLianA8PrintManager.getInstance().init(activity);
        printReceipt(PosType.TONG_LIAN_A8);
        await(() -> has(com.landicorp.android.eptapi.device.Printer.paper(), "宫保鸡丁"));
    }

    @Test
    public void smitGuoHui() throws Exception {
        smitPrinterReady();
        printReceipt(PosType.GUO_HUI);
        await(() -> has(PosPrinter.printedJobs(), "宫保鸡丁"));
    }

    @Test
    public void smitGuoHuiSummaryPrintsTheUnpaidAmount() throws Exception {
        smitPrinterReady();
        Share.get().saveManufacturer(PosType.GUO_HUI.getPosType());
        OrderSummaryData summary = new OrderSummaryData();
        // Every BigDecimal field of the summary is set to zero, so no amount is left null before
        // the two values below are set.
        for (Field field : OrderSummaryData.class.getDeclaredFields()) {
            if (field.getType() != BigDecimal.class) continue;
            field.setAccessible(true);
            field.set(summary, BigDecimal.ZERO);
        }
        summary.setOrderComplimentaryAmount(new BigDecimal("3.00"));
        // new BigDecimal("12.50") keeps its scale, so the expected text is 未付款金额:12.50, not 12.5.
        summary.setOrderUnpaidAmount(new BigDecimal("12.50"));
        new PrintManagerImpl(activity).printCollect(activity, new Date(), new Date(), summary, "3");
        // The test first waits for the summary heading, then checks the unpaid line among the same
        // jobs.
        await(() -> has(PosPrinter.printedJobs(), "支付方式汇总"));
        assertTrue(String.valueOf(PosPrinter.printedJobs()), has(PosPrinter.printedJobs(), "未付款金额:12.50"));
    }

    /** An SM40 whose GuoHui print manager is set up, its printer's jobs cleared. */
    private void smitPrinterReady() {
        // The model is set to SM40 before the inits, which run in this order; clearing the printed
        // jobs leaves only this test's jobs to check.
        ShadowBuild.setModel("SM40");
        DataBaseManager.getInstance().init(app);
        ServiceManager.getInstence().init(app);
        GuoHuiInitManager.GUOHUI.init(app);
        GuoHuiPrintManager.getInstance().init(app);
        PosPrinter.clearPrinted();
    }

    @Test
    public void landiPaxA920() throws Exception {
        // register returns the DeviceEngine whose printer records receipts. The brand is saved
        // before init, and printing waits until MainAction reports LOGINED.
        DeviceEngine device = UposDevice.register();
        Share.get().saveManufacturer(PosType.YL_PAX.getPosType());
        LaKaLaYLInitManger.getInstance().init(app);
        UposDevice.await(() -> MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED);
        printReceipt(PosType.YL_PAX);
        await(() -> has(device.printer.getReceipts(), "宫保鸡丁"));
    }

    @Test
    public void shengbenP2000HandsTheSlipToThePrintApp() throws Exception {
        printReceipt(PosType.SHENGBEN_P2000);
        // peek waits without removing the Intent; getNextStartedActivity then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The slip goes out as an Intent with this MIME type, and its text sits in
        // PrintClient.EXTRA_PRINT_DATA.
        assertEquals("qiyu/pay/Print", sent.getType());
        String slip = sent.getStringExtra(PrintClient.EXTRA_PRINT_DATA);
        assertTrue(slip, slip.contains("宫保鸡丁") && slip.contains("示例餐厅"));
    }

    @Test
    public void lakalaT1() throws Exception {
        LklDeviceService.clearPaper();
        Share.get().saveManufacturer(PosType.LA_KA_LA_T1.getPosType());
        // The printer binder from LklDeviceService is wrapped with Stub.asInterface and passed to
        // the two-argument PrintManagerImpl; the next test shows what happens without it.
        AidlPrinter printer = AidlPrinter.Stub.asInterface(LklDeviceService.DEVICE.getPrinter());
        new PrintManagerImpl(activity, printer).printOrder(activity, false, order(), 1);
        await(() -> has(LklDeviceService.paper(), "宫保鸡丁"));
    }

    /** A screen without the printer handle (the dialogs' PrintManagerImpl()) prints nothing and goes on. */
    @Test
    public void lakalaT1WithoutPrinterPrintsNothing() {
        LklDeviceService.clearPaper();
        printReceipt(PosType.LA_KA_LA_T1);
        // This is checked at once, with no await, because nothing is expected to be printed at any
        // point.
        assertTrue(LklDeviceService.paper().isEmpty());
    }

    @Test
    public void lakalaT1FreeOrderPrintsThePayTimeToTheMinute() throws Exception {
        LklDeviceService.clearPaper();
        Share.get().saveManufacturer(PosType.LA_KA_LA_T1.getPosType());
        AidlPrinter printer = AidlPrinter.Stub.asInterface(LklDeviceService.DEVICE.getPrinter());
        // OrderCollectBean is an inner class, so it is built from an OrderCollectData.
        OrderCollectData.OrderCollectBean order = new OrderCollectData().new OrderCollectBean();
        order.setOrderNo("201905061435");
        Calendar paid = Calendar.getInstance();
        // The pay time includes 27 seconds, while the expected text stops at the minute.
        paid.set(2019, Calendar.MAY, 6, 14, 35, 27);
        order.setPayTime(paid.getTimeInMillis());
        new PrintManagerImpl(activity, printer).printChargeFreeOrder(activity, order, false);
        // The wait looks for the date part alone; the check after it needs the hour and minute to
        // follow it.
        await(() -> has(LklDeviceService.paper(), "2019/05/06"));
        assertTrue(String.valueOf(LklDeviceService.paper()), has(LklDeviceService.paper(), "2019/05/06 14:35"));
    }

    @Test
    public void heZiCashBox() throws Exception {
        LocalPrintService service = new LocalPrintService();
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext()))
                .setSystemService("torderel_print", new PrintManager(app, service));
        // The app keeps one box printer per process; screens of earlier tests may have made it on a box without this service.
        ReflectionHelpers.setStaticField(HeZiPrintManager4NewSDK.class, "instance", null);
        HeZiPrintManager4NewSDK.getInstance(app);
        printReceipt(PosType.HE_ZI);
        // Exactly one job is expected, and it must hold more than 3 print items.
        await(() -> service.printedJobs().size() == 1);
        assertTrue(service.printedJobs().get(0).getPrintJobItemsTask().size() > 3);
    }

    @Test
    public void landiUms() throws Exception {
        DeviceEngine device = UposDevice.register();
        Share.get().saveManufacturer(PosType.LA_KA_LA_YL.getPosType());
        // LA_KA_LA_YL uses the same LaKaLaYLInitManger init and the same wait for LOGINED as
        // YL_PAX.
        LaKaLaYLInitManger.getInstance().init(app);
        UposDevice.await(() -> MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED);
        printReceipt(PosType.LA_KA_LA_YL);
        await(() -> has(device.printer.getReceipts(), "宫保鸡丁"));
    }

    @Test
    public void landiA8LogsInAndPrints() throws Exception {
        DeviceEngine device = UposDevice.register();
        ShadowBuild.setManufacturer("LANDI");
        ShadowBuild.setModel("APOS A8");
        Robolectric.buildActivity(LoginActivity.class).setup();      // maps the brand and logs the device in
        assertEquals(PosType.LIAN_DI_A8.getPosType(), Share.get().getManufacturer());
        UposDevice.await(() -> MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED);

        // No brand is saved here; the dispatcher uses the LIAN_DI_A8 code that login saved above.
        new PrintManagerImpl(activity).printOrder(activity, false, order(), 1);
        await(() -> has(device.printer.getReceipts(), "宫保鸡丁"));
    }
}
