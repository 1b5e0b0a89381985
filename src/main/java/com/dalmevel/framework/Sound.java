package com.dalmevel.framework;

public interface Sound {

	/**
	 * Plays the sound once at the given volume, 0 to 1.
	 */
	public void play(float volume);

	public void dispose();
}
