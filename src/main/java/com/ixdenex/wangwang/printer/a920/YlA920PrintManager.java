/*
 * Prints restaurant slips on a PAX terminal printer through the SDK's PrintManager: queue tickets,
 * order and checkout slips, add-dish slips, business and shift summaries, free-cashier receipts,
 * QR codes and service text. Every job follows the same sequence on the one shared manager:
 * prnInit starts a fresh buffer, prnFontSet, prnStr and prnBitmap calls append content, and
 * prnStart prints it. Every method that runs this sequence is synchronized on the singleton. Jobs
 * started from background threads, for multiple copies or batches, therefore never interleave
 * their sequences. Before most jobs the printer status is read, and any known error is posted on
 * the default EventBus as an errSpeech event.
 */
package com.ixdenex.wangwang.printer.a920;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pax.api.PrintException;
import com.pax.api.PrintManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.QRCodeEncoder;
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

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Singleton printer adapter for IPrintManager's operations; its only state is the SDK manager plus
 * fixed layout values, so one instance serves every caller.
 */
public class YlA920PrintManager extends IPrintManager {
    /**
     * volatile so that a thread which sees a non-null instance in getInstance's unlocked first
     * check also sees the fields set by init before the assignment.
     */
    private static volatile YlA920PrintManager instance;
    /**
     * SDK print manager obtained once in init; every job builds its buffer on this same object,
     * which is why the job builders share one lock.
     */
    private PrintManager suixingfu_prnManager;
    /**
     * These three widths (15, 5 and 10) are passed together to printSingleFood for every item
     * line, so changing any of them changes the layout of every item row on order and add-dish
     * slips.
     */
    private int length_1 = 15;
    private int length_2 = 5;
    private int length_3 = 10;

