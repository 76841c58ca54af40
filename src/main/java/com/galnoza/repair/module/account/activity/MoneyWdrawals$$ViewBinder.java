/*
 * Wires the withdrawal screen's views into a MoneyWdrawals instance. bind looks up each view by id
 * in the source, casts it to the field's declared type and stores it. It also attaches click
 * listeners that forward the submit and back buttons to the target's submit and goBack methods.
 * unbind clears the view fields again but leaves the listeners on the views. Every lookup is
 * required, so bind has to run after the layout is set, or it fails on the first absent id.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.materialwidget.FancyButton;

public class MoneyWdrawals$$ViewBinder<T extends MoneyWdrawals>
	implements ButterKnife.ViewBinder<T> {
	/**
	 * The description string passed with each lookup names the field or method being bound, and it
	 * only shows up in the error raised when the view is missing or has the wrong type.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.money, "field 'money'");
		target.money = (EditText) finder.castView(view, R.id.money, "field 'money'");
		view = (View) finder.findRequiredView(source, R.id.card, "field 'card'");
		target.card = (EditText) finder.castView(view, R.id.card, "field 'card'");
		view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = (EditText) finder.castView(view, R.id.name, "field 'name'");
		view = (View) finder.findRequiredView(source, R.id.bank, "field 'bank'");
		target.bank = (EditText) finder.castView(view, R.id.bank, "field 'bank'");
		// The submit view feeds both a field and a click handler, so one lookup serves both and
		// the listener is set on that same view object.
		view = (View) finder.findRequiredView(source, R.id.submit, "field 'subMit' and method 'submit'");
		target.subMit = (FancyButton) finder.castView(view, R.id.submit, "field 'subMit'");
		// The debouncing listener drops repeat taps that arrive before the previous tap has
		// finished being handled, so a quick double tap does not run submit twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.submit();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
		target.contentLayout = (LinearLayout) finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
		view = (View) finder.findRequiredView(source, R.id.resultLayout, "field 'resultLayout'");
		target.resultLayout = (LinearLayout) finder.castView(view, R.id.resultLayout, "field 'resultLayout'");
		// btnBack has no field and only its click is bound, which is why unbind has nothing to
		// clear for it.
		view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goBack();
			}
		});
	}

	@Override public void unbind(T target) {
		target.title = null;
		target.money = null;
		target.card = null;
		target.name = null;
		target.bank = null;
		target.subMit = null;
		target.contentLayout = null;
		target.resultLayout = null;
	}
}
