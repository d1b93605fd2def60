/*
 * Keeps at most one progress dialog in a static field. Showing builds and shows a new dialog.
 * Closing dismisses it and clears the field, and it does nothing when no dialog is held.
 */
package com.android.tssc.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载数据时的进度对话框
 *
 */
public class ShowDialog {
	private static ProgressDialog mProgressDialog;

	public static void showProgressDialog(Context context, String title,
			String message, int style, boolean cancelable) {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.setProgressStyle(style);
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.show();
	}

	public static void closeProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
