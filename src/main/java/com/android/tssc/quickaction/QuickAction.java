/*
 * Builds a popup menu one row at a time. The constructor inflates an empty track and wraps it in a
 * focusable PopupWindow. addActionItem appends one inflated view per ActionItem, and show drops
 * the window below an anchor. Clicking a view dismisses the window, then reports the view's
 * position and id to the listener, which must be set before any click.
 */
package com.android.tssc.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tssc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷操作弹出框：在点击的行处弹出，每个 ActionItem 一项（图标和标题），点击一项后关闭并回调监听器
 *
 */
public class QuickAction {
	private Context mContext;
	/**
	 * Container that receives the item views in the order they are added; it is the popup's
	 * content view.
	 */
	private ViewGroup mTrack;
	private PopupWindow mWindow;
	private List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mListener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public QuickAction(Context context) {
		mContext = context;
		mTrack = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.quickaction, null);
		mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	public ActionItem getActionItem(int pos) {
		return mActionItems.get(pos);
	}

	public void addActionItem(ActionItem action) {
		// The position is the list size before adding, so the first item gets 0 and matches
		// getActionItem(0).
		final int pos = mActionItems.size();
		final int actionId = action.getActionId();
		mActionItems.add(action);

		View item = LayoutInflater.from(mContext).inflate(R.layout.action_item,
				mTrack, false);
		((ImageView) item.findViewById(R.id.iv_icon)).setImageDrawable(action
				.getIcon());
		((TextView) item.findViewById(R.id.tv_title)).setText(action.getTitle());
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWindow.dismiss();
				mListener.onItemClick(QuickAction.this, pos, actionId);
			}
		});
		mTrack.addView(item);
	}

	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}
}
