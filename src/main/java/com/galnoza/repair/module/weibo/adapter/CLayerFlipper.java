/*
 * Keeps a stack of pages as children of a view flipper, treating the last child as the page on
 * show. go_next_view appends a page and slides it in from the right, and go_previously_view slides
 * back and removes the top page. The shared listen_anim keeps ih_in_animation true while a slide
 * runs, so touches and back presses are swallowed, and tells the pages involved through
 * EventListener when the slide starts and ends. state_next, set by whichever go method ran last,
 * picks which pages are told. Activity resume and pause, and back presses, are forwarded to the
 * top page only.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 分层的翻页器
 *
 */
public class CLayerFlipper extends ViewFlipper {
	public Handler handler = new Handler();
	/**
	 * Set as soon as a transition is requested, before the animation starts, and cleared in
	 * onAnimationEnd; onInterceptTouchEvent and go_back read it.
	 */
	public boolean ih_in_animation;//是否在动画内
	/**
	 * true after go_next_view and false after go_previously_view; in listen_anim it decides
	 * whether the covered page gets on_hide_over and whether the revealed page gets
	 * on_resume_begin.
	 */
	private boolean state_next;
	
	
	public interface EventListener {
		public void on_resume_begin();
		public void on_resume_end();
		public void on_hide_over();
		public void on_back();
		public void on_activity_resume();
		public void on_activity_pause();
	}
	
	public void on_resume() {
		if (getChildCount() > 0) {
			View _v = getChildAt(getChildCount()-1);
			if (_v instanceof EventListener) {
				((EventListener)_v).on_activity_resume();
			}
		}
	}
	
	public void on_pause() {
		if (getChildCount() > 0) {
			View _v = getChildAt(getChildCount()-1);
			if (_v instanceof EventListener) {
				((EventListener)_v).on_activity_pause();
			}
		}
	}
	
	/**
	 * Attached only to the two in-animations, so each transition fires one start and one end here.
	 */
	public Animation.AnimationListener listen_anim = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			ih_in_animation = true;
			// Only a backward slide announces its start; by then go_previously_view has removed
			// the old top page, so the last child is the page being revealed.
			if (!state_next && getChildCount() > 0) {
				View _v = getChildAt(getChildCount()-1);
				if (_v instanceof EventListener) {
					((EventListener)_v).on_resume_begin();
				}
			}
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			ih_in_animation = false;
			// Clearing both animations keeps later child changes, made outside the two go methods,
			// from reusing these slides.
			setInAnimation(null);
			setOutAnimation(null);
			if (getChildCount() > 0) {
				// After a forward slide the second-to-last child is the page now covered and the
				// last child is the new page; with a single child neither is told.
				if (state_next && getChildCount() > 1) {
					View _v = getChildAt(getChildCount()-2);
					if (_v instanceof EventListener) {
						((EventListener)_v).on_hide_over();
					}
					
					_v = getChildAt(getChildCount()-1);
					if (_v instanceof EventListener) {
						((EventListener)_v).on_resume_end();
					}
				} else if (!state_next && getChildCount() > 0) {
					View _v = getChildAt(getChildCount()-1);
					if (_v instanceof EventListener) {
						((EventListener)_v).on_resume_end();
					}
				}
			}
		}
	};
	/**
	 * RELATIVE_TO_SELF with -1.0 starts one full width to the left: on a 1080 px wide flipper the
	 * slide starts at x = -1080 and moves to 0 over 400 ms.
	 */
	private TranslateAnimation anim_left_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	private TranslateAnimation anim_right_in;
	private TranslateAnimation anim_out_left;
	private TranslateAnimation anim_out_right;
	public CLayerFlipper(Context context) {
		super(context);
		
		anim_left_in.setDuration(400);
		anim_left_in.setAnimationListener(listen_anim);
		
		anim_right_in = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
		);
		anim_right_in.setDuration(400);
		anim_right_in.setAnimationListener(listen_anim);
		
		anim_out_left = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
			);
		anim_out_left.setDuration(400);
		
		anim_out_right = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
			);
		anim_out_right.setDuration(400);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a slide runs, every touch is taken by the flipper itself, so no page receives it.
		return ih_in_animation? true : super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * 跳转到下一个view，并将当前view设置为后退级
	 * @param view
	 * @return
	 */
	public boolean go_next_view(View view) {
		if (getCurrentView() == view)
			return false;
		
		// Raised before showNext so a back press or touch in the same frame is already blocked.
		ih_in_animation = true;
		addView(view);
		setInAnimation(anim_right_in);
		setOutAnimation(anim_out_left);
		// addView appends the page at the end, so showNext moves onto it and it stays the last
		// child.
		showNext();
		
		state_next = true;
		return true;
	}
	/**
	 * 跳转到上一个view，并删除当前view
	 * @param view
	 * @return
	 */
	public boolean go_previously_view(View view) {
		// Only the page on show can be popped; any other view returns false and nothing changes.
		if (getCurrentView() == view) {
			ih_in_animation = true;
			setInAnimation(anim_left_in);
			setOutAnimation(anim_out_right);
			showPrevious();
			// Removal comes after showPrevious, so the displayed child has already moved to the
			// page below.
			removeView(view);
			state_next = false;
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 通知当前view处理后退, 动画进行中时直接视为已处理
	 * @return
	 */
	public boolean go_back() {
		if (!ih_in_animation) {
			if (getChildCount() > 1) {
				View _v = getChildAt(getChildCount()-1);
				if (_v instanceof EventListener) {
					((EventListener)_v).on_back();
				}
			} else {
				// With zero or one page there is nothing to pop, so false leaves the back press to
				// the caller.
				return false;
			}
		}
		// Also reached while animating, so the press is swallowed, and after forwarding, whether
		// or not the top page is an EventListener.
		return true;
	}
	/**
	 * 删除指定页面
	 * @param view
	 */
	public void remove_view(View view) {
		removeView(view);
	}
}
