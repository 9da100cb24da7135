/*
 * Lays out restaurant receipts (queue tickets, order and add-dish receipts, business summaries,
 * shift handovers, free-cashier slips, QR cards and service-call slips) and sends them to the
 * print service that the Android context returns under the name "torderel_print". Callers reach
 * one shared instance through getInstance. Each print method builds a PrintJobInfo from text items
 * with CharacterParams and QR bitmaps with GraphParams, then passes it to the private print(),
 * which forwards it with the one shared status callback. Order, add-dish and free-cashier jobs are
 * sent from a new background thread, some in several copies with pauses between them; the other
 * jobs are sent on the calling thread. The summary and shift receipts share createCollect for
 * their body, and the order receipt gets its item lines from printFoods and printAddFoods.
 */
package com.ixdenex.wangwang.match.hezi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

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
 * Receipt printing through the torderel print service. Every public print method first builds a
 * PrintJobInfo as an ordered list of text and image items, then hands the finished job to print().
 * Items come out in the order they were added, so the order of the add calls is the layout of the
 * receipt.
 */
public class HeZiPrintManager extends IPrintManager {

    /**
     * Set once in the constructor and never reassigned. It is null when the service lookup fails,
     * and print() checks for that before every job.
     */
    private PrintManager mPrintManager;
    /**
     * The single shared instance. getInstance creates it lazily under a class lock and then
     * returns it to every caller.
     */
    private static HeZiPrintManager instance;
    // 传给 printSingleFood 的长度参数
    private int length_1 = 50;
    /**
     * length_1, length_2 and length_3 are only read in this class. The same three values go to
     * printSingleFood for every item line in createAddOrder, printFoods and printAddFoods, so
     * changing one changes the item columns of both the order receipt and the add-dish slip.
     */
    private int length_2 = 10;
    private int length_3 = 5;

    /**
     * The suppression covers passing a literal service name to getSystemService instead of one of
     * the Context constants that lint expects there.
     */
    @SuppressLint ("WrongConstant")
    private HeZiPrintManager(Context context) {
        // The manager is looked up by the service name "torderel_print". If the service is missing,
        // this returns null, and every later print() logs and returns without printing.
        mPrintManager = (PrintManager) context.getSystemService("torderel_print");
    }

