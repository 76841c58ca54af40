/*
 * Attaches AccountFragment to its inflated layout. It looks up required views by id and casts
 * three of them into the fragment's nickname, face and btnBack fields. It also attaches debounced
 * click listeners that call the fragment's handlers for the face, info, circle, ybxx, hyzx, money
 * and settings views. findRequiredView fails when the layout lacks an id, and the description
 * string names the field or method in that error. unbind clears only the three fields and leaves
 * the listeners on the views.
 */
package com.galnoza.repair.module.account.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    // The face view is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.face, "field 'face' and method 'checkLogin'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
    // avatar reaches checkLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The remaining views only get click handlers and no fragment field holds them, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.info, "method 'showInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.circle, "method 'showCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.ybxx, "method 'showYBXX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYBXX();
      }
    });
    view = finder.findRequiredView(source, R.id.hyzx, "method 'showHYZX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHYZX();
      }
    });
    view = finder.findRequiredView(source, R.id.money, "method 'showMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.settings, "method 'showSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSettings();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are nulled here; using them after this point throws a
    // NullPointerException.
    target.nickname = null;
    target.face = null;
    target.btnBack = null;
  }
}
