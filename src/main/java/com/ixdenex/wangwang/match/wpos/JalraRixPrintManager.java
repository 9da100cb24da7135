/*
 * Lays out restaurant receipts and reports: queue tickets, consumption and checkout bills,
 * add-dish slips, summary and shift reports, charge-free receipts, QR code slips and service
 * notes. It sends them line by line to one POS Printer opened in the constructor. Most public
 * entry points return with a toast when the printer is missing, may show a dialog, and then issue
 * printText and printQrCode calls in layout order. Order bills and charge-free receipts print on
 * background threads that sleep between copies; the other jobs run on the caller's thread. Columns
 * use a width measure where ASCII counts one column and other characters two, and text is centred
 * by prepending spaces. Printer status events become Event.errSpeech posts once a job has
 * registered the listener.
 */
package com.ixdenex.wangwang.match.wpos;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.impl.WeiposImpl;

import com.calrovel.base.AppProvider;
import com.calrovel.ble.PrintUtils;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.StringUtil;
import com.calrovel.util.ToastSimple;
import com.calrovel.jalrarix_library.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.PayWayBean;
import com.ixdenex.wangwang.response.bean.PreferentialDetail;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Date;
import java.util.List;

/**
 * One instance holds a single printer field that every print method uses, including the worker
 * threads that printOrder, printAddOrder, printOrders and printChargeFreeOrder start. Jobs started
 * close together therefore reach the same device object in whatever order their threads run.
 */
public class JalraRixPrintManager extends IPrintManager {

    /**
     * Characters per line, used to centre text. largeSize pads headings printed in LARGE, and
     * mediumSize both sets the 32-dash divider and centres MEDIUM titles. The EXTRALARGE queue
     * number is centred against a literal 16, the same value as extralargeSize.
     */
    public static final int extralargeSize = 16;
    public static final int largeSize = 24;
    public static final int mediumSize = 32;
    public static final int smallSize = 48;
    public static final int rowSize = 384;

    private Context context;//上下文
    /**
     * Stays null if construction failed. The private builders call it without testing for null, so
     * they rely on the public entry point that started them having checked it first.
     */
    private Printer printer;
    /**
     * These widths pad the item-table header, and length_1 to length_3 are also passed to
     * printSingleFood for checkout rows. On consumption bills the header instead uses length_1 - 1
     * and length_2 + 5.
     */
    private int length_1 = 18;  // 品名
    private int length_2 = 6;   // 数量
    private int length_3 = 10; // 金额
    private int length_4 = 8;

    /**
     * The SDK is initialised with the application from AppProvider, not the passed context, before
     * openPrinter runs. If init throws, openPrinter is never attempted. The context argument is
     * only stored.
     */
    public JalraRixPrintManager(Context context) {
        this.context = context;
        // Any failure in SDK init or opening the printer is only logged, and printer stays null.
        // The public print methods check for null and show a toast instead of printing.
        try {
            JalraRixInitManager.getInstance().init(AppProvider.app());
            printer = WeiposImpl.as().openPrinter();
        } catch (Exception e1) {
            L.i("初始化打印机失败");
        }
    }

    /**
     * The listener is attached by setOnEventListener at the end of printListNumber, the two
     * private order builders, printCollect and printShiftData. The QR, service-text and
     * charge-free jobs never attach it themselves. Only codes that map to a non-empty message
     * produce an Event.errSpeech post carrying that message. getPrintErrorInfo is evaluated twice
     * per error event, once for the test and once for the payload.
     */
    IPrint.OnEventListener listener = (what, info) -> {
        if (!TextUtils.isEmpty(getPrintErrorInfo(what, info))) {
            L.e(what + "|" + info);
            EventBus.getDefault().post(new Event.errSpeech(getPrintErrorInfo(what, info)));
        }
    };


    /**
     * Returning "" rather than null lets the listener use TextUtils.isEmpty as its only filter.
     * Each mapped case resolves its string through App.getStr at call time, so the current
     * resource text is used.
     */
    private String getPrintErrorInfo(int what, String info) {
        String message = "";
        // The error events map to messages; EVENT_OK and every other code return "".
        switch (what) {
            case IPrint.OnEventListener.EVENT_UNKNOWN://未知错误
                message = App.getStr(R.string.printer_err_unknow);
                L.e(message);
                break;
            case IPrint.OnEventListener.EVENT_NO_PAPER://缺纸
                message = App.getStr(R.string.printer_paper_out);
                L.e(message);
                break;
            case IPrint.OnEventListener.EVENT_PAPER_JAM://卡纸
                message = App.getStr(R.string.printer_stuck_paper);
                L.e(message);
                break;
            case IPrint.OnEventListener.EVENT_HIGH_TEMP://高温
                message = App.getStr(R.string.printer_high_temperature);
                L.e(message);
                break;
            case IPrint.OnEventListener.EVENT_CONNECT_FAILED://通信异常
                message = App.getStr(R.string.printer_err_connect);
                L.e(message);
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Returns the MD5 digest of the string's bytes as lowercase hex. The bytes come from the
     * platform default charset, so non-ASCII input can hash differently on devices with different
     * defaults. Every failure is caught, including a null argument (NullPointerException from
     * getBytes) and MD5 being unavailable, and in those cases the method returns null.
     */
    public static String getStringMD5(String gsonString) {
        String result = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = gsonString.getBytes();
            //使用MD5算法创建一个摘要算法的MessageDigest对象。
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);   //使用指定的字节更新此摘要。
            byte[] md = mdInst.digest();   //通过执行诸如填充之类的最终操作完成哈希计算。

            //把密文转换成十六进制的字符串形式
            int j = md.length;
            // Each digest byte becomes two hex characters, so MD5's 16 bytes give a 32-character
            // result.
            char str[] = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The >>> binds tighter than &. A byte 0xAB is -85, which widens to the int
                // 0xFFFFFFAB; >>> 4 gives 0x0FFFFFFA, and & 0xf keeps 0xA, giving 'a'. The mask
                // removes the sign bits that widening added.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Prints synchronously on the caller's thread: the centred restaurant name, a divider, the
     * queue label, the large number, another divider, then one block with the waiting count, the
     * current time, the reminders and blank lines that advance the paper.
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int waitPerson) {
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        showDialog(activity);
        String medium_spline = "";
        for (int i = 0; i < mediumSize; i++) {
            medium_spline += "-";
        }

        // For example, a name measuring 10 columns gives 24 - 10 = 14, then 14 / 2.0 = 7, so 7
        // spaces. An odd gap such as 13 truncates 6.5 to 6. A name wider than 24 gives a negative
        // size, and getBlankBySize then adds nothing.
        int size = largeSize - length(restaurantName);
        String restaurantNameStr = getBlankBySize((int) (size / 2.0)) + restaurantName;


        // The number is centred against 16 columns because it prints in EXTRALARGE. For example,
        // if " A12" plus the unit text measures 6, the result is (16 - 6) / 2 = 5 leading spaces,
        // added before the same leading space used in the measurement.
        int size_num = 16 - length(" " + number + App.getStr(R.string.unit_num));
        String numberStr = getBlankBySize((int) (size_num / 2.0)) + " " + number + App.getStr(R.string.unit_num);

        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.line_up_num), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(numberStr, Printer.FontFamily.SONG, Printer.FontSize.EXTRALARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.in_front) + " " + waitPerson + " " + App.getStr(R.string.wait) + "\n" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n" + App.getStr(R.string.attention_to_num) + "  " + App.getStr(R.string.pass_num) + "\n\n\n\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        // Registered only after every text call has been queued, so status events are mapped from
        // this point onward.
        printer.setOnEventListener(listener);
    }

