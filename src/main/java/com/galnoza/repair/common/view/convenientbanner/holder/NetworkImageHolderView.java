package com.galnoza.repair.common.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.xutils.x;

/** A banner page showing the picture whose address is the page data's text. */
public class NetworkImageHolderView implements Holder<Object> {

    /**
     * Set by createView, so UpdateUI has to follow it on the same instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // String.valueOf turns null data into the text "null" rather than throwing.
        x.image().bind(imageView, String.valueOf(data));
    }
}
