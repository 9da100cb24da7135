/*
 * Builds receipt layouts for a restaurant cashier app and hands each one to another activity
 * through an Intent. Each public print method fills a fresh PrintClient row by row: the title goes
 * through setTtitleText and TSave, and body rows go through setText or setTwoCode and add. The
 * finished layout is passed to startPrint, which turns it into an Intent and starts it for a
 * result. Order, add-dish and fee-collection tickets are built on new background threads, so
 * several layouts can be in progress at once, while startPrint is synchronized so finished layouts
 * are handed off one at a time. Settings come from Share (call-number mode, footer text,
 * restaurant name) and fixed text comes from App string resources.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calrovel.ble.PrintUtils;
import com.calrovel.res_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.StringUtil;
import com.galrerex.rsr.app.postdemo.util.PrintClient;
import com.galrerex.rsr.app.postdemo.util.PrintHelper;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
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
import java.util.Map;

import org.json.JSONException;

/**
 * @Desc 圣本打印管理
 */
public class ShengbenPrintManager extends IPrintManager{
    /**
     * Single shared instance, created lazily by getInstance; the synchronized methods of this
     * class lock on it.
     */
    private static ShengbenPrintManager instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static ShengbenPrintManager getInstance(){
        if (null == instance) {
            synchronized (ShengbenPrintManager.class) {
                if (null == instance) {
                    instance = new ShengbenPrintManager();
                }
            }
        }
        return instance;
    }

    /**
     * Converts a finished layout into an Intent and starts it with request code 109, so the result
     * reaches the activity's onActivityResult under that code. Because the method is synchronized
     * on the singleton, the worker threads of printOrder, printAddOrder and printChargeFreeOrder
     * hand off their layouts one after another rather than at the same moment.
     */
    private synchronized void startPrint(Activity activity, PrintClient printClient) {
        Intent intent = null;
        if (printClient!=null){
            // A null printClient leaves intent null, and the action and type setup below is then
            // skipped.
            intent = printClient.getDataToIntent();
        }
        if (intent!=null){
            // The action and MIME type are set after getDataToIntent has filled the Intent;
            // Intent.setType also clears any data URI already on it, so the routing rests on the
            // action and type.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType("qiyu/pay/Print");
        }
        // With a null activity nothing is started and the built layout is dropped.
        if (activity!=null){
            activity.startActivityForResult(intent, 109);
        }
    }

