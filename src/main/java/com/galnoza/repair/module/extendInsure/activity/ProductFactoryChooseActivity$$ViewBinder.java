/*
 * Connects a ProductFactoryChooseActivity to its layout. bind finds each required view by id and
 * casts the header title, the pull-to-refresh list and the result layout into the activity's
 * fields. It wires debounced click listeners so that the back button calls goBack, the goBack view
 * calls goBack2 and the showFactory view calls showFactory. unbind nulls the three fields but
 * leaves the listeners in place.
 */
package com.galnoza.repair.module.extendInsure.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

public class ProductFactoryChooseActivity$$ViewBinder<T extends ProductFactoryChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description when its id is missing from the inflated
    // layout, so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.resultLayout, "field 'result'");
    target.result = finder.castView(view, R.id.resultLayout, "field 'result'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.goBack, "method 'goBack2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack2();
      }
    });
    view = finder.findRequiredView(source, R.id.showFactory, "method 'showFactory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showFactory();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.result = null;
  }
}
