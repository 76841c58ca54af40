/*
 * Binds LoginActivity's views and click handlers. The bind method finds each required view in the
 * source, casts it into the matching target field, and attaches debouncing click listeners that
 * call the activity's goReg, goBack and doReset methods. The unbind method clears only the view
 * fields; the listeners stay on the views.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends com.galnoza.repair.module.account.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up first and then cast into its field. The same local view is reused so
   * that a listener can be attached to the view that was just found. A missing id makes
   * findRequiredView fail, and the description string names the field or method that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.register, "field 'btnReg' and method 'goReg'");
    target.btnReg = finder.castView(view, R.id.register, "field 'btnReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goReg();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // The forget-password view has no field. It is only looked up so that doReset can be wired to
    // its click.
    view = finder.findRequiredView(source, R.id.forgetPwd, "method 'doReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doReset();
      }
    });
  }

  /**
   * The fields are nulled after unbinding, so the activity must not use them again after this
   * call.
   */
  @Override public void unbind(T target) {
    target.btnSure = null;
    target.btnReg = null;
    target.btnBack = null;
    target.phone = null;
    target.password = null;
  }
}
