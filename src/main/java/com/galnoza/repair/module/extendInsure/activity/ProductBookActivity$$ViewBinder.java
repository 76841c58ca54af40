/*
 * Connects a ProductBookActivity to its inflated layout. bind looks up each required view by id
 * and casts it into the activity's title, year and type fields. It also attaches debounced click
 * listeners that call goBack on the back button and checkPrice on the submit button. unbind clears
 * only the three fields, and the listeners stay on their views.
 */
package com.galnoza.repair.module.extendInsure.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.materialspinner.NiceSpinner;

public class ProductBookActivity$$ViewBinder<T extends ProductBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every view listed here.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'checkPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkPrice();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.year = null;
    target.type = null;
  }
}
