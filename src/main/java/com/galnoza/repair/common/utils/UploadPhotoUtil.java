/*
 * Turns a picture into JPEG bytes for upload, with its longer side at most MAX_SIDE pixels. A file
 * is first decoded with a power-of-two sample size and then scaled exactly by zoom; a drawable is
 * taken from its bitmap or drawn into a new one, then passed through zoom.
 */
package com.galnoza.repair.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片工具：缩放、压缩为上传用的字节
 */
public class UploadPhotoUtil {
    private static final int MAX_SIDE = 1024;
    private static final UploadPhotoUtil instance = new UploadPhotoUtil();

    public static UploadPhotoUtil getInstance() {
        return instance;
    }

    /**
     * drawable 缩放后压缩为字节
     */
    public byte[] getUploadBitmapZoomByte(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size report -1; taking the max with 1 keeps the
            // bitmap at least 1x1 so createBitmap does not throw.
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        return toBytes(zoom(bitmap));
    }

    /**
     * 本地图片缩放后压缩为字节
     */
    public byte[] compressWbImage(String path) {
        return toBytes(trasformToZoomPhotoAndLessMemory(path));
    }

    /**
     * 按采样率读入本地图片，长边不超过 MAX_SIDE
     */
    public Bitmap trasformToZoomPhotoAndLessMemory(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: for 4000x3000, 4000 and 2000 are over 1024 but 1000 is not, so the sample is 4
        // and the decode is 1000x750, which zoom leaves alone.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return zoom(BitmapFactory.decodeFile(path, options));
    }

    private Bitmap zoom(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        // Scales both sides by MAX_SIDE / side in integer math, keeping the aspect ratio:
        // 3000x2000 becomes 1024x682.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side, bitmap.getHeight() * MAX_SIDE / side, true);
    }

    private byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100; JPEG has no alpha, so transparent pixels lose their transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
