/*
 * Connects ProductPriceChooseActivity to its layout: bind resolves each required view by id, casts
 * it into the matching activity field, and attaches debounced click listeners that call chooseOne,
 * chooseTwo, goNext and goBack. unbind nulls the eleven stored fields; the back button is never
 * stored, so it has no field to clear. If a required id is missing from the layout,
 * findRequiredView throws during bind, so no listener is attached to the views that come after it.
 */
package com.galnoza.repair.module.extendInsure.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.materialwidget.FancyButton;

public class ProductPriceChooseActivity$$ViewBinder<T extends ProductPriceChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.one, "field 'one'");
    target.one = finder.castView(view, R.id.one, "field 'one'");
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = finder.castView(view, R.id.two, "field 'two'");
    view = finder.findRequiredView(source, R.id.oneVal, "field 'oneVal'");
    target.oneVal = finder.castView(view, R.id.oneVal, "field 'oneVal'");
    view = finder.findRequiredView(source, R.id.twoVal, "field 'twoVal'");
    target.twoVal = finder.castView(view, R.id.twoVal, "field 'twoVal'");
    // r1 is both a field and the click target for chooseOne, so the same view is first cast into
    // the field and then given its listener.
    view = finder.findRequiredView(source, R.id.r1, "field 'r1' and method 'chooseOne'");
    target.r1 = finder.castView(view, R.id.r1, "field 'r1'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap on r1 runs chooseOne once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseOne();
      }
    });
    view = finder.findRequiredView(source, R.id.r2, "field 'r2' and method 'chooseTwo'");
    target.r2 = finder.castView(view, R.id.r2, "field 'r2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseTwo();
      }
    });
    // next is stored so initView can hide or show it, and its click runs goNext.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'goNext'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    // Like the other screens' back buttons, btnBack is resolved only to attach the goBack
    // listener.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Clearing these fields leaves the activity without references to the layout's views; the click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.one = null;
    target.two = null;
    target.oneVal = null;
    target.twoVal = null;
    target.r1 = null;
    target.r2 = null;
    target.next = null;
    target.tip = null;
    target.code = null;
    target.mainLayout = null;
  }
}
