/*
 * Checks that PrintManagerImpl picks its printer from the manufacturer saved in Share. setUp
 * builds a host activity, takes the Lakala AIDL printer from LklDeviceService.DEVICE and clears
 * that service's recorded paper, so each test sees only what it printed. order() builds the
 * one-dish order that two tests print. The tests cover printed text on Lakala, an unknown brand
 * that yields no manager and no paper, and brands that map to a shared manager class.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.match.shangmi.ShangMiPrintManager;
import com.ixdenex.wangwang.printer.n910.TongLianN910PrintManager;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.service.LklDeviceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Receipts go to the printer of the brand kept in Share. */
@RunWith(RobolectricTestRunner.class)
public class PrintManagerImplTest {
    private Activity activity;
    /**
     * Passed into PrintManagerImpl; only the Lakala path is shown to write through it, into
     * LklDeviceService.paper().
     */
    private AidlPrinter lklPrinter;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        lklPrinter = AidlPrinter.Stub.asInterface(LklDeviceService.DEVICE.getPrinter());
        // The recorded paper lives in LklDeviceService, outside any test instance, so without this
        // an earlier test's lines would still be counted.
        LklDeviceService.clearPaper();
    }

    private static OrderMain order() {
        OrderDetail dish = new OrderDetail();
        dish.setFoodName("宫保鸡丁");
        dish.setDetailCount(2);
        dish.setUnitType(1);
        dish.setUnitName("份");
        dish.setUnitPrice(18);
        // Consistent figures: 2 × 18 = 36, the same as the order's mainMoney below.
        dish.setTotalPrice(36);
        List<OrderDetail> details = new ArrayList<>();
        details.add(dish);
        OrderMain order = new OrderMain();
        order.setRestaurantName("示例餐厅");
        order.setMainDesk("A1");
        order.setTailNo("0042");
        order.setMainGuests(2);
        order.setMainMoney(36);
        order.setOrderDetailModelList(details);
        return order;
    }

    @Test
    public void lakalaReceiptIsPrintedOnTheTerminal() {
        Share.get().saveManufacturer(PosType.LA_KA_LA.getPosType());

        new PrintManagerImpl(activity, lklPrinter).printOrder(activity, false, order(), 1);

        // Joined with no separator, so contains still matches text the printer recorded in more
        // than one piece.
        String paper = String.join("", LklDeviceService.paper());
        assertTrue(paper, paper.contains("示例餐厅"));
        assertTrue(paper, paper.contains("消费单"));
        assertTrue(paper, paper.contains("宫保鸡丁"));
    }

    @Test
    public void deviceWithoutPrinterPrintsNothing() {
        // A manufacturer string that maps to none of the print managers, as the null checked below
        // shows.
        Share.get().saveManufacturer("robolectric");

        PrintManagerImpl manager = new PrintManagerImpl(activity, lklPrinter);
        manager.printOrder(activity, false, order(), 1);

        // With no manager chosen, printOrder has nowhere to print, and the zero paper size
        // confirms nothing reached the Lakala printer.
        assertNull(manager.getPrintManager());
        assertEquals(0, LklDeviceService.paper().size());
    }

    @Test
    public void brandsSharingAPrinterGetTheSameOne() {
        Share.get().saveManufacturer(PosType.SHANG_MI_P2.getPosType());
        // The no-argument constructor is enough for the choice, which depends only on the saved
        // manufacturer.
        assertTrue(new PrintManagerImpl().getPrintManager() instanceof ShangMiPrintManager);
        Share.get().saveManufacturer(PosType.TONG_LIAN_N910_STAR.getPosType());
        // The N910 STAR variant resolves to the same class as the plain N910.
        assertTrue(new PrintManagerImpl().getPrintManager() instanceof TongLianN910PrintManager);
    }
}
