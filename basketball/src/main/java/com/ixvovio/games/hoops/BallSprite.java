package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class BallSprite extends MovingSprite {
    static Image ballImage;
    
    int shotPower = 10;
    
    int idleY = 29;
    int defenseY = 25;
    int peakY = 51;
    
    HoopsGame game;
    
    public BallSprite(int screenWidth, int screenHeight, HoopsGame pGame) {
        super(ballImage, 8, 3, screenWidth / 2, -5, 1, screenWidth, screenHeight);
        
        game = pGame;
    }
    
    public static void loadImage() {
        ballImage = GameMIDlet.loader.getImage(4);
    }
    
    public void onUpdate() {
        int teamrev = 0;
        
        /*
         * The ball's base height depends on the player's state and
         * on whether the player is defending.
         */
        switch (game.player.maxY) {
            case 96:
                baseY = peakY;
                baseZ = 4;
                frameIndex = -1;
                break;
                
                /*
                 * When the player is defending, the ball follows the
                 * backdrop's lift during a dunk jump.
                 */
            default:
                if (game.defending) {
                    baseY = teamrev + defenseY;
                    if (game.canDunk && (game.player.maxY == 32) && (game.player.frameCounter >= 4)) {
                        baseZ = game.backdrop.baseZ;
                    } else {
                        baseZ = 0;
                    }
                    frameIndex = -1;
                } else {
                    baseY = idleY;
                    baseZ = 0;
                    frameIndex = -1;
                }
                break;
        }
        /*
         * Keep the ball aligned with the player horizontally.
         */
        int horiz = (game.player.centerX - halfWidth) * 4 / 10;
        centerX = baseX = halfWidth - horiz;
        bottomY = baseY + baseZ;
        
        /*
         * frameIndex == -1 hides the ball.
         */
        flag = frameIndex == -1;
        
        /*
         * Place the ball at the backdrop and pick its frame from the
         * pause timer.
         */
        if (((game.pauseTimer >= 0) && game.hotStreak) || !game.showOverlay) {
            // Clearing showOverlay keeps this condition true on later updates until showOverlay is
            // set again.
            game.showOverlay = false;
            centerX = (game.backdrop.centerX);
            bottomY = game.backdrop.bottomY - 207 + game.shakeX + 100;       
            flag = false;
            
            int[] currentImage = { 2, 1, 2, 1, 0, 1, 0, 1, 0, 1, 0, -1, 0, -1, 0, -1 };
            int[] delaybounce = { 7, 7, 7, 7, 7, 6, 5, 4, 3, 2, 1, 0, 0 };
            
            /*
             * Choosing the frame is a matter of taking a fraction of
             * pauseTimer.  Range-check it in case it isn't positive.
             */
            frameIndex = delaybounce[(game.pauseTimer < 0 ? 0 : game.pauseTimer) / 2];
        }
        /*
         * frameIndex == -1 means it's hidden.
         */
        if (frameIndex == -1) {
            flag = true;
        }
    }
}
