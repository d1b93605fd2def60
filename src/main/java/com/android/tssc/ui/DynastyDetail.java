/*
 * Shows one dynasty's introduction, taken from the intent extra "extra_dynasty", with the same
 * zoomable text and self-hiding zoom controls as the author detail screen. loadData reads the
 * dynasty and setupView finds the views and wires the buttons. updateUI needs both done, since it
 * builds the title from the dynasty name and fills the text with the two intro parts joined by a
 * newline. The two size counters are fields, so the zoom level holds across clicks and restarts at
 * 22 and 18 for each new activity.
 */
package com.android.tssc.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.android.tssc.BaseActivity;
import com.android.tssc.R;
import com.android.tssc.model.Dynasty;
import com.waps.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class DynastyDetail extends BaseActivity implements View.OnTouchListener {

	private Dynasty mDynasty;

	private TextView txtDesc;

	private ZoomControls zc;
	
	private ScrollView sv;

	private int titleSize = 22;

	private int contentSize = 18;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.dynasty_detail);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void loadData() {

		mDynasty = (Dynasty) getIntent().getSerializableExtra(
				"extra_dynasty");
	}

	@Override
	protected void updateUI() {

		setTitle(mDynasty.getDynasty() + "简介");

		txtDesc.setText(mDynasty.getIntro() + "\n" + mDynasty.getIntro2());
		
		LinearLayout container = (LinearLayout) findViewById(R.id.AdLinearLayout);//获取ID为AdLinearLayout的容器
		
		AdView adView = new AdView(this, container);  
		 
		 adView.DisplayAd(30);  //开始轮换广告
	}

	@Override
	protected void setupView() {
		
		txtDesc = (TextView) findViewById(R.id.txtDesc);
		sv=(ScrollView)findViewById(R.id.sv);
		zc = (ZoomControls) findViewById(R.id.zoomCtr);
		zc.setIsZoomInEnabled(true);
		zc.setIsZoomOutEnabled(true);

		zc.setOnZoomInClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The two sizes move in step, 4 apart; only titleSize reaches the text, and growth
				// stops when it reaches 48.
				if ((titleSize < 48) && (contentSize < 45)) {
					zc.setIsZoomOutEnabled(true);
					titleSize++;
					contentSize++;
					txtDesc.setTextSize(titleSize);
				} else {
					zc.setIsZoomInEnabled(false);
					txtDesc.setTextSize(48);
				}
			}

		});

		zc.setOnZoomOutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Zoom-out stops at titleSize 18 because contentSize stays 4 lower. From 22 it
				// takes four clicks to reach 18, and a fifth click disables zoom-out and sets 18.
				if ((titleSize > 18) || (contentSize > 15)) {
					zc.setIsZoomInEnabled(true);
					titleSize--;
					contentSize--;
					txtDesc.setTextSize(titleSize);
				} else {
					zc.setIsZoomOutEnabled(false);
					txtDesc.setTextSize(18);
				}
			}

		});
		zc.hide();
		
		sv.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (!zc.isShown()) {

			final Timer timer = new Timer();

			TimerTask task = new TimerTask() {

				// Created on the UI thread inside onTouch, so handleMessage runs there and may
				// hide the controls, even though run() is called on the Timer's thread.
				Handler thandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							if (zc.isShown()) {
								showView(false);
							}
							timer.cancel();
							break;
						}
						super.handleMessage(msg);
					}
				};

				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					thandler.sendMessage(message);
				}
			};
			showView(true);
			// Hides the controls 3000 ms after showing them; the Timer is cancelled once it has
			// fired, even when the screen is gone by then.
			timer.schedule(task, 3000);
		}
		// False leaves the touch to the scroll view so it keeps scrolling.
		return false;
	}

	public void showView(Boolean show) {
		if (show) {
			zc.show();
		} else {
			zc.hide();
		}
	}
}
