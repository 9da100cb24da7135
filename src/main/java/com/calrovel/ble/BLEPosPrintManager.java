/*
 * Formats restaurant slips and sends them to a Bluetooth printer through PrintUtils: full order or
 * settlement slips, add-on order slips, and two-copy free-cashier receipts. Each public print
 * entry point may show a dialog, then hands off to a routine that connects with BLE on a new
 * thread. On success it attaches the socket's output stream to the shared PrintUtils on the main
 * thread and runs a layout method once per requested copy. The layout methods write header, info
 * lines, item rows, totals and footer as text mixed with PrintUtils commands. Item rows come from
 * printSingleFood, padded to the three column widths held in fields; isFrist carries the stub
 * label from one free-cashier copy to the next.
 */
package com.calrovel.ble;

import android.app.Activity;
import android.text.TextUtils;

import com.calrovel.qiyu_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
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

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BLEPosPrintManager extends IPrintManager {
    /**
     * Lazily created shared instance returned by getInstance; its fields, including the isFrist
     * toggle, persist across print jobs.
     */
    private static BLEPosPrintManager instance;

    /**
     * Creates the instance on first use. The second null check inside the lock stops a thread that
     * waited on the lock from creating another instance after the first thread has already set it.
     */
    public static BLEPosPrintManager getInstance() {
        if (instance == null) {
            synchronized (BLEPosPrintManager.class) {
                if (instance == null) {
                    instance = new BLEPosPrintManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void printListNumber(Activity activity, String shopName, String mWaitCallNumber,int distance) {

    }

    /**
     * Shows the dialog only when asked, then queues an add-on slip; the mode code 1 makes
     * printOrderOrAddOrder call printAddOrderDataForBlue printTime times.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, OrderMain mOrderMain, int printTime) {
        if (isShowDialog)
            showDialog(activity);
        printOrderOrAddOrder(mOrderMain, printTime, 1);
    }

    /**
     * Width of the item-name column passed to printSingleFood; names whose measured length exceeds
     * it push the quantity onto a new line.
     */
    private int length_1 = 20;

    /**
     * Width of the quantity column; a longer quantity string moves the price to a new line
     * indented by length_1 + length_2.
     */
    private int length_2 = 6;

    /**
     * Width of the price column; a longer price string is followed by a line break and length_1 +
     * length_2 + length_3 spaces before the detail part.
     */
    private int length_3 = 10;

    /**
     * Chooses which stub caption the next free-cashier copy prints; printChargeFreeOrderForBlue
     * flips it after every copy, so one two-copy job prints the merchant stub and then the payer
     * stub and leaves it where it started.
     */
    private boolean isFrist = true;

    /**
     * Lays out one add-on slip: header with restaurant name, desk or tail number, info lines, the
     * item rows, remark, totals and inscription, ending with a tear line and blank feed lines.
     */
    private void printAddOrderDataForBlue(OrderMain mOrderMain, PrintUtils printUtils) {
        // The detail list is replaced on the object returned by CopyObjectUtil.copy rather than on
        // mOrderMain itself; the replacement is the list PackageDetailUtils.getShowDetails builds
        // for display.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);

       List<OrderDetail> orderDetailModelList = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());

        orderMain.setOrderDetailModelList(orderDetailModelList);

        // When the shared call setting equals IS_CALL_1, the large line shows the order tail
        // number and the info line shows the desk; otherwise the two are swapped.
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }

        // An empty restaurant name falls back to a fixed placeholder so the header line is never
        // blank.
        String restaurantName;
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            restaurantName = "示例餐厅";
        } else {
            restaurantName = orderMain.getRestaurantName();
        }

        printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
        printUtils.selectCommand(PrintUtils.ALIGN_CENTER);
        printUtils.printText(restaurantName);
        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.printText("\n\n加菜单\n\n");

        printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
        printUtils.printText(isChange ? "订单尾号:"+orderMain.getTailNo() + "\n" : "桌号:"+orderMain.getMainDesk() + "\n");
        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.selectCommand(PrintUtils.ALIGN_LEFT);
        String printBreakLine = "--------------------------------\n";

        printUtils.printText(printBreakLine);
        printUtils.printText(printUtils.printTwoData("用餐人数:" + orderMain.getMainGuests(), isChange ? "桌号:"+orderMain.getMainDesk() + "\n\n" : "订单尾号:"+orderMain.getTailNo() + "\n\n"));
        printUtils.printText("下单员:" + orderMain.getCreaterName() + "\n\n");
        printUtils.printText("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n");
        // A pay time of 0 means none was recorded, so the pay-time line is left out.
        if (0L != orderMain.getPayTime()) {
            printUtils.printText("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");
        }

        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printUtils.printText("属性:" + orderMain.getPackageRemark() + "\n");
        }

        printUtils.printText(printBreakLine);
        // Column heading for the item rows that printAddOrderFoodsForBlue writes with the
        // length_1, length_2 and length_3 widths.
        printUtils.printText("品名                数量    总价\n");
        printUtils.printText(printBreakLine);
        printAddOrderFoodsForBlue(orderMain.getOrderDetailModelList(), printUtils);
        printUtils.printText(printBreakLine);

        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            printUtils.printText("备注 : " + orderMain.getMainRemark() + "\n");
        }

        // Both total lines are printed double width; NORMAL is restored before the print-time
        // line.
        printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
        getTotalCount(orderMain.getOrderDetailModelList());
        printUtils.printText("数量合计 : " + orderMain.getFoodCountTotal() + "\n");

        printUtils.printText("金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney()) + "\n");

        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.printText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n");

        // The inscription from shared settings is printed double width after two blank lines, and
        // only when it is not empty.
        String PrintInscribed = Share.get().getPrintInscribed();
        if (!TextUtils.isEmpty(PrintInscribed)) {
            printUtils.printText("\n\n");
            /**
             * 放大字体
             *
             */
            printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
            printUtils.printText(PrintInscribed + "\n");
        }

        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.printText("\n\n");
        printUtils.printText("-------分割线,请沿此线撕开------\n");
        printUtils.printText("\n\n\n");
    }

    /**
     * Every entry is printed as a row on this slip regardless of its add state, unlike
     * printFoodsForBlue and printAddFoodsForBlue on the full order slip.
     */
    private void printAddOrderFoodsForBlue(List<OrderDetail> orderDetails, PrintUtils printUtils) {
        for (OrderDetail bean : orderDetails) {
            printUtils.printText(printSingleFood(length_1, length_2, length_3, bean) + "\n");
        }
    }

    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTime) {
        if (isShowDialog) {
            showDialog(activity);
        }
        printOrderOrAddOrder(orderMain, printTime, 2);
    }

    /**
     * Connects and prints in mode i: 2 prints full order slips, 1 prints add-on slips, any other
     * value prints nothing. printTime of 0 or less also prints nothing. The connection attempt
     * runs on a new thread; writing to the stream happens after observeOn, on the Android main
     * thread.
     */
    private void printOrderOrAddOrder(OrderMain orderMain, int printTime, int i) {
        Observable
                .just("")
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // connectDeviceByAddr is called inside flatMap so it runs on the new
                        // thread picked by subscribeOn, not on the caller's thread.
                        return Observable.just(BLE.get().init().connectDeviceByAddr());
                    }
                })
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ss -> {
            // A false connection result ends the job silently; no slip is written.
            if (ss) {
                try {
                    // Each job sets the socket's current output stream on the shared PrintUtils,
                    // so every later printText and selectCommand call goes to this connection.
                    OutputStream os = BLE.get().mtBtSocket.getOutputStream();

                    PrintUtils printUtils = PrintUtils.get();
                    printUtils.setOutputStream(os);

                    if (i == 2) {
                        for (int j = 1; j <= printTime; j++) {
                            printOrderDataForBlue(orderMain, printUtils);
                        }
                    }else if (i ==1){
                        for (int j = 1; j <= printTime; j++) {
                            printAddOrderDataForBlue(orderMain, printUtils);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prints printTime full order slips on the caller's thread through a PrintUtils the caller has
     * already set up; unlike printOrder with an Activity, it neither connects nor sets the stream.
     */
    public void printOrder(OrderMain orderMain, int printTime,PrintUtils printUtils){
        for (int i = 1; i <= printTime; i++) {
            printOrderDataForBlue(orderMain, printUtils);
        }
    }

    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {

    }

    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String name) {

    }

    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String name) {

    }

    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        printChargeFreeOrderForBlue(orderCollectBean);
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qRCodeBean, boolean isShowDialog) {

    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qRCodeBean, boolean isShowDialog) {

    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {

    }

    /**
     * Same connect-then-print flow as printOrderOrAddOrder, but always writes exactly two copies
     * of the free-cashier receipt.
     */
    private void printChargeFreeOrderForBlue(OrderCollectData.OrderCollectBean orderCollectBean) {
        Observable
                .just("")
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        return Observable.just(BLE.get().init().connectDeviceByAddr());
                    }
                })
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ss -> {
            if (ss) {
                try {
                    OutputStream os = BLE.get().mtBtSocket.getOutputStream();

                    PrintUtils printUtils = PrintUtils.get();
                    printUtils.setOutputStream(os);
                    // The two calls differ only in the stub caption, chosen by isFrist and flipped
                    // by each call.
                    printChargeFreeOrderForBlue(orderCollectBean, printUtils);
                    printChargeFreeOrderForBlue(orderCollectBean, printUtils);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lays out one free-cashier receipt: header, order number, original, discount and paid
     * amounts, remark, discount name, pay type and time, cashier, signature space, stub caption
     * and tear line.
     */
    private void printChargeFreeOrderForBlue(OrderCollectData.OrderCollectBean orderCollectBean, PrintUtils printUtils) {
        String restaurantName;
        if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
            restaurantName = "示例餐厅";
        } else {
            restaurantName = orderCollectBean.getRestaurantName();
        }
        printUtils.selectCommand(PrintUtils.ALIGN_CENTER);
        printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
        printUtils.printText(restaurantName);

        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.printText("\n\n自由收银单\n\n");
        printUtils.selectCommand(PrintUtils.ALIGN_LEFT);
        printUtils.printText("订单号 : " + orderCollectBean.getOrderNo() + "\n");
        String breakLine = "--------------------------------\n";
        printUtils.printText(breakLine);
        printUtils.printText("订单金额 : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n\n");
        printUtils.printText("优惠合计 : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n\n");
        printUtils.printText("实收金额 : " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n\n");

        printUtils.printText(breakLine);
        // Empty remark and discount name print a fixed placeholder instead of a blank value.
        printUtils.printText("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n");
        printUtils.printText("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n");
        printUtils.printText("收款方式 : " + orderCollectBean.getPayType() + "\n");
        printUtils.printText("支付时间 : " + DateUtils.format(orderCollectBean.getPayTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
        // When the receipt carries no cashier name, the logged-in user name from Share is printed
        // instead.
        printUtils.printText("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()) + "\n");
        printUtils.printText(breakLine);
        printUtils.printText("付款人签名 :\n\n\n");
        if (isFrist) {
            printUtils.printText("                      (商户存根)\n\n\n");
        } else {
            printUtils.printText("                    (付款人存根)\n\n\n");
        }
        printUtils.printText("-------分割线,请沿此线撕开------\n\n\n\n");
        // Flipping here makes a second call print the other stub caption; two calls in a row
        // restore the starting value.
        isFrist = !isFrist;
    }


    /**
     * Lays out one full order slip. Status 2 gives the settlement title, pay time, discount block,
     * received amount, pay type and cash lines; other statuses give the consumption title and omit
     * those. Item rows are split into ordered items, add-on items and fee lines.
     */
    private void printOrderDataForBlue(OrderMain mOrderMain, PrintUtils printUtils) {

        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);

        List<OrderDetail> orderDetailModelList= PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());

        orderMain.setOrderDetailModelList(orderDetailModelList);

        // Both printFoodsForBlue and printAddFoodsForBlue iterate this list, each picking out the
        // rows it prints by add state.
        List<OrderDetail> foodsArrangedList = new ArrayList<>();
        foodsArrangedList.clear();
        foodsArrangedList.addAll(orderMain.getOrderDetailModelList());

        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }

        String restaurantName;
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            restaurantName = "示例餐厅";
        } else {
            restaurantName = orderMain.getRestaurantName();
        }
        printUtils.selectCommand(PrintUtils.ALIGN_CENTER);
        printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
        printUtils.printText(restaurantName);
        printUtils.selectCommand(PrintUtils.NORMAL);
        if (orderMain.getMainStatus() == 2) {
            printUtils.printText("  \n");
            printUtils.printText("  \n");
            printUtils.printText("结账单\n");
            printUtils.printText("  \n");
        } else {
            printUtils.printText("  \n");
            printUtils.printText("  \n");
            printUtils.printText("消费单\n");
            printUtils.printText("  \n");
        }

        printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
        printUtils.printText(isChange ? "订单尾号:"+orderMain.getTailNo() + "\n" : "桌号:"+orderMain.getMainDesk() + "\n");
        printUtils.selectCommand(PrintUtils.RESET);
        printUtils.selectCommand(PrintUtils.ALIGN_LEFT);
        printUtils.selectCommand(PrintUtils.NORMAL);
        String breakLine = "--------------------------------\n";

        printUtils.printText(breakLine);
        // The right-hand value here is whichever of desk and tail number the large line above did
        // not show.
        printUtils.printText(printUtils.printTwoData("用餐人数:" + orderMain.getMainGuests(), isChange ? "桌号:"+orderMain.getMainDesk() + "\n" : "订单尾号:"+orderMain.getTailNo() + "\n"));
        printUtils.printText("下单员:" + orderMain.getCreaterName() + "\n");
        printUtils.printText("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n");
        if (orderMain.getMainStatus() == 2)
            printUtils.printText("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");

        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printUtils.printText("属性:" + orderMain.getPackageRemark() + "\n");
        }

        printUtils.printText(breakLine);
        printUtils.printText("品名                数量    总价\n");
        printUtils.printText(breakLine);
        printFoodsForBlue(foodsArrangedList, printUtils, orderMain.getMainStatus());//已下單
        printAddFoodsForBlue(foodsArrangedList, printUtils);//加菜
        // createFeeForDetails builds the extra fee rows; they get their own separator and are
        // printed only when the list is not empty, using the same add-state filtering as the item
        // rows.
        List<OrderDetail> foodAndFeeList = createFeeForDetails(orderMain);//创建金额明细
        if (!foodAndFeeList.isEmpty()) {//有餐位费，有服务费
            printUtils.printText(breakLine);
            printFoodsForBlue(foodAndFeeList, printUtils, orderMain.getMainStatus());
        }

        /**
         • 优惠方式；优惠名称；参与优惠金额；实际优惠金额；会员权益优惠金额；口碑券优惠金额；抹零的值。
         */
        if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
            printUtils.printText("------------优惠信息------------\n\n");
            printUtils.printText("优惠方式 : " + getGiftReturnWay(orderMain) + "\n");
            printUtils.printText("优惠名称 : " + getGiftReturnName(orderMain) + "\n");
            printUtils.printText("参与优惠金额" + " : " + NumberFormat.dTs(orderMain.getParticipationMoney()) + "\n");
            printUtils.printText("实际优惠金额" + " : " + NumberFormat.dTs(orderMain.getSpecialMoney()) + "\n");
            if(0 <orderMain.getMembershipDiscount()&&orderMain.getMainStatus() == 2)
            printUtils.printText("会员权益优惠金额" + " : " + NumberFormat.dTs(orderMain.getMembershipDiscount()) + "\n");
            if(0 <orderMain.getSpecialMoneyKoubei()&&orderMain.getMainStatus() == 2)
            printUtils.printText("口碑单品券优惠金额" + " : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()) + "\n");
            if(0 <orderMain.getClearMoney()&&orderMain.getMainStatus() == 2)
            printUtils.printText("抹零" + " : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n\n");
        }

            printUtils.printText("------------结算明细------------\n\n");
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                printUtils.printText("备注 : " + orderMain.getMainRemark() + "\n");
            }

            printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
            // The count line shows getFoodCountTotal after getTotalCount is called with the
            // arranged list.
            getTotalCount(foodsArrangedList);
            printUtils.printText("数量合计 : " + orderMain.getFoodCountTotal() + "\n");

            // The original total is printed for every status; the discount total and received
            // amount follow only on a settled slip.
            printUtils.printText("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()) +"\n");//原价合计
            if(orderMain.getDiscountsTotal() > 0) {
                if (orderMain.getMainStatus() == 2) {
                    printUtils.printText("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()) + "\n");//优惠合计
                }
            }
            if (orderMain.getMainStatus() == 2)
                printUtils.printText("实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()) +"\n");//优惠后合计 实收价格

        if (!TextUtils.isEmpty(orderMain.getPayType())) {
            if (orderMain.getMainStatus() == 2)
                printUtils.printText("支付方式 : " + orderMain.getPayType() + "\n");
        }
        // Cash lines appear only on a settled slip whose pay type text contains the cash word.
        // They show the amount handed over and, when positive, the change.
        if (!TextUtils.isEmpty(orderMain.getPayType())) {
            if (orderMain.getMainStatus() == 2)
                if (orderMain.getPayType().contains("现金")) {
                    printUtils.printText("\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()) + "\n");
                    if (0 <orderMain.getOddChange()&&orderMain.getMainStatus() == 2)
                        printUtils.printText("找零 : " + NumberFormat.dTs(orderMain.getOddChange()) + "\n");
                    printUtils.printText("\n");
                }
        }
        printUtils.printText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n");

        printUtils.selectCommand(PrintUtils.RESET);
        printUtils.selectCommand(PrintUtils.NORMAL);

        String PrintInscribed = Share.get().getPrintInscribed();
        if (!TextUtils.isEmpty(PrintInscribed)) {
            printUtils.printText("\n\n");
            printUtils.printText(PrintInscribed + "\n");
        }

        printUtils.selectCommand(PrintUtils.NORMAL);

        printUtils.selectCommand(PrintUtils.ALIGN_CENTER);

        // The QR code is printed centred only when the order carries a code string. An IOException
        // from qrCode is logged and the caption below is still printed.
        if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
            try {
                printUtils.qrCode(orderMain.getQrCodeStr());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A settled slip gets one scan caption; other statuses get a service caption plus an
            // explanation line.
            if (orderMain.getMainStatus() == 2) {
                printUtils.printText(App.getStr(R.string.wechat_sao) + "\n");
            } else {
                printUtils.printText(App.getStr(R.string.sao_get_more_service) + "\n");
                printUtils.printText(App.getStr(R.string.consume_code_explain) + "\n");
            }
        }

        printUtils.printText("\n\n");
        printUtils.printText("-------分割线,请沿此线撕开------\n");
        printUtils.printText("  \n");
        printUtils.printText("  \n");
        printUtils.printText("  \n");
        printUtils.printText("  \n");
    }

    /**
     * 主单菜
     *
     * @param orderDetails
     * @param printUtils
     */
    private void printFoodsForBlue(List<OrderDetail> orderDetails, PrintUtils printUtils, int mainStatus) {
        L.e("xxxxxxxxxxxxxxsize=" + orderDetails.size());
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState()!=1){
                if (mainStatus == 2 && orderDetail.getAddState() == 2) {

                } else {
                    printUtils.printText(printSingleFood(length_1, length_2, length_3, orderDetail) + "\n");
                }
            }

        }
    }

    /**
     * 加菜
     *
     * @param orderDetails
     * @param printUtils
     */
    private void printAddFoodsForBlue(List<OrderDetail> orderDetails, PrintUtils printUtils) {
        boolean isPrint = false;

        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                if (!isPrint) {
                    printUtils.printText("--------------加菜-------------\n");
                    isPrint = true;
                }
                printUtils.printText(printSingleFood(length_1, length_2, length_3, orderDetail) + "\n");
            }
        }
    }



    @Override
    protected String printSingleFood(int length_1, int length_2, int length_3, OrderDetail orderDetail) {
        StringBuilder foodStr = new StringBuilder();
        // A row with id 0 whose name is neither of the two fee names is flagged; it is measured 2
        // wider and gets a fixed tip text in place of its price.
        boolean flag = false;
        if (orderDetail.getId() == 0) {
            if (!orderDetail.getFoodName().equals("餐位费") && !orderDetail.getFoodName().equals("服务费")) {
                flag = true;
            }
        }

        /**
         * 食物名
         */
        String name = "                              ";
        foodStr.append(orderDetail.getFoodName());

        int nameLen = getStringLength(orderDetail.getFoodName().trim());

        if (flag) {//套餐加2个空格
            nameLen = nameLen + 2;
        }

        if (nameLen > length_1) {
            foodStr.append("\n");
            for (int i = 0; i < length_1; i++) {
                foodStr.append(" ");
            }
        } else {
            for (int i = 0; i < length_1 - nameLen; i++) {
                foodStr.append(" ");
            }
        }

        /**
         * 数量
         */
        String count;

        // Unit type 2 prints the count through dTs followed by the unit name; every other type
        // uses dTs2 alone.
        if (orderDetail.getUnitType() == 2) {
            count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
        } else {
            count = NumberFormat.dTs2(orderDetail.getDetailCount());
        }
        foodStr.append(count);
        int countLen = getStringLength(count);
        if (countLen > length_2) {
            foodStr.append("\n");
            for (int i = 0; i < length_1 + length_2; i++) {
                foodStr.append(" ");
            }
        } else {
            for (int i = 0; i < length_2 - countLen; i++) {
                foodStr.append(" ");
            }
        }

        /**
         * 食物价格
         */
        String price;
        // Flagged rows show the package detail tip; all others show the formatted total price.
        if (flag) {
            price = App.getStr(R.string.package_detail_tip);
        } else {
            price = NumberFormat.dTs(orderDetail.getTotalPrice());
        }
        foodStr.append(price);
        int priceLen = getStringLength(price);
        if (priceLen > length_3) {
            foodStr.append("\n");
            for (int i = 0; i < length_1 + length_2 + length_3; i++) {
                foodStr.append(" ");
            }
        }

        String detail = "";

        // For flagged rows the detail is the unit name, unless it is empty or the literal text
        // "null", followed by any remark.
        if (flag) {
            if ("null".equals(orderDetail.getUnitName())) {
                detail = "";
            } else if (TextUtils.isEmpty(orderDetail.getUnitName())) {
                detail = "";
            } else {
                detail = orderDetail.getUnitName() + " ";
            }

            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                detail += orderDetail.getDetailRemark();
            }
        } else {

            // Add state 2 replaces the whole detail with the cancel label, so spec, garnish,
            // category, remark and take-out text are not shown.
            if (orderDetail.getAddState() == 2) {
                detail = App.getStr(R.string.cancel_food);
            } else {

                if (!TextUtils.isEmpty(orderDetail.getFoodSpecName())) {
                    detail += orderDetail.getFoodSpecName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodGarnishName())) {
                    detail += " " + orderDetail.getFoodGarnishName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodCategory())) {
                    detail += " " + orderDetail.getFoodCategory();
                }
                if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                    detail += " " + orderDetail.getDetailRemark();
                }
                // Food way 2 and food way 3 each append their own take-out label with no
                // separating space.
                if (orderDetail.getFoodWay() == 2) {
                    detail += App.getStr(R.string.take_out);
                } else if (orderDetail.getFoodWay() == 3) {
                    detail += App.getStr(R.string.take_out_2);
                }
            }

        }
        // The detail is tested after trimming, so a detail made only of spaces counts as empty and
        // gets the space run instead of brackets.
        if (!TextUtils.isEmpty(detail.trim())) {
            foodStr.append("\n");
            foodStr.append("【" + detail + "】");
            foodStr.append("\n");
        } else {
            foodStr.append(name);
        }

        return foodStr.toString();
    }

}
