/*
 * Binds the registration screen's views to a RegisterActivity. bind looks up each view by id in
 * source, stores it in the matching field of target, and attaches click listeners that call
 * goBack, doReg, getCode and showPolicy on target. unbind clears the seven fields that bind set.
 * The policy view gets a click handler but no field, so unbind has nothing to clear for it. bind
 * must run before any of these fields are read.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.ShowHidePwdEditText;
import com.galnoza.repair.common.view.materialwidget.FancyButton;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description if source has no view with the id.
     * castView reports the same description if the view does not fit the field's type, so a layout
     * mismatch shows up at bind time instead of as a null later.
     */
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // The same view object gets both the field and this listener. The debouncing listener
        // forwards a click to the activity method and drops repeat clicks that come in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.doReg, "field 'doReg' and method 'doReg'");
        target.doReg = finder.castView(view, R.id.doReg, "field 'doReg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doReg();
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.smsCode, "field 'smsCode'");
        target.smsCode = finder.castView(view, R.id.smsCode, "field 'smsCode'");
        view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'getCode'");
        target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getCode();
            }
        });
        // policy is bound only for its click, so no field is assigned and unbind leaves nothing
        // for it.
        view = finder.findRequiredView(source, R.id.policy, "method 'showPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showPolicy();
            }
        });
    }

    /**
     * Nulls exactly the fields bind assigned; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.textHeadTitle = null;
        target.btnBack = null;
        target.doReg = null;
        target.phone = null;
        target.password = null;
        target.smsCode = null;
        target.getCode = null;
    }
}
