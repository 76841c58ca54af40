/*
 * ButterKnife view binder for ArticleTabActivity: it assigns the title text, back button, tab
 * strip and pager by view id, routes back-button clicks to goBack, and clears the fields on
 * unbind.
 */
package com.galnoza.repair.module.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.tabstrip.PagerSlidingTabStrip;

public class ArticleTabActivity$$ViewBinder<T extends com.galnoza.repair.module.main.activity.ArticleTabActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids fails here; the
     * title field is bound to the textHeadTitle view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // The listener is attached to the back-button view before view is reused for the next
        // lookup; DebouncingOnClickListener filters rapid repeated clicks, so a double tap calls
        // goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    }

    /**
     * Only the four fields are nulled; the click listener stays set on the back-button view.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.btnBack = null;
        target.tabs = null;
        target.viewPager = null;
    }
}
