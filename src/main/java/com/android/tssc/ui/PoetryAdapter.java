/*
 * Backs a list of poems with a List kept by reference. Each row is an inflated poetry_item view
 * that shows the poem's title and author. getCount and getView read the list's current contents on
 * every call.
 */
package com.android.tssc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tssc.R;
import com.android.tssc.model.Poetry;

import java.util.List;

/**
 * 诗歌列表，每行显示标题和诗人；翻页时直接往 mData 里追加
 *
 */
public class PoetryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Package-visible, so classes in ui can append a page straight into it. New rows appear once
	 * the adapter reports a change.
	 */
	List<Poetry> mData;

	public PoetryAdapter(Context context, List<Poetry> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Poetry getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only a new row is inflated; both text views are set in
		// either case.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.poetry_item, parent, false);
		}
		Poetry poetry = getItem(position);
		((TextView) convertView.findViewById(R.id.txtTitle)).setText(poetry.getTitle());
		((TextView) convertView.findViewById(R.id.txtAuthor)).setText(poetry.getAuthor());
		return convertView;
	}
}
