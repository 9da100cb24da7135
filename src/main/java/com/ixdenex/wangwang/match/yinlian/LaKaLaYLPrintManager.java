/*
 * Formats restaurant slips (queue tickets, order and add-order receipts, business and shift
 * summaries, two-copy free-cashier receipts, QR code sheets and service text) and prints them
 * through the printer SDK's PrinterManager. Each public print method fills the manager's buffer
 * with setPrnText and setBitmap calls and then calls startPrint with the shared
 * onPrintResultListener. Text is written in MIDDLE or BIG font through one reused FontConfig.
 * initPrint must run before any print method, because every print method dereferences
 * mPrintManager and only initPrint assigns it. Shared helpers pad text by character or column
 * counts, hide zero summary values and split food rows into normal and added items. When a job
 * reports back, the listener logs the device service out and posts a spoken error message for
 * failing result codes.
 */
package com.ixdenex.wangwang.match.yinlian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.calrovel.lakala_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.QRCodeEncoder;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.printer.FontConfig;
import com.dorsaza.upos.sdk.printer.FontSizeEnum;
import com.dorsaza.upos.sdk.printer.OnPrintResultListener;
import com.dorsaza.upos.sdk.printer.PrinterManager;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton printer backend for IPrintManager. Receipt methods either build their text inline or
 * delegate to organizeOrderData or organizeAddOrderData, which only append to the buffer. The
 * caller-facing method then issues startPrint once for everything appended, so several copies or
 * orders travel in one job.
 */
public class LaKaLaYLPrintManager extends IPrintManager {
    /**
     * Result codes compared against the value handed to onPrintResult. Every one of them except
     * Printer_Base_Error has its own case in the listener's switch.
     */
    private static final int Success = 0;
    /**
     * No case in the listener matches -1000, so a result with this value is only followed by the
     * device logout and posts no error event.
     */
    private static final int Printer_Base_Error = -1000;        /* 打印机未知错误 */
    private static final int Printer_Print_Fail = -1001;        /* 打印失败 */
    private static final int Printer_AddPrnStr_Fail = -1002;    /* 设置字符串缓冲失败 */
    private static final int Printer_AddImg_Fail = -1003;       /* 设置图片缓冲失败 */
    private static final int Printer_Busy = -1004;              /* 打印机忙 */
    private static final int Printer_PaperLack = -1005;         /* 打印机缺纸 */
    private static final int Printer_Wrong_Package = -1006;     /* 打印数据包格式错误 */
    private static final int Printer_Fault = -1007;             /* 打印机故障 */
    private static final int Printre_TooHot = -1008;            /* 打印机过热 */
    private static final int Printer_UnFinished = -1009;        /* 打印未完成 */
    private static final int Printer_NoFontLib = -1010;         /* 打印机未装字库 */
    private static final int Printer_OutOfMemory = -1011;       /* 数据包过长 */
    private static final int Printer_Other_Error = -1999;       /* 未知错误 */
    /**
     * These three values are passed unchanged as the first three arguments of printSingleFood for
     * every food row and fee row. That covers the main receipt, the added-items block and the
     * add-order slip, so changing one changes all of those layouts together.
     */
    private int length_1 = 20;
    private int length_2 = 6;
    private int length_3 = 10;

    /**
     * Base column count for makeStrCenter. BIG doubles it to 24 and SMALL quadruples it to 48,
     * while MIDDLE is fixed at 32 and does not use it. printRestaurantName uses its own literal 12
     * and not this constant.
     */
    private static final int LINE_LENGTH = 12;

    //单例
    private static LaKaLaYLPrintManager instance;

    /**
     * Lazily creates the single instance with double-checked locking. The outer null test skips
     * the lock once the instance exists, and the inner test stops two threads that both saw null
     * from each constructing one. The instance starts without a PrinterManager, so initPrint has
     * to be called on it before printing.
     */
    public static LaKaLaYLPrintManager getInstance() {
        if (instance == null) {
            synchronized (LaKaLaYLPrintManager.class) {
                if (instance == null) {
                    instance = new LaKaLaYLPrintManager();
                }
            }
        }
        return instance;
    }


    /**
     * SDK printer handle written to by every print method and helper that queues text. It stays
     * null until initPrint assigns it, and text queued with setPrnText waits in it until a
     * startPrint call.
     */
    private PrinterManager mPrintManager;

    /**
     * Creates a new PrinterManager and initialises it, replacing any earlier handle. Failures are
     * only logged. If the constructor throws, the field keeps its previous value; if initPrinter
     * throws, the field already holds the new, uninitialised manager and later print calls will
     * still use it.
     */
    public void initPrint() {
        try {
            mPrintManager = new PrinterManager();
            mPrintManager.initPrinter();
        } catch (SdkException e) {
            Log.e("yza", "打印机错误1：" + e.toString());
        } catch (CallServiceException e) {
            Log.e("yza", "打印机错误：" + e.toString());
        }
    }

