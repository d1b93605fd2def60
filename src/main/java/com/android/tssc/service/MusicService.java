/*
 * Plays one looping track while the service runs. onCreate builds the player, each start command
 * starts it, and onDestroy stops and releases it. Binding is not offered.
 */
package com.android.tssc.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.android.tssc.R;

/**
 * 背景音乐服务：运行期间循环播放 res/raw/music，结束时释放播放器
 *
 */
public class MusicService extends Service {
	private MediaPlayer mPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayer = MediaPlayer.create(this, R.raw.music);
		mPlayer.setLooping(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mPlayer.start();
		// Asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mPlayer.stop();
		mPlayer.release();
		super.onDestroy();
	}
}
