/*
 * Connects FMTabActivity's fields to the views of its layout by id and detaches them again. bind
 * looks up each required view, casts it to the field's type and stores it, and hooks the back
 * button's click to goBack; unbind nulls the same eleven fields. bind must run after the layout is
 * set, since every lookup is required.
 */
package com.galnoza.repair.module.fm.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.tabstrip.PagerSlidingTabStrip;

public class FMTabActivity$$ViewBinder<T extends FMTabActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for each lookup; the cast result goes to the field, while view stays a plain View
		// so a listener can be attached.
		View view;
		// The description string names the field in the error raised when the id is absent from
		// source.
		view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
		target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
		view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
		target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
		// DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double
		// tap calls goBack once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goBack();
			}
		});
		view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
		view = finder.findRequiredView(source, R.id.message, "field 'message'");
		target.message = finder.castView(view, R.id.message, "field 'message'");
		view = finder.findRequiredView(source, R.id.pre_sound, "field 'pre'");
		target.pre = finder.castView(view, R.id.pre_sound, "field 'pre'");
		view = finder.findRequiredView(source, R.id.play_or_pause, "field 'playPause'");
		target.playPause = finder.castView(view, R.id.play_or_pause, "field 'playPause'");
		view = finder.findRequiredView(source, R.id.next_sound, "field 'next'");
		target.next = finder.castView(view, R.id.next_sound, "field 'next'");
		view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
		target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
		view = finder.findRequiredView(source, R.id.sound_cover, "field 'cover'");
		target.cover = finder.castView(view, R.id.sound_cover, "field 'cover'");
		view = finder.findRequiredView(source, R.id.buffering_progress, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.buffering_progress, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		// Clears every bound reference so the activity no longer holds its views after unbinding.
		target.title = null;
		target.btnBack = null;
		target.tabs = null;
		target.viewPager = null;
		target.message = null;
		target.pre = null;
		target.playPause = null;
		target.next = null;
		target.seekBar = null;
		target.cover = null;
		target.progressBar = null;
	}
}
