/*
 * Formats and prints restaurant receipts on a Landi device printer through the eptapi
 * DeviceService: queue tickets, add-dish slips, order and checkout receipts, business and shift
 * summaries, free-cashier receipts, QR codes and service text. Callers reach the shared object
 * through getInstance, which logs in to the device service first, and loggedIn records whether
 * that worked. Each public print method may show a dialog, replaces the shared progress field with
 * a fresh Printer.Progress, adds one step whose doPrint writes every line, and then calls
 * startProgress. The layout work runs only when the device runs that step. Inside it, the create*
 * methods and compositeData emit lines through small helpers that set scale and alignment on each
 * call and swallow printer exceptions, so one failed line does not stop the rest of the receipt.
 */
package com.ixdenex.wangwang.printer.a8;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.landicorp.android.eptapi.utils.QrCode;
import com.calrovel.base.s;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds on IPrintManager, whose showDialog, printSingleFood, getTotalCount and
 * createFeeForDetails are called here but are not defined in this class.
 */
public class TongLianA8PrintManager extends IPrintManager {
    private static final String TAG = "TongLianPrintManager";
    private Context mContext;

    /**
     * Column widths passed to printSingleFood for name, quantity and total; 20 + 6 + 6 gives 32,
     * the same as maxLength and the dash separators, so a formatted row fills one printed line.
     */
    private int length_1 = 20;  //菜品名称控制的宽度最多为10个汉字
    private int length_2 = 6;
    private int length_3 = 6;

    int count = 0;
    int flag = 0;
    int length = 0;

    /**
     * Every print call shares this field: each public method overwrites it with newProgress()
     * before adding its step, so the object that startProgress starts holds only the latest job's
     * step. The assignment, addStep and startProgress therefore have to stay together in one call.
     */
    private Printer.Progress progress = newProgress();
    private static TongLianA8PrintManager instance;
    private boolean loggedIn;
    int pCount = 0;
    /**
     * Used only by printListNumber: names up to 32 characters print as one scaled line, and longer
     * ones are broken up.
     */
    private int maxLength = 32 ;
    private  int titleLength = 6;
    /**
     * Creates a progress whose own doPrint, onFinish and onCrash do nothing. The receipt content
     * comes from the steps added with addStep. The finish error code and the crash callback are
     * discarded, so nothing in this class reports whether the printout succeeded.
     */
    private Printer.Progress newProgress() {
        return new Printer.Progress() {
            @Override
            public void doPrint(Printer printer) throws Exception {
            }

            @Override
            public void onFinish(int errorCode) {
            }

            @Override
            public void onCrash() {
            }
        };
    }
    /**
     * Lazily creates the single shared instance and logs it into the device service with the
     * application context. Later calls return the same object and log in again only if an
     * earlier login failed.
     */
    public static TongLianA8PrintManager getInstance() {
        // The outer test skips the lock once a logged-in instance exists. Both checks are repeated
        // under the class lock because another thread may have created or logged in the instance
        // between the test and the lock. A failed login leaves loggedIn false, so the next call
        // runs init again with the context from s.app().
        if (instance == null || !instance.loggedIn) {
            synchronized (TongLianA8PrintManager.class) {
                if (instance == null) {
                    instance = new TongLianA8PrintManager();
                }
                if (!instance.loggedIn) {
                    instance.init(s.app());
                }
            }
        }
        return instance;
    }

