/*
 * Lays out restaurant receipts, queue tickets, shift and business summaries and QR-code slips, and
 * sends them to the SmitSmartPos printer. Each public print method shows the dialog when asked. It
 * then fills a JSONArray with element objects carrying offset, content-type, size, content and
 * position, and most methods hand that array to print(). print() wraps the array under the "spos"
 * key, applies the printer settings and issues PRINTER_PRINT_NO_FEED. The queue ticket is the one
 * path that sends its own settings and a logo bitmap. The listener receives device replies for
 * keypad and card reads and stores their status, data, length and pin block in shared fields,
 * showing a toast for each.
 */
package com.ixdenex.wangwang.match.guohui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.calrovel.base.AppProvider;
import com.calrovel.guohui_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.ToastSimple;
import com.vellatro.sdk.SmitSmartPos;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuoHuiPrintManager extends IPrintManager {
    /**
     * Tag passed to android.util.Log by the response listener.
     */
    private static final String TAG = "GuoHuiPrintManager";
    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully initialised
     * manager; without it another thread could see a non-null reference before init has run.
     */
    private static volatile GuoHuiPrintManager instance;
    /**
     * Holds the "data" string from the most recent reply to command 17 or 18; the toast reads it
     * after the reply is parsed.
     */
    String data;
    private Context mContext;
    /**
     * Holds the "pin_bolck" value from the most recent reply to command 38.
     */
    String pinBlock;
    private SmitSmartPos smartPos;
    /**
     * Holds the status string from the most recent keypad or command 17/18 reply; each toast
     * prints this field rather than a local, so a failed parse shows the previous value.
     */
    String status;
    /**
     * Column widths handed, in this order, to printSingleFood for every dish row built here;
     * changing one shifts the name, quantity and price columns together.
     */
    private int length_1 = 18;
    private int length_2 = 6;
    private int length_3 = 10;
    int count = 0;
    /**
     * Set to the command code of every device reply before the switch runs, so it holds the last
     * command answered.
     */
    int flag = 0;
    /**
     * Holds the "len" value from the most recent keypad reply to command 38.
     */
    int length = 0;
    int pCount = 0;

    /**
     * Lazily creates the single manager under a class lock, checking twice so only the first
     * caller builds it and later callers skip the lock. init runs with the application context
     * before the instance is published, so no caller ever receives a manager whose smartPos is
     * still unset.
     */
    public static GuoHuiPrintManager getInstance() {
        if (GuoHuiPrintManager.instance == null) {
            synchronized (GuoHuiPrintManager.class) {
                if (GuoHuiPrintManager.instance == null) {
                    GuoHuiPrintManager manager = new GuoHuiPrintManager();
                    manager.init(AppProvider.app());
                    GuoHuiPrintManager.instance = manager;
                }
            }
        }
        return GuoHuiPrintManager.instance;
    }

    /**
     * Stores the context and creates a new SmitSmartPos bound to listener. Field initialisers run
     * before this method, so listener is already assigned when it is registered. Calling init
     * again replaces the device object and drops the earlier one.
     */
    public void init(Context context) {
        mContext = context;
        smartPos = new SmitSmartPos();
        smartPos.setOnSmartPosListener(listener);
    }


    /**
     * Prints a waiting-number ticket: restaurant name, the queue number in large type, how many
     * people are ahead, the current time and a notice. This path sends its own settings and passes
     * a logo bitmap, so it does not go through print(). It uses line spacing 6 against 10 in
     * print() and sets no bottom feed, and instead ends the last element with four newlines to
     * push the paper out.
     */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String mainNumber, int waitStatus){
        showDialog(activity);
        JSONArray printArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            /**
             * 打印等位号码
             * */
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", restaurantName).put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", ("--------------------------------")).put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "您的排队号码为:\n").put("position", "left"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", mainNumber + "号\n").put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", ("--------------------------------")).put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "您的前面还有 " + waitStatus + " 人在等待").put("position", "left"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", DateUtils.format(new Date(), "yyyy-MM-dd HH:mm")).put("position", "left"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "--------------------------------").put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "请耐心留意叫号 过号作废\n\n\n\n").put("position", "left"));
            // The element array is attached under "spos", the same top-level key that print()
            // uses, so both paths send the device the same envelope.
            jsonObject.put("spos", printArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //若需要图片时，直接指定对应的Android resourceID,将图片转换成指定格式,加入到image数组中
        Bitmap image = BitmapFactory.decodeResource(AppProvider.app().getResources(), R.mipmap.logo_144x144);
        //图片缩放
        image = Bitmap.createScaledBitmap(image, 240, 240, true);

        Bitmap[] images = {image};
        // Gray level, line spacing and font are set before the print command because each exec
        // applies to the jobs that follow it.
        smartPos.exec(SmitSmartPos.PRINTER_SET_PRINT_GRAY, 7);
        smartPos.exec(SmitSmartPos.PRINTER_SET_LINE_SPACE, 6);
        smartPos.exec(SmitSmartPos.PRINTER_SET_PRINT_FONT, "simsun.ttc");

        // Sends the JSON text and the logo array together in one print command.
        smartPos.exec(SmitSmartPos.PRINTER_PRINT_NO_FEED, jsonObject.toString(), images);
    }

    /**
     * Builds print_time copies of the add-dish slip into one array and sends them as a single job,
     * so several copies come out back to back with their tear lines between them. A print_time of
     * zero or less leaves the array empty, and print() is still called with it.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int print_time) {
        if (isShowDialog)
            showDialog(activity);

        JSONArray printArray = new JSONArray();
        for (int i = 1; i <= print_time; i++) {
            printAddOrderData(printArray, orderMain);
        }
        print(printArray);
    }

    /**
     * Builds one add-dish slip into arr. When the stored call mode equals IS_CALL_1, isChange
     * becomes true and the headline shows the order tail number, while the guest line shows the
     * table. Otherwise the two swap places. For example, with the call mode set, the slip reads
     * "订单尾号:12" on top and "用餐人数:4    桌号:A3" beneath it. A JSONException stops this copy partway;
     * the rows already added stay in arr and are still printed.
     */
    private void printAddOrderData(JSONArray arr, OrderMain orderMain) {
        boolean isChange = false;
        int isCall = Share.get().getIsCall();
        int value = AppEnumHelp.IS_CALL_1.getValue();
        try {
            if (isCall == value) {
                isChange = true;
            }
            // Dish rows come from PackageDetailUtils.getShowDetails applied to the order's detail
            // list, not from the raw list.
            List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
            // Falls back to a fixed placeholder name when the order carries an empty or null
            // restaurant name, so the header line is never blank.
            String restaurantName = TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐厅" : orderMain.getRestaurantName();

            //打印餐厅信息
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "3").put("content", restaurantName).put("position", "center"));
            //打印添加的菜信息，订单信息
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "\n加菜单\n").put("position", "center"));
            //打印订单号
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "3").put("content", isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk()).put("position", "center"));
            String content = "-------------------------------";
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));
            //用餐人数 桌号
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "用餐人数:" + orderMain.getMainGuests() + (isChange ? ("    桌号:" + orderMain.getMainDesk()) : ("    订单尾号:" + orderMain.getTailNo()))).put("position", "left"));
            //下单员
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "下单员:" + orderMain.getCreaterName()).put("position", "left"));
            //下单时间
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")).put("position", "left"));
            // The payment-time line appears only when the pay timestamp is nonzero.
            if (0 != orderMain.getPayTime()) {
                //付款时间
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm")).put("position", "left"));
            }
            //套餐变更时
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "属性:" + orderMain.getPackageRemark()).put("position", "left"));
            }
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));
            //打印菜
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "品名               数量   总价").put("position", "left"));
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));

            // Every detail row is printed here without filtering by add state, unlike the
            // consumption slip, which splits rows by add state.
            printAddOrderFoods(arr, printData);

            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));
            //加菜备注
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "备注 :" + orderMain.getMainRemark()).put("position", "left"));
            }
            // Called on the raw detail list, and its return value is discarded. The quantity line
            // below reads getFoodCountTotal from the order itself.
            getTotalCount(orderMain.getOrderDetailModelList());
            //总数量
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "数量合计 : " + orderMain.getFoodCountTotal()).put("position", "left"));
            //总金额
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "金额合计 : " + NumberFormat.dTs(orderMain.getMainMoney())).put("position", "left"));
            //打印时间
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "\n打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm")).put("position", "left"));

            // The shop's custom footer is read from Share and printed large and centred only when
            // it is non-empty.
            String inscribed = Share.get().getPrintInscribed();
            if (!TextUtils.isEmpty(inscribed))
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "3").put("content", "\n" + inscribed).put("position", "center"));

            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "\n-------分割线,请沿此线撕开------").put("position", "center"));
            // Four rows of spaces after the tear line give blank paper, so the next copy or the
            // cutter does not land on printed text.
            for (int i = 0; i < 4; i++) {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "        ").put("position", "center"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            L.e("订单数据出错");
        }
    }

    /**
     * Appends print_time full copies of the consumption or settlement slip to one array and prints
     * them as one job. The loop runs from zero, so a print_time of zero sends an empty job.
     */
    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int print_time) {
        if (isShowDialog)
            showDialog(activity);

        JSONArray printArray = new JSONArray();
        for (int i = 0; i < print_time; i++) {
            createOrder(printArray, orderMain);
        }

        print(printArray);
    }

    /**
     * Builds one consumption or settlement slip into objs. The order's display details are copied
     * into a new list so the dish and add-dish passes and the quantity count all read the same
     * list. mainStatus 2 together with a non-empty pay type marks a settled bill. That case
     * switches the title to "结账单" and adds the payment time, discount block, received amount, pay
     * type and cash change. A JSONException ends this copy early; rows already added stay in objs.
     */
    private void createOrder(JSONArray objs, OrderMain orderMain) {
        List<OrderDetail> orderDetails = new ArrayList<>();
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());
        orderDetails.addAll(printData);

        boolean isChange = false;
        int isCall = Share.get().getIsCall();

        int value = AppEnumHelp.IS_CALL_1.getValue();
        try {
            if (isCall == value) {

                isChange = true;
            }

            String restaurantName = TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐厅" : orderMain.getRestaurantName();

            //打印餐厅名称
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", restaurantName).put("position", "center"));
            // Example: mainStatus 2 with pay type "微信" prints "结账单". mainStatus 2 with an empty
            // pay type, or any other status, prints "消费单".
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n结账单\n").put("position", "center"));

            } else {
                //打印 消费 字样
                objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n消费单\n").put("position", "center"));
            }

            //打印桌号
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", isChange ? "订单尾号:" + orderMain.getTailNo() : "桌号:" + orderMain.getMainDesk()).put("position", "center"));
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "--------------------------------").put("position", "center"));

            //用餐人数
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "用餐人数:" + orderMain.getMainGuests() + (isChange ? ("    桌号:" + orderMain.getMainDesk()) : ("    订单尾号:" + orderMain.getTailNo()))).put("position", "left"));
            //下单员
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "下单员:" + orderMain.getCreaterName()).put("position", "left"));
            //下单时间
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "下单时间:" + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")).put("position", "left"));

            //付款时间
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "付款时间:" + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm")).put("position", "left"));
            }
            //套餐变更时
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "属性:" + orderMain.getPackageRemark()).put("position", "left"));
            }
            //分割线
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "--------------------------------").put("position", "center"));
            //商品数量／应收金额

            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "品名               数量   总价").put("position", "left"));
            //分割线
            objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "--------------------------------").put("position", "center"));
            // The first pass prints every row whose add state is not 1, and on a settled bill it
            // also drops rows with add state 2.
            printFoods(objs, orderDetails, orderMain.getMainStatus());
            //打印加菜
            printAddFoods(objs, orderDetails);
            // Fee rows are fetched here only to decide whether a divider is needed. The rows
            // actually printed come from a second call to createFeeForDetails and go through the
            // same printFoods filter.
            List<OrderDetail> orderDetailList = createFeeForDetails(orderMain);
            if (!orderDetailList.isEmpty()) {
                objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "--------------------------------").put("position", "center"));
                printFoods(objs, createFeeForDetails(orderMain), orderMain.getMainStatus());
            }

            //如果存在优惠
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                objs.put(createPrintFormatCenter(2, "------------优惠信息------------\n"));
                objs.put(createPrintFormat(2, "优惠方式 : " + getGiftReturnWay(orderMain)));
                objs.put(createPrintFormat(2, "优惠名称 : " + getGiftReturnName(orderMain)));
                objs.put(createPrintFormat(2, "参与优惠金额 : " + NumberFormat.dTs(orderMain.getParticipationMoney())));
                objs.put(createPrintFormat(2, "实际优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoney())));

                if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2) {
                    objs.put(createPrintFormat(2, "会员权益优惠金额 : " + NumberFormat.dTs(orderMain.getMembershipDiscount())));
                }
                if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2) {
                    objs.put(createPrintFormat(2, "口碑单品券优惠金额 : " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei())));
                }
                if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
                    objs.put(createPrintFormat(2, "抹零 : " + NumberFormat.dTs(orderMain.getClearMoney())));
                }
            }
            // Printed left-aligned through createPrintFormat, so this heading relies on its
            // embedded dashes and newlines for spacing.
            objs.put(createPrintFormat(2, "\n------------结算明细------------\n"));
            //订单备注
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                objs.put(createPrintFormat(3, "备注 : " + orderMain.getMainRemark()));
            }
            // Counts over the copied display list, and its return value is not used. The quantity
            // line reads getFoodCountTotal from the order.
            getTotalCount(orderDetails);
            //总数量
            objs.put(createPrintFormat(3, "数量合计 : " + orderMain.getFoodCountTotal()));
            //总金额
            objs.put(createPrintFormat(3, "金额合计 : " + NumberFormat.dTs(orderMain.getOriginalMoney())));
            //如果存在优惠
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                objs.put(createPrintFormat(3, "优惠合计 : " + NumberFormat.dTs(orderMain.getDiscountsTotal())));
            }
            //实收金额
            if (orderMain.getMainStatus() == 2) {
                objs.put(createPrintFormat(3, "实收金额 : " + NumberFormat.dTs(orderMain.getReceivedMoney())));
            }
            //支付方式
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                objs.put(createPrintFormat(3, "支付方式 : " + orderMain.getPayType()));
            }

            //现金收款和 找零
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                if (orderMain.getPayType().contains("现金")) {
                    objs.put(createPrintFormat(3, "\n现金收款 : " + NumberFormat.dTs(orderMain.getPaidUpAmount())));
                    if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
                        objs.put(createPrintFormat(3, "找零 : " + NumberFormat.dTs(orderMain.getOddChange())));
                    }
                    objs.put(createPrintFormat(3, "\n"));
                }
            }

            objs.put(createPrintFormat(3, "打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm")));
            // The footer is looked up twice in Share: once into inscribed4, and once again for the
            // emptiness check.
            String inscribed4 = Share.get().getPrintInscribed();
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                objs.put(createPrintFormatCenter(3, "\n" + inscribed4 + "\n"));
            }

            // With a QR payload present, the slip prints a prompt line and a coupon line twice,
            // then the code itself. Settled bills use the sao_get_more_service2 and
            // record_parking_coupons strings; other bills use sao_get_more_service and
            // payment_service_coupons.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                objs.put(createPrintFormat(2, "  \n"));
                if (orderMain.getMainStatus() == 2) {
                    objs.put(createPrintFormatCenter(3, App.getStr(R.string.sao_get_more_service2)));
                    objs.put(createPrintFormatCenter(2, App.getStr(R.string.record_parking_coupons) + "\n"));
                    objs.put(createPrintFormatCenter(2, App.getStr(R.string.record_parking_coupons) + "\n"));
                } else {
                    objs.put(createPrintFormatCenter(3, App.getStr(R.string.sao_get_more_service)));
                    objs.put(createPrintFormatCenter(2, App.getStr(R.string.payment_service_coupons) + "\n"));
                    objs.put(createPrintFormatCenter(2, App.getStr(R.string.payment_service_coupons) + "\n"));
                }
                // Size 8 is carried as the element's size field, which for a two-dimension element
                // sets the code size rather than a text size.
                objs.put(createBitmapPrintFormatCenter(8, orderMain.getQrCodeStr()));
            }

            objs.put(createPrintFormatCenter(2, "\n-------分割线,请沿此线撕开------"));
            // The trailing feed is one newline shorter when a QR code was printed, so both layouts
            // end with a similar margin after the tear line.
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                objs.put(createPrintFormatCenter(2, "   \n\n"));
            } else {
                objs.put(createPrintFormatCenter(2, "   \n\n\n"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a left-aligned text element. Size is written as a string, so 3 becomes "3", to match
     * the hand-built elements elsewhere in this class. A null content becomes "", because putting
     * null into a JSONObject removes the key and the element would then carry no content at all.
     */
    private JSONObject createPrintFormat(int textSize, String content) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("offset", "0");
        object.put("content-type", "txt");
        object.put("size", "" + textSize);
        object.put("content", content == null ? "" : content);
        object.put("position", "left");
        return object;
    }

    /**
     * Reuses the text element and overwrites only its position, so any change to the base fields
     * also reaches centred elements.
     */
    private JSONObject createPrintFormatCenter(int textSize, String content) throws JSONException {
        JSONObject object = createPrintFormat(textSize, content);
        object.put("position", "center");
        return object;
    }

    /**
     * Turns a centred element into a QR element by overwriting content-type with "two-dimension".
     * The content string becomes the payload to encode, and textSize becomes the code size.
     */
    private JSONObject createBitmapPrintFormatCenter(int textSize, String content) throws JSONException {
        JSONObject object = createPrintFormatCenter(textSize, content);
        object.put("content-type", "two-dimension");
        return object;
    }

    /**
     * Appends one slip per order, in list order, into a single array and prints them as one job.
     * An empty list sends an empty job.
     */
    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {
        if (isShowDialog)
            showDialog(activity);

        JSONArray arr = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            createOrder(arr, data.get(i));
        }

        print(arr);
    }

    /**
     * Prints the business summary: a title, the shop name from Share, the covered period, a day
     * count from DateUtils.getDay, then the detail sections from compositeData and a manager
     * signature line. print is called inside the try, so a JSONException anywhere skips printing
     * entirely, even though the dialog is already showing.
     */
    @Override
    public void printCollect(Activity context, Date beginBussiness, Date endBussiness, OrderSummaryData data, String printChannel) {
        showDialog(context);
        JSONArray printArray = new JSONArray();
        try {
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", "经营小票").put("position", "center"));
            String content = "-------------------------------";
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "left"));

            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "店铺名称 : " + Share.get().getRestaurantName()).put("position", "left"));

            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "汇总日期 : " + DateUtils.format(beginBussiness, "yyyy/MM/dd HH:mm")).put("position", "left"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "-          " + DateUtils.format(endBussiness, "yyyy/MM/dd HH:mm")).put("position", "left"));
            // The leading newline separates the day count from the two-line date range above it.
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n共计 : " + DateUtils.getDay(beginBussiness, endBussiness)).put("position", "left"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));

            // compositeData throws JSONException rather than catching it, so a failure there is
            // handled by this method's catch, and nothing is printed.
            compositeData(printArray, printChannel, data);
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n店长确认 : _________(签字或盖章)").put("position", "left"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm")).put("position", "left"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n\n-------分割线,请沿此线撕开------").put("position", "left"));

            // Four rows of spaces leave blank paper after the tear line, the same margin the order
            // slips use.
            for (int i = 0; i < 4; i++) {
                printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "        ").put("position", "center"));
            }
            print(printArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the shift handover slip: restaurant name, the shift start and end, the same summary
     * sections as the business ticket, the print time with seconds, the manager name from the
     * summary bean and a cashier signature line. As in printCollect, a JSONException prevents the
     * print call.
     */
    @Override
    public void printShiftData(Activity context, Date startWorkTime, Date endWorkTime, OrderSummaryData bean, String printChannel) {
        showDialog(context);
        JSONArray arr = new JSONArray();
        try {
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", Share.get().getRestaurantName()).put("position", "center"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n交班单\n").put("position", "center"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "交班时间").put("position", "left"));
            String content = "-------------------------------";
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));
            // The times are formatted to the minute and then given fixed seconds, so the slip
            // shows the shift as covering whole minutes. A 09:30 start reads "09:30:00", and an
            // 18:00 end reads "18:00:59".
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "起 :     " + DateUtils.format(startWorkTime, "yyyy/MM/dd HH:mm") + ":00").put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "止 :     " + DateUtils.format(endWorkTime, "yyyy/MM/dd HH:mm") + ":59").put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "left"));
            compositeData(arr, printChannel, bean);

            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss")).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n店长 :" + bean.getUserName()).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n收银员确认 : _____________").put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n-------分割线,请沿此线撕开-------").put("position", "center"));

            for (int i = 0; i < 4; i++) {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "        ").put("position", "center"));
            }
            print(arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the summary sections in a fixed order: order totals, then cashier detail for each
     * channel, then payment methods. The order-total lines use isShow on the value's string form.
     * The channel sections are chosen by characters in printChannel: "3" for order cashiering, "1"
     * for free cashiering and "2" for fixed-amount cashiering. A channel string such as "1,3"
     * therefore prints the order section first and the free section second, whatever order the
     * characters come in.
     */
    private void compositeData(JSONArray arr, String printChannel, OrderSummaryData bean) throws JSONException {

        arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "订单汇总").put("position", "left"));
        // Each value is turned into a string by concatenation before isShow tests it, so the test
        // works the same for numeric and BigDecimal getters.
        if (isShow(bean.getTotalCount() + ""))
            //总订单数
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "订单总数:" + bean.getTotalCount()).put("position", "left"));

        if (isShow(bean.getPaidCount() + ""))
            //支付完成的订单数
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "订单已支付数:" + bean.getPaidCount()).put("position", "left"));

        if (isShow(bean.getUnpaidCount() + ""))
            //未支付订单数
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "订单未支付数:" + bean.getUnpaidCount()).put("position", "left"));

        if (isShow(bean.getPeopleCount() + ""))
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "客流量:" + bean.getPeopleCount()).put("position", "left"));

        if (isShow(bean.getPerCustomerTransaction() + ""))
            //客单价
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "客单价:" + bean.getPerCustomerTransaction()).put("position", "left"));

        if (isShow(bean.getAvgMoney() + ""))
            //平均消费
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "人均消费:" + bean.getAvgMoney()).put("position", "left"));

        if (isShow(bean.getTotalAmount() + ""))
            //订单总金额
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "订单总金额:" + bean.getTotalAmount()).put("position", "left"));

        if (isShow(bean.getPaidAmount() + ""))
            //应收金额
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "应收金额:" + bean.getPaidAmount()).put("position", "left"));

        if (isShow(bean.getReceiptedAmount() + ""))
            //实收金额
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "实收金额:" + bean.getReceiptedAmount()).put("position", "left"));
        //优惠总金额
        if (isShow(bean.getTotalDiscountAmount() + ""))
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "优惠总金额:" + bean.getTotalDiscountAmount()).put("position", "left"));
        //未付款金额
        if (isShow(bean.getUnpaidAmount() + ""))
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "未付款金额:" + bean.getUnpaidAmount()).put("position", "left"));

        arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "-------------------------------").put("position", "center"));

        arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "收银明细").put("position", "left"));
        // The order-channel section prints its heading and closing divider unconditionally. Each
        // amount line inside it appears only when the value is nonzero.
        if (printChannel.contains("3")) {
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "订单收银").put("position", "left"));
            printNoZero("订单总数:", bean.getOrderTotalCount(), arr);
            printNoZero("订单已支付数:", bean.getOrderPaidCount(), arr);
            printNoZero("订单未支付数:", bean.getOrderUnpaidCount(), arr);
            printNoZero("订单总金额:", bean.getOrderTotalAmount(), arr);
            printNoZero("应收金额:", bean.getOrderPaidAmount(), arr);
            printNoZero("实收金额:", bean.getOrderReceiptedAmount(), arr);
            printNoZero("优惠金额:", bean.getOrderTotalDiscountAmount(), arr);
            printNoZero("   全场满减优惠:", bean.getOrderMarkdownAmount(), arr);
            printNoZero("   全场折扣优惠:", bean.getOrderDiscountAmount(), arr);
            printNoZero("   菜品券优惠:", bean.getOrderCouponAmount(), arr);
            printNoZero("   会员价优惠:", bean.getOrderMemberDiscountAmount(), arr);
            printNoZero("   会员卡优惠:", bean.getOrderMemberCardAmount(), arr);
            printNoZero("   抹零:", bean.getOrderClearMoney(), arr);
            printNoZero("   赠送:", bean.getOrderComplimentaryAmount(), arr);

            printNoZero("未付款金额:", bean.getOrderUnpaidAmount(), arr);
            printNoZero("餐位费:", bean.getOrderMealFee(), arr);
            printNoZero("服务费:", bean.getOrderServiceFee(), arr);
            printNoZero("打包费:", bean.getOrderPackChargeMoney(), arr);

            printNoZero("菜品消费总金额:", bean.getOrderFoodAmount(), arr);
            // The per-category dish amounts are skipped when the list is null. Within the list, a
            // category prints only when its total amount passes isShow.
            if (bean.getReportFoodDetailVoList() != null) {
                for (int i = 0; i < bean.getReportFoodDetailVoList().size(); i++) {
                    //订单菜品信息
                    if (isShow(bean.getReportFoodDetailVoList().get(i).getTotalAmount() + ""))
                        arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "   " + bean.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + bean.getReportFoodDetailVoList().get(i).getTotalAmount()).put("position", "left"));
                }
            }

            //分割线
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "-------------------------------").put("position", "center"));

        }

        // The free-cashier heading and its closing divider print only when at least one of the
        // five values passes isShow, so a channel with nothing to report leaves no empty section.
        // The same five checks are repeated for the divider.
        if (printChannel.contains("1")) {
            if (isShow(bean.getFreeTotalCount() + "") ||
                    isShow(bean.getFreeTotalAmount() + "") ||
                    isShow(bean.getFreePaidAmount() + "") ||
                    isShow(bean.getFreeReceiptedAmount() + "") ||
                    isShow(bean.getFreeTotalDiscountAmount() + ""))
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "自由收银").put("position", "left"));
            printNoZero("订单总数:", bean.getFreeTotalCount(), arr);
            printNoZero("订单总金额:", bean.getFreeTotalAmount(), arr);
            printNoZero("应收金额:", bean.getFreePaidAmount(), arr);
            printNoZero("实收金额:", bean.getFreeReceiptedAmount(), arr);
            printNoZero("优惠金额:", bean.getFreeTotalDiscountAmount(), arr);

            if (isShow(bean.getFreeTotalCount() + "") ||
                    isShow(bean.getFreeTotalAmount() + "") ||
                    isShow(bean.getFreePaidAmount() + "") ||
                    isShow(bean.getFreeReceiptedAmount() + "") ||
                    isShow(bean.getFreeTotalDiscountAmount() + ""))
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "-------------------------------").put("position", "center"));
        }

        // Same rule as the free section, over four values; the count label here reads "总份数".
        if (printChannel.contains("2")) {
            if (isShow(bean.getQuotaTotalCount() + "") ||
                    isShow(bean.getQuotaTotalAmount() + "") ||
                    isShow(bean.getQuotaPaidAmount() + "") ||
                    isShow(bean.getQuotaReceiptedAmount() + ""))
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "定额收银").put("position", "left"));
            printNoZero("订单总份数:", bean.getQuotaTotalCount(), arr);
            printNoZero("订单总金额:", bean.getQuotaTotalAmount(), arr);
            printNoZero("应收金额:", bean.getQuotaPaidAmount(), arr);
            printNoZero("实收金额:", bean.getQuotaReceiptedAmount(), arr);
            if (isShow(bean.getQuotaTotalCount() + "") ||
                    isShow(bean.getQuotaTotalAmount() + "") ||
                    isShow(bean.getQuotaPaidAmount() + "") ||
                    isShow(bean.getQuotaReceiptedAmount() + ""))
                arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "-------------------------------").put("position", "center"));
        }

        // The payment summary heading always prints. Each payment method line follows only when
        // its amount is nonzero, so a shift with cash only prints the heading and one line.
        arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", "支付方式汇总").put("position", "left"));

        printNoZero("刷卡支付:", bean.getCardPayAmount(), arr);
        printNoZero("现金支付:", bean.getCashPayAmount(), arr);
        printNoZero("现金退款: ", bean.getRefundRecordAmount(), arr);
        printNoZero("微信支付:", bean.getWeChatPayAmount(), arr);
        printNoZero("微信会员支付:", bean.getLtfPayAmount(), arr);
        printNoZero("支付宝支付:", bean.getAliPayAmount(), arr);
        printNoZero("储值支付:", bean.getPetCardPayAmount(), arr);
        printNoZero("存票会员支付:", bean.getCunPiaoPayAmount(), arr);
        printNoZero("POS机扫码支付:", bean.getPosPayAmount(), arr);
        printNoZero("好哒支付:", bean.getHdPayAmount(), arr);
        printNoZero("赠送免单:", bean.getFreeOfAmount(), arr);
        printNoZero("云闪付:", bean.getCloudPayAmount(), arr);
        printNoZero("个人微信（记录）:", bean.getWeChatPayRecordAmount(), arr);
        printNoZero("个人支付宝（记录）:", bean.getAliPayRecordAmount(), arr);
        printNoZero("美团点评（记录）:", bean.getMtdpRecordAmount(), arr);
        printNoZero("会员储值卡（记录）:", bean.getMemberRecordAmount(), arr);
        printNoZero("好哒支付（记录）:", bean.getHdRecordAmount(), arr);
        printNoZero("代金券支付（记录）:", bean.getVoucherRecordAmount(), arr);
        printNoZero("挂账月结（记录）:", bean.getMonthlyRecordAmount(), arr);
        printNoZero("免费赠送（记录）:", bean.getFreeRecordAmount(), arr);
        printNoZero("银联刷卡（记录）:", bean.getUnionpayCardRecordAmount(), arr);
        printNoZero("其它（记录）:", bean.getOtherRecordAmount(), arr);

    }

    /**
     * 把没为0的数据打印出来
     */

    private void printNoZero(String head, BigDecimal value, JSONArray arr) throws JSONException {
        // compareTo ignores scale, so 0.00 and 0 both count as zero and are skipped. A value of
        // 12.50 prints as "现金支付:12.50", because BigDecimal keeps its scale in toString.
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            arr.put(new JSONObject().put("offset", 0).put("content-type", "txt").put("size", "2").put("content", head + value).put("position", "left"));
        }
    }

    /**
     * Prints two copies of the free-cashier receipt in one job. Index 0 is the merchant stub with
     * a signature line, and index 1 is the payer stub. The dialog is shown here without checking
     * isShowDialog.
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean result, boolean isShowDialog) {
        showDialog(activity);

        JSONArray printArray = new JSONArray();

        for (int i = 0; i < 2; i++) {
            createChargeFreeOrder(printArray, result, i);
        }

        print(printArray);
    }

    /**
     * Builds one free-cashier receipt. printTime selects the stub label at the bottom; the header
     * is the same for both copies. Empty remark and discount-name fields print "无", and an empty
     * cashier name falls back to the logged-in user name from Share.
     */
    private void createChargeFreeOrder(JSONArray arr, OrderCollectData.OrderCollectBean result, int printTime) {
        String content = "-------------------------------";
        String name;
        try {
            if (TextUtils.isEmpty(result.getRestaurantName())) {
                name = "示例餐厅";
            } else {
                name = result.getRestaurantName();
            }
            if (printTime == 0) {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", name).put("position", "center"));
            } else {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", name).put("position", "center"));
            }

            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n自由收银单\n").put("position", "center"));

            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "订单号 : " + result.getOrderNo()).put("position", "center"));

            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));

            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n订单金额 : " + NumberFormat.dTs(result.getOriginalMoney())).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n优惠金额 : " + NumberFormat.dTs(result.getDiscountMoney())).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n实收金额 : " + NumberFormat.dTs(result.getPayMoney())).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n" + content).put("position", "center"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "备注 : " + (TextUtils.isEmpty(result.getCollectMoneyRemark()) ? "无" : result.getCollectMoneyRemark())).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "优惠方式 : " + (TextUtils.isEmpty(result.getGiftReturnName()) ? "无" : result.getGiftReturnName())).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "收款方式 : " + result.getPayType()).put("position", "left"));

            // The creation-time line is formatted from the payment time, down to seconds.
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "创建时间 : " + DateUtils.formatDateTime(result.getPayTime(), "yyyy-MM-dd HH:mm:ss")).put("position", "left"));

            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "收银员 : " + (TextUtils.isEmpty(result.getCashierName()) ? Share.get().getUserName() : result.getCashierName())).put("position", "left"));
            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", content).put("position", "center"));

            // Only index 0 adds the payer signature line. Any printTime other than 0 or 1 gets no
            // stub label at all.
            if (printTime == 0) {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n付款人签名 :\n").put("position", "left"));
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n(商户存根)").put("position", "right"));
            } else if (printTime == 1) {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n(付款人存根)").put("position", "right"));
            }

            arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n-------分割线,请沿此线撕开------").put("position", "center"));

            // Four space rows leave blank paper after the tear line; the rows here are shorter
            // than in the other slips.
            for (int i = 0; i < 4; i++) {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "    ").put("position", "center"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a QR slip: the code's name in large type, the URL encoded as a size-8 two-dimension
     * element, then the code's remark followed by four newlines of feed. The elements are built by
     * hand rather than through the createPrintFormat helpers.
     */
    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        try {
            JSONArray printArray = new JSONArray();
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "3").put("content", qrCodeBean.getQrcodeName() + "\n").put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "two-dimension").put("size", "8").put("content", qrCodeBean.getQrcodeUrl()).put("position", "center"));
            printArray.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "\n" + qrCodeBean.getQrcodeMark() + "\n\n\n\n").put("position", "center"));

            print(printArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as printQRCode, with an extra centred line from the restaurant_artifact string
     * under the name. This variant is built with the format helpers, so null name or remark text
     * is concatenated as it stands, while null URL content becomes an empty string.
     */
    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(activity);
        }
        try {
            JSONArray printArray = new JSONArray();
            printArray.put(createPrintFormatCenter(3, qrCodeBean.getQrcodeName()));
            printArray.put(createPrintFormatCenter(2, App.getStr(R.string.restaurant_artifact) + "\n"));
            printArray.put(createBitmapPrintFormatCenter(8, qrCodeBean.getQrcodeUrl()));
            printArray.put(createPrintFormatCenter(2, qrCodeBean.getQrcodeMark() + "\n\n\n\n"));
            print(printArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a service text slip: a centred title string, the service text left-aligned in large
     * type, then the print time to the second with four newlines of feed.
     */
    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {
        if (isShowDialog)
            showDialog(activity);

        try {
            JSONArray printArray = new JSONArray();
            printArray.put(createPrintFormatCenter(3, App.getStr(R.string.server_text) + "\n"));
            printArray.put(createPrintFormat(3, serviceTextBean.getServiceText() + "\n"));
            printArray.put(createPrintFormat(2, App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\n\n\n\n"));
            print(printArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the non-added dish rows. Rows with add state 1 are always left to printAddFoods. When
     * status is 2, rows with add state 2 are dropped as well. For example, status 2 with add state
     * 2 is skipped, while status 1 with add state 2 is printed. A row is also skipped when
     * printSingleFood returns null; the method is called once for the test and again for the
     * content.
     */
    private void printFoods(JSONArray objs, List<OrderDetail> data, int status) throws JSONException {
        for (OrderDetail bean : data) {
            if (bean.getAddState() != 1) {
                if (status != 2 || bean.getAddState() != 2) {
                    if (printSingleFood(length_1, length_2, length_3, bean) != null)
                        objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", printSingleFood(length_1, length_2, length_3, bean)).put("position", "left"));
                }
            }
        }
    }

    /**
     * Prints only the rows with add state 1. The "加菜" divider is written once, just before the
     * first such row, so a list with no added dishes prints nothing at all.
     */
    private void printAddFoods(JSONArray objs, List<OrderDetail> data) throws JSONException {
        boolean isPrint = false;
        for (OrderDetail bean : data) {
            if (bean.getAddState() == 1) {
                if (!isPrint) {
                    objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", "--------------加菜--------------\n").put("position", "center"));
                    isPrint = true;
                }
                if (printSingleFood(length_1, length_2, length_3, bean) != null)
                    objs.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", printSingleFood(length_1, length_2, length_3, bean)).put("position", "left"));
            }
        }
    }

    /**
     * Writes every row without filtering by add state or null text, as the add-dish slip needs.
     * Each row has its own try, so a failing row is logged and the loop moves on to the next one.
     */
    private void printAddOrderFoods(JSONArray arr, List<OrderDetail> orderDetailModelList) {
        for (OrderDetail bean : orderDetailModelList) {
            try {
                arr.put(new JSONObject().put("offset", "0").put("content-type", "txt").put("size", "2").put("content", printSingleFood(length_1, length_2, length_3, bean)).put("position", "left"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the element array under "spos" and sends it with an empty image array. Bottom feed,
     * gray level, line spacing and font are set first, and each time, so a prior queue ticket's
     * tighter spacing does not carry over. With no device object, the job is dropped and only an
     * error is logged.
     */
    private void print(JSONArray printArray) {
        try {
            if (smartPos != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("spos", printArray);
                Bitmap[] images = {};
                smartPos.exec(SmitSmartPos.PRINTER_SET_BOTTOM_FEED_LINE, 40);
                smartPos.exec(SmitSmartPos.PRINTER_SET_PRINT_GRAY, 7);
                smartPos.exec(SmitSmartPos.PRINTER_SET_LINE_SPACE, 10);
                smartPos.exec(SmitSmartPos.PRINTER_SET_PRINT_FONT, "simsun.ttc");
                smartPos.exec(SmitSmartPos.PRINTER_PRINT_NO_FEED, jsonObject.toString(), images);
            } else {
                L.e("smartPos为NUll");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Decides whether a summary value is printed, by delegating to isNonZero on its string form.
     */
    public boolean isShow(String text) {
        return isNonZero(text);
    }

    /**
     * Receives every device reply registered in init. The command code is stored in flag first.
     * Keypad replies (38) fill status, length and pinBlock. Card-read results (25, 27, 28, 29)
     * only log and toast without reading result. Replies 17 and 18 are handled identically,
     * storing status and data. Other codes are ignored.
     */
    public SmitSmartPos.onSmartPosListener listener = new SmitSmartPos.onSmartPosListener() {

        @Override
        public void onResponse(int cmd, final Object[] result) {
            flag = cmd;
            switch (cmd) {
                case 38:

                    try {
                        // The reply object is expected as the first element of result. The nested
                        // "data" object supplies the length and pin block.
                        JSONObject jsonObj = (JSONObject) result[0];

                        JSONObject data = new JSONObject();
                        data = (JSONObject) jsonObj.get("data");

                        status = (String) jsonObj.get("status");
                        length = (Integer) data.get("len");
                        pinBlock = (String) data.get("pin_bolck");

                        Log.d(TAG, "pinpad-status:" + jsonObj.get("status"));
                        Log.d(TAG, "pinpad-length:" + data.get("len"));
                    } catch (JSONException e) {
                        Log.d(TAG, "pinpad: error");
                        e.printStackTrace();
                    }

                    // Shown after the try, so the toast appears even when parsing failed, and then
                    // shows the fields' previous values.
                    ToastSimple.show("密码键盘status: " + status + "\npin_length:" + length, 1.0);
                    break;
                case 36: {
                    // Logs and then toasts the keypad status through the shared status field.
                    Log.d(TAG, "密码键盘status");
                    JSONObject jsonObj = new JSONObject();
                    try {
                        status = "" + jsonObj.get("status");
                        Log.d(TAG, "status:" + jsonObj.get("status"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastSimple.show("密码键盘status:" + status, 1.0);
                    break;
                }
                /**
                 * 非接IC卡 读卡
                 */
                case 29: {
                    Log.d(TAG, "非接卡读卡成功");
                    ToastSimple.show("非接读卡成功", 1.0);
                }
                break;
                /**
                 * IC卡读卡
                 */

                case 28: {

                    Log.d(TAG, "IC卡读卡成功");
                    ToastSimple.show("IC卡读卡成功", 1.0);

                }
                break;
                /**
                 * 磁条卡读卡
                 */
                case 27: {
                    Log.d(TAG, "磁条卡读卡成功");
                    ToastSimple.show("磁条卡读卡成功", 1.0);
                }


                break;

                /**
                 * 读卡失败
                 */
                case 25: {
                    Log.d(TAG, "读卡失败");
                    ToastSimple.show("读卡失败", 1.0);
                }
                break;
                // The reply's status and data strings are logged together and then kept in the
                // shared fields for the toast.
                case 17:
                    try {
                        JSONObject jsonObject = (JSONObject) result[0];
                        Log.d(TAG, jsonObject.getString("status") + ";" + jsonObject.getString("data"));

                        status = jsonObject.getString("status");
                        data = jsonObject.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ToastSimple.show("status:" + status + "\ndata:" + data, 1.0);
                    break;
                // Handled exactly like command 17; any change to one branch has to be repeated
                // here.
                case 18:
                    try {
                        JSONObject jsonObject = (JSONObject) result[0];
                        Log.d(TAG, jsonObject.getString("status") + ";" + jsonObject.getString("data"));

                        status = jsonObject.getString("status");
                        data = jsonObject.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ToastSimple.show("status:" + status + "\ndata:" + data, 1.0);
                    break;

                default:
                    break;
            }

        }
    };
}
