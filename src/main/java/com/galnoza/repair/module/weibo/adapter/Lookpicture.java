/*
 * A full-screen picture viewer driven by its intent. It reads a start index, parallel arrays of
 * thumbnails, names and URLs, and a directory, then turns them into CLImager items. Tapping any
 * picture closes it.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class Lookpicture extends Activity {

	private Lookpicture cc;
	private CLImager looker;
	
	private int index;
	private String[] thums;
	private String[] names;
	private String dir;
	private String[] urls;
	private boolean show_page_number = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cc = this;
		
		Intent _intent = getIntent();
		index = _intent.getIntExtra("index", 0);
		thums = _intent.getStringArrayExtra("thums");
		names = _intent.getStringArrayExtra("names");
		dir = _intent.getStringExtra("dir");
		urls = _intent.getStringArrayExtra("urls");
		show_page_number = _intent.getBooleanExtra("show_page_number", true);
		
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// looker is created during onCreate, so it is set by the time this runs.
		looker.exit();
	}

	private void init() {
		looker = new CLImager(cc, CLImager.Type_Memory_MED);
		looker.set_can_zoom(true);
		looker.set_loop(true);
		if (show_page_number)
			looker.set_show_page_number(CLImager.Type_Page_Number_Point);
		
		looker.set_listen_eventer(new CLImager.OnEventer() {
			
			@Override
			public void on_page_change(int index) {
				
			}
			
			@Override
			public void on_item_click(int index, CLImager.DataItem item) {
				finish();
			}

			@Override
			public void on_data_empty() {
				
			}

			@Override
			public void on_data_delete(int index) {
				
			}

		});
		
		setContentView(looker);
		
		ArrayList<CLImager.DataItem> _datas = new ArrayList<CLImager.DataItem>();
		// names sets the item count and must be present. thums and urls may be missing, giving
		// null for every item, but if present they need at least as many entries as names.
		for (int i=0; i<names.length; ++i) {
			_datas.add(new CLImager.DataItem(thums!=null? thums[i] : null, names[i], dir, urls!=null? urls[i] : null));
		}
		// Data is set after the view is in place, starting at the intent's index, which defaults
		// to 0.
		looker.set_data(_datas, index);
	}
}
