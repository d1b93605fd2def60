package com.android.tssc.service;

import android.content.Context;
import android.content.Intent;

import com.android.tssc.setting.SettingPreferenceUtil;

public class ServiceUtil {
	
	private static final String MUSIC_SERVICE_ACTION="tssc.action.musicservice";

	// Android 5 and later take only explicit service intents, so the app's package is set.
	private static Intent musicServiceIntent(Context context) {
		return new Intent(MUSIC_SERVICE_ACTION).setPackage(context.getPackageName());
	}

	/**
	 * 开启音频播放服务
	 * 
	 * @param context
	 */
	public static void startMusicService(Context context) {
		// Does nothing when music is turned off; a setting that was never saved counts as on.
		if (SettingPreferenceUtil.getIsMusic(context)) {
			context.startService(musicServiceIntent(context));
		}			
	}

	/**
	 * 停止音频播放服务
	 * 
	 * @param context
	 */
	public static void stopMusicService(Context context) {
		if (SettingPreferenceUtil.getIsMusic(context)) {
			context.stopService(musicServiceIntent(context));
		}
	}
	
	/**
	 * 直接停止音频播放服务
	 * @param context
	 */
	public static void forceStopMusicService(Context context){
		// Ignores the setting, so it still stops the service after music has been turned off.
		context.stopService(musicServiceIntent(context));
	}
}
