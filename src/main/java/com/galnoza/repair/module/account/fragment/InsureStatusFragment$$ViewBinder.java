/*
 * Casts the required listView view into InsureStatusFragment's field, clears that field on unbind,
 * and fails to bind if the layout lacks that id.
 */
package com.galnoza.repair.module.account.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

public class InsureStatusFragment$$ViewBinder<T extends InsureStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
