/*
 * Settings screen whose preferences are stored in the same file that SettingPreferenceUtil reads,
 * so the music checkbox controls the music service directly. onCreate points the preference
 * manager at that file, loads the preference XML and registers this activity as click listener on
 * four entries. onPreferenceClick starts or stops the service for the checkbox and opens the
 * AppConnect more-apps, feedback or offers screens for the other three.
 */
package com.android.tssc.setting;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.android.tssc.R;
import com.android.tssc.service.ServiceUtil;
import com.waps.AppConnect;

public class Setting extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mContext = this;

		// Must come before addPreferencesFromResource so the checkbox saves its value under
		// pref_setting rather than in the default preferences file.
		getPreferenceManager().setSharedPreferencesName(
				SettingPreferenceUtil.SETTING_PREF_NAME);

		addPreferencesFromResource(R.xml.setting_preference);

		PreferenceManager.getDefaultSharedPreferences(mContext);

		getSharedPreferences(SettingPreferenceUtil.SETTING_PREF_NAME, Context.MODE_PRIVATE);

		CheckBoxPreference isMusic = (CheckBoxPreference) findPreference(SettingPreferenceUtil.KEY_IS_MUSIC);
		isMusic.setOnPreferenceClickListener(this);

		PreferenceScreen moreApp = (PreferenceScreen) findPreference(SettingPreferenceUtil.KEY_MORE_APP);
		moreApp.setOnPreferenceClickListener(this);

		PreferenceScreen feedback = (PreferenceScreen) findPreference(SettingPreferenceUtil.KEY_FEEDBACK);
		feedback.setOnPreferenceClickListener(this);

		PreferenceScreen recommendApp = (PreferenceScreen) findPreference(SettingPreferenceUtil.KEY_RECOMMEND_APP);
		recommendApp.setOnPreferenceClickListener(this);

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		String prefKey = preference.getKey();
		boolean isClick = false;

		if (prefKey.equals(SettingPreferenceUtil.KEY_IS_MUSIC)) {

			// The checkbox has already saved its toggled value when this listener runs, so
			// getIsMusic returns the new state. forceStopMusicService is used because
			// stopMusicService would do nothing once that state is false.
			if (SettingPreferenceUtil.getIsMusic(mContext))
				ServiceUtil.startMusicService(mContext);
			else
				ServiceUtil.forceStopMusicService(mContext);
			isClick = true;
		}
		
		if (prefKey.equals(SettingPreferenceUtil.KEY_MORE_APP)) {
			AppConnect.getInstance(this).showMore(this);
		}
		
		if (prefKey.equals(SettingPreferenceUtil.KEY_FEEDBACK)) {
			AppConnect.getInstance(this).showFeedback();
		}
		
		if (prefKey.equals(SettingPreferenceUtil.KEY_RECOMMEND_APP)) {
			
			AppConnect.getInstance(this).showOffers(this);
		}
		// True only for the checkbox, marking that click handled; the other three keys return
		// false.
		return isClick;
	}

}
