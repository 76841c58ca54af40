/*
 * Binds the fragment's listView field to the R.id.listView view found in the source, failing when
 * that view is absent, and clears the field again on unbind.
 */
package com.galnoza.repair.module.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galnoza.repair.R;

public class ArticleTabFragment$$ViewBinder<T extends com.galnoza.repair.module.main.fragment.ArticleTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
