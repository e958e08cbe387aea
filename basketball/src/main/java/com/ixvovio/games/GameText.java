/*
 * Holds the game's shared static tables: the text strings, menus given as {first index, count}
 * ranges into those strings, a symmetric arc height table with its peak and end indices, the sound
 * and vibration flags, and the character table that GameMIDlet.nextRandom indexes with its tick
 * counter. Menu ranges depend on every string keeping its position, so blank entries hold places,
 * and inserting or removing a string shifts every range after it.
 */
package com.ixvovio.games;

// Game text, looked up by index.
public class GameText
{
   /**
    * A menu range lists its heading as its first entry: mainMenu {84, 8} covers the blank entry at
    * 84 and Play through About at 85..91, which is why the tests' main-menu text begins with a
    * newline. Index 0 is the initializing message, and each rules topic's name appears again near
    * the end, followed by its page text.
    */
   public static String text[] =
   {
      " Initializing game...",

      // Main menu (1-7)
      "",
      "Play",
      "High Scores",
      "Rules",
      "Credits",
      "Legal",
      "About",
      "",
      "Quick Guide",
      "Options",
      "Options",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "Sounds",
      "",
      "OFF",
      "Are You Sure?",
      "",
      "YES",

      // Rules menu (28-34)
      "RULES",
      "The game",
      "Single player",
      "Controls",
      "Defense",
      "Scoring",
      "Navigation",

      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "Credits",
      "Apex Media Basketball conceived by Dana Whitfield\n\nDesign\nPaul Renner\nMartin Hale\n\nEngineers\nPaul Renner\nChris Ober\nHal Carvel\nSam Dorsey\n\nArt Director\nRita Nolan\n\nExecutive Producer\nMartin Hale\n\nSenior Producer\nNils Aberg\n\nProducer\nTom Briggs\n\nCTO\nVince Moretti\n\nTechnical Director\nJoel Pratt\n\nProject Manager\nGreg Fenwick\n\nQA\nAri Kemp\n\nSpecial thanks\nOwen Pike\nNora Vance\nFelix Danner\n\n\n",
      "Legal",
      "Terms of use: By accessing Brightloop's services, you accept and agree to the terms of service and agree to be bound by them. \nFor complete information on legal notices and terms of service, go to our web site http://www.brightloop.example from your PC browser.\n\n\n\n",

      "Rematch?",
      "Select OK to play again - NO to return to the Main menu",
      "Loading",
      "Please wait while data is loading...",
      "ERROR SAVING",
      "The high score feature requires 5k minimum of available storage space on your phone.",

      // Game menu (62-65)
      "Game Menu",
      "Resume",
      "Quick Guide",
      "Quit game",

      "Quick Guide",
      "OFFENSE\nNavigation Key--\nLEFT/RIGHT: move player\nUP: click to pump-fake, hold to jump, release to shoot ball\nDOWN: click to pass ball\n\nDEFENSE\nNavigation Key--\nLEFT/RIGHT: move player to block pass\nUP/DOWN: hold to block shot\n",
      "Expired",
      "Thank you for playing Apex Media Basketball. In order to access the game features again, you must purchase and install the app to your phone. Be sure to delete the previous app before downloading.\n\n\n\n",

      "Get Ready! ",
      "You have the ball\n",
      "You're playing offense\n",
      "Crush the D!\n",
      "You have the ball\n",
      "\nPeriod clock: 2:00",

      "End of Half",
      "Game Over",
      "TURNOVER!",
      "",
      "",
      "",
      "",
      "",
      "",
      "Play",
      "Options",
      "High Scores",
      "Rules",
      "Credits",
      "Legal",
      "About",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "High Score",
      "You made the high score list!\n* = the score most recently recorded\n\n",
      "",
      "",
      "",
      "",
      "Enter Initials",
      "Enter your initials in the space above to record your score.",
      "\nNo scores currently saved.",

      "Please Wait",
      "Please wait while scores are being saved...",
      "High Scores",
      "No scores found.",
      "",
      "Unable to display scores",
      "SELECT",
      "EXIT",
      "EXIT",
      "MENU",
      "BACK",
      "",
      "DONE",
      "",
      "CANCEL",
      "",
      "xxx",
      "Apex Media BasketballThe high score feature requires 5k minimum of available storage space on your phone.\nFor customer support, go to www.brightloop.example.\n\n\n",

      "HALF TIME\n",
      "GAME OVER\n",
      "TIED GAME!\n",
      "YOU WIN!\n",
      "YOU LOSE!\n",
      "***Scoring***",
      "\nYou - ",
      "",
      "",
      "\n\n***Game Stats***",
      "\nPoints: ",
      "\nFG Tries: ",
      "\nSlams: ",
      "",
      "",
      "",
      "",
      "\nPasses: ",
      "\nBlocks: ",
      "\nFouls: ",
      "Get Ready! ",
      "Stop the offense\n",
      "You're playing defense\n",
      "Go after the offense\n",
      "Go after the offense\n",
      "\nPeriod clock: 2:00",
      "NEXT",
      "",
      "BLOCKED! Defense = ",
      "TRAVELING! Defense = ",
      "Shot blocked",
      "Pass blocked",
      "PRESS DEFENSE",
      "",
      "ZONE DEFENSE",
      "GOOD SHOT! Offense - ",
      "GOOD SHOT! Offense - ",
      "GOOD SHOT! Offense - ",
      "GOOD SHOT! Offense - ",

      "Legal",
      "Liabilities: Brightloop advises against use of its service during activities, such as automobile driving, where distractions may produce a significant risk of accident. You acknowledge that use of Brightloop's services or games during such activities is at your sole risk and Brightloop will not be responsible for any direct, incidental, consequential, special or punitive damages resulting from your failure to comply with this warning. Brightloop will not be liable for Service Provider charges incurred while accessing our content.\nApex Media is a registered trademark of Apex Media Holdings, Inc.\n\n\n\n",

      "",
      "",
      "",
      "",

      "NEXT",
      "Apex Media Basketball",

      "The high score feature requires 5k minimum of available storage space on your phone.\nFor customer support, go to www.brightloop.example from your PC browser.\n\n\n\n",

      "The game",
      "Get ready to meet the court in Apex Media Basketball. First person views will put the opposition in-your-face while going Two-on-Two. Look for openings on the court while trying to shake off the defense. You'll be up against the clock so you'll want to score as much as possible and try to get on the High Score list!\n\n\n\n",

      "Single player",
      "Single player games are off-line and allow you to get into a game quickly. Start off as the offense and play against the A.I. defense for the first half of the game, and then switch roles at Half Time for the remainder of the game.\n\n\n\n",

      "Controls",
      "Your POV is through the eyes of the offensive players looking down court. To shake off the defense, press left or right on the Navigation Key to move your character. To shoot the ball, press and HOLD the upper Navigation Key to start your jump and RELEASE the Navigation Key at the top of your jump to complete the shot. The timing of the release will increase your chances of scoring.\nJump shot: This shot can be made from anywhere on the court.\nSlam: This shot can only be performed when near the basket.\nPump-fake: Press and quickly release the upper Navigation Key (moving your player after the fake will result in a traveling penalty)\nAlley-oop: Pass to your Center when they are jumping.\nPress the lower Navigation Key to make a one-time pass to your Center.\n\n\n\n\n",

      "Defense",
      "Your POV is the same as the offense. Move your character left or right to try and block the pass. Jump to try and block a shot. If the offense passes the ball, you'll switch to the new ball carrier.\n\n\n\n",

      "Scoring",
      "2 points are awarded for slam-dunks and when in the 2-point goal area (basket appears larger). 3 points are awarded when in the 3-point goal area (basket appears smaller). Additionally, bonus points are awarded for number of field goals, passing and blocking.\nFOULS: Two points are awarded to the other team for each traveling call (not releasing the Navigation Key at the top of your jump).Play resets from the half court line after each score, field goal attempt, or penalties.\n\n\n\n",

      "Navigation",
      "Please follow the game instructions closely in order to fully enjoy your Apex Media Basketball experience. On smaller displays be sure to scroll from the top to the bottom of some screens in order to see info that might be hidden off of the screen. Be sure to select the Soft Key options at the bottom of your display. Pressing other keys on your keypad may affect the performance of the game.\n\n\n\n",
   };


