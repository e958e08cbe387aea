/*
 * Aim hint marker that sits on a start row set by reset() and rises and falls along an arc while
 * its own state code (maxY) is 32. When the arc ends it switches itself to state 256. Each update
 * shifts it sideways opposite to the player's offset from the screen centre, softening the screen
 * edges. It is hidden in player state 96, in game state 2, and whenever hints are off. loadImage()
 * must run before the constructor, because the constructor reads aimImage's height.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;
import com.ixvovio.games.GameText;

import javax.microedition.lcdui.Image;

public final class AimSprite extends MovingSprite {
  static HoopsGame game;

  static boolean toggled = false;

  static boolean locked = false;

  static Image aimImage;

  public int frameTimer;
  public boolean visible = true;

  public int maxFrames;

  public static int marginY = 15;
  public static int marginX = 20;

  /**
   * Sprite width; width / 2 - 1 = 5 is the margin for the soft edges below.
   */
  final int width = 12;
  final int rowHeight = 40;
  final int lift = rowHeight + 70;

  int startY;

  public AimSprite(int screenWidth, int screenHeight, HoopsGame pGame) {
    super(aimImage, 2, 12, screenWidth / 2, screenHeight - aimImage.getHeight() + marginY, 0, screenWidth, screenHeight);

    game = pGame;
  }

  public static void loadImage() {
    aimImage = GameMIDlet.loader.getImage(7);
  }

  /**
   * Place this sprite back at its start position, no higher than y = 150.
   */
  public void reset() {
    frameTimer = 0;
    baseZ = 0;
    baseX = halfWidth;
    baseY = screenHeight + marginY;
    // For example, screenHeight 120 gives baseY 135, so dif is -15 and baseY is raised to 150.
    int dif = (baseY - 150);
    if (dif < 0) {
      baseY += (0 - dif);
    }
    startY = baseY;
    minX = 0;
    maxX = screenWidth;
  }

  /**
   * In state 32, lift this sprite along the jump curve.
   */
  public void onUpdate() {

    // Returning early keeps frameTimer at zero, so the next arc starts from its beginning.
    if (game.player.maxY == 96 || game.gameState == 2) {
      flag = true;
      frameTimer = 0;
      return;
    }

    // baseY goes back to the saved row on every update, so the lift is always measured from
    // startY.
    baseY = startY;

    MovingSprite.step(this);
    clamped = !HoopsMenu.teamOne;

    // Frame 0 when exactly one of teamOne and playerIsHome is set, otherwise frame 1.
    frameIndex = (HoopsMenu.teamOne ^ HoopsMenu.playerIsHome) ? 0 : 1;

    switch (maxY) {

    case 32:
      flag = false;
      // The arc lasts 24 updates with a dunk and 12 without; once frameTimer passes that, the
      // sprite drops to state 256 with no lift.
      maxFrames = (game.canDunk ? 24 : 12);
      if (++frameTimer > maxFrames) {
        maxY = 256;
        frameTimer = 0;
        baseZ = 0;
        break;
      }
      // Lift out of the player's computeSpeed with height 40; frameTimer 6 of 12 reads the arc's
      // midpoint.
      baseZ = game.player.computeSpeed(frameTimer, maxFrames, rowHeight, GameText.vibrateOn);
      break;

    /*
     * Otherwise show the sprite in player states 16, 144 and 145, and
     * hide it while the pause timer runs.
     */
    default:
      switch (game.player.maxY) {
      case 16:
      case 144:
      case 145:
        flag = false;
        baseZ = 0;
        break;
      default:
        break;
      }
      if (game.pauseTimer >= 0) {
        flag = true;
      }
      break;
    }

    // For example, the player 40 px right of centre gives offset 10, moving this sprite 10 px
    // left.
    int offset = (game.player.baseX - screenWidth / 2) >> 2;

    centerX = baseX - offset;

    if (centerX < (width / 2 - 1)) {
      // Past the left margin of 5 the overshoot shrinks to a third: centerX -4 becomes 5 - 9/3 =
      // 2.
      centerX = (width / 2 - 1) - (width / 2 - 1 - centerX) / 3;
    }
    if (centerX > screenWidth - (width / 2 - 1)) {
      // Past the right margin the overshoot is halved: with screenWidth 176, centerX 181 becomes
      // 171 + 10/2 = 176.
      centerX = screenWidth - (width / 2 - 1) + (centerX - (screenWidth - (width / 2 - 1))) / 2;
    }

    // Outside the arc, ((baseX >> 1) & 7) adds a bob of 0 to 7 px that depends on x.
    bottomY = baseY - baseZ - (maxY == 32 ? 0 : baseX >> 1 & 7);

    // Hidden unless the menu option is set.
    if (!HoopsMenu.hintsOn) {
      flag = true;
    }
  }

}
