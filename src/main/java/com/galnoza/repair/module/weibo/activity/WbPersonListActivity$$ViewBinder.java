/*
 * Binds WbPersonListActivity's title, back button and pull-to-refresh list to views found in a
 * layout source. The back button is stored in a field and also gets a debouncing listener that
 * calls goBack. unbind nulls the three view fields.
 */
package com.galnoza.repair.module.weibo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

public class WbPersonListActivity$$ViewBinder<T extends com.galnoza.repair.module.weibo.activity.WbPersonListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        // One lookup serves both the btnBack field and the goBack listener, so the description
        // names both for the missing-view error.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listener stays on the button view.
        target.title = null;
        target.btnBack = null;
        target.listView = null;
    }
}
