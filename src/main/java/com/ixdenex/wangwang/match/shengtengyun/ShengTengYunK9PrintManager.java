/*
 * Builds and sends receipts for one card-terminal printer: queue-number slips, add-dish tickets,
 * consumption and checkout bills, business and shift summaries, free-cashier slips, QR-code slips
 * and service text. Each public entry point builds a list of PrinterDataItem lines, or a PrintTask
 * that mixes text blocks with QR bitmaps, and hands it to the IPrinterDev fetched from
 * DeviceFactory. The device is kept in one shared field that is refreshed just before printing, so
 * a print call relies on that step having run. Food lines, summary blocks and format helpers are
 * shared by the ticket builders, and every job reports failures through one PrintListener that
 * posts the message on EventBus.
 */
package com.ixdenex.wangwang.match.shengtengyun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.define.IPrinterDev;
import com.dralero.cpay.midsdk.dev.define.printer.PrintListener;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;
import com.dralero.cpay.midsdk.dev.define.printer.task.BitmapTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.PrintTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.StringTask;
import com.calrovel.lakala_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.QRCodeEncoder;
import com.calrovel.util.ToastSimple;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * One instance, returned by getInstance, serves every caller, so the printerDev field and the
 * listener are shared by all print calls, including calls from the background thread started by
 * printOrders.
 */
