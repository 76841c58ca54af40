/*
 * Connects a MyExtendMoneyDetail screen to its views. bind stores the title text view and the
 * pull-to-refresh list in the target's fields and makes the back view call goBack through a
 * debounced listener. unbind nulls both stored fields.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

public class MyExtendMoneyDetail$$ViewBinder<T extends MyExtendMoneyDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only the two fields are cleared; the back listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
  }
}
