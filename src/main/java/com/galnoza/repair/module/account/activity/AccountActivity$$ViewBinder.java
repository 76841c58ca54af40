/*
 * Connects an AccountActivity to its layout. bind looks up each required view by id through the
 * Finder and stores the nickname, face and title views in the activity's fields. It also attaches
 * debouncing click listeners that call the activity's handlers. The other seven clickable views
 * are not stored, so they are reached only through their listeners. unbind clears the three stored
 * fields and leaves every listener in place. bind needs the layout to be set already, because each
 * lookup is for a required view.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;

/**
 * T is bounded by AccountActivity so the binder can write the activity's package-private fields
 * and call its handlers directly.
 */
public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the id is missing or the
        // view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
        target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");
        // The face view fills a field and also gets the checkLogin listener, so its description
        // names both.
        view = (View) finder.findRequiredView(source, R.id.face, "field 'face' and method 'checkLogin'");
        target.face = (RoundImageView) finder.castView(view, R.id.face, "field 'face'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap does not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so that each anonymous listener can capture it.
                target.checkLogin();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'title'");
        // The back button is looked up only to attach goBack, and no field keeps it.
        view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.info, "method 'showInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInfo();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.circle, "method 'showCircle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCircle();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ybxx, "method 'showYBXX'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showYBXX();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.hyzx, "method 'showHYZX'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHYZX();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.money, "method 'showMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMoney();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings, "method 'showSettings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSettings();
            }
        });
    }

    /**
     * Only the three fields are nulled. The listeners set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.nickname = null;
        target.face = null;
        target.title = null;
    }
}
