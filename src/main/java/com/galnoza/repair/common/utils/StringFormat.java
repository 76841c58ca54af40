package com.galnoza.repair.common.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringFormat {

    /**
     * Rounds half up to two decimals.
     */
    public static String fourTo5Homes(double value) {
        // valueOf goes through the double's shortest text, so 2.675 becomes "2.68", and 3 becomes
        // "3.00".
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * A time in milliseconds, or a "yyyy-MM-dd HH:mm:ss" text, as "yyyy-MM-dd".
     */
    public static String DateFormat_yyyyMMdd(String time) {
        if (time == null) {
            return "";
        }
        // Digits only: milliseconds, formatted in the device's default time zone.
        if (time.matches("\\d+")) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time)));
        }
        // Other text is cut to its first 10 characters; shorter text, and an empty string, come
        // back unchanged.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
