/*
 * Animates a three-image sprite. In play mode 2 it drifts right by 3 per tick with a height bob
 * and resets the opponent each tick. In other modes it slides in from one side while the player or
 * opponent is down or a pause event runs, then slides off and parks. onTick chooses the case from
 * gameEngine state, moves baseX, picks frameIndex, and sets indicator fields and
 * gameEngine.cloudShown, which Jumper checks to hold the opponent in place. The image array is
 * static, and each reload method clears the other's flag.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

public class Cloud extends SpriteAnimation {
    /**
     * Shared by all instances; loadResources fills it and the reload methods replace it, keeping
     * the inherited frames pointing at the same array.
     */
    static Image[] frameImages;
    static int[] frameDelays;
    static int imageCount = 3;
    /**
     * Serves both as the frame shown in mode 2 and as the delay of image 0.
     */
    static int introFrame = 2;
    static int introDelay = 2;
    static int singleDelay = 1;
    int bobIndex = 0;
    public short swayIndex = 5;
    public short offsetIndex = 10;
    public short[] bobOffsets;
    public short[] swayOffsets;
    short[] frameOffsets;
    /**
     * Set once the sprite has slid off with no event running; onTick then skips movement until an
     * event clears it.
     */
    boolean parked;
    static boolean eventImagesLoaded;
    static boolean introImagesLoaded;

    public Cloud(int mapWidth, int mapHeight) {
        super(frameImages, frameDelays, 8, 0, mapHeight, 0, mapWidth, mapHeight);

        this.bobOffsets = new short[]{0, 1, 2, 3, 4, 3, 2, 1};
        this.swayOffsets = new short[]{0, 0, 1, 2, 3, 3, 2, 1};
        this.frameOffsets = new short[]{-1, -1, -1, -1, -1, -1, -1, 0, 0, 3, 3, 3, 3, 3, 3, 3};

        // Starts one and a half map widths to the right; for example, width 240 gives 360.
        this.baseX = mapWidth * 3 / 2;
    }

    public static void loadResources() {
        frameImages = new Image[imageCount];
        frameDelays = new int[imageCount];
        frameImages[0] = GameMIDlet.loader.getImage(3);
        frameImages[1] = GameMIDlet.loader.getImage(4);
        frameImages[2] = GameMIDlet.loader.getImage(2);
        eventImagesLoaded = true;
        introImagesLoaded = true;
        frameDelays[0] = introFrame;
        frameDelays[1] = singleDelay;
        frameDelays[2] = introDelay;
    }

    public void onTick() {
        short[] bob = new short[]{0, 1, 2, 3, 4, 3, 2, 1};
        switch (gameEngine.playMode) {
        case 2:
            gameEngine.opponent.resetPosition(true);
            onIdle();
            prepareAssets();
            frameIndex = introFrame;
            int width = frameImages[frameFor(frameIndex)].getWidth();
            // Wraps to just off the left once fully past the right edge; for example, screenWidth
            // 240 and width 60 send a baseX above 300 back to -30.
            if ((baseX += 3) > screenWidth + width) {
                baseX = -width / 2;
            }

            // Three indices cycle independently: bobIndex over 8 steps, swayIndex over 8 from 5,
            // and offsetIndex over 16 from 10; only the bob feeds baseZ here.
            ++bobIndex;
            if (bobIndex > bob.length - 1) {
                bobIndex = 0;
            }

            ++swayIndex;
            if (swayIndex > swayOffsets.length - 1) {
                swayIndex = 0;
            }

            ++offsetIndex;
            if (offsetIndex > frameOffsets.length - 1) {
                offsetIndex = 0;
            }

            baseZ = 0 + bob[bobIndex] + 0;
            break;
        default:
            // Any running event clears parked so the sprite can come back in.
            if (gameEngine.playerDown || gameEngine.opponentDown || gameEngine.pauseEvent) {
                parked = false;
            }

            if (parked) {
                break;
            }

            markPaused();
            baseZ = 0;
            int halfWidth = 0;
            if (frameImages != null) {
                halfWidth = frameImages[0] == null ? 0 : frameImages[0].getWidth() / 2;
            }

            if (gameEngine.opponentDown) {
                // Waits until the opponent's down offset reaches 200 and the hit flash has ended
                // before entering from the left.
                if (gameEngine.opponentDownOffset == 200 && gameEngine.hitFlash == 0) {
                    ensureAssets();
                    // Slides right by 8 up to screenWidth * 2 / 7 (68 for 240); there frame 3
                    // holds while displayValue is above 10, then alternates with 4, which shows on
                    // even blinkCounter values since & binds before ^.
                    if (baseX < screenWidth * 2 / 7) {
                        baseX += 8;
                        frameIndex = 3;
                        gameEngine.indicator.displayValue = 0;
                        gameEngine.blinkCounter = 0;
                    } else {
                        gameEngine.indicator.pad = 3;
                        frameIndex = gameEngine.indicator.displayValue > 10 ? 3 : 3 + (gameEngine.blinkCounter & 1 ^ 1);
                    }
                } else if (baseX > -halfWidth / 2) {
                    baseX -= 8;
                }
            } else if (gameEngine.playerDown) {
                if (gameEngine.playerDownOffset == 200 && gameEngine.hitFlash == 0) {
                    ensureAssets();
                    // Same approach from the right for playerDown: slide left by 8 to screenWidth
                    // * 3 / 4 (180 for 240) with frame 0, then alternate frame 1 on even
                    // blinkCounter and frame 0 on odd.
                    if (baseX > screenWidth * 3 / 4) {
                        gameEngine.cloudShown = true;
                        frameIndex = 0;
                        baseX -= 8;
                        gameEngine.indicator.displayValue = 0;
                    } else {
                        gameEngine.indicator.pad = 3;
                        frameIndex = gameEngine.blinkCounter & 1 ^ 1;
                    }
                } else if (baseX < screenWidth + halfWidth / 2) {
                    // Outside the wait it exits right and parks once past screenWidth + halfWidth
                    // / 2.
                    frameIndex = 0;
                    baseX += 8;
                } else {
                    gameEngine.cloudShown = false;
                    parked = true;
                }
            } else if (gameEngine.pauseEvent) {
                // A pause event enters from the right like playerDown, but without waiting for an
                // offset or a flash.
                ensureAssets();
                if (baseX > screenWidth * 3 / 4) {
                    gameEngine.cloudShown = true;
                    frameIndex = 0;
                    baseX -= 8;
                    gameEngine.indicator.displayValue = 0;
                } else {
                    gameEngine.indicator.pad = 3;
                    frameIndex = gameEngine.blinkCounter & 1 ^ 1;
                }
            } else if (baseX < centerX && baseX > -halfWidth / 2) {
                // With no event it slides by 8 toward the nearer edge; a sprite exactly at centerX
                // stays put.
                baseX -= 8;
            } else if (baseX > centerX && baseX < screenWidth + halfWidth / 2) {
                baseX += 8;
            }

            // hidden means fully off screen; for example, halfWidth 40 means baseX <= -20 or >=
            // screenWidth + 20. cloudShown is its inverse.
            gameEngine.cloudShown = !(hidden = baseX >= screenWidth + halfWidth / 2 || baseX <= -halfWidth / 2);
            // Parks only when nothing is running, so an active event keeps it moving.
            if (hidden && !gameEngine.opponentDown && !gameEngine.playerDown && !gameEngine.pauseEvent) {
                onIdle();
                parked = true;
            }
        }

        posX = baseX;
        posY = baseY + baseZ;
    }

    /**
     * Reloads only image 1, and only when introImagesLoaded is false. The other images are released
     * with it, so ensureAssets must load them again.
     */
    void prepareAssets() {
        if (!introImagesLoaded) {
            releaseAssets();
            frameImages = new Image[imageCount];
            frames = frameImages;

            GameMIDlet.loader.loadItem(1, 4);
            frameImages[1] = GameMIDlet.loader.getImage(4);
            introImagesLoaded = true;
            eventImagesLoaded = false;
        }

        hidden = false;
    }

    void markPaused() {
        hidden = true;
    }

    void releaseAssets() {
        if (frameImages != null) {
            frameImages[2] = null;
            frameImages[1] = null;
            frameImages[0] = null;
            frameImages = null;
            frames = null;
        }

    }

    /**
     * Mirrors prepareAssets for the event images; because it clears introImagesLoaded, the next
     * mode 2 tick reloads image 1.
     */
    void ensureAssets() {
        if (!eventImagesLoaded) {
            releaseAssets();
            frameImages = new Image[imageCount];
            frames = frameImages;

            GameMIDlet.loader.loadItem(1, 3);
            GameMIDlet.loader.loadItem(1, 2);
            frameImages[0] = GameMIDlet.loader.getImage(3);
            frameImages[2] = GameMIDlet.loader.getImage(2);
            eventImagesLoaded = true;
            introImagesLoaded = false;
        }

    }

    void onIdle() {
    }
}
