/*
 * Drives the screen flow of a MIDP boxing game. handleCommand receives every command from the
 * forms and lists, switches on the integer screenState, builds the next Form or List, and records
 * the move with setState, which keeps the state being left in previousScreen. Timed moves go
 * through setDelay and update: each tick counts delayTicks down, and at zero processState runs the
 * action for the current state, the same path the OK command takes. tallyRound scores each round
 * and showRoundResult settles the match, lives and gold. saveGameState and loadGameState carry
 * progress through HighScoreStore.scores with a 1000 offset.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.GameStrings;
import com.ixvovio.games.HighScoreStore;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class GameFlowController {
	public final int targetFps = 60;

	/**
	 * Grows by the player's match total in showRoundResult, is saved as scores[7] plus 1000, and
	 * is the value offered to the high score table.
	 */
	public int gold;

	public final boolean hardMode = false;

	/**
	 * List index chosen in state 70; showRankings picks its heading text as texts[77 +
	 * skillLevel].
	 */
	public int skillLevel;

	Random random = new Random(System.currentTimeMillis());

	/**
	 * Set in state 23 when the match was lost, by back or by OK. Together with !matchWon it sends
	 * state 74 to the score table and resets lives to 5.
	 */
	public boolean rematchUsed;
	/**
	 * Set when a game ends in state 76. Starting from the main menu with this set skips loading
	 * the saved game.
	 */
	public boolean finished;
	/**
	 * Random 0 to 3, stored as scores[10] plus 1000.
	 */
	public int startVariant;
	boolean matchWon;
	/**
	 * Chosen from the defense list in state 72. Entries 0 to 2 set it directly, and entry 3 sets 0
	 * with manualDefense.
	 */
	public int defense;
	public boolean manualDefense;

	// -- game state vars
	public int totalPlayer;
	public int totalOpponent;
	public int playerScore;
	public int opponentScore;
	public int playerWins;
	public int opponentWins;
	public int playerRound;
	public int opponentRound;
	public int playerHeadThrown;
	public int opponentHeadThrown;
	public int playerHeadLanded;
	public int opponentHeadLanded;
	public int playerBodyThrown;
	public int playerExtraPending;
	public int playerBodyLanded;
	public int opponentBodyLanded;
	public int playerLandedTotal;
	public int opponentLandedTotal;
	/**
	 * Bonuses build up over the match and only count in showRoundResult's totals, while the
	 * penalties below are taken off in tallyRound and cleared each round.
	 */
	public int playerKnockdownBonus;
	public int opponentKnockdownBonus;
	public int playerKnockoutBonus;
	public int opponentKnockoutBonus;
	public int playerKnockdownPenalty;
	public int opponentKnockdownPenalty;
	/**
	 * Zero-based round counter, incremented in state 73. startRound uses it to index an
	 * eight-entry table, so it must stay between 0 and 7.
	 */
	public int round;
	/**
	 * Holds recordStore.loadScores()'s result from state 11. The main menu only offers to continue
	 * when this is false and the game is not finished.
	 */
	boolean noSavedScores;
	public boolean musicOn = true;
	public boolean vibrationOn = true;
	/**
	 * When set and no delay is counting, update closes the round: mode 1 tallies it, and mode 2
	 * goes to the defense list.
	 */
	public boolean awaitingRound;
	/**
	 * Set when the match ends early. State 73 then skips the remaining rounds and goes straight to
	 * the match result.
	 */
	public boolean roundOver;
	public boolean technicalKnockout;
	public boolean playerKnockedOut;
	public int cycle;
	/**
	 * Marks that sound settings were opened from the pause menu, so handleBack on state 58 returns
	 * to the pause menu instead of the main menu.
	 */
	boolean quitRequested;
	/**
	 * 360 when one life is left, otherwise 240, set on the first round only.
	 */
	public int viewSize;
	public int scrollOffset;
	public int knockdowns;
	public int animTimer;
	/**
	 * Index into GameData.opponentRatings computed in prepareRound. With lives 5 and characterId 2
	 * it is 4 + 2 * 5 = 14.
	 */
	public int levelIndex;
	public int levelData;
	/**
	 * Kept so prepareRound can unload the previous head sprite before loading the new one.
	 */
	public int previousLevelIndex;
	public TextField nameField = null;

	/**
	 * Marker value placed in slotStates for the player's own slot; any other value is an opponent
	 * offset.
	 */
	final short initialValue = 5;

	/**
	 * Ranking order shown by showRankings: each entry is either initialValue for the player or an
	 * opponent number within the character's row.
	 */
	short slotStates[] = { 0, 1, 2, 3, 4, initialValue };
	public final int slotCount = slotStates.length;
	public final int lastSlot = (slotCount - 1);
	/**
	 * Starts at 5 and drops by one per match won, floored at 0. It also chooses the opponent level
	 * and the player's ranking slot.
	 */
	public int lives = initialValue;
	// -------

	public static String pendingText = null;
	public static String playerName = null;
	/**
	 * Random 0 to 2 at a new game and mirrored in GameData.values[24]. It selects the opponent row
	 * in levelIndex and in the ranking names.
	 */
	public static int characterId;
	public static boolean showFullScores;
	/**
	 * Rank returned by recordStore.insertScore, or -1 when the score did not place. showScoreTable
	 * marks the row with this index.
	 */
	public static int highlightRank;
	/**
	 * Current screen id. Every screen change goes through setState, so previousScreen follows it.
	 */
	public static int screenState;
	public static int previousScreen;

	// command reuse
	public static Command selectCommand;
	public static Command nextCommand;
	public static Command exitCommand;
	public static Command exitAltCommand;
	public static Command skipCommand;
	public static Command extraCommand;
	public static Command noCommand;
	public static Command okCommand;
	public static Command spareCommand;
	public static Command cancelCommand;
	public static Command menuCommand;
	public static Command backCommand;
	public static Command defaultCommand;
	// ----
	public static CommandListener commandListener;
	public static Display display;

	public TextField nameInput = null;

	public static GameMIDlet midlet;
	public static HighScoreStore recordStore;

	// ticks left before the pending screen action fires
	public int delayTicks;
	/**
	 * Set just before consumeActionFlag, which reads and clears it under lock, so each OK press or
	 * timer expiry runs processState at most once.
	 */
	public boolean actionPending;
	/**
	 * Guards screenState, previousScreen and actionPending. delayTicks is guarded by this object's
	 * own monitor instead.
	 */
	Object lock = new Object();
	/**
	 * readPlayerName pads names with dots up to this length, matching the 8-character limit of the
	 * name field.
	 */
	int nameLength = 8;
	final int infiniteDelay = 9999;

	/**
	 * Constructor
	 * 
	 * @param cl
	 *            CommandListener, also the MIDlet
	 * @param d
	 *            Display
	 */
	public GameFlowController(CommandListener cl, Display d) {
		// The listener is cast to GameMIDlet, so a listener of any other type fails here with a
		// ClassCastException.
		commandListener = cl;
		display = d;
		midlet = (GameMIDlet) cl;

		// The score store gets this controller at construction, before any command exists.
		recordStore = new HighScoreStore(this);
		// selectCommand and okCommand share a label but handleCommand tells them apart by
		// identity, so they must stay separate objects.
		selectCommand = new Command(GameStrings.messages[87], Command.OK, 1);
		exitCommand = new Command(GameStrings.messages[81], Command.EXIT, 1);
		// Same label as exitCommand at a lower priority. handleCommand treats both the same and
		// shows the exit confirmation.
		exitAltCommand = new Command(GameStrings.messages[81], Command.EXIT, 2000);

		menuCommand = new Command(GameStrings.messages[83], Command.SCREEN, 2000);
		backCommand = new Command(GameStrings.messages[84], Command.BACK, 2000);
		noCommand = new Command(GameStrings.messages[85], Command.BACK, 2000);
		okCommand = new Command(GameStrings.messages[87], Command.OK, 1);
		cancelCommand = new Command(GameStrings.messages[88], Command.EXIT, 2000);

		skipCommand = new Command(GameStrings.messages[86], Command.SCREEN, 2000);
		defaultCommand = new Command(GameStrings.messages[89], Command.SCREEN, 2000);
		nextCommand = new Command(GameStrings.messages[98], Command.SCREEN, 2000);
		// The second assignment replaces the first, so nextCommand keeps priority 1000.
		nextCommand = new Command(GameStrings.messages[98], Command.SCREEN, 1000);
	}

	/**
	 * Dispatches on the command, then on screenState. selectCommand is handled like
	 * List.SELECT_COMMAND and reads the selection, so the cast to List needs both to arrive only
	 * from a List.
	 */
	public void handleCommand(Command c, Displayable d) {
		// ol is the selected list index. Every branch below reads it or ignores it, according to
		// the current screen.
		if (c == List.SELECT_COMMAND || c == selectCommand) {
			int ol = ((List) d).getSelectedIndex();

			switch (screenState) {
			// Entry 0 turns music on and any other entry turns it off. Both branches return to the
			// sound settings list.
			case 13: // music
				musicOn = ol == 0;
				if (quitRequested) {
					showIdList(GameStrings.optionsRange, backCommand);
					setState(58);
					break;
				}
				showIdList(GameStrings.optionsRange, backCommand);
				setState(58);
				break;
			case 25: // main menu
				switch (ol) {
				case 0: {
					// When the MIDlet reports isLoaded, a message form in state 47 is shown
					// instead of starting a game; its OK returns to the main menu.
					if (midlet.isLoaded()) {
						createFormFromIdsWithCommand(55, 56, okCommand);
						setState(47);
						break;
					}
					boolean askContinue;
					// noSavedScores holds loadScores()'s result, which showScoreTable treats as "no
					// scores". False here therefore means stored values were read and can be
					// offered for continuing.
					if (!finished && !noSavedScores) {
						loadGameState(false);
						askContinue = true;
					} else {
						if (playerName == null) {
							playerName = new String("Player");
						}
						gold = 0;
						finished = false;
						askContinue = false;
					}
					// values[9] mirrors lives. Zero means no lives are left, so a fresh game
					// starts with 5 lives and no gold, and continuing is not offered.
					if (GameData.values[9] == 0) {
						GameData.values[9] = 5;
						lives = 5;
						gold = 0;
						askContinue = false;
					}
					// Match statistics are cleared on both paths, whether continuing or starting
					// fresh.
					resetMatch();
					if (askContinue) {
						showPlayerList(GameData.continueList, defaultCommand);
						setState(80);
						break;
					}
					// A new game gets a random character, copied to values[24] so saveGameState
					// stores it, then goes to name entry in state 61.
					characterId = Math.abs(random.nextInt()) % 3;
					startVariant = Math.abs(random.nextInt() % 4);
					GameData.values[24] = characterId;
					showNameForm();
					setState(61);
					break;
				}
				case 1:
					showPlayerList(GameData.rulesList, backCommand);
					setState(30);
					break;
				case 2:
					showIdList(GameStrings.optionsRange, backCommand);
					setState(58);
					break;
				case 3:
					showScoreTable(recordStore.loadScores());
					setState(51);
					break;
				case 4:
					createFormWithCommand(GameData.texts[36],
							wrapText(GameData.texts[37]), backCommand);
					setState(27);
					break;
				case 5:
					createFormWithTwoCommands(GameStrings.messages[42],
							wrapText(GameStrings.messages[43]) + "",
							backCommand, nextCommand);
					setState(28);
					break;
				case 6:
					showAbout();
					break;
				default:
					break;
				}
				break;
			case 30: // char select
				switch (ol) {
				default:
					// Each entry owns a title and body pair at texts 20 + 2 * ol. Entry 1, for
					// example, shows texts 22 and 23.
					createFormWithCommand(GameData.texts[20 + ol * 2],
							wrapText(GameData.texts[20 + ol * 2 + 1]), backCommand);
					setState(35);
					break;
				}
				break;
			// Reached from showQuitConfirm: entry 0 abandons to the main menu, and entry 1 returns
			// to whichever screen raised the confirmation, as stored in previousScreen.
			case 33: // options
				switch (ol) {
				case 0:
					showMainMenu();
					break;
				case 1:
					switch (previousScreen) {
					case 25:
						showMainMenu();
						break;
					case 57:
						showPauseMenu();
						setState(57);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				break;
			case 57: // pause menu
				quitRequested = false;
				// Pre-incrementing makes the cases one-based: resume, sound settings, help, quit
				// confirm and exit confirm.
				switch (++ol) {
				case 1:// resume
					// Input is cleared both before and after the canvas resumes, and state 32
					// marks play in progress.
					midlet.restoreMenuCommand(true);
					setState(32);
					midlet.canvas.clearInput();
					midlet.canvas.resume();
					midlet.canvas.clearInput();
					break;
				case 2:
					// Marks the detour so backing out of sound settings lands on the pause menu.
					quitRequested = true;
					showIdList(GameStrings.optionsRange, backCommand);
					setState(58);
					break;
				case 3: // help
					createFormWithCommand(GameData.texts[38],
							wrapText(GameData.texts[39]), okCommand);
					setState(4);
					break;
				case 4:
					showQuitConfirm();
					break;
				case 5:
					showExitConfirm();
					break;
				default:
					break;
				}
				break;
			case 58: // sound settings
				switch (ol) {
				case 0:
					showIdList(GameStrings.soundRange, backCommand);
					setState(13);
					break;
				case 1:
					showIdList(GameStrings.vibrationRange, backCommand);
					setState(79);
					break;
				default:
					break;
				}
				break;
			case 62: // exit confirmation
				switch (ol) {
				case 0:
					midlet.shutdown();
					break;
				case 1:
					switch (previousScreen) {
					case 25:
						showMainMenu();
						break;
					case 57:
						showPauseMenu();
						setState(57);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				break;
			case 70: // skill level
				switch (ol) {
				default:
					// The list index becomes skillLevel. The help form's OK in state 4 then shows
					// the rankings, or the pause menu when previousScreen is 57.
					skillLevel = ol;
					createFormWithCommand(GameData.texts[38],
							wrapText(GameData.texts[39]), okCommand);
					setState(4);
					break;
				}
				break;
			case 72: // level select
				switch (ol) {
				case 0:
				case 1:
				case 2:
				case 3:
					// Entries 0 to 2 set the defense. Entry 3 is manual defense, starting at 0.
					if (ol < 3) {
						defense = ol;
						manualDefense = false;
						break;
					}
					defense = 0;
					manualDefense = true;
					break;
				default:
					break;
				}
				// State 81 with delay 9999 fires on the next tick, where processState stops the
				// timer and calls startRound.
				createForm(GameData.texts[172], wrapText(GameData.texts[173]));
				setStateWithDelay(81, 9999);
				midlet.canvas.clearInput();
				midlet.startTimer();
				midlet.canvas.clearInput();
				break;
			case 79: // sfx
				vibrationOn = ol == 0;
				if (quitRequested) {
					showIdList(GameStrings.optionsRange, backCommand);
					setState(58);
					break;
				}
				showIdList(GameStrings.optionsRange, backCommand);
				setState(58);
				break;
			// Entry 0 keeps the values loadGameState already read and restores the character.
			// Entry 1 discards them and starts a new game with 5 lives and no gold.
			case 80: // continue saved game
				resetMatch();
				switch (ol) {
				case 0:
					characterId = GameData.values[24];
					createFormWithCommand(GameData.texts[38],
							wrapText(GameData.texts[39]), okCommand);
					setState(4);
					break;
				case 1:
					rematchUsed = false;
					playerName = null;
					playerName = new String("Player");
					gold = 0;
					GameData.values[9] = 5;
					lives = 5;
					characterId = Math.abs(random.nextInt()) % 3;
					startVariant = Math.abs(random.nextInt() % 4);
					GameData.values[24] = characterId;
					showNameForm();
					setState(61);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		} else if (c == nextCommand) {
			// Only state 28 has a next page; showNextPage ignores other states.
			switch (screenState) {
			default:
				showNextPage(screenState);
				break;
			}
		} else if (c == okCommand) {
			// Raising the flag and consuming it at once goes through the same single-shot path as
			// the timer in update.
			actionPending = true;
			if (consumeActionFlag()) {
				processState();
			}
		} else if (c == menuCommand) {
			// The canvas and timer stop before the pause menu, and resume in state 57 restarts the
			// canvas.
			midlet.canvas.pause();
			midlet.stopTimer();
			showPauseMenu();
			setState(57);
		} else if (c == backCommand || c == noCommand) {
			// rematchUsed is cleared for every back press. Only state 23 after a lost match sets
			// it again before going to the main menu.
			rematchUsed = false;
			switch (screenState) {
			case 13: // music
			case 79: // sfx
				showIdList(GameStrings.optionsRange, backCommand);
				setState(58);
				return;
			// Declining the post-match offer pauses the canvas when one exists and falls through
			// to the main menu below the switch.
			case 23:
				if (!matchWon) {
					rematchUsed = true;
				}
				if (midlet.canvas != null) {
					midlet.canvas.pause();
				}
				break;
			case 27:
			case 30:
			case 70:
				break;
			case 35: // char
				showPlayerList(GameData.rulesList, backCommand);
				setState(30);
				return;
			// States not listed here are routed by handleBack; those it does not know leave the
			// screen unchanged.
			default:
				handleBack(screenState);
				return;
			}
			showMainMenu();
		} else if (c == exitAltCommand || c == exitCommand) {
			showExitConfirm();
		} else if (c == cancelCommand) {
			switch (screenState) {
				default:
					showMainMenu();
					break;
			}
		} else if (c == skipCommand) {
			endIntermission();
		}
	}

	/**
	 * Undoes what state 73 set up for play mode 2: the skip command goes and the mode returns to
	 * 1 before the defense list.
	 */
	public void endIntermission() {
		midlet.stopTimer();
		midlet.canvas.pause();
		if (midlet.canvas.playMode == 2) {
			midlet.canvas.removeCommand(skipCommand);
			midlet.canvas.playMode = 1;
			midlet.canvas.cloud.onTick();
		}
		showPlayerList(GameData.defenseList, defaultCommand);
		setState(72);
	}

	/**
	 * Values come back from HighScoreStore.scores minus the 1000 offset added by saveGameState, so
	 * a stored 1003 gives 3 lives. The music and vibration bits are read only when loadSettings is
	 * true, which state 11 passes at startup and the main menu does not.
	 */
	public void loadGameState(boolean loadSettings) {
		lives = HighScoreStore.scores[5] - 1000;
		GameData.values[9] = lives;
		GameData.values[24] = HighScoreStore.scores[6] - 1000;
		gold = HighScoreStore.scores[7] - 1000;

		if (loadSettings) {
			musicOn = (HighScoreStore.scores[8] & 0x1) == 1;
			vibrationOn = (HighScoreStore.scores[8] & 0x2) == 2;
		}

		skillLevel = HighScoreStore.scores[9] - 1000;
		startVariant = HighScoreStore.scores[10] - 1000;
	}

	public void saveGameState() {
		// lives is copied into values[9] first so that scores[5] holds the current count. The
		// callers then run recordStore.saveScores.
		GameData.values[9] = lives;
		HighScoreStore.scores[5] = GameData.values[9] + 1000;
		HighScoreStore.scores[6] = GameData.values[24] + 1000;
		HighScoreStore.scores[7] = gold + 1000;
		HighScoreStore.scores[10] = startVariant + 1000;
		HighScoreStore.scores[9] = skillLevel + 1000;

		// stored values are offset by 1000, options are packed as bits
		int options = 1000;
		if (musicOn) {
			options |= 0x1;
		}
		if (vibrationOn) {
			options |= 0x2;
		}

		HighScoreStore.scores[8] = options;
	}

	void prepareRound() {
		GameCore canvas = midlet.canvas;

		previousLevelIndex = levelIndex;
		// Each character has lastSlot (5) levels and lives counts down from 5, so fewer lives
		// means a lower index within the row. Lives 3 with character 1 gives 2 + 5 = 7.
		levelIndex = (lives - 1) + characterId * lastSlot;

		levelData = GameData.opponentRatings[levelIndex];

		canvas.opponent.hidden = true;

		// Assigns canvas.firstRound and tests it in one step. Sprites and view size are only
		// reloaded when the round counter is 0.
		if (canvas.firstRound = round == 0) {
			viewSize = lives == 1 ? 360 : 240;
			scrollOffset = 0;

			canvas.opponent.loadFrames(levelIndex);
			canvas.arms.loadFrames(levelIndex);
			// The previous opponent's head sprite is unloaded before the new one is loaded.
			canvas.head.unloadSprite(previousLevelIndex);
			canvas.head.loadSprite(levelIndex);
		}

		System.gc();

		// The round begins 30 ticks after the current tick.
		canvas.startTime = canvas.tick + 30;

		canvas.opponentDownOffset = 0;
		canvas.playerDownOffset = 0;
		canvas.indicator.pad = 0;
		canvas.elapsed = 0;
		animTimer = 0;
		knockdowns = 0;
		canvas.knockdown = false;
		canvas.matchOver = false;
		technicalKnockout = false;
		roundOver = false;
		awaitingRound = false;
		canvas.opponentDown = false;
		canvas.playerDown = false;
		canvas.pauseEvent = false;
		canvas.phase = 0;
	}

	// items[0] is the title string index, items[1] the entry count plus one
	void showPlayerList(short[] items, Command defaultCommand) {
		List l = new List(GameData.texts[items[0]], List.IMPLICIT);
		int n = items[1];

		// Starting at 1 gives items[1] - 1 entries. With items {100, 4} the title is texts[100]
		// and the entries are texts 101 to 103.
		for (int i = 1; i < n; i++) {
			l.append(wrapText(GameData.texts[items[0] + i]), null);
		}

		// A fresh List carries no commands, so this removal changes nothing before selectCommand
		// is added.
		removeAllCommands(l);
		l.addCommand(selectCommand);

		// The parameter shadows the static field. Passing the static defaultCommand gives the list
		// only selectCommand.
		if (defaultCommand != GameFlowController.defaultCommand) {
			l.addCommand(defaultCommand);
		}

		l.setCommandListener(commandListener);

		display.setCurrent(l);
	}

	/**
	 * Inserts line breaks so that no line gets longer than the limit.
	 * 
	 * @param text message text
	 * @return the wrapped text
	 */
	public static String wrapText(String text) {
		final int stepLimit = 22;
		final int limit = 17;

		StringBuffer sb = new StringBuffer(text);

		int slen = sb.length();
		int last = 0;
		int counter  = 0;

		// counter counts characters since the last break and last holds the latest space. A break
		// is considered once 16 characters are counted, that is on the 17th. "the quick brown fox
		// jumps" reaches 'f' at index 16 with the last space at 15, so that space becomes '\n',
		// giving "the quick brown" and "fox jumps".
		for ( int i = 0 ; i < slen ; ++ i ) {
			if ( sb.charAt(i) == ' ' ) {
				last = i ; // track last space
			} else if ( sb.charAt(i) == '\n') {
				counter = 0;
			} else if ( i + 1 == text.length() || counter < limit - 1 || sb.charAt(last) != ' ') {
				// pass through: still under the line limit, or no space left to break at, so a
				// word longer than a line runs on
			} else {
				// We hit text limit, decide how we'll break
				if ( sb.charAt(i+1) != ' ' ) {
					// next is not a space: break at the last space
					i = last+1;
					sb.setCharAt(last, '\n');
				} else if ( i - last == limit || sb.charAt(i+1) == ' ' ) {
					// next is a space: turn it into the break
					sb.setCharAt(i+1, '\n');
					i = i+1;
				} else {
					// normal break at last space
					sb.setCharAt(last, '\n');
				}

				counter = 0;
			}
			++counter ;
		}

		return new String(sb);
	}

	void processState() {
		// -1 doubles to -2, which update never counts down, so any pending timed action is
		// cancelled before this one runs.
		setDelay(-1);

		// During the intermission (play mode 2), any OK or timer expiry simply ends it.
		if (midlet.canvas != null && midlet.canvas.playMode == 2) {
			endIntermission();
			return;
		}

		switch (screenState) {
		case 4:
			switch (previousScreen) {
			case 57:
				showPauseMenu();
				setState(57);
				return;
			default:
				showRankings();
				setState(71);
				return;
			}
		case 12:
			return;
		case 23:
			if (!matchWon) {
				rematchUsed = true;
			}
			resetMatch();
			showPlayerList(GameData.defenseList, defaultCommand);
			setState(72);
			return;
		case 55:
			midlet.stopTimer();
			saveGameState();
			// When saveScores returns true, a message form leads to state 56 and then to the main
			// menu. Otherwise the flow goes on as if scores exist.
			if (recordStore.saveScores()) {
				createFormFromIdsWithCommand(48, 49, okCommand);
				setState(56);
				return;
			}
			noSavedScores = false;
			// Only a lost match with a save requested goes on to the previousScreen switch, marked
			// as coming from 55.
			if (!matchWon && rematchUsed) {
				previousScreen = 55;
				break;
			}
			showRankings();
			setState(71);
			return;
		case 61: // name entry
			readPlayerName();
			// Name entry keeps the lives already in values[9], which the main menu set to 5 or
			// loaded from storage.
			lives = GameData.values[9];
			showPlayerList(GameData.skillLevelList, defaultCommand);
			setState(70);
			return;
		case 71:
			break;
		// don't show post-round options in between consecutive rounds
		case 73:
			// A match lasts 4 rounds, or 6 when one life is left. With lives 2, incrementing round
			// from 3 to 4 ends the match. Otherwise play mode 2 shows the intermission with a
			// 15-tick delay and the skip command in place of the menu command.
			if (!roundOver && ++round != 4 + (lives == 1 ? 2 : 0)) {
				midlet.restoreMenuCommand(false);
				midlet.canvas.playMode = 2;
				midlet.canvas.startTime = 0;
				midlet.canvas.removeCommand(menuCommand);
				midlet.canvas.addCommand(skipCommand);
				midlet.canvas.resetView();

				midlet.canvas.repaint();
				midlet.canvas.serviceRepaints();

				midlet.showGameCanvas();

				midlet.canvas.clearInput();
				midlet.canvas.resume();
				midlet.canvas.clearInput();
				setDelay(15);
				midlet.startTimer();
				midlet.canvas.playSound(7);
				return;
			}
			showRoundResult();
			setState(74);
			return;
		case 74:
			// The score table follows either a loss with a save requested (lives reset to 5) or a
			// win with no lives left.
			if (!matchWon && rematchUsed || matchWon && lives == 0) {
				if (!matchWon && rematchUsed) {
					GameData.values[9] = 5;
					lives = 5;
				}

				// insertScore returns the rank reached, or -1 when the gold total does not place.
				// Only a placed score gets the player's name.
				highlightRank = recordStore.insertScore(gold);
				if (highlightRank != -1) {
					String name = new String(playerName).trim();
					HighScoreStore.names[highlightRank] = name;
				}
				showScoreTable(showFullScores);
				setState(51);
				return;
			}
			// Otherwise a form is shown and state 55 fires on the next tick, which saves the game
			// and continues through the previousScreen switch below.
			createFormFromIds(39, 40);
			setStateWithDelay(55, 9999);
			midlet.startTimer();
			return;
		case 77:
			createFormWithCommand(GameData.texts[38],
					wrapText(GameData.texts[39]), okCommand);
			setState(4);
			return;
		case 78:
			showInGameMenu();
			setState(57);
			return;
		case 81:
			// The timer is stopped before startRound, which shows the canvas again.
			midlet.stopTimer();
			startRound();
			return;
		case 82: // exiting
			midlet.shutdown();
			return;
		default:
			handleOptionState(screenState);
			return;
		}

		switch (previousScreen) {
		case 55:
		case 74:
			// A win with no lives left ends the game. A win with lives left, or a loss without a
			// save, returns to state 23.
			if (matchWon) {
				if (lives == 0) {
					rematchUsed = false;
					finished = true;
					createFormWithCommand(GameData.texts[166],
							wrapText(GameData.texts[167]), okCommand);
					setState(76);
					break;
				}
				finished = false;
				rematchUsed = false;
				createFormWithTwoCommands(GameData.texts[88],
						wrapText(GameData.texts[89]), noCommand, okCommand);
				setState(23);
				break;
			}
			if (rematchUsed) {
				rematchUsed = false;
				finished = true;
				createFormWithCommand(GameData.texts[164],
						wrapText(GameData.texts[165]), okCommand);
				GameData.values[9] = 5;
				lives = 5;
				setState(76);
				break;
			}
			finished = false;
			createFormWithTwoCommands(GameData.texts[83],
					wrapText(GameData.texts[84 + midlet.canvas.random(4)]),
					noCommand, okCommand);
			setState(23);
			break;
		default:
			showPlayerList(GameData.defenseList, defaultCommand);
			setState(72);
			break;
		}
	}

	void showNameForm() {
		// Pre-filled with playerName, limited to 8 characters, with constraint 0 (TextField.ANY).
		nameField = new TextField("", playerName, 8, 0);
		Form form = new Form(GameStrings.messages[36]);

		form.append(nameField);

		form.append(GameStrings.messages[37]);

		form.addCommand(okCommand);
		form.setCommandListener(commandListener);
		display.setCurrent(form);
	}

	/**
	 * Restores part of each side's lost health before the next round, prepares the canvas, and
	 * shows it running in play mode 1.
	 */
	void startRound() {
		midlet.canvas.clear();
		midlet.restoreMenuCommand(false);

		midlet.canvas.hitFlash = 0;
		midlet.canvas.scrollSpeed = 0;
		midlet.canvas.countdown = 60;
		midlet.canvas.playMode = 1;
		setState(32);

		// share of the remaining gap that is restored after each round
		short percentages[] = { 100, 80, 60, 40, 30, 20, 10, 5 };

		// Opponent health closes percentages[round] of its gap to the target. With target 400,
		// health 150 and round 1, the gap is 250 and 80% of it raises health to 350, capped at the
		// target.
		int target = midlet.canvas.getTargetLevel();
		int diff = target - midlet.canvas.opponent.curHealth;

		int opponentHealth = Math.min(
				(midlet.canvas.opponent.curHealth += (diff * percentages[round]) / 100),
				target);

		// The target is reassigned to 500 for the player's energy. With energy 300 in round 2, 60%
		// of the 200 gap gives 420.
		int playerEnergy = (target = 500) - midlet.canvas.hook.energy;

		playerEnergy = Math.min(
				(midlet.canvas.hook.energy += (playerEnergy * percentages[round]) / 100),
				target);

		prepareRound();

		midlet.canvas.startTick = midlet.canvas.tick;

		midlet.canvas.resetView();

		midlet.showGameCanvas();

		midlet.canvas.repaint();
		midlet.canvas.serviceRepaints();

		midlet.canvas.clearInput();
		midlet.canvas.resume();
		midlet.canvas.clearInput();

		// The opponent's dodge and hop chances are averages of two GameData values each, set after
		// the canvas is running.
		midlet.canvas.dodgeChance = (GameData.values[22] + GameData.values[21]) / 2;
		midlet.canvas.hopChance = (GameData.values[18] + GameData.values[17]) / 2;

		// Both results are written back at the end, after prepareRound and resume have run.
		midlet.canvas.hook.energy = playerEnergy;
		midlet.canvas.opponent.curHealth = opponentHealth;
	}

	/**
	 * Each side starts the round on 10. The side that landed fewer punches loses a point, then
	 * knockdown penalties come off. Player 7 and opponent 5, with 2 knockdown penalty points for the
	 * player: the player gets 10 - 2 = 8 and the opponent 9, so the opponent wins the round.
	 */
	void tallyRound() {

		StringBuffer temp = new StringBuffer(256);
		opponentRound = 10;
		playerRound = 10;
		// score
		int playerPerformance = playerBodyLanded + playerHeadLanded;
		int opponentPerformance = opponentBodyLanded + opponentHeadLanded;

		if (playerPerformance > opponentPerformance) {
			opponentRound--;
		} else if (opponentPerformance > playerPerformance) {
			playerRound--;
		}

		playerRound = playerRound - playerKnockdownPenalty;
		opponentRound = opponentRound - opponentKnockdownPenalty;

		if (playerRound > opponentRound) {
			playerWins++;
		} else if (playerRound < opponentRound) {
			opponentWins++;
		}

		// Round points build up into the match scores, while landed punches go into the separate
		// totals below.
		playerScore += playerRound;
		opponentScore += opponentRound;

		// Knockdown penalties apply to one round only. The bonuses stay until resetMatch.
		opponentKnockdownPenalty = 0;
		playerKnockdownPenalty = 0;
		playerLandedTotal += playerPerformance;
		opponentLandedTotal += opponentPerformance;

		temp.append(GameData.texts[93]);

		temp.append(GameData.texts[53] + playerRound
				+ GameData.texts[62]);
		temp.append(GameData.texts[54] + opponentRound
				+ GameData.texts[62]);
		temp.append(GameData.texts[55] + playerWins);
		temp.append(GameData.texts[56]);
		temp.append(GameData.texts[57] + playerHeadThrown);
		temp.append(GameData.texts[58] + playerHeadLanded);
		temp.append(GameData.texts[59]);
		temp.append(GameData.texts[60] + playerBodyThrown);
		temp.append(GameData.texts[61] + playerBodyLanded);

		// The title shows round + 1 because round is zero-based.
		createFormWithCommand(GameData.texts[121]
				+ (round + 1), temp.toString(), okCommand);

		// Per-round punch counts are cleared only after the summary text has been built from them.
		playerBodyThrown = 0;
		playerExtraPending = 0;

		playerBodyLanded = 0;
		opponentBodyLanded = 0;

		playerHeadThrown = 0;
		opponentHeadThrown = 0;

		playerHeadLanded = 0;
		opponentHeadLanded = 0;
	}

	/**
	 * Each total is score plus punches landed, knockdown and knockout bonuses. Gold grows by the
	 * player's total.
	 */
	void showRoundResult() {
		StringBuffer temp = new StringBuffer(256);
		totalPlayer = playerScore + playerLandedTotal + playerKnockdownBonus
				+ playerKnockoutBonus;
		totalOpponent = opponentScore + opponentLandedTotal + opponentKnockdownBonus
				+ opponentKnockoutBonus;

		// roundOver means a knockout ended the match: playerKnockedOut decides the loser, and
		// technicalKnockout chooses the stoppage text.
		if (roundOver) {

			if (playerKnockedOut) {
				matchWon = false;
				temp.append(technicalKnockout ? GameData.texts[10]
						: GameData.texts[119]);
			} else {
				matchWon = true;
				temp.append(technicalKnockout ? GameData.texts[9]
						: GameData.texts[120]);
				// A win uses up one life, never going below 0. A player on 1 life drops to 0,
				// which state 74 treats as the end of the game.
				lives = Math.max(--lives, 0);
			}
		} else if (playerScore == opponentScore) {
			temp.append(GameData.texts[123]);
			matchWon = false;
		} else if (playerScore > opponentScore) {
			matchWon = true;
			lives = Math.max(--lives, 0);
			temp.append(GameData.texts[125]);
		} else {
			matchWon = false;
			temp.append(GameData.texts[126]);
		}

		temp.append("\n" + GameData.texts[110]);
		temp.append(GameData.texts[53] + playerScore
				+ GameData.texts[62]);

		temp.append(GameData.texts[54] + opponentScore
				+ GameData.texts[62]);

		temp.append(GameData.texts[69]);
		temp.append(GameData.texts[70] + playerWins);
		temp.append(GameData.texts[72]);

		temp.append(GameData.texts[73] + playerLandedTotal
				+ GameData.texts[62]);

		temp.append(GameData.texts[74] + playerKnockdownBonus
				+ GameData.texts[62]);

		temp.append(GameData.texts[75] + playerKnockoutBonus
				+ GameData.texts[62]);
		temp.append(GameData.texts[71] + totalPlayer
				+ GameData.texts[62]);

		// The new lives count goes back to values[9] so saveGameState and prepareRound see it.
		GameData.values[9] = lives;

		createFormWithCommand(GameData.texts[127],
				temp.toString(), okCommand);

		gold += totalPlayer;
	}

	// the player takes the row given by lives, the others fill the rest in order
	void rankPlayer(int lives) {
		// With lives 2, slotStates becomes {0, 1, 5, 2, 3, 4}: the player holds slot 2 and the
		// opponents fill the remaining slots in order.
		short counter = 0;
		this.lives = lives;

		int wholeRow = characterId * slotCount;

		for (int i = 0; i < slotStates.length; i++) {
			if (this.lives == i) {
				slotStates[i] = initialValue;
			} else {
				slotStates[i] = counter++;
			}
		}
	}

	void showRankings() {

		rankPlayer(lives);
		StringBuffer temp = new StringBuffer(256);
		int wholeRow = characterId * slotCount;

		temp.append(GameData.texts[77 + skillLevel]);
		temp.append(GameData.texts[47]);

		// Slot 0 is printed under its own heading and the rest are numbered 1 to 5. Opponent names
		// come from the character's row, so character 1 reads names 6 to 11 plus the slot value.
		temp.append(GameData.texts[45]
				+ (slotStates[0] == initialValue ? playerName
						: GameData.opponentNames[slotStates[0] + wholeRow]));
		temp.append(GameData.texts[46]);
		for (int i = 1; i < slotStates.length; ++i) {
			temp.append("\n" + i + "- "
					+ (slotStates[i] == initialValue ? playerName
							: GameData.opponentNames[slotStates[i] + wholeRow]));
		}

		createFormWithCommand(GameData.texts[40],
				temp.toString(), okCommand);
	}

	/**
	 * Called once per tick. A positive delayTicks counts down and fires only on reaching exactly
	 * 0, so zero or negative never fires. Otherwise, with awaitingRound set, mode 1 tallies the
	 * finished round and mode 2 leaves for the defense list.
	 */
	public void update() {
		if (delayTicks > 0) {
			// The same monitor as setStateWithDelay, so a tick sees a new delay together with its
			// state.
			synchronized (this) {
				if (--delayTicks == 0) {
					actionPending = true;
					if (consumeActionFlag()) {
						processState();
					}
				}
			}
		} else if (awaitingRound) {
			switch (midlet.canvas.playMode) {
			case 1:
				midlet.canvas.pause();
				midlet.canvas.opponentDown = false;
				midlet.canvas.playerDown = false;
				midlet.canvas.scrollSpeed = 0;
				midlet.canvas.opponentDownOffset = 0;
				midlet.canvas.playerDownOffset = 0;
				awaitingRound = false;
				midlet.stopTimer();
				tallyRound();
				setState(73);
				break;
			case 2:
				midlet.canvas.pause();
				midlet.canvas.removeCommand(skipCommand);
				midlet.canvas.playMode = 1;
				awaitingRound = false;
				showPlayerList(GameData.defenseList, defaultCommand);
				setState(72);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears the player-side counters, swaps so the opponent's values move into the player fields,
	 * then clears those too. Round points, scores, wins and bonus totals end at zero on both
	 * sides.
	 */
	public void resetMatch() {
		roundOver = false;
		cycle = 0;
		clearStats();
		swapSides();
		clearStats();
	}

	/**
	 * Also resets the round counter, so the next match starts again from the first round.
	 */
	public void clearStats() {
		playerKnockdownPenalty = 0;
		round = 0;
		playerKnockoutBonus = 0;
		playerKnockdownBonus = 0;
		playerLandedTotal = 0;
		playerBodyLanded = 0;
		playerBodyThrown = 0;
		playerHeadLanded = 0;
		playerHeadThrown = 0;
		playerRound = 0;
		playerWins = 0;
		playerScore = 0;
		totalPlayer = 0;
	}

	public void swapSides() {
		int total = totalPlayer;
		totalPlayer = totalOpponent;
		totalOpponent = total;
		int score = playerScore;
		playerScore = opponentScore;
		opponentScore = score;
		int wins = playerWins;
		playerWins = opponentWins;
		opponentWins = wins;
		int roundPoints = playerRound;
		playerRound = opponentRound;
		opponentRound = roundPoints;
		int bonus = playerHeadThrown;
		playerHeadThrown = opponentHeadThrown;
		opponentHeadThrown = bonus;
		int penalty = playerHeadLanded;
		playerHeadLanded = opponentHeadLanded;
		opponentHeadLanded = penalty;
		int extra = playerBodyThrown;
		playerBodyThrown = playerExtraPending;
		opponentBodyLanded = extra;
		int performance = playerLandedTotal;
		playerLandedTotal = opponentLandedTotal;
		opponentLandedTotal = performance;
		int bonusTotal = playerKnockdownBonus;
		playerKnockdownBonus = opponentKnockdownBonus;
		opponentKnockdownBonus = bonusTotal;
		int items = playerKnockoutBonus;
		playerKnockoutBonus = opponentKnockoutBonus;
		opponentKnockoutBonus = items;
		int pending = playerKnockdownPenalty;
		playerKnockdownPenalty = opponentKnockdownPenalty;
		opponentKnockdownPenalty = pending;
	}

	public void showInGameMenu() {
		if (midlet.canvas != null) {
			midlet.canvas.pause();
		}
		showIdList(GameStrings.pauseMenuRange, defaultCommand);
	}

	/**
	 * Static about text with a back command. handleBack on state 9 returns to the main menu.
	 */
	public void showAbout() {
		Form form = new Form(GameStrings.messages[65]);
		form.append(GameStrings.messages[104]);
		form.append("\nv. 1.0_16\n\n");
		form.append(wrapText(GameStrings.messages[105]) + "\n\n\n\n\n\n\n\n\n");
		form.append("20030903\n");
		form.append("1441\n");
		form.append("\n$Name: FSB_20030903_J2 $\n\n");
		form.setCommandListener(commandListener);
		form.addCommand(backCommand);
		display.setCurrent(form);
		setState(9);
	}

	public void showPauseMenu() {
		if (midlet.canvas != null) {
			midlet.canvas.pause();
		}
		showIdList(GameStrings.pauseMenuRange, defaultCommand);
	}

	/**
	 * Taking this object's monitor keeps update's countdown from running between the new delay and
	 * the new state.
	 */
	public void setStateWithDelay(int state, int delay) {
		synchronized (this) {
			setDelay(delay);
			setState(state);
		}
	}

	public void readPlayerName() {
		// Spaces become dots and the result is padded with dots to nameLength, so "Bob" becomes
		// "Bob.....". The field is then dropped, so this needs a name form shown since the last
		// call.
		String name = new String(nameField.getString()).replace(' ', '.').trim();

		for (int length = name.length(); length < nameLength; length++) {
			name = name.concat(".");
		}

		playerName = null;
		playerName = new String(name);
		playerName = playerName.trim();

		nameField = null;
		System.gc();
	}

	public void showQuitConfirm() {
		if (midlet.canvas != null) {
			midlet.canvas.pause();
		}
		showIdList(GameStrings.confirmRange, defaultCommand);
		setState(33);
	}

	public void showExitConfirm() {
		if (midlet.canvas != null) {
			midlet.canvas.pause();
		}
		showIdList(GameStrings.confirmRange, defaultCommand);
		setState(62);
	}

	/**
	 * Reads and clears the flag under lock; only the caller that sees true goes on to
	 * processState.
	 */
	public boolean consumeActionFlag() {
		boolean pending;
		synchronized (lock) {
			pending = actionPending;
			actionPending = false;
		}
		return pending;
	}

	public void showMainMenu() {
		// Leaving for the main menu stops the timer and releases the game images.
		midlet.stopTimer();
		midlet.releaseImages();
		System.gc();
		showIdList(GameStrings.altMainMenuRange, exitCommand);
		setState(25);
	}

	/**
	 * Handles the states processState does not list itself.
	 */
	public void handleOptionState(int state) {
		switch (state) {
		case 11:
			midlet.canvas.clear();
			midlet.stopTimer();
			// Settings are loaded from storage only when scores were found, and only at startup.
			noSavedScores = recordStore.loadScores();
			if (!noSavedScores) {
				loadGameState(true);
			}
			showMainMenu();
			setState(25);
			break;
		case 44: // loading
			midlet.showCanvas();
			// The loading screen waits 2 ticks, doubled to 4 by setDelay, then runs state 11.
			setStateWithDelay(11, 2);
			midlet.canvas.playSound(0);
			break;
		case 47:
			showMainMenu();
			setState(25);
			break;
		case 51:
			if (previousScreen == 25) {
				showMainMenu();
				setState(25);
				break;
			}
			createFormFromIds(39, 40);
			setStateWithDelay(55, 9999);
			midlet.startTimer();
			break;
		case 55:
			// Unlike state 55 in processState, a false result here shows a form and moves to state
			// 23 without going through previousScreen.
			saveGameState();
			if (recordStore.saveScores()) {
				createFormFromIdsWithCommand(48, 49, okCommand);
				setState(56);
				break;
			}
			noSavedScores = false;
			createFormFromIdsWithTwoCommands(44, 45, noCommand, okCommand);
			setState(23);
			break;
		case 56:
			showMainMenu();
			setState(25);
			break;
		case 76:
			finished = true;
			showMainMenu();
			setState(25);
			break;
		default:
			break;
		}
	}

	// 9999 fires on the next tick, short delays are doubled
	public void setDelay(int ticks) {
		// Examples: 3 gives 6, 5 gives 10, 15 gives 15, and -1 gives -2, which never fires.
		if (ticks == 9999) {
			delayTicks = 1;
		} else {
			delayTicks = ticks * (ticks > 5 ? 1 : 2);
		}
	}

	/**
	 * Under lock, the state being left goes to previousScreen. States 4, 33, 51 and 62 read it to
	 * return to where they came from.
	 */
	public void setState(int state) {
		synchronized (lock) {
			if (screenState != 33 || screenState != 62) {
				previousScreen = screenState;
			}
			screenState = state;
		}
	}

	public void handleBack(int state) {
		switch (state) {
		// From sound settings, back returns to the pause menu when the settings were opened from
		// there.
		case 58:
			if (quitRequested) {
				showPauseMenu();
				setState(57);
				break;
			}
			// otherwise falls through to the main menu
		case 9:
		case 28:
		case 36:
		case 67:
			showMainMenu();
			setState(25);
			break;
		default:
			break;
		}
	}

	/**
	 * Only state 28 has a second page, state 67, and both of its commands are back.
	 */
	public void showNextPage(int state) {
		switch (state) {
		case 28:
			createFormFromIdsWithTwoCommands(101, 102, backCommand, backCommand);
			setState(67);
			break;
		default:
			break;
		}
	}

	/**
	 * Each form helper shows its form at once and returns it so callers can add commands. They
	 * depend on the static listener and display set by the constructor.
	 */
	public static Form createForm(String title, String text) {
		Form form = new Form(title);
		form.append(text);
		form.append("\n\n");
		form.setCommandListener(commandListener);
		display.setCurrent(form);
		return form;
	}

	public static Form createFormWithCommand(String title, String text, Command command) {
		Form form = createForm(title, text);
		form.addCommand(command);
		return form;
	}

	public static Form createFormWithTwoCommands(String title, String text, Command command, Command command2) {
		Form form = createFormWithCommand(title, text, command);
		form.addCommand(command2);
		return form;
	}

	public static Form createFormFromIds(int titleId, int textId) {
		return createForm(GameStrings.messages[titleId], wrapText(GameStrings.messages[textId]));
	}

	public static Form createFormFromIdsWithCommand(int titleId, int textId, Command command) {
		Form form = createFormFromIds(titleId, textId);
		form.addCommand(command);
		return form;
	}

	public static Form createFormFromIdsWithTwoCommands(int titleId, int textId, Command command, Command command2) {
		Form form = createFormFromIdsWithCommand(titleId, textId, command);
		form.addCommand(command2);
		return form;
	}

	// items[0] is the title string index, items[1] the entry count plus one
	public void showIdList(int[] items, Command command) {
		List l = new List(GameStrings.messages[items[0]], List.IMPLICIT);

		for (int i = 1; i < items[1]; i++) {
			l.append(wrapText(GameStrings.messages[items[0] + i]), null);
		}

		removeAllCommands(l);
		l.addCommand(selectCommand);

		if (command != defaultCommand) {
			l.addCommand(command);
		}

		l.setCommandListener(commandListener);

		display.setCurrent(l);
	}

	/**
	 * Displayable.removeCommand does nothing for a command that is not present, so any List can be
	 * passed.
	 */
	public static void removeAllCommands(List item) {
		item.removeCommand(selectCommand);
		item.removeCommand(okCommand);
		item.removeCommand(backCommand);
		item.removeCommand(cancelCommand);
		item.removeCommand(skipCommand);
		item.removeCommand(noCommand);
		item.removeCommand(exitCommand);
		item.removeCommand(nextCommand);
		item.removeCommand(cancelCommand);
		item.removeCommand(menuCommand);
		item.removeCommand(defaultCommand);
		item.removeCommand(exitAltCommand);
	}

	/**
	 * Lists the five stored entries with their scores minus 1000, marking the row at
	 * highlightRank. Any exception while reading the tables shows a single fallback message
	 * instead.
	 */
	public static void showScoreTable(boolean noScores) {
		Form form = new Form(GameStrings.messages[67]);

		if (noScores) {
			form.append(wrapText(GameStrings.messages[73]));
		} else {
			try {
				StringBuffer text = new StringBuffer();

				for (int i = 0; i < 5; ++i) {
					String space = new String("  ");

					text.append(i+1).append(".");
					text.append("  ").append(HighScoreStore.names[i]).append("\n");
					text.append(space).append(HighScoreStore.scores[i] - 1000);
					text.append(i == highlightRank ? GameStrings.messages[123] : GameStrings.messages[69]);

				}
				form.append(text.toString());
			} catch (Exception anyEx) {
				form.append(GameStrings.messages[79]);
			}
		}

		form.addCommand(okCommand);
		form.setCommandListener(commandListener);
		display.setCurrent(form);
	}
}
