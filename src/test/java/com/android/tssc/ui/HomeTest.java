package com.android.tssc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.tssc.Driver;
import com.android.tssc.R;
import com.android.tssc.model.Dynasty;
import com.android.tssc.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startListsDynastiesWithAdBarAndMusic() {
		Activity home = Driver.launch();

		assertTrue(home instanceof Home);
		assertEquals("朝代列表", home.getTitle().toString());
		ListView list = (ListView) home.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("唐", ((Dynasty) list.getItemAtPosition(0)).getDynasty());
		assertEquals("宋", ((Dynasty) list.getItemAtPosition(1)).getDynasty());
		assertTrue(((LinearLayout) home.findViewById(R.id.AdLinearLayout)).getChildCount() > 0);

		Intent music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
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

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Driver.idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}
}
