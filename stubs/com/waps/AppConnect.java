package com.waps;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for AppConnect of the Waps ad SDK, which can't be had here. It reaches no ad server: the
 * offer wall, more-apps and feedback screens become a short toast saying so, and the push settings
 * are taken and ignored.
 */
public class AppConnect {
	private Context mContext;

	private AppConnect(Context context) {
		mContext = context;
	}

	public static AppConnect getInstance(Context context) {
		return new AppConnect(context);
	}

	public void setPushIcon(int resId) {
	}

	public void setPushAudio(boolean on) {
	}

	public void showMore(Context context) {
		show(context, "更多应用");
	}

	public void showOffers(Context context) {
		show(context, "推荐应用");
	}

	public void showFeedback() {
		show(mContext, "意见反馈");
	}

	/** Nothing is held, so nothing is released. */
	@Override
	public void finalize() {
	}

	private void show(Context context, String what) {
		Toast.makeText(context, what + "：广告平台不可用", Toast.LENGTH_SHORT).show();
	}
}
