/*
 * Starts the standard MIDlet once and, with the main list showing, calls the controller and canvas
 * directly. It checks the round tally, the final result, saving and loading, text wrapping and
 * names, hit geometry, the loader's event codes and two sprite ticks. The methods run in name
 * order and share one controller. Tests that need clean counters call resetMatch, and c_ turns the
 * music back on before it ends.
 */
package com.ixvovio.games.thisgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.HighScoreStore;

import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The rules the boxing jobs rest on: the tally and the result, saving and loading, text and names,
// the loader's codes and the gate on Play
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RulesTest {

    static GameMIDlet midlet;
    static GameFlowController flow;

    @BeforeClass
    public static void start() {
        midlet = (GameMIDlet) User.start("com.ixvovio.games.GameMIDlet");
        User.waitFor("\nPlay\nRules");
        flow = midlet.controller;
    }

    @Test
    public void a_tallyRoundScoresTheTenPointMust() {
        // Clears the counters so earlier state cannot leak into this tally.
        flow.resetMatch();
        flow.playerBodyLanded = 2;
        flow.playerHeadLanded = 3;
        flow.playerHeadThrown = 6;
        flow.opponentHeadLanded = 4;
        flow.opponentKnockdownPenalty = 1;
        // The human lands 2 + 3 = 5 against the opponent's 4. The opponent loses a point for
        // landing less and one for its knockdown, so the score is 10 to 8.
        flow.tallyRound();
        String tally = User.text(User.waitFor("Round 1\n**Score**"));
        assertTrue(tally, tally.startsWith("Round 1\n**Score**\nYou: 10 pts\nOpponent: 8 pts\nRounds won: 1"));
        // Thrown 6, Landed 3 counts head punches only; the 2 body punches are not in it.
        assertTrue(tally, tally.indexOf("Thrown: 6\nLanded: 3") > 0);
        // Tallying zeroes the round counters, while the running total keeps the 5.
        assertEquals(0, flow.playerBodyLanded + flow.playerHeadLanded + flow.opponentHeadLanded + flow.opponentKnockdownPenalty);
        assertEquals(5, flow.playerLandedTotal);

        // the side that lands less loses a point; a knockdown costs one more
        flow.opponentHeadLanded = 3;
        flow.playerKnockdownPenalty = 1;
        // In round two the human lands 0 against 3 and has a knockdown: 10 - 1 - 1 = 8 and 10.
        // Both sides then total 18, and rounds won stays 1.
        flow.tallyRound();
        assertEquals(18, flow.playerScore);
        assertEquals(18, flow.opponentScore);
        assertEquals(1, flow.playerWins);
    }

    @Test
    public void b_showRoundResultOnPointsAndByKnockout() {
        String[] expected = { "You Win!", "Draw!", "You Lose!" };
        int[] opponentScores = { 30, 40, 50 };
        for (int i = 0; i < 3; i++) {
            flow.resetMatch();
            flow.lives = 3;
            flow.playerScore = 40;
            flow.opponentScore = opponentScores[i];
            flow.showRoundResult();
            User.waitFor("Final Bell\n" + expected[i]);
            // Against the 40 points, 30 wins, 40 draws and 50 loses. Only the win takes the lives
            // from 3 to 2.
            assertEquals(i == 0 ? 2 : 3, flow.lives);
        }
        flow.resetMatch();
        // Scores are reset here, so the result comes from the knockout flags alone.
        flow.roundOver = true;
        flow.playerKnockedOut = true;
        flow.showRoundResult();
        User.waitFor("Final Bell\nYou lose by KO!");
        assertEquals(3, flow.lives);
        flow.playerKnockedOut = false;
        // playerKnockedOut is cleared first so that only the TKO flag is set. The TKO win then
        // takes a life, as the points win did.
        flow.technicalKnockout = true;
        flow.showRoundResult();
        User.waitFor("Final Bell\n\"You win by TKO!\"");
        assertEquals(2, flow.lives);
    }

    @Test
    public void c_gameStateAndHighScoresSaveAndLoad() {
        HighScoreStore store = new HighScoreStore(flow);
        // insertScore returns the rank the score takes: 250 goes to 0, then 100 to 1. The test
        // writes the names into those slots, and -1 gets -1.
        assertEquals(0, store.insertScore(250));
        HighScoreStore.names[0] = "AAA";
        assertEquals(1, store.insertScore(100));
        HighScoreStore.names[1] = "BBB";
        assertEquals(-1, store.insertScore(-1));
        GameFlowController.playerName = "Boxer...";
        flow.lives = 3;
        flow.gold = 120;
        flow.skillLevel = 2;
        flow.musicOn = false;
        flow.vibrationOn = true;
        flow.saveGameState();
        // saveScores is expected to return false here, as loadScores is below.
        assertFalse(store.saveScores());

        // The fields are zeroed so that only loading can bring the saved values back.
        flow.lives = flow.gold = flow.skillLevel = 0;
        flow.musicOn = flow.vibrationOn = false;
        assertFalse(new HighScoreStore(flow).loadScores());
        // After this one call the checks below find the game state, the high-score table and the
        // player name restored.
        flow.loadGameState(true);
        assertEquals(3, flow.lives);
        assertEquals(120, flow.gold);
        assertEquals(2, flow.skillLevel);
        assertFalse(flow.musicOn);
        assertTrue(flow.vibrationOn);
        assertEquals("AAA", HighScoreStore.names[0]);
        assertEquals(1100, HighScoreStore.scores[1]);
        assertEquals("Boxer...", GameFlowController.playerName);
        flow.musicOn = true;
    }

    /**
     * The timeout stops the test if wrapText never finishes.
     */
    @Test(timeout = 10000)
    public void d_wrapTextAndPlayerName() {
        String text = "Press and release the 1-8 keys to throw a punch";
        String wrapped = GameFlowController.wrapText(text);
        // Wrapping only turns spaces into newlines, and every line stays within 17 characters.
        assertEquals(text, wrapped.replace('\n', ' '));
        String[] lines = wrapped.split("\n");
        for (int i = 0; i < lines.length; i++)
            assertTrue(lines[i], lines[i].length() <= 17);
        assertEquals("short text", GameFlowController.wrapText("short text"));
        // a word longer than a line runs on
        assertEquals("go to our web\nsite\nwww.acmemobile.example\nfrom your PC", GameFlowController.wrapText("go to our web site www.acmemobile.example from your PC"));

        flow.nameField = new TextField("", "Boxer 1", 8, 0);
        flow.readPlayerName();
        // Each space becomes a dot and the name is padded with dots to 8 characters: "Boxer 1"
        // becomes "Boxer.1.", and an empty field gives eight dots.
        assertEquals("Boxer.1.", GameFlowController.playerName);
        flow.nameField = new TextField("", "", 8, 0);
        flow.readPlayerName();
        assertEquals("........", GameFlowController.playerName);
    }

    // Under each defence, and while a punch cools down, the opponent's strikes find a gap between
    // the human's gloves; each punch reaches the opponent's head somewhere on the screen
    @Test
    public void e_everyDefenceLetsBothSidesLand() {
        GameCore canvas = midlet.canvas;
        Target gloves = canvas.playerAttack;
        // The defence is set by hand on each pass, and skill is held at 2, before the sweeps.
        flow.manualDefense = false;
        flow.skillLevel = 2;
        for (int defence = 0; defence < 3; defence++)
            for (int cooldown = 0; cooldown < 2; cooldown++) {
                flow.defense = defence;
                // Cooldown 0 and 10 cover a resting guard and one still recovering from a punch.
                gloves.cooldown = cooldown * 10;
                gloves.updatePositions();
                int landed = flow.opponentHeadLanded;
                for (int x = 0; x < canvas.getWidth(); x++) {
                    canvas.opponent.posX = x;
                    // One point of damage is tried at every x across the screen. The check after
                    // the sweep needs at least one of them to count a landed head punch.
                    canvas.opponent.applyDamage(1);
                }
                assertTrue("defence " + defence + ", cooldown " + cooldown, flow.opponentHeadLanded > landed);
            }
        int[] kinds = { 1, 3, 4, 6, 7 };
        for (int i = 0; i < kinds.length; i++) {
            boolean hit = false;
            for (int x = 0; x < canvas.getWidth() && !hit; x++) {
                // Each x restarts the punch from phase 0 with delay 1 and advances it once, so
                // every trial sees the same stage of the punch.
                gloves.kind = kinds[i];
                gloves.phase = 0;
                gloves.delay = 1;
                gloves.advanceState();
                canvas.head.posX = x;
                hit = gloves.checkHit();
            }
            assertTrue("punch " + kinds[i], hit);
        }
    }

    @Test
    public void f_loaderCodesAndThePlayGate() {
        // With the in-memory store, checkSecureStore is expected to return 0.
        assertEquals(0, GameMIDlet.loader.checkSecureStore());
        // Event code 2 shows the network error, and code 4 shows the memory message.
        midlet.handleEvent(2);
        User.waitFor("Loading Error\nNetwork error. Please try again.");
        midlet.handleEvent(4);
        User.waitFor("Loading Error\nYou must have at least 35k");
        // code 5 marks the loading complete, which closes Play
        midlet.handleEvent(5);
        User.choose("Play");
        User.waitFor("Expired\nThank you for\nplaying");
        // OK on the Expired screen returns to the main list.
        User.press(GameFlowController.okCommand);
        User.waitFor("\nPlay\nRules");
    }

    // The opponent fights as its rating's type; after a knockdown the indicator flies to the top
    // and then hides
    @Test
    public void g_opponentTypeAndKnockdownFlight() {
        GameCore canvas = midlet.canvas;
        flow.levelData = 2;
        // One tick of the opponent takes its type from levelData, here 2.
        canvas.opponent.onTick();
        assertEquals(2, canvas.opponentType);

        canvas.indicator.pad = 2;
        canvas.indicator.posY = canvas.getHeight();
        // Starting at the bottom edge, 100 ticks are enough for the indicator to reach -10, above
        // the screen, and be marked hidden.
        for (int i = 0; i < 100; i++)
            canvas.indicator.onTick();
        assertEquals(-10, canvas.indicator.posY);
        assertTrue("hidden", canvas.indicator.hidden);
    }
}
