/*
 * Feeds a list of RegionParam rows to a ListView, showing each region's name and an index header
 * above the first row of every run of equal sortLetters values. Rows are inflated through the
 * owning activity's layout inflater and reused when the list passes one back.
 */
package com.galnoza.repair.module.shop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.module.shop.activity.SelectAddressActivity;

import java.util.List;

/**
 * 返回数据的适配器
 */
public class SelectAddressAdapter extends BaseAdapter {

	private List<RegionParam> regionList;

	private SelectAddressActivity selectAddressActivity = null;

	public SelectAddressAdapter(SelectAddressActivity selectAddressActivity, List<RegionParam> regionList) {
		this.selectAddressActivity = selectAddressActivity;
		this.regionList = regionList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return regionList.get(position);
	}

	@Override
	public int getCount() {
		return regionList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Only a missing convertView is inflated; a recycled row is reused, and every view in it
		// is set again below.
		if (convertView == null) {
			v = selectAddressActivity.getLayoutInflater().inflate(R.layout.select_address_item, null);
		}
		final RegionParam region = (RegionParam) getItem(position);
		CheckedTextView addressTextView = (CheckedTextView) v.findViewById(R.id.select_address_item_name);
		addressTextView.setText(region.name);

		TextView tipText = (TextView) v.findViewById(R.id.tip);
		LinearLayout tipLayout = (LinearLayout) v.findViewById(R.id.tipLayout);
		// A header shows when a row starts a new group: for sortLetters A, A, B, positions 0 and 2
		// show A and B and position 1 hides it. Both branches set visibility because a recycled
		// row keeps its old state.
		if(position == 0){
			tipText.setText(region.sortLetters);
			tipLayout.setVisibility(View.VISIBLE);
		}else{
			RegionParam previous = (RegionParam) getItem(position-1);
			if(previous.sortLetters.equals(((RegionParam) getItem(position)).sortLetters)){
				tipLayout.setVisibility(View.GONE);
			}else{
				tipText.setText(region.sortLetters);
				tipLayout.setVisibility(View.VISIBLE);
			}
		}

		return v;
	}
}