    /**
     * The dialog appears only when isProgressDialog is set, and it appears before the worker
     * starts. The worker prints printTimes copies and waits 5 s between copies but not after the
     * last. With printTimes of 0 or less nothing prints, although the dialog may already be
     * showing. If the thread is interrupted during a wait, the wait ends early and the next copy
     * starts at once.
     */
    @Override
    public void printOrder(Activity activity, boolean isProgressDialog, OrderMain orderMain, int printTimes) {
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        if (isProgressDialog) {
            showDialog(activity);
        }

        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= printTimes; i++) {
                    try {
                        printOrder(orderMain);
                        if (i != printTimes) {
                            sleep(5000L); // 每张继续打印下一张
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Same threading and copy spacing as printOrder, but each copy is built by the private
     * printAddOrder, which prints an add-dish slip instead of a full bill.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isProgressDialog, OrderMain orderMain, int printTimes) {
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        if (isProgressDialog) {
            showDialog(activity);
        }

        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= printTimes; i++) {
                    try {
                        printAddOrder(orderMain);
                        if (i != printTimes) {
                            sleep(5000L); // 每张继续打印下一张
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * OrderMain类
     *
     * @param: orderMain
     * @return void返回类型
     * @Title : printOrder
     * @Description: 打印消费单/结账单
     */
    private void printOrder(OrderMain orderMain) {
        // Builds one bill synchronously on the worker thread, in this order: heading, bill type,
        // staff, table and tail-number rows, times, package remark, column header, dishes, added
        // dishes, fees, a status-dependent totals section, inscription, optional QR block and
        // footer. printData is the detail list after PackageDetailUtils.getShowDetails and feeds
        // both item passes.
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());//处理后的订单列表详情
        // True when the stored call setting equals IS_CALL_1. It decides whether the tail number
        // shares the staff row or the table shares the guest row.
        boolean isChange = Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue() ? true : false;
        if (orderMain == null) {
            return;
        }
        String medium_spline = "";
        for (int i = 0; i < mediumSize; i++) {
            medium_spline += "-";
        }

        //22表示小票头部看起来的舒适度,默认值必须减到=24
        String restaurantNameStr = orderMain.getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : orderMain.getRestaurantName();
        // The result of getStringOutLine with 22 is used only to measure padding. The next line
        // prints the full, untruncated name, so a long name gets little or no padding rather than
        // being cut.
        restaurantNameStr = getStringOutLine(restaurantNameStr, 22);
        int size = largeSize - length(restaurantNameStr);
        restaurantNameStr = getBlankBySize((int) (size / 2.0)) + (orderMain.getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : orderMain.getRestaurantName());

        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        //类型
        String typeName = "";
        // mainStatus 2 selects the checkout title and any other status the consumption title. A
        // nonzero reverseNumber switches either title to its "（反）" variant.
        if (orderMain.getMainStatus() == 2) {//结账状态
            if (orderMain.getReverseNumber() == 0) {
                typeName += App.getStr(R.string.check_out);
            } else {
                typeName += "结账单（反）";
            }
        } else {//未结账
            if (orderMain.getReverseNumber() == 0) {
                typeName += App.getStr(R.string.consumption);
            } else {
                typeName += "消费单（反）";
            }
        }

        // Centred in 32 columns because the title prints in MEDIUM. For example, "结账单（反）" has six
        // non-ASCII characters and measures 12, giving (32 - 12) / 2 = 10 leading spaces.
        int size_style = mediumSize - length(typeName);
        typeName = getBlankBySize((int) (size_style / 2.0)) + typeName;

        String s1 = isChange ? (App.getStr(R.string.order_end_num) + ": " + orderMain.getTailNo()) : (App.getStr(R.string.table_hint) + ": " + orderMain.getMainDesk());
        int size_table = 24 - length(s1);

        printer.printText("\n" + typeName + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        //桌台/外卖单
        String str_table = "";
        // A desk value that is empty, the literal text "null" or "0" leaves str_table empty, so no
        // table label appears in either row layout below.
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            str_table = App.getStr(R.string.table_hint) + ": " + orderMain.getMainDesk();
        }

        //店员
        String s = orderMain.getMainStatus() == 2 ? App.getStr(R.string.cashier_person) + ": " + orderMain.getCashierName()
                : App.getStr(R.string.confirm_man) + orderMain.getCreaterName();

        // Whichever branch runs, the tail number and the table each appear once; only their
        // pairing changes. With isChange the rows are staff + tail and then table + guests.
        // Without it they are staff + table and then tail + guests.
        if (isChange) {
            String tail_num = App.getStr(R.string.order_end_num) + ": " + orderMain.getTailNo();
            printer.printText(PrintUtils.get().printTwoData(32, s, tail_num), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        } else {
            // If the combined measured width is over 30, staff and table print on separate lines.
            // Otherwise printTwoData spreads them across one 32-column row. When str_table is
            // empty, the one-row form carries only the staff text.
            int length = StringUtil.getLengthForInputStr(s + str_table);
            if (length > 30) {
                printer.printText(s, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                printer.printText(str_table, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            } else {
                printer.printText(PrintUtils.get().printTwoData(32, s, str_table), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
        }

        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        //人数
        String s3 = orderMain.getMainGuests() > 0 ? App.getStr(R.string.guest_num) + ": " + orderMain.getMainGuests() : "";

        // If both table and guest texts exist, the same over-30 rule chooses one row or two. If
        // only one exists, it prints alone, since the other is "". If neither exists, no row
        // prints. s3 is "" whenever the guest count is 0 or negative.
        if (isChange) {
            if (!TextUtils.isEmpty(str_table) && !TextUtils.isEmpty(s3)) {
                int length = StringUtil.getLengthForInputStr(str_table + s3);
                if (length > 30) {
                    printer.printText(str_table, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                    printer.printText(s3, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                } else {
                    printer.printText(PrintUtils.get().printTwoData(32, str_table, s3), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                }
            } else if (!TextUtils.isEmpty(str_table) || !TextUtils.isEmpty(s3)) {
                printer.printText(str_table + s3, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

            }
        } else {
            String tail_num = App.getStr(R.string.order_end_num) + ": " + orderMain.getTailNo();
            printer.printText(PrintUtils.get().printTwoData(32, tail_num, s3), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        }

        // The order time always prints. The pay time prints only when a pay type is present, so
        // unpaid bills show no pay time.
        printer.printText(App.getStr(R.string.order_time) + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        if (!TextUtils.isEmpty(orderMain.getPayType())) {
            printer.printText(App.getStr(R.string.pay_time) + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printer.printText(App.getStr(R.string.attribute) + orderMain.getPackageRemark(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }


        String print_food_name = App.getStr(R.string.pin_ming);
        String print_food_count = App.getStr(R.string.number);
        String print_food_money = App.getStr(R.string.all_price);

        StringBuilder sb = new StringBuilder();
        sb.append(medium_spline);
        // Header widths depend on status. Checkout bills pad the name label to length_1 (18) and
        // the count label to length_2 (6). Other bills pad to 17 and 11 to fit the LARGE rows that
        // printXiaoFeiDan produces. The divider and header go out in one printText call.
        if (orderMain.getMainStatus() == 2) {
            print_food_name = print_food_name + getBlankBySize(length_1 - getStringLength(print_food_name));
            print_food_count = print_food_count + getBlankBySize(length_2 - getStringLength(print_food_count));
        } else {
            print_food_name = print_food_name + getBlankBySize(length_1 - getStringLength(print_food_name) - 1);
            print_food_count = print_food_count + getBlankBySize(length_2 - getStringLength(print_food_count) + 5);
        }
        String merge_food_name_count = print_food_name + print_food_count + print_food_money;
        sb.append(merge_food_name_count);

        printer.printText(sb.toString(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        // 打印主要订单列表详情
        printFoods(printer, printData, orderMain.getMainStatus());
        // 打印加菜
        printAddFoods(printer, printData);


        // Fee rows print only when createFeeForDetails returns a non-empty list, after their own
        // divider. They go through printFoods, so they follow the same status-based layout and the
        // same addState 0-or-2 filter as dishes.
        List<OrderDetail> tableFee = createFeeForDetails(orderMain);

        // 打印桌台、打包费服务费(主单消费前)
        if (!tableFee.isEmpty()) {
            printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            printFoods(printer, createFeeForDetails(orderMain), orderMain.getMainStatus());
        }

        // 结账单打印优惠与支付明细，消费单只打印合计
        if (orderMain.getMainStatus() == 2) {
            // On checkout bills the remark sits in its own divider block. Discount lines need both
            // a positive discount total and a non-empty list; a positive total with an empty list
            // prints only the heading line.
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                printer.printText("订单备注: " + orderMain.getMainRemark(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
            if (orderMain.getDiscountsTotal() > 0) {
                printer.printText(App.getStr(R.string.line_32_1) + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                List<PreferentialDetail> detailList = orderMain.getPreferentialList();
                if (detailList != null && detailList.size() > 0) {
                    for (PreferentialDetail detail : detailList) {
                        printer.printText(detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

                    }
                }
            }
            // Dish count, original total, the discount total when positive, and the received
            // amount print in order. The totals use LARGE font so they stand out from the MEDIUM
            // detail rows.
            printer.printText(App.getStr(R.string.line_32_2) + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            printer.printText("菜品数量: " + orderMain.getFoodCountTotal(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            printer.printText("金额合计: " + orderMain.getOriginalMoney(), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

            if (orderMain.getDiscountsTotal() > 0) {
                printer.printText("优惠合计: " + orderMain.getDiscountsTotal(), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }

            printer.printText("实收金额: " + NumberFormat.dTs(orderMain.getReceivedMoney()), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

            // The pay type is hidden on reversed bills, where reverseNumber is above 0, even when
            // a pay type is set.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0) {
                printer.printText("支付方式: " + orderMain.getPayType(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }

            // One line per payment way. A null payWay becomes the text "null" through the string
            // concatenation, "现金支付" is relabelled "现金收款", and a change line follows only when
            // oddChange is positive. A blank printText closes the list.
            List<PayWayBean> payWayDetail = orderMain.getPayWayDetail();
            if (payWayDetail != null && payWayDetail.size() > 0) {
                for (PayWayBean detail : payWayDetail) {

                    String payWay = "" + detail.getPayWay();
                    if (payWay.equals("现金支付")) {
                        payWay = "现金收款";
                    }

                    printer.printText(payWay + "：" + NumberFormat.dTs((detail.getPayMoney())), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                    if (detail.getOddChange() > 0) {
                        printer.printText("现金找零: " + NumberFormat.dTs(detail.getOddChange()), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                    }
                }
                printer.printText("", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
        } else {
            // Consumption bills print only a divider, an optional remark, the dish count and the
            // formatted original total, with no discounts or payment details.
            printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                printer.printText("订单备注: " + orderMain.getMainRemark(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
            printer.printText("菜品数量: " + orderMain.getFoodCountTotal(), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            printer.printText("金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            printer.printText("", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }

        //小票落款
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
            // The inscription stored in Share is centred against largeSize because it prints in
            // LARGE. For example, a 12-column inscription gets 6 spaces.
            int size_inscribed = largeSize - length(Share.get().getPrintInscribed());
            String inscribedStr = getBlankBySize((int) (size_inscribed / 2.0));
            printer.printText(inscribedStr + Share.get().getPrintInscribed(), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        }

        // The QR block prints only when the order carries a QR string. Checkout and consumption
        // bills use different LARGE and MEDIUM caption pairs above a QR code of size 260.
        if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
            printer.printText("\n", Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

            if (orderMain.getMainStatus() == 2) {
                printer.printText("   " + App.getStr(R.string.sao_get_more_service2), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                printer.printText("   " + App.getStr(R.string.record_parking_coupons), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            } else {
                printer.printText("   " + App.getStr(R.string.sao_get_more_service), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                printer.printText("   " + App.getStr(R.string.payment_service_coupons) + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
            printer.printQrCode(orderMain.getQrCodeStr(), 260, IPrint.Gravity.CENTER);

            String supportStr = "技术支持by示例点餐";

            // "技术支持by示例点餐" measures 8 + 2 + 8 = 18 columns, so (32 - 18) / 2 = 7 spaces centre it
            // on a MEDIUM line.
            int size_support = 32 - length(supportStr);
            supportStr = getBlankBySize((int) (size_support / 2.0)) + supportStr;

            printer.printText("\n" + supportStr, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }

        printer.printText("\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.line_32), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("\n", Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        // The closing line_32 text and the listener registration come last, so events are mapped
        // only after the whole bill has been queued.
        printer.setOnEventListener(listener);
    }

    /**
     * Prints an add-dish slip. The heading, the row pairing by isChange and the time lines work as
     * in printOrder, but the title is fixed and the summary always shows count and total without
     * payment details. The column header widths still follow mainStatus.
     */
    private void printAddOrder(OrderMain orderMain) {
        if (orderMain == null) {
            return;
        }

        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());//处理后的订单列表详情
        boolean isChange = Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue() ? true : false;
        String medium_spline = "";
        for (int i = 0; i < mediumSize; i++) {
            medium_spline += "-";
        }

        String restaurantNameStr = orderMain.getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : orderMain.getRestaurantName();
        restaurantNameStr = getStringOutLine(restaurantNameStr, 22);
        int size = largeSize - length(restaurantNameStr);
        restaurantNameStr = getBlankBySize((int) (size / 2.0)) + (orderMain.getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : orderMain.getRestaurantName());

        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        //类型
        String typeName = "加菜单";

        // "加菜单" measures 6 columns, so (32 - 6) / 2 = 13 leading spaces.
        int size_style = mediumSize - length(typeName);
        typeName = getBlankBySize((int) (size_style / 2.0)) + typeName;


        String s1 = isChange ? (App.getStr(R.string.order_end_num) + ": " + orderMain.getTailNo()) : (App.getStr(R.string.table_hint) + ": " + orderMain.getMainDesk());
        int size_table = largeSize - length(s1);

        printer.printText("\n" + typeName + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);


        String str_table = "";
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            str_table = App.getStr(R.string.table_hint) + ": " + orderMain.getMainDesk();
        }

        // Unlike printOrder, the staff line here always names the confirming person, whatever the
        // order status.
        String s = App.getStr(R.string.confirm_man) + orderMain.getCreaterName();

        if (isChange) {
            String tail_num = App.getStr(R.string.order_end_num) + ": " + orderMain.getTailNo();
            printer.printText(PrintUtils.get().printTwoData(32, s, tail_num), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        } else {
            int length = StringUtil.getLengthForInputStr(s + str_table);
            if (length > 30) {
                printer.printText(s, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                printer.printText(str_table, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            } else {
                printer.printText(PrintUtils.get().printTwoData(32, s, str_table), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
        }

        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        String s3 = orderMain.getMainGuests() > 0 ? App.getStr(R.string.guest_num) + ": " + orderMain.getMainGuests() : "";

        if (isChange) {
            if (!TextUtils.isEmpty(str_table) && !TextUtils.isEmpty(s3)) {
                int length = StringUtil.getLengthForInputStr(str_table + s3);
                if (length > 30) {
                    printer.printText(str_table, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                    printer.printText(s3, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                } else {
                    printer.printText(PrintUtils.get().printTwoData(32, str_table, s3), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                }
            } else if (!TextUtils.isEmpty(str_table) || !TextUtils.isEmpty(s3)) {
                printer.printText(str_table + s3, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

            }
        } else {
            String tail_num = App.getStr(R.string.order_end_num) + ": " + orderMain.getTailNo();
            printer.printText(PrintUtils.get().printTwoData(32, tail_num, s3), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        }

        printer.printText(App.getStr(R.string.order_time) + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        if (!TextUtils.isEmpty(orderMain.getPayType())) {
            printer.printText(App.getStr(R.string.pay_time) + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printer.printText(App.getStr(R.string.attribute) + orderMain.getPackageRemark(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }


        String print_food_name = App.getStr(R.string.pin_ming);
        String print_food_count = App.getStr(R.string.number);
        String print_food_money = App.getStr(R.string.all_price);

        StringBuilder sb = new StringBuilder();
        sb.append(medium_spline);
        // The header uses the same status-dependent widths as printOrder, so it lines up with the
        // rows printFoods produces for this status.
        if (orderMain.getMainStatus() == 2) {
            print_food_name = print_food_name + getBlankBySize(length_1 - getStringLength(print_food_name));
            print_food_count = print_food_count + getBlankBySize(length_2 - getStringLength(print_food_count));
        } else {
            print_food_name = print_food_name + getBlankBySize(length_1 - getStringLength(print_food_name) - 1);
            print_food_count = print_food_count + getBlankBySize(length_2 - getStringLength(print_food_count) + 5);
        }
        String merge_food_name_count = print_food_name + print_food_count + print_food_money;
        sb.append(merge_food_name_count);

        printer.printText(sb.toString(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        // 打印主要订单列表详情
        printFoods(printer, printData, orderMain.getMainStatus());
        // 打印加菜
        printAddFoods(printer, printData);

        // 打印桌台、打包费服务费(主单消费前)
        List<OrderDetail> tableFee = createFeeForDetails(orderMain);

        // 打印桌台、打包费服务费(主单消费前)
        if (!tableFee.isEmpty()) {
            printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            printFoods(printer, createFeeForDetails(orderMain), orderMain.getMainStatus());
        }
        // Two empty printText calls end the slip before the listener is attached.
        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            printer.printText("订单备注: " + orderMain.getMainRemark(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }

        printer.printText("菜品数量: " + orderMain.getFoodCountTotal(), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        printer.printText("", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.setOnEventListener(listener);
    }

    /**
     * List<OrderMain>类
     *
     * @param: data
     * @return void返回类型
     * @Title : printOrders
     * @Description: 全部订单单一最小化打印操作类型
     */
    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        // The outer thread calls the public printOrder once per order with one copy. Each call
        // runs its own printer check and optional dialog and starts its own worker thread. The 500
        // ms sleep only spaces out those starts and does not wait for a bill to finish. The list
        // must be non-null; an empty list prints nothing.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    try {
                        printOrder(activity, isShowDialog, data.get(i), 1);
                        sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void printCollect(Activity activity, java.util.Date startDate, Date endDate, OrderSummaryData data, String tabType) {
        // Runs synchronously. It prints the receipts title, a divider, the shop name from Share,
        // the time range with a day count, the figures from compositeData filtered by tabType,
        // then the inscription line and print time, and finally attaches the listener.
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        showDialog(activity);
        String spline = "";
        for (int i = 0; i < 32; i++) {
            spline += "-";
        }

        printer.printText("        " + App.getStr(R.string.receipts), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.shop_name) + " : " + Share.get().getRestaurantName() + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.ITALIC, IPrint.Gravity.LEFT);
        // The end date sits on a continuation line indented by spaces under the start date. The
        // day count comes from DateUtils.getDay applied to the same two dates.
        printer.printText(App.getStr(R.string.collect_time) + " : " + DateUtils.format(startDate, "yyyy/MM/dd HH:mm") + "-" + "\n           " + DateUtils.format(endDate, "yyyy/MM/dd HH:mm") + "\n"
                + App.getStr(R.string.all) + " : " + DateUtils.getDay(startDate, endDate), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        compositeData(spline, tabType, data);
        printer.printText(spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.luo_kuan), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(App.getStr(R.string.print_time) + " : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.setOnEventListener(listener);
    }

    /**
     * A shift report with the restaurant name centred at largeSize, a shift title centred at
     * mediumSize, the start and end times, the compositeData figures for selectedWay, the print
     * time, the manager's name from data and a blank line for the manager to sign.
     */
    @Override
    public void printShiftData(Activity activity, java.util.Date startDate, Date endDate, OrderSummaryData data, String selectedWay) {
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        showDialog(activity);

        String medium_spline = "";
        for (int i = 0; i < mediumSize; i++) {
            medium_spline += "-";
        }

        //name
        String restaurantNameStr = Share.get().getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : Share.get().getRestaurantName();
        int size = largeSize - length(restaurantNameStr);
        restaurantNameStr = getBlankBySize((int) (size / 2.0)) + (Share.get().getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : Share.get().getRestaurantName());
        //type
        String typeName = App.getStr(R.string.shift);
        int size_style = mediumSize - length(typeName);
        typeName = getBlankBySize((int) (size_style / 2.0)) + typeName;

        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("\n" + typeName, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("\n" + App.getStr(R.string.shift_time), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        // The pattern stops at minutes, so ":00" and ":59" are appended. This makes the printed
        // range read from the first second of the start minute to the last second of the end
        // minute.
        printer.printText(App.getStr(R.string.start) + " :     " + DateUtils.format(startDate, "yyyy/MM/dd HH:mm") + ":00", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(App.getStr(R.string.end) + " :     " + DateUtils.format(endDate, "yyyy/MM/dd HH:mm") + ":59", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(medium_spline + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        compositeData(medium_spline, selectedWay, data);
        printer.printText(medium_spline + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.print_time) + " : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(App.getStr(R.string.manager) + " :" + data.getUserName() + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(App.getStr(R.string.manager_confirm) + " : _____________\n\n\n\n\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.setOnEventListener(listener);
    }

    /**
     * Overall counts and amounts always print. Sections follow for each digit that selectedWay
     * contains, always in the order "3", "1", "2", whatever order the digits appear in. contains
     * means "31" prints both sections. selectedWay must be non-null. Payment totals always close
     * the report, with zero rows left out.
     */
    private void compositeData(String medium_spline, String selectedWay, OrderSummaryData data) {
        printer.printText(App.getStr(R.string.list_collect) + "\n", Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.list_all) + " : " + data.getTotalCount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(App.getStr(R.string.list_payed) + " : " + data.getPaidCount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(App.getStr(R.string.list_not_pay) + " : " + data.getUnpaidCount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("客流量 : " + data.getPeopleCount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("客单价 : " + data.getPerCustomerTransaction(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("人均消费 : " + data.getAvgMoney(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("订单总金额 : " + data.getTotalAmount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("应收金额 : " + data.getPaidAmount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("实收金额 : " + data.getReceiptedAmount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("优惠总金额 : " + data.getTotalDiscountAmount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText(App.getStr(R.string.not_pay_money) + " : " + data.getUnpaidAmount(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);

        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("收银明细\n", Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);

        // Every line in this section goes through printNoZero, so any zero figure simply
        // disappears. The section's heading and closing divider print whenever "3" is selected,
        // even if every figure is zero.
        if (selectedWay.contains("3")) {
            printer.printText(App.getStr(R.string.list_cashier), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
            printNoZero("订单总数 : ", data.getOrderTotalCount());
            printNoZero("订单已支付数 : ", data.getOrderPaidCount());
            printNoZero("订单未支付数 : ", data.getOrderUnpaidCount());
            printNoZero("订单总金额 : ", data.getOrderTotalAmount());
            printNoZero("应收金额 : ", data.getOrderPaidAmount());
            printNoZero("实收金额 : ", data.getOrderReceiptedAmount());
            printNoZero("优惠金额 : ", data.getOrderTotalDiscountAmount());
            printNoZero("   全场满减优惠 : ", data.getOrderMarkdownAmount());
            printNoZero("   全场折扣优惠 : ", data.getOrderDiscountAmount());
            printNoZero("   菜品券优惠 : ", data.getOrderCouponAmount());
            printNoZero("   会员价优惠 : ", data.getOrderMemberDiscountAmount());
            printNoZero("   会员卡优惠 : ", data.getOrderMemberCardAmount());

            printNoZero("   抹零 : ", data.getOrderClearMoney());
            printNoZero("   赠菜 : ", data.getOrderComplimentaryAmount());
            printNoZero("未支付金额 : ", data.getOrderUnpaidAmount());
            printNoZero("餐位费 : ", data.getOrderMealFee());
            printNoZero("服务费 : ", data.getOrderServiceFee());
            printNoZero("打包费 : ", data.getOrderPackChargeMoney());
            printNoZero("菜品消费总金额 : ", data.getOrderFoodAmount());

            // Category rows are skipped when the list is null. Each row is gated twice, by isShow
            // on the amount's string form and again by printNoZero on the value.
            if (data.getReportFoodDetailVoList() != null) {
                for (int j = 0; j < data.getReportFoodDetailVoList().size(); j++) {
                    if (isShow(data.getReportFoodDetailVoList().get(j).getTotalAmount() + "")) {
                        printNoZero("   " + data.getReportFoodDetailVoList().get(j).getFoodTypeName() + " : ", data.getReportFoodDetailVoList().get(j).getTotalAmount());
                    }
                }
            }
            printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }


        // The heading and closing divider appear only when isShow finds at least one of the five
        // figures nonzero. Each of the five lines is also skipped on its own when it is zero.
        if (selectedWay.contains("1")) {

            if (isShow(data.getFreeTotalCount() + "") || isShow(data.getFreeTotalAmount() + "") || isShow(data.getFreePaidAmount() + "") || isShow(data.getFreeReceiptedAmount() + "") || isShow(data.getFreeTotalDiscountAmount() + "")) {

                printer.printText(App.getStr(R.string.free_cashier), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
            }
            printNoZero("订单总数 : ", data.getFreeTotalCount());
            printNoZero("订单总金额 : ", data.getFreeTotalAmount());
            printNoZero("应收金额 : ", data.getFreePaidAmount());
            printNoZero("实收金额 : ", data.getFreeReceiptedAmount());
            printNoZero("优惠金额 : ", data.getFreeTotalDiscountAmount());
            if (isShow(data.getFreeTotalCount() + "") || isShow(data.getFreeTotalAmount() + "") || isShow(data.getFreePaidAmount() + "") || isShow(data.getFreeReceiptedAmount() + "") || isShow(data.getFreeTotalDiscountAmount() + "")) {
                printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
        }

        // Uses the same pattern as the "1" section, but the heading and divider depend on four
        // figures.
        if (selectedWay.contains("2")) {

            if (isShow(data.getQuotaTotalCount() + "") || isShow(data.getQuotaTotalAmount() + "") || isShow(data.getQuotaPaidAmount() + "") || isShow(data.getQuotaReceiptedAmount() + "")) {
                printer.printText(App.getStr(R.string.ding_er_cashier), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
            }


            printNoZero("订单总份数 : ", data.getQuotaTotalCount());
            printNoZero("订单总金额 : ", data.getQuotaTotalAmount());
            printNoZero("应收金额 : ", data.getQuotaPaidAmount());
            printNoZero("实收金额 : ", data.getQuotaReceiptedAmount());

            if (isShow(data.getQuotaTotalCount() + "") || isShow(data.getQuotaTotalAmount() + "") || isShow(data.getQuotaPaidAmount() + "") || isShow(data.getQuotaReceiptedAmount() + "")) {
                printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
        }

        // Payment-method totals print under their heading for any selectedWay; each method is left
        // out when its amount is zero.
        printer.printText(App.getStr(R.string.cashier_collect) + "\n", Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printNoZero((App.getStr(R.string.yl_pay) + " : "), data.getCardPayAmount());
        printNoZero((App.getStr(R.string.xinjin_pay) + " : "), data.getCashPayAmount());
        printNoZero((App.getStr(R.string.remember_text11) + " : "), data.getRefundRecordAmount());
        printNoZero((App.getStr(R.string.recharge_way_wx) + " : "), data.getWeChatPayAmount());
        printNoZero((App.getStr(R.string.qy_sao_pay) + " : "), data.getLtfPayAmount());
        printNoZero((App.getStr(R.string.charge_regular_ali) + " : "), data.getAliPayAmount());
        printNoZero((App.getStr(R.string.charge_regular_cz) + " : "), data.getPetCardPayAmount());
        printNoZero((App.getStr(R.string.cp_pay) + " : "), data.getCunPiaoPayAmount());
        printNoZero((App.getStr(R.string.pos_weep_pay) + " : "), data.getPosPayAmount());
        printNoZero((App.getStr(R.string.remember_text5) + " : "), data.getHdPayAmount());
        printNoZero((App.getStr(R.string.list_free) + " : "), data.getFreeOfAmount());
        printNoZero("云闪付 : ", data.getCloudPayAmount());
        printNoZero((App.getStr(R.string.wx_record) + " : "), data.getWeChatPayRecordAmount());
        printNoZero((App.getStr(R.string.al_record) + " : "), data.getAliPayRecordAmount());
        printNoZero((App.getStr(R.string.mt_record) + " : "), data.getMtdpRecordAmount());
        printNoZero((App.getStr(R.string.vip_record) + " : "), data.getMemberRecordAmount());
        printNoZero((App.getStr(R.string.haoda_record) + " : "), data.getHdRecordAmount());
        printNoZero((App.getStr(R.string.voucher_record) + " : "), data.getVoucherRecordAmount());
        printNoZero((App.getStr(R.string.monthly_record) + " : "), data.getMonthlyRecordAmount());
        printNoZero((App.getStr(R.string.free_record) + " : "), data.getFreeRecordAmount());
        printNoZero((App.getStr(R.string.card_record) + " : "), data.getUnionpayCardRecordAmount());
        printNoZero((App.getStr(R.string.remember_text12) + " : "), data.getOtherRecordAmount());
    }


    /**
     * compareTo ignores scale, so 0.00 counts as zero here, whereas BigDecimal.equals would treat
     * it as different from ZERO. money must be non-null. Printed values keep the scale they arrive
     * with, so 12.50 prints as "12.50".
     */
    private void printNoZero(String msg, BigDecimal money) {
        if (money.compareTo(BigDecimal.ZERO) != 0) {
            printer.printText(msg + money, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        }
    }


    /**
     * OrderCollectBean类
     *
     * @param: data,true还是false来决定是否弹窗提示
     * @return void返回类型
     * @Title : printChargeFreeOrder
     * @Description: 收费免单订单打印
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean data, boolean isShowDialog) {
        // The worker always prints exactly two copies, numbered 1 and 2, and sleeps 5 s after
        // each, including the second. The copy number only chooses the stub line at the bottom.
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        if (isShowDialog) {
            showDialog(activity);
        }

        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= 2; i++) {
                    try {
                        printChargeFreeOrder(data, i);
                        sleep(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * OrderCollectBean类
     *
     * @param: orderCollectBean, 收银员打印共几张
     * @return void返回类型
     * @Title : printChargeFreeOrder
     * @Description: 免单点餐收费订单打印
     */
    private void printChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int i) {

        // Prints synchronously: the restaurant heading, a title and cashier row, a divider, the
        // order tail number, the original, discount and paid amounts, discount and payment
        // details, pay time, cashier remark and a copy-specific stub line.
        String medium_spline = "";
        for (int j = 0; j < mediumSize; j++) {
            medium_spline += "-";
        }

        //22表示小票头部看起来的舒适度,默认值必须减到=24
        String restaurantNameStr = orderCollectBean.getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : orderCollectBean.getRestaurantName();
        restaurantNameStr = getStringOutLine(restaurantNameStr, 22);
        int size = largeSize - length(restaurantNameStr);
        restaurantNameStr = getBlankBySize((int) (size / 2.0)) + (orderCollectBean.getRestaurantName() == null ? App.getStr(R.string.qiyu_order) : orderCollectBean.getRestaurantName());

        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        // When the bean has no cashier name, the staff number stored in Share is used instead. The
        // title and cashier text share one 32-column row.
        String printTwoData = PrintUtils.get().printTwoData(32, App.getStr(R.string.free_cashier_list), App.getStr(R.string.cashier_person) + ": " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getStaffNo() : orderCollectBean.getCashierName()));

        printer.printText("\n" + printTwoData + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(medium_spline, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        //消费单尾数Code
        String orderCode = orderCollectBean.getOrderNo();
        // The tail number is the last four characters of the order number, so "AB0012345" gives
        // "2345". The order number must be non-null and at least four characters long, or
        // substring throws.
        String orderSuffixCode = orderCode.substring(orderCode.length() - 4, orderCode.length());
        printer.printText(App.getStr(R.string.order_end_num) + ": " + orderSuffixCode, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        // The amounts print in LARGE. The discount gets a minus sign before the currency symbol,
        // and all three are formatted by NumberFormat.dTs.
        printer.printText(App.getStr(R.string.list_money) + ": ￥" + NumberFormat.dTs(orderCollectBean.getOriginalMoney()), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.pay_way_price3) + ": -￥" + NumberFormat.dTs(orderCollectBean.getDiscountMoney()), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.money_true) + ": ￥" + NumberFormat.dTs(orderCollectBean.getPayMoney()), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);

        // Unlike printOrder, this discount heading depends only on the list being non-empty, not
        // on a positive total.
        List<PreferentialDetail> detailList = orderCollectBean.getPreferentialList();
        if (detailList != null && detailList.size() > 0) {
            printer.printText(App.getStr(R.string.line_32_1) + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            for (PreferentialDetail detail : detailList) {
                printer.printText(detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
        }

        printer.printText(App.getStr(R.string.line_32_2) + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.sk_type) + ": " + orderCollectBean.getPayType(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);


        // The same payment-way rules apply as on checkout bills: "现金支付" is relabelled, and a
        // change line appears only when oddChange is positive.
        List<PayWayBean> payWayDetail = orderCollectBean.getPayWayDetail();
        if (payWayDetail != null && payWayDetail.size() > 0) {
            for (PayWayBean detail : payWayDetail) {

                String payWay = "" + detail.getPayWay();
                if (payWay.equals("现金支付")) {
                    payWay = "现金收款";
                }

                printer.printText(payWay + "：" + NumberFormat.dTs((detail.getPayMoney())), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                if (detail.getOddChange() > 0) {
                    printer.printText("现金找零: " + NumberFormat.dTs(detail.getOddChange()), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                }
            }
        }

        // The pay time is text that Long.valueOf must parse. Null or non-numeric text throws
        // NumberFormatException and stops the rest of this copy.
        printer.printText(App.getStr(R.string.pay_time) + DateUtils.format(Long.valueOf(orderCollectBean.getPayTime()), "yyyy-MM-dd HH:mm:ss"), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        //收银备注
        printer.printText("收银备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? App.getStr(R.string.none) : orderCollectBean.getCollectMoneyRemark()), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("--------------------------------", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);


        //收银员打印行
        if (i == 1) {
            // Copy 1 carries the pay-person label beside the merchant stub and copy 2 the payment
            // stub. Any other copy number would print neither.
            printer.printText(App.getStr(R.string.pay_person) + "           " + App.getStr(R.string.merchant_stub), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        } else if (i == 2) {
            printer.printText("                    " + App.getStr(R.string.payment_stub), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }
        printer.printText("\n\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);


        printer.printText(App.getStr(R.string.line_32) + "\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
    }

    /**
     * Prints synchronously: a name heading centred at largeSize, a QR code of size 260, the
     * indented mark text and blank lines. This job never attaches the status listener.
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isProgressDialog) {
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        if (isProgressDialog) {
            showDialog(activity);
        }
        // A null QR name falls back to the qiyu_order string, both for measuring and for printing.
        String restaurantNameStr = qrCodeBean.getQrcodeName() == null ? App.getStr(R.string.qiyu_order) : qrCodeBean.getQrcodeName();
        int size = largeSize - length(restaurantNameStr);
        restaurantNameStr = getBlankBySize((int) (size / 2.0)) + (qrCodeBean.getQrcodeName() == null ? App.getStr(R.string.qiyu_order) : qrCodeBean.getQrcodeName());

        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printQrCode(qrCodeBean.getQrcodeUrl(), 260, IPrint.Gravity.CENTER);
        printer.printText("\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("      " + qrCodeBean.getQrcodeMark(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("\n\n\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
    }

    /**
     * The same as printQRCode, plus an indented restaurant_artifact subtitle between the heading
     * and the QR code.
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        if (isShowDialog) {
            showDialog(activity);
        }
        String restaurantNameStr = qrCodeBean.getQrcodeName() == null ? App.getStr(R.string.qiyu_order) : qrCodeBean.getQrcodeName();
        int size = largeSize - length(restaurantNameStr);
        restaurantNameStr = getBlankBySize((int) (size / 2.0)) + (qrCodeBean.getQrcodeName() == null ? App.getStr(R.string.qiyu_order) : qrCodeBean.getQrcodeName());
        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("        " + App.getStr(R.string.restaurant_artifact) + "\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printQrCode(qrCodeBean.getQrcodeUrl(), 260, IPrint.Gravity.CENTER);
        printer.printText("\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("      " + qrCodeBean.getQrcodeMark(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("\n\n\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
    }

    /**
     * Prints the server_text title centred at largeSize, the service text in LARGE and the print
     * time aligned left. It never attaches the listener.
     */
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (printer == null) {
            ToastSimple.show(App.getStr(R.string.init_fail), 2.0);
            return;
        }
        if (isShowDialog) {
            showDialog(activity);
        }
        String restaurantNameStr = App.getStr(R.string.server_text);
        int size = largeSize - length(restaurantNameStr);
        restaurantNameStr = getBlankBySize((int) (size / 2.0)) + App.getStr(R.string.server_text);

        printer.printText(restaurantNameStr, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(serviceTextBean.getServiceText(), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText("\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        printer.printText(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);
        printer.printText("\n\n\n\n\n", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
    }

    /**
     * Printer类 List OrderDetail类
     *
     * @param: printer
     * @param: orderDetails
     * @param: mainStatus
     * @return void返回类型
     * 用来打印主单全部的订单详情
     */
    private void printFoods(Printer printer, List<OrderDetail> orderDetails, int mainStatus) {
        // Only details with addState 0 or 2 print here; addState 1 is left to printAddFoods, so
        // each detail prints at most once across the two passes. Checkout bills use
        // printSingleFood with the three column widths and skip a null result. Every other status
        // uses printXiaoFeiDan.
        for (OrderDetail orderDetail : orderDetails) {
            //addState: 加菜状态[0=未加菜,1=已加菜,2=退菜)
            if ((orderDetail.getAddState() == 0 || orderDetail.getAddState() == 2) && mainStatus == 2) {//结账单
                //未加菜或者取消
                L.e("================= 打印结账单 =================");
                String foodDetail = printSingleFood(length_1, length_2, length_3, orderDetail);
                if (foodDetail != null) {
                    printer.printText(foodDetail, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                }
            }
            if ((orderDetail.getAddState() == 0 || orderDetail.getAddState() == 2) && mainStatus != 2) {
                //未加菜或者取消
                L.e("================= 打印消费单 =================");
                printXiaoFeiDan(printer, orderDetail);
            }
        }
    }

    /**
     * Prints one item in LARGE as a name and a right-hand block of count and price, then an
     * optional remark in brackets. An item with id 0 that is none of the three fee names counts as
     * package food, and it shows the package tip text in place of a price.
     */
    private void printXiaoFeiDan(Printer printer, OrderDetail orderDetail) {
        boolean isPackageFood = orderDetail.getId() == 0 && !orderDetail.getFoodName().equals(App.getStr(R.string.table_fee)) && !orderDetail.getFoodName().equals(App.getStr(R.string.service_fee)) && !orderDetail.getFoodName().equals(App.getStr(R.string.packaging_fee));
        // printTwoData(offset, count, price) builds an 11-column block, which is then placed at
        // the right of a 24-column LARGE row after the name.
        int offset = 11;
        String foodName = orderDetail.getFoodName();
        String price = isPackageFood ? App.getStr(R.string.package_detail_tip) : NumberFormat.dTs(orderDetail.getTotalPrice());
        String count = "";

        // Unit type 2 shows the count with its unit name. One row is used when count plus price
        // measures at most 11 and the name at most 12. For example, a 14-column name forces the
        // name onto its own line, with the block on a second line after an empty left part.
        if (orderDetail.getUnitType() == 2) {

            count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
            if ((StringUtil.getLengthForInputStr(price + count) <= offset) && (StringUtil.getLengthForInputStr(foodName) <= 12)) {
                String rightText = PrintUtils.get().printTwoData(offset, count, price);
                printer.printText(PrintUtils.get().printTwoData(24, foodName, rightText), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            } else {
                printer.printText(foodName, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                String rightText = PrintUtils.get().printTwoData(offset, count, price);
                printer.printText(PrintUtils.get().printTwoData(24, "", rightText), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }

        } else {
            // For other unit types the count is formatted by dTs3 without a unit. The single-row
            // test is then name + price + count at most 22, together with the same 12-column name
            // limit.
            count = NumberFormat.dTs3(orderDetail.getDetailCount());
            if (StringUtil.getLengthForInputStr(foodName + price + count) <= 22 && (StringUtil.getLengthForInputStr(foodName) <= 12)) {
                String rightText = PrintUtils.get().printTwoData(offset, count, price);
                printer.printText(PrintUtils.get().printTwoData(24, foodName, rightText), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            } else {
                printer.printText(foodName, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                String rightText = PrintUtils.get().printTwoData(offset, count, price);
                printer.printText(PrintUtils.get().printTwoData(24, "", rightText), Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
            }
        }

        // Package food gets its unit name plus a space (skipped when empty or the text "null")
        // followed by the detail remark. A returned dish (addState 2) shows only the cancel text.
        // Other items join spec, garnish, category and remark with ";".
        String remark = "";
        if (isPackageFood) {
            if ("null".equals(orderDetail.getUnitName())) {
                remark = "";
            } else {
                remark = TextUtils.isEmpty(orderDetail.getUnitName()) ? "" : orderDetail.getUnitName() + " ";
            }
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                remark += orderDetail.getDetailRemark();
            }
        } else if (orderDetail.getAddState() == 2) {
            remark = App.getStr(R.string.cancel_food);
        } else {

            if (!TextUtils.isEmpty(orderDetail.getFoodSpecName())) {
                remark += orderDetail.getFoodSpecName();
            }

            if (!TextUtils.isEmpty(orderDetail.getFoodGarnishName())) {
                if (!TextUtils.isEmpty(remark)) {
                    remark += ";";
                }
                remark += orderDetail.getFoodGarnishName();
            }

            if (!TextUtils.isEmpty(orderDetail.getFoodCategory())) {
                if (!TextUtils.isEmpty(remark)) {
                    remark += ";";
                }
                remark += orderDetail.getFoodCategory();
            }

            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                if (!TextUtils.isEmpty(remark)) {
                    remark += ";";
                }
                remark += orderDetail.getDetailRemark();
            }

            // The take-out suffix for foodWay 2 or 3 is appended without a ";" separator, directly
            // after any earlier text.
            if (orderDetail.getFoodWay() == 2) {
                remark += App.getStr(R.string.take_out);
            } else if (orderDetail.getFoodWay() == 3) {
                remark += App.getStr(R.string.take_out_2);
            }

        }

        // Testing the trimmed text keeps a remark made only of spaces from printing as empty
        // brackets; the untrimmed remark is what prints.
        if (!TextUtils.isEmpty(remark.trim())) {
            printer.printText("【" + remark + "】", Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
        }
    }

    /**
     * Printer类 List OrderDetail类
     *
     * @param: printer
     * @param: orderDetails
     * @return void返回类型
     * 用来打印加菜
     */
    private void printAddFoods(Printer printer, List<OrderDetail> orderDetails) {
        // The add-dish heading prints once, just before the first detail with addState 1. If there
        // is none, nothing prints, not even the heading. The items then use the consumption layout
        // of printXiaoFeiDan whatever the bill status.
        boolean isPrint = false;

        for (OrderDetail orderDetail : orderDetails) {
            //addState: 加菜状态[0=未加菜,1=已加菜,2=退菜)
            if (orderDetail.getAddState() == 1) {//1表示菜品是被加菜的
                if (!isPrint) {
                    printer.printText(App.getStr(R.string.line32_add), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);
                    isPrint = true;
                }
                printXiaoFeiDan(printer, orderDetail);
            }

        }
    }




    /**
     * Integer division by 0x80 is zero only for 0 to 127. So 'A' (65) returns true, and '中'
     * (0x4E2D) returns false and is counted as two columns by length.
     */
    public static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    /**
     * A size of zero or less returns "". This is how text wider than its line ends up with no
     * padding instead of an error.
     */
    public static String getBlankBySize(int size) {
        String resultStr = "";
        for (int i = 0; i < size; i++) {
            resultStr += " ";
        }
        return resultStr;
    }


    /**
     * Counts one column per ASCII character and two per other character, so "Tea茶" measures 3 + 2
     * = 5. null measures 0. A supplementary character is two chars, each counted twice, so it
     * measures 4.
     */
    public static int length(String s) {
        if (s == null)
            return 0;
        char[] c = s.toCharArray();
        int len = 0;
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }
        return len;
    }

    /**
     * Delegates to the inherited isNonZero. Callers pass value + "", so each BigDecimal is tested
     * through its string form.
     */
    public boolean isShow(String data) {
        return isNonZero(data);
    }
}
