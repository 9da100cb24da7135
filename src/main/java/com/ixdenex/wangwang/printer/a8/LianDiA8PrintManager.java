/*
 * Formats restaurant slips for a terminal printer through the SDK's PrinterManager: queue tickets,
 * order and add-on bills, business and shift summaries, free-collection stubs, QR codes and
 * waiter-call slips. Each print method follows one pattern. It appends text pieces with setPrnText
 * under a FontConfig whose size is switched between calls, adds any bitmaps with setBitmap, then
 * calls startPrint to submit the buffer with the single onPrintResultListener. The class is a
 * lazily created singleton, and initPrint must run before any print method, because they all use
 * mPrintManager directly. Centering is done by hand with leading spaces, through
 * printRestaurantName, makeStrCenter and YLGetStringLength. Print results come back through the
 * listener, which turns failure codes into Event.errSpeech posts on EventBus.
 */
package com.ixdenex.wangwang.printer.a8;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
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
import com.ixdenex.wangwang.R;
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
 * Relies on inherited members for showDialog, getTotalCount, createFeeForDetails, printSingleFood,
 * getGiftReturnWay and getGiftReturnName. The helpers here only build strings or queue text on
 * mPrintManager.
 */
public class LianDiA8PrintManager extends IPrintManager {


    /**
     * SDK printer handle shared by every print method. It stays null until initPrint runs, and
     * each initPrint call replaces it with a fresh PrinterManager.
     */
    private PrinterManager mPrintManager;

    /**
     * These three widths are passed unchanged to printSingleFood for every food line in the
     * add-order, order and add-food listings.
     */
    private int length_1 = 20;
    private int length_2 = 6;
    private int length_3 = 10;


    /**
     * Lazily created in getInstance and never reset, so the printer handle it holds lives for the
     * rest of the process.
     */
    private static LianDiA8PrintManager instance = null;

    /**
     * Creates the instance on first use. The second null check inside the class lock stops two
     * threads that both passed the outer check from each building an instance.
     */
    public static LianDiA8PrintManager getInstance() {
        if (instance == null) {
            synchronized (LianDiA8PrintManager.class) {
                if (instance == null) {
                    instance = new LianDiA8PrintManager();
                }
            }
        }
        return instance;
    }


    /**
     * Must be called before any print method. SDK failures are only logged, so the caller gets no
     * sign that the printer is unusable.
     */
    public void initPrint() {

        try {
            // Cleared first so that, if the constructor throws, the field ends up null instead of
            // keeping the previous handle. If only initPrinter throws, the field keeps the new but
            // uninitialized object.
            mPrintManager = null;
            mPrintManager = new PrinterManager();
            mPrintManager.initPrinter();
        } catch (SdkException e) {
            L.e("打印机错误1：" + e.toString());
        } catch (CallServiceException e) {
            L.e("打印机错误：" + e.toString());
        }
    }


