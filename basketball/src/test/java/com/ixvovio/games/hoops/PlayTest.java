/*
 * Plays one game through both halves with key input and then uses the in-game menu, all on one
 * MIDlet started before the tests. The name-order sorter runs a_ before b_, and b_ depends on a_
 * ending inside a running rematch game whose help command opens the game menu.
 */
package com.ixvovio.games.hoops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.GameScreens;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// A basketball game played with keys through both halves, and the in-game menu
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    static final String MAIN_MENU = "\nPlay\nOptions\nHigh Scores\nRules\nCredits\nLegal\nAbout";

    @BeforeClass
    public static void start() {
        User.start("com.ixvovio.games.GameMIDlet");
        User.waitFor(MAIN_MENU);
    }

    /**
     * Waits for the ready message and the canvas, checks that it is the same object as
     * GameMIDlet.gameCanvas, then sleeps 500 ms before any input is sent.
     */
    static HoopsGame startGame() {
        User.waitFor("Get Ready!");
        HoopsGame game = User.waitFor(HoopsGame.class);
        assertSame(GameMIDlet.gameCanvas, game);
        User.sleep(500);
        return game;
    }

    // Runs the period clock down to its last seconds
    static void endPeriod(HoopsGame game) {
        game.clock = 2;
    }

    @Test
    public void a_playBothHalvesEnterInitialsSaveAndRematch() {
        User.choose("Play");
        User.waitFor("Quick Guide\nOFFENSE");
        User.press(GameScreens.doneCommand);
        HoopsGame game = startGame();
        // teamOne is true in the first half and false after the end-period command starts the
        // second.
        assertTrue(HoopsMenu.teamOne);
        int x = HoopsGame.player.baseX;
        User.key(game.getKeyCode(Canvas.LEFT), 3);
        assertTrue("moved left", HoopsGame.player.baseX < x);
        User.key(game.getKeyCode(Canvas.UP), 1);
        // A single UP input counts as a pump-fake, so pressCount becomes 1; the longer UP input
        // after the pause is meant as a jump and shot.
        assertEquals("pump-fake", 1, game.pressCount);
        User.sleep(600);
        User.key(game.getKeyCode(Canvas.UP), 10);
        User.sleep(3000);
        User.key(game.getKeyCode(Canvas.DOWN), 1);
        User.sleep(3000);
        endPeriod(game);
        User.waitFor("End of Half\n***Scoring***\nYou - ");
        User.press(GameScreens.doneCommand);
        User.waitFor(HoopsGame.class);
        User.press(GameScreens.endPeriodCommand);
        game = startGame();
        assertTrue(!HoopsMenu.teamOne);
        User.key(game.getKeyCode(Canvas.RIGHT), 3);
        User.key(game.getKeyCode(Canvas.UP), 1);
        endPeriod(game);
        String over = User.text(User.waitFor("Game Over"));
        // (?s) lets .* cross newlines; the second line must be one of the three result lines.
        assertTrue(over, over.matches("(?s)Game Over\n(TIED GAME|YOU WIN|YOU LOSE)!\n\\*\\*\\*Scoring.*"));
        User.press(GameScreens.doneCommand);
        Form initials = (Form) User.waitFor("Enter Initials");
        ((TextField) initials.get(0)).setString("ABC");
        User.press(GameScreens.saveCommand);
        // The saved initials appear in first place on the score list.
        User.waitFor("1.  ABC");
        User.press(GameScreens.doneCommand);
        User.waitFor("Rematch?");
        User.press(GameScreens.doneCommand);
        startGame();
    }

    @Test
    public void b_menuInGameResumeGuideAndQuit() {
        User.press(GameScreens.helpCommand);
        User.waitFor("Game Menu\nResume\nQuick Guide\nQuit game");
        User.choose("Quick Guide");
        User.waitFor("Quick Guide\nOFFENSE");
        User.press(GameScreens.doneCommand);
        User.choose("Resume");
        assertTrue(!User.waitFor(HoopsGame.class).isPaused());
        User.press(GameScreens.helpCommand);
        User.choose("Quit game");
        User.waitFor("Are You Sure?");
        // Choosing the blank entry leaves the confirmation, so Quit game is chosen again before
        // YES.
        User.choose("");
        User.choose("Quit game");
        User.choose("YES");
        User.waitFor(MAIN_MENU);
        // Quitting to the main menu clears the static gameCanvas.
        assertEquals(null, GameMIDlet.gameCanvas);
    }
}
