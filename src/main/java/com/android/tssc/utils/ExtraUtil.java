/*
 * Defines three public string key constants named for poetry, dynasty and author extras.
 */
package com.android.tssc.utils;

public class ExtraUtil {
	public static final String KEY_EXTRA_POETRY = "extra_poetry";
	public static final String KEY_EXTRA_DYNASTY = "extra_dynasty";
	public static final String KEY_EXTRA_AUTHOR = "extra_author";
}
