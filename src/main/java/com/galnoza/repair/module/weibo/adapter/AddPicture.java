/*
 * Shows a grid of square, centre-cropped thumbnails for a list of image file paths, followed by
 * one dashed "add" cell drawn with a plus sign. onMeasure derives the cell side from the measured
 * width divided by the column count and sizes the height to the number of rows. set_data and the
 * first measure load the bitmaps through UploadPhotoUtil, kept index-parallel to the path list.
 * onTouchEvent turns a press into a cell index and, on release, posts it to the listener with a
 * flag marking the add cell.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galnoza.repair.common.utils.UploadPhotoUtil;

import java.util.ArrayList;

public class AddPicture extends View {
	private int width, height;
	// spacing around each grid cell
	private final int Column_Space = CLT.DIP2PX_INT(4);
	// finger movement allowed before a press is cancelled
	private final float Move_Max = CLT.DIP2PX(16);
	private float down_x, down_y;

	/**
	 * Pattern of 5 on and 5 off with phase 1, used only for the border of the add cell.
	 */
	private DashPathEffect xuxian = new DashPathEffect(new float[] { 5, 5, 5,
			5 }, 1);

	private OnClickListener listener;
	/**
	 * grid_width and grid_height stay 0 until onMeasure or set_num_columns has run; set_data
	 * checks grid_height to know whether a cell size exists yet.
	 */
	private int columns = 4, grid_width = 0, grid_height = 0;
	/**
	 * datas_bitmap is index-parallel to datas: entry i is the decoded image for path i, and it may
	 * be null.
	 */
	private ArrayList<String> datas = new ArrayList<String>();
	private ArrayList<Bitmap> datas_bitmap = new ArrayList<Bitmap>();

	/**
	 * Makes the first measure that sees data reload every bitmap once, covering paths set before
	 * the view had a size.
	 */
	private boolean first_load = true;
	/**
	 * Index of the pressed cell, or -1 for none; the value datas.size() means the add cell.
	 */
	private int down_position = -1;
	private Paint paint;

	public AddPicture(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public void set_listener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * A null list is ignored. The old bitmaps are recycled, and the entries are copied one by one,
	 * so later changes to the caller's list do not reach the view. Before the first measure only
	 * the paths are stored and the decoding waits for onMeasure.
	 */
	public void set_data(ArrayList<String> data) {
		if (data == null) {
			return;
		}
		for (int i = 0; i < datas_bitmap.size(); i++) {
			Bitmap _tmp = datas_bitmap.get(i);
			if (_tmp != null && !_tmp.isRecycled()) {
				_tmp.recycle();
			}
		}
		datas_bitmap.clear();
		datas.clear();

		for (int i = 0; i < data.size(); i++) {
			datas.add(data.get(i));
		}

		if (grid_height != 0) {
			for (int i = 0; i < datas.size(); i++) {
				datas_bitmap.add(load_bitmap(datas.get(i)));
			}

			ViewGroup.LayoutParams _lp = this.getLayoutParams();
			// Row count is the ceiling of (photos + 1) / columns. For example, 5 photos in 4
			// columns gives 6 cells, so 6/4 = 1 plus 1 for the remainder, which is 2 rows.
			_lp.height = grid_height
					* ((datas.size() + 1) / columns + ((datas.size() + 1)
							% columns > 0 ? 1 : 0));
			setLayoutParams(_lp);
		}
	}

	/**
	 * Ignored for values below 1 or while the view has no width yet. The new cell side uses the
	 * width stored by the last onMeasure.
	 */
	public void set_num_columns(int num) {
		if (num < 1) {
			return;
		}
		int _w = getWidth();
		if (_w == 0) {
			return;
		}
		columns = num;
		grid_width = grid_height = width / columns;

		ViewGroup.LayoutParams _lp = this.getLayoutParams();
		_lp.height = grid_height
				* ((datas.size() + 1) / columns + ((datas.size() + 1)
						% columns > 0 ? 1 : 0));
		setLayoutParams(_lp);
	}

	/**
	 * Recycles every bitmap and empties both lists, so the next draw shows only the add cell.
	 */
	public void clear_resourse() {
		for (int i = 0; i < datas_bitmap.size(); i++) {
			Bitmap _tmp = datas_bitmap.get(i);
			if (_tmp != null && !_tmp.isRecycled()) {
				_tmp.recycle();
			}
		}
		datas_bitmap.clear();
		datas.clear();
	}

	private Bitmap load_bitmap(String file_name) {
		return UploadPhotoUtil.getInstance()
				.trasformToZoomPhotoAndLessMemory(file_name);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			down_x = (int) event.getX();
			down_y = (int) event.getY();
			// Cell index is row * columns + col. With 4 columns and 100 px cells, a touch at (250,
			// 130) gives row 1 and col 2, so index 6. Indexes past the add cell are empty space;
			// returning false there drops the rest of the gesture.
			int _row = (int) down_y / grid_height;
			int _col = (int) down_x / grid_width;
			down_position = _row * columns + _col;
			if (down_position > datas.size()) {
				down_position = -1;
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float _x = event.getX();
			float _y = event.getY();
			// Moving more than Move_Max along either axis from the down point cancels the press
			// and clears the highlight.
			if (Math.abs(down_x - _x) > Move_Max
					|| Math.abs(down_y - _y) > Move_Max) {
				down_position = -1;
				invalidate();
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (listener != null && down_position != -1) {
				// The index is copied because down_position is reset below. Posting runs the
				// callback after this event has finished being handled.
				final int _position = down_position;
				post(new Runnable() {
					@Override
					public void run() {
						listener.on_click(_position,
								_position == datas.size() ? true : false);
					}
				});
			}
			down_position = -1;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			down_position = -1;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		// Cells are square, with side equal to width / columns; height starts as one row.
		height = grid_height = grid_width = width / columns;

		// With no photos, only the add cell's single row is measured.
		if (datas.size() == 0) {
			setMeasuredDimension(width, height);
		} else {
			setMeasuredDimension(width, height
					* ((datas.size() + 1) / columns + ((datas.size() + 1)
							% columns > 0 ? 1 : 0)));

			if (first_load) {
				first_load = false;
				for (int i = 0; i < datas_bitmap.size(); i++) {
					Bitmap _tmp = datas_bitmap.get(i);
					if (_tmp != null) {
						if (!_tmp.isRecycled()) {
							_tmp.recycle();
						}
					}
				}
				datas_bitmap.clear();
				for (int i = 0; i < datas.size(); i++) {
					datas_bitmap.add(load_bitmap(datas.get(i)));
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The loop runs one step past the last photo; that extra index is the add cell.
		for (int i = 0; i <= datas.size(); i++) {
			// For i = 5 with 4 columns, x = 1 * grid_width and y = 1 * grid_height, which is the
			// second cell of the second row.
			int _x = i % columns * grid_width;
			int _y = i / columns * grid_height;

			if (i == datas.size()) {
				paint.setPathEffect(xuxian);
				paint.setColor(0xff323232);
				paint.setStyle(Paint.Style.STROKE);
				// A pressed add cell gets a red dashed border instead of a dark one.
				if (down_position == i) {
					paint.setColor(0xffff0000);
				}
				canvas.drawRect(_x + Column_Space, _y + Column_Space, _x
						+ grid_width - Column_Space, _y + grid_height
						- Column_Space, paint);
				// The plus sign is drawn solid, with each stroke spanning from a quarter to three
				// quarters of the cell.
				paint.setPathEffect(null);
				canvas.drawLine(_x + grid_width / 2, _y + grid_height / 4, _x
						+ grid_width / 2, _y + grid_height - grid_height / 4,
						paint);
				canvas.drawLine(_x + grid_width / 4, _y + grid_height / 2, _x
						+ grid_width - grid_width / 4, _y + grid_height / 2,
						paint);
			} else {
				Bitmap _tmp = datas_bitmap.get(i);
				if (_tmp != null) {
					// Takes the largest centred square of the bitmap as the source. For 400x300,
					// _bx = 50 and _by = 0, so the source is 50..350 by 0..300.
					boolean _big_width = _tmp.getWidth() >= _tmp.getHeight();
					int _iw = _tmp.getWidth(), _ih = _tmp.getHeight();
					int _bx = _big_width ? (_iw - _ih) / 2 : 0;
					int _by = _big_width ? 0 : (_ih - _iw) / 2;
					int _bw = _bx + (_big_width ? _ih : _iw);
					int _bh = _by + (_big_width ? _ih : _iw);

					paint.setColor(0xffffffff);
					canvas.drawBitmap(_tmp, new Rect(_bx, _by, _bw, _bh),
							new Rect(_x + Column_Space, _y + Column_Space, _x
									+ grid_width - Column_Space, _y
									+ grid_height - Column_Space), paint);
				}
				// A pressed photo gets a translucent dark overlay; a cell whose bitmap is null is
				// filled grey instead.
				if (down_position == i) {
					paint.setColor(0x55000000);
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					canvas.drawRect(_x + Column_Space, _y + Column_Space, _x
							+ grid_width - Column_Space, _y + grid_height
							- Column_Space, paint);
				} else if (_tmp == null) {
					paint.setColor(0xff888888);
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					canvas.drawRect(_x + Column_Space, _y + Column_Space, _x
							+ grid_width - Column_Space, _y + grid_height
							- Column_Space, paint);
				}
			}
		}
	}

	public interface OnClickListener {
		/**
		 * showcamera is true only when the tapped cell is the add cell.
		 */
		public void on_click(int position, boolean showcamera);
	}

}
