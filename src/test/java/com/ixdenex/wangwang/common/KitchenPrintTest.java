package com.ixdenex.wangwang.common;

import com.ixdenex.stubs.printer.NetworkPrinter;
import com.ixdenex.wangwang.bean.EthernetFood;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.response.data.PrinterInfosData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A whole-order kitchen slip travels over TCP (port 9100) to the network printer. */
@RunWith(RobolectricTestRunner.class)
public class KitchenPrintTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own stub.
     */
    private final NetworkPrinter printer = new NetworkPrinter();

    @Before
    public void setUp() throws Exception {
        // The printer config below sets an address but no port, so the stub listens on its default
        // port.
        printer.start(NetworkPrinter.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        printer.stop();
    }

    @Test
    public void orderSlipReachesTheKitchenPrinter() throws Exception {
        EthernetFood food = new EthernetFood();
        food.setFoodName("宫保鸡丁");
        food.setDetailCount(2);
        food.setUnitType(1);
        food.setFoodTypeName("热菜");
        EthernetOrderMain order = new EthernetOrderMain();
        order.setMainDesk("A1");
        order.setTailNo("0042");
        order.setMainGuests(3);
        order.setCreaterName("小王");
        order.setCreateAt(System.currentTimeMillis());
        order.setFoodList(Collections.singletonList(food));

        PrinterInfosData machine = new PrinterInfosData();
        // The printer address is the loopback, where the stub is listening.
        machine.setDeviceEn("127.0.0.1");
        machine.setPrintType(2);
        machine.setPaperWidth("58MM");
        machine.setRestaurantPrinterNumber(1);

        // The job is checked through the stub, not through a return value; awaitJobs below gives
        // it up to 10 000 ms to arrive.
        EthernetPosManager.getInstance().realPrint(order, Collections.singletonList(machine), 0);

        List<byte[]> jobs = printer.awaitJobs(1, 10000);
        assertEquals(1, jobs.size());
        String text = NetworkPrinter.text(jobs.get(0));
        // Passing the slip text as the message shows the whole slip when a check fails.
        assertTrue(text, text.contains("桌号：A1"));
        assertTrue(text, text.contains("下菜单"));
        assertTrue(text, text.contains("宫保鸡丁"));
        assertTrue(text, text.contains("x2"));
        assertTrue(text, text.contains("订单尾号：0042"));
        // ends with the cut command
        byte[] job = jobs.get(0);
        // An ESC/POS cut is GS V (0x1D 0x56) followed by two parameter bytes, so 0x56 sits third
        // from the end.
        assertEquals(0x56, job[job.length - 3]);
    }

    @Test
    public void perTypeSlipShowsItsOwnTypeName() {
        EthernetFood hot = new EthernetFood();
        hot.setFoodName("宫保鸡丁");
        hot.setDetailCount(1);
        hot.setUnitType(1);
        // The two dishes differ only in type id, 1 and 2, and type name, which lets the filter
        // below pick one of them.
        hot.setFoodTypeId(1);
        hot.setFoodTypeName("热菜");
        EthernetFood cold = new EthernetFood();
        cold.setFoodName("拍黄瓜");
        cold.setDetailCount(1);
        cold.setUnitType(1);
        cold.setFoodTypeId(2);
        cold.setFoodTypeName("凉菜");
        EthernetOrderMain order = new EthernetOrderMain();
        order.setMainDesk("A1");
        order.setTailNo("0042");
        order.setCreateAt(System.currentTimeMillis());
        order.setFoodList(Arrays.asList(hot, cold));

        PrinterInfosData coldKitchen = new PrinterInfosData();              // prints cold dishes, one slip per type
        coldKitchen.setPrintType(1);
        coldKitchen.setReceiptPrintType(2);
        // The id list is a string; "2" matches the cold dish's type id and not the hot dish's 1.
        coldKitchen.setFoodTypeIds("2");
        coldKitchen.setPaperWidth("58MM");
        coldKitchen.setRestaurantPrinterNumber(1);

        // Returns the slip text without sending it anywhere, so no stub job is needed.
        String slip = EthernetPosManager.getInstance().createOrderOneFoodType(order, coldKitchen, 0, false);
        assertTrue(slip, slip.contains("拍黄瓜"));
        assertTrue(slip, slip.contains("凉菜"));
        // The hot dish's type name must be missing, which proves the slip was filtered by type.
        assertFalse(slip, slip.contains("热菜"));
    }
}
