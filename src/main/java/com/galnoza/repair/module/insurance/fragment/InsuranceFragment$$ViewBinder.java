/*
 * Wires InsuranceFragment's two bound views from a source view. bind looks up each required view
 * by id, casts it into the target's field, and routes the city button's clicks to chooseCity.
 * unbind nulls the same two fields.
 */
package com.galnoza.repair.module.insurance.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

public class InsuranceFragment$$ViewBinder<T extends com.galnoza.repair.module.insurance.fragment.InsuranceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnCity, "field 'btnCity' and method 'chooseCity'");
    target.btnCity = finder.castView(view, R.id.btnCity, "field 'btnCity'");
    // ButterKnife's debouncing listener filters out rapid repeat clicks before it calls
    // chooseCity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCity();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.btnCity = null;
    target.listView = null;
  }
}
