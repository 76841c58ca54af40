/*
 * Supplies PullToRefreshBase with a plain ScrollView. It tells the base when a pull may begin: at
 * the very top for a pull from the start, and at the bottom for one from the end.
 */
package com.galnoza.repair.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A pull-to-refresh ScrollView; its XML child becomes the scrolled content. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        // The end is reached once the offset covers the overflow. For example, content 1500 px
        // tall in a 1000 px view is at its end from scrollY 500. With no child there is nothing to
        // scroll, so a pull is allowed.
        return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
    }
}
