/*
 * Callers chain setPages, then setPageIndicator, which makes one dot per page of the list already
 * set, then startTurning with a period in milliseconds. mTurn reposts itself on a main-looper
 * Handler, so turning continues until the view is detached. Reattaching restarts it with the last
 * period. The ViewPager reports page changes back to this view, which swaps the dot drawables.
 */
package com.galnoza.repair.common.view.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnoza.repair.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.galnoza.repair.common.view.convenientbanner.holder.Holder;
import com.galnoza.repair.common.view.convenientbanner.listener.OnItemClickListener;
import com.galnoza.repair.module.weibo.adapter.CLT;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of pages made by a holder creator, with indicator dots at the bottom. Once started it
 * turns to the next page every period, back to the first after the last when it may loop.
 */
public class ConvenientBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    private LinearLayout mIndicator;
    /**
     * Bound to the main looper so mTurn runs on the UI thread, where the pager may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty until setPages, so mTurn and setPageIndicator see zero pages before then.
     */
    private List<?> mDatas = new ArrayList<>();
    /**
     * Index 0 is the drawable for other pages, index 1 for the current one. While this is null,
     * onPageSelected does nothing.
     */
    private int[] mIndicatorRes;
    private OnItemClickListener mListener;
    private boolean mCanLoop = true;
    /**
     * Stays 0 until startTurning; onAttachedToWindow restarts turning only when it is positive.
     */
    private long mTurningTime;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size(), next = mPager.getCurrentItem() + 1;
            // Example with 3 pages: from item 2, next is 3. With looping allowed it goes to 3 % 3
            // = 0; without looping it stays. With 0 or 1 pages it never moves.
            if (count > 1 && (next < count || mCanLoop)) mPager.setCurrentItem(next % count);
            // Reposts even when no page changed, so turning resumes if pages are set later.
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setOnPageChangeListener(this);
        // Added before the indicator so the dots are drawn over the pages.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // Dots sit centred at the bottom, 8dp above the edge.
        lp.bottomMargin = CLT.DIP2PX_INT(8);
        addView(mIndicator, lp);
    }

    public ConvenientBanner setPages(final CBViewHolderCreator<?> holderCreator, final List<?> datas) {
        mDatas = datas;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new holder for each page instantiated, so each page keeps its own view and
                // holder.
                Holder<Object> holder = (Holder<Object>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, datas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads mListener at click time, so a listener set after setPages still
                        // receives clicks, with the 0-based page position.
                        if (mListener != null) mListener.onItemClick(position);
                    }
                });
                // The page view itself is returned as the key object, which is why
                // isViewFromObject compares by identity.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** Two drawables: a dot for the other pages and one for the current page. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        mIndicatorRes = page_indicatorId;
        // The number of dots comes from the pages set at this moment, so setPages must come first.
        // The dots get their images only in onPageSelected.
        mIndicator.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(CLT.DIP2PX_INT(4), 0, CLT.DIP2PX_INT(4), 0);
            mIndicator.addView(dot);
        }
        // Marks the current page's dot without waiting for the first page change.
        onPageSelected(mPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        // Removing the pending run first keeps repeated calls from starting two turning loops.
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, autoTurningTime);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurningTime > 0) startTurning(mTurningTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop once the view leaves the window.
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        // Example with 4 dots and position 2: the third dot gets drawable [1] and the rest get
        // [0].
        if (mIndicatorRes == null) return;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorRes[i == position ? 1 : 0]);
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scrolling needs no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Required by the interface; state changes need no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
