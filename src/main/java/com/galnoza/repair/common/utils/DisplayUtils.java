/*
 * Binds a URL to an image view through xUtils' image loader, which loads in the background and
 * sets the picture when it arrives. Three of the four methods use the same LOW options; only
 * displayRawImageWithBig keeps full colour.
 */
package com.galnoza.repair.common.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads pictures from the net into image views (xUtils' image loader).
 */
public class DisplayUtils {

    /**
     * RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and has no alpha, so transparent parts
     * lose their transparency.
     */
    private static final ImageOptions LOW = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565).build();
    /**
     * ARGB_8888 keeps alpha and full colour at 4 bytes per pixel.
     */
    private static final ImageOptions RAW = new ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).build();

    public static void displayLowQualityInImageWithSmallImage(String url, ImageView imageView) {
        x.image().bind(imageView, url, LOW);
    }

    public static void displayLowQualityInImageWithBigImage(String url, ImageView imageView) {
        x.image().bind(imageView, url, LOW);
    }

    public static void displayLowQualityInImageWithFace(String url, ImageView imageView) {
        x.image().bind(imageView, url, LOW);
    }

    public static void displayRawImageWithBig(String url, ImageView imageView) {
        x.image().bind(imageView, url, RAW);
    }
}
