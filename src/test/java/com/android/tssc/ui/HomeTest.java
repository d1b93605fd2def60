/*
 * Checks the home screen end to end: its title, the two dynasty rows, the ad bar and the start of
 * the music. Also checks the back key's confirm dialog, whose negative button keeps home open, and
 * the favourites and settings buttons in the header of every list screen.
 */
package com.android.tssc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.tssc.Driver;
import com.android.tssc.R;
import com.android.tssc.model.Dynasty;
import com.android.tssc.service.MusicService;
import com.android.tssc.setting.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each test launches its own home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startListsDynastiesWithAdBarAndMusic() {
		Activity home = Driver.launch();

		assertTrue(home instanceof Home);
		assertEquals("朝代列表", home.getTitle().toString());
		ListView list = Driver.list(home);
		// Two dynasties, 唐 at row 0 and 宋 at row 1, in that order.
		assertEquals(2, list.getCount());
		assertEquals("唐", ((Dynasty) list.getItemAtPosition(0)).getDynasty());
		assertEquals("宋", ((Dynasty) list.getItemAtPosition(1)).getDynasty());
		// The ad bar counts as present once its layout has at least one child.
		assertTrue(((LinearLayout) home.findViewById(R.id.AdLinearLayout)).getChildCount() > 0);

		Intent music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The started intent is implicit, so it is resolved to its service class through the
		// manifest.
		assertEquals(MusicService.class.getName(), home.getPackageManager()
				.resolveService(music, 0).serviceInfo.name);
	}

	@Test
	public void backAsksBeforeLeavingAndCancelKeepsHome() {
		Activity home = Driver.launch();

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// The negative button dismisses the dialog without finishing home.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Driver.idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void headerButtonsOfEveryListScreenOpenFavouritesAndSettings() {
		Activity home = Driver.launch();
		Dynasty tang = (Dynasty) Driver.list(home).getItemAtPosition(0);
		// Five screens, each opened with what it needs: PoetryList gets a dynasty, and Search gets
		// an ACTION_SEARCH intent with a query.
		Activity[] screens = { home, Driver.open(new Intent(home, AuthorList.class)),
				Driver.open(new Intent(home, PoetryList.class).putExtra("extra_dynasty", tang)),
				Driver.open(new Intent(home, FavList.class)),
				Driver.open(new Intent(Intent.ACTION_SEARCH, null, home, Search.class)
						.putExtra(SearchManager.QUERY, "春")) };

		for (Activity screen : screens) {
			// The search click must start no activity; otherwise the next read would return its
			// intent instead of the favourites one.
			screen.findViewById(R.id.btnSearch).performClick();
			screen.findViewById(R.id.btnFav).performClick();
			assertEquals(FavList.class.getName(), shadowOf(screen).getNextStartedActivity()
					.getComponent().getClassName());
			screen.findViewById(R.id.btnSetting).performClick();
			assertEquals(Setting.class.getName(), shadowOf(screen).getNextStartedActivity()
					.getComponent().getClassName());
		}
	}
}
