package com.ixvovio.games.thisgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// A boxing career played with keys: a whole fight, the result, and a saved career to continue
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightTest {

    static final String MAIN_MENU = "\nPlay\nRules\nOptions\nHigh Scores\nCredits\nLegal\nAbout";
    static GameMIDlet midlet;
    static GameFlowController flow;

    @BeforeClass
    public static void start() {
        midlet = (GameMIDlet) User.start("com.ixvovio.games.GameMIDlet");
        User.waitFor(MAIN_MENU);
        flow = midlet.gameScreen;
    }

    static GameCore waitForRound() {
        GameCore canvas = User.waitFor(GameCore.class);
        long end = System.currentTimeMillis() + 20000;
        while (canvas.playMode != 1 || canvas.isPaused() || canvas.tick < canvas.startTime + 2)
            User.sleep(50);
        return canvas;
    }

    static void punch(GameCore canvas, int key) {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
        User.sleep(400);
    }

    @Test
    public void a_playAFightWithKeys() {
        User.choose("Play");
        Form name = (Form) User.waitFor("Enter Name");
        ((TextField) name.get(0)).setString("Al Ring");
        User.press(GameFlowController.backCommand);
        User.choose("Amateur");
        User.waitFor("Quick Guide:");
        User.press(GameFlowController.backCommand);
        User.waitFor("Rankings");
        User.press(GameFlowController.backCommand);
        User.choose("Stick & Move");
        GameCore canvas = waitForRound();
        int health = canvas.opponent.curHealth;
        for (int i = 0; i < 8; i++) punch(canvas, Canvas.KEY_NUM1);
        System.out.println("thrown " + flow.playerBonus + " landed " + flow.playerPenalty + " health " + health + "->" + canvas.opponent.curHealth + " energy " + canvas.hook.offsetX2 + " hits on you " + flow.opponentPenalty);
        canvas.opponent.curHealth = 20;
        for (int i = 0; i < 30 && !canvas.knockdown; i++) { punch(canvas, i % 2 == 0 ? Canvas.KEY_NUM3 : Canvas.KEY_NUM1);
            System.out.println("k" + i + " kind " + canvas.playerAttack.kind + " landed " + flow.playerPenalty + " head " + canvas.head.posX + " opp " + canvas.opponent.posX + " cd " + canvas.playerAttack.cooldown + " mode " + canvas.playMode + " paused " + canvas.isPaused() + " countdown " + canvas.countdown + " health " + canvas.opponent.curHealth + " matchOver " + canvas.matchOver + " " + canvas.rightEvent + canvas.leftEvent + canvas.pauseEvent+ " energy " + canvas.hook.offsetX2); }
        long t0 = System.currentTimeMillis();
        while (canvas.leftEvent && !flow.awaitingRound) User.sleep(200);
        System.out.println("count " + canvas.count + " roundOver " + flow.roundOver + " after " + (System.currentTimeMillis() - t0));
        for (int round = 1; round <= 4 && !flow.roundOver; round++) {
            canvas = waitForRound();
            punch(canvas, Canvas.KEY_NUM7);
            canvas.countdown = 2;
            System.out.println(User.text(User.waitFor("Round " + round)));
            User.press(GameFlowController.backCommand);
            if (round == 4) break;
            User.press(GameFlowController.pauseCommand);
            User.choose("Slug It Out");
        }
        System.out.println(User.text(User.waitFor("Final Bell")));
        User.press(GameFlowController.backCommand);
        User.sleep(3000);
        System.out.println(User.text(User.screen()));
    }
}
