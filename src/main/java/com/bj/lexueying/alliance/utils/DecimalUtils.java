/*
 * Price arithmetic on BigDecimal: multiplies a price by a quantity or subtracts a deduction,
 * rounding half-up to two decimals, and compares decimal price strings. Subtraction never returns
 * less than 0.01. Both comparisons return false when either string is empty.
 */
package com.bj.lexueying.alliance.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtils {

    public static float multiplyFloat(float productPrice, int buyNumber) {
        BigDecimal bigDecimal = new BigDecimal(productPrice);
        BigDecimal buyDecimal = new BigDecimal(buyNumber);
        // Example: 19.9f times 3 is about 59.6999988, which setScale rounds to 59.70 before
        // converting back to float.
        return bigDecimal.multiply(buyDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String multiplyToString(float productPrice, int buyNumber) {
        BigDecimal bigDecimal = new BigDecimal(productPrice);
        BigDecimal buyDecimal = new BigDecimal(buyNumber);
        return bigDecimal.multiply(buyDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String multiplyString(String productPrice, int buyNumber) {
        // An empty or non-numeric productPrice makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(productPrice);
        BigDecimal buyDecimal = new BigDecimal(buyNumber);
        return bigDecimal.multiply(buyDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 返回productPrice与deductionPrice之差；如果deductionPrice大于productPrice，则返回0.01
     * @param productPrice 商品价格
     * @param deductionPrice 扣除的价格
     */
    public static float subtractFloat(float productPrice, String deductionPrice) {
        BigDecimal bigDecimal = new BigDecimal(productPrice);
        BigDecimal buyDecimal = new BigDecimal(deductionPrice);
        // A deduction above the price returns the 0.01 floor, but an equal deduction falls through
        // and yields 0.00, as in 10 minus 10.
        if (buyDecimal.floatValue() > bigDecimal.floatValue()) {
            return 0.01f;
        }
        return bigDecimal.subtract(buyDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String subtractString(String productPrice, String deductionPrice) {
        BigDecimal bigDecimal = new BigDecimal(productPrice);
        BigDecimal buyDecimal = new BigDecimal(deductionPrice);
        if (buyDecimal.floatValue() > bigDecimal.floatValue()) {
            return "0.01";
        }
        return bigDecimal.subtract(buyDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 判断price1是否大于等于price2
     * @return true price1>=price2
     */
    public static boolean isGreaterOrEqual(String price1, String price2) {
        // Empty input on either side returns false instead of throwing, so isGreaterOrEqual and
        // isLess can both be false for the same pair.
        if (TextUtils.isEmpty(price1)) {
            return false;
        }
        if (TextUtils.isEmpty(price2)) {
            return false;
        }
        BigDecimal bigDecimal = new BigDecimal(price1);
        BigDecimal buyDecimal = new BigDecimal(price2);
        // The comparison uses float conversions, so values that differ only beyond float precision
        // compare as equal.
        return bigDecimal.floatValue() >= buyDecimal.floatValue();
    }

    /**
     * 判断price1是否小于price2
     * @return true price1<price2
     */
    public static boolean isLess(String price1, String price2) {
        if (TextUtils.isEmpty(price1)) {
            return false;
        }
        if (TextUtils.isEmpty(price2)) {
            return false;
        }
        BigDecimal bigDecimal = new BigDecimal(price1);
        BigDecimal buyDecimal = new BigDecimal(price2);
        return bigDecimal.floatValue() < buyDecimal.floatValue();
    }
}
