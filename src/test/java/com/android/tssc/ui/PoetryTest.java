/*
 * Checks the poem screens. A dynasty list shows 24 poems and loads the rest at the bottom, and a
 * poet's short list has no footer. Row actions share by SMS and mail, open the appreciation, and
 * mark or cancel favourites; the favourites list pages the same way. Page loads are held back and
 * run off the main thread so the tests can show that only the main thread changes the list.
 */
package com.android.tssc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.tssc.Driver;
import com.android.tssc.R;
import com.android.tssc.data.PoetryDAO;
import com.android.tssc.model.Poetry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Jobs 6 to 9: poem lists in pages, the poem actions, the poem's detail and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class PoetryTest {
	private Activity home;

	@Before
	public void launch() {
		home = Driver.launch();
	}

	/**
	 * Home row 0 is 唐; its 诗歌 entry opens that dynasty's poem list.
	 */
	private Activity tangPoems() {
		Driver.tapRow(Driver.list(home), 0);
		Driver.chooseQuickAction("诗歌");
		return Driver.next(home);
	}

	private static Poetry poem(Activity activity, int row) {
		return (Poetry) Driver.list(activity).getItemAtPosition(row);
	}

	/**
	 * Taps a row, picks an entry and returns the intent it started, without opening the screen.
	 */
	private static Intent choose(Activity activity, int row, String entry) {
		Driver.tapRow(Driver.list(activity), row);
		Driver.chooseQuickAction(entry);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void dynastyPoemsComeTwoPagesAtOnceThenAPageAtTheBottom() {
		Activity poems = tangPoems();
		ListView list = Driver.list(poems);

		assertEquals("唐诗歌列表(共31首)", poems.getTitle().toString());
		// 24 poems are shown before any bottom load; the footer row is left out of the count.
		assertEquals(24, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());

		// The footer's load is queued but not run, so the footer stays in place while the next
		// check taps it.
		Runnable load = Driver.heldPageLoad(list);
		// While the page loads, a tap on the footer opens no actions: it holds no poem.
		Driver.tapRow(list, 24);
		// The latest popup is still the home screen's quick action, which was dismissed on
		// choosing, so its not showing means the footer tap opened nothing.
		assertFalse(shadowOf(home.getApplication()).getLatestPopupWindow().isShowing());
		// Only the main thread hands the page to the list.
		Driver.runOffMainThread(load);
		// The counts still agree after the background half ran, so that half left the adapter's
		// data untouched.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		Driver.until(() -> list.getFooterViewsCount() == 0);
		// The 24 poems plus the 7 remaining make 31, and the footer is gone once all are shown.
		assertEquals(31, list.getCount());
		assertEquals("望洞庭湖赠张丞相", poem(poems, 30).getTitle());
	}

	@Test
	public void poetPoemsFitOnePageAndDropTheFooter() {
		Driver.tapRow(Driver.list(home), 1);
		Driver.chooseQuickAction("诗人");
		Activity authors = Driver.next(home);
		Driver.tapRow(Driver.list(authors), 0);
		Driver.chooseQuickAction("诗歌");
		Activity poems = Driver.next(authors);

		// The 3 poems fit on one page, so no footer is added.
		assertEquals("苏轼诗歌列表(共3首)", poems.getTitle().toString());
		assertEquals(0, Driver.list(poems).getFooterViewsCount());
		assertEquals(3, Driver.list(poems).getCount());
		assertEquals("苏轼", poem(poems, 2).getAuthor());
	}

	@Test
	public void poemRowSharesBySmsAndMail() {
		Activity poems = tangPoems();
		Driver.tapRow(Driver.list(poems), 0);
		assertEquals(Arrays.asList("赏析", "短信分享", "邮件分享", "收藏"), Driver.quickActionTitles());
		Poetry first = poem(poems, 0);
		// Both shares send the poem and its intro joined by a newline.
		String body = first.getPoetry() + "\n" + first.getIntro();
		assertTrue(body.startsWith("床前明月光"));

		Intent sms = choose(poems, 0, "短信分享");
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// smsto: with no number names no recipient.
		assertEquals("smsto:", sms.getDataString());
		assertEquals(body, sms.getStringExtra("sms_body"));

		Intent mail = choose(poems, 0, "邮件分享");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertEquals("静夜思", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(body, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void appreciationShowsThePoemWithItsPoetsDynasty() {
		Activity poems = tangPoems();
		Activity detail = Driver.open(choose(poems, 2, "赏析"));

		assertTrue(detail instanceof PoetryDetail);
		assertEquals("黄鹤楼送孟浩然之广陵", Driver.text(detail, R.id.txtTitle));
		assertEquals("唐", Driver.text(detail, R.id.txtDynasty));
		// The author field carries a leading " . " before the name.
		assertEquals(" . 李白", Driver.text(detail, R.id.txtAuthor));
		assertTrue(Driver.text(detail, R.id.txtDesc).startsWith("故人西辞黄鹤楼"));
		assertEquals("送别孟浩然之作，以景寄情，情意绵长。", Driver.text(detail, R.id.txtRemark));
	}

	@Test
	public void favouritesComePageByPageOnTheMainThread() {
		PoetryDAO dao = new PoetryDAO(home);
		// Marks every poem returned by getPoetrys(36, 1) as a favourite, giving 36 in all, as the
		// title confirms.
		for (Poetry poetry : dao.getPoetrys(36, 1)) {
			dao.updateFavByPoetry(1, poetry);
		}
		home.findViewById(R.id.btnFav).performClick();
		Activity favourites = Driver.next(home);
		ListView list = Driver.list(favourites);
		assertEquals("诗歌收藏(共36首)", favourites.getTitle().toString());
		// 25 rows: 24 poems plus the footer, since getCount counts footers.
		assertEquals(25, list.getCount());

		Driver.runOffMainThread(Driver.heldPageLoad(list));
		assertEquals(list.getCount(), list.getAdapter().getCount());
		Driver.until(() -> list.getFooterViewsCount() == 0);
		assertEquals(36, list.getCount());
	}

	@Test
	public void favouritesAreMarkedListedAndCancelled() {
		Activity poems = tangPoems();
		// Rows 0 and 5 are marked, and the favourites list shows them in that order.
		choose(poems, 0, "收藏");
		choose(poems, 5, "收藏");

		poems.findViewById(R.id.btnFav).performClick();
		Activity favourites = Driver.next(poems);
		assertEquals("诗歌收藏(共2首)", favourites.getTitle().toString());
		assertEquals("静夜思", poem(favourites, 0).getTitle());
		assertEquals("望天门山", poem(favourites, 1).getTitle());

		Driver.tapRow(Driver.list(favourites), 0);
		assertEquals(Arrays.asList("赏析", "短信分享", "邮件分享", "取消收藏"), Driver.quickActionTitles());
		Driver.chooseQuickAction("取消收藏");
		// On the favourites screen this button finishes the screen and opens a fresh list, which
		// reloads without the cancelled poem.
		favourites.findViewById(R.id.btnFav).performClick();
		assertTrue(favourites.isFinishing());
		Activity reloaded = Driver.next(favourites);
		assertEquals("诗歌收藏(共1首)", reloaded.getTitle().toString());
		assertEquals("望天门山", poem(reloaded, 0).getTitle());
	}
}
