/*
 * ButterKnife view binder for ArticleActivity: bind looks up the list, back button and title views
 * by id and assigns them to the activity's fields, and unbind sets those fields back to null.
 */
package com.galnoza.repair.module.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

public class ArticleActivity$$ViewBinder<T extends com.galnoza.repair.module.main.activity.ArticleActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * findRequiredView fails at bind time if the layout lacks the id, so the fields are never
     * silently left null; castView then casts each view to its field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    }

    /**
     * Only the field references are cleared; the views themselves are not touched.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.btnBack = null;
        target.textHeadTitle = null;
    }
}
