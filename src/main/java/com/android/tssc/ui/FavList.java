/*
 * Shows the user's favourite poems as a paged list: the total count goes into the title, the first
 * page fills the adapter, and later pages are appended as the user scrolls to the bottom. A tap on
 * a row stores that poem in mPoetry and opens a quick-action menu. The menu can open the detail
 * screen, share the poem by SMS or e-mail, or pass 0 with the poem to the DAO's favourite update.
 * pageIndex, mCount and the footer view are shared by onCreate, the scroll listener and addItems,
 * and together they decide when paging stops.
 */
package com.android.tssc.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tssc.R;
import com.android.tssc.data.PoetryDAO;
import com.android.tssc.model.Author;
import com.android.tssc.model.Dynasty;
import com.android.tssc.model.Poetry;
import com.android.tssc.quickaction.ActionItem;
import com.android.tssc.quickaction.QuickAction;
import com.android.tssc.setting.Setting;
import com.android.tssc.utils.Constant;
import com.waps.AdView;

import java.util.ArrayList;
import java.util.List;

public class FavList extends Activity implements View.OnClickListener {
	private static final int ID_DETAIL = 1;
	private static final int ID_SMS = 2;
	private static final int ID_MAIL = 3;
	private static final int ID_FAV = 4;
	private PoetryAdapter mAdapter;
	private ListView mListView;
	private ImageView mMoreIv = null;
	/**
	 * Only read by the fallback toast in the quick-action handler.
	 */
	private int mSelectedRow = 0;
	private Poetry mPoetry;
	private Handler handler = new Handler();
	private PoetryDAO poetryDAO;
	private TextView footerTextView;
	/**
	 * Total number of favourites, read once in onCreate; the scroll listener and addItems compare
	 * against it to stop paging.
	 */
	private int mCount = 0;
	/**
	 * Number of the last page fetched; it starts at 1 because onCreate loads page 1 directly.
	 */
	private int pageIndex = 1;
	private Dynasty dynasty;
	private int isNav = 0;
	private Author author;
	private Button btnSearch;
	private Button btnFav;
	private Button btnSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		poetryDAO = new PoetryDAO(this);
		mListView = (ListView) findViewById(android.R.id.list);
		mCount = poetryDAO.getFavPoetrysCount();
		setTitle("诗歌收藏(共" + String.valueOf(mCount) + "首)");
		// Page 1 is read synchronously on the main thread before the list is shown.
		mAdapter = new PoetryAdapter(this, poetryDAO.getFavPoetrys(Constant.PAGESIZE, 1));
		isNav = 2;
		btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		btnFav = (Button) findViewById(R.id.btnFav);
		btnFav.setOnClickListener(this);
		// The inflated footer is itself the TextView, so the same object is later removed through
		// footerTextView. It is added before setAdapter, which older Android versions require for
		// footers.
		final View footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
		footerTextView = (TextView) footer;
		mListView.addFooterView(footer);
		mListView.setAdapter(mAdapter);
		// setup action items
		ActionItem detail = new ActionItem(ID_DETAIL, "赏析", getResources()
				.getDrawable(R.drawable.icon_shi));
		ActionItem sms = new ActionItem(ID_SMS, "短信分享", getResources()
				.getDrawable(R.drawable.sms));
		ActionItem mail = new ActionItem(ID_MAIL, "邮件分享", getResources()
				.getDrawable(R.drawable.mail));
		ActionItem fav = new ActionItem(ID_FAV, "取消收藏", getResources()
				.getDrawable(R.drawable.icon_qx));
		final QuickAction mQuickAction = new QuickAction(this);
		mQuickAction.addActionItem(detail);
		mQuickAction.addActionItem(sms);
		mQuickAction.addActionItem(mail);
		mQuickAction.addActionItem(fav);
		// setup the action item click listener
		mQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						ActionItem actionItem = source.getActionItem(pos);
						if (actionId == ID_DETAIL) {
							Intent intent = new Intent(FavList.this,
									PoetryDetail.class);
							// mPoetry is the row tapped last; PoetryDetail reads it back with
							// getSerializableExtra under this key.
							intent.putExtra("extra_poetry", mPoetry);
							startActivity(intent);
						} else if (actionId == ID_SMS) {
							// An smsto: URI with no number opens the messaging app with the body
							// filled in and no recipient.
							Intent it = new Intent(Intent.ACTION_SENDTO,
									Uri.parse("smsto:"));
							it.putExtra("sms_body", mPoetry.getPoetry() + "\n"
									+ mPoetry.getIntro());
							startActivity(it);
						} else if (actionId == ID_MAIL) {
							// An empty recipient array leaves the To field blank for the user to
							// fill.
							String[] toemail = new String[] {};
							Intent it = new Intent(Intent.ACTION_SEND);
							it.putExtra(Intent.EXTRA_EMAIL, toemail);
							it.putExtra(Intent.EXTRA_SUBJECT, mPoetry
									.getTitle());
							it.putExtra(Intent.EXTRA_TEXT, mPoetry.getPoetry()
									+ "\n" + mPoetry.getIntro());
							it.setType("text/plain");
							startActivity(it);
						} else if (actionId == ID_FAV) {
							poetryDAO.updateFavByPoetry(0, mPoetry);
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
				mSelectedRow = position; // set the selected row for further
											// use.
				mPoetry = (Poetry) parent.getItemAtPosition(position);
				// The loading footer holds no poem.
				if (mPoetry != null)
					mQuickAction.show(view);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Largest totalItemCount for which a page load has already been started.
			private int mark = 0;

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the footer row while it is attached; once the total
				// reaches mCount, the footer is dropped and no further load starts.
				if (totalItemCount >= mCount) {
					mListView.removeFooterView(footer);
				} else {
					// True when the last item is on screen. For example, with 13 items and 5
					// visible, the first visible item is 8.
					if ((totalItemCount - visibleItemCount) == firstVisibleItem) {
						// Scroll events keep firing while a page loads. With a total of 25, mark
						// becomes 25 and later events at 25 start nothing until new rows raise the
						// total.
						if (totalItemCount > mark) {
							mark = totalItemCount;
							// 加载下一页
							new MyTask().execute();
						}
					}
				}
			}
		});
		// Loads page 2 during onCreate on the main thread; its posted Runnable runs after onCreate
		// returns.
		addItems();
		LinearLayout container = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, container);
		adView.DisplayAd(30);
	}

	/**
	 * addItems runs off the UI thread and hands the rows to the UI thread, which adds them and
	 * notifies the adapter.
	 */
	private class MyTask extends AsyncTask<Object, Integer, Long> {
		@Override
		protected synchronized Long doInBackground(Object... params) {
			addItems();
			return 0L;
		}

		@Override
		protected void onPostExecute(Long count) {
			// The rows themselves are added by the Runnable that addItems posts; this notify runs
			// once the background work ends.
			mAdapter.notifyDataSetChanged();
		}
	}

	private synchronized void addItems() {
		// pageIndex * PAGESIZE is the number of rows already requested. For example, page 2 gives
		// 24, which is at least mCount 20, so nothing is left to load.
		if ((pageIndex * Constant.PAGESIZE) >= mCount) {
			handler.post(new Runnable() {
				public void run() {
					mListView.removeFooterView(footerTextView);
				}
			});
		} else {
			// Incremented before the query, so a null result still advances pageIndex and that
			// page is not asked for again.
			pageIndex++;
			List<Poetry> mItems = new ArrayList<Poetry>();
			mItems = poetryDAO.getFavPoetrys(Constant.PAGESIZE, pageIndex);
			// A null page leaves the data unchanged. The rows reach the adapter on the main
			// thread, where the list reads them.
			if (mItems != null) {
				// The anonymous Runnable can capture only a final local, hence the copy.
				final List<Poetry> items = mItems;
				handler.post(new Runnable() {
					public void run() {
						mAdapter.mData.addAll(items);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// btnFav finishes this screen and starts a new one, which rereads the count and the first
		// page.
		switch (v.getId()) {
		case R.id.btnSearch:
			onSearchRequested();
			break;
		case R.id.btnSetting:
			startActivity(new Intent(this, Setting.class));
			break;
		case R.id.btnFav:
			finish();
			startActivity(new Intent(this, FavList.class));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
