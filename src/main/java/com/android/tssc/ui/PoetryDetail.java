/*
 * Shows one poem in full. loadData takes the Poetry passed as "extra_poetry", which FavList's
 * detail action sets, and looks up its author by name. updateUI writes the poem text, title,
 * author, intro and the author's dynasty into the views found in setupView, then shows an ad
 * banner.
 */
package com.android.tssc.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tssc.BaseActivity;
import com.android.tssc.R;
import com.android.tssc.data.AuthorDAO;
import com.android.tssc.model.Author;
import com.android.tssc.model.Poetry;
import com.waps.AdView;

public class PoetryDetail extends BaseActivity {
	private Poetry mPoetry;
	private Author author;
	private TextView txtDesc;
	private TextView txtTitle;
	private TextView txtDynasty;
	private TextView txtAuthor;
	private TextView txtRemark;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.poetry_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setupView() {
		txtDesc = (TextView) findViewById(R.id.txtDesc);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDynasty = (TextView) findViewById(R.id.txtDynasty);
		txtAuthor = (TextView) findViewById(R.id.txtAuthor);
		txtRemark = (TextView) findViewById(R.id.txtRemark);
	}

	@Override
	protected void loadData() {
		mPoetry = (Poetry) getIntent().getSerializableExtra("extra_poetry");
		AuthorDAO authorDAO = new AuthorDAO(this);
		// The dynasty shown comes from this author record, not from the poem, so updateUI needs
		// the lookup to succeed.
		author = authorDAO.getAuthorByAuthorName(mPoetry.getAuthor());
	}

	@Override
	protected void updateUI() {
		txtDesc.setText(mPoetry.getPoetry());
		txtTitle.setText(mPoetry.getTitle());
		txtDynasty.setText(author.getDynasty());
		txtAuthor.setText(" . " + mPoetry.getAuthor());
		txtRemark.setText(mPoetry.getIntro());
		LinearLayout container = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, container);
        adView.DisplayAd(30);
	}

}
