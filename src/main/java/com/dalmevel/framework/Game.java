package com.dalmevel.framework;

/**
 * What a screen reaches of the game: its input, files, audio and graphics, and the screen that
 * runs now. getStartScreen gives the first screen.
 */
public interface Game {

	public Input getInput();

	public FileIO getFileIO();

	public Graphics getGraphics();

	public Audio getAudio();

	public void setScreen(Screen screen);

	public Screen getCurrentScreen();

	public Screen getStartScreen();
}
