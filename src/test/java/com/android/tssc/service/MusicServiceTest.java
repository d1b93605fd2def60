/*
 * Follows the music service from ServiceUtil's start intent through create, start command and
 * destroy. Also checks that turning the music setting off sends no start.
 */
package com.android.tssc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.android.tssc.R;
import com.android.tssc.setting.SettingPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 12: ServiceUtil's intents reach the music service, which loops res/raw/music while it runs. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Class<?> serviceFor(Intent intent) throws ClassNotFoundException {
		// Resolves the implicit intent through the manifest to the service class it names.
		return Class.forName(app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
	}

	@Test
	public void serviceLoopsTheMusicWhileItRunsAndReleasesItAfter() throws Exception {
		// Registers the raw resource's URI with ShadowMediaPlayer as 2000 ms long with no prepare
		// delay, so MediaPlayer.create in onCreate can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.android.tssc/"
				+ R.raw.music), new ShadowMediaPlayer.MediaInfo(2000, 0));
		final MediaPlayer[] player = new MediaPlayer[1];
		// Captures the player the service creates, since the service keeps it in a private field.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

		ServiceUtil.startMusicService(app);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(MusicService.class, serviceFor(start));
		ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, start)
				.create().startCommand(0, 1);
		assertTrue(player[0].isPlaying());
		assertTrue(player[0].isLooping());

		ServiceUtil.stopMusicService(app);
		assertEquals(MusicService.class, serviceFor(shadowOf(app).getNextStoppedService()));
		service.destroy();
		// END is the state after release, so onDestroy freed the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
	}

	@Test
	public void musicTurnedOffIsNotStarted() {
		// Writes the music preference as off directly, before the start call.
		app.getSharedPreferences(SettingPreferenceUtil.SETTING_PREF_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(SettingPreferenceUtil.KEY_IS_MUSIC, false).commit();

		ServiceUtil.startMusicService(app);
		assertNull(shadowOf(app).getNextStartedService());
	}
}
