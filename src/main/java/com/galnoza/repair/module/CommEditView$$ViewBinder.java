/*
 * Binds CommEditView's five annotated fields to views by id, casting each view to its field's
 * type, and clears all of them again in unbind.
 */
package com.galnoza.repair.module;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnoza.repair.R;

/**
 * Binder
 *
 */
public class CommEditView$$ViewBinder<T extends CommEditView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not found, so the
        // content layout must contain all five ids before bind runs.
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // The layout id btnRight fills the field btnSure; the description string names the field,
        // not the id.
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnSure'");
        target.btnSure = finder.castView(view, R.id.btnRight, "field 'btnSure'");
        view = finder.findRequiredView(source, R.id.valueForSmall, "field 'valueSmall'");
        target.valueSmall = finder.castView(view, R.id.valueForSmall, "field 'valueSmall'");
        view = finder.findRequiredView(source, R.id.valueForBig, "field 'valueBig'");
        target.valueBig = finder.castView(view, R.id.valueForBig, "field 'valueBig'");

    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field drops the view references; this list must cover the same fields
        // that bind sets.
        target.textHeadTitle = null;
        target.btnBack = null;
        target.btnSure = null;
        target.valueSmall = null;
        target.valueBig = null;

    }
}
