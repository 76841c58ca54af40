package com.esay.common.utils;

/**
 * Stands in for RegUtils of the unserved com.esay.common library: mainland China mobile numbers.
 */
public class RegUtils {

    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
