/*
 * Backs the list of dynasties with a List that the caller passes in and that is kept by reference,
 * not copied. Each row is an inflated home_item view whose txtName shows the dynasty's name.
 */
package com.android.tssc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tssc.R;
import com.android.tssc.model.Dynasty;

import java.util.List;

/**
 * 朝代列表，每行显示朝代名
 *
 */
public class HomeAdapter extends BaseAdapter {
	private Context mContext;
	private List<Dynasty> mData;

	public HomeAdapter(Context context, List<Dynasty> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Dynasty getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only a new row is inflated; the name is set in both cases.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_item, parent, false);
		}
		TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
		txtName.setText(getItem(position).getDynasty());
		return convertView;
	}
}
