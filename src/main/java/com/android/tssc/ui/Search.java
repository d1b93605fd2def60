/*
 * Runs a text search over poems and shows the matches as a paged list, with the same quick action
 * menu and lazy loading as the browsing list. A search intent, received either at creation or
 * through onNewIntent, reaches onSearch. onSearch stores queryString, counts the matches, resets
 * pageIndex, and rebuilds the adapter, footer, menu and listeners. addItems then fetches later
 * pages with the stored query and posts the rows through handler to the UI thread. MyTask runs
 * addItems in the background when the list is scrolled to its end.
 */
package com.android.tssc.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tssc.R;
import com.android.tssc.data.PoetryDAO;
import com.android.tssc.model.Poetry;
import com.android.tssc.quickaction.ActionItem;
import com.android.tssc.quickaction.QuickAction;
import com.android.tssc.setting.Setting;
import com.android.tssc.utils.Constant;
import com.waps.AdView;

import java.util.ArrayList;
import java.util.List;

public class Search extends Activity implements View.OnClickListener {
	
	/** View */
	private PoetryAdapter mAdapter;
	private ListView mListView;
	private Button btnSetting,btnSearch,btnFav;
	private TextView footerTextView;
	
	/**
	 *  Data
	 */
	private String queryString;
	/**
	 * Created anew by every onSearch call.
	 */
	private PoetryDAO poetryDAO;
	/**
	 * Holds the poem of the last tapped row, which the quick action handlers act on.
	 */
	private Poetry mPoetry;
	
	/** Quick action ids */
	private static final int ID_DETAIL = 1;
	private static final int ID_SMS = 2;
	private static final int ID_MAIL = 3;
	private static final int ID_FAV = 4;
	private int mSelectedRow = 0;
	
	/** Thread */
	private Handler handler = new Handler();
	
	// Total rows
	private int mCount = 0;
	// Current Page
	private int pageIndex = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// Key presses the activity does not handle start a search here, as if onSearchRequested
		// had been called.
		setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
		// The list is only built when the launching intent is a search.
		handleSearchQuery(getIntent());
		
		/**
		 * Init button view
		 */
		btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		btnFav = (Button) findViewById(R.id.btnFav);
		btnFav.setOnClickListener(this);
		
	}
	
	

	private void handleSearchQuery(Intent queryIntent) {
		String queryAction = queryIntent.getAction();
		// Any other action does nothing, and the list, adapter and DAO stay unset.
		if (Intent.ACTION_SEARCH.equals(queryAction)) {
			onSearch(queryIntent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Storing the new intent makes getIntent return the latest search rather than the first.
		setIntent(intent);
		handleSearchQuery(intent);
	}
	
	private void onSearch(Intent intent){
		queryString = intent.getStringExtra(SearchManager.QUERY);
		poetryDAO = new PoetryDAO(this);
		mListView = (ListView) findViewById(android.R.id.list);
		mCount = poetryDAO.getSearchCount(queryString);
		// The reset makes a second query start from page one instead of from the page where the
		// previous query stopped.
		pageIndex = 1;
		setTitle("\u8bd7\u6b4c\u5217\u8868" + "(\u5171" + String.valueOf(mCount) + "\u9996)");
		mAdapter = new PoetryAdapter(this,poetryDAO.getSearch(Constant.PAGESIZE, 1,queryString));
		
		final View footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
		// A new query replaces the footer of the one before.
		mListView.removeFooterView(footerTextView);
		footerTextView = (TextView) footer;
		mListView.addFooterView(footer);
		// Setting a new adapter replaces the previous query's results outright rather than
		// appending to them.
		mListView.setAdapter(mAdapter);
		
		/** Create quick action items */
		ActionItem detailItem = new ActionItem(ID_DETAIL, "\u8d4f\u6790", getResources().getDrawable(R.drawable.icon_shi));
		ActionItem smsItem = new ActionItem(ID_SMS, "\u77ed\u4fe1\u5206\u4eab", getResources().getDrawable(R.drawable.sms));
		ActionItem mailItem = new ActionItem(ID_MAIL, "\u90ae\u4ef6\u5206\u4eab", getResources().getDrawable(R.drawable.mail));
		ActionItem favItem = new ActionItem(ID_FAV, "\u6536\u85cf", getResources().getDrawable(R.drawable.icon_j));

		// A fresh menu is built per query; its listener reads mPoetry, which the item click
		// listener below sets.
		final QuickAction mQuickAction = new QuickAction(this);
		mQuickAction.addActionItem(detailItem);
		mQuickAction.addActionItem(smsItem);
		mQuickAction.addActionItem(mailItem);
		mQuickAction.addActionItem(favItem);

		//setup the action item click listener
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction quickAction, int pos, int actionId) {
						ActionItem actionItem = quickAction.getActionItem(pos);

						// 赏析
						if (actionId == ID_DETAIL) {
							Intent intent = new Intent(Search.this, PoetryDetail.class);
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
							Toast.makeText(getApplicationContext(),actionItem.getTitle() + " item selected on row " + mSelectedRow, Toast.LENGTH_SHORT).show();
						}

					}
				});

		/** Item Click Listener */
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

			// A new scroll listener is installed for each query, so mark restarts at 0 and the
			// first bottom-of-list scroll loads again.
			private int mark = 0;

			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// When every match is already listed, the footer is dropped instead of loading
				// more.
				if (totalItemCount >= mCount) {
					// Remove footer
					mListView.removeFooterView(footer);
				} else if (totalItemCount - visibleItemCount == firstVisibleItem) {
					if (totalItemCount > mark) {
						mark = totalItemCount;
						// Start add more task
						new MyTask().execute();
					}
				}

			}
		});
		// Loads the second page immediately on the UI thread, before the user scrolls.
		addItems();
		/**
		 * Display AD
		 */
		LinearLayout container = (LinearLayout)findViewById(R.id.AdLinearLayout);
		new AdView(this,container).DisplayAd(30);
		
	}
	
	
	private synchronized void addItems() {
		// If the page size were 20 and there were 30 matches: 1*20 < 30 fetches page 2, then 2*20
		// >= 30 removes the footer.
		if (pageIndex * Constant.PAGESIZE >= mCount) {
			handler.post(new Runnable() {
				public void run() {
					mListView.removeFooterView(footerTextView);
				}
			});
		} else {
			pageIndex++;
			List<Poetry> mItems = new ArrayList<Poetry>();
			// Uses the query stored by the last onSearch, so a page loading while a new query
			// arrives is fetched with the newer text.
			mItems = poetryDAO.getSearch(Constant.PAGESIZE, pageIndex,queryString);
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
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSetting: {
			startActivity(new Intent(Search.this, Setting.class));
			break;
		}
		case R.id.btnSearch: {
			onSearchRequested();
			break;
		}
		case R.id.btnFav: {
			// Favorite
			startActivity(new Intent(Search.this, FavList.class));
			break;
		}
	}

}
	
	
	
	/**
	 * Data Load Task
	 */
	private class MyTask extends AsyncTask<Object, Integer, Long> {
		/**
		 * Runs addItems off the UI thread; its synchronized lock on the activity keeps overlapping
		 * tasks from advancing pageIndex together.
		 */
		protected synchronized Long doInBackground(Object... params) {
			addItems();
			return 0L;
		}

		@Override
		protected void onPostExecute(Long count) {
			// Runs on the UI thread after addItems returns, while the rows themselves arrive
			// through the runnable it posted.
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
