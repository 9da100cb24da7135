package com.calrovel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Money and count texts used on receipts and price labels, and the money-input check. */
public class NumberFormatTest {

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        assertEquals("90.00", NumberFormat.dTs(100.00 - 5.00 - 3.00 - 2.00));
        assertEquals("0.30", NumberFormat.dTs(0.1 + 0.2));
        assertEquals("2.68", NumberFormat.dTs(2.675));
        assertEquals("-1.50", NumberFormat.dTs(-1.5));
    }

    @Test
    public void countsAndDiscountsDropTrailingZeros() {
        assertEquals("8.5", NumberFormat.dTs2(85 * 0.1));
        assertEquals("2", NumberFormat.dTs2(2.0));
        assertEquals("1.25", NumberFormat.dTs2(1.25));
        assertEquals("3", NumberFormat.dTs3(3.0));
        assertEquals(3, Integer.parseInt(NumberFormat.dTs3(2.6)));
    }

    @Test
    public void percentOfTablesWithEmptyTotal() {
        assertEquals("25%", NumberFormat.changePercent((float) (5 * 100) / 20));
        assertEquals("33.33%", NumberFormat.changePercent((float) (1 * 100) / 3));
        assertEquals("0%", NumberFormat.changePercent((float) (0 * 100) / 0));
    }

    @Test
    public void checkInputCorrectIsTrueForMalformedAmounts() {
        for (String ok : new String[]{"0", "12", "12.5", "0.05", "100.00"}) {
            assertFalse(ok, NumberFormat.checkInputCorrect(ok));
        }
        for (String bad : new String[]{"", ".", "1.", ".5", "01", "1.234", "1.2.3", "abc", "-3"}) {
            assertTrue(bad, NumberFormat.checkInputCorrect(bad));
        }
    }
}
