/*
 * Starts the standard MIDlet once and walks each main-menu entry through User's emulator helpers,
 * checking screen texts and the controller's sound and vibration flags. The methods run in name
 * order, a_ to g_, and share one emulator. Each method from b_ on begins at the main menu that the
 * one before it left showing, so every method ends by returning there.
 */
package com.ixvovio.games.thisgame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvovio.games.GameMIDlet;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The boxing jobs reached from the main menu, in one emulator run
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * The leading newline stands for the end of the list's title in User.text. A substring match
     * therefore finds the main list whatever its title is.
     */
    static final String MAIN_MENU = "\nPlay\nRules\nOptions\nHigh Scores\nCredits\nLegal\nAbout";
    static GameFlowController flow;

    @BeforeClass
    public static void start() {
        // Runs once for the class, so every test drives the same MIDlet and reads the same
        // controller.
        flow = ((GameMIDlet) User.start("com.ixvovio.games.GameMIDlet")).controller;
    }

    @Test
    public void a_startShowsLoadingSplashThenMainMenu() {
        // This must run first, since the splash check reads screensShown from the very start of
        // the run.
        assertTrue(User.loadsWithGaugeAndSplash());
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void b_rulesTopics() {
        User.choose("Rules");
        String[] topics = { "The Game", "Punching", "Defense", "Scoring" };
        for (int i = 0; i < topics.length; i++) {
            // Back from a topic returns to this list, so the wait is repeated on each pass before
            // the next topic is chosen.
            User.waitFor("Rules\nThe Game\nPunching\nDefense\nScoring");
            User.choose(topics[i]);
            String topic = User.text(User.waitFor(Form.class));
            // Each topic form's text must begin with the topic's own name on its first line and
            // run past 80 characters.
            assertTrue(topic, topic.startsWith(topics[i] + "\n") && topic.length() > 80);
            User.press(GameFlowController.backCommand);
        }
        User.waitFor("Rules\nThe Game");
        // A second Back, from the rules list itself, leads to the main menu.
        User.press(GameFlowController.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void c_optionsSoundAndVibration() {
        User.choose("Options");
        User.waitFor("Options\nSound\nVibration");
        User.choose("Sound");
        User.waitFor("Sound\nON\nOFF");
        User.choose("OFF");
        // choose retries for up to 30 seconds, so this also waits for Options to show again after
        // OFF is chosen.
        User.choose("Vibration");
        User.waitFor("Vibration\nON\nOFF");
        User.choose("OFF");
        User.waitFor("Options\nSound");
        assertFalse(flow.musicOn);
        assertFalse(flow.vibrationOn);
        User.choose("Sound");
        User.choose("ON");
        User.waitFor("Options\nSound");
        // Sound is turned back on while vibration stays off; later tests run with that state.
        assertTrue(flow.musicOn);
        User.press(GameFlowController.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void d_highScores() {
        User.choose("High Scores");
        // The emulator runs with in-memory record stores, so no scores are saved at this point.
        User.waitFor("High Scores\n\nNo scores\ncurrently saved.");
        // This screen is left with OK, not Back.
        User.press(GameFlowController.okCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void e_credits() {
        User.choose("Credits");
        User.waitFor("Credits\nRingside");
        User.press(GameFlowController.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void f_legalWithPageTwo() {
        User.choose("Legal");
        User.waitFor("Legal\nTerms of use");
        User.press(GameFlowController.nextCommand);
        // Back from the second page goes straight to the main menu, not to the first page.
        User.waitFor("Legal\nLiabilities");
        User.press(GameFlowController.backCommand);
        User.waitFor(MAIN_MENU);
    }

    @Test
    public void g_about() {
        User.choose("About");
        User.waitFor("v. 1.0_16");
        User.press(GameFlowController.backCommand);
        User.waitFor(MAIN_MENU);
    }
}
