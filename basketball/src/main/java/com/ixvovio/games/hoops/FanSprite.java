package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

/**
 * The FanSprite draws a row of animated fans.
 */
public class FanSprite extends MovingSprite {
  
  /**
   * The HoopsGame object that controls this game.
   */
  HoopsGame game;
  
  /**
   * This image holds the frames used for the fans.
   */
  static Image fanImage;
  
  /**
   * Animation counter, advanced once per fan on every call to onUpdate().
   */
  int tick;
  
  /**
   * The number of fans displayed at one time.
   */
  static int playerCount = 3;
  
  /**
   * The x-coordinates for the several objects that appear side by
   * side.
   */
  static int[] targetX;
  
  /**
   * The y-coordinates for the several objects that appear side by
   * side.
   */
  static int[] targetY;
  
  /**
   * A list of the frames used for each sprite.
   */
  static int[] frameOrder;
  
  /**
   * The constructor for the FanSprite.
   * @param screenWidth the actual screen width unit
   * @param screenHeight the actual screen height unit
   * @param pGame the HoopsGame object that controls this matchup
   */
  public FanSprite(int screenWidth, int screenHeight, HoopsGame pGame) {
    // loadImage() must run first; the static arrays are shared by every FanSprite.
    super(fanImage, 12, 19, screenWidth / 2, 6, 0, screenWidth,
        screenHeight);
    
    /*
     * Share the point and frame arrays with the base sprite.
     */
    pointsX = targetX;
    pointsY = targetY;
    frameOffsets = frameOrder;
    
    pointCount = playerCount;
    
    game = pGame;
  }
  
  /**
   * Load the image for the fans and allocate their arrays.
   */
  public static void loadImage() {
    fanImage = GameMIDlet.loader.getImage(5);
    
    targetX = new int[playerCount];
    targetY = new int[playerCount];
    frameOrder = new int[playerCount];
  }
  
  /**
   * Re-center each of the sprites and their animations.
   */
  public void onUpdate() {
    
    /*
     * A frame sequence; it is not used below.
     */
    int[] wave = { 0, 1, 0, 1, 1, 2, 3, 2, 3, 2, 0, 1, 0, 2, 3, 2, 4, 2, 4,
        2, 1, 0, 1, 0, 1, 0, 1, 0, 1, 2, 3, 2, 3, 0, 1, 0, 1, 2, 3, 2, 3, 2,
        4, 2, 4, 2, 4, 2, 1 };
    
    /*
     * The fans are shown only in game state 2.
     */
    if (game.gameState != 2) {
      flag = true;
      return;
    } else {
      flag = false;
    }
    
    // tick advances once per fan, three times per update, so neighbouring fans differ by one tick
    // and usually share a frame; tick 37 gives frame 7.
    for (int i = 0; i < playerCount; ++i) {
      /*
       * Advance the shared counter, wrapping at 60.
       */
      if (++tick == 60) {
        tick = 0;
      }
      frameOffsets[i] = tick / 5;
    }
    
    /*
     * Position the row, no higher than y = 100.
     */
    centerX = halfWidth;
    bottomY = screenHeight * 7 / 8;
    // screenHeight 128 gives 112; screenHeight 96 gives 84, which is raised to 100.
    bottomY = bottomY < 100 ? 100 : bottomY;
    
    /*
     * Put all fans on one line, lower the middle one, and spread
     * them horizontally.
     */
    pointsY[1] = pointsY[2] = pointsY[0] = bottomY;
    // These fixed indices need playerCount of at least 3; the middle fan is 10 lower and the outer
    // ones 40 to either side.
    pointsY[1] += 10;
    pointsX[1] = centerX;
    pointsX[0] = centerX - 40;
    pointsX[2] = centerX + 40;
  }
}
