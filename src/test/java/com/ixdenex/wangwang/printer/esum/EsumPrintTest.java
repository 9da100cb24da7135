/*
 * Checks that on an ESUM terminal the printed text reaches SerialPortService, whose paper()
 * returns what was sent. Each test saves the manufacturer before playing the terminal. It then
 * builds an activity and idles the looper so startup work such as binding the print service can
 * run, and prints through PrintManagerImpl. Printing completes later, off the test thread, so each
 * test polls paper() for up to 200 × 25 ms (5 seconds) before asserting.
 */
package com.ixdenex.wangwang.printer.esum;

import android.app.Activity;
import android.os.Looper;

import com.android.server.serial.SerialPortService;
import com.ixdenex.wangwang.start.Terminal;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ESUM: the app binds the serial print service at start, powers the printer, and the receipt goes to it. */
@RunWith(RobolectricTestRunner.class)
public class EsumPrintTest {

    @Test
    public void receiptReachesTheSerialPrinter() throws Exception {
        // Saved before Terminal.play and the activity, so startup already sees an ESUM terminal.
        Share.get().saveManufacturer(PosType.ESUM.getPosType());
        Terminal.play("Sprocomm", "ESUM", "POS-0001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Lets the startup work queued on the main looper run before printing.
        shadowOf(Looper.getMainLooper()).idle();

        OrderDetail dish = new OrderDetail();
        dish.setFoodName("宫保鸡丁");
        dish.setDetailCount(2);
        dish.setUnitType(1);
        dish.setUnitPrice(18);
        dish.setTotalPrice(36);
        OrderMain order = new OrderMain();
        order.setRestaurantName("示例餐厅");
        order.setMainDesk("A1");
        order.setMainMoney(36);
        order.setOrderDetailModelList(Collections.singletonList(dish));
        // Returns before the text reaches the serial printer, hence the polling below.
        new PrintManagerImpl(activity).printOrder(activity, false, order, 1);

        // Stops polling as soon as the dish name appears, or after 5 seconds.
        for (int i = 0; i < 200 && !String.valueOf(SerialPortService.paper()).contains("宫保鸡丁"); i++) Thread.sleep(25);
        String paper = String.valueOf(SerialPortService.paper());
        // Both the dish and the restaurant name must be on the paper.
        assertTrue(paper, paper.contains("宫保鸡丁") && paper.contains("示例餐厅"));
    }

    @Test
    public void summaryLabelsTheQuotaAmounts() throws Exception {
        Share.get().saveManufacturer(PosType.ESUM.getPosType());
        Terminal.play("Sprocomm", "ESUM", "POS-0001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        OrderSummaryData summary = new OrderSummaryData();
        // Quota figures: total 90.00, payable 88.00, received 85.00; each must appear after its
        // label with both decimals kept.
        summary.setQuotaTotalCount(new BigDecimal("3"));
        summary.setQuotaTotalAmount(new BigDecimal("90.00"));
        summary.setQuotaPaidAmount(new BigDecimal("88.00"));
        summary.setQuotaReceiptedAmount(new BigDecimal("85.00"));
        new PrintManagerImpl(activity).printCollect(activity, new Date(), new Date(), summary, "2");

        // Waits for the 定额收银 heading before checking the amounts.
        for (int i = 0; i < 200 && !String.valueOf(SerialPortService.paper()).contains("定额收银"); i++) Thread.sleep(25);
        String paper = String.valueOf(SerialPortService.paper());
        // Each amount is expected right after its label and colon, with no space.
        assertTrue(paper, paper.contains("订单总金额:90.00") && paper.contains("应收金额:88.00") && paper.contains("实收金额:85.00"));
    }
}
