/*
 * Builds one equal-weight TextView tab per pager page inside a horizontal scrolling row and keeps
 * it in step with a ViewPager. setViewPager must run after the pager has its adapter, because it
 * reads the page count and titles, registers the strip as the page listener and rebuilds the tabs.
 * Every selection, whether from a tap or a swipe, goes through onPageSelected. That method
 * recolors the tabs, centers the chosen one and stores its index for onDraw to underline.
 */
package com.galnoza.repair.common.view.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnoza.repair.module.weibo.adapter.CLT;

/** A row of tabs named by the pager's page titles; a tap selects the page, a line marks the current one. */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    private int mSelected;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the tab row to the strip's width, so narrow tabs share
        // the spare room through their weight of 1.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mPaint.setColor(SELECTED);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // This replaces any listener the pager already had, since setOnPageChangeListener holds a
        // single listener.
        pager.setOnPageChangeListener(this);
        mTabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int p = CLT.DIP2PX_INT(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(p, 0, p, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the page already showing, which would otherwise stay unmarked until the first page
        // change.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? SELECTED : Color.DKGRAY);
        }
        View tab = mTabs.getChildAt(position);
        // Scrolls so the tab sits mid-strip. A 200 px tab at left 900 in a 600 px strip gives 900
        // - (600 - 200) / 2 = 700. Negative targets near the first tabs fall outside the scroll
        // range.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mSelected);
        // The line spans the selected tab's left to right edge along the bottom of the strip. Its
        // thickness comes from CLT.DIP2PX_INT(3), and it uses the same SELECTED color as the
        // chosen tab's text.
        if (tab != null) canvas.drawRect(tab.getLeft(), getHeight() - CLT.DIP2PX_INT(3), tab.getRight(), getHeight(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
