/*
 * Builds receipt print jobs for a point-of-sale app and submits them to a printer system service.
 * The receipts include queue tickets, order and checkout bills, added-dish bills, summary and
 * shift reports, two-copy free-cashier slips, QR-code slips and service text. Each job is a
 * PrintJobInfo filled in order with text items, each styled by one of the shared CharacterParams
 * builders, or with QR bitmap items sized by GraphParams; print() then hands the job to the
 * PrintManager along with a status callback. The single instance comes from getInstance, which
 * sets up the builders once before any job is built. Order bills work on a copy of the OrderMain,
 * and multi-copy jobs are printed from a new thread with pauses between copies.
 */
package com.ixdenex.wangwang.match.hezi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.torderel.print.IPrintJobStatusCallback;
import com.torderel.print.PrintManager;
import com.torderel.print.model.CharacterParams;
import com.torderel.print.model.GraphParams;
import com.torderel.print.model.PrintItemJobInfo;
import com.torderel.print.model.PrintJobInfo;
import com.calrovel.ble.PrintUtils;
import com.calrovel.hezi_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.QRCodeEncoder;
import com.calrovel.util.StringUtil;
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
import java.util.Date;
import java.util.List;

/**
 * Builds receipts as lists of PrintItemJobInfo text and bitmap items, each with a CharacterParams
 * or GraphParams. Each finished list is passed to the torderel PrintManager system service through
 * print().
 */
public class HeZiPrintManager4NewSDK extends IPrintManager {


    /**
     * Lazily created singleton; only getInstance assigns it, and it also runs initFont on it right
     * after construction.
     */
    private static HeZiPrintManager4NewSDK instance;

    private int length_1 = 35;
    private int length_2 = 10;
    private int length_3 = 5;
    /**
     * Looked up once in the constructor and never reassigned; when the device returns no service
     * here, print() logs and returns for every job.
     */
    private PrintManager mPrintManager;

    /**
     * Each builder is configured once in initFont and then shared by every receipt; each text item
     * calls create() on one of them. The number in a name is near the font size set there
     * (builder25_0 and builder25_1 get 24), and the suffix matches the gravity value, except
     * builder30_z, which uses gravity 0.
     */
    private CharacterParams.Builder builder45_1 = new CharacterParams.Builder();
    private CharacterParams.Builder builder45_0 = new CharacterParams.Builder()  ;

    /**
     * builder30_0 and builder30_z get identical settings (gravity 0, size 30). builder30_0 backs
     * createPrintFormat210, and builder30_z is used only for the service-text body.
     */
    private CharacterParams.Builder builder30_0 = new CharacterParams.Builder();
    private CharacterParams.Builder builder30_z = new CharacterParams.Builder();
    private CharacterParams.Builder builder30_1 = new CharacterParams.Builder();


    private CharacterParams.Builder builder25_1 = new CharacterParams.Builder();

    private CharacterParams.Builder builder25_0 = new CharacterParams.Builder()  ;
    private CharacterParams.Builder builder20_1 = new CharacterParams.Builder();

    private CharacterParams.Builder builder25_2 = new CharacterParams.Builder();


    /**
     * Must run before any job is built, or create() yields default parameters; getInstance
     * guarantees this for the singleton. The gravity values 0, 1 and 2 are passed to
     * CharacterParams unchanged.
     */
    private void initFont() {

        builder30_0.setFontGravity(0);
        builder30_0.setFontSize(30);

        builder45_1.setFontGravity(1);
        builder45_1.setFontSize(45);

        builder45_0.setFontGravity(0);
        builder45_0.setFontSize(45);

        builder25_1.setFontGravity(1);
        builder25_1.setFontSize(24);

        builder25_0.setFontGravity(0);
        builder25_0.setFontSize(24);

        builder30_z.setFontGravity(0);
        builder30_z.setFontSize(30);
        builder30_1.setFontGravity(1);
        builder30_1.setFontSize(30);

        builder20_1.setFontGravity(1);
        builder20_1.setFontSize(20);

        builder25_2.setFontGravity(2);
        builder25_2.setFontSize(25);
    }