    /**
     * Builds a queue ticket as one job: the centered restaurant name in BIG, a rule and prompt in
     * MIDDLE, the number in BIG, then the waiting count, the current time and a notice, before one
     * startPrint.
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int wait) {

        showDialog(activity);
        try {
            // One config object is reused for the whole ticket; only its size is changed before
            // each setPrnText call.
            final FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);

            config.setSize(FontSizeEnum.MIDDLE);
            String content1 = "--------------------------------\n";
            content1 += "您的排队号码为:\n\n";
            mPrintManager.setPrnText(content1, config);

            config.setSize(FontSizeEnum.BIG);
            String numStr = "";
            // Pads the number with 14 minus its length spaces. For example, "A12" gets 12 - 3 + 2
            // = 11 spaces. A number of 14 or more characters gets none, because the loop does not
            // run for a zero or negative count.
            int numSpace = 12 - number.length();
            numSpace = numSpace + 2;
            for (int i = 0; i < numSpace; i++) {
                numStr += " ";
            }
            numStr = numStr + number + "号" + "\n\n";

            mPrintManager.setPrnText(numStr, config);

            config.setSize(FontSizeEnum.MIDDLE);
            String content2 = "--------------------------------\n";
            content2 += "您的前面还有 " + wait + " 人在等待\n";
            content2 = content2 + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n";
            content2 += "请耐心留意叫号 " + " 过号作废\n";
            mPrintManager.setPrnText(content2, config);
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }


    }

    /**
     * 打印加菜单
     *
     * @param activity
     * @param isShowDialog
     * @param orderMain
     * @param printTimes   打印次数
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, final OrderMain orderMain, int printTimes) {
        // The dialog is only shown when asked. The buffer is filled either way.
        if (isShowDialog) showDialog(activity);
        // Each pass appends a full add-order slip to the same buffer, so printTimes 2 yields two
        // slips in one job. With 0 nothing is appended, but startPrint still runs on whatever the
        // buffer holds.
        for (int i = 0; i < printTimes; i++) {
            organizeAddOrderData(orderMain);
        }
        try {
            // One submission for all copies; organizeAddOrderData itself never starts printing.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
            L.e("SdkException2");
        }
    }

    /**
     * 打印加单
     *
     * @param orderMain
     */
    private void organizeAddOrderData(OrderMain orderMain) {
        // Works on the list returned by PackageDetailUtils.getShowDetails, copied into a fresh
        // list, rather than on the raw detail list of orderMain.
        List<OrderDetail> orderDetails = new ArrayList<>();
        orderDetails.clear();
        orderDetails.addAll(PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList()));
        boolean isChange = false;
        // isChange is true only when the stored call setting equals IS_CALL_1's value. It decides
        // whether the tail number or the desk gets the large header line.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String restaurantName;
            // Falls back to a fixed sample name when the order carries no restaurant name, because
            // printRestaurantName calls length() on it.
            if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
                restaurantName = "示例餐厅";
            } else {
                restaurantName = orderMain.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);
            config.setSize(FontSizeEnum.MIDDLE);

            mPrintManager.setPrnText("             加菜单\n", config);

            config.setSize(FontSizeEnum.BIG);
            // With isChange the large line shows the order tail number and the desk moves to the
            // guests line below; without it the desk is large and the tail number goes below. The
            // two lines always show both values between them.
            mPrintManager.setPrnText((isChange ? "      订单尾号:" + orderMain.getTailNo() : "       桌号:" + orderMain.getMainDesk()) + "\n", config);

            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("用餐人数:" + orderMain.getMainGuests() + (isChange ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo()), config);
            mPrintManager.setPrnText("下单员:" + orderMain.getCreaterName(), config);
            mPrintManager.setPrnText("下单时间:" + DateUtils.format(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), config);
            // The attribute line is printed only when the package remark is non-empty.
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                mPrintManager.setPrnText("属性:" + orderMain.getPackageRemark(), config);
            }


            mPrintManager.setPrnText("--------------------------------", config);
            mPrintManager.setPrnText("品名                数量    总价", config);
            mPrintManager.setPrnText("--------------------------------\n", config);

            // Lists every detail from the display list. printAddOrderFoods does not filter by add
            // state the way printFoods does.
            printAddOrderFoods(mPrintManager, config, orderDetails);

            mPrintManager.setPrnText("--------------------------------", config);

            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                mPrintManager.setPrnText("备注 : " + orderMain.getMainRemark(), config);

            }

            config.setSize(FontSizeEnum.BIG);

            // Runs the inherited getTotalCount on the unfiltered detail list right before the
            // count total is read back from orderMain.
            getTotalCount(orderMain.getOrderDetailModelList());
            // Count and money totals share one BIG setPrnText call, split by a newline.
            mPrintManager.setPrnText("数量合计 : " + orderMain.getFoodCountTotal() + "\n"
                    + "金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney()), config);


            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n", config);
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                String printInscribed = "";
                // Pads the inscription with 16 minus its character count spaces. For example, a
                // 4-character inscription gets 12 spaces. This counts characters, not the
                // double-width columns that YLGetStringLength measures, and 16 or more characters
                // get no padding.
                int inscribed = 16 - Share.get().getPrintInscribed().length();
                for (int i = 0; i < inscribed; i++) {
                    printInscribed += " ";
                }
                printInscribed+= Share.get().getPrintInscribed() + "\n\n";
                mPrintManager.setPrnText(printInscribed, config);
            }
            // Tear line closing each slip, so repeated copies from printTimes are separated on
            // paper.
            mPrintManager.setPrnText("------分割线 请沿此线撕开------", config);


        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
            L.e("SdkException1  ");
        }
    }


    /**
     * Each line's SDK failure is caught inside the loop, so one failed line does not stop the rest
     * from being queued.
     */
    private void printAddOrderFoods(PrinterManager mPrintManager, FontConfig config, List<OrderDetail> orderDetailList) {
        for (OrderDetail bean : orderDetailList) {

            //普通菜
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
     * 打印消费单
     *
     * @param activity
     * @param orderMain 订单
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        // Same flow as printAddOrder, but every copy is built by organizeOrderData.
        if (isShowDialog) showDialog(activity);
        // printTimes copies are appended to one buffer. A count of 0 still leads to a startPrint.
        for (int i = 0; i < printTimes; i++) {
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

    /**
     * Queues one consumption slip per order, in list order, and submits them all with a single
     * startPrint. An empty list still reaches startPrint.
     */
    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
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


    /**
     * Builds a business summary for a date range. The header and footer are written here, and the
     * body comes from compositeData, so this must run as one sequence before startPrint.
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        showDialog(activity);
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            mPrintManager.setPrnText("        经营小票\n", config);


            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("店铺名称 : " + Share.get().getRestaurantName() + "\n", config);

            // The range spans two lines, followed by a day count that DateUtils.getDay computes
            // from the two dates.
            mPrintManager.setPrnText("汇总日期 : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm")
                    + "\n-           " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm")
                    + "\n\n共计 : " + DateUtils.getDay(startTime, endTime), config);


            mPrintManager.setPrnText("--------------------------------\n", config);

            // compositeData catches its own SDK failures, so the footer below is still queued even
            // if the summary body stops partway.
            compositeData(selectedWay, orderSummaryData, config);


            mPrintManager.setPrnText("--------------------------------\n", config);
            mPrintManager.setPrnText("店长确认 : _________(签字或盖章)", config);

            mPrintManager.setPrnText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n\n", config);

            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a shift-handover slip with the same summary body as printCollect. It adds the shop
     * manager name from orderSummaryData and a cashier signature line.
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        showDialog(activity);
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String s;
            // Falls back to a sample name when no restaurant name is stored, so
            // printRestaurantName never gets an empty stored value here.
            if (TextUtils.isEmpty(Share.get().getRestaurantName())) {
                s = "示例餐厅";
            } else {
                s = Share.get().getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(s), config);

            config.setSize(FontSizeEnum.MIDDLE);

            mPrintManager.setPrnText("             交班单\n\n", config);

            mPrintManager.setPrnText("交班时间", config);
            mPrintManager.setPrnText("--------------------------------", config);
            // Times are formatted to the minute, and ":00" and ":59" are appended, so the range
            // reads from the first to the last second of the chosen minutes.
            mPrintManager.setPrnText("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n", config);
            mPrintManager.setPrnText("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59", config);

            mPrintManager.setPrnText("--------------------------------\n", config);

            compositeData(selectedWay, orderSummaryData, config);


            mPrintManager.setPrnText("--------------------------------", config);
            mPrintManager.setPrnText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n", config);
            mPrintManager.setPrnText("店长：" + orderSummaryData.getUserName() + "\n", config);
            mPrintManager.setPrnText("收银员确认 : __________________\n\n\n\n", config);

            mPrintManager.startPrint(onPrintResultListener);


        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }


    /**
     * Queues the summary body in a fixed order: overall counts and amounts, then one section for
     * each cashier mode named in selectedWay, then the payment-method totals. Each figure line is
     * skipped when isShow says its value is zero.
     */
    private void compositeData(String selectedWay, OrderSummaryData orderSummaryData, FontConfig config) {

        try {

            mPrintManager.setPrnText("订单汇总", config);

            // Values are turned into strings with + "" before isShow tests them. A null wrapper
            // value becomes "null" and is printed as such.
            if (isShow(orderSummaryData.getTotalCount() + ""))
                mPrintManager.setPrnText("订单总数 ：" + orderSummaryData.getTotalCount(), config);
            if (isShow(orderSummaryData.getPaidCount() + ""))
                mPrintManager.setPrnText("订单已支付数 ：" + orderSummaryData.getPaidCount(), config);
            if (isShow(orderSummaryData.getUnpaidCount() + ""))
                mPrintManager.setPrnText("订单未支付数 ：" + orderSummaryData.getUnpaidCount(), config);
            if (isShow(orderSummaryData.getPeopleCount() + ""))
                mPrintManager.setPrnText("客流量 ：" + orderSummaryData.getPeopleCount(), config);
            if (isShow(orderSummaryData.getPerCustomerTransaction() + ""))
                mPrintManager.setPrnText("客单价 ：" + orderSummaryData.getPerCustomerTransaction(), config);
            if (isShow(orderSummaryData.getAvgMoney() + ""))
                mPrintManager.setPrnText("人均消费 ：" + orderSummaryData.getAvgMoney(), config);

            if (isShow(orderSummaryData.getTotalAmount() + ""))
                mPrintManager.setPrnText("订单总金额 ：" + orderSummaryData.getTotalAmount(), config);
            if (isShow(orderSummaryData.getPaidAmount() + ""))
                mPrintManager.setPrnText("应收金额 ：" + orderSummaryData.getPaidAmount(), config);
            if (isShow(orderSummaryData.getReceiptedAmount() + ""))
                mPrintManager.setPrnText("实收金额 : " + orderSummaryData.getReceiptedAmount(), config);
            if (isShow(orderSummaryData.getTotalDiscountAmount() + ""))
                mPrintManager.setPrnText("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount(), config);
            if (isShow(orderSummaryData.getUnpaidAmount() + ""))
                mPrintManager.setPrnText("未付款金额 : " + orderSummaryData.getUnpaidAmount(), config);

            mPrintManager.setPrnText("--------------------------------", config);
            mPrintManager.setPrnText("收银明细(实收金额)\n", config);

            // Sections are chosen by substring tests, so selectedWay "31" prints the order section
            // and the free section. They always come out in the order 3, 1, 2, whatever order the
            // characters appear in.
            if (selectedWay.contains("3")) {
                mPrintManager.setPrnText("订单收银", config);

                if (isShow(orderSummaryData.getOrderTotalCount() + ""))
                    mPrintManager.setPrnText("订单总数:" + orderSummaryData.getOrderTotalCount(), config);
                if (isShow(orderSummaryData.getOrderPaidCount() + ""))
                    mPrintManager.setPrnText("订单已支付数:" + orderSummaryData.getOrderPaidCount(), config);
                if (isShow(orderSummaryData.getOrderUnpaidCount() + ""))
                    mPrintManager.setPrnText("订单未支付数:" + orderSummaryData.getOrderUnpaidCount(), config);
                if (isShow(orderSummaryData.getOrderTotalAmount() + ""))
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getOrderTotalAmount(), config);
                if (isShow(orderSummaryData.getOrderPaidAmount() + ""))
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getOrderPaidAmount(), config);
                if (isShow(orderSummaryData.getOrderReceiptedAmount() + ""))
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getOrderReceiptedAmount(), config);


                if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + ""))
                    mPrintManager.setPrnText("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount(), config);
                if (isShow(orderSummaryData.getOrderMarkdownAmount() + ""))
                    mPrintManager.setPrnText("全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount(), config);
                if (isShow(orderSummaryData.getOrderDiscountAmount() + ""))
                    mPrintManager.setPrnText("全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount(), config);
                if (isShow(orderSummaryData.getOrderCouponAmount() + ""))
                    mPrintManager.setPrnText("菜品劵优惠:" + orderSummaryData.getOrderCouponAmount(), config);
                if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + ""))
                    mPrintManager.setPrnText("会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount(), config);
                if (isShow(orderSummaryData.getOrderMemberCardAmount() + ""))
                    mPrintManager.setPrnText("会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount(), config);

                if (isShow(orderSummaryData.getOrderClearMoney() + ""))
                    mPrintManager.setPrnText("抹零:" + orderSummaryData.getOrderClearMoney(), config);
                if (isShow(orderSummaryData.getOrderComplimentaryAmount() + ""))
                    mPrintManager.setPrnText("赠菜:" + orderSummaryData.getOrderComplimentaryAmount(), config);
                if (isShow(orderSummaryData.getOrderUnpaidAmount() + ""))
                    mPrintManager.setPrnText("未付款金额:" + orderSummaryData.getOrderUnpaidAmount(), config);

                if (isShow(orderSummaryData.getOrderMealFee() + ""))
                    mPrintManager.setPrnText("餐位费:" + orderSummaryData.getOrderMealFee(), config);

                if (isShow(orderSummaryData.getOrderServiceFee() + ""))
                    mPrintManager.setPrnText("服务费:" + orderSummaryData.getOrderServiceFee(), config);

                if (isShow(orderSummaryData.getOrderPackChargeMoney() + ""))
                    mPrintManager.setPrnText("打包费:" + orderSummaryData.getOrderPackChargeMoney(), config);
                if (isShow(orderSummaryData.getOrderFoodAmount() + ""))
                    mPrintManager.setPrnText("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount(), config);

                // The per-food-type list may be null. Each entry is printed as its type name and
                // total amount when that amount is not zero.
                if (orderSummaryData.getReportFoodDetailVoList() != null) {
                    for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                        if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                            mPrintManager.setPrnText(
                                    orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount()
                                    , config);
                        }
                    }
                }

                // A blank line ends each cashier section, so consecutive sections stay apart.
                mPrintManager.setPrnText("\n", config);
            }


            if (selectedWay.contains("1")) {

                mPrintManager.setPrnText("自由收银", config);

                if (isShow(orderSummaryData.getFreeTotalCount() + ""))
                    mPrintManager.setPrnText("订单总数:" + orderSummaryData.getFreeTotalCount(), config);
                if (isShow(orderSummaryData.getFreeTotalAmount() + ""))
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getFreeTotalAmount(), config);
                if (isShow(orderSummaryData.getFreePaidAmount() + ""))
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getFreePaidAmount(), config);
                if (isShow(orderSummaryData.getFreeReceiptedAmount() + ""))
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getFreeReceiptedAmount(), config);

                if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                    mPrintManager.setPrnText("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount(), config);
                mPrintManager.setPrnText("\n", config);

            }

            if (selectedWay.contains("2")) {

                mPrintManager.setPrnText("定额收银", config);

                if (isShow(orderSummaryData.getQuotaTotalCount() + ""))
                    mPrintManager.setPrnText("订单总份数:" + orderSummaryData.getQuotaTotalCount(), config);
                if (isShow(orderSummaryData.getQuotaTotalAmount() + ""))
                    mPrintManager.setPrnText("订单总金额:" + orderSummaryData.getQuotaTotalAmount(), config);
                if (isShow(orderSummaryData.getQuotaPaidAmount() + ""))
                    mPrintManager.setPrnText("应收金额:" + orderSummaryData.getQuotaPaidAmount(), config);
                if (isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                    mPrintManager.setPrnText("实收金额:" + orderSummaryData.getQuotaReceiptedAmount(), config);

                mPrintManager.setPrnText("\n", config);

            }


            // The payment-method block is printed whatever selectedWay holds. Labels and amounts
            // are joined with no separator.
            mPrintManager.setPrnText("支付方式汇总", config);

            if (isShow(orderSummaryData.getCardPayAmount() + "")) mPrintManager.setPrnText("刷卡支付" + orderSummaryData.getCardPayAmount(), config);
            if (isShow(orderSummaryData.getCashPayAmount() + "")) mPrintManager.setPrnText("现金支付" + orderSummaryData.getCashPayAmount(), config);
            if (isShow(orderSummaryData.getWeChatPayAmount() + "")) mPrintManager.setPrnText("微信支付" + orderSummaryData.getWeChatPayAmount(), config);
            if (isShow(orderSummaryData.getLtfPayAmount() + "")) mPrintManager.setPrnText("微信会员支付" + orderSummaryData.getLtfPayAmount(), config);
            if (isShow(orderSummaryData.getAliPayAmount() + "")) mPrintManager.setPrnText("支付宝支付" + orderSummaryData.getAliPayAmount(), config);
            if (isShow(orderSummaryData.getPetCardPayAmount() + "")) mPrintManager.setPrnText("储值支付" + orderSummaryData.getPetCardPayAmount(), config);
            if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) mPrintManager.setPrnText("存票会员支付" + orderSummaryData.getCunPiaoPayAmount(), config);
            if (isShow(orderSummaryData.getPosPayAmount() + ""))
                mPrintManager.setPrnText("POS机扫码支付" + orderSummaryData.getPosPayAmount(), config);
            if (isShow(orderSummaryData.getHdPayAmount() + "")) mPrintManager.setPrnText("好哒支付" + orderSummaryData.getHdPayAmount(), config);
            if (isShow(orderSummaryData.getFreeOfAmount() + "")) mPrintManager.setPrnText("赠送免单" + orderSummaryData.getFreeOfAmount(), config);
            if (isShow(orderSummaryData.getCloudPayAmount() + "")) mPrintManager.setPrnText("云闪付" + orderSummaryData.getCloudPayAmount(), config);


            if (isShow(orderSummaryData.getWeChatPayRecordAmount() + ""))
                mPrintManager.setPrnText("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount(), config);
            if (isShow(orderSummaryData.getAliPayRecordAmount() + ""))
                mPrintManager.setPrnText("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount(), config);
            if (isShow(orderSummaryData.getMtdpRecordAmount() + ""))
                mPrintManager.setPrnText("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount(), config);
            if (isShow(orderSummaryData.getMemberRecordAmount() + ""))
                mPrintManager.setPrnText("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount(), config);
            if (isShow(orderSummaryData.getHdRecordAmount() + ""))
                mPrintManager.setPrnText("好哒支付（记录）" + orderSummaryData.getHdRecordAmount(), config);
            if (isShow(orderSummaryData.getVoucherRecordAmount() + ""))
                mPrintManager.setPrnText("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount(), config);
            if (isShow(orderSummaryData.getMonthlyRecordAmount() + ""))
                mPrintManager.setPrnText("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount(), config);

            if (isShow(orderSummaryData.getFreeRecordAmount() + ""))
                mPrintManager.setPrnText("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount(), config);
            if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + ""))
                mPrintManager.setPrnText("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount(), config);


            if (isShow(orderSummaryData.getRefundRecordAmount() + ""))
                mPrintManager.setPrnText("现金退款" + orderSummaryData.getRefundRecordAmount(), config);
            if (isShow(orderSummaryData.getOtherRecordAmount() + ""))
                mPrintManager.setPrnText("其它（记录）" + orderSummaryData.getOtherRecordAmount(), config);


        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints head plus value only when the value is numerically non-zero. compareTo ignores scale,
     * so 0 and 0.00 are both skipped, unlike the string test in isShow.
     */
    private void printNoZero(String head, BigDecimal value, FontConfig config) {
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            try {
                mPrintManager.setPrnText(head + value, config);
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印自由收银单
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        // Prints two stubs of the same free-collection order as two separate jobs: a merchant stub
        // with a signature area, then a payer stub. The second is built and submitted only after a
        // fixed pause.
        if (isShowDialog) showDialog(activity);
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String restaurantName;
            // Falls back to a sample name when the order carries none. The same name is reused for
            // the second stub.
            if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
                restaurantName = "示例餐厅";
            } else {
                restaurantName = orderCollectBean.getRestaurantName();
            }
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);
            config.setSize(FontSizeEnum.MIDDLE);

            mPrintManager.setPrnText("           自由收银单\n", config);

            mPrintManager.setPrnText("订单号 : " + orderCollectBean.getOrderNo(), config);

            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("订单金额 : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n", config);
            mPrintManager.setPrnText("优惠合计 : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n", config);
            mPrintManager.setPrnText("实收金额 : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n", config);

            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()), config);
            mPrintManager.setPrnText("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()), config);
            mPrintManager.setPrnText("收款方式 : " + orderCollectBean.getPayType(), config);
            mPrintManager.setPrnText("创建时间 : " + DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm:ss"), config);
            // The cashier falls back to the stored user name when the order carries no cashier
            // name.
            mPrintManager.setPrnText("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()), config);

            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("付款人签名 : " + "\n\n\n", config);
            mPrintManager.setPrnText("                      (商户存根)\n", config);
            mPrintManager.setPrnText("\n\n\n\n", config);
            mPrintManager.setPrnText("-------分割线 请沿此线撕开------", config);

            // First submission covers only the merchant stub.
            mPrintManager.startPrint(onPrintResultListener);

            try {
                // Blocks the calling thread for five seconds before the payer stub is queued. An
                // interrupt is only printed, and the second stub still follows.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The second stub repeats the first one's fields in the same order, with only the stub
            // label and trailing spacing differing.
            mPrintManager.setPrnText("\n\n", config);
            config.setSize(FontSizeEnum.BIG);
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);
            config.setSize(FontSizeEnum.MIDDLE);

            mPrintManager.setPrnText("           自由收银单\n", config);

            mPrintManager.setPrnText("订单号 : " + orderCollectBean.getOrderNo(), config);

            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("订单金额 : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n", config);
            mPrintManager.setPrnText("优惠合计 : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n", config);
            mPrintManager.setPrnText("实收金额 : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n", config);

            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()), config);
            mPrintManager.setPrnText("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()), config);
            mPrintManager.setPrnText("收款方式 : " + orderCollectBean.getPayType(), config);
            mPrintManager.setPrnText("创建时间 : " + DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm:ss"), config);
            mPrintManager.setPrnText("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()), config);

            mPrintManager.setPrnText("--------------------------------", config);
            mPrintManager.setPrnText("                    (付款人存根)", config);


            mPrintManager.setPrnText("\n\n\n", config);
            mPrintManager.setPrnText("-------分割线 请沿此线撕开------", config);
            // Second, separate submission. The listener therefore runs once for each stub.
            mPrintManager.startPrint(onPrintResultListener);
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印二维码
     *
     * @param activity
     * @param qrCodeBean
     * @param isShowDialog
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {

        // Prints a QR card: a centered name in BIG, a QR bitmap encoded from the URL by
        // QRCodeEncoder with size argument 380, and a caption in MIDDLE. No dialog is shown here.
        try {
            //开始打印

            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            //打印时居中的处理
            mPrintManager.setPrnText(printRestaurantName(qrCodeBean.getQrcodeName()), config);
            config.setSize(FontSizeEnum.MIDDLE);
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 380);

            // The bitmap goes into the buffer between the two text pieces, so it prints between
            // the name and the caption.
            mPrintManager.setBitmap(bitmap);


            mPrintManager.setPrnText(qrCodeBean.getQrcodeMark(), config);

            mPrintManager.startPrint(onPrintResultListener);

        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Invoice variant of printQRCode. The title gets a fixed seven-space indent rather than
     * printRestaurantName, and the subtitle and caption are centered with makeStrCenter on the
     * 32-column MIDDLE width.
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        try {
            //开始打印

            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            //打印时居中的处理
            mPrintManager.setPrnText("       "+qrCodeBean.getQrcodeName(), config);
            config.setSize(FontSizeEnum.MIDDLE);
            // The newline is appended before centering, so it counts as one column in
            // YLGetStringLength and shifts the padding slightly.
            mPrintManager.setPrnText(" " + makeStrCenter(App.getStr(R.string.restaurant_artifact) + "\n"), config);

            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 380);

            mPrintManager.setBitmap(bitmap);


            // The caption is centered on the same 32-column width, with a newline before it and
            // two after it.
            mPrintManager.setPrnText("\n" + makeStrCenter(qrCodeBean.getQrcodeMark()) + "\n\n", config);


            mPrintManager.startPrint(onPrintResultListener);

        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * 打印服务员呼叫文字
     *
     * @param activity
     * @param serviceTextBean
     */
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        // Prints a waiter-call slip: a fixed title centered by printRestaurantName, the service
        // text, and the time.
        if (isShowDialog) {
            showDialog(activity);
        }
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String title = App.getStr(R.string.server_text);
            mPrintManager.setPrnText(printRestaurantName(title), config);
            mPrintManager.setPrnText(serviceTextBean.getServiceText() + "\n", config);

            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"), config);
            mPrintManager.setPrnText("\n", config);
            mPrintManager.startPrint(onPrintResultListener);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("printer异常" + e.toString());
        }
    }


    /**
     * Centers str on a MIDDLE line of 32 columns, padded with spaces.
     */
    private String makeStrCenter(String str) {
        return makeStrCenter(str, FONT_SIZE.MIDDLE, " ");
    }

    /**
     * Same centering with spaces as fill, but for any FONT_SIZE width.
     */
    private String makeStrCenter(String str, FONT_SIZE font) {
        return makeStrCenter(str, font, " ");
    }


    /**
     * Only chooses a column count inside makeStrCenter. It is separate from the SDK FontSizeEnum
     * that setPrnText actually uses.
     */
    enum FONT_SIZE {

        BIG,     // 大 size = 24
        MIDDLE,     // 中等 size = 32
        SMALL,   //小 size = 48
    }

    /**
     * Pads str on both sides so that its width, as measured by YLGetStringLength, fills one line
     * of the given font. Any extra odd column goes to the right.
     */
    private String makeStrCenter(String str, FONT_SIZE font, String fill) {
        // An empty or null fill falls back to a space. A longer fill is still appended once per
        // column, so it widens the line.
        if (TextUtils.isEmpty(fill)) {
            fill = " ";
        }
        int strLength = YLGetStringLength(str);
        // The starting value 12 is always replaced, because the switch covers all three FONT_SIZE
        // values.
        int lineLength = 12;
        switch (font) {
            case BIG:
                lineLength = 24;
                break;
            case MIDDLE:
                lineLength = 32;
                break;
            case SMALL:
                lineLength = 48;
                break;
        }
        StringBuffer sb = new StringBuffer();
        int completionLength = lineLength - strLength;
        // Example at MIDDLE: "abc" has width 3, so completion is 29, with 14 columns of fill
        // before and 15 after. A string wider than the line gives a negative completion, and it is
        // returned without padding.
        int startLen = completionLength / 2;
        for (int i = 0; i < startLen; i++) {
            sb.append(fill);
        }

        sb.append(str);


        int endLen = completionLength - startLen;
        for (int i = 0; i < endLen; i++) {
            sb.append(fill);
        }

        return sb.toString();
    }


    /**
     * 计算字符串的打印长度
     *
     * @param inputStr
     * @return
     */

    private int YLGetStringLength(String inputStr) {
        // Measures printed width by treating every character that takes 3 bytes in UTF-8 as two
        // columns and any other character as one. For example, "A号" gives 1 + 2 = 3.
        int l_nInputStrLen;
        int i, l_nResultLen = 0;

        l_nInputStrLen = inputStr.length();
        for (i = 0; i < l_nInputStrLen; i++) {
            // Works on single UTF-16 units, so each half of a surrogate pair is encoded and
            // counted on its own.
            String s = inputStr.substring(i, i + 1);
            try {
                if (s.getBytes("utf-8").length == 3) {
                    l_nResultLen += 2;
                } else {
                    l_nResultLen += 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return l_nResultLen;
    }


    /**
     * Appends one consumption or checkout slip to the buffer without submitting it. It lists the
     * ordinary dishes, the added dishes, the fee lines, then discounts, settlement, inscription
     * and an optional QR code. mainStatus 2 switches on every settlement-only line, so the same
     * order prints as a bill before payment and as a receipt after.
     */
    private void organizeOrderData(
            final OrderMain orderMain) {
        List<OrderDetail> orderDetails = new ArrayList<>();
        orderDetails.clear();
        orderDetails.addAll(PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList()));
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            FontConfig config = new FontConfig();
            config.setSize(FontSizeEnum.BIG);
            String restaurantName;
            if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
                restaurantName = "示例餐厅";
            } else {
                restaurantName = orderMain.getRestaurantName();
            }
            Log.e("yza", "打印  " + mPrintManager);
            mPrintManager.setPrnText(printRestaurantName(restaurantName), config);
            config.setSize(FontSizeEnum.MIDDLE);

            // Titled as a checkout slip only when a pay type is present and mainStatus is 2.
            // Otherwise it is a consumption slip.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                mPrintManager.setPrnText("             结账单\n", config);
            } else {
                mPrintManager.setPrnText("             消费单\n", config);
            }


            config.setSize(FontSizeEnum.BIG);

            // Same tail-number and desk swap as the add-order slip, driven by the isCall setting.
            mPrintManager.setPrnText((isChange ? "      订单尾号:" + orderMain.getTailNo() : "       桌号:" + orderMain.getMainDesk()) + "\n", config);
            config.setSize(FontSizeEnum.MIDDLE);

            mPrintManager.setPrnText("--------------------------------", config);

            mPrintManager.setPrnText("用餐人数:" + orderMain.getMainGuests() + (isChange ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo()), config);
            mPrintManager.setPrnText("下单员:" + orderMain.getCreaterName(), config);
            mPrintManager.setPrnText("下单时间:" + DateUtils.format(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), config);
            // The pay time prints only when it is non-zero and the order has status 2.
            if (0 != orderMain.getPayTime() && orderMain.getMainStatus() == 2)
                mPrintManager.setPrnText("付款时间:" + DateUtils.format(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"), config);
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                mPrintManager.setPrnText("属性:" + orderMain.getPackageRemark(), config);
            }


            mPrintManager.setPrnText("--------------------------------", config);
            mPrintManager.setPrnText("品名                数量    总价", config);
            mPrintManager.setPrnText("--------------------------------\n", config);

            // Ordinary dishes first. printFoods leaves out added dishes, and for status 2 also
            // leaves out add state 2.
            printFoods(mPrintManager, config, orderDetails, orderMain.getMainStatus());
            // Added dishes follow under their own heading, which prints once and only if at least
            // one exists.
            printAddFoods(mPrintManager, config, orderDetails);
            // Fee lines come from createFeeForDetails. The rule above them prints only when that
            // list is non-empty, and the list is built again for printing.
            List<OrderDetail> details = createFeeForDetails(orderMain);
            if (!details.isEmpty()) {
                mPrintManager.setPrnText("--------------------------------", config);
                printFoods(mPrintManager, config, createFeeForDetails(orderMain), orderMain.getMainStatus());
            }

            // The discount block needs both a positive discount total and status 2. Each optional
            // sub-amount inside it prints only when it is positive.
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                config.setSize(FontSizeEnum.MIDDLE);
                mPrintManager.setPrnText("------------优惠信息------------\n", config);
                mPrintManager.setPrnText("优惠方式 : " + getGiftReturnWay(orderMain), config);
                mPrintManager.setPrnText("优惠名称 : " + getGiftReturnName(orderMain), config);
                mPrintManager.setPrnText("参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()), config);
                mPrintManager.setPrnText("实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney()), config);
                if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2)
                    mPrintManager.setPrnText("会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount()), config);
                if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2)
                    mPrintManager.setPrnText("口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()), config);
                if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2)
                    mPrintManager.setPrnText("抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n", config);

            }


            mPrintManager.setPrnText("------------结算明细------------\n", config);
            config.setSize(FontSizeEnum.BIG);
            // The remark is printed in BIG like the totals that follow, since the size switched
            // just before it.
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                mPrintManager.setPrnText("备注 : " + orderMain.getMainRemark(), config);

            }
            getTotalCount(orderMain.getOrderDetailModelList());

            // The count total is read from orderMain after getTotalCount runs on the raw detail
            // list. The money total is the original amount, before discounts.
            mPrintManager.setPrnText("数量合计 : " + orderMain.getFoodCountTotal(), config);
            mPrintManager.setPrnText("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()), config);
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2)
                mPrintManager.setPrnText("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()), config);

            if (orderMain.getMainStatus() == 2)
                mPrintManager.setPrnText("实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()), config);

            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2)
                mPrintManager.setPrnText("支付方式 : " + orderMain.getPayType(), config);
            // Cash lines need status 2, a non-empty pay type, and that pay type containing the
            // cash label. Change given is added only when it is positive.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2 && orderMain.getPayType().contains("现金")
            ) {
                mPrintManager.setPrnText("\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()), config);
                if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2)
                    mPrintManager.setPrnText("找零 : " + NumberFormat.dTs(orderMain.getOddChange()), config);

                mPrintManager.setPrnText("\n", config);
            }


            mPrintManager.setPrnText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm"), config);

            // Same 16-character padding as on the add-order slip, without the trailing blank
            // lines.
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                String printInscribed = "";
                int inscribed = 16 - Share.get().getPrintInscribed().length();
                for (int i = 0; i < inscribed; i++) {
                    printInscribed += " ";
                }
                printInscribed+= Share.get().getPrintInscribed();
                mPrintManager.setPrnText(printInscribed, config);
            }

            // The QR section appears only for orders with a QR string. Paid orders get one pair of
            // headline strings and unpaid orders another.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                config.setSize(FontSizeEnum.MIDDLE);

                mPrintManager.setPrnText("\n", config);
                if (orderMain.getMainStatus() == 2) {
                    config.setSize(FontSizeEnum.BIG);
                    mPrintManager.setPrnText("  " + App.getStr(R.string.sao_get_more_service2), config);
                    config.setSize(FontSizeEnum.MIDDLE);
                    mPrintManager.setPrnText("" + makeStrCenter(App.getStr(R.string.record_parking_coupons) + "\n"), config);
                } else {
                    config.setSize(FontSizeEnum.BIG);
                    mPrintManager.setPrnText("  " + App.getStr(R.string.sao_get_more_service), config);
                    config.setSize(FontSizeEnum.MIDDLE);
                    mPrintManager.setPrnText(makeStrCenter(App.getStr(R.string.payment_service_coupons)) + "\n", config);
                }

                // Encodes a 400 by 400 black-on-white QR code from the order's string.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 400, 400, Color.BLACK, Color.WHITE, null);

                // A null result from the encoder skips the image, but the slip still ends
                // normally.
                if (bitmap != null) {
                    mPrintManager.setBitmap(bitmap);
                }
            }

            config.setSize(FontSizeEnum.MIDDLE);
            mPrintManager.setPrnText("\n", config);
            mPrintManager.setPrnText("------分割线 请沿此线撕开------", config);

        } catch (CallServiceException e) {
            e.printStackTrace();
            L.d("CallServiceException");
        } catch (SdkException e) {
            e.printStackTrace();
            L.d("SdkException");
        }
    }

    /**
     * Centers a title for BIG text, assuming double-width characters on a 24-column line. Names
     * shorter than 12 characters get 12 minus their length leading spaces, so "示例餐厅" gets 8
     * spaces, 8 columns of text and 8 columns to spare.
     */
    private String printRestaurantName(String restaurantName) {
        String nameStr = "";
        // The remainder of the length divided by 12 is what decides the layout. For example,
        // length 15 gives 3.
        int titleSapce = restaurantName.length() % 12;
        // Lengths that are a multiple of 12, including an empty name, are printed unpadded.
        if (titleSapce == 0) {
            nameStr = restaurantName + "\n";
        } else if (restaurantName.length() < LINE_LENGTH) {
            for (int i = 0; i < 12 - restaurantName.length(); i++) {
                nameStr += " ";
            }
            nameStr += restaurantName + "\n";
        } else {
            // For longer names, the last remainder + 2 characters are split off and indented by 10
            // minus the remainder. For length 15, that prints 10 characters, then 7 spaces, then
            // the last 5. A remainder of 11 gives no indent.
            nameStr = restaurantName.substring(0, restaurantName.length() - titleSapce - 2);
            String tempStr = restaurantName.substring(restaurantName.length() - titleSapce - 2);
            for (int i = 0; i < 10 - titleSapce; i++) {
                nameStr += " ";
            }
            nameStr += tempStr + "\n";
        }
        return nameStr;
    }

    /**
     * 打印普通点菜
     *
     * @param mPrintManager
     * @param config
     * @param orderDetails
     */
    private void printFoods(PrinterManager mPrintManager, FontConfig config, List<OrderDetail> orderDetails, int mainStatus) {
        // Prints the ordinary dishes of a slip. Dishes with add state 1 are left to printAddFoods,
        // and when mainStatus is 2, dishes with add state 2 are dropped as well.
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1 || (mainStatus == 2 && orderDetail.getAddState() == 2)) {
                continue;
            }

            //普通菜
            try {
                mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, orderDetail), config);
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印加菜
     *
     * @param mPrintManager
     * @param config
     * @param orderDetails
     */
    private void printAddFoods(PrinterManager mPrintManager, FontConfig config, List<OrderDetail> orderDetails) {
        // Prints only the dishes with add state 1, in list order, under a heading.
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetails) {
            //加菜
            try {
                if (orderDetail.getAddState() == 1) {
                    // isPrint makes sure the heading is queued once, before the first added dish,
                    // and not at all when there is none.
                    if (!isPrint) {
                        mPrintManager.setPrnText("--------------加菜-------------\n", config);
                        isPrint = true;
                    }
                    mPrintManager.setPrnText(printSingleFood(length_1, length_2, length_3, orderDetail), config);
                }
            } catch (CallServiceException e) {
                e.printStackTrace();
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shared by every startPrint call. It ends the device service session on every result,
     * successful or not, and then maps the result code to a user message.
     */
    private OnPrintResultListener onPrintResultListener = resultCode -> {
        String msg = null;

        try {
            // Logout is attempted before the code is examined. A logout failure is printed and
            // does not stop the message handling.
            BaseSystemManager.getInstance().deviceServiceLogout();
        } catch (SdkException e) {
            e.printStackTrace();
        }

        // The case labels are the static final ints declared below. As compile-time constants they
        // can serve as labels even though they are declared after this field.
        switch (resultCode) {
            case Success:
                L.d("successCode:" + resultCode + " ");
                //不做任何提示
                break;
            case Printer_Print_Fail:
                msg = "打印失败";
                L.d("errorCode:" + resultCode + " 打印失败");
                break;
            case Printer_AddPrnStr_Fail: // 添加打印文本失败
                msg = "打印机故障";
                L.d("errorCode:" + resultCode + " 设置字符串缓冲失败");
                break;
            case Printer_AddImg_Fail:// 添加打印图片失败
                msg = "打印机故障";
                L.d("errorCode:" + resultCode + " 设置图片缓冲失败");
                break;
            case Printer_Busy: // 打印机忙
                msg = "打印机忙";
                L.d("errorCode:" + resultCode + " 打印机忙");
                break;
            case Printer_PaperLack:
                msg = "打印机缺纸";
                L.d("errorCode:" + resultCode + " 打印机缺纸");
                break;
            case Printer_Wrong_Package:
                msg = "打印格式错误";
                L.d("errorCode:" + resultCode + " 打印数据包格式错误");
                break;
            case Printer_Fault:
                msg = "打印机故障";
                L.d("errorCode:" + resultCode + " 打印机故障");
                break;
            case Printre_TooHot:
                msg = "打印机过热";
                L.d("errorCode:" + resultCode + " 打印机过热");
                break;
            case Printer_UnFinished:
                msg = "打印未完成";
                L.d("errorCode:" + resultCode + " 打印未完成");
                break;
            case Printer_OutOfMemory:
                msg = "打印机故障";
                L.d("errorCode:" + resultCode + " 数据包过长");
                break;
            case Printer_NoFontLib:
                msg = "打印机故障";
                L.d("errorCode:" + resultCode + " 打印机未装字库");
                break;
            case Printer_Other_Error:
                msg = "打印机故障";
                L.d("errorCode:" + resultCode + " 打印失败,未知错误");
                break;
            // Codes with no case, including Printer_Base_Error, leave msg null, so no event is
            // posted.
            default:
                break;
        }
        // Success also leaves msg null. Several failure codes share the same fault message, so the
        // posted event does not tell them apart.
        if (!TextUtils.isEmpty(msg))
            EventBus.getDefault().post(new Event.errSpeech(msg));
    };

    // 打印成功
    private static final int Success = 0;
    // 打印基本错误
    private static final int Printer_Base_Error = -1000;
    // 打印失败
    private static final int Printer_Print_Fail = -1001;
    // 设置打印字符失败
    private static final int Printer_AddPrnStr_Fail = -1002;
    // 设置打印图片失败
    private static final int Printer_AddImg_Fail = -1003;
    // 打印机忙
    private static final int Printer_Busy = -1004;
    // 打印机缺纸
    private static final int Printer_PaperLack = -1005;
    // 打印数据包格式错误
    private static final int Printer_Wrong_Package = -1006;
    // 打印机故障
    private static final int Printer_Fault = -1007;
    // 打印机过热
    private static final int Printre_TooHot = -1008;
    // 打印未完成
    private static final int Printer_UnFinished = -1009;
    // 打印机未装字库
    private static final int Printer_NoFontLib = -1010;
    // 数据包过长
    private static final int Printer_OutOfMemory = -1011;
    // 其他错误
    private static final int Printer_Other_Error = -1999;

    /**
     * Used only in printRestaurantName's short-name test, next to that method's literal 12s.
     */
    private static final int LINE_LENGTH = 12;

    private Gson gson = new Gson();

    /**
     * Suppresses a figure only when its string form is exactly "0" or "0.0". Any other spelling of
     * zero, such as "0.00", is still printed, and a null string would throw.
     */
    public boolean isShow(String s) {
        if (s.equals("0") || s.equals("0.0")) return false;
        else return true;
    }
}
