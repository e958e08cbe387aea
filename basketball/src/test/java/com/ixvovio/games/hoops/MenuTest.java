/*
 * Drives the game through the emulator helper User from one MIDlet started before all tests, and
 * the name-order sorter runs a_ to h_ in sequence, so each test starts on the main menu left by
 * the one before. The tests open every main-menu entry and toggle the sounds option, and the last
 * one exits the MIDlet, which is why the exit test sorts last.
 */
package com.ixvovio.games.hoops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameScreens;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The basketball jobs reached from the main menu, in one emulator run
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * The menu's blank heading entry comes first, so the text starts with a newline before the
     * seven choices.
     */
    static final String MAIN_MENU = "\nPlay\nOptions\nHigh Scores\nRules\nCredits\nLegal\nAbout";

    @BeforeClass
    public static void start() {
        // keys pressed while the splash shows are ignored
        User.onFirstCanvas = splash -> {
            // getKeyCode turns the LEFT and FIRE game actions into device key codes, while
            // KEY_NUM5 is already a key code; each key gets a press and then a release.
            int[] keys = { splash.getKeyCode(Canvas.LEFT), splash.getKeyCode(Canvas.FIRE), Canvas.KEY_NUM5 };
            for (int i = 0; i < keys.length; i++) {
                ((HoopsGame) splash).keyPressed(keys[i]);
                ((HoopsGame) splash).keyReleased(keys[i]);
            }
        };
        User.start("com.ixvovio.games.GameMIDlet");
    }

    @Test
    public void a_startShowsLoadingSplashThenMainMenu() {
        assertTrue(User.loadsWithGaugeAndSplash());
        assertEquals(MAIN_MENU, User.text(User.waitFor(MAIN_MENU)));
    }

    @Test
    public void b_optionsSoundsOffAndOn() {
        User.choose("Options");
        User.waitFor("Sounds\n\nOFF");
        User.choose("OFF");
        User.waitFor(MAIN_MENU);
        // Choosing OFF clears HoopsMenu.playerIsHome, and choosing the blank entry of the same
        // screen sets it again.
        assertTrue(!HoopsMenu.playerIsHome);
        User.choose("Options");
        User.choose("");
        User.waitFor(MAIN_MENU);
        assertTrue(HoopsMenu.playerIsHome);
    }

    @Test
    public void c_highScoresTable() {
        User.choose("High Scores");
        User.waitFor("No scores found.");
        User.press(GameScreens.doneCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void d_rulesTopics() {
        User.choose("Rules");
        String[] topics = { "The game", "Single player", "Controls", "Defense", "Scoring", "Navigation" };
        for (int i = 0; i < topics.length; i++) {
            User.waitFor("RULES\nThe game\nSingle player\nControls\nDefense\nScoring\nNavigation");
            User.choose(topics[i]);
            String topic = User.text(User.waitFor(Form.class));
            // A topic page must start with its name line and run past 80 characters, which shows
            // that its body text came through.
            assertTrue(topic, topic.startsWith(topics[i] + "\n") && topic.length() > 80);
            User.press(GameScreens.backCommand);
        }
        User.waitFor("RULES");
        User.press(GameScreens.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void e_credits() {
        User.choose("Credits");
        User.waitFor("\n\nDesign\n");
        User.press(GameScreens.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void f_legalWithPageTwo() {
        User.choose("Legal");
        User.waitFor("Legal\nTerms of use");
        // The second Legal page is reached with startCommand, not by a menu choice.
        User.press(GameScreens.startCommand);
        User.waitFor("Legal\nLiabilities");
        User.press(GameScreens.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void g_about() {
        User.choose("About");
        User.waitFor("v. 1.2");
        User.press(GameScreens.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void h_exitWithConfirm() {
        User.press(GameScreens.exitCommand);
        User.waitFor("Are You Sure?");
        User.choose("YES");
        assertTrue("the MIDlet ended", User.ended());
    }
}
