/*
 * Builds a post-composing screen entirely in code: a text field capped at 140 characters, a strip
 * of chosen pictures, and a picker overlay listing a camera entry, a merged camera-roll folder and
 * every image folder found on the storage volumes. Picks gather in data_selected, either as path
 * strings (camera captures) or as ThreadForLoadImageData items (grid picks), and both kinds are
 * turned into paths for the strip, the full-screen viewer and the sender. Two background threads
 * share fields with the UI: ImageDIRSearcher walks storage and posts each found folder into dirs
 * on the UI thread, while ThreadForLoadImage decodes queued images into thumbnail files and
 * bitmaps and then asks the grid to redraw or drop them. Sending fills the static
 * EntityConstants.Sender and hands off to the presenter, whose callbacks close the progress dialog
 * and either finish or show a toast.
 */
package com.galnoza.repair.module.weibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.utils.UploadPhotoUtil;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultTweet;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.weibo.adapter.AddPicture;
import com.galnoza.repair.module.weibo.adapter.CLEmojiEditView;
import com.galnoza.repair.module.weibo.adapter.CLImager;
import com.galnoza.repair.module.weibo.adapter.CLImager.DataItem;
import com.galnoza.repair.module.weibo.adapter.CLT;
import com.galnoza.repair.module.weibo.adapter.CommonController;
import com.galnoza.repair.module.weibo.adapter.FLHeader;
import com.galnoza.repair.module.weibo.presenter.WbRePresenter;
import com.galnoza.repair.module.weibo.presenter.impl.WbReleaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ActivitySelectImage extends Activity implements WbReleaseView {
	WbRePresenter presenter;
	LoadingProgressDialog progressDialog;

	private LinearLayout ll_main, ll_selector;
	private FrameLayout fl_main;
	private TextView btn_send;
	private TextView btn_selector_ok, btn_selector_back;
	private CLEmojiEditView et_content;
	private TextView tv_edit_count;
	private Button btn_ori, btn_nonori;
	private AddPicture ctm_picture;
	private TextView tv_selector_info;
	private GridView gv_selector;
	private ThreadForLoadImage threader;

	private ArrayList<DIRImageItem> dirs = new ArrayList<DIRImageItem>();
	private AdapterForGrid adapter_for_grid;
	private Context cc;
	/**
	 * Holds the picks in display order: String paths from the camera and ThreadForLoadImageData
	 * from the grid. The grid click and the camera cell each refuse to add once 9 entries exist,
	 * and the viewer's delete index is used directly as an index into this list.
	 */
	private ArrayList<Object> data_selected = new ArrayList<Object>();
	/**
	 * Storage volume paths read through reflection in init_data; left null if that call throws, in
	 * which case the camera-roll folder stays empty.
	 */
	private String[] dir_root; // 根路径
	/**
	 * Back in the picker has two levels: inside a folder it returns to the folder list; at the
	 * folder list it hides the picker and rebuilds the strip from data_selected.
	 */
	private OnClickListener listen_click_btn_selector_back = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (adapter_for_grid.datas_sub != null) {
				adapter_for_grid.set_data(null);
			} else {
				ll_main.setVisibility(View.VISIBLE);
				ll_selector.setVisibility(View.GONE);
				set_ctm_picture_data();
			}
		}
	};
	/**
	 * Done always drops the folder view first, so the next time the picker opens it starts at the
	 * folder list.
	 */
	private OnClickListener listen_click_btn_selector_ok = new OnClickListener() {
		@Override
		public void onClick(View v) {
			adapter_for_grid.set_data(null);
			ll_main.setVisibility(View.VISIBLE);
			ll_selector.setVisibility(View.GONE);
			set_ctm_picture_data();
		}
	};

	private OnClickListener listen_click_btn_send = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String _content = et_content.getText().toString();
			// Text that is empty or only whitespace counts as no text; a post needs text or at
			// least one picture.
			if (_content == null || _content.length() == 0
					|| _content.trim().equals(""))
				_content = null;
			if (_content == null && data_selected.size() == 0)
				Toast.makeText(cc, "没有内容不能发的", Toast.LENGTH_SHORT).show();
			else {
				// Sender is static and shared, and its files list is appended to below, so it is
				// cleared before each send. Both the plain text and the get_transfer_text form are
				// stored, together with the original/repost flag.
				EntityConstants.Sender.clear();
				if (_content == null)
					_content = "";
				EntityConstants.Sender.content = _content;
				String _content2 = et_content.get_transfer_text();
				if (_content2 == null)
					_content2 = "";
				EntityConstants.Sender.content2 = _content2;
				EntityConstants.Sender.original = ih_ori;

				progressDialog.setMessage("正在发布...");
				progressDialog.show();

				// With pictures, their paths go into Sender.files in selection order and upImage
				// runs; without pictures addTweet runs at once. In both cases the result comes
				// back through upImageSuccess, wbAddSuccess or onFailure.
				if (data_selected.size() > 0) {
					for (int i = 0; i < data_selected.size(); i++) {
						Object _obj = data_selected.get(i);
						if (_obj instanceof String)
							EntityConstants.Sender.files.add((String) _obj);
						else if (_obj instanceof ThreadForLoadImageData)
							EntityConstants.Sender.files
									.add(((ThreadForLoadImageData) _obj).file_image
											.getAbsolutePath());
					}
					// The array length matches the number of picks, for example 3 slots for 3
					// pictures; its entries are left null here.
					EntityConstants.Sender.bitmaps = new Bitmap[data_selected.size()];

					presenter.upImage();

				} else {
					presenter.addTweet();

				}

			}
		}
	};
	/**
	 * When whether_end is true the picker opens; otherwise the viewer opens at that position,
	 * which matches data_selected because set_ctm_picture_data builds the strip's list in the same
	 * order.
	 */
	private AddPicture.OnClickListener listen_click_picture = new AddPicture.OnClickListener() {
		@Override
		public void on_click(int position, boolean whether_end) {
			CLT.CLOG("position:" + position + "  end:" + whether_end);
			if (whether_end)
				show_select_picture();
			else
				show_looker(position);
		}
	};
	/**
	 * Every cell the grid makes is a GridItem or a GridItemSimple, and both implement ViewClearer,
	 * so the cast holds. Only GridItemSimple frees anything, its thumbnail bitmap.
	 */
	private AbsListView.RecyclerListener listen_recycler = new AbsListView.RecyclerListener() {
		@Override
		public void onMovedToScrapHeap(View view) {
			ViewClearer _tmp = (ViewClearer) view;
			_tmp.on_clear();
		}
	};
	private CLImager pc_looker;
	private CLImager.OnEventer listen_looker = new CLImager.OnEventer() {
		@Override
		public void on_page_change(int index) {

		}

		@Override
		public void on_item_click(int index, DataItem item) {

		}

		// Runs after the last picture is deleted in the viewer. It does the same as a back press
		// from the viewer: it swaps the main layout back in, refreshes the strip and locks
		// portrait, and the flag makes the swap happen only once.
		@Override
		public void on_data_empty() {
			if (ih_show_looker) {
				ih_show_looker = false;

				fl_main.removeView(pc_looker);
				fl_main.addView(ll_main);

				pc_looker.set_data(null, 0);
				set_ctm_picture_data();

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		// The viewer's index equals the data_selected index because show_looker builds its list in
		// that order. A grid item removed here also has its selected flag cleared, so its marker
		// is grey if the picker opens again.
		@Override
		public void on_data_delete(int index) {
			Object _obj = data_selected.remove(index);
			if (_obj != null) {
				if (_obj instanceof ThreadForLoadImageData) {
					((ThreadForLoadImageData) _obj).selected = false;
				}
			}
		}

	};

	/**
	 * init must run before init_data: the folder searcher started there posts to fl_main, which
	 * init creates. The progress dialog cannot be cancelled, so the user cannot dismiss it while a
	 * post is under way.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cc = this;

		init();
		init_data();
		presenter = new WbRePresenter();
		presenter.attachView(this);
		progressDialog = LoadingProgressDialog.createDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

	}

	/**
	 * Back is handled in three layers. In the picker it goes from folder to list, then from list
	 * to main. From the viewer it goes back to main. Otherwise the activity closes with
	 * RESULT_CANCELED and a fade animation.
	 */
	@Override
	public void onBackPressed() {
		if (ll_selector != null
				&& ll_selector.getVisibility() == View.VISIBLE) {
			if (adapter_for_grid.datas_sub != null) {
				adapter_for_grid.set_data(null);
			} else {
				ll_main.setVisibility(View.VISIBLE);
				ll_selector.setVisibility(View.GONE);
				set_ctm_picture_data();
			}
		} else if (ih_show_looker) {
			ih_show_looker = false;
			fl_main.removeView(pc_looker);
			fl_main.addView(ll_main);

			pc_looker.set_data(null, 0);
			set_ctm_picture_data();

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			super.onBackPressed();
			setResult(RESULT_CANCELED);
			finishActivity(2001);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1001 is the capture started by the camera cell. resultCode is not read; whether
		// a picture is added depends only on whether capture_photo_file decodes.
		if (requestCode == 1001) {
			try {
				Options _option = new Options();
				_option.inJustDecodeBounds = true;
				Bitmap _bitmap = BitmapFactory.decodeFile(
						capture_photo_file.getAbsolutePath(), _option);
				int _p_width = _option.outWidth;
				int _p_height = _option.outHeight;
				// Sampling example: a 4000x3000 photo with 360px cells gives xs=11 and ys=8. The
				// smaller value, 8, is doubled to 16, so about 250x187 is decoded. If either side
				// is already small, the full image is decoded.
				if (_p_width > grid_width && _p_height > grid_height) {
					int _xs = _p_width / grid_width;
					int _ys = _p_height / grid_height;
					_option.inSampleSize = _xs < _ys ? _xs : _ys;
					_option.inSampleSize *= 2;
				} else
					_option.inSampleSize = 1;
				_option.inJustDecodeBounds = false;
				_bitmap = BitmapFactory.decodeFile(
						capture_photo_file.getAbsolutePath(), _option);
				// This sampled bitmap only confirms that the capture decodes. The thumbnail file
				// name is built from the capture's name, length and lastModified, and it is stored
				// in DirCapture.
				if (_bitmap != null) {
					// 生成缩略图
					File _target_thum = new File(EntityConstants.DirCapture,
							capture_photo_file.getName() + "_"
									+ capture_photo_file.length() + "_"
									+ capture_photo_file.lastModified());

					// The bitmap written out comes from UploadPhotoUtil, not from the sampled
					// decode. The thumbnail's path, not the capture's path, is what enters
					// data_selected.
					_bitmap = UploadPhotoUtil
							.getInstance()
							.trasformToZoomPhotoAndLessMemory(
									capture_photo_file.getAbsolutePath());
					FileOutputStream _out = new FileOutputStream(
							_target_thum.getAbsolutePath());
					_bitmap.compress(CompressFormat.JPEG, 100, _out);
					_out.close();
					_bitmap.recycle();
					data_selected.add(_target_thum.getAbsolutePath());
					set_ctm_picture_data();
				}
			} catch (Exception ex) {
				CLT.CLOG("拍照error:" + ex.toString());
			}
			// The picker is closed whether the capture was added or not, including when an
			// exception was logged.
			ll_main.setVisibility(View.VISIBLE);
			ll_selector.setVisibility(View.GONE);
		}
	}

	/**
	 * Detaches the presenter, then releases the viewer and the strip, and stops the loader thread.
	 * When that thread's loop ends, it recycles the cached folder bitmaps.
	 */
	@Override
	protected void onDestroy() {
		if (presenter != null)
			presenter.detachView();
		super.onDestroy();
		CLT.CLOG("on destroy");
		if (pc_looker != null)
			pc_looker.exit();
		if (ctm_picture != null)
			ctm_picture.clear_resourse();
		if (threader != null)
			threader.go_exit();
	}

	/**
	 * Bubble sort by last_date, newest first, over datas.size()-1 passes. Example: dates [5,9,7]
	 * become [9,7,5].
	 */
	private void order_bye_des_for_file(ArrayList<ThreadForLoadImageData> datas) {
		// 排序 bye des
		for (int i = 1; i < datas.size(); i++) {
			for (int j = 0; j < datas.size() - 1; j++) {
				ThreadForLoadImageData _one = datas.get(j);
				ThreadForLoadImageData _two = datas.get(j + 1);
				// A strict greater-than keeps files with equal dates in scan order.
				if (_two.last_date > _one.last_date) {
					datas.set(j, _two);
					datas.set(j + 1, _one);
				}
			}
		}
		// Renumbers position to the new index. update_grid_view relies on this to map an item to
		// its grid child.
		for (int i = 0; i < datas.size(); i++)
			datas.get(i).position = i;
	}

	// --------------------------主页面的东东-----------------------------

	private void init() {
		// 主
		fl_main = new FrameLayout(cc);
		// fl_main is the root. The main layout, the picker overlay and the viewer are shown,
		// hidden or swapped inside it.
		setContentView(fl_main);

		// 内容
		ll_main = new LinearLayout(cc);
		ll_main.setFitsSystemWindows(true);
		ll_main.setLayoutParams(CLT.Get_LP(CLT.MP, CLT.MP));
		ll_main.setOrientation(LinearLayout.VERTICAL);
		ll_main.setBackgroundColor(0xFFFFFFFF);
		fl_main.addView(ll_main);

		// 标题
		FLHeader _header = new FLHeader(cc, "发动态", listen_click_btn_back);
		ll_main.addView(_header);

		btn_send = CommonController.Get_TextView(cc, CLT.Get_FLLP(CLT.WC, CLT.WC,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0,
				CLT.DIP2PX_INT(8), 0), "发布", 0xFFFFFFFF, 18, listen_click_btn_send);
		_header.addView(btn_send);

		// 正文
		ScrollView _sv_content = new ScrollView(cc);
		_sv_content
				.setLayoutParams(CLT
						.Get_LLLP(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		ll_main.addView(_sv_content);

		LinearLayout _ll_content = new LinearLayout(cc);
		_ll_content.setLayoutParams(CLT.Get_LP(CLT.MP, CLT.MP));
		_ll_content.setOrientation(LinearLayout.VERTICAL);
		_sv_content.addView(_ll_content);

		// EditText
		et_content = new CLEmojiEditView(cc);
		et_content.setLayoutParams(CLT.Get_LP(CLT.MP, CLT.WC));
		et_content.setBackgroundColor(0x00000000);
		et_content.setGravity(Gravity.LEFT | Gravity.TOP);
		et_content.setTextColor(0xFF323232);
		et_content.setTextSize(18);
		et_content.setMinLines(4);
		// The 140-character cap matches the "n/140" counter that listen_watcher_edit keeps up to
		// date.
		et_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				140) });
		et_content.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Enter key events, which come with a non-null KeyEvent, are reported as handled;
				// editor actions that arrive with a null event are not.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		et_content.addTextChangedListener(listen_watcher_edit);
		_ll_content.addView(et_content);

		// 文字 图片 转载
		LinearLayout _ll_other = new LinearLayout(cc);
		_ll_other
				.setLayoutParams(CLT.Get_LLLP(CLT.MP, CLT.WC));
		_ll_other.setOrientation(LinearLayout.HORIZONTAL);
		_ll_other.setGravity(Gravity.CENTER_VERTICAL);
		_ll_content.addView(_ll_other);

		// The original and repost buttons are created hidden, so ih_ori stays at true unless they
		// are shown and clicked.
		btn_ori = new Button(cc);
		btn_ori.setLayoutParams(CLT.Get_LLLP(CLT.WC, CLT.WC, CLT.DIP2PX_INT(8), 0,
				CLT.DIP2PX_INT(12), 0));
		btn_ori.setBackgroundResource(R.drawable.green_selected);
		btn_ori.setPadding(btn_ori.getPaddingLeft(), 0,
				btn_ori.getPaddingRight(), 0);
		btn_ori.setTextColor(0xFF212121);
		btn_ori.setTextSize(14);
		btn_ori.setText("原创");
		btn_ori.setOnClickListener(listener_ori);
		btn_ori.setVisibility(View.GONE);
		_ll_other.addView(btn_ori);

		btn_nonori = new Button(cc);
		btn_nonori.setLayoutParams(CLT.Get_LLLP(CLT.WC, CLT.WC));
		btn_nonori.setBackgroundResource(R.drawable.green_unselected);
		btn_nonori.setPadding(btn_nonori.getPaddingLeft(), 0,
				btn_nonori.getPaddingRight(), 0);
		btn_nonori.setTextColor(0xFF212121);
		btn_nonori.setTextSize(14);
		btn_nonori.setText("转载");
		btn_nonori.setOnClickListener(listener_ori);
		btn_nonori.setVisibility(View.GONE);
		_ll_other.addView(btn_nonori);

		// A weight of 1 lets the counter fill the rest of the row, so right gravity puts the text
		// at the far end.
		tv_edit_count = CommonController.Get_TextView(
				cc,
				CLT.Get_LLLP(CLT.WC, CLT.WC, 1.0F, 0, CLT.DIP2PX_INT(4),
						CLT.DIP2PX_INT(12), CLT.DIP2PX_INT(4)), "0/140",
				0xFFD3D3D3, 18, null);
		tv_edit_count.setGravity(Gravity.RIGHT);
		tv_edit_count.setPadding(0, 0, 0, 0);
		_ll_other.addView(tv_edit_count);

		// 分割线
		TextView _tv = new TextView(cc);
		_tv.setLayoutParams(CLT
				.Get_LLLP(CLT.MP, 1, 0, 0, 0, CLT.DIP2PX_INT(12)));
		_tv.setBackgroundColor(0xFFD3D3D3);
		_ll_content.addView(_tv);

		// 图片
		ctm_picture = new AddPicture(cc);
		ctm_picture.setLayoutParams(CLT
				.Get_LLLP(CLT.MP, CLT.WC));
		ctm_picture.set_listener(listen_click_picture);
		// Fills the strip from data_selected, which is still empty at this point.
		set_ctm_picture_data();
		_ll_content.addView(ctm_picture);
	}

	private OnClickListener listen_click_btn_back = new OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	/**
	 * True while the viewer takes the place of ll_main inside fl_main. onBackPressed and
	 * on_data_empty check it so they undo the swap only once.
	 */
	private boolean ih_show_looker = false;

	/**
	 * Copied into Sender.original on send; the two toggle buttons switch it.
	 */
	private boolean ih_ori = true;

	private TextWatcher listen_watcher_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Counts characters in the current text; the length filter keeps it at 140 or less.
			tv_edit_count.setText(s.length() + "/140");
		}
	};

	/**
	 * Clicking the button that is already active does nothing. After each background change the
	 * vertical padding is set to 0 again, keeping the horizontal padding the new background gave.
	 */
	private OnClickListener listener_ori = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btn_ori) {
				if (!ih_ori) {
					ih_ori = true;
					btn_ori.setBackgroundResource(R.drawable.green_selected);
					btn_ori.setPadding(btn_ori.getPaddingLeft(), 0,
							btn_ori.getPaddingRight(), 0);
					btn_nonori.setBackgroundResource(R.drawable.green_unselected);
					btn_nonori.setPadding(btn_nonori.getPaddingLeft(), 0,
							btn_nonori.getPaddingRight(), 0);
				}
			} else if (v == btn_nonori) {
				if (ih_ori) {
					ih_ori = false;
					btn_ori.setBackgroundResource(R.drawable.green_unselected);
					btn_ori.setPadding(btn_ori.getPaddingLeft(), 0,
							btn_ori.getPaddingRight(), 0);
					btn_nonori.setBackgroundResource(R.drawable.green_selected);
					btn_nonori.setPadding(btn_nonori.getPaddingLeft(), 0,
							btn_nonori.getPaddingRight(), 0);
				}
			}
		}
	};

	// ----------------------相册的东东-----------------------------

	private void init_data() {
		// The loader is started before any cell exists, so requests can be queued at once; it
		// waits on its lock until one arrives.
		threader = new ThreadForLoadImage();
		threader.start();

		// 获取SD卡路径
		try {
			// getVolumePaths is reached through reflection. If it fails, only the log line records
			// it.
			StorageManager sm = (StorageManager) cc
					.getSystemService(STORAGE_SERVICE);
			dir_root = (String[]) sm.getClass()
					.getMethod("getVolumePaths")
					.invoke(sm);
		} catch (Exception ex) {
			CLT.CLOG("获取路径失败:" + ex.toString());
		}

		// The fixed entries come first: index 0 is the camera cell (type 1) and index 1 is the
		// camera roll (type 2). Folders found later take index 2 and up. The loader's recycling
		// loop skips index 0 because of this layout.
		DIRImageItem _capture = new DIRImageItem();
		_capture.type = 1;
		_capture.name = "拍照";
		_capture.drawabler = cc.getResources().getDrawable(R.drawable.capture);
		dirs.add(_capture);

		DIRImageItem _photos = new DIRImageItem();
		_photos.type = 2;
		_photos.name = "相册";
		// Position 1 is the cover's own index in dirs; update_grid_view compares against it when
		// the folder list is shown.
		_photos.cover = new ThreadForLoadImageData(1, null, null);
		dirs.add(_photos);

		// 相机照像地址(从SD卡根录开始搜索)
		if (dir_root != null) {
			long _last_file_date = 0;
			for (int i = 0; i < dir_root.length; i++) {
				File _tmp = new File(dir_root[i], "DCIM/Camera");
				if (!_tmp.exists())
					continue;
				File[] _files = _tmp.listFiles();
				for (int n = 0; _files != null && n < _files.length; n++) {
					String _name = _files[n].getName();
					if (_files[n].length() > 0
							&& (_name.endsWith(".jpg") || _name
									.endsWith(".jpeg") || _name.endsWith(".png"))) {
						// The thumbnail name joins the file name, length and lastModified, for
						// example "IMG_1.jpg_2048_123" in RootWbThum. A changed file therefore
						// gets a new thumbnail name.
						ThreadForLoadImageData _item = new ThreadForLoadImageData(
								_photos.images.size(), _files[n], new File(
										EntityConstants.RootWbThum,
										_files[n].getName() + "_"
												+ _files[n].length() + "_"
												+ _files[n].lastModified()));
						_item.last_date = _files[n].lastModified();
						_photos.images.add(_item);
						if (_photos.cover.file_image == null
								|| _files[n].lastModified() > _last_file_date) {
							_last_file_date = _files[n].lastModified();
							_photos.cover.file_image = _files[n];
						}
					}
				}
				// Runs after each volume, so the cover thumbnail path follows the newest file seen
				// so far across volumes.
				if (_photos.cover.file_image != null)
					_photos.cover.file_thum = new File(
							EntityConstants.RootWbThum,
							_photos.cover.file_image.getName() + "_"
									+ _photos.cover.file_image.length() + "_"
									+ _photos.cover.file_image.lastModified());
			}
		}


		// Sorted newest first, with positions renumbered, before the grid can show this folder.
		order_bye_des_for_file(_photos.images);
		_photos.image_count = _photos.images.size();


		// Started after both fixed entries are in dirs, so the folders it posts take index 2
		// onward.
		new ImageDIRSearcher().start();
	}

	// --------------------选择图片-----------------------

	private int grid_width, grid_height;// 宽高
	/**
	 * The overlay is built once, on first use; later calls only refresh the "n/9" header and
	 * switch visibility. The soft keyboard is hidden whenever the picker opens.
	 */
	private void show_select_picture() {
		if (ll_selector == null) {
			ll_selector = new LinearLayout(cc);
			ll_selector.setLayoutParams(CLT.Get_LP(CLT.MP, CLT.MP));
			ll_selector.setOrientation(LinearLayout.VERTICAL);
			ll_selector.setBackgroundColor(0xFFFFFFFF);

			LinearLayout _ll_selector_head = CommonController
					.Get_LinearLayout(cc, CLT.Get_LP(CLT.MP, CLT.DIP2PX_INT(45)),
							LinearLayout.HORIZONTAL, 0xFFFFFFFF, null);
			_ll_selector_head.setBackgroundColor(getResources().getColor(R.color.status_bar_bg));
			_ll_selector_head.setGravity(Gravity.CENTER_VERTICAL);
			ll_selector.addView(_ll_selector_head);

			btn_selector_back = CommonController.Get_TextView(cc,
					CLT.Get_LLLP(CLT.WC, CLT.WC, CLT.DIP2PX_INT(18), 0,
							CLT.DIP2PX_INT(18), 0), "取消", 0xFFFFFFFF, 18,
					listen_click_btn_selector_back);
			_ll_selector_head.addView(btn_selector_back);

			tv_selector_info = new TextView(cc);
			tv_selector_info.setLayoutParams(CLT.Get_LLLP(CLT.WC, CLT.WC, 1.0F));
			tv_selector_info.setTextColor(0xFFFFFFFF);
			tv_selector_info.setTextSize(20);
			tv_selector_info.setGravity(Gravity.CENTER);
			_ll_selector_head.addView(tv_selector_info);

			// 完成
			btn_selector_ok = CommonController.Get_TextView(cc, CLT.Get_LLLP(CLT.WC,
					CLT.WC, 0, 0, CLT.DIP2PX_INT(18), 0), "完成", 0xFFFFFFFF, 18,
					listen_click_btn_selector_ok);
			_ll_selector_head.addView(btn_selector_ok);

			// gridview
			gv_selector = new GridView(cc);
			gv_selector.setGravity(Gravity.CENTER);
			gv_selector.setLayoutParams(CLT
					.Get_LLLP(CLT.MP, CLT.WC, 1.0F));
			// Three columns; the first GridItem measured takes its square size as grid_width and
			// grid_height, which then set decode sampling and label truncation.
			gv_selector.setNumColumns(3);
			gv_selector.setRecyclerListener(listen_recycler);
			adapter_for_grid = new AdapterForGrid();
			gv_selector.setAdapter(adapter_for_grid);
			ll_selector.addView(gv_selector);

			fl_main.addView(ll_selector);
		}
		// Shows how many pictures are picked out of the limit of 9.
		tv_selector_info.setText("已选择" + data_selected.size() + "/9张");
		ll_main.setVisibility(View.GONE);
		ll_selector.setVisibility(View.VISIBLE);

		CLT.Hide_Soft_Input(cc, et_content);

	}

	private File capture_photo_file;

	private interface ViewClearer {
		void on_clear();
	}

	/**
	 * Called from the loader thread, so it only posts an invalidate. Items scrolled off screen are
	 * ignored and are drawn from bitmap_thum when they bind again.
	 */
	public void update_grid_view(ThreadForLoadImageData data) {
		final int _first = gv_selector.getFirstVisiblePosition();
		final int _last = gv_selector.getLastVisiblePosition();
		// position is the item's grid index: its index in dirs for a folder cover, or its index in
		// the folder list for an image.
		if (data.position < _first || data.position > _last)
			return;

		if (adapter_for_grid.datas_sub == null) {
			DIRImageItem _item = dirs.get(data.position);
			// ThreadForLoadImageData does not override equals, so this compares identity; only the
			// exact cover object of that folder triggers a redraw.
			if (data.equals(_item.cover)) {
				CLT.CLOG("1 index:" + data.position);
				View _view = gv_selector.getChildAt(data.position - _first);
				if (_view != null)
					_view.postInvalidate();
			}
		} else {
			ThreadForLoadImageData _dd = adapter_for_grid.datas_sub
					.get(data.position);
			if (data == _dd) {
				View _view = gv_selector.getChildAt(data.position - _first);
				if (_view != null)
					_view.postInvalidate();
			}
		}

	}

	// 从列表中删除一个Item
	public void update_delete_grid_view(final ThreadForLoadImageData data) {
		// Searches every folder for the exact item whose file failed to decode and stops at the
		// first match.
		CLT.CLOG("移除:" + data.file_image.getAbsolutePath());

		for (int i = 0; i < dirs.size(); i++) {
			DIRImageItem _dir = dirs.get(i);
			for (int j = 0; j < _dir.images.size(); j++) {
				ThreadForLoadImageData _item = _dir.images.get(j);
				if (data.equals(_item)) {
					// Called from the loader thread when an image cannot be decoded; the item is
					// removed on the UI thread, where the grid reads the list, and the grid is
					// refreshed only if that folder is the one shown.
					final DIRImageItem _found = _dir;
					gv_selector.post(new Runnable() {
						@Override
						public void run() {
							// image_count drops only when the remove succeeds, so a second request
							// for the same item cannot lower it twice.
							if (_found.images.remove(data))
								_found.image_count--;
							if (adapter_for_grid.datas_sub != null
									&& adapter_for_grid.datas_sub == _found.images)
								adapter_for_grid.notifyDataSetChanged();
						}
					});

					return;
				}
			}
		}
	}

	/**
	 * Turns both kinds of pick into paths in selection order. String entries are used as they are;
	 * grid items give their source file's path.
	 */
	private void set_ctm_picture_data() {
		ArrayList<String> _datas = new ArrayList<String>();
		for (int i = 0; i < data_selected.size(); i++) {
			Object _obj = data_selected.get(i);
			if (_obj instanceof String)
				_datas.add((String) _obj);
			else if (_obj instanceof ThreadForLoadImageData)
				_datas.add(((ThreadForLoadImageData) _obj).file_image
						.getAbsolutePath());
		}
		ctm_picture.set_data(_datas);
	}

	/**
	 * The viewer is created once, with zoom, looping, page digits and delete enabled. Its list is
	 * rebuilt from data_selected on every open, each entry given as file name plus parent folder.
	 * It replaces ll_main and allows rotation; both exits lock portrait again.
	 */
	private void show_looker(int index) {
		ih_show_looker = true;
		if (pc_looker == null) {
			pc_looker = new CLImager(cc, CLImager.Type_Memory_MAX);
			pc_looker.setLayoutParams(CLT.Get_LP(CLT.MP, CLT.MP));
			pc_looker.set_can_zoom(true);
			pc_looker.set_loop(true);
			pc_looker.set_can_delete(true);
			pc_looker.set_show_page_number(CLImager.Type_Page_Number_Digit);

			pc_looker.set_listen_eventer(listen_looker);
		}
		ArrayList<DataItem> _datas = new ArrayList<DataItem>();
		for (int i = 0; i < data_selected.size(); i++) {
			Object _obj = data_selected.get(i);
			if (_obj instanceof String) {
				File _file = new File((String) _obj);
				_datas.add(new DataItem(null, _file.getName(), _file
						.getParentFile().getAbsolutePath(), null));
			} else if (_obj instanceof ThreadForLoadImageData) {
				ThreadForLoadImageData _item = (ThreadForLoadImageData) _obj;
				_datas.add(new DataItem(null, _item.file_image.getName(),
						_item.file_image.getParentFile().getAbsolutePath(),
						null));
			}
		}
		// Uses the same index order as data_selected, which on_data_delete relies on.
		pc_looker.set_data(_datas, index);
		fl_main.removeView(ll_main);
		fl_main.addView(pc_looker);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	// 加载图片子线程
	private class ThreadForLoadImage extends Thread {
		/**
		 * A string literal serves as the monitor guarding the queue and the sleep flag. It is
		 * shared by add_request, go_exit and run.
		 */
		private final String SIG = "signal";
		private boolean run = true, sleep = false;
		private ArrayDeque<ThreadForLoadImageData> queue;

		public ThreadForLoadImage() {
			queue = new ArrayDeque<ThreadForLoadImageData>();
		}

		/**
		 * A request for an item already queued (same object) is dropped, so scrolling back and
		 * forth does not decode the same image twice in a row.
		 */
		public void add_request(ThreadForLoadImageData data) {
			synchronized (SIG) {
				for (ThreadForLoadImageData _tmp : queue)
					if (data.equals(_tmp))
						return;
				queue.offer(data);
				if (sleep)
					SIG.notifyAll();
			}
		}

		/**
		 * Clears run and wakes the waiting loop, so the loop ends and the recycling pass after it
		 * runs.
		 */
		public void go_exit() {
			run = false;
			if (sleep)
				synchronized (SIG) {
					SIG.notifyAll();
				}
		}

		@Override
		public void run() {
			while (run) {
				try {
					ThreadForLoadImageData _tmp = null;
					synchronized (SIG) {
						// Polls under the lock and waits when the queue is empty. After waking,
						// the loop goes around and polls again.
						_tmp = queue.poll();
						if (_tmp == null) {
							sleep = true;
							CLT.CLOG("go sleep...");
							SIG.wait();
						}
					}
					if (_tmp != null) {
						Options _option = new Options();
						_option.inJustDecodeBounds = true;
						Bitmap _bitmap = BitmapFactory.decodeFile(
								_tmp.file_image.getAbsolutePath(), _option);
						int _p_width = _option.outWidth;
						int _p_height = _option.outHeight;
						// Uses the same sampling as the camera path. Example: 3000x2000 with 360px
						// cells gives min(8,5)=5, doubled to 10.
						if (_p_width > grid_width && _p_height > grid_height) {
							int _xs = _p_width / grid_width;
							int _ys = _p_height / grid_height;
							_option.inSampleSize = _xs < _ys ? _xs : _ys;
							_option.inSampleSize *= 2;
						} else
							_option.inSampleSize = 1;
						_option.inJustDecodeBounds = false;
						_bitmap = BitmapFactory.decodeFile(
								_tmp.file_image.getAbsolutePath(), _option);
						// 生成缩略图
						if (_bitmap != null) {
							// Writes the thumbnail as a JPEG at quality 100 to file_thum, so the
							// next bind decodes that file and does not queue the image again.
							FileOutputStream _out = new FileOutputStream(_tmp.file_thum);
							_bitmap.compress(CompressFormat.JPEG, 100, _out);
							_out.close();
							_tmp.bitmap_thum = _bitmap;
							// On success the visible cell is redrawn; a null decode removes the
							// item from its folder instead.
							update_grid_view(_tmp);
						} else
							update_delete_grid_view(_tmp);
					}
				} catch (Exception ex) {
					CLT.CLOG("create thum bitmap error:" + ex.toString());
				}
			}
			CLT.CLOG("thread for load image over");
			// Starts at index 1 so the camera entry, which has no cover, is skipped; every folder
			// cover and image bitmap is recycled once the loader stops.
			for (int i = 1; i < dirs.size(); i++) {
				DIRImageItem _dir = dirs.get(i);
				for (int j = 0; j < _dir.images.size(); j++) {
					if (_dir.cover.bitmap_thum != null
							&& !_dir.cover.bitmap_thum.isRecycled()) {
						_dir.cover.bitmap_thum.recycle();
						_dir.cover.bitmap_thum = null;
					}
					ThreadForLoadImageData _item = _dir.images.get(j);
					if (_item.bitmap_thum != null
							&& !_item.bitmap_thum.isRecycled()) {
						_item.bitmap_thum.recycle();
						_item.bitmap_thum = null;
					}
				}
			}
		}
	}

	// 简单的gridview item
	private class GridItemSimple extends View implements ViewClearer {
		private Paint paint = new Paint();
		private ThreadForLoadImageData item;

		public GridItemSimple(Context context) {
			super(context);
			paint.setAntiAlias(true);

			setClickable(true);
			setOnClickListener(listen_click);
		}

		/**
		 * Square cell: the height is set to the width the grid column gives.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int _size = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(_size, _size);
		}

		/**
		 * Crops to the centred square. Example: a 400x300 bitmap gives source rect (50,0,350,300),
		 * drawn inset by 6px. A dot 10dp in radius, 16dp from the top right corner, is green when
		 * the item is picked and grey when it is not.
		 */
		@Override
		public void draw(Canvas canvas) {
			if (item.bitmap_thum != null) {
				boolean _big_width = item.bitmap_thum.getWidth() >= item.bitmap_thum
						.getHeight();// 是否宽度大于高度 TRUE就是宽度 FALSE就是高度
				// 绘制缩略图
				int _iw = item.bitmap_thum.getWidth();
				int _ih = item.bitmap_thum.getHeight();
				int _x = (_big_width ? (_iw - _ih) / 2 : 0);
				int _y = (_big_width ? 0 : (_ih - _iw) / 2);
				int _w = _x + (_big_width ? _ih : _iw);
				int _h = _y + (_big_width ? _ih : _iw);

				canvas.drawBitmap(item.bitmap_thum,
						new Rect(_x, _y, _w, _h),
						new Rect(6, 6, getWidth() - 6, getHeight() - 6), paint);
			} else {
				paint.setColor(0xFF888888);
				paint.setStyle(Style.FILL);
				canvas.drawRect(6, 6, getWidth() - 6, getHeight() - 6, paint);
			}
			if (item.selected)
				paint.setColor(0xFF00FF00);
			else
				paint.setColor(0xFF888888);
			paint.setStyle(Style.FILL);
			float _inset = CLT.DIP2PX(16);
			canvas.drawCircle(getWidth() - _inset, _inset, CLT.DIP2PX(10), paint);
		}

		/**
		 * Bitmap reuse goes from cheapest to costliest: the cached bitmap, then the thumbnail file
		 * decoded on the UI thread, then a loader request whose result arrives through
		 * update_grid_view.
		 */
		public void set_data(ThreadForLoadImageData item) {
			this.item = item;
			if (this.item.bitmap_thum == null) {
				if (this.item.file_thum.exists())
					this.item.bitmap_thum = BitmapFactory.decodeFile(item.file_thum
							.getAbsolutePath());
				else
					threader.add_request(item);
			}
		}

		/**
		 * Toggles the pick; a new pick is ignored once 9 are chosen. The whole adapter is notified
		 * so every visible marker and the header count match data_selected.
		 */
		private OnClickListener listen_click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.selected) {
					item.selected = false;
					data_selected.remove(item);
				} else {
					if (data_selected.size() < 9) {
						item.selected = true;
						data_selected.add(item);
					}
				}
				tv_selector_info.setText("已选择" + data_selected.size() + "/9张");
				adapter_for_grid.notifyDataSetChanged();
			}
		};

		/**
		 * Recycles the item's bitmap when the grid scraps the cell, so a later bind reloads it
		 * from the thumbnail file.
		 */
		@Override
		public void on_clear() {
			if (item != null) {
				if (item.bitmap_thum != null && !item.bitmap_thum.isRecycled()) {
					item.bitmap_thum.recycle();
					item.bitmap_thum = null;
				}
				item = null;
			}
		}
	}

	// GridView Item 当选择的是文件夹,进入大GridView;选相机的话,直接进入相机程序
	private class GridItem extends View implements ViewClearer {
		/**
		 * Draws a folder cell: the camera drawable for type 1, otherwise the cover's centred
		 * square with a label pill "name (count)".
		 */
		private Paint paint = new Paint();
		private DIRImageItem data;
		private String draw_string;
		private float draw_string_length;// 绘制文字的整体长度

		public GridItem(Context context) {
			super(context);
			paint.setAntiAlias(true);
			paint.setTextSize(CLT.SP2PX(12));
			paint.setTextAlign(Paint.Align.CENTER);

			setOnTouchListener(listen_on_touch);
			setOnClickListener(listen_on_click);
		}

		/**
		 * The cover bitmap is loaded only when missing or recycled. The label is measured against
		 * the cell width minus 16px of padding.
		 */
		public void set_data(DIRImageItem data) {
			this.data = data;
			if (this.data.type != 1) {
				if (this.data.cover.bitmap_thum == null
						|| this.data.cover.bitmap_thum.isRecycled())
					this.data.cover.bitmap_thum = load_bitmap(this.data);
			}
			StringBuffer _sb = new StringBuffer();
			_sb.append(this.data.name).append(" (").append(this.data.image_count)
					.append(")");
			float _width = paint.measureText(_sb.toString());
			// Truncation example: with 360px cells the room is 344px. If "...(12)" measures 40px,
			// the name prefix may use 304px.
			if (_width > grid_width - 16) {
				String _ender = "..." + "(" + this.data.image_count + ")";
				float _length = grid_width - 16 - paint.measureText(_ender);
				// Tries prefixes from the full name minus 2 characters downward; the first one
				// that fits is kept. draw_string_length becomes the prefix width plus the suffix
				// width.
				for (int i = this.data.name.length() - 2; i >= 0; i--) {
					float _l = paint.measureText(this.data.name, 0, i);
					if (_l <= _length) {
						draw_string = this.data.name.substring(0, i) + _ender;
						draw_string_length = grid_width - 16 - _length + _l;
						break;
					}
				}
			} else {
				draw_string = _sb.toString();
				draw_string_length = _width;
			}
		}

		/**
		 * A null file_thum means the folder found no image, so null is returned and a grey box is
		 * drawn. An existing thumbnail is decoded here. A missing one queues the cover, and the
		 * loader later sets bitmap_thum and redraws.
		 */
		private Bitmap load_bitmap(DIRImageItem item) {
			Bitmap bitmap = null;
			if (item.cover.file_thum == null || item.cover.file_thum.exists()) {
				// 读取缩略图
				if (item.cover.file_thum != null) {
					bitmap = BitmapFactory.decodeFile(item.cover.file_thum
							.getAbsolutePath());
				}
			} else
				threader.add_request(item.cover);
			return bitmap;
		}

		/**
		 * The first cell measured fixes grid_width and grid_height for all later sampling and
		 * labels.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int _size = MeasureSpec.getSize(widthMeasureSpec);
			if (grid_width == 0 && grid_height == 0) {
				grid_width = grid_height = _size;
			}
			setMeasuredDimension(_size, _size);
		}

		@Override
		public void draw(Canvas canvas) {
			if (data != null) {
				if (data.type == 1) {
					data.drawabler.setBounds(6, 6, getWidth() - 6,
							getHeight() - 6);
					data.drawabler.draw(canvas);
				} else {
					if (data.cover.bitmap_thum != null) {
						boolean _big_width = data.cover.bitmap_thum.getWidth() >= data.cover.bitmap_thum
								.getHeight();// 是否宽度大于高度
												// TRUE就是宽度
												// FALSE就是高度

						// 绘制缩略图
						int _iw = data.cover.bitmap_thum.getWidth();
						int _ih = data.cover.bitmap_thum.getHeight();
						int _x = (_big_width ? (_iw - _ih) / 2 : 0);
						int _y = (_big_width ? 0 : (_ih - _iw) / 2);
						int _w = _x + (_big_width ? _ih : _iw);
						int _h = _y + (_big_width ? _ih : _iw);

						canvas.drawBitmap(data.cover.bitmap_thum, new Rect(_x, _y,
								_w, _h),
								new Rect(6, 6, getWidth() - 6, getHeight() - 6),
								paint);
					} else {
						paint.setColor(0xFF888888);
						paint.setStyle(Style.FILL);
						canvas.drawRect(6, 6, getWidth() - 6, getHeight() - 6,
								paint);
					}

					// The pill sits 12px above the bottom edge and is 8px wider on each side and
					// 4px taller than the text. Centre alignment lets drawText use getWidth()/2 as
					// x.
					if (draw_string != null) {
						paint.setColor(0xFF888888);
						paint.setStyle(Style.FILL);
						FontMetrics _fm = paint.getFontMetrics();
						float _text_height = _fm.bottom - _fm.top;
						// Centres the pill horizontally from the width measured in set_data.
						float _text_x = (getWidth() - draw_string_length) / 2;
						float _text_y = getHeight() - _text_height - 12;
						canvas.drawRoundRect(new RectF(_text_x - 8, _text_y - 4,
								_text_x + draw_string_length + 8, _text_y + _text_height + 4),
								18, 18, paint);
						paint.setColor(0xFFFFFFFF);
						canvas.drawText(draw_string, getWidth() / 2, _text_height / 2f
								+ _text_y + CLT.Get_DrawText_YPoint(paint), paint);
					}
				}
			}
		}

		/**
		 * The camera cell starts a capture unless 9 pictures are already picked. A folder cell
		 * switches the grid to that folder's own images list, the same object
		 * update_delete_grid_view compares.
		 */
		private OnClickListener listen_on_click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data != null) {
					if (data.type == 1) {
						if (data_selected.size() >= 9) {
							Toast.makeText(cc, "上传图片已达到上线",
									Toast.LENGTH_SHORT).show();
						} else {
							// A new file name from getNewPhotoFile in DirCapture; onActivityResult
							// reads it back through this field.
							capture_photo_file = new File(
									EntityConstants.DirCapture,
									getNewPhotoFile());
							Intent _intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							_intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(capture_photo_file));
							// The activity's method, not the View's own (hidden) one, which would send
							// the result to this grid cell instead of onActivityResult.
							ActivitySelectImage.this.startActivityForResult(_intent,
									1001);
						}
					} else
						adapter_for_grid.set_data(data.images);
				}
			}
		};

		@Override
		public void on_clear() {

		}

		/**
		 * Returns false, so touches go on to normal click handling; the action branches do
		 * nothing.
		 */
		private OnTouchListener listen_on_touch = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP) {

				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

				}
				return false;
			}
		};
	}

	// 相册的列表适配器
	private class AdapterForGrid extends BaseAdapter {
		/**
		 * Null selects folder-list mode over dirs; otherwise the grid shows this folder's images.
		 * getItem and getItemId return fixed values because cells bind their data in getView.
		 */
		public ArrayList<ThreadForLoadImageData> datas_sub;// 用来显示具体文件夹

		@Override
		public int getCount() {
			return datas_sub != null ? datas_sub.size() : dirs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void set_data(ArrayList<ThreadForLoadImageData> data) {
			datas_sub = data;
			this.notifyDataSetChanged();
		}

		/**
		 * BaseAdapter reports one view type, so after a mode switch a recycled view can be the
		 * other cell class. Only a view of the matching class is reused; any other one is
		 * replaced.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (datas_sub == null) {
				if (convertView == null) {
					DIRImageItem _item = dirs.get(position);
					convertView = new GridItem(cc);
					((GridItem) convertView).set_data(_item);
				} else if (convertView instanceof GridItem) {
					GridItem _gi = (GridItem) convertView;
					_gi.set_data(dirs.get(position));
				} else {
					DIRImageItem _item = dirs.get(position);
					convertView = new GridItem(cc);
					((GridItem) convertView).set_data(_item);
				}
			} else {
				if (convertView == null)
				{
					convertView = new GridItemSimple(cc);
					((GridItemSimple) convertView).set_data(datas_sub
							.get(position));
				}
				else if (convertView instanceof GridItemSimple) {
					GridItemSimple _gis = (GridItemSimple) convertView;
					_gis.set_data(datas_sub.get(position));
				} else
				{
					convertView = new GridItemSimple(cc);
					((GridItemSimple) convertView).set_data(datas_sub
							.get(position));
				}
			}
			return convertView;
		}
	}

	public static class DIRImageItem {
		/**
		 * 1 marks the camera cell, 2 the camera roll, and the default 0 a folder found by the
		 * search.
		 */
		public int type = 0;// 拍照 相册 普通图片文件夹
		public ThreadForLoadImageData cover;
		public String name;
		/**
		 * layer records how deep the search found the folder, starting at 1 for a volume root.
		 */
		public int image_count, layer;
		public Drawable drawabler;
		public ArrayList<ThreadForLoadImageData> images = new ArrayList<ThreadForLoadImageData>();
	}

	// 加载图片数据
	private class ThreadForLoadImageData {
		public File file_image, file_thum;
		public Bitmap bitmap_thum;
		/**
		 * The item's index in its folder list, or for a cover its folder's index in dirs; grid
		 * redraws use it as a child index.
		 */
		public int position;// 位置
		public boolean selected;
		public long last_date;

		public ThreadForLoadImageData(int position, File file, File thum) {
			this.position = position;
			file_image = file;
			file_thum = thum;
		}
	}

	/**
	 * Walks each volume once in the background. Folders are added to dirs through UI-thread posts,
	 * then a single refresh is posted.
	 */
	private class ImageDIRSearcher extends Thread {
		public ImageDIRSearcher() {

		}

		@Override
		public void run() {
			try {
				long _start = System.currentTimeMillis();
				// 获取SD卡路径
				StorageManager sm = (StorageManager) cc
						.getSystemService(STORAGE_SERVICE);
				String[] paths = (String[]) sm.getClass()
						.getMethod("getVolumePaths").invoke(sm);
				for (String str : paths) {
					CLT.CLOG("path:" + str);
					File _dir = new File(str);
					if (!_dir.exists())
						continue;

					if (_dir.list() != null)
						search(_dir, 1);
				}
				CLT.CLOG("搜寻完毕:" + (System.currentTimeMillis() - _start));
				// Posted after every per-folder add, so the posted adds run before this refresh
				// does.
				if (adapter_for_grid != null)
					fl_main.post(new Runnable() {
						@Override
						public void run() {
							adapter_for_grid.notifyDataSetChanged();
						}
					});
			} catch (Exception ex) {
				CLT.CLOG("搜寻图片文件夹异常:" + ex.toString());
			}
		}

		public void search(File dir, int layer) {
			File _nomedia = new File(dir, ".nomedia");
			// Folders holding a .nomedia file are skipped, and so is DCIM/Camera, which the camera
			// roll already covers; their subfolders are not searched either.
			if (_nomedia.exists()
					|| dir.getAbsolutePath().endsWith("DCIM/Camera"))
			{

			} else {
				File[] _sub = dir.listFiles();
				if (_sub != null && _sub.length > 0) {
					File _last_file = null;
					long _date = 0;
					int _count = 0;
					DIRImageItem _dir = new DIRImageItem();
					// The cover's position is set to this folder's index when it is added to dirs.
					_dir.cover = new ThreadForLoadImageData(dirs.size(), null,
							null);
					for (int i = 0; i < _sub.length; i++) {
						File _tmp = _sub[i];
						// Subfolders whose names start with "." are not searched. A subfolder
						// posts its own entry before its parent does, so children come before
						// parents in dirs.
						if (_tmp.isDirectory()) {
							if (!_tmp.getName().startsWith(".")) {
								search(_tmp, layer + 1);
							}
						} else {
							// Empty files are ignored; extensions are matched on the lowercased
							// name.
							if (_tmp.length() > 0) {
								String _name = _tmp.getName();
								_name = _name.toLowerCase();
								if (_name.endsWith(".jpg")
										|| _name.endsWith(".jpeg")
										|| _name.endsWith(".png")) {
									_count++;
									ThreadForLoadImageData _item = new ThreadForLoadImageData(
											_dir.images.size(), _tmp, new File(
													EntityConstants.RootWbThum,
													_tmp.getName() + "_"
															+ _tmp.length() + "_"
															+ _tmp.lastModified()));
									_item.last_date = _tmp.lastModified();
									_dir.images.add(_item);
									if (_last_file == null
											|| _tmp.lastModified() > _date) {
										_last_file = _tmp;
										_date = _tmp.lastModified();
									}
								}
							}
						}
					}
					// Folders with no images are dropped. The cover is the newest file, and its
					// thumbnail uses the same name scheme as the images.
					if (_count > 0) {
						order_bye_des_for_file(_dir.images);
						_dir.cover.file_image = _last_file;
						_dir.name = dir.getName();
						_dir.image_count = _count;
						_dir.layer = layer;
						_dir.cover.file_thum = new File(
								EntityConstants.RootWbThum,
								_dir.cover.file_image.getName() + "_"
										+ _dir.cover.file_image.length() + "_"
										+ _dir.cover.file_image.lastModified());
						// Added on the UI thread, where the grid reads dirs.
						final DIRImageItem _found = _dir;
						fl_main.post(new Runnable() {
							@Override
							public void run() {
								_found.cover.position = dirs.size();
								dirs.add(_found);
							}
						});
					}
				}
			}
		}
	}

	/**
	 * The name is "HJ_" plus a timestamp to the second, so two captures in the same second get the
	 * same name.
	 */
	String getNewPhotoFile() {
		SimpleDateFormat _ff = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String _file_name = "HJ_"
				+ _ff.format(new Date(System.currentTimeMillis())) + ".jpg";
		return _file_name;
	}

	@Override
	public void upImageSuccess(String images) {

	}

	/**
	 * Closes the dialog, then after 500ms on the main thread returns the new post's data in this
	 * activity's intent with result code WEIBODATA. It then finishes and calls UIHelper.showCircle
	 * with a fade.
	 */
	@Override
	public void wbAddSuccess(final ResultTweet resultTweet) {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}

		Observable
				.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.map(new Func1<Long, Object>() {
					@Override
					public Object call(Long aLong) {
						setResult(EntityConstants.WEIBODATA, getIntent().putExtra("data", resultTweet.data));
						finish();
						UIHelper.showCircle(ActivitySelectImage.this);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						return null;
					}
				})
				.subscribe();

	}

	/**
	 * Closes the dialog and shows a toast. The screen stays open with its text and picks intact,
	 * so the user can send again.
	 */
	@Override
	public void onFailure(String e) {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
	}

	@Override
	public void onNotLogin() {

	}


}
