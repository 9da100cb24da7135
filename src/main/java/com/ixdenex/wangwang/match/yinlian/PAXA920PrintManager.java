/*
 * Lays out restaurant slips (queue tickets, order and add-on order slips, business and shift
 * summaries, cashier stubs, QR code pages and service text) as padded text lines and bitmaps, and
 * sends them to the printer through one SDK PrinterManager owned by a lazily created singleton.
 * initPrint must run before any print method, because every print method works on the
 * mPrintManager it creates. A print method queues content with setPrnText or setBitmap, usually
 * closes each slip with cutPaper, then calls startPrint, so several slips queued in one call go
 * out in one submission. Width helpers pad titles and captions, and onPrintResultListener turns
 * result codes into log lines and a spoken error event.
 */
package com.ixdenex.wangwang.match.yinlian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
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
import java.util.Date;
import java.util.List;

/**
 * The print methods are overrides, and several lean on inherited helpers (showDialog,
 * printSingleFood, getTotalCount, createFeeForDetails) whose results are queued here unchanged.
 */
public class PAXA920PrintManager extends IPrintManager {
    /**
     * Assigned only in initPrint and used by every print method. Until initPrint has run it is
     * null, so calling a print method first dereferences null.
     */
    private PrinterManager mPrintManager;
    /**
     * Result codes matched against the value passed to onPrintResult. The switch there handles
     * each of these except Printer_Base_Error, so that code, like any unlisted value, leads to no
     * message or event.
     */
    private static final int Success = 0;
    private static final int Printer_Base_Error = -1000;
    private static final int Printer_Print_Fail = -1001;
    private static final int Printer_AddPrnStr_Fail = -1002;
    private static final int Printer_AddImg_Fail = -1003;
    private static final int Printer_Busy = -1004;
    private static final int Printer_PaperLack = -1005;
    private static final int Printer_Wrong_Package = -1006;
    private static final int Printer_Fault = -1007;
    private static final int Printre_TooHot = -1008;
    private static final int Printer_UnFinished = -1009;
    private static final int Printer_NoFontLib = -1010;
    private static final int Printer_OutOfMemory = -1011;
    private static final int Printer_Other_Error = -1999;
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static PAXA920PrintManager instance = null;
    /**
     * Column widths passed unchanged to printSingleFood for every food row in printFoods,
     * printAddFoods and printAddOrderFoods. They are never reassigned in this class, so all three
     * listings share one layout.
     */
    private int length_1 = 35;
    private int length_2 = 12;
    private int length_3 = 10;
    private Gson gson = new Gson();
    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock on the class, stops two threads that both saw null from each creating an instance.
     * Getting the instance does not prepare the printer; initPrint does that.
     */
    public static PAXA920PrintManager getInstance(){
        if(instance == null) {
            synchronized (PAXA920PrintManager.class) {
                if(instance == null) {
                    instance = new PAXA920PrintManager();
                }
            }
        }
        return instance;
    }

    /**
     * printer初始化
     */
    public void initPrint() {
        // Both SDK exceptions are only logged. If the constructor throws, mPrintManager keeps its
        // old value. If initPrinter throws, the new manager is still stored even though its
        // initialisation failed.
        try {
            mPrintManager = new PrinterManager();
            mPrintManager.initPrinter();
        } catch (SdkException e) {
            L.d("打印机错误："+e.toString());
        } catch (CallServiceException e) {
            L.d("打印机错误："+e.toString());
        }
    }