   // Index ranges into the text array, as {first index, item count}
   public static int[]    offenseScores = {41, 8};
   /**
    * defenseScores {1, 7} spans entries 1..7: the blank entry and then Play through About.
    */
   public static int[]    defenseScores = {1, 7};
   public static int[]    mainMenu = {84, 8};
   /**
    * quitMenu covers 25..27, "Are You Sure?", a blank entry and "YES"; the tests choose the blank
    * entry to back out and "YES" to confirm.
    */
   public static int[]    quitMenu = {25, 3};
   /**
    * skillMenu 11..13 is "Options" and two blanks; advancedMenu 15..17 and optionsMenu 18..21 are
    * all blank entries.
    */
   public static int[]    skillMenu = {11, 3};
   public static int[]    advancedMenu = {15, 3};
   public static int[]    optionsMenu = {18, 4};
   /**
    * teamMenu 22..24 gives the "Sounds" screen with a blank entry and "OFF", the screen MenuTest
    * reaches from Options.
    */
   public static int[]    teamMenu = {22, 3};
   /**
    * pauseMenu 62..65 is the in-game menu: the "Game Menu" heading, then Resume, Quick Guide and
    * Quit game.
    */
   public static int[]    pauseMenu = {62, 4};
   /**
    * helpTopics 28..34 is the "RULES" heading followed by six topic names.
    */
   public static int[]    helpTopics = {28, 7};

   /**
    * 49 heights rise from 0 to 100 and fall back to 0 in mirror order, so entry i equals entry 48
    * - i; the value 100 is held at indices 23..25.
    */
   public static final int[] arcHeights = {
      0,7,13,20,26,32,38,
      44,50,56,61,66,71,75,
      79,83,87,90,92,95,97,
      98,99,100,100,100,99,98,
      97,95,92,90,87,83,79,
      75,71,66,61,56,50,44,
      38,32,26,20,13,7,0
   };
   /**
    * Computed from the length: 49 - 1 - 24 = 24, the middle entry, whose height is 100.
    */
   public static final int arcPeak = arcHeights.length-1-24;
   /**
    * The last index, 48, where the height is back to 0.
    */
   public static final int arcEnd = arcHeights.length-1;
   
   /**
    * Mutable flags shared across classes, with sound starting on and vibration off; Indicator
    * passes soundOn as the last argument of player.computeSpeed.
    */
   public static boolean soundOn = true;
   public static boolean vibrateOn = false;

   /**
    * Read one character at a time by GameMIDlet.nextRandom, which uses the character's code as a
    * number and scales it by n / 100; the characters are written as octal escapes.
    */
   public static String randomTable =
      "\13\60\125\26\73\140\41\106\7\54\121\22\67\134\35\102\3\50\115\16\63\130" +
      "\31\76\143\44\111\12\57\124\25\72\137\40\105\6\53\120\21\66\133\34\101\2" +
      "\47\114\15\62\127\30\75\142\43\110\11\56\123\24\71\136\37\104\5\52\117" +
      "\20\65\132\33\100\1\46\113\14\61\126\27\74\141\42\107\10\55\122\23\70" +
      "\135\36\103\4\51\116\17\64\131\32\77\0\45\112";
}
