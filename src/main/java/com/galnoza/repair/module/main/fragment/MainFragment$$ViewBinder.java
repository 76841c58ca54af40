/*
 * Connects a MainFragment to the views of its inflated layout. bind looks up each required view by
 * id and casts it into the matching package-private field of the fragment. It also attaches click
 * listeners that call the fragment's handler methods. unbind reverses only the field step, setting
 * each field to null so the fragment keeps no views. bind must run before the fragment touches any
 * bound field, and the ids, field types and handler names here must stay in step with the fields
 * and annotations in MainFragment.
 */
package com.galnoza.repair.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.convenientbanner.ConvenientBanner;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.module.main.view.SubListView;

/**
 * The type bound ties the binder to MainFragment or a subclass, so target's fields and handler
 * methods can be reached directly from this package.
 */
public class MainFragment$$ViewBinder<T extends com.galnoza.repair.module.main.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is stored into target before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // castView converts to the declared type of target.scrollView, so changing a field's type in
    // MainFragment without changing the layout's view class makes this cast fail at bind time.
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.number1, "field 'number1'");
    target.number1 = finder.castView(view, R.id.number1, "field 'number1'");
    view = finder.findRequiredView(source, R.id.number2, "field 'number2'");
    target.number2 = finder.castView(view, R.id.number2, "field 'number2'");
    view = finder.findRequiredView(source, R.id.number3, "field 'number3'");
    target.number3 = finder.castView(view, R.id.number3, "field 'number3'");
    view = finder.findRequiredView(source, R.id.number4, "field 'number4'");
    target.number4 = finder.castView(view, R.id.number4, "field 'number4'");
    view = finder.findRequiredView(source, R.id.number5, "field 'number5'");
    target.number5 = finder.castView(view, R.id.number5, "field 'number5'");
    view = finder.findRequiredView(source, R.id.m_number1, "field 'm_number1'");
    target.m_number1 = finder.castView(view, R.id.m_number1, "field 'm_number1'");
    view = finder.findRequiredView(source, R.id.m_number2, "field 'm_number2'");
    target.m_number2 = finder.castView(view, R.id.m_number2, "field 'm_number2'");
    view = finder.findRequiredView(source, R.id.m_number3, "field 'm_number3'");
    target.m_number3 = finder.castView(view, R.id.m_number3, "field 'm_number3'");
    view = finder.findRequiredView(source, R.id.m_number4, "field 'm_number4'");
    target.m_number4 = finder.castView(view, R.id.m_number4, "field 'm_number4'");
    view = finder.findRequiredView(source, R.id.m_number5, "field 'm_number5'");
    target.m_number5 = finder.castView(view, R.id.m_number5, "field 'm_number5'");
    view = finder.findRequiredView(source, R.id.m_number6, "field 'm_number6'");
    target.m_number6 = finder.castView(view, R.id.m_number6, "field 'm_number6'");
    view = finder.findRequiredView(source, R.id.m_number7, "field 'm_number7'");
    target.m_number7 = finder.castView(view, R.id.m_number7, "field 'm_number7'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.mLayout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.mLayout, "field 'mLayout'");
    // The view with id icon_right goes into the field btnFriend; the field name and id differ, so
    // searching the layout for btnFriend finds nothing.
    view = finder.findRequiredView(source, R.id.icon_right, "field 'btnFriend'");
    target.btnFriend = finder.castView(view, R.id.icon_right, "field 'btnFriend'");
    // Views bound only for clicks are looked up but not kept in any field; each gets a listener
    // that forwards to a handler on target.
    view = finder.findRequiredView(source, R.id.zixun, "method 'showZixun'");
    // DebouncingOnClickListener ignores clicks that follow too quickly after an earlier one, so a
    // quick double tap runs the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is not passed on, because the handler takes no arguments.
          target.showZixun();
        }
      });
    view = finder.findRequiredView(source, R.id.wuliu, "method 'showWuliu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showWuliu();
        }
      });
    view = finder.findRequiredView(source, R.id.shipin, "method 'showShipin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showShipin();
        }
      });
    view = finder.findRequiredView(source, R.id.tupian, "method 'showTupian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showTupian();
        }
      });
    view = finder.findRequiredView(source, R.id.gengduo, "method 'showMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showMore();
        }
      });
    view = finder.findRequiredView(source, R.id.shop, "method 'showGouche'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showGouche();
        }
      });
    view = finder.findRequiredView(source, R.id.rescue, "method 'showRescue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showRescue();
        }
      });
    view = finder.findRequiredView(source, R.id.wheel, "method 'showWheel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showWheel();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners set in bind stay on their views and
    // still reach target through their anonymous classes.
    target.scrollView = null;
    target.btnBack = null;
    target.convenientBanner = null;
    target.number1 = null;
    target.number2 = null;
    target.number3 = null;
    target.number4 = null;
    target.number5 = null;
    target.m_number1 = null;
    target.m_number2 = null;
    target.m_number3 = null;
    target.m_number4 = null;
    target.m_number5 = null;
    target.m_number6 = null;
    target.m_number7 = null;
    target.listView = null;
    target.more = null;
    target.mLayout = null;
    target.btnFriend = null;
  }
}
