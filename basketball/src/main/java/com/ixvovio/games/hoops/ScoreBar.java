/*
 * Sprite whose own state code (maxY) drives a jump and shot sequence. State 32 runs an arc through
 * computeSpeed, may call attemptShot partway through, and when the arc ends sets state 145 or 256
 * from the hoop's state and may reset possession. States 96 and 128 ease x toward the centre or
 * play a short hop. Every update leaves the sprite hidden; its position is still computed into
 * centerX and bottomY.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.MovingSprite;
import com.ixvovio.games.GameText;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ScoreBar extends MovingSprite {
  int baseY2;
  public int phase;

  public int velocity;

  // Frames spent in the current state.
  public int frameCounter;

  public boolean jumping;
  int[] jumpOffsets = { 0, 6, 11, 15, 11, 6, 0 };
  final int lastIndex = jumpOffsets.length - 1;

  public final int apexHeight;
  public final int dropHeight;
  public final int launchHeight;

  public int limit;

  HoopsGame game;

  static Image ballImage;

  public ScoreBar(int screenWidth, int screenHeight, HoopsGame pGame) {
    super(ballImage, 1, 11, screenWidth / 2, screenHeight + 12, 0, screenWidth, screenHeight);

    apexHeight = 14;
    launchHeight = 24;
    dropHeight = 35;
    // Ground row, 34 px below the screen's bottom edge.
    baseY2 = screenHeight + dropHeight - 1;

    flag = true;
    clamped = true;
    // Horizontal limits reach 20 px past both screen edges.
    minX = -20;
    maxX = this.screenWidth + 20;

    game = pGame;
  }

  public void reset() {
    frameCounter = 0;
    baseZ = 0;
    baseX = halfWidth;
    baseY = baseY2;
  }

  public static void loadImages() throws IOException {
  }

  public void onUpdate() {

    if (game.gameState == 2) {
      flag = true;
      return;
    }

    if (speedX != 0) {
      int moving = 1;
    }
    MovingSprite.step(this);

    switch (maxY) {
    case 16:
    case 145:
    case 256:
      baseX = baseX;
      baseY = baseY2;
      baseZ = 0;
      break;

    case 32:
      // The arc lasts 24 updates with a dunk and 14 without.
      limit = (game.canDunk ? launchHeight : launchHeight - 10);
      // With a dunk the height is baseY2 minus 6/5 of the hoop image height, so a 20 px hoop gives
      // baseY2 - 24; otherwise it is 35.
      int target = game.canDunk ? (screenHeight + (baseY2 - screenHeight) - game.hoop.imageHeight * 6 / 5) : dropHeight;

      if (!HoopsMenu.teamOne) {
        try {
          // For the other team the length scales by (200 - difficulty) / 100: difficulty 50 turns
          // 24 into 36.
          limit = limit * (200 - game.difficulty) / 100;
        } catch (Exception e) {
          limit = game.canDunk ? launchHeight : launchHeight - 10;
        }
      }
      baseY = baseY2;
      if (++frameCounter > limit) {
        game.inputLocked = false;

        if (game.pendingShot) {
          HoopsMenu.restoreHomeSide();
        }

        // Message 6 and a streak2 increment happen only when the hoop is in neither state 64 nor
        // 80, with no hot streak or pending shot; input is locked again.
        if ((game.hoop.maxY != 64) && (game.hoop.maxY != 80) && !game.hotStreak
            && !game.pendingShot) {
          game.showMessage(6);
          game.inputLocked = true;
          ++HoopsMenu.streak2;
        }

        maxY = (game.hoop.maxY != 64) && (game.hoop.maxY != 80) ? 145 : 256;

        frameCounter = 0;
        baseZ = 0;
        // A defended possession with messageType 0 resets possession, changes the level and sets
        // soundLevel to 50.
        if (game.defending && (game.messageType == 0)) {
          game.resetPossession(false);

          game.changeLevelRandomly();

          game.soundLevel = 50;
        }

        // Cleared only after the checks above have read it.
        game.hotStreak = false;
        break;
      }
      baseZ = computeSpeed(frameCounter, limit, target, GameText.soundOn);
      if (game.canDunk) {
        if (baseX - halfWidth > 2) {
          // With a dunk x eases a quarter of the way to the centre each update, stopping within 2
          // px: an offset of 20 becomes 15.
          baseX -= (baseX - halfWidth) / 4;
        } else if (halfWidth - baseX > 2) {
          baseX += (halfWidth - baseX) / 4;
        }
      }
      if (game.hoop.maxY == 256) {
        // Team one skips the automatic shot unless special or on a hot streak.
        if (HoopsMenu.teamOne && !game.special && !game.hotStreak) {
          break;
        }
        // attemptShot runs on every update past 49% of the arc, or 65% on a hot streak; with limit
        // 24 that is from frame 12, or 16.
        if (frameCounter > (limit * (game.hotStreak ? 65 : 49) / 100)) {
          game.attemptShot();
        }
      }
      break;

    case 96:
      int dif = (baseX - halfWidth);
      if (dif < 0) {
        dif = -(dif);
      }
      resetXMotion();
      // x moves a quarter of its distance toward the centre.
      baseX = (baseX < halfWidth) ? baseX + (dif / 4) : baseX - (dif / 4);
      break;

    case 128:
      frameCounter++;
      // Plays jumpOffsets at steps 1 to 6, then puts the player, not this sprite, into state 145.
      if (frameCounter > lastIndex) {
        frameCounter = 0;
        game.player.maxY = 145;
        baseZ = 0;
      } else {
        baseZ = jumpOffsets[frameCounter];
      }
      break;
    }

    if ((game.hoop.maxY == 64) && !game.defending) {
      int dif = (baseX - halfWidth);
      if (dif < 0) {
        dif = -(dif);
      }
      resetXMotion();
      // While the hoop is in state 64 and not defending, x closes an eighth of its distance to the
      // centre.
      baseX = (baseX < halfWidth) ? baseX + (dif / 8) : baseX - (dif / 8);
    }

    centerX = baseX;
    if (game.soundLevel != 0) {
      centerX += game.soundLevel;
    }
    bottomY = baseY - baseZ;

    flag = true;
  }

  public int computeSpeed(int counter, int total, int height, boolean forward) {
    // counter must not exceed total, and arcHeights needs peak + 1 entries; counter 12 of 24 with
    // peak 20 reads index 10. The result is that percentage of |height|.
    int peak = forward == GameText.vibrateOn ? GameText.arcPeak : GameText.arcEnd;

    counter = counter * peak / total;
    int factor = GameText.arcHeights[counter];

    int output = factor * Math.abs(height) / 100;

    return output;
  }

}
