/*
 * Builds receipt content as org.json arrays whose order is the printed order. It covers dine-in
 * order slips, added-dish slips, queue tickets, business summaries, shift handovers, free cashier
 * slips, QR notes and service texts. Each model method appends entries through createJson,
 * createJsonCenter and createBmpJson, which set the keys type, text, font_size and align. Columns
 * are built by padding strings with spaces, measured with LengthUtils against the static widths
 * below; addOrderData instead uses PrintUtils and StringUtil with fixed widths. Models that print
 * a QR code first register a bitmap named qrBmp on the given SmitPrinter and then add an image
 * entry that refers to that name. The summary and shift models share createCollect, and the order
 * models share printFoods, printAddFoods and printSingleFood.
 */
package dravoNix;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.vellatro.printer.SmitPrinter;

import com.google.gson.Gson;
import com.calrovel.ble.PrintUtils;
import com.calrovel.guohui_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.QRCodeEncoder;
import com.calrovel.util.StringUtil;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static builders live here. The shared state is the constant widths and font sizes below,
 * plus the Share settings read while a model is built.
 */
public class GuoWeiPrintUtils {
    /**
     * Food table column widths for name, quantity and total price, in the units
     * LengthUtils.getStrLength returns at middle size. createFoodTitle, fillWithBlank and
     * printSingleFood pad short text to these widths and wrap longer text.
     */
    private static int len_name = 40;
    private static int len_count = 10;
    private static int len_price = 14;
    /**
     * Pixel font sizes written into font_size. createJson uses MIDDLE only for size code 2 and BIG
     * for every other code.
     */
    private static String MIDDLE="24px";
    private static String BIG="36px";
    /**
     * Size codes passed to LengthUtils and createJson; the Javadoc of createFullLineWithStr gives
     * 2 as middle and 3 as large.
     */
    private static int SIZE_MIDDLE=2;
    private static int SIZE_BIG=3;
    public static Gson gson=new Gson();


