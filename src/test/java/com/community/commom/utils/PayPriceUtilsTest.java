/*
 * Checks the conversion from yuan to fen (hundredths) in `PayPriceUtils`, including values that
 * floating-point arithmetic does not represent exactly.
 */
package com.community.commom.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayPriceUtilsTest {

    @Test
    public void yuanToFen() {
        assertEquals(Integer.valueOf(1200), PayPriceUtils.yuanConversionPoints(12));
        // 0.29 × 100 is 28.999999999999996 as a double, so plain truncation would give 28; the
        // expected 29 needs rounding.
        assertEquals(Integer.valueOf(29), PayPriceUtils.yuanConversionPoints(0.29));
        // 19.999 × 100 is 1999.9, which rounds to 2000.
        assertEquals(Integer.valueOf(2000), PayPriceUtils.yuanConversionPoints(19.999));
        assertEquals(Integer.valueOf(12345678), PayPriceUtils.yuanConversionPoints(123456.78));
    }
}
