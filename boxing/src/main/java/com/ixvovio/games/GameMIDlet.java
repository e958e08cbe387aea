/*
 * Runs the MIDlet lifecycle. The first startApp builds the display, the flow controller and the
 * loader, shows a loading form and starts loading. handleEvent takes a result code and either
 * shows an error form or switches to the game canvas, starts the tick timer and loads saved scores
 * and game state. A Timer calls controller.update every 500 ms. pauseApp stops that timer and
 * pauses the canvas, and startApp restarts the timer only if it was running when it was stopped.
 * The fields wasPaused and pausedByApp carry this state from pauseApp to startApp.
 */
package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameCore;
import com.ixvovio.games.thisgame.GameFlowController;

import java.util.Random;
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

/**
 * MIDlet entry point. Every command from its forms and from the canvas goes to
 * controller.handleCommand.
 */
public class GameMIDlet extends MIDlet implements CommandListener {
   public final short stateNone         =  0;
   public final short stateStart        =  1;
   public final short stateRules        =  2;
   public final short stateOptions      =  3;
   public final short stateScores       =  4;
   public final short stateCredits      =  5;
   public final short stateLegal        =  6;
   public final short stateQuit         =  7;

   public static boolean scoreStoreFound = true;   
   
   boolean wasPaused, pausedByApp;
   public static GameLoader loader;
   public GameFlowController controller;

   boolean loaded = false, memoryLow = false;
   Display display;
   public GameCore canvas;
   TimerTask tickTask; Timer timer;
   Runtime runtime;
   Random random;
   
   
   public GameMIDlet(){
       super();
       random = new Random(System.currentTimeMillis());
       runtime = Runtime.getRuntime();
   }
   
   public void startApp() throws MIDletStateChangeException {
      // Whether the high score store exists at launch decides, through scoreStoreFound, if scores
      // and saved state are loaded in handleEvent. Nothing here sets it back to true.
      if(!HighScoreStore.storeExists()) scoreStoreFound = false;
      
      // initGame runs only while display is null, so one instance sets up the controller and
      // loader once; shutdown is the only place that clears display again.
      if (display == null) initGame();
      // pausedByApp is true only when the canvas was running at the last pauseApp, so a game the
      // player had paused stays paused on return.
      if (pausedByApp) {
          if (canvas != null){
                canvas.restore();
                if (canvas.isPaused()) canvas.resume();
          }
      }

      // stopTimer sets wasPaused only when a timer was actually running, so the tick resumes only
      // if it was active before the pause; before handleEvent first starts it, it stays off.
      if (wasPaused) startTimer();
   }
   
   void initGame(){
      display = Display.getDisplay(this);
      controller = new GameFlowController(this, display);
      // The order matters: showLoading calls display.setCurrent and controller.setStateWithDelay,
      // so both must exist before this call.
      showLoading("Initializing game",null,null);
      loader = new GameLoader(this);
      loader.startLoading();
   }
   
   public void startTimer(){ // Internal game engine timer

      // The task and timer are each made only when null, so repeated calls never schedule a second
      // task on a running timer.
      if (tickTask == null){
      tickTask = new TimerTask(){
            public void run(){
               controller.update();
            }
         };
      }
      if (timer == null){
         timer=new Timer();
         // The first tick comes after 500 ms and then every 500 ms at a fixed rate, running on the
         // Timer's own thread rather than the UI thread.
         timer.scheduleAtFixedRate(tickTask, 500, 500);
      }
   }
   
   public void stopTimer(){
      // wasPaused records whether a timer was running at the moment of stopping, and startApp
      // reads it; calling this while stopped sets it to false.
      if (timer != null){
         wasPaused = true;
         timer.cancel();
         timer=null;
      }
      else wasPaused = false;

      if (tickTask != null){ 
         // A cancelled TimerTask cannot be scheduled again, so it is dropped here and startTimer
         // builds a fresh one.
         tickTask.cancel();
         tickTask = null;
      }
      System.gc();
   }
   
