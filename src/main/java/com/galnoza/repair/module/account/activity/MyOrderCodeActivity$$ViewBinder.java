/*
 * Connects MyOrderCodeActivity's title, code, name and face fields to views found by id in source,
 * and makes the back button call goBack. Each lookup fails with the quoted description if the id
 * is missing or the view has the wrong type.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;

public class MyOrderCodeActivity$$ViewBinder<T extends MyOrderCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    // Debounced, so a quick double tap on back runs goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Clears the four view fields; the back button keeps the listener set in bind.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.code = null;
    target.name = null;
    target.face = null;
  }
}
