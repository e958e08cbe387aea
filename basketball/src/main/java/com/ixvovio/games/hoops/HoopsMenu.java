/*
 * Drives the hoops game's menus and screen flow, and holds the match statistics as static fields
 * shared with the game code. commandAction and processPending switch on the integer screenState,
 * and each move to a new screen goes through setState, which records previousState. A screen that
 * waits for Done, or for a timed delay counted down in tick, resumes in processPending. Per-side
 * statistics sit in paired fields: computeScores and clearScores touch only the side-1 fields, so
 * the other side is handled by wrapping those calls in swapScores. tick also watches endOfPeriod
 * and, once play is idle, either switches sides or shows the summary.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.GameScreens;
import com.ixvovio.games.GameText;
import com.ixvovio.games.HighScores;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public class HoopsMenu extends GameScreens {

    /**
     * Paired per-side statistics: the "1" fields are the side that computeScores and clearScores
     * act on, and swapScores exchanges every pair except the ones listed from paused onward.
     */
    public static int score1, score2;
    public static int points1, points2;
    public static int rebounds1, rebounds2;
    public static int assists1, assists2;
    public static int steals1, steals2;
    public static int blocks1, blocks2;
    public static int dunks1, dunks2;
    public static int fouls1, fouls2;
    public static int turnovers1, turnovers2;
    public static int bonus1, bonus2;
    public static int streak1, streak2;
    public static boolean paused;
    public static int periodShots;
    public static int periodMakes;
    public static int periodMisses;
    public static boolean inPlay;
    public static int shotClock;
    public static int period;

    public static boolean musicOn = true;
    public static boolean sfxOn = true;
    public static boolean vibrateOn = true;
    public static boolean hintsOn = true;
    public static boolean tutorialOn = true;

    /**
     * Picks the side being played; it is flipped at the end of the second-half period and in
     * restoreHomeSide, and it selects a text offset of 0 or 77 for the period banners.
     */
    public static boolean teamOne = false;
    public static int gameClock;
    public static int skillLevel = 1;

    static boolean playerIsHome = true;
    /**
     * Set when a Done press or an expired delay asks for processPending; it is read and cleared
     * only under lock through takePendingUpdate.
     */
    public static boolean updateRequested;
    /**
     * Guards updateRequested and the screenState/previousState pair.
     */
    static Object lock = new Object();
    /**
     * Raised by endPeriodCommand and consumed by tick once play is idle.
     */
    public static boolean endOfPeriod = false;
    /**
     * 0 until the second period has handed over to the other side, then 1; processPending state 37
     * and buildSummary branch on it.
     */
    public static int halfTime;
    /**
     * Ticks left before processPending runs; zero or negative means no countdown is active.
     */
    public static int delayTicks;

    public HoopsMenu( CommandListener xcl, Display xd ) {
        super( xcl, xd );
    }

    /**
     * Routes each command by the current screenState; list selections use the chosen index, and
     * most branches show a screen and then call setState so previousState names the screen just
     * left.
     */
    public void commandAction( Command c, Displayable d ) {

        int i;

        // List.SELECT_COMMAND and okCommand both come from list screens, so d is cast to List to
        // read the selection.
        if( c == List.SELECT_COMMAND || c == okCommand ) {
            i = ( ( List )d ).getSelectedIndex();

            switch( screenState ) {
            // Team menu: index 0 plays as home and 1 as away, then the main menu returns.
            case 13:
                switch( i ) {
                case 0:
                    playerIsHome = true;
                    this.showMainMenu();
                    setState( 25 );
                    break;
                case 1:
                    playerIsHome = false;
                    this.showMainMenu();
                    setState( 25 );
                    break;
                }
                break;
            case 25:
                // Every main menu choice resets the match first, including high scores, help and
                // about.
                this.resetMatch();
                switch( i ) {
                case 0:
                    // When loading is done the start form leads to state 47, whose Done returns to
                    // the main menu; otherwise state 4, whose Done starts the match through
                    // processPending.
                    if( midlet.isLoaded() ) {
                        showFormFromResourcesWithCommand( 68, 69, doneCommand );
                        setState( 47 );
                    }
                    else {
                        showFormFromResourcesWithCommand( 66, 67, doneCommand );
                        setState( 4 );
                    }
                    break;
                case 1:
                    showOptionList( GameText.teamMenu, selectCommand );
                    setState( 13 );
                    break;
                case 2:
                    showHighScores( hiScores.loadScores() );
                    setState( 51 );
                    break;
                case 3:
                    showOptionList( GameText.helpTopics, backCommand );
                    setState( 30 );
                    break;
                case 4:
                    showFormFromResourcesWithCommand( 52, 53, backCommand );
                    setState( 27 );
                    break;
                case 5:
                    showFormFromResourcesWithTwoCommands( 54, 55, backCommand, startCommand );
                    setState( 28 );
                    break;
                case 6:
                    showAbout();
                    break;
                }
                break;
            case 30:
                // each help topic has a title and a content entry
                showFormFromResourcesWithCommand( 175 + i*2, 175 + i*2 + 1, backCommand );
                setState( 35 );
                break;
            case 33:
                switch( i ) {
                case 0:
                    // previousState names the screen showing before the quit menu opened, so
                    // "continue" goes back to that screen.
                    switch( previousState ) {
                    case 12: {
                        midlet.stopTimer();
                        int baseIndex = teamOne ? 0 : 77;
                        showForm( GameText.text[70+baseIndex],
                            GameText.text[71+baseIndex+midlet.nextRandom(4)] + GameText.text[75+baseIndex] );
                        // The banner shows for 2 delay units, which setDelay turns into 8 ticks,
                        // before processPending state 12 builds a new game canvas.
                        transitionTo( 12, 2 );
                        midlet.startTimer();
                        HoopsGame.resetTimers();
                        GameMIDlet.gameCanvas.resumeAndCollect();
                        HoopsGame.gameState = 1;
                        break;
                    }
                    case 25:
                        showMainMenu();
                        setState( 25 );
                        break;
                    case 57:
                        showPauseMenu();
                        setState( 57 );
                        break;
                    }
                    break;
                case 1:
                    exitGame();
                    break;
                }
                break;
            case 57:
                switch( i ) {
                // Pause menu resume restores the existing canvas and resumes it without recreating
                // it.
                case 0:
                    midlet.restoreGameCanvas( false );
                    setState( 32 );
                    HoopsGame.resetTimers();
                    GameMIDlet.gameCanvas.resume();
                    break;
                case 1:
                    showFormFromResourcesWithCommand( 66, 67, doneCommand );
                    setState( 4 );
                    break;
                case 2:
                    showQuitMenu();
                    break;
                }
                break;
            case 58:
                switch( i ) {
                case 0:
                    showOptionList( GameText.skillMenu, okCommand );
                    setState( 59 );
                    break;
                case 1:
                    showOptionList( GameText.advancedMenu, selectCommand );
                    setState( 60 );
                    break;
                case 2:
                    showOptionList( GameText.teamMenu, selectCommand );
                    setState( 13 );
                    break;
                }
                break;
            case 59:
                switch( i ) {
                case 0:
                case 1:
                    // Only the first two entries set skillLevel, so it is 0 or 1 after this menu.
                    skillLevel = i;
                    showOptionList( GameText.optionsMenu, backCommand );
                    setState( 58 );
                    break;
                }
                break;
            default:
                break;
            }

        } else if( c == startCommand ) {
            // Start steps through a chain of pages: 28 leads to 67 and 67 leads to 68.
            switch( screenState ) {
            case 28:
                showFormFromResourcesWithTwoCommands( 166, 167, backCommand, backCommand );
                setState( 67 );
                break;
            case 67:
                showFormFromResourcesWithTwoCommands( 168, 169, backCommand, startCommand );
                setState( 68 );
                break;
            default:
                break;
            }
        } else if( c == doneCommand ) {
            // Requesting and then taking the update makes the Done press and an expiring delay in
            // tick share one path, so the two cannot both run processPending for the same request.
            updateRequested = true;
            if( takePendingUpdate() ) {
                processPending();
            }

        } else if( c == helpCommand ) {
            // only pause if the game canvas is available
            if( GameMIDlet.gameCanvas != null && GameMIDlet.gameCanvas.clock > 1 ) {
                showPauseMenu();
                setState( 57 );
            }

        } else if( c == backCommand || c == returnCommand ) {
            // Back from about, tutorial and info pages returns to the main menu; only state 23
            // also releases the game canvas.
            switch( screenState ) {
            case 9:
            case 27:
            case 28:
            case 36:
            case 67:
            case 68:
            case 69:
                showMainMenu();
                setState( 25 );
                break;
            case 23:
                // The canvas is paused and repainted before its resources are released, and the
                // reference is cleared so later null checks skip it.
                if( GameMIDlet.gameCanvas != null ) {
                    GameMIDlet.gameCanvas.pause();
                    GameMIDlet.gameCanvas.repaint();
                    GameMIDlet.gameCanvas.serviceRepaints();
                    GameMIDlet.gameCanvas.releaseResources();
                    System.gc();
                }
                GameMIDlet.gameCanvas = null;
                showMainMenu();
                setState( 25 );
                break;
            case 30:
                showMainMenu();
                setState( 25 );
                break;
            case 35:
                showOptionList( GameText.helpTopics, backCommand );
                setState( 30 );
                break;
            case 58:
                showMainMenu();
                setState( 25 );
                break;
            default:
                break;
            }

        } else if( c == closeCommand || c == exitCommand ) {
            showQuitMenu();
        } else if( c == menuExitCommand ) {
            showMainMenu();
            setState( 25 );
        } else if( c == saveCommand ) {
            switch( screenState ) {
            // Saving applies only on the name entry screen; the stored name goes into the rank
            // slot found in processPending.
            case 50:
                saveName();
                showHighScores( false );
                setState( 51 );
                break;
            default:
                break;
            }
        } else if( c == endPeriodCommand ) {
            // tick waits for idle play before ending the period, so this only raises the flag.
            endOfPeriod = true;
        }

    }

    // input text management
    // called before processPending
    void saveName() {
        // Copies the typed text into the high score table at index rank, using a default when the
        // field is empty; it needs rank to be a valid slot, which holds because state 50 is
        // reached only when rank is not -1.
        if( inputText == null )
            inputText = new String( "xxx" );
        inputText = new String( textField.getString() );
        if( !inputText.equals( "" ) )
            HighScores.names[rank] = inputText;
        else
            HighScores.names[rank] = "xxx";
        textField = null;
        System.gc();
    }

    // show about info
    void showAbout() {
        // The about form returns to the main menu through Back from state 9.
        Form infoForm = new Form( GameText.text[50] );
        infoForm.append( GameText.text[173] );
        infoForm.append( "\nv. 1.2\n\n" );
        infoForm.append( GameText.text[174] + "\n\n\n\n\n\n\n\n\n\n\n\n" );
        infoForm.append( "20030310\n" );
        infoForm.append( "1706\n" );
        infoForm.setCommandListener( commandListener );
        infoForm.addCommand( backCommand );
        display.setCurrent( infoForm );
        setState( 9 );
    }

    // pause the game and show the pause menu
    void showPauseMenu() {

        // Paused and repainted so the frozen court stays drawn behind the menu; unlike the quit
        // menu, this also stops the timer, and callers set state 57 themselves.
        if( GameMIDlet.gameCanvas != null ) {
            // pause background game
            GameMIDlet.gameCanvas.pause();
            GameMIDlet.gameCanvas.repaint();
            GameMIDlet.gameCanvas.serviceRepaints();
        }
        midlet.stopTimer();
        showOptionList( GameText.pauseMenu, selectCommand );
    }

    /**
     * Opens the quit menu and sets state 33; setState keeps previousState from changing while the
     * menu is left, so continue and exit know which screen it covered.
     */
    void showQuitMenu() {

        if( GameMIDlet.gameCanvas != null ) {
            // pause the game
            GameMIDlet.gameCanvas.pause();
            GameMIDlet.gameCanvas.repaint();
            GameMIDlet.gameCanvas.serviceRepaints();
        }
        showOptionList( GameText.quitMenu, selectCommand );
        setState( 33 );
    }

    /**
     * Resumes whichever screen is waiting, either after Done or when tick's countdown runs out.
     */
    void processPending() {
        // A delay of -1 becomes -4 ticks, which stops any countdown so tick cannot fire
        // processPending again for this state.
        setDelay( -1 );

        switch( screenState ) {
        // Leaving the start form returns to the pause menu if it was opened from there, otherwise
        // shows the first-period banner and starts the game after 3 units, which is 12 ticks.
        case 4:
            switch( previousState ) {
            case 57:
                showPauseMenu();
                setState( 57 );
                return;
            default:
                showForm( GameText.text[70], GameText.text[71] + GameText.text[75] );
                transitionTo( 12, 3 );
                midlet.startTimer();
                return;
            }
        case 11:
            GameMIDlet.splashScreen.pause();
            GameMIDlet.splashScreen.repaint();
            GameMIDlet.splashScreen.serviceRepaints();
            GameMIDlet.splashScreen.splash = null;
            showMainMenu();
            System.gc();
            setState( 25 );
            break;
        // Each period starts here with a new game canvas and a 120 clock; the splash screen is
        // released first so its memory can be reclaimed.
        case 12:
            midlet.stopTimer();
            gameClock = 120;
            if( GameMIDlet.splashScreen != null ) {
                GameMIDlet.splashScreen.releaseResources();
                GameMIDlet.splashScreen = null;
            }
            System.gc();
            midlet.createGameCanvas();
            HoopsGame.gameState = 1;
            setState( 32 );
            GameMIDlet.gameCanvas.resetRound();
            GameMIDlet.gameCanvas.updateSprites();
            HoopsGame.resetTimers();
            GameMIDlet.gameCanvas.resume();
            HoopsGame.changeLevelRandomly();
            break;
        // Done on the result form starts a new match after the banner delay; Return is handled as
        // Back in commandAction.
        case 23:
            resetMatch();
            showForm( GameText.text[70], GameText.text[71+midlet.nextRandom(4)] + GameText.text[75] );
            transitionTo( 12, 3 );
            midlet.startTimer();
            break;
        case 37:
            HoopsGame.gameState = 1;
            // State 37 follows the period summary: with halfTime still 0 the second half starts in
            // gameState 2, otherwise the match ends and high scores are checked.
            if( halfTime == 0 ) {
                System.gc();
                // start the second half
                midlet.startSecondHalf();
                setState( 32 );
                HoopsGame.gameState = 2;
                GameMIDlet.gameCanvas.resetRound();
                GameMIDlet.gameCanvas.updateSprites();
                GameMIDlet.gameCanvas.clock = -1;
                HoopsGame.resetTimers();
                GameMIDlet.gameCanvas.resume();
                GameMIDlet.gameCanvas.playSound( 0 );
                break;
            }
            midlet.stopTimer();
            // handle high scores here
            boolean noScores = hiScores.loadScores();
            // The score of the side chosen by teamOne is inserted; insertScore returns its rank,
            // or -1 when it does not place.
            rank = hiScores.insertScore( teamOne ? score1 : score2 );
            // -1 means no rank, so name entry is skipped; case 51 checks rank again to pick the
            // next screen.
            if( rank != -1 ) {
                showNameEntry( noScores );
                setState( 50 );
                break;
            }
            showHighScores( noScores );
            setState( 51 );
            break;
        case 44:
            midlet.showSplash();
            transitionTo( 11, 3 );
            GameMIDlet.splashScreen.sound.playSound( 0 );
            break;
        case 47:
            showMainMenu();
            setState( 25 );
            break;
        case 50:
            saveName();
            showHighScores( false );
            setState( 51 );
            break;
        case 51:
            // Coming from the main menu, high scores were only being viewed, so Done returns
            // there.
            if( previousState == 25 ) {
                showMainMenu();
                setState( 25 );
                break;
            }
            // With no rank there is nothing to save, so the result form with Return and Done
            // follows directly.
            if( rank == -1 ) {
                showFormFromResourcesWithTwoCommands( 56, 57, returnCommand, doneCommand );
                setState( 23 );
                break;
            }
            showFormFromResources( 109, 110 );
            // A delay of 1 becomes 4 ticks, after which state 55 tries to save the table.
            transitionTo( 55, 1 );
            midlet.startTimer();
            break;
        case 55:
            // The save result picks the next form; both paths end at state 23.
            if( hiScores.saveScores() ) {
                showFormFromResourcesWithCommand( 60, 61, doneCommand );
                setState( 56 );
                break;
            }
            showFormFromResourcesWithTwoCommands( 56, 57, returnCommand, doneCommand );
            setState( 23 );
            break;
        case 56:
            showFormFromResourcesWithTwoCommands( 56, 57, returnCommand, doneCommand );
            setState( 23 );
            break;
        default:
            break;
        }
    }

    /**
     * When side two is selected in period 4, switches back to side one, swaps every statistic pair
     * to match, and sets the shot clock to 30.
     */
    public static void restoreHomeSide() {
        if( !teamOne && period == 4 ) {
            teamOne = !teamOne;
            swapScores();
            shotClock = 30;
        }
    }

    /**
     * Values below 8 are scaled by 4 and the rest used as they are: 3 gives 12 ticks, 10 gives 10
     * ticks, and -1 gives -4, which disables the countdown.
     */
    public static void setDelay( int value ) {
        delayTicks = value*( value < 8 ? 4 : 1 );
    }

    public void showSummary() {

        String msg;

        // Swapping twice restores the fields, so with teamOne false the summary is built with the
        // sides exchanged and nothing is left changed afterwards.
        if( !teamOne )
            swapScores();
        msg = buildSummary();
        // swap back again
        if( !teamOne )
            swapScores();
        showFormWithCommand( GameText.text[76 + ( teamOne ? 0 : 1 )], GameText.text[79] + msg, doneCommand );
        setState( 37 );
    }

    public String buildSummary() {
        StringBuffer b = new StringBuffer( 300 );

        // The result line comparing score1 with score2 is added only once halfTime is 1.
        if( halfTime == 1 ) {
            if( score1 == score2 ) {
                b.append( GameText.text[129] );
            }
            else if( score1 > score2 ) {
                b.append( GameText.text[130] );
            }
            else {
                b.append( GameText.text[131] );
            }
        }
        b.append( GameText.text[132] + GameText.text[133] );
        b.append( score1 ); b.append( GameText.text[134] + GameText.text[135] );
        b.append( score2 ); b.append( GameText.text[134] + GameText.text[136] + GameText.text[137] );
        b.append( points1 ); b.append( "-" ); b.append( points2 );
        b.append( GameText.text[138] ); b.append( rebounds1 );
        b.append( "-" ); b.append( rebounds2 );
        b.append( GameText.text[139] ); b.append( assists1 );
        b.append( "-" ); b.append( assists2 );
        b.append( GameText.text[140] ); b.append( steals1 );
        b.append( "-" ); b.append( steals2 );
        b.append( GameText.text[141] ); b.append( blocks1 );
        b.append( "-" ); b.append( blocks2 );
        b.append( GameText.text[142] + GameText.text[143] );
        b.append( dunks1 ); b.append( "-" ); b.append( dunks2 );
        b.append( GameText.text[144] ); b.append( fouls1 );
        b.append( "-" ); b.append( fouls2 );
        b.append( GameText.text[145] ); b.append( turnovers1 );
        b.append( "-" ); b.append( turnovers2 );
        b.append( GameText.text[146] ); b.append( bonus1 );
        b.append( "-" ); b.append( bonus2 );
        return b.toString();

    }

    /**
     * Derives side one's totals from its counts: steals 1, assists 2, blocks 1, streak 3, no fouls
     * or turnovers gives points 9, dunks 13, bonus 6 and score 28.
     */
    public void computeScores() {
        points1 = ( steals1 + assists1 )*  2 + blocks1*3 ;
        dunks1 = steals1*2 + assists1*4 + blocks1*3;
        bonus1 = streak1*2;
        score1 = points1 + fouls1 + turnovers1 + dunks1 + bonus1;
    }

    /**
     * Zeroes all eleven side-one fields that swapScores exchanges, so clear, swap, clear zeroes
     * both sides.
     */
    public void clearScores() {
        turnovers1 = 0;
        fouls1 = 0;
        bonus1 = 0;
        dunks1 = 0;
        streak1 = 0;
        blocks1 = 0;
        assists1 = 0;
        steals1 = 0;
        rebounds1 = 0;
        points1 = 0;
        score1 = 0;
    }

    /**
     * Exchanges all eleven statistic pairs, so calling it twice leaves every value as it was.
     */
    public static void swapScores() {
        int temp;
        temp = bonus1; bonus1 = bonus2; bonus2 = temp;
        temp = streak1; streak1 = streak2; streak2 = temp;
        temp = score1; score1 = score2; score2 = temp;
        temp = points1; points1 = points2; points2 = temp;
        temp = rebounds1; rebounds1 = rebounds2; rebounds2 = temp;
        temp = assists1; assists1 = assists2; assists2 = temp;
        temp = steals1; steals1 = steals2; steals2 = temp;
        temp = blocks1; blocks1 = blocks2; blocks2 = temp;
        temp = dunks1; dunks1 = dunks2; dunks2 = temp;
        temp = fouls1; fouls1 = fouls2; fouls2 = temp;
        temp = turnovers1; turnovers1 = turnovers2; turnovers2 = temp;
    }

    /**
     * Compares side one's points formula with percentages of points2: with v 20 and points2 100
     * the bounds are 30 and 15, so above 30 difficulty drops by one and below 15 it rises by one.
     */
    public static void adjustDifficulty( int v ) {
        if( ( ( ( steals1+assists1 )*2 )+blocks1*3 ) >
            ( points2*( 10+v ) )/100 ) {
            // Decrements stop once difficulty reaches 50.
            if( HoopsGame.difficulty > 50 )
                HoopsGame.difficulty -= 1;
        }
        else if ( ( ( ( steals1+assists1 )*2 )+blocks1*3 ) <
            ( points2*( v-5 ) )/100 ) {
            HoopsGame.difficulty += 1;
        }
    }

    // quit to the main menu, or leave the application from there
    void exitGame() {
        // Exit from a quit menu opened on the main menu shuts down; from anywhere else it drops
        // the canvas and returns to the main menu.
        if( previousState == 25 ) {
            midlet.shutdown();
            return;
        }
        if( GameMIDlet.gameCanvas != null ) {
            // pause background game
            GameMIDlet.gameCanvas.pause();
            GameMIDlet.gameCanvas.repaint();
            GameMIDlet.gameCanvas.serviceRepaints();
            GameMIDlet.gameCanvas.releaseResources();
            System.gc();
        }
        GameMIDlet.gameCanvas = null;
        this.showMainMenu();
        setState( 25 );
    }

    /**
     * Resets the period counters, side selection and both sides' statistics for a new match;
     * difficulty, banner and press count are reset only when a canvas exists.
     */
    public void resetMatch() {
        if( ( midlet != null ) && ( GameMIDlet.gameCanvas != null ) ) {
            GameMIDlet.gameCanvas.pressCount = 0;
            HoopsGame.difficulty = 100;
            HoopsGame.bannerTimer = 0;
        }
        periodMisses = 0;
        periodMakes = 0;
        periodShots = 0;
        teamOne = true;
        period = 0;
        halfTime = 0;
        // Clearing, swapping and clearing again zeroes both sides, since clearScores touches only
        // the side-one fields.
        clearScores();
        swapScores();
        clearScores();
        gameClock = 120;
    }

    /**
     * Stops the timer and resets loaders before showing the list, so no countdown or game tick
     * runs behind the main menu.
     */
    public void showMainMenu() {
        midlet.stopTimer();
        midlet.resetLoaders();
        System.gc();
        showOptionList( GameText.mainMenu, exitCommand );
    }

    /**
     * Reads and clears the flag in one locked step, so only one of two racing callers gets true.
     */
    public boolean takePendingUpdate() {
        boolean pending;
        synchronized( lock ) {
            pending = updateRequested;
            updateRequested = false;
        }
        return pending;
    }

    public void transitionTo ( int state, int delay ) {
        // Sets delay and state together under this, the same monitor tick holds while counting
        // down, so tick never sees the new delay with the old state.
        synchronized ( this ) {
            setDelay ( delay );
            setState ( state );
        }
    }

    /**
     * Both fields change under lock, the same monitor takePendingUpdate uses.
     */
    public void setState ( int state ) {
        // previousState keeps the screen we came from, except when leaving 33: the quit menu's
        // choices switch on previousState, so it must still name the screen that was showing
        // before the quit menu opened.
        synchronized ( lock ) {
            if ( screenState != 33 ) {
                previousState = screenState;
            }
            screenState = state;
        }
    }

    /**
     * Timer callback: runs a pending delayed transition, or else finishes the period once play is
     * idle.
     */
    public void tick () {
        if ( delayTicks > 0 ) {
            synchronized ( this ) {
                // The decrement and processPending run under the same monitor as transitionTo, so
                // a transition started inside processPending is not split by another tick.
                if ( --delayTicks == 0 ) {
                    updateRequested = true;
                    if ( takePendingUpdate() ) {
                        processPending ();
                    }
                }
            }
        } else if ( endOfPeriod ) {
            // wait until the ball and the court are idle
            if ( HoopsGame.hoop.maxY != 64 && HoopsGame.hoop.maxY != 80
                    && HoopsGame.pauseTimer < 0 && HoopsGame.bannerTimer <= 0 ) {
                System.gc();
                periodMisses = 0;
                periodMakes = 0;
                periodShots = 0;
                // After the second half, play switches sides: scores are swapped, halfTime becomes
                // 1, teamOne flips, and a new period starts through state 12 after 12 ticks.
                if ( HoopsGame.gameState == 2 ) {
                    HoopsGame.gameState = 1;
                    GameMIDlet.gameCanvas.pause();
                    GameMIDlet.gameCanvas.repaint();
                    GameMIDlet.gameCanvas.serviceRepaints();
                    shotClock = 0;
                    HoopsGame.soundLevel = 0;
                    swapScores();
                    halfTime = 1;
                    teamOne = !teamOne;
                    int baseIndex = teamOne ? 0 : 77;
                    showForm( GameText.text[70+baseIndex],
                        GameText.text[71+baseIndex+midlet.nextRandom(4)] + GameText.text[75+baseIndex] );
                    transitionTo( 12, 3 );
                    midlet.startTimer();
                } else {
                    GameMIDlet.gameCanvas.pause();
                    GameMIDlet.gameCanvas.repaint();
                    GameMIDlet.gameCanvas.serviceRepaints();
                    shotClock = 0;
                    HoopsGame.soundLevel = 0;
                    // Both sides are computed by running computeScores, swapping, running it again
                    // and swapping back, leaving each side's totals in its own fields before the
                    // summary.
                    computeScores();
                    swapScores();
                    computeScores();
                    swapScores();
                    endOfPeriod = false;
                    showSummary();
                }
            }
        }
    }
}
