/*
 * Wires MyVipActivity to its layout: bind looks up the title text view and stores it in the
 * target, then gives each of seven views a debounced click listener that calls the matching target
 * method. Every lookup uses findRequiredView, so bind must run after the layout is set and fails
 * with the quoted description if an id is missing. unbind clears only the title field, and the
 * click listeners stay attached to their views.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class MyVipActivity$$ViewBinder<T extends MyVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup, and each listener captures target, which is
   * why target is final.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // Views bound only for clicks are not stored in the target.
    view = finder.findRequiredView(source, R.id.level, "method 'showLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.code, "method 'showCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCode();
      }
    });
    view = finder.findRequiredView(source, R.id.orderCode, "method 'showOrderCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderCode();
      }
    });
    view = finder.findRequiredView(source, R.id.person, "method 'showPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPerson();
      }
    });
    view = finder.findRequiredView(source, R.id.order, "method 'showOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.upFactory, "method 'showUpFactory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUpFactory();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
