/*
 * Abstract base for terminal-specific receipt printing. Subclasses implement the abstract print
 * entry points. This class supplies the shared text helpers they build receipts from: fixed-column
 * dish lines, display-width measurement, fee pseudo-lines built from an order, and count and money
 * totals. Layout branches on the manufacturer string read from Share.get() at each call, so the
 * same detail prints differently per terminal. The optional hooks default to doing nothing, and
 * the printer state methods default to true.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrovel.qiyu_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class IPrintManager {
    public boolean hasPrint = false;

    public abstract void printOrders(Activity activity, boolean showTip, List<OrderMain> orders);

    public abstract void printOrder(Activity activity, boolean showTip, OrderMain order, int offline);

    /**
     * Default does nothing; only subclasses that override it print anything for this call.
     */
    public void restaurantPrinterList(EthernetOrderMain noreturnOrder, int status, boolean showTip) {
    }

    public abstract void printAddOrder(Activity activity, boolean showTip, OrderMain order, int offline);

    public abstract void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean showTip);

    public abstract void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean showTip);

    public abstract void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean showTip);

    public abstract void printShiftData(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData shiftData, String posName);

    public abstract void printListNumber(Activity activity, String typeNumber, String diningTableName, int foodCount);

    /**
     * Builds the doing_dialog layout with its TV1 text set to the waiting string and shows it
     * centred through ToastSimple with a 2.0 duration argument, not through an Android Dialog.
     */
    protected void showDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.doing_dialog, null);
        TextView tvHint = view.findViewById(R.id.TV1);
        tvHint.setText(App.getStr(R.string.waitting));
        ToastSimple.makeText(Gravity.CENTER, 2.0, view).show();
    }

    public abstract void printCollect(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData collectData, String posName);

    public abstract void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean order, boolean showTip);

    /**
     * Default does nothing, so return receipts print only on subclasses that override it.
     */
    public void printReturnOrder(Activity activity, boolean showTip, OrderMain noreturnOrder, int dise) {
    }

    /**
     * Maps gift return types 1, 2 and 3 to fixed labels; any other type keeps the initial label.
     * Membership orders (isMembership not 0) get the numbered form with a second item appended.
     * For example, a member order of type 2 yields "1.折扣优惠; 2.会员卡".
     */
    protected String getGiftReturnWay(OrderMain order) {
        String represent = "无";
        if (order.getIsMembership() == 0) {
            if (order.getGiftReturnType() == 1) {
                represent = "满减优惠";
            } else if (order.getGiftReturnType() == 2) {
                represent = "折扣优惠";
            } else if (order.getGiftReturnType() == 3) {
                represent = "会员优惠";
            }
        } else {
            if (order.getGiftReturnType() == 1) {
                represent = "1.满减优惠";
            } else if (order.getGiftReturnType() == 2) {
                represent = "1.折扣优惠";
            } else if (order.getGiftReturnType() == 3) {
                represent = "1.会员优惠";
            }
            // represent is non-empty at this point in every branch, so the suffix is appended. A
            // member order of type 0 therefore gives "无; 2.会员卡".
            if (TextUtils.isEmpty(represent)) represent = "会员卡";
            else if (!TextUtils.isEmpty(represent)) represent += "; 2.会员卡";
        }
        return represent;
    }

    /**
     * Types 1 and 2 print the order's own gift return name, and type 3 prints a fixed label.
     * Member orders add "2.会员权益" as a second item, and a member order of any other type prints
     * only "会员权益". A non-member order of any other type keeps "无".
     */
    protected String getGiftReturnName(OrderMain order) {
        String represent = "无";
        if (order.getIsMembership() == 0) {
            if (order.getGiftReturnType() == 3) {
                represent = "会员优惠";
            } else if (order.getGiftReturnType() == 1 || order.getGiftReturnType() == 2) {
                represent = order.getGiftReturnName();
            }
        } else {
            if (order.getGiftReturnType() == 3) {
                represent = "1.会员优惠; 2.会员权益";
            } else if (order.getGiftReturnType() == 1 || order.getGiftReturnType() == 2) {
                represent = "1." + order.getGiftReturnName() + "; 2.会员权益";
            } else represent = "会员权益";
        }
        return represent;
    }

    /**
     * Lays out one order detail as name, count and price columns sized in display columns. When a
     * field is wider than its column, it breaks the line and indents by the preceding column
     * widths, so the next field still lines up. An optional bracketed tag follows. Example: with
     * totalSizeName 16 and a name of width 4, 12 spaces pad the name before the count.
     */
    protected String printSingleFood(int totalSizeName, int totalSizeCount, int totalSizePrice, OrderDetail detail) {
        StringBuilder result = new StringBuilder();
        boolean isPackageFood = false;
        // Fee lines built by createFeeForDetails also have id 0, so they are told apart by name.
        // Any other id-0 detail is treated as a package item.
        if (detail.getId() == 0 && !detail.getFoodName().equals(App.getStr(R.string.table_fee)) &&
                !detail.getFoodName().equals(App.getStr(R.string.service_fee)) &&
                !detail.getFoodName().equals(App.getStr(R.string.packaging_fee)))
            isPackageFood = true;
        result.append(detail.getFoodName());
        int nameSize;
        // Only the name width uses the weighted measure on these two terminals; count and price
        // widths always use getStringLength.
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType()) ||
                Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType())) {
            nameSize = heziGetStringLength(detail.getFoodName().trim());
        } else nameSize = getStringLength(detail.getFoodName().trim());

        // Package items claim two extra columns, so their names wrap two columns sooner.
        if (isPackageFood) nameSize += 2;
        if (nameSize > totalSizeName) {
            result.append("\n");
            for (int i = 0; i < totalSizeName; ++i) result.append(" ");
        } else for (int i = 0; i < (totalSizeName - nameSize); ++i) result.append(" ");

        String countStr;
        // Unit type 2 prints the count through dTs with the unit name appended; other types use
        // dTs2 with no unit.
        if (detail.getUnitType() == 2)
            countStr = NumberFormat.dTs(detail.getDetailCount()) + detail.getUnitName();
        else countStr = NumberFormat.dTs2(detail.getDetailCount());
        result.append(countStr);

        int countSize = getStringLength(countStr);
        if (countSize > totalSizeCount) {
            result.append("\n");
            for (int i = 0; i < totalSizeName + totalSizeCount; ++i) result.append(" ");
        } else for (int i = 0; i < (totalSizeCount - countSize); ++i) result.append(" ");//补齐空格

        String priceStr;
        if (isPackageFood) priceStr = App.getStr(R.string.package_detail_tip);
        else priceStr = NumberFormat.dTs(detail.getTotalPrice());
        result.append(priceStr);

        int priceSize = getStringLength(priceStr);
        // On KUAIQIAN and TONG_LIAN_N910, an over-wide price does not wrap, and the line continues
        // straight into the tag section.
        if (priceSize > totalSizePrice && !
                (Share.get().getManufacturer().equals(PosType.KUAIQIAN.getPosType()) ||
                        Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910.getPosType()))) {
            result.append("\n");
            for (int i = 0; i < totalSizeName + totalSizeCount + totalSizePrice; ++i)
                result.append(" ");
        }

        String tag = "";
        if (isPackageFood) {
            // A unit name that is the literal text "null" is treated like an empty one and adds no
            // prefix.
            if ("null".equals(detail.getUnitName())) tag = "";
            else if (TextUtils.isEmpty(detail.getUnitName())) tag = "";
            else tag = detail.getUnitName() + " ";

            if (!TextUtils.isEmpty(detail.getDetailRemark())) tag += detail.getDetailRemark();
        } else {
            // Add state 2 replaces the whole tag with the cancel label, so spec, garnish,
            // category, remark and take-out markers are dropped.
            if (detail.getAddState() == 2) tag = App.getStr(R.string.cancel_food);
            else {
                if (!TextUtils.isEmpty(detail.getFoodSpecName()))
                    tag += detail.getFoodSpecName();
                if (!TextUtils.isEmpty(detail.getFoodGarnishName()))
                    tag += " " + detail.getFoodGarnishName();
                if (!TextUtils.isEmpty(detail.getFoodCategory()))
                    tag += " " + detail.getFoodCategory();
                if (!TextUtils.isEmpty(detail.getDetailRemark()))
                    tag += " " + detail.getDetailRemark();
                // Take-out labels are appended with no leading space, unlike the other tag parts.
                if (detail.getFoodWay() == 2)
                    tag += App.getStr(R.string.take_out);
                if (detail.getFoodWay() == 3)
                    tag += App.getStr(R.string.take_out_2);
            }
        }

        // The tag is trimmed only for this test, so a tag of only spaces counts as empty.
        // LA_KA_LA_MT keeps the tag on the same line, KUAIQIAN puts it after a space, and other
        // terminals put it on its own line.
        if (!TextUtils.isEmpty(tag.trim())) {
            if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType()))
                result.append(" 【" + tag + "】" + "\n");
            else {
                if (Share.get().getManufacturer().equals(PosType.KUAIQIAN.getPosType()) &&
                        !Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910.getPosType()))
                    result.append(" ");
                else result.append("\n");
                result.append("【" + tag + "】");
                result.append("\n");
            }
        } else if (Share.get().getManufacturer().equals(PosType.SUI_XING_FU.getPosType())) {
            result.append("                        ");
            result.append("\n");
        } else {
            result.append("\n");
            if (Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType())) {
                result.append("\n");
            }
        }
        return result.toString();
    }

    /**
     * Same column layout as printSingleFood, but for a dish being added. It uses the selected
     * count and the current price, has no package or cancel handling, and applies the weighted
     * name width only on HE_ZI.
     */
    protected String printSingleAddFood(int totalSizeName, int totalSizeCount, int totalSizePrice,
                                        FoodBean foodBean) {
        StringBuilder result = new StringBuilder();
        // Thirty spaces, appended after the tag on LA_KA_LA_MT and in place of a line break when
        // there is no tag.
        String tag1 = "                              ";
        result.append(foodBean.getFoodName());
        int nameSize;
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType()))
            nameSize = heziGetStringLength(foodBean.getFoodName());
        else nameSize = getStringLength(foodBean.getFoodName());

        if (nameSize > totalSizeName) {
            result.append("\n");
            for (int i = 0; i < totalSizeName; ++i) result.append(" ");
        } else for (int i = 0; i < (totalSizeName - nameSize); ++i) result.append(" ");

        String countStr;
        if (foodBean.getUnitType() == 2)
            countStr = NumberFormat.dTs(foodBean.getSelectCount()) + foodBean.getUnitName();
        else countStr = NumberFormat.dTs2(foodBean.getSelectCount());
        result.append(countStr);

        int countSize = getStringLength(countStr);
        if (countSize > totalSizeCount) {
            result.append("\n");
            for (int i = 0; i < totalSizeName + totalSizeCount; ++i) result.append(" ");
        } else for (int i = 0; i < (totalSizeCount - countSize); ++i) result.append(" ");//补齐空格

        String priceStr = NumberFormat.dTs(foodBean.getFoodNowPrice());
        result.append(priceStr);

        int priceSize = getStringLength(priceStr);
        if (priceSize > totalSizePrice) {
            result.append("\n");
            for (int i = 0; i < totalSizeName + totalSizeCount + totalSizePrice; ++i)
                result.append(" ");
        }

        // The single combined category/spec/garnish text is the whole tag; no remark or take-out
        // marker is added.
        String tag = foodBean.getCategorySpecGarnish();
        if (!TextUtils.isEmpty(tag)) {
            if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType()))
                result.append("【" + tag + "】" + tag1);
            else {
                result.append("\n【" + tag + "】");
                result.append("\n");
            }
        } else result.append(tag1);
        return result.toString();
    }

    /**
     * Counts each char whose UTF-8 form takes 3 bytes (as most CJK characters do) as 2 columns and
     * every other char as 1. For example, two CJK characters followed by one digit measure 5.
     */
    protected int getStringLength(String str) {
        int L = str.length();
        int len = 0;
        for (int i = 0; i < L; ++i) {
            String ch = str.substring(i, i + 1);
            try {
                if (ch.getBytes("utf-8").length == 3) len += 2;
                else ++len;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return len;
    }

    /**
     * Accumulates widths as getStringLength does. As soon as the running width reaches max, it
     * returns the whole string minus its last three chars plus "...", whichever char hit the
     * limit. Example: max 6 and "ABCDEFGH" reach 6 at F and give "ABCDE...". Text that stays under
     * max is returned unchanged.
     */
    protected String getStringOutLine(String str, int max) {
        int L = str.length();
        int len = 0;
        String result = str;
        for (int i = 0; i < L; ++i) {
            String ch = str.substring(i, i + 1);
            try {
                if (ch.getBytes("utf-8").length == 3) len += 2;
                else ++len;

                if (len >= max) {
                    result = str.substring(0, L - 3) + "...";
                    return result;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Skips add states 2 and 3. Each unit-type-2 line counts as one item whatever its quantity,
     * and service and table fee lines add nothing. Example: a line of count 2 plus a type-2 line
     * of 1.5 gives 3.
     */
    protected double getTotalCount(List<OrderDetail> details) {
        double count = 0;
        if (details != null) {
            for (OrderDetail detail : details) {
                if (detail.getAddState() != 2) {
                    if (detail.getUnitType() == 2 && detail.getAddState() != 3) ++count;
                    else if (!detail.getFoodName().equals(App.getStr(R.string.service_fee)) &&
                            !detail.getFoodName().equals(App.getStr(R.string.table_fee)) && detail.getAddState() != 3)
                        count += detail.getDetailCount();
                }
            }
        }
        return count;
    }

    /**
     * Sums totalPrice over every detail with no filtering by add state or fee name; a null list
     * gives 0.
     */
    public double getTotalAddMoneyNew(List<OrderDetail> details) {
        double money = 0.0;
        if (details != null) {
            for (OrderDetail bean : details) {
                money += bean.getTotalPrice();
            }
        }
        return money;
    }

    /**
     * Unit types 1 and 3 add their selected count, type 2 adds one per line, and any other type
     * adds nothing; a null or empty list gives 0.
     */
    protected double getTotalAddCount(List<FoodBean> foodBeanList) {
        double number = 0;
        if (foodBeanList == null || foodBeanList.isEmpty()) return number;
        for (FoodBean bean : foodBeanList) {
            if (bean.getUnitType() == AppEnumHelp.UNIT_TYPE_1.getValue() || bean.getUnitType() == AppEnumHelp.UNIT_TYPE_3.getValue())
                number += bean.getSelectCount();
            else if (bean.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()) ++number;
        }
        return number;
    }

    /**
     * Sums the same current price printSingleAddFood prints per line; a null or empty list gives
     * 0.
     */
    public double getTotalAddMoney(List<FoodBean> foodBeanList) {
        double money = 0;
        if (foodBeanList == null || foodBeanList.isEmpty()) return money;
        for (FoodBean bean : foodBeanList) {
            money += bean.getFoodNowPrice();
        }
        return money;
    }

    /**
     * Turns the order's table, service and packaging fees into detail lines, in that order,
     * skipping any fee equal to 0. The id is left unset, so printSingleFood recognises them only
     * by their names. Example: mealFee 30 with 3 guests gives count 3 at unit price 10.
     */
    protected List<OrderDetail> createFeeForDetails(OrderMain order) {
        List<OrderDetail> details = new ArrayList<>();
        if (order.getMealFee() != 0) {
            OrderDetail detail = new OrderDetail();
            detail.setFoodName(App.getStr(R.string.table_fee));
            detail.setDetailCount(order.getMainGuests());
            detail.setUnitType(1);
            detail.setUnitPrice(order.getMealFee() / order.getMainGuests());
            detail.setTotalPrice(order.getMealFee());
            details.add(detail);
        }

        if (order.getCommissionFee() != 0) {
            OrderDetail detail = new OrderDetail();
            detail.setFoodName(App.getStr(R.string.service_fee));
            detail.setUnitType(1);
            detail.setTotalPrice(order.getCommissionFee());

            // Rule 1 is a flat fee of count 1, and rule 2 splits the fee per guest. Any other rule
            // leaves count and unit price unset while the total is still set.
            if (order.getCommissionFeeRule() == 1) {
                detail.setUnitPrice(order.getCommissionFee());
                detail.setDetailCount(1.0);
            } else if (order.getCommissionFeeRule() == 2) {
                detail.setUnitPrice(order.getCommissionFee() / order.getMainGuests());
                detail.setDetailCount(order.getMainGuests());
            }
            details.add(detail);
        }

        if (order.getPackChargeMoney() != 0) {
            OrderDetail detail = new OrderDetail();
            detail.setFoodName(App.getStr(R.string.packaging_fee));
            detail.setUnitType(1);
            detail.setDetailCount(1.0);
            detail.setUnitPrice(order.getPackChargeMoney());
            detail.setTotalPrice(order.getPackChargeMoney());
            details.add(detail);
        }
        return details;
    }

    /*****************
     * 和孜打印机小票字符宽度
     ********/
    protected int heziGetStringLength(String str) {
        // Weights each char: a 3-byte UTF-8 char counts 4, uppercase 2.6, lowercase or digit 2.2,
        // and anything else, such as a space or punctuation, 0. The sum is then rounded. Example:
        // "Ab1" gives 2.6 + 2.2 + 2.2 = 7.0, so 7.
        int L = str.length();
        double len = 0;
        for (int i = 0; i < L; ++i) {
            String ch = str.substring(i, i + 1);
            try {
                if (ch.getBytes("utf-8").length == 3) len += 4;
                else if (Character.isUpperCase(ch.charAt(0))) len += 2.6;
                else if (Character.isLowerCase(ch.charAt(0)) || Character.isDigit(ch.charAt(0)))
                    len += 2.2;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return Math.round((float) len);
    }

    /**
     * Defaults report success; terminals needing real open, close or availability checks override
     * these.
     */
    public boolean openPrinter() {
        return true;
    }

    public boolean closePrinter() {
        return true;
    }

    public boolean getPrinterEnable() {
        return true;
    }

    /**
     * Numeric text equal to zero at any scale (0, 0.00), and "null", count as empty, as printNoZero
     * skips them. text must not be null; callers append "" to the getter, which turns a null value
     * into "null". Other text shows.
     */
    protected static boolean isNonZero(String text) {
        if (text.equals("null")) {
            return false;
        }
        try {
            return new BigDecimal(text).compareTo(BigDecimal.ZERO) != 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
