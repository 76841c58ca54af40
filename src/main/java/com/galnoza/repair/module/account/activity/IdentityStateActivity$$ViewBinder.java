/*
 * Binds the identity-state screen's views into the activity's fields and wires up its back button.
 * bind looks up each required view by id from the source and casts it into the matching field. It
 * also gives the back button a click listener that calls goBack. unbind sets the same six fields
 * back to null.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class IdentityStateActivity$$ViewBinder<T extends IdentityStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.typeName, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.typeName, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.typeValue, "field 'typeValue'");
    target.typeValue = finder.castView(view, R.id.typeValue, "field 'typeValue'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.image, "field 'typeImage'");
    target.typeImage = finder.castView(view, R.id.image, "field 'typeImage'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Nulling the fields stops the activity from holding references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.typeName = null;
    target.typeValue = null;
    target.msg = null;
    target.typeImage = null;
    target.textHeadTitle = null;
    target.btnBack = null;
  }
}
