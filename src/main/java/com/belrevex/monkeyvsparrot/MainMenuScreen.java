/*
 * Shows the parrot centred at a quarter of the framebuffer width and the monkey at three quarters,
 * both half way down. Touches are tested against the same rectangles that present draws, since
 * both use left and top. A release on a character stores its id with the activity, 1 for the
 * parrot and 2 for the monkey, and switches to the stage.
 */
package com.belrevex.monkeyvsparrot;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;

import java.util.List;

/**
 * The two characters side by side: a touch on one chooses it and opens the stage.
 */
public class MainMenuScreen extends Screen {

	public MainMenuScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for (TouchEvent event : touchEvents) {
			// Only releases count, so a press that ends off the characters chooses nothing.
			if (event.type != TouchEvent.TOUCH_UP)
				continue;
			if (inBounds(event, g.getWidth() / 4, Assets.parrot)) {
				choose(1);
				// Returning stops the loop from handling further events after the screen has been
				// replaced.
				return;
			}
			if (inBounds(event, g.getWidth() * 3 / 4, Assets.monkey)) {
				choose(2);
				return;
			}
		}
	}

	private void choose(int character) {
		((ActivityListener) game).setSelectedCharacter(character);
		game.setScreen(new BabyScreen(game));
	}

	/**
	 * Whether the touch falls on the pixmap drawn centred on centreX, half way down.
	 */
	private boolean inBounds(TouchEvent event, int centreX, Pixmap pixmap) {
		// Example: a width of 480 puts the parrot's centre at 120, so a 100 pixel wide image spans
		// x 70 to 169.
		int x = left(pixmap, centreX);
		int y = top(pixmap);
		return event.x >= x && event.x < x + pixmap.getWidth()
				&& event.y >= y && event.y < y + pixmap.getHeight();
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);
		drawCentred(g, Assets.parrot, g.getWidth() / 4);
		drawCentred(g, Assets.monkey, g.getWidth() * 3 / 4);
	}

	private void drawCentred(Graphics g, Pixmap pixmap, int centreX) {
		g.drawPixmap(pixmap, left(pixmap, centreX), top(pixmap));
	}

	private int left(Pixmap pixmap, int centreX) {
		return centreX - pixmap.getWidth() / 2;
	}

	private int top(Pixmap pixmap) {
		return (game.getGraphics().getHeight() - pixmap.getHeight()) / 2;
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
