/*
 * Each update either anchors the two-frame sprite 210 pixels above court.backdrop and clears its
 * flag, or sets the flag. The frame is 1 during a hot streak with non-negative pauseTimer,
 * otherwise it follows showOverlay.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public class Marker extends MovingSprite
{
	static Image sprite;
	HoopsGame court;
	
	public Marker(int canvasWidth, int canvasHeight, HoopsGame court)
	{
		super(sprite, 2, 1, 0, 0, 0, canvasWidth, canvasHeight);
		
		this.court = court;
	}
	
	public static void loadSprite()
	{
		sprite = GameMIDlet.loader.getImage(17);
	}
	
	public void onUpdate()
	{
		if (court.player.maxY == 96
			|| court.defending)
		{
			flag = false;
			centerX = court.backdrop.centerX;
			bottomY = court.backdrop.bottomY - 210;
		}
		else flag = true;
			
		if (court.pauseTimer >= 0
			&& court.hotStreak)
		frameIndex = 1;
		else frameIndex = court.showOverlay
			? 0
			: 1;
	}
}
