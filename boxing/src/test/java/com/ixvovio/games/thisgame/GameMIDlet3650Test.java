/*
 * Starts the full-screen device's MIDlet, begins a career and checks that the round runs on a
 * GameScreen. It then checks that a key press counts a thrown head punch and that the round 1
 * score screen follows.
 */
package com.ixvovio.games.thisgame;

import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.User;

import org.junit.Test;

// The full-screen device's MIDlet plays its rounds on a GameScreen
public class GameMIDlet3650Test {

    @Test
    public void fightsOnAGameScreen() {
        GameFlowController flow = ((GameMIDlet) User.start("com.ixvovio.games.GameMIDlet3650")).controller;
        User.waitFor("\nPlay\nRules");
        // FightTest's helpers are handed this run's controller before any of them is called.
        FightTest.flow = flow;
        FightTest.startCareer("Stick & Move");
        GameCore canvas = FightTest.waitForRound();
        assertTrue(canvas instanceof GameScreen);
        FightTest.press(canvas, Canvas.KEY_NUM1, 2);
        assertTrue(flow.playerHeadThrown > 0);
        // With the countdown cut to 2 the round ends soon, so the wait on the next line does not
        // have to sit through a full round.
        canvas.countdown = 2;
        User.waitFor("Round 1\n**Score**");
    }
}
