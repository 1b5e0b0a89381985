/*
 * Plays or unloads one sound id in the SoundPool shared with AndroidAudio. play sets both channels
 * to the same volume, with priority 0, no loop and normal speed.
 */
package com.dalmevel.framework.impl;

import android.media.SoundPool;

import com.dalmevel.framework.Sound;

public class AndroidSound implements Sound {
	int soundId;
	SoundPool soundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}
}
