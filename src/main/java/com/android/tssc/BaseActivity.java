/*
 * Gives every activity the same load order: build views, show a spinner, run loadData on a new
 * thread, then finish on the thread that created mHandler.
 */
package com.android.tssc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.android.tssc.utils.ShowDialog;

/**
 * 所有的activity数据加载的基类
 *
 */
public abstract class BaseActivity extends Activity{

	protected abstract void setupView();
	protected abstract void loadData();
	protected abstract void updateUI();
	private Handler mHandler =new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView();
		ShowDialog.showProgressDialog(this, "加载数据", "正在加载数据请稍候...",
						ProgressDialog.STYLE_SPINNER, true);

		new Thread(){
			public void run() {
				loadData();
				// mHandler was created with the activity, so this Runnable runs on the main
				// thread, where updateUI may touch views.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						updateUI();					
						ShowDialog.closeProgressDialog();
					}
				});
			}
		}.start();		
	}
}
