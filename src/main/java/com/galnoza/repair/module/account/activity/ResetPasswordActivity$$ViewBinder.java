/*
 * Binds the reset-password screen's views to a ResetPasswordActivity. bind finds each view by id
 * in source, assigns it to the matching field on target, and attaches click listeners that call
 * goBack, getCode and doReset. unbind clears the seven fields bind set. The doReset button is
 * bound only for its click, so unbind has no field to clear for it.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.ClearEditText;
import com.galnoza.repair.common.view.controls.ShowHidePwdEditText;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails with the quoted description when the id is missing from source or the view
     * does not fit its field's type. For example, the view with id confPassword must be a
     * ShowHidePwdEditText.
     */
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // A debounced listener forwards the back button's click to goBack on target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.confPassword, "field 'confPassword'");
        target.confPassword = finder.castView(view, R.id.confPassword, "field 'confPassword'");
        view = finder.findRequiredView(source, R.id.smsCode, "field 'smsCode'");
        target.smsCode = finder.castView(view, R.id.smsCode, "field 'smsCode'");
        view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'getCode'");
        target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getCode();
            }
        });
        // doReset has no field; only its click is wired.
        view = finder.findRequiredView(source, R.id.doReset, "method 'doReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doReset();
            }
        });
    }

    /**
     * Clears the fields bind set; the listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.textHeadTitle = null;
        target.btnBack = null;
        target.phone = null;
        target.password = null;
        target.confPassword = null;
        target.smsCode = null;
        target.getCode = null;
    }
}
