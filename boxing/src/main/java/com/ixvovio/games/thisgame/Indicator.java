/*
 * Animates a marker whose state is the shared pad field. State 1 plays a short hit animation at
 * the head, state 2 floats it towards the top of the screen, state 3 parks it hidden over the
 * cloud, and any other state hides it. In playMode 2 it sits above the cloud on the rest frame
 * instead.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

public final class Indicator
  extends SpriteAnimation
{
  static int imageCount;
  static int hitFrames;
  static int flyFrames;
  static int restFrames;
  final int stateIdle = 0;
  final int stateHit = 1;
  final int stateFly = 2;
  final int stateRest = 3;
  int frameTick = 0;
  public boolean lowHealth;
  public int displayValue;
  static Image[] images;
  static int[] frameCounts;

  public Indicator(int screenWidth, int screenHeight)
  {
    super(images, frameCounts, 9, screenWidth / 2, screenHeight, 0, screenWidth, screenHeight);
    pad = 0;
  }

  public static void loadSprites() {
    // frameIndex runs across the three images in order, so frames 0-5 are hit, 6-8 fly and 9 rest.
    images = new Image[imageCount];
    frameCounts = new int[imageCount];
    images[0] = GameMIDlet.loader.getImage(7);
    images[1] = GameMIDlet.loader.getImage(35);
    images[2] = GameMIDlet.loader.getImage(5);
    frameCounts[0] = hitFrames;
    frameCounts[1] = flyFrames;
    frameCounts[2] = restFrames;
  }

  public void onTick()
  {
    hidden = true;
    if (gameEngine.playMode == 2) {
      posX = gameEngine.cloud.posX;
      posY = (gameEngine.cloud.posY - 33 + gameEngine.cloud.swayOffsets[gameEngine.cloud.swayIndex]);
      hidden = false;
      frameIndex = (hitFrames + flyFrames);
    } else {
      switch (pad) {
      case 1:
        posX = gameEngine.head.posX;
        posY = gameEngine.head.posY;
        // With 6 hit frames the limit is 6. The marker shows for ticks 1 to 6, and on tick 7 it
        // resets and sets pad to -1, which leaves it hidden.
        if (++frameTick > (hitFrames / 2 - 1) * 3) {
          frameTick = 0;
          pad = -1;
        } else {
          hidden = false;
        }
        // Over ticks 1 to 6, frameTick/3 gives frames 0,0,1,1,1,2. When lowHealth is false the
        // second set of three frames is used.
        frameIndex = (frameTick / 3 + (lowHealth ? 0 : 3));
        break;
      case 2:
        // Drift towards the top centre of the screen.
        if (posX > centerX) {
          posX -= ((posX - centerX) / 8);
        }
        else {
          posX += ((centerX - posX) / 8);
        }
        // Rounded up, so it reaches -10 and then hides.
        if (posY > -10) {
          // From posY 30 the step is (30+10+7)/8 = 5, giving 25.
          posY -= ((posY - -10 + 7) / 8);

          hidden = false;
        }
        // frameTick cycles 0..2, so frames 6 to 8 loop.
        if (++frameTick > flyFrames - 1) {
          frameTick = 0;
        }
        frameIndex = (frameTick + hitFrames);
        break;
      case 3:
        posX = centerX;
        posY = (baseY - Cloud.frameImages[frameFor(gameEngine.cloud.frameIndex)].getHeight());
        hidden = true;
      }
    }
  }

  static
  {
    imageCount = 3;
    hitFrames = 6;
    flyFrames = 3;
    restFrames = 1;
  }
}
