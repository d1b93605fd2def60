/*
 * Lists authors and offers actions for each one: those of the dynasty passed as "extra_dynasty",
 * or every author from AuthorDAO when that extra is absent. Tapping a row records the author and
 * row and pops up a QuickAction menu, whose intro and poetry items open AuthorDetail or PoetryList
 * with that author in "extra_author". The header buttons open the favourites list, the search
 * request or the Setting screen. loadData builds the adapter and updateUI attaches it.
 */
package com.android.tssc.ui;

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
import com.android.tssc.data.AuthorDAO;
import com.android.tssc.model.Author;
import com.android.tssc.model.Dynasty;
import com.android.tssc.quickaction.ActionItem;
import com.android.tssc.quickaction.QuickAction;
import com.android.tssc.setting.Setting;
import com.waps.AdView;

public class AuthorList extends BaseActivity implements View.OnClickListener {
	private AuthorAdapter mAdapter;

	private Dynasty mDynasty;

	private Author mAuthor;

	private ListView mListView;

	private Button btnSearch, btnSetting,btnFav;

	private static final int ID_INTRO = 1;
	private static final int ID_AUTHOR = 2;
	private static final int ID_POETRY = 3;

	private ImageView mMoreIv = null;

	private int mSelectedRow = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout is set first so setupView's findViewById calls have views to find.
		setContentView(R.layout.home);

		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		
		switch(id){
		case R.id.btnFav:
			Intent favIntent=new Intent(this,FavList.class);
			startActivity(favIntent);
			
			break;
		case R.id.btnSearch:

			onSearchRequested();

			break;
		case R.id.btnSetting:

			Intent intent = new Intent(this, Setting.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void setupView() {
		mListView = (ListView) findViewById(android.R.id.list);

		btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		
		btnFav=(Button)findViewById(R.id.btnFav);
		btnFav.setOnClickListener(this);

		ActionItem introItem = new ActionItem(ID_INTRO, "诗人简介", getResources()
				.getDrawable(R.drawable.icon_jj));

		ActionItem authorItem = new ActionItem(ID_AUTHOR, "诗人", getResources()
				.getDrawable(R.drawable.ic_accept));
		ActionItem poetryItem = new ActionItem(ID_POETRY, "诗歌", getResources()
				.getDrawable(R.drawable.icon_shi));

		// Final so the two anonymous listeners below can reach it; a single popup is shared by
		// every row.
		final QuickAction mQuickAction = new QuickAction(this);

		// Added in this order, so pos 0 is ID_INTRO and pos 1 is ID_POETRY; the listener branches on
		// actionId, not pos.
		mQuickAction.addActionItem(introItem);
		mQuickAction.addActionItem(poetryItem);

		// setup the action item click listener
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Looked up by position only for the toast text in the fallback branch.
				ActionItem actionItem = mQuickAction.getActionItem(pos);

				if (actionId == ID_INTRO) {
					Intent mIntent = new Intent(AuthorList.this,
							AuthorDetail.class);

					// mAuthor is the row last tapped, set by the list listener just before the
					// popup was shown.
					mIntent.putExtra("extra_author", mAuthor);

					startActivity(mIntent);
				}

				else if (actionId == ID_POETRY) {
					Intent mIntent = new Intent(AuthorList.this,
							PoetryList.class);

					mIntent.putExtra("extra_author", mAuthor);

					startActivity(mIntent);
				} else {
					// Any other action id ends here, with a toast naming the item and the row held
					// in mSelectedRow.
					Toast.makeText(
							getApplicationContext(),
							actionItem.getTitle() + " item selected on row "
									+ mSelectedRow, Toast.LENGTH_SHORT).show();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mSelectedRow = position;
				// Stored before show() so the action listener, which runs later on a menu tap,
				// opens pages for this author.
				mAuthor = (Author) parent.getItemAtPosition(position);

				mQuickAction.show(view);
			}
		});
	}

	@Override
	protected void loadData() {

		AuthorDAO dao = new AuthorDAO(this);
		// With a dynasty extra, only that dynasty's authors are queried, matched by its
		// getDynasty() value; otherwise all authors are loaded.
		if (getIntent().getSerializableExtra("extra_dynasty") != null) {
			mDynasty = (Dynasty) getIntent().getSerializableExtra(
					"extra_dynasty");

			mAdapter = new AuthorAdapter(this, dao.getAuthorByDynasty(mDynasty
					.getDynasty()));
		} else {
			mAdapter = new AuthorAdapter(this, dao.getAuthors());
		}
	}

	@Override
	protected void updateUI() {

		// no dynasty is given when all authors are listed
		if (mDynasty != null) {
			setTitle(mDynasty.getDynasty() + "诗人列表");
		}

		// mAdapter is built in loadData; setting it here fills the list.
		mListView.setAdapter(mAdapter);

		LinearLayout container = (LinearLayout) findViewById(R.id.AdLinearLayout);//获取ID为AdLinearLayout的容器
		
		AdView adView = new AdView(this, container);  
		 
		 adView.DisplayAd(30);  //开始轮换广告
	}
}
