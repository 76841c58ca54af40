package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;

/**
 * Screen size and unit helpers for the car circle grids.
 */
public class SysUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int Dp2Px(Context context, int dp) {
        // Rounds to the nearest pixel: 30 dp at density 2.625 is 78.75, plus 0.5 gives 79.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
