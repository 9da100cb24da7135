/*
 * Prints restaurant receipts on a Newland N900 terminal printer: queue tickets, order and add-on
 * slips, free-cashier stubs, business and shift summaries, and QR codes. The public print methods
 * start a background thread that runs checkStatus and then a builder, which lays out text and
 * sends it through printMid, printLn or print. Those helpers set a font size and hand the text to
 * the shared printer handle with a 30-second timeout. The builders and the one-off script jobs all
 * hold the instance monitor, so one receipt's lines do not mix with another thread's. Centring
 * relies on getLength, which counts non-ASCII characters as two columns against line widths of 32,
 * 24 or 16.
 */
package com.ixdenex.wangwang.printer.n900;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;
import com.calrovel.share.Share;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.printer.n910.N900Device;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.response.data.ReportFoodDetailVo;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Concrete IPrintManager for the N900. It is reached only through getInstance, because the
 * constructor is private.
 */
public class NewlandN900PrintManager extends IPrintManager {
    
    
    private static final String TAG = "N900PrintManager";
    /**
     * Created lazily by getInstance and null until the first call.
     */
    public static NewlandN900PrintManager instance;

    /**
     * Device printer handle shared by every helper. It stays null until initPrinter runs, which
     * checkStatus does on first use, and every print helper dereferences it.
     */
    private Printer printer;
    int count = 0;
    int flag = 0;
    int length = 0;
    int pCount = 0;

    private NewlandN900PrintManager() {
    
    }
    /**
     * Double-checked creation. The class lock is taken only while instance is null, and the inner
     * test stops two racing threads from each building a manager.
     */
    public static NewlandN900PrintManager getInstance() {
        if (instance == null) {
            synchronized (NewlandN900PrintManager.class) {
                if (instance == null) instance = new NewlandN900PrintManager();
            }
        }
        return instance;
    }
    
    public void initPrinter(Context context) {
        // Replaces the shared handle with whatever the init manager returns for this context, so
        // calling it again swaps the handle for every later job.
        printer = NewlandN900InitManager.getInstance().getPrinter(context);
    }
    
