/*
 * Formats one order as a kitchen receipt and streams it through a PrintUtils instance, switching
 * alignment and character size with selectCommand before each block of text. print passes the
 * order's own restaurant name to printOrder, which prints the header, then one block per food
 * item, then the footer, using the variants whose names end in 2. Style set by one step carries
 * into the next, so each block resets or reselects the size it needs before printing. printOrder
 * is synchronized on this manager, so orders printed through the same instance run one after
 * another rather than mixing their lines.
 */
package com.ixdenex.wangwang.common;

import android.text.TextUtils;

import com.calrovel.ble.PrintUtils;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.StringUtil;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.EthernetFood;
import com.ixdenex.wangwang.bean.EthernetOrderMain;

import java.util.Date;
import java.util.List;

public class BlePrintManager {

    // 分割线
    String content = "--------------------------------\n";

    public void print(EthernetOrderMain orderMain, int type, PrintUtils printUtils) {
        printOrder(orderMain, type, orderMain.getRestaurantName(), printUtils);
    }

    private synchronized void printOrder(EthernetOrderMain orderMain, final int type, String restaurantName, PrintUtils printUtils) {

        printStart2(orderMain, type, restaurantName, printUtils);
        printCenter2(orderMain.getFoodList(), printUtils);
        printEnd2(orderMain, printUtils);

    }

    /**
     * Prints a centred, double-size header with the restaurant name and desk number. Tail number,
     * creation time and clerk follow, each section closed by the dashed rule.
     */
    private void printStart(EthernetOrderMain orderMain, int type, String restaurantName, PrintUtils printUtils) {
        //设置为居中打印
        printUtils.selectCommand(PrintUtils.ALIGN_CENTER);
        //设置为大字体
        printUtils.selectCommand(PrintUtils.DOUBLE_HEIGHT_WIDTH);

        // An empty or null restaurant name falls back to a string resource, so the header line is
        // never blank.
        final String name = TextUtils.isEmpty(restaurantName) ? App.getStr(R.string.qiyu_order) : restaurantName;
        printUtils.printText(name + "\n");
        //订单状态，是加菜单还是退菜单
        String status = App.getStr(R.string.ble_printer) + "--";

        // type 1 labels an added-food receipt, 2 a cancelled-food receipt, and any other value,
        // including 0 or negatives, an ordinary order.
        if (type == 1) {
            status = status + App.getStr(R.string.add_food_receipts);
        } else if (type == 2) {
            status = status + App.getStr(R.string.cancel_food_receipts);
        } else {
            status = status + App.getStr(R.string.order_dishes);
        }

        //设置为普通字体
        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.printText("\n" + status + "\n\n");
        //台号设置为大字体
        printUtils.selectCommand(PrintUtils.DOUBLE_HEIGHT_WIDTH);
        printUtils.printText(orderMain.getMainDesk() + "\n");

        // Alignment is switched back to left before the detail lines so they don't stay centred.
        printUtils.selectCommand(PrintUtils.ALIGN_LEFT);

        //题头
        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.printText("\n" + content);
        //尾号
        printUtils.printText(printUtils.printTwoData(App.getStr(R.string.list_end_num) + orderMain.getTailNo(), "  " + App.getStr(R.string.type_print) + "\n"));
        printUtils.printText(content);
        printUtils.printText(App.getStr(R.string.order_time) + DateUtils.format(orderMain.getCreateAt(), "MM-dd HH:mm\n"));
        printUtils.printText(App.getStr(R.string.order_clerk) + orderMain.getCreaterName() + "\n");
        printUtils.printText(content);
    }

    /**
     * Prints one double-width title line made of a fixed summary prefix, the receipt kind chosen
     * from type as in printStart, and the desk. For type 2 that is the prefix, the cancel label,
     * two spaces and the desk. The tail number and guest count then share one normal-size line.
     */
    private void printStart2(EthernetOrderMain orderMain, int type, String restaurantName, PrintUtils printUtils) {
        //设置字体宽度为2倍
        printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);

        //订单状态，是加菜单还是退菜单
        String status = "(总单) ";

        if (type == 1) {
            status = status + App.getStr(R.string.add_food_receipts);
        } else if (type == 2) {
            status = status + App.getStr(R.string.cancel_food_receipts);
        } else {
            status = status + App.getStr(R.string.order_dishes);
        }

        status = status + "  " + orderMain.getMainDesk();

        printUtils.printText(status + "\n");

        //设置为正常大小
        printUtils.selectCommand(PrintUtils.RESET);