    /**
     * Separator reused by order, queue, shift and free-cashier slips; printCollect and
     * createCollect print a longer dashed literal instead.
     */
    private String cutOffLine = "-----------------------\n";

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
     * inside the class lock stops two threads that both saw null from creating two instances.
     */
    public static YlA920PrintManager getInstance() {
        if (instance == null) {
            synchronized (YlA920PrintManager.class) {
                if (instance == null) {
                    YlA920PrintManager manager = new YlA920PrintManager();
                    // init runs on the local object before it is published to the field, so no
                    // other thread can get an instance whose SDK manager has not been requested
                    // yet.
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the SDK singleton; if getInstance throws PrintException, only the trace is printed
     * and suixingfu_prnManager keeps its previous value, which is null on the first call.
     */
    public void init() {
        try {
            //获取SDK提供的Manager实例
            suixingfu_prnManager = PrintManager.getInstance();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测打印机状态，出错时发送语音提示事件
     */
    private void check_PrnManager_state() {
        // Each branch asks prnStatus again and compares the result with one known code. Status 0
        // only logs success; a matched error code sets its log line and message. A code with no
        // branch leaves msg empty, so nothing is posted for it.
        boolean isSuccess = false;
        String msg = "";
        //检测打印状态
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
        } else if (suixingfu_prnManager.prnStatus() == 240) {
            L.e("其它错误");
            msg = "其他错误";
        }
        // An event is posted only for a recognised error: isSuccess rules out status 0, and the
        // empty check rules out unlisted codes. Callers run this before prnInit and prnStart of
        // their own job, so it reports the printer state left from earlier work, not the outcome
        // of the job about to print.
        if (!isSuccess && !TextUtils.isEmpty(msg)) {
            EventBus.getDefault().post(new Event.errSpeech(msg));
        }
    }

    //居中
    private String center(String s) {
        // Left-pads short titles: when the trimmed text has fewer than 8 characters, 8 - length -
        // 1 spaces are added. Example: "ABC" gets 4 spaces, a 7-character title gets none, and 8
        // or more characters are returned unchanged. The untrimmed s is appended, so its own
        // spaces stay. A null s throws NullPointerException at trim.
        String s1 = "";
        if (s.trim().length() < 8) {
            for (int i = 0; i < 8 - s.trim().length() - 1; i++) {
                s1 += " ";
            }
        }
        return s1 + s;
    }

    /**
     * Prints a queue ticket on the calling thread: store name, the queue number under its own font
     * setting, how many people are ahead, the current time and trailing blank lines. A
     * PrintException at any step abandons the rest of the job, including prnStart, and is only
     * printed.
     */
    @Override
    public synchronized void printListNumber(Activity activity, String whSName, String num, int numOfPrpl) {
        showDialog(activity);
        check_PrnManager_state();
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x07, (byte) 0x07);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr(center(whSName) + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("您的排队号码为:\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
            suixingfu_prnManager.prnStr("      " + num + "号\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("您的前面还有: " + numOfPrpl + " 人在等待\n", "utf-8");
            // The time comes from the device clock when the ticket is built, not from any queue
            // data.
            suixingfu_prnManager.prnStr(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnStr("请耐心留意叫号  过号作废\n\n\n\n\n\n\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints printCount add-dish slips on a new background thread, so the caller returns at once.
     * The status check runs once on the caller's thread, before any copy. Copies are 5 seconds
     * apart with no wait after the last, and a printCount of 0 or less prints nothing. Example:
     * printCount 3 prints, waits, prints, waits, prints, about 10 seconds of waiting. Unlike
     * printOrder, no dialog is shown.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isLast, OrderMain orderMain, final int printCount) {
        check_PrnManager_state();
        new Thread() {
            @Override
            public void run() {
                //循环打印
                for (int i = 1; i <= printCount; i++) {
                    try {
                        // createAddOrder takes the instance lock, so each copy waits for any other
                        // job already composing on the shared manager.
                        createAddOrder(orderMain);
                        // Skipping the sleep after the last copy lets the thread end as soon as
                        // its final job has been sent.
                        if (i != printCount) {
                            sleep(5000);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during the wait only prints the trace, and the loop goes on
                        // to the next copy.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Same copy loop as printAddOrder, with 5 seconds between copies and none after the last, but
     * it shows the dialog first and builds the full order slip through createOrder.
     */
    @Override
    public void printOrder(Activity activity, boolean isLast, OrderMain orderMain, final int printCount) {
        showDialog(activity);
        check_PrnManager_state();
        new Thread() {
            @Override
            public void run() {
                //循环打印
                for (int i = 1; i <= printCount; i++) {
                    try {
                        createOrder(orderMain);
                        if (i != printCount) {
                            sleep(5000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Builds and prints one order or checkout slip in a single prnInit-to-prnStart sequence under
     * the instance lock. mainStatus 2 switches the slip to its checkout form: a different title
     * and addState 2 items left out. It also makes the discount, received-amount, payment-method
     * and cash lines possible, each under its own further condition.
     */
    private synchronized void createOrder(OrderMain orderMain) {
        // Item lines come from this filtered list, while the quantity and money totals printed
        // further down come from the order's own fields.
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        // isChange swaps the two identifiers. When the shared isCall setting equals IS_CALL_1, the
        // tail number gets the prominent line and the desk goes on the guests line; otherwise the
        // desk is prominent and the tail number goes beside the guests.
        boolean isChange = false;
        //是否显示桌号或者是单号
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        // prnInit has its own try, so a failure there is only printed and the slip is still
        // composed and started.
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
        } catch (PrintException e) {
            e.printStackTrace();
        }
        try {
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x07, (byte) 0x07);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr((TextUtils.isEmpty(orderMain.getRestaurantName()) ? center("示例餐厅") : center(orderMain.getRestaurantName())) + "\n", "utf-8");
            // Status 2 selects the checkout title and any other status the consumption title; both
            // branches set the same font first.
            if (orderMain.getMainStatus() == 2) {
                suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
                suixingfu_prnManager.prnStr("\n          结账单" + "\n\n", "utf-8");
            } else {
                suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
                suixingfu_prnManager.prnStr("\n          消费单" + "\n\n", "utf-8");
            }
            suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
            suixingfu_prnManager.prnStr((isChange ? center("     订单尾号:" + orderMain.getTailNo()) : center("      桌号:" + orderMain.getMainDesk())) + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("用餐人数:" + orderMain.getMainGuests() + (isChange ? "      桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("下单员:" + orderMain.getCreaterName() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            // A pay time of 0 is treated as absent and the line is left out.
            if (0 != orderMain.getPayTime()) {
                suixingfu_prnManager.prnStr("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                suixingfu_prnManager.prnStr("\n属性:" + orderMain.getPackageRemark() + "\n", "utf-8");
            }
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // Three-column header; the rows under it come from printSingleFood with the three
            // width fields.
            suixingfu_prnManager.prnStr("品名          数量   总价\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // Regular items print first, then addState 1 items under their own heading, then the
            // fee rows. The order matters because printAddFoods prints its heading once, just
            // before its first item.
            printFoods(printData, orderMain.getMainStatus());
            printAddFoods(printData);
            // Rows from createFeeForDetails go through printFoods, so the same addState rules
            // apply to them; an empty list prints neither the separator nor any rows.
            List<OrderDetail> orderDetailList = createFeeForDetails(orderMain);
            if (!orderDetailList.isEmpty()) {
                suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
                printFoods(createFeeForDetails(orderMain), orderMain.getMainStatus());
            }
            // The discount block needs both a positive discount total and checkout status. Inside
            // it, each extra amount line prints only when that amount is above 0.
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
                suixingfu_prnManager.prnStr("---------优惠信息---------\n" + "\n", "utf-8");
                suixingfu_prnManager.prnStr("优惠方式 : " + getGiftReturnWay(orderMain) + "\n", "utf-8");
                suixingfu_prnManager.prnStr("优惠名称 : " + getGiftReturnName(orderMain) + "\n", "utf-8");
                suixingfu_prnManager.prnStr("参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()) + "\n", "utf-8");
                suixingfu_prnManager.prnStr("实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney()) + "\n", "utf-8");
                if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2) {
                    suixingfu_prnManager.prnStr("会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount()) + "\n", "utf-8");
                }
                if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2) {
                    suixingfu_prnManager.prnStr("口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()) + "\n", "utf-8");
                }
                if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
                    suixingfu_prnManager.prnStr("抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n", "utf-8");
                }
            }
            suixingfu_prnManager.prnStr("\n---------结算明细---------" + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                suixingfu_prnManager.prnStr("备注 : " + orderMain.getMainRemark() + "\n", "utf-8");
            }
            getTotalCount(orderMain.getOrderDetailModelList());
            // Totals here come from the order's fields (food count and original money), not from
            // summing printData.
            suixingfu_prnManager.prnStr("数量合计 : " + orderMain.getFoodCountTotal() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n", "utf-8");
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                suixingfu_prnManager.prnStr("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()) + "\n", "utf-8");
            }
            // Received amount and payment method print only at checkout; a slip with any other
            // status shows the original total alone.
            if (orderMain.getMainStatus() == 2) {
                suixingfu_prnManager.prnStr("实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()) + "\n", "utf-8");
            }
            if (!TextUtils.isEmpty(orderMain.getPayType())) {
                if (orderMain.getMainStatus() == 2) {//只有结账的时候打印
                    suixingfu_prnManager.prnStr("支付方式 : " + orderMain.getPayType() + "\n", "utf-8");
                }
            }
            if (!TextUtils.isEmpty(orderMain.getPayType())) {
                // Cash details need checkout status and a payment type whose text contains the
                // cash label, so a type naming several methods still matches. Change prints only
                // when it is above 0.
                if (orderMain.getMainStatus() == 2 && orderMain.getPayType().contains("现金")) {//只有结账的时候打印
                    suixingfu_prnManager.prnStr("\n" + "现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()) + "\n", "utf-8");
                    if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
                        suixingfu_prnManager.prnStr("找零 : " + NumberFormat.dTs(orderMain.getOddChange()) + "\n", "utf-8");
                    }
                    suixingfu_prnManager.prnStr("\n", "utf-8");
                }
            }
            // Print time comes from the device clock at the moment the slip is built.
            suixingfu_prnManager.prnStr("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            // The shared inscription text from Share is added when set; add-dish slips read the
            // same setting.
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                suixingfu_prnManager.prnStr(Share.get().getPrintInscribed() + "\n", "utf-8");
            }
            // The QR block prints only when the order carries a code string. The 400 by 400 bitmap
            // is encoded inside this job, on the thread building the slip, before prnBitmap
            // appends it.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
                // Status 2 uses the second pair of prompt strings, and other statuses use the
                // first pair.
                if (orderMain.getMainStatus() == 2) {
                    suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
                    suixingfu_prnManager.prnStr("  " + App.getStr(R.string.sao_get_more_service2) + "\n", "utf-8");
                    suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
                    suixingfu_prnManager.prnStr(" " + App.getStr(R.string.record_parking_coupons) + "\n\n", "utf-8");
                } else {
                    suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
                    suixingfu_prnManager.prnStr("  " + App.getStr(R.string.sao_get_more_service) + "\n", "utf-8");
                    suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
                    suixingfu_prnManager.prnStr(" " + App.getStr(R.string.payment_service_coupons) + "\n\n", "utf-8");
                }
                Bitmap bmp = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 400, 400);
                suixingfu_prnManager.prnBitmap(bmp);
            }
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("----分割线 请沿此线撕开----\n\n\n\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an add-dish slip. Unlike createOrder, it prints every item in printData regardless of
     * addState and has no fee rows, discount block or QR block. Its totals come from getTotalCount
     * over the order's detail list and from getMainMoney.
     */
    private synchronized void createAddOrder(OrderMain orderMain) {

        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        //是否显示桌号或者是单号
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
        } catch (PrintException e) {
            e.printStackTrace();
        }
        try {
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x07, (byte) 0x07);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr((TextUtils.isEmpty(orderMain.getRestaurantName()) ? center("示例餐厅") : center(orderMain.getRestaurantName())) + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr("\n          加菜单" + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
            suixingfu_prnManager.prnStr((isChange ? center("     订单尾号:" + orderMain.getTailNo()) : center("      桌号:" + orderMain.getMainDesk())) + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("用餐人数:" + orderMain.getMainGuests() + (isChange ? "      桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("下单员:" + orderMain.getCreaterName() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            if (0 != orderMain.getPayTime()) {
                suixingfu_prnManager.prnStr("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                suixingfu_prnManager.prnStr("\n属性:" + orderMain.getPackageRemark() + "\n", "utf-8");
            }
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("品名          数量   总价\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            // printSingleFood is called twice per item, once to test for null and once to print;
            // an item for which it returns null is skipped.
            for (OrderDetail s : printData) {
                if (printSingleFood(length_1, length_2, length_3, s) != null) {
                    suixingfu_prnManager.prnStr(printSingleFood(length_1, length_2, length_3, s), "utf-8");
                }
            }
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                suixingfu_prnManager.prnStr("备注:" + orderMain.getMainRemark() + "\n", "utf-8");
            }
            // The quantity total is a double, so it prints with a decimal part; for example, three
            // items print as 3.0.
            double totalCount = getTotalCount(orderMain.getOrderDetailModelList());
            suixingfu_prnManager.prnStr("数量合计:" + totalCount + "\n金额合计:" + NumberFormat.dTs(orderMain.getMainMoney()) + "\n", "utf-8");
            if (!TextUtils.isEmpty(orderMain.getPayType())) {
                // Payment method prints only when getReverseNumber is 0 or less.
                if (orderMain.getReverseNumber() <= 0) {
                    suixingfu_prnManager.prnStr("支付方式:" + orderMain.getPayType() + "\n", "utf-8");
                }
            }
            // This line has no trailing newline, so any inscription text continues directly after
            // the time.
            suixingfu_prnManager.prnStr("打印时间:" + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm"), "utf-8");
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                suixingfu_prnManager.prnStr(Share.get().getPrintInscribed() + "\n", "utf-8");
            }
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnStr("----分割线 请沿此线撕开----\n\n\n\n\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints regular item rows. Items with addState 1 are always skipped because printAddFoods
     * prints them, and addState 2 items are skipped only when updateMainStatus is 2. Example: an
     * addState 2 item appears on a slip whose status is not 2 but not on the checkout slip, while
     * an addState 0 item always prints.
     */
    private void printFoods(List<OrderDetail> printData, int updateMainStatus) throws PrintException {
        for (OrderDetail s : printData) {
            if (s.getAddState() != 1) {
                // The empty branch is the skip for addState 2 items at checkout.
                if (updateMainStatus == 2 && s.getAddState() == 2) {
                } else {
                    if (printSingleFood(length_1, length_2, length_3, s) != null) {
                        suixingfu_prnManager.prnStr(printSingleFood(length_1, length_2, length_3, s), "utf-8");
                    }
                }
            }
        }
    }

    /**
     * Prints addState 1 items under a one-time heading. isPrint makes the heading appear just
     * before the first such item, so an order with none prints no heading at all.
     */
    private void printAddFoods(List<OrderDetail> printData) throws PrintException {
        boolean isPrint = false;
        for (OrderDetail s : printData) {
            if (s.getAddState() == 1) {
                if (!isPrint) {
                    suixingfu_prnManager.prnStr("----------加菜----------" + "\n\n", "utf-8");
                    isPrint = true;
                }
                if (printSingleFood(length_1, length_2, length_3, s) != null) {
                    suixingfu_prnManager.prnStr(printSingleFood(length_1, length_2, length_3, s), "utf-8");
                }
            }
        }
    }

    /**
     * Prints one slip per order in data, in list order, on a background thread, pausing 1 second
     * after each one, the last included. The status check and dialog happen once on the caller's
     * thread, and an empty list starts the thread but prints nothing.
     */
    @Override
    public void printOrders(Activity activity, boolean isLast, final List<OrderMain> data) {
        showDialog(activity);
        check_PrnManager_state();
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    try {
                        createOrder(data.get(i));
                        //停留1s
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt during a pause only prints the trace, and the loop
                        // continues with the next order.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Prints a business summary on the calling thread. It shows a header, the store name from
     * Share, the date range, DateUtils.getDay over that range, the sections written by
     * createCollect and a signature line.
     */
    @Override
    public synchronized void printCollect(Activity activity, Date beginDate, Date endDate, OrderSummaryData orderSummaryData, String selectReceipeType) {
        showDialog(activity);
        check_PrnManager_state();
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x07, (byte) 0x07);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr(center("经营小票") + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr("--------------------------------\n", "utf-8");
            suixingfu_prnManager.prnStr("店铺名称:" + Share.get().getRestaurantName() + "\n", "utf-8");
            // The range spans two lines: the start followed by a dash, and the end indented
            // beneath it.
            suixingfu_prnManager.prnStr("汇总日期:" + DateUtils.format(beginDate, "yyyy/MM/dd HH:mm") + "-\n", "utf-8");
            suixingfu_prnManager.prnStr("         " + DateUtils.format(endDate, "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnStr("共计: " + DateUtils.getDay(beginDate, endDate) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("--------------------------------\n", "utf-8");
            // createCollect only appends content; prnInit and prnStart stay in the callers, which
            // lets printShiftData reuse the same body.
            createCollect(selectReceipeType, orderSummaryData);
            suixingfu_prnManager.prnStr("--------------------------------\n", "utf-8");
            suixingfu_prnManager.prnStr("店长确认:_______(签字或盖章)\n", "utf-8");
            suixingfu_prnManager.prnStr("打印时间:" + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", "utf-8");
            suixingfu_prnManager.prnStr("\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the summary body: an overall count and amount block, the cashier sections, then the
     * payment summary. selectReceipeType picks the cashier sections by substring: "3" adds order
     * cashier, "1" free cashier and "2" quota cashier, so "13" adds the first two. Sections always
     * appear in the order 3, 1, 2, whatever the string's order. A null selectReceipeType throws
     * NullPointerException at the first contains.
     */
    private void createCollect(String selectReceipeType, OrderSummaryData orderSummaryData) throws PrintException {
        suixingfu_prnManager.prnStr("订单汇总" + "\n\n", "utf-8");
        // Each value is turned into text with + "" so isShow can test it; a null getter result
        // becomes "null" and is hidden rather than failing.
        if (isShow(orderSummaryData.getTotalCount() + ""))
            suixingfu_prnManager.prnStr("订单总数 ：" + orderSummaryData.getTotalCount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getPaidCount() + ""))
            suixingfu_prnManager.prnStr("订单已支付数 ：" + orderSummaryData.getPaidCount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getUnpaidCount() + ""))
            suixingfu_prnManager.prnStr("订单未支付数 ：" + orderSummaryData.getUnpaidCount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getPeopleCount() + ""))
            suixingfu_prnManager.prnStr("客流量 ：" + orderSummaryData.getPeopleCount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getPerCustomerTransaction() + ""))
            suixingfu_prnManager.prnStr("客单价 ：" + (orderSummaryData.getPerCustomerTransaction()) + "\n", "utf-8");
        if (isShow(orderSummaryData.getAvgMoney() + ""))
            suixingfu_prnManager.prnStr("人均消费 ：" + orderSummaryData.getAvgMoney() + "\n", "utf-8");
        if (isShow(orderSummaryData.getTotalAmount() + ""))
            suixingfu_prnManager.prnStr("订单总金额 ：" + orderSummaryData.getTotalAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getPaidAmount() + ""))
            suixingfu_prnManager.prnStr("应收金额 ：" + orderSummaryData.getPaidAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getReceiptedAmount() + ""))
            suixingfu_prnManager.prnStr("实收金额 : " + orderSummaryData.getReceiptedAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getTotalDiscountAmount() + ""))
            suixingfu_prnManager.prnStr("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getUnpaidAmount() + ""))
            suixingfu_prnManager.prnStr("未付款金额 : " + orderSummaryData.getUnpaidAmount() + "\n", "utf-8");
        suixingfu_prnManager.prnStr("--------------------------------\n", "utf-8");
        suixingfu_prnManager.prnStr("收银明细" + "\n\n", "utf-8");
        // The order-cashier title and closing separator print whenever "3" is selected, even if
        // all its values are hidden.
        if (selectReceipeType.contains("3")) {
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
            // Per food-type amounts are listed only when the list exists, and each entry is still
            // filtered by isShow on its total amount.
            if (orderSummaryData.getReportFoodDetailVoList() != null) {
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + ""))
                        suixingfu_prnManager.prnStr("   " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "\n", "utf-8");
                }
            }
            suixingfu_prnManager.prnStr("--------------------------------\n", "utf-8");
        }
        if (selectReceipeType.contains("1")) {
            // The free-cashier title and closing separator print only when at least one of its
            // five values passes isShow, so a section with nothing to show leaves no trace; the
            // same test is repeated for the separator.
            if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "") || isShow(orderSummaryData.getFreePaidAmount() + "") || isShow(orderSummaryData.getFreeReceiptedAmount() + "") || isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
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
            if (isShow(orderSummaryData.getFreeTotalCount() + "") || isShow(orderSummaryData.getFreeTotalAmount() + "") || isShow(orderSummaryData.getFreePaidAmount() + "") || isShow(orderSummaryData.getFreeReceiptedAmount() + "") || isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                suixingfu_prnManager.prnStr("--------------------------------\n", "utf-8");
        }
        if (selectReceipeType.contains("2")) {
            // The quota section follows the same rule over its four values.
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
                suixingfu_prnManager.prnStr("--------------------------------\n", "utf-8");
        }
        // The payment summary heading always prints; each payment amount below it appears only
        // when isShow passes.
        suixingfu_prnManager.prnStr("支付方式汇总" + "\n\n", "utf-8");
        if (isShow(orderSummaryData.getCardPayAmount() + ""))
            suixingfu_prnManager.prnStr("刷卡支付 :" + orderSummaryData.getCardPayAmount() + "\n", "utf-8");
        if (isShow(orderSummaryData.getCashPayAmount() + ""))
            suixingfu_prnManager.prnStr("现金支付 :" + orderSummaryData.getCashPayAmount() + "\n", "utf-8");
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
        //支付记录汇总
        if (isShow(orderSummaryData.getWeChatPayRecordAmount() + ""))
            suixingfu_prnManager.prnStr("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount() + "\n", "utf-8");
        // The amounts labelled as records follow the paid amounts and use the same isShow filter.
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
     * Prints str followed by value unless value equals zero by compareTo, so 0.00 is skipped just
     * like 0, unlike isShow's text comparison. A null value throws NullPointerException.
     */
    private void printNoZero(String str, BigDecimal value) throws PrintException {
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            suixingfu_prnManager.prnStr(str + value + "\n", "utf-8");
        }
    }

    /**
     * Prints a shift handover slip with the same summary body as printCollect. Start and end are
     * formatted to the minute and then given :00 and :59 as seconds, so the printed range covers
     * the whole start and end minutes. Example: a 12:30 start and an 18:45 end print as 12:30:00
     * and 18:45:59.
     */
    @Override
    public synchronized void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectReceipeType) {
        showDialog(activity);
        check_PrnManager_state();
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x07, (byte) 0x07);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr(center("经营小票") + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr("          交班单\n\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("起:" + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n", "utf-8");
            suixingfu_prnManager.prnStr("止:" + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59-\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            createCollect(selectReceipeType, orderSummaryData);
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            suixingfu_prnManager.prnStr("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n\n", "utf-8");
            // The manager name comes from the summary data, not from Share.
            suixingfu_prnManager.prnStr("店长 :" + orderSummaryData.getUserName() + "\n\n", "utf-8");
            suixingfu_prnManager.prnStr("收银员确认: ___________\n", "utf-8");
            // Three blank lines go before the tear line and three after it.
            for (int i = 0; i < 3; i++) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
            }
            suixingfu_prnManager.prnStr("-----分割线,请沿此线撕开----\n\n", "utf-8");
            for (int i = 0; i < 3; i++) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
            }
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints two free-cashier receipts on a background thread: copy 1 is the merchant stub with a
     * signature line, and copy 2 is the payer stub. The dialog is shown only when isShowErrDialog
     * is true, and no status check is run. Each copy is followed by a 3-second wait, the second
     * included.
     */
    @Override
    public void printChargeFreeOrder(Activity activity, final OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowErrDialog) {
        if (isShowErrDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= 2; i++) {
                    try {
                        // The loop counter doubles as the copy number that createChargeFreeOrder
                        // uses to choose the stub.
                        createChargeFreeOrder(orderCollectBean, i);
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Builds one free-cashier receipt. printNum 1 adds the signature area and merchant label, 2
     * adds the payer label, and any other value prints neither before the tear line.
     */
    private synchronized void createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int printNum) {
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x07, (byte) 0x07);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr(center((TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "示例餐厅" : orderCollectBean.getRestaurantName())) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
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
            // Remark and discount method print the "none" label when empty, so these lines always
            // appear.
            suixingfu_prnManager.prnStr("备注:" + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("优惠方式:" + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr("收款方式:" + orderCollectBean.getPayType() + "\n", "utf-8");
            suixingfu_prnManager.prnStr("支付时间:" + DateUtils.formatDateTime(orderCollectBean.getCreateAt(), "yyyy-MM-dd HH:mm") + "\n", "utf-8");
            // The cashier falls back to the user name stored in Share when the receipt has none.
            suixingfu_prnManager.prnStr("收银员:" + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()) + "\n", "utf-8");
            suixingfu_prnManager.prnStr(cutOffLine, "utf-8");
            if (printNum == 1) {
                suixingfu_prnManager.prnStr("\n付款人签名:" + "\n", "utf-8");
                suixingfu_prnManager.prnStr("\n\n\n\n\n", "utf-8");
                suixingfu_prnManager.prnStr("             (商户存根)" + "\n\n", "utf-8");
            } else if (printNum == 2) {
                suixingfu_prnManager.prnStr("\n\n\n\n\n", "utf-8");
                suixingfu_prnManager.prnStr("            (付款人存根)" + "\n\n", "utf-8");
            }
            for (int i = 0; i < 2; i++) {
                suixingfu_prnManager.prnStr("\n", "utf-8");
            }
            suixingfu_prnManager.prnStr("-----分割线,请沿此线撕开----\n\n\n\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a QR code job: a title (the placeholder when the name is empty), a 400 by 400 bitmap
     * encoded from getQrcodeUrl inside this job, and the mark text under it.
     */
    @Override
    public synchronized void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowErrDialog) {
        showDialog(activity);
        check_PrnManager_state();
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr((TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例餐厅" : qrCodeBean.getQrcodeName()) + "\n", "utf-8");
            //生成二维码
            Bitmap bmp = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 400, 400);
            suixingfu_prnManager.prnBitmap(bmp);
            suixingfu_prnManager.prnStr("    " + qrCodeBean.getQrcodeMark() + "\n\n\n\n\n\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoice variant: an indented title, a fixed resource line, the 400 by 400 code and the mark.
     * Unlike printQRCode, an empty title is not replaced.
     */
    @Override
    public synchronized void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowErrDialog) {
        showDialog(activity);
        check_PrnManager_state();
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr("        " + qrCodeBean.getQrcodeName() + "\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr("       " + App.getStr(R.string.restaurant_artifact) + "\n\n", "utf-8");
            //生成二维码
            Bitmap bmp = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 400, 400);
            suixingfu_prnManager.prnBitmap(bmp);
            suixingfu_prnManager.prnStr("\n     " + qrCodeBean.getQrcodeMark() + "\n\n\n\n\n\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a service-text slip: a resource heading, the text exactly as given, and the print
     * time with seconds.
     */
    @Override
    public synchronized void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowErrDialog) {
        showDialog(activity);
        check_PrnManager_state();
        try {
            //初始化打印数据
            suixingfu_prnManager.prnInit();
            //设置字体
            suixingfu_prnManager.prnFontSet((byte) 0x06, (byte) 0x06);
            //设置需要打印的内容
            suixingfu_prnManager.prnStr("         " + App.getStr(R.string.server_text) + "\n\n", "utf-8");
            suixingfu_prnManager.prnStr(serviceTextBean.getServiceText() + "\n\n", "utf-8");
            suixingfu_prnManager.prnFontSet((byte) 0x01, (byte) 0x01);
            suixingfu_prnManager.prnStr(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\n\n\n\n\n\n\n", "utf-8");
            //开始打印
            suixingfu_prnManager.prnStart();
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a summary value prints by comparing its text, not its number: "0", "0.0" and
     * "null" are hidden and anything else is shown. Example: numeric 0 and 0.0 are hidden, while
     * the text "0.00" would still print. A null argument throws NullPointerException, which
     * callers avoid by concatenating with "".
     */
    public boolean isShow(String value) {
        if (!value.equals("0") && !value.equals("0.0") && !value.equals("null")) {
            return true;
        }
        return false;
    }

}
