package com.belrevex.monkeyvsparrot;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.List;

/**
 * The stage: the chosen character, a record button at the bottom left and a song button at the
 * bottom right. The activity reads and sets the static flags when a song is picked and on Back.
 */
public class BabyScreen extends Screen {
	/** True while the stage is the current screen. */
	public static boolean BabyScreenOn;
	public static boolean TrackPlaying;
	/** 1 while the song plays, 0 otherwise. */
	public static int TrackState;
	public static boolean TrackLoaded;
	/** The character bounces while this is true. */
	public static boolean shouldAnimate;

	/** Seconds between two steps of the bounce. */
	private static final float BOUNCE_STEP = 0.25f;
	private static final int BOUNCE_HEIGHT = 20;
	private static final int MARGIN = 20;

	private final ActivityListener listener;
	private final Pixmap character;
	private boolean recording;
	private float animationTime;

	public BabyScreen(Game game) {
		super(game);
		listener = (ActivityListener) game;
		character = listener.getSelectedCharacter() == 2 ? Assets.monkey : Assets.parrot;
		BabyScreenOn = true;
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for (TouchEvent event : touchEvents) {
			if (event.type != TouchEvent.TOUCH_UP)
				continue;
			if (inBounds(event, recordX(), buttonY(g), Assets.record))
				touchRecord();
			else if (inBounds(event, songX(g), buttonY(g), Assets.song))
				touchSong();
		}
		if (shouldAnimate)
			animationTime += deltaTime;
	}

	/**
	 * The first touch records; the next one ends the recording and plays it back.
	 */
	private void touchRecord() {
		if (!recording) {
			listener.rec();
		} else {
			AndroidGame.Recording = false;
			listener.playRec();
		}
		recording = !recording;
	}

	/**
	 * With no song loaded, opens the song picker; else pauses or resumes the song.
	 */
	private void touchSong() {
		if (!TrackLoaded) {
			listener.loadTrack();
		} else if (TrackPlaying) {
			listener.pauseTrack();
			TrackPlaying = false;
			TrackState = 0;
			shouldAnimate = false;
		} else {
			listener.resumeTrack();
			TrackPlaying = true;
			TrackState = 1;
			shouldAnimate = true;
		}
	}

	private boolean inBounds(TouchEvent event, int x, int y, Pixmap pixmap) {
		return event.x >= x && event.x < x + pixmap.getWidth()
				&& event.y >= y && event.y < y + pixmap.getHeight();
	}

	private int recordX() {
		return MARGIN;
	}

	private int songX(Graphics g) {
		return g.getWidth() - Assets.song.getWidth() - MARGIN;
	}

	private int buttonY(Graphics g) {
		return g.getHeight() - Assets.record.getHeight() - MARGIN;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);

		int bounce = shouldAnimate && (int) (animationTime / BOUNCE_STEP) % 2 == 1 ? BOUNCE_HEIGHT : 0;
		g.drawPixmap(character, (g.getWidth() - character.getWidth()) / 2,
				(g.getHeight() - character.getHeight()) / 2 - bounce);

		g.drawPixmap(recording ? Assets.stop : Assets.record, recordX(), buttonY(g));
		Pixmap songButton = !TrackLoaded ? Assets.song : TrackState == 1 ? Assets.pause : Assets.play;
		g.drawPixmap(songButton, songX(g), buttonY(g));
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
