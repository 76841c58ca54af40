/*
 * Custom View that draws a row of star_size rating icons, where the user sets a score by tapping
 * or dragging. init reads XML attributes, and if either star drawable is missing it falls back to
 * gray and yellow ovals sized by shape_width. onMeasure sizes the row from the icon size and gaps,
 * widening the gaps to fill extra space. onTouchEvent maps x to a slot through get_touch_index,
 * and draw overlays pressed icons up to star_index. star_index is zero-based with -1 meaning none,
 * while set_star_index and get_star_index use a one-based count.
 */
package com.galnoza.repair.module.repair.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnoza.repair.R;

public class ScoreStar extends View{
	private int star_size = 5;
	/**
	 * Zero-based index of the last highlighted star; -1 highlights none.
	 */
	private int star_index = -1;
	private int star_width;
	private int star_height;
	private int devider_space1; // 横向间隔
	/**
	 * Vertical padding above and below the icons; onMeasure may overwrite it, as it does
	 * devider_space1.
	 */
	private int devider_space2;
	private Drawable star_normal;
	private Drawable star_pressed;
	/**
	 * When true, onTouchEvent ignores all input, so the view only displays a score.
	 */
	private boolean just_show;
	
	public 	ScoreStar(Context context) {
		super(context);
		init(context,null);
	}
	
