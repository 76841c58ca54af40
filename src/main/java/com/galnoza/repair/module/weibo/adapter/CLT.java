/*
 * Static helpers shared by the views in this package. Init caches the display density, font scale
 * and screen size, and it must run before the dp and sp conversions, because until then those
 * factors are 0 and every result is 0. The other helpers build layout params, make touch listeners
 * that swap a view's background while it is pressed, show or hide the soft keyboard, build a
 * borderless dialog with a grey rounded message box, compute point distances and throttle repeated
 * actions through one shared timestamp.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CLT {

	private static float dpi, font_scale;
	public static float Density;
	public static int Screen_Width = 0, Screen_Height = 0;

	/**
	 * -1 means Do_Once has never accepted a call. The value is shared by every caller in the
	 * process.
	 */
	private static long last_time = -1;

	public static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
	public static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	public static void Init(Context cc) {
		WindowManager wm = (WindowManager) cc.getSystemService(Context.WINDOW_SERVICE);// 得到窗体管理器，可以得到屏幕信息
		Display display = wm.getDefaultDisplay();// 得到默认显示的属性
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);// 得到设备的一些属性和方法
		// The values come from the default display's metrics; they are not refreshed if the
		// configuration changes later.
		dpi = metrics.densityDpi;
		Density = metrics.density;
		font_scale = metrics.scaledDensity;
		Screen_Width = metrics.widthPixels;
		Screen_Height = metrics.heightPixels;
	}

	public static void CLOG(String info) {
	}

	public static float DIP2PX(float dip) {
		return dip * Density;
	}

	public static float SP2PX(float sp) {
		return sp * font_scale;
	}

	public static int DIP2PX_INT(float dip) {
		// The cast truncates. For example, 4 dp at density 2.625 is 10.5, which becomes 10 px.
		return (int) (dip * Density);
	}

	public static int SP2PX_INT(float sp) {
		return (int) (sp * font_scale);
	}

	public static float Get_DrawText_YPoint(Paint paint) {
		Paint.FontMetrics _fm = paint.getFontMetrics();
		// Offset from a centre line to the baseline that centres the text vertically. With top -20
		// and bottom 5 it is (20 - 5) / 2 = 7.5.
		return (-_fm.top - _fm.bottom) / 2;
	}

	public static float Get_DrawText_Height(Paint paint) {
		Paint.FontMetrics _fm = paint.getFontMetrics();
		// Full line height from top to bottom; with top -20 and bottom 5 it is 25.
		return _fm.bottom - _fm.top;
	}

	public static ViewGroup.LayoutParams Get_LP_MM() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static ViewGroup.LayoutParams Get_LP_WW() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static ViewGroup.LayoutParams Get_LP(int w, int h) {
		return new ViewGroup.LayoutParams(w, h);
	}

	// 获取LinearLayout的LayoutParams
	public static LinearLayout.LayoutParams Get_LLLP(int w, int h) {
		LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(w, h);
		return _lp;
	}

	// 获取LinearLayout的LayoutParams
	public static LinearLayout.LayoutParams Get_LLLP(int w, int h, float wei) {
		LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(w, h, wei);
		return _lp;
	}

	// 获取LinearLayout的LayoutParams
	public static LinearLayout.LayoutParams Get_LLLP(int w, int h, float wei,
			int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(w, h, wei);
		_lp.setMargins(left, top, right, bottom);
		return _lp;
	}

	// 获取LinearLayout的LayoutParams
	public static LinearLayout.LayoutParams Get_LLLP(int w, int h, int left,
			int top, int right, int bottom) {
		LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(w, h);
		_lp.setMargins(left, top, right, bottom);
		return _lp;
	}

	public static FrameLayout.LayoutParams Get_FLLP(int w, int h,int gravity) {
		return new FrameLayout.LayoutParams(w, h,gravity);
	}

	public static FrameLayout.LayoutParams Get_FLLP(int w, int h,int gravity, int left,int top,int right,int bottom) {
		FrameLayout.LayoutParams _p=Get_FLLP(w,h,gravity);
		_p.setMargins(left, top, right, bottom);
		return _p;
	}

	public static View.OnTouchListener Get_TouchListener_BgChange(final int normal,
			final int click) {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(click);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(normal);
				}
				// Returning false lets the view's own click handling still receive the events.
				return false;
			}
		};
	}

	public static View.OnTouchListener Get_TouchListener_BgColorChange(
			final int normal, final int click) {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(click);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(normal);
				}
				return false;
			}
		};
	}

	public static void Show_Soft_Input(Context cc, View v) {
		// Focus is requested first so the keyboard has a target view.
		v.requestFocus();
		InputMethodManager _imm = (InputMethodManager) cc
				.getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing happens when the input method manager reports itself inactive.
		if (_imm.isActive()) {
			_imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		}
	}

	public static void Hide_Soft_Input(Context cc, View v) {
		InputMethodManager _imm = (InputMethodManager) cc
				.getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (_imm.isActive()) {
			_imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public static Dialog Get_AlertDialog(View content) {
		Dialog _dialog = new Dialog(content.getContext()) {
			@Override
			public void setContentView(View view) {
				Window window = getWindow();
				// The decor background is made transparent before the content is set, and its
				// padding is cleared afterwards, so only the content view's own shape shows.
				window.getDecorView().setBackgroundColor(0x0);
				super.setContentView(view);
				window.getDecorView().setPadding(0, 0, 0, 0);
			}
		};
		_dialog.setContentView(content);
		return _dialog;
	}

	public static View Get_Common_Dialog_Content(Context cc, String content) {
		LinearLayout _ll = new LinearLayout(cc);
		_ll.setOrientation(LinearLayout.HORIZONTAL);
		_ll.setGravity(Gravity.CENTER);
		// Eight radii, an x and y pair for each corner, all 16 px.
		RoundRectShape _shape = new RoundRectShape(new float[] { 16, 16, 16,
				16, 16, 16, 16, 16 }, null, null);
		ShapeDrawable _drawable = new ShapeDrawable(_shape);
		_drawable.getPaint().setColor(Color.GRAY);
		_drawable.getPaint().setStyle(Paint.Style.FILL);
		_ll.setBackground(_drawable);

		TextView _tv = new TextView(cc);
		// The message area is 200 by 80 dp; setTextSize interprets 16 as sp.
		_tv.setLayoutParams(Get_LP(DIP2PX_INT(200), DIP2PX_INT(80)));
		_tv.setTextSize(16);
		_tv.setTextColor(Color.WHITE);
		_tv.setGravity(Gravity.CENTER);
		_tv.setText(content);
		_ll.addView(_tv);
		return _ll;
	}

	public static float Get_P2P_Distance(float x1, float y1, float x2, float y2) {
		// Plain Euclidean distance; (0,0) to (3,4) gives 5.
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1)
				* (y2 - y1));
	}
	
	public static boolean Do_Once() {
		// Returns true on the first call, and after that only when more than 2000 ms have passed
		// since the last accepted call. Rejected calls do not move the timer, so calls at 0, 1500
		// and 2500 ms return true, false, true.
		if (last_time < 0) {
			last_time = System.currentTimeMillis();
			return true;
		} else {
			long _crt = System.currentTimeMillis();
			if (_crt > last_time + 2000) {
				last_time = _crt;
				return true;
			}
		}
		return false;
	}
}