    @Override
    public void printListNumber(Activity act, String name, String number, int wait) {
        showDialog(act);
        try {
            FontConfig fontConfig = new FontConfig();
            // The FontConfig object is mutated between calls, so each setPrnText uses whatever
            // size was set last: BIG for the padded name, then MIDDLE for the heading below.
            fontConfig.setSize(FontSizeEnum.BIG);
            mPrintManager.setPrnText(printRestaurantName(name), fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            String restaurantName = "--------------------------------\n";
            restaurantName += "您的排队号码为:\n\n";
            mPrintManager.setPrnText(restaurantName, fontConfig);
            fontConfig.setSize(FontSizeEnum.BIG);
            String numberStr = "";
            // Leading padding for the queue number in BIG font is 12 - length + 2 spaces. For
            // "A12" that is 11 spaces, for "5" it is 13. A number longer than 14 characters gives
            // a negative count, so the loop adds nothing. A null number throws
            // NullPointerException before anything after the name is queued.
            int numberSpace = 12 - number.length() + 2;
            for (int i = 0; i < numberSpace; i++) {
                numberStr += " ";
            }
            numberStr += number + "号\n\n";
            mPrintManager.setPrnText(numberStr, fontConfig);

            fontConfig.setSize(FontSizeEnum.MIDDLE);
            String waitNum = "--------------------------------\n";
            waitNum += "您的前面还有 " + wait + " 人在等待\n";
            // The timestamp is taken when the slip is built, to minute precision, and not from any
            // order data.
            waitNum += com.calrovel.util.DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n";
            waitNum += "请耐心留意叫号  过号作废\n";
            mPrintManager.setPrnText(waitNum, fontConfig);
            // Reached only when every setPrnText above succeeded. An SDK exception from any
            // earlier line skips the print and is only written to the stack trace.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printAddOrder(Activity act, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog)
            showDialog(act);
        // Each pass appends one complete add-order slip, ending in its tear line. printTimes
        // copies therefore go out together at the single startPrint below. A printTimes of 0 or
        // less appends nothing from this call.
        for (int i = 0; i < printTimes; i++)
            organizeAddOrderData(orderMain);
        try {
            // Runs even if a copy failed part-way, because organizeAddOrderData catches its own
            // SDK exceptions. That copy is then cut short at the failing line while the others
            // print whole.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
            Log.e("yza", "SdkException2");
        }
    }

    /**
     * Appends one add-order slip (加菜单) without starting the print. It writes the centred
     * restaurant name, the large identifier line, guests, creator, creation time and optional
     * attributes. Then come every displayed detail row through printAddOrderFoods, the optional
     * remark, quantity and money totals, the optional inscription and a tear line.
     */
    private void organizeAddOrderData(OrderMain orderMain) {
        List<OrderDetail> orderDetailList = new ArrayList<>();
        orderDetailList.clear();
        // getShowDetails turns the raw detail models into the rows to print. The raw list is still
        // what getTotalCount receives further down.
        orderDetailList.addAll(PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList()));
        boolean isChange = false;
        // When the stored call setting equals IS_CALL_1, the tail number becomes the large
        // identifier and the desk number moves to the small guests line. Otherwise the desk is
        // large and the tail number small. organizeOrderData applies the same swap.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            String restaurantName = "";
            // Empty or null names fall back to the placeholder 示例餐厅, since printRestaurantName
            // needs a non-null string.
            if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
                restaurantName = "示例餐厅";
            } else {
                restaurantName = orderMain.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("             加菜单\n", fontConfig);
            fontConfig.setSize(FontSizeEnum.BIG);
            String tableNumber = isChange ? "      订单尾号:" + orderMain.getTailNo() : "       桌号:" + orderMain.getMainDesk();
            mPrintManager.setPrnText(tableNumber + "\n", fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            String guestsNum = "用餐人数:" + orderMain.getMainGuests();
            String mDesk = isChange ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo();
            mPrintManager.setPrnText(guestsNum + mDesk, fontConfig);
            mPrintManager.setPrnText("下单员:" + orderMain.getCreaterName(), fontConfig);
            mPrintManager.setPrnText("下单时间:" + com.calrovel.util.DateUtils.format(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), fontConfig);
            // The attributes line appears only when the package remark is non-empty.
            if (!TextUtils.isEmpty(orderMain.getPackageRemark()))
                mPrintManager.setPrnText("属性:" + orderMain.getPackageRemark(), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            // Column header for the food rows, surrounded by separators; the row text itself comes
            // from printSingleFood with length_1, length_2 and length_3.
            mPrintManager.setPrnText("品名                数量    总价", fontConfig);
            mPrintManager.setPrnText("--------------------------------\n", fontConfig);
            printAddOrderFoods(mPrintManager, fontConfig, orderDetailList);
            mPrintManager.setPrnText("--------------------------------", fontConfig);

            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                mPrintManager.setPrnText("备注 : " + orderMain.getMainRemark(), fontConfig);
            }
            fontConfig.setSize(FontSizeEnum.BIG);
            // getTotalCount runs on the raw detail list right before the quantity is read from
            // getFoodCountTotal. Quantity and the NumberFormat.dTs form of getMainMoney share one
            // BIG-font call, split by a newline.
            getTotalCount(orderMain.getOrderDetailModelList());
            mPrintManager.setPrnText("数量合计 : " + orderMain.getFoodCountTotal() + "\n金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney()), fontConfig);

            fontConfig.setSize(FontSizeEnum.MIDDLE);
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                String scribe = "";
                // Pads the stored inscription with yushu = 16 - length spaces, counted in
                // characters rather than printed columns. A 6-character inscription gets 10
                // spaces, and one of 16 or more characters gets none. The add-order version ends
                // with two blank lines.
                int yushu = 16 - Share.get().getPrintInscribed().length();
                for (int i = 0; i < yushu; i++)
                    scribe += " ";
                scribe += Share.get().getPrintInscribed() + "\n\n";
                mPrintManager.setPrnText(scribe, fontConfig);
            }
            // The tear line closes each copy, which is what separates the copies when printTimes
            // is above one.
            mPrintManager.setPrnText("------分割线 请沿此线撕开------", fontConfig);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
            Log.e("yza", "SdkException1  ");
        }
    }

    /**
     * Prints every row with printSingleFood whatever its add state, unlike printFoods and
     * printAddFoods. Each row has its own try, so a failing row is skipped and the remaining rows
     * are still queued.
     */
    private void printAddOrderFoods(PrinterManager mPrintManager, FontConfig fontConfig,
                                    List<OrderDetail> orderDetailList) {
        for (OrderDetail bean : orderDetailList) {
            try {
                mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, bean), fontConfig);
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void printOrder(Activity act, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog)
            showDialog(act);
        // Same pattern as printAddOrder: printTimes full receipts are appended by
        // organizeOrderData, then one startPrint sends them all.
        for (int i = 0; i < printTimes; i++)
            organizeOrderData(orderMain);
        try {
            // Reached even after a partial receipt, because organizeOrderData swallows its own SDK
            // exceptions.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
            L.d("CallServiceException");
        } catch (SdkException e) {
            e.printStackTrace();
            L.d("SdkException");
        }
    }

    @Override
    public void printOrders(Activity act, boolean isShowDialog, List<OrderMain> orderMainList) {
        // Appends one full receipt per order in list order and prints the batch with a single
        // startPrint. An empty list appends nothing, and a null list throws NullPointerException
        // before any printing.
        for (int i = 0; i < orderMainList.size(); i++)
            organizeOrderData(orderMainList.get(i));
        try {
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
            L.d("CallServiceException");
        } catch (SdkException e) {
            e.printStackTrace();
            L.d("SdkException");
        }
    }

    @Override
    public void printCollect(Activity act, Date start, Date end, OrderSummaryData orderSummaryData, String way) {
        showDialog(act);
        try {
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            // Business summary (经营小票): title, shop name from stored settings, the date range, the
            // shared body from compositeData and a signature line for the manager.
            mPrintManager.setPrnText("        经营小票\n", fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("店铺名称 : " + Share.get().getRestaurantName(), fontConfig);
            // The end date sits on its own line, indented to sit under the start date after the
            // 汇总日期 label. The 共计 value is whatever DateUtils.getDay returns for the two dates.
            mPrintManager.setPrnText("汇总日期 : " + com.calrovel.util.DateUtils.format(start, "yyyy/MM/dd HH:mm") + "\n           " + com.calrovel.util.DateUtils.format(end, "yyyy/MM/dd HH:mm") + "\n共计 : " + com.calrovel.util.DateUtils.getDay(start, end), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            compositeData(way, orderSummaryData, fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("店长确认 : _________(签字或盖章)", fontConfig);
            // compositeData catches its own SDK exceptions, so a failure inside the body still
            // lets the closing lines and this startPrint run.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printShiftData(Activity act, Date start, Date end, OrderSummaryData orderSummaryData, String way) {
        showDialog(act);
        try {
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            String restaurantName = "";
            // Shift slips take the restaurant name from stored settings, with the same 示例餐厅
            // fallback as receipts.
            if (TextUtils.isEmpty(Share.get().getRestaurantName())) {
                restaurantName = "示例餐厅";
            } else {
                restaurantName = Share.get().getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("             交班单\n\n", fontConfig);
            mPrintManager.setPrnText("交班时间", fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            // The format stops at minutes, so :00 is appended to the start and :59 to the end. The
            // range then reads from the first second of the start minute to the last second of the
            // end minute.
            mPrintManager.setPrnText("起 :    " + com.calrovel.util.DateUtils.format(start, "yyyy/MM/dd HH:mm") + ":00\n", fontConfig);
            mPrintManager.setPrnText("止 :    " + com.calrovel.util.DateUtils.format(end, "yyyy/MM/dd HH:mm") + ":59", fontConfig);
            mPrintManager.setPrnText("--------------------------------\n", fontConfig);
            compositeData(way, orderSummaryData, fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            // The name printed after 店长 comes from the summary data, not from the stored settings.
            mPrintManager.setPrnText("店长：" + orderSummaryData.getUserName() + "\n", fontConfig);
            mPrintManager.setPrnText("收银员确认 : __________________\n\n\n\n", fontConfig);
            mPrintManager.startPrint(onPrintResultListener);

        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the body shared by printCollect and printShiftData. It has four parts: overall order
     * figures, a cashier breakdown whose sections way selects, then totals per payment method.
     * Almost every value goes through isShow first, so zero and null figures leave their whole
     * line out. All writes sit in one try, so the first SDK failure drops the rest of the body,
     * while the caller carries on.
     */
    private void compositeData(String way, OrderSummaryData orderSummaryData, FontConfig fontConfig) {
        try {
            mPrintManager.setPrnText("订单汇总\n", fontConfig);
            // Values become text through + "", so a null wrapper turns into the string null and
            // numbers print in their toString form. isShow then hides only the exact strings 0,
            // 0.0 and null, so a value rendered as 0.00 would still be printed.
            if (isShow(orderSummaryData.getTotalCount() + ""))
                mPrintManager.setPrnText("订单总数 ：" + orderSummaryData.getTotalCount(), fontConfig);
            if (isShow(orderSummaryData.getPaidCount() + ""))
                mPrintManager.setPrnText("订单已支付数 ：" + orderSummaryData.getPaidCount(), fontConfig);
            if (isShow(orderSummaryData.getUnpaidCount() + ""))
                mPrintManager.setPrnText("订单未支付数 ：" + orderSummaryData.getUnpaidCount(), fontConfig);
            if (isShow(orderSummaryData.getPeopleCount() + ""))
                mPrintManager.setPrnText("客流量 ：" + orderSummaryData.getPeopleCount(), fontConfig);
            if (isShow(orderSummaryData.getPerCustomerTransaction() + ""))
                mPrintManager.setPrnText("客单价 ：" + orderSummaryData.getPerCustomerTransaction(), fontConfig);
            if (isShow(orderSummaryData.getAvgMoney() + ""))
                mPrintManager.setPrnText("人均消费 ：" + orderSummaryData.getAvgMoney(), fontConfig);
            if (isShow(orderSummaryData.getTotalAmount() + ""))
                mPrintManager.setPrnText("订单总金额 ：" + orderSummaryData.getTotalAmount(), fontConfig);
            if (isShow(orderSummaryData.getPaidAmount() + ""))
                mPrintManager.setPrnText("应收金额 ：" + orderSummaryData.getPaidAmount(), fontConfig);
            if (isShow(orderSummaryData.getReceiptedAmount() + ""))
                mPrintManager.setPrnText("实收金额 : " + orderSummaryData.getReceiptedAmount(), fontConfig);
            if (isShow(orderSummaryData.getTotalDiscountAmount() + ""))
                mPrintManager.setPrnText("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount(), fontConfig);
            if (isShow(orderSummaryData.getUnpaidAmount() + ""))
                mPrintManager.setPrnText("未付款金额 : " + orderSummaryData.getUnpaidAmount(), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("收银明细\n", fontConfig);
            // way is tested with contains, so one string can select several sections. For example,
            // way "1,3" prints the order section and then the free section. Sections always come
            // out in the order 3, 1, 2 whatever order they have inside way. A null way throws
            // NullPointerException, which the SDK-only catch blocks do not handle.
            if (way.contains("3")) {
                // Unlike the other two sections, the 订单收银 heading and its closing separator print
                // whenever 3 is selected, even if every figure below them is hidden.
                mPrintManager.setPrnText("订单收银", fontConfig);
                if (isShow(orderSummaryData.getOrderTotalCount() + ""))
                    mPrintManager.setPrnText("订单总数:" + orderSummaryData.getOrderTotalCount(), fontConfig);
                if (isShow(orderSummaryData.getOrderPaidCount() + ""))
                    mPrintManager.setPrnText("订单已支付数:" + orderSummaryData.getOrderPaidCount(), fontConfig);
                if (isShow(orderSummaryData.getOrderUnpaidCount() + ""))
                    mPrintManager.setPrnText("订单未支付数:" + orderSummaryData.getOrderUnpaidCount(), fontConfig);
                if (isShow(orderSummaryData.getOrderTotalAmount() + ""))
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getOrderTotalAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderPaidAmount() + ""))
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getOrderPaidAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderReceiptedAmount() + ""))
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getOrderReceiptedAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + ""))
                    mPrintManager.setPrnText("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount(), fontConfig);
                // The indented lines break the discount total above into its parts; each is hidden
                // on its own when zero.
                if (isShow(orderSummaryData.getOrderMarkdownAmount() + ""))
                    mPrintManager.setPrnText("   全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderDiscountAmount() + ""))
                    mPrintManager.setPrnText("   全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderCouponAmount() + ""))
                    mPrintManager.setPrnText("   菜品劵优惠:" + orderSummaryData.getOrderCouponAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + ""))
                    mPrintManager.setPrnText("   会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderMemberCardAmount() + ""))
                    mPrintManager.setPrnText("   会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderClearMoney() + ""))
                    mPrintManager.setPrnText("   抹零:" + orderSummaryData.getOrderClearMoney(), fontConfig);
                if (isShow(orderSummaryData.getOrderComplimentaryAmount() + ""))
                    mPrintManager.setPrnText("   赠菜:" + orderSummaryData.getOrderComplimentaryAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderUnpaidAmount() + ""))
                    mPrintManager.setPrnText("未付款金额:" + orderSummaryData.getOrderUnpaidAmount(), fontConfig);
                if (isShow(orderSummaryData.getOrderMealFee() + ""))
                    mPrintManager.setPrnText("餐位费:" + orderSummaryData.getOrderMealFee(), fontConfig);
                if (isShow(orderSummaryData.getOrderServiceFee() + ""))
                    mPrintManager.setPrnText("服务费:" + orderSummaryData.getOrderServiceFee(), fontConfig);
                if (isShow(orderSummaryData.getOrderPackChargeMoney() + ""))
                    mPrintManager.setPrnText("打包费:" + orderSummaryData.getOrderPackChargeMoney(), fontConfig);
                if (isShow(orderSummaryData.getOrderFoodAmount() + ""))
                    mPrintManager.setPrnText("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount(), fontConfig);
                // Per food type amounts. The block is skipped when the list is null, and each type
                // whose total is zero or null is left out.
                if (orderSummaryData.getReportFoodDetailVoList() != null) {
                    for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                        if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + ""))
                            mPrintManager.setPrnText("   " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount(), fontConfig);
                    }
                }
                mPrintManager.setPrnText("--------------------------------", fontConfig);
            }
            if (way.contains("1")) {
                // The 自由收银 heading prints only when at least one of the five free-cashier figures
                // would show. The same test guards the closing separator, so an all-zero section
                // leaves no lines at all.
                if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "")
                        || isShow(orderSummaryData.getFreePaidAmount() + "") || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                        || isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                    mPrintManager.setPrnText("自由收银", fontConfig);
                }
                if (isShow(orderSummaryData.getFreeTotalCount() + ""))
                    mPrintManager.setPrnText("订单总数:" + orderSummaryData.getFreeTotalCount(), fontConfig);
                if (isShow(orderSummaryData.getFreeTotalAmount() + ""))
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getFreeTotalAmount(), fontConfig);
                if (isShow(orderSummaryData.getFreePaidAmount() + ""))
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getFreePaidAmount(), fontConfig);
                if (isShow(orderSummaryData.getFreeReceiptedAmount() + ""))
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getFreeReceiptedAmount(), fontConfig);
                if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                    mPrintManager.setPrnText("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount(), fontConfig);
                // Same five-value test as the heading, so heading and separator always appear
                // together or not at all.
                if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "")
                        || isShow(orderSummaryData.getFreePaidAmount() + "") || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                        || isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                    mPrintManager.setPrnText("--------------------------------", fontConfig);
            }

            if (way.contains("2")) {
                // The quota section uses the same show-if-any rule as the free section, over four
                // figures, for both its heading and its separator.
                if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                        || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                    mPrintManager.setPrnText("定额收银", fontConfig);
                if (isShow(orderSummaryData.getQuotaTotalCount() + ""))
                    mPrintManager.setPrnText("订单总份数:" + orderSummaryData.getQuotaTotalCount(), fontConfig);
                if (isShow(orderSummaryData.getQuotaTotalAmount() + ""))
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getQuotaTotalAmount(), fontConfig);
                if (isShow(orderSummaryData.getQuotaPaidAmount() + ""))
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getQuotaPaidAmount(), fontConfig);
                if (isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getQuotaReceiptedAmount(), fontConfig);
                if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                        || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                    mPrintManager.setPrnText("--------------------------------", fontConfig);
            }
            // The payment method block prints regardless of way. Labels are joined directly to
            // amounts with no separator, and each method is hidden when its amount is zero or
            // null.
            mPrintManager.setPrnText("支付方式汇总\n", fontConfig);
            if (isShow(orderSummaryData.getCardPayAmount() + ""))
                mPrintManager.setPrnText("刷卡支付" + orderSummaryData.getCardPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getCashPayAmount() + ""))
                mPrintManager.setPrnText("现金支付" + orderSummaryData.getCashPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getRefundRecordAmount() + ""))
                mPrintManager.setPrnText("现金退款" + orderSummaryData.getRefundRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getWeChatPayAmount() + ""))
                mPrintManager.setPrnText("微信支付" + orderSummaryData.getWeChatPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getLtfPayAmount() + ""))
                mPrintManager.setPrnText("微信会员支付" + orderSummaryData.getLtfPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getAliPayAmount() + ""))
                mPrintManager.setPrnText("支付宝支付" + orderSummaryData.getAliPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getPetCardPayAmount() + ""))
                mPrintManager.setPrnText("储值支付" + orderSummaryData.getPetCardPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getCunPiaoPayAmount() + ""))
                mPrintManager.setPrnText("存票会员支付" + orderSummaryData.getCunPiaoPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getPosPayAmount() + ""))
                mPrintManager.setPrnText("POS机扫码支付" + orderSummaryData.getPosPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getHdPayAmount() + ""))
                mPrintManager.setPrnText("好哒支付" + orderSummaryData.getHdPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getFreeOfAmount() + ""))
                mPrintManager.setPrnText("赠送免单" + orderSummaryData.getFreeOfAmount(), fontConfig);
            if (isShow(orderSummaryData.getCloudPayAmount() + ""))
                mPrintManager.setPrnText("云闪付" + orderSummaryData.getCloudPayAmount(), fontConfig);
            if (isShow(orderSummaryData.getWeChatPayRecordAmount() + ""))
                mPrintManager.setPrnText("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getAliPayRecordAmount() + ""))
                mPrintManager.setPrnText("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getMtdpRecordAmount() + ""))
                mPrintManager.setPrnText("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getMemberRecordAmount() + ""))
                mPrintManager.setPrnText("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getHdRecordAmount() + ""))
                mPrintManager.setPrnText("好哒支付（记录）" + orderSummaryData.getHdRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getVoucherRecordAmount() + ""))
                mPrintManager.setPrnText("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getMonthlyRecordAmount() + ""))
                mPrintManager.setPrnText("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getFreeRecordAmount() + ""))
                mPrintManager.setPrnText("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + ""))
                mPrintManager.setPrnText("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount(), fontConfig);
            if (isShow(orderSummaryData.getOtherRecordAmount() + ""))
                mPrintManager.setPrnText("其它（记录）" + orderSummaryData.getOtherRecordAmount(), fontConfig);

        } catch (
                CallServiceException e)

        {
            e.printStackTrace();

        } catch (
                SdkException e)

        {
            e.printStackTrace();
        }

    }

    private void printNoZero(String title, BigDecimal money, FontConfig fontConfig) {
        if (money.compareTo(BigDecimal.ZERO) != 0)
            try {
                mPrintManager.setPrnText(title + money, fontConfig);
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void printChargeFreeOrder(Activity act, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        if (isShowDialog)
            showDialog(act);
        try {
            // Prints the free-cashier receipt as two separate jobs. First comes the merchant stub
            // (商户存根) with a payer signature area; after a pause comes the payer stub (付款人存根) with
            // the same fields and no signature area.
            String restaurantName = "";
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            // Empty or null names fall back to 示例餐厅. The chosen name is kept in restaurantName and
            // reused for the second copy.
            if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
                restaurantName = "示例餐厅";
            } else {
                restaurantName = orderCollectBean.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("           自由收银单\n", fontConfig);
            mPrintManager.setPrnText("订单号 : " + orderCollectBean.getOrderNo(), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            // The three amounts are formatted with NumberFormat.dTs, each followed by a blank
            // line.
            mPrintManager.setPrnText("订单金额 : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n", fontConfig);
            mPrintManager.setPrnText("优惠合计 : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n", fontConfig);
            mPrintManager.setPrnText("实收金额 : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n", fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            // An empty or null remark, or discount name, prints as 无 rather than an empty value.
            mPrintManager.setPrnText("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()), fontConfig);
            mPrintManager.setPrnText("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()), fontConfig);
            mPrintManager.setPrnText("收款方式 : " + orderCollectBean.getPayType(), fontConfig);
            // The creation time includes seconds and goes through formatDateTime, unlike the
            // minute-precision format calls elsewhere.
            mPrintManager.setPrnText("创建时间 : " + com.calrovel.util.DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm:ss"), fontConfig);
            // When the bean has no cashier name, the logged-in user name from stored settings is
            // printed instead.
            mPrintManager.setPrnText("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("付款人签名 : \n\n\n", fontConfig);
            mPrintManager.setPrnText("                      (商户存根)\n", fontConfig);
            mPrintManager.setPrnText("\n\n\n\n", fontConfig);
            mPrintManager.setPrnText("-------分割线 请沿此线撕开------", fontConfig);
            // The first job starts here with only the merchant copy in the buffer; the payer copy
            // is queued only after the pause below.
            mPrintManager.startPrint(onPrintResultListener);

            try {
                // Blocks the calling thread for five seconds between the two startPrint calls. The
                // second copy is therefore buffered only after the first job has had that long to
                // run. An interrupt ends the wait early; the stack trace is printed and the second
                // copy is still built and printed.
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Two blank lines lead the payer copy. Everything up to 收银员 repeats the merchant copy
            // field for field, so a change to one copy usually needs the same change in the other.
            mPrintManager.setPrnText("\n\n", fontConfig);
            fontConfig.setSize(FontSizeEnum.BIG);
            mPrintManager.setPrnText(printRestaurantName(restaurantName), fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("           自由收银单\n", fontConfig);
            mPrintManager.setPrnText("订单号 : " + orderCollectBean.getOrderNo(), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("订单金额 : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n", fontConfig);
            mPrintManager.setPrnText("优惠合计 : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n", fontConfig);
            mPrintManager.setPrnText("实收金额 : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n", fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()), fontConfig);
            mPrintManager.setPrnText("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()), fontConfig);
            mPrintManager.setPrnText("收款方式 : " + orderCollectBean.getPayType(), fontConfig);
            mPrintManager.setPrnText("创建时间 : " + com.calrovel.util.DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm:ss"), fontConfig);
            mPrintManager.setPrnText("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("                    (付款人存根)", fontConfig);
            mPrintManager.setPrnText("\n\n\n", fontConfig);
            mPrintManager.setPrnText("-------分割线 请沿此线撕开------", fontConfig);
            // Both jobs report to the same onPrintResultListener.
            mPrintManager.startPrint(onPrintResultListener);

        } catch (CallServiceException e) {
            e.printStackTrace();

        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printQRCode(Activity act, QRCodeBean qrCodeBean, boolean isShowDialog) {
        try {
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            // The QR name goes through printRestaurantName, so a null name throws
            // NullPointerException before anything is queued.
            mPrintManager.setPrnText(printRestaurantName(qrCodeBean.getQrcodeName()), fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);

            // QRCodeEncoder encodes the URL into a bitmap with size argument 380. It is queued
            // between the name and the caption, so the three print in that order.
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 380);
            mPrintManager.setBitmap(bitmap);
            mPrintManager.setPrnText(qrCodeBean.getQrcodeMark(), fontConfig);
            mPrintManager.startPrint(onPrintResultListener);

        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void printQRCodeForInvoice(Activity act, QRCodeBean qrCodeBean, boolean isShowDialog) {
        try {
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            // The name is indented by a fixed seven spaces instead of being padded by
            // printRestaurantName.
            mPrintManager.setPrnText("       " + qrCodeBean.getQrcodeName(), fontConfig);

            fontConfig.setSize(FontSizeEnum.MIDDLE);
            // makeStrCenter centres the resource string and its trailing newline in 32 columns.
            // The newline counts as one column, and the trailing half of the padding is appended
            // after it.
            mPrintManager.setPrnText(" " + makeStrCenter(App.getStr(R.string.restaurant_artifact) + "\n"), fontConfig);

            // Same QR bitmap size as printQRCode.
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 380);
            mPrintManager.setBitmap(bitmap);

            // The caption is centred the same way and framed by one newline before and two after.
            mPrintManager.setPrnText("\n" + makeStrCenter(qrCodeBean.getQrcodeMark()) + "\n\n", fontConfig);
            mPrintManager.startPrint(onPrintResultListener);

        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void printServiceText(Activity act, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (isShowDialog)
            showDialog(act);
        // Catches every Exception, not only SDK ones. A null bean or any other runtime failure
        // while queueing therefore ends in a log line instead of propagating to the caller.
        try {
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            String name = App.getStr(R.string.server_text);
            mPrintManager.setPrnText(printRestaurantName(name), fontConfig);

            // The service text prints in BIG font with the heading; the font drops to MIDDLE only
            // for the timestamp.
            mPrintManager.setPrnText(serviceTextBean.getServiceText() + "\n", fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            // The print time includes seconds and is taken when the slip is built.
            mPrintManager.setPrnText(App.getStr(R.string.print_time) + com.calrovel.util.DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"), fontConfig);
            mPrintManager.setPrnText("\n", fontConfig);
            mPrintManager.startPrint(onPrintResultListener);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("printer异常" + e.toString());
        }

    }

    private String makeStrCenter(String str) {
        // Shorthand for centring in MIDDLE font, which has 32 columns, with single-space padding.
        return makeStrCenter(str, FONT_SIZE.MIDDLE, " ");
    }

    private String makeStrCenter(String str, FONT_SIZE size) {
        return makeStrCenter(str, size, " ");
    }

    private String makeStrCenter(String str, FONT_SIZE size, String prefix) {
        String blankStr = prefix;
        // An empty or null prefix is replaced by a space, so the padding loops always add visible
        // width.
        if (TextUtils.isEmpty(blankStr)) {
            blankStr = " ";
        }
        // Width is measured in printed columns with YLGetStringLength, where each 3-byte UTF-8
        // character counts as two. String.length would count those as one.
        int strLength = YLGetStringLength(str);
        int lineLength = LINE_LENGTH;
        // Only the three FONT_SIZE constants exist and each has a case, so lineLength is always
        // replaced here.
        switch (size) {
            case BIG:
                lineLength = LINE_LENGTH * 2;
                break;
            case MIDDLE:
                lineLength = 32;
                break;
            case SMALL:
                lineLength = LINE_LENGTH * 4;
                break;
        }

        StringBuffer sb = new StringBuffer();
        // Example for MIDDLE: "ABC中文" measures 3 + 4 = 7 columns, so completionLength is 25,
        // startLen 12 and endLen 13. Odd remainders put the extra pad on the right. A string wider
        // than the line gives a negative completionLength, the loops do nothing and the string
        // comes back unpadded.
        int completionLength = lineLength - strLength;
        int startLen = completionLength / 2;
        for (int i = 0; i < startLen; i++) {
            // The whole prefix is appended once per missing column, so a prefix longer than one
            // character makes the result wider than lineLength.
            sb.append(blankStr);
        }
        sb.append(str);
        int endLen = completionLength - startLen;
        for (int i = 0; i < endLen; i++) {
            sb.append(blankStr);
        }
        return sb.toString();
    }

    /**
     * Line-width choices used only by makeStrCenter. It is separate from the SDK's FontSizeEnum,
     * so the value passed has to match the font the text is actually printed in.
     */
    enum FONT_SIZE {
        BIG,
        MIDDLE,
        SMALL
    }


    /**
     * Estimates printed width by encoding each char on its own as UTF-8. Three bytes, which covers
     * common CJK characters, counts as 2 columns; anything else counts as 1. Example: "桌号A1" gives
     * 2 + 2 + 1 + 1 = 6. Control characters such as a newline also count as 1.
     */
    private int YLGetStringLength(String strInputStr) {
        int nLenthOfOrign = strInputStr.length();
        int nRealLength = 0;
        for (int i = 0; i < nLenthOfOrign; i++) {
            String strLenth = strInputStr.substring(i, i + 1);
            try {
                if (strLenth.getBytes("utf-8").length == 3)
                    nRealLength += 2;
                else {
                    nRealLength = nRealLength + 1;
                }

            } catch (UnsupportedEncodingException e) {

                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                e.printStackTrace();
            }
        }

        return nRealLength;
    }

    /**
     * Appends one consumption or settlement receipt without starting the print. It writes the
     * header, normal then added food rows, fee rows and the discount block. Then come the
     * settlement lines, the inscription, an optional QR code and a tear line. mainStatus 2
     * switches on the paid-only parts; with any other status only the ordered items and gross
     * totals appear.
     */
    private void organizeOrderData(OrderMain orderMain) {
        List<OrderDetail> orderDetailList = new ArrayList<>();
        orderDetailList.clear();
        orderDetailList.addAll(PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList()));
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            FontConfig fontConfig = new FontConfig();
            fontConfig.setSize(FontSizeEnum.BIG);
            String retaurantName = "";
            if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
                retaurantName = "示例餐厅";
            } else {
                retaurantName = orderMain.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(retaurantName), fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            // The title is 结账单 only when a payment type is set and mainStatus is 2; every other
            // case prints 消费单.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                mPrintManager.setPrnText("             结账单\n", fontConfig);
            } else {
                mPrintManager.setPrnText("             消费单\n", fontConfig);
            }
            fontConfig.setSize(FontSizeEnum.BIG);
            // Same identifier swap as the add-order slip, driven by the IS_CALL_1 setting read
            // above.
            String tableNumber = isChange ? "      订单尾号:" + orderMain.getTailNo() : "       桌号:" + orderMain.getMainDesk();
            mPrintManager.setPrnText(tableNumber + "\n", fontConfig);
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            String guestsNum = "用餐人数:" + orderMain.getMainGuests();
            String mDesk = isChange ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo();
            mPrintManager.setPrnText(guestsNum + mDesk, fontConfig);
            mPrintManager.setPrnText("下单员:" + orderMain.getCreaterName(), fontConfig);
            mPrintManager.setPrnText("下单时间:" + com.calrovel.util.DateUtils.format(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), fontConfig);
            // The payment time is printed only when it is non-zero and the order has status 2.
            if (0 != orderMain.getPayTime() && orderMain.getMainStatus() == 2) {
                mPrintManager.setPrnText("付款时间:" + com.calrovel.util.DateUtils.format(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"), fontConfig);
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark()))
                mPrintManager.setPrnText("属性:" + orderMain.getPackageRemark(), fontConfig);
            mPrintManager.setPrnText("--------------------------------", fontConfig);
            mPrintManager.setPrnText("品名                数量    总价", fontConfig);
            mPrintManager.setPrnText("--------------------------------\n", fontConfig);
            // Normal rows come first, then added rows under their own heading. printFoods and
            // printAddFoods split the same list by add state, so each row appears at most once.
            printFoods(mPrintManager, fontConfig, orderDetailList, orderMain.getMainStatus());
            printAddFoods(mPrintManager, fontConfig, orderDetailList);

            // createFeeForDetails is called once to test for rows and again to print them, so both
            // calls have to return the same rows. Fee rows pass through the same add-state filter
            // in printFoods as food rows.
            List<OrderDetail> detailList = createFeeForDetails(orderMain);
            if (!detailList.isEmpty()) {
                mPrintManager.setPrnText("--------------------------------", fontConfig);
                printFoods(mPrintManager, fontConfig, createFeeForDetails(orderMain), orderMain.getMainStatus());
            }
            // The discount block appears only for a positive discount total on a status-2 order.
            // Within it, member, coupon and rounding amounts each show only when positive.
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                fontConfig.setSize(FontSizeEnum.MIDDLE);
                mPrintManager.setPrnText("------------优惠信息------------\n", fontConfig);
                mPrintManager.setPrnText("优惠方式 : " + getGiftReturnWay(orderMain), fontConfig);
                mPrintManager.setPrnText("优惠名称 : " + getGiftReturnName(orderMain), fontConfig);
                mPrintManager.setPrnText("参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()), fontConfig);
                mPrintManager.setPrnText("实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney()), fontConfig);
                //会员优惠
                if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2)
                    mPrintManager.setPrnText("会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount()), fontConfig);
                //口碑单品券优惠金额
                if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2)
                    mPrintManager.setPrnText("口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()), fontConfig);
                // The rounding amount is followed by a blank line that closes the discount block.
                if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2)
                    mPrintManager.setPrnText("抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n", fontConfig);
            }
            // The settlement heading prints in MIDDLE font. Every line after it, down to the
            // inscription, is in BIG font.
            mPrintManager.setPrnText("------------结算明细------------\n", fontConfig);
            fontConfig.setSize(FontSizeEnum.BIG);

            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                mPrintManager.setPrnText("备注 : " + orderMain.getMainRemark(), fontConfig);
            }
            getTotalCount(orderMain.getOrderDetailModelList());
            mPrintManager.setPrnText("数量合计 : " + orderMain.getFoodCountTotal(), fontConfig);
            // The gross total is getOriginalMoney, whereas the add-order slip prints getMainMoney.
            mPrintManager.setPrnText("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()), fontConfig);
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                mPrintManager.setPrnText("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()), fontConfig);
            }
            // The received amount and the payment type (when set) appear only on status-2 orders.
            if (orderMain.getMainStatus() == 2)
                mPrintManager.setPrnText("实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()), fontConfig);
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                mPrintManager.setPrnText("支付方式 : " + orderMain.getPayType(), fontConfig);
            }
            // Cash details need a status-2 order whose payment type text contains 现金. The change
            // line is added only when it is positive, and a blank line closes the block.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2 && orderMain.getPayType().contains("现金")) {
                mPrintManager.setPrnText("\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()), fontConfig);
                if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
                    mPrintManager.setPrnText("找零 : " + NumberFormat.dTs(orderMain.getOddChange()), fontConfig);
                }
                mPrintManager.setPrnText("\n", fontConfig);
            }

            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                String scribe = "";
                // Same 16 - length padding as the add-order slip. Here it prints in BIG font and
                // without the trailing blank lines.
                int yushu = 16 - Share.get().getPrintInscribed().length();
                for (int i = 0; i < yushu; i++)
                    scribe += " ";
                scribe += Share.get().getPrintInscribed();
                mPrintManager.setPrnText(scribe, fontConfig);
            }

            /*图片*/
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                // The QR block prints only when the order carries QR text. Status 2 chooses the
                // post-payment prompt and caption, and any other status chooses the pre-payment
                // ones; both use a BIG prompt followed by a MIDDLE caption centred in 32 columns.
                fontConfig.setSize(FontSizeEnum.MIDDLE);
                mPrintManager.setPrnText("\n", fontConfig);
                if (orderMain.getMainStatus() == 2) {
                    fontConfig.setSize(FontSizeEnum.BIG);
                    mPrintManager.setPrnText("  " + App.getStr(R.string.sao_get_more_service2), fontConfig);
                    fontConfig.setSize(FontSizeEnum.MIDDLE);
                    mPrintManager.setPrnText("" + makeStrCenter(App.getStr(R.string.record_parking_coupons) + "\n"), fontConfig);
                } else {
                    fontConfig.setSize(FontSizeEnum.BIG);
                    mPrintManager.setPrnText("  " + App.getStr(R.string.sao_get_more_service), fontConfig);
                    fontConfig.setSize(FontSizeEnum.MIDDLE);
                    mPrintManager.setPrnText(makeStrCenter(App.getStr(R.string.payment_service_coupons)) + "\n", fontConfig);
                }

                // Encodes a 400 by 400 QR bitmap using opaque black for dots and opaque white for
                // the background, as ARGB values.
                Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 400, 400,
                        0xFF000000, 0xFFFFFFFF, null);
                // Only a non-null bitmap is queued, so a failed encode simply leaves the code off
                // the receipt.
                if (qrCode != null) {
                    mPrintManager.setBitmap(qrCode);
                }
            }
            // The font is reset to MIDDLE for the closing blank line and tear line, whichever
            // branch ran above.
            fontConfig.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("\n", fontConfig);
            mPrintManager.setPrnText("------分割线 请沿此线撕开------", fontConfig);

        } catch (CallServiceException e) {
            e.printStackTrace();
            L.d("CallServiceException");
        } catch (SdkException e) {
            e.printStackTrace();
            L.d("SdkException");
        }
    }

    /**
     * 打印餐馆名字，使订单标题居中,字体大号
     */
    private String printRestaurantName(String retaurantName) {
        String nameStr = "";
        // Pads by character count modulo 12, not by printed width. A length that is a multiple of
        // 12, including an empty name, is printed as is, so an empty name yields just a newline. A
        // null name throws NullPointerException.
        int yushu = retaurantName.length() % 12;
        if (yushu == 0) {
            nameStr += retaurantName;
            nameStr += "\n";
        } else if (retaurantName.length() < 12) {
            for (int i = 0; i < 12 - retaurantName.length(); i++) {
                nameStr += " ";
            }
            nameStr += retaurantName;
            nameStr += "\n";
        } else {
            // Longer names keep the first length - yushu - 2 characters, then 10 - yushu spaces,
            // then the last yushu + 2 characters. A 15-character name gives yushu 3: the first 10
            // characters, 7 spaces, then the final 5. With yushu of 10 or 11 the loop adds no
            // spaces.
            nameStr = retaurantName.substring(0, retaurantName.length() - yushu - 2);
            String name_yushu = retaurantName.substring(retaurantName.length() - yushu - 2);

            for (int i = 0; i < 10 - yushu; i++) {
                nameStr += " ";
            }
            nameStr += name_yushu;
            nameStr += "\n";
        }
        return nameStr;
    }

    /**
     * 打印菜单中个人的菜名
     *
     * @param mPrintManager
     * @param orderDetailList
     */
    private void printFoods(PrinterManager mPrintManager, FontConfig fontConfig,
                            List<OrderDetail> orderDetailList, int mainStatus) {
        // Rows with add state 1 are always left to printAddFoods. On status-2 orders, rows with
        // add state 2 are dropped as well. Every other row is printed, each with its own try so
        // one failing row does not stop the rest.
        for (OrderDetail orderDetail : orderDetailList) {
            if (orderDetail.getAddState() != 1) {
                if (mainStatus == 2) {
                    if (orderDetail.getAddState() == 2) {
                        continue;
                    }
                }
                try {
                    mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, orderDetail), fontConfig);
                } catch (CallServiceException e) {
                    e.printStackTrace();
                } catch (SdkException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 打印加菜的
     *
     * @param mPrintManager
     * @param orderDetailList
     */
    private void printAddFoods(PrinterManager mPrintManager, FontConfig fontConfig,
                               List<OrderDetail> orderDetailList) {
        // The 加菜 heading is printed once, just before the first row with add state 1. If no such
        // row exists, neither the heading nor any row appears.
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetailList) {
            try {
                if (orderDetail.getAddState() == 1) {
                    if (!isPrint) {
                        mPrintManager.setPrnText("--------------加菜-------------\n", fontConfig);
                        isPrint = true;
                    }
                    mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, orderDetail), fontConfig);
                }
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShow(String str) {
        // Returns false only for the exact strings 0, 0.0 and null. Callers build the argument
        // with + "", so it is never null itself; a null argument would throw NullPointerException.
        if (!str.equals("0") && !str.equals("0.0") && !str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }


    // 设置消息监听
    private OnPrintResultListener onPrintResultListener = new OnPrintResultListener() {
        // Called with the SDK's result code for a job started with startPrint. It always logs the
        // device service out first, then maps the code to a short spoken message for failures.
        @Override
        public void onPrintResult(int resultCode) {
            String errSpeechStr = null;
            try {
                Log.e("yza", "设备登出");
                // The logout runs on every result, success included, and a failure to log out is
                // only logged.
                BaseSystemManager.getInstance().deviceServiceLogout();
            } catch (com.dorsaza.upos.sdk.exception.SdkException e) {
                e.printStackTrace();
                Log.e("yza", "设备登出异常");
            }

            // Several hardware-side codes share the generic 打印机故障 message, while busy, paper,
            // format, failure, unfinished and overheating get their own. Success, -1000 and any
            // code not listed leave the message null.
            switch (resultCode) {
                case Success:
                    L.d("successCode" + ":" + resultCode + " ");
                    break;
                case Printer_Other_Error:
                    errSpeechStr = "打印机故障";
                    L.d("errorCode:" + resultCode + " 打印失败,未知错误");
                    break;
                case Printer_AddImg_Fail:
                    errSpeechStr = "打印机故障";
                    L.d("errorCode:" + resultCode + " 设置图片缓冲失败");
                    break;
                case Printer_AddPrnStr_Fail:
                    errSpeechStr = "打印机故障";
                    L.d("errorCode:" + resultCode + " 设置字符串缓冲失败");
                    break;
                case Printer_Busy:
                    errSpeechStr = "打印机忙";
                    L.d("errorCode:" + resultCode + " 打印机忙");
                    break;
                case Printer_Fault:
                    errSpeechStr = "打印机故障";
                    L.d("errorCode:" + resultCode + " 打印机故障");
                    break;
                case Printer_NoFontLib:
                    errSpeechStr = "打印机故障";
                    L.d("errorCode:" + resultCode + " 打印机未装字库");
                    break;
                case Printer_OutOfMemory:
                    errSpeechStr = "打印机故障";
                    L.d("errorCode:" + resultCode + " 数据包过长");
                    break;
                case Printer_PaperLack:
                    errSpeechStr = "打印机缺纸";
                    L.d("errorCode:" + resultCode + " 打印机缺纸");
                    break;
                case Printer_Wrong_Package:
                    errSpeechStr = "打印格式错误";
                    L.d("errorCode:" + resultCode + " 打印数据包格式错误");
                    break;
                case Printer_Print_Fail:
                    errSpeechStr = "打印失败";
                    L.d("errorCode:" + resultCode + " 打印失败");
                    break;
                case Printer_UnFinished:
                    errSpeechStr = "打印未完成";
                    L.d("errorCode:" + resultCode + " 打印未完成");
                    break;
                case Printre_TooHot:
                    errSpeechStr = "打印机过热";
                    L.d("errorCode:" + resultCode + " 打印机过热");
                    break;
            }
            // Posts an Event.errSpeech with the message on the default EventBus only when a
            // failure message was chosen; success and unmatched codes post nothing.
            if (!TextUtils.isEmpty(errSpeechStr))
                EventBus.getDefault().post(new Event.errSpeech(errSpeechStr));
        }
    };

}
