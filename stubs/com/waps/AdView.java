package com.waps;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the banner AdView of the Waps ad SDK, which can't be had here: DisplayAd fetches
 * nothing and shows a plain "广告" label in the ad bar.
 */
public class AdView {
	private Context mContext;
	private LinearLayout mContainer;

	public AdView(Context context, LinearLayout container) {
		mContext = context;
		mContainer = container;
	}

	public void DisplayAd(int seconds) {
		TextView label = new TextView(mContext);
		label.setText("广告");
		mContainer.removeAllViews();
		mContainer.addView(label);
	}
}