    /**
     * Stores the context and logs in to DeviceService. A ReloginException also sets loggedIn, so
     * it counts as an existing login. ServiceOccupiedException, UnsupportMultiProcess and
     * RequestException leave the flag false and are only printed, which makes getInstance retry on
     * its next call.
     */
    public void init(Context context) {
        mContext = context;
        try {
            DeviceService.login(mContext);
            loggedIn = true;
        } catch (ServiceOccupiedException e) {
            e.printStackTrace();
        } catch (ReloginException e) {
            loggedIn = true;
            e.printStackTrace();
        } catch (UnsupportMultiProcess unsupportMultiProcess) {
            unsupportMultiProcess.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }


    /**
     * 排号小票
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int wait) {
        // A fresh progress for each ticket. The lambda captures restaurantName, number and wait,
        // and reads them only when the device runs the step.
        progress = newProgress();
        progress.addStep(printer -> {
            // Names over maxLength are broken up by inserting a newline at every seventh index of
            // the growing builder. Trace on 'ABCDEFGHIJ': i=0 inserts at index 0, which gives a
            // leading newline. i=1 inserts at index 7, which gives newline, 'ABCDEF', newline,
            // 'GHIJ' (length 12). At i=2 index 14 is past the end, so no more breaks are added.
            // Each full line therefore holds six original characters.
            if(restaurantName.length()>maxLength){
                StringBuilder stringBuilder = new StringBuilder(restaurantName);
                for (int i = 0; i < stringBuilder.length(); i++) {
                    if(stringBuilder.length() > i*7){
                        stringBuilder.insert((i*7),"\n");
                    }
                }
                printMid(stringBuilder.toString()+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
                L.e("长度大于最大限制");
            }else{
                printMid(restaurantName+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
                L.e("文字长度"+restaurantName.length());
                // Only logs the padding that getSpaceByTextLength would give, which is half the
                // unused width (32 - 10 = 22 gives 11 spaces). The padding is never printed, and
                // printMid does the centring.
                L.e("空格长度"+getSpaceByTextLength(maxLength-restaurantName.length()).length());
                L.e("长度小于最大限制");
            }

            // The separator is exactly maxLength characters wide, so it spans one 1x1 line.
            printLn("--------------------------------", printer);
            printLn("您的排队号码为：\n", printer);
            // The queue number is printed at 2x3 scale, the largest on the ticket, and centred.
            printMid( number+ "号\n", Printer.Format.HzScale.SC2x3, Printer.Format.AscScale.SC2x3, printer);
            printLn("--------------------------------", printer);
            printLn("您的前面还有"+wait+"人在等待",printer);
            // Only the ticket shows the current time to the minute with dashes; the receipts use
            // slashes.
            printLn(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm"), printer);
            printLn("--------------------------------", printer);
            // The trailing blank lines advance the paper past the last printed text.
            printLn("请耐心留意叫号  过号作废"+"\n\n\n\n",printer);
        });
        startProgress();

    }


    /**
     * Prints printTimes copies of the add-dish slip inside one step. A count of zero or less adds
     * a step that prints nothing, but the progress is still started.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                for (int i = 0; i < printTimes; i++) {
                    createAddOrder(orderMain, printer);
                }
            }
        });
        startProgress();
    }

    private void createAddOrder(OrderMain orderMain, Printer printer) {
        // printData is the detail list as returned by PackageDetailUtils.getShowDetails, while the
        // later getTotalCount call is given getOrderDetailModelList directly.
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        boolean isChange;
        // When isCall equals IS_CALL_1, the order tail number is the large headline and the desk
        // goes into the guests line; otherwise the two swap places.
        isChange = (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) ? true : false;
        String title;
        // An empty restaurant name falls back to a fixed title.
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            title = "旗鱼点餐";
        } else {
            title = orderMain.getRestaurantName();
        }
        // Titles longer than 7 characters use the same newline-at-every-seventh-index wrap as the
        // queue ticket. A 10-character name prints as an empty first line, then six characters,
        // then four, all at 1x2 scale.
        if(title.length()>7){
            StringBuilder stringBuilder = new StringBuilder(title);
            for (int i = 0; i < stringBuilder.length(); i++) {
                if(stringBuilder.length() > i*7){
                    stringBuilder.insert((i*7),"\n");
                }

            }
            printMid(stringBuilder.toString()+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }else{
            printMid(title+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }






        printMid(  "\n加菜单\n\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
        // Headline at 1x2 scale; its choice between tail number and desk depends on isChange.
        printMid((isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk()) + "\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        printLn("--------------------------------", printer);
        // The fixed run of spaces pushes the second field toward the right edge of the 32-column
        // line.
        printLn("用餐人数:" + orderMain.getMainGuests() + (isChange ? "            桌号:" + orderMain.getMainDesk() : "            订单尾号:" + orderMain.getTailNo()), printer);
        String createrName;
        // The operator name falls back to the user name stored in Share when the order has none.
        // createOrderData prints getCreaterName without this fallback.
        if (TextUtils.isEmpty(orderMain.getCreaterName())) {
            createrName = Share.get().getUserName();
        } else {
            createrName = orderMain.getCreaterName();
        }
        printLn("下单员:" + createrName, printer);
        printLn("下单时间:" + DateUtils.formatDateTime( orderMain.getCreateAt(),"yyyy/MM/dd HH:mm"), printer);
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printLn("\n属性:" + orderMain.getPackageRemark(), printer);
        }
        printLn("--------------------------------", printer);
        printLn("品名                数量    总价",printer);
        printLn("--------------------------------", printer);
            // Every row is printed with no split between regular and added dishes, unlike
            // createOrderData. printLn ends each row with a line break.
            for (OrderDetail bean : printData) {
                printLn(printSingleFood(length_1, length_2, length_3, bean), printer);
            }
        printLn("--------------------------------", printer);
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            printLn("备注 : " + orderMain.getMainRemark(), printer);
        }
        // The return value of getTotalCount is discarded; the quantity printed next is read from
        // getFoodCountTotal.
        getTotalCount(orderMain.getOrderDetailModelList());
        // Both totals go out in one 1x2 call, separated by an embedded newline. The amount here is
        // getMainMoney, whereas the order receipt prints getOriginalMoney.
        printLn("数量合计 : " + orderMain.getFoodCountTotal()+"\n金额合计 : " + NumberFormat.dTs(Double.valueOf(orderMain.getMainMoney())), Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        printLn("打印时间: " + DateUtils.format( new Date() ,"yyyy/MM/dd HH:mm"), printer);
        // The inscription text configured in Share is printed only when it is non-empty.
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
            printLn(Share.get().getPrintInscribed(), printer);
        }
        // Tear-off line, followed by blank lines that advance the paper past it.
        printLn("\n------分割线  请沿此线撕开------\n\n\n", printer);
    }

    /**
     * Same flow as printAddOrder, with createOrderData producing each of the printTimes copies.
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                for (int i = 0; i < printTimes; i++) {
                    createOrderData(orderMain, printer);
                }
            }
        });
        startProgress();
    }

    /**
     * 商家小票打印逻辑
     * @param orderMain
     * @param printer
     */
    private void createOrderData(OrderMain orderMain, Printer printer) {

        // Lays out the merchant receipt. mainStatus 2 turns on every payment part: the checkout
        // title, pay time, discount block, discount total, paid amount, change, pay type and the
        // status-specific QR captions.
        boolean isChange;
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        isChange = (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) ? true : false;
        String title;
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            title = "旗鱼点餐";
        } else {
            title = orderMain.getRestaurantName();
        }
        if(title.length()>7){
            StringBuilder stringBuilder = new StringBuilder(title);
            for (int i = 0; i < stringBuilder.length(); i++) {
                if(stringBuilder.length() > i*7){
                    stringBuilder.insert((i*7),"\n");
                }

            }
            printMid(stringBuilder.toString()+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }else{
            printMid(title+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }

        // Status 2 prints the checkout title; every other status prints the consumption title.
        if (orderMain.getMainStatus() == 2) {
            printMid( "\n结账单\n\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
        } else {
            printMid(  "\n消费单\n\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
        }
        printMid((isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk()) + "\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        printLn("--------------------------------", printer);
        printLn("用餐人数:" + orderMain.getMainGuests() + (isChange ? "            桌号:" + orderMain.getMainDesk() : "            订单尾号:" + orderMain.getTailNo()), printer);
        printLn("下单员:" + orderMain.getCreaterName(), printer);
        printLn("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(),"yyyy/MM/dd HH:mm"), printer);
        // Pay time needs both a non-empty pay type and status 2.
        if(!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus()==2){
            printLn( "付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(),"yyyy/MM/dd HH:mm"), printer);
        }
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printLn( "\n属性:" + orderMain.getPackageRemark(), printer);
        }
        printLn("--------------------------------", printer);
        printLn("品名                数量    总价",printer);
        printLn("--------------------------------", printer);

        // Regular rows print first, then added dishes under their own header. print is used
        // instead of printLn because printFoods already ends each row with a newline.
        print(printFoods(printData), printer);
        print(printAddFoods(printData), printer);

        // Fee rows from createFeeForDetails get their own separator only when there is at least
        // one. They go through printFoods, so a row with addState 1 would be left out.
        List<OrderDetail> orderDetails = createFeeForDetails(orderMain);
        if (!orderDetails.isEmpty()) {
            printLn("--------------------------------", printer);
            print(printFoods(orderDetails), printer);
        }

        // Discount details need a positive discountsTotal on an order with status 2.
        if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
            printLn("------------优惠信息------------\n", printer);
            String giftType;
            // giftReturnType 1 and 2 select the two named kinds; every other value, including 0,
            // prints the member label.
            if (orderMain.getGiftReturnType() == 1) {
                giftType = "满减优惠";
            } else if (orderMain.getGiftReturnType() == 2) {
                giftType = "折扣优惠";
            } else {
                giftType = "会员优惠";
            }
            printLn("优惠方式 : " + giftType, printer);
            // A giftReturnId of 0 prints the member label in place of getGiftReturnName.
            if(0!= orderMain.getGiftReturnId()){
                printLn("优惠名称 : " + orderMain.getGiftReturnName(), printer);
            }else{
                printLn("优惠名称 : " + "会员优惠", printer);
            }

            printLn("参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()), printer);
            printLn("实际优惠金额 : " + NumberFormat.dTs(Double.valueOf(orderMain.getSpecialMoney())), printer);
            // Clear money sits inside the discount block, so it is printed only when
            // discountsTotal is also positive. The repeated status test always holds at this
            // point.
            if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
                //抹零
                printLn("抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()), printer);
            }
        }
        printLn("\n------------结算明细------------\n", printer);
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            // From here the settlement lines use printLnDoubleHight, so Chinese text is doubled in
            // height while digits stay at normal scale.
            printLnDoubleHight("备注 : " + orderMain.getMainRemark(), printer);
        }
        getTotalCount(orderMain.getOrderDetailModelList());
        printLnDoubleHight( "数量合计 : " + orderMain.getFoodCountTotal(), printer);
        printLnDoubleHight("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()), printer);
        if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
            printLnDoubleHight("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()), printer);
        }
        // Paid amount, change and pay type appear only on status 2 orders; change also needs a
        // positive value.
        if (orderMain.getMainStatus() == 2) {
            printLnDoubleHight("实收金额 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()), printer);
        }
        if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
            printLnDoubleHight("找零 : " + NumberFormat.dTs(orderMain.getOddChange()), printer);
        }
        if( !TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus()==2){
            printLnDoubleHight( "支付方式 : " +  orderMain.getPayType(), printer);
        }
        // Print time uses the current clock, not any time stored on the order.
        printLnDoubleHight("打印时间 : " + DateUtils.format(new Date(),"yyyy/MM/dd HH:mm"), printer);
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
            printLn(Share.get().getPrintInscribed(), printer);
        }
        // The QR block needs a non-empty code string. Its two caption lines come from string
        // resources and are chosen by status 2 against any other status.
        if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
            printLn("\n", printer);
            printCode(orderMain.getQrCodeStr(), printer);
            if (orderMain.getMainStatus() == 2) {
                printMid( "  " + App.getStr(R.string.sao_get_more_service2) + "\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
                printMid("  " + App.getStr( R.string.record_parking_coupons) + "\n\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
            } else {
                printMid( "  " + App.getStr( R.string.sao_get_more_service) + "\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
                printMid( "  " + App.getStr( R.string.payment_service_coupons) + "\n\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
            }
        }
        printLn("\n------分割线  请沿此线撕开------\n\n\n", printer);
    }

    /**
     * All orders print one after another inside a single step, each with its own tear-off line. An
     * empty list starts a progress that prints nothing.
     */
    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        if (isShowDialog) {
            showDialog(activity);
        }
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                for (int i = 0; i < data.size(); i++) {
                    createOrderData(data.get(i), printer);
                }
            }
        });
        startProgress();
    }

    /**
     * 经营小票打印
     * @param activity
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     * @param selectedWay
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Unlike the methods that take isShowDialog, this one always shows the dialog.
        showDialog(activity);
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                createCollect(startTime, endTime, orderSummaryData, selectedWay,printer);
            }
        });
        startProgress();
    }

    /**
     * 汇总
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     * @param selectedWay
     * @param printer
     */
    private void createCollect(Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay, Printer printer) {
       String title = "经营小票";
        printMid( title + "\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        printLn("--------------------------------", printer);
        // The shop name comes from Share, not from orderSummaryData.
        printLn("店铺名称 : " + Share.get().getRestaurantName(), printer);
        // The range is split so the end time starts on a new line, indented under the start value.
        // The value from DateUtils.getDay follows on its own line.
        printLn("汇总日期 : " +  DateUtils.format(startTime,"yyyy/MM/dd HH:mm") +"-\n           "+DateUtils.format(endTime,"yyyy/MM/dd HH:mm") + "\n共计 : "+ DateUtils.getDay(startTime, endTime), printer);
        printLn("--------------------------------", printer);
        // This body is shared with the shift receipt, so a change to compositeData alters both
        // printouts.
        compositeData(selectedWay, orderSummaryData, printer);
        printLn("--------------------------------", printer);
        printLn("店长确认 : _________(签字或盖章)", printer);
        printLn("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n\n", printer);
    }

    /**
     * 交接班小票打印
     * @param activity
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     * @param selectedWay
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Always shows the dialog, like printCollect.
        showDialog(activity);
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                createShift(startTime, endTime, orderSummaryData, selectedWay, printer);

            }
        });
        startProgress();
    }

    /**
     * 交接班详细小票
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     * @param selectedWay
     * @param printer
     */
    private void createShift(Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay, Printer printer) {
        String title;
        // Title source is the restaurant name in Share, with the same fallback and seven-index
        // wrap as the order receipts.
        if (TextUtils.isEmpty(Share.get().getRestaurantName())) {
            title = "旗鱼点餐";
        } else {
            title = Share.get().getRestaurantName();
        }
        if(title.length()>7){
            StringBuilder stringBuilder = new StringBuilder(title);
            for (int i = 0; i < stringBuilder.length(); i++) {
                if(stringBuilder.length() > i*7){
                    stringBuilder.insert((i*7),"\n");
                }

            }
            printMid( stringBuilder.toString()+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }else{
            printMid( title+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }
        printLn( "\n交班单", printer);
        printLn( "交班时间", printer);
        printLn("--------------------------------", printer);
        // Minute-precision times get ':00' and ':59' appended, so the range reads from the first
        // to the last second of its minutes: 09:30 to 18:00 prints as 09:30:00 to 18:00:59.
        printLn( "起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm")+":00", printer);
        printLn("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm")+":59", printer);
        printLn("--------------------------------", printer);
        compositeData(selectedWay, orderSummaryData, printer);

        printLn("--------------------------------", printer);
        // Only this receipt prints the print time with seconds.
        printLn( "打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss"), printer);
        // The manager line prints getUserName from the summary data, not the user stored in Share.
        printLn("店长 :" + orderSummaryData.getUserName(), printer);
        printLn("收银员确认 : _____________\n\n\n\n\n\n", printer);

    }

    /**
     * 自由收银小票打印2次
     * @param activity
     * @param orderCollectBean
     * @param isShowDialog
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                // Always two copies. The loop index, not a count, is passed as printTimes so each
                // copy knows which stub it is.
                for (int i = 0; i < 2; i++) {
                    createChargeFreeOrder(orderCollectBean, i, printer);
                }
            }
        });
        startProgress();
    }

    /**
     * Builds one copy of the free-cashier receipt; printTimes is the copy index 0 or 1 from
     * printChargeFreeOrder.
     */
    private void createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean,int printTimes,Printer printer) {
        String title;
        if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
            title = "旗鱼点餐";
        } else {
            title = orderCollectBean.getRestaurantName();
        }
        if(title.length()>7){
            StringBuilder stringBuilder = new StringBuilder(title);
            for (int i = 0; i < stringBuilder.length(); i++) {
                if(stringBuilder.length() > i*7){
                    stringBuilder.insert((i*7),"\n");
                }

            }
            printMid( stringBuilder.toString()+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }else{
            printMid( title+"\n", Printer.Format.HzScale.SC1x2, Printer.Format.AscScale.SC1x2, printer);
        }
        printMid( "\n自由收银单\n\n", Printer.Format.HzScale.SC1x1, Printer.Format.AscScale.SC1x1, printer);
        printLn( "订单号 : " + orderCollectBean.getOrderNo(), printer);
        printLn("--------------------------------", printer);
        // Each amount goes through Double.valueOf before NumberFormat.dTs formats it.
        printLn( "订单金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getOriginalMoney())), printer);
        printLn( "优惠合计 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getDiscountMoney())), printer);
        printLn( "实收金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getPayMoney())), printer);
        printLn("--------------------------------", printer);
        // An empty remark or discount name prints as 无.
        printLn("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()), printer);
        printLn( "优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()), printer);
        printLn( "收款方式 : " + orderCollectBean.getPayType(), printer);
        // Pay time is passed through Long.valueOf before formatting, so it must hold a numeric
        // value.
        printLn("创建时间 : " + DateUtils.format(Long.valueOf(orderCollectBean.getPayTime()), "yyyy-MM-dd HH:mm:ss"), printer);
        // The cashier falls back to the Share user name when the record has none.
        printLn("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()), printer);
        printLn( "--------------------------------", printer);
        // Copy 0 is the merchant stub with a signature line; copy 1 is the payer stub. Any other
        // index would print neither.
        if (printTimes == 0) {
            printLn( "付款人签名 : ", printer);
            printLn( "\n\n\n(商户存根)", printer);
        } else if (printTimes == 1) {
            printLn( "(付款人存根)", printer);
        }
        printLn("\n------分割线  请沿此线撕开------\n\n\n\n", printer);
    }

    /**
     * Prints the name at 2x2 Chinese scale with the seven-index wrap, then the QR code of
     * getQrcodeUrl, then the mark text under it.
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                String title;
                    if (TextUtils.isEmpty(qrCodeBean.getQrcodeName())) {
                        title = "旗鱼点餐";
                    } else {
                        title = qrCodeBean.getQrcodeName();
                    }
                if(title.length()>7){

                    StringBuilder stringBuilder = new StringBuilder(title);
                    for (int i = 0; i < stringBuilder.length(); i++) {
                        if(stringBuilder.length() > i*7){
                            stringBuilder.insert((i*7),"\n");
                        }

                    }
                    printMid( stringBuilder.toString()+"\n", Printer.Format.HzScale.SC2x2, Printer.Format.AscScale.SC1x2, printer);
                }else{
                    printMid( title+"\n", Printer.Format.HzScale.SC2x2, Printer.Format.AscScale.SC1x2, printer);
                }
                // Logs the URL before it is encoded.
                L.e(">>>>>>>>>>>>>>>>>>>> 打印二维码 >>>>>>>>>>>>>>>>>>>>>>>>" +  qrCodeBean.getQrcodeUrl());
                printCode(qrCodeBean.getQrcodeUrl(), printer);
                printLn(qrCodeBean.getQrcodeMark(), printer);
                printLn("\n\n\n\n", printer);
            }
        });
        startProgress();
    }

    /**
     * Same layout as printQRCode.
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                String title;
                    if (TextUtils.isEmpty(qrCodeBean.getQrcodeName())) {
                        title = "旗鱼点餐";
                    } else {
                        title = qrCodeBean.getQrcodeName();
                    }
                if(title.length()>7){

                    StringBuilder stringBuilder = new StringBuilder(title);
                    for (int i = 0; i < stringBuilder.length(); i++) {
                        if(stringBuilder.length() > i*7){
                            stringBuilder.insert((i*7),"\n");
                        }

                    }
                    printMid( stringBuilder.toString()+"\n", Printer.Format.HzScale.SC2x2, Printer.Format.AscScale.SC1x2, printer);
                }else{
                    printMid( title+"\n", Printer.Format.HzScale.SC2x2, Printer.Format.AscScale.SC1x2, printer);
                }
                L.e(">>>>>>>>>>>>>>>>>>>> 打印二维码 >>>>>>>>>>>>>>>>>>>>>>>>" +  qrCodeBean.getQrcodeUrl());
                // This extra resource line above the code is the only difference from printQRCode.
                printLn( App.getStr(R.string.restaurant_artifact)+"\n", printer);
                printCode(qrCodeBean.getQrcodeUrl(), printer);
                printLn(qrCodeBean.getQrcodeMark(), printer);
                printLn("\n\n\n\n", printer);
            }
        });
        startProgress();
    }

    /**
     * 打印服务文本
     * @param activity
     * @param serviceTextBean
     * @param isShowDialog
     */
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        progress = newProgress();
        progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                JSONObject value = new JSONObject();
                JSONArray array = new JSONArray();
                // The title comes from string resources and is wrapped with the seven-index rule
                // only if it is longer than 7 characters.
                String title=App.getStr(R.string.server_text);
                if (title.length() > 7) {

                    StringBuilder stringBuilder = new StringBuilder(title);
                    for (int i = 0; i < stringBuilder.length(); i++) {
                        if (stringBuilder.length() > i * 7) {
                            stringBuilder.insert((i * 7), "\n");
                        }

                    }
                    printMid(stringBuilder.toString() + "\n", Printer.Format.HzScale.SC2x2, Printer.Format.AscScale.SC1x2, printer);

                } else {
                    printMid(title + "\n", Printer.Format.HzScale.SC2x2, Printer.Format.AscScale.SC1x2, printer);
                }
                // Blank lines are added before and after the service text.
                printLn( "\n"+serviceTextBean.getServiceText()+"\n\n", printer);
                printLn(App.getStr(R.string.print_time)+DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss")+"\n", printer);
                printLn("\n\n\n", printer);
            }
        });
        startProgress();

    }

    /**
     * 综合数据
     * @param selectedWay
     * @param orderSummaryData
     */
    private void compositeData(String  selectedWay,OrderSummaryData orderSummaryData, Printer printer){
            // The order summary lines always print, with each value appended as it is and no zero
            // filtering.
            printLn( "订单汇总\n", printer);
            printLn( "订单总数 : " + orderSummaryData.getTotalCount(), printer);
            printLn( "订单已支付数 : " + orderSummaryData.getPaidCount(), printer);
            printLn( "订单未支付数 : " + orderSummaryData.getUnpaidCount(), printer);
            printLn( "客流量 : " + orderSummaryData.getPeopleCount(), printer);
            printLn( "客单价 : " + orderSummaryData.getPerCustomerTransaction(), printer);
            printLn( "人均消费 : " + orderSummaryData.getAvgMoney(), printer);
            printLn( "订单总金额 : " + orderSummaryData.getTotalAmount(), printer);
            printLn( "应收金额 : " + orderSummaryData.getPaidAmount(), printer);
            printLn( "实收金额 : " + orderSummaryData.getReceiptedAmount(), printer);
            printLn( "优惠总优惠 : " + orderSummaryData.getTotalDiscountAmount(), printer);
            printLn( "未付款金额 : " + orderSummaryData.getUnpaidAmount(), printer);
            printLn("--------------------------------", printer);
            printLn( "收银明细\n", printer);
            // Detail sections are chosen by substring tests on selectedWay in the fixed order 3,
            // 1, 2. For example, '1,3' still prints the order section before the free section.
            if (selectedWay.contains("3")) {
                printLn( "订单收银", printer);
                // printNoZero drops any line whose value is numerically zero.
                printNoZero( "订单总数:",orderSummaryData.getOrderTotalCount(), printer);
                printNoZero( "订单已支付数:",orderSummaryData.getOrderPaidCount(), printer);
                printNoZero( "订单未支付数:",orderSummaryData.getOrderUnpaidCount(), printer);
                printNoZero( "订单总金额:",orderSummaryData.getOrderTotalAmount(), printer);
                printNoZero( "应收金额:",orderSummaryData.getOrderPaidAmount(), printer);
                printNoZero( "实收金额:",orderSummaryData.getOrderReceiptedAmount(), printer);
                printNoZero( "优惠金额:",orderSummaryData.getOrderTotalDiscountAmount(), printer);
                printNoZero("   全场优惠满减:",orderSummaryData.getOrderMarkdownAmount(), printer);
                printNoZero( "   全场折扣优惠:",orderSummaryData.getOrderDiscountAmount(), printer);
                printNoZero("   菜品券优惠:",orderSummaryData.getOrderCouponAmount(), printer);
                printNoZero("   会员价优惠:",orderSummaryData.getOrderMemberDiscountAmount(), printer);
                printNoZero("   会员卡优惠:",orderSummaryData.getOrderMemberCardAmount(), printer);

                printNoZero("   抹零:",orderSummaryData.getOrderClearMoney(), printer);
                printNoZero("   赠菜:",orderSummaryData.getOrderComplimentaryAmount(), printer);
                printNoZero("未付款金额:", orderSummaryData.getOrderUnpaidAmount(), printer);

                printNoZero("餐位费:", orderSummaryData.getOrderMealFee(), printer);
                printNoZero("服务费 : ", orderSummaryData.getOrderServiceFee(),  printer);
                printNoZero( "打包费 : ", orderSummaryData.getOrderPackChargeMoney(), printer);
                printNoZero("菜品消费总金额 : ", orderSummaryData.getOrderFoodAmount(),printer);
                // Food-type rows are tested twice: first isShow on the text of the amount, then
                // printNoZero on its value. An amount of 0.00 passes isShow, because only '0',
                // '0.0' and 'null' are filtered, but printNoZero still drops it.
                if (orderSummaryData.getReportFoodDetailVoList() != null) {
                    for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                        if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                            printNoZero("   " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + " : ", orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount(), printer);
                        }
                    }
                }
                printLn("--------------------------------", printer);
            }
            if (selectedWay.contains("1")) {

                // The section header prints only when some free-cashier value passes isShow. The
                // rows below are still filtered one by one by printNoZero.
                if (isShow(orderSummaryData.getFreeTotalCount()+"")||isShow(orderSummaryData.getFreeTotalAmount()+"")||isShow(orderSummaryData.getFreePaidAmount()+"")||isShow(orderSummaryData.getFreeReceiptedAmount()+"")||isShow(orderSummaryData.getFreeTotalDiscountAmount()+"")) {
                    printLn("自由收银", printer);
                }
                printNoZero("订单总数:", orderSummaryData.getFreeTotalCount(), printer);
                printNoZero("订单总金额:", orderSummaryData.getFreeTotalAmount(), printer);
                printNoZero("应收金额:", orderSummaryData.getFreePaidAmount(), printer);
                printNoZero("实收金额:", orderSummaryData.getFreeReceiptedAmount(), printer);
                printNoZero("优惠金额:", orderSummaryData.getFreeTotalDiscountAmount(), printer);

                // The closing separator uses the same test as the header, so a section with no
                // header also gets no separator.
                if (isShow(orderSummaryData.getFreeTotalCount()+"")||isShow(orderSummaryData.getFreeTotalAmount()+"")||isShow(orderSummaryData.getFreePaidAmount()+"")||isShow(orderSummaryData.getFreeReceiptedAmount()+"")||isShow(orderSummaryData.getFreeTotalDiscountAmount()+"")) {
                    printLn("--------------------------------", printer);
                }
            }
            if (selectedWay.contains("2")) {
                // Quota section, gated like the free-cashier section but on four values.
                if (isShow(orderSummaryData.getQuotaTotalCount()+"")||isShow(orderSummaryData.getQuotaTotalAmount()+"")||isShow(orderSummaryData.getQuotaPaidAmount()+"")||isShow(orderSummaryData.getQuotaReceiptedAmount()+"")) {
                    printLn("定额收银", printer);
                }
                printNoZero("订单总数:", orderSummaryData.getQuotaTotalCount(), printer);
                printNoZero("订单总金额:", orderSummaryData.getQuotaTotalAmount(), printer);
                printNoZero("应收金额:", orderSummaryData.getQuotaPaidAmount(), printer);
                printNoZero("实收金额:", orderSummaryData.getQuotaReceiptedAmount(), printer);
                if (isShow(orderSummaryData.getQuotaTotalCount()+"")||isShow(orderSummaryData.getQuotaTotalAmount()+"")||isShow(orderSummaryData.getQuotaPaidAmount()+"")||isShow(orderSummaryData.getQuotaReceiptedAmount()+"")) {
                    printLn("--------------------------------", printer);
                }
            }
            // Each payment line below prints only when its amount passes isShow, with the amount
            // appended straight after the label. A null amount becomes 'null' when concatenated
            // with an empty string and is therefore skipped.
            printLn( "支付方式汇总\n", printer);


        if (isShow(orderSummaryData.getCardPayAmount()+"")) {
            printLn("刷卡支付" + orderSummaryData.getCardPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getCashPayAmount()+"")) {
            printLn("现金支付" + orderSummaryData.getCashPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getRefundRecordAmount()+"")) {
            printLn("现金退款" + orderSummaryData.getRefundRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getWeChatPayAmount()+"")) {
            printLn("微信支付" + orderSummaryData.getWeChatPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getLtfPayAmount()+"")) {
            printLn("微信会员支付" + orderSummaryData.getLtfPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getAliPayAmount()+"")) {
            printLn("支付宝支付" + orderSummaryData.getAliPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getPetCardPayAmount()+"")) {
            printLn("储值支付" + orderSummaryData.getPetCardPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getCunPiaoPayAmount()+"")) {
            printLn("存票会员支付" + orderSummaryData.getCunPiaoPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getPosPayAmount()+"")) {
            printLn("POS机扫码支付" + orderSummaryData.getPosPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getHdPayAmount()+"")) {
            printLn("好哒支付" + orderSummaryData.getHdPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getFreeOfAmount()+"")) {
            printLn("赠送免单" + orderSummaryData.getFreeOfAmount(), printer);
        }
        if (isShow(orderSummaryData.getCloudPayAmount()+"")) {
            printLn("云闪付" + orderSummaryData.getCloudPayAmount(), printer);
        }
        if (isShow(orderSummaryData.getWeChatPayRecordAmount()+"")) {
            printLn("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getAliPayRecordAmount()+"")) {
            printLn("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getMtdpRecordAmount()+"")) {
            printLn("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getMemberRecordAmount()+"")) {
            printLn("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getHdRecordAmount()+"")) {
            printLn("好哒支付（记录）" + orderSummaryData.getHdRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getVoucherRecordAmount()+"")) {
            printLn("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getMonthlyRecordAmount()+"")) {
            printLn("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getFreeRecordAmount()+"")) {
            printLn("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount()+"")) {
            printLn("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount(), printer);
        }
        if (isShow(orderSummaryData.getOtherRecordAmount()+"")) {
            printLn("其它（记录）" + orderSummaryData.getOtherRecordAmount(), printer);
        }

    }
    /**
     * compareTo ignores scale, so 0 and 0.00 both count as zero and are skipped. A null value
     * throws NullPointerException here.
     */
    private void printNoZero(String head, BigDecimal value, Printer printer) {
        if(value.compareTo(BigDecimal.ZERO) != 0){
            printLn( head + value, printer);
        }
    }



    /**
     * 格式化订单菜单
     *
     * @param orderDetails
     * @return
     */
    private String printFoods(List<OrderDetail> orderDetails) {
        // Joins the rows whose addState is not 1, each followed by a newline. printSingleFood runs
        // twice per row, once for the null test and once for the text, and a row that returns null
        // is skipped.
        String data = "";
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() != 1) {
                if (printSingleFood(length_1, length_2, length_3, orderDetail) == null) {
                    continue;
                } else {
                    data += printSingleFood(length_1, length_2, length_3, orderDetail) + "\n";
                }
            }
        }
        return data;
    }


    /**
     * 格式化订单菜单 之 加菜
     *
     * @param orderDetails
     * @return
     */
    private String printAddFoods(List<OrderDetail> orderDetails) {
        // Collects only rows with addState 1. isPrint adds the header once, before the first such
        // row, so a list with none returns an empty string with no header. The header goes in
        // before the null test, so it appears even if every added row returns null. No newline is
        // added after each row here.
        String data = "";
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                if (!isPrint) {
                    data += "--------------加菜--------------\n\n";
                    isPrint = true;
                }
                if (printSingleFood(length_1, length_2, length_3, orderDetail) == null) {
                    continue;
                } else {
                    data += printSingleFood(length_1, length_2, length_3, orderDetail);
                }
            }

        }
        return data;
    }

    /**
     * 开始打印
     */

    private void startProgress() {
        // A failure to start is only printed; the caller gets no signal.
        try {
            progress.start();
        } catch (RequestException e) {
            e.printStackTrace();

        }
    }


    /**
     * Writes text without a trailing newline at 1x1 scale. Each helper sets its own format before
     * writing, so every line gets a known scale whatever the previous call set.
     */
    void print(String msg, Printer printer) {
        Printer.Format format = new Printer.Format();
        format.setHzScale(Printer.Format.HzScale.SC1x1);
        format.setAscScale(Printer.Format.AscScale.SC1x1);
        try {
            printer.setFormat(format);
            printer.printText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as print, but uses println, which ends the line.
     */
    void printLn(String msg, Printer printer) {
        Printer.Format format = new Printer.Format();
        format.setHzScale(Printer.Format.HzScale.SC1x1);
        format.setAscScale(Printer.Format.AscScale.SC1x1);
        try {
            printer.setFormat(format);
            printer.println(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Doubles only Chinese characters in height (HzScale 1x2) and leaves ASCII text such as
     * amounts at 1x1.
     */
    void printLnDoubleHight(String msg, Printer printer) {
        Printer.Format format = new Printer.Format();
        format.setHzScale(Printer.Format.HzScale.SC1x2);
        format.setAscScale(Printer.Format.AscScale.SC1x1);
        try {
            printer.setFormat(format);
            printer.println(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload that takes caller-chosen scales for Chinese and ASCII text.
     */
    void printLn(String msg, Printer.Format.HzScale mHzScale, Printer.Format.AscScale mAscScale, Printer printer) {
        Printer.Format format = new Printer.Format();
        format.setHzScale(mHzScale);
        format.setAscScale(mAscScale);
        try {
            printer.setFormat(format);
            printer.println(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centred output through printer.printMid; callers add their own newline.
     */
    void printMid(String msg, Printer.Format.HzScale mHzScale, Printer.Format.AscScale mAscScale, Printer printer) {
        Printer.Format format = new Printer.Format();
        format.setHzScale(mHzScale);
        format.setAscScale(mAscScale);
        try {
            printer.setFormat(format);
            printer.printMid(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints data as a centred QR code; any exception is only printed, and the receipt goes on.
     */
    void printCode(String data, Printer printer) {
        try {
            printer.printQrCode(Printer.Alignment.CENTER, new QrCode(data, 3), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns textLength/2 spaces using integer division: 22 gives 11 and 7 gives 3. An input of
     * 1, 0 or any negative value gives an empty string because the loop never runs.
     */
    public String getSpaceByTextLength(int textLength) {
        String resultStr = "";
        for (int i = 0; i < textLength / 2; i++) {
            resultStr = resultStr + " ";
        }
        return resultStr;
    }
    /**
     * Text test in which only '0', '0.0' and 'null' count as nothing to show, so the '0.00' text
     * of a zero BigDecimal returns true. Every caller passes a string built by concatenation, so
     * the argument is never null.
     */
    public boolean isShow(String value){
        if(value.equals("0")||value.equals("0.0")||value.equals("null")){
            return false;
        }
        return true;
    }
}
