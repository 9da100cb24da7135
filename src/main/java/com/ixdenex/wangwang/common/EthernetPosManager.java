/*
 * Builds kitchen tickets for network receipt printers as strings of text mixed with command
 * strings from a shared PrinterCMD, and sends each ticket to port 9100 of its printer over TCP.
 * realPrint picks one of three layouts for each printer: one ticket per dish, one ticket per food
 * type, or one ticket for the whole order. Each layout puts together a ticket from start (header),
 * center (dish lines) and end (footer and cut). Cancel and table-change tickets are built inline.
 * Sending runs on a fresh Rx thread per printer, and connection failures come back through a
 * Handler that shows a toast.
 */
package com.ixdenex.wangwang.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calrovel.ble.PrintUtils;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.StringUtil;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.EthernetFood;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.PrinterInfosData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 以太网连接打印机（后台打印）
 */
public class EthernetPosManager {
    /**
     * Static and shared by every instance and call; every command string in a ticket comes from
     * it. Both init and getInstance may replace or create it, so it is set before any ticket is
     * built.
     */
    private static volatile PrinterCMD mCmd = null;
    /**
     * Timeout in milliseconds that applies to socket.connect only; the write itself has no timeout
     * here.
     */
    private final int CONNECT_TIME = 5 * 1000;//连接超时时间
    /**
     * One separator row for each paper width, appended after each dish and in headers and footers.
     */
    private static final String SPACE_58MM = "--------------------------------\n";
    private static final String SPACE_80MM = "------------------------------------------------\n";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, which
     * is the first caller of getInstance. That call must therefore come from a looper thread such
     * as the main thread. Code 1 means a connect timeout and code 2 means any other I/O or write
     * failure.
     */
    private Handler ethernetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastSimple.show(App.getStr(R.string.printer_connect_fail), 3.0);
                    break;
                case 2:
                    ToastSimple.show(App.getStr(R.string.printer_connect_fail2), 3.0);
                    break;
            }
        }
    };

    /**
     * Ignores the context and replaces the shared PrinterCMD with a new one.
     */
    public void init(Context context) {
        mCmd = new PrinterCMD();
    }

    private EthernetPosManager() {
    }

    /**
     * Creates the shared PrinterCMD lazily when init has not run. The instance itself comes from
     * the holder class.
     */
    public static EthernetPosManager getInstance() {
        if (mCmd == null) {
            mCmd = new PrinterCMD();
        }
        return SingleHolder.INSTANCE;
    }

    /**
     * The JVM loads this holder on the first getInstance call, so the single instance, along with
     * its Handler, is built lazily and only once.
     */
    private static class SingleHolder {
        private static final EthernetPosManager INSTANCE = new EthernetPosManager();
    }

    /**
     * 下单： 一个菜品给一份打印
     *
     * @param orderMain   订单数据
     * @param machine     打印机
     * @param isManualPrint 是否手动打印
     * @param printType  打印类型 1、加菜  2、退菜  0、下单
     * @return 数据
     */
    public String createOrderOneFood(EthernetOrderMain orderMain, PrinterInfosData machine, int printType, boolean isManualPrint) {
        // Stays empty when the printer has no food type IDs, and realPrint then sends an empty
        // ticket.
        String string = "";
        List<EthernetFood> orderDetails = orderMain.getFoodList();

        if (!TextUtils.isEmpty(machine.getFoodTypeIds())) { //后台设置了打印机，那么肯定选择了菜品，但是防止后台未选择菜品的坏数据，这里还是前置判断菜品ID
            String[] ids;
            // Splitting a string with no comma would also give one element, so both branches
            // produce the same array for a single ID.
            if (machine.getFoodTypeIds().contains(",")) {
                ids = machine.getFoodTypeIds().split(",");
            } else {
                ids = new String[]{machine.getFoodTypeIds()};
            }

            StringBuilder sb2 = new StringBuilder();
            // Walks dishes in order list order. Each dish whose type is in the printer's list
            // becomes its own ticket, which carries only that dish and its type name.
            for (EthernetFood bean : orderDetails) {

                for (String foodTypeId : ids) {

                    // Compares as strings, so an ID with spaces such as " 3" simply never matches.
                    if (foodTypeId.equals(bean.getFoodTypeId() + "")) { //这个就是要打印的菜品，那么就对这个菜品进行打印操作

                        StringBuilder sb = new StringBuilder();
                        start(sb, orderMain, machine, printType, isManualPrint, bean.getFoodTypeName());
                        List<EthernetFood> datas = new ArrayList<>();
                        datas.add(bean);
                        center(sb, datas, machine, printType);
                        end(sb, orderMain, machine);

                        String single = sb.toString();
                        // Appends copies so that the ticket appears getRestaurantPrinterNumber
                        // times. For example, a count of 2 with dishes of types 3, 5 and 7 and IDs
                        // "3,7" gives 4 tickets: two copies for each matching dish. A count of 0
                        // or less still leaves one copy.
                        for (int i = 0; i < machine.getRestaurantPrinterNumber() - 1; i++) { //1-指定几联单
                            sb.append(single);
                        }
                        sb2.append(sb);

                        // Stops at the first matching ID, so a repeated ID in the list does not
                        // print the same dish twice.
                        break;
                    }
                }
            }
            string = sb2.toString();
        }


        return string;
    }

    /**
     * 下单： 一类的菜品给一份打印
     *
     * @param orderMain   订单数据
     * @param machine     打印机
     * @param isManualPrint 是否手动打印
     * @param printType  打印类型 1、加菜  2、退菜  0、下单
     * @return 数据
     */
    public synchronized String createOrderOneFoodType(EthernetOrderMain orderMain, PrinterInfosData machine, int printType, boolean isManualPrint) {
        String string = "";
        List<EthernetFood> orderDetails = orderMain.getFoodList();

        if (!TextUtils.isEmpty(machine.getFoodTypeIds())) { //后台设置了打印机，那么肯定选择了菜品，但是防止后台未选择菜品的坏数据，这里还是前置判断菜品ID
            String[] ids;
            // Each part is parsed with Integer.valueOf below, so a part with spaces or other
            // non-digits throws NumberFormatException.
            ids = machine.getFoodTypeIds().split(",");

            // Keyed by the ID string. A repeated ID overwrites its own entry, which gives one
            // ticket per distinct ID. The HashMap's iteration order, not the order in the ID list,
            // sets the order of tickets.
            Map<String, List<EthernetFood>> foods = new HashMap<>();
            for (String foodTypeId : ids) {
                List<EthernetFood> datas = new ArrayList<>();
                for (EthernetFood orderDetail : orderDetails) {
                    if (orderDetail.getFoodTypeId() == (Integer.valueOf(foodTypeId))) {
                        datas.add(orderDetail);
                    }
                }
                foods.put(foodTypeId, datas);
            }

            StringBuilder sb2 = new StringBuilder();
            Iterator<String> iter = foods.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                // Types with no dishes in this order print nothing.
                if (foods.get(key) != null && !foods.get(key).isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    // The type name comes from the first dish in the group, and all dishes in the
                    // group share the same type ID.
                    start(sb, orderMain, machine, printType, isManualPrint, foods.get(key).get(0).getFoodTypeName());
                    center(sb, foods.get(key), machine, printType);
                    end(sb, orderMain, machine);

                    String single = sb.toString();
                    // Same copy rule as the per-dish layout: count minus one extra copies, with
                    // one copy kept when the count is 0 or less.
                    for (int i = 0; i < machine.getRestaurantPrinterNumber() - 1; i++) { //1-指定几联单
                        sb.append(single);
                    }
                    sb2.append(sb);
                }
            }
            string = sb2.toString();
        }


        return string;
    }

    /**
     * Whole-order layout, used for printers whose getPrintType is 2. The header shows a separator
     * instead of a type name, so the type name passed in does not appear.
     */
    private synchronized String createOrder(EthernetOrderMain orderMain, PrinterInfosData machine, int printType, boolean isManualPrint) {
        List<EthernetFood> orderDetails = orderMain.getFoodList();

        StringBuilder sb = new StringBuilder();
        // The order's food list must be non-empty, or get(0) throws.
        start(sb, orderMain, machine, printType, isManualPrint, orderDetails.get(0).getFoodTypeName());
        center(sb, orderDetails, machine, printType);
        end(sb, orderMain, machine);

        String printContent = "";
        // Unlike the two layouts above, this loop runs count times from an empty string, so a
        // count of 0 gives an empty ticket.
        for (int i = 0; i < machine.getRestaurantPrinterNumber(); i++) { //1-指定几联单
            printContent += sb.toString();
        }
        return printContent;
    }

    /**
     * 打印订单第一部分
     *
     * @param printType 打印类型 1、加菜  2、退菜  0、下单
     */
    private synchronized void start(StringBuilder sb, EthernetOrderMain orderMain, PrinterInfosData machine, int printType, boolean isManualPrint, String typeName) {
        L.d("桌： " + Share.get().getDeskSwitch());
        // Chosen from the printType argument, which is the kind of ticket. It is separate from
        // machine.getPrintType(), which is the printer's layout.
        String operate;
        if (printType == 1) {
            operate = "加菜单";
        } else if (printType == 2) {
            operate = "退菜单";
        } else {
            operate = "下菜单";
        }

        // Per-dish and per-type tickets pass the type name of their own dishes.
        // Paper width must be exactly "58MM" or "80MM". Any other value adds nothing here, in
        // center() or in end(). A null width throws.
        if (machine.getPaperWidth().equals("58MM")) {
            sb.append(mCmd.CMD_FontSize(1));
            // A desk value of "null" or "0" counts as no desk. In that case only the ticket kind
            // prints, centred.
            if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                sb.append(mCmd.CMD_TextAlign(0));
                // Desk on the left and ticket kind on the right, in a 32-column row.
                sb.append(PrintUtils.get().printTwoData(32, "桌号：" + orderMain.getMainDesk(), operate)).append("\n");
            } else {
                sb.append(mCmd.CMD_TextAlign(1));
                sb.append(operate).append("\n");
            }
            sb.append(mCmd.CMD_TextAlign(0));
            sb.append(mCmd.CMD_FontSize(0));
            sb.append("\n");

            if (isManualPrint) sb.append("(手动打印)\n");
            // Per-dish and per-type printers get the type name centred in dashes. Whole-order
            // printers get a plain separator. Any other pair of values adds neither.
            if (machine.getPrintType() == 1) {
                if (machine.getReceiptPrintType() == 1) {
                    setTypeName(sb, 32, typeName);
                } else if (machine.getReceiptPrintType() == 2) {
                    setTypeName(sb, 32, typeName);
                }
            } else if (machine.getPrintType() == 2) {
                sb.append(SPACE_58MM);
            }

            // The column heading is centred. center then switches alignment back to the left
            // before any dish line.
            sb.append(mCmd.CMD_TextAlign(1));
            sb.append("品名                        数量").append("\n");
        } else if (machine.getPaperWidth().equals("80MM")) {
            sb.append(mCmd.CMD_FontSize(3));
            if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                sb.append(mCmd.CMD_TextAlign(0));
                // Uses a row width of 22 while font size 3 is active, not the 48 used for
                // normal-size rows on this paper.
                sb.append(PrintUtils.get().printTwoData(22, "桌号：" + orderMain.getMainDesk(), operate)).append("\n");
            } else {
                sb.append(mCmd.CMD_TextAlign(1));
                sb.append(operate).append("\n");
            }
            sb.append(mCmd.CMD_TextAlign(0));
            sb.append(mCmd.CMD_FontSize(0));
            sb.append("\n");

            if (isManualPrint) sb.append("(手动打印)\n");
            if (machine.getPrintType() == 1) {
                if (machine.getReceiptPrintType() == 1) {
                    setTypeName(sb, 48, typeName);
                } else if (machine.getReceiptPrintType() == 2) {
                    setTypeName(sb, 48, typeName);
                }
            } else if (machine.getPrintType() == 2) {
                sb.append(SPACE_80MM);
            }

            sb.append(mCmd.CMD_TextAlign(1));
            sb.append("品名                                   数量    ").append("\n");

        }
    }

    /**
     * 中间部分
     *
     * @param orderDetails ：商品
     * @param printType    打印类型 1、加菜  2、退菜  0、下单
     */
    private synchronized void center(StringBuilder sb, List<EthernetFood> orderDetails, PrinterInfosData machine, int printType) {
        // Dish lines go at font size 1 and the separator at size 0. The size is reset for each
        // dish, so a dish never inherits the previous dish's settings.
        if (machine.getPaperWidth().equals("58MM")) {
            sb.append(mCmd.CMD_TextAlign(0));
            for (EthernetFood orderDetail :
                    orderDetails) {
                sb.append(mCmd.CMD_FontSize(1));
                String foodName = orderDetail.getFoodName();
                // Marks added or returned dishes on each line. Order tickets (0) and any other
                // value get no mark.
                if (printType == 1) foodName = "[加]" + foodName;
                if (printType == 2) foodName = "[退]" + foodName;
                String foodCount = "";
                // For unit type 2 the unit name is joined straight to the count. Other types print
                // "x" plus the count, and their unit name goes on the bracket line below instead.
                if (orderDetail.getUnitType() == 2) {
                    foodCount = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                } else {
                    foodCount = "x" + NumberFormat.dTs3(orderDetail.getDetailCount());
                }

                // If name plus count is longer than 30 by StringUtil's length, the name gets its
                // own line and the count is right-aligned on the next. Otherwise both share one
                // 32-wide row.
                if (StringUtil.getLengthForInputStr(foodName + foodCount) > 30) {
                    sb.append(foodName).append("\n");
                    sb.append(PrintUtils.get().printTwoData(32, "", foodCount)).append("\n");
                } else {
                    sb.append(PrintUtils.get().printTwoData(32, foodName, foodCount)).append("\n");
                }

                String info = "";
                String foodUnitName = orderDetail.getUnitName();
                // Leaves out the unit name for unit type 2 because the count already shows it.
                // This avoids printing it twice.
                if (!(TextUtils.isEmpty(foodUnitName)) && orderDetail.getUnitType() != 2) {
                    info += foodUnitName;
                }

                // The remark follows the unit, separated by a full-width semicolon. Either part
                // may be missing, and if both are, no bracket line prints.
                if (!(TextUtils.isEmpty(orderDetail.getDetailRemark()))) {
                    if (TextUtils.isEmpty(info)) {
                        info += orderDetail.getDetailRemark();
                    } else {
                        info += "；" + orderDetail.getDetailRemark();
                    }
                }
                // append unit and remark
                if (!TextUtils.isEmpty(info)) {
                    sb.append("【").append(info).append("】\n");
                }

                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_58MM);

            }

        } else if (machine.getPaperWidth().equals("80MM")) {
            sb.append(mCmd.CMD_TextAlign(0));
            for (EthernetFood orderDetail : orderDetails) {

                sb.append(mCmd.CMD_FontSize(1));
                String foodName = orderDetail.getFoodName();
                if (printType == 1) foodName = "[加]" + foodName;
                if (printType == 2) foodName = "[退]" + foodName;
                String foodCount = "";
                if (orderDetail.getUnitType() == 2) {
                    foodCount = NumberFormat.dTs(orderDetail.getDetailCount()) + orderDetail.getUnitName();
                } else {
                    foodCount = "x" + NumberFormat.dTs3(orderDetail.getDetailCount());
                }
                // The 80MM branch uses a limit of 42 and a row width of 44, which differs from the
                // 48 of its separator and type-name rows.
                if (StringUtil.getLengthForInputStr(foodName + foodCount) > 42) {
                    sb.append(foodName).append("\n");
                    sb.append(PrintUtils.get().printTwoData(44, "", foodCount)).append("\n");
                } else {
                    sb.append(PrintUtils.get().printTwoData(44, foodName, foodCount)).append("\n");
                }

                String info = "";
                String foodUnitName = orderDetail.getUnitName();
                if (!(TextUtils.isEmpty(foodUnitName)) && orderDetail.getUnitType() != 2) {
                    info += foodUnitName;
                }

                if (!(TextUtils.isEmpty(orderDetail.getDetailRemark()))) {
                    if (TextUtils.isEmpty(info)) {
                        info += orderDetail.getDetailRemark();
                    } else {
                        info += "；" + orderDetail.getDetailRemark();
                    }
                }
                // append unit and remark
                if (!TextUtils.isEmpty(info)) {
                    sb.append("【").append(info).append("】\n");
                }

                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_80MM);
            }
        }
    }

    /**
     * 打印订单第二部分
     */
    private synchronized void end(StringBuilder sb, EthernetOrderMain orderMain, PrinterInfosData machine) {

        // These settings and the remark line are appended for any paper width. Only the staff,
        // guests, tail number, time and cut depend on the width.
        sb.append(mCmd.CMD_FontSize(1));
        sb.append(mCmd.CMD_TextAlign(0));
        // An empty or null order remark prints as "无".
        sb.append("备注：").append(TextUtils.isEmpty(orderMain.getMainRemark()) ? "无" : orderMain.getMainRemark()).append("\n");

        sb.append(mCmd.CMD_FontSize(0));
        String createrName = "";
        // The creator name is used first, then the user name, then an empty string. This keeps
        // "null" text off the ticket.
        if (orderMain.getCreaterName() == null) {
            if (orderMain.getUserName() == null) {
                createrName = "";
            } else {
                createrName = orderMain.getUserName();
            }
        } else {
            createrName = orderMain.getCreaterName();
        }
        if (machine.getPaperWidth().equals("58MM")) {
            String face = "下单员：" + createrName;
            String number = "人数：" + orderMain.getMainGuests();
            String last = "订单尾号：" + orderMain.getTailNo();
            // Compares String.length(), which is a character count. center uses StringUtil's
            // length for the same kind of check.
            if ((face + number).length() > 30) {
                sb.append(face).append("\n");
                sb.append(number).append("\n");
            } else {
                sb.append(PrintUtils.get().printTwoData(32, face, number)).append("\n");
            }

            sb.append(last).append("\n");
            // Uses the order's creation time, while the cancel and table-change tickets use
            // getUpdateAt.
            sb.append(App.getStr(R.string.order_time)).append(DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")).append("\n");

            sb.append(mCmd.CMD_FontSize(0));
            // Feeds blank lines before the cut command so that the last line clears the cutter.
            sb.append("\n\n\n\n");
            sb.append(mCmd.CMD_CutPage());
        } else if (machine.getPaperWidth().equals("80MM")) {
            String face = "下单员：" + createrName;
            String number = "人数：" + orderMain.getMainGuests();
            String last = "订单尾号：" + orderMain.getTailNo();
            // On 80MM paper the staff and guest pair wraps past 40 characters and otherwise shares
            // a 44-wide row.
            if ((face + number).length() > 40) {
                sb.append(face).append("\n");
                sb.append(number).append("\n");
            } else {
                sb.append(PrintUtils.get().printTwoData(44, face, number)).append("\n");
            }

            sb.append(last).append("\n");
            sb.append(App.getStr(R.string.order_time)).append(DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")).append("\n");

            sb.append(mCmd.CMD_FontSize(0));
            sb.append("\n\n\n\n");
            sb.append(mCmd.CMD_CutPage());
        }
    }


    /**
     * 打印 下单
     *
     * @param orderMain   订单
     * @param machines    打印机
     * @param isManualPrint 是否手动打印
     * @param printType   1-加菜单  2-退菜单  0-下单
     */
    public synchronized void realPrint(EthernetOrderMain orderMain, List<PrinterInfosData> machines, int printType, boolean isManualPrint) {
        // Each printer is built and sent on its own. Printers with an unknown layout pair get an
        // empty string, which is still sent, so a connection is still opened.
        for (PrinterInfosData machine : machines) {
            String printContent = "";
            if (machine.getPrintType() == 1) {
                if (machine.getReceiptPrintType() == 1) {
                    printContent = createOrderOneFood(orderMain, machine, printType, isManualPrint);
                } else if (machine.getReceiptPrintType() == 2) {
                    printContent = createOrderOneFoodType(orderMain, machine, printType, isManualPrint);
                }
            } else if (machine.getPrintType() == 2) {
                printContent = createOrder(orderMain, machine, printType, isManualPrint);
            }

            // synchronized covers only building the string. Each send runs run() directly on a new
            // Rx thread, so sends to several printers overlap, and no order between them is kept.
            Observable.just(printContent).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                    .subscribe(str -> new EthernetThread(str, machine.getDeviceEn(), 9100).run());
        }
    }

    /**
     * 打印 下单
     *
     * @param orderMain   订单
     * @param machines    打印机
     * @param printType   1-加菜单  2-退菜单  0-下单
     */
    public synchronized void realPrint(EthernetOrderMain orderMain, List<PrinterInfosData> machines, int printType) {
        // Convenience overload, the same as the method above with isManualPrint false, so no
        // "(手动打印)" line prints.
        realPrint(orderMain, machines, printType, false);
    }

    /**
     * Cancel ticket for every printer, built from the response OrderMain rather than the Ethernet
     * bean. It lists no dishes. A printer whose width is neither value gets an empty ticket that
     * is still sent.
     */
    public synchronized void realPrintCancelOrder(OrderMain orderMain, List<PrinterInfosData> machines) {
        for (PrinterInfosData machine : machines) {
            StringBuilder sb = new StringBuilder();
            if (machine.getPaperWidth().equals("58MM")) {

                sb.append(mCmd.CMD_FontSize(1));
                // Uses the same desk rule as start: "null" and "0" count as no desk.
                if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                    sb.append(mCmd.CMD_TextAlign(0));
                    sb.append(PrintUtils.get().printTwoData(32, "桌号：" + orderMain.getMainDesk(), "取消单")).append("\n");
                } else {
                    sb.append(mCmd.CMD_TextAlign(1));
                    sb.append("取消单").append("\n");
                }
                sb.append(mCmd.CMD_TextAlign(0));
                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_58MM);


                sb.append(mCmd.CMD_TextAlign(1));
                sb.append(mCmd.CMD_FontSize(3));
                sb.append("订单已取消").append("\n");

                sb.append(mCmd.CMD_TextAlign(0));
                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_58MM);
                // The operator is the user name currently held in Share, not the order's creator.
                sb.append(PrintUtils.get().printTwoData(32, "操作人：" + Share.get().getUserName(), "订单尾号" + orderMain.getTailNo())).append("\n");
                // Shows the order's update time, in a short format without the year.
                sb.append("取消时间：").append(DateUtils.formatDateTime(orderMain.getUpdateAt(), "MM-dd HH:mm:ss")).append("\n");

                sb.append(mCmd.CMD_FontSize(0));
                sb.append("\n\n\n\n");
                sb.append(mCmd.CMD_CutPage());
            } else if (machine.getPaperWidth().equals("80MM")) {

                sb.append(mCmd.CMD_FontSize(3));
                if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
                    sb.append(mCmd.CMD_TextAlign(0));
                    sb.append(PrintUtils.get().printTwoData(22, "桌号：" + orderMain.getMainDesk(), "取消单")).append("\n");
                } else {
                    sb.append(mCmd.CMD_TextAlign(1));
                    sb.append("取消单").append("\n");
                }
                sb.append(mCmd.CMD_TextAlign(0));
                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_80MM);

                sb.append(mCmd.CMD_TextAlign(1));
                sb.append(mCmd.CMD_FontSize(3));
                sb.append("订单已取消").append("\n");

                sb.append(mCmd.CMD_TextAlign(0));
                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_80MM);

                sb.append(PrintUtils.get().printTwoData(44, "操作人：" + Share.get().getUserName(), "订单尾号：" + orderMain.getTailNo())).append("\n");
                sb.append("取消时间：").append(DateUtils.formatDateTime(orderMain.getUpdateAt(), "MM-dd HH:mm:ss")).append("\n");

                sb.append(mCmd.CMD_FontSize(0));
                // The 80MM cancel and table-change tickets feed two lines before the cut, while
                // 58MM feeds four.
                sb.append("\n\n");
                sb.append(mCmd.CMD_CutPage());
            }

            // Sends the same way as realPrint: one new thread per printer, to port 9100.
            Observable.just(sb.toString()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                    .subscribe(str -> new EthernetThread(str, machine.getDeviceEn(), 9100).run());
        }

    }


    /**
     * 转台单
     *
     * @param orderMain 订单
     * @param lastDesk  原桌号
     */
    public synchronized void realPrintTurnDesk(EthernetOrderMain orderMain, List<PrinterInfosData> machines, String lastDesk) {
        // Table-change ticket for every printer, showing the previous desk from lastDesk and the
        // new desk from the order. No dish lines are printed.
        for (PrinterInfosData machine : machines) {
            StringBuilder sb = new StringBuilder();
            if (machine.getPaperWidth().equals("58MM")) {

                sb.append(mCmd.CMD_FontSize(3));
                sb.append(mCmd.CMD_TextAlign(1));
                sb.append("转台单（注意）").append("\n");

                sb.append(mCmd.CMD_FontSize(1));
                sb.append(mCmd.CMD_TextAlign(0));
                // On 58MM paper the old and new desks take separate lines, while 80MM puts both in
                // one 44-wide row.
                sb.append("原桌号：").append(lastDesk).append("\n");
                sb.append("转桌号：").append(orderMain.getMainDesk()).append("\n");
                sb.append(mCmd.CMD_TextAlign(0));
                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_58MM);
                sb.append(PrintUtils.get().printTwoData(32, "操作人：" + Share.get().getUserName(), "订单尾号：" + orderMain.getTailNo())).append("\n");
                sb.append("转台时间：").append(DateUtils.formatDateTime(orderMain.getUpdateAt(), "MM-dd HH:mm:ss")).append("\n");

                sb.append(mCmd.CMD_FontSize(0));
                sb.append("\n\n\n\n");
                sb.append(mCmd.CMD_CutPage());
            } else if (machine.getPaperWidth().equals("80MM")) {

                sb.append(mCmd.CMD_FontSize(3));
                sb.append(mCmd.CMD_TextAlign(1));
                sb.append("转台单（注意）").append("\n");

                sb.append(mCmd.CMD_FontSize(1));
                sb.append(mCmd.CMD_TextAlign(0));
                // lastDesk and the desk are appended as they are, so a null prints as the text
                // "null".
                sb.append(PrintUtils.get().printTwoData(44, "原桌号：" + lastDesk, "转桌号：" + orderMain.getMainDesk())).append("\n");
                sb.append(mCmd.CMD_TextAlign(0));
                sb.append(mCmd.CMD_FontSize(0));
                sb.append(SPACE_80MM);
                sb.append(PrintUtils.get().printTwoData(44, "操作人：" + Share.get().getUserName(), "订单尾号：" + orderMain.getTailNo())).append("\n");
                sb.append("转台时间：").append(DateUtils.formatDateTime(orderMain.getUpdateAt(), "MM-dd HH:mm:ss")).append("\n");

                sb.append(mCmd.CMD_FontSize(0));
                sb.append("\n\n");
                sb.append(mCmd.CMD_CutPage());
            }

            Observable.just(sb.toString()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                    .subscribe(str -> new EthernetThread(str, machine.getDeviceEn(), 9100).run());
        }
    }


    /**
     * Writes typeName centred between equal runs of dashes, filling roughly max columns, with the
     * width taken from StringUtil's length.
     */
    private synchronized void setTypeName(StringBuilder sb, int max, String typeName) {
        if (!TextUtils.isEmpty(typeName) && typeName.length() > 0) {
            int typeNum = StringUtil.getLengthForInputStr(typeName);
            // Integer division floors the padding. With max 32, a length of 8 gives 12 dashes a
            // side, 32 in all. A length of 9 gives 11 a side, 31 in all.
            int lineNum = (max - typeNum) / 2;
            if (lineNum > 0) {
                String space = "-";
                for (int i = 0; i < lineNum; i++) {
                    sb.append(space);
                }
                sb.append(typeName);
                for (int i = 0; i < lineNum; i++) {
                    sb.append(space);
                }
                sb.append("\n");
            } else {
                // A name that leaves no room for dashes, with a length of max minus one or more,
                // prints on its own.
                sb.append(typeName + "\n");
            }
        } else {
            // A null or empty type name gives a full row of max dashes instead of a title.
            String space = "-";
            for (int i = 0; i < max; i++) {
                sb.append(space);
            }
            sb.append("\n");
        }
    }

    /**
     * A plain class rather than a Thread. Its run() executes on whatever thread calls it, here the
     * Rx thread. It sends one ticket and reports failures to ethernetHandler.
     */
    private class EthernetThread {
        private String content;
        private String ip;
        private int port;
        /**
         * Sent at most once. Every exception caught below is thrown before pw is set, and the
         * finally block reports a write error only when pw is set.
         */
        private Message message;

        /**
         * @param content 打印的内容
         * @param ip      IP地址
         * @param port    端口号
         */
        public EthernetThread(String content, String ip, int port) {
            this.content = content;
            this.ip = ip;
            this.port = port;
            this.message = new Message();
        }

        public void run() {
            Socket socket = new Socket();
            PrintWriter pw = null;
            OutputStream os = null;
            try {

                // connect blocks for up to CONNECT_TIME. A timeout raises SocketTimeoutException,
                // and a refused or unreachable host raises another IOException.
                socket.connect(new InetSocketAddress(this.ip, this.port), CONNECT_TIME);
                os = socket.getOutputStream();

                // Encodes the text as GBK so that Chinese characters reach the printer as GBK
                // bytes.
                pw = new PrintWriter(new OutputStreamWriter(os, "GBK"));
                // PrintWriter buffers and keeps write errors to itself. The bytes go out at the
                // flush in finally, where checkError is read and a failure is logged and shown.
                pw.write(content);

            } catch (SocketTimeoutException e1) {
                // SocketTimeoutException is a subclass of IOException, so this catch has to come
                // first, or Java rejects the later catch as unreachable.
                L.e("后厨打印异常：" + e1.toString());
                message.what = 1;
                ethernetHandler.sendMessage(message);
            } catch (IOException e) {
                // Covers a refused connection, a failed getOutputStream and a missing GBK charset.
                L.e("后厨打印异常：" + e.toString());
                message.what = 2;
                ethernetHandler.sendMessage(message);
            } finally {
                // Runs on every path. The content only goes out at this flush, so closing without
                // it would drop the ticket.
                try {
                    if (pw != null) {
                        pw.flush();
                        // checkError reports write failures that PrintWriter kept to itself. These
                        // show the same toast as code 2.
                        if (pw.checkError()) {
                            L.e("后厨打印异常：write error");
                            message.what = 2;
                            ethernetHandler.sendMessage(message);
                        }
                        // Closing the writer also closes the socket stream beneath it. Any
                        // IOException from the later flush and close calls is only logged.
                        pw.close();
                    }
                    if (os != null) {
                        os.flush();
                        os.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    L.e("后厨打印异常：" + e.toString());
                    e.printStackTrace();
                }
            }

        }
    }


}