	public 	ScoreStar(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context, attrs);
	}

	
	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ScoreStar, 0,0);
		
		// read before recycle; used only when no star drawables are given
		int shape_width = -1;
		try {
			// A missing attribute yields -1, and onMeasure uses that value as is in its size sums
			// unless extra space makes it recompute the gap.
			devider_space1 = a.getDimensionPixelOffset(R.styleable.ScoreStar_devider_space1, -1);
			devider_space2 = a.getDimensionPixelOffset(R.styleable.ScoreStar_devider_space2, -1);
			just_show = a.getBoolean(R.styleable.ScoreStar_just_show, false);
			star_normal = a.getDrawable(R.styleable.ScoreStar_star_normal);
			star_pressed = a.getDrawable(R.styleable.ScoreStar_star_pressed);
			// This runs in the constructor body after the field initializer of move_MAX, so the
			// attribute value, defaulting to 10, replaces the initial 10.
			move_MAX = a.getDimensionPixelOffset(R.styleable.ScoreStar_move_MAX, 10);
			shape_width = a.getDimensionPixelOffset(R.styleable.ScoreStar_shape_width, -1);
		} finally {
			a.recycle();
		}
		
		// The fallback applies when either drawable is missing, so a supplied one is replaced too;
		// shape_width then gives both the width and the height of each oval.
		if(star_normal == null || star_pressed == null){
			star_normal = new ShapeDrawable(new OvalShape());
			((ShapeDrawable)star_normal).getPaint().setColor(Color.GRAY);
			star_pressed = new ShapeDrawable(new OvalShape());
			((ShapeDrawable)star_pressed).getPaint().setColor(Color.YELLOW);
			star_width = shape_width;
			star_height = shape_width;
		}else{
			// Only star_normal sets the icon size; star_pressed is drawn into the same bounds.
			star_width = star_normal.getIntrinsicWidth();
			star_height = star_normal.getIntrinsicHeight();
		}
	}
	
	/**
	 * Takes a one-based score: 3 gives star_index 2, values above star_size clamp to all stars,
	 * and values below 0 clamp to none.
	 */
	public void set_star_index(int _i){
		star_index = _i - 1;
		if(star_index > star_size-1){
			star_index = star_size-1;
		}else if(star_index < -1){
			star_index = -1;
		}
		
		postInvalidate();
	}
	
	public int get_star_index(){return star_index+1;}
	
	@Override
	protected void onMeasure(	int widthMeasureSpec,
								int heightMeasureSpec) {
		
		// Natural size is five icons plus four gaps wide, and one icon plus top and bottom padding
		// high; for example, 40px icons with 10px gaps give 40*5 + 10*4 = 240px.
		int _ww = star_width*star_size+devider_space1*(star_size-1);
		int _hh = star_height+devider_space2*2;
		
		int w_mode = MeasureSpec.getMode(widthMeasureSpec);
		int w_size = MeasureSpec.getSize(widthMeasureSpec);
		// Wrap-content and unconstrained modes take the natural width; an EXACTLY size above 10000
		// is treated the same way.
		if(w_mode == MeasureSpec.AT_MOST || w_mode == MeasureSpec.UNSPECIFIED){w_size = _ww;
		}else if(w_mode == MeasureSpec.EXACTLY && w_size > 10000){w_size = _ww;}
		
		int h_mode = MeasureSpec.getMode(heightMeasureSpec);
		int h_size = MeasureSpec.getSize(heightMeasureSpec);
		if(h_mode == MeasureSpec.AT_MOST || h_mode == MeasureSpec.UNSPECIFIED){h_size = _hh;
		}else if(h_mode == MeasureSpec.EXACTLY && h_size > 10000){h_size = _hh;}
		
		// The width is never below natural. Extra width is spread over the four gaps: width 300
		// with 40px icons gives (300-200)/4 = 25px. Because the field is overwritten, later
		// measure passes start from the widened gap.
		if(w_size < _ww){ w_size = _ww;
		}else if(w_size > _ww){
			devider_space1 = (w_size-star_width*star_size)/(star_size-1);
		}
		
		if(h_size < _hh){h_size = _hh;
		}else if(h_size > _hh){
			// Extra height centers the icons vertically: a height of 60 with 40px icons gives 10px
			// padding above and below.
			devider_space2 = (h_size-star_height)/2;
		}
		
		setMeasuredDimension(w_size,h_size);
	}
	
	private float down_x;
	private float move_MAX = 10;
	private boolean whether_move = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false in display-only or disabled state leaves the event to the parent views.
		if(just_show || !isEnabled()){return false;}
		
		float _x = event.getX();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			down_x = _x;
			whether_move = false;
			
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			if(!whether_move){
				// A drag only starts once x moves more than move_MAX pixels from the down point,
				// so small jitter still counts as a tap.
				if(Math.abs(_x - down_x) > move_MAX){
					whether_move = true;
				}
			}
			
			if(whether_move){
				star_index = get_touch_index(_x);
			}
			
		}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			
			// CANCEL is handled like UP. A tap on the currently last lit star lowers the score by
			// one: with star_index 2, tapping slot 2 leaves two stars. A tap anywhere else selects
			// up to that slot.
			if(!whether_move){
				int _index = get_touch_index(_x);
				if(_index == star_index){
					star_index --;
				}else{
					star_index = _index;
				}
			}
		}
		
		// Redraws after every event; returning true keeps the MOVE and UP events of this gesture
		// coming here.
		invalidate();
		
		return true;
	}
	
	private int get_touch_index(float x){
		// The first and last slots span an icon plus half a gap, and inner slots span an icon plus
		// a full gap. With 40px icons and 20px gaps, x=75 gives (75-50)/60 + 1 = 1. The result
		// always lies in 0..star_size-1.
		float _grid_first_last_width = star_width + devider_space1*0.5f;
		float _grid_width = star_width + devider_space1;
		float _w = getWidth();
		if(x < _grid_first_last_width){return 0;
		}else if(x > _w-_grid_first_last_width ){return star_size-1;
		}else{return (int)((x-_grid_first_last_width)/_grid_width)+1;}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		for(int i = 0 ; i < star_size ; i++){
			// Icons start at x=0 with no left padding, and each pressed icon is drawn over its
			// normal icon in the same bounds.
			int _x = star_width*i+devider_space1*i;
			int _y = devider_space2;
			star_normal.setBounds(_x, _y, _x+star_width, _y+star_height);
			star_normal.draw(canvas);
			
			if(star_index >= i){
				star_pressed.setBounds(_x, _y, _x+star_width, _y+star_height);
				star_pressed.draw(canvas);
			}
		}
	}
}