   public void pauseApp(){
      stopTimer();
      if (canvas != null){ 
          canvas.clearInput();
          // This is read before canvas.pause, so it captures whether the canvas was already
          // paused, for example by the player, or was running until now.
          if (canvas.isPaused()) pausedByApp = false; else pausedByApp = true;
          canvas.pause();
          canvas.serviceRepaints();
      }
   }
   
   public void showLoading(String str, Image logo, Gauge gauge){
      // A new form is built on each call, holding only the non-null parts, in the order logo,
      // text, gauge.
      Form f = new Form(null);
      if (logo != null) f.append(new ImageItem(null,logo,ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER,null));
      if (str != null) f.append(str);
      if (gauge != null) f.append(gauge);
      f.setCommandListener(this);
      display.setCurrent(f);
      controller.setStateWithDelay(44, 1);
   }
   
   public void showError(String msg){
      Form a = new Form("Loading Error");
      if(msg == null)
         a.append("Loading Error");
      else
         a.append(msg);
      a.setCommandListener(this);
      // The OK command reaches controller.handleCommand through commandAction, which is the only
      // way out of this form.
      a.addCommand(controller.okCommand);
      display.setCurrent(a);
      controller.setState(82);
   }
   
   void onReady(){
   }
   
   /**
    * Codes 0 and 5 go on to show the canvas, and 5 also marks loading complete. Code 1 only calls
    * onReady. Code 4 sets memoryLow so shutdown skips releaseImages. Any other code shows a network
    * error.
    */
   public void handleEvent(int code){
      switch (code){
      case 0:
           break;
      case 1:
          onReady();
          return;
      case 4:
          memoryLow = true;
          showError("You must have at least 35k of free memory to run FOX Sports Boxing. Please remove some applications and try again.");
          return;
      case 5:
           loaded = true;
           break;
      default:
         showError("Network error. Please try again.");
           return;
      }// switch
      // Codes 0 and 5 reach this point. The canvas must be shown first, because showCanvas creates
      // it and the playSound call below needs it.
      showCanvas();
      controller.setStateWithDelay(11, 2);
      startTimer();
      
      if (scoreStoreFound){
         // The result of loadScores is ignored; when reading fails, it deletes the store and
         // leaves the defaults set by the constructor.
         new HighScoreStore(controller).loadScores();
         controller.loadGameState(true);
      }
      if (controller.musicOn) canvas.playSound(0);
   }
   
   public boolean isLoaded() {
      return loaded;
   }
   
   public void commandAction(Command c, Displayable d){
      controller.handleCommand(c, d);
   }
   
   public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
      // A conditional destroy request is refused while the canvas reports busy. An unconditional
      // one always goes on to shutdown.
      if (!unconditional && canvas != null && canvas.isBusy()){
         throw new MIDletStateChangeException();
      }
      shutdown();
   }

   public void shutdown() {
      if (!memoryLow) releaseImages();
      if (canvas != null) {
         canvas.release();
         canvas = null;
      }
      if (controller != null){
         controller.recordStore = null;
      }
      display = null;
      stopTimer();
      System.gc();
      notifyDestroyed();
   }

   public void releaseImages(){
      loader.unloadItem(1,0);
      loader.unloadItem(1,1);
   }
   
   public void showCanvas(){
      // The canvas is created once and reused on every later call.
      if (canvas == null) canvas = new GameCore(this, controller, display);
      canvas.show();
      canvas.setCommandListener(this);
      display.setCurrent(canvas);
   }
   
   public void restoreMenuCommand(boolean show){
         // Both commands are removed first, and removing a command that is absent has no effect,
         // so the canvas ends up with exactly one menu command and no skip command.
         canvas.removeCommand(controller.menuCommand);
         canvas.removeCommand(controller.skipCommand);
         canvas.addCommand(controller.menuCommand);
         if(show) showGameCanvas();
   }
   
   public void showGameCanvas(){
      canvas.setCommandListener(this);
      display.setCurrent(canvas);
   }
}