        //题头
        printUtils.selectCommand(PrintUtils.NORMAL);
        //尾号和人数
        printUtils.printText(printUtils.printTwoData(App.getStr(R.string.list_end_num) + orderMain.getTailNo(), "  " + orderMain.getMainGuests() + "人\n"));
        printUtils.printText(content);
    }

    // 打印中间菜单列表
    private void printCenter(List<EthernetFood> orderDetails, PrintUtils printUtils) {
        // Each item gets its name in double width, an optional remark line and its count, with the
        // unit name appended only when unitType is 2. An empty list prints nothing.
        for (EthernetFood food : orderDetails) {
            printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
            printUtils.printText(food.getFoodName() + "\n");

            printUtils.selectCommand(PrintUtils.ALIGN_LEFT);
            printUtils.selectCommand(PrintUtils.NORMAL);
            if (!TextUtils.isEmpty(food.getDetailRemark())) {
                printUtils.printText("\n" + App.getStr(R.string.remark) + "：" + food.getDetailRemark() + "\n");
            }
            printUtils.printText("\n" + App.getStr(R.string.number) + "：" + food.getDetailCount() + (food.getUnitType() == 2 ? food.getUnitName() : "") + "\n");
            printUtils.printText(content);
        }
    }

    /**
     * Prints one block per food item: name and quantity text, optional note and garnish lines,
     * then the dashed rule. An empty list prints nothing.
     */
    private void printCenter2(List<EthernetFood> orderDetails, PrintUtils printUtils) {
        for (EthernetFood food : orderDetails) {
            printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
            int foodLen = StringUtil.getLengthForInputStr(food.getFoodName());
            String num = "";
            // unitType picks the quantity text: 1 gives the count plus 份, 2 gives the count with
            // the unit name and then the count with 份, 3 gives the spec name and then the count
            // with 份. Any other type leaves it empty.
            if (food.getUnitType() == 1) {
                num = food.getDetailCount() + "份";
            }

            if (food.getUnitType() == 2) {
                num = food.getDetailCount() + food.getUnitName() + " " + food.getDetailCount() + "份 ";
            }

            if (food.getUnitType() == 3) {
                num = food.getFoodSpecName() + " " + food.getDetailCount() + "份 ";
            }
            // Both lengths come from StringUtil.getLengthForInputStr and are compared against a
            // 32-unit line.
            int numLen = StringUtil.getLengthForInputStr(num);

            int len = foodLen + numLen;
            int size = 32;
            // When name plus quantity fits in 32 units, printTwoData lays them out on one line.
            // Otherwise spaces pad the text to the end of the last 32-unit line it spills into, so
            // the quantity ends flush there.
            if (len > size) {
                int coutSize;
                int diff;
                // Rounds up to whole lines. With len 40, 40/32+1 gives 2 lines and diff 64-40
                // gives 24 spaces. With len 64 the division is exact, giving 2 lines and no
                // padding.
                if (len % size == 0) {
                    coutSize = len / size;
                } else {
                    coutSize = len / size + 1;
                }

                diff = coutSize * size - len;
                String space = "";
                if (diff > 0) {
                    for (int i = 0; i < diff; i++) {
                        space = space + " ";
                    }
                }
                printUtils.printText(food.getFoodName() + space + num + "\n");
            } else {
                printUtils.printText(printUtils.printTwoData(food.getFoodName(), num + "\n"));
            }

            // The food category is printed under a note label. Each extra line is skipped when its
            // text is empty.
            if (!TextUtils.isEmpty(food.getFoodCategory())) {
                printUtils.selectCommand(PrintUtils.ALIGN_LEFT);
                printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
                printUtils.printText("备注：" + food.getFoodCategory() + "\n");
            }
            if (!TextUtils.isEmpty(food.getFoodGarnishName())) {
                printUtils.selectCommand(PrintUtils.ALIGN_LEFT);
                printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
                printUtils.printText("配菜：" + food.getFoodGarnishName() + "\n");
            }
            // Resets size after the item so the dashed rule and the next item start from normal
            // text.
            printUtils.selectCommand(PrintUtils.RESET);
            printUtils.selectCommand(PrintUtils.NORMAL);
            printUtils.printText(content);
        }
    }

    /**
     * Footer with the guest count and the current time at printing, unlike printEnd2, which shows
     * the order's creation time.
     */
    private void printEnd(EthernetOrderMain orderMain, PrintUtils printUtils) {

        printUtils.selectCommand(PrintUtils.RESET);
        //尾部 ： 就餐人数和打印时间
        printUtils.printText(App.getStr(R.string.person_num) + orderMain.getMainGuests() + "\n");
        printUtils.printText(App.getStr(R.string.print_time) + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n");
    }

    /**
     * Prints the order remark only when it is non-empty, then clerk name and creation time on one
     * line, then a tear-off line.
     */
    private void printEnd2(EthernetOrderMain orderMain, PrintUtils printUtils) {
        if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
            // RESET before DOUBLE_WIDTH so the remark doesn't inherit the size left by the last
            // food block.
            printUtils.selectCommand(PrintUtils.RESET);
            printUtils.selectCommand(PrintUtils.DOUBLE_WIDTH);
            printUtils.printText("订单备注：" + orderMain.getMainRemark() + "\n");
        }

        printUtils.selectCommand(PrintUtils.RESET);
        printUtils.selectCommand(PrintUtils.NORMAL);
        printUtils.printText(printUtils.printTwoData(App.getStr(R.string.order_clerk) + orderMain.getCreaterName(), "  时间：" + DateUtils.format(orderMain.getCreateAt(), "MM-dd HH:mm\n\n")));
        printUtils.printText("-------分割线,请沿此线撕开------\n\n");
    }
}
