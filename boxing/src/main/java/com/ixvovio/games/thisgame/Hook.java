/*
 * Keeps a sprite that drifts back toward the screen centre by 2 per tick, clamped to
 * 0..screenWidth, and holds the energy and hurt values that Jumper.applyDamage writes. Jumper
 * reads its baseX as the camera position and recentres it in resetPosition.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

public class Hook extends SpriteAnimation {
    static Image[] frameImages;
    static int[] frameDelays;
    static int[] xBounds;
    static int[] yBounds;

    public boolean hurt;

    static int[] anchors;
    public int energy;

    public Hook(int mapWidth, int mapHeight) {
        super(frameImages, frameDelays, 9 + 3, mapWidth / 2, mapHeight, 0, mapWidth, mapHeight);
        // The part arrays are static, so every instance shares them and onTick's writes to
        // xBounds.
        this.partX = xBounds;
        this.partY = yBounds;
        this.partFrame = anchors;
        this.partCount = 2;
        baseX = centerX;
    }

    public static void loadResources() {
        frameImages = new Image[4];
        frameDelays = new int[4];
        frameImages[0] = GameMIDlet.loader.getImage(9);
        frameImages[1] = GameMIDlet.loader.getImage(10);
        frameImages[2] = GameMIDlet.loader.getImage(11);
        frameImages[3] = GameMIDlet.loader.getImage(12);
        frameDelays[0] = 4;
        frameDelays[1] = 4;
        frameDelays[2] = 4;
        frameDelays[3] = 4;
        xBounds = new int[2];
        yBounds = new int[2];
        anchors = new int[2];
    }

    public void onTick() {
        update(this);
        hidden = gameEngine.playMode == 2;
        // The parts span an eighth of image 0's width around centre; for example, width 160 gives
        // centerX - 20 to centerX + 20.
        xBounds[0] = centerX - frameImages[0].getWidth() / 4 / 2;
        xBounds[1] = centerX + frameImages[0].getWidth() / 4 / 2;
        if (baseX < centerX) {
            baseX += 2;
        }

        if (baseX > centerX) {
            baseX -= 2;
        }

        if (baseX < 0) {
            baseX = 0;
            resetMotion();
        }

        if (baseX > screenWidth) {
            baseX = screenWidth;
            resetMotion();
        }

    }
}
