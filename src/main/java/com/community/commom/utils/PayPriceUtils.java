/*
 * Converts yuan amounts to integer hundredths.
 */
package com.community.commom.utils;

public class PayPriceUtils {

    /**
     * Overflows above 21474836 yuan, and a null price throws on unboxing.
     */
    public static Integer yuanConversionPoints(Integer price) {
        return price * 100;
    }

    public static Integer yuanConversionPoints(Double price) {
        // 四舍五入，避免浮点误差导致少一分
        Double d = (double) Math.round(price * 100);
        return d.intValue();
    }
}
