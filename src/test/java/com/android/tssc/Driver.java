/*
 * Drives the app under Robolectric the way a user would. launch and next build fully set-up
 * activities from intents and wait out the loading dialog. tapRow and the quick-action helpers
 * click rows and popup entries. heldPageLoad and runOffMainThread split a paged load into its
 * background half and its main-thread half. Every tap ends with idle so that posted work finishes
 * before the checks.
 */
package com.android.tssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app in Robolectric as a user does: from the launcher, by taps, to the screen each tap opens. */
public final class Driver {
	private Driver() {
	}

	public static Activity launch() {
		return open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.android.tssc"));
	}

	/** Opens the screen that the last tap on {@code from} started. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return open(intent);
	}

	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup runs create, start and resume and makes the window visible, so the first load
			// has already begun before the wait.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// BaseActivity loads off the main thread behind a progress dialog.
			until(() -> {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// This is also true when no dialog exists, so screens that load nothing return at
				// once.
				return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
			});
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, letting background work go on meanwhile. */
	public static void until(BooleanSupplier condition) {
		// Runs at most 500 rounds of idle plus a 10 ms sleep, about five seconds. On timeout it
		// returns without failing, and the caller's own assertion reports the problem.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls to the end of the list, where the next page's load starts, and holds that load back. */
	public static Runnable heldPageLoad(ListView list) {
		List<Runnable> loads = new ArrayList<Runnable>();
		// The AsyncTask's background runnable is collected instead of run, so scrolling queues
		// exactly one load that nothing executes yet.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		list.setSelection(list.getCount() - 1);
		idle();
		ShadowPausedAsyncTask.overrideExecutor(null);
		assertEquals(1, loads.size());
		return loads.get(0);
	}

	/** Runs the load on a thread of its own while the main looper waits. */
	public static void runOffMainThread(Runnable load) {
		Thread thread = new Thread(load);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/** Scrolls the row into view and taps it. */
	public static void tapRow(ListView list, int position) {
		// Selecting first makes the row a child view. The child index is the position minus the
		// first visible position; for example, position 24 with row 20 first is child 4.
		list.setSelection(position);
		idle();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()),
				position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The entries of the quick action that is open, by title. */
	public static List<String> quickActionTitles() {
		List<String> titles = new ArrayList<String>();
		for (View item : quickActionItems()) {
			titles.add(((TextView) item.findViewById(R.id.tv_title)).getText().toString());
		}
		return titles;
	}

	public static void chooseQuickAction(String title) {
		// Titles and items come from the same child order, so the index of a title picks its
		// matching view.
		quickActionItems().get(quickActionTitles().indexOf(title)).performClick();
		idle();
	}

	private static List<View> quickActionItems() {
		// The content view of the latest popup is the QuickAction track, whose children are the
		// action item views in order.
		ViewGroup track = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView();
		List<View> items = new ArrayList<View>();
		for (int i = 0; i < track.getChildCount(); i++) {
			items.add(track.getChildAt(i));
		}
		return items;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
