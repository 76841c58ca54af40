/*
 * Fills the four view fields of a MyCodeActivity from its layout and routes back-button clicks to
 * goBack. unbind clears those fields but leaves the listener in place. Each lookup is required, so
 * a layout missing any of these ids fails at bind time rather than later with a null field.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;

public class MyCodeActivity$$ViewBinder<T extends MyCodeActivity>
	implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
		view = (View) finder.findRequiredView(source, R.id.face, "field 'face'");
		// The face view is cast to RoundImageView, so the layout's face element must be that type
		// or a subclass, or this cast fails.
		target.face = (RoundImageView) finder.castView(view, R.id.face, "field 'face'");
		view = (View) finder.findRequiredView(source, R.id.codeImg, "field 'codeImg'");
		target.codeImg = (ImageView) finder.castView(view, R.id.codeImg, "field 'codeImg'");
		view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goBack();
			}
		});
	}

	@Override public void unbind(T target) {
		target.title = null;
		target.name = null;
		target.face = null;
		target.codeImg = null;
	}
}
