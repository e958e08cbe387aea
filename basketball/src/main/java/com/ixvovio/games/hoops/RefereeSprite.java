/*
 * Referee sprite that copies the opponent's visibility and x and sits 45 px above the opponent's
 * bottom. Defending, it uses frame 3 for team one, else 0; otherwise frame 1 for team one, else 2.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class RefereeSprite extends MovingSprite {
    HoopsGame game;
    static Image refereeImage;
    
    public RefereeSprite(int pWidth, int pHeight, HoopsGame pGame) {
        super(refereeImage, 4, 15, pWidth / 2, pHeight, 0, pWidth, pHeight);
        
        game = pGame;
    }
    
    public static void loadImage() {
        refereeImage = GameMIDlet.loader.getImage(13);
    }
    
    public void onUpdate() {
        if (game.defending) {
            frameIndex = HoopsMenu.teamOne ? 3 : 0;
        } else {
            frameIndex = HoopsMenu.teamOne ? 1 : 2;
        }
        flag = game.opponent.flag;
        // These are read from game.opponent as they stand, so the opponent's update order decides
        // whether they are from this frame.
        centerX = (game.opponent.centerX);
        bottomY = (game.opponent.bottomY - 45);
    }
    
}
