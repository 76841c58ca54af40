/*
 * Binds MoneyDetail's title and pull-to-refresh list into its fields and wires the back button to
 * goBack through a debouncing listener. The unbind method clears the two fields.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

// Generated code from Butter Knife. Do not modify!
public class MoneyDetail$$ViewBinder<T extends com.galnoza.repair.module.account.activity.MoneyDetail> implements ButterKnife.ViewBinder<T> {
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
   * The back button's listener is not removed here, only the two field references.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
  }
}
