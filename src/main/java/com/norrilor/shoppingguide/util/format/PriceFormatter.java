/*
 * Formats numbers to at most two decimals and count-down fields to two digits.
 */
package com.norrilor.shoppingguide.util.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Formats prices and counts ("9.9", "10", "12.35") and two-digit count-down fields ("05").
 */
public class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Rounds half up, then drops trailing zeros: 12.345 gives 12.35, 9.90 gives 9.9.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        // Values rounding to zero, such as 0.004, print as 0.
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    public static String formatTime(int value) {
        // Pads to two digits: 5 gives 05.
        return String.format(Locale.US, "%02d", value);
    }
}
