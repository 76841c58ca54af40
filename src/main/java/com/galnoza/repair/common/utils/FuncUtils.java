package com.galnoza.repair.common.utils;

import java.text.DecimalFormat;

public class FuncUtils {

    /**
     * An amount with two decimals.
     */
    public static String formatMoney2(String money) {
        // "1.5" becomes "1.50". Text that is not a number throws NumberFormatException.
        return new DecimalFormat("0.00").format(Double.parseDouble(money));
    }

    /**
     * A percentage with at most one decimal.
     */
    public static String formatPercent(String percent) {
        // "12.34" becomes "12.3" and "12.0" becomes "12".
        return new DecimalFormat("0.#").format(Double.parseDouble(percent));
    }
}