    /**
     * Prepares the device and reports printer trouble by voice. It re-runs device init when the
     * N900 is not alive, loads the handle if it is absent, then turns a non-NORMAL status into one
     * spoken error event. A bad status raises nothing here, so callers go on to send their print
     * jobs. SDK exceptions propagate into the caller's catch.
     */
    private void checkStatus(Context context) {
        if (!N900Device.getInstance(context).isDeviceAlive()) {
            NewlandN900InitManager.getInstance().init(context);
        }
    
        // Comes after the device init above, so getPrinter is asked only once the device has been
        // brought up.
        if (printer == null) {
            initPrinter(context);
        }
    
        // Only the first matching branch posts. Out of paper, overheating and busy each have their
        // own message, and any other non-normal status gets the generic one.
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
                EventBus.getDefault().post(new Event.errSpeech("打印机缺纸!"));
            } else if (printer.getStatus() == PrinterStatus.HEAT_LIMITED) {
                EventBus.getDefault().post(new Event.errSpeech("打印机温度过高!"));
            } else if (printer.getStatus() == PrinterStatus.BUSY) {
                EventBus.getDefault().post(new Event.errSpeech("打印机忙,请稍后重试!"));
            } else {
                EventBus.getDefault().post(new Event.errSpeech("打印机异常"));
            }
        }
        
    }
    
    /**
     * Prints a queue ticket with the restaurant name, the queue number in large type, the number
     * of people waiting ahead and the current time. The work runs on its own thread, and failures
     * are logged and swallowed, so the caller learns nothing of the outcome.
     */
    @Override
    public void printListNumber(final Activity activity, final String restaurantName, final String number, final int wait) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    
                    // The whole ticket prints under the instance monitor, the same lock the
                    // synchronized builders hold, so a ticket cannot interleave with an order
                    // slip.
                    synchronized (NewlandN900PrintManager.this) {
                    // Names longer than maxLength (12) are wrapped by the loop below. Shorter ones
                    // print as one centred NORMAL line.
                    if (restaurantName.length() > maxLength) {
                        StringBuilder builder = new StringBuilder(restaurantName);
                        // Inserts a newline every seven positions of the growing builder. Each
                        // inserted newline takes one of those positions, so lines hold six
                        // characters, and a newline also lands at index 0. For a 13-character
                        // name, index 0 gives length 14, index 7 gives 15 and index 14 gives 16,
                        // and then 16 > 21 fails. The result is a blank line followed by lines of
                        // 6, 6 and 1 characters.
                        for (int i = 0; i < builder.length(); i++) {
                            if (builder.length() > i * 7) {
                                builder.insert(i * 7, "\n");
                            }
                        }
                        // printMid splits at the newlines and centres each line, and the leading
                        // newline becomes a blank line.
                        printMid(builder.toString(), NORMAL);
                        L.e("长度大于最大限制");
                    } else {
                        printMid(restaurantName, NORMAL);
                        L.e("文字长度" + restaurantName.length());
                        L.e("长度小于最大限制");
                    }
                    
                    printLn("--------------------------------\n您的排队号码为：", SMALL);
                    // The number is the only LARGE text; everything after it returns to SMALL.
                    printMid(number + "号", LARGE);
                    
                    String waitName = "您的前面还有" + wait + "人在等待\n";
                    String time = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n";
                    // The trailing newlines feed blank lines after the last text of the ticket.
                    printLn("--------------------------------\n" + waitName + time + "--------------------------------\n请耐心留意叫号  过号作废\n\n\n\n", SMALL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * Prints an add-on slip printTimes times on a background thread, after showing the dialog if
     * asked. Zero or a negative count prints nothing. Each copy takes the lock separately, so
     * another job can print between copies.
     */
    @Override
    public void printAddOrder(final Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    // An exception in any copy ends the loop, because the catch sits outside it.
                    for (int i = 0; i < printTimes; i++) {
                        createAddOrder(orderMain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * Builds one add-on slip: centred header, order details, item rows, remark, totals,
     * inscription and a tear line. Items come from PackageDetailUtils.getShowDetails over the
     * order's detail list. Every shown detail becomes a row, whatever its addState.
     */
    private synchronized void createAddOrder(final OrderMain orderMain) {
        boolean isChange = false;
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        // isChange is true when the stored call setting equals IS_CALL_1. It swaps the tail number
        // and the desk between the large headline and the guest line.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        
        String restaurantName;
        // An empty or null name falls back to a fixed placeholder name.
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            restaurantName = "示例餐厅";
        } else {
            restaurantName = orderMain.getRestaurantName();
        }
        
        // Same seven-position wrapping as the queue ticket, but with a threshold of 7. An
        // 8-character name becomes a blank line, six characters, then two.
        if (restaurantName.length() > 7) {
            StringBuilder builder = new StringBuilder(restaurantName);
            for (int i = 0; i < builder.length(); i++) {
                if (builder.length() > i * 7) {
                    builder.insert(i * 7, "\n");
                }
            }
            // The appended newline splits off a trailing empty part, which printMid prints as one
            // more blank line.
            printMid(builder.toString() + "\n", NORMAL);
        } else {
            printMid(restaurantName + "\n", NORMAL);
        }
        
        printMid("加菜单\n", SMALL);
        // NORMAL centres against 24 columns. "桌号:12" measures 2+2+1+1+1 = 7, giving (24−7)/2 = 8
        // leading spaces.
        printMid(isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk(), NORMAL);
        
        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------\n");
        sb.append("用餐人数:" + orderMain.getMainGuests() + (isChange ? "      桌号:" + orderMain.getMainDesk() : "      订单尾号:" + orderMain.getTailNo()) + "\n");
        String createrName;
        // Falls back to the user name stored in Share when the order carries no creator.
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
        
        // Rows take the 20/6/6 column widths defined further down.
        for (OrderDetail bean : printData) {
            sb.append(printSingleFood(length_1, length_2, length_3, bean) + "\n");
        }
        
        sb.append("--------------------------------");
        
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            sb.append("备注 : " + orderMain.getMainRemark());
        }
        // The body goes out as one SMALL block, so its rows share one font setting and one
        // timeout.
        printLn(sb.toString(), SMALL);
        getTotalCount(orderMain.getOrderDetailModelList());
        // The totals come from getFoodCountTotal and getMainMoney on the order, not from the
        // printed rows.
        printLn("数量合计 : " + orderMain.getFoodCountTotal() + "\n" + "金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney()), NORMAL);
        printLn("打印时间: " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", SMALL);
        // The inscription prints only when a non-empty one is stored in Share.
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed()))
            printLn(Share.get().getPrintInscribed(), SMALL);
        printLn("\n------分割线  请沿此线撕开------" + "\n\n\n", SMALL);
        
    }
    
    /**
     * Works the same way as printAddOrder: optional dialog, one thread and a copy loop. Each copy
     * is a full order slip from createOrderData.
     */
    @Override
    public void printOrder(final Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    for (int i = 0; i < printTimes; i++) {
                        createOrderData(orderMain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常1" + "  " + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * Builds one order slip. Status 2 marks a settled order: the slip is titled as a checkout bill
     * and adds pay time, discounts, rounding, amount received and pay method. Any other status
     * prints a consumption slip with only counts and the total. Regular items come first, then
     * added items under their own divider, then fee rows from createFeeForDetails.
     */
    private synchronized void createOrderData(final OrderMain orderMain) {
        boolean isChange = false;
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        
        String restaurantName;
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            restaurantName = "示例餐厅";
        } else {
            restaurantName = orderMain.getRestaurantName();
        }
        if (restaurantName.length() > 7) {
            StringBuilder builder = new StringBuilder(restaurantName);
            for (int i = 0; i < builder.length(); i++) {
                if (builder.length() > i * 7) {
                    builder.insert(i * 7, "\n");
                }
            }
            printMid(builder.toString() + "\n", NORMAL);
        } else {
            printMid(restaurantName + "\n", NORMAL);
        }
        if (orderMain.getMainStatus() == 2) {
            printMid("结账单" + "\n", SMALL);
        } else {
            printMid("消费单" + "\n", SMALL);
        }
        printMid(isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk(), NORMAL);
        
        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------\n");
        sb.append("用餐人数:" + orderMain.getMainGuests() + (isChange ? "      桌号:" + orderMain.getMainDesk() : "      订单尾号:" + orderMain.getTailNo()) + "\n");
        // Unlike the add-on slip, this has no fallback, so the creator name prints as the order
        // holds it.
        sb.append("下单员:" + orderMain.getCreaterName() + "\n");
        sb.append("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n");
        
        // Pay time needs both a non-empty pay type and status 2.
        if (!TextUtils.isEmpty(orderMain.getPayType())
                && orderMain.getMainStatus() == 2) {
            sb.append("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");
        }
        if (!TextUtils.isEmpty(orderMain.getPackageRemark()))
            sb.append("属性:" + orderMain.getPackageRemark() + "\n");
        
        sb.append("--------------------------------\n");
        sb.append("品名                数量    总价\n");
        sb.append("--------------------------------\n");
        // printFoods returns the regular rows (addState not 1) and printAddFoods the added ones.
        // Each row already ends in a newline, which is why print, not printLn, sends the block.
        sb.append(printFoods(printData));
        sb.append(printAddFoods(printData));
        print(sb.toString(), SMALL);
        // Fee rows get their own rule and appear only when createFeeForDetails returns at least
        // one detail.
        List<OrderDetail> details = createFeeForDetails(orderMain);
        if (!details.isEmpty()) {
            printLn("--------------------------------", SMALL);
            print(printFoods(details), SMALL);
        }
        
        printLn("--------------------------------", SMALL);
        
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            printLn("备注 : " + orderMain.getMainRemark(), SMALL);
        }
        getTotalCount(orderMain.getOrderDetailModelList());
        printLn("数量合计 : " + orderMain.getFoodCountTotal() + "\n" + "金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney()), NORMAL);
        
        // Discount lines need a positive special amount and a settled order. A non-zero gift id
        // supplies the discount's name; otherwise it is labelled as a member discount.
        if (0 < orderMain.getSpecialMoney() && orderMain.getMainStatus() == 2) {
            if (0 != orderMain.getGiftReturnId()) {
                printLn("优惠折扣 : " + orderMain.getGiftReturnName(), NORMAL);
            } else {
                printLn("优惠折扣 : " + "会员优惠", NORMAL);
            }
            printLn("优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney()), NORMAL);
        }
        
        // The rounding-off amount appears only when it is positive and the order is settled.
        if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
            printLn("抹零金额 : " + NumberFormat.dTs(orderMain.getClearMoney()), NORMAL);
        }
        
        // The amount received prints for every settled order, even when it is zero.
        if (orderMain.getMainStatus() == 2) {
            printLn("实收金额 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()), NORMAL);
        }
        
        if (!TextUtils.isEmpty(orderMain.getPayType())
                && orderMain.getMainStatus() == 2) {
            printLn("支付方式 : " + orderMain.getPayType(), NORMAL);
        }
        
        printLn("\n" + "打印时间: " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", SMALL);
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed()))
            printLn(Share.get().getPrintInscribed(), SMALL);
        printLn("\n------分割线  请沿此线撕开------" + "\n\n\n", SMALL);
    }
    
    /**
     * Prints one slip per order, in list order, all on one thread.
     */
    @Override
    public void printOrders(final Activity activity, boolean isShowDialog, final List<OrderMain> data) {
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    // Because the catch sits outside the loop, an exception on one order skips
                    // every order after it.
                    for (int i = 0; i < data.size(); i++) {
                        createOrderData(data.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * Always shows the dialog, unlike the order methods, then prints a business summary.
     */
    @Override
    public void printCollect(final Activity activity, final Date startTime, final Date endTime, final OrderSummaryData orderSummaryData, final String selectedWay) {
        showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    createCollect(startTime, endTime, orderSummaryData, selectedWay);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * Builds the business summary as one SMALL text block: title, store name from Share, the time
     * range over two lines, the day count, the sections from compositeData, and a manager
     * signature line.
     */
    private synchronized void createCollect(Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        String s = "经营小票";
        printMid(s, NORMAL);
        
        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------\n");
        sb.append("店铺名称 : "
                + Share.get().getRestaurantName() + "\n");
        sb.append("汇总日期 : "
                + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-\n           " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n");
        // The day count comes from DateUtils.getDay over the same two dates.
        sb.append("共计 : " + DateUtils.getDay(startTime, endTime) + "\n");
        sb.append("--------------------------------\n");
        
        // compositeData appends to the builder it is given and returns it, so this reassignment
        // keeps the same object.
        sb = compositeData(selectedWay, orderSummaryData, sb);
        sb.append("--------------------------------" + "\n\n");
        sb.append("店长确认 : _________(签字或盖章)\n");
        sb.append("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n\n");
        printLn(sb.toString(), SMALL);
    }
    
    /**
     * Always shows the dialog, then prints a shift handover on a background thread.
     */
    @Override
    public void printShiftData(final Activity activity, final Date startTime, final Date endTime, final OrderSummaryData orderSummaryData, final String selectedWay) {
        showDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    createShift(startTime, endTime, orderSummaryData, selectedWay);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * Builds the shift handover. The header matches the order slips but uses the name stored in
     * Share, followed by start and end times, the summary sections and a cashier confirmation
     * line.
     */
    private synchronized void createShift(Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        String restaurantName;
        if (TextUtils.isEmpty(Share.get().getRestaurantName())) {
            restaurantName = "示例餐厅";
        } else {
            restaurantName = Share.get().getRestaurantName();
        }
        if (restaurantName.length() > 7) {
            StringBuilder builder = new StringBuilder(restaurantName);
            for (int i = 0; i < builder.length(); i++) {
                if (builder.length() > i * 7) {
                    builder.insert(i * 7, "\n");
                }
            }
            printMid(builder.toString() + "\n", NORMAL);
        } else {
            printMid(restaurantName + "\n", NORMAL);
        }
        
        printMid("交班单" + "\n", SMALL);
        
        StringBuilder sb = new StringBuilder();
        sb.append("交班时间\n");
        sb.append("--------------------------------\n");
        // Times are formatted to the minute and given fixed seconds, so an 18:30 start reads
        // 18:30:00 and an 18:30 end reads 18:30:59.
        sb.append("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n");
        sb.append("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59\n");
        sb.append("--------------------------------\n");
        
        sb = compositeData(selectedWay, orderSummaryData, sb);
        
        sb.append("--------------------------------\n");
        sb.append("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n");
        // The manager name comes from the summary data rather than from Share.
        sb.append("店长 :" + orderSummaryData.getUserName() + "\n");
        sb.append("收银员确认 : _____________\n\n\n\n\n\n");
        printLn(sb.toString(), SMALL);
    }
    
    /**
     * Prints two stubs of a free-cashier order on one thread. The loop index tells
     * createChargeFreeOrder which stub to make.
     */
    @Override
    public void printChargeFreeOrder(final Activity activity, final OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    for (int i = 0; i < 2; i++) {
                        createChargeFreeOrder(orderCollectBean, i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * printTimes selects the stub, not a count. 0 prints the merchant copy with a signature line,
     * 1 prints the payer copy, and any other value prints neither label.
     */
    private synchronized void createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int printTimes) {
        String restaurantName;
        if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
            restaurantName = "示例餐厅";
        } else {
            restaurantName = orderCollectBean.getRestaurantName();
        }
        if (restaurantName.length() > 7) {
            StringBuilder builder = new StringBuilder(restaurantName);
            for (int i = 0; i < builder.length(); i++) {
                if (builder.length() > i * 7) {
                    builder.insert(i * 7, "\n");
                }
            }
            printMid(builder.toString() + "\n", NORMAL);
        } else {
            printMid(restaurantName + "\n", NORMAL);
        }
        
        printMid("自由收银单" + "\n", SMALL);
        
        StringBuilder sb = new StringBuilder();
        sb.append("订单号 : " + orderCollectBean.getOrderNo() + "\n");
        sb.append("--------------------------------\n");
        // Each amount goes through Double.valueOf before NumberFormat.dTs formats it.
        sb.append("订单金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getOriginalMoney())) + "\n");
        sb.append("优惠合计 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getDiscountMoney())) + "\n");
        sb.append("实收金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getPayMoney())) + "\n");
        sb.append("--------------------------------\n");
        // An empty remark or discount name prints as a fixed "none" word instead of a blank.
        sb.append("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n");
        sb.append("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n");
        sb.append("收款方式 : " + orderCollectBean.getPayType() + "\n");
        sb.append("创建时间 : " + DateUtils.format(Long.valueOf(orderCollectBean.getPayTime())
                , "yyyy-MM-dd HH:mm:ss") + "\n");
        // An empty cashier name falls back to the current user stored in Share.
        sb.append("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()) + "\n");
        sb.append("--------------------------------\n");
        if (printTimes == 0) {
            sb.append("付款人签名 : " + "\n");
            sb.append("\n\n\n(商户存根)" + "\n");
        } else if (printTimes == 1) {
            sb.append("(付款人存根)" + "\n");
        }
        sb.append("------分割线  请沿此线撕开------" + "\n\n\n\n");
        // Uses print, not printLn, because the block already ends in four newlines.
        print(sb.toString(), SMALL);
    }
    
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
    
    }
    
    /**
     * Prints a QR code job as one printer script instead of through the text helpers: the name at
     * the top, the code built from the URL, then the mark text. The script is encoded as GBK and
     * sent with a 60-second timeout.
     */
    @Override
    public void printQRCode(final Activity activity, final QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkStatus(activity);
                    StringBuffer scriptBuffer = new StringBuffer();
                    scriptBuffer.append("!hz l\n !asc l\n !gray 5\n");
                    String restaurantName;
                    if (TextUtils.isEmpty(qrCodeBean.getQrcodeName())) {
                        restaurantName = "示例餐厅";
                    } else {
                        restaurantName = qrCodeBean.getQrcodeName();
                    }
                    // The same seven-position wrapping as elsewhere, but its result feeds script
                    // commands instead of printMid.
                    if (restaurantName.length() > 7) {
                        StringBuilder builder = new StringBuilder(restaurantName);
                        for (int i = 0; i < builder.length(); i++) {
                            if (builder.length() > i * 7) {
                                builder.insert(i * 7, "\n");
                            }
                        }
                        // substring(1) drops the leading newline, and each remaining newline
                        // starts a new text command. "ABCDEFGHIJ" wraps to "\nABCDEF\nGHIJ" and
                        // becomes "*text c ABCDEF\n*text c GHIJ\n".
                        scriptBuffer.append("*text c " + builder.substring(1).replace("\n", "\n*text c ") + "\n");
                    } else {
                        scriptBuffer.append("*text c " + restaurantName + "\n");
                    }
                    
                    scriptBuffer.append("*feedline 1\n");
                    scriptBuffer.append("!qrcode 250 2\n *qrcode c " + qrCodeBean.getQrcodeUrl() + "\n");
                    scriptBuffer.append("*feedline 1\n");
                    scriptBuffer.append("!hz sn\n !asc sn\n !gray 10\n");
                    scriptBuffer.append("*text l " + qrCodeBean.getQrcodeMark() + "\n");
                    scriptBuffer.append("*feedline 1\n");
                    scriptBuffer.append("!NLPRNOVER");
                    // Only the send takes the instance monitor. Script building needs no shared
                    // state, and checkStatus above runs unlocked, as in every job.
                    synchronized (NewlandN900PrintManager.this) {
                        // getBytes("GBK") can throw UnsupportedEncodingException, which the catch
                        // below handles along with printer errors.
                        printer.printByScript(PrintContext.defaultContext(), scriptBuffer.toString().getBytes("GBK"), 60, TimeUnit.SECONDS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("printer异常" + e.toString());
                }
            }
        }).start();
    }
    
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
    
    }
    
    
    /**
     * Appends summary text to sb and returns the same builder. The overall totals and the
     * payment-method section always print. selectedWay picks the detail sections by substring: "3"
     * for order cashier, "1" for free cashier and "2" for fixed-amount cashier, always output in
     * the order 3, 1, 2. For example, "12" prints the free and fixed-amount sections only.
     * selectedWay must be non-null.
     */
    private StringBuilder compositeData(String selectedWay, OrderSummaryData orderSummaryData, StringBuilder sb) {
        //拼接数据
        sb.append("订单汇总" + "\n");
        // These overall lines are appended directly, so zero values still print here, unlike the
        // printNoZero lines below.
        sb.append("订单总数 : " + orderSummaryData.getTotalCount() + "\n");
        sb.append("订单已支付数 : " + orderSummaryData.getPaidCount() + "\n");
        sb.append("订单未支付数 : " + orderSummaryData.getUnpaidCount() + "\n");
        sb.append("客流量 : " + orderSummaryData.getPeopleCount() + "\n");
        sb.append("客单价 : " + orderSummaryData.getPerCustomerTransaction() + "\n");
        sb.append("人均消费 : " + orderSummaryData.getAvgMoney() + "\n");
        sb.append("订单总金额 : " + orderSummaryData.getTotalAmount() + "\n");
        sb.append("应收金额 : " + orderSummaryData.getPaidAmount() + "\n");
        sb.append("实收金额 : " + orderSummaryData.getReceiptedAmount() + "\n");
        sb.append("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount() + "\n");
        sb.append("未付款金额 : " + orderSummaryData.getUnpaidAmount() + "\n");
        sb.append("--------------------------------" + "\n\n");
        sb.append("收银明细(实收金额)" + "\n");
        if (selectedWay.contains("3")) {
            sb.append("\n订单收银" + "\n");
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
            // Food-type rows are added only when the list exists. A type is skipped when its
            // amount's string form is "0" or "0.0", and printNoZero then drops any other zero
            // spelling, such as "0.00".
            if (orderSummaryData.getReportFoodDetailVoList() != null) {
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                        printNoZero(orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + " :", orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount(), sb);
                    }
                }
            }
            sb.append("--------------------------------" + "\n");
        }
        if (selectedWay.contains("1")) {
            sb.append("\n自由收银" + "\n");
            printNoZero("订单总数:", orderSummaryData.getFreeTotalCount(), sb);
            printNoZero("订单总金额:", orderSummaryData.getFreeTotalAmount(), sb);
            printNoZero("应收金额:", orderSummaryData.getFreePaidAmount(), sb);
            printNoZero("实收金额:", orderSummaryData.getFreeReceiptedAmount(), sb);
            printNoZero("优惠金额:", orderSummaryData.getFreeTotalDiscountAmount(), sb);
        }
        if (selectedWay.contains("2")) {
            sb.append("\n定额收银" + "\n");
            printNoZero("订单总份数:", orderSummaryData.getQuotaTotalCount(), sb);
            printNoZero("订单总金额:", orderSummaryData.getQuotaTotalAmount(), sb);
            printNoZero("应收金额:", orderSummaryData.getQuotaPaidAmount(), sb);
            printNoZero("实收金额:", orderSummaryData.getQuotaReceiptedAmount(), sb);
            // Only this section ends with an extra blank line before the payment summary.
            sb.append("\n");
        }
        // Every payment line goes through printNoZero, so a method with a zero amount leaves no
        // line at all.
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
     * 设置项为0不打印
     */
    private void printNoZero(String head, BigDecimal value, StringBuilder sb) {
        // compareTo ignores scale, so 0, 0.0 and 0.00 all count as zero and add nothing. value
        // must be non-null.
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            sb.append(head + value + "\n");
        }
    }
    
    
    /**
     * Column widths handed to printSingleFood for name, quantity and amount. Together they make
     * 32, the SMALL line width that printMid centres against.
     */
    private int length_1 = 20;
    private int length_2 = 6;
    private int length_3 = 6;
    
    /**
     * Joins rows for details whose addState is not 1, each followed by a newline. Rows that
     * printSingleFood returns as null are left out, and an empty list gives an empty string.
     * printSingleFood runs twice for each kept item, once for the test and once for the text.
     */
    private String printFoods(List<OrderDetail> orderDetails) {
        String content = "";
        for (OrderDetail bean : orderDetails) {
            if (bean.getAddState() != 1) {
                
                if (printSingleFood(length_1, length_2, length_3, bean) != null) {
                    content = content + printSingleFood(length_1, length_2, length_3, bean) + "\n";
                }
            }
            
        }
        return content;
    }
    
    /**
     * Works like printFoods for details with addState 1. A single "加菜" divider comes first, added
     * when the first such detail is met, whether or not that detail's row turns out null.
     */
    private String printAddFoods(List<OrderDetail> orderDetails) {
        String content = "";
        boolean isPrint = false;
        for (OrderDetail bean : orderDetails) {
            
            if (bean.getAddState() == 1) {
                if (!isPrint) {
                    content = content + "--------------加菜--------------\n\n";
                    isPrint = true;
                }
                if (printSingleFood(length_1, length_2, length_3, bean) != null) {
                    content = content + printSingleFood(length_1, length_2, length_3, bean) + "\n";
                }
            }
            
        }
        return content;
    }
    
    /**
     * Wrapping threshold for the queue ticket only; the other slips wrap above 7.
     */
    private int maxLength = 12;
    private int titleLength = 6;
    
    
    //大号字体
    private final int LARGE = 20;
    //正常号字体
    private final int NORMAL = 15;
    //小号字体
    private final int SMALL = 10;
    
    /**
     * Maps size codes to a word stock and a western character scale. SMALL (10) uses PIX_24 at
     * normal scale, NORMAL (15) uses PIX_16 at double height and width, and LARGE (20) uses PIX_24
     * at double. The settings stay on the shared printer, so each one must be applied right before
     * its text under the same lock, as print and printLn do.
     */
    private void setFontSize(int fontSize) {
        if (fontSize <= 5) {
            printer.setWordStock(WordStockType.PIX_16);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.NORMAL);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.NORMAL);
        } else if (fontSize > 5 && fontSize <= 10) {
            printer.setWordStock(WordStockType.PIX_24);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.NORMAL);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.NORMAL);
        } else if (fontSize > 10 && fontSize <= 15) {
            printer.setWordStock(WordStockType.PIX_16);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.DOUBLE);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.DOUBLE);
        } else if (fontSize > 15) {
            printer.setWordStock(WordStockType.PIX_24);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.DOUBLE);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.DOUBLE);
        }
    }
    
    /**
     * Sets the font, sends a raw GBK script with a 30-second timeout, then feeds one line. Only an
     * encoding failure is caught here; other SDK exceptions reach the caller.
     */
    private void printQRcode(String str, int size) {
        try {
            setFontSize(size);
            printer.printByScript(PrintContext.defaultContext(), str.getBytes("GBK"), 30, TimeUnit.SECONDS);
            printer.paperThrow(ThrowType.BY_LINE, 1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("yza", "打印二维码异常");
        }
    }
    
    /**
     * Sends str unchanged. Being synchronized keeps the font change and its text together against
     * other threads.
     */
    private synchronized void print(String str, int size) {
        setFontSize(size);
        printer.print(str, 30, TimeUnit.SECONDS);
    }
    
    /**
     * Works like print with a newline added. An empty string gives a blank line, which printMid
     * relies on for empty parts.
     */
    private synchronized void printLn(String str, int size) {
        
        setFontSize(size);
        printer.print(str + "\n", 30, TimeUnit.SECONDS);
    }
    
    
    /**
     * Centres text by prefixing spaces for the column width of its size: 32 for SMALL, 24 for
     * NORMAL and 16 for LARGE. Null or empty text prints nothing, and so does any size outside
     * those three.
     */
    private void printMid(String s_Body, int size) {
        if (s_Body == null || s_Body.length() == 0) {
            return;
        }
        // A body that breaks across lines has each line centred on its own.
        int firstBreak = s_Body.indexOf('\n');
        // Splitting happens only when a newline comes before the last character. A lone trailing
        // newline leaves the text whole, and it is centred with that newline counted. split with
        // limit -1 keeps empty leading and trailing parts, so "\nAB\n" prints a blank line, a
        // centred AB, then another blank line.
        if (firstBreak >= 0 && firstBreak < s_Body.length() - 1) {
            for (String line : s_Body.split("\n", -1)) {
                if (line.length() == 0) {
                    printLn("", size);
                } else {
                    printMid(line, size);
                }
            }
            return;
        }
        switch (size) {
            case SMALL:
                StringBuilder sb_small = new StringBuilder();
                // getLength counts a trailing newline too. For example, "加菜单\n" measures
                // 3×2+1 = 7, giving (32−7)/2 = 12 spaces. Text wider than the line gets no
                // padding, because the loop bound goes negative.
                for (int i = 0; i < (32 - getLength(s_Body)) / 2; i++) {
                    sb_small.append(" ");
                }
                printLn(sb_small.toString() + s_Body, size);
                break;
            case NORMAL:
                StringBuilder sb_normal = new StringBuilder();
                for (int i = 0; i < (24 - getLength(s_Body)) / 2; i++) {
                    sb_normal.append(" ");
                }
                printLn(sb_normal.toString() + s_Body, size);
                break;
            case LARGE:
                StringBuilder sb_large = new StringBuilder();
                // LARGE example: "15号" measures 1+1+2 = 4, giving (16−4)/2 = 6 spaces.
                for (int i = 0; i < (16 - getLength(s_Body)) / 2; i++) {
                    sb_large.append(" ");
                }
                printLn(sb_large.toString() + s_Body, size);
                break;
        }
    }
    
    /**
     * Column width of str: one for each ASCII character, two for anything else, and 0 for null.
     * "订单尾号:88" measures 4×2+3 = 11.
     */
    private int getLength(String str) {
        int length = 0;
        if (str == null) {
            return 0;
        }
        char[] ch = str.toCharArray();
        
        for (int i = 0; i < ch.length; i++) {
            length+=1;
            if (!isLetter(ch[i])) {
                length+=1;
            }
        }
        return length;
    }
    
    /**
     * 判断一个字符是Ascill字符还是其它字符（如汉，日，韩文字符）
     *
     * @return： true表示Ascill字符；false表示其它字符（如汉，日，韩文字符）
     */
    public static boolean isLetter(char str) {
        // Integer division by 128 is zero exactly for code units 0 to 127, so this is true only
        // for ASCII. Latin-1 letters and surrogate halves count as non-ASCII.
        return str / 128 == 0;
    }
    
    /**
     * Compares the string form with "0" and "0.0" only, so any other spelling of zero passes and
     * is left to printNoZero.
     */
    public boolean isShow(String totalAmount) {
        return !totalAmount.equals("0") && !totalAmount.equals("0.0");
    }
}
