/*
 * Draws the opponent's glove as its own sprite, visible only in play mode 1. Each tick it picks a
 * frame from the opponent's frameIndex and attackType and places it at a per-frame offset from the
 * opponent. loadResources sets the delays and must run before loadFrames, which loads the images
 * for a glove type.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

public final class Hand extends SpriteAnimation {
    static Image[] frameImages;
    static int[] frameDelays;
    static int imageCount = 6;

    short[] attackOffsets;
    short[] altOffsets;

    public Hand(int mapWidth, int mapHeight) {
        super(frameImages, frameDelays, 7, mapWidth / 2, mapHeight, 0, mapWidth, mapHeight);

        this.attackOffsets = new short[]{6, 10, 18, 0, 5, 6, -8, 10, -16, 12, 0, 56, -4, 54, 6, 52};
        this.altOffsets = new short[]{6, 10, 18, 0, 5, 6, -8, 10, -16, 12, -2, 46, -4, 42, 2, 42};
    }

    public static void loadResources() {
        frameImages = new Image[imageCount];
        frameDelays = new int[imageCount];
        int[] delays = new int[]{1, 1, 1, 1, 1, 3};

        for (int i = 0; i < imageCount; ++i) {
            frameDelays[i] = delays[i];
        }

    }

    public void loadFrames(int gloveType) {
        int[] imageIds = new int[]{30, 31, 32, 33, 34, 19};

        if (frameImages != null) {
            frameImages = null;
            frames = null;
            frameImages = new Image[imageCount];
            frames = frameImages;
        }

        // Each image is loaded with GameData.punchMoves[gloveType] as the second argument into the
        // array that loadResources created.
        for (int i = 0; i < imageCount; ++i) {
            frameImages[i] = GameMIDlet.loader.loadImage(imageIds[i], GameData.punchMoves[gloveType]);
        }

    }

    public void onTick() {
        hidden = gameEngine.playMode != 1;
        if (hidden) {
            return;
        }

        // Maps the jumper's frame to a hand frame; 10 means "use the attack type"
        short[] frameMap = new short[]{-1, 5, 6, 7, 10, 10, -1};
        // Opponent frames 0 and 6 hide the hand, frames 1 to 3 give hand frames 5 to 7, and frames
        // 4 or 5 show attackType; for example, frame 4 with attackType 2 gives frame 2.
        frameIndex = frameMap[gameEngine.opponent.frameIndex];
        if (frameIndex == 10) {
            frameIndex = gameEngine.opponent.attackType;
        }

        // Hidden, applyOffset skips positioning.
        hidden = frameIndex == -1;
        applyOffset();
    }

    void applyOffset() {
        if (!hidden) {
            // Offsets are x,y pairs per frame and y is subtracted; frame 5 reads entries 10 and
            // 11, placing the hand 56 above the opponent.
            short offsetX = attackOffsets[frameIndex * 2];
            short offsetY = attackOffsets[frameIndex * 2 + 1];

            posX = gameEngine.opponent.posX + offsetX;
            posY = gameEngine.opponent.posY - offsetY;
        }
    }
}