    /**
     * Passed with every job to printLocaleJob, so the print service reports each job's status
     * changes here through the AIDL Stub. Only status 4 has an effect, posting an errSpeech event
     * on the default EventBus; every other status is only logged.
     */
    private IPrintJobStatusCallback mIPrintJobStatusCallback = new IPrintJobStatusCallback.Stub() {
        @Override
        public void onPrintJobStatusChange(final int status, String taskId) throws RemoteException {
            L.d("onPrintTaskStatusChange\u00a0status\u00a0=\u00a0" + status + "taskId=" + taskId);
            switch (status) {
                case 4: //缺纸
                    EventBus.getDefault().post(new Event.errSpeech("打印机缺纸"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Double-checked creation under the class lock. The context is used only on the first call;
     * later calls return the existing instance and ignore their argument.
     */
    public static HeZiPrintManager4NewSDK getInstance(Context context) {
        if (null == instance) {
            synchronized (HeZiPrintManager4NewSDK.class) {
                if (null == instance) {
                    instance = new HeZiPrintManager4NewSDK(context);
                    instance.initFont();
                }
            }
        }
        return instance;
    }

    /**
     * "torderel_print" is not a Context constant, hence the lint suppression. If the device has no
     * such service, mPrintManager stays null and every job is dropped in print().
     */
    @SuppressLint("WrongConstant")
    private HeZiPrintManager4NewSDK(Context context) {
        mPrintManager = (PrintManager) context.getSystemService("torderel_print");
    }


    /**
     * 提交打印任务
     */
    private void print(PrintJobInfo content) {
        if (mPrintManager == null) {
            L.e("mPrintManager为空");
            return;
        }
        if (content == null) {
            L.e("打印内容为空");
            return;
        }
        // Submission only; the job's progress comes back through mIPrintJobStatusCallback along
        // with its taskId.
        mPrintManager.printLocaleJob(content, mIPrintJobStatusCallback);
    }


    /**
     * 列队号码
     *
     * @param restaurantName 店名
     * @param number         排队号码
     * @param wait           前面等待人数
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int wait) {
        // Unlike the order methods, this builds and submits the ticket on the calling thread and
        // always shows the dialog.
        showDialog(activity);
        L.d(activity.toString() + "-------" + restaurantName + "-------" + number + "-------" + wait);
        print(createListNumber(restaurantName, number, wait));
    }


    /**
     * Lays out shop name, separators, the queue number with its suffix and the wait count. For
     * example, number "A12" and wait 3 print "A12号" and "您的前面还有 3 人在等待". An exception while adding
     * items is printed and swallowed, and whatever was added so far is still returned and printed.
     */
    private PrintJobInfo createListNumber(String restaurantName, String number, int wait) {
        PrintJobInfo receiptTask = new PrintJobInfo();
        try {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(restaurantName + "\n", builder45_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "------------------------------------------------------\n", builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("您的排队号码为:\n\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(number + "号\n\n", builder30_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "------------------------------------------------------\n", builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("您的前面还有 " + wait + " 人在等待\n", builder25_0.create()));
            // Stamps the time the ticket is built, not when it is printed.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n", builder25_0.create()));
            // The trailing newlines add blank space after the last text line.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("请耐心留意叫号  过号作废\n\n\n\n\n\n\n", builder25_0.create()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receiptTask;
    }

    /**
     * 加菜单
     */
    @Override
    public void printAddOrder(final Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        // The job is built once on the caller's thread, and the same PrintJobInfo object is
        // resubmitted printTimes times from a new thread. Copies are 500 ms apart, with no wait
        // after the last; printTimes of 0 or less submits nothing.
        final PrintJobInfo printContent = createAddOrder(orderMain);
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= printTimes; i++) {
                    try {
                        print(printContent);
                        if (i != printTimes) {
                            sleep(500);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * 消费单
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        // Same pattern as printAddOrder with a 5 s gap. For example, printTimes 3 submits at
        // roughly 0 s, 5 s and 10 s, and the thread ends after the third submit.
        if (isShowDialog) {
            showDialog(activity);
        }
        final PrintJobInfo printContent = createOrder(orderMain);
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= printTimes; i++) {
                    try {
                        print(printContent);
                        if (i != printTimes) {
                            sleep(5 * 1000);//5秒
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 消费单
     */
    private PrintJobInfo createOrder(OrderMain mOrderMain) {
        // Later steps read and change the object returned by CopyObjectUtil.copy, not mOrderMain
        // itself, so replacing the detail list below is done on that copy.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);

        /**
         * 过滤套餐详情
         */
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        // From here on every section, including the item rows, reads the list filtered by
        // PackageDetailUtils.getShowDetails.
        orderMain.setOrderDetailModelList(printData);


        // When the shop's call setting equals IS_CALL_1, the header layout changes. The tail
        // number goes next to the staff name and desk shares a line with the guest count.
        // Otherwise staff shares a line with desk, and the tail number shares a line with the
        // guest count.
        boolean isChange = false;
        //判断叫号需求
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();

        PrintJobInfo receiptTask = new PrintJobInfo();
        try {
            // Falls back to a fixed shop name when the order carries none, and prints it through
            // the size-30 builder30_1.
            createPrintFormat211(TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例收银" : orderMain.getRestaurantName() + "\n", receiptTask);
            // mainStatus 2 selects the checkout title and any other value selects the consumption
            // title; a nonzero reverse number adds the reversed marker to either.
            if (orderMain.getMainStatus() == 2) {
                if (orderMain.getReverseNumber() == 0) {
                    createPrintFormat111("\n结账单\n\n", receiptTask);
                }else{
                    createPrintFormat111("\n结账单（反）\n\n", receiptTask);
                }
            } else {
                if (orderMain.getReverseNumber() == 0) {
                    createPrintFormat111("\n消费单\n\n", receiptTask);
                }else{
                    createPrintFormat111("\n消费单（反）\n\n", receiptTask);
                }
            }
            String desk = "";
            // Desk text stays empty when the value is empty, the literal "null" or "0", and the
            // layouts below test for that empty string.
            if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                desk = "桌号: " + orderMain.getMainDesk();
            }

            String userName;
            // Status 2 labels the cashier name; other statuses label the creator name with the
            // confirm-person resource string.
            if (orderMain.getMainStatus() == 2) {
                userName = App.getStr(R.string.cashier_person) + ": " + orderMain.getCashierName();
            } else {
                userName = App.getStr(R.string.confirm_man) + orderMain.getCreaterName();
            }

            if (isChange) { //叫号


                // With call numbers on, userName and the tail-number text are combined by
                // hZPrintTwoData for width 62, and the newline travels inside the second argument.
                createPrintFormat(PrintUtils.get().hZPrintTwoData(62, userName, "订单尾号: " + orderMain.getTailNo() + "\n"), receiptTask);
            } else {
                // A measured length over 58 splits staff and desk onto two lines. For example, a
                // measure of 60 gives two lines, while 58 gives one combined line of width 62.
                int totalLen = StringUtil.getHeZiLengthForInputStr(userName + desk);
                if (totalLen > 58) {
                    createPrintFormat(userName + "\n", receiptTask);
                    createPrintFormat(desk + "\n", receiptTask);
                } else {
                    createPrintFormat(PrintUtils.get().hZPrintTwoData(62, userName, desk) + "\n", receiptTask);
                }

            }
            createPrintFormat111("------------------------------------------------------\n", receiptTask);


            // The guest count is shown only when positive, so 0 guests leaves this empty.
            String personNumber = "";
            if (orderMain.getMainGuests() > 0) {
                personNumber = "用餐人数: " + orderMain.getMainGuests();
            }
            if (isChange) {

                // Both desk and guests present: they share one line unless the measure exceeds 58.
                // Only one present: a line is still combined with the empty other. Neither
                // present: nothing is printed.
                if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {

                    int totalLen = StringUtil.getHeZiLengthForInputStr(desk + personNumber);
                    if (totalLen > 58) {
                        createPrintFormat(desk + "\n", receiptTask);
                        createPrintFormat(personNumber + "\n", receiptTask);
                    } else {
                        createPrintFormat(PrintUtils.get().hZPrintTwoData(62, desk, personNumber) + "\n", receiptTask);
                    }

                } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                    createPrintFormat(PrintUtils.get().hZPrintTwoData(62, desk, personNumber) + "\n", receiptTask);

                }

            } else {

                // Without call numbers, the tail number always prints here and the guest text may
                // be empty.
                createPrintFormat(PrintUtils.get().hZPrintTwoData(62, "订单尾号: " +
                        orderMain.getTailNo(), personNumber) + "\n", receiptTask);
            }


            createPrintFormat("下单时间: " +
                    DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n", receiptTask);
            // Payment time appears only on status-2 orders that also have a non-empty pay type.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                createPrintFormat("付款时间: " +
                        DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n", receiptTask);
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                createPrintFormat("\n属性: " + orderMain.getPackageRemark() + "\n", receiptTask);
            }


            createPrintFormat111("------------------------------------------------------\n", receiptTask);


            // Column heading for the item rows that follow.
            createPrintFormat111("品名                            数量        总价 \n", receiptTask);

            // Regular rows with addState 0 or 2 come first, then added rows with addState 1 under
            // their own heading. Rows with any other addState print in neither section.
            printFoods(receiptTask, orderDetails, orderMain.getMainStatus());

            printAddFoods(receiptTask, orderDetails, orderMain.getMainStatus());
            // Fee rows from createFeeForDetails print after the items, under a separator, only
            // when there is at least one.
            List<OrderDetail> details = createFeeForDetails(orderMain);

            if (!details.isEmpty()) {
                createPrintFormat111("------------------------------------------------------\n", receiptTask);
                for (OrderDetail detail : details) {
                    // Two-level layout: count and total are first combined at width 24, and that
                    // text is then combined with the fee name at width 62.
                    String rightText = PrintUtils.get().hZPrintTwoData(24, NumberFormat.dTs3(detail.getDetailCount()), NumberFormat.dTs(detail.getTotalPrice()));
                    createPrintFormat(PrintUtils.get().hZPrintTwoData(62, detail.getFoodName(), rightText) + "\n", receiptTask);
                }
            }

            // Unsettled orders end with remark, dish count and original total. Settled orders
            // (status 2) add discount details, the settlement block and per-method payments.
            if (orderMain.getMainStatus() != 2) {
                createPrintFormat111("------------------------------------------------------\n", receiptTask);

                if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                    createPrintFormat("订单备注: " + (orderMain.getMainRemark()) + "\n", receiptTask);
                }
                createPrintFormat210("菜品数量: " + orderMain.getFoodCountTotal() + "\n", receiptTask);
                createPrintFormat210("金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n", receiptTask);
                createPrintFormat("\n", receiptTask);

            } else {

                if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                    createPrintFormat111("------------------------------------------------------\n", receiptTask);
                    createPrintFormat("订单备注: " + (orderMain.getMainRemark()) + "\n", receiptTask);
                }
                //如果有优惠的话
                if (orderMain.getDiscountsTotal() > 0) {

                    createPrintFormat("--------------------优惠明细--------------------\n", receiptTask);
                    List<PreferentialDetail> detailList = orderMain.getPreferentialList();
                    if (detailList != null && detailList.size() > 0) {
                        for (PreferentialDetail detail : detailList) {
                            createPrintFormat(detail.getPreferentialName() + "：-￥" + NumberFormat.dTs(detail.getPreferentialMoney()) + "\n", receiptTask);
                        }
                    }

                }

                createPrintFormat("--------------------结算明细--------------------\n", receiptTask);
                createPrintFormat("菜品数量: " + orderMain.getFoodCountTotal() + "\n", receiptTask);
                createPrintFormat210("金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n", receiptTask);
                if (orderMain.getDiscountsTotal() > 0) {
                    createPrintFormat210("优惠合计: " + orderMain.getDiscountsTotal() + "\n", receiptTask);
                }
                createPrintFormat210("实收金额: " + NumberFormat.dTs(orderMain.getReceivedMoney()) + "\n", receiptTask);

                // The single pay-type line is skipped on reversed orders (reverse number above 0);
                // the per-method payment list below is printed either way.
                if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0) {
                    createPrintFormat("支付方式: " + orderMain.getPayType() + "\n", receiptTask);
                }

                //支付方式
                List<PayWayBean> payWayDetail = orderMain.getPayWayDetail();
                // Each payment prints its amount, and the cash pay-way label is shown with the
                // cash-received wording. A change line follows only when oddChange is above 0.
                if (payWayDetail != null && payWayDetail.size() > 0) {
                    for (PayWayBean detail : payWayDetail) {
                        String payWay = detail.getPayWay() + "";
                        if(payWay.equals("现金支付")){
                            payWay="现金收款";
                        }
                        createPrintFormat(payWay + ": " + NumberFormat.dTs(detail.getPayMoney()) + "\n", receiptTask);
                        if (detail.getOddChange() > 0) {
                            createPrintFormat("现金找零: " + NumberFormat.dTs(detail.getOddChange()) + "\n", receiptTask);
                        }
                    }
                    // One blank line closes the payment block, only when it printed at least one
                    // entry.
                    createPrintFormat("\n", receiptTask);
                }

            }


            // Shop-wide closing text from Share, printed only when set.
            String printInscribed = Share.get().getPrintInscribed();
            if (!TextUtils.isEmpty(printInscribed)) {
                createPrintFormat(printInscribed + "\n\n", receiptTask);

            }


            // The QR block appears only when the order carries a QR string. Its two caption lines
            // come from different resource strings for status 2 and other statuses, and the bitmap
            // is encoded synchronously at 140 px and placed with GraphParams(140, 140, 1).
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                if (orderMain.getMainStatus() == 2) {
                    createPrintFormat211(App.getStr(R.string.sao_get_more_service2) + "\n", receiptTask);
                    createPrintFormat111(App.getStr(R.string.record_parking_coupons) + "\n", receiptTask);
                } else {
                    createPrintFormat211(App.getStr(R.string.sao_get_more_service) + "\n", receiptTask);
                    createPrintFormat111(App.getStr(R.string.payment_service_coupons) + "\n", receiptTask);

                }
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 140),
                        new GraphParams(140, 140, 1)));
                createPrintFormat111("技术支持by示例收银\n\n", receiptTask);

            }

            // The final newlines add blank space after the last line of the bill.
            createPrintFormat("\n\n\n\n", receiptTask);
        } catch (Exception e) {
            // Any exception stops further items; the bill built so far is still returned, and
            // printOrder prints it.
            e.printStackTrace();
        }

        return receiptTask;
    }

    /**
     * The four createPrintFormat helpers differ only in builder: this one uses builder25_0, 111
     * uses builder25_1, 210 uses builder30_0 and 211 uses builder30_1. Callers ignore the boolean
     * from addPrintItemJobTask.
     */
    private boolean createPrintFormat(String s, PrintJobInfo receiptTask) {
        return receiptTask.addPrintItemJobTask(new PrintItemJobInfo(s, builder25_0.create()));
    }

    private boolean createPrintFormat111(String s, PrintJobInfo receiptTask) {
        return receiptTask.addPrintItemJobTask(new PrintItemJobInfo(s, builder25_1.create()));
    }


    private boolean createPrintFormat210(String s, PrintJobInfo receiptTask) {

        return receiptTask.addPrintItemJobTask(new PrintItemJobInfo(s, builder30_0.create()));
    }

    private boolean createPrintFormat211(String s, PrintJobInfo receiptTask) {

        return receiptTask.addPrintItemJobTask(new PrintItemJobInfo(s, builder30_1.create()));
    }


    /**
     * 加菜单
     */
    private PrintJobInfo createAddOrder(OrderMain mOrderMain) {
        // Follows the createOrder header logic with a fixed added-dish title and the order-taker
        // label. It then prints every filtered row regardless of addState and ends with remark,
        // totals and closing text, without payment or QR sections.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);

        /**
         * 过滤套餐详情
         */
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderMain.setOrderDetailModelList(printData);

        boolean isChange = false;

        //判断叫号需求
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
        PrintJobInfo receiptTask = new PrintJobInfo();
        try {

            createPrintFormat211(TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例收银" : orderMain.getRestaurantName() + "\n", receiptTask);
            createPrintFormat111("\n加菜单\n\n", receiptTask);
            String desk = "";
            if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                desk = "桌号: " + orderMain.getMainDesk();
            }

            // Always labels the creator; no status-dependent choice as in createOrder.
            String userName = "下单员: " + orderMain.getCreaterName();
            if (isChange) { //叫号
                createPrintFormat(PrintUtils.get().hZPrintTwoData(62, userName, "订单尾号: " + orderMain.getTailNo() + "\n"), receiptTask);
            } else {

                int totalLen = StringUtil.getHeZiLengthForInputStr(userName + desk);
                if (totalLen > 58) {
                    createPrintFormat(userName + "\n", receiptTask);
                    createPrintFormat(desk + "\n", receiptTask);
                } else {
                    createPrintFormat(PrintUtils.get().hZPrintTwoData(62, userName, desk) + "\n", receiptTask);
                }

            }
            createPrintFormat111("------------------------------------------------------\n", receiptTask);


            String personNumber = "";
            if (orderMain.getMainGuests() > 0) {
                personNumber = "用餐人数: " + orderMain.getMainGuests();
            }
            if (isChange) {
                if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {

                    int totalLen = StringUtil.getHeZiLengthForInputStr(desk + personNumber);
                    if (totalLen > 58) {
                        createPrintFormat(desk + "\n", receiptTask);
                        createPrintFormat(personNumber + "\n", receiptTask);
                    } else {
                        createPrintFormat(PrintUtils.get().hZPrintTwoData(62, desk, personNumber) + "\n", receiptTask);
                    }

                } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                    createPrintFormat(PrintUtils.get().hZPrintTwoData(62, desk, personNumber) + "\n", receiptTask);

                }

            } else {

                createPrintFormat(PrintUtils.get().hZPrintTwoData(62, "订单尾号: " +
                        orderMain.getTailNo(), personNumber) + "\n", receiptTask);
            }

            createPrintFormat("下单时间: " +
                    DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n", receiptTask);

            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                createPrintFormat("付款时间: " +
                        DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n", receiptTask);
            }

            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                createPrintFormat("\n属性: " + orderMain.getPackageRemark() + "\n", receiptTask);
            }
            createPrintFormat111("------------------------------------------------------\n", receiptTask);

            createPrintFormat111("品名                            数量        总价 \n", receiptTask);

            // Passing 1 as mainStatus forces the non-checkout row layout (size-30 font, widths 48
            // and 19) for every row here.
            for (OrderDetail bean : orderDetails) {
                printXiaoFeiOrJieZhangDan(receiptTask, bean, 1);
            }
            createPrintFormat111("------------------------------------------------------\n", receiptTask);

            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                createPrintFormat("订单备注: " + orderMain.getMainRemark() + "\n", receiptTask);
            }
            // Count and total use the size-30 builder30_0.
            createPrintFormat210("菜品数量: " + orderMain.getFoodCountTotal() + "\n", receiptTask);
            createPrintFormat210("金额合计: " +
                    NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n", receiptTask);

            /**
             * 打印广告词
             */
            String printInscribed = Share.get().getPrintInscribed();
            // Closing text here gets a leading newline, where createOrder adds two trailing ones.
            if (!TextUtils.isEmpty(printInscribed)) {
                createPrintFormat("\n" + printInscribed + "\n", receiptTask);
            }

            createPrintFormat("\n\n\n\n", receiptTask);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return receiptTask;
    }


    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        // Each order goes through printOrder with one copy, so each starts its own thread. Nothing
        // here orders the submissions between threads, and the dialog is requested once per order
        // when isShowDialog is set.
        for (OrderMain orderMain : data) {
            printOrder(activity, isShowDialog, orderMain, 1);
        }
    }

    /**
     * 打印汇总订单列表
     *
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     * @param selectedWay
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime,
                             OrderSummaryData orderSummaryData, String selectedWay) {

        // Builds and submits the summary on the calling thread.
        showDialog(activity);
        Log.e("HeZiPrint", "盒子新版本打印");


        PrintJobInfo receiptTask = new PrintJobInfo();
        try {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("经营小票\n", builder45_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "------------------------------------------------------\n", builder25_1.create()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("店铺名称 : " + Share.get().getRestaurantName() + "\n", builder25_0.create()));

            // The padding puts the end time on a second line under the start time, followed by the
            // day count from DateUtils.getDay.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("汇总日期 : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-\n" +
                    "                   " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n" +
                    "共计 : " + DateUtils.getDay(startTime, endTime) + "\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "------------------------------------------------------", builder25_1.create()));


            // createCollect appends every statistic section to this same job between the header
            // and the signature lines.
            createCollect(selectedWay, orderSummaryData, receiptTask);
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("------------------------------------------------------\n", builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("店长确认 : _________(签字或盖章)\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm")
                    + "\n\n\n\n\n\n", builder25_0.create()));
        } catch (Exception e) {
            // Exceptions are only logged, and the partly built report is still printed below.
            L.d(e.toString());
        }

        print(receiptTask);
    }

    /**
     * Every value is turned into a string and printed only when isShow accepts it. selectedWay is
     * tested with contains for "3", "1" and "2", so any string holding those characters enables
     * the matching section. The sections always come out in that fixed order, order then free then
     * quota. For example, "2,3" prints the order section and then the quota section, and the
     * overall and payment-summary blocks print whatever selectedWay holds.
     */
    private void createCollect(String selectedWay, OrderSummaryData orderSummaryData, PrintJobInfo receiptTask) {
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单汇总\n\n", builder25_0.create()));
        if (isShow(orderSummaryData.getTotalCount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总数 ：" + orderSummaryData.getTotalCount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getPaidCount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单已支付数 ：" + orderSummaryData.getPaidCount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getUnpaidCount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单未支付数 ：" + orderSummaryData.getUnpaidCount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getPeopleCount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("客流量 ：" + orderSummaryData.getPeopleCount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getPerCustomerTransaction() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("客单价 ：" + orderSummaryData.getPerCustomerTransaction() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getAvgMoney() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("人均消费 ：" + orderSummaryData.getAvgMoney() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getTotalAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额 ：" + orderSummaryData.getTotalAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getPaidAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额 ：" + orderSummaryData.getPaidAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getReceiptedAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额 : " + orderSummaryData.getReceiptedAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getTotalDiscountAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getUnpaidAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("未付款金额 : " + orderSummaryData.getUnpaidAmount() + "\n", builder25_0.create()));
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("------------------------------------------------------\n", builder25_1.create()));
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("收银明细\n", builder25_0.create()));

        // When selected, the order-cashier subheading and its closing separator print even if
        // every value in it is hidden by isShow.
        if (selectedWay.contains("3")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单收银\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderTotalCount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总数:" + orderSummaryData.getOrderTotalCount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderPaidCount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单已支付数:" + orderSummaryData.getOrderPaidCount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderUnpaidCount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单未支付数:" + orderSummaryData.getOrderUnpaidCount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderTotalAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额:" + orderSummaryData.getOrderTotalAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderPaidAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额:" + orderSummaryData.getOrderPaidAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderReceiptedAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额:" + orderSummaryData.getOrderReceiptedAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderMarkdownAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderDiscountAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderCouponAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   菜品劵优惠:" + orderSummaryData.getOrderCouponAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderMemberCardAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderClearMoney() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   抹零:" + orderSummaryData.getOrderClearMoney() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderComplimentaryAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   赠菜:" + orderSummaryData.getOrderComplimentaryAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderUnpaidAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("未付款金额:" + orderSummaryData.getOrderUnpaidAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderMealFee() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("餐位费:" + orderSummaryData.getOrderMealFee() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderServiceFee() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("服务费:" + orderSummaryData.getOrderServiceFee() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderPackChargeMoney() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("打包费:" + orderSummaryData.getOrderPackChargeMoney() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getOrderFoodAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount() + "\n\n", builder25_0.create()));

            // A null food-type list skips the breakdown. An entry prints only when its total passes
            // isShow.
            if (orderSummaryData.getReportFoodDetailVoList() != null) {
                // Entries are printed in list order, indented with three spaces, as type name and
                // total.
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + ""))
                        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("   " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + " : " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "\n", builder25_0.create()));
                }
            }

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("------------------------------------------------------\n", builder25_1.create()));
        }
        // The free-cashier heading and closing separator share the same five-way check as the rows
        // between them, so the section vanishes entirely when all five are hidden. A field added
        // here needs adding to both checks.
        if (selectedWay.contains("1")) {
            //自由收银
            if (isShow(orderSummaryData.getFreeTotalCount() + "")
                    || isShow(orderSummaryData.getFreeTotalAmount() + "")
                    || isShow(orderSummaryData.getFreePaidAmount() + "")
                    || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                    || isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("自由收银\n", builder25_0.create()));
            if (isShow(orderSummaryData.getFreeTotalCount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总数:" + orderSummaryData.getFreeTotalCount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getFreeTotalAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额:" + orderSummaryData.getFreeTotalAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getFreePaidAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额:" + orderSummaryData.getFreePaidAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getFreeReceiptedAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额:" + orderSummaryData.getFreeReceiptedAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getFreeTotalCount() + "")
                    || isShow(orderSummaryData.getFreeTotalAmount() + "")
                    || isShow(orderSummaryData.getFreePaidAmount() + "")
                    || isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                    || isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("------------------------------------------------------\n", builder25_1.create()));
        }
        // Same pattern with four quota values; the heading and separator print only if at least
        // one value shows.
        if (selectedWay.contains("2")) {
            //定额
            if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                    || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("定额收银\n", builder25_0.create()));
            if (isShow(orderSummaryData.getQuotaTotalCount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总份数:" + orderSummaryData.getQuotaTotalCount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getQuotaTotalAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额:" + orderSummaryData.getQuotaTotalAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getQuotaPaidAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额:" + orderSummaryData.getQuotaPaidAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额:" + orderSummaryData.getQuotaReceiptedAmount() + "\n", builder25_0.create()));
            if (isShow(orderSummaryData.getQuotaTotalCount() + "") || isShow(orderSummaryData.getQuotaTotalAmount() + "")
                    || isShow(orderSummaryData.getQuotaPaidAmount() + "") || isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("------------------------------------------------------\n", builder25_1.create()));
        }

        // The heading always prints. Each method's label is joined straight to its amount with no
        // separator, for example a cash amount of 30.5 prints as the cash label followed by 30.5.
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("支付方式汇总\n\n", builder25_0.create()));

        if (isShow(orderSummaryData.getCardPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("刷卡支付" + orderSummaryData.getCardPayAmount() + "\n", builder25_0.create()));

        if (isShow(orderSummaryData.getCashPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("现金支付" + orderSummaryData.getCashPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getRefundRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("现金退款" + orderSummaryData.getRefundRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getWeChatPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("微信支付" + orderSummaryData.getWeChatPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getLtfPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("微信会员支付" + orderSummaryData.getLtfPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getAliPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("支付宝支付" + orderSummaryData.getAliPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getPetCardPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("储值支付" + orderSummaryData.getPetCardPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getCunPiaoPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("存票会员支付" + orderSummaryData.getCunPiaoPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getPosPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("POS机扫码支付" + orderSummaryData.getPosPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getHdPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("好哒支付" + orderSummaryData.getHdPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getFreeOfAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("赠送免单" + orderSummaryData.getFreeOfAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getCloudPayAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("云闪付" + orderSummaryData.getCloudPayAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getWeChatPayRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getAliPayRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getMtdpRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getMemberRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getHdRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("好哒支付（记录）" + orderSummaryData.getHdRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getVoucherRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getMonthlyRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getFreeRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount() + "\n", builder25_0.create()));
        if (isShow(orderSummaryData.getOtherRecordAmount() + ""))
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("其它（记录）" + orderSummaryData.getOtherRecordAmount() + "\n", builder25_0.create()));
    }

    /**
     * Prints title and money only when money is not zero. compareTo ignores scale, so 0.00 counts
     * as zero and is skipped, whereas equals would treat it as different from BigDecimal.ZERO. A
     * null money throws NullPointerException.
     */
    private void printNoZero(String title, BigDecimal money,
                             PrintJobInfo receiptTask) {
        if (money.compareTo(BigDecimal.ZERO) != 0) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(title + money
                    + "\n", builder25_0.create()));
        }
    }

    /**
     * Builds and submits the shift handover report on the calling thread, reusing createCollect
     * for the statistics.
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        showDialog(activity);
        PrintJobInfo receiptTask = new PrintJobInfo();
        try {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo((TextUtils.isEmpty(Share.get().getRestaurantName()) ? "示例收银" :
                    Share.get().getRestaurantName()) + "\n\n", builder45_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("交班单\n", builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("交班时间\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "------------------------------------------------------\n", builder25_0.create()));
            // Seconds are appended as text, so the range reads as whole minutes. For example, an
            // end time of 18:30 prints as 18:30:59, and a start of 09:00 prints as 09:00:00.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "------------------------------------------------------\n\n", builder25_0.create()));
            createCollect(selectedWay, orderSummaryData, receiptTask);
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "------------------------------------------------------\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n\n", builder25_0.create()));
            // The signer name comes from the summary data, not from the logged-in user.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("店长 :" + orderSummaryData.getUserName() + "\n\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("收银员确认 : ___________\n", builder25_0.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(" \n\n\n\n\n\n", builder25_0.create()));
        } catch (Exception e) {
            L.d(e.toString());
        }
        // Exceptions while building are only logged; whatever was added is still submitted.
        print(receiptTask);

    }

    /**
     * 自由收银小票，打印商户存根和付款人存根两联
     *
     * @param orderCollectBean
     */
    @Override
    public void printChargeFreeOrder(Activity activity, final OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        // Prints two copies from a new thread with a 3 s pause after each one, including the last.
        // Copy 0 is the merchant stub and copy 1 the payer stub.
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 2; i++) {
                    try {
                        // Each copy builds its own job because the footer depends on the copy
                        // index.
                        print(createChargeFreeOrder(orderCollectBean, i));
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 组装自由收银小票
     *
     * @param orderCollectBean
     * @param printTimes       联次：0 商户存根，1 付款人存根
     */
    private PrintJobInfo createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int printTimes) {
        // No try/catch here, so an exception while building leaves the thread's run method, and
        // any remaining copy is not printed; only InterruptedException is caught there.
        PrintJobInfo receiptTask = new PrintJobInfo();

        createPrintFormat211(TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "示例收银" : orderCollectBean.getRestaurantName() + "\n", receiptTask);
        // The cashier name falls back to the logged-in user name from Share when the bean has
        // none.
        createPrintFormat(PrintUtils.get().hZPrintTwoData(62, "自由收银单",
                "收银员: " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ?
                        Share.get().getUserName() : orderCollectBean.getCashierName())) + "\n", receiptTask);
        createPrintFormat111("------------------------------------------------------\n", receiptTask);
        String orderNo = orderCollectBean.getOrderNo();
        // Shows the last four characters of the order number, for example "A1B2C3D4" gives "C3D4";
        // an empty number prints an empty tail. A non-empty number needs at least four characters,
        // or substring throws.
        createPrintFormat210("订单尾号: " + (TextUtils.isEmpty(orderNo) ? "" :
                orderNo.substring(orderNo.length() - 4, orderNo.length()))
                + "\n", receiptTask);
        createPrintFormat210("订单金额: ￥" + NumberFormat.dTs(orderCollectBean.getOriginalMoney()) + "\n", receiptTask);
        createPrintFormat210("优惠金额: -￥" + NumberFormat.dTs(orderCollectBean.getDiscountMoney()) + "\n", receiptTask);
        createPrintFormat210("实收金额: ￥" + NumberFormat.dTs(orderCollectBean.getPayMoney()) + "\n", receiptTask);

        //如果有优惠的话
        List<PreferentialDetail> detailList = orderCollectBean.getPreferentialList();
        // Unlike createOrder, the discount heading here depends only on a non-empty preferential
        // list.
        if (detailList != null && detailList.size() > 0) {
            createPrintFormat("--------------------优惠明细--------------------\n", receiptTask);
            for (PreferentialDetail detail : detailList) {
                createPrintFormat(detail.getPreferentialName() + ": -￥" +
                        NumberFormat.dTs(detail.getPreferentialMoney()) + "\n", receiptTask);
            }
        }
        createPrintFormat("--------------------结算明细--------------------\n", receiptTask);


        // The overall pay type always prints, followed by the per-method breakdown when present.
        createPrintFormat("收款方式: " + orderCollectBean.getPayType() + "\n", receiptTask);


        //支付方式
        List<PayWayBean> payWayDetail = orderCollectBean.getPayWayDetail();
        if (payWayDetail != null && payWayDetail.size() > 0) {
            for (PayWayBean detail : payWayDetail) {
                String payWay = detail.getPayWay() + "";
                // The cash pay-way label is reworded exactly as in createOrder.
                if(payWay.equals("现金支付")){
                    payWay="现金收款";
                }
                createPrintFormat(payWay + ": " + NumberFormat.dTs(detail.getPayMoney()) + "\n", receiptTask);
                if (detail.getOddChange() > 0) {
                    createPrintFormat("现金找零: " + NumberFormat.dTs(detail.getOddChange()) + "\n", receiptTask);
                }
            }
            createPrintFormat("\n", receiptTask);
        }


        createPrintFormat("付款时间: " + DateUtils.format(orderCollectBean.getPayTime(), "yyyy/MM/dd HH:mm") + "\n", receiptTask);

        // An empty remark prints the fixed "none" text instead of a blank value.
        createPrintFormat("收银备注: " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n", receiptTask);

        createPrintFormat111("------------------------------------------------------\n", receiptTask);

        // Index 0 adds a payer-signature prompt with the merchant-stub tag, and index 1 adds only
        // the payer-stub tag. The newlines travel inside the right-hand text passed to
        // hZPrintTwoData.
        if (printTimes == 0) {
            createPrintFormat(PrintUtils.get().hZPrintTwoData(62, "付款人签名: ", "(商户存根)\n\n\n\n\n\n"),
                    receiptTask);
        } else if (printTimes == 1) {
            createPrintFormat(PrintUtils.get().
                    hZPrintTwoData(62, "", "(付款人存根)\n\n\n\n\n\n"), receiptTask);
        }

        return receiptTask;
    }


    /**
     * 打印二维码 发票用
     *
     * @param qrCodeBean
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        // Builds and submits an invoice QR slip on the calling thread: the name, or the default
        // shop name, a resource caption, then the QR bitmap between two empty text items, then the
        // mark text.
        if (isShowDialog) {
            showDialog(activity);
        }

        PrintJobInfo receiptTask = new PrintJobInfo();
        try {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo((TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例收银" :
                    qrCodeBean.getQrcodeName()) + "\n", builder30_1.create()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(App.getStr(R.string.restaurant_artifact), builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("", builder25_1.create()));
            // The QR bitmap is encoded synchronously at 140 px and placed with GraphParams(140,
            // 140, 1), as in the order bill.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 140),
                    new GraphParams(140, 140, 1)));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("", builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("    " + qrCodeBean.getQrcodeMark(), builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n\n\n\n\n", builder25_1.create()));

            // Submission sits inside the try, so an exception while building skips printing
            // entirely, unlike the report methods.
            print(receiptTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }

        PrintJobInfo receiptTask = new PrintJobInfo();
        try {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo((TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例收银" :
                    qrCodeBean.getQrcodeName()) + "\n", builder30_1.create()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 140),
                    new GraphParams(140, 140, 1)));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("    " + qrCodeBean.getQrcodeMark(), builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n\n\n\n\n", builder25_1.create()));

            print(receiptTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        PrintJobInfo receiptTask = new PrintJobInfo();
        try {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(App.getStr(R.string.server_text) + "\n", builder30_1.create()));
            // Single-space text items separate the heading, the body and the time line.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(" ", builder25_1.create()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(serviceTextBean.getServiceText() + "\n", builder30_z.create()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(" ", builder25_1.create()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"), builder25_0.create()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n\n\n\n\n", builder25_1.create()));

            print(receiptTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印消费单主体内容
     *
     * @param receiptTask
     * @param orderDetails
     */
    private void printFoods(PrintJobInfo receiptTask, List<OrderDetail> orderDetails, int mainStatus) {
        // Rows with addState 0 or 2 print here; addState 1 rows are left for printAddFoods.
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() != 0 && orderDetail.getAddState() != 2) {
                continue;
            }
            printXiaoFeiOrJieZhangDan(receiptTask, orderDetail, mainStatus);
        }

    }


    /**
     * 打印消费单或结账单
     *
     * @param receiptTask
     * @param orderDetail
     * @param mainStatus
     */
    private void printXiaoFeiOrJieZhangDan(PrintJobInfo receiptTask,
                                           OrderDetail orderDetail, int mainStatus) {
        // A row with id 0 whose name is not one of the three fee names (table, service, packaging)
        // is treated as a package sub-item. Its price column then shows the package-detail tip
        // instead of an amount, and its bracket line shows unit name and remark.
        boolean isPackageFood = false;
        if (orderDetail.getId() == 0
                && !orderDetail.getFoodName().equals(App.getStr(R.string.table_fee))
                && !orderDetail.getFoodName().equals(App.getStr(R.string.service_fee))
                && !orderDetail.getFoodName().equals(App.getStr(R.string.packaging_fee))
        ) {
            isPackageFood = true;
        }


        String foodName = orderDetail.getFoodName();
        String price;
        if (isPackageFood) {
            price = App.getStr(R.string.package_detail_tip);
        } else {
            price = NumberFormat.dTs(orderDetail.getTotalPrice());
        }

        String count;

        // Checkout bills (status 2) use the size-24 helper with widths 62 and 24; every other
        // status uses the size-30 helper with widths 48 and 19. In each case the name moves to its
        // own line when the combined measure or the name alone is too long, and count and price go
        // on the next line with an empty left part.
        if (mainStatus == 2) {

            // unitType 2 prints the count through dTs followed by the unit name; other types print
            // the count through dTs3 without a unit.
            if (orderDetail.getUnitType() == 2) {

                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
            } else {
                count = NumberFormat.dTs3(orderDetail.getDetailCount());

            }
            int totalLen = StringUtil.getHeZiLengthForInputStr(foodName + price + count);
            L.e(foodName + " " + count + " " + price + " : " + totalLen);

            // Split when the combined measure exceeds 60 or the name alone exceeds 36. For
            // example, a name measuring 40 splits even if the whole row measures only 55, while a
            // name of 30 with a whole row of 58 stays on one line.
            if (totalLen > 60 || StringUtil.getHeZiLengthForInputStr(foodName) > 36) {
                createPrintFormat(foodName + "\n", receiptTask);

                // The leading space on the price keeps it apart from the count inside the width-24
                // block.
                String rightText = PrintUtils.get().hZPrintTwoData(24, count, " " + price);
                createPrintFormat(PrintUtils.get().hZPrintTwoData(62, "", rightText) + "\n", receiptTask);
            }else{
                String rightText = PrintUtils.get().hZPrintTwoData(24, count, " " + price);
                createPrintFormat(PrintUtils.get().hZPrintTwoData(62, foodName, rightText) + "\n", receiptTask);
            }



        } else {
            if (orderDetail.getUnitType() == 2) {
                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
            } else {
                count = NumberFormat.dTs3(orderDetail.getDetailCount());
            }
            // Thresholds for the larger font are 48 for the whole row and 28 for the name. For
            // example, name 20 plus count and price 30 gives a measure of 50, so it splits.
            if (StringUtil.getHeZiLengthForInputStr(foodName + price + count) > 48 || StringUtil.getHeZiLengthForInputStr(foodName) > 28) {
                createPrintFormat210(foodName + "\n", receiptTask);
                String rightText = PrintUtils.get().hZPrintTwoData(19, count, " " + price);
                createPrintFormat210(PrintUtils.get().hZPrintTwoData(48, "", rightText) + "\n", receiptTask);
            } else {

                String rightText = PrintUtils.get().hZPrintTwoData(19, count, " " + price);
                createPrintFormat210(PrintUtils.get().hZPrintTwoData(48, foodName, rightText) + "\n", receiptTask);
            }

        }
        // The bracketed line under a row comes from this text. Package items show unit name
        // (skipped when empty or "null") then remark. Cancelled rows (addState 2) show only the
        // cancel text. Other rows join spec, garnish, category and remark with ";" and append the
        // take-out text for foodWay 2 or 3 without a separator. For example, spec "Large", remark
        // "no ice" and foodWay 2 give "Large;no ice" followed by the take-out string.
        String foodCategory = "";
        if (isPackageFood) {

            if ("null".equals(orderDetail.getUnitName())) {
                foodCategory = "";
            } else if (TextUtils.isEmpty(orderDetail.getUnitName())) {
                foodCategory = "";
            } else {
                foodCategory = orderDetail.getUnitName() + " ";
            }
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                foodCategory += orderDetail.getDetailRemark();
            }
        } else {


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

                if (orderDetail.getFoodWay() == 2) {
                    foodCategory += App.getStr(R.string.take_out);
                } else if(orderDetail.getFoodWay() == 3) {
                    foodCategory += App.getStr(R.string.take_out_2);
                }
            }
        }

        // Trimming only for the test skips text made only of spaces, while a package unit with its
        // trailing space still prints, space included.
        if (!TextUtils.isEmpty(foodCategory.trim())) {
            createPrintFormat("【" + foodCategory + "】\n", receiptTask);
        }


    }

    /**
     * 打印加菜菜单
     *
     * @param receiptTask
     * @param orderDetails
     * @param mainStatus
     */
    private void printAddFoods(PrintJobInfo receiptTask,
                               List<OrderDetail> orderDetails, int mainStatus) {
        // The added-dish heading prints once, just before the first addState 1 row; with no such
        // rows, neither heading nor rows appear.
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() != 1) {
                continue;
            }
            if (!isPrint) {
                createPrintFormat111("------------------------加菜-----------------------\n\n", receiptTask);
                isPrint = true;
            }

            printXiaoFeiOrJieZhangDan(receiptTask, orderDetail, mainStatus);
        }
    }

    /**
     * Returns false only for the exact strings "0", "0.0" and "null", so an Integer 0, a Double
     * 0.0 or a null wrapper joined with "" are hidden. Anything else shows, including "0.00" or an
     * empty string. A null argument throws NullPointerException.
     */
    public static boolean isShow(String s) {
        if (s.equals("0") || s.equals("0.0") || s.equals("null")) {
            return false;
        }
        return true;
    }
}
