/*
 * Runs the game's MIDlet lifecycle: the first startApp builds the display, the HoopsMenu
 * controller and a ResourceLoader, shows a message form and starts loading, and handleServerResult
 * then either shows a final error form or shows the splash, moves the controller on and starts a
 * 250 ms timer whose task calls controller.tick. pauseApp cancels the timer and pauses both
 * canvases, and it records in resumeTimerOnStart and gameSuspended what startApp must restart. The
 * display, canvases, loader and timer are static, so tests and other classes reach them directly,
 * and every command is passed to controller.commandAction.
 */
package com.ixvovio.games;

import com.ixvovio.games.hoops.HoopsGame;
import com.ixvovio.games.hoops.HoopsMenu;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

// The main MIDlet. Loads ingame data and responds to system events and commands.
public final class GameMIDlet extends MIDlet implements CommandListener
{
   /**
    * Index into GameText.randomTable for nextRandom, seeded from the clock in the constructor and
    * kept in 0..99.
    */
   public int tick;
   public boolean timerRunning;
   /**
    * Set by stopTimer to whether it cancelled a running timer; startApp restarts the timer only
    * when it is true.
    */
   public boolean resumeTimerOnStart;
   /**
    * True when pauseApp found the game canvas running, so startApp then resets timers and resumes
    * it.
    */
   public boolean gameSuspended;
   public static ResourceLoader loader;
   HoopsMenu controller;
   /**
    * Becomes true only for result code 4 in handleServerResult.
    */
   boolean loaded = false;

   // User interface
   public static Display display;
   public static HoopsGame gameCanvas;
   public static HoopsGame splashScreen;
   
   // Timer
   static TimerTask timerTask;
   /**
    * A cancelled TimerTask or Timer cannot be scheduled again, so stopTimer nulls both and
    * startTimer builds new ones.
    */
   static Timer timer;
   static Runtime runtime;

   public GameMIDlet()
   {
      super();
      runtime = Runtime.getRuntime();
      // The int cast keeps the low 32 bits of the clock and can be negative, so % 100 gives
      // -99..99 and abs brings it to 0..99; an int value of -1234 gives 34.
      tick = java.lang.Math.abs((int)System.currentTimeMillis() % 100);
   }
   
   public void startApp() throws MIDletStateChangeException
   {
      // display is null only before the first start and after shutdown, so a resume from pause
      // skips initialize.
      if (display == null)
         initialize();
   
      // gameSuspended was set by pauseApp when the game was running; only then is the canvas
      // resumed.
      if (gameCanvas != null && gameSuspended == true) {
         HoopsGame.resetTimers();
         if (gameCanvas.isPaused()) {
            gameCanvas.resumeAndCollect();
         }
      }
      
      if (resumeTimerOnStart == true)
         startTimer();

      System.gc();
   }

   void initialize()
   {
      display = Display.getDisplay(this);
      controller = new HoopsMenu(this, display);

      // showMessage uses both display and controller, so both are set before it is called.
      showMessage("Initializing game", null, null);

      loader = new ResourceLoader(this);
      loader.startLoading();
   }
   
   public void startTimer()
   {
      timerRunning = true;
      
      // Task and timer are created lazily; after stopTimer both are null and a fresh pair is
      // built.
      if (timerTask == null)
      {
         timerTask = new TimerTask()
         {
            private final GameMIDlet midlet = GameMIDlet.this;
            public void run()
            {
               midlet.controller.tick();
            }
         };
      }
      
      if (timer == null)
      {
         timer = new Timer();
         // The first tick comes 250 ms after start, then one every 250 ms; fixed rate lets late
         // ticks fire back to back to catch up.
         timer.scheduleAtFixedRate(timerTask, 250, 250);
      }
   }
   
   public void stopTimer()
   {
      // pauseApp calls this, so resumeTimerOnStart records for startApp whether a timer had been
      // running.
      if (timer != null)
      {
         resumeTimerOnStart = true;
         timer.cancel();
         timer = null;
         timerRunning = false;
      }
      else
      {
         timerRunning = false;
         resumeTimerOnStart = false;
      }
            
      if (timerTask != null)
      {
         timerTask.cancel();
         timerTask = null;
      }
      
      System.gc();
   }

   public void pauseApp()
   {
      stopTimer();
      
      if (gameCanvas != null)
      {
         // remember whether the game was running before pausing it
         gameSuspended = !gameCanvas.isPaused();
         
         gameCanvas.pause();
         // Flushes the pending pause repaint before pauseApp returns.
         gameCanvas.serviceRepaints();
      }
      
      if (splashScreen != null)
      {
         splashScreen.pause();
         splashScreen.serviceRepaints();
      }
      
      System.gc();
   }

