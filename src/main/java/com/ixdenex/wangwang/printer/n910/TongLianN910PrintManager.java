/*
 * Formats restaurant receipts as text and prints them on the terminal's built-in printer through
 * the mtype printer API, with one shared instance per process. Each public print method may first
 * show a dialog on the calling thread, then starts a new thread that locks this instance, runs
 * checkStatus and builds and prints one or more receipts, so concurrent jobs print one after
 * another instead of interleaving. Receipts are mostly assembled in StringBuilders and sent
 * through print, printLn and printMid, which choose the font for one of the size constants before
 * each printer call. The QR code receipt is sent instead as a GBK-encoded print script. Order,
 * summary and shift receipts share the row helpers printFoods, printAddFoods, compositeData and
 * printNoZero.
 */
package com.ixdenex.wangwang.printer.n910;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.WordStockType;
import com.calrovel.share.Share;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.response.data.ReportFoodDetailVo;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 厂商：TongLian   通联
 * 型号：N910
 */

public class TongLianN910PrintManager extends IPrintManager {


    private static final String TAG = "TongLianPrintManager";
    /**
     * Stays null until initPrinter runs, which checkStatus does lazily. Every print helper
     * dereferences it, so checkStatus must run before any output.
     */
    private Printer printer;

    /**
     * Passed with length_2 and length_3 to printSingleFood as its three length arguments for every
     * food row, under the "品名 数量 总价" header.
     */
    private int length_1 = 20;
    private int length_2 = 6;

    private int length_3 = 6;

    static TongLianN910PrintManager instance;

