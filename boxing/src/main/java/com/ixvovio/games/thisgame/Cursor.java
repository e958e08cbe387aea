/*
 * Keeps one single-frame image that loadSprite picks from a punch move and unloadSprite releases,
 * and each tick places it above the opponent, offset by the opponent's current pose.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

public final class Cursor
  extends SpriteAnimation
{
  static int imageSlots = 6;
  static Image[] images;
  static int[] frameCounts;
  static int frameCount;
  int[] moveImageIds = { 36, 37, 38, 39, 40, 41, 42, 43, 44, 45 };

  public Cursor(int screenWidth, int screenHeight)
  {
    super(images, frameCounts, 3, screenWidth / 2, screenHeight, 0, screenWidth, screenHeight);
  }

  public static void loadSprites() {
    images = new Image[1];
    frameCounts = new int[1];
    frameCounts[0] = frameCount;
  }

  void loadSprite(int index) {
    // The punch move value must be 0..9 to index moveImageIds, and loadSprites must run first so
    // images exists.
    int imageId = moveImageIds[GameData.punchMoves[index]];
    GameMIDlet.loader.loadItem(1, imageId);
    images[0] = GameMIDlet.loader.getImage(imageId);
  }

  void unloadSprite(int index) {
    if (images != null) {
      images = null;
      frames = null;
      // frames is pointed at the same new six-slot array, so a later loadSprite writes into the
      // array this sprite holds.
      images = new Image[imageSlots];
      frames = images;
    }
    int imageId = moveImageIds[GameData.punchMoves[index]];
    GameMIDlet.loader.unloadItem(1, imageId);
  }

  public void onTick()
  {
    // Positioned only while playMode is 1 and Jumper.frameImages[0] is non-null.
    hidden = gameEngine.playMode != 1;
    if (hidden) { return;
    }
    frameIndex = 0;
    hidden = Jumper.frameImages[0] == null;
    if (!hidden)
    {
      int pose = gameEngine.opponent.frameIndex;

      short[] offsetX = { 5, 0, -5, 7, 0, 7 };
      short[] offsetY = { 13, 7, 12, 12, 13, 13 };

      // For pose 0, posX is opponent.posX - 5 + spriteWidth/2 and posY is opponent.posY - 67 + 13,
      // so 54 px above the opponent.
      posX = (gameEngine.opponent.posX - offsetX[pose] + gameEngine.spriteWidth / 2);
      posY = (gameEngine.opponent.posY - 67 + offsetY[pose]);
    }
  }

  static
  {
    frameCount = 1;
  }
}
