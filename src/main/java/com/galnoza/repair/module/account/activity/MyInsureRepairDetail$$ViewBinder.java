/*
 * Connects the views of the repair detail layout to the fields of a MyInsureRepairDetail and
 * routes clicks on the back view to its goBack method. bind fails with the given description on
 * any missing id. unbind nulls only the fields that bind set.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

/**
 * The class is typed on T, so it also serves subclasses, and it writes the target's
 * package-private fields directly.
 */
public class MyInsureRepairDetail$$ViewBinder<T extends MyInsureRepairDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.statusExpr, "field 'statusExpr'");
    target.statusExpr = finder.castView(view, R.id.statusExpr, "field 'statusExpr'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    target.statusLayout = finder.castView(view, R.id.statusLayout, "field 'statusLayout'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.expr, "field 'expr'");
    target.expr = finder.castView(view, R.id.expr, "field 'expr'");
    view = finder.findRequiredView(source, R.id.project, "field 'project'");
    target.project = finder.castView(view, R.id.project, "field 'project'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.carNum, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.carNum, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.carTrip, "field 'carTrip'");
    target.carTrip = finder.castView(view, R.id.carTrip, "field 'carTrip'");
    // The back view is bound to a method only, so no field is set and unbind leaves it alone. The
    // debouncing listener ignores further taps until the first one has been handled.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
  }

  /**
   * Nulls every field set in bind; the back listener stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.statusExpr = null;
    target.statusLayout = null;
    target.shopName = null;
    target.expr = null;
    target.project = null;
    target.money = null;
    target.name = null;
    target.card = null;
    target.carNum = null;
    target.carTrip = null;
  }
}
