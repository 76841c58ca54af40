/*
 * Connects the Settings screen's layout to its fields and click handlers through ButterKnife. bind
 * finds each required view by id, stores the title, back, exit and password views in the target's
 * fields, and gives five views a debounced click listener that calls the matching Settings method.
 * unbind then clears only those four fields.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.materialwidget.FancyButton;

public class Settings$$ViewBinder<T extends Settings> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout has no view with this id, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The same view object is used for both the field and the listener, so the listener must be
    // set before view is reassigned below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.exitApp, "field 'exitApp' and method 'exitLogin'");
    target.exitApp = finder.castView(view, R.id.exitApp, "field 'exitApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.exitLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.updatePassword, "field 'updatePassword' and method 'updatePwd'");
    target.updatePassword = finder.castView(view, R.id.updatePassword, "field 'updatePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updatePwd();
      }
    });
    // The about and update views get only a click handler and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.about, "method 'showAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.update, "method 'checkVer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkVer();
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnBack = null;
    target.exitApp = null;
    target.updatePassword = null;
  }
}
