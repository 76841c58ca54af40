package com.galnoza.repair.module.fm.util;

import java.util.Locale;

/**
 * Helpers of the radio screen.
 */
public class ToolUtil {

    /** Milliseconds as "mm:ss" (minutes keep counting past the hour). */
    public static String formatTime(int ms) {
        // Negative input shows 00:00. 3,725,000 ms gives 3725 s, shown as 62:05.
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
