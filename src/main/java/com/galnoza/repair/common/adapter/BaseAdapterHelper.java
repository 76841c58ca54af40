/*
 * Holds one inflated list row and a cache of its child views keyed by id, so findViewById runs at
 * most once per found id per row. QuickAdapter calls get for each row: a null convertView inflates
 * a new row and stores the helper in its tag, while a recycled row gives back its helper, and in
 * both cases the position is updated. Every setter looks its view up through getView(int), sets
 * one property and returns the helper, so calls chain.
 */
package com.galnoza.repair.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.module.repair.widget.ScoreStar;
import com.galnoza.repair.module.repair.widget.SegmentationEquilongTextView;
import com.galnoza.repair.module.weibo.adapter.CLEmojiTextView;

/**
 * One row of a QuickAdapter: finds its views once and sets them; every setter returns the helper.
 */
public class BaseAdapterHelper {

    /**
     * Lives as long as the row view, whose tag points back to this helper, so cached views stay
     * valid across rebinds.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private final View convertView;

    /**
     * Rewritten by get on every bind, so a click listener that calls getPosition when clicked gets
     * the item the row shows now, not the one it showed when the listener was set.
     */
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the list adds the row itself; parent only supplies the
        // layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this helper again when the list hands the row back as
        // convertView.
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must have been made by this class, since its tag is cast to the
     * helper.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper = convertView == null
                ? new BaseAdapterHelper(context, parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
        helper.position = position;
        return helper;
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setEmojiText(int viewId, String value) {
        CLEmojiTextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setSpanClickListener(int viewId, CLEmojiTextView.SpanEventer listener) {
        CLEmojiTextView view = getView(viewId);
        view.set_span_listener(listener);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setDrawableRight(int viewId, int drawableRes) {
        TextView view = getView(viewId);
        // Sets only the right drawable; 0 on the other sides means none there.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        return this;
    }

    public BaseAdapterHelper clearTextDrawable(int viewId) {
        TextView view = getView(viewId);
        // Nulls on all four sides remove every compound drawable, including one set by
        // setDrawableRight.
        view.setCompoundDrawables(null, null, null, null);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String url) {
        // Loading runs in the image loader, which sets the picture when it arrives.
        DisplayUtils.displayLowQualityInImageWithSmallImage(url, (ImageView) getView(viewId));
        return this;
    }

    public BaseAdapterHelper setRoundImageUrl(int viewId, String url) {
        // Same loader call as setImageUrlFace.
        DisplayUtils.displayLowQualityInImageWithFace(url, (ImageView) getView(viewId));
        return this;
    }

    public BaseAdapterHelper setImageUrlFace(int viewId, String url) {
        DisplayUtils.displayLowQualityInImageWithFace(url, (ImageView) getView(viewId));
        return this;
    }

    public BaseAdapterHelper setStarScore(int viewId, int score) {
        ScoreStar view = getView(viewId);
        view.set_star_index(score);
        return this;
    }

    public BaseAdapterHelper setSegTextData(int viewId, String value, String segment) {
        SegmentationEquilongTextView view = getView(viewId);
        view.set_data(value, segment);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
