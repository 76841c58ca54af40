/*
 * Binds WbPersonActivity's six widget fields and its two click handlers to views found in a layout
 * source, and clears those fields again on unbind. bind looks up each required view by resource id
 * and casts it into the matching field on the target. It then attaches debouncing click listeners
 * that call goBack for the back button and showPersonWb for the topic row. unbind nulls only the
 * view fields and leaves the listeners on the views.
 */
package com.galnoza.repair.module.weibo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;

public class WbPersonActivity$$ViewBinder<T extends com.galnoza.repair.module.weibo.activity.WbPersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and this description string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
        target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
        view = finder.findRequiredView(source, R.id.face, "field 'face'");
        target.face = finder.castView(view, R.id.face, "field 'face'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.driving, "field 'driving'");
        target.driving = finder.castView(view, R.id.driving, "field 'driving'");
        view = finder.findRequiredView(source, R.id.topic, "field 'topic'");
        target.topic = finder.castView(view, R.id.topic, "field 'topic'");
        // The back button is not kept in a field; only its click listener is set.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call goBack
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.topicLayout, "method 'showPersonWb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPersonWb();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the inflated views once it is
        // unbound.
        target.title = null;
        target.nickName = null;
        target.face = null;
        target.type = null;
        target.driving = null;
        target.topic = null;
    }
}
