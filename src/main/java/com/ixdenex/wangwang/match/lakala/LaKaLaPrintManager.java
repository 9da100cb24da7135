/*
 * Builds receipt layouts as lists of PrintItemObj and sends them to an AidlPrinter. Each public
 * print method may first call showDialog, then fills a list through a private builder and hands it
 * to print, which sends nothing when the device is null or the list is empty. Order slips copy the
 * order, swap in the display detail list, and lay out two-column lines with
 * PrintUtils.printTwoData at 32 columns; each dish row comes from printXiaoFeiOrJieZhangDan.
 * Summary and shift slips share compositeData, which leaves out zero amounts. Every printer call
 * reports to one shared listener, and store settings are read from Share while each slip is built.
 */
package com.ixdenex.wangwang.match.lakala;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.aidl.printer.AidlPrinterListener;
import com.lkl.cloudpos.aidl.printer.PrintItemObj;
import com.calrovel.ble.PrintUtils;
import com.calrovel.lakala_library.R;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * IPrintManager implementation bound to one AidlPrinter handle. Every public print method sends to
 * this handle and registers the shared listener on each call.
 */
public class LaKaLaPrintManager extends IPrintManager {

    private Context context;
    /**
     * Can be null. Each method that sends checks this first, logs, and sends nothing.
     */
    private AidlPrinter printerDev;
    private int length_1 = 18;
    private int length_2 = 6;
    private int length_3 = 10;
    /**
     * Used only to log the service slip content as JSON before it is sent.
     */
    private Gson gson;
    /**
     * Both references are stored as given. A null printerDev is accepted here, and the print
     * methods then build their content but send nothing.
     */
    public LaKaLaPrintManager(Context context, AidlPrinter printerDev) {
        this.context = context;
        this.printerDev = printerDev;
        gson = new Gson();
    }

    /**
     * One listener is shared by every printText and printBmp call. It only reports failures: codes
     * 1 to 3 get their own message and log line, and any other code gets a generic message.
     * onPrintFinish does nothing, so callers get no completion signal.
     */
    private AidlPrinterListener aidlPrinterListener = new AidlPrinterListener.Stub() {

        @Override
        public void onError(int error) throws RemoteException {
            //错误码1 打印机缺纸 2 打印机高温 3 打印机未知异常
            L.d("onPrintTaskStatusChange\u00a0status\u00a0=\u00a0" + error);
            String msg = "";
            switch (error) {
                case 1:
                    msg ="打印机缺纸";
                    L.e("1:打印任务的时候出现缺纸");
                    break;
                case 2:
                    msg = "打印机高温";
                    L.e("2:打印机高温");
                    break;
                case 3:
                    msg = "打印机未知异常";
                    L.e("3:打印机未知异常");
                    break;
                default:
                    msg = "打印机出问题了";
            }
            // Every branch of the switch, default included, assigns a non-empty message, so this
            // posts an Event.errSpeech for each error code received.
            if (!TextUtils.isEmpty(msg)) {
                EventBus.getDefault().post(new Event.errSpeech(msg));
            }
        }

        @Override
        public void onPrintFinish() throws RemoteException {

        }

    };



