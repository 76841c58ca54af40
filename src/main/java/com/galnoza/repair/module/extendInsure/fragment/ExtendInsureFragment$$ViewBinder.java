/*
 * Connects ExtendInsureFragment to the fragment's inflated root: bind stores the header title and
 * back button and attaches debounced click listeners to the three entry views. unbind clears only
 * the two stored fields, because the entry views are never kept.
 */
package com.galnoza.repair.module.extendInsure.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class ExtendInsureFragment$$ViewBinder<T extends ExtendInsureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // Two handlers are bound to xunjia, so a single listener calls both, goBook first and then
    // goXunjia.
    view = finder.findRequiredView(source, R.id.xunjia, "method 'goBook' and method 'goXunjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBook();
        target.goXunjia();
      }
    });
    view = finder.findRequiredView(source, R.id.jieshao, "method 'goIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goIntro();
      }
    });
    // The anli entry only gets a listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.anli, "method 'goDemo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goDemo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.btnBack = null;
  }
}
