/*
 * Binds MoneyActivity's title and amount text views into its fields and wires three click targets
 * to the activity's methods. The detail view calls goDetail, the withdrawal view calls tixian, and
 * the back button calls goBack. Each click goes through a debouncing listener. The unbind method
 * clears just the two view fields.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

// Generated code from Butter Knife. Do not modify!
public class MoneyActivity$$ViewBinder<T extends com.galnoza.repair.module.account.activity.MoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The three clickable views have no fields. They are looked up only to attach listeners, and a
   * missing id makes findRequiredView fail with the given method name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.detail, "method 'goDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tixian, "method 'tixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tixian();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only title and money are fields, so only those two are nulled. The click listeners stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.money = null;
  }
}
