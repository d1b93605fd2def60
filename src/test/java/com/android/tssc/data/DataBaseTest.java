/*
 * Checks that a copy failing partway returns null, logs the cause under the tag DataBase and
 * leaves no database file. It then checks that a later copy from the real context still builds a
 * database holding 36 poems.
 */
package com.android.tssc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Every job reads the database that the first open builds from the asset parts. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

	@Test
	public void aCopyThatFailsPartWayLeavesNoDatabaseAndLogsWhy() {
		Context app = RuntimeEnvironment.getApplication();
		Context partMissing = new ContextWrapper(app) {
			private int parts;

			@Override
			public AssetManager getAssets() {
				// Counts getAssets calls and throws on the seventh, so the earlier parts are read
				// before the copy fails.
				if (++parts == 7) {
					throw new IllegalStateException("tssc_data.3h6 is missing");
				}
				return super.getAssets();
			}
		};

		assertNull(DataBase.copyBigDataBase(partMissing));
		assertEquals("tssc_data.3h6 is missing",
				ShadowLog.getLogsForTag("DataBase").get(0).throwable.getMessage());
		assertFalse(new File(app.getFilesDir(), "tssc/tssc_data.db").exists());

		// The failed attempt must not block this retry with the unwrapped context.
		SQLiteDatabase database = DataBase.copyBigDataBase(app);
		assertEquals(36, DatabaseUtils.queryNumEntries(database, "t_poetry"));
		database.close();
	}
}