    /**
     * Builds the main order slip. It prints the header, staff and desk lines, times and the food
     * table, then the fee rows. An open order then gets a short total; a settled one (main status
     * 2) gets the discount, settlement and payment blocks. The inscription and an optional QR code
     * come last. Food rows come from PackageDetailUtils.getShowDetails, not from the raw detail
     * list. The printer is only used to register the QR bitmap.
     */
    public static JSONArray createOrder(OrderMain orderMain, SmitPrinter printer)throws Exception{
        List<OrderDetail> printData=PackageDetailUtils.getShowDetails( orderMain.getOrderDetailModelList());
        JSONArray data = new JSONArray();
        boolean isChange=false;
        // When the shared call setting equals IS_CALL_1 the layout switches. The tail number moves
        // up beside the staff name, and the desk moves down beside the guest count.
        if(Share.get().getIsCall()==AppEnumHelp.IS_CALL_1.getValue()){
            isChange=true;
        }

        // A blank restaurant name falls back to a fixed name, so the big heading is never empty.
        data.put(createJsonCenter(TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例科技" : orderMain.getRestaurantName(),SIZE_BIG));
            data.put(createJson(" "));
                // Status 2 picks the checkout title and anything else the consumption title. A
                // non-zero reverse number adds the reversed marker; for example, status 2 with
                // reverse number 1 prints 结账单（反）.
                if (orderMain.getMainStatus() == 2) {
                    if (orderMain.getReverseNumber() == 0) {
                        data.put(createJsonCenter("结账单"));
                    } else {
                        data.put(createJsonCenter("结账单（反）"));
                    }
                } else {
                    if (orderMain.getReverseNumber() == 0) {
                        data.put(createJsonCenter("消费单"));
                    } else {
                        data.put(createJsonCenter("消费单（反）"));
                    }
                }
        data.put(createJson(" "));
        String desk = "";
        // The desk is shown only when it is non-empty and is neither the text null nor 0.
        // Otherwise desk stays empty and later lines simply leave it out.
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            desk = "桌号: " + orderMain.getMainDesk();
        }
        String userName;
        // Settled orders name the cashier and open ones the order creator. The cashier label gets
        // ": " added here, while the confirm label is joined to the name directly.
        if (orderMain.getMainStatus() == 2) {
            userName = App.getStr(R.string.cashier_person) + ": " + orderMain.getCashierName();
        } else {
            userName = App.getStr(R.string.confirm_man) + orderMain.getCreaterName();
        }
        if (isChange) {
            data.put(createJson(LengthUtils.printTwoData(SIZE_MIDDLE, userName, "订单尾号: " + orderMain.getTailNo())));
        } else {
            // If staff name and desk together are wider than a middle-size line, they go on two
            // lines; otherwise printTwoData places them left and right on one line.
            int totalLen = LengthUtils.getStrLength(userName+desk,SIZE_MIDDLE);
            if (totalLen > LengthUtils.getMaxLength(SIZE_MIDDLE)) {
                data.put(createJson(userName));
                data.put(createJson(desk));
            } else {
                data.put(createJson(LengthUtils.printTwoData(SIZE_MIDDLE, userName, desk)));
            }
        }
        // With an empty centre text, createFullLineWithStr returns only dashes, so this is a
        // full-width rule.
        data.put(createJsonCenter(createFullLineWithStr(SIZE_MIDDLE, "", "-"),SIZE_MIDDLE));
        String personNumber = "";
        // The guest line is built only for a positive guest count; zero or fewer leaves
        // personNumber empty.
        if (orderMain.getMainGuests() > 0) {
            personNumber =  "用餐人数: " + orderMain.getMainGuests();
        }
        // In call mode the desk pairs with the guest count on one line, or takes two lines when
        // too wide. When only one of them is set it prints alone, and when both are empty nothing
        // is added.
        if (isChange) {
            if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                int totalLen = LengthUtils.getStrLength(desk+personNumber,SIZE_MIDDLE);
                if (totalLen > LengthUtils.getMaxLength(SIZE_MIDDLE)) {
                    data.put(createJson(desk));
                    data.put(createJson(personNumber));
                } else {
                    data.put(createJson(LengthUtils.printTwoData(SIZE_MIDDLE, desk, personNumber), SIZE_MIDDLE));
                }
            } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                data.put(createJson(desk + personNumber,SIZE_MIDDLE));
            }
        } else {
            // Without call mode the tail number goes here, with the guest count on the right
            // (which may be empty).
            data.put(createJson(LengthUtils.printTwoData(SIZE_MIDDLE,"订单尾号: " + orderMain.getTailNo(), personNumber),SIZE_MIDDLE));
        }
        // Creation time is formatted to the minute by DateUtils.formatDateTime.
        data.put(createJson("下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm"),SIZE_MIDDLE));
        // A pay time of 0 marks an unpaid order, so the line is left out.
        if (0 != orderMain.getPayTime()) {
            data.put(createJson("付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm"),SIZE_MIDDLE));
        }
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            data.put(createJson("属性: " + orderMain.getPackageRemark(),SIZE_MIDDLE));
        }
        data.put(createJsonCenter(createFullLineWithStr(2, "", "-"),SIZE_MIDDLE));
        // The header row of the food table is padded to the same widths as each food line, so the
        // columns line up.
        String titleStr = createFoodTitle("品名", "数量", "总价", len_name, len_count, len_price);
        data.put(createJson(titleStr,SIZE_MIDDLE));

        // Regular items print first, then added items under their own separator. Both loops read
        // the same list and split it by add state.
        printFoods(data, printData, orderMain.getMainStatus());
        printAddFoods(data, printData);
        //加上餐位费，服务费，打包费
        List<OrderDetail> details = createFeeForDetails(orderMain);
        // Fee rows are made up by createFeeForDetails and printed with createFoodTitle. They get
        // no remark line and no wrapping, and the count is formatted with dTs3 while the price
        // uses dTs.
        if (!details.isEmpty()) {
            data.put(createJsonCenter(createFullLineWithStr(2, "", "-"),SIZE_MIDDLE));
            for (OrderDetail orderDetail : details) {
                String titleStr1 = createFoodTitle(orderDetail.getFoodName(), NumberFormat.dTs3(orderDetail.getDetailCount())
                        , NumberFormat.dTs(orderDetail.getTotalPrice()), len_name, len_count, len_price);
                data.put(createJson(titleStr1,SIZE_MIDDLE));
            }
        }
        // Open orders end with the remark and a count-and-total line in big type. The pair splits
        // over two lines when it is wider than a big-size line.
        if (orderMain.getMainStatus() != 2) {
            data.put(createJsonCenter(createFullLineWithStr(2, "", "-"),SIZE_MIDDLE));
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                data.put(createJson("订单备注: " + orderMain.getMainRemark(),SIZE_MIDDLE));
            }
            // getFoodCountTotal is printed as it is, without NumberFormat.
            String count = "菜品数量: " + orderMain.getFoodCountTotal() ;
            String total = "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney());
            int totalLen = LengthUtils.getStrLength(count+total,SIZE_BIG);
            if (totalLen > LengthUtils.getMaxLength(SIZE_BIG)) {
                data.put(createJson(count,SIZE_BIG));
                data.put(createJson(total,SIZE_BIG));
            } else {
                data.put(createJson(LengthUtils.printTwoData(SIZE_BIG, count, total),SIZE_BIG));
            }
        } else {
            // This is the settled branch: the discount list, the settlement block and the payment
            // breakdown follow the remark.
            data.put(createJsonCenter(createFullLineWithStr(SIZE_MIDDLE, "", "-"),SIZE_MIDDLE));
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                data.put(createJson("订单备注: " + orderMain.getMainRemark(),SIZE_MIDDLE));
            }
            // The discount list prints only when the order's discount total is positive and the
            // list is non-empty. Each entry shows its name and amount with a minus and yuan sign.
            if (orderMain.getDiscountsTotal() > 0) {
                data.put(createJsonCenter(createFullLineWithStr(SIZE_MIDDLE, "优惠明细", "-"),SIZE_MIDDLE));
                List<PreferentialDetail> detailList = orderMain.getPreferentialList();
                if (detailList!=null&&detailList.size()>0){
                    for (PreferentialDetail detail : detailList){
                        String sale = detail.getPreferentialName()+": -¥"+ NumberFormat.dTs(Double.valueOf(detail.getPreferentialMoney()));
                        data.put(createJson(sale,SIZE_MIDDLE));
                    }
                }
            }
            // The settlement heading is drawn as a dashed rule with the label in the middle, using
            // the same centring as the plain rules.
            data.put(createJsonCenter(createFullLineWithStr(SIZE_MIDDLE, "结算明细", "-"),SIZE_MIDDLE));
            data.put(createJson("菜品数量: " + orderMain.getFoodCountTotal(),SIZE_MIDDLE));
            data.put(createJson("金额合计: " + NumberFormat.dTs(Double.valueOf(orderMain.getOriginalMoney())),SIZE_BIG));
            if (orderMain.getDiscountsTotal() > 0 && orderMain.getMainStatus() == 2) {
                data.put(createJson("优惠合计: " + NumberFormat.dTs(Double.valueOf(orderMain.getDiscountsTotal())),SIZE_BIG));
            }
            // Original total, discount total and received amount are all printed big, so they
            // stand out from the middle-size detail lines.
            if (orderMain.getMainStatus() == 2) {
                data.put(createJson("实收金额: " + NumberFormat.dTs(Double.valueOf(orderMain.getReceivedMoney())),SIZE_BIG));
            }
            // The payment type line is left out for reversed orders, that is, when the reverse
            // number is above zero.
            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getReverseNumber() <= 0) {
                data.put(createJson("支付方式: " + orderMain.getPayType(),SIZE_MIDDLE));
            }
            // Each payment way gets its own line. A positive odd change adds a change line right
            // after that payment.
            List<PayWayBean> payWayDetail = orderMain.getPayWayDetail();
            if (payWayDetail!=null&&payWayDetail.size()>0){
                for (PayWayBean detail : payWayDetail){
                    String payWay = detail.getPayWay()+"";
                    // The cash label is printed as 现金收款 (cash received) instead of the stored
                    // 现金支付; other labels print unchanged.
                    if(payWay.equals("现金支付")){
                        payWay="现金收款";
                    }
                    data.put(createJson((payWay)+": "+NumberFormat.dTs(Double.valueOf(detail.getPayMoney())),SIZE_MIDDLE));
                    if (detail.getOddChange()>0){
                        data.put(createJson("现金找零: "+NumberFormat.dTs(Double.valueOf(detail.getOddChange())),SIZE_MIDDLE));
                    }
                }
                // An empty big-size line adds space after the payment list, and only when payment
                // entries were printed.
                data.put(createJson("",SIZE_BIG));
            }
        }

        data.put(createJson(" "));
        // The optional inscription text comes from the shared settings and prints just before the
        // QR area.
        if(!TextUtils.isEmpty(Share.get().getPrintInscribed())){
            data.put(createJson(Share.get().getPrintInscribed(),SIZE_MIDDLE));
        }
        data.put(createJson("",SIZE_MIDDLE));
        // The QR block appears only when the order carries a QR string. Its two caption lines come
        // from different string resources for settled and open orders.
        if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
           if (orderMain.getMainStatus() == 2) {
                data.put(createJsonCenter(App.getStr(R.string.sao_get_more_service2), SIZE_BIG));
                data.put(createJsonCenter(App.getStr(R.string.record_parking_coupons), SIZE_MIDDLE));
            } else {
                data.put(createJsonCenter(App.getStr(R.string.sao_get_more_service), SIZE_BIG));
                data.put(createJsonCenter(App.getStr(R.string.payment_service_coupons), SIZE_MIDDLE));
            };
            // The QR string is encoded into a 360-pixel bitmap and registered on the printer as
            // qrBmp. The image entry added next looks it up by that name, so the two names must
            // always match.
            Bitmap qrBmp = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 360);
            printer.addImage("qrBmp",qrBmp);
            data.put(createBmpJson("qrBmp"));
            data.put(createJsonCenter("技术支持by示例科技"));
        }
        // Trailing blank lines add feed after the last printed content.
        data.put(createJson(" "));
        data.put(createJson(" "));
        data.put(createJson(" "));
        return data;
    }

    /**
     * Builds a queue ticket: restaurant name, the ticket number in big type, how many are waiting
     * ahead, the current time and a notice. Newlines inside the text strings add vertical space
     * around the number.
     */
    public static JSONArray createListPrintModel(String restaurantName,String number, int wait)throws Exception{
        JSONArray data = new JSONArray();
        data.put(createJsonCenter(restaurantName,SIZE_BIG));
        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));
        data.put(createJson("您的排队号码为:"+"\n\n"));
        data.put(createJsonCenter( number+"号"+"\n\n",SIZE_BIG));
        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));
        // wait is printed as given; zero prints as zero people waiting.
        data.put(createJson("您的前面还有 "+wait+" 人在等待"+"\n"));
        data.put(createJson(DateUtils.format(new Date(),"yyyy-MM-dd HH:mm")+"\n"));
        data.put(createJson("请耐心留意叫号  过号作废"+"\n"));
        return data;
    }

    /**
     * Builds the business summary slip for a time range. It prints the title, shop name from
     * Share, both range ends and the day count from DateUtils.getDay. The shared createCollect
     * body follows, then a manager signature line and the print time.
     */
    public static JSONArray createCollectPrintModel(Date startTime,Date endTime,OrderSummaryData orderSummaryData,String selectedWay)throws Exception{
        JSONArray data = new JSONArray();
        data.put(createJsonCenter("经营小票"+"\n",SIZE_BIG));
        data.put(createJson(createFullLineWithStr(SIZE_MIDDLE,"","-")+"\n"));
        data.put(createJson("店铺名称 : "+Share.get().getRestaurantName()+"\n"));
        data.put(createJson("汇总日期 : "+DateUtils.format(startTime, "yyyy/MM/dd HH:mm")+"\n"));
        // The end date is indented with spaces so that it sits under the start date after the date
        // label.
        data.put(createJson("                   "+DateUtils.format(endTime, "yyyy/MM/dd HH:mm")+"\n"));
        data.put(createJson("共计 :"+DateUtils.getDay(startTime,endTime)+"\n"));
        data.put(createJson(createFullLineWithStr(SIZE_MIDDLE,"","-")+"\n"));

        // selectedWay is passed on unchanged; createCollect uses it to pick which cashier sections
        // to print.
        createCollect(data, selectedWay, orderSummaryData);

        data.put(createJson(createFullLineWithStr(SIZE_MIDDLE,"","-")+"\n"));
        data.put(createJson("店长确认 : _________(签字或盖章)"));
        data.put(createJson("打印时间 : "+DateUtils.format(new Date(),"yyyy/MM/dd HH:mm")+"\n\n\n\n\n\n"));
        return data;
    }

    /**
     * Appends the summary body shared by the summary and shift slips: overall order figures, the
     * cashier sections chosen by selectedWay, and totals per payment method. Every figure is
     * turned into text with +"" and checked by isShow, so values that print as 0, 0.0 or null are
     * left out.
     */
    private static void createCollect(JSONArray data, String selectedWay, OrderSummaryData orderSummaryData) throws Exception {
        data.put(createJson("订单汇总"+"\n\n"));
        if (isShow(orderSummaryData.getTotalCount()+""))
            data.put(createJson("订单总数 ："+orderSummaryData.getTotalCount()+"\n"));
        if (isShow(orderSummaryData.getPaidCount()+""))
            data.put(createJson("订单已支付数 ："+orderSummaryData.getPaidCount()+"\n"));
        if (isShow(orderSummaryData.getUnpaidCount()+""))
            data.put(createJson("订单未支付数 ："+orderSummaryData.getUnpaidCount()+"\n"));
        if (isShow(orderSummaryData.getPeopleCount()+""))
            data.put(createJson("客流量 ："+orderSummaryData.getPeopleCount()+"\n"));
        if (isShow(orderSummaryData.getPerCustomerTransaction()+""))
            data.put(createJson("客单价 ："+orderSummaryData.getPerCustomerTransaction()+"\n"));
        if (isShow(orderSummaryData.getAvgMoney()+""))
            data.put(createJson("人均消费 ："+orderSummaryData.getAvgMoney()+"\n"));
        if (isShow(orderSummaryData.getTotalAmount()+""))
            data.put(createJson("订单总金额 ："+orderSummaryData.getTotalAmount()+"\n"));
        if (isShow(orderSummaryData.getPaidAmount()+""))
            data.put(createJson("应收金额 ："+orderSummaryData.getPaidAmount()+"\n"));
        if (isShow(orderSummaryData.getReceiptedAmount()+""))
            data.put(createJson("实收金额 ："+orderSummaryData.getReceiptedAmount()+"\n"));
        if (isShow(orderSummaryData.getTotalDiscountAmount()+""))
            data.put(createJson("优惠总金额 : "+orderSummaryData.getTotalDiscountAmount()+"\n"));
        if (isShow(orderSummaryData.getUnpaidAmount()+""))
            data.put(createJson("未付款金额 : "+orderSummaryData.getUnpaidAmount()+"\n"));
        data.put(createJson(createFullLineWithStr(SIZE_MIDDLE,"","-")+"\n"));
        data.put(createJson("收银明细"+"\n\n"));
        // selectedWay is checked with contains, so a value holding several codes prints several
        // sections. 3 selects order cashier, 1 free cashier and 2 fixed-amount cashier, and the
        // sections always print in that order.
        if (selectedWay.contains("3")){
            data.put(createJson("订单收银"+"\n"));
            if (isShow(orderSummaryData.getOrderTotalCount()+""))
                data.put(createJson("订单总数:"+orderSummaryData.getOrderTotalCount()+"\n"));
            if (isShow(orderSummaryData.getOrderPaidCount()+""))
                data.put(createJson("订单已支付数:"+orderSummaryData.getOrderPaidCount()+"\n"));
            if (isShow(orderSummaryData.getOrderUnpaidCount()+""))
                data.put(createJson("订单未支付数:"+orderSummaryData.getOrderUnpaidCount()+"\n"));
            if (isShow(orderSummaryData.getOrderTotalAmount()+""))
                data.put(createJson("订单总金额:"+orderSummaryData.getOrderTotalAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderPaidAmount()+""))
                data.put(createJson("应收金额:"+orderSummaryData.getOrderPaidAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderReceiptedAmount()+""))
                data.put(createJson("实收金额:"+orderSummaryData.getOrderReceiptedAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderTotalDiscountAmount()+""))
                data.put(createJson("优惠金额:"+orderSummaryData.getOrderTotalDiscountAmount()+"\n"));
            // The indented lines break the discount amount above into its parts: full-order
            // reductions, full-order discounts, dish coupons, member price, member card, rounding
            // off and complimentary dishes.
            if (isShow(orderSummaryData.getOrderMarkdownAmount()+""))
                data.put(createJson("   全场满减优惠:"+orderSummaryData.getOrderMarkdownAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderDiscountAmount()+""))
                data.put(createJson("   全场折扣优惠:"+orderSummaryData.getOrderDiscountAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderCouponAmount()+""))
                data.put(createJson("   菜品券优惠:"+orderSummaryData.getOrderCouponAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderMemberDiscountAmount()+""))
                data.put(createJson("   会员价优惠:"+orderSummaryData.getOrderMemberDiscountAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderMemberCardAmount()+""))
                data.put(createJson("   会员卡优惠:"+orderSummaryData.getOrderMemberCardAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderClearMoney()+""))
                data.put(createJson("   抹零:"+orderSummaryData.getOrderClearMoney()+"\n"));
            if (isShow(orderSummaryData.getOrderComplimentaryAmount()+""))
                data.put(createJson("   赠菜:"+orderSummaryData.getOrderComplimentaryAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderUnpaidAmount()+""))
                data.put(createJson("未支付金额:"+orderSummaryData.getOrderUnpaidAmount()+"\n"));
            if (isShow(orderSummaryData.getOrderMealFee()+""))
                data.put(createJson("餐位费:"+orderSummaryData.getOrderMealFee()+"\n"));
            if (isShow(orderSummaryData.getOrderServiceFee()+""))
                data.put(createJson("服务费:"+orderSummaryData.getOrderServiceFee()+"\n"));
            if (isShow(orderSummaryData.getOrderPackChargeMoney()+""))
                data.put(createJson("打包费:"+orderSummaryData.getOrderPackChargeMoney()+"\n"));
            if (isShow(orderSummaryData.getOrderFoodAmount()+""))
                data.put(createJson("菜品消费总金额:"+orderSummaryData.getOrderFoodAmount()+"\n"));

            // Per food-type totals follow the food amount; each is indented and hidden when its
            // total does not pass isShow. A null list skips them all.
            if (orderSummaryData.getReportFoodDetailVoList()!=null){
                for (int i=0;i<orderSummaryData.getReportFoodDetailVoList().size();i++){
                    if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount()+""))
                        data.put(createJson("   "+orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName()+": "+orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount()+"\n"));
                }
            }
            data.put(createJson(createFullLineWithStr(SIZE_MIDDLE,"","-")+"\n"));
        }
        if (selectedWay.contains("1")){
            // The free section heading and its closing rule appear only when at least one of its
            // five figures passes isShow. An all-zero section therefore leaves nothing on the
            // slip.
            if (isShow(orderSummaryData.getFreeTotalCount()+"")||
                    isShow(orderSummaryData.getFreeTotalAmount()+"")||
                    isShow(orderSummaryData.getFreePaidAmount()+"")||
                    isShow(orderSummaryData.getFreeReceiptedAmount()+"")||
                    isShow(orderSummaryData.getFreeTotalDiscountAmount()+""))
                data.put(createJson("自由收银"+"\n"));
            if (isShow(orderSummaryData.getFreeTotalCount()+""))
                data.put(createJson("订单总份数:"+orderSummaryData.getFreeTotalCount()+"\n"));
            if (isShow(orderSummaryData.getFreeTotalAmount()+""))
                data.put(createJson("订单总金额:"+orderSummaryData.getFreeTotalAmount()+"\n"));
            if (isShow(orderSummaryData.getFreePaidAmount()+""))
                data.put(createJson("应收金额:"+orderSummaryData.getFreePaidAmount()+"\n"));
            if (isShow(orderSummaryData.getFreeReceiptedAmount()+""))
                data.put(createJson("实收金额:"+orderSummaryData.getFreeReceiptedAmount()+"\n"));
            if (isShow(orderSummaryData.getFreeTotalDiscountAmount()+""))
                data.put(createJson("优惠金额:"+orderSummaryData.getFreeTotalDiscountAmount()+"\n"));
            if (isShow(orderSummaryData.getFreeTotalCount()+"")||
                    isShow(orderSummaryData.getFreeTotalAmount()+"")||
                    isShow(orderSummaryData.getFreePaidAmount()+"")||
                    isShow(orderSummaryData.getFreeReceiptedAmount()+"")||
                    isShow(orderSummaryData.getFreeTotalDiscountAmount()+""))
                data.put(createJson(createFullLineWithStr(SIZE_MIDDLE,"","-")+"\n"));
        }
        if (selectedWay.contains("2")){

            // The same all-or-nothing heading and rule rule applies to the fixed-amount section,
            // checked over its four figures.
            if (isShow(orderSummaryData.getQuotaTotalCount()+"")||
                    isShow(orderSummaryData.getQuotaTotalAmount()+"")||
                    isShow(orderSummaryData.getQuotaPaidAmount()+"")||
                    isShow(orderSummaryData.getQuotaReceiptedAmount()+""))
                data.put(createJson("定额收银"+"\n"));
            if (isShow(orderSummaryData.getQuotaTotalCount()+""))
                data.put(createJson("订单总份数:"+orderSummaryData.getQuotaTotalCount()+"\n"));
            if (isShow(orderSummaryData.getQuotaTotalAmount()+""))
                data.put(createJson("订单总金额:"+orderSummaryData.getQuotaTotalAmount()+"\n"));
            if (isShow(orderSummaryData.getQuotaPaidAmount()+""))
                data.put(createJson("应收金额:"+orderSummaryData.getQuotaPaidAmount()+"\n"));
            if (isShow(orderSummaryData.getQuotaReceiptedAmount()+""))
                data.put(createJson("实收金额:"+orderSummaryData.getQuotaReceiptedAmount()+"\n"));
            if (isShow(orderSummaryData.getQuotaTotalCount()+"")||
                    isShow(orderSummaryData.getQuotaTotalAmount()+"")||
                    isShow(orderSummaryData.getQuotaPaidAmount()+"")||
                    isShow(orderSummaryData.getQuotaReceiptedAmount()+""))
            data.put(createJson(createFullLineWithStr(SIZE_MIDDLE,"","-")+"\n"));
        }
        // Payment method lines join label and amount with no separator and no newline. Each one is
        // hidden when isShow rejects its amount.
        data.put(createJson("支付方式汇总"+"\n\n"));
        if (isShow(orderSummaryData.getLtfPayAmount()+""))data.put(createJson("微信会员支付"+orderSummaryData.getLtfPayAmount()));
        if (isShow(orderSummaryData.getCardPayAmount()+""))data.put(createJson("刷卡支付"+orderSummaryData.getCardPayAmount()));
        if (isShow(orderSummaryData.getCashPayAmount()+""))data.put(createJson("现金支付"+orderSummaryData.getCashPayAmount()));
        if (isShow(orderSummaryData.getRefundRecordAmount()+""))data.put(createJson("现金退款"+orderSummaryData.getRefundRecordAmount()));
        if (isShow(orderSummaryData.getWeChatPayAmount()+""))data.put(createJson("微信支付"+orderSummaryData.getWeChatPayAmount()));
        if (isShow(orderSummaryData.getAliPayAmount()+""))data.put(createJson("支付宝支付"+orderSummaryData.getAliPayAmount()));
        if (isShow(orderSummaryData.getPetCardPayAmount()+""))data.put(createJson("储值支付"+orderSummaryData.getPetCardPayAmount()));
        if (isShow(orderSummaryData.getCunPiaoPayAmount()+""))data.put(createJson("存票会员支付"+orderSummaryData.getCunPiaoPayAmount()));
        if (isShow(orderSummaryData.getPosPayAmount()+""))data.put(createJson("POS机扫码支付"+orderSummaryData.getPosPayAmount()));
        if (isShow(orderSummaryData.getHdPayAmount()+""))data.put(createJson("好哒支付"+orderSummaryData.getHdPayAmount()));
        if (isShow(orderSummaryData.getFreeOfAmount()+""))data.put(createJson("赠送免单"+orderSummaryData.getFreeOfAmount()));
        if (isShow(orderSummaryData.getCloudPayAmount()+""))data.put(createJson("云闪付"+orderSummaryData.getCloudPayAmount()));
        if (isShow(orderSummaryData.getWeChatPayRecordAmount()+""))data.put(createJson("个人微信（记录）"+orderSummaryData.getWeChatPayRecordAmount()));
        if (isShow(orderSummaryData.getAliPayRecordAmount()+""))data.put(createJson("个人支付宝（记录）"+orderSummaryData.getAliPayRecordAmount()));
        if (isShow(orderSummaryData.getMtdpRecordAmount()+""))data.put(createJson("美团点评（记录）"+orderSummaryData.getMtdpRecordAmount()));
        if (isShow(orderSummaryData.getMemberRecordAmount()+""))data.put(createJson("会员储值卡（记录）"+orderSummaryData.getMemberRecordAmount()));
        if (isShow(orderSummaryData.getHdRecordAmount()+""))data.put(createJson("好哒支付（记录）"+orderSummaryData.getHdRecordAmount()));
        if (isShow(orderSummaryData.getVoucherRecordAmount()+""))data.put(createJson("代金券支付（记录）"+orderSummaryData.getVoucherRecordAmount()));
        if (isShow(orderSummaryData.getMonthlyRecordAmount()+""))data.put(createJson("挂账月结（记录）"+orderSummaryData.getMonthlyRecordAmount()));
        if (isShow(orderSummaryData.getFreeRecordAmount()+""))data.put(createJson("免费赠送（记录）"+orderSummaryData.getFreeRecordAmount()));
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount()+""))data.put(createJson("银联刷卡（记录）"+orderSummaryData.getUnionpayCardRecordAmount()));
        if (isShow(orderSummaryData.getOtherRecordAmount()+""))data.put(createJson("其它（记录）"+orderSummaryData.getOtherRecordAmount()));
    }

    /**
     * Adds content followed by the amount only when value is non-zero as a number. compareTo
     * ignores scale, so 0.00 is skipped just like 0. A null value throws a NullPointerException.
     */
    private static void printNoZero(JSONArray data, String content, BigDecimal value) throws Exception{
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            data.put(createJson(content + value));
        }
    }

    /**
     * Builds the shift handover slip. It prints the restaurant name, title, shift start and end,
     * the shared createCollect body, then the print time to the second, the manager name from the
     * summary data and a cashier signature line.
     */
    static JSONArray createShiftModel(Date startTime,Date endTime,OrderSummaryData orderSummaryData,String selectedWay)throws Exception{
        JSONArray data = new JSONArray();
        data.put(createJsonCenter(Share.get().getRestaurantName()+"\n\n",SIZE_BIG));
        data.put(createJsonCenter("交班单"));
        data.put(createJson("交班时间"));
        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));
        // The formatted times stop at minutes, so :00 and :59 are added to show the start and end
        // of those minutes.
        data.put(createJson("起:    "+DateUtils.format(startTime,"yyyy/MM/dd HH:mm")+":00"));
        data.put(createJson("止:    "+DateUtils.format(endTime,"yyyy/MM/dd HH:mm")+":59"));
        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));

        createCollect(data, selectedWay, orderSummaryData);

        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));
        data.put(createJson("打印时间 : "+DateUtils.format(new Date(),"yyyy/MM/dd HH:mm:ss")));
        // The manager line uses getUserName from the summary data, not the Share user.
        data.put(createJson("店长:"+orderSummaryData.getUserName()));
        data.put(createJson("收银员确认 : _____________\n\n\n\n\n\n"));
        return data;
    }

    /**
     * Builds a slip that lists only dishes added to an order (add state 1), with the same header
     * scheme as createOrder. Layout here uses PrintUtils.printTwoData with fixed widths of 32 or
     * 38, or 24 for the total. Length limits come from StringUtil.getLengthForInputStr at 30, or
     * 24 for the total, instead of LengthUtils. Most lines end in an explicit newline, and the
     * total block prints only when main status is not 2.
     */
    public static  JSONArray addOrderData(OrderMain orderMain)throws Exception {

        List<OrderDetail> orderDetails = orderMain.getOrderDetailModelList();
        boolean isChange = false;
        if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
            isChange = true;
        }
        JSONArray data = new JSONArray();
        // The heading uses the same fallback name as createOrder, plus blank lines below it.
        data.put(createJsonCenter((TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例科技" : orderMain.getRestaurantName()) + "\n\n", SIZE_BIG));
        data.put(createJsonCenter("加菜单"+"\n\n"));//加菜单
        String desk = "";
        if (!TextUtils.isEmpty(orderMain.getMainDesk()) && !orderMain.getMainDesk().equals("null") && !orderMain.getMainDesk().equals("0")) {
            desk = "桌号: " + orderMain.getMainDesk();
        }
        String userName = "下单员: " + orderMain.getCreaterName();
        if (isChange) {
            // In call mode the tail number pairs with the staff name, as in createOrder.
            data.put(createJson(PrintUtils.get().printTwoData(32, userName, "订单尾号: " + orderMain.getTailNo())+"\n"));
        } else {
            // Staff name and desk are split onto two lines when their StringUtil length exceeds
            // 30.
            if (StringUtil.getLengthForInputStr(userName + desk)>30) {
                data.put(createJson(userName+"\n"));
                data.put(createJson(desk+"\n"));
            } else {
                data.put(createJson(PrintUtils.get().printTwoData(32, userName, desk)+"\n"));
            }
        }
        data.put(createJsonCenter(createFullLineWithStr(2, "", "-"),SIZE_MIDDLE));
        String personNumber = "";
        if (orderMain.getMainGuests() > 0) {
            personNumber =  "用餐人数: " + orderMain.getMainGuests();
        }
        if (isChange) {
            if (!TextUtils.isEmpty(desk) && !TextUtils.isEmpty(personNumber)) {
                if (StringUtil.getLengthForInputStr(desk + personNumber) > 30) {
                    data.put(createJson(desk+"\n"));
                    data.put(createJson(personNumber+"\n"));
                } else {
                    data.put(createJson(PrintUtils.get().printTwoData(38, desk, personNumber)+"\n"));
                }
            } else if (!TextUtils.isEmpty(desk) || !TextUtils.isEmpty(personNumber)) {
                data.put(createJson(desk + personNumber+"\n"));
            }
        } else {
            // Without call mode the tail number pairs with the guest count at width 38.
            data.put(createJson(PrintUtils.get().printTwoData(38,"订单尾号: " + orderMain.getTailNo(), personNumber)+"\n"));
        }
        data.put(createJson("下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy/MM/dd HH:mm")+"\n"));
        if (0 != orderMain.getPayTime()) {
            data.put(createJson("付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(), "yyyy/MM/dd HH:mm")+"\n"));
        }
        if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
            data.put(createJson("属性: " + orderMain.getPackageRemark()+"\n"));
        }
        data.put(createJsonCenter(createFullLineWithStr(2, "", "-"),SIZE_MIDDLE));
        String titleStr = createFoodTitle("品名", "数量", "总价", len_name, len_count, len_price);
        data.put(createJson(titleStr,SIZE_MIDDLE));

        // The full detail list is passed in, and printAddFoods keeps only items with add state 1.
        // It adds its separator before the first match, and nothing at all when there is no match.
        printAddFoods(data, orderDetails);
        if (orderMain.getMainStatus() != 2) {
            data.put(createJsonCenter(createFullLineWithStr(2, "", "-"),SIZE_MIDDLE));
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                data.put(createJson("订单备注: " + orderMain.getMainRemark()));
            }
            String count = "菜品数量: " + orderMain.getFoodCountTotal() ;
            String total = "金额合计: " + NumberFormat.dTs(orderMain.getOriginalMoney());
            // The count and total share a line only when their StringUtil length is at most 24.
            if (StringUtil.getLengthForInputStr(count+total)>24) {
                data.put(createJson(count+"\n"));
                data.put(createJson(total+"\n"));
            } else {
                data.put(createJson(PrintUtils.get().printTwoData(24, count, total)+"\n"));
            }
        }
        data.put(createJson("\n\n\n\n"));
        return data;
    }



    /**
     * Builds a free cashier slip twice in one array: first the merchant copy ending with a payer
     * signature line, then the customer copy. In the customer copy the order, discount and
     * received amounts have no yuan sign. That copy ends with a dashed rule and the customer stub
     * label.
     */
    static JSONArray createChargeFreePrintModel(int printTimes, OrderCollectData.OrderCollectBean orderCollectBean)throws Exception{
        JSONArray data = new JSONArray();
        // Payment ways and discount details are read once and used by both copies.
        List<PayWayBean> payWayDetail = orderCollectBean.getPayWayDetail();
        List<PreferentialDetail> detailList = orderCollectBean.getPreferentialList();

        String orderNo = orderCollectBean.getOrderNo();
        data.put(createJsonCenter(TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "示例科技" : orderCollectBean.getRestaurantName(),SIZE_BIG));
        // The cashier name falls back to the user name from Share when the order has none.
        data.put(createJson("自由收银单             收银员: "+(TextUtils.isEmpty(orderCollectBean.getCashierName())?Share.get().getUserName():orderCollectBean.getCashierName())));
        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));
        // Prints the last four characters of the order number, so A123456789 prints 6789. An empty
        // number prints nothing, while a non-empty number shorter than four characters makes
        // substring throw.
        data.put(createJson("订单尾号: "+(TextUtils.isEmpty(orderNo)?"":orderNo.substring(orderNo.length()-4,orderNo.length())),SIZE_BIG));
        data.put(createJson("订单金额: ¥"+NumberFormat.dTs(Double.valueOf(orderCollectBean.getOriginalMoney())),SIZE_BIG));
        data.put(createJson("优惠金额: -¥"+NumberFormat.dTs(Double.valueOf(orderCollectBean.getDiscountMoney())),SIZE_BIG));
        data.put(createJson("实收金额: ¥"+NumberFormat.dTs(Double.valueOf(orderCollectBean.getPayMoney())),SIZE_BIG));
        // Discount detail lines appear only when the list is non-null and non-empty, and they keep
        // the yuan sign in both copies.
        if (detailList!=null&&detailList.size()>0){
            data.put(createFullLineWithStr(SIZE_MIDDLE,"优惠明细","-"));
            for (PreferentialDetail detail : detailList){
                data.put(createJson(detail.getPreferentialName()+": -¥"+ NumberFormat.dTs(Double.valueOf(detail.getPreferentialMoney()))));
            }
        }
        // The settlement heading is a dashed rule with the label centred.
        data.put(createFullLineWithStr(SIZE_MIDDLE,"结算明细","-"));

        // getPayType is printed as it is; an empty value leaves the label alone on the line.
        data.put(createJson("收款方式: "+orderCollectBean.getPayType()));
        if (payWayDetail!=null&&payWayDetail.size()>0){
            for (PayWayBean detail : payWayDetail){
                String payWay = detail.getPayWay()+"";
                if(payWay.equals("现金支付")){
                    payWay="现金收款";
                }
                data.put(createJson((payWay)+": "+NumberFormat.dTs(Double.valueOf(detail.getPayMoney()))));
                if (detail.getOddChange()>0){
                    data.put(createJson("现金找零: "+ NumberFormat.dTs(Double.valueOf(detail.getOddChange()))));
                }
            }
        }

        data.put(createJson("付款时间: "+DateUtils.formatDateTime(orderCollectBean.getPayTime(),"yyyy/MM/dd HH:mm")));

        // An empty cashier remark prints as 无 (none).
        data.put(createJson("收银备注: "+(TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark())?"无":orderCollectBean.getCollectMoneyRemark())));
        data.put(createJson("--------------------------------------"));
        data.put(createJson("付款人签名:               (商户存根)"));
        data.put(createJson("\n\n\n\n\n"));
        //第二遍打印
        data.put(createJsonCenter(TextUtils.isEmpty(orderCollectBean.getRestaurantName()) ? "示例科技" : orderCollectBean.getRestaurantName(),SIZE_BIG));
        data.put(createJson("自由收银单             收银员: "+(TextUtils.isEmpty(orderCollectBean.getCashierName())?Share.get().getUserName():orderCollectBean.getCashierName())));
        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));
        data.put(createJson("订单尾号: "+(TextUtils.isEmpty(orderNo)?"":orderNo.substring(orderNo.length()-4,orderNo.length())),SIZE_BIG));
        // In this copy the three totals are printed without the yuan sign used in the first copy.
        data.put(createJson("订单金额: "+NumberFormat.dTs(Double.valueOf(orderCollectBean.getOriginalMoney())),SIZE_BIG));
        data.put(createJson("优惠金额: -"+NumberFormat.dTs(Double.valueOf(orderCollectBean.getDiscountMoney())),SIZE_BIG));
        data.put(createJson("实收金额: "+NumberFormat.dTs(Double.valueOf(orderCollectBean.getPayMoney())),SIZE_BIG));
        if (detailList!=null&&detailList.size()>0){
            data.put(createFullLineWithStr(SIZE_MIDDLE,"优惠明细","-"));
            for (PreferentialDetail detail : detailList){
                data.put(createJson(detail.getPreferentialName()+": -¥"+ NumberFormat.dTs(Double.valueOf(detail.getPreferentialMoney()))));
            }
        }
        data.put(createFullLineWithStr(SIZE_MIDDLE,"结算明细","-"));
        data.put(createJson("收款方式: "+orderCollectBean.getPayType()));
        if (payWayDetail!=null&&payWayDetail.size()>0){
            for (PayWayBean detail : payWayDetail){
                String payWay = detail.getPayWay()+"";
                if(payWay.equals("现金支付")){
                    payWay="现金收款";
                }
                data.put(createJson((payWay+": "+NumberFormat.dTs(Double.valueOf(detail.getPayMoney())))));
                if (detail.getOddChange()>0){
                    data.put(createJson( "现金找零: "+ NumberFormat.dTs(Double.valueOf(detail.getOddChange()))));
                }
            }
        }
        data.put(createJson( "付款时间: "+DateUtils.formatDateTime(orderCollectBean.getPayTime(),"yyyy/MM/dd HH:mm")));

        data.put(createJson( "收银备注: "+(TextUtils.isEmpty(orderCollectBean.getCollectMoneyRemark())?"无":orderCollectBean.getCollectMoneyRemark())));
        // The customer copy uses a computed rule here, where the merchant copy uses a fixed dash
        // string.
        data.put(createFullLineWithStr(SIZE_MIDDLE,"","-"));
        data.put(createJson( "                            (客户存根)"));
        data.put(createJson( "\n\n\n\n\n"));
        return data;
    }

    /**
     * Builds a QR slip: a big title, the QR image registered on the printer as qrBmp, and a
     * left-aligned note below it.
     */
    static JSONArray createQRPrintModel(SmitPrinter printer, QRCodeBean qrCodeBean)throws Exception{
        JSONArray data = new JSONArray();
        data.put(createJsonCenter(qrCodeBean.getQrcodeName(),SIZE_BIG));
        // The URL is encoded at 360 pixels and registered before the image entry that names it,
        // the same way as in createOrder.
        Bitmap qrBmp = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 360);
        printer.addImage("qrBmp",qrBmp);
        data.put(createBmpJson("qrBmp"));
        data.put(createJson(qrCodeBean.getQrcodeMark()));
        data.put(createJson("\n\n\n\n"));
        return data;
    }
    /**
     * Works like createQRPrintModel, but adds a subtitle from resources under the title and
     * centres the note.
     */
    static JSONArray createInvoicePrintModel(SmitPrinter printer, QRCodeBean qrCodeBean)throws Exception{
        JSONArray data = new JSONArray();
        data.put(createJsonCenter(qrCodeBean.getQrcodeName()+"\n",SIZE_BIG));
        data.put(createJsonCenter(App.getStr(R.string.restaurant_artifact)+"\n"));
        Bitmap qrBmp = QRCodeEncoder.syncEncodeQRCode(qrCodeBean.getQrcodeUrl(), 360);
        printer.addImage("qrBmp",qrBmp);
        data.put(createBmpJson("qrBmp"));
        data.put(createJsonCenter(qrCodeBean.getQrcodeMark()));
        data.put(createJson("\n\n\n\n"));
        return data;
    }
    /**
     * Builds a service text slip: a title from resources, the service text, and the current print
     * time to the second.
     */
    static JSONArray createServicePrintModel(ServiceTextBean serviceTextBean)throws Exception{
        JSONArray data = new JSONArray();
        data.put(createJsonCenter(App.getStr(R.string.server_text)+"\n",SIZE_BIG));
        data.put(createJson(serviceTextBean.getServiceText()+"\n"));
        data.put(createJson(App.getStr(R.string.print_time)+DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss")));
        data.put(createJson("\n\n\n\n"));
        return data;
    }
    /**
     * 生成居中文字
     * @param textSize 文字大小，2为中号，3为大号
     * @param centerStr 居中的文字内容
     * @param ext 两边用来补齐的字符，如-
     */
    private static String createFullLineWithStr(int textSize, @NonNull String centerStr, String ext){
        // For example, with size 2 the width used is whatever LengthUtils.getMaxLength returns for
        // middle type.
        int maxLen = LengthUtils.getMaxLength(textSize);//实际能打印的长度，英文和中文混合，英文占用字符长度较少
        int strLen = LengthUtils.getStrLength(centerStr,textSize);
        // Worked example with a line width of 32 and a label of length 8: (32-8)/2 is 12 by
        // integer division, 12/1.14 is about 10.5, cut down to 10 fill strings per side. A label
        // wider than the line gives a negative count, so no fill is added at all.
        int halfLen = (int) ((maxLen-strLen)/2/1.14);//有点误差
        StringBuilder sb = new StringBuilder();

        // ext is added halfLen times, so a fill string longer than one character makes the line
        // wider in proportion.
        for (int i=0;i<halfLen;i++){
            sb.append(ext);
        }
        sb.append(centerStr);
        for (int i=0;i<halfLen;i++){
            sb.append(ext);
        }
        return sb.toString();
    }

    /**
     * Builds the same text entry as createJson at the given size, then changes align to center.
     */
    public static  JSONObject createJsonCenter(String content, int textSize)throws JSONException {
        JSONObject object = createJson(content,textSize);
        object.put("align","center");
        return object;
    }
    /**
     * Centred text at the middle font.
     */
    public static  JSONObject createJsonCenter(String content)throws JSONException {
        JSONObject object = createJson(content,SIZE_MIDDLE);
        object.put("align","center");
        return object;
    }

    /**
     * Image entry of type 1 that refers to a bitmap already added to the printer under imgName; it
     * is always centred.
     */
    public static JSONObject createBmpJson(String imgName)throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type",1);//图片类型，按img_name引用已添加的图片
        object.put("align","center");
        object.put("img_name",imgName);
        return object;
    }

    /**
     * Text entry of type 0, aligned left. Size 2 maps to the 24px font and any other size to 36px,
     * and null text becomes an empty string.
     */
    public static JSONObject createJson(String content, int textSize)throws JSONException {
        String font = textSize==2? MIDDLE:BIG;
        JSONObject object = new JSONObject();
        object.put("type",0);
        object.put("text",content==null?"":content);
        object.put("font_size",font);
        object.put("align","left");
        return object;
    }
    /**
     * Gives the same result as createJson(content, 2): middle font, aligned left, with null text
     * made empty.
     */
    public static JSONObject createJson(String content) throws  JSONException{
        JSONObject object = new JSONObject();
        object.put("type",0);
        object.put("text",content==null?"":content);
        object.put("font_size",MIDDLE);
        object.put("align","left");
        return object;
    }

    /**
     * Lays out three texts as columns by adding spaces after each one until its middle-size width
     * reaches its column width. For example, width 10 and a text of length 4 gets 6 spaces. Text
     * already at or over its width gets no padding and pushes the next column right.
     */
    public  static String createFoodTitle(String title1,String title2,String title3,int length1,int length2,int length3){
        int l1 = LengthUtils.getStrLength(title1,SIZE_MIDDLE);
        int l2 = LengthUtils.getStrLength(title2,SIZE_MIDDLE);
        int l3 = LengthUtils.getStrLength(title3,SIZE_MIDDLE);

        StringBuilder sb =new StringBuilder();
        sb.append(title1);
        for (int i=0;i<length1-l1;i++){
            sb.append(" ");
        }
        sb.append(title2);
        for (int i=0;i<length2-l2;i++){
            sb.append(" ");
        }
        sb.append(title3);
        for (int i=0;i<length3-l3;i++){
            sb.append(" ");
        }
        return sb.toString();
    }
    /**
     * Adds one middle-size line per regular item. Items with add state 1 are left for
     * printAddFoods. On a settled order (status 2), items with add state 2 are dropped too.
     * printSingleFood runs twice per item: once for the null check and once for the text.
     */
    public static void printFoods(JSONArray objs, List<OrderDetail> orderDetails, int mainStatus)throws JSONException{

        for(OrderDetail orderDetail:orderDetails){
            if (orderDetail.getAddState()!=1&&!(mainStatus==2&&orderDetail.getAddState()==2)&&printSingleFood(len_name,len_count,len_price,orderDetail) != null){
                objs.put(createJson(printSingleFood(len_name,len_count,len_price,orderDetail),2));
            }
        }
    }
    /**
     * Prints added items (add state 1) under one 加菜 separator. isPrint makes sure the separator
     * goes in only once, right before the first such item.
     */
    public static void printAddFoods(JSONArray objs, List<OrderDetail> orderDetails)throws JSONException{
        boolean isPrint = false;

        for(OrderDetail orderDetail:orderDetails){
            if (orderDetail.getAddState()==1){
                if (!isPrint) {
                    objs.put(createFullLineWithStr(SIZE_MIDDLE, "加菜", "-"));
                    isPrint = true;
                }
                if(printSingleFood(len_name,len_count,len_price,orderDetail) != null) {
                    objs.put(createJson(printSingleFood(len_name, len_count, len_price, orderDetail), 2));
                }
            }
        }
    }

    /**
     * Turns the gift return type into a label: 1 for reduction, 2 for discount, 3 for member
     * discount, and anything else for none. For members (isMembership not 0) the label is numbered
     * and the member card is added. So type 2 gives 1.折扣优惠; 2.会员卡, and an unknown type gives 无;
     * 2.会员卡.
     */
    protected static String getGiftReturnWay(OrderMain orderMain) {
        String giftReturnWay;
        if (orderMain.getIsMembership() == 0) {
            if (orderMain.getGiftReturnType() == 1) {
                giftReturnWay = "满减优惠";
            } else if (orderMain.getGiftReturnType() == 2) {
                giftReturnWay = "折扣优惠";
            } else if (orderMain.getGiftReturnType() == 3) {
                giftReturnWay = "会员优惠";
            } else {
                giftReturnWay = "无";
            }
        } else {
            if (orderMain.getGiftReturnType() == 1) {
                giftReturnWay = "1."+"满减优惠";
            } else if (orderMain.getGiftReturnType() == 2) {
                giftReturnWay = "1."+"折扣优惠";
            } else if (orderMain.getGiftReturnType() == 3) {
                giftReturnWay = "1."+"会员优惠";
            }  else {
                giftReturnWay = "无";
            }
            if (TextUtils.isEmpty(giftReturnWay)) {
                giftReturnWay = "会员卡";
            } else {
                giftReturnWay = giftReturnWay + "; 2.会员卡";
            }
        }
        return giftReturnWay;
    }

    /**
     * For types 1 and 2 the order's own gift return name is used, and type 3 gives the member
     * discount label. Members get 2.会员权益 added; a member with any other type gets only 会员权益. For
     * example, a member with type 1 and name X gives 1.X; 2.会员权益.
     */
    public static String getGiftReturnName(OrderMain orderMain) {
        String giftReturnName;
        if (orderMain.getIsMembership() == 0) {
            if (orderMain.getGiftReturnType() == 3) {
                giftReturnName = "会员优惠";
            } else if (orderMain.getGiftReturnType() == 1 || orderMain.getGiftReturnType() == 2) {
                giftReturnName = orderMain.getGiftReturnName();
            } else {
                giftReturnName = "无";
            }
        } else {
            if (orderMain.getGiftReturnType() == 3) {
                giftReturnName = "1."+"会员优惠; 2.会员权益";
            } else if (orderMain.getGiftReturnType() == 1 || orderMain.getGiftReturnType() == 2) {
                giftReturnName = "1."+orderMain.getGiftReturnName() + "; 2.会员权益";
            } else {
                giftReturnName = "会员权益";
            }
        }
        return giftReturnName;
    }

    /**
     * Splits str into chunks of length chars, counting chars rather than measured width. A newline
     * goes before every chunk, including the first. For example, ABCDE with length 2 gives
     * newline, AB, newline, CD, newline, E. length must not be zero, since it is used with %.
     */
    static String appendFoodName(String str,int length){
        StringBuilder sb = new StringBuilder();
        char []cStr=str.toCharArray();
        for (int i=0;i<cStr.length;i++){
            sb.append(i%length==0?"\n":"");
            sb.append(cStr[i]);
        }
        return sb.toString();
    }

    /**
     * Adds spaces after str until its middle-size length reaches length; a string already that
     * long or longer is returned unchanged.
     */
    static String fillWithBlank(String str,int length){
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        int strLen = LengthUtils.getStrLength(str,SIZE_MIDDLE);
        for (int i=0;i<length-strLen;i++){
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Formats one detail as name, count and price columns, then an optional remark line. A column
     * that fits is padded with fillWithBlank. A column that is too long is wrapped with
     * appendFoodName, which starts on a new line, so that item's columns no longer align. Package
     * items show a resource tip instead of a price.
     */
    protected static String printSingleFood(int length_1,int length_2,int length_3,OrderDetail orderDetail) {
        StringBuilder result = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbCount = new StringBuilder();
        StringBuilder sbPrice = new StringBuilder();
        StringBuilder sbRemark = new StringBuilder();
        boolean isPackageFood = false;
        // This is the same test as isPackageFood: an item with id 0 whose name is none of the
        // three fee names counts as a package item.
        if (orderDetail.getId()==0&&!orderDetail.getFoodName().equals(App.getStr(com.calrovel.qiyu_library.R.string.table_fee))&&
                !orderDetail.getFoodName().equals(App.getStr(com.calrovel.qiyu_library.R.string.service_fee))&&!orderDetail.getFoodName().equals(App.getStr(com.calrovel.qiyu_library.R.string.packaging_fee))){
            isPackageFood = true;
        }

        String name = orderDetail.getFoodName();
        // The unit name follows the count only for unit type 2; other unit types show the bare
        // number.
        String count = NumberFormat.dTs(Double.valueOf(orderDetail.getDetailCount()))+((orderDetail.getUnitType()==2)?orderDetail.getUnitName():"");
        String price;
        if (isPackageFood) {
            price= App.getStr(com.calrovel.qiyu_library.R.string.package_detail_tip);
        }else {
            price  = NumberFormat.dTs(orderDetail.getTotalPrice());
        }
        // These locals hide the static column widths of the same name; the widths to fit come in
        // as length_1 to length_3. Package items count two extra units on the name.
        int len_name = LengthUtils.getStrLength(name,SIZE_MIDDLE)+(isPackageFood?2:0);
        int len_count = LengthUtils.getStrLength(count,SIZE_MIDDLE);
        int len_price = LengthUtils.getStrLength(price,SIZE_MIDDLE);
        result.append(orderDetail.getFoodName());

        // Each column is checked on its own, so for example a long name wraps while the count and
        // price stay padded.
        if (len_name>length_1){
            sbName.append(appendFoodName(name,length_1));
        }else {
            sbName.append(fillWithBlank(name,length_1));
        }
        if (len_count>length_2){
            sbCount.append(appendFoodName(count,length_2));
        }else {
            sbCount.append(fillWithBlank(count,length_2));
        }
        if (len_price>length_3){
            sbPrice.append(appendFoodName(price,length_3));
        }else {
            sbPrice.append(fillWithBlank(price,length_3));
        }
        // The remark goes on its own line below the columns. getRemark returns an empty string
        // when there is nothing to show.
        String remark = getRemark(orderDetail);
        if (!TextUtils.isEmpty(remark)){
            sbRemark.append("\n").append(remark);
        }

        return sbName.append(sbCount).append(sbPrice).append(sbRemark).toString();
    }

    /**
     * An item with id 0 that is not named as the table, service or packaging fee counts as a
     * package item. The fee rows from createFeeForDetails use exactly those names, so they never
     * match.
     */
    static boolean isPackageFood(OrderDetail orderDetail) {
        return orderDetail.getId() == 0&&!orderDetail.getFoodName().equals(App.getStr(com.calrovel.qiyu_library.R.string.table_fee))&&
                !orderDetail.getFoodName().equals(App.getStr(com.calrovel.qiyu_library.R.string.service_fee))&&!orderDetail.getFoodName().equals(App.getStr(com.calrovel.qiyu_library.R.string.packaging_fee));
    }

    /**
     * Builds the remark by item kind. Package items show the unit name, then the detail remark.
     * Items with add state 2 show only the cancel label. All other items join spec, garnish,
     * category and remark with spaces, then add a take-out label for food way 2 or 3.
     */
    static String getRemark(OrderDetail orderDetail) {
        String foodCategory="";

        if(isPackageFood(orderDetail)){
            // A unit name that is empty or the text null adds nothing, so the remark starts with
            // the detail remark.
            if ("null".equals(orderDetail.getUnitName())){
                foodCategory+="";
            }else if (TextUtils.isEmpty(orderDetail.getUnitName())){
                foodCategory+="";
            }else {
                foodCategory+=orderDetail.getUnitName()+" ";
            }
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark())){
                foodCategory += orderDetail.getDetailRemark();
            }
        }else if (orderDetail.getAddState()==2){
            foodCategory+=App.getStr(com.calrovel.qiyu_library.R.string.cancel_food);
        }else {
            if (!TextUtils.isEmpty(orderDetail.getFoodSpecName()))foodCategory+=orderDetail.getFoodSpecName();
            if (!TextUtils.isEmpty(orderDetail.getFoodGarnishName()))foodCategory+=" "+orderDetail.getFoodGarnishName();
            if (!TextUtils.isEmpty(orderDetail.getFoodCategory()))foodCategory+=" "+orderDetail.getFoodCategory();
            if (!TextUtils.isEmpty(orderDetail.getDetailRemark()))foodCategory+=" "+orderDetail.getDetailRemark();
            // The take-out labels are added directly, with no space before them.
            if (orderDetail.getFoodWay() == 2) {
                foodCategory+=App.getStr(com.calrovel.qiyu_library.R.string.take_out);
            } else if (orderDetail.getFoodWay() == 3) {
                foodCategory+=App.getStr(com.calrovel.qiyu_library.R.string.take_out_2);
            }
        }
        return foodCategory;
    }



    /**
     * Turns order-level fees into detail rows for printing: table fee, service fee and packaging
     * fee, in that order. Each row is added only when its fee is non-zero, and an empty list means
     * createOrder prints no fee section.
     */
    public static List<OrderDetail> createFeeForDetails(OrderMain orderMain) {
        List<OrderDetail> results = new ArrayList<>();
        // The table fee is charged per guest: count is the guest count and unit price is the fee
        // divided by guests. For example, a fee of 30 with 3 guests gives count 3 and unit price
        // 10.
        if (orderMain.getMealFee() != 0) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setFoodName(App.getStr(com.calrovel.qiyu_library.R.string.table_fee));
            orderDetail.setDetailCount(orderMain.getMainGuests());
            orderDetail.setUnitType(1);
            orderDetail.setUnitPrice(orderMain.getMealFee()/orderMain.getMainGuests());
            orderDetail.setTotalPrice(orderMain.getMealFee());
            results.add(orderDetail);
        }
        if (orderMain.getCommissionFee() != 0) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setFoodName(App.getStr(com.calrovel.qiyu_library.R.string.service_fee));
            orderDetail.setUnitType(1);
            orderDetail.setTotalPrice(orderMain.getCommissionFee());
            // Service fee rule 1 is a flat fee with count 1, and rule 2 is per guest like the
            // table fee. Any other rule leaves count and unit price unset, but the row is still
            // added with its total.
            if (orderMain.getCommissionFeeRule() == 1) {
                orderDetail.setUnitPrice(orderMain.getCommissionFee());
                orderDetail.setDetailCount(1.0);
            } else if (orderMain.getCommissionFeeRule() == 2) {
                orderDetail.setUnitPrice(orderMain.getCommissionFee()/orderMain.getMainGuests());
                orderDetail.setDetailCount(orderMain.getMainGuests());
            }
            results.add(orderDetail);
        }
        // The packaging fee is one unit at the full amount.
        if (orderMain.getPackChargeMoney() != 0) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setFoodName(App.getStr(com.calrovel.qiyu_library.R.string.packaging_fee));
            orderDetail.setUnitType(1);
            orderDetail.setDetailCount(1.0);
            orderDetail.setUnitPrice(orderMain.getPackChargeMoney());
            orderDetail.setTotalPrice(orderMain.getPackChargeMoney());
            results.add(orderDetail);
        }
        return results;
    }
    /**
     * Returns false only for the exact texts 0, 0.0 and null, which callers get from zero or null
     * values through +"". The check compares text, not numbers, and a null argument throws.
     */
    public static boolean isShow(String s){
        //true显示 false 不显示
        return !s.equals("0")&&!s.equals("0.0")&&!s.equals("null");
    }
}
