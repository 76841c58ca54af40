/*
 * Wires a WBFragment's annotated fields to the views in an inflated layout, and clears them again.
 * bind looks up six required views by id, casts each one to its field's type and stores it on the
 * target. It also gives the fab a debounced click listener that calls release(). unbind nulls the
 * same six fields, so the fragment stops holding those views.
 */
package com.galnoza.repair.module.weibo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class WBFragment$$ViewBinder<T extends com.galnoza.repair.module.weibo.fragment.WBFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is absent from
    // source, so a missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'release'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.release();
      }
    });
    view = finder.findRequiredView(source, R.id.newLayout, "field 'newsLayout'");
    target.newsLayout = finder.castView(view, R.id.newLayout, "field 'newsLayout'");
    view = finder.findRequiredView(source, R.id.news, "field 'news'");
    target.news = finder.castView(view, R.id.news, "field 'news'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.btnBack = null;
    target.fab = null;
    target.newsLayout = null;
    target.news = null;
  }
}
