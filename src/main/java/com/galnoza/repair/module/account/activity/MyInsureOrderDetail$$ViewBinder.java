/*
 * Connects the views of the insurance order detail layout to the fields of a MyInsureOrderDetail,
 * and routes clicks on the pay, cancel and back views to its methods. bind looks up each id
 * through the Finder, casts the view into the target field and attaches click listeners. The
 * Finder fails with the given description string when a required view is absent. unbind clears
 * only the fields that bind assigned. bind must run after the target's layout is in place, because
 * every lookup is required.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.materialwidget.FancyButton;

/**
 * The class is typed on T, so it also serves subclasses of MyInsureOrderDetail. It writes that
 * class's package-private fields directly, which only works from the same package.
 */
public class MyInsureOrderDetail$$ViewBinder<T extends MyInsureOrderDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView reads the view just found, so a lookup
    // and its cast must stay paired in this order.
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    target.statusLayout = finder.castView(view, R.id.statusLayout, "field 'statusLayout'");
    view = finder.findRequiredView(source, R.id.statusIcon, "field 'statusIcon'");
    target.statusIcon = finder.castView(view, R.id.statusIcon, "field 'statusIcon'");
    view = finder.findRequiredView(source, R.id.statusExpr, "field 'statusExpr'");
    target.statusExpr = finder.castView(view, R.id.statusExpr, "field 'statusExpr'");
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.dateEnd, "field 'dateEnd'");
    target.dateEnd = finder.castView(view, R.id.dateEnd, "field 'dateEnd'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.totalMoney, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.totalMoney, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.carNum, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.carNum, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.carTrip, "field 'carTrip'");
    target.carTrip = finder.castView(view, R.id.carTrip, "field 'carTrip'");
    view = finder.findRequiredView(source, R.id.content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.content2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.content2, "field 'content2'");
    view = finder.findRequiredView(source, R.id.content3, "field 'content3'");
    target.content3 = finder.castView(view, R.id.content3, "field 'content3'");
    view = finder.findRequiredView(source, R.id.bottomPay, "field 'bottomPay'");
    target.bottomPay = finder.castView(view, R.id.bottomPay, "field 'bottomPay'");
    // The pay view is both stored in a field and given a listener, so its description names both
    // the field and the method. A missing view is reported with both.
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs its
    // re-enable step after the first one. A quick double tap therefore calls target.pay() once and
    // sends a single payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // Cancel and back are bound to methods only, with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
  }

  /**
   * Sets to null each field assigned in bind. The click listeners stay attached to their views and
   * still reach target through their closures.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.statusLayout = null;
    target.statusIcon = null;
    target.statusExpr = null;
    target.orderId = null;
    target.shopName = null;
    target.date = null;
    target.dateEnd = null;
    target.contact = null;
    target.totalMoney = null;
    target.price = null;
    target.name = null;
    target.card = null;
    target.carNum = null;
    target.carTrip = null;
    target.content1 = null;
    target.content2 = null;
    target.content3 = null;
    target.bottomPay = null;
    target.pay = null;
    target.container = null;
  }
}
