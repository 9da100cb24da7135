package com.calrovel.ble;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Receipt columns: a Chinese character fills two cells, line breaks none. */
public class PrintUtilsTest {

    @Test
    public void twoColumnsFillTheLineWidth() {
        String line = PrintUtils.get().printTwoData(32, "桌号：A1", "下菜单");
        assertEquals(32, PrintUtils.getBytesLength(line));
        assertEquals("桌号：A1" + "                  " + "下菜单", line);
        // a trailing line break takes no cell
        assertEquals(32, PrintUtils.getBytesLength(PrintUtils.get().printTwoData("用餐人数:3", "订单尾号:7\n")));
    }

    @Test
    public void textsTooWideKeepOneSpaceBetween() {
        assertEquals("宫保鸡丁宫保鸡丁 x12", PrintUtils.get().printTwoData(10, "宫保鸡丁宫保鸡丁", "x12"));
    }
}
