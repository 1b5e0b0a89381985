/*
 * Sets the activity's volume keys to the music stream and loads short sounds from the assets into
 * one shared SoundPool, wrapping each returned id in an AndroidSound. A sound that fails to open
 * ends with a RuntimeException naming the file.
 */
package com.dalmevel.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalmevel.framework.Audio;
import com.dalmevel.framework.Sound;

import java.io.IOException;

/**
 * Short sounds from the assets, played through one SoundPool. The volume keys set the music
 * stream while the game runs.
 */
public class AndroidAudio implements Audio {
	/**
	 * At most 20 sounds from the pool play at the same time.
	 */
	private static final int MAX_STREAMS = 20;

	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}
}
