package com.belrevex.monkeyvsparrot;

import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.AndroidGame;
import com.google.ads.Ad;

/**
 * The talking game: the main menu first, then the stage with the chosen character.
 */
public class TalkingBabyBoy extends AndroidGame {

	@Override
	public Screen getStartScreen() {
		Assets.load(this);
		return new MainMenuScreen(this);
	}

	@Override
	public void onReceiveAd(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}
}
