/*
 * Formats prices as a currency symbol, an optional space and a number with a fixed count of
 * decimal places. The DecimalFormat is built lazily on the first format call and cached in static
 * fields, so later changes to decimalPlaces have no effect once it exists. The String overload
 * parses the text and then goes through the double overload.
 */
package com.uc56.android.util;

import java.text.DecimalFormat;

public class PriceFormat {

    private static String decimaPattern;
    private static DecimalFormat decimalFormat;

    /**
     * 货币符号
     */
    private static String currency = "￥";

    /**
     * 小数点后几位
     */
    private static int decimalPlaces = 2;

    /**
     * 货币跟价格之间加空格
     */
    private static boolean currencySpace = true;

    /**
     * Builds the pattern and formatter only once; with decimalPlaces 2 the pattern is "0.00", so
     * 12.5 becomes "12.50".
     */
    private static void init() {
        if (decimalFormat == null) {
            decimaPattern = getDecimaPattern();
            decimalFormat = new DecimalFormat(decimaPattern);
        }
    }

    /**
     * 格式化价格
     *
     * @param price 需要格式的价格
     * @return 格式后的价格
     */
    public static String format(String price) {
        init();
        // Non-numeric text throws NumberFormatException and null throws NullPointerException; both
        // are caught and the input comes back unchanged, for example "abc" returns "abc".
        try {
            double priceDouble = Double.parseDouble(price);
            price = format(priceDouble);
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * 格式化价格
     *
     * @param price 需要格式的价格
     * @return 格式后的价格
     */
    public static String format(double price) {
        init();
        // With the defaults, 1234.5 becomes "￥ 1234.50"; the pattern has no grouping separator.
        return currency + (currencySpace ? " " : "") + decimalFormat.format(price);
    }

    /**
     * 格式化价格
     *
     * @param price 需要格式的价格
     * @return 格式后的价格
     */
    public static String format(float price) {
        init();
        return currency + (currencySpace ? " " : "") + decimalFormat.format(price);
    }

    /**
     * 格式化价格
     *
     * @param price 需要格式的价格
     * @return 格式后的价格
     */
    public static String format(int price) {
        init();
        return currency + (currencySpace ? " " : "") + decimalFormat.format(price);
    }

    private static String getDecimaPattern() {
        String fixStr = "0";
        // Negative counts are clamped to 0, which yields the pattern "0" and whole numbers only.
        if (decimalPlaces < 0)
            decimalPlaces = 0;
        for (int i = 0; i < decimalPlaces; i++) {
            // The decimal point is added only before the first extra zero, so 0 places never gives
            // a trailing point.
            if (i == 0)
                fixStr += ".";
            fixStr += "0";
        }
        return fixStr;
    }
}
