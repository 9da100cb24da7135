/*
 * Builds receipts, reports and QR slips line by line on a POS printer reached through a remote
 * service interface, then starts each job. A lazily created singleton holds one printer handle.
 * Each public print method first calls printerStatus(), which fetches and configures the handle if
 * it is still missing and posts an errSpeech event over EventBus when the printer is absent or
 * reports a nonzero status. Text is appended through addText, either directly or through
 * createPrintFormat and createPrintFormatCenter, which set the scale first; each job ends with
 * startPrint(). Order and free-collection jobs run on a new thread, and the other jobs run on the
 * calling thread.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.calrovel.base.s;
import com.calrovel.ble.PrintUtils;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.StringUtil;
import com.calrovel.wellpay_library.R;
import com.fennevia.xma.smartpos.apiservice.aidl.printer.OnPrintListener;
import com.fennevia.xma.smartpos.apiservice.aidl.printer.UPrinter;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.PayWayBean;
import com.ixdenex.wangwang.response.bean.PreferentialDetail;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.response.data.ReportFoodDetailVo;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 打印机管理器
 */
public class WellpayPrintManager extends IPrintManager {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees the fields that init set.
     */
    private static volatile WellpayPrintManager instance;
    private Context context;
    /**
     * Stays null if the device returns no printer or init fails; printerStatus tries to fetch it
     * again before every job.
     */
    private UPrinter printer;

    //设置打印浓度
    private int greyValue = 3;

    private int length_1 = 18;
    private int length_2 = 6;
    private int length_3 = 10;
    private int length_4 = 8;

