/*
 * Wires MyVipLevelActivity to its layout: bind stores the title, name, detail, avatar and
 * level-image views in the target's fields and gives the back button a debounced listener that
 * calls goBack. Every lookup is required, so a missing id stops binding with the quoted
 * description. unbind nulls all five stored fields but leaves the back listener in place.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;

public class MyVipLevelActivity$$ViewBinder<T extends MyVipLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    // The face field is a RoundImageView, so castView casts the found view to that type rather
    // than to a plain ImageView.
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.levelImg, "field 'levelImg'");
    target.levelImg = finder.castView(view, R.id.levelImg, "field 'levelImg'");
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
    target.name = null;
    target.detail = null;
    target.face = null;
    target.levelImg = null;
  }
}
