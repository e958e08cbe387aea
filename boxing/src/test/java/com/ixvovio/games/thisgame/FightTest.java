/*
 * Drives the whole game through the User harness as a player would, reading and setting GameCore
 * and GameFlowController fields directly to force knockdowns and bells. The MIDlet starts once for
 * the class, and NAME_ASCENDING makes the tests run a, b, c over that one session, so each test
 * begins where the last left off. Test a plays and saves a career, b continues it, and c pauses a
 * fight and ends the MIDlet. Every wait polls with a deadline instead of blocking.
 */
package com.ixvovio.games.thisgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameMIDlet;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// A boxing career played with keys: a whole fight, a saved career to continue, the pause menu
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightTest {

    /**
     * The items of altMainMenuRange, entries 59 to 65. The leading newline makes the match start
     * right after the title line.
     */
    static final String MAIN_MENU = "\nPlay\nRules\nOptions\nHigh Scores\nCredits\nLegal\nAbout";
    static GameFlowController flow;

    @BeforeClass
    public static void start() {
        // The controller is kept so the tests can read the fight counters and set flow state
        // between key presses.
        flow = ((GameMIDlet) User.start("com.ixvovio.games.GameMIDlet")).controller;
        User.waitFor(MAIN_MENU);
    }

    // Waits until the bell has rung and the fight runs
    static GameCore waitForRound() {
        GameCore canvas = User.waitFor(GameCore.class);
        long end = System.currentTimeMillis() + 20000;
        // The bell plays at tick == startTime, so startTime + 2 means the fight has begun. After
        // 20 s the canvas is returned anyway, and the caller's assertions then fail.
        while ((canvas.playMode != 1 || canvas.isPaused() || canvas.tick < canvas.startTime + 2) && System.currentTimeMillis() < end)
            User.sleep(50);
        return canvas;
    }

    static void press(GameCore canvas, int key, int times) {
        for (int i = 0; i < times; i++) {
            // Both calls are needed because keyReleased throws the punch. The 300 ms sleep lets
            // frames run so playerAttack's delay and cooldown drain, and keyReleased drops a punch
            // while either is nonzero.
            canvas.keyPressed(key);
            canvas.keyReleased(key);
            User.sleep(300);
        }
    }

    // Steps left or right until the opponent's head is in front of the left glove, then punches;
    // a punch repeated is easier to dodge, so callers alternate the jab and the hook
    static void aimAndPunch(GameCore canvas, int key) {
        // 84 px is the glove's x, with 6 px tolerance and at most 30 steps. Each 60 ms hold starts
        // hook motion and the release stops it, so the head moves in small steps.
        for (int i = 0; i < 30 && Math.abs(canvas.head.posX - 84) > 6; i++) {
            int step = canvas.getKeyCode(canvas.head.posX < 84 ? Canvas.LEFT : Canvas.RIGHT);
            canvas.keyPressed(step);
            User.sleep(60);
            canvas.keyReleased(step);
        }
        press(canvas, key, 1);
    }

    // The fight canvas is full screen: a soft key presses the command it holds, as on a phone
    static void softKey(int key) {
        // GameCore.keyPressed turns keys -6 and -7 into the command the canvas holds, when it
        // holds one.
        GameCore canvas = User.waitFor(GameCore.class);
        User.sleep(150);
        press(canvas, key, 1);
    }

    static void until(String what, BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
            User.sleep(50);
        // Checks once more after the loop, so a timeout fails with the message in what.
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * The order follows the screens: name entry, level, quick guide, rankings, then the defense
     * chosen for round one.
     */
    static void startCareer(String defense) {
        User.choose("Play");
        Form name = (Form) User.waitFor("Enter Name");
        ((TextField) name.get(0)).setString("Boxer 1");
        User.press(GameFlowController.okCommand);
        User.choose("Amateur");
        User.waitFor("Quick Guide:\nMOVE");
        User.press(GameFlowController.okCommand);
        User.waitFor("Rankings\nAmateur Level");
        User.press(GameFlowController.okCommand);
        User.choose(defense);
    }

    @Test
    public void a_playAWholeFight() {
        startCareer("Slug It Out");
        GameCore canvas = waitForRound();
        // A delta of 1 allows for the clock having ticked once before the read.
        assertEquals(60, canvas.countdown, 1);

        // moving aims: the view follows the held key
        int view = canvas.hook.baseX;
        canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
        User.sleep(300);
        assertTrue(canvas.hook.baseX != view);
        canvas.keyReleased(canvas.getKeyCode(Canvas.LEFT));

        // punches thrown, landed or missed, and the opponent striking back
        int energy = canvas.hook.energy;
        long end = System.currentTimeMillis() + 30000;
        while ((flow.playerHeadLanded == 0 || flow.opponentHeadLanded == 0) && System.currentTimeMillis() < end)
            aimAndPunch(canvas, flow.playerHeadLanded > 0 ? Canvas.KEY_NUM9 : flow.playerHeadThrown % 2 == 0 ? Canvas.KEY_NUM1 : Canvas.KEY_NUM4);
        assertTrue("landed", flow.playerHeadLanded > 0);
        assertTrue("thrown", flow.playerHeadThrown >= flow.playerHeadLanded);
        assertTrue("the opponent landed a strike", flow.opponentHeadLanded > 0);
        assertTrue(canvas.hook.energy < energy);

        // a knockdown: the opponent sinks, the referee walks in and counts
        canvas.opponent.curHealth = 1;
        for (int i = 0; i < 40 && !canvas.knockdown; i++)
            aimAndPunch(canvas, i % 2 == 0 ? Canvas.KEY_NUM1 : Canvas.KEY_NUM4);
        assertEquals(5, flow.playerKnockdownBonus);
        final GameCore fight = canvas;
        until("the referee counts", () -> fight.count > 0 || flow.awaitingRound, 15000);

        // the bell ends the round and the tally shows the counters
        if (!flow.roundOver) {
            canvas = waitForRound();
            // tickSecond then takes the clock to 0 within two seconds, which rings the bell and
            // calls endRound.
            canvas.countdown = 2;
            String tally = User.text(User.waitFor("Round 1\n**Score**\nYou: "));
            assertTrue(tally, tally.indexOf("**Head shots**\nThrown: ") > 0);
            User.press(GameFlowController.okCommand);
            softKey(-6);
            User.choose("Cover-up");
            canvas = waitForRound();
            assertEquals(1, flow.round);

            // the human goes down and taps 0 to get up before Ten
            canvas.hook.energy = 0;
            final GameCore down = canvas;
            until("the referee counts over the human", () -> down.playerDown && down.indicator.pad == 3, 15000);
            // Ten taps raise getUpTaps to 10, and updateFrame calls getUp while count is 10 or
            // less, resetting energy to 125. At 300 ms per tap this takes about 3 s, well inside
            // the count.
            press(canvas, Canvas.KEY_NUM0, 10);
            assertFalse(canvas.playerDown);
            assertEquals(125, canvas.hook.energy);
            canvas.countdown = 2;
            User.waitFor("Round 2");
            User.press(GameFlowController.okCommand);
            softKey(-7);
            User.choose("Stick & Move");
            canvas = waitForRound();
            canvas.opponent.curHealth = 1;
            // With two already recorded, the knockdown that follows is the third.
            flow.knockdowns = 2;
            for (int i = 0; i < 40 && !canvas.knockdown; i++)
                aimAndPunch(canvas, i % 2 == 0 ? Canvas.KEY_NUM1 : Canvas.KEY_NUM4);
        }
        // the third knockdown is a TKO: counted out, the round's tally, then the fight's result
        User.waitFor("**Score**");
        User.press(GameFlowController.okCommand);
        String result = User.text(User.waitFor("Final Bell"));
        // (?s) lets the dot match newlines, and the optional quote and T accept both "KO" and
        // "TKO".
        assertTrue(result, result.matches("(?s)Final Bell\n\"?You win by T?KO!.*"));
        User.press(GameFlowController.okCommand);
        User.waitFor("Please Wait");
        User.waitFor("Rankings");
        assertEquals(4, flow.lives);
        User.press(GameFlowController.okCommand);
        User.waitFor("Next Opponent?");
        User.press(GameFlowController.noCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void b_continueTheSavedCareer() {
        User.choose("Play");
        User.waitFor("Start Game\nContinue\nNew Game");
        User.choose("Continue");
        User.waitFor("Quick Guide:");
        User.press(GameFlowController.okCommand);
        String rankings = User.text(User.waitFor("Rankings"));
        // Depends on test a having saved the career entered as "Boxer 1". Run alone, this test has
        // no career to continue.
        assertTrue(rankings, rankings.indexOf("4- Boxer.1.") > 0);
        User.press(GameFlowController.okCommand);
        User.choose("Stick & Move");
        waitForRound();
    }

    @Test
    public void c_pauseMenuInTheFight() {
        String pause = "Game Paused\nResume Game\nOptions\nQuick Guide\nQuit Game\nExit App";
        GameCore canvas = waitForRound();
        softKey(-7);
        User.waitFor(pause);
        // The -7 soft key reached the pause command, and the menu pauses the canvas.
        assertTrue(canvas.isPaused());
        User.choose("Resume Game");
        assertFalse(User.waitFor(GameCore.class).isPaused());

        softKey(-7);
        User.choose("Options");
        User.waitFor("Options\nSound\nVibration");
        User.press(GameFlowController.backCommand);
        User.choose("Quick Guide");
        User.waitFor("Quick Guide:");
        User.press(GameFlowController.okCommand);
        User.choose("Quit Game");
        User.waitFor("Are You Sure?\nYES\nNO");
        User.choose("NO");
        User.choose("Exit App");
        User.choose("NO");
        User.choose("Quit Game");
        User.choose("YES");
        User.waitFor(MAIN_MENU);

        User.press(GameFlowController.exitCommand);
        User.choose("YES");
        // Exiting with YES ends the session shared by all three tests, so it must be the last
        // step.
        assertTrue("the MIDlet ended", User.ended());
    }
}
