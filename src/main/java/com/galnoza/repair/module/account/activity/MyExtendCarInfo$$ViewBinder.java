/*
 * Binds the nine text views of a MyExtendCarInfo screen, the title plus eight car and owner
 * fields, and routes back-button clicks to goBack. bind fails right away if any id is missing from
 * the layout or its view is not a TextView. unbind nulls each field it set, while the back button
 * has no field and its listener stays attached.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class MyExtendCarInfo$$ViewBinder<T extends MyExtendCarInfo>
	implements ButterKnife.ViewBinder<T> {
	/**
	 * Each pair of lines is an independent lookup and cast. Adding a view means adding one such
	 * pair here and one matching null line in unbind.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
		view = (View) finder.findRequiredView(source, R.id.carNum, "field 'carNum'");
		target.carNum = (TextView) finder.castView(view, R.id.carNum, "field 'carNum'");
		view = (View) finder.findRequiredView(source, R.id.card, "field 'card'");
		target.card = (TextView) finder.castView(view, R.id.card, "field 'card'");
		view = (View) finder.findRequiredView(source, R.id.carCode, "field 'carCode'");
		target.carCode = (TextView) finder.castView(view, R.id.carCode, "field 'carCode'");
		view = (View) finder.findRequiredView(source, R.id.engCode, "field 'engCode'");
		target.engCode = (TextView) finder.castView(view, R.id.engCode, "field 'engCode'");
		view = (View) finder.findRequiredView(source, R.id.brand, "field 'brand'");
		target.brand = (TextView) finder.castView(view, R.id.brand, "field 'brand'");
		view = (View) finder.findRequiredView(source, R.id.carType, "field 'carType'");
		target.carType = (TextView) finder.castView(view, R.id.carType, "field 'carType'");
		view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
		target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
		view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.goBack();
			}
		});
	}

	/**
	 * Clears the references so the views are no longer reachable through the target; the click
	 * listener set in bind is not removed.
	 */
	@Override public void unbind(T target) {
		target.title = null;
		target.name = null;
		target.carNum = null;
		target.card = null;
		target.carCode = null;
		target.engCode = null;
		target.brand = null;
		target.carType = null;
		target.date = null;
	}
}