    /**
     * 打印排队号
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int wait) {
        // Queue-number ticket, built and started on the caller's thread: restaurant name as title,
        // the number in the larger centred style, the count of parties ahead, the current time to
        // the minute, then a reminder row.
        showDialog(activity);
        PrintClient printClient = new PrintClient();
        try {
            printClient.setTtitleText(restaurantName, PrintHelper.t3_c).TSave();
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            printClient.setText(App.getStr(R.string.line_up_num), PrintHelper.t2_l).add();
            // The number and the list_call3 text share one row, so a number such as "A12" is
            // printed directly followed by that text, with no space between them.
            printClient.setText(number + App.getStr(R.string.list_call3), PrintHelper.t3_c).add();
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            // wait is inserted as given between two resource strings with single spaces around it,
            // so a wait of 0 still prints a row.
            printClient.setText(App.getStr(R.string.in_front) + " " + wait + " " + App.getStr(R.string.wait),
                    PrintHelper.t2_l).add();
            printClient.setText(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm"), PrintHelper.t2_l).add();
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            printClient.setText(App.getStr(R.string.attention_to_num) + "  " + App.getStr(R.string.pass_num),
                    PrintHelper.t2_l).add();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startPrint(activity,printClient);
    }

    /**
     * 打印订单
     *
     * @param activity
     * @param isShowDialog
     */
    @Override
    public void printOrder(final Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        // The dialog call happens on the caller's thread before the worker starts; building and
        // handing off the layouts runs on the worker.
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                // printTimes copies are built one after another on this single worker. Each
                // iteration builds a new PrintClient and passes it to startPrint, and a printTimes
                // of zero or less prints nothing.
                for (int i = 0; i < printTimes; i++) {
                    printOrder(orderMain, activity);
                }
            }
        }.start();
    }

    //打印title
    private void createPrintFormatTitle(String content,PrintClient printClient) throws JSONException {
            // Titles use the setTtitleText and TSave pairing rather than setText and add, the same
            // pairing the public methods use directly.
            printClient.setTtitleText(content, PrintHelper.t3_c).TSave();
    }

    /**
     * 设置创建打印模板
     */
    private void createPrintFormat(Map<String,String> textSizeAlign,String content,PrintClient printClient) throws JSONException {
            // Appends one body row with the given style map (PrintHelper.t2_l, t2_c, t3_l or t3_c
            // in this class), so every row in the order layouts goes through the same setText then
            // add pairing.
            printClient.setText(content, textSizeAlign).add();
    }

    /**
     * 打印加菜单
     *
     * @param activity
     * @param isShowDialog
     * @param orderMain
     */
    @Override
    public void printAddOrder(final Activity activity, boolean isShowDialog, final OrderMain orderMain, final int printTimes) {
        // The dialog call happens on the caller's thread; the add-dish layouts are then built on a
        // worker.
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                // printTimes add-dish copies are built in sequence on this worker, each with its
                // own PrintClient; zero or less prints nothing.
                for (int i = 0; i < printTimes; i++) {
                    printAddOrder(orderMain, activity);
                }
            }
        }.start();
    }

    /**
     * Builds one customer ticket for an order. A mainStatus of 2 selects the checkout layout
     * (cashier, pay time, discounts, payment lines), and any other value gives the consumption
     * layout with totals only. Dish rows come in two groups, regular and cancelled first, then
     * added dishes. These are followed by extra fee rows, totals, footer text and an optional QR
     * code.
     */
    private void printOrder(OrderMain mOrderMain, Activity activity) {
        PrintClient printClient = new PrintClient();
        try {
            // Everything below reads from the object returned by CopyObjectUtil.copy. Its detail
            // list is then replaced with the list PackageDetailUtils.getShowDetails returns for
            // display.
            OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
            List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
            orderMain.setOrderDetailModelList(printData);
            //是否开启叫号
            boolean isChange = false;
            // isChange is true only when the stored call setting equals IS_CALL_1. It decides
            // whether the order tail number shares the operator row or the guest-count row.
            if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
                isChange = true;
            }

            List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();

            // An empty restaurant name falls back to a fixed default title.
            createPrintFormatTitle(TextUtils.isEmpty(orderMain.getRestaurantName())
                    ? "示例收银" : orderMain.getRestaurantName(),printClient);
            // Heading is 结账单 (checkout) for status 2 and 消费单 (consumption) otherwise, with （反）
            // added when reverseNumber is non-zero. The embedded newlines put blank lines above
            // and below it.
            if (orderMain.getMainStatus() == 2) {
                if (orderMain.getReverseNumber() == 0) {
                    createPrintFormat(PrintHelper.t2_c,"\n\n结账单\n\n",printClient);
                } else {
                    createPrintFormat(PrintHelper.t2_c,"\n\n结账单（反）\n\n",printClient);
                }
            } else {
                if (orderMain.getReverseNumber() == 0) {
                    createPrintFormat(PrintHelper.t2_c,"\n\n消费单\n\n",printClient);
                } else {
                    createPrintFormat(PrintHelper.t2_c,"\n\n消费单（反）\n\n",printClient);
                }
            }

            String str_mainDesk = "";
            // The table text stays empty when mainDesk is empty or is the literal text "null" or
            // "0", and an empty table text prints nothing in the rows that use it.
            if (!TextUtils.isEmpty(orderMain.getMainDesk())
                    && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                str_mainDesk = "桌号: " + orderMain.getMainDesk();
            }
            String str_userName;
            // The operator shown is the cashier on a checkout ticket and the order creator
            // otherwise.
            if (orderMain.getMainStatus() == 2) {
                str_userName = App.getStr(com.calrovel.shengben_library.R.string.cashier_person) + ": " + orderMain.getCashierName();
            } else {
                str_userName = App.getStr(com.calrovel.shengben_library.R.string.confirm_man) + orderMain.getCreaterName();
            }

            // In call-number mode, the operator and the tail number share one 32-wide row.
            // Otherwise the operator is paired with the table, and when the two strings together
            // measure more than 30 they go on two centred rows instead. For example, lengths 18
            // and 14 (total 32) split, while 12 and 10 (total 22) share a row.
            if (isChange) {
                createPrintFormat(PrintHelper.t2_l,PrintUtils.get().
                        printTwoData(32, str_userName, "订单尾号: " + orderMain.getTailNo()),printClient);
            } else {
                int totalLen = StringUtil.getLengthForInputStr(str_userName + str_mainDesk);
                if (totalLen > 30) {
                    createPrintFormat(PrintHelper.t2_c,str_userName,printClient);
                    createPrintFormat(PrintHelper.t2_c,str_mainDesk,printClient);
                } else {
                    createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(32, str_userName, str_mainDesk),printClient);
                }
            }

            createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);

            // str_tailNo holds the guest-count text (用餐人数) and stays empty when mainGuests is 0 or
            // less.
            String str_tailNo = "";
            if (orderMain.getMainGuests() > 0) {
                str_tailNo = "用餐人数: " + orderMain.getMainGuests();
            }

            // Second header row. In call-number mode, the table and guest count share a row and
            // are split in two above a combined length of 30; if only one is non-empty it is
            // printed alone, and if both are empty no row is added. Without call-number mode, the
            // tail number is printed here instead, paired with the guest count, which may be
            // empty.
            if (isChange) {
                if (!TextUtils.isEmpty(str_mainDesk) && !TextUtils.isEmpty(str_tailNo)) {
                    int totalLen = StringUtil.getLengthForInputStr(str_mainDesk + str_tailNo);
                    if (totalLen > 30) {
                        createPrintFormat(PrintHelper.t2_c,str_mainDesk,printClient);
                        createPrintFormat(PrintHelper.t2_c,str_tailNo,printClient);
                    } else {
                        createPrintFormat(PrintHelper.t2_l,
                                PrintUtils.get().printTwoData(32, str_mainDesk, str_tailNo),printClient);
                    }
                } else if (!TextUtils.isEmpty(str_mainDesk) || !TextUtils.isEmpty(str_tailNo)) {
                    createPrintFormat(PrintHelper.t2_l,str_mainDesk + str_tailNo,printClient);
                }
            } else {
                createPrintFormat(PrintHelper.t2_l,
                        PrintUtils.get().printTwoData(32, "订单尾号: " + orderMain.getTailNo(), str_tailNo),printClient);
            }

            // Order time is always printed; pay time is printed only on a checkout ticket that has
            // a non-empty pay type.
            createPrintFormat(PrintHelper.t2_l,"下单时间: " + DateUtils.formatDateTime(
                    orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"),printClient);
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                createPrintFormat(PrintHelper.t2_l,"付款时间: " + DateUtils.formatDateTime(
                        orderMain.getPayTime(), "yyyy/MM/dd HH:mm"),printClient);
            }

            // The package remark starts with a newline, which leaves a blank line before it.
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                createPrintFormat(PrintHelper.t2_l,"\n属性: " + orderMain.getPackageRemark(),printClient);
            }
            createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);
            createPrintFormat(PrintHelper.t2_l,"品名             数量     总价",printClient);

            // printFoods takes details with addState 0 or 2, and printAddFoods takes those with 1
            // under a one-time 加菜 divider. A detail with any other addState appears in neither.
            printFoods(orderDetails, orderMain.getMainStatus(),printClient);
            printAddFoods(orderDetails, orderMain.getMainStatus(),printClient);
            // Extra fee lines come from createFeeForDetails. Each is printed as the name plus a
            // 14-wide count and total block inside a 31-wide row, with the count formatted by dTs3
            // and the total by dTs. An empty list prints neither the divider nor any rows.
            List<OrderDetail> details = createFeeForDetails(orderMain);
            if (!details.isEmpty()) {
                createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);
                for (OrderDetail detail : details) {
                    String str_price = PrintUtils.get().printTwoData(14,
                            NumberFormat.dTs3(detail.getDetailCount()),
                            NumberFormat.dTs(detail.getTotalPrice()));
                    createPrintFormat(PrintHelper.t2_l,
                            PrintUtils.get().printTwoData(31, detail.getFoodName(), str_price),printClient);
                }
            }
            // Consumption ticket footer: an optional remark, then the dish count and the formatted
            // original amount in the larger style, followed by an empty row.
            if (orderMain.getMainStatus() != 2) {
                createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);
                if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                    createPrintFormat(PrintHelper.t2_l,"订单备注: " + orderMain.getMainRemark(),printClient);
                }
                // The food count is printed as returned by getFoodCountTotal, with no number
                // formatting.
                createPrintFormat(PrintHelper.t3_l,"菜品数量: " + orderMain.getFoodCountTotal(),printClient);
                createPrintFormat(PrintHelper.t3_l,"金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()),printClient);
                createPrintFormat(PrintHelper.t2_l,"",printClient);

            } else {

                // On a checkout ticket the remark gets its own divider only when a remark is
                // present.
                if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                    createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);
                    createPrintFormat(PrintHelper.t2_l,"订单备注: " + orderMain.getMainRemark(),printClient);
                }
                // The discount section appears only when discountsTotal is above 0, and each
                // preferential item prints as name: -￥amount. A positive total with a null or
                // empty list prints just the section heading.
                if (orderMain.getDiscountsTotal() > 0) {
                    createPrintFormat(PrintHelper.t2_l,"------------优惠明细------------",printClient);
                    List<PreferentialDetail> detailList = orderMain.getPreferentialList();
                    if (detailList != null && detailList.size() > 0) {
                        for (PreferentialDetail detail : detailList) {
                            createPrintFormat(PrintHelper.t2_l,
                                    detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()),printClient);
                        }
                    }
                }
                createPrintFormat(PrintHelper.t2_l,"------------结算明细------------",printClient);
                createPrintFormat(PrintHelper.t2_l,"菜品数量: " + orderMain.getFoodCountTotal(),printClient);
                createPrintFormat(PrintHelper.t3_l,"金额合计: " + orderMain.getOriginalMoney(),printClient);
                if (orderMain.getDiscountsTotal() > 0) {
                    createPrintFormat(PrintHelper.t3_l,"优惠合计: " + orderMain.getDiscountsTotal(),printClient);
                }
                createPrintFormat(PrintHelper.t3_l,"实收金额: " + NumberFormat.dTs(orderMain.getReceivedMoney()),printClient);

                // The single pay-type row is printed only for a non-reversed order (reverseNumber
                // 0 or below) that has a non-empty pay type.
                if (!TextUtils.isEmpty(orderMain.getPayType())) {
                    if (orderMain.getReverseNumber()<=0) {
                        createPrintFormat(PrintHelper.t2_l,"支付方式: " + orderMain.getPayType(),printClient);
                    }
                }

                // Each payment line prints its way and amount, and a change row follows only when
                // oddChange is above 0. For example, an entry with oddChange 13.5 adds a 现金找零 row
                // with 13.5 as formatted by dTs.
                List<PayWayBean> payWayDetail = orderMain.getPayWayDetail();
                if (payWayDetail != null && payWayDetail.size() > 0) {
                    for (PayWayBean detail : payWayDetail) {
                        // Concatenating with "" turns a null pay way into the text "null", so the
                        // equals test below cannot fail on null; the cash label 现金支付 is shown as
                        // 现金收款.
                        String payWay = "" + detail.getPayWay();
                        if (payWay.equals("现金支付")) {
                            payWay = "现金收款";
                        }
                        createPrintFormat(PrintHelper.t2_l,payWay + ": " + NumberFormat.dTs(detail.getPayMoney()),printClient);
                        if (detail.getOddChange() > 0) {
                            createPrintFormat(PrintHelper.t2_l,"现金找零: " + NumberFormat.dTs(detail.getOddChange()),printClient);
                        }
                    }
                    createPrintFormat(PrintHelper.t2_l,"",printClient);
                }
            }
            // Footer text from settings is printed on both ticket types when set, and its trailing
            // newline adds a blank line after it.
            String inscribed = Share.get().getPrintInscribed();
            //打印落款等
            if (!TextUtils.isEmpty(inscribed)) {
                createPrintFormat(PrintHelper.t2_l,inscribed + "\n",printClient);
            }
            // The QR block prints only when the order carries a QR string. Its two caption rows
            // differ between checkout and consumption tickets, and a fixed support line follows
            // the code.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                if (orderMain.getMainStatus() == 2) {
                    createPrintFormat(PrintHelper.t3_c,App.getStr(com.calrovel.shengben_library.R.string.sao_get_more_service2),printClient);
                    createPrintFormat(PrintHelper.t2_c,App.getStr(com.calrovel.shengben_library.R.string.record_parking_coupons),printClient);
                } else {
                    createPrintFormat(PrintHelper.t3_c,App.getStr(com.calrovel.shengben_library.R.string.sao_get_more_service),printClient);
                    createPrintFormat(PrintHelper.t2_c,App.getStr(com.calrovel.shengben_library.R.string.payment_service_coupons),printClient);
                }
                printClient.setTwoCode(orderMain.getQrCodeStr(), PrintHelper.e1).add();
                createPrintFormat(PrintHelper.t2_c,"技术支持by示例收银\n",printClient);

            }
            // Trailing blank lines, then the hand-off. Because startPrint sits inside the try, a
            // JSONException anywhere above skips it, so nothing is printed for that copy.
            createPrintFormat(PrintHelper.t2_l,"\n\n",printClient);

            startPrint(activity,printClient);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an add-dish ticket (加菜单). The header mirrors printOrder, except that the operator is
     * always labelled 下单员. Every detail in the display list is printed whatever its addState, and
     * the totals are the food count and the formatted original amount.
     */
    private void printAddOrder(OrderMain mOrderMain, Activity activity) {
        PrintClient printClient = new PrintClient();
        try {
            // Works on the object returned by CopyObjectUtil.copy, with its detail list replaced
            // by the display list from PackageDetailUtils.getShowDetails, as in printOrder.
            OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
            List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
            orderMain.setOrderDetailModelList(printData);
            //是否开启叫号
            boolean isChange = false;
            if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
                isChange = true;
            }
            List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
            createPrintFormatTitle(TextUtils.isEmpty(orderMain.getRestaurantName())
                    ? "示例收银" : orderMain.getRestaurantName(),printClient);
            // The heading is always 加菜单, whatever the order's status or reverse number.
            createPrintFormat(PrintHelper.t2_c,"\n\n加菜单\n\n",printClient);

            String str_mainDesk = "";
            if (!TextUtils.isEmpty(orderMain.getMainDesk())
                    && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                str_mainDesk = "桌号: " + orderMain.getMainDesk();
            }
            String str_userName = "下单员: " + orderMain.getCreaterName();
            if (isChange) {
                createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(32, str_userName, "订单尾号: " + orderMain.getTailNo()),printClient);
            } else {
                int totalLen = StringUtil.getLengthForInputStr(str_userName + str_mainDesk);
                if (totalLen > 30) {
                    createPrintFormat(PrintHelper.t2_c,str_userName,printClient);
                    createPrintFormat(PrintHelper.t2_c,str_mainDesk,printClient);
                } else {
                    createPrintFormat(PrintHelper.t2_l,
                            PrintUtils.get().printTwoData(32, str_userName, str_mainDesk),printClient);
                }
            }

            createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);

            String str_tailNo = "";
            if (orderMain.getMainGuests() > 0) {
                str_tailNo = "用餐人数: " + orderMain.getMainGuests();
            }

            // Unlike printOrder, the table and guest count here share one row in call-number mode
            // whatever their combined length.
            if (isChange) {
                if (!TextUtils.isEmpty(str_mainDesk) && !TextUtils.isEmpty(str_tailNo)) {
                    createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(32, str_mainDesk, str_tailNo),printClient);
                } else if (!TextUtils.isEmpty(str_mainDesk) || !TextUtils.isEmpty(str_tailNo)) {
                    createPrintFormat(PrintHelper.t2_l,str_mainDesk + str_tailNo,printClient);
                }
            } else {
                createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(32, "订单尾号: " + orderMain.getTailNo(), str_tailNo),printClient);
            }

            createPrintFormat(PrintHelper.t2_l,"下单时间: " + DateUtils.formatDateTime(
                    orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"),printClient);
            // Pay time follows the same rule as in printOrder, so an add-dish ticket for a paid
            // checkout order still shows it.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                createPrintFormat(PrintHelper.t2_l,"付款时间: " + DateUtils.formatDateTime(
                        orderMain.getPayTime(), "yyyy/MM/dd HH:mm"),printClient);
            }
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                createPrintFormat(PrintHelper.t2_l,"\n属性: " + orderMain.getPackageRemark(),printClient);
            }

            createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);

            createPrintFormat(PrintHelper.t2_l,"品名             数量     总价",printClient);

            // mainStatus is passed as 1, so every row takes the non-checkout branch of
            // printXiaoFeiOrJieZhangDan, which uses the larger style and 21-wide rows.
            for (OrderDetail bean : orderDetails) {
                printXiaoFeiOrJieZhangDan(printClient, bean, 1);
            }

            createPrintFormat(PrintHelper.t2_c,"--------------------------------",printClient);

            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                createPrintFormat(PrintHelper.t2_l,"订单备注: " + orderMain.getMainRemark(),printClient);
            }
            createPrintFormat(PrintHelper.t3_l,"菜品数量: " + orderMain.getFoodCountTotal(),printClient);
            createPrintFormat(PrintHelper.t3_l,"金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney()),printClient);

            // When footer text is set, an empty row goes before it rather than a newline after it.
            String inscribed = Share.get().getPrintInscribed();
            //打印落款等
            if (!TextUtils.isEmpty(inscribed)) {
                createPrintFormat(PrintHelper.t2_l,"",printClient);
                createPrintFormat(PrintHelper.t2_l,inscribed,printClient);
            }
            createPrintFormat(PrintHelper.t2_l,"\n\n",printClient);
            // startPrint is inside the try here too, so a JSONException means this copy is not
            // handed off.
            startPrint(activity,printClient);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印订单信息
     *
     * @param activity
     * @param isShowDialog
     * @param data
     */
    @Override
    public void printOrders(final Activity activity, boolean isShowDialog, final List<OrderMain> data) {
        // Prints each order in the list as one copy. Each printOrder call starts its own worker
        // and returns at once, so the five-second sleep only spaces out the starts; a layout that
        // takes longer than that is still being built when the next one starts. isShowDialog is
        // passed on, so any dialog call is made from this worker thread once per order.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    try {
                        printOrder(activity, isShowDialog, data.get(i), 1);
                        sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 打印经营小票
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime,
                             OrderSummaryData orderSummaryData, String selectedWay) {
        // Business summary ticket, built and started on the caller's thread.
        showDialog(activity);
        PrintClient printClient = new PrintClient();
        try {
            // The title is the fixed text 经营小票; the restaurant name goes in a body row below it.
            printClient.setTtitleText("经营小票", PrintHelper.t3_c).TSave();//设置标题
            printClient.setText("", PrintHelper.t2_l).add();
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            printClient.setText("店铺名称 : " + Share.get().getRestaurantName(), PrintHelper.t2_l).add();
            // The date range spans two rows, with the end date indented under the start. The value
            // from DateUtils.getDay(startTime, endTime) follows after 共计.
            printClient.setText("汇总日期 : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm")+ "-\n" +
                    "           " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n共计 : " +
                    DateUtils.getDay(startTime, endTime), PrintHelper.t2_l).add();
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            // compositeData appends to the client it is given and returns that same client, so
            // this reassignment keeps the same object.
            printClient = compositeData(selectedWay, orderSummaryData,printClient);
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            printClient.setText("", PrintHelper.t2_c).add();
            printClient.setText("店长确认 : _________(签字或盖章)", PrintHelper.t2_l).add();
            printClient.setText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm"), PrintHelper.t2_l).add();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startPrint(activity,printClient);
    }

    /**
     * 打印班次统计
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        showDialog(activity);
        PrintClient printClient = new PrintClient();
        try {
            // The title is the restaurant name from Share, or the fixed default when that is
            // empty.
            printClient.setTtitleText(TextUtils.isEmpty(Share.get().getRestaurantName())
                    ? "示例收银" : Share.get().getRestaurantName(), PrintHelper.t3_c).TSave();//标题文本
            printClient.setText("", PrintHelper.t2_c).add();
            printClient.setText("交班单", PrintHelper.t2_c).add();
            printClient.setText("", PrintHelper.t2_c).add();
            printClient.setText("交班时间", PrintHelper.t2_l).add();
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            // Times are formatted to the minute, and the fixed :00 and :59 suffixes show the start
            // at the first second and the end at the last second of their minutes.
            printClient.setText("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00", PrintHelper.t2_l).add();
            printClient.setText("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59", PrintHelper.t2_l).add();
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            printClient = compositeData(selectedWay, orderSummaryData,printClient);
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            printClient.setText("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss"), PrintHelper.t2_l).add();
            printClient.setText("店长 :" + orderSummaryData.getUserName(), PrintHelper.t2_l).add();
            printClient.setText("收银员确认 : _____________", PrintHelper.t2_l).add();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in printCollect, a JSONException leaves a partial layout that is still handed to
        // startPrint.
        startPrint(activity,printClient);
    }

    /**
     * 合成班次数据
     *
     * @param selectedWay
     * @param orderSummaryData
     */
    private PrintClient compositeData(String selectedWay, OrderSummaryData orderSummaryData,PrintClient printClient) {
        // Appends the summary sections shared by the business and shift tickets. Each figure is
        // turned into text with + "" and printed only when isShow accepts that text, so zero
        // counts and amounts are left out.
        try {
            printClient.setText("订单汇总", PrintHelper.t2_l).add();
            if (isShow(orderSummaryData.getTotalCount() + "")) {
                printClient.setText("订单总数 ：" + orderSummaryData.getTotalCount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getPaidCount() + "")) {
                printClient.setText("订单已支付数 ：" + orderSummaryData.getPaidCount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getUnpaidCount() + "")) {
                printClient.setText("订单未支付数 ：" + orderSummaryData.getUnpaidCount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getPeopleCount() + "")) {
                printClient.setText("客流量 ：" + orderSummaryData.getPeopleCount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) {
                printClient.setText("客单价 ：" + orderSummaryData.getPerCustomerTransaction(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getAvgMoney() + "")) {
                printClient.setText("人均消费 ：" + orderSummaryData.getAvgMoney(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getTotalAmount() + "")) {
                printClient.setText("订单总金额 ：" + orderSummaryData.getTotalAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getPaidAmount() + "")) {
                printClient.setText("应收金额 ：" + orderSummaryData.getPaidAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getReceiptedAmount() + "")) {
                printClient.setText("实收金额 : " + orderSummaryData.getReceiptedAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) {
                printClient.setText("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getUnpaidAmount() + "")) {
                printClient.setText("未付款金额 : " + orderSummaryData.getUnpaidAmount(), PrintHelper.t2_l).add();
            }
            printClient.setText("--------------------------------", PrintHelper.t2_c).add();
            printClient.setText("收银明细(实收金额)\n", PrintHelper.t2_l).add();
            // Sections are chosen by substring tests on selectedWay: "3" adds order cashiering,
            // "1" free cashiering and "2" fixed-amount cashiering. They always print in the order
            // 3, 1, 2, whatever order the digits appear in, so "1,3" prints the order section
            // before the free section. A null selectedWay throws a NullPointerException, which the
            // JSONException handler does not catch.
            if (selectedWay.contains("3")) {
                printClient.setText("订单收银", PrintHelper.t2_l).add();
                if (isShow(orderSummaryData.getOrderTotalCount() + "")) {
                    printClient.setText("订单总数:" + orderSummaryData.getOrderTotalCount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderPaidCount() + "")) {
                    printClient.setText("订单已支付数:" + orderSummaryData.getOrderPaidCount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderUnpaidCount() + "")) {
                    printClient.setText("订单未支付数:" + orderSummaryData.getOrderUnpaidCount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderTotalAmount() + "")) {
                    printClient.setText("订单总金额:" + orderSummaryData.getOrderTotalAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderPaidAmount() + "")) {
                    printClient.setText("应收金额:" + orderSummaryData.getOrderPaidAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderReceiptedAmount() + "")) {
                    printClient.setText("实收金额:" + orderSummaryData.getOrderReceiptedAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + "")) {
                    printClient.setText("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderMarkdownAmount() + "")) {
                    printClient.setText("全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderDiscountAmount() + "")) {
                    printClient.setText("全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderCouponAmount() + "")) {
                    printClient.setText("菜品劵优惠:" + orderSummaryData.getOrderCouponAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + "")) {
                    printClient.setText("会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderMemberCardAmount() + "")) {
                    printClient.setText("会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderClearMoney() + "")) {
                    printClient.setText("抹零:" + orderSummaryData.getOrderClearMoney(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderComplimentaryAmount() + "")) {
                    printClient.setText("赠菜:" + orderSummaryData.getOrderComplimentaryAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderUnpaidAmount() + "")) {
                    printClient.setText("未付款金额:" + orderSummaryData.getOrderUnpaidAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderMealFee() + "")) {
                    printClient.setText("餐位费:" + orderSummaryData.getOrderMealFee(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderServiceFee() + "")) {
                    printClient.setText("服务费:" + orderSummaryData.getOrderServiceFee(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderPackChargeMoney() + "")) {
                    printClient.setText("打包费:" + orderSummaryData.getOrderPackChargeMoney(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getOrderFoodAmount() + "")) {
                    printClient.setText("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount(), PrintHelper.t2_l).add();
                }
                // Per-category food totals follow, one row for each entry whose total passes
                // isShow; a null list skips them.
                if (orderSummaryData.getReportFoodDetailVoList() != null) {
                    for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                        if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                            printClient.setText(orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount(), PrintHelper.t2_l).add();
                        }
                    }
                }
                // A blank row closes each selected section.
                printClient.setText("", PrintHelper.t2_l).add();
            }
            if (selectedWay.contains("1")) {
                printClient.setText("自由收银", PrintHelper.t2_l).add();
                if (isShow(orderSummaryData.getFreeTotalCount() + "")) {
                    printClient.setText("订单总数:" + orderSummaryData.getFreeTotalCount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getFreeTotalAmount() + "")) {
                    printClient.setText("订单总金额:" + orderSummaryData.getFreeTotalAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getFreePaidAmount() + "")) {
                    printClient.setText("应收金额:" + orderSummaryData.getFreePaidAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getFreeReceiptedAmount() + "")) {
                    printClient.setText("实收金额:" + orderSummaryData.getFreeReceiptedAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                    printClient.setText("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount(), PrintHelper.t2_l).add();
                }
                printClient.setText("", PrintHelper.t2_l).add();
            }
            if (selectedWay.contains("2")) {
                printClient.setText("定额收银", PrintHelper.t2_l).add();
                if (isShow(orderSummaryData.getQuotaTotalCount() + "")) {
                    printClient.setText("订单总份数:" + orderSummaryData.getQuotaTotalCount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getQuotaTotalAmount() + "")) {
                    printClient.setText("订单总金额:" + orderSummaryData.getQuotaTotalAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getQuotaPaidAmount() + "")) {
                    printClient.setText("应收金额:" + orderSummaryData.getQuotaPaidAmount(), PrintHelper.t2_l).add();
                }
                if (isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                    printClient.setText("实收金额:" + orderSummaryData.getQuotaReceiptedAmount(), PrintHelper.t2_l).add();
                }
                printClient.setText("", PrintHelper.t2_l).add();
            }

            // The payment summary is always printed, and each row puts the label directly against
            // the amount with no separator. For example, if getCashPayAmount gives 120.5, the row
            // reads 现金支付120.5.
            printClient.setText("支付方式汇总", PrintHelper.t2_l).add();
            if (isShow(orderSummaryData.getCardPayAmount() + "")) {
                printClient.setText("刷卡支付" + orderSummaryData.getCardPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getCashPayAmount() + "")) {
                printClient.setText("现金支付" + orderSummaryData.getCashPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getWeChatPayAmount() + "")) {
                printClient.setText("微信支付" + orderSummaryData.getWeChatPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getLtfPayAmount() + "")) {
                printClient.setText("微信会员支付" + orderSummaryData.getLtfPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getAliPayAmount() + "")) {
                printClient.setText("支付宝支付" + orderSummaryData.getAliPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getPetCardPayAmount() + "")) {
                printClient.setText("储值支付" + orderSummaryData.getPetCardPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) {
                printClient.setText("存票会员支付" + orderSummaryData.getCunPiaoPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getPosPayAmount() + "")) {
                printClient.setText("POS机扫码支付" + orderSummaryData.getPosPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getHdPayAmount() + "")) {
                printClient.setText("好哒支付" + orderSummaryData.getHdPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getFreeOfAmount() + "")) {
                printClient.setText("赠送免单" + orderSummaryData.getFreeOfAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getCloudPayAmount() + "")) {
                printClient.setText("云闪付" + orderSummaryData.getCloudPayAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getWeChatPayRecordAmount() + "")) {
                printClient.setText("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getAliPayRecordAmount() + "")) {
                printClient.setText("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getMtdpRecordAmount() + "")) {
                printClient.setText("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount(), PrintHelper.t2_l).add();
            }
            if (isShow(orderSummaryData.getMemberRecordAmount() + "")) {
                printClient.setText("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount(), PrintHelper.t2_l).add();
            }

            if (isShow(orderSummaryData.getHdRecordAmount() + "")) {
                printClient.setText("好哒支付（记录）" + orderSummaryData.getHdRecordAmount(), PrintHelper.t2_l).add();
            }

            if (isShow(orderSummaryData.getVoucherRecordAmount() + "")) {
                printClient.setText("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount(), PrintHelper.t2_l).add();
            }

            if (isShow(orderSummaryData.getMonthlyRecordAmount() + "")) {
                printClient.setText("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount(), PrintHelper.t2_l).add();
            }

            if (isShow(orderSummaryData.getFreeRecordAmount() + "")) {
                printClient.setText("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount(), PrintHelper.t2_l).add();
            }

            if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + "")) {
                printClient.setText("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount(), PrintHelper.t2_l).add();
            }

            if (isShow(orderSummaryData.getRefundRecordAmount() + "")) {
                printClient.setText("现金退款" + orderSummaryData.getRefundRecordAmount(), PrintHelper.t2_l).add();
            }

            if (isShow(orderSummaryData.getOtherRecordAmount() + "")) {
                printClient.setText("其它（记录）" + orderSummaryData.getOtherRecordAmount(), PrintHelper.t2_l).add();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return printClient;
    }

    /**
     * Adds head + decimal as a left-aligned row unless decimal equals zero. Because compareTo
     * ignores scale, 0, 0.0 and 0.00 are all skipped, unlike the string test in isShow; decimal
     * must not be null.
     */
    private PrintClient printNoZero(String head, BigDecimal decimal ,PrintClient printClient) {
        if (decimal.compareTo(BigDecimal.ZERO) != 0) {
            try {
                printClient.setText(head + decimal, PrintHelper.t2_l).add();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return printClient;
    }

    /**
     * 打印自由、定额订单
     */
    @Override
    public void printChargeFreeOrder(final Activity activity, final OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        // Fee-collection tickets are always printed twice on one worker: copy 0 is the merchant
        // stub with a signature line and copy 1 is the payer stub, with a three-second pause after
        // each.
        if (isShowDialog) {
            showDialog(activity);
        }
        new Thread() {
            @Override
            public void run() {
                synchronized (this) {
                    for (int i = 0; i < 2; i++) {
                        try {
                            printChargeFreeOrder(orderCollectBean, i, activity);
                            sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Here printTimes is the copy index (0 or 1), not a count; it only picks the stub line at the
     * bottom.
     */
    private void printChargeFreeOrder(OrderCollectData.OrderCollectBean orderCollectBean, int printTimes, Activity activity) {
        PrintClient printClient = new PrintClient();
        try {
            createPrintFormatTitle(TextUtils.isEmpty(orderCollectBean.getRestaurantName())
                    ? "示例收银" : orderCollectBean.getRestaurantName(),printClient);//标题文本
            // The cashier shown falls back to the user name from Share when the order has none.
            createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(32, "自由收银单", "收银员: " +
                    (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() :
                            orderCollectBean.getCashierName())),printClient);
            createPrintFormat(PrintHelper.t2_l,"--------------------------------",printClient);
            String orderNo = orderCollectBean.getOrderNo();
            // Only the last four characters of the order number are printed, so "A0012345" gives
            // "2345". An empty or null number prints nothing after the label, and a non-empty one
            // must have at least four characters for substring to succeed.
            createPrintFormat(PrintHelper.t3_l,"订单尾号: " + (TextUtils.isEmpty(orderNo) ? "" : orderNo.substring(orderNo.length() - 4, orderNo.length())),printClient);
            // The money rows use the larger style, and the discount row always carries a minus
            // sign, so a zero discount still prints as -￥ followed by the formatted zero.
            createPrintFormat(PrintHelper.t3_l,"订单金额: ￥" + NumberFormat.dTs(orderCollectBean.getOriginalMoney()),printClient);
            createPrintFormat(PrintHelper.t3_l,"优惠金额: -￥" + NumberFormat.dTs(orderCollectBean.getDiscountMoney()),printClient);
            createPrintFormat(PrintHelper.t3_l,"实收金额: ￥" + NumberFormat.dTs(orderCollectBean.getPayMoney()),printClient);
            // The discount detail heading appears only when the list has entries, whereas
            // printOrder keys it on the discount total.
            List<PreferentialDetail> detailList = orderCollectBean.getPreferentialList();
            if (detailList != null && detailList.size() > 0) {
                createPrintFormat(PrintHelper.t2_l,"------------优惠明细------------",printClient);
                for (PreferentialDetail detail : detailList) {
                    createPrintFormat(PrintHelper.t2_l,detail.getPreferentialName() + ": -￥" + NumberFormat.dTs(detail.getPreferentialMoney()),printClient);
                }
            }
            createPrintFormat(PrintHelper.t2_l,"------------结算明细------------",printClient);
            createPrintFormat(PrintHelper.t2_l,"收款方式: " + orderCollectBean.getPayType(),printClient);
            List<PayWayBean> payWayDetail = orderCollectBean.getPayWayDetail();
            // Same payment line rules as printOrder: 现金支付 is relabelled 现金收款, and a change row is
            // added only when oddChange is above 0.
            if (payWayDetail != null && payWayDetail.size() > 0) {
                for (PayWayBean detail : payWayDetail) {
                    String payWay = "" + detail.getPayWay();
                    if (payWay.equals("现金支付")) {
                        payWay = "现金收款";
                    }
                    createPrintFormat(PrintHelper.t2_l,payWay + ": " + NumberFormat.dTs(detail.getPayMoney()),printClient);
                    if (detail.getOddChange() > 0) {
                        createPrintFormat(PrintHelper.t2_l,"现金找零: " + NumberFormat.dTs(detail.getOddChange()),printClient);
                    }
                }
            }
            createPrintFormat(PrintHelper.t2_l,"付款时间: " + DateUtils.format(orderCollectBean.getPayTime(), "yyyy/MM/dd HH:mm"),printClient);
            // An empty collection remark prints as 无.
            createPrintFormat(PrintHelper.t2_l,"收银备注: " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark()),printClient);

            createPrintFormat(PrintHelper.t2_l,"--------------------------------",printClient);

            // Copy 0 ends with the payer signature label and 商户存根, and copy 1 ends with 付款人存根
            // only. The embedded newlines add blank lines after the stub text.
            if (printTimes == 0) {
                createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(32, "付款人签名: ", "(商户存根)\n\n\n"),printClient);
            } else if (printTimes == 1) {
                createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(32, "", "(付款人存根)\n\n\n"),printClient);

            }
           // startPrint is inside the try, so a JSONException means that copy is not printed at
           // all.
           startPrint(activity,printClient);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印二维码
     */
    @Override
    public void printQRCode(final Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        // Standalone QR ticket built on the caller's thread: the title, the code when a URL is
        // present, then the mark text.
        if (isShowDialog) {
            showDialog(activity);
        }
        PrintClient printClient = new PrintClient();
        try {
            // An empty QR name falls back to the fixed default title.
            printClient.setTtitleText(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例收银" : qrCodeBean.getQrcodeName(), PrintHelper.t3_c).TSave();//标题文本
            printClient.setText("", PrintHelper.t2_l).add();
            // With an empty URL no code row is added, but the blank rows and the mark still print.
            if (!TextUtils.isEmpty(qrCodeBean.getQrcodeUrl())) {
                printClient.setTwoCode(qrCodeBean.getQrcodeUrl(), PrintHelper.e1).add();
            }
            printClient.setText("", PrintHelper.t2_l).add();
            printClient.setText(qrCodeBean.getQrcodeMark(), PrintHelper.t2_c).add();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        startPrint(activity,printClient);
    }

    /**
     * 打印发票上的二维码
     *
     * @param activity
     * @param qrCodeBean
     * @param isShowDialog
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        // Built like printQRCode, but with the restaurant_artifact caption under the title and no
        // blank rows around the code.
        if (isShowDialog) {
            showDialog(activity);
        }
        PrintClient printClient = new PrintClient();
        try {
            printClient.setTtitleText(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例收银" :
                    qrCodeBean.getQrcodeName(), PrintHelper.t3_c).TSave();//标题文本
            printClient.setText(App.getStr(com.calrovel.shengben_library.R.string.restaurant_artifact), PrintHelper.t2_c).add();
            if (!TextUtils.isEmpty(qrCodeBean.getQrcodeUrl())) {
                printClient.setTwoCode(qrCodeBean.getQrcodeUrl(), PrintHelper.e1).add();
            }
            printClient.setText(qrCodeBean.getQrcodeMark(), PrintHelper.t2_c).add();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        startPrint(activity,printClient);
    }

    /**
     * 服务文本信息打印
     */
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        // Service text ticket: a fixed resource title, the text in the larger style framed by
        // blank rows, then the print time to the second.
        if (isShowDialog) {
            showDialog(activity);
        }
        PrintClient printClient = new PrintClient();
        try {
            printClient.setTtitleText(App.getStr(com.calrovel.shengben_library.R.string.server_text), PrintHelper.t3_c).TSave();//标题文本
            printClient.setText("", PrintHelper.t2_l).add();
            printClient.setText(serviceTextBean.getServiceText(), PrintHelper.t3_l).add();
            printClient.setText("", PrintHelper.t2_l).add();
            // The print_time resource text is joined directly to the formatted current time.
            printClient.setText(App.getStr(com.calrovel.shengben_library.R.string.print_time)+ DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"),
                    PrintHelper.t2_l).add();
            printClient.setText("", PrintHelper.t2_l).add();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        startPrint(activity,printClient);
    }

    /**
     * 订单打印或小票打印订单信息
     *
     * @param orderDetails
     * @param mainStatus
     */
    private void printFoods(List<OrderDetail> orderDetails, int mainStatus,PrintClient printClient) throws JSONException {
        // Prints regular (addState 0) and cancelled (addState 2) details in list order. A
        // cancelled detail that is not a flagged package row gets the cancel_food remark from
        // printXiaoFeiOrJieZhangDan.
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 0 || orderDetail.getAddState() == 2) {
                printXiaoFeiOrJieZhangDan(printClient, orderDetail, mainStatus);
            }
        }
    }

    /**
     * 订单打印或小票打印加菜信息
     *
     * @param orderDetails
     * @param mainStatus
     */
    private void printAddFoods(List<OrderDetail> orderDetails, int mainStatus ,PrintClient printClient) throws JSONException {
        // isPrint makes the 加菜 divider appear once, just before the first detail with addState 1,
        // and not at all when there is none.
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                if (!isPrint) {
                    createPrintFormat(PrintHelper.t2_l,"--------------加菜--------------",printClient);
                    isPrint = true;
                }
                printXiaoFeiOrJieZhangDan(printClient, orderDetail, mainStatus);
            }
        }
    }

    /**
     * Prints one detail as a name, count and price row, wrapped onto two rows when it is too long,
     * followed by an optional remark row in 【】.
     */
    private void printXiaoFeiOrJieZhangDan(PrintClient printClient, OrderDetail orderDetail, int mainStatus) throws JSONException {
        boolean flag = false;
        // flag marks a detail with id 0 whose name is none of the table, service and packaging fee
        // strings. Such rows show the package_detail_tip text instead of a price and use their own
        // remark rule, while fee rows with id 0 keep their price.
        if (orderDetail.getId() == 0 && !orderDetail.getFoodName().equals(App.getStr(com.calrovel.shengben_library.R.string.table_fee)) &&
                !orderDetail.getFoodName().equals(App.getStr(com.calrovel.shengben_library.R.string.service_fee)) && !orderDetail.getFoodName().equals(App.getStr(com.calrovel.shengben_library.R.string.packaging_fee))) {
            flag = true;
        }

        String name = orderDetail.getFoodName();
        String price = "";
        if (flag) {
            price = App.getStr(com.calrovel.shengben_library.R.string.package_detail_tip);
        } else {
            price = NumberFormat.dTs(orderDetail.getTotalPrice());
        }
        String str_count = "";
        // Checkout tickets (mainStatus 2) use the normal style, with a 31-wide row, a 14-wide
        // count and price block and a name limit of 17. Other tickets use the larger style with
        // 21, 9 and 12. When a limit is exceeded the name gets a row of its own, and the count and
        // price go on the next row with an empty left part.
        if (mainStatus == 2) {
            // For unitType 2 the count is formatted by dTs with the unit name attached, and only
            // price plus count is checked against 14. Other unit types use dTs3 and check name,
            // price and count together against 30.
            if (orderDetail.getUnitType() == 2) {
                str_count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                if (StringUtil.getLengthForInputStr(price + str_count) <= 14 && StringUtil.getLengthForInputStr(name) <= 17) {
                    str_count = PrintUtils.get().printTwoData(14, str_count, " " + price);
                    createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(31, name, str_count),printClient);
                } else {
                    createPrintFormat(PrintHelper.t2_l,name,printClient);
                    str_count = PrintUtils.get().printTwoData(14, str_count, " " + price);
                    createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(31, "", str_count),printClient);
                }
            } else {
                str_count = NumberFormat.dTs3(orderDetail.getDetailCount());
                // Example, if getLengthForInputStr counts characters: name "Rice" (4), a count
                // text of "2" (1) and price "6.00" (4) total 9, which is within 30, and the name
                // is within 17, so one row is printed. A 20-character name fails the name limit
                // and wraps.
                if (StringUtil.getLengthForInputStr(name + price + str_count) <= 30 && StringUtil.getLengthForInputStr(name) <= 17) {
                    str_count = PrintUtils.get().printTwoData(14, str_count, " " + price);
                    createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(31, name, str_count),printClient);
                } else {
                    createPrintFormat(PrintHelper.t2_l,name,printClient);
                    str_count = PrintUtils.get().printTwoData(14, str_count, " " + price);
                    createPrintFormat(PrintHelper.t2_l,PrintUtils.get().printTwoData(31, "", str_count),printClient);
                }
            }
        } else {
            if (orderDetail.getUnitType() == 2) {
                str_count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                // Same choice for non-checkout tickets, with the tighter limits 9 for price plus
                // count and 12 for the name when unitType is 2.
                if (StringUtil.getLengthForInputStr(price + str_count) <= 9 && StringUtil.getLengthForInputStr(name) <= 12) {
                    str_count = PrintUtils.get().printTwoData(9, str_count, " " + price);
                    createPrintFormat(PrintHelper.t3_l,PrintUtils.get().printTwoData(21, name, str_count),printClient);
                } else {
                    createPrintFormat(PrintHelper.t3_l,name,printClient);
                    str_count = PrintUtils.get().printTwoData(9, str_count, " " + price);
                    createPrintFormat(PrintHelper.t3_l,PrintUtils.get().printTwoData(21, "", str_count),printClient);
                }
            } else {
                str_count = NumberFormat.dTs3(orderDetail.getDetailCount());
                // For other unit types on non-checkout tickets, name, price and count together
                // must stay within 20 and the name within 12 to share one row.
                if (StringUtil.getLengthForInputStr(name + price + str_count) <= 20 && StringUtil.getLengthForInputStr(name) <= 12) {
                    str_count = PrintUtils.get().printTwoData(9, str_count, " " + price);
                    createPrintFormat(PrintHelper.t3_l,PrintUtils.get().printTwoData(21, name, str_count),printClient);
                } else {
                    createPrintFormat(PrintHelper.t3_l,name,printClient);
                    str_count = PrintUtils.get().printTwoData(9, str_count, " " + price);
                    createPrintFormat(PrintHelper.t3_l,PrintUtils.get().printTwoData(21, "", str_count),printClient);
                }
            }
        }
        String remark = "";
        // Remark for flagged rows: the unit name plus a space (skipped when the unit name is empty
        // or the text "null"), then the detail remark.
        if (flag) {
            if ("null".equals(orderDetail.getUnitName())) {
                remark = "";
            } else if (TextUtils.isEmpty(orderDetail.getUnitName())) {
                remark = "";
            } else {
                remark = orderDetail.getUnitName() + " ";
            }

            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                remark = remark + orderDetail.getDetailRemark();
            }
        } else if (orderDetail.getAddState() == 2) {
            remark = App.getStr(com.calrovel.shengben_library.R.string.cancel_food);
        } else {

            // Other rows join spec, garnish, category and detail remark with ';', skipping empty
            // parts. For example, spec "Large", no garnish, category "Hot" and remark "No ice"
            // give "Large;Hot;No ice".
            if (!TextUtils.isEmpty(orderDetail.getFoodSpecName())) {
                remark = remark + orderDetail.getFoodSpecName();
            }
            if (!TextUtils.isEmpty(orderDetail.getFoodGarnishName())) {
                remark = TextUtils.isEmpty(remark) ? remark + orderDetail.getFoodGarnishName() : remark + ";" + orderDetail.getFoodGarnishName();
            }
            if (!TextUtils.isEmpty(orderDetail.getFoodCategory())) {
                remark = TextUtils.isEmpty(remark) ? remark + orderDetail.getFoodCategory() : remark + ";" + orderDetail.getFoodCategory();
            }
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                remark = TextUtils.isEmpty(remark) ? remark + orderDetail.getDetailRemark() : remark + ";" + orderDetail.getDetailRemark();
            }

            // A foodWay of 2 or 3 appends a resource string directly after the joined text, with
            // no ';' between them.
            if (orderDetail.getFoodWay() == 2) {
                remark = remark + App.getStr(com.calrovel.shengben_library.R.string.take_out);
            } else if (orderDetail.getFoodWay() == 3) {
                remark = remark + App.getStr(com.calrovel.shengben_library.R.string.take_out_2);
            }
        }
        // The remark row is skipped when the text is empty or only spaces, for example a flagged
        // row whose unit name and detail remark are both empty.
        if (!TextUtils.isEmpty(remark.trim())) {
            createPrintFormat(PrintHelper.t2_l,"【"+remark+"】",printClient);
        }
    }


    /**
     * Hides values whose text is exactly "0" or "0.0", which is how an int zero or a double zero
     * converts with + "". Any other spelling, such as "0.00" or "-0.0", still prints. s must not
     * be null, and every caller here builds it by concatenating with "" first.
     */
    public boolean isShow(String s) {
        return !(s.equals("0") || s.equals("0.0"));
    }
}
