/*
 * Looks up each required view of a RescueActivity by id, casts it into the matching field, and
 * wires the city and back buttons to chooseCity and goBack through click listeners. unbind clears
 * the same seven fields, so the activity no longer holds references to those views after release.
 */
package com.galnoza.repair.module.rescue.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.convenientbanner.ConvenientBanner;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.module.main.view.SubListView;

public class RescueActivity$$ViewBinder<T extends RescueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and for buttons the method too, in the failure
    // reported when the id is absent from the source. The single view variable is reused for every
    // lookup.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnCity, "field 'btnCity' and method 'chooseCity'");
    target.btnCity = finder.castView(view, R.id.btnCity, "field 'btnCity'");
    // The listener goes on the found view rather than the cast field. DebouncingOnClickListener
    // drops rapid repeat clicks, so one tap cannot open the city chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCity();
      }
    });
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    // The field is named title but is bound to the textHeadTitle id, so the field name and the id
    // differ here.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
  }

  @Override public void unbind(T target) {
    // Nulls every field bound in bind. The click listeners set on btnCity and btnBack stay on the
    // views themselves.
    target.scrollView = null;
    target.listView = null;
    target.btnCity = null;
    target.contentView = null;
    target.convenientBanner = null;
    target.btnBack = null;
    target.title = null;
  }
}
