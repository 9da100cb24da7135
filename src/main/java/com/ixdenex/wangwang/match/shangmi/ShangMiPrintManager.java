/*
 * Lays out restaurant receipts and report slips as text, line breaks, font sizes and QR codes on a
 * V1Printer, all behind the IPrintManager operations. Callers use one shared instance from
 * getInstance, and every job goes through that instance's single printer. Each public print method
 * may show the inherited dialog, then hands the layout work to a ThreadPoolManager task. Inside
 * the task the content is built between beginTransaction and commitTransaction. Order receipts go
 * through shangMiPrint and shangMiAddOrderPrint, which print each dish with
 * printXiaoFeiDanOrJieZhangDan. The summary and shift slips share the body produced by
 * createCollect.
 */
package com.ixdenex.wangwang.match.shangmi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrovel.base.s;
import com.calrovel.ble.PrintUtils;
import com.calrovel.shangmi_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.StringUtil;
import com.sunmi.controller.ICallback;
import com.sunmi.impl.V1Printer;
import com.sunmi.util.ThreadPoolManager;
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

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ShangMiPrintManager extends IPrintManager {

    private static final String TAG = "ShangMiPrintManager";
    /**
     * Set only after init has run on a new manager, and volatile, so a thread that sees a non-null
     * value also sees the printer and context that init set.
     */
    private static volatile ShangMiPrintManager instance;

    private Context mContext;
    /**
     * Single printer used by every job on this manager; init creates it, and every print method
     * needs init to have run first.
     */
    private V1Printer printer;

    private int length_1 = 20;
    private int length_2 = 6;
    private int length_3 = 10;

    private Gson gson = new Gson();

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock keeps two racing threads from both building a manager.
     */
    public static ShangMiPrintManager getInstance() {
        // 保证异步处理安全操作
        if (null == instance) {
            synchronized (ShangMiPrintManager.class) {
                if (null == instance) {
                    // A local is set up and assigned only afterwards, so other threads never see a
                    // manager whose printer is still null.
                    ShangMiPrintManager manager = new ShangMiPrintManager();
                    manager.init(s.app());
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the context and printer on each call, so calling it again on the shared instance
     * swaps the printer that later jobs use.
     */
    public void init(Context context) {
        mContext = context;
        printer = new V1Printer(context);
        // The printer is initialised and self-checked before the callback is attached, so printer
        // events go to the callback only from that point on.
        printer.printerInit();
        printer.printerSelfChecking();
        printer.setCallback(callback);
    }

    /**
     * An instance field initialiser, so it is already set by the time getInstance calls init after
     * construction, even though it is declared below init.
     */
    private ICallback callback = new ICallback() {

        @Override
        public void onRunResult(boolean isSuccess) {
        }

        @Override
        public void onReturnString(String result) {
        }

        // Only error reports are passed on, as "code|msg" to L.e; success results and returned
        // strings are ignored.
        @Override
        public void onRaiseException(int code, String msg) {
            L.e(code + "|" + msg);
        }

    };

    /**
     * Cancels whatever transaction the shared printer has open, whichever job began it.
     */
    public void cancelPrint() {
        printer.cancelTransaction();
    }

    /**
     * Prints a queue ticket: restaurant name, the queue number in a large font, how many people
     * are ahead, and the current time as yyyy-MM-dd HH:mm.
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int wait) {
        // The dialog is shown on the caller's thread before the job is queued; the printing itself
        // happens in the pool task below.
        showDialog(activity);
        ThreadPoolManager.getInstance().executeTask(() -> {
            Log.e(TAG, "printListNumber: >>>>>>>>>>>>>>> 商米打印 >>>>>>>>>>>>>>");
            // Every setting and line up to commitTransaction belongs to one transaction and
            // reaches the printer on commit.
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(40);
            printer.printText(restaurantName + "\n");
            printer.setAlignment(0);
            printer.setFontSize(24);
            printer.printText("--------------------------------\n");
            printer.printText("您的排队号码为:\n\n");
            printer.setAlignment(1);
            printer.setFontSize(50);
            printer.printText(number + "号\n\n");
            printer.setAlignment(0);
            printer.setFontSize(24);
            printer.printText("--------------------------------\n");
            printer.printText("您的前面还有 " + wait + " 人在等待\n");
            printer.printText(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n");
            printer.printText("请耐心留意叫号" + "  " + "过号作废" + "\n");
            // Feeds four blank lines after the footer, before the commit.
            printer.lineWrap(4);
            printer.commitTransaction();
        });
    }

    /**
     * Prints an add-dish slip for the order, printTimes copies, spaced five seconds apart by
     * shangMiAddOrderPrint.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        // The order object is captured by the task and read later on a pool thread, so changes the
        // caller makes after this call can show up on the slip.
        ThreadPoolManager.getInstance().executeTask(() -> shangMiAddOrderPrint(orderMain, printTimes));
    }

    /**
     * Prints a consumption or checkout receipt for one order, printTimes copies, spaced three
     * seconds apart.
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog) {
            showDialog(activity);
        }
        print(orderMain, printTimes);
    }

    /**
     * Prints one copy of each order in the list, all inside a single pool task.
     */
    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        if (isShowDialog) {
            showDialog(activity);
        }
        prints(data);
    }

    /**
     * Queues shangMiPrint for one order on the thread pool.
     */
    private void print(OrderMain data, int printTime) {
        ThreadPoolManager.getInstance().executeTask(() -> shangMiPrint(data, printTime));
    }

    /**
     * The orders print one after another in list order within a single task; each commits once,
     * with no pause between receipts.
     */
    private void prints(List<OrderMain> responses) {
        ThreadPoolManager.getInstance().executeTask(() -> {
            for (OrderMain data : responses) {
                shangMiPrint(data, 1);
            }
        });
    }

    /**
     * Builds one full order receipt. The title and footer depend on mainStatus: 2 gives the
     * checkout layout with discount and payment details, any other value gives the consumption
     * layout with totals only. Dish lines, fee lines, the inscription and an optional QR block
     * follow in that order, then the transaction is committed printTime times.
     */
    private void shangMiPrint(OrderMain orderMain, int printTime) {
        // Dish lines come from PackageDetailUtils.getShowDetails, not straight from the order, so
        // the dish list printed here can differ from the raw detail list.
        List<OrderDetail> orderDetails = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        boolean isChange = false;
        // isChange swaps the header layout: when set, the first line pairs the user with the tail
        // number and the desk moves down beside the guest count; otherwise the desk sits beside
        // the user and the tail number beside the guest count.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        printer.beginTransaction();
        printer.setAlignment(1);
        printer.setFontSize(30);
        // An empty restaurant name falls back to the fixed default title.
        printer.printText((TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐饮" : orderMain.getRestaurantName()) + "\n\n");
        printer.setFontSize(24);
        // A non-zero reverseNumber adds the （反） suffix to either title, e.g. mainStatus 2 with
        // reverseNumber 1 prints 结账单（反）.
        if (orderMain.getMainStatus() == 2) {
            if (orderMain.getReverseNumber() == 0) {
                printer.printText("结账单\n\n");
            } else {
                printer.printText("结账单（反）\n\n");
            }
        } else {
            if (orderMain.getReverseNumber() == 0) {
                printer.printText("消费单\n\n");
            } else {
                printer.printText("消费单（反）\n\n");
            }
        }
        String desk = "";
        // The desk label is left empty when the desk is empty or is the text "null" or "0", and
        // every later desk test relies on that empty string.
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            desk = "桌号: " + orderMain.getMainDesk();
        }
        String userName = "";
        // The checkout layout names the cashier; any other status names the person from
        // getCreaterName under the confirm_man label.
        if (orderMain.getMainStatus() == 2) {
            userName = App.getStr(R.string.cashier_person) + ": " + orderMain.getCashierName();
        } else {
            userName = App.getStr(R.string.confirm_man) + orderMain.getCreaterName();
        }
        printer.setAlignment(0);
        // Width 32 is used with font 24; a combined length over 30 from getLengthForInputStr puts
        // user and desk on separate lines instead of one padded line.
        if (isChange) {
            printer.printText(PrintUtils.get().printTwoData(32, userName, "订单尾号: " + orderMain.getTailNo()) + "\n");
        } else {
            int totalLen = StringUtil.getLengthForInputStr(userName + desk);
            if (totalLen > 30) {
                printer.printText(userName + "\n");
                printer.printText(desk + "\n");
            } else {
                printer.printText(PrintUtils.get().printTwoData(32, userName, desk) + "\n");
            }
        }

        // Lines below this use font 20, and the separators and two-column widths switch to 38 to
        // match.
        printer.setFontSize(20);
        printer.setAlignment(0);
        printer.printText("--------------------------------------\n");
        String personNumber = "";
        if (orderMain.getMainGuests() > 0) {
            personNumber = "用餐人数: " + orderMain.getMainGuests();
        }
        if (isChange) {
            // With both parts present the length decides one or two lines; with only one present
            // it prints alone, since the other is ""; with neither, the line is skipped.
            if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                int totalLen = StringUtil.getLengthForInputStr(desk + personNumber);
                if (totalLen > 30) {
                    printer.printText(desk + "\n");
                    printer.printText(personNumber + "\n");
                } else {
                    printer.printText(PrintUtils.get().printTwoData(38, desk, personNumber) + "\n");
                }
            } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                printer.printText(desk + personNumber + "\n");
            }
        } else {
            // Printed even when personNumber is empty, so the tail number always has its own line
            // in this layout.
            printer.printText(PrintUtils.get().printTwoData(38, "订单尾号: " + orderMain.getTailNo(), personNumber) + "\n");
        }
        printer.printText("下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n");
        // A pay time of 0 means no payment time is printed.
        if (0 != orderMain.getPayTime()) {
            printer.printText("付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");
        }
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printer.printText("属性: " + orderMain.getPackageRemark() + "\n");
        }
        printer.setAlignment(0);
        printer.setFontSize(20);
        printer.printText("--------------------------------------\n");
        printer.setFontSize(24);
        printer.printText("品名" + "             " + "数量" + "       " + "总价" + "\n");
        printer.setFontSize(30);
        // Regular and cancelled dishes print first, then the add-dish section; both take
        // mainStatus, which picks the font and column widths per line.
        printFoods(printer, orderDetails, orderMain.getMainStatus());
        printAddFoods(printer, orderDetails, orderMain.getMainStatus());

        // Fee lines come from createFeeForDetails and get their own separator only when that list
        // is non-empty.
        List<OrderDetail> details = createFeeForDetails(orderMain);
        if (!details.isEmpty()) {
            printer.setFontSize(20);
            printer.printText("--------------------------------------\n");
            for (OrderDetail orderDetail : details) {
                // Count and price share a 15-wide right block inside a 38-wide line, count
                // formatted with dTs3 and price with dTs.
                String rightText = PrintUtils.get().printTwoData(15,
                        NumberFormat.dTs3(Double.valueOf(orderDetail.getDetailCount())),
                        NumberFormat.dTs(Double.valueOf(orderDetail.getTotalPrice())));
                printer.printText(PrintUtils.get().printTwoData(38, orderDetail.getFoodName(), rightText) + "\n");
            }
        }


        // Consumption layout: remark at font 24, then the dish count and amount total at font 30,
        // side by side when their combined length is 24 or less.
        if (orderMain.getMainStatus() != 2) {
            printer.setAlignment(0);
            printer.setFontSize(20);
            printer.printText("--------------------------------------\n");
            printer.setFontSize(24);
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                printer.printText("订单备注: " + orderMain.getMainRemark() + "\n");
            }
            printer.setFontSize(30);
            String count = "菜品数量: " + orderMain.getFoodCountTotal();
            String total = "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney());
            int totalLen = StringUtil.getLengthForInputStr(count + total);
            // For example, if getLengthForInputStr gives 26 for the two labels together, 26 > 24
            // and they print on two lines.
            if (totalLen > 24) {
                printer.printText(count + "\n");
                printer.printText(total + "\n");
            } else {
                printer.printText(PrintUtils.get().printTwoData(24, count, total) + "\n");
            }
        } else {
            // Checkout layout: remark, discount breakdown, settlement totals, and then the payment
            // method and amounts.
            printer.setAlignment(0);
            printer.setFontSize(20);
            printer.printText("--------------------------------------\n");
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                printer.setFontSize(24);
                printer.printText("订单备注: " + orderMain.getMainRemark() + "\n");
            }
            // The discount header is printed whenever discountsTotal is positive, even if the
            // preferential list is null or empty, in which case only the header appears.
            if (orderMain.getDiscountsTotal() > 0) {
                printer.setFontSize(20);
                printer.printText("--------------优惠明细----------------\n");
                printer.setFontSize(24);
                List<PreferentialDetail> detailList = orderMain.getPreferentialList();
                if (detailList != null && detailList.size() > 0) {
                    for (PreferentialDetail detail : detailList) {
                        printer.printText(detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()) + "\n");
                    }
                }
            }
            printer.setFontSize(20);
            printer.printText("--------------结算明细----------------\n");
            printer.setFontSize(24);
            printer.printText("菜品数量: " + orderMain.getFoodCountTotal() + "\n");
            printer.setFontSize(30);
            printer.printText("金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n");
            // Received money is printed under the same status, so a checkout receipt shows
            // original, discount and received amounts in that order.
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                printer.printText("优惠合计: " + NumberFormat.dTs(orderMain.getDiscountsTotal()) + "\n");
            }
            if (orderMain.getMainStatus() == 2) {
                printer.printText("实收金额: " + NumberFormat.dTs(orderMain.getReceivedMoney()) + "\n");
            }
            // The payment type is printed only when reverseNumber is zero or below.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0) {
                printer.setFontSize(24);
                printer.printText("支付方式: " + orderMain.getPayType() + "\n");
            }
            List<PayWayBean> payWayDetail = orderMain.getPayWayDetail();
            if (payWayDetail != null && payWayDetail.size() > 0) {
                for (PayWayBean detail : payWayDetail) {
                    // Every entry is relabelled: the cash entry becomes 现金收款 and any other method
                    // shows as the generic 收款金额, so the method name only appears in the payment
                    // type line above.
                    String payWay = detail.getPayWay() + "";
                    if (payWay.equals("现金支付")) {
                        payWay = "现金收款";
                    } else {
                        payWay = "收款金额";
                    }
                    printer.printText(payWay + ": " + NumberFormat.dTs(Double.valueOf(detail.getPayMoney())) + "\n");
                    // Change is printed right after its own payment entry, and only when positive.
                    if (detail.getOddChange() > 0) {
                        printer.printText("现金找零: " + NumberFormat.dTs(detail.getOddChange()) + "\n");
                    }
                }
                printer.printText("\n");
            }
        }
        // The inscription text is printed with no newline of its own; the newline just below ends
        // it.
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
            printer.setAlignment(0);
            printer.setFontSize(20);
            printer.printText(Share.get().getPrintInscribed());
        }

        printer.printText("\n");
        // The QR block appears only for a non-empty QR string, with captions picked by the same
        // status 2 test, the code at size 260 and a support line under it.
        if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
            printer.setAlignment(1);
            if (orderMain.getMainStatus() == 2) {
                printer.setFontSize(30);
                printer.printText(App.getStr(R.string.sao_get_more_service2) + "\n");
                printer.setFontSize(20);
                printer.printText(App.getStr(R.string.record_parking_coupons) + "\n");
            } else {
                printer.setFontSize(30);
                printer.printText(App.getStr(R.string.sao_get_more_service) + "\n");
                printer.setFontSize(20);
                printer.printText(App.getStr(R.string.payment_service_coupons) + "\n");
            }

            printer.printQRCode(orderMain.getQrCodeStr(), 260);
            printer.printText("\n技术支持by示例餐饮");
        }
        // Blank lines, a reset to alignment 1 and font 24, and a three-line feed close the receipt
        // before commit.
        printer.printText("\n\n\n");
        printer.setAlignment(1);
        printer.setFontSize(24);
        printer.lineWrap(3);

        // commitTransaction runs once per copy, with a 3000 ms sleep between calls but none after
        // the last. printTime 3 gives three commits and six seconds of sleep; printTime 0 or less
        // never commits the transaction begun above.
        for (int i = 1; i <= printTime; i++) {
            printer.commitTransaction();
            if(i != printTime) {
                // An interrupt only cuts the current pause short; the remaining commits still run.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints an add-dish slip. The header is like shangMiPrint's, but there is no discount,
     * payment, inscription or QR section, and the totals only appear when mainStatus is not 2.
     */
    private void shangMiAddOrderPrint(OrderMain orderMain, int printTime) {
        // The result of getShowDetails is not kept; the dishes printed below come from the order's
        // raw detail list.
        PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        // Every detail is printed, whatever its add state, unlike shangMiPrint, which splits
        // regular and added dishes.
        List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
        printer.beginTransaction();
        printer.setAlignment(1);
        printer.setFontSize(30);
        printer.printText((TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐饮" : orderMain.getRestaurantName()) + "\n\n");
        printer.setFontSize(24);
        // The title is always 加菜单, whatever the order's status or reverse count.
        printer.printText("加菜单\n\n");
        String desk = "";
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            desk = "桌号: " + orderMain.getMainDesk();
        }
        // Always names the person from getCreaterName, even for a paid order.
        String userName = "下单员: " + orderMain.getCreaterName();
        printer.setAlignment(0);
        if (isChange) {
            printer.printText(PrintUtils.get().printTwoData(32, userName, "订单尾号: " + orderMain.getTailNo()) + "\n");
        } else {
            int totalLen = StringUtil.getLengthForInputStr(userName + desk);
            if (totalLen > 30) {
                printer.printText(userName + "\n");
                printer.printText(desk + "\n");
            } else {
                printer.printText(PrintUtils.get().printTwoData(32, userName, desk) + "\n");
            }
        }

        printer.setFontSize(20);
        printer.setAlignment(0);
        printer.printText("--------------------------------------\n");
        String personNumber = "";
        if (orderMain.getMainGuests() > 0) {
            personNumber = "用餐人数: " + orderMain.getMainGuests();
        }
        if (isChange) {
            if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                int totalLen = StringUtil.getLengthForInputStr(desk + personNumber);
                if (totalLen > 30) {
                    printer.printText(desk + "\n");
                    printer.printText(personNumber + "\n");
                } else {
                    printer.printText(PrintUtils.get().printTwoData(38, desk, personNumber) + "\n");
                }
            } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                printer.printText(desk + personNumber + "\n");
            }
        } else {
            printer.printText(PrintUtils.get().printTwoData(38, "订单尾号: " + orderMain.getTailNo(), personNumber) + "\n");
        }
        printer.printText("下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n");
        if (0 != orderMain.getPayTime()) {
            printer.printText("付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");
        }
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            printer.printText("属性: " + orderMain.getPackageRemark() + "\n");
        }
        printer.setAlignment(0);
        printer.setFontSize(20);
        printer.printText("--------------------------------------\n");
        printer.setFontSize(24);
        printer.printText("品名" + "             " + "数量" + "       " + "总价" + "\n");
        printer.setFontSize(30);
        // Each line is printed with mainStatus 1, so dishes always use the font-30 consumption
        // layout here.
        for (OrderDetail bean : orderDetails) {
            printXiaoFeiDanOrJieZhangDan(printer, bean, 1);
        }

        // For status 2 the totals block is skipped, and the slip ends right after the dish lines.
        if (orderMain.getMainStatus() != 2) {
            printer.setAlignment(0);
            printer.setFontSize(20);
            printer.printText("--------------------------------------\n");
            printer.setFontSize(24);
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                printer.printText("订单备注: " + orderMain.getMainRemark() + "\n");
            }
            printer.setFontSize(30);
            String count = "菜品数量: " + orderMain.getFoodCountTotal();
            String total = "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney());
            int totalLen = StringUtil.getLengthForInputStr(count + total);
            if (totalLen > 24) {
                printer.printText(count + "\n");
                printer.printText(total + "\n");
            } else {
                printer.printText(PrintUtils.get().printTwoData(24, count, total) + "\n");
            }
        }
        printer.printText("\n\n\n");
        printer.setAlignment(1);
        printer.setFontSize(24);
        printer.lineWrap(3);

        // Same copy loop as shangMiPrint but with 5000 ms between copies; printTime 2 gives two
        // commits and one five-second pause.
        for (int i = 1; i <= printTime; i++) {
            printer.commitTransaction();
            if(i != printTime) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints the business summary slip: store name, date range with a day count, the createCollect
     * body, a manager signature line and the print time.
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData,
                             String selectedWay) {
        showDialog(activity);
        // The single copy is committed, and the task then sleeps 3000 ms, so the pool thread stays
        // busy for three seconds after the slip is sent.
        ThreadPoolManager.getInstance().executeTask(() -> {
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(38);
            printer.printText("经营小票\n\n");
            printer.setAlignment(0);
            printer.setFontSize(24);
            printer.printText("--------------------------------\n");
            printer.setFontSize(26);
            printer.printText("店铺名称 : " + Share.get().getRestaurantName() + "\n\n");
            printer.setFontSize(24);
            // The range breaks after the start time onto an indented line, and the day count comes
            // from DateUtils.getDay over the two dates.
            printer.printText("汇总日期 : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-\n           " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n共计 : " + DateUtils.getDay(startTime, endTime) + "\n");
            printer.printText("--------------------------------\n");
            createCollect(selectedWay, orderSummaryData);
            printer.printText("--------------------------------\n");
            printer.printText("店长确认 : " + "_________(签字或盖章)" + "\n");
            printer.printText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n\n\n");

            printer.commitTransaction();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Writes the shared body of the summary and shift slips: overall order figures, per-mode
     * cashier sections chosen by selectedWay, then totals per payment method. Each figure goes
     * through isShow on its string form, so zero or null values are left out line by line.
     */
    private void createCollect(String selectedWay, OrderSummaryData orderSummaryData) {
        printer.printText("订单汇总\n\n");
        // Each figure is turned into a string by concatenation, so a null object becomes "null"
        // and is hidden the same way a zero is.
        if (isShow(orderSummaryData.getTotalCount() + "")) {
            printer.printText("订单总数 ：" + orderSummaryData.getTotalCount() + "\n");
        }
        if (isShow(orderSummaryData.getPaidCount() + "")) {
            printer.printText("订单已支付数 ：" + orderSummaryData.getPaidCount() + "\n");
        }
        if (isShow(orderSummaryData.getUnpaidCount() + "")) {
            printer.printText("订单未支付数 ：" + orderSummaryData.getUnpaidCount() + "\n");
        }
        if (isShow(orderSummaryData.getPeopleCount() + "")) {
            printer.printText("客流量 ：" + orderSummaryData.getPeopleCount() + "\n");
        }
        if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) {
            printer.printText("客单价 ：" + orderSummaryData.getPerCustomerTransaction() + "\n");
        }
        if (isShow(orderSummaryData.getAvgMoney() + "")) {
            printer.printText("人均消费 ：" + orderSummaryData.getAvgMoney() + "\n");
        }
        if (isShow(orderSummaryData.getTotalAmount() + "")) {
            printer.printText("订单总金额 ：" + orderSummaryData.getTotalAmount() + "\n");
        }
        if (isShow(orderSummaryData.getPaidAmount() + "")) {
            printer.printText("应收金额 ：" + orderSummaryData.getPaidAmount() + "\n");
        }
        if (isShow(orderSummaryData.getReceiptedAmount() + "")) {
            printer.printText("实收金额 : " + orderSummaryData.getReceiptedAmount() + "\n");
        }
        if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) {
            printer.printText("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount() + "\n");
        }
        if (isShow(orderSummaryData.getUnpaidAmount() + "")) {
            printer.printText("未付款金额 : " + orderSummaryData.getUnpaidAmount() + "\n");
        }
        printer.printText("--------------------------------\n");
        printer.printText("收银明细\n\n");
        // selectedWay is tested with contains, so "31" enables both the order and free sections;
        // sections always print in the order 3, 1, 2, whatever their order in the string, and a
        // null selectedWay throws here.
        if (selectedWay.contains("3")) {
            printer.printText("订单收银\n");
            if (isShow(orderSummaryData.getOrderTotalCount() + "")) {
                printer.printText("订单总数:" + orderSummaryData.getOrderTotalCount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderPaidCount() + "")) {
                printer.printText("订单已支付数:" + orderSummaryData.getOrderPaidCount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderUnpaidCount() + "")) {
                printer.printText("订单未支付数:" + orderSummaryData.getOrderUnpaidCount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderTotalAmount() + "")) {
                printer.printText("订单总金额:" + orderSummaryData.getOrderTotalAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderPaidAmount() + "")) {
                printer.printText("应收金额:" + orderSummaryData.getOrderPaidAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderReceiptedAmount() + "")) {
                printer.printText("实收金额:" + orderSummaryData.getOrderReceiptedAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + "")) {
                printer.printText("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderMarkdownAmount() + "")) {
                printer.printText("   全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderDiscountAmount() + "")) {
                printer.printText("   全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderCouponAmount() + "")) {
                printer.printText("   菜品劵优惠:" + orderSummaryData.getOrderCouponAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + "")) {
                printer.printText("   会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderMemberCardAmount() + "")) {
                printer.printText("   会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderClearMoney() + "")) {
                printer.printText("   抹零:" + orderSummaryData.getOrderClearMoney() + "\n");
            }
            if (isShow(orderSummaryData.getOrderComplimentaryAmount() + "")) {
                printer.printText("   赠菜:" + orderSummaryData.getOrderComplimentaryAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderUnpaidAmount() + "")) {
                printer.printText("未付款金额:" + orderSummaryData.getOrderUnpaidAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOrderMealFee() + "")) {
                printer.printText("餐位费:" + orderSummaryData.getOrderMealFee() + "\n");
            }
            if (isShow(orderSummaryData.getOrderServiceFee() + "")) {
                printer.printText("服务费:" + orderSummaryData.getOrderServiceFee() + "\n");
            }
            if (isShow(orderSummaryData.getOrderPackChargeMoney() + "")) {
                printer.printText("打包费:" + orderSummaryData.getOrderPackChargeMoney() + "\n");
            }
            if (isShow(orderSummaryData.getOrderFoodAmount() + "")) {
                printer.printText("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount() + "\n");
            }

            // A null food type list is skipped; otherwise each type with a visible total prints as
            // an indented line under the food amount.
            if (orderSummaryData.getReportFoodDetailVoList() != null) {
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                        printer.printText("   " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "\n");
                    }
                }
            }
            printer.printText("--------------------------------\n");
        }

        // The free-cashier header and closing separator print only when at least one of its five
        // figures passes isShow, so an all-zero section leaves no trace.
        if (selectedWay.contains("1")) {
            if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "")
                    || isShow(orderSummaryData.getFreePaidAmount() + "") || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                    || isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                printer.printText("自由收银\n");
            }
            if (isShow(orderSummaryData.getFreeTotalCount() + "")) {
                printer.printText("订单总数:" + orderSummaryData.getFreeTotalCount() + "\n");
            }
            if (isShow(orderSummaryData.getFreeTotalAmount() + "")) {
                printer.printText("订单总金额:" + orderSummaryData.getFreeTotalAmount() + "\n");
            }
            if (isShow(orderSummaryData.getFreePaidAmount() + "")) {
                printer.printText("应收金额:" + orderSummaryData.getFreePaidAmount() + "\n");
            }
            if (isShow(orderSummaryData.getFreeReceiptedAmount() + "")) {
                printer.printText("实收金额:" + orderSummaryData.getFreeReceiptedAmount() + "\n");
            }
            if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                printer.printText("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount() + "\n");
            }
            if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "")
                    || isShow(orderSummaryData.getFreePaidAmount() + "") || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                    || isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                printer.printText("--------------------------------\n");
            }
        }

        // The quota section follows the same rule with four figures: no header or separator unless
        // one of them shows.
        if (selectedWay.contains("2")) {
            if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                    || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                printer.printText("定额收银\n");
            }
            if (isShow(orderSummaryData.getQuotaTotalCount() + "")) {
                printer.printText("订单总份数:" + orderSummaryData.getQuotaTotalCount() + "\n");
            }
            if (isShow(orderSummaryData.getQuotaTotalAmount() + "")) {
                printer.printText("订单总金额:" + orderSummaryData.getQuotaTotalAmount() + "\n");
            }
            if (isShow(orderSummaryData.getQuotaPaidAmount() + "")) {
                printer.printText("应收金额:" + orderSummaryData.getQuotaPaidAmount() + "\n");
            }
            if (isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                printer.printText("实收金额:" + orderSummaryData.getQuotaReceiptedAmount() + "\n");
            }
            if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                    || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                printer.printText("--------------------------------\n");
            }
        }

        // The payment summary header is always printed, even when every method's amount is hidden.
        printer.printText("支付方式汇总\n\n");
        if (isShow(orderSummaryData.getLtfPayAmount() + "")) {
            printer.printText("微信会员支付 ：" + orderSummaryData.getLtfPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getCardPayAmount() + "")) {
            printer.printText("刷卡支付" + orderSummaryData.getCardPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getCashPayAmount() + "")) {
            printer.printText("现金支付" + orderSummaryData.getCashPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getRefundRecordAmount() + "")) {
            printer.printText("现金退款" + orderSummaryData.getRefundRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getWeChatPayAmount() + "")) {
            printer.printText("微信支付" + orderSummaryData.getWeChatPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getAliPayAmount() + "")) {
            printer.printText("支付宝支付" + orderSummaryData.getAliPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getPetCardPayAmount() + "")) {
            printer.printText("储值支付" + orderSummaryData.getPetCardPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) {
            printer.printText("存票会员支付" + orderSummaryData.getCunPiaoPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getPosPayAmount() + "")) {
            printer.printText("POS机扫码支付" + orderSummaryData.getPosPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getHdPayAmount() + "")) {
            printer.printText("好哒支付" + orderSummaryData.getHdPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getFreeOfAmount() + "")) {
            printer.printText("赠送免单" + orderSummaryData.getFreeOfAmount() + "\n");
        }
        if (isShow(orderSummaryData.getCloudPayAmount() + "")) {
            printer.printText("云闪付" + orderSummaryData.getCloudPayAmount() + "\n");
        }
        if (isShow(orderSummaryData.getWeChatPayRecordAmount() + "")) {
            printer.printText("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getAliPayRecordAmount() + "")) {
            printer.printText("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getMtdpRecordAmount() + "")) {
            printer.printText("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getMemberRecordAmount() + "")) {
            printer.printText("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getHdRecordAmount() + "")) {
            printer.printText("好哒支付（记录）" + orderSummaryData.getHdRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getVoucherRecordAmount() + "")) {
            printer.printText("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getMonthlyRecordAmount() + "")) {
            printer.printText("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getFreeRecordAmount() + "")) {
            printer.printText("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + "")) {
            printer.printText("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount() + "\n");
        }
        if (isShow(orderSummaryData.getOtherRecordAmount() + "")) {
            printer.printText("其它（记录）" + orderSummaryData.getOtherRecordAmount() + "\n");
        }
    }

    /**
     * compareTo ignores scale, so 0.00 and 0 both count as zero and are skipped, while 0.50 prints
     * as head followed by 0.50. A null value throws.
     */
    private void printNoZero(String head, BigDecimal value) {
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            printer.printText(head + value + "\n");
        }
    }

    /**
     * Prints a shift handover slip: store name, start and end times, the createCollect body, print
     * time, the name from getUserName and a cashier signature line.
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData,
                               String selectedWay) {
        showDialog(activity);
        ThreadPoolManager.getInstance().executeTask(() -> {
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(40);
            printer.printText(Share.get().getRestaurantName() + "\n\n");
            printer.setFontSize(24);
            printer.printText("交班单\n");
            printer.setAlignment(0);
            printer.printText("交班时间\n");
            printer.printText("--------------------------------\n");
            printer.setFontSize(24);
            // Times are formatted to the minute and then given seconds, :00 for the start and :59
            // for the end, so a 09:30 to 18:00 shift reads 09:30:00 to 18:00:59.
            String timeFrom = DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00";
            String timeEnd = DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59";
            printer.printText("起:    " + timeFrom + "\n");
            printer.printText("止:    " + timeEnd + "\n");
            printer.printText("--------------------------------\n\n");
            // The same body as the summary slip, so the selectedWay and isShow rules apply here
            // too.
            createCollect(selectedWay, orderSummaryData);
            printer.printText("--------------------------------\n");
            printer.printText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n\n");
            printer.printText("店长:" + orderSummaryData.getUserName() + "\n\n");
            printer.printText("收银员确认 : " + "_____________" + "\n\n\n\n\n\n");

            printer.commitTransaction();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Prints a free-cashier receipt twice in one task, first the merchant stub with a signature
     * line and then, three seconds later, the customer stub.
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        ThreadPoolManager.getInstance().executeTask(() -> {
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(30);
            printer.printText((TextUtils.isEmpty(orderCollectBean.getRestaurantName())
                    ? "示例餐饮" : orderCollectBean.getRestaurantName()) + "\n");
            printer.setFontSize(20);
            printer.setAlignment(0);
            // An empty cashier name falls back to the name from Share, so the line never shows a
            // blank cashier.
            printer.printText("自由收银单             收银员: " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName()
                    : orderCollectBean.getCashierName()) + "\n");
            printer.printText("--------------------------------------\n");
            printer.setFontSize(30);
            String orderNo = orderCollectBean.getOrderNo();
            // The tail is the last four characters of the order number, e.g. "202405170031" gives
            // "0031"; an empty number prints nothing, but one shorter than four characters throws.
            printer.printText("订单尾号: " + (TextUtils.isEmpty(orderNo) ? "" : orderNo.substring(orderNo.length() - 4, orderNo.length())) + "\n");
            printer.printText("订单金额: ￥" + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n");
            printer.printText("优惠金额: -￥" + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n");
            printer.printText("实收金额: ￥" + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n");

            printer.setFontSize(20);
            List<PreferentialDetail> detailList = orderCollectBean.getPreferentialList();
            if (detailList != null && detailList.size() > 0) {
                printer.printText("--------------优惠明细----------------\n");
                for (PreferentialDetail detail : detailList) {
                    printer.printText(detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()) + "\n");
                }
            }
            printer.printText("--------------结算明细----------------\n");
            printer.printText("收款方式: " + orderCollectBean.getPayType() + "\n");

            List<PayWayBean> payWayDetail = orderCollectBean.getPayWayDetail();
            if (payWayDetail != null && payWayDetail.size() > 0) {
                for (PayWayBean detail : payWayDetail) {
                    String payWay = detail.getPayWay() + "";
                    if (payWay.equals("现金支付")) {
                        payWay = "现金收款";
                    }
                    printer.printText(payWay + ": " + NumberFormat.dTs(detail.getPayMoney()) + "\n");
                    if (detail.getOddChange() > 0) {
                        printer.printText("现金找零: " + NumberFormat.dTs(detail.getOddChange()) + "\n");
                    }
                }
            }
            printer.printText("付款时间: " + DateUtils.formatDateTime(orderCollectBean.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");
            printer.printText("收银备注: " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n");
            printer.printText("--------------------------------------\n");
            printer.printText("付款人签名:               (商户存根)");
            printer.printText("\n\n\n\n\n");

            // The merchant stub is committed first, and the sleep below separates it from the
            // customer stub.
            printer.commitTransaction();

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The customer stub reuses the order number, discount list and payment list read for
            // the first copy, so both stubs print the same values.
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(30);
            printer.printText((TextUtils.isEmpty(orderCollectBean.getRestaurantName())
                    ? "示例餐饮" : orderCollectBean.getRestaurantName()) + "\n");
            printer.setFontSize(20);
            printer.setAlignment(0);
            printer.printText("自由收银单             收银员: " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName()
                    : orderCollectBean.getCashierName()) + "\n");
            printer.printText("--------------------------------------\n");
            printer.setFontSize(30);
            printer.printText("订单尾号: " + (TextUtils.isEmpty(orderNo) ? "" : orderNo.substring(orderNo.length() - 4, orderNo.length())) + "\n");
            // The three amount lines drop the ￥ sign used on the merchant stub, while the discount
            // lines below keep it.
            printer.printText("订单金额: " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n");
            printer.printText("优惠金额: -" + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n");
            printer.printText("实收金额: " + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n");

            printer.setFontSize(20);
            // The discount header appears only when the list has entries, unlike shangMiPrint,
            // which prints it whenever the discount total is positive.
            if (detailList != null && detailList.size() > 0) {
                printer.printText("--------------优惠明细----------------\n");
                for (PreferentialDetail detail : detailList) {
                    printer.printText(detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()) + "\n");
                }
            }
            printer.printText("--------------结算明细----------------\n");
            printer.printText("收款方式: " + orderCollectBean.getPayType() + "\n");

            if (payWayDetail != null && payWayDetail.size() > 0) {
                for (PayWayBean detail : payWayDetail) {
                    String payWay = detail.getPayWay() + "";
                    // Only cash is relabelled here; other methods keep their own names, unlike
                    // shangMiPrint, which replaces them with a generic label.
                    if (payWay.equals("现金支付")) {
                        payWay = "现金收款";
                    }
                    printer.printText(payWay + ": " + NumberFormat.dTs(detail.getPayMoney()) + "\n");
                    if (detail.getOddChange() > 0) {
                        printer.printText("现金找零: " + NumberFormat.dTs(detail.getOddChange()) + "\n");
                    }
                }
            }
            printer.printText("付款时间: " + DateUtils.formatDateTime(orderCollectBean.getPayTime(), "yyyy/MM/dd HH:mm") + "\n");
            printer.printText("收银备注: " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n");
            printer.printText("--------------------------------------\n");
            // Unlike the merchant stub, there is no signature line, only the stub label, and the
            // commit ends the task with no pause after it.
            printer.printText("                            (客户存根)");
            printer.printText("\n\n\n\n\n");

            printer.commitTransaction();
        });
    }

    /**
     * Prints a titled QR code at size 380, followed by its mark text.
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        ThreadPoolManager.getInstance().executeTask(() -> {
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(40);
            printer.printText(qrCodeBean.getQrcodeName() + "\n");
            // The code is built from getQrcodeUrl at size 380, larger than the 260 used on order
            // receipts.
            printer.printQRCode(qrCodeBean.getQrcodeUrl(), 380);
            printer.setFontSize(24);
            printer.printText("\n   " + qrCodeBean.getQrcodeMark());
            printer.setAlignment(0);
            printer.lineWrap(4);

            printer.commitTransaction();
        });
    }

    /**
     * Like printQRCode, but adds the restaurant_artifact line between the title and the code, and
     * puts the mark after a one-line feed.
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        ThreadPoolManager.getInstance().executeTask(() -> {
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(40);
            printer.printText(qrCodeBean.getQrcodeName() + "\n");
            printer.setFontSize(24);
            printer.printText(App.getStr(R.string.restaurant_artifact) + "\n");
            printer.printQRCode(qrCodeBean.getQrcodeUrl(), 380);
            printer.lineWrap(1);
            printer.printText(qrCodeBean.getQrcodeMark());
            printer.lineWrap(4);

            printer.commitTransaction();
        });
    }

    /**
     * Prints the server_text heading, then the service text, then the print time as yyyy-MM-dd
     * HH:mm:ss.
     */
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }

        ThreadPoolManager.getInstance().executeTask(() -> {
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.setFontSize(40);
            printer.printText(App.getStr(R.string.server_text) + "\n");
            printer.lineWrap(1);
            printer.setAlignment(0);

            printer.printText(serviceTextBean.getServiceText() + "\n");
            printer.lineWrap(1);

            printer.setFontSize(24);
            // The time has no newline of its own; the four-line feed below ends it.
            printer.printText(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            printer.setAlignment(0);
            printer.lineWrap(4);

            printer.commitTransaction();
        });
    }

    /**
     * Prints dishes whose add state is 0 or 2, state 2 being the one printXiaoFeiDanOrJieZhangDan
     * labels with cancel_food, so cancelled dishes stay in the main list.
     */
    private void printFoods(V1Printer printer, List<OrderDetail> orderDetails, int mainStatus) {
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 0 || orderDetail.getAddState() == 2) {
                printXiaoFeiDanOrJieZhangDan(printer, orderDetail, mainStatus);
            }
        }
    }

    /**
     * Prints dishes with add state 1 after the main list; the 加菜 separator appears once, just
     * before the first such dish, and not at all when there are none.
     */
    private void printAddFoods(V1Printer printer, List<OrderDetail> orderDetails, int mainStatus) {
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                // isPrint makes the header print only once however many added dishes follow.
                if (!isPrint) {
                    printer.setFontSize(24);
                    printer.printText("--------------加菜-------------\n\n");
                    isPrint = true;
                }
                printXiaoFeiDanOrJieZhangDan(printer, orderDetail, mainStatus);
            }
        }
    }

    /**
     * 打印小票或（结账单）
     *
     * @param printer
     * @param orderDetail
     */
    private void printXiaoFeiDanOrJieZhangDan(V1Printer printer, OrderDetail orderDetail, int mainStatus) {
        // A detail with id 0 is treated as a package item unless its name is one of the table,
        // service or packaging fee labels. Package items show the package_detail_tip text in place
        // of a price, and their note line is built from unit name and remark.
        boolean isPackageFood = false;
        if (orderDetail.getId() == 0
                && !orderDetail.getFoodName().equals(App.getStr(R.string.table_fee))
                && !orderDetail.getFoodName().equals(App.getStr(R.string.service_fee))
                && !orderDetail.getFoodName().equals(App.getStr(R.string.packaging_fee))) {
            isPackageFood = true;
        }
        String foodName = orderDetail.getFoodName();
        String price = "";
        if (isPackageFood) {
            price = App.getStr(R.string.package_detail_tip);
        } else {
            price = NumberFormat.dTs(orderDetail.getTotalPrice());
        }
        String count = "";
        // Status 2 uses font 24 with a 32-wide line and a 13-wide count and price block; any other
        // status uses font 30 with a 25-wide line and a 10-wide block.
        if (mainStatus == 2) {
            if (orderDetail.getUnitType() == 2) {
                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                int totalLen = StringUtil.getLengthForInputStr(price + count);
                printer.setFontSize(24);
                // For unit type 2 the count is dTs plus the unit name, and one line is used only
                // when count and price fit in 13 and the name in 17; otherwise the name gets its
                // own line and the block goes on the next.
                if (totalLen <= 13 && StringUtil.getLengthForInputStr(foodName) <= 17) {
                    String rightText = PrintUtils.get().printTwoData(13, count, price);
                    printer.printText(PrintUtils.get().printTwoData(32, foodName, rightText) + "\n");
                } else {
                    printer.printText(foodName + "\n");
                    String rightText = PrintUtils.get().printTwoData(13, count, price);
                    printer.printText(PrintUtils.get().printTwoData(32, "", rightText) + "\n");
                }
            } else {
                count = NumberFormat.dTs3(orderDetail.getDetailCount());
                printer.setFontSize(24);
                // For example, a name of length 8 with count "2" and price "36.00" totals 14 ≤ 30
                // with the name ≤ 17, so it prints on one line.
                if (StringUtil.getLengthForInputStr(foodName + price + count) <= 30 && StringUtil.getLengthForInputStr(foodName) <= 17) {
                    String rightText = PrintUtils.get().printTwoData(13, count, price);
                    printer.printText(PrintUtils.get().printTwoData(32, foodName, rightText) + "\n");
                } else {
                    printer.printText(foodName + "\n");
                    String rightText = PrintUtils.get().printTwoData(13, count, price);
                    printer.printText(PrintUtils.get().printTwoData(32, "", rightText) + "\n");
                }
            }
        } else {
            if (orderDetail.getUnitType() == 2) {
                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                int totalLen = StringUtil.getLengthForInputStr(price + count);
                printer.setFontSize(30);
                // The same choice at the larger font with lower limits: count and price within 10
                // and the name within 13.
                if (totalLen <= 10 && StringUtil.getLengthForInputStr(foodName) <= 13) {
                    String rightText = PrintUtils.get().printTwoData(10, count, price);
                    printer.printText(PrintUtils.get().printTwoData(25, foodName, rightText) + "\n");
                } else {
                    // When it doesn't fit, the name prints alone and the count and price go on the
                    // next line with an empty left column.
                    printer.printText(foodName + "\n");
                    String rightText = PrintUtils.get().printTwoData(10, count, price);
                    printer.printText(PrintUtils.get().printTwoData(25, "", rightText) + "\n");
                }
            } else {
                count = NumberFormat.dTs3(orderDetail.getDetailCount());
                printer.setFontSize(30);
                // Other unit types at this font fit on one line only when name, price and count
                // together stay within 22 and the name within 12.
                if (StringUtil.getLengthForInputStr(foodName + price + count) <= 22 && StringUtil.getLengthForInputStr(foodName) <= 12) {
                    String rightText = PrintUtils.get().printTwoData(10, count, price);
                    printer.printText(PrintUtils.get().printTwoData(25, foodName, rightText) + "\n");
                } else {
                    printer.printText(foodName + "\n");
                    String rightText = PrintUtils.get().printTwoData(10, count, price);
                    printer.printText(PrintUtils.get().printTwoData(25, "", rightText) + "\n");
                }
            }
        }

        // The note line is assembled after the amounts and printed under the dish in brackets at
        // font 20.
        String foodCategory = "";
        if (isPackageFood) {
            // For a package item the unit name is skipped when it is the text "null" or empty;
            // otherwise it is followed by a space and then any detail remark.
            if ("null".equals(orderDetail.getUnitName())) {
                foodCategory = "";
            } else if (TextUtils.isEmpty(orderDetail.getUnitName())) {
                foodCategory = "";
            } else {
                foodCategory = orderDetail.getUnitName() + " ";
            }
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                foodCategory = foodCategory + orderDetail.getDetailRemark();
            }
        } else {
            // A cancelled dish (add state 2) shows only the cancel_food text, with no spec,
            // garnish or remark.
            if (orderDetail.getAddState() == 2) {
                foodCategory = App.getStr(R.string.cancel_food);
            } else {
                // Spec, garnish, category and remark are joined with ";" in that order, skipping
                // empty parts, so spec "大份" and remark "少辣" give "大份;少辣".
                if (!TextUtils.isEmpty(orderDetail.getFoodSpecName())) {
                    foodCategory = foodCategory + orderDetail.getFoodSpecName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodGarnishName())) {
                    if (!TextUtils.isEmpty(foodCategory)) {
                        foodCategory = foodCategory + ";";
                    }
                    foodCategory = foodCategory + orderDetail.getFoodGarnishName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodCategory())) {
                    if (!TextUtils.isEmpty(foodCategory)) {
                        foodCategory = foodCategory + ";";
                    }
                    foodCategory = foodCategory + orderDetail.getFoodCategory();
                }
                if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                    if (!TextUtils.isEmpty(foodCategory)) {
                        foodCategory = foodCategory + ";";
                    }
                    foodCategory = foodCategory + orderDetail.getDetailRemark();
                }
                // Food way 2 or 3 appends the take_out or take_out_2 text directly, with no ";"
                // before it.
                if (orderDetail.getFoodWay() == 2) {
                    foodCategory = foodCategory + App.getStr(R.string.take_out);
                } else if (orderDetail.getFoodWay() == 3) {
                    foodCategory = foodCategory + App.getStr(R.string.take_out_2);
                }
            }
        }
        // The test trims first, so a note made only of the space after a unit name does not print;
        // a non-blank note prints with its spaces kept.
        if (!TextUtils.isEmpty(foodCategory.trim())) {
            printer.setFontSize(20);
            printer.printText("【" + foodCategory + "】\n");
        }
    }

    /**
     * Hides a value only when its text is exactly "0", "0.0" or "null"; "0.00" or "-0.0" would
     * still print. Callers pass concatenated strings, which are never null.
     */
    public boolean isShow(String value) {
        return !(value.equals("0") || value.equals("0.0") || value.equals("null"));
    }

}