    @Override
    public void printListNumber(Activity activity,String restaurantName,
                                String number, int wait) {
        // The dialog is shown first. The calling thread then pauses for 500 ms before any text is
        // queued. An interrupt is only printed, and the ticket is still built.
        showDialog(activity);
        try {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // One FontConfig is reused, with its size switched between setPrnText calls so big and
            // middle text alternate down the ticket.
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            // printRestaurantName returns the name already padded and ending in a newline, so it
            // is queued as it is.
            String title = printRestaurantName(restaurantName);
            mPrintManager.setPrnText(title, config);
            config.setSize(FontSizeEnum.MIDDLE);
            String taibe1 = "";
            taibe1 += "------------------------------------------------------";
            taibe1 += "您的排队号码为:" + "\n" + "\n";
            mPrintManager.setPrnText(taibe1, config);
            config.setSize(FontSizeEnum.BIG);
            String taibe2 = "";
            // Centres the queue number on its big-font line. length() counts ASCII as 1 and other
            // characters as 2, and the padding is 22 minus that width. For "A12", width 3, that
            // gives 19 spaces. A width above 22 makes the count negative, so no padding is added.
            int i1 = length(number);
            int space = 20 - i1 + 2;
            for (int j = 0; j < space; j++) {
                taibe2 += " ";
            }
            taibe2 += number + "号" + "\n" +"\n";
            mPrintManager.setPrnText(taibe2, config);
            config.setSize(FontSizeEnum.MIDDLE);
            String taibe3 = "";
            taibe3 += "------------------------------------------------------";
            // The wait count is printed as given, so 0 prints as zero people ahead.
            taibe3 += "您的前面还有 " + wait + " 人在等待" + "\n";
            taibe3 += DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n" +"\n";
            taibe3 += "请耐心留意叫号  过号作废" + "\n";
            mPrintManager.setPrnText(taibe3, config);
            // The cut is queued after the text. startPrint then submits everything queued so far,
            // and its outcome reaches onPrintResultListener.
            mPrintManager.cutPaper();
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printers) {
        // The dialog is optional here, unlike printListNumber.
        if (isShowDialog){
            showDialog(activity);
        }
        // Each pass appends a complete slip ending in cutPaper. With printers = 2, two cut copies
        // are queued and sent by the single startPrint below. With printers of 0 or less, nothing
        // is queued before startPrint.
        for (int i = 0; i < printers; i++) {
            organizeAddOrderData(orderMain);
        }
        try {
            // This runs even when an organize pass failed part way, because organizeAddOrderData
            // catches its own exceptions. Whatever was queued before the failure is still
            // submitted.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
            L.d("CallServiceException");
        } catch (SdkException e) {
            e.printStackTrace();
            L.d("SdkException");
        }
    }

    private void organizeAddOrderData(OrderMain orderMain){
        // Rows come from PackageDetailUtils.getShowDetails over the order's detail list. On this
        // add-on slip every returned row is printed, whatever its add state.
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        boolean isChange = false;
        // isChange is true when the shared IS_CALL setting equals IS_CALL_1. It swaps which of the
        // tail number and the desk number goes on the big line and which goes on the detail line
        // below.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            // Same 500 ms pause as the other slip builders. It runs once per copy, so printing n
            // copies waits about n × 500 ms before startPrint.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FontConfig config = new FontConfig();
            //打印店名
            config.setSize(FontSizeEnum.BIG);
            String restaurantName = "";
            // An empty or null restaurant name falls back to the fixed placeholder name, so the
            // title line is never blank.
            if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
                restaurantName = "示例餐厅";
            } else {
                restaurantName = orderMain.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);
            // The sub-title is pushed right with fixed leading spaces rather than measured
            // centring.
            config.setSize(FontSizeEnum.MIDDLE);
            String taibe1 = "";
            taibe1 += "                         加菜单" + "\n";
            mPrintManager.setPrnText(taibe1, config);
            config.setSize(FontSizeEnum.BIG);
            String taibe2 = "";
            //根据不同类型的版本，使用不同的标识
            if (isChange) {
                taibe2 += "            订单尾号" + ":" + orderMain.getTailNo() + "\n";
            } else {
                taibe2 += "            桌号" + ":" + orderMain.getMainDesk() + "\n";
            }
            mPrintManager.setPrnText(taibe2, config);
            config.setSize(FontSizeEnum.MIDDLE);
            String taibe3 = "";
            taibe3 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe3, config);
            String taibe4 = "";
            taibe4 += "用餐人数" + ":" + orderMain.getMainGuests();
            if (isChange) {
                taibe4 += "        桌号" + ":" + orderMain.getMainDesk() + "\n";
            } else {
                taibe4 += "        订单尾号" + ":" + orderMain.getTailNo() + "\n";
            }
            mPrintManager.setPrnText(taibe4, config);
            String taibe5 = "";
            taibe5 += "下单员" + ":" + orderMain.getCreaterName() + "\n";
            mPrintManager.setPrnText(taibe5, config);
            String taibe6 = "";
            taibe6 += "下单时间" + ":" + DateUtils.format(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n";
            mPrintManager.setPrnText(taibe6, config);
            // The package attribute line appears only when a remark exists.
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                String taibe5_1 = "";
                taibe5_1 += "属性" + ":" + orderMain.getPackageRemark() + "\n";
                mPrintManager.setPrnText(taibe5_1, config);
            }
            String taibe7 = "";
            taibe7 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe7, config);
            String taibe8 = "";
            // The column header is a fixed string with hand-placed spaces. The food rows below
            // come from printSingleFood with length_1, length_2 and length_3.
            taibe8 += "品名                            数量        总价" + "\n";
            mPrintManager.setPrnText(taibe8, config);
            String taibe9 = "";
            taibe9 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe9, config);
            // Each row is queued on its own, so one failing row is skipped and the remaining rows
            // still print.
            printAddOrderFoods(mPrintManager, config, printData);
            String taibe11 = "";
            taibe11 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe11, config);
            // The order remark prints in middle size before the totals, and only when it is
            // non-empty.
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                String remark = "";
                remark += "备注" + " : ";
                remark += orderMain.getMainRemark() + "\n";
                mPrintManager.setPrnText(remark, config);
            }
            String info2 = "";
            config.setSize(FontSizeEnum.BIG);
            // getTotalCount's return value is discarded. The quantity printed is whatever
            // orderMain.getFoodCountTotal() returns after that call.
            getTotalCount(orderMain.getOrderDetailModelList());
            info2 += "数量合计" + " : " + orderMain.getFoodCountTotal() + "\n";
            // This slip totals getMainMoney, whereas organizeOrderData prints getOriginalMoney as
            // its amount total.
            info2 += "金额合计" + " : " + NumberFormat.dTs(orderMain.getMainMoney()) + "\n";
            mPrintManager.setPrnText(info2, config);
            String taibe12 = "";
            config.setSize(FontSizeEnum.MIDDLE);
            // Two blank lines follow the print time before the optional sign-off.
            taibe12 += "打印时间" + " : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n" + "\n" + "\n";
            mPrintManager.setPrnText(taibe12, config);
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())){
                String printInscribed = "";
                // The shop sign-off is padded by 16 minus its character count (String.length, not
                // the 1-or-2 widths of length()). A 4-character sign-off gets 12 spaces, and one
                // of 16 or more characters gets none.
                int inscribed = 16 - Share.get().getPrintInscribed().length();
                for (int m = 0; m < inscribed; m++) {
                    printInscribed += " ";
                }
                printInscribed += Share.get().getPrintInscribed() + "\n" + "\n";
                mPrintManager.setPrnText(printInscribed, config);
            }
            String taibe24 = "";
            taibe24 += "------------分割线 请沿此线撕开-----------";
            mPrintManager.setPrnText(taibe24, config);
            // The slip ends with a cut but is not submitted here. The caller's single startPrint
            // sends all the copies.
            mPrintManager.cutPaper();
        } catch (CallServiceException e) {
            e.printStackTrace();
            L.d("CallServiceException");
        } catch (SdkException e) {
            e.printStackTrace();
            L.d("SdkException");
        }
    }

    private void printAddOrderFoods(PrinterManager mPrintManager, FontConfig config, List<OrderDetail> orderDetailList){
        // Unlike printFoods, no addState filter applies, so every row is listed.
        for (OrderDetail bean : orderDetailList) {
            try {
                mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, bean), config);
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printers) {
        // Same copy-and-submit flow as printAddOrder, but each copy is a full order slip built by
        // organizeOrderData.
        if (isShowDialog){
            showDialog(activity);
        }
        // Each pass queues one complete, cut slip. Only the startPrint below submits them, all
        // together.
        for (int i = 0; i < printers; i++) {
            organizeOrderData(orderMain);
        }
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
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        // Queues one full slip per order, in list order, and submits them all with one startPrint.
        // An empty list queues nothing. The list itself must not be null, since size() is called
        // on it.
        for (int i = 0; i < data.size(); i++) {
            organizeOrderData(data.get(i));
        }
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
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Unlike the order slips, no 500 ms pause comes before queueing.
        showDialog(activity);
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            mPrintManager.setPrnText("               " + "经营小票" + "\n", config);
            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("------------------------------------------------------", config);
            String taibe1 = "";
            taibe1 += "店铺名称" + " : " + Share.get().getRestaurantName() + "\n";
            mPrintManager.setPrnText(taibe1, config);
            String taibe2 = "";
            // The start and end times are on two lines, the end indented to sit under the start.
            // Then comes the span from DateUtils.getDay.
            taibe2 += "汇总日期" + " : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "\n" + "                   " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n" + "共计" + " : " + DateUtils.getDay(startTime, endTime) + "\n";
            mPrintManager.setPrnText(taibe2, config);
            mPrintManager.setPrnText("------------------------------------------------------\n", config);
            // The summary body is shared with printShiftData, so a change inside compositeData
            // alters both slips.
            compositeData(selectedWay,orderSummaryData,config);
            mPrintManager.setPrnText("------------------------------------------------------\n", config);
            // A blank signature line is printed for the manager.
            mPrintManager.setPrnText("店长确认" + " : " + "_________(签字或盖章)\n", config);
            String taibe3 = "";
            taibe3 += "打印时间" + " : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n" + "\n" + "\n" + "\n" + "\n";
            mPrintManager.setPrnText(taibe3, config);
            // Blank lines after the print time come before the cut. The single startPrint then
            // submits the whole summary.
            mPrintManager.cutPaper();
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**填充交班单数据*/
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Builds a handover slip: shop title, heading, the shift's start and end, the shared
        // summary body, then signature lines.
        showDialog(activity);
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            //打印标题
            String str = TextUtils.isEmpty(Share.get().getRestaurantName()) ? "示例餐厅" : Share.get().getRestaurantName();
            String title = printRestaurantName(str);
            mPrintManager.setPrnText(title,config);
            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("                    " + "交班单" + "\n" + "\n",config);
            mPrintManager.setPrnText("交班时间" + "\n",config);
            mPrintManager.setPrnText("------------------------------------------------------",config);
            String taibe1 = "";
            // The format stops at minutes, so ":00" is added to the start and ":59" to the end.
            // The printed range therefore runs from the first second of the start minute to the
            // last second of the end minute; an end of 18:30 prints as 18:30:59.
            taibe1 += "起" + " :" + "    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00" + "\n";
            mPrintManager.setPrnText(taibe1,config);
            String taibe2 = "";
            taibe2 += "止" + " :" + "    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59" + "\n";
            mPrintManager.setPrnText(taibe2,config);
            mPrintManager.setPrnText("------------------------------------------------------",config);
            // compositeData catches its own exceptions, so the footer, cut and startPrint below
            // still run if the body fails part way.
            compositeData(selectedWay,orderSummaryData,config);
            mPrintManager.setPrnText("------------------------------------------------------\n",config);
            // Unlike the other slips, the print time here includes seconds.
            mPrintManager.setPrnText("打印时间" + " : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n" + "\n",config);
            // The manager line shows the user name carried in the summary data, not the locally
            // stored user.
            mPrintManager.setPrnText("店长" + "：" + orderSummaryData.getUserName() + "\n" + "\n",config);
            mPrintManager.setPrnText("收银员确认" + " : " + "__________________" + "\n" + "\n" + "\n" + "\n",config);
            mPrintManager.cutPaper();
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the summary body for printCollect and printShiftData. It never cuts or submits; the
     * callers do both afterwards. Every figure passes through isShow on its string form, so zero
     * and null figures are left out rather than printed as 0.
     */
    private void compositeData(String selectedWay, OrderSummaryData orderSummaryData, FontConfig config) {
        try {
            mPrintManager.setPrnText("订单汇总" + "\n" + "\n",config);
            // Appending "" turns each getter result into text: an int 0 becomes "0", a double 0
            // becomes "0.0" and a null object becomes "null", and isShow rejects all three. A
            // figure written as "0.00" would still print.
            if (isShow(orderSummaryData.getTotalCount() + "")) {
                mPrintManager.setPrnText("订单总数" + " ：" + orderSummaryData.getTotalCount() + "\n",config);
            }
            if (isShow(orderSummaryData.getPaidCount() + "")) {
                mPrintManager.setPrnText("订单已支付数" + " ：" + orderSummaryData.getPaidCount() + "\n",config);
            }
            if (isShow(orderSummaryData.getUnpaidCount() + "")) {
                mPrintManager.setPrnText("订单未支付数" + " ：" + orderSummaryData.getUnpaidCount() + "\n",config);
            }
            if (isShow(orderSummaryData.getPeopleCount() + "")) {
                mPrintManager.setPrnText("客流量" + " ：" + orderSummaryData.getPeopleCount() + "\n",config);
            }
            if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) {
                mPrintManager.setPrnText("客单价" + " ：" + orderSummaryData.getPerCustomerTransaction() + "\n",config);
            }
            if (isShow(orderSummaryData.getAvgMoney() + "")) {
                mPrintManager.setPrnText("人均消费" + " ：" + orderSummaryData.getAvgMoney() + "\n",config);
            }
            if (isShow(orderSummaryData.getTotalAmount() + "")) {
                mPrintManager.setPrnText("订单总金额" + " ：" + orderSummaryData.getTotalAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getPaidAmount() + "")) {
                mPrintManager.setPrnText("应收金额" + " ：" + orderSummaryData.getPaidAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getReceiptedAmount() + "")) {
                // From here the label separator is a plain colon and space, whereas the lines
                // above use a full-width colon.
                mPrintManager.setPrnText("实收金额" + " : " + orderSummaryData.getReceiptedAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) {
                mPrintManager.setPrnText("优惠总金额" + " : " + orderSummaryData.getTotalDiscountAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getUnpaidAmount() + "")) {
                mPrintManager.setPrnText("未付款金额" + " : " + orderSummaryData.getUnpaidAmount() + "\n",config);
            }
            mPrintManager.setPrnText("------------------------------------------------------\n",config);
            // The cashier detail heading prints even when no section below matches.
            mPrintManager.setPrnText("收银明细" + "\n" + "\n",config);
            /*收银明细*/
            if (selectedWay.contains("3")) {
                mPrintManager.setPrnText("订单收银" + "\n",config);
                if (isShow(orderSummaryData.getOrderTotalCount() + "")) {
                    mPrintManager.setPrnText("订单总数:" + orderSummaryData.getOrderTotalCount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderPaidCount() + "")) {
                    mPrintManager.setPrnText("订单已支付数:" + orderSummaryData.getOrderPaidCount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderUnpaidCount() + "")) {
                    mPrintManager.setPrnText("订单未支付数:" + orderSummaryData.getOrderUnpaidCount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderTotalAmount() + "")) {
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getOrderTotalAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderPaidAmount() + "")) {
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getOrderPaidAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderReceiptedAmount() + "")) {
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getOrderReceiptedAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + "")) {
                    mPrintManager.setPrnText("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount() + "\n",config);
                }
                // Three leading spaces nest the discount parts under the discount total line above
                // them.
                if (isShow(orderSummaryData.getOrderMarkdownAmount() + "")) {
                    mPrintManager.setPrnText("   全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderDiscountAmount() + "")) {
                    mPrintManager.setPrnText("   全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderCouponAmount() + "")) {
                    mPrintManager.setPrnText("   菜品劵优惠:" + orderSummaryData.getOrderCouponAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + "")) {
                    mPrintManager.setPrnText("   会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderMemberCardAmount() + "")) {
                    mPrintManager.setPrnText("   会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount() + "\n",config);
                }
                // The write-off and complimentary amounts are nested under the discount total the
                // same way.
                if (isShow(orderSummaryData.getOrderClearMoney() + "")) {
                    mPrintManager.setPrnText("   抹零:" + orderSummaryData.getOrderClearMoney() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderComplimentaryAmount() + "")) {
                    mPrintManager.setPrnText("   赠菜:" + orderSummaryData.getOrderComplimentaryAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderUnpaidAmount() + "")) {
                    mPrintManager.setPrnText("未付款金额:" + orderSummaryData.getOrderUnpaidAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderMealFee() + "")) {
                    mPrintManager.setPrnText("餐位费:" + orderSummaryData.getOrderMealFee() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderServiceFee() + "")) {
                    mPrintManager.setPrnText("服务费:" + orderSummaryData.getOrderServiceFee() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderPackChargeMoney() + "")) {
                    mPrintManager.setPrnText("打包费:" + orderSummaryData.getOrderPackChargeMoney() + "\n",config);
                }
                if (isShow(orderSummaryData.getOrderFoodAmount() + "")) {
                    mPrintManager.setPrnText("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount() + "\n",config);
                }
                // Each food type line prints only when its total passes isShow. A null list skips
                // this part and leaves the rest of the section alone.
                if (orderSummaryData.getReportFoodDetailVoList() != null){
                    for (int i = 0; i <orderSummaryData.getReportFoodDetailVoList().size();i++) {
                        if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                            mPrintManager.setPrnText("   "+orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName()+": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount(),config);
                        }
                    }
                }
                mPrintManager.setPrnText("------------------------------------------------------\n",config);
            }
            if (selectedWay.contains("1")) {
                // The heading and the closing divider share the same five-way test. A free section
                // whose figures are all zero therefore prints nothing at all, not even an empty
                // heading.
                if (isShow(orderSummaryData.getFreeTotalCount() + "")
                        || isShow(orderSummaryData.getFreeTotalAmount() + "")
                        || isShow(orderSummaryData.getFreePaidAmount() + "")
                        || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                        || isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                    mPrintManager.setPrnText("自由收银" ,config);
                }
                if (isShow(orderSummaryData.getFreeTotalCount() + "")) {
                    mPrintManager.setPrnText("订单总数:" + orderSummaryData.getFreeTotalCount() + "\n",config);
                }
                if (isShow(orderSummaryData.getFreeTotalAmount() + "")) {
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getFreeTotalAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getFreePaidAmount() + "")) {
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getFreePaidAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getFreeReceiptedAmount() + "")) {
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getFreeReceiptedAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                    mPrintManager.setPrnText("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getFreeTotalCount() + "")
                        || isShow(orderSummaryData.getFreeTotalAmount() + "")
                        || isShow(orderSummaryData.getFreePaidAmount() + "")
                        || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                        || isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                    mPrintManager.setPrnText("------------------------------------------------------\n",config);
                }
            }
            if (selectedWay.contains("2")) {
                // As with the free section, the heading and the divider depend on at least one of
                // the four quota figures passing isShow.
                if (isShow(orderSummaryData.getQuotaTotalCount() + "")
                        || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                        || isShow(orderSummaryData.getQuotaPaidAmount() + "")
                        || isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                    mPrintManager.setPrnText("定额收银",config);
                }
                if (isShow(orderSummaryData.getQuotaTotalCount() + "")) {
                    mPrintManager.setPrnText("订单总份数:" + orderSummaryData.getQuotaTotalCount() + "\n",config);
                }
                if (isShow(orderSummaryData.getQuotaTotalAmount() + "")) {
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getQuotaTotalAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getQuotaPaidAmount() + "")) {
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getQuotaPaidAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getQuotaReceiptedAmount() + "\n",config);
                }
                if (isShow(orderSummaryData.getQuotaTotalCount() + "")
                        || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                        || isShow(orderSummaryData.getQuotaPaidAmount() + "")
                        || isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                    mPrintManager.setPrnText("------------------------------------------------------\n",config);
                }
            }
            /*支付方式汇总*/
            mPrintManager.setPrnText("支付方式汇总"+ "\n"  + "\n",config);
            // Each payment method line prints only when its amount passes isShow. The heading
            // above prints regardless, so a period with no payments still shows it with nothing
            // under it.
            if (isShow(orderSummaryData.getCardPayAmount() + "")) {
                mPrintManager.setPrnText("刷卡支付 :" + orderSummaryData.getCardPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getCashPayAmount() + "")) {
                mPrintManager.setPrnText("现金支付 :" + orderSummaryData.getCashPayAmount() + "\n",config);
            }
            // The cash refund appears among the payment lines as its own figure, placed right
            // after cash received.
            if (isShow(orderSummaryData.getRefundRecordAmount() + "")) {
                mPrintManager.setPrnText("现金退款 :" + orderSummaryData.getRefundRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getWeChatPayAmount() + "")) {
                mPrintManager.setPrnText("微信支付 :" + orderSummaryData.getWeChatPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getLtfPayAmount() + "")) {
                mPrintManager.setPrnText("微信会员支付 :" + orderSummaryData.getLtfPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getAliPayAmount() + "")) {
                mPrintManager.setPrnText("支付宝支付 :" + orderSummaryData.getAliPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getPetCardPayAmount() + "")) {
                mPrintManager.setPrnText("储值支付 :" + orderSummaryData.getPetCardPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) {
                mPrintManager.setPrnText("存票会员支付 :" + orderSummaryData.getCunPiaoPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getPosPayAmount() + "")) {
                mPrintManager.setPrnText("POS机扫码支付 :" + orderSummaryData.getPosPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getHdPayAmount() + "")) {
                mPrintManager.setPrnText("好哒支付 :" + orderSummaryData.getHdPayAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getFreeOfAmount() + "")) {
                mPrintManager.setPrnText("赠送免单 :" + orderSummaryData.getFreeOfAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getCloudPayAmount() + "")) {
                mPrintManager.setPrnText("云闪付 :" + orderSummaryData.getCloudPayAmount() + "\n",config);
            }
            // The lines labelled as records follow the same isShow rule as the paid methods above;
            // only their labels differ.
            if (isShow(orderSummaryData.getWeChatPayRecordAmount() + "")) {
                mPrintManager.setPrnText("个人微信（记录） :" + orderSummaryData.getWeChatPayRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getAliPayRecordAmount() + "")) {
                mPrintManager.setPrnText("个人支付宝（记录） :" + orderSummaryData.getAliPayRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getMtdpRecordAmount() + "")) {
                mPrintManager.setPrnText("美团点评（记录） :" + orderSummaryData.getMtdpRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getMemberRecordAmount() + "")) {
                mPrintManager.setPrnText("会员储值卡（记录） :" + orderSummaryData.getMemberRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getHdRecordAmount() + "")) {
                mPrintManager.setPrnText("好哒支付（记录） :" + orderSummaryData.getHdRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getVoucherRecordAmount() + "")) {
                mPrintManager.setPrnText("代金券支付（记录） :" + orderSummaryData.getVoucherRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getMonthlyRecordAmount() + "")) {
                mPrintManager.setPrnText("挂账月结（记录） :" + orderSummaryData.getMonthlyRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getFreeRecordAmount() + "")) {
                mPrintManager.setPrnText("免费赠送（记录） :" + orderSummaryData.getFreeRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + "")) {
                mPrintManager.setPrnText("银联刷卡（记录） :" + orderSummaryData.getUnionpayCardRecordAmount() + "\n",config);
            }
            if (isShow(orderSummaryData.getOtherRecordAmount() + "")) {
                mPrintManager.setPrnText("其它（记录） :" + orderSummaryData.getOtherRecordAmount() + "\n",config);
            }
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares numerically with compareTo, so 0, 0.0 and 0.00 all count as zero regardless of
     * scale. This differs from isShow's text match. src must not be null.
     */
    private void printNoZero(String head, BigDecimal src, FontConfig config) {
        if (src.compareTo(BigDecimal.ZERO) != 0) {
            try {
                mPrintManager.setPrnText(head + src + "\n",config);
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        // Prints two stubs for a free-cashier collection: the merchant copy with a payer signature
        // line, then the payer copy without one.
        if (isShowDialog){
            showDialog(activity);
        }
        try {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FontConfig config = new FontConfig();
            //打印店名
            config.setSize(FontSizeEnum.BIG);
            String restaurantName = "";
            // An empty or null restaurant name falls back to the placeholder name, and both stubs
            // use the same resolved name.
            if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
                restaurantName = "示例餐厅";
            }else {
                restaurantName = orderCollectBean.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);
            config.setSize(FontSizeEnum.MIDDLE);
            String taibe3 = "";
            taibe3 += "                  自由收银单" + "\n";
            mPrintManager.setPrnText(taibe3, config);
            String taibe4 = "";
            taibe4 += "订单号" + " : " + orderCollectBean.getOrderNo() + "\n";
            mPrintManager.setPrnText(taibe4, config);
            String taibe5 = "";
            taibe5 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe5, config);
            String taibe6 = "";
            taibe6 += "订单金额" + " : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n";
            mPrintManager.setPrnText(taibe6, config);
            String taibe7 = "";
            taibe7 += "优惠合计" + " : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n";
            mPrintManager.setPrnText(taibe7, config);
            String taibe8 = "";
            taibe8 += "实收金额" + " : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n";
            mPrintManager.setPrnText(taibe8, config);
            String taibe9 = "";
            taibe9 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe9, config);
            String taibe14 = "";
            // An empty remark and an empty discount name both print the "无" placeholder instead of
            // a blank value.
            taibe14 += "备注" + " : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n";
            mPrintManager.setPrnText(taibe14, config);
            String taibe13 = "";
            taibe13 += "优惠方式" + " : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n";
            mPrintManager.setPrnText(taibe13, config);
            String taibe10 = "";
            taibe10 += "收款方式" + " : " + orderCollectBean.getPayType() + "\n";
            mPrintManager.setPrnText(taibe10, config);
            String taibe11 = "";
            taibe11 += "创建时间" + " : " + DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm:ss") + "\n";
            mPrintManager.setPrnText(taibe11, config);
            String taibe12 = "";
            // When the bean has no cashier name, the locally stored user name is printed instead.
            taibe12 += "收银员" + " : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()) + "\n";
            mPrintManager.setPrnText(taibe12, config);
            String taibe15 = "";
            taibe15 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe15, config);
            String taibe16 = "";
            taibe16 += "付款人签名" + " : " + "\n" + "\n" + "\n";
            mPrintManager.setPrnText(taibe16, config);
            String taibe17 = "";
            // The stub label is pushed right with fixed spaces.
            taibe17 += "                                    (商户存根)" + "\n";
            mPrintManager.setPrnText(taibe17, config);
            String taibe18 = "";
            taibe18 += "\n" + "\n" + "\n" + "\n";
            mPrintManager.setPrnText(taibe18, config);
            String taibe24 = "";
            taibe24 += "--------------分割线 请沿此线撕开-----------";
            mPrintManager.setPrnText(taibe24, config);
            mPrintManager.cutPaper();
            // The merchant copy is submitted as its own job here. The thread then sleeps 5 s
            // before the payer copy is queued and submitted as a second job, and both results
            // reach the same listener.
            mPrintManager.startPrint(onPrintResultListener);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Two leading newlines separate the payer copy from anything still queued. Its fields
            // repeat those of the merchant copy, in the same order and with the same fallbacks.
            mPrintManager.setPrnText("\n\n", config);
            config.setSize(FontSizeEnum.BIG);
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);
            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("                自由收银单" + "\n",config);
            mPrintManager.setPrnText("订单号" + " : " + orderCollectBean.getOrderNo() + "\n",config);
            mPrintManager.setPrnText("------------------------------------------------------",config);
            mPrintManager.setPrnText("订单金额" + " : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n",config);
            mPrintManager.setPrnText("优惠合计" + " : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n",config);
            mPrintManager.setPrnText("实收金额" + " : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n",config);
            mPrintManager.setPrnText("------------------------------------------------------",config);
            mPrintManager.setPrnText("备注" + " : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n",config);
            mPrintManager.setPrnText("优惠方式" + " : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n",config);
            mPrintManager.setPrnText("收款方式" + " : " + orderCollectBean.getPayType() + "\n",config);
            mPrintManager.setPrnText("创建时间" + " : " + DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm:ss") + "\n",config);
            mPrintManager.setPrnText("收银员" + " : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()) + "\n",config);
            mPrintManager.setPrnText("------------------------------------------------------",config);
            // The payer stub label has no trailing newline; the blank lines queued next supply the
            // break.
            mPrintManager.setPrnText("                                    (付款人存根)",config);
            mPrintManager.setPrnText("\n\n\n",config);
            mPrintManager.setPrnText("--------------分割线 请沿此线撕开------------",config);
            mPrintManager.cutPaper();
            // The second submission covers only what was queued after the first startPrint.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        // Queues the title, a QR bitmap of the URL encoded at size 380, and the mark text, then
        // cuts and submits. printRestaurantName already ends in a newline, so the extra one here
        // adds a blank line before the code.
        try{
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String title = printRestaurantName(qrCodeBean.getQrcodeName());
            mPrintManager.setPrnText(title + "\n", config);
            config.setSize(FontSizeEnum.MIDDLE);
            // The bitmap goes into the same queue as the text, between the title and the mark.
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 380);
            mPrintManager.setBitmap(bitmap);
            String des = "\n" + qrCodeBean.getQrcodeMark()+"\n"+"\n"+"\n";
            mPrintManager.setPrnText(des, config);
            mPrintManager.cutPaper();
            mPrintManager.startPrint(onPrintResultListener);
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        try{
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String title = printRestaurantName(qrCodeBean.getQrcodeName());
            mPrintManager.setPrnText(title, config);
            config.setSize(FontSizeEnum.MIDDLE);
            // The artifact label from resources gets one leading space and is then centred by
            // makeStrCenter.
            String artifact = " "+App.getStr(R.string.restaurant_artifact);
            mPrintManager.setPrnText(makeStrCenter(artifact).toString(), config);
            // The invoice code is encoded at 400 by 400, black on white, with no logo argument.
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 400,400,Color.BLACK,Color.WHITE,null);
            mPrintManager.setBitmap(bitmap);
            // A caption too wide for makeStrCenter is printed uncentered.
            String des = makeStrCenter(qrCodeBean.getQrcodeMark())+"\n"+"\n"+"\n";
            mPrintManager.setPrnText(des, config);
            mPrintManager.cutPaper();
            mPrintManager.startPrint(onPrintResultListener);
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues sample lines of Chinese characters, digits, upper- and lower-case letters and
     * punctuation, but neither cuts nor submits. Any exception is swallowed.
     */
    void test(){
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊\n",config);
            mPrintManager.setPrnText("1                                                            1\n",config);
            mPrintManager.setPrnText("111111111111111111111111111\n",config);
            mPrintManager.setPrnText("AAAAAAAAAAAAAAAAAAAAAAAA\n",config);
            mPrintManager.setPrnText("aaaaaaaaaaaaaaaaaaaaaaaaaaaaa\n",config);
            mPrintManager.setPrnText("......................................................\n",config);
            mPrintManager.setPrnText("------------------------------------------------------\n",config);
        } catch (Exception e) {}
    }
    /**
     * Pads both sides so the text sits in the middle of a 60-unit line measured by
     * A920GetStringLength. The odd unit of padding goes on the right: a width of 21 gives cutLen
     * 39, so 19 spaces before and 20 after.
     */
    StringBuffer makeStrCenter(String str)
    {
        StringBuffer resultBuffer = new StringBuffer();
        // The line width in the same weighted units that A920GetStringLength returns.
        int maxLen = 60;
        int strLen = A920GetStringLength(str);
        int cutLen = maxLen - strLen;
        // When the text is as wide as the line or wider, it is returned without padding.
        if(cutLen <= 0)
            return resultBuffer.append(str);

        for(int i = 0;i < cutLen/2;i++)
        {
            resultBuffer.append(" ");
        }
        resultBuffer.append(str);
        for(int j = 0;j < cutLen-cutLen/2;j++)
        {
            resultBuffer.append(" ");
        }
        return resultBuffer;
    }
    /**
     * Adds a fixed weight for each character: 3.75 when it encodes to 3 UTF-8 bytes, 2.06 for
     * lower case, 2.5 for upper case, 1.11 for the listed symbols and 2.22 for digits. The total
     * is truncated to int. "Ab1" sums to 6.78 and returns 6; "中a" sums to 5.81 and returns 5.
     */
    private int A920GetStringLength(String inputStr)
    {
        int orignLen = inputStr.length();
        double resultLen = 0.0;
        String temp;
        // Only characters that are neither lower- nor upper-case reach the test against these
        // symbols.
        String cStr = "!@#$%^&*()_++*<>?+-~";
        for(int i = 0; i < orignLen; i++)
        {
            // Each char is measured on its own through a one-character substring.
            temp = inputStr.substring(i, i+1);
            try {
                if(temp.getBytes("utf-8").length == 3)	//中文
                {
                    resultLen += 3.75;
                }else {
                    char c = temp.charAt(0);
                    if(Character.isLowerCase(c))
                    {
                        resultLen += 2.06;
                    }
                    else if(Character.isUpperCase(c)) {
                        resultLen += 2.5;
                    } else if (cStr.contains(temp)) {
                        resultLen += 1.11;
                    } else if (Character.isDigit(temp.charAt(0))) {
                        // Anything else, such as a space, a comma or a 2-byte UTF-8 character,
                        // adds nothing. A space-padded string therefore measures the same as its
                        // visible text.
                        resultLen += 2.22;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return (int)resultLen;
    }
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        // Here the dialog is optional, as it is for the order slips.
        if (isShowDialog){
            showDialog(activity);
        }
        try{
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String title = App.getStr(R.string.server_text);
            // The title text from resources is padded by printRestaurantName and printed big.
            String title2 = printRestaurantName(title);
            mPrintManager.setPrnText(title2, config);
            // The service text is printed big as well, with a blank line above it and one below.
            String content = "\n" + serviceTextBean.getServiceText() + "\n\n";
            mPrintManager.setPrnText(content, config);
            /*时间*/
            config.setSize(FontSizeEnum.MIDDLE);
            // The print time is printed in middle size and includes seconds.
            String time = App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\n";
            mPrintManager.setPrnText(time, config);
            String last = "\n\n";
            mPrintManager.setPrnText(last, config);
            // This slip is submitted without a cutPaper step.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("printer异常"+e.toString());
        }
    }

    /**
     * Builds one full order slip and ends it with a cut; the caller submits it. Main status 2
     * gates every payment detail: pay time, the discount block, amount received, pay type and the
     * cash lines.
     */
    private void organizeOrderData(OrderMain orderMain) {
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        boolean isChange = false;
        // Same isChange rule as organizeAddOrderData: it chooses whether the tail number or the
        // desk number takes the big line.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FontConfig config = new FontConfig();
            //打印店名
            config.setSize(FontSizeEnum.BIG);
            String restaurantName = "";
            if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
                restaurantName = "示例餐厅";
            }else {
                restaurantName = orderMain.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);

            config.setSize(FontSizeEnum.MIDDLE);
            String taibe1 = "";
            // The checkout title needs both a non-empty pay type and main status 2. Any other
            // combination, for example status 2 with an empty pay type, gets the consumption
            // title.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                taibe1 += "\n                         结账单" + "\n" + "\n";
            } else {
                taibe1 += "\n                         消费单" + "\n" + "\n";
            }
            mPrintManager.setPrnText(taibe1, config);
            config.setSize(FontSizeEnum.BIG);
            String taibe2 = "";
            if (isChange) {
                taibe2 += "            订单尾号" + ":" + orderMain.getTailNo();
            } else {
                taibe2 += "            桌号" + ":" + orderMain.getMainDesk();
            }
            taibe2 += "\n";
            mPrintManager.setPrnText(taibe2, config);
            config.setSize(FontSizeEnum.MIDDLE);
            String taibe3 = "";
            taibe3 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe3, config);
            String taibe4 = "";
            taibe4 += "用餐人数" + ":" + orderMain.getMainGuests();
            if (isChange) {
                // This detail line uses six spaces before its second field, where the add-on slip
                // uses eight.
                taibe4 += "      桌号" + ":" + orderMain.getMainDesk() + "\n";
            } else {
                taibe4 += "      订单尾号" + ":" + orderMain.getTailNo() + "\n";
            }
            mPrintManager.setPrnText(taibe4, config);
            String taibe5 = "";
            taibe5 += "下单员" + ":" + orderMain.getCreaterName() + "\n";
            mPrintManager.setPrnText(taibe5, config);
            String taibe6 = "";
            taibe6 += "下单时间" + ":" + DateUtils.format(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n";
            mPrintManager.setPrnText(taibe6, config);
            // A pay time of 0 is treated as not yet paid, so the line also needs status 2.
            if (0 != orderMain.getPayTime() && orderMain.getMainStatus() == 2) {
                String taibe7 = "";
                taibe7 += "付款时间" + ":" + DateUtils.format(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n";
                mPrintManager.setPrnText(taibe7, config);
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                String taibe35 = "";
                taibe35 += "属性" + ":" + orderMain.getPackageRemark() + "\n";
                mPrintManager.setPrnText(taibe35, config);
            }
            String taibe8 = "";
            taibe8 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe8, config);
            String taibe9 = "";
            taibe9 += "品名                            数量        总价" + "\n";
            mPrintManager.setPrnText(taibe9, config);
            String taibe10 = "";
            taibe10 += "------------------------------------------------------";
            mPrintManager.setPrnText(taibe10, config);
            // printFoods always skips addState 1 rows, and skips addState 2 rows when status is 2.
            // printAddFoods then lists the addState 1 rows under one added-dishes divider, so each
            // such row appears once, after the regular rows.
            printFoods(mPrintManager, config, printData, orderMain.getMainStatus());
            printAddFoods(mPrintManager, config, printData);
            // Fee rows from createFeeForDetails are printed through printFoods with the same
            // status filter, after a divider, and only when the list is not empty.
            List<OrderDetail> details = createFeeForDetails(orderMain);
            if (!details.isEmpty()) {
                mPrintManager.setPrnText("------------------------------------------------------", config);
                printFoods(mPrintManager, config, createFeeForDetails(orderMain), orderMain.getMainStatus());
            }
            // The discount block needs a positive discount total and status 2.
            if ( orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                String taibe17 = "";
                config.setSize(FontSizeEnum.MIDDLE);
                taibe17 += "--------------------优惠信息--------------------\n\n";
                mPrintManager.setPrnText(taibe17, config);
                String discountType = "";
                // Gift return type 1 maps to the full-reduction label and 2 to the discount label.
                // Any other value, including 0, maps to the member label.
                if (orderMain.getGiftReturnType() == 1){
                    discountType = "满减优惠";
                }else if (orderMain.getGiftReturnType() == 2){
                    discountType = "折扣优惠";
                }else {
                    discountType = "会员优惠";
                }
                String taibe18 = "";
                taibe18 += "优惠方式" + " : " + discountType + "\n";
                mPrintManager.setPrnText(taibe18, config);
                String taibe19 = "";
                // A gift return id of 0 prints the member label instead of getGiftReturnName.
                if (0 != orderMain.getGiftReturnId()){
                    taibe19 += "优惠名称" + " : " + orderMain.getGiftReturnName() + "\n";
                }else {
                    taibe19 += "优惠名称" + " : " + "会员优惠" + "\n";
                }
                mPrintManager.setPrnText(taibe19, config);
                String taibe20 = "";
                taibe20 += "参与优惠金额" + " : " + NumberFormat.dTs(orderMain.getParticipationMoney()) + "\n";
                mPrintManager.setPrnText(taibe20, config);
                String taibe21 = "";
                taibe21 += "实际优惠金额" + " : " + NumberFormat.dTs(orderMain.getSpecialMoney()) + "\n";
                mPrintManager.setPrnText(taibe21, config);
                // The write-off line sits inside the discount block, so it prints only when the
                // discount total is also positive.
                if (orderMain.getClearMoney() > 0 && orderMain.getMainStatus() == 2) {
                    String taibe22 = "";
                    taibe22 += "抹零" + " : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n" + "\n";
                    mPrintManager.setPrnText(taibe22, config);
                }
            }
            String info1 = "";
            info1 += "--------------------结算明细--------------------\n\n";
            mPrintManager.setPrnText(info1, config);
            // Settlement details from here on are printed big until the size is reset.
            config.setSize(FontSizeEnum.BIG);
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                String remark = "";
                remark += "备注" + " : ";
                remark += orderMain.getMainRemark() + "\n";
                mPrintManager.setPrnText(remark, config);
            }
            // As on the add-on slip, getTotalCount's result is discarded, and the quantity comes
            // from getFoodCountTotal.
            getTotalCount(orderMain.getOrderDetailModelList());
            String info2 = "";
            info2 += "数量合计" + " : " + orderMain.getFoodCountTotal() + "\n";
            mPrintManager.setPrnText(info2, config);
            String info2_1 = "";
            info2_1 += "金额合计" + " : " + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n";
            mPrintManager.setPrnText(info2_1, config);
            String info3 = "";
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                info3 += "优惠合计" + " : " + NumberFormat.dTs(orderMain.getDiscountsTotal()) + "\n";
                mPrintManager.setPrnText(info3, config);
            }
            // The amount received appears only on paid (status 2) slips, while the original amount
            // above always prints.
            if (orderMain.getMainStatus() == 2) {
                String info4 = "";
                info4 += "实收金额" + " : " + NumberFormat.dTs(orderMain.getReceivedMoney()) + "\n";
                mPrintManager.setPrnText(info4, config);
            }
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                String info5 = "";
                info5 += "支付方式" + " : " + orderMain.getPayType() + "\n";
                mPrintManager.setPrnText(info5, config);
            }
            // The cash lines print when the pay type text contains the cash word, so a combined
            // pay type that includes cash also gets them.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2 && orderMain.getPayType().contains("现金")) {
                String info6 = "\n";
                mPrintManager.setPrnText(info6, config);
                String info7 = "";
                info7 += "现金收款" + " : " + NumberFormat.dTs(orderMain.getPaidUpAmount());
                mPrintManager.setPrnText(info7, config);
                // Change is printed only when it is above zero.
                if (orderMain.getOddChange() > 0 && orderMain.getMainStatus() == 2) {
                    String info8 = "";
                    info8 += "找零" + " : " + NumberFormat.dTs(orderMain.getOddChange());
                    mPrintManager.setPrnText(info8, config);
                }
                String info9 = "\n";
                mPrintManager.setPrnText(info9, config);
            }
            String info10 = "";
            info10 += "打印时间" + " : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n";
            mPrintManager.setPrnText(info10, config);
            /*打印落款*/
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())){
                String printInscribed = "";
                // Same right-padding rule as the add-on slip's sign-off, 16 minus the character
                // count, but followed by one newline instead of two.
                int inscribed = 16 - Share.get().getPrintInscribed().length();
                for (int m = 0; m < inscribed; m++) {
                    printInscribed += " ";
                }
                printInscribed += Share.get().getPrintInscribed() + "\n";
                mPrintManager.setPrnText(printInscribed, config);
            }
            /*二维码*/
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                // Runs only for a non-empty code string. Status 2 picks the pair of captions used
                // after payment, and any other status picks the pre-payment pair.
                mPrintManager.setPrnText("\n", config);
                if (orderMain.getMainStatus() == 2) {
                    config.setSize(FontSizeEnum.BIG);
                    // The big title is pushed right by five fixed spaces, while the middle-size
                    // caption under it is centred by makeStrCenter.
                    String title = "     "+ App.getStr(R.string.sao_get_more_service2) + "\n";
                    mPrintManager.setPrnText(title,config);
                    config.setSize(FontSizeEnum.MIDDLE);
                    // The caption goes through makeStrCenter, so text wider than 60 units is
                    // printed uncentered.
                    String des = "" + makeStrCenter(App.getStr(R.string.record_parking_coupons));
                    mPrintManager.setPrnText(des, config);
                } else {
                    config.setSize(FontSizeEnum.BIG);
                    String title = "     "+ App.getStr(R.string.sao_get_more_service) + "\n";
                    mPrintManager.setPrnText(title,config);
                    config.setSize(FontSizeEnum.MIDDLE);
                    String des = "" + makeStrCenter(App.getStr(R.string.payment_service_coupons));
                    mPrintManager.setPrnText(des, config);
                }
                // The bitmap is queued only when encoding returned one. Otherwise the captions
                // stay without a code.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 400,400,Color.BLACK,Color.WHITE,null);
                if (null != bitmap) {
                    mPrintManager.setBitmap(bitmap);
                }
            }
            // Without the QR block the size is still BIG from the settlement details, so it is
            // reset here for the tear line.
            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("\n",config);
            String info11 = "";
            info11 += "------------分割线 请沿此线撕开-----------";
            mPrintManager.setPrnText(info11, config);
            // The slip ends with a cut. printOrder and printOrders call startPrint once all slips
            // are queued.
            mPrintManager.cutPaper();
        } catch (CallServiceException e) {
            e.printStackTrace();
            L.d("CallServiceException");
        } catch (SdkException e) {
            e.printStackTrace();
            L.d("SdkException");
        }
    }

    /**
     * Pads or splits a title for big-font printing, using length() widths (1 for ASCII, 2 for
     * other characters), and always returns text ending in a newline.
     */
    private String printRestaurantName(String restaurantName){
        String nameStr = "";
        // A width that is an exact multiple of 20, including 0, gets no padding. An empty name
        // yields just a newline, and a null name yields "null\n" through string concatenation.
        if (length(restaurantName) % 20 == 0) {
            nameStr += restaurantName + "\n";
        } else if (restaurantName.length() < 20) {
            for (int i = 0; i < 20 - restaurantName.length(); i++) {
                nameStr += " ";
            }
            nameStr += restaurantName + "\n";
        } else {
            // Long names are split so the tail goes on a padded second line. Example with 25 ASCII
            // chars: width 25, titleSpace 5, head = substring(0, 18), tail = the last 7 chars,
            // padded with 16 - 5 = 11 spaces. The split index is the char position where the
            // head reaches that width.
            int titleSpace = length(restaurantName) % 20;
            int splitIndex = indexForWidth(restaurantName, length(restaurantName) - titleSpace - 2);
            nameStr = restaurantName.substring(0, splitIndex);
            String tempStr = restaurantName.substring(splitIndex);
            // A width remainder above 16 makes this count negative, so the tail then gets no
            // padding.
            for (int n = 0; n < 16 - titleSpace; n++) {
                nameStr += " ";
            }
            nameStr += tempStr + "\n";
        }
        return nameStr;
    }

    /**
     * Returns the first index at which the running width (1 for ASCII, 2 otherwise) goes past
     * width, or the string length if it never does. For "ab中" with width 3, the widths run 1, 2,
     * 4, so it returns 2.
     */
    private int indexForWidth(String s, int width) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += isLetter(s.charAt(i)) ? 1 : 2;
            if (len > width) {
                return i;
            }
        }
        return s.length();
    }
    /**
     * status is the order's main status. Rows with addState 1 are always left to printAddFoods,
     * and addState 2 rows are dropped on status 2 slips. A failure on one row only skips that row.
     */
    private void printFoods(PrinterManager mPrintManager, FontConfig config, List<OrderDetail> orderDetails, int status) {
        for (OrderDetail bean : orderDetails) {
            if (bean.getAddState() == 1 || (status == 2 && bean.getAddState() == 2)) {
                continue;
            }
            try {
                mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, bean), config);
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The added-dishes divider is queued once, before the first addState 1 row, and not at all
     * when there is none.
     */
    private void printAddFoods(PrinterManager mPrintManager, FontConfig config, List<OrderDetail> orderDetails){
        boolean isPrint = false;
        for (OrderDetail bean : orderDetails) {
            try {
                if (bean.getAddState() == 1) {
                    if (!isPrint) {
                        mPrintManager.setPrnText("--------------------------加菜----------------------", config);
                        isPrint = true;
                    }
                    mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, bean), config);
                }
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Width where characters below 0x80 count 1 and all others count 2. "ab中" gives 4, and null
     * gives 0 rather than throwing.
     */
    private int length(String s) {
        if (s == null) {
            return 0;
        }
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
     * Integer division by 0x80 is zero only for chars 0 to 127, so this is true only for 7-bit
     * ASCII: 'A' (65) gives true, and any CJK character gives false.
     */
    public static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    /**
     * 判断是否是需要显示的数据
     */
    public boolean isShow(String value){
        // value must not be null; the callers pass x + "", which never is. Only exact text matches
        // count as empty, so "0.00" or " 0" return true.
        if (value.equals("0")||value.equals("0.0")||value.equals("null")){
            return false;
        }
        return true;
    }

    /**
     * Logs each known result code with a detailed reason and keeps a shorter message to announce.
     * Success sets no message.
     */
    private OnPrintResultListener onPrintResultListener = new OnPrintResultListener() {
        @Override
        public void onPrintResult(int result) {
            String errorStr = null;
            switch (result) {
                case Success:
                    L.d("successCode:" + result + " ");
                    break;
                // The wrong-package, busy, paper-out, print-fail, unfinished and too-hot codes
                // each get a message of their own.
                case Printer_Wrong_Package:
                    errorStr = "打印格式错误";
                    L.d("errorCode:" + result + " 打印数据包格式错误");
                    break;
                case Printer_Busy:
                    errorStr = "打印机忙";
                    L.d("errorCode:" + result + " 打印机忙");
                    break;
                case Printer_Fault:
                    errorStr = "打印机故障";
                    L.d("errorCode:" + result + " 打印机故障");
                    break;
                // The no-font-library, other-error, image-buffer, out-of-memory and string-buffer
                // codes share the generic fault message; the detail reaches only the log.
                case Printer_NoFontLib:
                    errorStr = "打印机故障";
                    L.d("errorCode:" + result + " 打印机未装字库");
                    break;
                case Printer_Other_Error:
                    errorStr = "打印机故障";
                    L.d("errorCode:" + result + " 打印失败,未知错误");
                    break;
                case Printer_PaperLack:
                    errorStr = "打印机缺纸";
                    L.d("errorCode:" + result + " 打印机缺纸");
                    break;
                case Printer_Print_Fail:
                    errorStr = "打印失败";
                    L.d("errorCode:" + result + " 打印失败");
                    break;
                case Printer_UnFinished:
                    errorStr = "打印未完成";
                    L.d("errorCode:" + result + " 打印未完成");
                    break;
                case Printer_AddImg_Fail:
                    errorStr = "打印机故障";
                    L.d("errorCode:" + result + " 设置图片缓冲失败");
                    break;
                case Printer_OutOfMemory:
                    errorStr = "打印机故障";
                    L.d("errorCode:" + result + " 数据包过长");
                    break;
                case Printer_AddPrnStr_Fail:
                    errorStr = "打印机故障";
                    L.d("errorCode:" + result + " 设置字符串缓冲失败");
                    break;
                case Printre_TooHot:
                    errorStr = "打印机过热";
                    L.d("errorCode:" + result + " 打印机过热");
                    break;
            }
            // An errSpeech event is posted on the default EventBus only when a message was set.
            // Success and unmatched codes post nothing.
            if (!TextUtils.isEmpty(errorStr)) {
                EventBus.getDefault().post(new Event.errSpeech(errorStr));
            }
        }
    };
}
