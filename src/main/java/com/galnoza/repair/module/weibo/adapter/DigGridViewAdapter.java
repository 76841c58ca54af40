/*
 * Adapts a list of like records into a grid of square face images, each loaded from the record's
 * faceUrl. Cells are reused from convertView, so only newly made cells get their size and scale
 * settings, while every call reloads the image for its position.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.entity.param.WbDigParam;

import java.util.List;

/**
 * The like grid of a post: the face of each user who liked it.
 */
public class DigGridViewAdapter extends BaseAdapter {

    private final Activity context;
    private final List<WbDigParam> list;
    private final int size;

    public DigGridViewAdapter(Activity context, List<WbDigParam> list) {
        this.context = context;
        this.list = list;
        // One cell edge, from SysUtils.Dp2Px: at density 2.0, 30 dp gives 60 px.
        size = SysUtils.Dp2Px(context, 30);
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
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // a particular user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView face = (ImageView) convertView;
        if (face == null) {
            face = new ImageView(context);
            face.setLayoutParams(new AbsListView.LayoutParams(size, size));
            face.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        DisplayUtils.displayLowQualityInImageWithFace(list.get(position).faceUrl, face);
        return face;
    }
}
