/*
 * A one-frame ground shadow placed each tick from the view offsets, the hook's distance from
 * centre and half the player's down offset. loadResources fills the static image and the
 * imageHeight that the constructor and onTick read.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

public class Shadow extends SpriteAnimation {
    static Image[] frameImages;
    static int[] frameDelays;

    static int imageCount = 1;

    static int imageHeight;

    public Shadow(int mapWidth, int mapHeight) {
        super(frameImages, frameDelays, 0, 0, 0, 0, mapWidth, mapHeight);
    }

    public static void loadResources() {
        frameImages = new Image[imageCount];
        frameDelays = new int[imageCount];
        frameImages[0] = GameMIDlet.loader.getImage(8);
        frameDelays[0] = 1;
        // Set only here, so onTick sees 0 until loadResources runs.
        imageHeight = frameImages[0].getHeight();
    }

    public void onTick() {
        // Moves opposite the hook at a quarter rate; a hook 40 pixels right shifts it 10 left.
        posX = centerX + gameEngine.viewOffsetX - (gameEngine.hook.baseX - centerX) / 4;
        // Sinks by half the player's down offset, half as far as the jumper, which adds it in
        // full.
        posY = gameEngine.viewOffsetY + gameEngine.playerDownOffset / 2 + imageHeight;
    }
}
