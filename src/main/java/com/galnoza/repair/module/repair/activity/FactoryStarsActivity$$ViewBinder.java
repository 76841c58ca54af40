/*
 * Binds the title, back button and list view of FactoryStarsActivity by id and fails, naming the
 * field, if any id is missing from the layout. unbind clears these three fields.
 */
package com.galnoza.repair.module.repair.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnoza.repair.R;

public class FactoryStarsActivity$$ViewBinder<T extends FactoryStarsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnBack = null;
    target.listView = null;
  }
}
