/*
 * Entry screen listing dynasties. loadData reads them from DynastyDAO, and updateUI binds them to
 * the list, starts the music service and sets up AppConnect push and the ad banner. setupView
 * wires the three buttons and a quick-action menu. A row tap stores its Dynasty in mDynasty and
 * shows the menu, whose three items pass that dynasty as "extra_dynasty" to the intro, author-list
 * or poetry-list screen. Back asks for confirmation before stopping the music service and ending
 * the process.
 */
package com.android.tssc.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.tssc.BaseActivity;
import com.android.tssc.R;
import com.android.tssc.data.DynastyDAO;
import com.android.tssc.model.Dynasty;
import com.android.tssc.quickaction.ActionItem;
import com.android.tssc.quickaction.QuickAction;
import com.android.tssc.service.ServiceUtil;
import com.android.tssc.setting.Setting;
import com.waps.AdView;
import com.waps.AppConnect;

import java.util.List;

public class Home extends BaseActivity implements View.OnClickListener {
	private static final int ID_INTRO = 1;
	private static final int ID_AUTHOR = 2;
	private static final int ID_POETRY = 3;
	private HomeAdapter mAdapter;
	private List<Dynasty> mData;
	private ListView mListView;
	private ImageView mMoreIv = null;
	private int mSelectedRow = 0;
	private Dynasty mDynasty;
	private Button btnSearch;
	private Button btnFav;
	private Button btnSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set first so that the findViewById calls in setupView have views to find.
		setContentView(R.layout.home);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; every other key goes to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("你确定要退出吗？");
			builder.setTitle("确认对话框");
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Music is stopped explicitly before finish and System.exit end the
							// activity and the process.
							ServiceUtil.stopMusicService(Home.this);
							Home.this.finish();
							System.exit(0);
						}
					});
			// The negative button has no action; the dialog just closes and the screen stays open.
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			builder.create().show();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning false without calling super keeps back from closing the activity; it closes
		// only through the positive button.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			onSearchRequested();
			break;
		case R.id.btnSetting:
			startActivity(new Intent(this, Setting.class));
			break;
		case R.id.btnFav:
			startActivity(new Intent(this, FavList.class));
			break;
		}
	}

	protected void onDestroy() {
		// 应用退出时释放 AppConnect 资源
		AppConnect.getInstance(this).finalize();
		// 强制退出应用
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	protected void setupView() {
		mListView = (ListView) findViewById(android.R.id.list);
		btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		btnFav = (Button) findViewById(R.id.btnFav);
		btnFav.setOnClickListener(this);

		// setup action items
		ActionItem intro = new ActionItem(ID_INTRO, "朝代简介", getResources()
				.getDrawable(R.drawable.icon_jj));
		ActionItem author = new ActionItem(ID_AUTHOR, "诗人", getResources()
				.getDrawable(R.drawable.icon_ren));
		ActionItem poetry = new ActionItem(ID_POETRY, "诗歌", getResources()
				.getDrawable(R.drawable.icon_shi));
		final QuickAction mQuickAction = new QuickAction(this);
		mQuickAction.addActionItem(intro);
		mQuickAction.addActionItem(author);
		mQuickAction.addActionItem(poetry);
		setTitle("朝代列表");
		// setup the action item click listener
		mQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						ActionItem actionItem = source.getActionItem(pos);
						// Each branch forwards the same mDynasty under "extra_dynasty"; only the
						// target screen differs.
						if (actionId == ID_INTRO) {
							Intent intent = new Intent(Home.this,
									DynastyDetail.class);
							intent.putExtra("extra_dynasty", mDynasty);
							startActivity(intent);
						} else if (actionId == ID_AUTHOR) {
							Intent intent = new Intent(getApplicationContext(),
									AuthorList.class);
							intent.putExtra("extra_dynasty", mDynasty);
							startActivity(intent);
						} else if (actionId == ID_POETRY) {
							Intent intent = new Intent(Home.this,
									PoetryList.class);
							intent.putExtra("extra_dynasty", mDynasty);
							startActivity(intent);
						} else {
							Toast.makeText(
									getApplicationContext(),
									actionItem.getTitle()
											+ " item selected on row "
											+ mSelectedRow, Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

		// show the quick action for the clicked list item
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mDynasty is set before the menu is shown, so the action handler always reads the
				// row tapped last.
				mSelectedRow = position; // set the selected row for further
											// use.
				mDynasty = (Dynasty) parent.getItemAtPosition(position);
				mQuickAction.show(view);
			}
		});
	}

	@Override
	protected void loadData() {
		// mData must be filled here before updateUI builds the adapter from it.
		DynastyDAO dynastyDAO = new DynastyDAO(this);
		mData = dynastyDAO.getDynasties();
	}

	@Override
	protected void updateUI() {
		// Depends on mListView from setupView and mData from loadData, so both must run before
		// this.
		mAdapter = new HomeAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		// The music service started here is stopped by the back-key confirmation.
		ServiceUtil.startMusicService(this);
		// 初始化后台
		AppConnect.getInstance(this);
		// 设置推送图标
		AppConnect.getInstance(this).setPushIcon(R.drawable.ic_launcher);
		// 开启推送提示声音
		AppConnect.getInstance(this).setPushAudio(true);
		LinearLayout container = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, container);
		adView.DisplayAd(30);
	}
}
