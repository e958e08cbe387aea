package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameScreen;

import javax.microedition.lcdui.CommandListener;

public final class GameMIDlet3650 extends GameMIDlet implements CommandListener {

	/**
	 * Same flow as the parent but builds a GameScreen, which must be a GameCore subtype to fit
	 * the field.
	 */
	public void showCanvas() {
		if (canvas == null) {
			canvas = new GameScreen(this, controller, display);
		}
		canvas.show();
		display.setCurrent(canvas);
	}
}
