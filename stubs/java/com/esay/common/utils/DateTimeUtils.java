package com.esay.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stands in for DateTimeUtils of the unserved com.esay.common library.
 */
public class DateTimeUtils {

    /**
     * A past time in milliseconds told relative to now ("刚刚", "5分钟前", ...), after 30 days as a date.
     */
    public static String formatFriendly(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
