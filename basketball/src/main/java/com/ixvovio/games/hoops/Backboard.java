/*
 * Each update copies the opponent sprite's centre, bottom and flag, and picks one of two frames
 * from which hoop is in play and the home setting.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class Backboard extends MovingSprite
{
	static Image sprite;
	HoopsGame court;
	
	public Backboard(int canvasWidth, int canvasHeight, HoopsGame court)
	{
		super(sprite, 2, 16, canvasWidth / 2, canvasHeight,
			0, canvasWidth, canvasHeight);
		
		this.court = court;
	}
	
	public static void loadSprite()
	{
		sprite = GameMIDlet.loader.getImage(14);
	}
	
	public void onUpdate()
	{
		boolean backHoop = (HoopsMenu.teamOne && !court.defending)
			|| (!HoopsMenu.teamOne && court.defending);
			
		centerX = court.opponent.centerX;
		bottomY = court.opponent.bottomY
			+ imageHeight - 5;
		// The flag is also set whenever the opponent's maxY state is anything other than 32.
		flag = court.opponent.flag
			|| court.opponent.maxY != 32;
		
		frameIndex = backHoop ^ HoopsMenu.playerIsHome
			? 1 : 0;
	}

}