   // Display a generic form with an (optional) logo, string, and gauge
   public void showMessage(String text, Image logo, Gauge gauge)
   {
      Form temp = new Form(null);

      if (logo != null)
         temp.append(new ImageItem(null, logo, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, null));
      
      if (text != null)
         temp.append(text);

      if (gauge != null)
         temp.append(gauge);

      temp.setCommandListener(this);
      display.setCurrent(temp);
      controller.transitionTo(44, 1);
   }
   
   // Show an error. This is fatal and unrecoverable.
   public void showError(String text)
   {
      Form temp = new Form("Initialization error");

      if (text == null)
         temp.append("Initialization error");
      else
         temp.append(text);

      // No listener is set and no command is added, so no command on this form is handled.
      temp.setCommandListener(null);
      display.setCurrent(temp);

      controller.setState(47);
   }

   void showAuthorizationDenied() {
      showError("Authorization denied");
   }

   void showMemoryError() {
      showError("Initialization error. You must free up some memory in order to run the game.");
   }

   // Reacts to the loading result code; error codes end in a fatal message
   public void handleServerResult(int result)
   {
      // Codes 0 and 4 go on to the splash, and 4 also marks the data loaded; 1 and 3 show their
      // own errors; any other code, such as 2 or 5, shows the server message.
      switch (result)
      {
         case 0:
            break;
         case 1:
            showAuthorizationDenied();
            return;
         case 3:
            showMemoryError();
            return;
         case 4:
            loaded = true;
            break;
         default:
            showError("Error contacting server; try again");
            return;
      }

      // showSplash builds splashScreen before playSound uses it, and it stops the timer, so
      // startTimer afterwards begins a fresh one.
      showSplash();
      controller.transitionTo(11, 10);
      startTimer();
      splashScreen.sound.playSound(0);
   }

   public boolean isLoaded() {
      return loaded;
   }

   public void commandAction(Command command, Displayable displayable) {
      controller.commandAction(command, displayable);
   }

   public void destroyApp(boolean unconditional) throws MIDletStateChangeException
   {
      // Only a conditional destroy can be refused; throwing keeps the MIDlet running while the
      // game thread runs.
      if (unconditional == false && gameCanvas != null)
         if (gameCanvas.isThreadRunning())
            throw new MIDletStateChangeException();
      shutdown();
   }
   
   public void shutdown()
   {
      resetLoaders();
      
      if (splashScreen != null) {
         splashScreen.stopThread();
         splashScreen = null;
      }
      
      if (gameCanvas != null) {
         gameCanvas.stopThread();
         gameCanvas = null;
      }
      
      display = null;
      // The timer stops before notifyDestroyed, so controller.tick is no longer called once the
      // MIDlet ends.
      stopTimer();
      notifyDestroyed();
   }

   public void resetLoaders()
   {
      loader.releaseResource(1, 0);
      loader.releaseResource(1, 1);
   }

   public void showSplash()
   {
      stopTimer();

      // The splash canvas is built once and reused on later calls.
      if (splashScreen == null)
         splashScreen = new HoopsGame(this, display, true);

      splashScreen.setCommandListener(this);
      display.setCurrent(splashScreen);
   }

   public int nextRandom(int n)
   {
      int v;

      // Step through the characters of the random table, starting from a
      // clock-seeded position, and scale the character code by n / 100.
      tick++;
      // Wraps to 0 after 99 and also recovers from a negative value, so charAt reads only indices
      // 0..99.
      if (tick > 99 || tick < 0) tick = 0;
     
      char c = GameText.randomTable.charAt(tick);
      // Integer division truncates: for a character code of 50 and n = 10, v = 500 / 100 = 5.
      v = (n*c)/100;

      return v;
   }

   public void createGameCanvas()
   {
      if (gameCanvas == null)
         gameCanvas = new HoopsGame(this, display);

      // Removing both commands first leaves the canvas with help only, whichever half came before;
      // startSecondHalf does the reverse with the end-period command.
      gameCanvas.removeCommand(GameScreens.helpCommand);
      gameCanvas.removeCommand(GameScreens.endPeriodCommand);
      gameCanvas.addCommand(GameScreens.helpCommand);

      gameCanvas.setCommandListener(this);
      display.setCurrent(gameCanvas);
   }

   public void restoreGameCanvas(boolean reset)
   {
      gameCanvas.setCommandListener(this);
      display.setCurrent(gameCanvas);
   }

   public void startSecondHalf()
   {   
      gameCanvas.removeCommand(GameScreens.helpCommand);
      gameCanvas.removeCommand(GameScreens.endPeriodCommand);
      gameCanvas.addCommand(GameScreens.endPeriodCommand);
   
      gameCanvas.setCommandListener(this);
      display.setCurrent(gameCanvas);
   }
}
