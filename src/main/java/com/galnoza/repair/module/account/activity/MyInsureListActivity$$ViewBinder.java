/*
 * Connects a MyInsureListActivity screen to its views. bind stores the title, back button, tab
 * strip and view pager in the target's fields, and attaches a debounced listener to the back
 * button that calls goBack. unbind nulls all four fields.
 */
package com.galnoza.repair.module.account.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.tabstrip.PagerSlidingTabStrip;

public class MyInsureListActivity$$ViewBinder<T extends MyInsureListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // A single lookup serves as both the btnBack field and the goBack listener's view, so both
    // uses share one description.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  /**
   * Only the fields are cleared; the back button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnBack = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
