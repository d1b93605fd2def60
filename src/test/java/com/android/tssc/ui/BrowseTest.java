/*
 * Browses from the home list of dynasties. A row's quick action offers three screens, each given
 * the tapped Dynasty as extra_dynasty. The intro screen shows two text parts and a zoom control,
 * and the poet list opens a poet's intro. Each test starts from a freshly launched home screen.
 */
package com.android.tssc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.android.tssc.Driver;
import com.android.tssc.R;
import com.android.tssc.model.Author;
import com.android.tssc.model.Dynasty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 2 to 5: a dynasty's quick action, its intro, its poets and a poet's intro. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	private Activity home;

	@Before
	public void launch() {
		home = Driver.launch();
	}

	/**
	 * Taps a home row, picks a quick action entry by title and returns the screen that entry
	 * starts.
	 */
	private Activity fromDynasty(int row, String entry) {
		Driver.tapRow(Driver.list(home), row);
		Driver.chooseQuickAction(entry);
		return Driver.next(home);
	}

	@Test
	public void dynastyRowOffersThreeScreensEachGivenTheDynasty() {
		// Row 1 is 宋, as the extra check below confirms.
		Driver.tapRow(Driver.list(home), 1);
		assertEquals(Arrays.asList("朝代简介", "诗人", "诗歌"), Driver.quickActionTitles());

		List<String> opened = new ArrayList<String>();
		for (String entry : Driver.quickActionTitles()) {
			// Choosing an entry dismisses the popup, so the row is tapped again before each entry.
			Driver.tapRow(Driver.list(home), 1);
			Driver.chooseQuickAction(entry);
			Intent intent = shadowOf(home).getNextStartedActivity();
			opened.add(intent.getComponent().getShortClassName());
			assertEquals("宋", ((Dynasty) intent.getSerializableExtra("extra_dynasty")).getDynasty());
		}
		assertEquals(Arrays.asList(".ui.DynastyDetail", ".ui.AuthorList", ".ui.PoetryList"), opened);
	}

	@Test
	public void dynastyIntroShowsBothParts() {
		Activity detail = fromDynasty(0, "朝代简介");

		assertEquals("唐简介", detail.getTitle().toString());
		// The text is two parts joined by a single newline.
		String[] parts = Driver.text(detail, R.id.txtDesc).split("\n");
		assertEquals(2, parts.length);
		assertTrue(parts[0].startsWith("唐朝（618年－907年）"));
		assertTrue(parts[1].startsWith("唐代是中国古典诗歌的黄金时代"));
	}

	@Test
	public void zoomShowsOnTouchStaysWithinItsBoundsAndHidesThreeSecondsLater() throws Exception {
		Activity detail = fromDynasty(0, "朝代简介");
		ZoomControls zoom = (ZoomControls) detail.findViewById(R.id.zoomCtr);
		TextView text = (TextView) detail.findViewById(R.id.txtDesc);
		View zoomOut = zoom.getChildAt(0);
		View zoomIn = zoom.getChildAt(1);
		assertFalse(zoom.isShown());

		// A down event on the scroll view shows the zoom control.
		long now = SystemClock.uptimeMillis();
		detail.findViewById(R.id.sv).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(zoom.isShown());

		// Zooms in until the button disables itself, capped at 40 clicks so that a button which
		// never disables cannot loop forever. The upper limit lands at 48.
		for (int i = 0; i < 40 && zoomIn.isEnabled(); i++) {
			zoomIn.performClick();
		}
		assertFalse(zoomIn.isEnabled());
		assertEquals(48f, text.getTextSize(), 0f);

		// Each zoom out re-enables zoom in; the lower limit lands at 18.
		for (int i = 0; i < 40 && zoomOut.isEnabled(); i++) {
			zoomOut.performClick();
			assertTrue(zoomIn.isEnabled());
		}
		assertFalse(zoomOut.isEnabled());
		assertEquals(18f, text.getTextSize(), 0f);

		// Sleeps past three seconds in real time, then idles the main looper so the delayed hide
		// can run.
		Thread.sleep(3300);
		Driver.idle();
		assertFalse(zoom.isShown());
	}

	@Test
	public void poetsOfADynastyOpenTheirIntro() {
		Activity authors = fromDynasty(0, "诗人");

		assertEquals("唐诗人列表", authors.getTitle().toString());
		ListView list = Driver.list(authors);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((Author) list.getItemAtPosition(i)).getAuthor());
		}
		// The poets of 唐, in the order the list shows them.
		assertEquals(Arrays.asList("李白", "杜甫", "王维", "孟浩然"), names);

		// Row 1 is 杜甫; a poet row offers two entries.
		Driver.tapRow(list, 1);
		assertEquals(Arrays.asList("诗人简介", "诗歌"), Driver.quickActionTitles());
		Driver.chooseQuickAction("诗人简介");
		Activity intro = Driver.next(authors);

		assertEquals("杜甫简介", intro.getTitle().toString());
		String[] parts = Driver.text(intro, R.id.txtDesc).split("\n");
		assertTrue(parts[0].startsWith("杜甫（712年－770年）"));
		assertTrue(parts[1].startsWith("其诗深刻反映安史之乱"));
	}

	@Test
	public void withoutADynastyEveryPoetIsListed() {
		// Without extra_dynasty the list holds all six poets, not only the four of 唐.
		Activity authors = Driver.open(new Intent(home, AuthorList.class));

		assertEquals(6, Driver.list(authors).getCount());
	}
}
