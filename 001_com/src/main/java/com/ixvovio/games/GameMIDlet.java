package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameController;
import com.ixvovio.games.thisgame.GameScreen2;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMIDlet extends  MIDlet implements CommandListener {

	/** ----------------- These results can be returned to the MIDlet on completion ----------
	 *	of various activities, such as display of high scores, options, networking.
	 *	This allows the MIDlet to determine the next step.
	 */
	public final short RESULT_NONE = 0;
	public final short RESULT_BACK = 1;
	public final short RESULT_RETRY = 2;
	public final short RESULT_SKIP = 3;
	public final short RESULT_CONNECTED = 4;
	public final short RESULT_CLOSE = 5;
	public final short RESULT_TIMEOUT = 6;
	public final short RESULT_QUIT = 7;

	/**
	 * stopTimer sets paused to whether a timer was running, and startApp restarts the timer only
	 * then.
	 */
	boolean paused, resumeOnStart;
	public static boolean saveEnabled = true;

	public static GameLoader loader;	//loads the game resources
	public GameController controller;	//directs the highlevel application flow
	boolean networkOk = false;
	Display display;						// game display
	public GameScreen2 gameScreen;		// game canvas
	TimerTask timerTask;					// executes main game timer
	Timer timer;							// main game timer

	Runtime runtime;						// runtime environment of the MIDlet
	Random random;

	// Constructor.  This is called when the application is first started.
	public GameMIDlet() {
		random = new Random(System.currentTimeMillis());
		runtime = Runtime.getRuntime();
	}

//-----------------------------------------------------------------------------------------
//							MANAGEMENT OF THE MIDLET LIFECYCLE (MIDP)
//-----------------------------------------------------------------------------------------

	// This is called by the middleware to start or resume the midlet
	public void startApp() throws MIDletStateChangeException {
		// Without an existing "hiscore" store, handleResult skips loading high scores.
		if (!HighScores.hasStore()) {
			saveEnabled = false;
		}
		// display is null only before the first start and after shutdown.
		if (display == null) {		//initialize only once
			initGame();
		}
		// resumeOnStart is set by pauseApp only when the player had not paused the game, so a
		// pause the player chose stays in place.
		if (resumeOnStart && gameScreen != null) {
			gameScreen.restore();
			if (gameScreen.isPaused()) {
				gameScreen.unpause();
			}
		}
		if (paused) {
			startTimer();
		}
	}

	// This initializes the display and the controller and starts loading the game.
	void initGame() {
		display = Display.getDisplay(this);

		// initialize the main controller class
		controller = new GameController(this, display);

		// showProgress calls the controller, so the controller must be created first.
		showProgress("Initializing game", null, null);

		//start loading the game resources
		loader = new GameLoader(this);
		loader.load();
	}

	/** Starts the main game timer
	 */
	public void startTimer() {
		// A cancelled TimerTask cannot be scheduled again, so stopTimer nulls both and a fresh
		// pair is built here.
		if (timerTask == null) {
			timerTask = new TimerTask() {
				public void run() {
					controller.tick();
				}
			};
		}

		if (timer == null) {
			timer = new Timer();
			// First tick after 500 ms, then every 500 ms; at fixed rate, late ticks are run back
			// to back to catch up.
			timer.scheduleAtFixedRate(timerTask, 500, 500);	//delay for 0.5 sec
		}
	}

	/** Stops the main game timer
	 */
	public void stopTimer() {
		// A second call finds no timer and clears paused, so startApp would then not restart the
		// timer.
		if (timer != null) {
			paused = true;
			timer.cancel();
			timer = null;
		} else {
			paused = false;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		System.gc();
	}

	/** This is called by the middleware when the application has entered
	 * the paused state.  It will stop the timers and pause the animation.
	 */
	public void pauseApp() {
		stopTimer();
		if (gameScreen != null) {
			if (gameScreen.activeItem != null) {
				gameScreen.activeItem.state = 0;
			}
			// Remember whether the game was running, so startApp can unpause it without undoing a
			// pause the player chose.
			resumeOnStart = !gameScreen.isPaused();
			gameScreen.pause();
			// Paint the paused screen now, before the application goes into the background.
			gameScreen.serviceRepaints();
		}
	}

//-----------------------------------------------------------------------------------------
//							MANAGEMENT OF THE GAME LIFECYCLE
//-----------------------------------------------------------------------------------------


	public void showProgress(String prompt, Image icon, Gauge progress) {
		Form rep = new Form(null);

		if (icon != null) {
			rep.append(new ImageItem(null, icon, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, null));
		}
		if (prompt != null) {
			rep.append(prompt);
		}
		if (progress != null) {
			rep.append(progress);
		}
		rep.setCommandListener(this);

		display.setCurrent(rep);
		controller.setState(44, 1);
	}

	public void showError(String msg) {
		Form errForm = new Form("Loading Error");
		if (msg == null) {
			errForm.append("Loading Error");
		} else {
			errForm.append(msg);
		}

		errForm.setCommandListener(this);
		errForm.addCommand(GameController.exitCommand);
		display.setCurrent(errForm);
		controller.setScreen(82);
	}



	void onBack() {
	}

	/**
	 * RESULT_BACK returns after onBack; RESULT_NONE and RESULT_CONNECTED start the game; any other
	 * value only shows the network error.
	 */
	public void handleResult(int result) {
		switch (result) {
		case RESULT_NONE:
			break;
		case RESULT_BACK: onBack();
		{
			return;
		}
		case RESULT_CONNECTED:
			networkOk = true;
			break;
		default:
			showError("Network error. Please try again.");
			return;
		}


		// startGame creates gameScreen, which the nameEntry call below needs.
		startGame();

		controller.setState(11, 2);
		startTimer();
		//load the high scores if the score store exists
		if (saveEnabled) {
			HighScores scores = new HighScores(controller);
			scores.loadScores();
			controller.setScoresLoaded(true);
		}
		if (controller.nameEntryPending) {
			gameScreen.nameEntry.start(0);
		}
	}

	public boolean isNetworkOk() {
		return networkOk;
	}



	// This is the command handler for the commands shown on forms
	public void commandAction(Command c, Displayable d) {
		controller.handleCommand(c, d);
	}

	/** Refuses to stop while the game screen is busy, unless the request is unconditional.
	 */

	public	void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		// Refuses only a conditional request while the game screen is busy.
		if (unconditional || gameScreen == null || !gameScreen.isBusy()) {
			shutdown();
		} else {
			throw new MIDletStateChangeException();
		}
	}

	/** Releases the game resources and notifies the middleware that the MIDlet is destroyed.
	 */
	public void shutdown() {
		// stopSounds uses loader, which initGame sets, so it needs startApp to have run first.
		stopSounds();

		if (gameScreen != null) {
			gameScreen.cleanup();
			gameScreen = null;
		}

		if (controller != null) {
			controller.instance = null;
		}

		display = null;
		stopTimer();
		System.gc();

		// This tells the platform the MIDlet is destroyed; destroyApp is not called for it
		// afterwards.
		notifyDestroyed();
	}

//-----------------------------------------------------------------------------------------

	//stops both sound channels
	public void stopSounds() {
		loader.stopSound(1, 0);
		loader.stopSound(1, 1);
	}

	public void startGame() {
		// The screen is kept across games; prepare readies it again each time.
		if (gameScreen == null) {
			gameScreen = new GameScreen2(this, controller, display);
		}
		gameScreen.prepare();
		display.setCurrent(gameScreen);
	}

	public void resumeGame(boolean doShow) {
		gameScreen.resume();
		if (doShow) {
			showGameScreen();
		}
	}

	public void showGameScreen() {
		display.setCurrent(gameScreen);
	}
}
