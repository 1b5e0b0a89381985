/*
 * Wraps one MediaPlayer that the constructor sets up and prepares synchronously, so play can start
 * it without waiting. play and pause check isPlaying first, so calling either twice in a row does
 * nothing the second time.
 */
package com.belrevex.monkeyvsparrot;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A song played through MediaPlayer, ready to play once made. A source that can't be read throws
 * IOException.
 */
public class Music {
	MediaPlayer mediaPlayer;

	public Music(FileDescriptor fileDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fileDescriptor);
		mediaPlayer.prepare();
	}

	public Music(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		// An asset sits inside the package file, so the player gets the descriptor with the
		// asset's start offset and length rather than the whole file.
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
				assetDescriptor.getStartOffset(), assetDescriptor.getLength());
		mediaPlayer.prepare();
	}

	public void play() {
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public void stop() {
		mediaPlayer.stop();
	}
}