    /**
     * The first call builds the manager and runs init while holding the class lock. Only after
     * that is it published to instance, so a caller that skips the lock never receives an
     * uninitialised manager.
     */
    public static WellpayPrintManager getInstance() {
        if (instance == null) {
            synchronized (WellpayPrintManager.class) {
                if (instance == null) {
                    WellpayPrintManager manager = new WellpayPrintManager();
                    manager.init(s.app());
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Any exception from fetching or configuring the printer is caught here, leaving printer null
     * or unconfigured. printerStatus then retries the fetch on the next print call instead of
     * failing for good.
     */
    public void init(Context context) {
        this.context = context;
        try {
            printer = PosDevice.sharedIntance().getPrinter();
            if (null != printer) {
                //设置灰度
                printer.setPrnGray(greyValue);
                // printerStatus applies the same gray value and format arguments when it fetches
                // the handle late, so keep both places in step.
                printer.setPrintFormat(2048, 18433);
            }
        } catch (Exception e) {
            L.e("初始化打印机失败");
        }
    }

    /**
     * Returns true only when a printer handle exists and getStatus() returns 0. A missing handle,
     * a nonzero status or a RemoteException all return false and post the same errSpeech event.
     * Only the status path also calls L.e. Every print routine returns without adding anything
     * when this returns false.
     */
    private boolean printerStatus() {
        boolean isOK = false;
        if (printer == null) {
            // This retry covers the case where init ran before the device had a printer to hand
            // out.
            printer = PosDevice.sharedIntance().getPrinter();
            try {
                if (null != printer) {
                    //设置灰度
                    printer.setPrnGray(greyValue);
                    printer.setPrintFormat(2048, 18433);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (printer == null) {
            // No handle even after the retry: report and stop before getStatus would be called on
            // null.
            EventBus.getDefault().post(new Event.errSpeech("打印机状态异常"));
            return false;
        }
        int status = 0;
        try {
            status = printer.getStatus();
        } catch (RemoteException e) {
            // Mapping the remote failure to -1 sends it down the same failure branch as a nonzero
            // device status.
            status = -1;
            e.printStackTrace();
        }
        if (status == 0) {
            isOK = true;
        } else {
            EventBus.getDefault().post(new Event.errSpeech("打印机状态异常"));
            L.e("打印机状态异常");
        }
        return isOK;
    }

    /**
     * Starts the job built up by the addText and addQrCode calls before it. Completion and errors
     * arrive through the listener stub. onError posts the same errSpeech event as a failed status
     * check. A RemoteException while starting is only printed, so the caller is not told.
     */
    private void startPrint() {
        try {
            printer.startPrint(new OnPrintListener.Stub() {
                @Override
                public void onFinish() throws RemoteException {
                    L.i("打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    EventBus.getDefault().post(new Event.errSpeech("打印机状态异常"));
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a queue ticket on the calling thread: the restaurant name large, the queue number
     * large, then the number waiting ahead and the current time at normal size.
     */
    @Override
    public void printListNumber(Activity activity, final String restaurantName, final String number, final int wait) {
        showDialog(activity);

        try {
            if (printerStatus()) {
                // Only the first scale setter is raised for the name line; both are raised before
                // the number line.
                printer.setHzScale(5);
                printer.addText(1, restaurantName);
                printer.setHzScale(1);
                printer.addText(1, "--------------------------------");
                printer.addText(0, App.getStr(R.string.line_up_num) + "\n");
                printer.setHzScale(5);
                printer.setAscScale(5);
                printer.addText(1, number + App.getStr(R.string.list_call3));
                // Both scales return to 1 so the separator and the lines after it print at normal
                // size.
                printer.setHzScale(1);
                printer.setAscScale(1);
                printer.addText(1, "\n--------------------------------");
                // For example, wait = 3 gives the in_front text, a space, "3", a space and the
                // wait text on one line.
                printer.addText(0, App.getStr(R.string.in_front) + " " + wait + " " + App.getStr(R.string.wait));
                printer.addText(0, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm"));
                printer.addText(1, "--------------------------------");
                // The trailing newlines leave blank paper after the last text line before the job
                // starts.
                printer.addText(0, App.getStr(R.string.attention_to_num) + "  " + App.getStr(R.string.pass_num) + "\n\n\n\n\n");
                startPrint();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog if asked, then prints printTimes copies one after another on a new thread.
     * A printTimes of 0 or less prints nothing. Each copy runs its own status check and startPrint
     * call, so a failed check only skips that copy.
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < printTimes; i++) {
                    printOrder(orderMain);
                }
            }
        }.start();
    }

    /**
     * Same threading and copy loop as printOrder, but each copy uses the add-on ticket layout.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < printTimes; i++) {
                    printAddOrder(orderMain);
                }
            }
        }.start();
    }

    /**
     * Lays out one full order ticket. mainStatus 2 selects the checkout layout, which adds pay
     * time, discount and settlement sections. Any other value selects the consumption layout,
     * which ends with count and total at medium size. Food rows, fee rows, footer text and an
     * optional QR code follow in a fixed order before startPrint.
     */
    private void printOrder(OrderMain mOrderMain) {
        try {
            if (printerStatus()) {
                final OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
                List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
                // The detail list is replaced with the output of
                // PackageDetailUtils.getShowDetails, so every row loop below prints that list
                // rather than the raw detail list.
                orderMain.setOrderDetailModelList(printData);
                boolean isChange = false;
                // When the stored call setting equals IS_CALL_1, the layout changes. The tail
                // number moves onto the staff line, and the table number moves down to share a
                // line with the guest count.
                if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
                    isChange = true;
                }
                List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
                createPrintFormatCenter(3, TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例商户" : orderMain.getRestaurantName());
                // A nonzero reverseNumber adds the reversed marker to either title, so a reprinted
                // checkout slip becomes "结账单（反）".
                if (orderMain.getMainStatus() == 2) {
                    if (orderMain.getReverseNumber() == 0) {
                        createPrintFormatCenter(1, "\n结账单\n");
                    } else {
                        createPrintFormatCenter(1, "\n结账单（反）\n");
                    }
                } else {
                    if (orderMain.getReverseNumber() == 0) {
                        createPrintFormatCenter(1, "\n消费单\n");
                    } else {
                        createPrintFormatCenter(1, "\n消费单（反）\n");
                    }
                }
                String desk = "";
                // The table line is left empty when the value is empty, the literal text "null" or
                // "0", so those tables print no table label.
                if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                    desk = "桌号: " + orderMain.getMainDesk();
                }
                String userName = "";
                // On checkout slips the cashier label is followed by ": " and the cashier name.
                // Otherwise the confirm_man text is joined directly to the creator name with no
                // separator added here.
                if (orderMain.getMainStatus() == 2) {
                    userName = App.getStr(R.string.cashier_person) + ": " + orderMain.getCashierName();
                } else {
                    userName = App.getStr(R.string.confirm_man) + orderMain.getCreaterName();
                }
                if (isChange) {
                    // printTwoData is called with width 32, the same count as the dash separator
                    // lines used throughout.
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, userName, "订单尾号: " + orderMain.getTailNo()));
                } else {
                    // If the combined measured length is over 30, staff and table go on two
                    // centred lines. For example, a length of 34 splits, while 28 stays on one
                    // row.
                    int totalLen = StringUtil.getLengthForInputStr(userName + desk);
                    if (totalLen > 30) {
                        createPrintFormatCenter(1, userName);
                        createPrintFormatCenter(1, desk);
                    } else {
                        createPrintFormat(1, PrintUtils.get().printTwoData(32, userName, desk));
                    }
                }
                createPrintFormatCenter(1, "--------------------------------");
                String personNumber = "";
                if (orderMain.getMainGuests() > 0) {
                    personNumber = "用餐人数: " + orderMain.getMainGuests();
                }
                // With the call layout, table and guests share a row if both exist and measure 30
                // or less. If only one exists, it prints alone, since the other is an empty
                // string. If neither exists, no row prints.
                if (isChange) {
                    if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                        int totalLen = StringUtil.getLengthForInputStr(desk + personNumber);
                        if (totalLen > 30) {
                            createPrintFormat(1, desk);
                            createPrintFormat(1, personNumber);
                        } else {
                            createPrintFormat(1, PrintUtils.get().printTwoData(32, desk, personNumber));
                        }
                    } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                        createPrintFormat(1, desk + personNumber);
                    }
                } else {
                    // In the normal layout the tail number always prints; personNumber may be
                    // empty when the guest count is 0 or less.
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, "订单尾号: " + orderMain.getTailNo(), personNumber));
                }
                createPrintFormat(1, "下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"));
                // Pay time appears only on checkout slips that also carry a pay type.
                if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                    createPrintFormat(1, "付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"));
                }
                if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                    createPrintFormat(1, "\n属性: " + orderMain.getPackageRemark());
                }
                createPrintFormatCenter(1, "--------------------------------");
                createPrintFormat(1, "品名             数量     总价");
                // Regular rows (addState 0 or 2) print first, then add-on rows (addState 1) under
                // their own divider. Rows with any other addState value appear in neither list.
                printFoods(orderDetails, orderMain.getMainStatus());
                printAddFoods(orderDetails, orderMain.getMainStatus());

                // createFeeForDetails comes from the parent class. Each row it returns prints as
                // name, count (dTs3) and total (dTs), using the same 14-then-32 nesting as food
                // rows. An empty list prints neither the separator nor any rows.
                List<OrderDetail> details = createFeeForDetails(orderMain);
                if (!details.isEmpty()) {
                    createPrintFormatCenter(1, "--------------------------------");
                    for (OrderDetail detail : details) {
                        String rightText = PrintUtils.get().printTwoData(14, NumberFormat.dTs3(detail.getDetailCount()), NumberFormat.dTs(detail.getTotalPrice()));
                        createPrintFormat(1, PrintUtils.get().printTwoData(32, detail.getFoodName(), rightText));
                    }
                }

                // Consumption slip ending: optional remark, then food count and original total at
                // medium size.
                if (orderMain.getMainStatus() != 2) {
                    createPrintFormatCenter(1, "--------------------------------");
                    if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                        createPrintFormat(1, "订单备注: " + orderMain.getMainRemark());
                    }
                    createPrintFormat(2, "菜品数量: " + orderMain.getFoodCountTotal());
                    createPrintFormat(2, "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()));
                    createPrintFormat(1, "");
                } else {//结账单需要多加一些东西
                    if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                        createPrintFormatCenter(1, "--------------------------------");
                        createPrintFormat(1, "订单备注: " + orderMain.getMainRemark());
                    }
                    // The discount header prints whenever the discount total is positive, even if
                    // the detail list is null or empty and no discount lines follow.
                    if (orderMain.getDiscountsTotal() > 0) {
                        createPrintFormat(1, "------------优惠明细------------");
                        List<PreferentialDetail> detailList = orderMain.getPreferentialList();
                        if (detailList != null && detailList.size() > 0) {
                            for (PreferentialDetail detail : detailList) {
                                createPrintFormat(1, detail.getPreferentialName() + "：-￥" + NumberFormat.dTs(detail.getPreferentialMoney()));
                            }
                        }
                    }
                    createPrintFormat(1, "------------结算明细------------");
                    createPrintFormat(1, "菜品数量: " + orderMain.getFoodCountTotal());
                    createPrintFormat(2, "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()));
                    if (orderMain.getDiscountsTotal() > 0) {
                        createPrintFormat(2, "优惠合计: " + NumberFormat.dTs(orderMain.getDiscountsTotal()));
                    }
                    createPrintFormat(2, "实收金额: " + NumberFormat.dTs(orderMain.getReceivedMoney()));
                    // The pay type line is left off reversed slips, where reverseNumber is above
                    // 0.
                    if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0) {
                        createPrintFormat(1, "支付方式: " + orderMain.getPayType());
                    }
                    List<PayWayBean> payWayDetail = orderMain.getPayWayDetail();
                    if (payWayDetail != null && payWayDetail.size() > 0) {
                        for (PayWayBean detail : payWayDetail) {
                            // Prefixing "" turns a null pay way into the text "null", so the
                            // equals check below cannot throw. The cash label is reworded before
                            // printing.
                            String payWay = "" + detail.getPayWay();
                            if (payWay.equals("现金支付")) {
                                payWay = "现金收款";
                            }
                            createPrintFormat(1, payWay + ": " + NumberFormat.dTs(detail.getPayMoney()));
                            // The change line appears only for a positive change amount.
                            if (detail.getOddChange() > 0) {
                                createPrintFormat(1, "现金找零: " + NumberFormat.dTs(detail.getOddChange()));
                            }
                        }
                        createPrintFormat(1, "");
                    }
                }

                // The footer text stored in Share prints on every order ticket when set.
                String printInscribed = Share.get().getPrintInscribed();
                if (!TextUtils.isEmpty(printInscribed)) {
                    createPrintFormat(1, printInscribed + "\n");
                }
                // The QR block is printed only when the order carries QR text. Checkout and
                // consumption slips use different caption strings above the same code.
                if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                    if (orderMain.getMainStatus() == 2) {
                        createPrintFormatCenter(2, App.getStr(R.string.sao_get_more_service2));
                        createPrintFormatCenter(1, App.getStr(R.string.record_parking_coupons));
                    } else {
                        createPrintFormatCenter(2, App.getStr(R.string.sao_get_more_service));
                        createPrintFormatCenter(1, App.getStr(R.string.payment_service_coupons));
                    }
                    printer.addQrCode(1, 300, 3, orderMain.getQrCodeStr());
                    createPrintFormatCenter(1, "技术支持by示例商户\n");
                }
                createPrintFormat(1, "\n\n");
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the scale for size and appends content with 0 as the first addText argument. Sizes
     * other than 1, 2 or 3 leave the previous scale in effect.
     */
    private void createPrintFormat(int size, String content) throws RemoteException {
        selectTextSize(size, printer);
        printer.addText(0, content);
    }

    /**
     * Maps size 1, 2 and 3 to scale 1, 4 and 5 on both scale setters. The printer parameter is
     * always the field when called from this class.
     */
    private void selectTextSize(int size, UPrinter printer) throws RemoteException {
        if (size == 1) {//小号字体(一般的字体大小)
            printer.setHzScale(1);
            printer.setAscScale(1);
        } else if (size == 2) {//中号字体
            printer.setHzScale(4);
            printer.setAscScale(4);
        } else if (size == 3) {//大号字体
            printer.setHzScale(5);
            printer.setAscScale(5);
        }
    }

    /**
     * Same as createPrintFormat except that it passes 1 as the first addText argument.
     */
    private void createPrintFormatCenter(int size, String content) throws RemoteException {
        selectTextSize(size, printer);
        printer.addText(1, content);
    }

    /**
     * Lays out an add-on ticket. The header logic matches printOrder, but the title is fixed and
     * the staff label is always the order taker. Every detail row prints regardless of addState,
     * and the ticket ends with count, total and footer.
     */
    private void printAddOrder(OrderMain mOrderMain) {
        try {
            if (printerStatus()) {
                final OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
                List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
                orderMain.setOrderDetailModelList(printData);

                boolean isChange = false;
                if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
                    isChange = true;
                }
                List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
                createPrintFormatCenter(3, TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例商户" : orderMain.getRestaurantName());
                createPrintFormatCenter(1, "\n加菜单\n");
                String desk = "";
                if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                    desk = "桌号: " + orderMain.getMainDesk();
                }
                String userName = "下单员: " + orderMain.getCreaterName();
                if (isChange) {
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, userName, "订单尾号: " + orderMain.getTailNo()));
                } else {
                    // Same 30-length split rule as in printOrder: over 30 puts staff and table on
                    // separate centred lines.
                    if (StringUtil.getLengthForInputStr(userName + desk) > 30) {
                        createPrintFormatCenter(1, userName);
                        createPrintFormatCenter(1, desk);
                    } else {
                        createPrintFormat(1, PrintUtils.get().printTwoData(32, userName, desk));
                    }
                }
                createPrintFormatCenter(1, "--------------------------------");
                String personNumber = "";
                if (orderMain.getMainGuests() > 0) {
                    personNumber = "用餐人数: " + orderMain.getMainGuests();
                }
                if (isChange) {
                    if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                        if (StringUtil.getLengthForInputStr(desk + personNumber) > 30) {
                            createPrintFormat(1, desk);
                            createPrintFormat(1, personNumber);
                        } else {
                            createPrintFormat(1, PrintUtils.get().printTwoData(32, desk, personNumber));
                        }
                    } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                        createPrintFormat(1, desk + personNumber);
                    }
                } else {
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, "订单尾号: " + orderMain.getTailNo(), personNumber));
                }
                createPrintFormat(1, "下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"));
                // mainStatus still decides whether pay time prints here, even though the title
                // never changes.
                if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                    createPrintFormat(1, "付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"));
                }
                if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                    createPrintFormat(1, "\n属性: " + orderMain.getPackageRemark());
                }
                createPrintFormatCenter(1, "--------------------------------");
                createPrintFormat(1, "品名             数量     总价");
                for (OrderDetail bean : orderDetails) {
                    // Passing 1 as mainStatus sends each row down the consumption branch, so food
                    // rows print at medium size.
                    printXiaoFeiOrJieZhangDan(bean, 1);
                }
                createPrintFormatCenter(1, "--------------------------------");
                if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                    createPrintFormat(1, "订单备注: " + orderMain.getMainRemark());
                }
                createPrintFormat(2, "菜品数量: " + orderMain.getFoodCountTotal());
                createPrintFormat(2, "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()));

                // Unlike printOrder, a blank line is printed before the footer text.
                String printInscribed = Share.get().getPrintInscribed();
                if (!TextUtils.isEmpty(printInscribed)) {
                    createPrintFormat(1, "");
                    createPrintFormat(1, printInscribed);
                }
                createPrintFormat(1, "\n\n");
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * All orders print one after another on a single thread, so they reach the printer in list
     * order.
     */
    @Override
    public void printOrders(final Activity activity, final boolean isShowDialog, final List<OrderMain> data) {
        // Each element goes through the private printOrder, so each order gets its own status
        // check and startPrint. A failed check skips only that order, and the loop continues to
        // the next one.
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    printOrder(data.get(i));
                }
            }
        }.start();
    }

    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Runs on the calling thread. It prints a header with the store name from Share, the date
        // range and the day count, then the shared summary body, then a sign-off line and the
        // print time.
        showDialog(activity);
        try {
            if (printerStatus()) {
                printer.setHzScale(5);
                printer.addText(1, "经营小票\n");
                printer.setHzScale(1);
                printer.addText(1, "--------------------------------");
                printer.addText(0, "店铺名称 : " + Share.get().getRestaurantName());
                // The range prints as start, "-", a line break, an indented end time, then "共计 : "
                // followed by whatever DateUtils.getDay returns for the two dates.
                printer.addText(0, "汇总日期 : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-\n           " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n共计 : " + DateUtils.getDay(startTime, endTime));
                printer.addText(1, "--------------------------------");

                compositeData(selectedWay, orderSummaryData);

                printer.addText(1, "--------------------------------\n");
                printer.addText(0, "店长确认 : _________(签字或盖章)");
                printer.addText(0, "打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm"));
                // feedLine(5) is used here instead of trailing newlines to leave space after the
                // sign-off.
                printer.feedLine(5);
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Shift report: same summary body as printCollect, framed by a shift header, the shift
        // start and end, the print time with seconds, and the manager name taken from the summary
        // data.
        showDialog(activity);

        try {
            if (printerStatus()) {
                printer.setHzScale(5);
                printer.addText(1, TextUtils.isEmpty(Share.get().getRestaurantName()) ? "示例商户" : Share.get().getRestaurantName());
                printer.setHzScale(1);
                printer.addText(1, "\n交班单\n");
                printer.addText(0, "交班时间");
                printer.addText(1, "--------------------------------");
                // The format has minute precision, so ":00" and ":59" are appended to show the
                // range as covering whole minutes at both ends.
                printer.addText(0, "起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00");
                printer.addText(0, "止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59");
                printer.addText(1, "--------------------------------");

                compositeData(selectedWay, orderSummaryData);

                printer.addText(1, "--------------------------------");
                printer.addText(0, "打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss"));
                printer.addText(0, "店长 :" + orderSummaryData.getUserName());
                printer.addText(0, "收银员确认 : _____________");
                printer.feedLine(5);
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 汇总类型 1 自由收银、2 定额收银、3 订单收银
     */
    private void compositeData(String selectedWay, OrderSummaryData orderSummaryData) {
        // The overall block prints every field unconditionally, zeros included. The per-type
        // sections and payment lines below go through printNoZero instead.
        try {
            printer.addText(0, "订单汇总");
            printer.addText(0, "订单总数 : " + orderSummaryData.getTotalCount());
            printer.addText(0, "订单已支付数 : " + orderSummaryData.getPaidCount());
            printer.addText(0, "订单未支付数 : " + orderSummaryData.getUnpaidCount());
            printer.addText(0, "客流量 : " + orderSummaryData.getPeopleCount());
            printer.addText(0, "客单价 : " + orderSummaryData.getPerCustomerTransaction());
            printer.addText(0, "人均消费 : " + orderSummaryData.getAvgMoney());
            printer.addText(0, "订单总金额 : " + orderSummaryData.getTotalAmount());
            printer.addText(0, "应收金额 : " + orderSummaryData.getPaidAmount());
            printer.addText(0, "实收金额 : " + orderSummaryData.getReceiptedAmount());
            printer.addText(0, "优惠总金额 : " + orderSummaryData.getTotalDiscountAmount());
            printer.addText(0, "未付款金额 : " + orderSummaryData.getUnpaidAmount());
            printer.addText(1, "--------------------------------");
            printer.addText(0, "收银明细(实收金额)\n");
            // selectedWay is tested with contains, so one string can enable several sections. The
            // sections always print in the order 3, 1, 2. For example, "1,3" prints the order
            // section first, then the free section.
            if (selectedWay.contains("3")) {
                printer.addText(0, "订单收银");
                printNoZero("订单总数 : ", orderSummaryData.getOrderTotalCount());
                printNoZero("订单已支付数 : ", orderSummaryData.getOrderPaidCount());
                printNoZero("订单未支付数 : ", orderSummaryData.getOrderUnpaidCount());
                printNoZero("订单总金额 : ", orderSummaryData.getOrderTotalAmount());
                printNoZero("应收金额 : ", orderSummaryData.getOrderPaidAmount());
                printNoZero("实收金额 : ", orderSummaryData.getOrderReceiptedAmount());
                printNoZero("优惠金额 : ", orderSummaryData.getOrderTotalDiscountAmount());
                printNoZero("全场满减优惠 : ", orderSummaryData.getOrderMarkdownAmount());
                printNoZero("全场折扣优惠 : ", orderSummaryData.getOrderDiscountAmount());
                printNoZero("菜品券优惠 : ", orderSummaryData.getOrderCouponAmount());
                printNoZero("会员价优惠 : ", orderSummaryData.getOrderMemberDiscountAmount());
                printNoZero("会员卡优惠 : ", orderSummaryData.getOrderMemberCardAmount());
                printNoZero("抹零 : ", orderSummaryData.getOrderClearMoney());
                printNoZero("赠菜 : ", orderSummaryData.getOrderComplimentaryAmount());
                printNoZero("未支付金额 : ", orderSummaryData.getOrderUnpaidAmount());
                printNoZero("餐位费 : ", orderSummaryData.getOrderMealFee());
                printNoZero("服务费 : ", orderSummaryData.getOrderServiceFee());
                printNoZero("打包费 : ", orderSummaryData.getOrderPackChargeMoney());
                printNoZero("菜品消费总金额 : ", orderSummaryData.getOrderFoodAmount());
                if (orderSummaryData.getReportFoodDetailVoList() != null) {
                    for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                        // Rows pass two filters. isShow drops the texts "0", "0.0" and "null", and
                        // printNoZero then drops any value equal to zero at any scale. For
                        // example, an amount of 0.00 passes isShow as "0.00" but printNoZero still
                        // skips it.
                        if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                            printNoZero(orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": ", orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount());
                        }
                    }
                }
                // A blank fed line separates each enabled section from the next.
                printer.feedLine(1);
            }
            if (selectedWay.contains("1")) {
                printer.addText(0, "自由收银");
                printNoZero("订单总数 : ", orderSummaryData.getFreeTotalCount());
                printNoZero("订单总金额 : ", orderSummaryData.getFreeTotalAmount());
                printNoZero("应收金额 : ", orderSummaryData.getFreePaidAmount());
                printNoZero("实收金额 : ", orderSummaryData.getFreeReceiptedAmount());
                printNoZero("优惠金额 : ", orderSummaryData.getFreeTotalDiscountAmount());
                printer.feedLine(1);
            }
            if (selectedWay.contains("2")) {
                printer.addText(0, "定额收银");
                printNoZero("订单总份数 : ", orderSummaryData.getQuotaTotalCount());
                printNoZero("订单总金额 : ", orderSummaryData.getQuotaTotalAmount());
                printNoZero("应收金额 : ", orderSummaryData.getQuotaPaidAmount());
                printNoZero("实收金额 : ", orderSummaryData.getQuotaReceiptedAmount());
                printer.feedLine(1);
            }
            // Payment-method totals print after the sections no matter what selectedWay holds;
            // zero amounts are skipped.
            printNoZero("刷卡支付:", orderSummaryData.getCardPayAmount());
            printNoZero("现金支付:", orderSummaryData.getCashPayAmount());
            printNoZero("微信支付:", orderSummaryData.getWeChatPayAmount());
            printNoZero("微信会员支付:", orderSummaryData.getLtfPayAmount());
            printNoZero("支付宝支付:", orderSummaryData.getAliPayAmount());
            printNoZero("储值支付:", orderSummaryData.getPetCardPayAmount());
            printNoZero("存票会员支付:", orderSummaryData.getCunPiaoPayAmount());
            printNoZero("POS机扫码支付:", orderSummaryData.getPosPayAmount());
            printNoZero("好哒支付:", orderSummaryData.getHdPayAmount());
            printNoZero("赠送免单:", orderSummaryData.getFreeOfAmount());
            printNoZero("云闪付:", orderSummaryData.getCloudPayAmount());
            printNoZero("个人微信（记录）:", orderSummaryData.getWeChatPayRecordAmount());
            printNoZero("个人支付宝（记录）:", orderSummaryData.getAliPayRecordAmount());
            printNoZero("美团点评（记录）:", orderSummaryData.getMtdpRecordAmount());
            printNoZero("会员储值卡（记录）:", orderSummaryData.getMemberRecordAmount());
            printNoZero("好哒支付（记录）:", orderSummaryData.getHdRecordAmount());
            printNoZero("代金券支付（记录）:", orderSummaryData.getVoucherRecordAmount());
            printNoZero("挂账月结（记录）:", orderSummaryData.getMonthlyRecordAmount());
            printNoZero("免费赠送（记录）:", orderSummaryData.getFreeRecordAmount());
            printNoZero("银联刷卡（记录）:", orderSummaryData.getUnionpayCardRecordAmount());
            printNoZero("现金退款:", orderSummaryData.getRefundRecordAmount());
            printNoZero("其它（记录）:", orderSummaryData.getOtherRecordAmount());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Skips amounts that compare equal to zero. compareTo ignores scale, so 0, 0.0 and 0.00 are
     * all skipped, which equals would not do. The amount must be non-null.
     */
    private void printNoZero(String s, BigDecimal aPaidAmount) {
        if (aPaidAmount.compareTo(BigDecimal.ZERO) != 0) {
            try {
                printer.addText(0, s + aPaidAmount);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void printChargeFreeOrder(Activity activity, final OrderCollectData.OrderCollectBean orderCollectBean, final boolean isShowDialog) {
        // Prints exactly two copies on a new thread. Copy index 0 gets the merchant stub with a
        // payer signature line, and index 1 gets the payer stub.
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 2; i++) {
                    printChargeFreeOrder(orderCollectBean, i);
                }
            }
        }.start();
    }

    private void printChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int printTimes) {//自由收款
        try {
            if (printerStatus()) {
                createPrintFormatCenter(3, TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "示例商户" : orderCollectBean.getRestaurantName());
                // When the bean has no cashier name, the user name stored in Share is used
                // instead.
                createPrintFormat(1, PrintUtils.get().printTwoData(32, "自由收银单", "收银员: " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName())));
                createPrintFormat(1, "--------------------------------");
                String orderNo = orderCollectBean.getOrderNo();
                // Shows only the last four characters of the order number; for example,
                // "ORD123456789" prints "6789". An empty number prints an empty tail.
                createPrintFormat(2, "订单尾号: " + (TextUtils.isEmpty(orderNo) ? "" : orderNo.substring(orderNo.length() - 4, orderNo.length())));
                createPrintFormat(2, "订单金额: ￥" + NumberFormat.dTs(orderCollectBean.getOriginalMoney()));
                createPrintFormat(2, "优惠金额: -￥" + NumberFormat.dTs(orderCollectBean.getDiscountMoney()));
                createPrintFormat(2, "实收金额: ￥" + NumberFormat.dTs(orderCollectBean.getPayMoney()));

                List<PreferentialDetail> detailList = orderCollectBean.getPreferentialList();
                if (detailList != null && detailList.size() > 0) {
                    // Unlike printOrder, this header appears only when the discount list has
                    // entries.
                    createPrintFormat(1, "------------优惠明细------------");
                    for (PreferentialDetail detail : detailList) {
                        createPrintFormat(1, detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()));
                    }
                }
                createPrintFormat(1, "------------结算明细------------");
                createPrintFormat(1, "收款方式: " + orderCollectBean.getPayType());
                List<PayWayBean> payWayDetail = orderCollectBean.getPayWayDetail();
                if (payWayDetail != null && payWayDetail.size() > 0) {
                    for (PayWayBean detail : payWayDetail) {
                        String payWay = "" + detail.getPayWay();
                        if (payWay.equals("现金支付")) {
                            payWay = "现金收款";
                        }
                        createPrintFormat(1, payWay + ": " + NumberFormat.dTs(detail.getPayMoney()));
                        if (detail.getOddChange() > 0) {
                            createPrintFormat(1, "现金找零: " + NumberFormat.dTs(detail.getOddChange()));
                        }
                    }
                }
                // payTime is a numeric string converted with Long.valueOf before formatting;
                // non-numeric text throws NumberFormatException.
                createPrintFormat(1, "付款时间：" + DateUtils.format(Long.valueOf(orderCollectBean.getPayTime()), "yyyy/MM/dd HH:mm"));
                // An empty remark prints the word "无" instead of a blank value.
                createPrintFormat(1, "收银备注：" + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()));
                createPrintFormat(1, "--------------------------------");
                // Any printTimes value other than 0 or 1 prints no stub line.
                if (printTimes == 0) {
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, "付款人签名: ", "(商户存根)\n\n\n"));
                } else if (printTimes == 1) {
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, "", "(付款人存根)\n\n\n"));
                }
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        try {
            if (printerStatus()) {
                printer.setHzScale(5);
                printer.addText(1, TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例商户" : qrCodeBean.getQrcodeName());
                printer.setHzScale(1);
                printer.feedLine(1);
                if (!TextUtils.isEmpty(qrCodeBean.getQrcodeUrl())) {
                    printer.addQrCode(1, 300, 3, qrCodeBean.getQrcodeUrl());
                }
                printer.feedLine(1);
                printer.addText(1, qrCodeBean.getQrcodeMark());
                printer.feedLine(4);
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        try {
            if (printerStatus()) {
                printer.setHzScale(5);
                printer.addText(1, TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例商户" : qrCodeBean.getQrcodeName());
                printer.setHzScale(1);
                printer.addText(1, App.getStr(R.string.restaurant_artifact));
                printer.feedLine(1);
                if (!TextUtils.isEmpty(qrCodeBean.getQrcodeUrl())) {
                    printer.addQrCode(1, 300, 3, qrCodeBean.getQrcodeUrl());
                }
                printer.feedLine(1);
                printer.addText(1, qrCodeBean.getQrcodeMark());
                printer.feedLine(4);
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        try {
            if (printerStatus()) {
                printer.setHzScale(5);
                printer.setAscScale(5);
                printer.addText(1, App.getStr(R.string.server_text));
                printer.feedLine(1);
                printer.addText(0, serviceTextBean.getServiceText());
                printer.setHzScale(1);
                printer.setAscScale(1);
                printer.feedLine(1);
                printer.addText(0, App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                printer.feedLine(3);
                startPrint();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints rows with addState 0 or 2 in list order; addState 2 rows later get the cancel_food
     * tag in place of their other details.
     */
    private void printFoods(List<OrderDetail> orderDetails, int mainStatus) throws RemoteException {
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 0 || orderDetail.getAddState() == 2) {
                printXiaoFeiOrJieZhangDan(orderDetail, mainStatus);
            }
        }
    }

    /**
     * The add-on divider prints once, before the first row with addState 1; if there is no such
     * row, nothing prints.
     */
    private void printAddFoods(List<OrderDetail> orderDetails, int mainStatus) throws RemoteException {
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                if (!isPrint) {
                    createPrintFormat(1, "--------------加菜--------------");
                    isPrint = true;
                }
                printXiaoFeiOrJieZhangDan(orderDetail, mainStatus);
            }
        }
    }

    /**
     * Prints one food row plus an optional detail line in brackets. A row with id 0 whose name
     * matches none of the table, service or packaging fee strings counts as a package row. Such a
     * row shows the package_detail_tip text instead of a price.
     */
    private void printXiaoFeiOrJieZhangDan(OrderDetail orderDetail, int mainStatus) throws RemoteException {
        boolean isPackageFood = false;
        if (orderDetail.getId() == 0 && !orderDetail.getFoodName().equals(App.getStr(R.string.table_fee)) && !orderDetail.getFoodName().equals(App.getStr(R.string.service_fee)) && !orderDetail.getFoodName().equals(App.getStr(R.string.packaging_fee))) {
            isPackageFood = true;
        }
        String foodName = orderDetail.getFoodName();//菜名
        String price;//合计
        if (isPackageFood) {
            price = App.getStr(R.string.package_detail_tip);
        } else {
            price = NumberFormat.dTs(orderDetail.getTotalPrice());
        }
        String count;//数量
        // The checkout and consumption branches share the same fit rules and differ only in font
        // size: 1 on checkout slips, 2 elsewhere.
        if (mainStatus == 2) {//结账单
            if (orderDetail.getUnitType() == 2) {//斤的
                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                // Weight rows fit on one line only when count plus price measures 14 or less and
                // the name measures 14 or less. Otherwise the name goes on its own line, and count
                // and price follow right-aligned under an empty left side.
                if ((StringUtil.getLengthForInputStr(price + count) <= 14) && (StringUtil.getLengthForInputStr(foodName) <= 14)) {
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, foodName, rightText));
                } else {//一个占两排 先打印品名,再打印重量和价格  32排不够
                    createPrintFormat(1, foodName);
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, "", rightText));
                }
            } else {//份数
                count = NumberFormat.dTs3(orderDetail.getDetailCount());
                // Portion rows fit on one line when name, price and count together measure 30 or
                // less and the name alone measures 14 or less. For example, lengths of 8, 5 and 1
                // give 14 and one line; a name of length 16 forces two lines.
                if (StringUtil.getLengthForInputStr(foodName + price + count) <= 30 && StringUtil.getLengthForInputStr(foodName) <= 14) {
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, foodName, rightText));
                } else {
                    createPrintFormat(1, foodName);
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(1, PrintUtils.get().printTwoData(32, "", rightText));
                }
            }
        } else {//消费单
            if (orderDetail.getUnitType() == 2) {//斤的
                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                if ((StringUtil.getLengthForInputStr(price + count) <= 14) && (StringUtil.getLengthForInputStr(foodName) <= 14)) {
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(2, PrintUtils.get().printTwoData(32, foodName, rightText));
                } else {//一个占两排 先打印品名,再打印重量和价格
                    createPrintFormat(2, foodName);
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(2, PrintUtils.get().printTwoData(32, "", rightText));
                }
            } else {//份数
                count = NumberFormat.dTs3(orderDetail.getDetailCount());
                if (StringUtil.getLengthForInputStr(foodName + price + count) <= 30 && StringUtil.getLengthForInputStr(foodName) <= 14) {
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(2, PrintUtils.get().printTwoData(32, foodName, rightText));
                } else {
                    createPrintFormat(2, foodName);
                    String rightText = PrintUtils.get().printTwoData(14, count, " " + price);
                    createPrintFormat(2, PrintUtils.get().printTwoData(32, "", rightText));
                }
            }
        }

        // Package rows use the unit name plus a space, unless it is empty or the text "null",
        // followed by the remark. Other rows join spec, garnish, category and remark with ";". For
        // example, spec "Large", no garnish, category "Spicy" and remark "No onion" give
        // "Large;Spicy;No onion".
        String foodCategory = "";
        if (isPackageFood) {
            if ("null".equals(orderDetail.getUnitName())) {
                foodCategory = "";
            } else {
                if (TextUtils.isEmpty(orderDetail.getUnitName())) {
                    foodCategory = "";
                } else {
                    foodCategory = orderDetail.getUnitName() + " ";
                }
            }
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                foodCategory += orderDetail.getDetailRemark();
            }
        } else {
            // For cancelled rows (addState 2) only the cancel_food text is shown; spec, garnish
            // and remark are dropped.
            if (orderDetail.getAddState() == 2) {
                foodCategory = App.getStr(R.string.cancel_food);
            } else {
                if (!TextUtils.isEmpty(orderDetail.getFoodSpecName())) {
                    foodCategory += orderDetail.getFoodSpecName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodGarnishName())) {
                    if (!TextUtils.isEmpty(foodCategory)) {
                        foodCategory += ";";
                    }
                    foodCategory += orderDetail.getFoodGarnishName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodCategory())) {
                    if (!TextUtils.isEmpty(foodCategory)) {
                        foodCategory += ";";
                    }
                    foodCategory += orderDetail.getFoodCategory();
                }
                if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                    if (!TextUtils.isEmpty(foodCategory)) {
                        foodCategory += ";";
                    }
                    foodCategory += orderDetail.getDetailRemark();
                }
                // The take-out texts for foodWay 2 and 3 are appended with no ";" separator.
                if (orderDetail.getFoodWay() == 2) {
                    foodCategory += App.getStr(R.string.take_out);
                } else if (orderDetail.getFoodWay() == 3) {
                    foodCategory += App.getStr(R.string.take_out_2);
                }
            }
        }

        // Trimming keeps a detail made only of spaces from printing an empty pair of brackets.
        if (!TextUtils.isEmpty(foodCategory.trim())) {
            createPrintFormat(1, "【" + foodCategory + "】");
        }
    }


    /**
     * Text-based zero check used on amounts already converted to strings. It matches only the
     * exact texts "0", "0.0" and "null", so "0.00" returns true.
     */
    public boolean isShow(String s) {
        return !(s.equals("0") || s.equals("0.0") || s.equals("null"));
    }
}
