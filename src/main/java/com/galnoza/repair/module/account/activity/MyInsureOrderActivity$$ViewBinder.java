/*
 * Binds four TextView fields of a MyInsureOrderActivity to views found by id in the given source,
 * and sends taps on the back button to goBack; unbind releases those fields again.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class MyInsureOrderActivity$$ViewBinder<T extends MyInsureOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the member in its
    // error message; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    // The debouncing listener wraps the click so that rapid repeat taps do not each call goBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only the bound fields are cleared here; the back button's listener stays set on its view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.year = null;
    target.code = null;
    target.content = null;
  }
}
