package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

/**
 *  The ShadowSprite follows the opponent sprite.
 */
public final class ShadowSprite extends MovingSprite {
    HoopsGame game;
    
    static Image shadowImage;
    
    /**
     * The class constructor.
     * @param pWidth the screen width
     * @param pHeight the screen height
     * @param pGame the HoopsGame object that controls the game
     */
    public ShadowSprite(int pWidth, int pHeight, HoopsGame pGame) {
        super(shadowImage, 4, 13, pWidth / 2, pHeight, 0, pWidth, pHeight);
        game = pGame;
    }
    
    /**
     * Load the image for the shadow.
     */
    public static void loadImage() {
        shadowImage = GameMIDlet.loader.getImage(2);
    }
    
    /**
     * Move this sprite to follow the opponent, and pick the frame
     * from the team, side, and defense state.
     */
    public void onUpdate() {
        int teamrev = 2;
        int defrev = 1;
        
        // This is true when teamOne differs from defending.
        boolean offdudeMine = (HoopsMenu.teamOne && !game.defending) || (!HoopsMenu.teamOne && game.defending);
        
        /*
         * Set the point based on the opponent.
         */
        flag =game.opponent.flag;
        // Position and frame change only while the opponent is visible.
        if (!flag) {
            int dx = 0, dy = 7;
            centerX = (game.opponent.centerX - dx);
            // The shadow sits 7 below the top of the opponent's image.
            bottomY = (game.opponent.bottomY - game.opponent.imageHeight + dy);
            
            /*
             * The frame offset depends on the team, the side swap, and
             * who's defending.
             */
            int index = offdudeMine ^ HoopsMenu.playerIsHome ? teamrev : 0;
            // Side gives 0 or 2 and defending adds 1, so frames run 0 to 3.
            frameIndex = index + (game.defending ? defrev : 0);
        }
    }
}
