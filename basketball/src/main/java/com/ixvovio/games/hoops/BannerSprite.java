/*
 * Banner sprite, built centred at the bottom of the screen, whose update only ever hides it, in
 * game state 2. In other states its visibility stays as it was, so after being hidden it reappears
 * only if other code clears flag.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public class BannerSprite extends MovingSprite {
  HoopsGame game;

  static Image bannerImage;

  public BannerSprite(int screenWidth, int screenHeight, HoopsGame pGame) {
    super(bannerImage, 4, 10, screenWidth / 2, screenHeight, 0, screenWidth, screenHeight);

    game = pGame;
  }

  public static void loadImage() {
    bannerImage = GameMIDlet.loader.getImage(16);
  }

  public void onUpdate() {

    if (game.gameState != 2) {
    } else {
      flag = true;
    }
  }
}
