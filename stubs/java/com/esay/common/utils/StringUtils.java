package com.esay.common.utils;

/**
 * Stands in for StringUtils of the unserved com.esay.common library.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
