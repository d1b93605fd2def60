/*
 * Drives the Search activity with the search intents built by query and reads back the listed poem
 * titles through titles. One test follows the manifest wiring through PackageManager: the
 * application's default searchable, the searchable XML, the launch mode and intent resolution. The
 * others send follow-up queries to the same instance with ActivityController.newIntent. They check
 * the match count in the title, the rows shown and the paging footer, and they cover an empty
 * result and making a found poem a favourite.
 */
package com.android.tssc.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.android.tssc.Driver;
import com.android.tssc.R;
import com.android.tssc.model.Poetry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 10: the search dialog hands a query to Search, which lists the matching poems. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** The intent the system's search dialog sends to the app's searchable activity. */
	private static Intent query(String text) {
		// Naming the package and class makes the intent explicit, so Robolectric builds Search
		// with it directly. The text goes under SearchManager.QUERY, the extra a searchable
		// activity reads.
		return new Intent(Intent.ACTION_SEARCH).setClassName("com.android.tssc", Search.class.getName())
				.putExtra(SearchManager.QUERY, text);
	}

	private static List<String> titles(Activity search) {
		ListView list = Driver.list(search);
		List<String> titles = new ArrayList<String>();
		// Once a footer is added, the adapter's count includes it, and the footer row is not a
		// Poetry, so the cast would fail. With 20 rows and one footer the count is 21 and i runs 0
		// to 19.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((Poetry) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void searchButtonReachesSearchThroughTheManifest() throws Exception {
		Activity home = Driver.launch();
		home.findViewById(R.id.btnSearch).performClick();

		// The click's outcome is not asserted; the checks below read the manifest instead.
		PackageManager pm = home.getPackageManager();
		// createRelative takes either a name starting with "." or a full class name.
		String named = pm.getApplicationInfo(home.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getString("android.app.default_searchable");
		ActivityInfo searchable = pm.getActivityInfo(
				ComponentName.createRelative(home.getPackageName(), named), PackageManager.GET_META_DATA);
		assertEquals(Search.class.getName(), searchable.name);
		assertEquals(R.xml.searchable, searchable.metaData.getInt("android.app.searchable"));
		// With singleTop, a new search while Search is on top goes to the same instance, which is
		// what controller.newIntent imitates below.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, searchable.launchMode);
		assertEquals(Search.class.getName(), pm.resolveActivity(
				new Intent(Intent.ACTION_SEARCH).setPackage(home.getPackageName()), 0).activityInfo.name);
	}

	@Test
	public void queryMatchesTextTitleOrPoetAndANewQueryReplacesIt() {
		// setup() runs create, start and resume, so the first query has been handled before the
		// assertions.
		ActivityController<Search> controller = Robolectric.buildActivity(Search.class, query("孟浩然")).setup();
		Search search = controller.get();
		assertEquals("诗歌列表(共5首)", search.getTitle().toString());
		assertEquals(Arrays.asList("黄鹤楼送孟浩然之广陵", "春晓", "过故人庄", "宿建德江", "望洞庭湖赠张丞相"),
				titles(search));

		// The list is read only after Driver.idle, since the new results may arrive through posted
		// work.
		controller.newIntent(query("明月"));
		Driver.idle();
		assertEquals(Arrays.asList("静夜思", "月下独酌", "山居秋暝", "竹里馆"), titles(search));

		controller.newIntent(query("山"));
		Driver.idle();
		assertEquals(13, titles(search).size());
		controller.newIntent(query("不"));
		Driver.idle();
		assertEquals("诗歌列表(共14首)", search.getTitle().toString());
		assertEquals(14, titles(search).size());
	}

	@Test
	public void aNewQueryDropsTheOldFooterAndPagesComeOnTheMainThread() {
		// A full-width comma matches 36 poems, more than one page, so a footer stays until the
		// rest load.
		ActivityController<Search> controller = Robolectric.buildActivity(Search.class, query("，")).setup();
		Search search = controller.get();
		ListView list = Driver.list(search);
		Driver.idle();
		assertEquals("诗歌列表(共36首)", search.getTitle().toString());
		assertEquals(1, list.getFooterViewsCount());

		controller.newIntent(query("春晓"));
		Driver.idle();
		assertEquals(0, list.getFooterViewsCount());
		// ListView counts footers, so a count of 1 with no footer means exactly one row.
		assertEquals(1, list.getCount());

		controller.newIntent(query("，"));
		Driver.idle();
		Driver.runOffMainThread(Driver.heldPageLoad(list));
		// If the adapter's data had grown off the main thread, its count would differ from the one
		// the list last saw.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// The footer goes only after the last page, so all 36 rows must be there by then.
		Driver.until(() -> list.getFooterViewsCount() == 0);
		assertEquals(36, titles(search).size());
	}

	@Test
	public void queryMatchingNothingListsNone() {
		Activity search = Driver.open(query("无此诗"));

		assertEquals("诗歌列表(共0首)", search.getTitle().toString());
		assertEquals(0, titles(search).size());
	}

	@Test
	public void foundPoemCanBeMadeAFavourite() {
		Activity search = Driver.open(query("春晓"));
		// Tapping a row opens its quick-action menu, and choosing 收藏 stores the poem.
		Driver.tapRow(Driver.list(search), 0);
		assertEquals(Arrays.asList("赏析", "短信分享", "邮件分享", "收藏"), Driver.quickActionTitles());
		Driver.chooseQuickAction("收藏");

		search.findViewById(R.id.btnFav).performClick();
		assertEquals("诗歌收藏(共1首)", Driver.next(search).getTitle().toString());
	}
}
