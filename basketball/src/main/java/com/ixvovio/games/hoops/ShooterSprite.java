/*
 * Shooter sprite that hides in game state 2, in player state 96, while defending, or when hints
 * are off. Otherwise it offsets its start x opposite to the player's sideways position, adding a
 * term that grows with the player's height, clamps the result to the screen and adds a bob of 0 to
 * 3 px. step() runs before any of these checks.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class ShooterSprite extends MovingSprite {
    HoopsGame game;
    
    static Image shooterImage;
    
    public ShooterSprite(int pWidth, int pHeight, HoopsGame pGame) {
        super(shooterImage, 2, 8, pWidth / 2, 90, 0, pWidth, pHeight);
        game = pGame;
    }
    
    public static void loadImage() {
    }
    
    public void onUpdate() {
        MovingSprite.step(this);
        
        if (game.gameState != 2) {
        } else {
            flag = true;
            return;
        }
        frameIndex = HoopsMenu.teamOne ? 0 : 1;
        if ((game.player.maxY == 96) || game.defending) {
            flag = true;
        } else {
            flag = false;
            // rise is half the player's height above the screen bottom; a fifth of it pushes dif
            // further from zero. For example, the player 40 px right of centre and 40 px up gives
            // dif 10 + 4 = 14.
            int rise = (screenHeight - game.player.baseY) >> 1;
            int dif = (game.player.baseX - halfWidth) >> 2;
            dif = ((dif >= 0) ? dif + (rise * 2 / 10) : dif - (rise * 2 / 10));
            centerX = (baseX + 0 - dif);
            if (centerX < 0) {
                centerX = 0;
            }
            if (centerX > screenWidth) {
                centerX = screenWidth;
            }
            // ((baseX >> 1) & 3) adds a bob of 0 to 3 px.
            bottomY = ((baseY + 0) + (baseX >> 1 & 3));
        }
        if (!HoopsMenu.hintsOn) {
            flag = true;
        }
    }
}
