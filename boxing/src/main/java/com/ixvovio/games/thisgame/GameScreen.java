package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;

import javax.microedition.lcdui.Display;

/**
 * The fight canvas that GameMIDlet3650 builds for the full-screen device.
 */
public class GameScreen extends GameCore {

   public GameScreen(GameMIDlet midlet, GameFlowController flow, Display display) {
      super(midlet, flow, display);
   }
}
