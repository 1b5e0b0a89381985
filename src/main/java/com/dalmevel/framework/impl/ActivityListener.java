package com.dalmevel.framework.impl;

/**
 * What the screens ask of the activity: record and play back speech, pick, pause and resume a
 * song, and remember the chosen character.
 */
public interface ActivityListener {

	public void rec();

	public void playRec();

	public void loadTrack();

	public void pauseTrack();

	public void resumeTrack();

	public int getSelectedCharacter();

	public void setSelectedCharacter(int id);
}
