/*
 * Shows one author's introduction, passed in the intent extra "extra_author", in a scrolling text
 * view with zoom controls and an ad container. setupView wires the views, loadData reads the
 * author and updateUI fills the title and text, so updateUI needs both done first. Touching the
 * text shows the hidden zoom controls, which hide again three seconds later.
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
import com.android.tssc.model.Author;
import com.waps.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class AuthorDetail extends BaseActivity implements View.OnTouchListener {

	private Author mAuthor;

	private TextView txtDesc;

	private ZoomControls zc;

	private ScrollView sv;

	private int titleSize = 22;

	private int contentSize = 18;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout is set first so the view lookups in setupView have views to find.
		setContentView(R.layout.dynasty_detail);

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (!zc.isShown()) {

			final Timer timer = new Timer();

			TimerTask task = new TimerTask() {

				// Built while the task is constructed in onTouch on the UI thread, so its messages
				// are handled there. run() executes on the Timer's own thread, where views must
				// not be changed.
				Handler thandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							if (zc.isShown()) {
								showView(false);
							}
							// Cancelling ends this Timer's thread; each touch that finds the
							// controls hidden creates a new one.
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
			timer.schedule(task, 3000);
		}
		// Returns false so the scroll view still receives the event and scrolls.
		return false;
	}

	public void showView(Boolean show) {
		if (show) {
			zc.show();
		} else {
			zc.hide();
		}
	}

	@Override
	protected void setupView() {

		txtDesc = (TextView) findViewById(R.id.txtDesc);
		sv = (ScrollView) findViewById(R.id.sv);
		zc = (ZoomControls) findViewById(R.id.zoomCtr);

		zc.setIsZoomInEnabled(true);
		zc.setIsZoomOutEnabled(true);

		zc.setOnZoomInClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both sizes move in step, 4 apart, so titleSize < 48 stops the growth at 48; only
				// titleSize is applied to the text.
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

				// Zoom-out stops at titleSize 18. At 19 one click brings it to 18, and the next
				// click disables zoom-out; contentSize, always 4 lower, never decides.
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
	protected void loadData() {

		mAuthor=(Author)getIntent().getSerializableExtra("extra_author");
	}

	@Override
	protected void updateUI() {

		setTitle(mAuthor.getAuthor() + "简介");

		txtDesc.setText(mAuthor.getIntro() + "\n" + mAuthor.getIntro2());
		
		LinearLayout container = (LinearLayout) findViewById(R.id.AdLinearLayout);//获取ID为AdLinearLayout的容器
		
		AdView adView = new AdView(this, container);  
		 
		 adView.DisplayAd(30);  //开始轮换广告
	}
}
