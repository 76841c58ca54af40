/*
 * Connects CarCircleActivity's annotated fields and click handlers to views in its inflated
 * layout. bind looks up each id as required, casts the view to the field's type and assigns it;
 * the back button and floating button also get click listeners that call goBack and release.
 * unbind only nulls the four fields and leaves the listeners on the views.
 */
package com.galnoza.repair.module.weibo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.floatbutton.FloatingActionButton;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class CarCircleActivity$$ViewBinder<T extends com.galnoza.repair.module.weibo.activity.CarCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap runs goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'release'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.release();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.btnBack = null;
    target.fab = null;
  }
}
