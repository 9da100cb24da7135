/*
 * Formats restaurant receipts (queue tickets, order and add-dish slips, business and shift
 * summaries, free-charge stubs, QR codes and service text) and sends them through one SDK print
 * object held by a lazily created singleton. Each receipt is built as prnInit, then font, text and
 * bitmap calls, then prnStart; most public methods first call showDialog and
 * check_PrnManager_state, whose error messages go out as speech events. Order, add-dish,
 * multi-order and free-charge printing loop over copies on a new background thread with sleeps
 * between copies, while the other receipts print on the caller's thread. The business and shift
 * receipts share createCollect, which hides zero figures through isShow.
 */
package com.ixdenex.wangwang.match.suixingfu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.suixingfu_library.R;
import com.pax.api.PrintException;
import com.pax.api.PrintManager;
import com.calrovel.share.Share;
import com.calrovel.share.ShareData;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.QRCodeEncoder;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Printer-specific IPrintManager: each overridden print method writes a complete receipt to the
 * SDK object in suixingfu_prnManager, using the column widths, separator and inherited row helpers
 * shared by all receipts.
 */
public class SuiXingfuPrintManager extends IPrintManager {
    /**
     * Single SDK print object set by init. It stays null if PrintManager.getInstance throws,
     * because that exception is only printed, and every prn call in this class goes through this
     * field.
     */
    private PrintManager suixingfu_prnManager;
    /**
     * Column widths passed unchanged to the inherited printSingleFood for every food row on the
     * order and add-dish slips; changing one moves all item rows but not the fixed heading text
     * printed above them.
     */
    private int length_1 = 15;
    private int length_2 = 5;
    private int length_3 = 10;
    /**
     * Separator of 23 dashes that already ends in a newline, so callers print it with no extra
     * line break; printCollect and createCollect write a longer literal dash line instead.
     */
    private String cutOffLine = "-----------------------\n";

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the manager exists,
     * and the inner test stops two threads that both passed the outer test from creating two
     * managers. init runs on the local object before it is assigned, so any thread that sees a
     * non-null instance sees one on which init has already been called.
     */
    public static SuiXingfuPrintManager getInstance() {
        if (instance == null) {
            synchronized (SuiXingfuPrintManager.class) {
                if (instance == null) {
                    SuiXingfuPrintManager manager = new SuiXingfuPrintManager();
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so the assignment in getInstance is published to other threads and the unlocked
     * first check never reads a half-built manager.
     */
    private static volatile SuiXingfuPrintManager instance;

    /**
     * Fetches the SDK singleton into the field; getInstance calls it once for the new manager, and
     * a later call re-reads the SDK object into the same field.
     */
    public void init() {
        try {
            suixingfu_prnManager = PrintManager.getInstance();//获取单例对象
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查打印机状态，出错时发送语音提示
     */
    private void check_PrnManager_state() {
        // Turns the printer status code into a message, as the log strings state: 0 success, 1
        // busy, 2 out of paper, 3 bad data format, 4 fault, 8 overheated, 9 low voltage, 240
        // unfinished, 252 no font library, 254 data too long, and any other code a generic error.
        // The result is not returned, so callers go on building their job whatever it reports.
        boolean isSuccess = false;
        String msg = "";
        // Callers run this before their own prnInit, so it reports the printer's state at that
        // moment, not the result of the job that follows.
        if (suixingfu_prnManager.prnStatus() == 0) {
            L.d("打印成功");
            isSuccess = true;
        } else if (suixingfu_prnManager.prnStatus() == 1) {
            L.e("打印机忙");
            msg = "打印机忙";
        } else if (suixingfu_prnManager.prnStatus() == 2) {
            L.e("打印机缺纸");
            msg = "打印机缺纸";
        } else if (suixingfu_prnManager.prnStatus() == 3) {
            L.e("打印数据包格式错");
            msg = "打印数据包格式错误";
        } else if (suixingfu_prnManager.prnStatus() == 4) {
            L.e("打印机故障");
            msg = "打印机故障";
        } else if (suixingfu_prnManager.prnStatus() == 8) {
            L.e("打印机过热");
            msg = "打印机过热";
        } else if (suixingfu_prnManager.prnStatus() == 9) {
            L.e("打印机电压过低");
            msg = "打印机电压过低";
        } else if (suixingfu_prnManager.prnStatus() == 240) {
            L.e("打印未完成");
            msg = "打印未完成";
        } else if (suixingfu_prnManager.prnStatus() == 252) {
            L.e("打印机未装字库");
            msg = "打印机未装字库";
        } else if (suixingfu_prnManager.prnStatus() == 254) {
            L.e("数据包过长");
            msg = "数据包过长";
        } else {
            L.e("其它错误");
            msg = "其他错误";
        }
        // Status 0 sets isSuccess and leaves msg empty, so only failure codes reach the speech
        // event.
        if (!isSuccess && !TextUtils.isEmpty(msg)) {
            EventBus.getDefault().post(new Event.errSpeech(msg));
        }
    }

    /**
     * 设置空格居中的位置
     */
    private String center(String s) {
        // Left-pads short titles. When the trimmed text has fewer than 8 characters it adds 8 -
        // length - 1 spaces, e.g. "Cafe" gets 3; 7 characters get none and 8 or more leave the
        // text as is. Spaces are counted from the trimmed length but the untrimmed text is
        // appended, so "      桌号:12" trims to 5 characters and gets 2 more spaces before its own
        // 6. A null s throws on trim.
        String space = "";
        if (s.trim().length() < 8) {
            for (int i = 0; i < 8 - s.trim().length() - 1; i++) {
                space = space + " ";
            }
        }
        space = space + s;
        return space;
    }

    /**
     * 打印取号单。
     */
    @Override
    public void printListNumber(Activity activity, String restaurantDetailName, String number, int count) {
        // Prints a queue ticket on the caller's thread: the venue name at font code 7, the queue
        // number at code 6 between two separators, then the number of people waiting, the current
        // time and the notice at code 1.
        showDialog(activity);
        check_PrnManager_state();

        try {
            suixingfu_prnManager.prnInit();
            // new Byte("7") parses the text into the byte 7; each block sets its font code before
            // its text and sets code 1 again for the body lines.
            suixingfu_prnManager.prnFontSet(new Byte("7"), new Byte("7"));
            suixingfu_prnManager.prnStr(center(restaurantDetailName) + "\n", "utf-8");//居中打印

            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");

            suixingfu_prnManager.prnStr("您的排队号码为:" + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
            // The number line uses a fixed six-space indent rather than center, so its position
            // does not move with the number's length.
            suixingfu_prnManager.prnStr("      " + number + "号" + "\n", "utf-8");

            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");

            suixingfu_prnManager.prnStr("您的前面还有: " + count + " 人在等待" + "\n", "utf-8");
            // The printed time is taken when the ticket is printed.
            suixingfu_prnManager.prnStr(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnStr("请耐心留意叫号  过号作废" + "\n\n\n\n\n\n\n\n", "utf-8");
            // Nothing is printed until prnStart; a PrintException from any earlier call jumps to
            // the catch and skips the rest of the job, prnStart included, and is only logged.
            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印加菜单。
     */
    @Override
    public void printAddOrder(Activity activity, boolean isRepeat, final OrderMain orderMain, final int reverseNumber) {
        // Checks the printer on the caller's thread, then prints reverseNumber add-dish slips on a
        // new thread so the pauses never block the caller; unlike printOrder it does not call
        // showDialog.
        check_PrnManager_state();

        new Thread() {
            @Override
            public void run() {
                // Copies run from 1 to reverseNumber with a 5-second pause between them and none
                // after the last: 3 gives print, wait, print, wait, print, and 0 or a negative
                // count prints nothing. An interrupt during a pause is caught inside the loop, so
                // the next copy still prints.
                for (int i = 1; i <= reverseNumber; i++) {
                    try {
                        createAddOrder(orderMain);
                        if (i != reverseNumber) {
                            sleep(5 * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }


    @Override
    public void printOrder(Activity activity, boolean isRepeat, final OrderMain orderMain, final int reverseNumber) {

        // Same copy loop as printAddOrder, but after showDialog and with the full order receipt
        // built by createOrder for each copy.
        showDialog(activity);
        check_PrnManager_state();

        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= reverseNumber; i++) {
                    try {
                        createOrder(orderMain);
                             if (i != reverseNumber) {
                            sleep(5 * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 具体打印内容结构
     *
     * @param orderMain
     */
    private void createOrder(OrderMain orderMain) {
        // Builds one order or checkout receipt. Rows come from PackageDetailUtils.getShowDetails
        // over the order's details, and the stored call setting decides which of the tail number
        // and the table number gets the large line.
        List<OrderDetail> details = orderMain.getOrderDetailModelList();

        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(details);
        boolean isChange = false;
        final ShareData share = Share.get();
        // When the stored call setting equals IS_CALL_1 the tail number is printed large and the
        // table number goes on the small line; otherwise the table number is large and the tail
        // number small.
        if (share.getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }

        // prnInit has its own try, so if it throws the failure is only logged and the receipt
        // lines below are still sent.
        try {
            suixingfu_prnManager.prnInit();
        } catch (PrintException e) {
            e.printStackTrace();
        }
        try {
            suixingfu_prnManager.prnFontSet(new Byte("7"), new Byte("7"));
            // An empty restaurant name prints the placeholder name instead, centred the same way.
            String restaurantName = TextUtils.isEmpty(orderMain.getRestaurantName()) ? center("示例餐厅") : center(orderMain.getRestaurantName());
            suixingfu_prnManager.prnStr(restaurantName + "\n", "utf-8");
            // Main status 2 is treated as paid throughout this method: it picks the checkout title
            // here and gates the discount block, received amount, pay type and cash lines below.
            if (orderMain.getMainStatus() == 2) {//已付款
                suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
                suixingfu_prnManager.prnStr("\n          结账单" + "\n\n", "utf-8");
            } else {//未付款
                suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
                suixingfu_prnManager.prnStr("\n          消费单" + "\n\n", "utf-8");
            }
            suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
            String str = isChange ? center("     订单尾号:" + orderMain.getTailNo()) : center("      桌号:" + orderMain.getMainDesk());
            suixingfu_prnManager.prnStr(str + "\n", "utf-8");

            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            if (isChange) {
                suixingfu_prnManager.prnStr("用餐人数:" + orderMain.getMainGuests() + "      桌号:" + orderMain.getMainDesk() + "\n", "utf-8");
            } else {
                suixingfu_prnManager.prnStr("用餐人数:" + orderMain.getMainGuests() + "    订单尾号:" + orderMain.getTailNo() + "\n", "utf-8");
            }
            suixingfu_prnManager.prnStr("下单员:" + orderMain.getCreaterName() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            // A pay time of 0 leaves out the payment-time line.
            if (0 != orderMain.getPayTime()) {
                suixingfu_prnManager.prnStr("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                suixingfu_prnManager.prnStr("\n属性:" + orderMain.getPackageRemark() + "\n", "utf-8");
            }
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // Heading for the item rows: name, quantity and total, lined up by hand with spaces.
            suixingfu_prnManager.prnStr("品名          数量   总价" + "\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // Regular rows print first and add-dish rows after their own heading; printFoods
            // leaves out add state 1 so those rows do not print twice.
            printFoods(printData,orderMain.getMainStatus());//打印食品
            printAddFoods(printData);//打印加菜

            // Fee rows from the inherited createFeeForDetails get their own separator only when
            // the list is non-empty; the list is built again for printing, so both calls must give
            // the same rows.
            List<OrderDetail> details1 = createFeeForDetails(orderMain);
            if (!details1.isEmpty()) {
                suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
                printFoods(createFeeForDetails(orderMain),orderMain.getMainStatus());//打印食品
            }
            // The discount block needs both a positive discount total and a paid order; an unpaid
            // order never shows discount lines even when its total is positive.
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {//打印优惠信息
                suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
                suixingfu_prnManager.prnStr("---------优惠信息---------" + "\n\n", "utf-8");
                suixingfu_prnManager.prnStr("优惠方式 : " + getGiftReturnWay(orderMain) + "\n", "utf-8");
                suixingfu_prnManager.prnStr("优惠名称 : " + getGiftReturnName(orderMain) + "\n", "utf-8");
                suixingfu_prnManager.prnStr("参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()) + "\n", "utf-8");
                suixingfu_prnManager.prnStr("实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney())+ "\n", "utf-8");
                // Each extra discount line also needs a positive amount, so zero or negative
                // values are left off.
                if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2)
                    suixingfu_prnManager.prnStr("会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount()) + "\n", "utf-8");
                if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2)
                    suixingfu_prnManager.prnStr("口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()) + "\n", "utf-8");
                if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2)
                    suixingfu_prnManager.prnStr("抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n", "utf-8");
            }
            // Settlement heading, after which the font switches to code 6 for the totals lines.
            suixingfu_prnManager.prnStr("\n---------结算明细---------" + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));//设置字体大小
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                suixingfu_prnManager.prnStr("备注 : " + orderMain.getMainRemark() + "\n", "utf-8");
            }
            // The printed quantity comes from getFoodCountTotal on the order; createAddOrder
            // instead prints the value returned by getTotalCount.
            getTotalCount(orderMain.getOrderDetailModelList());
            suixingfu_prnManager.prnStr("数量合计 : " + orderMain.getFoodCountTotal() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n", "utf-8");

            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                suixingfu_prnManager.prnStr("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()) + "\n", "utf-8");
            }

            // Received amount and pay type appear only on paid orders, the pay type also only when
            // it is not empty.
            if (orderMain.getMainStatus() == 2)
                suixingfu_prnManager.prnStr("实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()) + "\n", "utf-8");
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2)
                suixingfu_prnManager.prnStr("支付方式 : " + orderMain.getPayType() + "\n", "utf-8");
            // Cash lines need a paid order whose pay type text contains the word for cash (现金);
            // change is printed only when positive, and a blank line closes the block.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2 && orderMain.getPayType().contains("现金")) {
                suixingfu_prnManager.prnStr("\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()) + "\n", "utf-8");
                if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
                    suixingfu_prnManager.prnStr("找零 : " + NumberFormat.dTs(orderMain.getOddChange()) + "\n", "utf-8");
                }
                suixingfu_prnManager.prnStr("\n", "utf-8");

            }
            // The print time is the moment of printing, after which the font returns to code 1 for
            // the inscription and QR captions.
            suixingfu_prnManager.prnStr("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            // The inscription from shared settings is printed only when set.
            if (!TextUtils.isEmpty(share.getPrintInscribed()))
                suixingfu_prnManager.prnStr(share.getPrintInscribed() + "\n", "utf-8");
            // A QR section appears only when the order carries QR text: paid and unpaid orders get
            // different caption strings, and the text is encoded into a 400 by 400 bitmap printed
            // as an image.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
                if (orderMain.getMainStatus() == 2) {//已付款
                    suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
                    suixingfu_prnManager.prnStr("  " + App.getStr(R.string.sao_get_more_service2) + "\n", "utf-8");
                    suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));
                    suixingfu_prnManager.prnStr(" " + App.getStr(R.string.record_parking_coupons) + "\n\n", "utf-8");
                } else {//未付款
                    suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
                    suixingfu_prnManager.prnStr("  " + App.getStr(R.string.sao_get_more_service) + "\n", "utf-8");
                    suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));
                    suixingfu_prnManager.prnStr(" " + App.getStr(R.string.payment_service_coupons) + "\n\n", "utf-8");
                }
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 400, 400);//打印二维码
                suixingfu_prnManager.prnBitmap(bitmap);
            }

            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("----分割线 请沿此线撕开----" + "\n\n\n\n\n", "utf-8");
            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印加菜结构
     * @param orderMain
     */
    private void createAddOrder(OrderMain orderMain) {
        // Builds the add-dish slip with the same header rules as createOrder, but it lists every
        // row from getShowDetails with no add-state filter and prints no fee rows, discounts or QR
        // code.
        List<OrderDetail> details = orderMain.getOrderDetailModelList();
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(details);
        boolean isChange = false;
        final ShareData share = Share.get();
        if (share.getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            suixingfu_prnManager.prnInit();
        } catch (PrintException e) {
            e.printStackTrace();
        }
        try {
            suixingfu_prnManager.prnFontSet(new Byte("7"), new Byte("7"));
            String restaurantName = TextUtils.isEmpty(orderMain.getRestaurantName()) ? center("示例餐厅") : center(orderMain.getRestaurantName());
            suixingfu_prnManager.prnStr(restaurantName + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            // Title line for the add-dish slip, at font code 1 between the name and the large
            // number line.
            suixingfu_prnManager.prnStr("\n          加菜单" + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
            String str = isChange ? center("     订单尾号:" + orderMain.getTailNo()) : center("      桌号:" + orderMain.getMainDesk());
            suixingfu_prnManager.prnStr(str + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            if (isChange) {
                suixingfu_prnManager.prnStr("用餐人数:" + orderMain.getMainGuests() + "      桌号:" + orderMain.getMainDesk() + "\n", "utf-8");
            } else {
                suixingfu_prnManager.prnStr("用餐人数:" + orderMain.getMainGuests() + "    订单尾号:" + orderMain.getTailNo() + "\n", "utf-8");
            }
            suixingfu_prnManager.prnStr("下单员:" + orderMain.getCreaterName() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            if (0 != orderMain.getPayTime()) {
                suixingfu_prnManager.prnStr("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                suixingfu_prnManager.prnStr("\n属性:" + orderMain.getPackageRemark() + "\n", "utf-8");
            }
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("品名          数量   总价" + "\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // printSingleFood is called once to test for null and again for the text, so it must
            // give the same result for the same row.
            for (OrderDetail bean : printData) {//打印食品
                if (printSingleFood(length_1, length_2, length_3, bean) != null) {
                    suixingfu_prnManager.prnStr(printSingleFood(length_1, length_2, length_3, bean), "utf-8");
                }
            }

            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                suixingfu_prnManager.prnStr("备注:" + orderMain.getMainRemark() + "\n", "utf-8");
            }
            // The quantity total is the value returned by the inherited getTotalCount over the raw
            // detail list, printed as a double, e.g. 3.0, and the amount total is the order's main
            // money.
            double totalCount = getTotalCount(orderMain.getOrderDetailModelList());
            suixingfu_prnManager.prnStr("数量合计:" + totalCount + "\n" + "金额合计:" + NumberFormat.dTs(orderMain.getMainMoney()) + "\n", "utf-8");
            // The pay type is shown only when the order's own reverse number is 0 or less.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0)
                suixingfu_prnManager.prnStr("支付方式:" + orderMain.getPayType() + "\n", "utf-8");

            suixingfu_prnManager.prnStr("打印时间:" + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            if (!TextUtils.isEmpty(share.getPrintInscribed()))
                suixingfu_prnManager.prnStr(share.getPrintInscribed() + "\n", "utf-8");
            // Five single newlines add blank space before the tear line.
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("----分割线 请沿此线撕开----" + "\n\n\n\n\n\n", "utf-8");
            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印食品
     */
    private void printFoods(List<OrderDetail> printData,int mainStatus) throws PrintException {
        // Skips add state 1, which printAddFoods prints, and on paid orders (status 2) also skips
        // add state 2; every other row prints when printSingleFood gives text. So a row with add
        // state 2 appears on an unpaid receipt but not on a paid one.
        for (OrderDetail bean : printData) {
            if (bean.getAddState() !=1 &&  !(mainStatus == 2 && bean.getAddState() == 2)) {
                if (printSingleFood(length_1,length_2,length_3,bean) != null) {
                    suixingfu_prnManager.prnStr(printSingleFood(length_1,length_2,length_3,bean), "utf-8");
                }
            }
        }
    }

    /**
     * 打印加菜
     */
    private void printAddFoods(List<OrderDetail> printData) throws PrintException {
        // b records whether the add-dish heading has been printed, so it appears once before the
        // first add state 1 row and not at all when there is none.
        boolean b = false;
        for (OrderDetail bean : printData) {
            if (bean.getAddState() ==1) {
                if (!b) {
                    suixingfu_prnManager.prnStr("----------加菜----------" + "\n\n", "utf-8");
                    b = true;
                }
                if (printSingleFood(length_1,length_2,length_3,bean) != null) {
                    suixingfu_prnManager.prnStr(printSingleFood(length_1,length_2,length_3,bean), "utf-8");
                }
            }
        }
    }

    @Override
    public void printOrders(Activity activity, boolean isShowDialog, final List<OrderMain> data) {
        // Prints each order once, in list order, on a new thread, with a 1-second pause after
        // every order including the last; an empty list prints nothing.
        showDialog(activity);
        check_PrnManager_state();

        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    try {
                        createOrder(data.get(i));
                        sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 经营小票。
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Business summary printed on the caller's thread: shop name, the start and end times, the
        // span from DateUtils.getDay, then the figures from createCollect and a line for the
        // manager's signature.
        showDialog(activity);
        check_PrnManager_state();

        try {
            suixingfu_prnManager.prnInit();
            suixingfu_prnManager.prnFontSet(new Byte("7"), new Byte("7"));
            suixingfu_prnManager.prnStr(center("经营小票") + "\n\n", "utf-8");

            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr("--------------------------------" + "\n", "utf-8");
            suixingfu_prnManager.prnStr("店铺名称:" + Share.get().getRestaurantName() + "\n", "utf-8");
            // The start time ends with a dash and the end time goes on the next line, indented
            // under it.
            suixingfu_prnManager.prnStr("汇总日期:" + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-" + "\n", "utf-8");
            suixingfu_prnManager.prnStr("         " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnStr("共计: " + DateUtils.getDay(startTime, endTime) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("--------------------------------" + "\n", "utf-8");
            createCollect(selectedWay, orderSummaryData);
            suixingfu_prnManager.prnStr("--------------------------------" + "\n", "utf-8");
            suixingfu_prnManager.prnStr("店长确认:_______(签字或盖章)" + "\n", "utf-8");

            suixingfu_prnManager.prnStr("打印时间:" + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnStr("\n\n", "utf-8");
            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the body shared by the business and shift receipts: overall order figures, the
     * cashiering sections chosen in selectedWay, then payment-method totals. Each figure is turned
     * into text with + "" and passed to isShow, so a value whose text is exactly "0" or "0.0" is
     * left off.
     */
    private void createCollect(String selectedWay, OrderSummaryData orderSummaryData) throws PrintException {
        suixingfu_prnManager.prnStr("订单汇总" + "\n\n", "utf-8");
        if (isShow(orderSummaryData.getTotalCount() + "")) {
            suixingfu_prnManager.prnStr("订单总数 ：" + orderSummaryData.getTotalCount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getPaidCount() + "")) {
            suixingfu_prnManager.prnStr("订单已支付数 ：" + orderSummaryData.getPaidCount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getUnpaidCount() + "")) {
            suixingfu_prnManager.prnStr("订单未支付数 ：" + orderSummaryData.getUnpaidCount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getPeopleCount() + "")) {
            suixingfu_prnManager.prnStr("客流量 ：" + orderSummaryData.getPeopleCount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) {
            suixingfu_prnManager.prnStr("客单价 ：" + orderSummaryData.getPerCustomerTransaction() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getAvgMoney() + "")) {
            suixingfu_prnManager.prnStr("人均消费 ：" + orderSummaryData.getAvgMoney() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getTotalAmount() + "")) {
            suixingfu_prnManager.prnStr("订单总金额 ：" + orderSummaryData.getTotalAmount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getPaidAmount() + "")) {
            suixingfu_prnManager.prnStr("应收金额 ：" + orderSummaryData.getPaidAmount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getReceiptedAmount() + "")) {
            suixingfu_prnManager.prnStr("实收金额 : " + orderSummaryData.getReceiptedAmount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) {
            suixingfu_prnManager.prnStr("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount() + "\n", "utf-8");
        }
        if (isShow(orderSummaryData.getUnpaidAmount() + "")) {
            suixingfu_prnManager.prnStr("未付款金额 : " + orderSummaryData.getUnpaidAmount() + "\n", "utf-8");
        }
        // The cashiering-detail heading always prints, even when no section follows it.
        suixingfu_prnManager.prnStr("--------------------------------" + "\n", "utf-8");
        suixingfu_prnManager.prnStr("收银明细" + "\n\n", "utf-8");
        // selectedWay is searched as text, so "3" anywhere turns on the order section and "13"
        // selects both the order and free sections; sections always print in the order 3, 1, 2
        // whatever order the digits come in. The order section's heading and closing line print
        // whenever it is selected, even if every value inside is zero.
        if (selectedWay.contains("3")) {
            suixingfu_prnManager.prnStr("订单收银" + "\n", "utf-8");

            if (isShow(orderSummaryData.getOrderTotalCount() + ""))
                suixingfu_prnManager.prnStr("订单总数:" + orderSummaryData.getOrderTotalCount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderPaidCount() + ""))
                suixingfu_prnManager.prnStr("订单已支付数:" + orderSummaryData.getOrderPaidCount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderUnpaidCount() + ""))
                suixingfu_prnManager.prnStr("订单未支付数:" + orderSummaryData.getOrderUnpaidCount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderTotalAmount() + ""))
                suixingfu_prnManager.prnStr("订单总金额:" + orderSummaryData.getOrderTotalAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderPaidAmount() + ""))
                suixingfu_prnManager.prnStr("应收金额:" + orderSummaryData.getOrderPaidAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderReceiptedAmount() + ""))
                suixingfu_prnManager.prnStr("实收金额:" + orderSummaryData.getOrderReceiptedAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + ""))
                suixingfu_prnManager.prnStr("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount() + "\n", "utf-8");
            // The indented lines break the discount amount down by kind; each is shown only when
            // non-zero, so the parts shown need not add up visibly to the total above.
            if (isShow(orderSummaryData.getOrderMarkdownAmount() + ""))
                suixingfu_prnManager.prnStr("   全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderDiscountAmount() + ""))
                suixingfu_prnManager.prnStr("   全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderCouponAmount() + ""))
                suixingfu_prnManager.prnStr("   菜品劵优惠:" + orderSummaryData.getOrderCouponAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + ""))
                suixingfu_prnManager.prnStr("   会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderMemberCardAmount() + ""))
                suixingfu_prnManager.prnStr("   会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderClearMoney() + ""))
                suixingfu_prnManager.prnStr("   抹零:" + orderSummaryData.getOrderClearMoney() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderComplimentaryAmount() + ""))
                suixingfu_prnManager.prnStr("   赠菜:" + orderSummaryData.getOrderComplimentaryAmount() + "\n", "utf-8");

            if (isShow(orderSummaryData.getOrderUnpaidAmount() + ""))
                suixingfu_prnManager.prnStr("未付款金额:" + orderSummaryData.getOrderUnpaidAmount() + "\n", "utf-8");

            if (isShow(orderSummaryData.getOrderMealFee() + ""))
                suixingfu_prnManager.prnStr("餐位费:" + orderSummaryData.getOrderMealFee() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderServiceFee() + ""))
                suixingfu_prnManager.prnStr("服务费:" + orderSummaryData.getOrderServiceFee() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderPackChargeMoney() + ""))
                suixingfu_prnManager.prnStr("打包费:" + orderSummaryData.getOrderPackChargeMoney() + "\n", "utf-8");
            if (isShow(orderSummaryData.getOrderFoodAmount() + ""))
                suixingfu_prnManager.prnStr("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount() + "\n", "utf-8");
            // Per-food-type lines are skipped when the list is null; each entry prints only when
            // its total amount passes isShow.
            if (orderSummaryData.getReportFoodDetailVoList() != null) {
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                        suixingfu_prnManager.prnStr("   " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName()
                                + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "\n", "utf-8");
                    }
                }
            }
            suixingfu_prnManager.prnStr("--------------------------------" + "\n", "utf-8");
        }
        if (selectedWay.contains("1")) {
            // The free section's heading and closing line print only if at least one of its five
            // figures passes isShow, so an all-zero section leaves nothing on the slip.
            if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "") || isShow(orderSummaryData.getFreePaidAmount() + "")
                    || isShow(orderSummaryData.getFreeReceiptedAmount() + "") || isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                suixingfu_prnManager.prnStr("自由收银" + "\n", "utf-8");
            if (isShow(orderSummaryData.getFreeTotalCount() + ""))
                suixingfu_prnManager.prnStr("订单总数:" + orderSummaryData.getFreeTotalCount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getFreeTotalAmount() + ""))
                suixingfu_prnManager.prnStr("订单总金额:" + orderSummaryData.getFreeTotalAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getFreePaidAmount() + ""))
                suixingfu_prnManager.prnStr("应收金额:" + orderSummaryData.getFreePaidAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getFreeReceiptedAmount() + ""))
                suixingfu_prnManager.prnStr("实收金额:" + orderSummaryData.getFreeReceiptedAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                suixingfu_prnManager.prnStr("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount() + "\n", "utf-8");

            if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "") || isShow(orderSummaryData.getFreePaidAmount() + "")
                    || isShow(orderSummaryData.getFreeReceiptedAmount() + "") || isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                suixingfu_prnManager.prnStr("--------------------------------" + "\n", "utf-8");
        }
        if (selectedWay.contains("2")) {
            // Same rule for the quota section, tested over its four figures.
            if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "") || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                suixingfu_prnManager.prnStr("定额收银" + "\n", "utf-8");
            if (isShow(orderSummaryData.getQuotaTotalCount() + ""))
                suixingfu_prnManager.prnStr("订单总份数:" + orderSummaryData.getQuotaTotalCount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getQuotaTotalAmount() + ""))
                suixingfu_prnManager.prnStr("订单总金额:" + orderSummaryData.getQuotaTotalAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getQuotaPaidAmount() + ""))
                suixingfu_prnManager.prnStr("应收金额:" + orderSummaryData.getQuotaPaidAmount() + "\n", "utf-8");
            if (isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                suixingfu_prnManager.prnStr("实收金额:" + orderSummaryData.getQuotaReceiptedAmount() + "\n", "utf-8");

            if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "") || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                suixingfu_prnManager.prnStr("--------------------------------" + "\n", "utf-8");
        }
        // The payment-method heading always prints; each method line below appears only when its
        // amount passes isShow.
        suixingfu_prnManager.prnStr("支付方式汇总" + "\n\n", "utf-8");
        if (isShow(orderSummaryData.getCardPayAmount() + ""))
            suixingfu_prnManager.prnStr("刷卡支付 :" + orderSummaryData.getCardPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getCashPayAmount() + ""))
            suixingfu_prnManager.prnStr("现金支付 :" + orderSummaryData.getCashPayAmount() + "\n", "utf-8");
 //金额退款
        if (isShow(orderSummaryData.getRefundRecordAmount() + ""))
            suixingfu_prnManager.prnStr("现金退款" + orderSummaryData.getRefundRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getWeChatPayAmount() + ""))
            suixingfu_prnManager.prnStr("微信支付" + orderSummaryData.getWeChatPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getLtfPayAmount() + ""))
            suixingfu_prnManager.prnStr("微信会员支付" + orderSummaryData.getLtfPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getAliPayAmount() + ""))
            suixingfu_prnManager.prnStr("支付宝支付" + orderSummaryData.getAliPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getPetCardPayAmount() + ""))
            suixingfu_prnManager.prnStr("储值支付" + orderSummaryData.getPetCardPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getCunPiaoPayAmount() + ""))
            suixingfu_prnManager.prnStr("存票会员支付" + orderSummaryData.getCunPiaoPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getPosPayAmount() + ""))
            suixingfu_prnManager.prnStr("POS机扫码支付" + orderSummaryData.getPosPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getHdPayAmount() + ""))
            suixingfu_prnManager.prnStr("好哒支付" + orderSummaryData.getHdPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getFreeOfAmount() + ""))
            suixingfu_prnManager.prnStr("赠送免单" + orderSummaryData.getFreeOfAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getCloudPayAmount() + ""))
            suixingfu_prnManager.prnStr("云闪付" + orderSummaryData.getCloudPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getWeChatPayRecordAmount() + ""))
            suixingfu_prnManager.prnStr("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getAliPayRecordAmount() + ""))
            suixingfu_prnManager.prnStr("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getMtdpRecordAmount() + ""))
            suixingfu_prnManager.prnStr("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getMemberRecordAmount() + ""))
            suixingfu_prnManager.prnStr("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getHdRecordAmount() + ""))
            suixingfu_prnManager.prnStr("好哒支付（记录）" + orderSummaryData.getHdRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getVoucherRecordAmount() + ""))
            suixingfu_prnManager.prnStr("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getMonthlyRecordAmount() + ""))
            suixingfu_prnManager.prnStr("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getFreeRecordAmount() + ""))
            suixingfu_prnManager.prnStr("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + ""))
            suixingfu_prnManager.prnStr("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getOtherRecordAmount() + ""))
            suixingfu_prnManager.prnStr("其它（记录）" + orderSummaryData.getOtherRecordAmount() + "\n", "utf-8");
    }

    /**
     * compareTo ignores scale, so 0, 0.0 and 0.00 all count as zero and are skipped, unlike the
     * exact text match in isShow; a null amount throws NullPointerException.
     */
    private void printNoZero(String title, BigDecimal amount) throws PrintException {
        if (amount.compareTo(BigDecimal.ZERO) != 0)
            suixingfu_prnManager.prnStr(title + amount + "\n", "utf-8");
    }


    /**
     * 交班单。
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Shift handover slip on the caller's thread: the business-receipt title, the handover
        // title, the start and end of the shift, createCollect's figures framed by cutOffLine,
        // then the manager name and a cashier signature line.
        showDialog(activity);
        check_PrnManager_state();
        try {
            suixingfu_prnManager.prnInit();
            suixingfu_prnManager.prnFontSet(new Byte("7"), new Byte("7"));
            suixingfu_prnManager.prnStr(center("经营小票") + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr("          交班单" + "\n\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // The date pattern stops at minutes, so fixed seconds text is appended: a start at
            // 08:30 prints as 08:30:00 and the end gets :59 followed by a dash.
            suixingfu_prnManager.prnStr("起:" + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n", "utf-8");
            suixingfu_prnManager.prnStr("止:" + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59-\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            createCollect(selectedWay, orderSummaryData);
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // This print time includes seconds, unlike the order and business receipts.
            suixingfu_prnManager.prnStr("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n\n", "utf-8");
            suixingfu_prnManager.prnStr("店长 :" + orderSummaryData.getUserName() + "\n\n", "utf-8");
            suixingfu_prnManager.prnStr("收银员确认: ___________" + "\n", "utf-8");

            // Three blank lines before and after the tear line space it away from the text.
            for (int i = 0; i < 3; i++) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
            }
            suixingfu_prnManager.prnStr("-----分割线,请沿此线撕开----" + "\n\n", "utf-8");
            for (int i = 0; i < 3; i++) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
            }
            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印自由收银单
     *
     * @param orderCollectBean
     */
    @Override
    public void printChargeFreeOrder(Activity activity, final OrderCollectData.OrderCollectBean orderCollectBean, boolean isRepeat) {
        // The dialog is shown only for a reprint (isRepeat true), and no status check is made. Two
        // copies always print on a new thread, with a 3-second pause after each, the last
        // included.
        if (isRepeat) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= 2; i++) {
                    try {
                        createChargeFreeOrder(orderCollectBean, i);
                        sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 自由收银结构
     *
     * @param orderCollectBean
     */
    private void createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int i) {
        // Copy index i picks the footer: 1 is the merchant stub with space for the payer's
        // signature, 2 the payer stub; any other value prints neither footer.
        try {
            suixingfu_prnManager.prnInit();
            suixingfu_prnManager.prnFontSet(new Byte("7"), new Byte("7"));
            String restaurantName = TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? center("示例餐厅") : center(orderCollectBean.getRestaurantName());
            suixingfu_prnManager.prnStr(restaurantName + "\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr("        自由收银单" + "\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr(center("订单号:" + orderCollectBean.getOrderNo()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("订单金额 : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("优惠合计 : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("实收金额 : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // An empty remark or discount name prints as 无 (none), and an empty cashier name falls
            // back to the user name in shared settings.
            suixingfu_prnManager.prnStr("备注:" + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("优惠方式:" + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("收款方式:" + orderCollectBean.getPayType() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("支付时间:" + DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnStr("收银员:" + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            if (i == 1) {
                suixingfu_prnManager.prnStr("\n付款人签名:" + "\n", "utf-8");
                suixingfu_prnManager.prnStr("\n" + "\n" + "\n" + "\n" + "\n", "utf-8");
                suixingfu_prnManager.prnStr("             (商户存根)" + "\n\n", "utf-8");
            } else if (i == 2) {
                suixingfu_prnManager.prnStr("\n" + "\n" + "\n" + "\n" + "\n", "utf-8");
                suixingfu_prnManager.prnStr("            (付款人存根)" + "\n\n", "utf-8");
            }

            // Two blank lines then the tear line, with more newlines after it before prnStart.
            for (int j = 0; j < 2; j++) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
            }
            suixingfu_prnManager.prnStr("-----分割线,请沿此线撕开----" + "\n\n\n\n\n", "utf-8");

            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印二维码
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isRepeat) {
        // Prints the QR name at font code 6, or the placeholder name when it is empty, then the
        // URL encoded as a 400 by 400 QR bitmap and the mark text below it.
        showDialog(activity);
        check_PrnManager_state();
        try {
            suixingfu_prnManager.prnInit();
            suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
            suixingfu_prnManager.prnStr((TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例餐厅" : qrCodeBean.getQrcodeName()) + "\n", "utf-8");
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 400, 400);
            suixingfu_prnManager.prnBitmap(bitmap);
            suixingfu_prnManager.prnStr("    " + qrCodeBean.getQrcodeMark() + "\n\n\n\n\n\n\n", "utf-8");
            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印开票二维码
     *
     * @param qrCodeBean
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isRepeat) {
        // Unlike printQRCode it has no fallback for an empty name, adds the restaurant_artifact
        // caption at font code 1, and puts a newline before the mark.
        showDialog(activity);//打开等待
        check_PrnManager_state();
        try {
            suixingfu_prnManager.prnInit();
            suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
            suixingfu_prnManager.prnStr("        " + qrCodeBean.getQrcodeName() + "\n", "utf-8");

            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr("       " + App.getStr(R.string.restaurant_artifact) + "\n\n", "utf-8");

            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 400, 400);
            suixingfu_prnManager.prnBitmap(bitmap);
            suixingfu_prnManager.prnStr("\n     " + qrCodeBean.getQrcodeMark() + "\n\n\n\n\n\n\n", "utf-8");
            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isRepeat) {
        // Prints the server_text caption and the service text at font code 6, then the print time
        // with seconds at code 1 and blank lines before prnStart.
        showDialog(activity);//打开等待
        check_PrnManager_state();
        try {
            suixingfu_prnManager.prnInit();
            suixingfu_prnManager.prnFontSet(new Byte("6"), new Byte("6"));
            suixingfu_prnManager.prnStr("         " + App.getStr(R.string.server_text) + "\n\n", "utf-8");

            suixingfu_prnManager.prnStr(serviceTextBean.getServiceText() + "\n\n", "utf-8");

            suixingfu_prnManager.prnFontSet(new Byte("1"), new Byte("1"));//设置字体大小
            suixingfu_prnManager.prnStr(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\n\n\n\n\n\n\n", "utf-8");

            suixingfu_prnManager.prnStart(); // 启动打印
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides only the exact strings "0" and "0.0", the text that a zero whole number and a zero
     * double turn into; "0.00" or an empty string are shown. A null cell throws
     * NullPointerException, but every call in this class passes text built with + "", which is
     * never null.
     */
    public boolean isShow(String cell) {
        if (cell.equals("0")) {
            return false;
        } else if (cell.equals("0.0")) {
            return false;
        } else {
            return true;
        }
    }

}
