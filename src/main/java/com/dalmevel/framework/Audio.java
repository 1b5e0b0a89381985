package com.dalmevel.framework;

public interface Audio {

	/**
	 * Loads a short sound from the assets.
	 */
	public Sound newSound(String fileName);
}
