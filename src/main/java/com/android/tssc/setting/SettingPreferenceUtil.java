/*
 * Names the preference file and the keys shared with the settings screen, and reads the music flag
 * from that file.
 */
package com.android.tssc.setting;

import android.content.Context;

public class SettingPreferenceUtil {
	
	public static final String SETTING_PREF_NAME="pref_setting";
	
	public static final String KEY_IS_MUSIC="is_music";
	
	public static final String KEY_MORE_APP="more_app";
	
	public static final String KEY_FEEDBACK="free_back";
	
	public static final String KEY_RECOMMEND_APP="recommend_app";
	
	public static boolean getIsMusic(Context context){
		// Defaults to true, so music counts as on until the user unchecks it.
		return context.getSharedPreferences(SETTING_PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_MUSIC, true);
	}
}