    /**
     * Only the context passed on the first call is used; later calls return the existing instance
     * and ignore their argument. The outer null check avoids taking the lock once the instance
     * exists. The inner check inside the synchronized block stops a second thread that also saw
     * null from building a second instance.
     */
    public static HeZiPrintManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HeZiPrintManager.class) {
                if (instance == null) instance = new HeZiPrintManager(context);
            }
        }
        return instance;
    }

    /**
     * One callback object goes with every job, so status changes for all jobs arrive here and can
     * be told apart only by taskId. Only status 4 has an effect beyond the L calls: it posts an
     * errSpeech event on the default EventBus for its subscribers to handle.
     */
    private IPrintJobStatusCallback mIPrintJobStatusCallback = new IPrintJobStatusCallback.Stub() {
        @Override
        public void onPrintJobStatusChange(int status, String taskId) throws RemoteException {
            L.d("onPrintTaskStatusChange\u00a0status\u00a0=\u00a0" + status + "taskId=" + taskId);
            // The codes are compared as bare ints. Only -1, 0, 1 and 4 are handled; any other
            // value falls to default and is dropped without a trace.
            switch (status) {
                case -1:
                    L.e("-1:打印任务失败");
                    break;
                case 0:
                    L.e("0:打印任务完成");
                    break;
                case 1:
                    L.e("1:打印任务开始");
                    break;
                case 4:
                    L.e("4:打印任务的时候出现缺纸");
                    EventBus.getDefault().post(new Event.errSpeech("打印机缺纸"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打印 列表叫号
     */
    @Override
    public void printListNumber(Activity context, String restaurantName, String listNumber, int lastNumber) {
        // Queue ticket. The dialog is shown first, then the job is built and handed to print() on
        // the calling thread rather than on a background thread.
        showDialog(context);
        L.d(context.toString() + "-------" + restaurantName + "-------" + listNumber + "-------" + lastNumber);

        // Unlike the order receipts there is no placeholder shop name here, so a null
        // restaurantName is printed as the text "null".
        PrintJobInfo printContent = createListNumber(restaurantName, listNumber, lastNumber);
        print(printContent);

    }

    //列表叫号
    private PrintJobInfo createListNumber(String restaurantName,String listNumber,int lastNumber){

        // Order of the ticket: the shop name, a separator, the prompt, the queue number with a "号"
        // suffix, a separator, the count of people waiting ahead, the current time to the minute,
        // and a closing notice followed by blank lines. For example, listNumber "A12" and
        // lastNumber 3 print "A12号" and "您的前面还有 3 人在等待".
        PrintJobInfo receiptTask = new PrintJobInfo();

        try {
            //店铺名称
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    restaurantName + "\n",
                    new CharacterParams(2, 2, 1)));
            //分隔线
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));
            //您的排队号码为
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "您的排队号码为:\n\n",
                    new CharacterParams()));
            //排队号码
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    listNumber+"号" + "\n\n",
                    new CharacterParams(2, 2, 1)));
            //分隔线
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));
            //剩余等待
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "您的前面还有 "+lastNumber+" 人在等待\n",
                    new CharacterParams()));
            //打印时间
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n",
                    new CharacterParams()));
            //请耐心留意叫号 过号作废
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "请耐心留意叫号  过号作废\n\n\n\n\n\n\n",
                    new CharacterParams()));

        } catch (Exception e) {
            // An exception ends the layout early. The items added before it remain, and the
            // partial job is still returned and printed by printListNumber.
            e.printStackTrace();
        }

        return receiptTask;
    }


    /**
     * Add-dish slip. The job is built once on the calling thread before the thread starts, and the
     * same PrintJobInfo object is sent printTime times. With printTime 0 or less the loop never
     * runs and nothing prints. With 3 it prints, waits 500 ms, prints, waits 500 ms and prints
     * again, with no wait after the last copy.
     */
    @Override
    public void printAddOrder(Activity context, boolean isShowDialog, OrderMain orderMain, int printTime) {
        if (isShowDialog)
            showDialog(context);
        final PrintJobInfo printContent = createAddOrder(orderMain);

        /**
         * 在子线程中按次数打印，两次之间间隔一段时间
         */
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= printTime; i++) {
                    try {
                        print(printContent);
                        // The pause is skipped after the final copy, so the thread ends as soon as
                        // the last job is handed over.
                        if (i != printTime)
                            sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt during a pause only cuts that pause short. The loop goes on
                        // with the next copy, so the requested number of copies is still sent.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Order or checkout receipt. createOrder builds it once on the calling thread, and a new
     * thread sends it printTime times. Copies here are 5000 ms apart, against 500 ms in
     * printAddOrder. For printTime 2 the second copy is sent about five seconds after the first.
     */
    @Override
    public void printOrder(Activity context, boolean isShowDialog, OrderMain orderMain, int printTime) {
        if (isShowDialog)
            showDialog(context);
        final PrintJobInfo printContent = createOrder(orderMain);
        /**
         * 在子线程中按次数打印，两次之间间隔一段时间
         */
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= printTime; i++) {
                    try {
                        print(printContent);
                        if (i != printTime)
                            sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Builds the full order receipt in a fixed order: header and order data, the item table, added
     * dishes, fees, the discount block, the settlement lines, the optional inscription and QR
     * section, and the tear line. mainStatus 2 is treated as paid throughout. It picks the "结账单"
     * title, allows the discount block, the received amount and the payment lines, and chooses the
     * QR captions. isChange is true when Share's call setting equals IS_CALL_1's value. It decides
     * whether the tail number or the table number is shown in the large header, and the other one
     * goes on the diners line.
     */
    private PrintJobInfo createOrder(OrderMain orderMain) {
        /**
         * 取需要显示的单品
         */
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        //是否 打印 单独叫号； 1-是 非1--否
        boolean isChange = (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue());

        // The whole layout below sits in one try. An exception from any getter or formatter stops
        // it at that point, and the receipt still goes out with the items added before it.
        PrintJobInfo receiptTask = new PrintJobInfo();

        try {
            /**
             * 店铺名字
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐厅" + "\n\n" : orderMain
                    .getRestaurantName() + "\n\n", new CharacterParams(2, 2, 1)));
            /**
             * 单据类型
             */
            if (orderMain.getMainStatus() == 2) {//已支付
                // Any status other than 2 gets the "消费单" title, including values this class never
                // names.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("结账单\n\n",
                        new CharacterParams(1, 1, 1)));
            } else {
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("消费单\n\n",
                        new CharacterParams(1, 1, 1)));
            }

            /**
             * 桌号
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    (isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk()) + "\n",
                    new CharacterParams(2, 2, 1)));

            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));

            /**
             * 用餐人数; 桌号
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "用餐人数:" + orderMain.getMainGuests() + (isChange ? ("                           桌号:" + orderMain.getMainDesk())
                    : ("                           订单尾号:" + orderMain.getTailNo())) + "\n",
                    new CharacterParams()));
            /**
             * 下单员
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "下单员:" + orderMain.getCreaterName() + "\n",
                    new CharacterParams()));
            /**
             * 下单时间
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n",
                    new CharacterParams()));

            // A pay time of 0 leaves this line out. Any other value is formatted and printed,
            // whatever the order's status.
            if (0 != orderMain.getPayTime()) {
                /**
                 * 付款时间
                 */
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm\n"),
                        new CharacterParams()));
            }

            /**
             * 属性
             */
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                // The remark line starts with a newline, which sets it apart from the time lines
                // above it.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n属性:" + orderMain.getPackageRemark() + "\n",
                        new CharacterParams()));
            }


            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));
            /**
             * "品名																数量						总价	"
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "品名                                       数量           总价 \n",
                    new CharacterParams()));
            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n\n",
                    new CharacterParams()));

            /**
             * 单品信息
             * 加菜的单品先跳过
             * */
            printFoods(receiptTask, printData, orderMain.getMainStatus());

            /**
             * 加菜信息
             * */
            printAddFoods(receiptTask, printData);

            /**
             * 费用信息
             * */
            List<OrderDetail> printFee = createFeeForDetails(orderMain);
            // Fees from createFeeForDetails go through printFoods with the same status, so they
            // follow the same skip rules as dishes. When there are no fees, neither the separator
            // nor any fee line is added.
            if (!printFee.isEmpty()) {
                /**
                 * 分隔线
                 */
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "----------------------------------------------------------------\n",
                        new CharacterParams()));
                printFoods(receiptTask, printFee, orderMain.getMainStatus());
            }

            /****************优惠信息***************************************************/
            /**
             * 优惠信息
             * 所有有关优惠的都要经过 主订单的优惠总价 来判断
             * **/
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                /**
                 * 优惠信息
                 */
                createPrintFormat("--------------------优惠信息--------------------\n\n", receiptTask);
                /**
                 * 优惠方式
                 */
                createPrintFormat("优惠方式 : " + getGiftReturnWay(orderMain) + "\n", receiptTask);
                /**
                 * 优惠名称
                 */
                createPrintFormat("优惠名称 : " + getGiftReturnName(orderMain) + "\n", receiptTask);
                /**
                 * 参与优惠金额
                 */
                createPrintFormat("参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()) + "\n", receiptTask);
                /**
                 * 实际优惠金额
                 */
                createPrintFormat("实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney()) + "\n", receiptTask);
                /**
                 * 会员优惠
                 */
                if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2) {
                    // The member, single-item coupon and rounding lines each appear only for a
                    // positive amount, so a zero amount leaves no empty line. All of them sit
                    // inside the discount block, so they never print when the order's discount
                    // total is 0.
                    createPrintFormat("会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount()) + "\n", receiptTask);
                }
                /**
                 * 口碑单券
                 */
                if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2) {
                    createPrintFormat("口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()) + "\n", receiptTask);
                }
                /**
                 * 抹零
                 */
                if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
                    createPrintFormat("抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n", receiptTask);
                }
            }

            /****************结算信息***************************************************/
            /**
             * 结算明细
             */
            createPrintFormat111("\n--------------------结算明细--------------------\n\n", receiptTask);

            /**
             * 备注
             */
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                // The remark and every settlement line from here to the print time go through
                // createPrintFormat210. They share one text style, which differs from the style of
                // the 结算明细 heading above.
                createPrintFormat210("备注 : " + orderMain.getMainRemark() + "\n", receiptTask);
            }
            /**
             * 数量合计
             */
            getTotalCount(orderMain.getOrderDetailModelList());
            createPrintFormat210("数量合计 : " + orderMain.getFoodCountTotal() + "\n", receiptTask);

            /**
             * 金额合计
             */
            createPrintFormat210("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n", receiptTask);

            /**
             * 只有优惠了才打印
             */
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                // 金额合计 shows the original money before discounts. The discount total and the
                // received amount follow only for paid orders, so an unpaid receipt's money lines
                // end at 金额合计.
                createPrintFormat210("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()) + "\n", receiptTask);
            }

            if (orderMain.getMainStatus() == 2)
                createPrintFormat210("实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()) + "\n", receiptTask);
            /**
             * 支付方式
             */
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                // The payment type is printed as the order supplies it. An empty or null type
                // leaves out both this line and the cash block below.
                createPrintFormat210("支付方式 : " + orderMain.getPayType() + "\n", receiptTask);
            }

            /**
             * 现金收款
             */
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2 && orderMain.getPayType().contains("现金")) {
                // The cash block prints only for a paid order whose payment type text contains
                // "现金", including any longer type text that contains it. The change line appears
                // only when oddChange is above 0, so an oddChange of 0 leaves just the cash
                // received. The blank line at the end closes the block.
                createPrintFormat210("\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()) + "\n", receiptTask);

                if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
                    /**
                     * 找零
                     */
                    createPrintFormat210("找零 : " + NumberFormat.dTs(orderMain.getOddChange()) + "\n", receiptTask);
                }
                createPrintFormat210("\n", receiptTask);
            }
            /**
             * 打印时间
             */
            createPrintFormat210("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", receiptTask);
            //小票刻字
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                // The inscription is added exactly as stored in Share, with no newline appended,
                // in the same style as the receipt title.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        Share.get().getPrintInscribed(),
                        new CharacterParams(1, 1, 1)));
            }
            /**
             * 二维码
             */
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                // The QR section runs only when the order has QR text. It adds a blank line, a
                // large and a small caption chosen by paid status, another blank line, and then
                // the code image.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "\n",
                        new CharacterParams()));
                if (orderMain.getMainStatus() == 2) { // 已支付
                    receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                            App.getStr(R.string.sao_get_more_service2) + "\n",
                            new CharacterParams(2, 2, 1)));
                    receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                            App.getStr(R.string.record_parking_coupons) + "\n",
                            new CharacterParams(1, 1, 1)));
                } else {
                    receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                            App.getStr(R.string.sao_get_more_service) + "\n",
                            new CharacterParams(2, 2, 1)));
                    receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                            App.getStr(R.string.payment_service_coupons) + "\n",
                            new CharacterParams(1, 1, 1)));
                }
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "\n",
                        new CharacterParams()));

                // The QR bitmap is encoded from getQrCodeStr with the size argument 250. Because
                // the job is built in createOrder on the calling thread, the encoding also runs
                // there and not on the printing thread.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 250),
                        new GraphParams(140, 140, 1)));
            }
            /**
             * 换行
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n",
                    new CharacterParams()));
            /**
             * 请沿此线撕开
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "-----------------分割线 请沿此线撕开----------------\n\n\n",
                    new CharacterParams()));


        } catch (Exception e) {
            // On an exception the stack trace is printed and the partial job is returned.
            // printOrder and printOrders still send it.
            e.printStackTrace();
        }
        return receiptTask;

    }

    /**
     * 只需要输入数据即可
     */
    private boolean createPrintFormat(String ont, PrintJobInfo receiptTask) {

        // createPrintFormat, createPrintFormat111 and createPrintFormat210 differ only in the
        // CharacterParams they attach: the default, (1, 1, 1) and (2, 1, 0). Each passes on the
        // result of addPrintItemJobTask.
        return receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                ont,
                new CharacterParams()));
    }

    private boolean createPrintFormat111(String ont, PrintJobInfo receiptTask) {
        return receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                ont,
                new CharacterParams(1, 1, 1)));
    }

    /**
     * Used in createOrder for the remark and every settlement line after it, through the print
     * time.
     */
    private boolean createPrintFormat210(String ont, PrintJobInfo receiptTask) {
        return receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                ont,
                new CharacterParams(2, 1, 0)));
    }

    //加菜单
    private PrintJobInfo createAddOrder(OrderMain orderMain) {
        /**
         * 取需要显示的单品
         */
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        //是否 打印 单独叫号； 1-是 非1--否
        boolean isChange = (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue());

        // Builds the add-dish slip. Unlike createOrder it prints every item that getShowDetails
        // returns, whatever its add state, and has no fee, discount, payment or QR sections. The
        // quantity and amount totals share one item, and the amount comes from getMainMoney
        // instead of getOriginalMoney. The same isChange rule decides which of the tail number and
        // the table number is shown large and which goes on the diners line.
        PrintJobInfo receiptTask = new PrintJobInfo();

        // As in createOrder, an exception anywhere below ends the slip early and the items added
        // so far are still returned.
        try {
            /**
             * 店铺名字
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐厅" + "\n\n" : orderMain
                    .getRestaurantName() + "\n\n", new CharacterParams(2, 2, 1)));
            /**
             * 加菜
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "加菜单\n\n",
                    new CharacterParams(1, 1, 1)));
            /**
             * 桌号
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(isChange ? "订单尾号:"+orderMain.getTailNo() + "\n" : "桌号:"+ orderMain.getMainDesk() + "\n", new CharacterParams(2, 2, 1)));
            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));
            /**
             * 用餐人数; 桌号
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "用餐人数:" + orderMain.getMainGuests() + (isChange ? ("                                   桌号:" + orderMain.getMainDesk())
                            : ("                                   订单尾号:" + orderMain.getTailNo())) + "\n",
                    new CharacterParams()));
            /**
             * 下单员
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "下单员:" + orderMain.getCreaterName() + "\n",
                    new CharacterParams()));
            /**
             * 下单时间
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n",
                    new CharacterParams()));
            /**
             * 属性
             */
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                // The property remark appears only when non-empty and starts with a newline to set
                // it apart from the order time.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n属性:" + orderMain.getPackageRemark() + "\n",
                        new CharacterParams()));
            }

            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));
            /**
             * "品名																数量						总价	"
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "品名                                       数量           总价 \n",
                    new CharacterParams()));
            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n\n",
                    new CharacterParams()));
            /**
             * 单品信息
             */
            for (OrderDetail orderDetail : printData) {
                // An item for which printSingleFood returns null gets no line. Each printed item
                // is followed by an extra newline item, which leaves a blank line between dishes.
                if (printSingleFood(length_1, length_2, length_3, orderDetail) != null) {
                    /**
                     * 名字
                     */
                    receiptTask.addPrintItemJobTask(new PrintItemJobInfo(printSingleFood(length_1, length_2, length_3, orderDetail),
                            new CharacterParams()));

                    receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                            "\n",
                            new CharacterParams()));
                }
            }
            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));

            /**
             * 备注
             */
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                // Here the remark uses the (1, 1, 1) style, while the order receipt prints its
                // remark through the 210 helper. In both it appears only when non-empty.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "备注 : " + orderMain.getMainRemark() + "\n",
                        new CharacterParams(1, 1, 1)));
            }

            /*******数量合计 金额合计*********/
            getTotalCount(orderMain.getOrderDetailModelList());
            // Both totals go into one text item in one style, split by the embedded "\n", so they
            // always print together.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "数量合计 : " + orderMain.getFoodCountTotal() + "\n金额合计 : "
                            + NumberFormat.dTs(Double.valueOf(orderMain.getMainMoney())) + "\n",
                    new CharacterParams(2, 2, 0)));

            /**
             * 打印时间
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n",
                    new CharacterParams()));

            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        Share.get().getPrintInscribed(),
                        new CharacterParams(1, 1, 1)));
            }

            // The run of newlines before the tear line separates the inscription or print time
            // from the cut mark.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n\n\n\n\n",
                    new CharacterParams(0, 0, 0)));

            /**
             * 请沿此线撕开
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "-----------------分割线 请沿此线撕开----------------\n\n\n",
                    new CharacterParams()));

        } catch (Exception e) {
            // The stack trace is printed and whatever was built so far is returned to
            // printAddOrder, which still sends it.
            e.printStackTrace();
        }
        return receiptTask;
    }

    /**
     * 批量打印订单
     */
    @Override
    public void printOrders(Activity context, final boolean isShowDialog, List<OrderMain> orderMains) {

        // Each order is printed once through printOrder, so every order gets its own dialog when
        // isShowDialog is true and its own sending thread. The jobs are built in list order on
        // this thread, but the threads run on their own, so the service may receive them in a
        // different order. An empty list prints nothing.
        for (OrderMain orderMain : orderMains) {
            printOrder(context, isShowDialog, orderMain, 1);
        }
    }

    /**
     * 打印汇总清单
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String diningType) {
        // Business summary receipt, built and sent on the calling thread. The header shows Share's
        // shop name, the date range split over two lines, and the day count from DateUtils.getDay.
        // createCollect fills the body with the same sections as the shift receipt.
        showDialog(activity);

        PrintJobInfo receiptTask = new PrintJobInfo();

        try {
            /**
             * 经营小票
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("经营小票\n", new CharacterParams(2, 2, 1)));
            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));
            /**
             * 店铺名称
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("店铺名称 : " + Share.get().getRestaurantName() + "\n\n", new CharacterParams()));
            /**
             * 汇总日期
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("汇总日期 : "
                    + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-"
                    + "\n                   "
                    + DateUtils.format(endTime, "yyyy/MM/dd HH:mm")
                    + "\n共计 : " + DateUtils.getDay(startTime, endTime) + "\n", new CharacterParams()));

            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n\n",
                    new CharacterParams()));

            // createCollect is called inside this try. An exception in it, for example from a null
            // diningType or summary, is caught below, and the receipt is still printed with the
            // items added before it.
            createCollect(diningType, orderSummaryData, receiptTask);

            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n店长确认 : _________(签字或盖章)\n", new CharacterParams(2, 2)));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("打印时间 : " + DateUtils.format(new Date(),
                    "yyyy/MM/dd HH:mm") + "\n\n\n\n\n\n", new CharacterParams()));
        } catch (Exception e) {
            // The exception goes to L.d only as text. print() below still runs with the partial
            // job.
            L.d(e.toString());
        }


        print(receiptTask);

    }

    /**
     * 选择汇总清单
     */
    private void createCollect(String diningType, OrderSummaryData orderSummaryData, PrintJobInfo receiptTask) {
        /**
         * 订单汇总
         */

        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单汇总\n", new CharacterParams(1, 1, 0)));


        // Fills the body shared by the summary and shift receipts: an order overview, cash
        // sections picked from diningType, and a payment-method breakdown. Every amount line is
        // filtered through isShow on the value's string form, so a zero or null value leaves out
        // the whole line, label included. For example, a paid count of 0 becomes "0" and prints
        // nothing, while 5 prints "订单已支付数 ：5".
        if (isShow(orderSummaryData.getTotalCount() + "")) { // 总订单
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总数 ：" + orderSummaryData.getTotalCount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getPaidCount() + "")) { // 已支付订单数
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单已支付数 ：" + orderSummaryData.getPaidCount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getUnpaidCount() + "")) { // 未支付订单数
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单未支付数 ：" + orderSummaryData.getUnpaidCount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getPeopleCount() + "")) { // 客流量
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("客流量 ：" + orderSummaryData.getPeopleCount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) { // 客单价
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("客单价 ：" + orderSummaryData.getPerCustomerTransaction() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getAvgMoney() + "")) { // 人均消费
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("人均消费 ：" + orderSummaryData.getAvgMoney() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getTotalAmount() + "")) { // 总金额
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额 ：" + orderSummaryData.getTotalAmount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getPaidAmount() + "")) { // 应收金额
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额 ：" + orderSummaryData.getPaidAmount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getReceiptedAmount() + "")) { // 实收金额
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额 : " + orderSummaryData.getReceiptedAmount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) { // 优惠金额
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getUnpaidAmount() + "")) { // 未付款金额
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("未付款金额 : " + orderSummaryData.getUnpaidAmount() + "\n", new CharacterParams()));
        }


        /**
         * 分隔线
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "----------------------------------------------------------------\n\n\n",
                new CharacterParams()));


        /**
         * 收银明细(实收金额)
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("收银明细(实收金额)\n\n", new CharacterParams(1, 1, 0)));


        //“1”表示自由收银，“2”表示定额收银，“3”表示订单收银

        if (diningType.contains("3")) { // "3"-代表 订单收银
            /**
             * 订单收银
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单收银\n", new CharacterParams(1, 1, 0)));

            // This section runs because diningType contains "3". The mode checks use contains, not
            // equality, so one string can turn on several sections, and they always print in the
            // order 3, 1, 2 whatever order the digits appear in. For example, "1,3" prints the
            // order section, then the free section, and no quota section.
            if (isShow(orderSummaryData.getOrderTotalCount() + "")) { // 总订单数量
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总数:" + orderSummaryData.getOrderTotalCount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderPaidCount() + "")) { // 已支付
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单已支付数:" + orderSummaryData.getOrderPaidCount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderUnpaidCount() + "")) { // 未支付
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单未支付数:" + orderSummaryData.getOrderUnpaidCount() + "\n", new CharacterParams()));
            }


            if (isShow(orderSummaryData.getOrderTotalAmount() + "")) { // 总金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额:" + orderSummaryData.getOrderTotalAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderPaidAmount() + "")) { // 应收金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额:" + orderSummaryData.getOrderPaidAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderReceiptedAmount() + "")) { // 实收金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额:" + orderSummaryData.getOrderReceiptedAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + "")) { // 优惠
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderMarkdownAmount() + "")) { // 全场满减优惠
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount() + "\n", new CharacterParams()));
            }
            if (isShow(orderSummaryData.getOrderDiscountAmount() + "")) { // 全场折扣优惠
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderCouponAmount() + "")) { // 菜品劵优惠
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("菜品劵优惠:" + orderSummaryData.getOrderCouponAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + "")) { // 会员价优惠
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderMemberCardAmount() + "")) { // 会员卡优惠
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderClearMoney() + "")) { // 抹零
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("抹零:" + orderSummaryData.getOrderClearMoney() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderComplimentaryAmount() + "")) { // 赠菜
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("赠菜:" + orderSummaryData.getOrderComplimentaryAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderUnpaidAmount() + "")) { // 未付款金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("未付款金额:" + orderSummaryData.getOrderUnpaidAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderMealFee() + "")) { // 餐位费
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("餐位费:" + orderSummaryData.getOrderMealFee() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderServiceFee() + "")) { // 服务费
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("服务费:" + orderSummaryData.getOrderServiceFee() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderPackChargeMoney() + "")) { // 打包费
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("打包费:" + orderSummaryData.getOrderPackChargeMoney() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getOrderFoodAmount() + "")) { // 菜品消费总金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount() + "\n", new CharacterParams()));
            }

            /**
             * 根据类型表打印菜品分类信息
             */
            if (orderSummaryData.getReportFoodDetailVoList() != null) {
                // The list is read by index. A food type with a hidden total amount is left out
                // entirely, name included.
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {

                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName()
                                + " : " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "\n", new CharacterParams()));
                    }
                }
            }
            // A blank line closes the order section; the free and quota sections end the same way.
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n", new CharacterParams()));
        }

        if (diningType.contains("1")) { // 1 自由收银

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("自由收银\n", new CharacterParams(1, 1, 0)));

            // Free section, printed when diningType contains "1". It shows only a count and four
            // amounts, and each line is again hidden when isShow rejects its value.
            if (isShow(orderSummaryData.getFreeTotalCount() + "")) { // 总数量
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总数:" + orderSummaryData.getFreeTotalCount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getFreeTotalAmount() + "")) { // 总金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额:" + orderSummaryData.getFreeTotalAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getFreePaidAmount() + "")) { // 应收金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额:" + orderSummaryData.getFreePaidAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getFreeReceiptedAmount() + "")) { // 实收金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额:" + orderSummaryData.getFreeReceiptedAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) { // 优惠
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount() + "\n", new CharacterParams()));
            }
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n", new CharacterParams()));
        }

        if (diningType.contains("2")) { // 2 定额收银

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("定额收银\n", new CharacterParams(1, 1, 0)));


            if (isShow(orderSummaryData.getQuotaTotalCount() + "")) { // 总数量
                // Quota section, printed when diningType contains "2". Its count is labelled
                // 订单总份数, and it has no discount line.
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总份数:" + orderSummaryData.getQuotaTotalCount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getQuotaTotalAmount() + "")) { // 总金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("订单总金额:" + orderSummaryData.getQuotaTotalAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getQuotaPaidAmount() + "")) { // 应收金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("应收金额:" + orderSummaryData.getQuotaPaidAmount() + "\n", new CharacterParams()));
            }

            if (isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) { // 实收金额
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo("实收金额:" + orderSummaryData.getQuotaReceiptedAmount() + "\n", new CharacterParams()));
            }

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("\n", new CharacterParams()));
        }

        /**
         * 支付方式汇总
         */

        receiptTask.addPrintItemJobTask(new PrintItemJobInfo("支付方式汇总\n", new CharacterParams(1, 1, 0)));

        // The payment-method lines appear whatever diningType holds. Label and amount are joined
        // with no separator, so a cash amount of 120.5 prints "现金支付120.5".
        if (isShow(orderSummaryData.getCardPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "刷卡支付" + orderSummaryData.getCardPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getCashPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "现金支付" + orderSummaryData.getCashPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getRefundRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "现金退款" + orderSummaryData.getRefundRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getWeChatPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "微信支付" + orderSummaryData.getWeChatPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getLtfPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "微信会员支付" + orderSummaryData.getLtfPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getAliPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "支付宝支付" + orderSummaryData.getAliPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getPetCardPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "储值支付" + orderSummaryData.getPetCardPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "存票会员支付" + orderSummaryData.getCunPiaoPayAmount() + "\n", new CharacterParams()));
        }

        if (isShow(orderSummaryData.getPosPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "POS机扫码支付" + orderSummaryData.getPosPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getHdPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "好哒支付" + orderSummaryData.getHdPayAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getFreeOfAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "赠送免单" + orderSummaryData.getFreeOfAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getCloudPayAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "云闪付" + orderSummaryData.getCloudPayAmount() + "\n", new CharacterParams()));
        }
        // The remaining lines carry the （记录） suffix in their labels. They pass the same isShow
        // check, so each appears only when its amount is neither zero nor null.
        if (isShow(orderSummaryData.getWeChatPayRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getAliPayRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getMtdpRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "美团点评（记录）" + orderSummaryData.getMtdpRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getMemberRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getHdRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "好哒支付（记录）" + orderSummaryData.getHdRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getVoucherRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getMonthlyRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getFreeRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "免费赠送（记录）" + orderSummaryData.getFreeRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount() + "\n", new CharacterParams()));
        }
        if (isShow(orderSummaryData.getOtherRecordAmount() + "")) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "其它（记录）" + orderSummaryData.getOtherRecordAmount() + "\n", new CharacterParams()));
        }
    }

    /**
     * BigDecimal.compareTo ignores scale, so 0, 0.0 and 0.00 all count as zero and add nothing,
     * while 0.01 adds s followed by "0.01". A null num throws before anything is added.
     */
    private void printNoZero(String s, BigDecimal num, PrintJobInfo receiptTask) {
        if (num.compareTo(BigDecimal.ZERO) != 0) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    s + num + "\n", new CharacterParams()));
        }
    }

    /**
     * 打印交班信息
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String diningType) {
        // Shift handover receipt, built and sent on the calling thread like printCollect. It
        // prints Share's shop name with the placeholder fallback, the shift start and end, the
        // createCollect body, the print time, the user name from the summary data and a cashier
        // signature line. The minute-precision times get ":00" and ":59" appended, so a shift from
        // 09:00 to 17:30 reads ...09:00:00 to ...17:30:59 and includes the whole end minute.
        showDialog(activity);

        PrintJobInfo receiptTask = new PrintJobInfo();

        try {
            /**
             * 店铺名字
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(TextUtils.isEmpty(Share.get().getRestaurantName()) ? "示例餐厅" + "\n\n" : Share.get()
                    .getRestaurantName() + "\n\n", new CharacterParams(2, 2, 1)));
            /**
             * 交班单
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "交班单\n",
                    new CharacterParams(1, 1, 1)));

            // 交班时间
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("交班时间\n", new CharacterParams()));

            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));


            /**
             * 起：
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n", new CharacterParams()));

            /**
             * 止：
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59\n", new CharacterParams()));

            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n\n",
                    new CharacterParams()));

            // As in printCollect, an exception inside createCollect is caught below, and the
            // partial receipt is still printed.
            createCollect(diningType, orderSummaryData, receiptTask);

            /**
             * 分隔线
             */
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "----------------------------------------------------------------\n",
                    new CharacterParams()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("打印时间 : " + DateUtils.format(new Date(),
                    "yyyy/MM/dd HH:mm") + "\n\n", new CharacterParams()));
            // The user name is joined as it comes, so a null name prints as "null".
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("店长 :" + orderSummaryData.getUserName() + "\n\n", new CharacterParams()));

            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("收银员确认 : ___________\n", new CharacterParams(2, 2)));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(" \n\n\n\n\n\n", new CharacterParams()));

        } catch (Exception e) {
            L.d(e.toString());
        }
        print(receiptTask);
    }

    /**
     * 自由收银打印
     */
    @Override
    public void printChargeFreeOrder(Activity activity, final OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        // Free-cashier slip in two copies. The thread builds a fresh job on each pass and passes
        // the pass number, so copy 1 is the merchant stub with a signature line and copy 2 is the
        // payer stub. Each pass sleeps 3000 ms after sending, the last one included. Only
        // InterruptedException is caught, so any other exception while building a copy ends the
        // thread, and copies not yet sent are never printed.
        if (isShowDialog)
            showDialog(activity);

        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= 2; i++) {
                    try {
                        // A new job is built on every pass instead of reusing one, because the
                        // stub label depends on i.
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
     * Lays out one copy of the free-cashier slip. It has no try block, so any exception reaches
     * the loop in printChargeFreeOrder.
     */
    private PrintJobInfo createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int printTime) {
        PrintJobInfo receiptTask = new PrintJobInfo();
        /**
         * 店铺名字
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "示例餐厅" + "\n\n" : orderCollectBean
                .getRestaurantName() + "\n\n", new CharacterParams(2, 2, 1)));
        /**
         * 自由收银单
         */

        String line = PrintUtils.get().printTwoData("\n自由收银单", "收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.
                getCashierName()) + "\n");
        // The cashier is the bean's name, or Share's user name when the bean's is empty or null.
        // The title and the cashier text go through PrintUtils.printTwoData and are added as one
        // item.
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(line,
                new CharacterParams(1, 1, 1)));


        /**
         * 分隔线
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "----------------------------------------------------------------\n",
                new CharacterParams()));

        /**
         * 订单尾号
         */
        String orderNo = orderCollectBean.getOrderNo();
        // The tail is the last four characters of orderNo, so "0000123456" gives "3456". orderNo
        // must be non-null and at least four characters long, or substring throws.
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "订单尾号 : " + orderNo.substring(orderNo.length() - 4, orderNo.length()) + "\n",
                new CharacterParams(2, 2, 1)));
        /**
         * 订单金额
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "订单金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getOriginalMoney())) + "\n",
                new CharacterParams(2, 2, 1)));
        /**
         * 优惠金额
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "优惠金额 : -" + NumberFormat.dTs(Double.valueOf(orderCollectBean.getDiscountMoney())) + "\n",
                new CharacterParams(2, 2, 1)));
        // Like the order amount and the discount above, the received amount is parsed with
        // Double.valueOf and formatted by NumberFormat.dTs. Only the discount line adds a leading
        // minus sign before its formatted number.
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "实收金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getPayMoney())) + "\n",
                new CharacterParams(2, 2, 1)));

        /**
         * 分隔线
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "----------------------------------------------------------------\n",
                new CharacterParams()));

        /**
         * 优惠方式
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n",
                new CharacterParams()));
        /**
         * 收款方式
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "收款方式 : " + orderCollectBean.getPayType() + "\n",
                new CharacterParams()));

        // Cash lines appear only for a positive cash payment. The cash amount is printed by plain
        // string conversion rather than NumberFormat.dTs, so 100 shows as "100.0".
        double cashPayMoney = orderCollectBean.getCashPayMoney();
        if (cashPayMoney > 0) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "实收现金 : " + cashPayMoney + "\n",
                    new CharacterParams()));
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                    "现金找零 : " + orderCollectBean.getOddChange() + "\n",
                    new CharacterParams()));
        }

        // The pay time goes through Long.valueOf before formatting and shows seconds, unlike the
        // minute-precision times on the other receipts.
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "付款时间 : " + DateUtils.format(Long.valueOf(orderCollectBean.getPayTime()), "yyyy-MM-dd HH:mm:ss") + "\n",
                new CharacterParams()));


        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "收银备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n",
                new CharacterParams()));

        /**
         * 分隔线
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "----------------------------------------------------------------\n",
                new CharacterParams()));


        // printTime here is the copy number from printChargeFreeOrder, not a count. 1 adds the
        // signature line with the merchant stub label, 2 adds the payer stub label, and any other
        // value adds neither.
        if (printTime == 1) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("付款人签名 :        " + "(商户存根)\n", new CharacterParams()));
        } else if (printTime == 2) {
            receiptTask.addPrintItemJobTask(new PrintItemJobInfo("             " + "(付款人存根)\n", new CharacterParams(1, 1, 2)));
        }


        // The blank lines before the tear line separate the stub label from the cut mark.
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "\n\n\n\n\n",
                new CharacterParams(0, 0, 0)));

        /**
         * 请沿此线撕开
         */
        receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                "-----------------分割线 请沿此线撕开----------------\n\n\n",
                new CharacterParams()));
        return receiptTask;

    }


    @Override
    public void printQRCode(Activity context, QRCodeBean qrCodeBean, boolean isShowDialog) {
        // QR card. The job is built and printed inside one try, so if any step throws, print() is
        // never reached and nothing is printed. This differs from the order receipts, where a
        // partial job still goes out.
        if (isShowDialog)
            showDialog(context);
        PrintJobInfo printJobInfo = new PrintJobInfo();

        Bitmap bitmap = null;
        try {
            /**
             * 店铺名字
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例餐厅" + "\n" : qrCodeBean
                    .getQrcodeName() + "\n", new CharacterParams(2, 2, 1)));

            // The QR content is getQrcodeUrl, encoded with the size argument 250 and added with
            // the same GraphParams as the order receipt's QR.
            bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 250);
            /**
             * 二维码
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    bitmap,
                    new GraphParams(140, 140, 1)));

            /**
             * 二维码下面的文字
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "    " + qrCodeBean.getQrcodeMark(),
                    new CharacterParams(1, 1, 1)));

            /**
             * 打印距离
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n\n\n\n\n",
                    new CharacterParams(1, 1, 0)));


            // The caption above has four leading spaces and no newline; the newline item before
            // this call ends it and leaves blank lines before the next job.
            print(printJobInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printQRCodeForInvoice(final Activity context, QRCodeBean qrCodeBean, boolean isShowDialog) {
        // Invoice QR card. It is built like printQRCode, plus a fixed resource line under the shop
        // name and blank lines around the code. Here too print() runs only if every step succeeds.
        if (isShowDialog)
            showDialog(context);
        PrintJobInfo printJobInfo = new PrintJobInfo();


        try {
            /**
             * 店铺名字
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例餐厅" + "\n" : qrCodeBean
                    .getQrcodeName() + "\n", new CharacterParams(2, 2, 1)));

            /**
             * 店铺名字下面的文字
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    App.getStr(R.string.restaurant_artifact) + "\n",
                    new CharacterParams(1, 1, 1)));
            /**
             * 换行
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n",
                    new CharacterParams()));
            /**
             * 二维码地址
             */
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 250);
            /**
             * 二维码
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    bitmap,
                    new GraphParams(140, 140, 1)));
            /**
             * 换行
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n",
                    new CharacterParams()));
            /**
             * 二维码下面的文字
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "    " + qrCodeBean.getQrcodeMark(),
                    new CharacterParams(1, 1, 1)));

            /**
             * 打印距离
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n\n\n\n\n",
                    new CharacterParams(1, 1, 0)));

            print(printJobInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printServiceText(Activity context, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        // Service-call slip. It holds the title from the server_text resource, the service text in
        // the same (2, 1, 0) style as the settlement lines, and the print time to the second after
        // the print_time resource text. As in the QR methods, print() is inside the try, so an
        // exception sends nothing. A null service text prints "null".
        L.e("盒子呼叫服务打印");
        if (isShowDialog)
            showDialog(context);
        final PrintJobInfo printJobInfo = new PrintJobInfo();

        try {
            /**
             * 呼叫服务
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(App.getStr(R.string.server_text) + "\n", new CharacterParams
                    (2, 2, 1)));
            /**
             * 换行
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n",
                    new CharacterParams()));

            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(serviceTextBean.getServiceText() + "\n", new CharacterParams
                    (2, 1, 0)));

            /**
             * 换行
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n",
                    new CharacterParams()));

            /**
             * 打印时间
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd " +
                    "HH:mm:ss"), new CharacterParams()));

            /**
             * 打印距离
             */
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "\n\n\n\n\n",
                    new CharacterParams(1, 1, 0)));


            print(printJobInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//=====================================================================

    /**
     * 打印
     *
     * @param content
     */
    private void print(PrintJobInfo content) {
        // Every job goes to printLocaleJob with the one shared callback, so results reach
        // mIPrintJobStatusCallback and not the caller. A null job is dropped the same way as a
        // missing manager. print() returns nothing, so callers cannot tell whether a job was sent.
        if (mPrintManager == null) {
            L.e("mPrintManager为空");
            return;
        }
        if (content == null) {
            L.e("打印内容为空");
            return;
        }
        mPrintManager.printLocaleJob(content, mIPrintJobStatusCallback);
    }

    /**
     * 直接打印商品 单品信息
     *
     * @param orderDetails
     */
    private void printFoods(PrintJobInfo receiptTask, List<OrderDetail> orderDetails, int status) {

        // Adds item lines for the main table. Items with addState 1 are skipped here and left to
        // printAddFoods. For a paid order (status 2), addState 2 items are skipped as well.
        // printAddFoods takes only state 1, so they appear nowhere on that receipt. For example,
        // items with states 0, 1 and 2 on a paid order print the state 0 item here and the state 1
        // item under the add-dish heading.
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                /**
                 * 1--新增； 该单品是加菜；先跳过，
                 * 待打印完所有单品后；再进行加菜信息打印
                 * */
                continue;
            }

            if (status == 2 && orderDetail.getAddState() == 2){
                continue;
            }

            // printSingleFood formats the item with the three length fields. A null result means
            // the item gets no line, and each printed item is followed by a newline item.
            if (printSingleFood(length_1, length_2, length_3, orderDetail) != null){
                /**
                 * 名字
                 */
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(printSingleFood(length_1, length_2, length_3, orderDetail),
                        new CharacterParams()));
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "\n",
                        new CharacterParams()));
            }

        }
    }

    /**
     * 加菜单品打印；只打印新增的单品信息
     */
    private void printAddFoods(PrintJobInfo receiptTask, List<OrderDetail> orderDetails) {
        // Adds only items with addState 1, under one heading placed before the first of them. If
        // the list has none, nothing is added, not even the heading. For example, items with
        // states 1, 0 and 1 give the heading followed by the first and third items.
        boolean isPrint = false;//是否 打印过 加菜标题

        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() != 1) {
                /**
                 * 1--新增
                 * 非 1值都 不是 加菜单品；直接 跳过
                 * */
                continue;
            }

            if (!isPrint) {
                /**
                 * 标记只打印一次加菜 标题
                 * 只有新增了加菜单品； 才会打印出 -----加菜------
                 */
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "-----------------------------加菜----------------------------\n\n",
                        new CharacterParams()));
                isPrint = true;
            }

            // Same formatting rule as in printFoods: a null result from printSingleFood leaves the
            // added dish out, and each printed one gets a trailing newline item.
            if (printSingleFood(length_1, length_2, length_3, orderDetail) != null){
                /**
                 * 名字
                 */
                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(printSingleFood(length_1, length_2, length_3, orderDetail),
                        new CharacterParams()));

                receiptTask.addPrintItemJobTask(new PrintItemJobInfo(
                        "\n",
                        new CharacterParams()));
            }

        }
    }

    /**
     * 检查数据是否需要打印，当是0，或者null 时候，不显示
     * @param text
     * @return
     */
    public static boolean isShow(String text) {
        // Visibility is decided from the text form of a value: exactly "0", "0.0" or "null" hides
        // it, and anything else shows, including "0.00" or "-0.0". For example, a double 0 becomes
        // "0.0" and is hidden, a null Integer becomes "null" and is hidden, and 12.5 is shown.
        // Every caller in this class passes value + "", which is never null. A null argument would
        // throw on equals.
        if (text.equals("0") || text.equals("0.0") || text.equals("null")) {
            return false;
        }

        return true;
    }
}
