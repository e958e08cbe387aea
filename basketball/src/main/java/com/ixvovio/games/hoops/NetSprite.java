package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

/**
 *  This class controls the sprite that represents the net.  It
 *  follows the player and flashes frames for the "pulse" animation.
 */
public final class NetSprite extends MovingSprite {
    HoopsGame game;
    
    /**
     * This is the image that holds the frames for the net.
     */
    static Image netImage;
    
    /**
     *  How long to keep flashing the net.
     */
    int countdown;
    
    /**
     * The class constructor.
     * @param pWidth the screen width
     * @param pHeight the screen height
     * @param pGame the HoopsGame object that controls the game
     */
    public NetSprite(int pWidth, int pHeight, HoopsGame pGame) {
        super(netImage, 5, 7, pWidth / 2, 6, 0, pWidth, pHeight);
        
        game = pGame;
    }
    
    /**
     * Load the image for the net.
     */
    public static void loadImage() {
        netImage = GameMIDlet.loader.getImage(10);
    }
    
    /**
     * Move the net based on game state, and step through the pulse
     * frames while the countdown runs.
     */
    public void onUpdate() {
        int teamrev = 30;
        int base = 30;
        
        int maxy = 58;
        
        int move = 9;
        
        int[] flash = { 1, 4, 3, 2, 1 };
        
        
        /*
         * In player state 96 the net sits at a fixed height.
         */
        switch(game.player.maxY) {
            case 96:
                baseZ = 0;
                frameIndex = 1;
                baseY = maxy;
                break;
                
                /*
                 * When the player is defending, move the net lower and
                 * follow the backdrop's lift during a dunk jump.
                 */
            default:
                if (game.defending) {
                    baseY = base + move;
                    if (game.canDunk && 
                       (game.player.maxY == 32) &&
                       (game.player.frameCounter >= 4)) {
                        baseZ = game.backdrop.baseZ;
                    } else {
                        baseZ = 0;
                    }
                    frameIndex = 1;
                } else {
                    /*
                     * The rest of the time, scale the position by the
                     * game's soundLevel.
                     */
                    baseY = teamrev + game.soundLevel * (base - teamrev) / 50;
                    baseZ = 0;
                    frameIndex = 0;
                }
                break;
        }
        /*
         * Place the net horizontally relative to the player, then apply
         * the shake offsets.
         */
        int left = game.player.centerX - halfWidth;
        // The net moves opposite the player, by 45% of the player's offset (35% when defending);
        // with the player 20 right of centre the net sits 10 left of halfWidth.
        centerX = baseX = halfWidth - 1 - (left * (game.defending ? 35 : 45) / 100);
        // baseZ is added here, so the backdrop's lift moves the net down the screen.
        bottomY = baseY + baseZ;
        centerX = centerX - game.shakeX;
        bottomY = bottomY + game.shakeY;
        // flag true hides the net, as in the other sprites: while paused on a hot streak, or while
        // the overlay is off.
        flag = ((game.pauseTimer >= 0) && game.hotStreak) || !game.showOverlay;
        
        /*
         * While the countdown runs, step through the flash frames.
         */
        if (countdown != 0) {
            /*
             * At step 3, play the net sound unless on a hot streak.
             */
            if (--countdown == 3) {
                if (!game.hotStreak) {
                    game.playSound(7);
                }
            }
            // countdown is decremented before indexing the five-entry flash table, so it must be
            // set no higher than 5; a start of 5 shows flash[4] first.
            frameIndex = flash[countdown];
        }
    }
}