    /**
     * Creates the instance lazily under a class lock and returns the same object on every later
     * call. Because every job locks this object, print jobs are serialised across the whole app.
     */
    public static TongLianN910PrintManager getInstance() {
        if (instance == null) {
            synchronized (TongLianN910PrintManager.class) {
                if (instance == null) {
                    instance = new TongLianN910PrintManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the printer handle with whatever the init manager returns for this context, so a
     * call after re-initialisation picks up the new handle.
     */
    public void initPrinter(Context context) {
        printer = TongLianN910InitManager.getInstance().getPrinter(context);
    }

    /**
     * Prepares the hardware for a job. It revives the device when it is not alive, fetches the
     * printer when none is held, then maps a non-NORMAL status to a spoken error event. It neither
     * throws nor returns a flag, so callers go on to print even when the paper is out or the
     * printer is busy.
     */
    private void checkStatus(Context context) {
        //先判断设备是否初始化

        if (!N900Device.getInstance(context).isDeviceAlive()) {
            // The device is brought up before the printer handle is fetched, because the handle
            // comes from the same init manager.
            TongLianN910InitManager.getInstance().init(context);
        }
        //判断打印机是否初始化了
        if (printer == null) {
            initPrinter(context);
        }
        // The status is queried again for each branch below, so the message reflects the most
        // recent read.
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            //打印机缺纸
            if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
                EventBus.getDefault().post(new Event.errSpeech("打印机缺纸!"));
                //打印机温度过高
            } else if (printer.getStatus() == PrinterStatus.HEAT_LIMITED) {
                EventBus.getDefault().post(new Event.errSpeech("打印机温度过高!"));
                //打印机正忙
            } else if (printer.getStatus() == PrinterStatus.BUSY) {
                EventBus.getDefault().post(new Event.errSpeech("打印机忙,请稍后重试!"));
            } else {
                EventBus.getDefault().post(new Event.errSpeech("打印机异常"));
            }
        }
    }


    /**
     * Prints a queue ticket with the restaurant name, the queue number in the large font, the
     * count of people waiting and the current time. Any exception is logged and the ticket is
     * dropped, with nothing reported to the caller.
     */
    @Override
    public void printListNumber(
            final Activity activity,
            final String restaurantName,
            final String number,
            final int wait
    ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lock is held from the status check to the last line, so no other job can
                    // print in the middle of this ticket.
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    //标题
                    if (restaurantName.length() > maxLength) {
                        // Names longer than maxLength (12) get a newline inserted every 7
                        // positions starting at 0. Each newline takes one of the 7, so lines hold
                        // 6 characters. For "ABCDEFGHIJKLMN" the result is "\nABCDEF\nGHIJKL\nMN",
                        // which printMid prints as a blank line followed by three centred lines.
                        // Names of 8 to 12 characters are not wrapped here.
                        StringBuilder sb = new StringBuilder(restaurantName);
                        for (int j = 0; j < sb.length(); j++) {
                            if (sb.length() > j * 7) {
                                sb.insert(j * 7, "\n");
                            }
                        }
                        printMid(sb + "", NORMAL);
                        L.e("长度大于最大限制");
                    } else {
                        printMid(restaurantName, NORMAL);
                        L.e("文字长度" + restaurantName.length());
                        L.e("长度小于最大限制");
                    }
                    //排队号码
                    printLn("--------------------------------\n您的排队号码为：", SMALL);
                    // Printed at LARGE, which printMid centres within 16 half-width columns.
                    printMid(number + "号", LARGE);
                    String text0 = "您的前面还有" + wait + "人在等待\n";
                    String text1 = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n";
                    printLn("--------------------------------\n" + text0 + text1 + "--------------------------------\n请耐心留意叫号  过号作废\n\n\n\n", SMALL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Prints an add-dishes slip printTimes times within one locked job. A count of zero or less
     * prints nothing, but the status check still runs.
     */
    @Override
    public void printAddOrder(
            final Activity activity,
            boolean isShowDialog,
            final OrderMain orderMain,
            final int printTimes
    ) {
        // The dialog is shown on the caller's thread before the worker starts.
        if (isShowDialog) showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    for (int i = 0; i < printTimes; i++) {
                        createAddOrder(orderMain);
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Builds one add-dishes slip. It prints a title, a header block, one row per shown dish, the
     * totals in the NORMAL font, then the print time, the optional inscription and a tear-off
     * line.
     */
    private void createAddOrder(OrderMain orderMain) {
        boolean isCall;
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        // In call mode the order tail number is the large heading and the table number moves to
        // the guests line. Otherwise the two swap places.
        isCall = Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue();
        //标题
        String title;
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            title = "示例餐厅";
        } else {
            title = orderMain.getRestaurantName();
        }
        // Titles longer than 7 characters are cut into 6-character lines, as in printListNumber.
        // The extra trailing "\n" makes printMid print one blank line after the title.
        if (title.length() > 7) {
            StringBuilder sb = new StringBuilder(title);
            for (int j = 0; j < sb.length(); j++) {
                if (sb.length() > j * 7) {
                    sb.insert(j * 7, "\n");
                }
            }
            printMid(sb + "\n", NORMAL);
        } else {
            printMid(title + "\n", NORMAL);
        }
        printMid("加菜单" + "\n", SMALL);
        printMid(isCall ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk(), NORMAL);
        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------\n");
        sb.append("用餐人数:" + orderMain.getMainGuests() + (isCall ? "      桌号:" + orderMain.getMainDesk() : "      订单尾号:" + orderMain.getTailNo()) + "\n");
        // Falls back to the logged-in user's name when the order carries no creator name.
        String createrName;
        if (TextUtils.isEmpty(orderMain.getCreaterName())) {
            createrName = Share.get().getUserName();
        } else {
            createrName = orderMain.getCreaterName();
        }
        sb.append("下单员:" + createrName + "\n");
        sb.append("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n");
        if (!TextUtils.isEmpty(orderMain.getPackageRemark()))
            sb.append("\n属性:" + orderMain.getPackageRemark() + "\n");
        sb.append("--------------------------------\n");
        sb.append("品名                数量    总价\n");
        sb.append("--------------------------------\n");
        // Each dish row comes from printSingleFood and gets a newline of its own. Unlike
        // printFoods, a null row is appended here as text rather than skipped.
        for (OrderDetail bean : printData) {
            sb.append(printSingleFood(length_1, length_2, length_3, bean) + "\n");
        }
        sb.append("--------------------------------");
        if (!TextUtils.isEmpty(orderMain.getMainRemark()))
            sb.append("备注" + " : " + orderMain.getMainRemark());
        printLn(sb.toString(), SMALL);
        getTotalCount(orderMain.getOrderDetailModelList());
        printLn("数量合计" + " : " + orderMain.getFoodCountTotal() + "\n" + "金额合计" + " : " + NumberFormat.dTs(orderMain.getMainMoney()), NORMAL);
        printLn("打印时间: " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", SMALL);
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed()))
            printLn(Share.get().getPrintInscribed(), SMALL);
        printLn("\n------分割线" + "  请沿此线撕开------\n\n\n", SMALL);
    }


    /**
     * Prints printTimes copies of a consumption or checkout receipt for a single order inside one
     * locked job.
     */
    @Override
    public void printOrder(
            final Activity activity,
            boolean isShowDialog,
            final OrderMain orderMain,
            final int printTimes
    ) {
        if (isShowDialog)
            showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    for (int i = 0; i < printTimes; i++) {
                        createOrderData(orderMain);
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Builds one order receipt. Main dishes are listed first, then added dishes under their own
     * divider, then fee lines such as the ones createFeeForDetails returns. Payment details print
     * only when mainStatus is 2. Unlike createAddOrder, the creator name here has no fallback and
     * may print as "null".
     */
    private void createOrderData(OrderMain orderMain) {
        boolean isCall;
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        isCall = Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue();
        //标题
        String title;
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            title = "示例餐厅";
        } else {
            title = orderMain.getRestaurantName();
        }
        if (title.length() > 7) {
            StringBuilder sb = new StringBuilder(title);
            for (int j = 0; j < sb.length(); j++) {
                if (sb.length() > j * 7) {
                    sb.insert(j * 7, "\n");
                }
            }
            printMid(sb + "\n", NORMAL);

        } else {
            printMid(title + "\n", NORMAL);
        }
        // A mainStatus of 2 marks a checkout bill ("结账单"). Every other status prints a consumption
        // slip ("消费单").
        if (orderMain.getMainStatus() == 2) {
            printMid("结账单" + "\n", SMALL);
        } else {
            printMid("消费单" + "\n", SMALL);
        }
        printMid(isCall ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk(), NORMAL);
        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------\n");
        sb.append("用餐人数:" + orderMain.getMainGuests() + (isCall ? "      桌号:" + orderMain.getMainDesk() : "      订单尾号:" + orderMain.getTailNo()) + "\n");
        sb.append("下单员:" + orderMain.getCreaterName() + "\n");
        sb.append("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n");
        // The payment time needs both a non-empty payment type and status 2.
        if (!TextUtils.isEmpty(orderMain.getPayType()))
            if (orderMain.getMainStatus() == 2)
                sb.append("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");
        if (!TextUtils.isEmpty(orderMain.getPackageRemark()))
            sb.append("属性:" + orderMain.getPackageRemark() + "\n");
        sb.append("--------------------------------\n");
        sb.append("品名                数量    总价\n");
        sb.append("--------------------------------\n");
        // Rows already end in newlines, so the block is sent with print rather than printLn to
        // avoid an extra blank line.
        sb.append(printFoods(printData));
        sb.append(printAddFoods(printData));
        print(sb.toString(), SMALL);

        // Fee rows are printed with printFoods, so any fee detail whose addState is 1 or whose row
        // text is null is left out.
        List<OrderDetail> details = createFeeForDetails(orderMain);
        if (!details.isEmpty()) {
            printLn("--------------------------------", SMALL);
            print(printFoods(details), SMALL);
        }

        printLn("--------------------------------", SMALL);
        if (!TextUtils.isEmpty(orderMain.getMainRemark()))
            printLn("备注" + " : " + orderMain.getMainRemark(), SMALL);
        getTotalCount(orderMain.getOrderDetailModelList());
        printLn("数量合计" + " : " + orderMain.getFoodCountTotal() + "\n" + "金额合计" + " : " + NumberFormat.dTs(orderMain.getMainMoney()), NORMAL);
        // On a paid order with a positive special amount, the discount label is the gift or return
        // name when its id is non-zero, and otherwise the fixed member-discount text.
        if (0 < orderMain.getSpecialMoney() && orderMain.getMainStatus() == 2) {


            if (0 != orderMain.getGiftReturnId()) {
                printLn("优惠折扣" + " : " + orderMain.getGiftReturnName(), NORMAL);
            } else {
                printLn("优惠折扣" + " : " + "会员优惠", NORMAL);
            }

            printLn("优惠金额" + " : " + NumberFormat.dTs(orderMain.getSpecialMoney()), NORMAL);


        }
        // The rounding-off amount is shown only for paid orders and only when it is above zero.
        if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
            printLn("抹零金额" + " : " + NumberFormat.dTs(orderMain.getClearMoney()), NORMAL);
        }
        if (orderMain.getMainStatus() == 2)
            printLn("实收金额" + " : " + NumberFormat.dTs(orderMain.getPaidUpAmount()), NORMAL);
        if (!TextUtils.isEmpty(orderMain.getPayType()))
            if (orderMain.getMainStatus() == 2)
                printLn("支付方式" + " : " + orderMain.getPayType(), NORMAL);
        printLn("\n打印时间: " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", SMALL);
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed()))
            printLn(Share.get().getPrintInscribed(), SMALL);
        printLn("\n------分割线" + "  请沿此线撕开------\n\n\n", SMALL);
    }

    /**
     * Prints one receipt per order in the list, in list order, under a single lock, so the whole
     * batch comes out without another job in between. An exception on one order stops the rest of
     * the batch.
     */
    @Override
    public void printOrders(
            final Activity activity,
            boolean isShowDialog,
            final List<OrderMain> data
    ) {
        if (isShowDialog)
            showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    for (int i = 0; i < data.size(); i++) {
                        createOrderData(data.get(i));
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Always shows the dialog, then prints the business summary slip on a worker thread.
     */
    @Override
    public void printCollect(
            final Activity activity,
            final Date startTime,
            final Date endTime,
            final OrderSummaryData orderSummaryData,
            final String selectedWay
    ) {
        showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    createCollect(startTime, endTime, orderSummaryData, selectedWay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Lays out the business summary: title, shop name, date range with the day count from
     * DateUtils.getDay, the shared compositeData block, then a manager signature line and the
     * print time.
     */
    private void createCollect(
            Date startTime,
            Date endTime,
            OrderSummaryData orderSummaryData,
            String selectedWay
    ) {
        String title = "经营小票";
        printMid(title, NORMAL);
        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------\n");
        sb.append("店铺名称" + " : " + Share.get().getRestaurantName() + "\n");
        // The end date is indented on its own line so that both timestamps fit within the
        // 32-column small-font width.
        sb.append("汇总日期" + " : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-\n           " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n" + "共计 : " + DateUtils.getDay(startTime, endTime) + "\n");
        sb.append("--------------------------------\n");
        // compositeData appends to the builder it is given and returns that same builder, so the
        // reassignment keeps a single buffer.
        sb = compositeData(selectedWay, orderSummaryData, sb);
        sb.append("--------------------------------\n\n");
        sb.append("店长确认 : _________(签字或盖章)\n");
        sb.append("打印时间" + " : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n\n");
        printLn(sb.toString(), SMALL);

    }

    /**
     * Always shows the dialog, then prints the shift handover slip on a worker thread.
     */
    @Override
    public void printShiftData(
            final Activity activity,
            final Date startTime,
            final Date endTime,
            final OrderSummaryData orderSummaryData,
            final String selectedWay
    ) {
        showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    createShift(startTime, endTime, orderSummaryData, selectedWay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Builds the shift handover slip from the shop name in Share, using the same 7-character title
     * wrapping as the order receipts, then the period, the compositeData block, the print time,
     * the manager name and a cashier signature line.
     */
    private void createShift(
            Date startTime,
            Date endTime,
            OrderSummaryData orderSummaryData,
            String selectedWay
    ) {

        String title;
        if (TextUtils.isEmpty(Share.get().getRestaurantName())) {
            title = "示例餐厅";
        } else {
            title = Share.get().getRestaurantName();
        }
        if (title.length() > 7) {
            StringBuilder sb = new StringBuilder(title);
            for (int j = 0; j < sb.length(); j++) {
                if (sb.length() > j * 7) {
                    sb.insert(j * 7, "\n");
                }
            }
            printMid(sb + "\n", NORMAL);
        } else {
            printMid(title + "\n", NORMAL);
        }
        printMid("交班单" + "\n", SMALL);
        StringBuilder sb = new StringBuilder();
        sb.append("交班时间" + "\n");
        sb.append("--------------------------------\n");
        // The format drops seconds, so ":00" and ":59" are appended to show the period as covering
        // the whole start and end minutes.
        sb.append("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n");
        sb.append("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59\n");
        sb.append("--------------------------------\n");
        sb = compositeData(selectedWay, orderSummaryData, sb);
        sb.append("--------------------------------\n");
        sb.append("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n");
        sb.append("店长 :" + orderSummaryData.getUserName() + "\n");
        sb.append("收银员确认 : _____________\n\n\n\n\n\n");
        printLn(sb.toString(), SMALL);

    }

    /**
     * Prints a free-cashier receipt twice in one locked job, first the merchant copy and then the
     * payer copy.
     */
    @Override
    public void printChargeFreeOrder(
            final Activity activity,
            final OrderCollectData.OrderCollectBean orderCollectBean,
            boolean isShowDialog
    ) {
        if (isShowDialog)
            showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    // The loop index is passed on as the copy number that selects the stub label.
                    // If the first copy throws, the second copy is never printed.
                    for (int i = 0; i < 2; i++) {
                        createChargeFreeOrder(orderCollectBean, i);
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();

    }

    /**
     * Builds one free-cashier receipt from string fields in the collect bean. Empty remark and
     * discount names print as "无", and an empty cashier name falls back to the logged-in user.
     */
    private void createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int printTimes) {
        //标题
        String title;
        if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
            title = "示例餐厅";
        } else {
            title = orderCollectBean.getRestaurantName();
        }
        if (title.length() > 7) {
            StringBuilder sb = new StringBuilder(title);
            for (int j = 0; j < sb.length(); j++) {
                if (sb.length() > j * 7) {
                    sb.insert(j * 7, "\n");
                }
            }
            printMid(sb + "\n", NORMAL);
        } else {
            printMid(title + "\n", NORMAL);
        }
        printMid("自由收银单" + "\n", SMALL);
        StringBuilder sb = new StringBuilder();
        sb.append("订单号 : " + orderCollectBean.getOrderNo() + "\n");
        sb.append("--------------------------------\n");
        // The money strings are parsed with Double.valueOf. A non-numeric or null value throws,
        // and the worker's catch block drops the job.
        sb.append("订单金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getOriginalMoney())) + "\n");
        sb.append("优惠合计 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getDiscountMoney())) + "\n");
        sb.append("实收金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getPayMoney())) + "\n");
        sb.append("--------------------------------\n");
        sb.append("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n");
        sb.append("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n");
        sb.append("收款方式 : " + orderCollectBean.getPayType() + "\n");
        // The payment time is parsed as a long before formatting, so a non-numeric string also
        // throws here.
        sb.append("创建时间 : " + DateUtils.format(Long.valueOf(orderCollectBean.getPayTime()), "yyyy-MM-dd HH:mm:ss") + "\n");
        sb.append("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()) + "\n");
        sb.append("--------------------------------\n");
        // Copy 0 gets a payer signature line and the merchant stub label, and copy 1 gets the
        // payer stub label. Any other value would print neither.
        if (printTimes == 0) {
            sb.append("付款人签名 : " + "\n");
            sb.append("\n\n\n(商户存根)\n");
        } else if (printTimes == 1) {
            sb.append("(付款人存根)\n");
        }
        sb.append("------分割线  请沿此线撕开------\n\n\n\n");
        print(sb.toString(), SMALL);
    }

    /**
     * Prints the QR code receipt as a single printer script rather than through the text helpers:
     * a centred title, the QR code, then a left-aligned note.
     */
    @Override
    public void printQRCode(
            final Activity activity,
            final QRCodeBean qrCodeBean,
            boolean isShowDialog
    ) {
        if (isShowDialog)
            showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TongLianN910PrintManager.this) {
                    checkStatus(activity);
                    StringBuffer scriptBuffer = new StringBuffer();
                    // The script directives set up the title's print settings. They are switched
                    // again before the note further down.
                    scriptBuffer.append("!hz l\n !asc l\n !gray 5\n");
                    String title;
                    if (TextUtils.isEmpty(qrCodeBean.getQrcodeName())) {
                        title = "示例餐厅";
                    } else {
                        title = qrCodeBean.getQrcodeName();
                    }
                    if (title.length() > 7) {
                        StringBuilder sb = new StringBuilder(title);
                        for (int j = 0; j < sb.length(); j++) {
                            if (sb.length() > j * 7) {
                                sb.insert(j * 7, "\n");
                            }
                        }
                        // The wrapped title starts with "\n", so substring(1) removes it, and
                        // every remaining break is replaced so each 6-character chunk becomes its
                        // own centred text command. For "ABCDEFGH" this gives "*text c
                        // ABCDEF\n*text c GH".
                        scriptBuffer.append("*text c " + sb.substring(1).replace("\n", "\n*text c ") + "\n");
                    } else {
                        scriptBuffer.append("*text c " + title + "\n");
                    }
                    scriptBuffer.append("*feedline 1\n");
                    // The QR content is the URL from the bean, written into the script unchanged.
                    scriptBuffer.append("!qrcode 250 2\n *qrcode c " + qrCodeBean.getQrcodeUrl() + "\n");
                    scriptBuffer.append("*feedline 1\n");
                    scriptBuffer.append("!hz sn\n !asc sn\n !gray 10\n");
                    scriptBuffer.append("*text l " + qrCodeBean.getQrcodeMark() + "\n");
                    scriptBuffer.append("*feedline 1\n");
                    scriptBuffer.append("!NLPRNOVER");
                    // The script is encoded in GBK so the Chinese text survives, and the call
                    // waits up to 60 seconds.
                    printer.printByScript(PrintContext.defaultContext(), scriptBuffer.toString().getBytes("GBK"), 60L, TimeUnit.SECONDS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }

    @Override
    public void printQRCodeForInvoice(final Activity activity, final QRCodeBean qrCodeBean, boolean isShowDialog) {

    }

    @Override
    public void printServiceText(final Activity activity, final ServiceTextBean serviceTextBean, boolean isShowDialog) {

    }


    /**
     * Appends the summary block shared by the business summary and shift slips. Fixed totals come
     * first, then the cashier sections chosen by selectedWay, then a payment-method summary that
     * is always present. Most optional lines go through printNoZero, so zero amounts are omitted.
     */
    private StringBuilder compositeData(String selectedWay, OrderSummaryData orderSummaryData, StringBuilder sb) {
        sb.append("订单汇总" + "\n");
        sb.append("订单总数" + " : " + orderSummaryData.getTotalCount() + "\n");
        sb.append("订单已支付数" + " : " + orderSummaryData.getPaidCount() + "\n");
        sb.append("订单未支付数" + " : " + orderSummaryData.getUnpaidCount() + "\n");
        //人均信息
        sb.append("客流量" + " : " + orderSummaryData.getPeopleCount() + "\n");
        sb.append("客单价" + " : " + orderSummaryData.getPerCustomerTransaction() + "\n");
        sb.append("人均消费" + " : " + orderSummaryData.getAvgMoney() + "\n");
        sb.append("订单总金额" + " : " + orderSummaryData.getTotalAmount() + "\n");
        sb.append("应收金额" + " : " + orderSummaryData.getPaidAmount() + "\n");
        sb.append("实收金额" + " : " + orderSummaryData.getReceiptedAmount() + "\n");
        sb.append("优惠总金额" + " : " + orderSummaryData.getTotalDiscountAmount() + "\n");
        sb.append("未付款金额" + " : " + orderSummaryData.getUnpaidAmount() + "\n");
        sb.append("--------------------------------\n\n");
        sb.append("收银明细(实收金额)" + "\n");
        // Sections are matched by substring and always come out in the order 3, 1, 2, whatever the
        // order of selectedWay. For "1,3" the order-cashier section prints before the free-cashier
        // one. A null selectedWay throws.
        if (selectedWay.contains("3")) {
            sb.append("\n订单收银\n");
            printNoZero("订单总数:", orderSummaryData.getOrderTotalCount(), sb);
            printNoZero("订单已支付数:", orderSummaryData.getOrderPaidCount(), sb);
            printNoZero("订单未支付数:", orderSummaryData.getOrderUnpaidCount(), sb);

            printNoZero("订单总金额:", orderSummaryData.getOrderTotalAmount(), sb);
            printNoZero("应收金额:", orderSummaryData.getOrderPaidAmount(), sb);
            printNoZero("实收金额:", orderSummaryData.getOrderReceiptedAmount(), sb);
            printNoZero("优惠金额:", orderSummaryData.getOrderTotalDiscountAmount(), sb);
            printNoZero("全场满减优惠:", orderSummaryData.getOrderMarkdownAmount(), sb);
            printNoZero("全场折扣优惠:", orderSummaryData.getOrderDiscountAmount(), sb);
            printNoZero("菜品券优惠:", orderSummaryData.getOrderCouponAmount(), sb);
            printNoZero("会员价优惠:", orderSummaryData.getOrderMemberDiscountAmount(), sb);
            printNoZero("会员卡优惠:", orderSummaryData.getOrderMemberCardAmount(), sb);
            printNoZero("抹零:", orderSummaryData.getOrderClearMoney(), sb);
            printNoZero("赠菜:", orderSummaryData.getOrderComplimentaryAmount(), sb);
            printNoZero("未付款金额:", orderSummaryData.getOrderUnpaidAmount(), sb);
            printNoZero("餐位费:", orderSummaryData.getOrderMealFee(), sb);
            printNoZero("服务费:", orderSummaryData.getOrderServiceFee(), sb);
            printNoZero("打包费:", orderSummaryData.getOrderPackChargeMoney(), sb);
            printNoZero("菜品消费总金额:", orderSummaryData.getOrderFoodAmount(), sb);
            // Category rows are filtered twice: isShow drops the strings "0" and "0.0", and
            // printNoZero then also drops values such as 0.00 that isShow lets through.
            if (orderSummaryData.getReportFoodDetailVoList() != null)
                for (int k = 0; k < orderSummaryData.getReportFoodDetailVoList().size(); k++) {
                    ReportFoodDetailVo detailVo = orderSummaryData.getReportFoodDetailVoList().get(k);
                    if (isShow(detailVo.getTotalAmount() + ""))
                        printNoZero(detailVo.getFoodTypeName() + " :", detailVo.getTotalAmount(), sb);
                }
            sb.append("--------------------------------\n");
        }
        if (selectedWay.contains("1")) {
            sb.append("\n自由收银\n");
            printNoZero("订单总数:", orderSummaryData.getFreeTotalCount(), sb);
            printNoZero("订单总金额:", orderSummaryData.getFreeTotalAmount(), sb);
            printNoZero("应收金额:", orderSummaryData.getFreePaidAmount(), sb);
            printNoZero("实收金额:", orderSummaryData.getFreeReceiptedAmount(), sb);
            printNoZero("优惠金额:", orderSummaryData.getFreeTotalDiscountAmount(), sb);
        }
        if (selectedWay.contains("2")) {
            sb.append("\n定额收银\n");
            printNoZero("订单总份数:", orderSummaryData.getQuotaTotalCount(), sb);
            printNoZero("订单总金额:", orderSummaryData.getQuotaTotalAmount(), sb);
            printNoZero("应收金额:", orderSummaryData.getQuotaPaidAmount(), sb);
            printNoZero("实收金额:", orderSummaryData.getQuotaReceiptedAmount(), sb);
            sb.append("\n");
        }
        // This section is appended for every selectedWay. Each method appears only when its amount
        // is non-zero.
        sb.append("支付方式汇总" + "\n");
        printNoZero("刷卡支付:", orderSummaryData.getCardPayAmount(), sb);
        printNoZero("现金支付:", orderSummaryData.getCashPayAmount(), sb);
        printNoZero("微信支付:", orderSummaryData.getWeChatPayAmount(), sb);
        printNoZero("微信会员支付:", orderSummaryData.getLtfPayAmount(), sb);
        printNoZero("支付宝支付:", orderSummaryData.getAliPayAmount(), sb);
        printNoZero("储值支付:", orderSummaryData.getPetCardPayAmount(), sb);
        printNoZero("存票会员支付:", orderSummaryData.getCunPiaoPayAmount(), sb);
        printNoZero("POS机扫码支付:", orderSummaryData.getPosPayAmount(), sb);
        printNoZero("好哒支付:", orderSummaryData.getHdPayAmount(), sb);
        printNoZero("赠送免票:", orderSummaryData.getFreeOfAmount(), sb);
        printNoZero("云闪付:", orderSummaryData.getCloudPayAmount(), sb);
        printNoZero("个人微信（记录）:", orderSummaryData.getWeChatPayRecordAmount(), sb);
        printNoZero("个人支付宝（记录）:", orderSummaryData.getAliPayRecordAmount(), sb);
        printNoZero("美团点评（记录）:", orderSummaryData.getMtdpRecordAmount(), sb);
        printNoZero("会员储值卡（记录）:", orderSummaryData.getMemberRecordAmount(), sb);
        printNoZero("好哒支付（记录）:", orderSummaryData.getHdRecordAmount(), sb);
        printNoZero("代金券支付（记录）:", orderSummaryData.getVoucherRecordAmount(), sb);
        printNoZero("挂账月结（记录）:", orderSummaryData.getMonthlyRecordAmount(), sb);
        printNoZero("免费赠送（记录）:", orderSummaryData.getFreeRecordAmount(), sb);
        printNoZero("银联刷卡（记录）:", orderSummaryData.getUnionpayCardRecordAmount(), sb);
        printNoZero("现金退款:", orderSummaryData.getRefundRecordAmount(), sb);
        printNoZero("其它（记录）:", orderSummaryData.getOtherRecordAmount(), sb);
        return sb;
    }

    /**
     * Appends "head + value" only when the value is non-zero. compareTo ignores scale, so 0.00 is
     * also skipped, which BigDecimal.equals would not do. A null value throws.
     */
    private void printNoZero(String head, BigDecimal value, StringBuilder sb) {
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            sb.append(head + value + "\n");
        }
    }

    /**
     * Joins the rows of items whose addState is not 1, one row per line. Items whose
     * printSingleFood result is null are skipped. The row is built twice, once for the null check
     * and once for the text.
     */
    private String printFoods(List<OrderDetail> orderDetails) {
        String strings = "";
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                continue;
            }

            // Without this check a null row would be concatenated as the text "null".
            if (printSingleFood(length_1, length_2, length_3, orderDetail) == null) {
                continue;
            }

            strings += printSingleFood(length_1, length_2, length_3, orderDetail) + "\n";
        }
        return strings;
    }

    /**
     * Joins the rows of added items (addState 1) under a single "加菜" divider. It returns an empty
     * string when there are none.
     */
    private String printAddFoods(List<OrderDetail> orderDetails) {
        int isPrint = 0;
        String strings = "";
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() != 1) {
                continue;
            }
            // The divider is added at the first added item, before its row is checked for null, so
            // it can appear even if every added row is skipped.
            if (isPrint == 0) {
                strings = strings + "--------------加菜--------------\n\n";
                isPrint = 1;
            }
            if (printSingleFood(length_1, length_2, length_3, orderDetail) == null) {
                continue;
            }

            strings = strings + printSingleFood(length_1, length_2, length_3, orderDetail) + "\n";
        }

        return strings;
    }

    /**
     * Maps a size to a character pixel size and scaling: up to 5 gives 16-pixel normal, 6 to SMALL
     * (10) gives 24-pixel normal, up to NORMAL (15) gives 16-pixel doubled, and anything above
     * gives 24-pixel doubled, so LARGE (20) is 24-pixel doubled. Only the western literal type has
     * its scaling set here.
     */
    private void setFontSize(int fontSize) {
        if (fontSize <= 5) {
            printer.setWordStock(WordStockType.PIX_16);//宽高字符大小，16*16   16点阵；点阵大小 宽高一样
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.NORMAL);//纵向字体  NORMAL单倍 正常，  DOUBLE 放大
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.NORMAL);//横向字体 NORMAL单倍 正常，  DOUBLE 放大;
        } else if (fontSize > 5 && fontSize <= (SMALL)) {
            printer.setWordStock(WordStockType.PIX_24);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.NORMAL);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.NORMAL);

        } else if (fontSize > SMALL && fontSize <= NORMAL) {
            printer.setWordStock(WordStockType.PIX_16);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.DOUBLE);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.DOUBLE);

        } else if (fontSize > NORMAL) {
            printer.setWordStock(WordStockType.PIX_24);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.DOUBLE);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.DOUBLE);
        }
    }

    /**
     * Sets the font, then prints the text as given with a 30-second timeout. No newline is added.
     */
    private void print(String str, int size) {
        setFontSize(size);
        printer.print(str, 30L, TimeUnit.SECONDS);
    }

    /**
     * Same as print, but adds a newline so the next output starts on a new line.
     */
    private void printLn(String str, int size) {
        setFontSize(size);
        printer.print(str + "\n", 30L, TimeUnit.SECONDS);
    }

    /**
     * Centres text for the given size by padding it with leading spaces. Null or empty text prints
     * nothing, not even a blank line.
     */
    private void printMid(String str, int size) {
        if (str == null || str.length() == 0) {
            return;
        }
        // A text that breaks across lines has each line centred on its own.
        int firstBreak = str.indexOf('\n');
        // A lone trailing newline does not count as a break, so "Title\n" is centred as one line
        // and printLn adds a second newline after it. Splitting with -1 keeps empty pieces, which
        // print as blank lines.
        if (firstBreak >= 0 && firstBreak < str.length() - 1) {
            for (String line : str.split("\n", -1)) {
                if (line.length() == 0) {
                    printLn("", size);
                } else {
                    printMid(line, size);
                }
            }
            return;
        }
        // The line widths are 32, 24 and 16 half-width columns for SMALL, NORMAL and LARGE,
        // measured with getLength.
        switch (size) {
            case SMALL: {
                StringBuilder sb_small = new StringBuilder();
                // For "桌号:12" the measured width is 2+2+1+1+1 = 7, so SMALL pads (32-7)/2 = 12
                // spaces. Text wider than the line gives a negative count and no padding.
                for (int i = 0; i < (32 - getLength(str)) / 2; i++) {
                    sb_small.append(" ");
                }
                printLn(sb_small.toString() + str, size);
                break;

            }
            case NORMAL: {
                L.e("长度长度长度=" + getLength(str));
                StringBuilder sb_normal = new StringBuilder();
                for (int i = 0; i < (24 - getLength(str)) / 2; i++) {
                    sb_normal.append(" ");
                }
                printLn(sb_normal.toString() + str, size);
                break;
            }
            case LARGE:
                L.e("长度长度长度=" + getLength(str));
                StringBuilder sb_large = new StringBuilder();
                for (int i = 0; i < (16 - getLength(str)) / 2; i++) {
                    sb_large.append(" ");
                }
                printLn(sb_large.toString() + str, size);
                break;
            // A size other than the three constants prints nothing at all.
            default:
                break;
        }
    }

    /**
     * Returns a width in half-width columns, counting ASCII characters as 1 and all other
     * characters as 2. Null returns 0, and a newline counts as 1.
     */
    private int getLength(String s) {
        char[] c;
        int len = 0;
        if (s == null) {
            return 0;
        } else {
            c = s.toCharArray();
        }

        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }
        return len;
    }

    /**
     * True only for characters below 0x80, that is the ASCII range, because integer division by
     * 0x80 gives 0 only there.
     */
    public static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }


    /**
     * Sizes passed to print, printLn and printMid. setFontSize places them in its ranges, and
     * printMid uses them as switch labels.
     */
    private final int LARGE = 20;
    private final int NORMAL = 15;
    private final int SMALL = 10;
    int count = 0;
    int flag = 0;
    int length = 0;
    int pCount = 0;
    /**
     * Name length above which printListNumber wraps the restaurant name.
     */
    private int maxLength = 12;
    private int titleLength = 6;

    /**
     * False only for the exact strings "0" and "0.0". Other zero forms such as "0.00" return true,
     * and a null argument throws.
     */
    public boolean isShow(String string) {
        if (!string.equals("0") && !string.equals("0.0")) {
            return true;
        } else {
            return false;
        }

    }
}
