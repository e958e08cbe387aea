package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class CrowdSprite extends MovingSprite {
    
    HoopsGame game;
    
    int tickCounter;
    
    static Image crowdImage;
    
    /*
     * How many figures this sprite draws.
     */
    static int playerCount = 2;
    
    /*
     * These hold the points and frames for every figure.
     */
    static int[] targetX;
    static int[] targetY;
    static int[] frameOrder;    
    
    public CrowdSprite(int screenWidth, int screenHeight, HoopsGame pGame) {
        
        // loadImage() must run first, because the constructor writes into frameOrder; the arrays
        // are static, so all instances share one set of points and frames.
        super(crowdImage, 8, 14, screenWidth / 2, screenHeight, 0, screenWidth, screenHeight);
        
        /*
         * Starting frames for the two figures.
         */
        frameOrder[0]=4;
        frameOrder[1]=5;
        
        // These share the arrays by reference, so writes to pointsX and frameOffsets land in
        // targetX and frameOrder.
        pointsX = targetX;
        pointsY = targetY;
        frameOffsets = frameOrder;
        
        pointCount = playerCount;
        
        game = pGame;
    }
    
    /**
     * Load the image used for the figures and initialize the arrays
     * that manage them.
     */
    public static void loadImage() {
        crowdImage = GameMIDlet.loader.getImage(12);
        
        targetX = new int[playerCount];
        targetY = new int[playerCount];
        frameOrder = new int[playerCount];
    }
    
    /**
     * Set the points, frames, and visibility of the figures.
     */
    public void onUpdate() {
        flag =game.opponent.flag;
        if (!flag) {
            
            /*
             * Position offsets for each frame.
             */
            int[] x = { -3,2,0,1,  -3,2,0,1 };
            int[] y = { 54,54,89,89,  54,54,89,89 };
            
            /*
             * Frame choices for each side; the second figure takes the
             * entry two places further on.
             */
            int[] left = { 0, 3, 1, 2 };
            int[] right = { 4, 7, 5, 6 };
            
            // teamrev is true when teamOne differs from defending, and is inverted again when the
            // sides are swapped.
            boolean teamrev = (HoopsMenu.teamOne && !game.defending) || (!HoopsMenu.teamOne && game.defending);
            teamrev ^= HoopsMenu.playerIsHome;
            
            /*
             * Pick the frames, every tenth update at random.
             */
            if (game.opponent.maxY == 32) {
                // Frames 0 to 3 belong to one side and 4 to 7 to the other.
                frameOffsets[0] = teamrev ? 4 : 0;
                frameOffsets[1] = teamrev ? 5 : 1;
            } else {
                if (++tickCounter == 10) {
                    tickCounter = 0;
                    if (teamrev) {
                        // nextInt(2) gives 0 or 1, so the first figure takes entry 0 or 1 and the
                        // second entry 2 or 3.
                        frameOffsets[0] = right[game.random.nextInt(2)];
                        frameOffsets[1] = right[game.random.nextInt(2) + 2];
                    } else {
                        frameOffsets[0] = left[game.random.nextInt(2)];
                        frameOffsets[1] = left[game.random.nextInt(2) + 2];
                    }
                }
            }
            /*
             * Keep the frames on the side that matches teamrev.
             */
            if (teamrev) {
                if (frameOffsets[0] < 4) {
                    frameOffsets[0] += 4;
                }
                if (frameOffsets[1] < 4) {
                    frameOffsets[1] += 4;
                }
            } else {
                if (frameOffsets[0] > 3) {
                    frameOffsets[0] -= 4;
                }
                if (frameOffsets[1] > 3) {
                    frameOffsets[1] -= 4;
                }
            }
            
            centerX = (game.opponent.centerX);
            bottomY = (game.opponent.bottomY);
            
            /*
             * Set the points for every figure.
             */
            pointsX[0] = centerX - 20 + x[frameOrder[0]];
            pointsX[1] = centerX + 20 + x[frameOrder[1]];
            
            pointsY[0] = (bottomY) - 110 + y[frameOrder[0]];
            pointsY[1] = (bottomY) - 110 + y[frameOrder[1]];
        }
    }
}
