/*
 * Hoop sprite that takes its position from game.shadow on each update. If the shadow has not
 * updated yet in the same frame, this sprite uses the shadow's previous position.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class HoopSprite extends MovingSprite {
    HoopsGame game;
    
    static Image hoopImage;
    
    public HoopSprite(int pWidth, int pHeight, HoopsGame pGame) {
        
        super(hoopImage, 1, 6, pWidth / 2, pHeight, 0, pWidth, pHeight);
        
        game = pGame;
    }
    
    public static void loadImage() {
        hoopImage = GameMIDlet.loader.getImage(15);
    }
    
    /**
     * Follow the shadow sprite; hidden while defending or in player
     * state 96.
     */
    public void onUpdate() {
        
        flag = game.defending || (game.player.maxY == 96);
        centerX = (game.shadow.centerX);
        // The hoop sits 10 px above the shadow's bottom edge.
        bottomY = (game.shadow.bottomY - 10);
        
    }
    
}
