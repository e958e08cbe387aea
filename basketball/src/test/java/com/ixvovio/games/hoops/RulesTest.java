/*
 * Checks the rules behind the jobs directly: score computation and the summary text, the high
 * score table's insert, save and load, and the loader's security check and result codes, all on
 * one MIDlet started before the tests.
 */
package com.ixvovio.games.hoops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.GameScreens;
import com.ixvovio.games.HighScores;

import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules the basketball jobs rest on: scoring and summary, the high-score table, the loader's codes
public class RulesTest {

    static GameMIDlet midlet;

    @BeforeClass
    public static void start() {
        midlet = (GameMIDlet) User.start("com.ixvovio.games.GameMIDlet");
        User.waitFor("\nPlay\nOptions");
    }

    @Test
    public void scoringAndSummaryResult() {
        // A fresh HoopsMenu on the shared display; resetMatch runs first, then the set counters
        // are expected to give 9 points, 11 dunks and a score of 24 to 0.
        HoopsMenu menu = new HoopsMenu(midlet, GameMIDlet.display);
        menu.resetMatch();
        HoopsMenu.steals1 = 2;
        HoopsMenu.assists1 = 1;
        HoopsMenu.blocks1 = 1;
        HoopsMenu.streak1 = 2;
        menu.computeScores();
        assertEquals(9, HoopsMenu.points1);
        assertEquals(11, HoopsMenu.dunks1);
        assertEquals(24, HoopsMenu.score1);
        assertEquals(0, HoopsMenu.score2);

        assertFalse(menu.buildSummary().startsWith("YOU"));
        // The result line appears only once halfTime is set; swapping scores turns the win into a
        // loss, and putting 24 back as score1 ties it.
        HoopsMenu.halfTime = 1;
        assertTrue(menu.buildSummary().startsWith("YOU WIN!\n***Scoring***\nYou - 24"));
        HoopsMenu.swapScores();
        assertTrue(menu.buildSummary().startsWith("YOU LOSE!"));
        HoopsMenu.score1 = 24;
        assertTrue(menu.buildSummary().startsWith("TIED GAME!"));
    }

    @Test
    public void highScoresInsertSaveAndLoad() {
        HighScores table = new HighScores();
        assertTrue("no store yet", table.loadScores());
        assertEquals(0, table.insertScore(300));
        HighScores.names[0] = "AAA";
        // An equal score goes in ahead of the earlier one at 0, and 100 lands at 2; a negative
        // score is refused with -1.
        assertEquals(0, table.insertScore(300));
        HighScores.names[0] = "BBB";
        assertEquals(2, table.insertScore(100));
        HighScores.names[2] = "CCC";
        assertEquals(-1, new HighScores().insertScore(-1));
        // Saving and the later load both return false, the opposite of the true that loadScores
        // gave with no store.
        assertFalse(table.saveScores());
        HighScores.scores[0] = 0;
        HighScores.names[0] = "";
        assertFalse(table.loadScores());
        // Read back after saving, the entries hold higher values than were inserted: 300 reads as
        // 1300, 100 as 1100, and slot 3 holds 1000.
        assertEquals(1300, HighScores.scores[0]);
        assertEquals("BBB", HighScores.names[0]);
        assertEquals("AAA", HighScores.names[1]);
        assertEquals(1100, HighScores.scores[2]);
        assertEquals(1000, HighScores.scores[3]);
    }

    @Test
    public void loaderSecurityCheckAndResultCodes() {
        assertEquals(0, GameMIDlet.loader.checkSecurity());
        midlet.handleServerResult(1);
        User.waitFor("Initialization error\nAuthorization denied");
        midlet.handleServerResult(3);
        User.waitFor("You must free up some memory");
        // Code 5 is not a listed case, so it takes the default server message.
        midlet.handleServerResult(5);
        User.waitFor("Error contacting server; try again");
    }
}
