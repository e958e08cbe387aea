/*
 * Places the backboard at the hoop sprite's x and 148 px below the hoop's bottom, and hides it in
 * game state 2. It starts hidden; while hidden it is not repositioned, so the position is only
 * taken from game.hoop after other code clears flag.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class BackboardSprite extends MovingSprite {
    HoopsGame game;
    
    static Image backboardImage;
    
    public BackboardSprite(int pWidth, int pHeight, HoopsGame pGame) {
        super(backboardImage, 2, 21, 0, 0, 0, pWidth, pHeight);
        flag = true;
        game = pGame;
    }
    
    public static void loadImage() {
        backboardImage = GameMIDlet.loader.getImage(8);
    }
    
    public void onUpdate() {
        /*
         * In game state 2, hide the backboard.
         */
        if (game.gameState == 2) {
            flag = true;
        } else if (!flag) {
            centerX = (game.hoop.centerX);
            bottomY = (game.hoop.bottomY + 148);
        }
    }
    
}
