/*
 * Loads every image and sound the game draws or plays into static fields that screens read
 * directly, so load must run before any screen uses them. Images come through Graphics, short
 * sounds through Audio, and the one song through a Music player built from an asset file
 * descriptor. Any file that fails to load ends the start with a RuntimeException.
 */
package com.belrevex.monkeyvsparrot;

import android.content.res.AssetFileDescriptor;

import com.dalmevel.framework.Audio;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Graphics.PixmapFormat;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Sound;

import java.io.IOException;

/**
 * The images and sounds of the game, loaded from the assets once per start.
 */
public class Assets {
	public static Pixmap background;
	public static Pixmap parrot;
	public static Pixmap monkey;
	public static Pixmap record;
	public static Pixmap stop;
	public static Pixmap song;
	public static Pixmap pause;
	public static Pixmap play;

	public static Sound nap;
	public static Sound crying;
	public static Sound laughOne;
	public static Sound laughTwo;

	public static Music parrotMusic;

	public static void load(Game game) {
		Graphics g = game.getGraphics();
		// The background is the only image decoded without alpha, as RGB565; each sprite and
		// button keeps its transparency in ARGB4444.
		background = g.newPixmap("background.png", PixmapFormat.RGB565);
		parrot = g.newPixmap("parrot.png", PixmapFormat.ARGB4444);
		monkey = g.newPixmap("monkey.png", PixmapFormat.ARGB4444);
		record = g.newPixmap("record.png", PixmapFormat.ARGB4444);
		stop = g.newPixmap("stop.png", PixmapFormat.ARGB4444);
		song = g.newPixmap("song.png", PixmapFormat.ARGB4444);
		pause = g.newPixmap("pause.png", PixmapFormat.ARGB4444);
		play = g.newPixmap("play.png", PixmapFormat.ARGB4444);

		Audio audio = game.getAudio();
		nap = audio.newSound("nap.wav");
		crying = audio.newSound("crying.wav");
		laughOne = audio.newSound("laugh1.wav");
		laughTwo = audio.newSound("laugh2.wav");

		try {
			AssetFileDescriptor assetDescriptor = game.getFileIO().readAssetDescriptor("parrot.wav");
			parrotMusic = new Music(assetDescriptor);
			// The descriptor is closed only after the Music constructor has prepared its player
			// from it.
			assetDescriptor.close();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music 'parrot.wav'");
		}
	}
}
