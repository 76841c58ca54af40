/*
 * Custom View that splits a string on a separator and draws up to count pieces in one row, as
 * equal-width rounded cells with centered text. init loads colors, spacing, text size and bold
 * into one shared Paint. set_data splits the text and requests a redraw, onMeasure takes its
 * height from the font metrics, and draw lays out the cells, shrinking text that is too long. When
 * last_show is set, the cell at index count-1 shows that string instead of its piece.
 */
package com.galnoza.repair.module.repair.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galnoza.repair.R;

public class SegmentationEquilongTextView extends View {

	/**
	 * Number of cells across the width; init raises any value below 1 to 1.
	 */
	private int count = 1;
	private String last_show; // 最后一个的显示文字，需要特殊处理。
	private int segmentation_bg_color = 0;
	private int segmentation_text_color = Color.WHITE;
	private int segmentation_space;
	
	private Paint paint;
	private RectF rectf;
	
	/**
	 * Pieces produced by set_data; null means draw draws nothing.
	 */
	private String[] data;

	public SegmentationEquilongTextView(Context context) {
		super(context);
		init(context,null);
	}

	public SegmentationEquilongTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context,AttributeSet attrs){
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.SegmentationEquilongTextView, 0,0);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.CENTER);
		
		rectf = new RectF();
		
		try {
			// Absent attributes default to -1: a count of -1 is raised to 1 below, and a color of
			// -1 is opaque white as an ARGB int.
			count = a.getInteger(R.styleable.SegmentationEquilongTextView_count, -1);
			last_show = a.getString(R.styleable.SegmentationEquilongTextView_last_show);
			segmentation_bg_color = a.getColor(R.styleable.SegmentationEquilongTextView_segmentation_bg_color, -1);
			segmentation_text_color = a.getColor(R.styleable.SegmentationEquilongTextView_segmentation_text_color, -1);
			segmentation_space = a.getDimensionPixelOffset(R.styleable.SegmentationEquilongTextView_segmentation_space, -1);
			
			// getFloat reads a raw number, and setTextSize treats it as pixels, so no density
			// scaling is applied.
			paint.setTextSize(a.getFloat(R.styleable.SegmentationEquilongTextView_segmentation_text_size, -1));
			paint.setFakeBoldText(a.getBoolean(R.styleable.SegmentationEquilongTextView_segmentation_bold, false));
		} finally {
			a.recycle();
		}
		
		if(count < 1){ count = 1;}
	}

	
	/**
	 * Null, empty or blank input clears the data. segment is a regular expression for
	 * String.split, so "a,b,c" with "," gives three pieces, while characters such as "|" or "."
	 * need escaping.
	 */
	public void set_data(String v, String segment){
		data = null;
		if(v != null && v.length() > 0 && !v.trim().equals("")){
			data = v.split(segment);
		}
		postInvalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Height is the font's top-to-bottom extent plus 8px.
		int _hh = (int)Get_DrawText_Height(paint)+8;
		
		int w_mode = MeasureSpec.getMode(widthMeasureSpec);
		int w_size = MeasureSpec.getSize(widthMeasureSpec);
		// The width is used as given in every mode except EXACTLY above 10000, which becomes 22px.
		if(w_mode == MeasureSpec.EXACTLY && w_size > 10000){
			w_size = 22;
		}
		
		int h_mode = MeasureSpec.getMode(heightMeasureSpec);
		int h_size = MeasureSpec.getSize(heightMeasureSpec);
		// Wrap-content, unconstrained, or an exact height above 1000 takes the font height, and
		// the height never falls below it.
		if(h_mode == MeasureSpec.AT_MOST || h_mode == MeasureSpec.UNSPECIFIED){h_size = _hh;}
		else if(h_mode == MeasureSpec.EXACTLY && h_size > 1000){h_size = _hh;}
		if(h_size < _hh){h_size = _hh;}
		
		setMeasuredDimension(w_size,h_size);
	}



	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if(data != null){
			// Cell width is the width left after count-1 gaps, divided by count using int
			// arithmetic, so the remainder is dropped. For example, width 331 with 3 cells and
			// 15px gaps gives (331-30)/3 = 100.
			float _g_w = (getWidth()-((count-1)*segmentation_space))/count;
			float _g_h = getHeight();
			float _y = 0;
			
			// Pieces beyond count are not drawn, and fewer pieces leave trailing cells empty, so
			// last_show appears only when there are at least count pieces.
			for(int i = 0; i < data.length && i < count; i ++){
				
				float _x;
				
				if(i == count-1 && last_show != null)
				{// 特殊处理
					_x = (segmentation_space*i)+(i*_g_w);
					
					canvas.save();
					// The clip keeps each rounded background and its text inside the cell; restore
					// removes the clip before the next cell.
					canvas.clipRect(_x, _y, _x+_g_w, _g_h);
					
					rectf.set(_x, _y, _x+_g_w, _g_h);
					paint.setColor(segmentation_bg_color);
					canvas.drawRoundRect(rectf,6,6,paint);
					
					paint.setColor(segmentation_text_color);
					// last_show is drawn at the full paint size, without the shrinking applied to
					// other cells.
					canvas.drawText( last_show, _g_w/2+_x, _g_h/2+Get_DrawText_YPoint(paint), paint);
					
					canvas.restore();
				}else{
					_x = (segmentation_space*i)+(i*_g_w);
					
					canvas.save();
					canvas.clipRect(_x, _y, _x+_g_w, _g_h);
					
					rectf.set(_x,_y,_x+_g_w,_g_h);
					paint.setColor(segmentation_bg_color);
					canvas.drawRoundRect(rectf,6,6,paint);
					
					paint.setColor(segmentation_text_color);
					
					// 文字长过椭圆边时进行处理
					float _p_f_s = paint.getTextSize();
					float _p_s = _p_f_s;
					// Shrinks the text 1px at a time until it fits the cell with a 2px margin each
					// side, but not below 1px; the original size is restored after drawing.
					while (paint.measureText(data[i]) >= _g_w-4 && _p_s > 1) {
						_p_s -= 1.0f;
						paint.setTextSize(_p_s);
					}
					
					canvas.drawText( data[i], _g_w/2+_x, _g_h/2+Get_DrawText_YPoint(paint), paint);
					
					// Restores the configured size so the next cell and the next draw start from
					// it.
					paint.setTextSize(_p_f_s);
					
					canvas.restore();
				}
			}
		}
	}
	
	
	
	/**
	 * Full line height from the top to the bottom of the font metrics; onMeasure adds 8px to it.
	 */
	public static float Get_DrawText_Height(Paint paint){
		FontMetrics _fm = paint.getFontMetrics();
		return _fm.bottom - _fm.top;
	}
	
	/**
	 * Baseline offset that centers text around a y coordinate: with top -30 and bottom 8, (30-8)/2
	 * = 11, so the baseline sits 11px below the center.
	 */
	public static float Get_DrawText_YPoint(Paint paint){
		FontMetrics _fm = paint.getFontMetrics();
		return (-_fm.top - _fm.bottom)/2;
	}

}
