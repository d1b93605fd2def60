/*
 * Opens settings from the home header and clicks its rows by position. Row 0 toggles the music
 * preference and stops or starts the service, and rows 1 to 3 each show a toast.
 */
package com.android.tssc.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.tssc.Driver;
import com.android.tssc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the settings screen turns the background music off and on and opens the ad SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void musicCheckboxStopsAndStartsTheMusicAndEntriesReachTheAdSdk() {
		Activity home = Driver.launch();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Launch has already started the music once; reading that start here leaves the queue
		// empty for the row 0 checks.
		assertEquals("tssc.action.musicservice", app.getNextStartedService().getAction());
		home.findViewById(R.id.btnSetting).performClick();
		Setting setting = (Setting) Driver.next(home);
		ListView list = setting.getListView();

		// Item clicks pass a null view, so the handler works from the position alone.
		list.performItemClick(null, 0, 0);
		assertFalse(SettingPreferenceUtil.getIsMusic(setting));
		Intent stopped = app.getNextStoppedService();
		assertEquals("tssc.action.musicservice", stopped.getAction());

		list.performItemClick(null, 0, 0);
		assertTrue(SettingPreferenceUtil.getIsMusic(setting));
		assertEquals("tssc.action.musicservice", app.getNextStartedService().getAction());

		String[] screens = { "更多应用", "意见反馈", "推荐应用" };
		for (int i = 0; i < screens.length; i++) {
			// Positions 1 to 3 match the names in order, and each is checked by the opening text
			// of its toast.
			list.performItemClick(null, i + 1, i + 1);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screens[i]));
		}
	}
}