    /**
     * Sends the whole list as one printText job. Empty lists are dropped here, so callers may pass
     * whatever their builders produced, including the empty list from a zero copy count. A
     * RemoteException is only printed, and there is no retry.
     */
    private void print(ArrayList<PrintItemObj> data) {
        if (printerDev == null) {
            L.e("printerDev为空");
            return;
        }
        if (data.isEmpty()) {
            L.e("打印内容为空");
            return;
        }
        try {
            printerDev.printText(data, aidlPrinterListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印排队凭条
     *
     * @param activity
     * @param restaurantName  店铺名称
     * @param listNo          排队号码
     * @param queueLineNumber 前面等待人数
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String listNo, int queueLineNumber) {
        // showDialog is inherited. The dialog call comes before the content is built or sent.
        showDialog(activity);
        ArrayList<PrintItemObj> data = new ArrayList<>();
        data.add(new PrintItemObj(restaurantName, 16, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("您的排队号码为:\n"));
        // The queue number is the only bold item, at size 16. The trailing newline leaves space
        // under it.
        data.add(new PrintItemObj(listNo + "号\n", 16, true, PrintItemObj.ALIGN.CENTER));

        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("您的前面还有 " + queueLineNumber + " 人在等待"));
        data.add(new PrintItemObj(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm")));
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        // The run of newlines at the end feeds paper past the tear point.
        data.add(new PrintItemObj("请耐心留意叫号  过号作废\n\n\n\n\n",
                8, false, PrintItemObj.ALIGN.CENTER));
        print(data);

    }

    /**
     * All copies are appended to one list and sent as a single job. A counts value of 0 or less
     * leaves the list empty, so print logs and returns.
     */
    @Override
    public void printAddOrder(Activity activity, boolean showDialog, OrderMain mOrderMain, int counts) {
        if (showDialog) {
            showDialog(activity);
        }
        ArrayList<PrintItemObj> data = new ArrayList<>();
        for (int i = 0; i < counts; i++) {
            createAddOrder(data, mOrderMain);
        }
        print(data);
    }

    private void createAddOrder(ArrayList<PrintItemObj> data, OrderMain mOrderMain) {
        // All later reads use the object returned by CopyObjectUtil.copy. Its detail list is
        // replaced by the display list from PackageDetailUtils.getShowDetails, so the argument's
        // own list is never reassigned here.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderMain.setOrderDetailModelList(printData);
        //是否吃饭呼叫门店 设置单号
        boolean isChange = false;
        // Call mode picks the header layout. When it is on, the tail number goes beside the order
        // taker, and desk and guest count share the next line. When it is off, the desk goes
        // beside the order taker, and the tail number sits beside the guest count.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        List<OrderDetail> orderDetailBeans = orderMain.getOrderDetailModelList();
        //打印主标题
        data.add(createPrintFormatCenter(16, TextUtils.isEmpty(orderMain.getRestaurantName()) ? "蓝湾收银" : orderMain.getRestaurantName()));
        data.add(createPrintFormatCenter(8, "\n加菜单\n"));
        String deskNumber = "";
        // A desk label is made only for a real value. An empty desk, the literal text "null", or
        // "0" all leave deskNumber empty. For example, desk "0" prints no desk text at all.
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            deskNumber = "桌号: " + orderMain.getMainDesk();
        }
        //下单员/桌号/呼叫
        String waitNumber = "下单员: " + orderMain.getCreaterName();
        //此段功能代码主要是将桌号下单员适配30个字
        if (isChange) {
            data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, waitNumber, "订单尾号: " + orderMain.getTailNo())));
        } else {
            // The width is measured with StringUtil.getLengthForInputStr. Above 30, the two parts
            // go on separate centred lines. At 30 or less, printTwoData pads them into one
            // 32-column line, so a measure of 31 splits and 30 stays together.
            int len = StringUtil.getLengthForInputStr(waitNumber + deskNumber);
            if (len > 30) {
                data.add(createPrintFormatCenter(8, waitNumber));
                data.add(createPrintFormatCenter(8, deskNumber));
            } else {
                data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, waitNumber, deskNumber)));
            }
        }
        data.add(createPrintFormatCenter(8, "--------------------------------"));
        //人数订单尾号
        String number_people = "";
        // Zero or negative guest counts leave the label empty, so no guest text is printed.
        if (orderMain.getMainGuests() > 0) {
            number_people = "用餐人数: " + orderMain.getMainGuests();
        }
        //此段功能代码主要是将订单尾号,用餐人数,桌号放在一行适配30个字
        if (isChange) {
            // If both desk and guests are present, they share a line or split at the same 30-width
            // limit. If only one is present, the else branch prints it alone. If neither is
            // present, nothing is added.
            if (!(TextUtils.isEmpty(deskNumber)) && !(TextUtils.isEmpty(number_people))) {
                if (!TextUtils.isEmpty(deskNumber) && !TextUtils.isEmpty(number_people)) {
                    int len = StringUtil.getLengthForInputStr((deskNumber + number_people));
                    if (len > 30) {
                        data.add(createPrintFormatCenter(8, deskNumber));
                        data.add(createPrintFormatCenter(8, number_people));
                    } else {
                        data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, deskNumber, number_people)));
                    }

                }
            } else {
                if (!(TextUtils.isEmpty(deskNumber)) || !(TextUtils.isEmpty(number_people))) {
                    // Only one of the two strings is non-empty here, so the concatenation is just
                    // that string.
                    data.add(createPrintFormat(8, deskNumber + number_people));
                }
            }
        } else {
            // When call mode is off, this line always prints the tail number, even when the guest
            // label on the right is empty.
            data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "订单尾号: " + orderMain.getTailNo(), number_people)));
        }
        data.add(createPrintFormat(8, "下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")));
        // Pay time appears only when a pay type exists and the main status is 2.
        if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
            data.add(createPrintFormat(8, "付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm")));
        }
        //打印包间号
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            data.add(createPrintFormat(8, "\n属性: " + orderMain.getPackageRemark()));
        }
        data.add(createPrintFormatCenter(8, "--------------------------------"));
        //打印菜品标题
        data.add(createPrintFormat(8, "品名             数量     总价"));

        // A fixed status of 1 is passed, so every row takes the size-16, 24-column branch of
        // printXiaoFeiOrJieZhangDan. All details print regardless of addState, with no section for
        // added items.
        for (OrderDetail bean : orderDetailBeans) {
            printXiaoFeiOrJieZhangDan(data, bean, 1);
        }
        //分割线+备注+数量+金额
        data.add(createPrintFormatCenter(8, "--------------------------------"));
        if (!TextUtils.isEmpty(orderMain.getMainRemark()))
            data.add(createPrintFormat(8, "订单备注: " + orderMain.getMainRemark()));
        data.add(createPrintFormat(16, "菜品数量: " + orderMain.getFoodCountTotal()));
        data.add(createPrintFormat(16, "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney())));
        //打印桌签
        String bracket = Share.get().getPrintInscribed();
        if (!TextUtils.isEmpty(bracket)) {
            data.add(createPrintFormat(8, ""));
            data.add(createPrintFormat(8, bracket));
        }
        // The trailing feed separates one copy from the next when counts is above 1, since all
        // copies share one job.
        data.add(createPrintFormat(8, "\n\n"));
    }

    /**
     * 打印消费单
     *
     * @param activity
     * @param showDialog
     * @param mOrderMain
     * @param counts
     */
    @Override
    public void printOrder(Activity activity, boolean showDialog, OrderMain mOrderMain, int counts) {
        // All copies go out as one job. printOrderEndText then runs once, so the QR section and
        // the final feed follow only the last copy.
        if (showDialog) {
            showDialog(activity);
        }
        ArrayList<PrintItemObj> data = new ArrayList<>();
        for (int i = 0; i < counts; i++) {
            createOrderData(data, mOrderMain);
        }
        print(data);
        printOrderEndText(mOrderMain);
    }

    private void createOrderData(ArrayList<PrintItemObj> data, OrderMain mOrderMain) {
        // As in createAddOrder, only the copy returned by CopyObjectUtil.copy is read and changed
        // from here on.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderMain.setOrderDetailModelList(printData);
        //是否开启订单尾号
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        List<OrderDetail> orderDetailBeans = orderMain.getOrderDetailModelList();
        //打印主标题
        data.add(createPrintFormatCenter(16, TextUtils.isEmpty(orderMain.getRestaurantName()) ? "蓝湾收银" : orderMain.getRestaurantName()));
        // Status 2 selects the checkout title, and any other status selects the consumption title.
        // A non-zero reverseNumber switches to the reversed variant of either title.
        if (orderMain.getMainStatus() == 2) {
            if (orderMain.getReverseNumber() == 0) {
                data.add(createPrintFormatCenter(8, "\n结账单\n"));
            } else {
                data.add(createPrintFormatCenter(8, "\n结账单（反）\n"));
            }
        } else {
            if (orderMain.getReverseNumber() == 0) {
                data.add(createPrintFormatCenter(8, "\n消费单\n"));
            } else {
                data.add(createPrintFormatCenter(8, "\n消费单（反）\n"));
            }
        }
        String deskNumber = "";
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            deskNumber = "桌号: " + orderMain.getMainDesk();
        }
        //下单人/收银员/桌号
        String waitNumber = "";
        // On a checkout slip the staff line names the cashier. On other slips it names the order
        // taker. Both labels come from string resources.
        if (orderMain.getMainStatus() == 2) {
            waitNumber = App.getStr(R.string.cashier_person) + ": " + orderMain.getCashierName();
        } else {
            waitNumber = App.getStr(R.string.confirm_man) + orderMain.getCreaterName();
        }
        //此段功能代码主要是将桌号下单员适配30个字
        if (isChange) {
            // In call mode the desk is left off this line. The block below prints it with the
            // guest count instead.
            data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, waitNumber, "订单尾号: " + orderMain.getTailNo())));
        } else {
            int len = StringUtil.getLengthForInputStr(waitNumber + deskNumber);
            if (len > 30) {
                data.add(createPrintFormatCenter(8, waitNumber));
                data.add(createPrintFormatCenter(8, deskNumber));
            } else {
                data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, waitNumber, deskNumber)));
            }
        }
        data.add(createPrintFormatCenter(8, "--------------------------------"));
        //人数订单尾号
        String number_people = "";
        if (orderMain.getMainGuests() > 0) {
            number_people = "用餐人数: " + orderMain.getMainGuests();
        }
        //此段功能代码主要是将订单尾号,用餐人数,桌号放在一行适配30个字
        if (isChange) {
            if (!(TextUtils.isEmpty(deskNumber)) && !(TextUtils.isEmpty(number_people))) {
                int len = StringUtil.getLengthForInputStr((deskNumber + number_people));
                if (len > 30) {
                    data.add(createPrintFormatCenter(8, deskNumber));
                    data.add(createPrintFormatCenter(8, number_people));
                } else {
                    data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, deskNumber, number_people)));
                }

            } else {
                if (!(TextUtils.isEmpty(deskNumber)) || !(TextUtils.isEmpty(number_people))) {
                    data.add(createPrintFormat(8, deskNumber + number_people));
                }
            }
        } else {
            data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "订单尾号: " + orderMain.getTailNo(), number_people)));
        }

        data.add(createPrintFormat(8, "下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")));
        if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
            data.add(createPrintFormat(8, "付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm")));
        }
        //打印包间
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            data.add(createPrintFormat(8, "\n属性: " + orderMain.getPackageRemark()));
        }
        data.add(createPrintFormatCenter(8, "--------------------------------"));
        //打印菜品标题
        data.add(createPrintFormat(8, "品名             数量     总价"));

        // Regular rows (addState 0 or 2) are printed first. Added rows (addState 1) follow under
        // their own separator. Rows with any other addState are printed by neither call.
        printFoods(data, orderDetailBeans, orderMain.getMainStatus());
        printAddFoods(data, orderDetailBeans, orderMain.getMainStatus());

        //打印服务费等费用
        List<OrderDetail> feeForList = createFeeForDetails(orderMain);

        if (!feeForList.isEmpty()) {
            data.add(createPrintFormatCenter(8, "--------------------------------"));
            for (OrderDetail bean : feeForList) {
                String value = PrintUtils.get().printTwoData(14, NumberFormat.dTs3(bean.getDetailCount()), NumberFormat.dTs(bean.getTotalPrice()));
                data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, bean.getFoodName(), value)));
            }
        }
        //分割线+备注+数量+金额+优惠明细
        if (orderMain.getMainStatus() != 2) {
            data.add(createPrintFormatCenter(8, "--------------------------------"));
            if (!TextUtils.isEmpty(orderMain.getMainRemark()))
                data.add(createPrintFormat(8, "订单备注: " + orderMain.getMainRemark()));
            data.add(createPrintFormat(16, "菜品数量: " + orderMain.getFoodCountTotal()));
            data.add(createPrintFormat(16, "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney())));
            data.add(createPrintFormat(8, ""));
        } else {
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                data.add(createPrintFormatCenter(8, "--------------------------------"));
                data.add(createPrintFormat(8, "订单备注: " + orderMain.getMainRemark()));
            }//打印优惠明细
            // The discount header is gated on discountsTotal being above 0. The individual entries
            // are printed only when the list is also non-null and non-empty.
            if (orderMain.getDiscountsTotal() > 0) {
                data.add(createPrintFormat(8, "------------优惠明细------------"));
                List<PreferentialDetail> discounts = orderMain.getPreferentialList();
                if (discounts != null && discounts.size() > 0) {
                    for (PreferentialDetail bean : discounts) {
                        data.add(createPrintFormat(8, bean.getPreferentialName() + ": -￥" + NumberFormat.dTs(bean.getPreferentialMoney())));
                    }
                }
            }
            data.add(createPrintFormat(8, "------------结算明细------------"));
            data.add(createPrintFormat(8, "菜品数量: " + orderMain.getFoodCountTotal()));
            data.add(createPrintFormat(16, "金额合计: " + orderMain.getOriginalMoney()));
            if (orderMain.getDiscountsTotal() > 0) {
                data.add(createPrintFormat(16, "优惠合计: " + orderMain.getDiscountsTotal()));
            }
            data.add(createPrintFormat(16, "实收金额: " + NumberFormat.dTs(orderMain.getReceivedMoney())));
            // Reversed orders (reverseNumber above 0) omit the payment-method line. The per-way
            // breakdown below is still printed.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0)
                data.add(createPrintFormat(8, "支付方式: " + orderMain.getPayType()));

            // One line per payment way, with the cash label replaced by its receipt wording. A
            // change line follows only when oddChange is above 0. An empty line closes the block
            // only if some way was printed.
            List<PayWayBean> payWayBeans = orderMain.getPayWayDetail();
            if (payWayBeans != null && payWayBeans.size() > 0) {
                for (PayWayBean bean : payWayBeans) {
                    String type = bean.getPayWay() + "";
                    if (type.equals("现金支付")) {
                        type = "现金收款";
                    }
                    data.add(createPrintFormat(8, type + ": " + NumberFormat.dTs(bean.getPayMoney())));
                    if (bean.getOddChange() > 0) {
                        data.add(createPrintFormat(8, "现金找零: " + NumberFormat.dTs(bean.getOddChange())));
                    }
                }
                data.add(createPrintFormat(8, ""));
            }

        }
        //打印桌签
        String bracket = Share.get().getPrintInscribed();
        if (!TextUtils.isEmpty(bracket)) {
            data.add(createPrintFormat(8, bracket + "\n"));
        }

    }

    /**
     * Builds a non-bold, left-aligned item at the given size. It takes a size and text, and the
     * text is not changed.
     */
    private PrintItemObj createPrintFormat(int textSize, String content) {
        return new PrintItemObj(content, textSize, false, PrintItemObj.ALIGN.LEFT);
    }

    /**
     * Same as createPrintFormat but centred.
     */
    private PrintItemObj createPrintFormatCenter(int textSize, String content) {
        return new PrintItemObj(content, textSize, false, PrintItemObj.ALIGN.CENTER);
    }

    /**
     * 打印消费单尾部文字
     *
     * @param mOrderMain
     */
    private void printOrderEndText(OrderMain mOrderMain) {
        // This sends straight to printerDev and returns at once when it is null; only RemoteException
        // is caught. When a QR string is present, the order on paper is heading text, QR bitmap,
        // then footer. The final two-line feed is always sent.
        if (printerDev == null) {
            L.e("printerDev为空");
            return;
        }
        try {
            ArrayList<PrintItemObj> data = new ArrayList<>();
            // The QR section is printed only when the order carries a non-empty QR string. Status
            // 2 selects the checkout heading and its resource text, and other statuses select the
            // pre-payment pair.
            if (!TextUtils.isEmpty(mOrderMain.getQrCodeStr())) {
                if (mOrderMain.getMainStatus() == 2) {
                    data.add(createPrintFormatCenter(16, App.getStr(R.string.sao_get_more_service2)));
                    data.add(createPrintFormatCenter(8, App.getStr(R.string.record_parking_coupons)));
                } else {
                    data.add(createPrintFormatCenter(16, App.getStr(R.string.sao_get_more_service)));
                    data.add(createPrintFormatCenter(8, App.getStr(R.string.payment_service_coupons)));
                }
                // The heading is sent as its own job before the bitmap, so the three jobs come out
                // in that order.
                printerDev.printText(data, aidlPrinterListener);
                // The QR bitmap is encoded at size 250. Its own width and height are passed to
                // printBmp, so the printed size follows the encoder output.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(mOrderMain.getQrCodeStr(), 250);
                printerDev.printBmp(60, bitmap.getWidth(), bitmap.getHeight(), bitmap, aidlPrinterListener);
                // A fresh list is used so this job holds only the footer line, not the heading
                // already sent.
                data = new ArrayList<>();
                data.add(createPrintFormatCenter(8, "技术支持by蓝湾收银\n"));
                printerDev.printText(data, aidlPrinterListener);
            }
            // This feed is sent even when there is no QR string, so every order slip ends with
            // paper fed out.
            data = new ArrayList<>();
            data.add(createPrintFormat(8, "\n\n"));
            printerDev.printText(data, aidlPrinterListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印多个订单
     *
     * @param activity
     * @param showDialog
     * @param data
     */
    @Override
    public void printOrders(Activity activity, boolean showDialog, List<OrderMain> data) {
        // Unlike printOrder, each order here is its own job, immediately followed by its own end
        // text and QR. An empty list sends nothing after the dialog.
        if (showDialog) {
            showDialog(activity);
        }
        for (int i = 0; i < data.size(); i++) {
            ArrayList<PrintItemObj> item = new ArrayList<>();
            createOrderData(item, data.get(i));
            print(item);
            printOrderEndText(data.get(i));
        }
    }

    /**
     * 打印订单汇总单
     *
     * @param activity
     */
    @Override
    public void printCollect(Activity activity, Date startDate, Date endDate, OrderSummaryData orderSummaryBean, String orderStatus) {
        // The dialog is shown unconditionally, then the summary is built and sent as one job.
        showDialog(activity);
        ArrayList<PrintItemObj> data = createCollect(startDate, endDate, orderSummaryBean, orderStatus);
        print(data);

    }

    /**
     * The store name comes from Share, not from the summary bean. The date range spans two lines,
     * and the day count comes from DateUtils.getDay. The figures come from compositeData, followed
     * by a signature line and the print time.
     */
    private ArrayList<PrintItemObj> createCollect(Date startDate, Date endDate, OrderSummaryData orderSummaryBean, String orderStatus) {
        ArrayList<PrintItemObj> data = new ArrayList<>();
        data.add(new PrintItemObj("经营小票" + "\n", 18, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("店铺名称 : " + Share.get().getRestaurantName()));
        data.add(new PrintItemObj("\n汇总日期 : " + DateUtils.format(startDate, "yyyy/MM/dd HH:mm") + "-\n"
                + "           " + DateUtils.format(endDate, "yyyy/MM/dd HH:mm") + "\n共计 : " + DateUtils.getDay(startDate, endDate)));
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        compositeData(data, orderStatus, orderSummaryBean);
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("店长确认 : _________(签字或盖章)"));
        data.add(new PrintItemObj("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n"));
        return data;
    }


    /**
     * 打印班结单
     *
     * @param activity
     */
    @Override
    public void printShiftData(Activity activity, Date startDate, Date endDate, OrderSummaryData orderSummaryBean, String orderStatus) {
        showDialog(activity);
        ArrayList<PrintItemObj> data = createShift(startDate, endDate, orderSummaryBean, orderStatus);
        print(data);

    }

    private ArrayList<PrintItemObj> createShift(Date startDate, Date endDate, OrderSummaryData orderSummaryBean, String orderStatus) {
        ArrayList<PrintItemObj> data = new ArrayList<>();
        // Falls back to the fixed title when the stored restaurant name is empty.
        data.add(new PrintItemObj(TextUtils.isEmpty(Share.get().getRestaurantName()) ? "蓝湾收银" : Share.get().getRestaurantName(), 16, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("\n交班单\n", 8, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("交班时间", 8, false, PrintItemObj.ALIGN.LEFT));
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        // The format stops at minutes, so seconds are added by hand. Start gets ":00" and end gets
        // ":59", making an end of 18:30 print as 18:30:59.
        data.add(new PrintItemObj("起 :    " + DateUtils.format(startDate, "yyyy/MM/dd HH:mm") + ":00"));
        data.add(new PrintItemObj("止 :    " + DateUtils.format(endDate, "yyyy/MM/dd HH:mm") + ":59"));
        data.add(new PrintItemObj("--------------------------------\n", 8, false, PrintItemObj.ALIGN.CENTER));
        compositeData(data, orderStatus, orderSummaryBean);
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        data.add(new PrintItemObj("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n"));
        // The manager name is taken from the summary bean, not from Share.
        data.add(new PrintItemObj("店长 :" + orderSummaryBean.getUserName() + "\n"));
        data.add(new PrintItemObj("收银员确认 : _____________\n\n\n\n\n\n\n"));
        return data;
    }

    /**
     * orderStatus is scanned with contains for "3", "1" and "2", so it must be non-null. For
     * example, "1,3" prints the order section and the free section but not the quota section.
     * Sections always appear in the order 3, 1, 2, whatever order the string lists them in.
     */
    private void compositeData(ArrayList<PrintItemObj> data, String orderStatus, OrderSummaryData bean) {
        // The overall block always prints its header and separator. Only its value lines are
        // filtered by printNoZero.
        data.add(new PrintItemObj("订单汇总\n", 8, false, PrintItemObj.ALIGN.LEFT));
        printNoZero("订单总数:", bean.getTotalCount(), data);
        printNoZero("订单已支付数:", bean.getPaidCount(), data);
        printNoZero("订单未支付数:", bean.getUnpaidCount(), data);
        printNoZero("客流量:", bean.getPeopleCount(), data);
        printNoZero("客单价:", bean.getPerCustomerTransaction(), data);
        printNoZero("人均消费:", bean.getAvgMoney(), data);
        printNoZero("订单总金额:", bean.getTotalAmount(), data);
        printNoZero("应收金额:", bean.getPaidAmount(), data);
        printNoZero("实收金额:", bean.getReceiptedAmount(), data);
        printNoZero("优惠总金额:", bean.getTotalDiscountAmount(), data);
        printNoZero("未付款金额:", bean.getUnpaidAmount(), data);
        data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));

        data.add(new PrintItemObj("收银明细\n", 8, false, PrintItemObj.ALIGN.LEFT));
        //订单
        if (orderStatus.contains("3")) {
            data.add(new PrintItemObj("订单收银"));
            printNoZero("订单总数:", bean.getOrderTotalCount(), data);
            printNoZero("订单已支付数:", bean.getOrderPaidCount(), data);
            printNoZero("订单未支付数:", bean.getOrderUnpaidCount(), data);
            printNoZero("订单总金额:", bean.getOrderTotalAmount(), data);
            printNoZero("应收金额:", bean.getOrderPaidAmount(), data);
            printNoZero("实收金额:", bean.getOrderReceiptedAmount(), data);
            printNoZero("优惠金额:", bean.getOrderTotalDiscountAmount(), data);
            printNoZero("   全场满减优惠:", bean.getOrderMarkdownAmount(), data);
            printNoZero("   全场折扣优惠:", bean.getOrderDiscountAmount(), data);
            printNoZero("   菜品券优惠:", bean.getOrderCouponAmount(), data);
            printNoZero("   会员价优惠:", bean.getOrderMemberDiscountAmount(), data);
            printNoZero("   会员卡优惠:", bean.getOrderMemberCardAmount(), data);
            printNoZero("   抹零:", bean.getOrderClearMoney(), data);
            printNoZero("   赠菜:", bean.getOrderComplimentaryAmount(), data);
            printNoZero("未付款金额:", bean.getOrderUnpaidAmount(), data);
            printNoZero("餐位费:", bean.getOrderMealFee(), data);
            printNoZero("服务费:", bean.getOrderServiceFee(), data);
            printNoZero("打包费:", bean.getOrderPackChargeMoney(), data);
            printNoZero("菜品消费总金额:", bean.getOrderFoodAmount(), data);
            // Adds one indented total per food type. The per-type block is skipped when the list
            // is null, and zero totals are dropped by printNoZero.
            if (bean.getReportFoodDetailVoList() != null) {
                for (int i = 0; i < bean.getReportFoodDetailVoList().size(); i++) {
                    printNoZero("   " + bean.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": ",
                            bean.getReportFoodDetailVoList().get(i).getTotalAmount(), data);
                }
            }
            data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        }
        //自由
        if (orderStatus.contains("1")) {
            // The section header and closing separator appear only when at least one
            // free-cashiering figure is non-zero. The value lines themselves are filtered
            // separately by printNoZero.
            if (isShow(bean.getFreeTotalCount() + "") || isShow(bean.getFreeTotalAmount() + "") || isShow(bean.getFreePaidAmount() + "") || isShow(bean.getFreeReceiptedAmount() + "") || isShow(bean.getFreeTotalDiscountAmount() + "")) {
                data.add(new PrintItemObj("自由收银"));
            }
            printNoZero("订单总数:", bean.getFreeTotalCount(), data);
            printNoZero("订单总金额:", bean.getFreeTotalAmount(), data);
            printNoZero("应收金额:", bean.getFreePaidAmount(), data);
            printNoZero("实收金额:", bean.getFreeReceiptedAmount(), data);
            printNoZero("优惠金额:", bean.getFreeTotalDiscountAmount(), data);
            if (isShow(bean.getFreeTotalCount() + "") || isShow(bean.getFreeTotalAmount() + "") || isShow(bean.getFreePaidAmount() + "") || isShow(bean.getFreeReceiptedAmount() + "") || isShow(bean.getFreeTotalDiscountAmount() + "")) {
                data.add(new PrintItemObj("--------------------------------\n", 8, false, PrintItemObj.ALIGN.CENTER));
            }

        }
        //定额
        if (orderStatus.contains("2")) {
            // The quota title and separator appear only if at least one of the four quota figures
            // is non-zero, the same rule as the free section.
            if (isShow(bean.getQuotaTotalCount() + "") || isShow(bean.getQuotaTotalAmount() + "") || isShow(bean.getQuotaPaidAmount() + "") || isShow(bean.getQuotaReceiptedAmount() + "")) {
                data.add(new PrintItemObj("定额收银"));
            }

            printNoZero("订单总份数:", bean.getQuotaTotalCount(), data);
            printNoZero("订单总金额:", bean.getQuotaTotalAmount(), data);
            printNoZero("应收金额:", bean.getQuotaPaidAmount(), data);
            printNoZero("实收金额:", bean.getQuotaReceiptedAmount(), data);
            if (isShow(bean.getQuotaTotalCount() + "") || isShow(bean.getQuotaTotalAmount() + "") || isShow(bean.getQuotaPaidAmount() + "") || isShow(bean.getQuotaReceiptedAmount() + "")) {
                data.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
            }
        }

        // The payment-method header always prints. Each method line appears only when its amount
        // is non-null and non-zero.
        data.add(new PrintItemObj("支付方法汇总\n"));
        printNoZero("刷卡支付:", bean.getCardPayAmount(), data);
        printNoZero("现金支付:", bean.getCashPayAmount(), data);
        printNoZero("现金退款:", bean.getRefundRecordAmount(), data);
        printNoZero("微信支付:", bean.getWeChatPayAmount(), data);
        printNoZero("微信会员支付:", bean.getLtfPayAmount(), data);
        printNoZero("支付宝支付:", bean.getAliPayAmount(), data);
        printNoZero("储值支付:", bean.getPetCardPayAmount(), data);
        printNoZero("存票会员支付:", bean.getCunPiaoPayAmount(), data);
        printNoZero("POS机扫码支付:", bean.getPosPayAmount(), data);
        printNoZero("好哒支付:", bean.getHdPayAmount(), data);
        printNoZero("赠送免单:", bean.getFreeOfAmount(), data);
        printNoZero("云闪付:", bean.getCloudPayAmount(), data);
        printNoZero("个人微信（记录）:", bean.getWeChatPayRecordAmount(), data);
        printNoZero("个人支付宝（记录）:", bean.getAliPayRecordAmount(), data);
        printNoZero("美团点评（记录）:", bean.getMtdpRecordAmount(), data);
        printNoZero("会员储值卡（记录）:", bean.getMemberRecordAmount(), data);
        printNoZero("好哒支付（记录）:", bean.getHdRecordAmount(), data);
        printNoZero("代金券支付（记录）:", bean.getVoucherRecordAmount(), data);
        printNoZero("挂账月结（记录）:", bean.getMonthlyRecordAmount(), data);
        printNoZero("免费赠送（记录）:", bean.getFreeRecordAmount(), data);
        printNoZero("银联刷卡（记录）:", bean.getUnionpayCardRecordAmount(), data);
        printNoZero("其它（记录）:", bean.getOtherRecordAmount(), data);


    }

    /**
     * 只打印非零值
     *
     * @param head
     * @param value
     * @param data
     */
    private void printNoZero(String head, BigDecimal value, ArrayList<PrintItemObj> data) {
        // compareTo ignores scale, so 0, 0.0 and 0.00 are all skipped. Non-zero values print
        // through BigDecimal.toString, so 12.50 with head "A:" gives "A:12.50".
        if (value != null && value.compareTo(BigDecimal.ZERO) != 0) {
            data.add(new PrintItemObj(head + value));
        }
    }


    /**
     * 打印免单订单
     *
     * @param activity
     * @param orderCollectBean
     * @param showDialog
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean showDialog) {
        // Always builds exactly two copies in one job. Index 0 ends with the payer signature line
        // and the merchant stub tag, and index 1 ends with the customer stub tag.
        if (showDialog) {
            showDialog(activity);
        }
        ArrayList<PrintItemObj> data = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            createChargeFreeOrder(data, orderCollectBean, i);
        }

        print(data);
    }

    private void createChargeFreeOrder(ArrayList<PrintItemObj> data, OrderCollectData.OrderCollectBean orderCollectBean, int printOrderCounts) {
        //主标题
        data.add(createPrintFormatCenter(16, TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "蓝湾收银" : orderCollectBean.getRestaurantName()));
        // The cashier name falls back to the logged-in user name from Share when the collect
        // record has none.
        data.add(createPrintFormat(8,
                PrintUtils.get().printTwoData(32, "自由收银单", "收银员: " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ?
                        Share.get().getUserName() : orderCollectBean.getCashierName()))));
        data.add(createPrintFormat(8, "--------------------------------"));
        //订单尾号
        String orderNum = orderCollectBean.getOrderNo();
        // Prints only the last four characters of the order number, so "A123456789" shows "6789".
        // A null or empty number prints an empty tail.
        data.add(createPrintFormat(16, "订单尾号: " + (TextUtils.isEmpty(orderNum) ? "" : orderNum.substring(orderNum.length() - 4, orderNum.length()))));
        data.add(createPrintFormat(16, "订单金额: ￥" + NumberFormat.dTs(orderCollectBean.getOriginalMoney())));
        data.add(createPrintFormat(16, "优惠金额: -￥" + NumberFormat.dTs(orderCollectBean.getDiscountMoney())));
        data.add(createPrintFormat(16, "实收金额: ￥" + NumberFormat.dTs(orderCollectBean.getPayMoney())));
        //打印优惠明细
        List<PreferentialDetail> discounts = orderCollectBean.getPreferentialList();
        // The discount header here is gated on the list itself being non-empty, unlike the
        // checkout slip, which checks discountsTotal.
        if (discounts != null && discounts.size() > 0) {
            data.add(createPrintFormat(8, "------------优惠明细------------"));
            for (PreferentialDetail bean : discounts) {
                data.add(createPrintFormat(8, bean.getPreferentialName() + ": -￥" + NumberFormat.dTs(bean.getPreferentialMoney())));
            }
        }
        data.add(createPrintFormat(8, "------------结算明细------------"));
        data.add(createPrintFormat(8, "收款方式: " + orderCollectBean.getPayType()));

        //打印明细
        List<PayWayBean> payWayBeans = orderCollectBean.getPayWayDetail();
        if (payWayBeans != null && payWayBeans.size() > 0) {
            // Same mapping as the checkout slip: the cash label is renamed, and a change line is
            // printed only when oddChange is above 0.
            for (PayWayBean bean : payWayBeans) {
                String type = bean.getPayWay() + "";
                if (type.equals("现金支付")) {
                    type = "现金收款";
                }
                data.add(createPrintFormat(8, type + ": " + NumberFormat.dTs(bean.getPayMoney())));
                if (bean.getOddChange() > 0) {
                    data.add(createPrintFormat(8, "现金找零: " + NumberFormat.dTs(bean.getOddChange())));
                }
            }
        }
        data.add(createPrintFormat(8, "付款时间: " + DateUtils.format(orderCollectBean.getPayTime(), "yyyy/MM/dd HH:mm")));
        //收银备注
        data.add(createPrintFormat(8, "收银备注: " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" : orderCollectBean.getCollectMoneyRemark())));
        data.add(createPrintFormat(8, "--------------------------------"));

        // Only indexes 0 and 1 add a closing stub line. Any other value ends the copy after the
        // separator.
        if (printOrderCounts == 0) {
            data.add(createPrintFormat(8,
                    PrintUtils.get().printTwoData(32, "付款人签名: ", "(商户存根)\n\n\n")
            ));
        } else if (printOrderCounts == 1) {
            data.add(createPrintFormat(8,
                    PrintUtils.get().printTwoData(32, "", "(客户存根)\n\n\n")
            ));
        }

    }

    /**
     * 打印二维码图片
     *
     * @param activity
     * @param qrCodeBean
     * @param showDialog
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean showDialog) {

        // Sends nothing when printerDev is null, but the dialog has already been shown. The bitmap
        // is encoded before the first job, then name, QR image and mark go out as three separate
        // jobs in that order.
        if (showDialog) {
            showDialog(activity);
        }
        if (printerDev != null) {
            ArrayList<PrintItemObj> objsname = new ArrayList<>();
            objsname.add(new PrintItemObj(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "蓝湾收银" : qrCodeBean.getQrcodeName(), 16, false, PrintItemObj.ALIGN.CENTER));

            ArrayList<PrintItemObj> objsmark = new ArrayList<>();
            // The mark is left-aligned, and its trailing newlines feed the paper after the QR.
            objsmark.add(new PrintItemObj("\n" + qrCodeBean.getQrcodeMark() + "\n\n\n\n", 8, false, PrintItemObj.ALIGN.LEFT));

            try {
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 250);
                printerDev.printText(objsname, aidlPrinterListener);
                printerDev.printBmp(60, bitmap.getWidth(), bitmap.getHeight(), bitmap, aidlPrinterListener);
                printerDev.printText(objsmark, aidlPrinterListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印二维码图片
     *
     * @param activity
     * @param qrCodeBean
     * @param showDialog
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean showDialog) {

        if (showDialog) {
            showDialog(activity);
        }
        // Differs from printQRCode only in two ways: an extra resource line under the name, and
        // the mark is centred.
        if (printerDev != null) {
            ArrayList<PrintItemObj> objsname = new ArrayList<>();
            objsname.add(new PrintItemObj(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "蓝湾收银" : qrCodeBean.getQrcodeName(), 16, false, PrintItemObj.ALIGN.CENTER));
            objsname.add(new PrintItemObj(App.getStr(R.string.restaurant_artifact), 8, false, PrintItemObj.ALIGN.CENTER));

            ArrayList<PrintItemObj> objsmark = new ArrayList<>();
            objsmark.add(new PrintItemObj("\n" + qrCodeBean.getQrcodeMark() + "\n\n\n\n", 8, false, PrintItemObj.ALIGN.CENTER));

            try {
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 250);
                printerDev.printText(objsname, aidlPrinterListener);
                printerDev.printBmp(60, bitmap.getWidth(), bitmap.getHeight(), bitmap, aidlPrinterListener);
                printerDev.printText(objsmark, aidlPrinterListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  服务打印
     * @param context
     * @param serverText
     * @param showDialog
     */
    @Override
    public void printServiceText(Activity context, ServiceTextBean serverText, boolean showDialog){
        // A single job holding the resource title, the service text in large type, and the print
        // time with a trailing feed. Content is logged as JSON just before sending.
        if (showDialog) {
            showDialog(context);
        }
        Log.e("dbg","服务打印");
        if (printerDev != null) {
            ArrayList<PrintItemObj> objsname = new ArrayList<>();
            objsname.add(new PrintItemObj(App.getStr(R.string.server_text)+"\n", 16, false, PrintItemObj.ALIGN.CENTER));
            objsname.add(new PrintItemObj(serverText.getServiceText()+"\n", 16, false, PrintItemObj.ALIGN.LEFT));
            objsname.add(new PrintItemObj(App.getStr(R.string.print_time)+ DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss") +"\n\n\n\n", 8, false, PrintItemObj.ALIGN.LEFT));

            try {
               Log.e("dbg", " 内容 "+gson.toJson(objsname));
                printerDev.printText(objsname, aidlPrinterListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 打印菜品明细
     *
     * @param data
     * @param orderDetailBeans
     */
    private void printFoods(ArrayList<PrintItemObj> data, List<OrderDetail> orderDetailBeans, int mainStatus) {

        // Selects rows with addState 0 (ordinary) or 2. Rows with addState 2 are later tagged with
        // the cancel text instead of their options.
        for (OrderDetail bean : orderDetailBeans) {
            if (bean.getAddState() == 0 || bean.getAddState() == 2) {
                printXiaoFeiOrJieZhangDan(data, bean, mainStatus);
            }
        }
    }

    /**
     * 打印结账单和消费单 加菜前
     *
     * @param data
     * @param bean
     * @param mainStatus
     */
    private void printXiaoFeiOrJieZhangDan(ArrayList<PrintItemObj> data, OrderDetail bean, int
            mainStatus) {
        // A detail with id 0 whose name is not one of the three fee resource names is treated as a
        // package row. Its price column then shows the package tip text, and its option line shows
        // unit name and remark.
        boolean isPacket = false;
        if (bean.getId() == 0 && !bean.getFoodName().equals(App.getStr(R.string.table_fee))
                && !bean.getFoodName().equals(App.getStr(R.string.service_fee))
                && !bean.getFoodName().equals(App.getStr(R.string.packaging_fee))) {
            isPacket = true;
        }
        String xiaoPinMingCheng = bean.getFoodName();
        String xiaoJiage = isPacket ? App.getStr(R.string.package_detail_tip) : NumberFormat.dTs(bean.getTotalPrice());
        String shuLiang = "";
        // Status 2 uses size 8 with a 32-column line and a 14-column right block. Any other status
        // uses size 16 with a 24-column line and an 11-column right block. Unit type 2 shows the
        // quantity through dTs plus the unit name, and other types use dTs3 without a unit.
        if (mainStatus == 2) {
            if (bean.getUnitType() == 2) {
                shuLiang = (NumberFormat.dTs(bean.getDetailCount()) + bean.getUnitName());
                // Wraps when quantity plus price measure over 14, or the name alone is over 14.
                // The name then gets its own line, and the right block is padded to 32 with an
                // empty left side. For example, a 15-wide name always wraps.
                if (StringUtil.getLengthForInputStr(xiaoJiage + shuLiang) > 14 || StringUtil.getLengthForInputStr(xiaoPinMingCheng) > 14) {
                    data.add(createPrintFormat(8, xiaoPinMingCheng));
                    String rightValue = PrintUtils.get().printTwoData(14, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "", rightValue)));
                } else {
                    String rightValue = PrintUtils.get().printTwoData(14, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, xiaoPinMingCheng, rightValue)));
                }
            } else {
                shuLiang = (NumberFormat.dTs3(bean.getDetailCount()));
                // For other unit types, the whole row is measured. Name, price and quantity over
                // 30 together, or a name over 14, moves the name to its own line.
                if (StringUtil.getLengthForInputStr(xiaoPinMingCheng + xiaoJiage + shuLiang) > 30 || StringUtil.getLengthForInputStr(xiaoPinMingCheng) > 14) {
                    data.add(createPrintFormat(8, xiaoPinMingCheng));
                    String rightValue = PrintUtils.get().printTwoData(14, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "", rightValue)));
                } else {
                    String rightValue = PrintUtils.get().printTwoData(14, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, xiaoPinMingCheng, rightValue)));
                }
            }

        } else {
            if (bean.getUnitType() == 2) {
                shuLiang = (NumberFormat.dTs(bean.getDetailCount()) + bean.getUnitName());
                // Size-16 thresholds: quantity plus price over 11, or a name over 12, wraps the
                // row.
                if (StringUtil.getLengthForInputStr(xiaoJiage + shuLiang) > 11 || StringUtil.getLengthForInputStr(xiaoPinMingCheng) > 12) {
                    data.add(createPrintFormat(16, xiaoPinMingCheng));
                    String rightValue = PrintUtils.get().printTwoData(11, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, "", rightValue)));
                } else {
                    String rightValue = PrintUtils.get().printTwoData(11, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, xiaoPinMingCheng, rightValue)));
                }

            } else {
                shuLiang = (NumberFormat.dTs3(bean.getDetailCount()));
                // Size-16 rule for other unit types: the full row over 22, or a name over 12,
                // wraps the row.
                if (StringUtil.getLengthForInputStr(xiaoPinMingCheng + xiaoJiage + shuLiang) > 22 || StringUtil.getLengthForInputStr(xiaoPinMingCheng) > 12) {
                    data.add(createPrintFormat(16, xiaoPinMingCheng));
                    String rightValue = PrintUtils.get().printTwoData(11, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, "", rightValue)));
                } else {
                    String rightValue = PrintUtils.get().printTwoData(11, shuLiang, xiaoJiage);
                    data.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, xiaoPinMingCheng, rightValue)));
                }
            }
        }

        String optionAndSpec = "";
        // Package rows show only the unit and the remark. The spec, garnish, category and take-out
        // parts below apply to ordinary dishes.
        if (isPacket) {
            // The literal text "null" counts as no unit, the same as a null or empty one.
            if ("null".equals(bean.getUnitName())) {
                optionAndSpec = "";
            } else if (TextUtils.isEmpty(bean.getUnitName())) {
                optionAndSpec = "";
            } else {
                optionAndSpec = bean.getUnitName() + " ";
            }

            if (!TextUtils.isEmpty(bean.getDetailRemark())) {
                optionAndSpec = optionAndSpec + bean.getDetailRemark();
            }
        } else {
            // Rows with addState 2 show only the cancel text and drop all other option details.
            if (bean.getAddState() == 2) {
                optionAndSpec = App.getStr(R.string.cancel_food);
            } else {
                // Spec, garnish, category and remark are joined with ";" in that order, skipping
                // empty ones. For example, spec "L" and remark "less ice" give "L;less ice".
                if (!TextUtils.isEmpty(bean.getFoodSpecName())) {
                    optionAndSpec = optionAndSpec + bean.getFoodSpecName();
                }
                if (!TextUtils.isEmpty(bean.getFoodGarnishName())) {
                    if (!TextUtils.isEmpty(optionAndSpec))
                        optionAndSpec = optionAndSpec + ";";
                    optionAndSpec = optionAndSpec + bean.getFoodGarnishName();
                }

                if (!TextUtils.isEmpty(bean.getFoodCategory())) {
                    if (!TextUtils.isEmpty(optionAndSpec))
                        optionAndSpec = optionAndSpec + ";";
                    optionAndSpec = optionAndSpec + bean.getFoodCategory();
                }
                if (!TextUtils.isEmpty(bean.getDetailRemark())) {
                    if (!TextUtils.isEmpty(optionAndSpec))
                        optionAndSpec = optionAndSpec + ";";
                    optionAndSpec = optionAndSpec + bean.getDetailRemark();
                }
                // Take-out markers are appended with no separator. foodWay 2 and 3 use different
                // resource strings, and other values add nothing.
                if (bean.getFoodWay() == 2)
                    optionAndSpec = optionAndSpec + App.getStr(R.string.take_out);
                if (bean.getFoodWay() == 3)
                    optionAndSpec = optionAndSpec + App.getStr(R.string.take_out_2);
            }
        }

        // The trim check keeps a whitespace-only result, such as a package unit of a single space,
        // from printing empty brackets.
        if (!TextUtils.isEmpty(optionAndSpec.trim()))
            data.add(createPrintFormat(8, "【" + optionAndSpec + "】"));
    }

    /**
     * 打印加菜
     *
     * @param data
     * @param orderDetailBeans
     * @param mainStatus
     */
    private void printAddFoods(ArrayList<PrintItemObj> data, List<OrderDetail> orderDetailBeans, int mainStatus) {
        // The added-dishes separator is printed once, just before the first row with addState 1.
        // If no row has that state, neither the separator nor any row is added.
        boolean isDanGeEnable = false;
        for (OrderDetail bean : orderDetailBeans) {
            if (bean.getAddState() == 1) {
                if (!isDanGeEnable) {
                    data.add(createPrintFormat(8, "--------------加菜--------------"));
                    isDanGeEnable = true;
                }
                printXiaoFeiOrJieZhangDan(data, bean, mainStatus);
            }
        }
    }

    /**
     * Numeric text equal to zero at any scale, and "null", count as empty. text must not
     * be null; a null field reaches here as the string "null" through concatenation.
     */
    public boolean isShow(String text) {
        return isNonZero(text);
    }


}
