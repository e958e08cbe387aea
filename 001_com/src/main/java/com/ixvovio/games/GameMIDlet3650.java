package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameScreen;

import javax.microedition.lcdui.CommandListener;

public final class GameMIDlet3650 extends GameMIDlet implements CommandListener {

	/**
	 * Same flow as the parent but builds a GameScreen, which must be a GameScreen2 subtype to fit
	 * the field.
	 */
	public void startGame() {
		if (gameScreen == null) {
			gameScreen = new GameScreen(this, controller, display);
		}
		gameScreen.prepare();
		display.setCurrent(gameScreen);
	}
}
