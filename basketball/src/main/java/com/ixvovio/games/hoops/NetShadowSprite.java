/*
 * Net shadow that starts hidden and, once visible, sits at the screen centre with its bottom at y
 * 140. During a hot streak with the pause timer running, it bounces along a table of vertical
 * offsets indexed by the timer; otherwise it follows the shake offsets. Its frame is 1 for team
 * one and 0 otherwise.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class NetShadowSprite extends MovingSprite {
    static Image netShadowImage;
    
    HoopsGame game;
    
    public NetShadowSprite(int pWidth, int pHeight, HoopsGame pGame) {
        super(netShadowImage, 2, 18, 0, 0, 0, pWidth, pHeight);
        flag = true;
        game = pGame;
    }
    
    public static void loadImage() {
        netShadowImage = GameMIDlet.loader.getImage(9);
    }
    
    public void onUpdate() {
        
        int[] jumpoffsets = { 0, 6, 9, 6, 0, -6, -9, -6, -3, 1, 9, 25, 65, 127, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260 };
        
        if (!flag) {
            centerX = halfWidth;
            bottomY = 140;
            
            if ((game.pauseTimer >= 0) && game.hotStreak) {
                // The index is 22 - pauseTimer: a timer of 22 reads offset 0, and 10 reads 65. A
                // negative timer is treated as 0, and a timer above 22 would give a negative
                // index.
                bottomY += jumpoffsets[22 - (game.pauseTimer < 0 ? 0 : game.pauseTimer)];
            } else {
                // The shake moves x opposite to shakeX and y along with shakeY.
                centerX -= game.shakeX;
                bottomY += game.shakeY;
            }
            frameIndex = HoopsMenu.teamOne ? 1 : 0;
        }
    }
    
}
