/*
 * Adapts a post's image list into a grid of square, center-cropped thumbnails loaded from each
 * image's imageurl. A recycled cell is reused when the grid offers one.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.entity.param.WbImageParam;

import java.util.List;

/**
 * The picture grid of a post: one square thumbnail per image, a third of the content width.
 */
public class GridViewAdapter extends BaseAdapter {

    private final Activity context;
    private final List<WbImageParam> list;
    private final int size;

    public GridViewAdapter(Activity context, List<WbImageParam> list) {
        this.context = context;
        this.list = list;
        // The cell edge is the screen width less 99 dp, split three ways. On a 1080 px screen at
        // density 3.0, 99 dp is 297 px, so each cell is (1080 - 297) / 3 = 261 px.
        size = (SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 99)) / 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its size and scale type; only its image is reloaded for the
        // new position.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        DisplayUtils.displayLowQualityInImageWithSmallImage(list.get(position).imageurl, image);
        return image;
    }
}
