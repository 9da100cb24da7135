/*
 * Builds and sends printouts to a terminal printer reached through the AidlPrinter interface. The
 * printouts are queue tickets, order and add-on tickets, QR-code slips, service notes, period and
 * shift summaries, and collect-money receipts. Each public print method fills a list of
 * PrintItemObj rows (text, size, bold flag, alignment) through private builders, then hands the
 * list to print(), which sends it as one printText job. The QR and service paths call printText
 * and printBmp on the device directly. Every job reports back through the single shared
 * aidlPrinterListener. Settings such as call mode, footer inscription, restaurant name and user
 * name are read from Share while each printout is built.
 */
package com.ixdenex.wangwang.match.lakalat1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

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

public class LakalaT1PrintManager extends IPrintManager {

    /**
     * Printer handle passed in at construction; it may be null, so print(), printOrderEndText and
     * the QR and service methods each check it before sending anything.
     */
    private AidlPrinter printerDev = null;
    private Gson gson = new Gson();
    private String printerContent = "";
    private Context context;

    /**
     * Only stores the two references; no printer call is made until a print method runs.
     */
    public LakalaT1PrintManager(Context context, AidlPrinter printerManager) {
        this.printerDev = printerManager;
        this.context = context;
    }

    /**
     * Builds a queue ticket as a single job. It shows the restaurant name at size 16, the customer
     * number centered at size 16 in bold, the count of people ahead, and the current time
     * formatted to the minute. Divider rows of 32 dashes sit between the sections.
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String customerNumber, int leaveNumber) {
        showDialog(activity);
        ArrayList<PrintItemObj> objs = new ArrayList<>();
        objs.add(new PrintItemObj(restaurantName, 16, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("您的排队号码为:\n"));
        objs.add(new PrintItemObj(customerNumber + "", 16, true, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("您的前面还有 " + leaveNumber + ""));
        objs.add(new PrintItemObj(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm")));
        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.CENTER));
        print(objs);
    }

    /**
     * 创建并打印加菜订单
     *
     * @param activity
     * @param isShowDialog 是否显示dialog
     * @param orderMain
     * @param printTimes   打印份数
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog) showDialog(activity);
        ArrayList<PrintItemObj> printContent = new ArrayList<>();
        // All copies go into one list, so the printer receives a single printText job rather than
        // printTimes separate jobs. For example, printTimes 2 appends the whole add-on ticket
        // twice. With printTimes 0 the list stays empty, and print() logs and returns without
        // printing.
        for (int i = 0; i < printTimes; i++) {
            createAddOrder(printContent, orderMain);
        }
        print(printContent);
    }

    /**
     * 创建并打印订单 ，二维码
     *
     * @param activity
     * @param isShowDialog 是否显示dialog
     * @param orderMain
     * @param printTimes   打印份数
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {
        if (isShowDialog) showDialog(activity);
        ArrayList<PrintItemObj> printContent = new ArrayList<>();
        for (int i = 0; i < printTimes; i++) {
            // Copies are concatenated into one job, the same as in printAddOrder.
            createOrderData(printContent, orderMain);
        }
        print(printContent);
        // The QR block and paper feed are sent once, after every copy, not once per copy. This
        // call does not depend on the list being non-empty, so it still runs when printTimes is 0.
        printOrderEndText(orderMain);
    }

    /**
     * 批量打印
     *
     * @param activity
     * @param isShowDialog 是否显示dialog
     * @param data         打印集合
     */
    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        // Unlike printOrder, each order gets its own printText job followed immediately by its own
        // QR and feed tail. For a list of three orders, that means three jobs, each with its tail,
        // in list order. An empty list prints nothing.
        if (isShowDialog) showDialog(activity);
        for (int i = 0; i < data.size(); i++) {
            ArrayList<PrintItemObj> printContent = new ArrayList<>();
            createOrderData(printContent, data.get(i));
            print(printContent);
            printOrderEndText(data.get(i));
        }
    }

    /**
     * Builds the period summary with createCollect and sends it as one job. selectedWay controls
     * which optional sections compositeData includes.
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime,
                             OrderSummaryData orderSummaryData,
                             String selectedWay) {
        showDialog(activity);
        ArrayList<PrintItemObj> printContent = createCollect(startTime, endTime, orderSummaryData, selectedWay);
        print(printContent);
    }

    /**
     * Same flow as printCollect, but built by createShift, whose header shows the start and end
     * times on separate lines instead of the day count.
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime,
                               OrderSummaryData orderSummaryData,
                               String selectedWay) {
        showDialog(activity);
        ArrayList<PrintItemObj> printContent = createShift(startTime, endTime, orderSummaryData, selectedWay);
        print(printContent);
    }

    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        if (isShowDialog) showDialog(activity);
        ArrayList<PrintItemObj> printContent = new ArrayList<>();
        // Exactly two copies go into one job. The loop index (0, then 1) is passed as
        // createChargeFreeOrder's printTimes argument, which only chooses that copy's closing row.
        for (int i = 0; i < 2; i++) {
            createChargeFreeOrder(printContent, orderCollectBean, i);
        }
        print(printContent);
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) showDialog(activity);
        // 打印二维码
        if (null != printerDev) {
            ArrayList<PrintItemObj> objsname = new ArrayList<>();
            // A null or empty name becomes an empty centered row, so the name job is still sent.
            objsname.add(new PrintItemObj(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "" : qrCodeBean.getQrcodeName(), 16, false, PrintItemObj.ALIGN.CENTER));
            ArrayList<PrintItemObj> objsmark = new ArrayList<>();
            // The leading newline separates the mark from the bitmap above it, and the four
            // trailing newlines advance the paper after the mark.
            objsmark.add(new PrintItemObj("\n" + qrCodeBean.getQrcodeMark() + "\n\n\n\n", 8, false, PrintItemObj.ALIGN.LEFT));
            try {
                // The URL is encoded with size 250. The bitmap's own width and height are then
                // passed to printBmp, so the printed image follows whatever the encoder returned.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 250);

                // Three separate device calls, in order: name text, QR bitmap, mark text. Their
                // order on paper is the order of these calls, and each one reports to the same
                // listener. Only RemoteException is caught here, so any other exception from the
                // encoder or bitmap leaves the method.
                printerDev.printText(objsname, aidlPrinterListener);
                printerDev.printBmp(60, bitmap.getWidth(), bitmap.getHeight(), bitmap, aidlPrinterListener);
                printerDev.printText(objsmark, aidlPrinterListener);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) showDialog(activity);
        // 打印二维码
        if (null != printerDev) {
            ArrayList<PrintItemObj> objsname = new ArrayList<>();
            objsname.add(new PrintItemObj(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "" : qrCodeBean.getQrcodeName(), 16, false, PrintItemObj.ALIGN.CENTER));
            // Differs from printQRCode only in this extra centered line under the name and in the
            // mark row below being centered instead of left-aligned.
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

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (isShowDialog) showDialog(activity);
        // Sends a single text job with the header string, the service text at size 16, and a
        // seconds-precision print time. Four trailing newlines follow the time row.
        if (null != printerDev) {
            ArrayList<PrintItemObj> objsname = new ArrayList<>();
            objsname.add(new PrintItemObj(App.getStr(R.string.server_text) + "\n", 16, false, PrintItemObj.ALIGN.CENTER));
            objsname.add(new PrintItemObj(serviceTextBean.getServiceText() + "\n", 16, false, PrintItemObj.ALIGN.LEFT));
            objsname.add(new PrintItemObj(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\n\n\n\n", 8, false, PrintItemObj.ALIGN.LEFT));
            try {
                printerDev.printText(objsname, aidlPrinterListener);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 创建订单数据
     *
     * @param mOrderMain
     */
    private void createOrderData(ArrayList<PrintItemObj> objs, OrderMain mOrderMain) {
        // The detail list is replaced on the object returned by CopyObjectUtil.copy, not set
        // directly on mOrderMain. All later reads in this method use that returned object and the
        // list produced by PackageDetailUtils.getShowDetails.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderMain.setOrderDetailModelList(printData);
        boolean isChange = false;
        // isChange is true only when the stored call setting equals IS_CALL_1. It switches two
        // header rows. In call mode, row one pairs the user name with the tail number, and row two
        // pairs the desk with the guest count. Otherwise, row one pairs the user name with the
        // desk, and row two pairs the tail number with the guest count.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
        objs.add(createPrintFormatCenter(16, TextUtils.isEmpty(orderMain.getRestaurantName()) ? "" : orderMain.getRestaurantName()));
        if (orderMain.getMainStatus() == 2) {
            if (orderMain.getReverseNumber() == 0) {
                objs.add(createPrintFormatCenter(8, ""));
            } else {
                objs.add(createPrintFormatCenter(8, ""));
            }
        } else {
            if (orderMain.getReverseNumber() == 0) {
                objs.add(createPrintFormatCenter(8, ""));
            } else {
                objs.add(createPrintFormatCenter(8, ""));
            }
        }
        String desk = "";
        // A desk value that is empty, or the literal text "null" or "0", is treated as no desk and
        // leaves desk empty.
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            desk += orderMain.getMainDesk() + "";
        }
        String userName;
        // Status 2 orders name the cashier, and all other statuses name the creator. The same
        // status value also decides below whether pay time, discounts, received money and pay-way
        // rows appear.
        if (orderMain.getMainStatus() == 2) {
            userName = App.getStr(R.string.cashier_person) + ": " + orderMain.getCashierName();
        } else
            userName = App.getStr(R.string.confirm_man) + orderMain.getCreaterName();
        if (isChange) {
            objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, userName, "" + orderMain.getTailNo())));
        } else {
            // The combined length is measured by StringUtil.getLengthForInputStr. Above 30, the
            // two parts go on separate centered rows; at 30 or less, they go on one row built by
            // printTwoData with width 32. For example, a measured length of 31 gives two rows, and
            // 30 gives one.
            int totalLen = StringUtil.getLengthForInputStr(userName + desk);
            if (totalLen > 30) {
                objs.add(createPrintFormatCenter(8, userName));
                objs.add(createPrintFormatCenter(8, desk));
            } else {
                objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, userName, desk)));
            }
        }
        objs.add(createPrintFormatCenter(8, "--------------------------------"));

        String personNumber = "";
        // The guest count is shown only when positive, so 0 guests leaves personNumber empty. The
        // row-building rules below then drop it.
        if (orderMain.getMainGuests() > 0)
            personNumber += orderMain.getMainGuests() + "";
        if (isChange) {
            // When desk and guest count are both present, they share a row or are split by the
            // same 30-length rule used for the name row. When only one is present, it prints
            // alone. When neither is present, no row is added.
            if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                int totalLen = StringUtil.getLengthForInputStr(desk + personNumber);
                if (totalLen > 30) {
                    objs.add(createPrintFormatCenter(8, desk));
                    objs.add(createPrintFormatCenter(8, personNumber));
                } else {
                    objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, desk, personNumber)));
                }
            } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                objs.add(createPrintFormat(8, desk + personNumber));
            }
        } else
            objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, orderMain.getTailNo() + "", personNumber)));

        objs.add(createPrintFormat(8, DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + ""));
        // The pay time row appears only for status 2 orders that also have a non-empty pay type.
        // Otherwise only the creation time is shown.
        if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2)
            objs.add(createPrintFormat(8, DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + ""));

        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            objs.add(createPrintFormat(8, orderMain.getPackageRemark() + ""));
        }
        objs.add(createPrintFormatCenter(8, "--------------------------------"));
        objs.add(createPrintFormat(8, ""));
        // Rows with addState 0 or 2 print first, then addState 1 rows follow as a separate group.
        // Both groups use the order's status to pick the row layout.
        printFoods(objs, orderDetails, orderMain.getMainStatus());
        printAddFoods(objs, orderDetails, orderMain.getMainStatus());
        // Extra fee rows from createFeeForDetails are listed under their own divider. Each row
        // puts the food name on the left of a 32-wide row and count and total price in a 14-wide
        // right part. No divider is added when the list is empty.
        List<OrderDetail> details = createFeeForDetails(orderMain);

        if (!details.isEmpty()) {
            objs.add(createPrintFormatCenter(8, "--------------------------------"));
            for (OrderDetail detail : details) {
                String rightText = PrintUtils.get().printTwoData(14, NumberFormat.dTs3(detail.getDetailCount()), NumberFormat.dTs(detail.getTotalPrice()));
                objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, detail.getFoodName(), rightText)));
            }
        }
        // Orders other than status 2 end with the remark, the food count and the original amount,
        // with the last two at size 16. Status 2 orders instead print discount detail, received
        // money and payment breakdown.
        if (orderMain.getMainStatus() != 2) {
            objs.add(createPrintFormatCenter(8, "--------------------------------"));
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                objs.add(createPrintFormat(8, orderMain.getMainRemark() + ""));
            }
            objs.add(createPrintFormat(16, orderMain.getFoodCountTotal() + ""));
            objs.add(createPrintFormat(16, NumberFormat.dTs(orderMain.getOriginalMoney()) + ""));
            objs.add(createPrintFormat(8, ""));
        } else {
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                objs.add(createPrintFormatCenter(8, "--------------------------------"));
                objs.add(createPrintFormat(8, orderMain.getMainRemark() + ""));
            }
            // Preferential rows are printed only when the discount total is positive and the list
            // is non-null and non-empty. For example, a discount total of 5 with an empty list
            // adds just the spacer row.
            if (orderMain.getDiscountsTotal() > 0) {
                objs.add(createPrintFormat(8, ""));
                List<PreferentialDetail> detailList = orderMain.getPreferentialList();
                if (detailList != null && detailList.size() > 0) {
                    for (PreferentialDetail detail : detailList) {
                        objs.add(createPrintFormat(8, detail.getPreferentialName() + "" + NumberFormat.dTs(detail.getPreferentialMoney()) + ""));
                    }
                }
            }
            objs.add(createPrintFormat(8, ""));
            objs.add(createPrintFormat(8, orderMain.getFoodCountTotal() + ""));
            objs.add(createPrintFormat(16, orderMain.getOriginalMoney() + ""));
            if (orderMain.getDiscountsTotal() > 0) objs.add(createPrintFormat(16, orderMain.getDiscountsTotal() + ""));
            objs.add(createPrintFormat(16, NumberFormat.dTs(orderMain.getReceivedMoney()) + ""));
            // The pay type row is printed only when the pay type is non-empty and the reverse
            // number is 0 or less.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0)
                objs.add(createPrintFormat(8, orderMain.getPayType() + ""));
            List<PayWayBean> payWayDetail = orderMain.getPayWayDetail();
            // Each pay way prints its amount. A change row is added only when oddChange is
            // positive; for example, a payment with change 0 gets a single row.
            if (payWayDetail != null && payWayDetail.size() > 0) {
                for (PayWayBean detail : payWayDetail) {
                    String payWay = detail.getPayWay() + "";
                    if (payWay.equals("")) {
                        payWay = "";
                    }
                    objs.add(createPrintFormat(8, payWay + ": " + NumberFormat.dTs(detail.getPayMoney()) + ""));
                    if (detail.getOddChange() > 0)
                        objs.add(createPrintFormat(8, NumberFormat.dTs(detail.getOddChange()) + ""));
                }
                objs.add(createPrintFormat(8, ""));
            }
        }

        // The stored footer inscription is appended after everything else, when set, with one
        // newline after it.
        String printInscribed = Share.get().getPrintInscribed();
        if (!TextUtils.isEmpty(printInscribed)) {
            objs.add(createPrintFormat(8, printInscribed + "\n"));
        }
    }

    /**
     * Left-aligned, non-bold row. The textSize argument goes straight to PrintItemObj; this class
     * uses 8 for normal rows and 16 for large rows.
     */
    private PrintItemObj createPrintFormat(int textSize, String content) {
        return new PrintItemObj(content, textSize, false, PrintItemObj.ALIGN.LEFT);
    }

    /**
     * Centered counterpart of createPrintFormat, used for titles and divider rows.
     */
    private PrintItemObj createPrintFormatCenter(int textSize, String content) {
        return new PrintItemObj(content, textSize, false, PrintItemObj.ALIGN.CENTER);
    }

    /**
     * Keeps the detail list's order and skips addState 1 rows, which printAddFoods prints.
     */
    private void printFoods(ArrayList<PrintItemObj> objs, List<OrderDetail> orderDetails, int mainStatus) {
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 0 || orderDetail.getAddState() == 2) {
                printXiaoFeiOrJieZhangDan(objs, orderDetail, mainStatus);
            }
        }
    }

    private void printAddFoods(ArrayList<PrintItemObj> objs, List<OrderDetail> orderDetails, int mainStatus) {
        boolean isPrint = false;
        for (OrderDetail orderDetail : orderDetails) {
            if (orderDetail.getAddState() == 1) {
                // isPrint makes the separator row appear once, just before the first addState 1
                // row. For example, with two add-on rows there is one separator, and with none
                // there is no separator.
                if (!isPrint) {
                    objs.add(createPrintFormat(8, ""));
                    isPrint = true;
                }
                printXiaoFeiOrJieZhangDan(objs, orderDetail, mainStatus);
            }
        }
    }

    /**
     * Prints one detail row plus an optional note row. The layout depends on mainStatus and
     * unitType. When mainStatus is 2, the row uses size 8, a 32-wide row and a 14-wide right part.
     * For any other status it uses size 16, a 24-wide row and an 11-wide right part.
     */
    private void printXiaoFeiOrJieZhangDan(ArrayList<PrintItemObj> objs, OrderDetail orderDetail, int mainStatus) {
        boolean isPackageFood = false;
        // A detail with id 0 whose name matches none of the table, service or packaging fee
        // strings is handled as a package item. Its price column shows the package tip string
        // instead of an amount, and its note row is built from unit name and remark.
        if (orderDetail.getId() == 0 && !orderDetail.getFoodName().equals(App.getStr(R.string.table_fee))
                && !orderDetail.getFoodName().equals(App.getStr(R.string.service_fee))
                && !orderDetail.getFoodName().equals(App.getStr(R.string.packaging_fee))) {
            isPackageFood = true;
        }

        String foodName = orderDetail.getFoodName();
        String price;
        if (isPackageFood)
            price = App.getStr(R.string.package_detail_tip);
        else
            price = NumberFormat.dTs(orderDetail.getTotalPrice());

        // With unitType 2, the count is formatted by dTs and followed by the unit name. Other unit
        // types format the count with dTs3 and add no unit.
        String count;
        if (mainStatus == 2) {
            if (orderDetail.getUnitType() == 2) {
                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                // For unitType 2, the name, count and price share one row only if count plus price
                // measure at most 14 and the name at most 14. For example, a name measuring 16
                // fails, so the name goes on its own row and count and price follow on a row with
                // an empty left side.
                if (StringUtil.getLengthForInputStr(price + count) <= 14 && StringUtil.getLengthForInputStr(foodName) <= 14) {
                    String rightText = PrintUtils.get().printTwoData(14, count, price);
                    objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, foodName, rightText)));
                } else {
                    objs.add(createPrintFormat(8, foodName));
                    String rightText = PrintUtils.get().printTwoData(14, count, price);
                    objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "", rightText)));
                }
            } else {
                count = NumberFormat.dTs3(orderDetail.getDetailCount());
                // For other unit types, the test is on the whole text instead: name, price and
                // count together must measure at most 30, and the name alone at most 14.
                if (StringUtil.getLengthForInputStr(foodName + price + count) <= 30 && StringUtil.getLengthForInputStr(foodName) <= 14) {
                    String rightText = PrintUtils.get().printTwoData(14, count, price);
                    objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, foodName, rightText)));
                } else {
                    objs.add(createPrintFormat(8, foodName));
                    String rightText = PrintUtils.get().printTwoData(14, count, price);
                    objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "", rightText)));
                }
            }
        } else {
            if (orderDetail.getUnitType() == 2) {
                count = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                // Same two-row fallback as above, with the tighter size-16 limits: count plus
                // price at most 11 and name at most 12 for unitType 2, and the whole text at most
                // 22 otherwise.
                if (StringUtil.getLengthForInputStr(price + count) <= 11 && StringUtil.getLengthForInputStr(foodName) <= 12) {
                    String rightText = PrintUtils.get().printTwoData(11, count, price);
                    objs.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, foodName, rightText)));
                } else {
                    objs.add(createPrintFormat(16, foodName));
                    String rightText = PrintUtils.get().printTwoData(11, count, price);
                    objs.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, "", rightText)));
                }
            } else {
                count = NumberFormat.dTs3(orderDetail.getDetailCount());
                if (StringUtil.getLengthForInputStr(foodName + price + count) <= 22 && StringUtil.getLengthForInputStr(foodName) <= 12) {
                    String rightText = PrintUtils.get().printTwoData(11, count, price);
                    objs.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, foodName, rightText)));
                } else {
                    objs.add(createPrintFormat(16, foodName));
                    String rightText = PrintUtils.get().printTwoData(11, count, price);
                    objs.add(createPrintFormat(16, PrintUtils.get().printTwoData(24, "", rightText)));
                }
            }
        }

        String foodCategory = "";
        // For package items, a unit name that is empty or the literal "null" is skipped. Any other
        // unit name is followed by a space, and then the remark is appended without a separator.
        if (isPackageFood) {
            if ("null".equals(orderDetail.getUnitName()))
                foodCategory += "";
            else if (TextUtils.isEmpty(orderDetail.getUnitName()))
                foodCategory += "";
            else
                foodCategory += orderDetail.getUnitName() + " ";
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                foodCategory += orderDetail.getDetailRemark();
            }
        } else {
            // addState 2 rows show only the cancel string as their note. Spec, garnish, category
            // and remark are not printed for them.
            if (orderDetail.getAddState() == 2) {
                foodCategory = App.getStr(R.string.cancel_food);
            } else {
                // Spec, garnish, category and remark are joined with ";" only between non-empty
                // parts. For example, spec "L" and remark "no ice" give "L;no ice". The take-out
                // text for foodWay 2 or 3 is appended directly with no separator.
                if (!TextUtils.isEmpty(orderDetail.getFoodSpecName())) {
                    foodCategory += orderDetail.getFoodSpecName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodGarnishName())) {
                    if (!TextUtils.isEmpty(foodCategory)) foodCategory += ";";
                    foodCategory += orderDetail.getFoodGarnishName();
                }
                if (!TextUtils.isEmpty(orderDetail.getFoodCategory())) {
                    if (!TextUtils.isEmpty(foodCategory)) foodCategory += ";";
                    foodCategory += orderDetail.getFoodCategory();
                }
                if (!TextUtils.isEmpty(orderDetail.getDetailRemark())) {
                    if (!TextUtils.isEmpty(foodCategory)) foodCategory += ";";
                    foodCategory += orderDetail.getDetailRemark();
                }
                if (orderDetail.getFoodWay() == 2) {
                    foodCategory += App.getStr(R.string.take_out);
                } else if (orderDetail.getFoodWay() == 3) {
                    foodCategory += App.getStr(R.string.take_out_2);
                }
            }
        }

        // The trim check means a note made only of spaces is dropped. This can happen when a
        // package item's unit name produced the trailing space and there is no remark.
        if (!TextUtils.isEmpty(foodCategory.trim()))
            objs.add(createPrintFormat(8, foodCategory + ""));
    }

    /**
     * 打印
     *
     * @param objs
     */
    private void print(ArrayList<PrintItemObj> objs) {
        // Single send point for list-based jobs. A missing printer or an empty list is only
        // logged, and the caller gets no error either way. RemoteException from the send is caught
        // and its stack trace printed.
        if (null == printerDev) {
            L.e("printerDev为空");
            return;
        }

        if (objs.isEmpty()) {
            L.e("打印内容为空");
            return;
        }
        try {
            printerDev.printText(objs, aidlPrinterListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    private void printOrderEndText(OrderMain orderMain) {
        if (null == printerDev) {
            L.e("printerDev为空");
            return;
        }
        try {
            ArrayList<PrintItemObj> firstObjs = new ArrayList<>();
            // The QR block is sent only when the order has a QR string. Status 2 orders get one
            // pair of header strings and other orders get another. Then come the header text job,
            // the bitmap encoded at size 250, and a blank centered row, as three device calls in
            // that order.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                if (orderMain.getMainStatus() == 2) {
                    firstObjs.add(createPrintFormatCenter(16, App.getStr(R.string.sao_get_more_service2)));
                    firstObjs.add(createPrintFormatCenter(8, App.getStr(R.string.record_parking_coupons)));
                } else {
                    firstObjs.add(createPrintFormatCenter(16, App.getStr(R.string.sao_get_more_service)));
                    firstObjs.add(createPrintFormatCenter(8, App.getStr(R.string.payment_service_coupons)));
                }
                printerDev.printText(firstObjs, aidlPrinterListener);
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 250);
                printerDev.printBmp(60, bitmap.getWidth(), bitmap.getHeight(), bitmap, aidlPrinterListener);

                ArrayList<PrintItemObj> centerObjs = new ArrayList<>();
                centerObjs.add(createPrintFormatCenter(8, ""));
                printerDev.printText(centerObjs, aidlPrinterListener);
            }
            ArrayList<PrintItemObj> lastObjs = new ArrayList<>();
            // This "\n\n" job is sent for every order, with or without a QR code, to feed paper
            // after the printout.
            lastObjs.add(createPrintFormat(8, "\n\n"));
            printerDev.printText(lastObjs, aidlPrinterListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建加菜点菜data
     *
     * @param mOrderMain
     */
    private void createAddOrder(ArrayList<PrintItemObj> objs, OrderMain mOrderMain) {
        // Same copy-then-replace step as createOrderData. This ticket always names the creator and
        // never shows cashier, discount or payment rows.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderMain.setOrderDetailModelList(printData);
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
        objs.add(createPrintFormatCenter(16, TextUtils.isEmpty(orderMain.getRestaurantName()) ? "" : orderMain.getRestaurantName()));
        objs.add(createPrintFormatCenter(8, ""));
        String desk = "";
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            desk = desk + orderMain.getMainDesk() + "";
        }
        // Appending "" turns a null creator name into the text "null", so the length checks below
        // always get a string.
        String userName = orderMain.getCreaterName() + "";
        if (isChange) {
            objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, userName, orderMain.getTailNo() + "")));
        } else {
            int totalLen = StringUtil.getLengthForInputStr(userName + desk);
            if (totalLen > 30) {
                objs.add(createPrintFormatCenter(8, userName));
                objs.add(createPrintFormatCenter(8, desk));
            } else {
                objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, userName, desk)));
            }
        }
        objs.add(createPrintFormatCenter(8, "--------------------------------"));

        String personNumber = "";
        if (orderMain.getMainGuests() > 0)
            personNumber += orderMain.getMainGuests() + "";
        if (isChange) {
            // Same desk and guest-count row rules as in createOrderData, including the 30-length
            // split.
            if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                    if (StringUtil.getLengthForInputStr(desk + personNumber) > 30) {
                        objs.add(createPrintFormatCenter(8, desk));
                        objs.add(createPrintFormatCenter(8, personNumber));
                    } else {
                        objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, desk, personNumber)));
                    }
                }
            } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                objs.add(createPrintFormat(8, desk + personNumber));
            }
        } else
            objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, orderMain.getTailNo() + "", personNumber)));

        objs.add(createPrintFormat(8, DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm") + ""));
        if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2)
            objs.add(createPrintFormat(8, DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm") + ""));
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            objs.add(createPrintFormat(8, orderMain.getPackageRemark() + ""));
        }
        objs.add(createPrintFormatCenter(8, "--------------------------------"));

        objs.add(createPrintFormat(8, ""));

        // Every detail is printed regardless of addState, and the fixed status 1 always selects
        // the size-16, 24-wide layout.
        for (OrderDetail bean : orderDetails) {
            printXiaoFeiOrJieZhangDan(objs, bean, 1);

        }
        objs.add(createPrintFormatCenter(8, "--------------------------------"));
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            objs.add(createPrintFormat(8, orderMain.getMainRemark() + ""));
        }
        objs.add(createPrintFormat(16, orderMain.getFoodCountTotal() + ""));
        objs.add(createPrintFormat(16, NumberFormat.dTs(orderMain.getOriginalMoney()) + ""));
        String printInscribed = Share.get().getPrintInscribed();
        if (!TextUtils.isEmpty(printInscribed)) {
            objs.add(createPrintFormat(8, ""));
            objs.add(createPrintFormat(8, printInscribed));
        }
        // The trailing "\n\n" row inside each copy separates consecutive copies that printAddOrder
        // joins into one job.
        objs.add(createPrintFormat(8, "\n\n"));
    }

    /**
     * 汇总信息
     *
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     */
    private ArrayList<PrintItemObj> createCollect(
            Date startTime, Date endTime,
            OrderSummaryData orderSummaryData,
            String selectedWay) {
        // Builds the period summary. It has a title block, the restaurant name from Share, then
        // the start and end times and DateUtils.getDay for the range joined into one row. The
        // compositeData body follows, and the print time closes the summary with four newlines to
        // feed paper.
        ArrayList<PrintItemObj> objs = new ArrayList<>();
        objs.add(new PrintItemObj("", 18, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj(Share.get().getRestaurantName() + ""));
        objs.add(new PrintItemObj(DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "" +
                DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "" + DateUtils.getDay(startTime, endTime)));
        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        compositeData(objs, selectedWay, orderSummaryData);
        objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj(""));
        objs.add(new PrintItemObj(DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n"));
        return objs;
    }

    /**
     * Appends summary rows in a fixed order: overall totals, then the optional sections for "3",
     * "1" and "2", then the payment-method block. Each optional section is included when
     * selectedWay contains its digit. For example, "13" prints sections 3 and 1 and skips 2.
     * Section 3 always comes first, regardless of where the digit sits in the string.
     */
    private void compositeData(ArrayList<PrintItemObj> objs, String selectedWay, OrderSummaryData orderSummaryData) {
        objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.LEFT));
        // Every amount row goes through printNoZero, so zero counts and amounts leave no row at
        // all.
        printNoZero("", orderSummaryData.getTotalCount(), objs);
        printNoZero("订单已支付数:", orderSummaryData.getPaidCount(), objs);
        printNoZero("", orderSummaryData.getUnpaidCount(), objs);
        printNoZero("", orderSummaryData.getPeopleCount(), objs);
        printNoZero("", orderSummaryData.getPerCustomerTransaction(), objs);
        printNoZero("", orderSummaryData.getAvgMoney(), objs);
        printNoZero("", orderSummaryData.getTotalAmount(), objs);
        printNoZero("", orderSummaryData.getPaidAmount(), objs);
        printNoZero("", orderSummaryData.getReceiptedAmount(), objs);
        printNoZero("", orderSummaryData.getTotalDiscountAmount(), objs);
        printNoZero("", orderSummaryData.getUnpaidAmount(), objs);

        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.LEFT));
        if (selectedWay.contains("3")) {
            objs.add(new PrintItemObj(""));
            printNoZero("", orderSummaryData.getOrderTotalCount(), objs);
            printNoZero("订单已支付数:", orderSummaryData.getOrderPaidCount(), objs);
            printNoZero("", orderSummaryData.getOrderUnpaidCount(), objs);
            printNoZero("", orderSummaryData.getOrderTotalAmount(), objs);
            printNoZero("", orderSummaryData.getOrderPaidAmount(), objs);
            printNoZero("", orderSummaryData.getOrderReceiptedAmount(), objs);
            printNoZero("", orderSummaryData.getOrderTotalDiscountAmount(), objs);
            printNoZero("", orderSummaryData.getOrderMarkdownAmount(), objs);
            printNoZero("", orderSummaryData.getOrderDiscountAmount(), objs);
            printNoZero("", orderSummaryData.getOrderCouponAmount(), objs);
            printNoZero("", orderSummaryData.getOrderMemberDiscountAmount(), objs);
            printNoZero("", orderSummaryData.getOrderMemberCardAmount(), objs);
            printNoZero("", orderSummaryData.getOrderClearMoney(), objs);
            printNoZero("", orderSummaryData.getOrderComplimentaryAmount(), objs);
            printNoZero("", orderSummaryData.getOrderUnpaidAmount(), objs);
            printNoZero("", orderSummaryData.getOrderMealFee(), objs);
            printNoZero("", orderSummaryData.getOrderServiceFee(), objs);
            printNoZero("", orderSummaryData.getOrderPackChargeMoney(), objs);
            printNoZero("", orderSummaryData.getOrderFoodAmount(), objs);
            // When a food-type breakdown list is present, each entry adds a row indented by three
            // spaces and labeled with its type name, again skipping zero totals.
            if (null != orderSummaryData.getReportFoodDetailVoList()) {
                for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    printNoZero("   " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": ", orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount(), objs);
                }
            }
            objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        }
        if (selectedWay.contains("1")) {
            // The spacer before this section and the closing row after it are added only if at
            // least one of the section's values passes isShow. This check runs on each value's
            // string form. The value rows between them still go through printNoZero.
            if (isShow(orderSummaryData.getFreeTotalCount() + "") ||
                    isShow(orderSummaryData.getFreeTotalAmount() + "") ||
                    isShow(orderSummaryData.getFreePaidAmount() + "") ||
                    isShow(orderSummaryData.getFreeReceiptedAmount() + "") ||
                    isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                objs.add(new PrintItemObj(""));
            }
            printNoZero("", orderSummaryData.getFreeTotalCount(), objs);
            printNoZero("", orderSummaryData.getFreeTotalAmount(), objs);
            printNoZero("", orderSummaryData.getFreePaidAmount(), objs);
            printNoZero("", orderSummaryData.getFreeReceiptedAmount(), objs);
            printNoZero("", orderSummaryData.getFreeTotalDiscountAmount(), objs);
            if (isShow(orderSummaryData.getFreeTotalCount() + "") ||
                    isShow(orderSummaryData.getFreeTotalAmount() + "") ||
                    isShow(orderSummaryData.getFreePaidAmount() + "") ||
                    isShow(orderSummaryData.getFreeReceiptedAmount() + "") ||
                    isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.CENTER));
            }
        }
        if (selectedWay.contains("2")) {
            // Same bracketing pattern as section 1, over four values instead of five. The closing
            // row here is a dashed divider.
            if (isShow(orderSummaryData.getQuotaTotalCount() + "") ||
                    isShow(orderSummaryData.getQuotaTotalAmount() + "") ||
                    isShow(orderSummaryData.getQuotaPaidAmount() + "") ||
                    isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                objs.add(new PrintItemObj(""));
            }
            printNoZero("", orderSummaryData.getQuotaTotalCount(), objs);
            printNoZero("订单总金额:", orderSummaryData.getQuotaTotalAmount(), objs);
            printNoZero("", orderSummaryData.getQuotaPaidAmount(), objs);
            printNoZero("", orderSummaryData.getQuotaReceiptedAmount(), objs);
            if (isShow(orderSummaryData.getQuotaTotalCount() + "") ||
                    isShow(orderSummaryData.getQuotaTotalAmount() + "") ||
                    isShow(orderSummaryData.getQuotaPaidAmount() + "") ||
                    isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
            }
        }
        // The payment-method block is always printed, whatever selectedWay contains. Only its
        // non-zero rows appear.
        objs.add(new PrintItemObj("支付方法汇总\n"));
        printNoZero("", orderSummaryData.getCardPayAmount(), objs);
        printNoZero("", orderSummaryData.getCashPayAmount(), objs);
        printNoZero("", orderSummaryData.getRefundRecordAmount(), objs);
        printNoZero("", orderSummaryData.getWeChatPayAmount(), objs);
        printNoZero("微信会员支付:", orderSummaryData.getLtfPayAmount(), objs);
        printNoZero("", orderSummaryData.getAliPayAmount(), objs);
        printNoZero("", orderSummaryData.getPetCardPayAmount(), objs);
        printNoZero("存票会员支付:", orderSummaryData.getCunPiaoPayAmount(), objs);
        printNoZero("", orderSummaryData.getPosPayAmount(), objs);
        printNoZero("", orderSummaryData.getHdPayAmount(), objs);
        printNoZero("", orderSummaryData.getFreeOfAmount(), objs);
        printNoZero("", orderSummaryData.getCloudPayAmount(), objs);
        printNoZero("个人微信（记录）:", orderSummaryData.getWeChatPayRecordAmount(), objs);
        printNoZero("个人支付宝（记录）:", orderSummaryData.getAliPayRecordAmount(), objs);
        printNoZero("", orderSummaryData.getMtdpRecordAmount(), objs);
        printNoZero("", orderSummaryData.getMemberRecordAmount(), objs);
        printNoZero("好哒支付（记录）:", orderSummaryData.getHdRecordAmount(), objs);
        printNoZero("", orderSummaryData.getVoucherRecordAmount(), objs);
        printNoZero("", orderSummaryData.getMonthlyRecordAmount(), objs);
        printNoZero("", orderSummaryData.getFreeRecordAmount(), objs);
        printNoZero("", orderSummaryData.getUnionpayCardRecordAmount(), objs);
        printNoZero("", orderSummaryData.getOtherRecordAmount(), objs);
    }

    /**
     * Uses compareTo rather than equals, so zero is detected regardless of scale. For example,
     * 0.00 compares equal to ZERO and is skipped, while 12.50 prints as head followed by "12.50".
     */
    private void printNoZero(String head, BigDecimal value, ArrayList<PrintItemObj> objs) {
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            objs.add(new PrintItemObj(head + value));
        }
    }

    /**
     * 交接班汇总信息
     *
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     */
    private ArrayList<PrintItemObj> createShift(Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {

        // Builds the shift handover summary. The title block uses the restaurant name, or an empty
        // row when none is stored. Next come the start and end time rows and the compositeData
        // body. The printout closes with a divider, the seconds-precision print time and the
        // summary's user name.
        ArrayList<PrintItemObj> objs = new ArrayList<>();
        objs.add(new PrintItemObj(TextUtils.isEmpty(Share.get().getRestaurantName()) ? "" : Share.get().getRestaurantName(), 16, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.LEFT));
        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        // The times are formatted only to the minute, so fixed seconds are appended. The start row
        // gets ":00" and the end row ":59", which shows the range as covering whole minutes.
        objs.add(new PrintItemObj(DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00"));
        objs.add(new PrintItemObj(DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59"));
        objs.add(new PrintItemObj("", 8, false, PrintItemObj.ALIGN.CENTER));
        compositeData(objs, selectedWay, orderSummaryData);
        objs.add(new PrintItemObj("--------------------------------", 8, false, PrintItemObj.ALIGN.CENTER));
        objs.add(new PrintItemObj(DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n"));
        objs.add(new PrintItemObj(orderSummaryData.getUserName() + "\n"));
        objs.add(new PrintItemObj(""));
        return objs;

    }

    /**
     * Builds one collect-money receipt. The printTimes argument here is the copy index from
     * printChargeFreeOrder (0 or 1), not a count. It is used only to pick the closing row.
     */
    private void createChargeFreeOrder(ArrayList<PrintItemObj> objs, OrderCollectData.OrderCollectBean orderCollectBean, int printTimes) {
        objs.add(createPrintFormatCenter(16, TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "" : orderCollectBean.getRestaurantName()));
        // When the bean has no cashier name, the user name stored in Share is shown instead.
        objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "", "" + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName()))));
        objs.add(createPrintFormat(8, "--------------------------------"));
        String orderNo = orderCollectBean.getOrderNo();
        // Only the last four characters of the order number are printed at size 16. For example,
        // "A1234567" prints as "4567". An empty or null order number prints an empty value.
        objs.add(createPrintFormat(16, "" + (TextUtils.isEmpty(orderNo) ? "" : orderNo.substring(orderNo.length() - 4, orderNo.length()))));
        objs.add(createPrintFormat(16, "" + NumberFormat.dTs(orderCollectBean.getOriginalMoney())));
        objs.add(createPrintFormat(16, "" + NumberFormat.dTs(orderCollectBean.getDiscountMoney())));
        objs.add(createPrintFormat(16, "" + NumberFormat.dTs(orderCollectBean.getPayMoney())));
        List<PreferentialDetail> detailList = orderCollectBean.getPreferentialList();
        if (detailList != null && detailList.size() > 0) {
            objs.add(createPrintFormat(8, ""));
            for (PreferentialDetail detail : detailList) {
                objs.add(createPrintFormat(8, detail.getPreferentialName() + "" + NumberFormat.dTs(detail.getPreferentialMoney()) + ""));
            }
        }
        objs.add(createPrintFormat(8, ""));
        objs.add(createPrintFormat(8, orderCollectBean.getPayType() + ""));
        // Same pay-way rows as the order receipt: each pay way with its amount, plus a change row
        // only when oddChange is positive.
        List<PayWayBean> payWayDetail = orderCollectBean.getPayWayDetail();
        if (payWayDetail != null && payWayDetail.size() > 0) {
            for (PayWayBean detail : payWayDetail) {
                String payWay = detail.getPayWay() + "";
                if (payWay.equals("")) {
                    payWay = "";
                }
                objs.add(createPrintFormat(8, payWay + ": " + NumberFormat.dTs(detail.getPayMoney()) + ""));
                if (detail.getOddChange() > 0)
                    objs.add(createPrintFormat(8, NumberFormat.dTs(detail.getOddChange()) + ""));
            }
        }
        objs.add(createPrintFormat(8, DateUtils.format(orderCollectBean.getPayTime(), "yyyy/MM/dd HH:mm") + ""));
        objs.add(createPrintFormat(8, "" + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "" : orderCollectBean.getCollectMoneyRemark())));
        objs.add(createPrintFormat(8, "--------------------------------"));

        // Copy 0 and copy 1 each get their own closing row. Any other index adds no closing row.
        if (printTimes == 0) {
            objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "", "")));
        } else if (printTimes == 1) {
            objs.add(createPrintFormat(8, PrintUtils.get().printTwoData(32, "", "")));
        }
    }

    /**
     * Tests a value's string form. It returns false only for exactly "0", "0.0" or "null", and
     * true for anything else. For example, "5" gives true and "0.0" gives false. compositeData
     * uses it to decide whether a section gets its spacer and closing rows.
     */
    public boolean isShow(String s) {
        boolean isShow = false;
        if (!s.equals("0") && !s.equals("0.0") && !s.equals("null")) {
             isShow = true;
        }
        return isShow;
    }

    /**
     * One listener instance serves every printText and printBmp call made by this object, so
     * callbacks from all jobs come here.
     */
    private AidlPrinterListener aidlPrinterListener = new AidlPrinterListener.Stub() {

        // Completion is not acted on, so callers get no notice when a job finishes.
        @Override
        public void onPrintFinish() throws RemoteException {

        }

        // Logs the error code, then picks a text by code: codes 1, 2 and 3 have their own cases,
        // and any other code uses the default printer-problem message.
        @Override
        public void onError(int error) throws RemoteException {
            L.d("onPrintTaskStatusChange\u00a0status\u00a0=\u00a0" + error);
            String errorText = "";
            switch (error) {
                case 1:
                    errorText = "";
                    L.e("1:打印任务的时候出现缺纸");
                    break;
                case 2:
                    errorText = "";
                    L.e("");
                    break;
                case 3:
                    errorText = "";
                    L.e("");
                    break;
                default:
                    errorText = "打印机出问题了";
                    break;
            }
            // An Event.errSpeech is posted on the default EventBus only when the chosen text is
            // non-empty. Codes that leave the text empty produce just the log line.
            if (!TextUtils.isEmpty(errorText))
                EventBus.getDefault().post(new Event.errSpeech(errorText));
        }
    };

}