public class ShengTengYunK9PrintManager extends IPrintManager {
    /**
     * Created lazily by getInstance and never reset; there is no other assignment in this class.
     */
    private static ShengTengYunK9PrintManager instance;
    /**
     * Reassigned from DeviceFactory inside each builder before its print call; printAddOrder reads
     * it only after addFoodPrint has set it.
     */
    private IPrinterDev printerDev;
    /**
     * The three widths (20, 6 and 10) are passed to printSingleFood for every food line in
     * addFoodPrint, printFoods and printAddFoods, so dish rows on all order tickets are laid out
     * with the same three arguments.
     */
    private int length_1= 20;
    private int length_2= 6;
    private int length_3= 10;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a second thread that was waiting on the class lock from creating another
     * instance.
     */
    public static ShengTengYunK9PrintManager getInstance() {
        if (instance == null) {
            synchronized (ShengTengYunK9PrintManager.class) {
                if (instance == null) {
                    instance = new ShengTengYunK9PrintManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打印叫号小票
     * @param activity
     * @param restaurantName
     * @param number 当前号码
     * @param wait 前面等候人数
     */
    @Override
    public void printListNumber(Activity activity,String restaurantName, String number,int wait) {
        // The dialog is shown before anything is built, so it still appears if building or
        // printing later throws and the exception is only logged.
        showDialog(activity);
        List<PrinterDataItem> dataList = new ArrayList<>();
        try {
            // Fetched here rather than once in the constructor, so each slip uses whatever device
            // DeviceFactory returns at print time.
            printerDev = DeviceFactory.getInstance().getPrinterDev();

            PrinterDataItem name = new PrinterDataItem(restaurantName);
            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(name);

            // A 32-character rule; the same string is used as the separator on every ticket type
            // in this class so the lines match across slips.
            String content = "--------------------------------";
            dataList.add(new PrinterDataItem(content));

            // The empty items placed around the number act as blank lines that set the big centred
            // number apart from the text above and below it.
            dataList.add(new PrinterDataItem("您的排队号码为:"));
            dataList.add(new PrinterDataItem(""));
            PrinterDataItem numStr = new PrinterDataItem(number+ "号");
            numStr.setFontSize(-2);
            numStr.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(numStr);

            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem(content));
            dataList.add(new PrinterDataItem("您的前面还有 "+wait+" 人在等待"));
            dataList.add(new PrinterDataItem(""));

            // Time of printing, not of queueing, since it is taken from new Date() when the slip
            // is built.
            dataList.add(new PrinterDataItem(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm")));
            dataList.add(new PrinterDataItem(content));
            PrinterDataItem remarks = new PrinterDataItem("请耐心留意叫号  过号作废");
            remarks.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(remarks);
            dataList.add(new PrinterDataItem(""));

            // Any exception from the device or from building the items is caught below and only
            // printed, so the caller gets no signal that the slip failed.
            printerDev.printText(dataList, listener);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加菜单的打印
     * @param orderMain           数据
     * @param printTimes     打印份数
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, final OrderMain orderMain, int printTimes) {
        // The dialog is optional here because this method can also be called as part of a flow
        // that shows its own progress.
        if(isShowDialog)showDialog(activity);
        List<PrinterDataItem> dataList = new ArrayList<>();

        // Each pass appends one full copy of the ticket, separator included, to the same list, so
        // printTimes 2 produces one print job containing two tickets one after another.
        for (int i = 0; i < printTimes; i++) {
            addFoodPrint(dataList,orderMain);
        }

        // With printTimes 0 or less no item is added and addFoodPrint never runs, so this return
        // also keeps printText from being reached when printerDev may not have been assigned yet.
        if (dataList.size()==0) {
            return;
        }
        // A single job is sent for all copies, in contrast to printOrder, which sends one job per
        // copy.
        printerDev.printText(dataList, listener);
    }

    /**
     * 生成加菜单的打印内容
     * @param mOrderMain           数据
     */
    private void addFoodPrint(List<PrinterDataItem> dataList,OrderMain mOrderMain) {
        // The detail list is replaced on the object returned by CopyObjectUtil.copy, so the
        // OrderMain passed by the caller keeps its own list.
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
        //明细
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderMain.setOrderDetailModelList(printData);
        List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
        boolean isChange = false;
        // Call mode decides which key is the headline: when getIsCall equals IS_CALL_1 the big
        // line reads "订单尾号:<tail>" and the guest line ends with the desk, otherwise the big line
        // is "桌号:<desk>" and the guest line ends with the tail number.
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }

        // Only the lines inside this try are protected; an exception from the copy or
        // getShowDetails above reaches the caller, while a failure partway through here leaves the
        // items added so far in dataList and printing goes ahead with them.
        try {
            // Assigned on every call, which is what lets printAddOrder use printerDev right after
            // the loop.
            printerDev = DeviceFactory.getInstance().getPrinterDev();
            String restaurantName;
            // An empty or missing restaurant name falls back to the placeholder so the header line
            // is never blank.
            if(TextUtils.isEmpty(orderMain.getRestaurantName())){
                restaurantName= "示例餐馆";
            }else{
                restaurantName=orderMain.getRestaurantName();
            }
            PrinterDataItem name = new PrinterDataItem(restaurantName);
            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(name);

            dataList.add(new PrinterDataItem(""));

            PrinterDataItem orderName = new PrinterDataItem("加菜单");
            orderName.setAlign(PrinterDataItem.Align.CENTER);
            orderName.setFontSize(10);
            dataList.add(orderName);

            dataList.add(new PrinterDataItem(""));
            // Example: in call mode with tail number 0815 and desk A3, this line prints
            // "订单尾号:0815" and the next block prints "用餐人数:4    桌号:A3".
            PrinterDataItem orderNum = new PrinterDataItem(isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk());
            orderNum.setFontSize(-3);
            orderNum.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(orderNum);


            String content = "--------------------------------";
            dataList.add(new PrinterDataItem(content));
            PrinterDataItem item = new PrinterDataItem(
                    "用餐人数:" + orderMain.getMainGuests() + (isChange ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo())
            );
            dataList.add(item);
            dataList.add(new PrinterDataItem("下单员:" + orderMain.getCreaterName()));
            dataList.add(new PrinterDataItem("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")));

            // The attribute line appears only when the package remark has text; an empty remark
            // adds no line rather than an empty "属性:".
            if(!TextUtils.isEmpty(orderMain.getPackageRemark()))
                dataList.add(new PrinterDataItem("属性:" + orderMain.getPackageRemark()));
            dataList.add(new PrinterDataItem(content));
            // Column header for the dish rows; its spacing is fixed text and does not depend on
            // the width fields used by printSingleFood.
            dataList.add(new PrinterDataItem("品名                数量    总价"));
            dataList.add(new PrinterDataItem(content));

            // 打印菜品
            for(OrderDetail orderDetail:orderDetails){
                // Unlike printFoods, every detail row is printed here regardless of its add state,
                // because the whole list belongs to this add-dish ticket.
                dataList.add(new PrinterDataItem(printSingleFood(length_1, length_2, length_3 , orderDetail)));
            }

            dataList.add(new PrinterDataItem(content));

            if(!TextUtils.isEmpty(orderMain.getMainRemark()))
                dataList.add(new PrinterDataItem("备注 : " + orderMain.getMainRemark()));

            // Called on the processed detail list before getFoodCountTotal is read on the next
            // line, so the total is read after this step has run over the printed rows.
            getTotalCount(orderMain.getOrderDetailModelList());
            PrinterDataItem numSummary = new PrinterDataItem("数量合计 : " + orderMain.getFoodCountTotal());
            numSummary.setFontSize(-3);
            dataList.add(numSummary);

            PrinterDataItem totalSummary = new PrinterDataItem("金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney()));
            totalSummary.setFontSize(-3);
            dataList.add(totalSummary);

            dataList.add(new PrinterDataItem("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm")));


            // Optional closing text from shared settings; it is skipped when empty.
            String inscribed = Share.get().getPrintInscribed();
            if (!TextUtils.isEmpty(inscribed)) {
                PrinterDataItem rellInscribe = new PrinterDataItem(inscribed);
                rellInscribe.setFontSize(-3);
                rellInscribe.setAlign(PrinterDataItem.Align.CENTER);
                dataList.add(rellInscribe);
            }

            // Three blank lines feed paper past the tear edge before the cut line is printed.
            for (int i = 0; i < 3; i++) {
                dataList.add(new PrinterDataItem(""));
            }
            dataList.add(new PrinterDataItem("-------分割线,请沿此线撕开------"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印消费单/结账单
     * @param activity          上下文
     * @param orderMain           数据
     * @param printTimes     打印份数
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, final OrderMain orderMain, int printTimes) {
        // Each copy goes through orderPrint separately, so printTimes 3 sends three independent
        // jobs, each building its own copy of the order.
        if(isShowDialog)showDialog(activity);
        for (int i =1;i<=printTimes;i++) {
            orderPrint(orderMain);
        }
    }
    /**
     * 打印单个消费单/结账单
     * @param mOrderMain           数据
     */
    private synchronized void orderPrint(OrderMain mOrderMain) {
        // orderPrint is synchronized on the manager, so a call from printOrder on the UI thread
        // and the loop in printOrders never build and send two bills at the same time.
        List<PrinterDataItem> dataList = new ArrayList<>();
        OrderMain orderMain = (OrderMain) CopyObjectUtil.copy(mOrderMain);
        //明细
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderMain.setOrderDetailModelList(printData);
        // The rows are copied into a fresh list that later feeds printFoods, printAddFoods and
        // getTotalCount.
        List<OrderDetail> orderDetails = new ArrayList<>();
        orderDetails.clear();
        orderDetails.addAll(orderMain.getOrderDetailModelList());

        // 叫号模式下优先显示订单尾号，否则优先显示桌号
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }

        // Everything from device lookup to print is inside one try, so any failure aborts the
        // whole bill and is only printed to the log.
        try {
            printerDev = DeviceFactory.getInstance().getPrinterDev();
            String restaurantName;
            if(TextUtils.isEmpty(orderMain.getRestaurantName())){
                restaurantName= "示例餐馆";
            }else{
                restaurantName=orderMain.getRestaurantName();
            }
            PrinterDataItem name = new PrinterDataItem(restaurantName);
            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(name);

            dataList.add(new PrinterDataItem(""));

            PrinterDataItem orderName;
            // Status 2 marks a settled order: it gets the "结账单" title plus the discount,
            // received-amount and payment lines further down, while any other status gets "消费单"
            // and omits them.
            if(orderMain.getMainStatus() ==2){
                orderName = new PrinterDataItem("结账单");
            }else{
                orderName = new PrinterDataItem("消费单");
            }
            orderName.setAlign(PrinterDataItem.Align.CENTER);
            orderName.setFontSize(10);
            dataList.add(orderName);

            dataList.add(new PrinterDataItem(""));
            PrinterDataItem orderNum = new PrinterDataItem(isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk());
            orderNum.setFontSize(-3);
            orderNum.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(orderNum);


            String content = "--------------------------------";
            dataList.add(new PrinterDataItem(content));
            PrinterDataItem item = new PrinterDataItem(
                    "用餐人数:" + orderMain.getMainGuests()
                            + (isChange ? "    桌号:" + orderMain.getMainDesk() : "    订单尾号:" + orderMain.getTailNo())
            );
            dataList.add(item);
            dataList.add(new PrinterDataItem("下单员:" + orderMain.getCreaterName()));
            dataList.add(new PrinterDataItem("下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")));

            // 有付款时间时才显示
            if (0 != orderMain.getPayTime()){
                dataList.add(new PrinterDataItem("付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm")));
            }

            if(!TextUtils.isEmpty(orderMain.getPackageRemark()))
                dataList.add(new PrinterDataItem("属性:" + orderMain.getPackageRemark()));
            dataList.add(new PrinterDataItem(content));
            dataList.add(new PrinterDataItem("品名                数量    总价"));
            dataList.add(new PrinterDataItem(content));

            // 打印菜品
            printFoods(dataList, orderDetails,orderMain.getMainStatus());

            // 打印加菜单
            printAddFoods(dataList, orderDetails);

            // 打印费用
            if (!createFeeForDetails(orderMain).isEmpty()) {
                dataList.add(new PrinterDataItem(content));
                printFoods(dataList, createFeeForDetails(orderMain),orderMain.getMainStatus());
            }

            // 打印优惠信息
            if(orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() ==2){
                // The trailing newline in this rule adds an empty line under the heading.
                createPrintFormatCenter(0, "------------优惠信息------------\n", dataList);
                createPrintFormat(0, "优惠方式 : " + getGiftReturnWay(orderMain), dataList);
                createPrintFormat(0, "优惠名称 : " + getGiftReturnName(orderMain), dataList);
                createPrintFormat(0, "参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney()), dataList);
                createPrintFormat(0, "实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney()), dataList);

                if(0<orderMain.getMembershipDiscount() && orderMain.getMainStatus() ==2){
                    createPrintFormat(0, "会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount()), dataList);
                }
                if(0<orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() ==2){
                    createPrintFormat(0, "口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()), dataList);
                }
                if(0<orderMain.getClearMoney() && orderMain.getMainStatus() ==2){
                    createPrintFormat(0, "抹零 : " + NumberFormat.dTs(orderMain.getClearMoney()), dataList);
                }

            }

            // Printed on every bill, settled or not, with newlines on both sides to separate the
            // settlement block.
            createPrintFormat(0, "\n------------结算明细------------\n", dataList);
            if(!TextUtils.isEmpty(orderMain.getMainRemark()))
                createPrintFormat(-3, "备注 : " + orderMain.getMainRemark(), dataList);
            // As in addFoodPrint, getTotalCount runs over the printed rows before
            // getFoodCountTotal is read for the quantity line.
            getTotalCount(orderDetails);
            createPrintFormat(-3, "数量合计 : " + orderMain.getFoodCountTotal(), dataList);
            // Uses the original amount, so the total is before discounts; the discount total and
            // received amount follow only on settled bills.
            createPrintFormat(-3, "金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney()), dataList);

            if(orderMain.getDiscountsTotal() > 0  && orderMain.getMainStatus() ==2){
                createPrintFormat(-3, "优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal()), dataList);
            }
            if(orderMain.getMainStatus() ==2) {
                createPrintFormat(-3, "实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney()), dataList);
            }

            if(!TextUtils.isEmpty(orderMain.getPayType())  && orderMain.getMainStatus() ==2) {
                createPrintFormat(-3, "支付方式 : " + orderMain.getPayType(), dataList);
            }

            // Cash detail is chosen by text: any pay type containing "现金" prints the tendered
            // amount, then change only when it is above zero, then a blank line.
            if(!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() ==2){
                if(orderMain.getPayType().contains("现金")) {
                    createPrintFormat(-3, "\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount()), dataList);
                    if(0<orderMain.getOddChange() && orderMain.getMainStatus() ==2) {
                        createPrintFormat(-3, "找零 : " + NumberFormat.dTs(orderMain.getOddChange()), dataList);
                    }
                    createPrintFormat(-3, "\n", dataList);
                }
            }

            // Print time uses the current clock, distinct from the order and pay times printed
            // above.
            createPrintFormat(-3, "打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm"), dataList);

            String inscribed = Share.get().getPrintInscribed();
            if (!TextUtils.isEmpty(inscribed)) {
                PrinterDataItem rellInscribe = new PrinterDataItem(inscribed);
                rellInscribe.setFontSize(-3);
                rellInscribe.setAlign(PrinterDataItem.Align.CENTER);
                dataList.add(rellInscribe);
            }

            // From here the bill is a PrintTask instead of a plain item list, because a QR bitmap
            // may be placed between text blocks; the blocks are added in the order they should
            // come out of the printer.
            PrintTask task = new PrintTask();
            task.addTask(new StringTask(dataList));
            // The QR section is added only when the order carries a QR string; otherwise the text
            // block is followed directly by the cut line.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())){
                List<PrinterDataItem> dataListOne = new ArrayList<>();
                // The prompt above the code depends on settlement: status 2 uses the
                // sao_get_more_service2 and record_parking_coupons strings, any other status uses
                // sao_get_more_service and payment_service_coupons.
                if(orderMain.getMainStatus() ==2){
                    PrinterDataItem mLine = new PrinterDataItem("\n" +App.getStr(R.string.sao_get_more_service2));
                    mLine.setFontSize(-3);
                    mLine.setAlign(PrinterDataItem.Align.CENTER);
                    dataListOne.add(mLine);

                    PrinterDataItem mLine1 = new PrinterDataItem(App.getStr(R.string.record_parking_coupons)+ "\n");
                    mLine1.setAlign(PrinterDataItem.Align.CENTER);
                    dataListOne.add(mLine1);
                }else{
                    PrinterDataItem mLine1 = new PrinterDataItem("\n"+App.getStr(R.string.sao_get_more_service));
                    mLine1.setFontSize(-3);
                    mLine1.setAlign(PrinterDataItem.Align.CENTER);
                    dataListOne.add(mLine1);

                    PrinterDataItem mLine2 = new PrinterDataItem("    "+App.getStr(R.string.payment_service_coupons)+ "\n");
                    mLine2.setAlign(PrinterDataItem.Align.CENTER);
                    dataListOne.add(mLine2);
                }
                task.addTask(new StringTask(dataListOne));
                // The QR image is encoded with size 240 and the bitmap's own width and height are
                // passed on, so the printed image follows whatever the encoder produced.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 240);
                task.addTask(new BitmapTask(bitmap, 1, bitmap.getWidth(), bitmap.getHeight()));
            }
            List<PrinterDataItem> dataListTwo = new ArrayList<>();
            // The cut line goes in its own text block so it always comes after the optional QR
            // image.
            PrinterDataItem mLine = new PrinterDataItem("\n-------分割线,请沿此线撕开------");
            mLine.setAlign(PrinterDataItem.Align.CENTER);
            dataListTwo.add(mLine);
            task.addTask(new StringTask(dataListTwo));
            printerDev.print(task, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-aligned line; textSize 0 means "leave the font as is", so createPrintFormat(0, …) calls
     * no setFontSize while createPrintFormat(-3, …) sets -3.
     */
    private void createPrintFormat(int textSize, String content, List<PrinterDataItem> dataList) {
        PrinterDataItem mLine = new PrinterDataItem(content);
        mLine.setAlign(PrinterDataItem.Align.LEFT);
        if (textSize != 0) {
            mLine.setFontSize(textSize);
        }
        dataList.add(mLine);
    }

    /**
     * Same as createPrintFormat but centred; it declares JSONException, and its one caller here
     * sits inside orderPrint's try, which catches Exception.
     */
    private void createPrintFormatCenter(int textSize, String content, List<PrinterDataItem> dataList) throws JSONException {
        PrinterDataItem mLine = new PrinterDataItem(content);
        mLine.setAlign(PrinterDataItem.Align.CENTER);
        if (textSize != 0) {
            mLine.setFontSize(textSize);
        }
        dataList.add(mLine);
    }




    /**
     * 打印一组结账单
     * @param activity          上下文
     * @param data           数据
     */
    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        // The dialog layout is inflated here instead of using showDialog, and shown through
        // ToastSimple with its text set to the waiting string.
        View view = LayoutInflater.from(activity).inflate(R.layout.doing_dialog, null);
        ((TextView) view.findViewById(R.id.TV1)).setText(App.getStr(R.string.waitting));
        // The display argument grows with the batch: 3 orders pass 6, scaled like the 2000 ms
        // pause after each order.
        ToastSimple.makeText(Gravity.CENTER, data.size()*2, view).show();

        // Printing runs off the calling thread so the sleeps don't block it; orders are printed in
        // list order, one orderPrint call each.
        new Thread(()->{
            for (OrderMain o : data) {
                try {
                    orderPrint(o);
                    // The pause spaces the bills out; an interrupt is caught inside the loop, so
                    // the remaining orders are still printed without that pause.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // =====================统计表单===========================

    /**
     * 打印
     *
     * @param activity
     * @param startTime 起始时间
     * @param endTime   终止时间
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Business summary slip: header, shop name from shared settings, the date range, then the
        // shared compositeData blocks and a manager signature line.
        showDialog(activity);
        List<PrinterDataItem> dataList = new ArrayList<>();
        try {
            printerDev = DeviceFactory.getInstance().getPrinterDev();

            PrinterDataItem name = new PrinterDataItem("经营小票");
            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(name);

            String content = "--------------------------------";
            dataList.add(new PrinterDataItem(content));

            PrinterDataItem restaurantNameItem = new PrinterDataItem("店铺名称 : " + Share.get().getRestaurantName());
            restaurantNameItem.setAlign(PrinterDataItem.Align.LEFT);
            dataList.add(restaurantNameItem);
            dataList.add(new PrinterDataItem("汇总日期 : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm")));
            dataList.add(new PrinterDataItem("-          " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm")));
            dataList.add(new PrinterDataItem(""));
            // DateUtils.getDay receives both ends of the range and its result is printed as the
            // period length after "共计".
            dataList.add(new PrinterDataItem("共计 : " + DateUtils.getDay(startTime,endTime)));
            dataList.add(new PrinterDataItem(content));

            // compositeData appends directly into this list, so its lines land between the two
            // separators added before and after.
            compositeData(dataList,selectedWay,orderSummaryData);

            dataList.add(new PrinterDataItem(content));
            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem("店长确认 : _________(签字或盖章)"));
            dataList.add(new PrinterDataItem("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm")));

            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem("-------分割线,请沿此线撕开------"));

            printerDev.printText(dataList, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =====================交班打印===========================
    /**
     * 打印
     *
     * @param activity
     * @param startTime 起始时间
     * @param endTime   终止时间
     */
    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {
        // Unlike printCollect, no dialog is shown for the shift slip.
        List<PrinterDataItem> dataList = new ArrayList<>();
        try {
            printerDev = DeviceFactory.getInstance().getPrinterDev();

            PrinterDataItem name = new PrinterDataItem(TextUtils.isEmpty(Share.get().getRestaurantName()) ? "示例餐馆" : Share.get().getRestaurantName());
            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(name);

            String content = "--------------------------------";

            dataList.add(new PrinterDataItem(""));
            PrinterDataItem restaurantNameItem = new PrinterDataItem("交班单");
            restaurantNameItem.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(restaurantNameItem);

            dataList.add(new PrinterDataItem("交班时间"));
            dataList.add(new PrinterDataItem(content));
            // The times are formatted to the minute, and seconds are appended as text to mark the
            // whole start and end minutes: a 09:30 start prints "09:30:00" and an 18:00 end prints
            // "18:00:59".
            dataList.add(new PrinterDataItem("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00"));
            dataList.add(new PrinterDataItem("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59"));
            dataList.add(new PrinterDataItem(content));

            compositeData(dataList,selectedWay,orderSummaryData);

            dataList.add(new PrinterDataItem(content));
            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss")));
            dataList.add(new PrinterDataItem(""));
            // The name comes from the summary data rather than from shared settings.
            dataList.add(new PrinterDataItem("店长 :" + orderSummaryData.getUserName()));
            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem("收银员确认 : _____________"));

            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem("-------分割线,请沿此线撕开------"));

            printerDev.printText(dataList, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 汇总显示
     * @param dataList
     * @param selectedWay
     * @param orderSummaryData
     */
    private void compositeData(List<PrinterDataItem> dataList,String selectedWay,OrderSummaryData orderSummaryData){
        // Fills three parts in order: order totals, the cashier-mode blocks picked by selectedWay,
        // and per-payment-type amounts; every value line goes through isShow, so zero or null
        // values are dropped instead of printed.
        dataList.add(new PrinterDataItem("订单汇总"));
        if (isShow(orderSummaryData.getTotalCount() + ""))
            dataList.add(new PrinterDataItem("订单总数 ：" + orderSummaryData.getTotalCount()));
        if (isShow(orderSummaryData.getPaidCount() + ""))
            dataList.add(new PrinterDataItem("订单已支付数 ：" + orderSummaryData.getPaidCount()));
        if (isShow(orderSummaryData.getUnpaidCount() + ""))
            dataList.add(new PrinterDataItem("订单未支付数 ：" + orderSummaryData.getUnpaidCount()));
        if (isShow(orderSummaryData.getPeopleCount() + ""))
            dataList.add(new PrinterDataItem("客流量 ：" + orderSummaryData.getPeopleCount()));
        if (isShow(orderSummaryData.getPerCustomerTransaction() + ""))
            dataList.add(new PrinterDataItem("客单价 ：" + orderSummaryData.getPerCustomerTransaction()));
        if (isShow(orderSummaryData.getAvgMoney() + ""))
            dataList.add(new PrinterDataItem("人均消费 ：" + orderSummaryData.getAvgMoney()));
        if (isShow(orderSummaryData.getTotalAmount() + ""))
            dataList.add(new PrinterDataItem("订单总金额 ：" + orderSummaryData.getTotalAmount()));
        if (isShow(orderSummaryData.getPaidAmount() + ""))
            dataList.add(new PrinterDataItem("应收金额 ：" + orderSummaryData.getPaidAmount()));
        if (isShow(orderSummaryData.getReceiptedAmount() + ""))
            dataList.add(new PrinterDataItem("实收金额 : " + orderSummaryData.getReceiptedAmount()));
        if (isShow(orderSummaryData.getTotalDiscountAmount() + ""))
            dataList.add(new PrinterDataItem("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount()));
        if (isShow(orderSummaryData.getUnpaidAmount() + ""))
            dataList.add(new PrinterDataItem("未付款金额 : " + orderSummaryData.getUnpaidAmount()));

        dataList.add(new PrinterDataItem("--------------------------------"));

        dataList.add(new PrinterDataItem("收银明细(实收金额)"));
        // selectedWay is tested with contains and not compared as a whole, so "13" prints the 订单收银
        // and 自由收银 blocks but not 定额收银, and the output order is always 3, then 1, then 2 whatever
        // the order of characters in the string.
        if (selectedWay.contains("3")) {
            dataList.add(new PrinterDataItem("订单收银"));
            if (isShow(orderSummaryData.getOrderTotalCount() + ""))
                dataList.add(new PrinterDataItem("订单总数:" + orderSummaryData.getOrderTotalCount()));
            if (isShow(orderSummaryData.getOrderPaidCount() + ""))
                dataList.add(new PrinterDataItem("订单已支付数:" + orderSummaryData.getOrderPaidCount()));
            if (isShow(orderSummaryData.getOrderUnpaidCount() + ""))
                dataList.add(new PrinterDataItem("订单未支付数:" + orderSummaryData.getOrderUnpaidCount()));
            if (isShow(orderSummaryData.getOrderTotalAmount() + ""))
                dataList.add(new PrinterDataItem("订单总金额:" + orderSummaryData.getOrderTotalAmount()));
            if (isShow(orderSummaryData.getOrderPaidAmount() + ""))
                dataList.add(new PrinterDataItem("应收金额:" + orderSummaryData.getOrderPaidAmount()));
            if (isShow(orderSummaryData.getOrderReceiptedAmount() + ""))
                dataList.add(new PrinterDataItem("实收金额:" + orderSummaryData.getOrderReceiptedAmount()));
            if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + ""))
                dataList.add(new PrinterDataItem("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount()));
            if (isShow(orderSummaryData.getOrderMarkdownAmount() + ""))
                dataList.add(new PrinterDataItem("全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount()));
            if (isShow(orderSummaryData.getOrderDiscountAmount() + ""))
                dataList.add(new PrinterDataItem("全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount()));
            if (isShow(orderSummaryData.getOrderCouponAmount() + ""))
                dataList.add(new PrinterDataItem("菜品劵优惠:" + orderSummaryData.getOrderCouponAmount()));
            if (isShow("" + orderSummaryData.getOrderMemberDiscountAmount()))
                dataList.add(new PrinterDataItem("会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount()));
            if (isShow(orderSummaryData.getOrderMemberCardAmount() + ""))
                dataList.add(new PrinterDataItem("会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount()));
            if (isShow(orderSummaryData.getOrderClearMoney() + ""))
                dataList.add(new PrinterDataItem("抹零:" + orderSummaryData.getOrderClearMoney()));
            if (isShow(orderSummaryData.getOrderComplimentaryAmount() + ""))
                dataList.add(new PrinterDataItem("赠菜:" + orderSummaryData.getOrderComplimentaryAmount()));
            if (isShow(orderSummaryData.getOrderUnpaidAmount() + ""))
                dataList.add(new PrinterDataItem("未付款金额:" + orderSummaryData.getOrderUnpaidAmount()));
            if (isShow(orderSummaryData.getOrderMealFee() + ""))
                dataList.add(new PrinterDataItem("餐位费:" + orderSummaryData.getOrderMealFee()));
            if (isShow(orderSummaryData.getOrderServiceFee() + ""))
                dataList.add(new PrinterDataItem("服务费:" + orderSummaryData.getOrderServiceFee()));
            if (isShow(orderSummaryData.getOrderPackChargeMoney() + ""))
                dataList.add(new PrinterDataItem("打包费:" + orderSummaryData.getOrderPackChargeMoney()));
            if (isShow(orderSummaryData.getOrderFoodAmount() + ""))
                dataList.add(new PrinterDataItem("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount()));

            // Per food-type totals are printed only when the list exists, each type only with a
            // non-zero total, as "<type name>: <amount>".
            if(null!= orderSummaryData.getReportFoodDetailVoList()) {
                for(int i=0 ;i<orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + ""))
                        dataList.add(new PrinterDataItem(orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount()));
                }
            }

            // Each mode block ends with an empty line to separate it from the next block.
            dataList.add(new PrinterDataItem(""));
        }

        if (selectedWay.contains("1")) {
            dataList.add(new PrinterDataItem("自由收银"));
            if (isShow(orderSummaryData.getFreeTotalCount() + ""))
                dataList.add(new PrinterDataItem("订单总数:" + orderSummaryData.getFreeTotalCount()));
            if (isShow(orderSummaryData.getFreeTotalAmount() + ""))
                dataList.add(new PrinterDataItem("订单总金额:" + orderSummaryData.getFreeTotalAmount()));
            if (isShow(orderSummaryData.getFreePaidAmount() + ""))
                dataList.add(new PrinterDataItem("应收金额:" + orderSummaryData.getFreePaidAmount()));
            if (isShow(orderSummaryData.getFreeReceiptedAmount() + ""))
                dataList.add(new PrinterDataItem("实收金额:" + orderSummaryData.getFreeReceiptedAmount()));
            if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + ""))
                dataList.add(new PrinterDataItem("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount()));
            dataList.add(new PrinterDataItem(""));
        }

        if (selectedWay.contains("2")) {
            dataList.add(new PrinterDataItem("定额收银"));
            if (isShow(orderSummaryData.getQuotaTotalCount() + ""))
                dataList.add(new PrinterDataItem("订单总份数:" + orderSummaryData.getQuotaTotalCount()));
            if (isShow(orderSummaryData.getQuotaTotalAmount() + ""))
                dataList.add(new PrinterDataItem("订单总金额:" + orderSummaryData.getQuotaTotalAmount()));
            if (isShow(orderSummaryData.getQuotaPaidAmount() + ""))
                dataList.add(new PrinterDataItem("应收金额:" + orderSummaryData.getQuotaPaidAmount()));
            if (isShow(orderSummaryData.getQuotaReceiptedAmount() + ""))
                dataList.add(new PrinterDataItem("实收金额:" + orderSummaryData.getQuotaReceiptedAmount()));
            dataList.add(new PrinterDataItem(""));
        }

        // Payment lines glue label and amount with no separator, e.g. a cash amount 120.5 prints
        // "现金支付120.5".
        dataList.add(new PrinterDataItem("支付方式汇总"));
        if (isShow(orderSummaryData.getCardPayAmount()+"")) dataList.add(new PrinterDataItem("刷卡支付" + orderSummaryData.getCardPayAmount()));
        if (isShow(orderSummaryData.getCashPayAmount()+"")) dataList.add(new PrinterDataItem("现金支付" + orderSummaryData.getCashPayAmount()));
        if (isShow(orderSummaryData.getWeChatPayAmount()+"")) dataList.add(new PrinterDataItem("微信支付" + orderSummaryData.getWeChatPayAmount()));
        if (isShow(orderSummaryData.getLtfPayAmount()+"")) dataList.add(new PrinterDataItem("微信会员支付" + orderSummaryData.getLtfPayAmount()));
        if (isShow(orderSummaryData.getAliPayAmount()+"")) dataList.add(new PrinterDataItem("支付宝支付" + orderSummaryData.getAliPayAmount()));
        if (isShow(orderSummaryData.getPetCardPayAmount()+"")) dataList.add(new PrinterDataItem("储值支付" + orderSummaryData.getPetCardPayAmount()));
        if (isShow(orderSummaryData.getCunPiaoPayAmount()+"")) dataList.add(new PrinterDataItem("存票会员支付" + orderSummaryData.getCunPiaoPayAmount()));
        if (isShow(orderSummaryData.getPosPayAmount()+"")) dataList.add(new PrinterDataItem("POS机扫码支付" + orderSummaryData.getPosPayAmount()));
        if (isShow(orderSummaryData.getHdPayAmount()+"")) dataList.add(new PrinterDataItem("好哒支付" + orderSummaryData.getHdPayAmount()));
        if (isShow(orderSummaryData.getFreeOfAmount()+"")) dataList.add(new PrinterDataItem("赠送免单" + orderSummaryData.getFreeOfAmount()));
        if (isShow(orderSummaryData.getCloudPayAmount()+"")) dataList.add(new PrinterDataItem("云闪付" + orderSummaryData.getCloudPayAmount()));
        if (isShow(orderSummaryData.getWeChatPayRecordAmount()+"")) dataList.add(new PrinterDataItem("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount()));
        if (isShow(orderSummaryData.getAliPayRecordAmount()+"")) dataList.add(new PrinterDataItem("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount()));
        if (isShow(orderSummaryData.getMtdpRecordAmount()+"")) dataList.add(new PrinterDataItem("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount()));
        if (isShow(orderSummaryData.getMemberRecordAmount()+"")) dataList.add(new PrinterDataItem("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount()));
        if (isShow(orderSummaryData.getHdRecordAmount()+"")) dataList.add(new PrinterDataItem("好哒支付（记录）" + orderSummaryData.getHdRecordAmount()));
        if (isShow(orderSummaryData.getVoucherRecordAmount()+"")) dataList.add(new PrinterDataItem("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount()));
        if (isShow(orderSummaryData.getMonthlyRecordAmount()+"")) dataList.add(new PrinterDataItem("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount()));
        if (isShow(orderSummaryData.getFreeRecordAmount()+"")) dataList.add(new PrinterDataItem("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount()));
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount()+"")) dataList.add(new PrinterDataItem("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount()));
        if (isShow(orderSummaryData.getRefundRecordAmount()+"")) dataList.add(new PrinterDataItem("现金退款" + orderSummaryData.getRefundRecordAmount()));
        if (isShow(orderSummaryData.getOtherRecordAmount()+"")) dataList.add(new PrinterDataItem("其它（记录）" + orderSummaryData.getOtherRecordAmount()));
    }

    /**
     * Uses compareTo rather than equals, so BigDecimal zero at any scale, such as 0.00, counts as
     * zero and adds no line; a null value would throw.
     */
    private void printNoZero(String head, BigDecimal value, List<PrinterDataItem> dataList) {
        if(value.compareTo(BigDecimal.ZERO) != 0) {
            dataList.add(new PrinterDataItem( head + value));
        }
    }

    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {
        String content = "--------------------------------";
        List<PrinterDataItem> dataList = new ArrayList<>();
        try {
            printerDev = DeviceFactory.getInstance().getPrinterDev();
            PrinterDataItem name = new PrinterDataItem(TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "示例餐馆" : orderCollectBean.getRestaurantName());
            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(name);

            dataList.add(new PrinterDataItem(""));

            PrinterDataItem orderName = new PrinterDataItem("自由收银单");
            orderName.setAlign(PrinterDataItem.Align.CENTER);
            orderName.setFontSize(10);
            dataList.add(orderName);

            dataList.add(new PrinterDataItem(""));
            PrinterDataItem orderNum = new PrinterDataItem("订单号 : " + orderCollectBean.getOrderNo());
            orderNum.setFontSize(-3);

            orderNum.setAlign(PrinterDataItem.Align.CENTER);
            dataList.add(orderNum);

            dataList.add(new PrinterDataItem(content));
            dataList.add(new PrinterDataItem(""));

            // The three amounts go through Double.valueOf and NumberFormat.dTs; a failure while
            // converting is caught below and nothing is printed.
            dataList.add(new PrinterDataItem("订单金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getOriginalMoney()))));
            dataList.add(new PrinterDataItem("优惠合计 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getDiscountMoney()))));
            dataList.add(new PrinterDataItem("实收金额 : " + NumberFormat.dTs(Double.valueOf(orderCollectBean.getPayMoney()))));

            dataList.add(new PrinterDataItem(""));
            dataList.add(new PrinterDataItem(content));
            dataList.add(new PrinterDataItem(""));


            // Empty remark and discount name print "无" instead of a blank value.
            dataList.add(new PrinterDataItem("备    注 : " + (TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark()) ? "无" :  orderCollectBean.getCollectMoneyRemark())));
            dataList.add(new PrinterDataItem("优惠方式 : " + (TextUtils.isEmpty(orderCollectBean.getGiftReturnName()) ? "无" : orderCollectBean.getGiftReturnName())));
            dataList.add(new PrinterDataItem("收款方式 : " + orderCollectBean.getPayType()));
            dataList.add(new PrinterDataItem("创建时间 : " + DateUtils.formatDateTime(orderCollectBean.getPayTime(), "yyyy-MM-dd HH:mm:ss")));

            // The cashier falls back to the logged-in user name from shared settings when the
            // order carries none.
            dataList.add(new PrinterDataItem("收 银 员 : " + (TextUtils.isEmpty(orderCollectBean.getCashierName()) ? Share.get().getUserName() : orderCollectBean.getCashierName())));
            dataList.add(new PrinterDataItem(content));

            // The merchant stub gets a payer signature line and two blank lines for signing; the
            // payer stub only has its label.
            if (isShowDialog) {
                dataList.add(new PrinterDataItem("付款人签名 :"));
                dataList.add(new PrinterDataItem(""));
                dataList.add(new PrinterDataItem(""));
                dataList.add(new PrinterDataItem("                      (商户存根)"));
            } else {
                dataList.add(new PrinterDataItem("                    (付款人存根)"));
            }

            for (int i = 0; i < 2; i++) {
                dataList.add(new PrinterDataItem(""));
            }
            dataList.add(new PrinterDataItem("-------分割线,请沿此线撕开------"));

            // This sends the stub just built; the second stub is sent by the delayed call below,
            // not by this job.
            printerDev.printText(dataList, listener);

            // 商户存根打印后延时再打印付款人存根
            if (isShowDialog) {
                // A merchant-stub call schedules one more call with false after 3000 ms, which
                // prints the payer stub; because that call passes false it does not schedule
                // again, so exactly two stubs come out. new Handler() binds to the calling
                // thread's Looper, so this must be called from a thread that has one.
                new Handler().postDelayed(() -> printChargeFreeOrder(activity, orderCollectBean, false), 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // =====================二维码===========================
    /**
     * 打印二维码
     * @param activity 上下文
     * @param qrCodeBean 实例
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog){
        // One task with three parts in order: the name text, the QR image and the mark text.
        if(isShowDialog)showDialog(activity);

        try {
            List<PrinterDataItem> dataListOne = new ArrayList<>();
            printerDev = DeviceFactory.getInstance().getPrinterDev();
            PrintTask task = new PrintTask();

            // An empty QR name falls back to the placeholder restaurant name.
            PrinterDataItem name = new PrinterDataItem(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例餐馆" : qrCodeBean.getQrcodeName());
            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataListOne.add(name);

            task.addTask(new StringTask(dataListOne));

            // Encoded with size 400, larger than the 240 used on bills, since the code is the main
            // content of this slip.
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 400);
            task.addTask(new BitmapTask(bitmap, 1, bitmap.getWidth(), bitmap.getHeight()));

            List<PrinterDataItem> dataListTwo = new ArrayList<>();
            dataListTwo.add(new PrinterDataItem(""));
            // The mark text and the two blank lines after it go into a separate text block so they
            // follow the image.
            dataListTwo.add(new PrinterDataItem(qrCodeBean.getQrcodeMark()));
            dataListTwo.add(new PrinterDataItem(""));
            dataListTwo.add(new PrinterDataItem(""));

            task.addTask(new StringTask(dataListTwo));

            printerDev.print(task, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印发票二维码
     * @param activity 上下文
     * @param qrCodeBean 实例
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog){
        // Same layout as printQRCode, plus the restaurant_artifact line above the image, a
        // 260-size code and a centred mark.
        if(isShowDialog)showDialog(activity);
        try {
            List<PrinterDataItem> dataListOne = new ArrayList<>();
            printerDev = DeviceFactory.getInstance().getPrinterDev();
            PrintTask task = new PrintTask();
            PrinterDataItem name = new PrinterDataItem(TextUtils.isEmpty(qrCodeBean.getQrcodeName()) ? "示例餐馆" : qrCodeBean.getQrcodeName());

            name.setFontSize(-3);
            name.setAlign(PrinterDataItem.Align.CENTER);
            dataListOne.add(name);

            task.addTask(new StringTask(dataListOne));
            List<PrinterDataItem> datalist = new ArrayList<>();
            PrinterDataItem text = new PrinterDataItem(App.getStr(R.string.restaurant_artifact)+ "\n");
            text.setAlign(PrinterDataItem.Align.CENTER);
            datalist.add(text);

            task.addTask(new StringTask(datalist));
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 260);
            // Passes 10 as the second BitmapTask argument where the other QR prints pass 1; the
            // bitmap's own width and height are used as they are.
            task.addTask(new BitmapTask(bitmap, 10, bitmap.getWidth(), bitmap.getHeight()));

            List<PrinterDataItem> dataListTwo = new ArrayList<>();
            dataListTwo.add(new PrinterDataItem(""));
            PrinterDataItem remark = new PrinterDataItem(qrCodeBean.getQrcodeMark());
            remark.setAlign(PrinterDataItem.Align.CENTER);
            dataListTwo.add(remark);
            dataListTwo.add(new PrinterDataItem(""));

            task.addTask(new StringTask(dataListTwo));

            printerDev.print(task, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印服务文本
     * @param activity 上下文
     */
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog){
        // Prints a fixed title, the service text surrounded by newlines and the print time, all in
        // one text block.
        if(isShowDialog)showDialog(activity);
        try {
            printerDev = DeviceFactory.getInstance().getPrinterDev();
            PrintTask task = new PrintTask();
            List<PrinterDataItem> dataListTwo = new ArrayList<>();

            PrinterDataItem title = new PrinterDataItem(App.getStr(R.string.server_text));
            title.setFontSize(-3);
            title.setAlign(PrinterDataItem.Align.CENTER);

            dataListTwo.add(title);

            // The leading and trailing newlines separate the body from the title and from the time
            // line.
            PrinterDataItem msg = new PrinterDataItem("\n" + serviceTextBean.getServiceText() + "\n\n");
            msg.setFontSize(-3);
            dataListTwo.add(msg);

            PrinterDataItem time = new PrinterDataItem(App.getStr(R.string.print_time)
                    + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\n");
            dataListTwo.add(time);

            task.addTask(new StringTask(dataListTwo));

            printerDev.print(task, listener);
        } catch (Exception e) {
            e.printStackTrace();
            // This builder also writes the exception to the app log, in addition to the stack
            // trace.
            L.e("printer异常" + e.toString());
        }
    }


    // =====================打印错误回调===========================
    private PrintListener listener = new PrintListener() {
        @Override
        public void onError(int error, String msg) {
            // The message text is all that the event carries; the numeric code only appears in the
            // log line.
            EventBus.getDefault().post(new Event.errSpeech(msg));
            L.e(msg + "=============" + error);
        }

        @Override
        public void onFinish() {
        }
    };

    //======================打印公共方法=================================

    /**
     * 打印单品菜品明细
     * @param dataList
     * @param orderDetails
     * @param j 主账单状态
     */
    private void printFoods( List<PrinterDataItem> dataList,List<OrderDetail> orderDetails,int j){
        // Filter by add state: 1 is always left out here because printAddFoods prints those rows,
        // and when the bill status j is 2, rows with state 2 are also left out; e.g. states {0, 1,
        // 2} print rows 0 and 2 on an open bill but only row 0 on a settled one.
        for(OrderDetail orderDetail:orderDetails){
            if (orderDetail.getAddState() != 1 && !(j==2 && orderDetail.getAddState() ==2)) {
                dataList.add(new PrinterDataItem(printSingleFood(length_1, length_2, length_3 , orderDetail)));
            }
        }
    }

    /**
     * 打印加菜单明细
     * @param dataList
     * @param orderDetails
     */
    private void printAddFoods(List<PrinterDataItem> dataList,List<OrderDetail> orderDetails){
        // isPrint makes the "加菜" heading appear once, just before the first added dish, and not at
        // all when no row has add state 1.
        boolean isPrint = false;
        for(OrderDetail orderDetail:orderDetails){
            if (orderDetail.getAddState() == 1) {
                if(!isPrint){
                    PrinterDataItem addFood = new PrinterDataItem("--------------加菜-------------");
                    addFood.setAlign(PrinterDataItem.Align.CENTER);
                    dataList.add(addFood);
                    isPrint = true;
                }
                dataList.add(new PrinterDataItem(printSingleFood(length_1, length_2, length_3 , orderDetail)));
            }
        }
    }


    /**
     * Works on the string form of a value, so only the exact texts "0", "0.0" and "null" are
     * hidden: an int 0, a double 0.0 or a null object concatenated with "" are dropped, while any
     * other text, such as "0.00", is printed.
     */
    public boolean isShow(String s) {
        return !s.equals("0") && !s.equals("0.0") && !s.equals("null");
    }
}
