/*
 * Binds the title and currentContent fields of a MyExtendInsureActivity and attaches click
 * listeners to six views. Each listener forwards to one target method: the insure list, four
 * order-detail entries and back. unbind clears only the two fields, so the click-only views keep
 * their listeners.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class MyExtendInsureActivity$$ViewBinder<T extends MyExtendInsureActivity>
	implements ButterKnife.ViewBinder<T> {
	/**
	 * Each required lookup throws with its description if the id is missing, so all eight ids must
	 * exist in the source layout.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.currentContent, "field 'currentContent'");
		target.currentContent = (LinearLayout) finder.castView(view, R.id.currentContent, "field 'currentContent'");
		// Views bound only for clicks are looked up once and not stored; their handlers on the
		// target decide whether a loaded order is needed before acting.
		view = (View) finder.findRequiredView(source, R.id.insureList, "method 'goInsureList'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goInsureList();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.dzht, "method 'goDZHT'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goDZHT();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.wxjl, "method 'goWXJL'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goWXJL();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.bfye, "method 'goBFYE'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goBFYE();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.jbxx, "method 'goExtendCar'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goExtendCar();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goBack();
			}
		});
	}

	@Override public void unbind(T target) {
		target.title = null;
		target.currentContent = null;
	}
}
