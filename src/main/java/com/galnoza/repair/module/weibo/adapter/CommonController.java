/*
 * Static factories build plain Android views in code and apply only the settings a caller passes:
 * a null layout params, text or listener, or a resource id of -1, leaves that part at the view's
 * default. Two button builders follow this pattern, and one of them uses a private button subclass
 * that draws its background image at its own size in the middle. The class also holds two custom
 * containers. One is a scroll view that a child can stop from taking over a gesture. The other is
 * a linear layout that acts as a CLayerFlipper page by passing each page event to its first
 * visible child that handles such events.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CommonController {

    public static Button Get_Button(Context cc, ViewGroup.LayoutParams lp, String text, int text_color, int text_size,
            int res_id, View.OnClickListener listener) {
        Button _btn = new Button(cc);
        if (lp != null)
            _btn.setLayoutParams(lp);

        if (text != null)
            _btn.setText(text);

        // text_color is always applied, and text_size is set even when 0; setTextSize(float) reads
        // it as sp.
        _btn.setTextColor(text_color);
        _btn.setTextSize(text_size);

        // -1 means no background; any other value is passed on as a drawable resource id.
        if (res_id != -1)
            _btn.setBackgroundResource(res_id);

        if (listener != null) {
            _btn.setOnClickListener(listener);
        }

        return _btn;
    }

    public static Button Get_CenterIcon_Button(Context cc, ViewGroup.LayoutParams lp, int res_id,
            View.OnClickListener listener) {
        // No text is set here, and CenterIconButton would not draw text anyway.
        Button _btn = new CenterIconButton(cc);
        if (lp != null)
            _btn.setLayoutParams(lp);

        if (res_id != -1)
            _btn.setBackgroundResource(res_id);

        if (listener != null) {
            _btn.setOnClickListener(listener);
        }

        return _btn;
    }

    private static class CenterIconButton extends Button {

        public CenterIconButton(Context context) {
            super(context);
        }

        // 只把背景图按原始大小居中绘制
        @Override
        public void draw(Canvas canvas) {
            // A background must be set before drawing. It is drawn at its intrinsic size, centred:
            // on a 100 x 60 button with a 40 x 20 image, x = 30 and y = 20, giving bounds 30,20 to
            // 70,40. super.draw is not called, so the button's text is never drawn.
            Drawable _bg = getBackground();
            int _w = _bg.getIntrinsicWidth();
            int _h = _bg.getIntrinsicHeight();

            int _x = (getWidth() - _w) / 2;
            int _y = (getHeight() - _h) / 2;
            _bg.setBounds(_x, _y, _x + _w, _y + _h);
            _bg.draw(canvas);
        }

    }

    public static ImageView Get_Button_Without_Text(Context cc, ViewGroup.LayoutParams lp, int res_id,
            View.OnClickListener listener) {
        ImageView _iv = new ImageView(cc);
        if (lp != null)
            _iv.setLayoutParams(lp);

        // The resource is set as the background, not as the image source, so it is stretched to
        // the view's bounds.
        if (res_id != -1)
            _iv.setBackgroundResource(res_id);

        if (listener != null) {
            _iv.setClickable(true);
            _iv.setOnClickListener(listener);
        }

        return _iv;
    }

    public static TextView Get_TextView(Context cc, ViewGroup.LayoutParams lp, String text, int text_color,
            float text_size, View.OnClickListener listener) {
        TextView _tv = new TextView(cc);
        if (lp != null)
            _tv.setLayoutParams(lp);
        if (text != null)
            _tv.setText(text);

        // A size of zero or less keeps the TextView's default text size.
        if (text_size > 0f)
            _tv.setTextSize(text_size);

        _tv.setTextColor(text_color);
        if (listener != null) {
            _tv.setClickable(true);
            _tv.setOnClickListener(listener);
        }

        return _tv;
    }

    /**
     * A bare coloured TextView with no text; its size comes only from lp.
     */
    public static TextView Get_TextView_Divider(Context cc, ViewGroup.LayoutParams lp, int bg_color) {
        TextView _tv = new TextView(cc);
        if (lp != null)
            _tv.setLayoutParams(lp);
        _tv.setBackgroundColor(bg_color);
        return _tv;
    }

    public static TextView Get_TextView_With_Gravity(Context cc, ViewGroup.LayoutParams lp, int gravity, String text,
            int text_color, float text_size, View.OnClickListener listener) {
        TextView _tv = new TextView(cc);
        if (lp != null)
            _tv.setLayoutParams(lp);
        _tv.setGravity(gravity);
        if (text != null)
            _tv.setText(text);

        if (text_size > 0f)
            _tv.setTextSize(text_size);

        _tv.setTextColor(text_color);

        if (listener != null) {
            _tv.setClickable(true);
            _tv.setOnClickListener(listener);
        }

        return _tv;
    }

    public static LinearLayout Get_LinearLayout(Context cc, ViewGroup.LayoutParams lp, int orientation,
            View.OnClickListener listener) {
        LinearLayout _ll = new LinearLayout(cc);
        if (lp != null)
            _ll.setLayoutParams(lp);

        _ll.setOrientation(orientation);

        if (listener != null) {
            _ll.setClickable(true);
            _ll.setOnClickListener(listener);
        }

        return _ll;
    }

    /**
     * Same as the overload above, but also fills the background with color.
     */
    public static LinearLayout Get_LinearLayout(Context cc, ViewGroup.LayoutParams lp, int orientation, int color,
            View.OnClickListener listener) {
        LinearLayout _ll = new LinearLayout(cc);
        if (lp != null)
            _ll.setLayoutParams(lp);
        _ll.setOrientation(orientation);
        _ll.setBackgroundColor(color);

        if (listener != null) {
            _ll.setClickable(true);
            _ll.setOnClickListener(listener);
        }

        return _ll;
    }

    public static FrameLayout get_FrameLayout(Context cc, ViewGroup.LayoutParams layout_params, int color,
            View.OnClickListener listener) {
        FrameLayout _fl = new FrameLayout(cc);
        if (layout_params != null)
            _fl.setLayoutParams(layout_params);
        _fl.setBackgroundColor(color);
        if (listener != null) {
            _fl.setClickable(true);
            _fl.setOnClickListener(listener);
        }
        return _fl;
    }

    public static class CTMScrollView extends ScrollView {
        /**
         * true while a child owns the current gesture; the end of that gesture resets it.
         */
        private boolean childer_monopoly_event;

        public CTMScrollView(Context context) {
            super(context);
        }

        /**
         * Once set, the scroll view stops intercepting until an up or cancel event ends the
         * gesture, so it must be called again for each gesture that should stay with the child.
         */
        public void childer_monopoly_touch_event() {
            childer_monopoly_event = true;
        }

        public void childer_discard_touch_event() {
            childer_monopoly_event = false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (childer_monopoly_event) {
                // Up and cancel end the gesture, so the claim lasts for one gesture only.
                if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                    childer_monopoly_event = false;
                }
                // Returning false leaves every event with the child, so the scroll view does not
                // scroll during this gesture.
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        }

    }
    
    
    
	/**
	 * Lets a layout holding several child pages stand as one CLayerFlipper page. Each callback
	 * goes only to the first child, in index order, that is visible and implements EventListener;
	 * if no child qualifies, the callback is dropped.
	 */
	public static class CTMLinearLayout extends LinearLayout implements CLayerFlipper.EventListener {

		public CTMLinearLayout(Context context) {
			super(context);
		}

		@Override
		public void on_hide_over() {
			int _size = getChildCount();
			for (int i=0; i<_size; ++i) {
				View _v = getChildAt(i);
				// Invisible and gone children are skipped, and break stops after one child is told
				// even if more qualify.
				if (_v.getVisibility() == View.VISIBLE && _v instanceof CLayerFlipper.EventListener) {
					((CLayerFlipper.EventListener)_v).on_hide_over();
					break;
				}
			}
		}

		@Override
		public void on_resume_begin() {
			int _size = getChildCount();
			for (int i=0; i<_size; ++i) {
				View _v = getChildAt(i);
				if (_v.getVisibility() == View.VISIBLE && _v instanceof CLayerFlipper.EventListener) {
					((CLayerFlipper.EventListener)_v).on_resume_begin();
					break;
				}
			}
		}

		@Override
		public void on_resume_end() {
			int _size = getChildCount();
			for (int i=0; i<_size; ++i) {
				View _v = getChildAt(i);
				if (_v.getVisibility() == View.VISIBLE && _v instanceof CLayerFlipper.EventListener) {
					((CLayerFlipper.EventListener)_v).on_resume_end();
					break;
				}
			}
		}
		
		@Override
		public void on_back() {
			int _size = getChildCount();
			for (int i=0; i<_size; ++i) {
				View _v = getChildAt(i);
				if (_v.getVisibility() == View.VISIBLE && _v instanceof CLayerFlipper.EventListener) {
					((CLayerFlipper.EventListener)_v).on_back();
					break;
				}
			}
		}

		@Override
		public void on_activity_resume() {
			int _size = getChildCount();
			for (int i=0; i<_size; ++i) {
				View _v = getChildAt(i);
				if (_v.getVisibility() == View.VISIBLE && _v instanceof CLayerFlipper.EventListener) {
					((CLayerFlipper.EventListener)_v).on_activity_resume();
					break;
				}
			}
		}
		

		@Override
		public void on_activity_pause() {
			int _size = getChildCount();
			for (int i=0; i<_size; ++i) {
				View _v = getChildAt(i);
				if (_v.getVisibility() == View.VISIBLE && _v instanceof CLayerFlipper.EventListener) {
					((CLayerFlipper.EventListener)_v).on_activity_pause();
					break;
				}
			}
		}
		
	}
}
