/*
 * Wires WheelActivity's annotated fields to its layout. bind finds each view by resource id, casts
 * it to the field's type and stores it on the target. It also attaches debounced click listeners
 * that call chooseCity and goBack. unbind clears the same seven fields.
 */
package com.galnoza.repair.module.wheel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.convenientbanner.ConvenientBanner;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.module.main.view.SubListView;

public class WheelActivity$$ViewBinder<T extends WheelActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout, so a missing view stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.btnCity, "field 'btnCity' and method 'chooseCity'");
        target.btnCity = finder.castView(view, R.id.btnCity, "field 'btnCity'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap calls chooseCity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        // The layout id textHeadTitle is bound to the field named title.
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.listView = null;
        target.btnCity = null;
        target.contentView = null;
        target.convenientBanner = null;
        target.btnBack = null;
        target.title = null;
    }
}
