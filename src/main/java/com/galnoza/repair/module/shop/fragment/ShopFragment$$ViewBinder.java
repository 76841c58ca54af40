/*
 * Connects a ShopFragment to its layout. bind looks up each required view by id in the source,
 * casts it into the matching target field and gives btnCity a debounced click listener that calls
 * chooseCity. unbind clears every field so the fragment stops holding the views.
 */
package com.galnoza.repair.module.shop.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The description string names both the field and the click method, so a missing btnCity view
    // is reported in terms of both bindings.
    view = finder.findRequiredView(source, R.id.btnCity, "field 'btnCity' and method 'chooseCity'");
    target.btnCity = finder.castView(view, R.id.btnCity, "field 'btnCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.chooseCity();
      }
    });
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
  }

  @Override public void unbind(T target) {
    target.scrollView = null;
    target.listView = null;
    target.btnCity = null;
    target.contentView = null;
    target.convenientBanner = null;
  }
}
