/*
 * Connects the password-change layout to UpdatePasswordActivity's fields through ButterKnife. bind
 * stores the title, back button and the three password inputs, and sets debounced click listeners
 * for going back and for submitting. unbind clears the five fields.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.ShowHidePwdEditText;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goBack();
      }
    });
    // The three password inputs are bound as fields only, with no listeners; their text is read by
    // the activity when the form is submitted.
    view = finder.findRequiredView(source, R.id.currentPassword, "field 'currentPassword'");
    target.currentPassword = finder.castView(view, R.id.currentPassword, "field 'currentPassword'");
    view = finder.findRequiredView(source, R.id.newPassword1, "field 'newPassword1'");
    target.newPassword1 = finder.castView(view, R.id.newPassword1, "field 'newPassword1'");
    view = finder.findRequiredView(source, R.id.newPassword2, "field 'newPassword2'");
    target.newPassword2 = finder.castView(view, R.id.newPassword2, "field 'newPassword2'");
    // The submit view is not kept in a field; its only job is to call doUpdate.
    view = finder.findRequiredView(source, R.id.doUpdate, "method 'doUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doUpdate();
      }
    });
  }

  /**
   * The listeners on back and submit stay on their views after unbind.
   */
  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnBack = null;
    target.currentPassword = null;
    target.newPassword1 = null;
    target.newPassword2 = null;
  }
}
