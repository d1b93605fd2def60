/*
 * Shows a paged list of poems, filtered by dynasty, by author or not at all, depending on which
 * Serializable extra the starting intent carries. onCreate counts the matching rows, loads page
 * one into the adapter and records the filter in isNav. addItems later reads isNav, pageIndex and
 * mCount to fetch each further page. Scrolling to the bottom starts MyTask, whose background call
 * to addItems posts the new rows through handler to the UI thread. Tapping a row stores it in
 * mPoetry, which the quick action menu then opens, shares by SMS or mail, or marks as a favourite.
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

public class PoetryList extends Activity implements View.OnClickListener {

	/**
	 * View
	 */
	private PoetryAdapter mAdapter;
	private ListView mListView;
	private Button btnSetting,btnSearch,btnFav;
	private ImageView mMoreIv = null;
	private TextView footerTextView;
	
	/**
	 * Data
	 */
	private int isNav;
	private Dynasty dynasty;
	private Author author;
	/**
	 * Holds the poem of the last tapped row. Every quick action handler reads it, so the item
	 * click listener sets it before showing the menu.
	 */
	private Poetry mPoetry;
	private PoetryDAO poetryDAO;
	
	
	/**
	 * Quick action ids
	 */
	private static final int ID_DETAIL = 1;
	private static final int ID_SMS = 2;
	private static final int ID_MAIL = 3;
	private static final int ID_FAV = 4;
	/**
	 * Read only by the fallback toast for an unknown action id.
	 */
	private int mSelectedRow = 0;
	
	/**
	 * Thread
	 */
	private Handler handler = new Handler();
	
	// Total rows
	private int mCount = 0;
	// Current Page
	private int pageIndex = 1;
	
	/**
	 * Called when the activity is first created.
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		poetryDAO = new PoetryDAO(this);
		mListView = (ListView) findViewById(android.R.id.list);
		/**
		 * Get the source from dynasty request
		 */
		if (getIntent().getSerializableExtra("extra_dynasty") != null) {
			// The dynasty extra is tested first, so an intent carrying both extras lists by
			// dynasty.
			dynasty = (Dynasty) getIntent().getSerializableExtra("extra_dynasty");
			mCount = poetryDAO.getPoetryCountByDynasty(dynasty.getDynasty());
			setTitle(dynasty.getDynasty() + "\u8bd7\u6b4c\u5217\u8868" + "(\u5171"+ String.valueOf(mCount) + "\u9996)");
			// Only page one is loaded here; pageIndex stays 1 until addItems advances it.
			mAdapter = new PoetryAdapter(this,poetryDAO.getPoetrysByDynasty(dynasty.getDynasty(), Constant.PAGESIZE, 1));
			isNav = 0;
		/**
		 * Get the source from author request
		 */
		} else if (getIntent().getSerializableExtra("extra_author") != null) {
			author = (Author) getIntent().getSerializableExtra("extra_author");
			mCount = poetryDAO.getPoetryCountByAuthor(author.getAuthor());
			setTitle(author.getAuthor() + "\u8bd7\u6b4c\u5217\u8868" + "(\u5171" + String.valueOf(mCount) + "\u9996)");
			mAdapter = new PoetryAdapter(this,poetryDAO.getPoetrysByAuthor(author.getAuthor(), Constant.PAGESIZE, 1));
			isNav = 1;
		} else {
			// With neither extra present, all poems are listed.
			mCount = poetryDAO.getPoetrysCount();
			setTitle("\u8bd7\u6b4c\u5217\u8868" + "(\u5171" + String.valueOf(mCount) + "\u9996)");
			mAdapter = new PoetryAdapter(this,poetryDAO.getPoetrys(Constant.PAGESIZE, 1));
			isNav = 2;
		}

		/**
		 * Init button view
		 */
		btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		btnFav = (Button) findViewById(R.id.btnFav);
		btnFav.setOnClickListener(this);
		// The footer is added before setAdapter, which ListView on older Android releases
		// requires.
		final View footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
		// The cast requires the footer layout's root to be a TextView. addItems removes the footer
		// through this same reference.
		footerTextView = (TextView) footer;
		mListView.addFooterView(footer);
		mListView.setAdapter(mAdapter);
		
		/**
		 *  Create quick action items
		 */
		ActionItem detailItem = new ActionItem(ID_DETAIL, "\u8d4f\u6790", getResources().getDrawable(R.drawable.icon_shi));
		ActionItem smsItem = new ActionItem(ID_SMS, "\u77ed\u4fe1\u5206\u4eab", getResources().getDrawable(R.drawable.sms));
		ActionItem mailItem = new ActionItem(ID_MAIL, "\u90ae\u4ef6\u5206\u4eab", getResources().getDrawable(R.drawable.mail));
		ActionItem favItem = new ActionItem(ID_FAV, "\u6536\u85cf", getResources().getDrawable(R.drawable.icon_j));

		final QuickAction mQuickAction = new QuickAction(this);
		mQuickAction.addActionItem(detailItem);
		mQuickAction.addActionItem(smsItem);
		mQuickAction.addActionItem(mailItem);
		mQuickAction.addActionItem(favItem);
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction quickAction, int pos,int actionId) {
				// Used only by the fallback toast below.
				ActionItem actionItem = quickAction.getActionItem(pos);

				// 赏析
				if (actionId == ID_DETAIL) {
					Intent intent = new Intent(PoetryList.this, PoetryDetail.class);
					intent.putExtra("extra_poetry", mPoetry);
					startActivity(intent);
				} 
				// 短信分享
				else if (actionId == ID_SMS) {
					Uri uri = Uri.parse("smsto:");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body",mPoetry.getPoetry() + "\n" + mPoetry.getIntro());
					startActivity(it);
				} 
				// 邮件分享
				else if (actionId == ID_MAIL) {
					// The recipient list is empty, so the user enters the address in the mail app.
					String[] toemail = {};
					Intent it = new Intent(Intent.ACTION_SEND);
					it.putExtra(Intent.EXTRA_EMAIL, toemail);
					it.putExtra(Intent.EXTRA_SUBJECT, mPoetry.getTitle());
					it.putExtra(Intent.EXTRA_TEXT, mPoetry.getPoetry() + "\n" + mPoetry.getIntro());
					it.setType("text/plain");
					startActivity(it);
				} 
				// 收藏
				else if (actionId == ID_FAV) {
					poetryDAO.updateFavByPoetry(1,mPoetry);
				} else {
					Toast.makeText(getApplicationContext(),
							actionItem.getTitle() + " item selected on row "
									+ mSelectedRow, Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mSelectedRow = position;
				mPoetry = (Poetry) parent.getItemAtPosition(position);
				// The loading footer holds no poem.
				if (mPoetry != null)
					mQuickAction.show(view);
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			private int mark = 0;
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Once the list holds at least mCount items, nothing is left to load, so the
				// loading footer is dropped.
				if (totalItemCount >= mCount) {
					// Remove footer
					mListView.removeFooterView(footer);
				} else if (totalItemCount - visibleItemCount == firstVisibleItem) {
					// onScroll fires repeatedly while the bottom stays visible. mark records the
					// item count that already started a load, so only one task runs per new count.
					if (totalItemCount > mark) {
						mark = totalItemCount;
						// Start add more task
						new MyTask().execute();
					}
				}

			}
		});

		// This loads page two at once, on the UI thread, before any scrolling.
		addItems();
		
		/**
		 * Display AD
		 */
		LinearLayout container = (LinearLayout)findViewById(R.id.AdLinearLayout);
		new AdView(this,container).DisplayAd(30);
	}
	
	private synchronized void addItems() {
		// If the page size were 20 and mCount 45: 1*20 < 45 loads page 2, then 2*20 < 45 loads
		// page 3 (rows 41 to 45), then 3*20 >= 45 removes the footer.
		if (pageIndex * Constant.PAGESIZE >= mCount) {
			handler.post(new Runnable() {
				public void run() {
					mListView.removeFooterView(footerTextView);
				}
			});
		} else {
			// pageIndex is advanced before the query, so it always names the last page fetched.
			pageIndex++;
			List<Poetry> mItems = new ArrayList<Poetry>();
			if (isNav == 0) {
				mItems = poetryDAO.getPoetrysByDynasty(dynasty.getDynasty(),
						Constant.PAGESIZE, pageIndex);
			} else if (isNav == 1) {
				mItems = poetryDAO.getPoetrysByAuthor(author.getAuthor(),Constant.PAGESIZE, pageIndex);
			} else if (isNav == 2) {
				mItems = poetryDAO.getPoetrys(Constant.PAGESIZE, pageIndex);
			}
			if (mItems != null) {
				// The rows reach the adapter on the main thread, where the list reads them.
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
	/**
	 * Button OnClickListener
	 */
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btnSetting: {
				// Setting
				startActivity(new Intent(PoetryList.this, Setting.class));
				break;
			}
			case R.id.btnSearch: {
				// Search
				onSearchRequested();
				break;
			}
			case R.id.btnFav: {
				// Favorite
				startActivity(new Intent(PoetryList.this, FavList.class));
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	return super.onKeyDown(keyCode, event);
}

	
	/**
	 * Data Load Task
	 */
	private class MyTask extends AsyncTask<Object, Integer, Long> {
		/**
		 * addItems runs off the UI thread here. Because addItems is synchronized on the activity,
		 * two overlapping tasks cannot advance pageIndex at the same time.
		 */
		protected synchronized Long doInBackground(Object... params) {
			addItems();
			return 0L;
		}

		@Override
		protected void onPostExecute(Long count) {
			// This runs on the UI thread once addItems returns. The rows it posted through handler
			// may still be queued at that point.
			mAdapter.notifyDataSetChanged();
		}
	}

	
}
