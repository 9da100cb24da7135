/*
 * Lays out restaurant paper slips (queue tickets, add-dish tickets, consumption or checkout
 * tickets, business summary and shift reports, free-collection slips, QR codes and service text)
 * and hands them to PrintBillService one piece at a time. Every print method only builds strings
 * and calls one of the doprintwork variants. Each variant starts that service with an explicit
 * Intent carrying the text, font name, size, bold, italic, rotation and an isQrcode flag, so a
 * slip is the sequence of those calls in source order. getInstance creates the singleton and runs
 * init with the application context before publishing it; init stores the context that every later
 * startService needs, registers the printer status receiver and creates the PrinterManager. Shared
 * helpers centre or wrap titles by padding with spaces or inserting newlines, and compositeData
 * fills the body of both the summary and the shift report.
 */
package com.ixdenex.wangwang.match.feifan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.PrinterManager;
import android.text.TextUtils;

import com.calrovel.base.AppHolder;
import com.calrovel.feifan_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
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
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class FeiFanPrintManager extends IPrintManager {

    /**
     * Column widths passed, in this order, as the first three arguments of every printSingleFood
     * call that formats one dish line.
     */
    private int length_1 = 24;
    private int length_2 = 6;
    private int length_3 = 10;

    /**
     * Width budget used to centre big titles. The padding is getSpaceByTextLength(maxLength -
     * characters * titleLength), so a 4-character title gets (38 - 24) / 2 = 7 spaces, and any
     * title of 7 or more characters gets none because the difference drops to zero or below.
     * printListNumber also uses this value as the length above which it wraps instead of centring.
     */
    private int maxLength = 38;
    /**
     * Width units charged per title character in the centring formula; every title character
     * counts the same, whether it is wide or narrow.
     */
    private int titleLength = 6;

    /**
     * Context stored by init. Every doprintwork variant uses it to build the Intent and to start
     * the service, so if printing began before init had run, the mContext.startService call would
     * throw a NullPointerException.
     */
    private Context mContext;


    private static final String TAG = "FeiFanPrintManager";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully initialised
     * instance to other threads.
     */
    private static volatile FeiFanPrintManager instance;

    public static FeiFanPrintManager getInstance() {
        // The first, unlocked check skips the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FeiFanPrintManager.class) {
                if (instance == null) {
                    // The instance is set up through a local variable and only then assigned to
                    // the field, so no thread can obtain it before init has stored the context and
                    // registered the receiver.
                    FeiFanPrintManager created = new FeiFanPrintManager();
                    created.init(AppHolder.app());
                    instance = created;
                }

            }

        }
        return instance;
    }

    /**
     * Stores the context and registers mPrtReceiver for PRNT_ACTION on that context. getInstance
     * calls this once for each instance it creates, passing the context from AppHolder.
     */
    public void init(Context mContext) {

        this.mContext = mContext;

        IntentFilter filter = new IntentFilter();
        filter.addAction(PRNT_ACTION);
        mContext.registerReceiver(mPrtReceiver, filter);

        // Creates a PrinterManager only when the field holds none. printQRCode and
        // printQRCodeForInvoice are the only methods here that call the printer directly.
        if (printer == null) {
            printer = new PrinterManager();
        }
    }


    /**
     * Package-private counters. The parameter named flag in createChargeFreeOrder and the locals
     * named length in doprintwork24 and doprintwork30 shadow two of these fields.
     */
    int count = 0;
    int flag = 0;
    int length = 0;
    int pCount = 0;

    /**
     * Broadcast action that init registers mPrtReceiver for.
     */
    private static final String PRNT_ACTION = "android.prnt.message";
    volatile PrinterManager printer = new PrinterManager();


    /**
     * 打印机状态广播，缺纸时提示
     */
    private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {
        // Reads the integer extra ret, which defaults to 0 when absent. Only a broadcast that
        // explicitly carries -1 posts an errSpeech event on the default EventBus; every other
        // value is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            int ret = intent.getIntExtra("ret", 0);
            if (ret == -1) {
                EventBus.getDefault().post(new Event.errSpeech("打印机缺纸!"));
            }
        }
    };


    @Override
    public void printListNumber(Activity activity, String ticketContent, String num, int beforeNumber) {
        // The ticket title is centred unless it is longer than maxLength characters; a longer
        // title is broken into lines instead of being padded.
        if (ticketContent.length() > maxLength) {
            StringBuilder sb = new StringBuilder(ticketContent);
            // Inserting a newline at each multiple of 7 while the builder grows gives a leading
            // newline followed by lines of 6 characters. For 10 characters: i = 0 inserts at 0
            // (length 11), i = 1 inserts at 7 (length 12), and i = 2 inserts nothing because 12 is
            // not above 14. The result is a newline, 6 characters, a newline, then 4 characters.
            // The same loop splits every long title in this class.
            for (int i = 0; i < sb.length(); i++) {
                if (sb.length() > i * 7) {
                    sb.insert(i * 7, "\n");
                }
            }
            doprintwork(sb.toString(), "arial", 50, false, false, 0);
            L.e("长度大于最大限制");
        } else {
            // The padding is computed from the character count times titleLength. For a
            // 2-character title that is (38 - 12) / 2 = 13 spaces, while titles of 7 to 38
            // characters get no padding.
            doprintwork(getSpaceByTextLength(maxLength - ticketContent.length() * titleLength) + ticketContent, "arial", 50, false, false, 0);
            // These two L.e calls only log. The logged space count uses maxLength minus the plain
            // character count, which is a different figure from the padding printed above.
            L.e("文字长度" + ticketContent.length());
            L.e("空格长度" + getSpaceByTextLength(maxLength - ticketContent.length()).length());
            L.e("长度小于最大限制");
        }
        // The rest of the ticket is a fixed sequence: separators, the number at size 40, then the
        // waiting count and current time at size 30. Each call reaches the service as its own
        // start request, in this order.
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        doprintwork("您的排队号码为：\n", "arial", 30, false, false, 0);
        doprintwork(num + "号", "arial", 40, false, false, 0);
        doprintwork("\n-----------------------------------------", "arial", 30, false, false, 0);
        doprintwork("您的前面还有" + beforeNumber + "人在等待\n", "arial", 30, false, false, 0);
        doprintwork(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n", "arial", 30, false, false, 0);
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        doprintwork("请耐心留意叫号  过号作废\n\n\n\n", "arial", 30, false, false, 0);
    }

    /**
     * 打印加菜单
     */
    @Override
    public void printAddOrder(Activity activity, boolean IsShowDialog, OrderMain orderMain, int printCnt) {
        // When requested, the dialog is shown once, before any copy is queued.
        if (IsShowDialog) {
            showDialog(activity);
        }
        // Builds the whole ticket printCnt times; a count of zero or less queues nothing.
        for (int i = 0; i < printCnt; i++) {
            createAddOrder(orderMain);
        }
    }

    /**
     * 打印加菜
     */
    private void createAddOrder(OrderMain orderMain) {
        // isCall mirrors the shared setting. When it equals IS_CALL_1, the heading shows the order
        // tail number and the guest line carries the desk; otherwise the two swap, so each
        // identifier appears exactly once.
        boolean isCall = false;
        List<OrderDetail> dateList;
        // Dish lines come from PackageDetailUtils.getShowDetails applied to the order's detail
        // list; only the getTotalCount call further down receives the raw list.
        dateList = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isCall = true;
        } else {
            isCall = false;
        }
        String restaurantName;
        // A null or empty restaurant name falls back to the fixed name before the length check, so
        // the heading is never blank.
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            restaurantName = "旗鱼点餐";
        } else {
            restaurantName = orderMain.getRestaurantName();
        }
        // Names over 7 characters are split by the newline loop traced in printListNumber; shorter
        // names are centred with the maxLength formula.
        if (restaurantName.length() > 7) {
            StringBuilder sb = new StringBuilder(restaurantName);
            for (int i = 0; i < sb.length(); i++) {
                if (sb.length() > i * 7) {
                    sb.insert(i * 7, "\n");
                }
            }
            doprintwork(sb.toString(), "arial", 50, false, false, 0);
        } else {
            doprintwork(getSpaceByTextLength(maxLength - restaurantName.length() * titleLength) + restaurantName, "arial", 50, false, false, 0);
        }
        // The ticket label is printed at size 30 directly under the size-50 heading.
        doprintwork("加菜单", "arial", 30, false, false, 0);
        doprintwork(isCall ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk(), "arial", 30, false, false, 0);
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        doprintwork("用餐人数:" + orderMain.getMainGuests() + (isCall ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo()), "arial", 30, false, false, 0);
        String userName;
        // The creator name falls back to the user name stored in Share when the order carries
        // none.
        if (TextUtils.isEmpty(orderMain.getCreaterName())) {
            userName = Share.get().getUserName();
        } else {
            userName = orderMain.getCreaterName();
        }
        doprintwork("下单员:" + userName, "arial", 30, false, false, 0);
        // The order time is formatted from the order's creation value with
        // DateUtils.formatDateTime; the print time at the bottom uses the current Date instead.
        doprintwork("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), "arial", 30, false, false, 0);

        // The attribute line appears only when the package remark is non-empty, and it is preceded
        // by a blank line.
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            doprintwork("\n属性:" + orderMain.getPackageRemark(), "arial", 30, false, false, 0);
        }

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        doprintwork("品名                        数量   总价", "arial", 30, false, false, 0);
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // Each dish line is sent as its own print call, formatted by printSingleFood with the
        // three column widths. An empty list leaves nothing between the header separators and the
        // closing one.
        for (OrderDetail bean : dateList) {
            doprintwork(printSingleFood(length_1, length_2, length_3, bean), "arial", 30, false, false, 0);
        }
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            doprintwork("备注 : " + orderMain.getMainRemark(), "arial", 30, false, false, 0);
        }


        // getTotalCount is called on the raw detail list just before the totals are printed, but
        // any value it returns is not used here. The quantity printed is the order's
        // getFoodCountTotal.
        getTotalCount(orderMain.getOrderDetailModelList());
        doprintwork("数量合计 : " + orderMain.getFoodCountTotal() + "\n金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney()), "arial", 30, false, false, 0);
        doprintwork("\n打印时间: " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm"), "arial", 30, false, false, 0);
        // The closing inscription comes from Share and is printed only when set. The trailing
        // newlines and the tear line then end the ticket.
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
            doprintwork(Share.get().getPrintInscribed(), "arial", 30, false, false, 0);
        }
        doprintwork("\n\n", "arial", 30, false, false, 0);
        doprintwork("------分割线  请沿此线撕开------\n\n", "arial", 30, false, false, 0);

    }

    /**
     * 消费单/结账单
     */
    @Override
    public void printOrder(Activity activity, boolean IsShowDialog, OrderMain orderMain, int printCnt) {
        if (IsShowDialog) {
            showDialog(activity);
        }
        // Each copy rebuilds the ticket from the same order, so printCnt copies come out back to
        // back, separated by their own tear lines.
        for (int i = 0; i < printCnt; i++) {
            createOrderData(orderMain);
        }
    }

    /**
     * 消费单/结账单
     */
    private void createOrderData(OrderMain orderMain) {
        // The heading, the tail-number and desk swap and the name fallback work as in
        // createAddOrder. Unlike there, the creator line below prints getCreaterName without the
        // Share fallback.
        boolean isCall = false;
        List<OrderDetail> dateList;
        dateList = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isCall = true;
        } else {
            isCall = false;
        }
        String restaurantName;
        if (TextUtils.isEmpty(orderMain.getRestaurantName())) {
            restaurantName = "旗鱼点餐";
        } else {
            restaurantName = orderMain.getRestaurantName();
        }
        if (restaurantName.length() > 7) {
            StringBuilder sb = new StringBuilder(restaurantName);
            for (int i = 0; i < sb.length(); i++) {
                if (sb.length() > i * 7) {
                    sb.insert(i * 7, "\n");
                }
            }
            doprintwork(sb.toString(), "arial", 50, false, false, 0);
        } else {
            doprintwork(getSpaceByTextLength(maxLength - restaurantName.length() * titleLength) + restaurantName, "arial", 50, false, false, 0);
        }
        // A main status of 2 selects the 结账单 heading. Further down it also enables the payment
        // time, discount block, discount total, received amount, payment type, cash details, the
        // second QR caption and the printFoods rule that drops addState 2 items. Any other status
        // prints 消费单 with only the order data and the original total.
        if (orderMain.getMainStatus() == 2) {
            doprintwork("\n                    结账单\n", "arial", 30, false, false, 0);
        } else {
            doprintwork("\n                    消费单\n", "arial", 30, false, false, 0);
        }
        doprintwork(isCall ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk(), "arial", 30, false, false, 0);
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        doprintwork("用餐人数:" + orderMain.getMainGuests() + (isCall ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo()), "arial", 30, false, false, 0);
        doprintwork("下单员:" + orderMain.getCreaterName(), "arial", 30, false, false, 0);
        doprintwork("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"), "arial", 30, false, false, 0);
        // The payment time needs both a non-empty payment type and status 2.
        if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
            doprintwork("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"), "arial", 30, false, false, 0);
        }
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            doprintwork("\n属性:" + orderMain.getPackageRemark(), "arial", 30, false, false, 0);
        }
        // The dish table is sent as two strings: regular dishes through printFoods, then added
        // dishes through printAddFoods under their own heading. Each string is one print call
        // holding many newline-separated lines.
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        doprintwork("品名                   数量   总价\n", "arial", 30, false, false, 0);
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
        //非加菜的菜品
        doprintwork(printFoods(dateList, orderMain.getMainStatus()), "arial", 30, false, false, 0);
        //加菜
        doprintwork(printAddFoods(dateList),"arial",30,false,false,0);

        //固定收费
        List<OrderDetail> feeDetails = createFeeForDetails(orderMain);
        // Fee lines from createFeeForDetails are printed, after another separator, only when there
        // are any. They pass through the same printFoods filter as dishes, so an entry with
        // addState 1, or with addState 2 on a status-2 order, is dropped.
        if (!feeDetails.isEmpty()) {
            doprintwork("-----------------------------------------", "arial", 30, false, false, 0);
            doprintwork(printFoods(feeDetails, orderMain.getMainStatus()), "arial", 30, false, false, 0);
        }
        // The discount block needs a positive discount total on a status-2 order. The member,
        // coupon and rounding lines inside it each also need their own amount to be above zero.
        if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
            doprintwork("---------------优惠信息--------------\n", "arial", 30, false, false, 0);
            doprintwork("优惠方式 : " + getGiftReturnWay(orderMain) + "\n", "arial", 30, false, false, 0);
            doprintwork("优惠名称 : " + getGiftReturnName(orderMain) + "\n", "arial", 30, false, false, 0);
            doprintwork("参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()) + "\n", "arial", 30, false, false, 0);
            // The participating amount and the actual discount are printed even when they are
            // zero, as long as the block itself is shown.
            doprintwork("实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney()) + "\n", "arial", 30, false, false, 0);

            if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2) {
                doprintwork("会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount()) + "\n", "arial", 30, false, false, 0);
            }
            if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2) {
                doprintwork("口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()) + "\n", "arial", 30, false, false, 0);
            }
            if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
                doprintwork("抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n", "arial", 30, false, false, 0);
            }
        }
        // The settlement heading uses font size 24, while the lines around it use 30.
        doprintwork("\n-----------------结算明细----------------\n", "arial", 24, false, false, 0);
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            doprintwork("备注 : " + orderMain.getMainRemark(), "arial", 30, false, false, 0);
        }
        getTotalCount(orderMain.getOrderDetailModelList());
        doprintwork("数量合计 : " + orderMain.getFoodCountTotal(), "arial", 30, false, false, 0);
        // The amount total prints the original money before discounts. The discount total and the
        // received money follow only on a status-2 order.
        doprintwork("金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()), "arial", 30, false, false, 0);
        if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
            doprintwork("优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()), "arial", 30, false, false, 0);
        }
        if (orderMain.getMainStatus() == 2) {
            doprintwork("实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()), "arial", 30, false, false, 0);
        }
        if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
            doprintwork("支付方式 : " + orderMain.getPayType(), "arial", 30, false, false, 0);
        }
        // Cash details appear only on a status-2 order whose payment type text contains 现金. The
        // change line is added only when the change is above zero, and a line of spaces follows as
        // a gap.
        if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2 && orderMain.getPayType().contains("现金")) {
            doprintwork("\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()), "arial", 30, false, false, 0);
            if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
                doprintwork("找零 : " + NumberFormat.dTs(orderMain.getOddChange()) + "\n", "arial", 30, false, false, 0);
            }
            doprintwork("     ", "arial", 30, false, false, 0);
        }
        // From here on, text goes through doprintwork30 and doprintwork24, which wrap long lines
        // and centre short ones, instead of the plain doprintwork.
        doprintwork30("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n", "arial", 30, false, false, 0);
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
            doprintwork30(Share.get().getPrintInscribed(), "arial", 30, false, false, 0);
        }
        // The QR section prints only when the order carries a QR string. Status 2 chooses the
        // second pair of caption resources. The string itself goes through the overload with
        // isQRcode true, so the service receives it flagged as a QR payload.
        if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
            if (orderMain.getMainStatus() == 2) {
                doprintwork30(App.getStr(R.string.sao_get_more_service2), "arial", 30, false, false, 0);
                doprintwork24(App.getStr(R.string.record_parking_coupons) + "\n", "arial", 24, false, false, 0);
            } else {
                doprintwork30(App.getStr(R.string.sao_get_more_service), "arial", 30, false, false, 0);
                doprintwork24(App.getStr(R.string.payment_service_coupons) + "\n", "arial", 24, false, false, 0);
            }
            doprintwork(orderMain.getQrCodeStr(), "arial", 50, false, false, 0, true);
            doprintwork("\n", "arial", 24, false, false, 0);
        }
        // The tear line at size 24 with three trailing newlines closes each copy.
        doprintwork("--------分割线  请沿此线撕开--------\n\n\n", "arial", 24, false, false, 0);
    }


    /**
     * 批量打印消费单
     */
    @Override
    public void printOrders(Activity activity, boolean IsShowDialog, List<OrderMain> bean) {
        if (IsShowDialog) {
            showDialog(activity);
        }
        // Orders are printed one after another in list order, one copy each. The list must not be
        // null, because its size is read.
        for (int i = 0; i < bean.size(); i++) {
            createOrderData(bean.get(i));
        }
    }


    /**
     * 订单汇总票
     */
    @Override
    public void printCollect(Activity activity, Date start, Date end, OrderSummaryData orderSummaryData, String getStatus) {
        // The dialog is shown unconditionally, as in printShiftData, because neither method takes
        // a flag.
        showDialog(activity);
        createCollect(start, end, orderSummaryData, getStatus);
    }

    /**
     * 经营小票
     */
    private void createCollect(Date start, Date end, OrderSummaryData orderSummaryData, String getStatus) {
        // For this 4-character title the padding is (38 - 4 * 6) / 2 = 7 leading spaces.
        String title = "经营小票";

        doprintwork(getSpaceByTextLength(maxLength - title.length() * titleLength) + title, "arial", 50, false, false, 0);

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // The shop name is read from Share here, without the fallback used on order tickets.
        doprintwork("店铺名称 : " + Share.get().getRestaurantName(), "arial", 30, false, false, 0);

        // The date range is split over two lines, with the end date indented under the start,
        // followed by the day count from DateUtils.getDay.
        doprintwork("\n汇总日期 : " + DateUtils.format(start, "yyyy/MM/dd HH:mm") + "-\n           " + DateUtils.format(end, "yyyy/MM/dd HH:mm") + "\n共计 : " + DateUtils.getDay(start, end), "arial", 30, false, false, 0);

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // compositeData writes the whole body of the report and chooses its sections from
        // getStatus.
        compositeData(getStatus, orderSummaryData);

        doprintwork("\n店长确认 : _______(签字或盖章)\n", "arial", 30, false, false, 0);

        // The bottom of the slip is a signature line for the manager and the current time,
        // followed by blank lines.
        doprintwork("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n", "arial", 30, false, false, 0);

    }


    /**
     * 交班单
     */
    @Override
    public void printShiftData(Activity activity, Date start, Date end, OrderSummaryData orderSummaryData, String getStatus) {
        showDialog(activity);
        createShift(start, end, orderSummaryData, getStatus);
    }


    /**
     * 交班单数据
     */
    private void createShift(Date start, Date end, OrderSummaryData orderSummaryData, String getStatus) {

        String restaurantName;
        // The restaurant name here comes from Share rather than from the data object. It uses the
        // same empty-name fallback and the same wrap-or-centre rule as the order tickets.
        if (TextUtils.isEmpty(Share.get().getRestaurantName())) {
            restaurantName = "旗鱼点餐";
        } else {
            restaurantName = Share.get().getRestaurantName();
        }

        if (restaurantName.length() > 7) {
            StringBuilder sb = new StringBuilder(restaurantName);
            for (int i = 0; i < sb.length(); i++) {
                if (sb.length() > i * 7) {
                    sb.insert(i * 7, "\n");
                }
            }
            doprintwork(sb.toString(), "arial", 50, false, false, 0);
        } else {
            doprintwork(getSpaceByTextLength(maxLength - restaurantName.length() * titleLength) + restaurantName, "arial", 50, false, false, 0);
        }
        doprintwork("\n交班单", "arial", 30, false, false, 0);
        doprintwork("交班时间", "arial", 30, false, false, 0);
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // Start and end are formatted to the minute and given fixed seconds, :00 on the start and
        // :59 on the end, so the printed range spans whole minutes.
        doprintwork("起 :    " + DateUtils.format(start, "yyyy/MM/dd HH:mm") + ":00", "arial", 30, false, false, 0);

        doprintwork("止 :    " + DateUtils.format(end, "yyyy/MM/dd HH:mm") + ":59", "arial", 30, false, false, 0);

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        compositeData(getStatus, orderSummaryData);

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // Unlike the other slips, this print time includes seconds.
        doprintwork("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss"), "arial", 30, false, false, 0);

        // The 店长 line prints the user name carried by the summary data.
        doprintwork("店长 :" + orderSummaryData.getUserName(), "arial", 30, false, false, 0);

        doprintwork("收银员确认 : _____________\n\n\n\n\n\n\n", "arial", 30, false, false, 0);

    }


    /**
     * 自由收款单
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean IsShowDialog) {

        if (IsShowDialog) {
            showDialog(activity);
        }
        // Exactly two copies are printed, with the loop index passed as flag. Copy 0 is the
        // merchant stub with a payer signature area; copy 1 is the payer stub.
        for (int i = 0; i < 2; i++) {
            createChargeFreeOrder(orderCollectBean, i);
        }
    }


    /**
     * 自由收款单
     */
    private void createChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int flag) {


        String restaurantName;
        // The name fallback and the wrap-or-centre heading match the order tickets, but the name
        // is taken from the collection record.
        if (TextUtils.isEmpty(orderCollectBean.getRestaurantName())) {
            restaurantName = "旗鱼点餐";
        } else {
            restaurantName = orderCollectBean.getRestaurantName();
        }

        if (restaurantName.length() > 7) {
            StringBuilder sb = new StringBuilder(restaurantName);
            for (int i = 0; i < sb.length(); i++) {
                if (sb.length() > i * 7) {
                    sb.insert(i * 7, "\n");
                }
            }
            doprintwork(sb.toString(), "arial", 50, false, false, 0);
        } else {
            doprintwork(getSpaceByTextLength(maxLength - restaurantName.length() * titleLength) + restaurantName, "arial", 50, false, false, 0);
        }

        doprintwork("\n自由收银单\n", "arial", 30, false, false, 0);


        // The order number is printed as given, with no fallback.
        doprintwork("订单号 : " + orderCollectBean.getOrderNo(), "arial", 30, false, false, 0);

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // The original, discount and paid amounts are formatted with NumberFormat.dTs and are
        // printed even when zero.
        doprintwork("订单金额 : " + NumberFormat.dTs(orderCollectBean.getOriginalMoney()), "arial", 30, false, false, 0);

        doprintwork("优惠合计 : " + NumberFormat.dTs(orderCollectBean.getDiscountMoney()), "arial", 30, false, false, 0);

        doprintwork("实收金额 : " + NumberFormat.dTs(orderCollectBean.getPayMoney()), "arial", 30, false, false, 0);

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // The remark and the discount name print 无 when they are empty or null, and the cashier
        // falls back to the Share user name.
        doprintwork("备注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()), "arial", 30, false, false, 0);

        doprintwork("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName()), "arial", 30, false, false, 0);

        doprintwork("收款方式 : " + orderCollectBean.getPayType(), "arial", 30, false, false, 0);

        doprintwork("创建时间 : " + DateUtils.format(orderCollectBean.getPayTime(), "yyyy-MM-dd HH:mm:ss"), "arial", 30, false, false, 0);

        doprintwork("收银员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()), "arial", 30, false, false, 0);

        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        // A flag other than 0 or 1 prints no stub label; printChargeFreeOrder only passes 0 and 1.
        if (flag == 0) {
            doprintwork("付款人签名 : \n\n\n", "arial", 30, false, false, 0);
            doprintwork("(商户存根)\n\n", "arial", 30, false, false, 0);
        } else if (flag == 1) {
            doprintwork("(付款人存根)\n", "arial", 30, false, false, 0);
        }


        doprintwork("\n\n", "arial", 30, false, false, 0);
        doprintwork("------分割线  请沿此线撕开------\n\n", "arial", 30, false, false, 0);

    }

    /**
     * 打印二维码
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean IsShowDialog) {
        // setupPage is called on the shared PrinterManager with 384 and -1 before any line is
        // queued. This happens before the optional dialog is shown.
        printer.setupPage(384, -1);
        if (IsShowDialog) {
            showDialog(activity);
        }

        String qrcodeName;
        // A missing QR name falls back to the fixed name and is then wrapped or centred like other
        // titles.
        if (TextUtils.isEmpty(qrCodeBean.getQrcodeName())) {
            qrcodeName = "旗鱼点餐";
        } else {
            qrcodeName = qrCodeBean.getQrcodeName();
        }

        if (qrcodeName.length() > 7) {
            StringBuilder sb = new StringBuilder(qrcodeName);
            for (int i = 0; i < sb.length(); i++) {
                if (sb.length() > i * 7) {
                    sb.insert(i * 7, "\n");
                }
            }
            doprintwork(sb.toString(), "arial", 50, false, false, 0);
        } else {
            doprintwork(getSpaceByTextLength(maxLength - qrcodeName.length() * titleLength) + qrcodeName, "arial", 50, false, false, 0);
        }

        // The URL is sent through the overload with isQRcode true, at size 50.
        doprintwork(qrCodeBean.getQrcodeUrl(), "arial", 50, false, false, 0, true);

        // With no mark, only blank lines follow. Otherwise the mark is centred with the title
        // formula, which adds no padding for marks of 7 or more characters, and blank lines follow
        // it.
        if (TextUtils.isEmpty(qrCodeBean.getQrcodeMark())) {
            doprintwork("\n\n\n", "arial", 30, false, false, 0);
        } else {
            doprintwork(getSpaceByTextLength(maxLength - qrCodeBean.getQrcodeMark().length() * titleLength) + qrCodeBean.getQrcodeMark() + "\n\n\n", "arial", 30, false, false, 0);
        }

    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean IsShowDialog) {
        // The page is set up the same way as in printQRCode.
        printer.setupPage(384, -1);
        String qrcodeName;
        qrcodeName = qrCodeBean.getQrcodeName();
        // Unlike printQRCode, the name has no fallback. It goes through doprintwork30, which wraps
        // it when getStringLength reports 22 or more and otherwise centres it, with a caption
        // resource beneath.
        doprintwork30(qrcodeName, "arial", 30, false, false, 0);
        doprintwork24(App.getStr(R.string.restaurant_artifact) + "\n", "arial", 24, false, false, 0);
        doprintwork(qrCodeBean.getQrcodeUrl(), "arial", 50, false, false, 0, true);
        doprintwork("\n", "arial", 24, false, false, 0);
        // The mark goes through doprintwork24, so it is wrapped or centred by the size-24 rules.
        doprintwork24(qrCodeBean.getQrcodeMark(), "arial", 24, false, false, 0);
        doprintwork("\n\n\n", "arial", 24, false, false, 0);
    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean IsShowDialog) {
        if (IsShowDialog) {
            showDialog(activity);
        }
        // The heading and the service text go through doprintwork30, so long text is wrapped. The
        // timestamp line at size 24 uses plain doprintwork, followed by blank lines.
        doprintwork30(App.getStr(R.string.server_text) + "\n", "arial", 30, false, false, 0);
        String serviceText = serviceTextBean.getServiceText();
        doprintwork30(serviceText + "\n", "arial", 30, false, false, 0);
        doprintwork(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\n\n\n\n", "arial", 24, false, false, 0);
    }

    /**
     * 汇总票/交班单数据
     */
    private void compositeData(String getStatus, OrderSummaryData orderSummaryData) {


        // Every metric is printed only when isShow accepts its string form. A count of 0 or an
        // amount of 0.0 is left out, and every other value appears with its label.
        doprintwork("订单汇总", "arial", 40, false, false, 0);

        if (isShow(orderSummaryData.getTotalCount() + "")) {
            doprintwork("订单总数 : " + (orderSummaryData.getTotalCount()), "arial", 30, false, false, 0);
        }

        if (isShow(orderSummaryData.getPaidCount() + "")) {
            doprintwork("订单已支付数 : " + (orderSummaryData.getPaidCount()), "arial", 30, false, false, 0);
        }

        if (isShow(orderSummaryData.getUnpaidCount() + "")) {
            doprintwork("订单未支付数 : " + (orderSummaryData.getUnpaidCount()), "arial", 30, false, false, 0);
        }

        if (isShow(orderSummaryData.getPeopleCount() + "")) {
            doprintwork("客流量: " + (orderSummaryData.getPeopleCount()), "arial", 30, false, false, 0);
        }

        if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) {
            doprintwork("客单价 : " + (orderSummaryData.getPerCustomerTransaction()), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getAvgMoney() + "")) {
            doprintwork("人均消费 : " + (orderSummaryData.getAvgMoney()), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getTotalAmount() + "")) {
            doprintwork("订单总金额 : " + (orderSummaryData.getTotalAmount()), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getPaidAmount() + "")) {
            doprintwork("应收金额 : " + (orderSummaryData.getPaidAmount()), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getReceiptedAmount() + "")) {
            doprintwork("实收金额 : " + (orderSummaryData.getReceiptedAmount()), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) {
            doprintwork("优惠总金额 : " + (orderSummaryData.getTotalDiscountAmount()), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getUnpaidAmount() + "")) {
            doprintwork("未付款金额 : " + (orderSummaryData.getUnpaidAmount()), "arial", 30, false, false, 0);
        }


        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

        doprintwork("\n收银明细(实收金额)\n\n", "arial", 30, false, false, 0);

        // getStatus is searched for the characters 3, 1 and 2, and each one found adds a section.
        // The sections always come in the order 订单收银, 自由收银, 定额收银, whatever their order in the
        // string. For example, "1,3" prints the 订单收银 section, then the 自由收银 section, and skips
        // 定额收银. getStatus must not be null.
        if (getStatus.contains("3")) {
            doprintwork("订单收银\n", "arial", 30, false, false, 0);
            if (isShow(orderSummaryData.getOrderTotalCount() + "")) {
                doprintwork("订单总数: " + (orderSummaryData.getOrderTotalCount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderPaidCount() + "")) {
                doprintwork("订单已支付数 : " + (orderSummaryData.getOrderPaidCount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderUnpaidCount() + "")) {
                doprintwork("订单未支付数 : " + (orderSummaryData.getOrderUnpaidCount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderTotalAmount() + "")) {
                doprintwork("订单总金额: " + (orderSummaryData.getOrderTotalAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderPaidAmount() + "")) {
                doprintwork("应收金额: " + (orderSummaryData.getOrderPaidAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderReceiptedAmount() + "")) {
                doprintwork("实收金额: " + (orderSummaryData.getOrderReceiptedAmount()), "arial", 30, false, false, 0);

            }
            if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + "")) {
                doprintwork("优惠金额: " + (orderSummaryData.getOrderTotalDiscountAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderMarkdownAmount() + "")) {
                doprintwork("全场满减优惠: " + (orderSummaryData.getOrderMarkdownAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderDiscountAmount() + "")) {
                doprintwork("全场折扣优惠: " + (orderSummaryData.getOrderDiscountAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderCouponAmount() + "")) {
                doprintwork("菜品劵优惠: " + (orderSummaryData.getOrderCouponAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + "")) {
                doprintwork("会员价优惠: " + (orderSummaryData.getOrderMemberDiscountAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderMemberCardAmount() + "")) {
                doprintwork("会员卡优惠: " + (orderSummaryData.getOrderMemberCardAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderClearMoney() + "")) {
                doprintwork("抹零: " + (orderSummaryData.getOrderClearMoney()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderComplimentaryAmount() + "")) {
                doprintwork("赠菜: " + (orderSummaryData.getOrderComplimentaryAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getOrderUnpaidAmount() + "")) {
                doprintwork("未付款金额: " + (orderSummaryData.getOrderUnpaidAmount()), "arial", 30, false, false, 0);
            }

            if (isShow(orderSummaryData.getOrderMealFee() + "")) {
                doprintwork("餐位费: " + (orderSummaryData.getOrderMealFee()), "arial", 30, false, false, 0);
            }

            if (isShow(orderSummaryData.getOrderServiceFee() + "")) {
                doprintwork("服务费: " + (orderSummaryData.getOrderServiceFee()), "arial", 30, false, false, 0);
            }

            if (isShow(orderSummaryData.getOrderPackChargeMoney() + "")) {
                doprintwork("打包费: " + (orderSummaryData.getOrderPackChargeMoney()), "arial", 30, false, false, 0);
            }

            if (isShow(orderSummaryData.getOrderFoodAmount() + "")) {
                doprintwork("菜品消费总金额: " + (orderSummaryData.getOrderFoodAmount()), "arial", 30, false, false, 0);
            }

            // Amounts per food type are printed only when the list exists, each filtered by isShow
            // on its total amount and labelled with the type name.
            if (orderSummaryData.getReportFoodDetailVoList() != null) {
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                        doprintwork(orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + (orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount()), "arial", 30, false, false, 0);
                    }

                }
            }

            // Two blank lines close each section.
            doprintwork("\n\n", "arial", 30, false, false, 0);
        }

        if (getStatus.contains("1")) {
            doprintwork("自由收银\n", "arial", 30, false, false, 0);
            if (isShow(orderSummaryData.getFreeTotalCount() + "")) {
                doprintwork("订单总数:" + (orderSummaryData.getFreeTotalCount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getFreeTotalAmount() + "")) {
                doprintwork("订单总金额 : " + (orderSummaryData.getFreeTotalAmount()), "arial", 30, false, false, 0);
            }

            if (isShow(orderSummaryData.getFreePaidAmount() + "")) {
                doprintwork("应收金额 : " + (orderSummaryData.getFreePaidAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getFreeReceiptedAmount() + "")) {
                doprintwork("实收金额:" + (orderSummaryData.getFreeReceiptedAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                doprintwork("优惠金额:" + (orderSummaryData.getFreeTotalDiscountAmount()), "arial", 30, false, false, 0);
            }
            doprintwork("\n\n", "arial", 30, false, false, 0);
        }
        if (getStatus.contains("2")) {
            doprintwork("定额收银\n", "arial", 30, false, false, 0);
            if (isShow(orderSummaryData.getQuotaTotalCount() + "")) {
                doprintwork("订单总数:" + (orderSummaryData.getQuotaTotalCount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getQuotaTotalAmount() + "")) {
                doprintwork("订单总金额 : " + (orderSummaryData.getQuotaTotalAmount()), "arial", 30, false, false, 0);
            }

            if (isShow(orderSummaryData.getQuotaPaidAmount() + "")) {
                doprintwork("应收金额 : " + (orderSummaryData.getQuotaPaidAmount()), "arial", 30, false, false, 0);
            }
            if (isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                doprintwork("实收金额:" + (orderSummaryData.getQuotaReceiptedAmount()), "arial", 30, false, false, 0);
            }
            doprintwork("\n\n", "arial", 30, false, false, 0);
        }


        // The payment-method totals follow whatever getStatus holds. Each label is joined to its
        // amount with no separator, so an amount printed as 12.5 appears as 现金支付12.5.
        doprintwork("\n支付方式汇总\n\n", "arial", 30, false, false, 0);
        if (isShow(orderSummaryData.getCardPayAmount() + "")) {
            doprintwork("刷卡支付" + orderSummaryData.getCardPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getCashPayAmount() + "")) {
            doprintwork("现金支付" + orderSummaryData.getCashPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getWeChatPayAmount() + "")) {
            doprintwork("微信支付" + orderSummaryData.getWeChatPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getLtfPayAmount() + "")) {
            doprintwork("微信会员支付" + orderSummaryData.getLtfPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getAliPayAmount() + "")) {
            doprintwork("支付宝支付" + orderSummaryData.getAliPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getPetCardPayAmount() + "")) {
            doprintwork("储值支付" + orderSummaryData.getPetCardPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) {
            doprintwork("存票会员支付" + orderSummaryData.getCunPiaoPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getPosPayAmount() + "")) {
            doprintwork("POS机扫码支付" + orderSummaryData.getPosPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getHdPayAmount() + "")) {
            doprintwork("好哒支付" + orderSummaryData.getHdPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getFreeOfAmount() + "")) {
            doprintwork("赠送免单" + orderSummaryData.getFreeOfAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getCloudPayAmount() + "")) {
            doprintwork("云闪付" + orderSummaryData.getCloudPayAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getWeChatPayRecordAmount() + "")) {
            doprintwork("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getAliPayRecordAmount() + "")) {
            doprintwork("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getMtdpRecordAmount() + "")) {
            doprintwork("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getMemberRecordAmount() + "")) {
            doprintwork("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getHdRecordAmount() + "")) {
            doprintwork("好哒支付（记录）" + orderSummaryData.getHdRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getVoucherRecordAmount() + "")) {
            doprintwork("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getMonthlyRecordAmount() + "")) {
            doprintwork("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getFreeRecordAmount() + "")) {
            doprintwork("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + "")) {
            doprintwork("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getRefundRecordAmount() + "")) {
            doprintwork("现金退款" + orderSummaryData.getRefundRecordAmount(), "arial", 30, false, false, 0);
        }
        if (isShow(orderSummaryData.getOtherRecordAmount() + "")) {
            doprintwork("其它（记录）" + orderSummaryData.getOtherRecordAmount(), "arial", 30, false, false, 0);
        }

        // The closing separator is printed here, so callers add only their own footers after
        // compositeData.
        doprintwork("-----------------------------------------", "arial", 30, false, false, 0);

    }

    /**
     * 数据不是0打印
     */
    private void printNoZero(String title, BigDecimal data) {
        // Compares with compareTo, so 0, 0.0 and 0.00 all count as zero and are skipped; isShow
        // would print 0.00. A null value throws.
        if (data.compareTo(BigDecimal.ZERO) != 0) {
            doprintwork(title + data, "arial", 30, false, false, 0);
        }
    }


    /**
     * 菜品
     */
    private String printFoods(List<OrderDetail> dateList, int status) {
        // Builds one string for all lines. Items with addState 1 are left to printAddFoods, items
        // with addState 2 are dropped when status is 2, and every other item whose printSingleFood
        // result is non-null is appended with a newline. printSingleFood runs twice for each kept
        // item, once for the null test and once for the text. An empty list gives an empty string,
        // which createOrderData still sends as a print call.
        String print = "";
        for (OrderDetail bean : dateList) {
            if (bean.getAddState() != 1) {
                if (status == 2 && bean.getAddState() == 2) {
                } else {
                    if (printSingleFood(length_1, length_2, length_3, bean) != null) {
                        print = print.concat(printSingleFood(length_1, length_2, length_3, bean) + "\n");
                    }
                }
            }
        }
        return print;
    }

    /**
     * 加菜
     */
    private String printAddFoods(List<OrderDetail> dateList) {
        // Collects only items with addState 1. The 加菜 separator is added once, just before the
        // first such item, so with no added dishes the result is an empty string and no separator
        // appears.
        String print = "";
        boolean printAdd = false;

        for (OrderDetail bean : dateList) {
            if (bean.getAddState() == 1) {
                if (!printAdd) {
                    print = print.concat("-----------------加菜-----------------\n\n");
                    printAdd = true;
                }
                if (printSingleFood(length_1, length_2, length_3, bean) != null) {
                    print = print.concat(printSingleFood(length_1, length_2, length_3, bean) + "\n");
                }
            }
        }
        return print;
    }


    /**
     * 打印line
     */
    void doprintwork(String sprt, String fontname, int fontsize, boolean bold, boolean italic, int rotate) {

        // Each call becomes one startService request for PrintBillService. The text travels under
        // SPRT, the font settings as extras, and isQrcode is false. The method does no printing
        // itself and returns at once.
        Intent intent1 = new Intent(mContext, PrintBillService.class);
        intent1.putExtra("isQrcode", false);
        intent1.putExtra("SPRT", sprt);

        /*
         * 设置字体参数 字体名称，字体大小，粗体，斜体，旋转
         */
        intent1.putExtra("fontname", fontname);
        intent1.putExtra("fontsize", fontsize);
        intent1.putExtra("bold", bold);
        intent1.putExtra("italic", italic);
        intent1.putExtra("rotate", rotate);

        mContext.startService(intent1);
    }

    /**
     * 打印line24，过长则换行，否则居中
     */
    void doprintwork24(String sprt, String fontname, int fontsize, boolean bold, boolean italic, int rotate) {
        // Text whose getStringLength exceeds 28 is wrapped, and shorter text is centred. In both
        // cases the result is sent like doprintwork, with isQrcode false.
        int length = getStringLength(sprt);
        StringBuilder sb = new StringBuilder(sprt);
        if (length > 28) {
            try {
                double subCount = 0;
                double subCount_1 = 0;
                // Width is added up per character: a character that takes 3 bytes in UTF-8, as
                // most CJK characters do, counts 1, and any other character counts 0.5. When the
                // total reaches 16, a newline is inserted before the character that reached it,
                // and the count restarts at 0 without that character. So 40 CJK characters split
                // into lines of 15, 16 and 9.
                for (int i = 0; i < sprt.length(); i++) {
                    String sprtSub = sprt.substring(i, i + 1);
                    subCount_1 = sprtSub.getBytes("utf-8").length;
                    if (subCount_1 == 3) {
                        subCount += 1;
                    } else {
                        subCount += 0.5;
                    }
                    if (subCount >= 16) {
                        subCount = 0;
                        // sb.length() - sprt.length() is the number of newlines already inserted,
                        // which shifts index i to the matching position in the builder.
                        sb.insert(i + (sb.length() - sprt.length()), "\n");
                    }
                }

            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // reached in practice.
                e.printStackTrace();
            }


        } else {
            // Centring pads both sides with two spaces per unit of (30 - length) / 2 and adds four
            // more spaces on the left. For length 10 that is 24 spaces before and 20 after; for
            // length 28 it is 6 before and 2 after.
            int subCount = (30 - length) / 2;
            String subString = "";
            for (int i = 0; i < subCount; i++) {
                subString += "  ";
            }
            // The second insert reads sb.length() after the first insert has run, so it appends at
            // the true end.
            sb.insert(0, subString + "    ").insert(sb.length(), subString);
        }
        Intent intent1 = new Intent(mContext, PrintBillService.class);
        intent1.putExtra("isQrcode", false);
        intent1.putExtra("SPRT", sb.toString());

        /*
         * 设置字体参数 字体名称，字体大小，粗体，斜体，旋转
         */
        intent1.putExtra("fontname", fontname);
        intent1.putExtra("fontsize", fontsize);
        intent1.putExtra("bold", bold);
        intent1.putExtra("italic", italic);
        intent1.putExtra("rotate", rotate);

        mContext.startService(intent1);
    }

    /**
     * 打印line30，过长则换行，否则居中
     */
    void doprintwork30(String sprt, String fontname, int fontsize, boolean bold, boolean italic, int rotate) {
        // Same scheme as doprintwork24 with narrower limits. Text whose getStringLength is 22 or
        // more is wrapped at 13 width units, so 30 CJK characters split into lines of 12, 13 and
        // 5. Shorter text gets three spaces per unit of (22 - length) / 2 on the left only (18
        // spaces for length 10) and nothing on the right.
        int length = getStringLength(sprt);
        StringBuilder sb = new StringBuilder(sprt);
        if (length >= 22) {
            double subCount = 0;
            double subCount_1 = 0;
            try {
                for (int i = 0; i < sprt.length(); i++) {
                    String sprtSub = sprt.substring(i, i + 1);
                    subCount_1 = sprtSub.getBytes("utf-8").length;
                    if (subCount_1 == 3) {
                        subCount += 1;
                    } else {
                        subCount += 0.5;
                    }
                    if (subCount >= 13) {
                        subCount = 0;
                        sb.insert(i + (sb.length() - sprt.length()), "\n");
                    }
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            int subCount = (22 - length) / 2;
            String subString = "";
            for (int i = 0; i < subCount; i++) {
                subString = "   " + subString;
            }
            sb.insert(0, subString);
        }
        Intent intent1 = new Intent(mContext, PrintBillService.class);
        intent1.putExtra("isQrcode", false);
        intent1.putExtra("SPRT", sb.toString());

        /*
         * 设置字体参数 字体名称，字体大小，粗体，斜体，旋转
         */
        intent1.putExtra("fontname", fontname);
        intent1.putExtra("fontsize", fontsize);
        intent1.putExtra("bold", bold);
        intent1.putExtra("italic", italic);
        intent1.putExtra("rotate", rotate);

        mContext.startService(intent1);
    }

    /**
     * 打印line
     * isQRcode 是否按二维码打印
     */
    void doprintwork(String sprt, String fontname, int fontsize, boolean bold, boolean italic, int rotate, boolean isQRcode) {
        // Same as the six-argument doprintwork except that isQrcode comes from the caller. Every
        // caller in this class (createOrderData, printQRCode and printQRCodeForInvoice) passes
        // true to send a QR payload.
        Intent intent1 = new Intent(mContext, PrintBillService.class);
        intent1.putExtra("isQrcode", isQRcode);
        intent1.putExtra("SPRT", sprt);
        /*
         * 设置字体参数 字体名称，字体大小，粗体，斜体，旋转
         */
        intent1.putExtra("fontname", fontname);
        intent1.putExtra("fontsize", fontsize);
        intent1.putExtra("bold", bold);
        intent1.putExtra("italic", italic);
        intent1.putExtra("rotate", rotate);
        mContext.startService(intent1);
    }

    /**
     * 按长度的一半生成空格
     */
    public String getSpaceByTextLength(int stringLength) {
        // Returns stringLength / 2 spaces using integer division, so 26 gives 13, 1 gives none,
        // and zero or any negative input gives an empty string. That is what makes over-wide
        // titles come out unpadded.
        String resultString = "";
        for (int i = 0; i < stringLength / 2; i++) {
            resultString = resultString + " ";
        }
        return resultString;
    }

    /**
     * Hides a value only when its text is exactly 0 or 0.0; other spellings of zero, such as 0.00,
     * are shown. Callers build the string with + "", so it is never null, and a null value becomes
     * the text null, which is shown.
     */
    public boolean isShow(String str) {
        return (!str.equals("0") && !str.equals("0.0"));
    }
}
