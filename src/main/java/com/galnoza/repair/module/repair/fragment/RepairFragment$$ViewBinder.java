/*
 * Copies six views of the repair fragment's layout into its fields: the back button, header title,
 * pull-to-refresh scroll view, list, content container and banner. The finder reports an error
 * naming the field when a required id is missing, and unbind clears all six fields.
 */
package com.galnoza.repair.module.repair.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.convenientbanner.ConvenientBanner;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.module.main.view.SubListView;

public class RepairFragment$$ViewBinder<T extends RepairFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The header view R.id.textHeadTitle goes into the field named title, so the error description
    // names 'title' rather than the id.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    // The banner is bound like the other views, so the fragment can call startTurning on it during
    // onActivityCreated.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.scrollView = null;
    target.listView = null;
    target.contentView = null;
    target.convenientBanner = null;
  }
}
