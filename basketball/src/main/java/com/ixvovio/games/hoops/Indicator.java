/*
 * Places a single-frame sprite each update, mirroring the player's offset from centre at 30
 * percent and shaken by court.shakeY and court.shakeX. Its height is one of three levels chosen
 * from the player's maxY and whether the court is defending. While not defending it also decays
 * court.soundLevel on each update and clears hotStreak once the level reaches zero.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.GameText;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public class Indicator extends MovingSprite
{
	static Image sprite;
	HoopsGame court;
	
	final int innerOffset = 20;
	final int outerOffset = -30;
	final int farOffset = 50;
	
	public Indicator(int canvasWidth, int canvasHeight, HoopsGame court)
	{
		super(sprite, 1, 0, 0, 0, 0, canvasWidth, canvasHeight);
		
		this.court = court;
	}
	
	public static void loadSprite()
	{
		sprite = GameMIDlet.loader.getImage(6);
	}
	
	public void onUpdate()
	{
		// screenHeight cancels out, so these reduce to imageHeight + 30, imageHeight - 20 and
		// imageHeight + 49.
		int nearInd = screenHeight + (imageHeight - screenHeight)
			- outerOffset;
		int innerInd = screenHeight + (imageHeight - screenHeight)
			- innerOffset;
		int farInd = screenHeight + (imageHeight - screenHeight)
			+ (farOffset - 1);
		
		switch (court.player.maxY)
		{
			case 96:
			{
				baseY = farInd;
				baseZ = 0;
				break;
			}
			default:
			{
				if (court.defending)
				{
					baseY = nearInd;
					baseZ = 0;
					if (court.canDunk)
					{
						if (court.player.maxY == 32
							&& court.player.frameCounter >= 4)
						{
							baseZ = court.player.computeSpeed(court.player.frameCounter,
								court.player.limit, -25, GameText.soundOn);
						}
					}
				} else if (court.soundLevel > 0) //fade the level out
				{
					// Each step removes half the level but at least 4: 50 goes to 25, 13, 7, 3,
					// then -1, which is clamped to 0.
					court.soundLevel -= court.soundLevel / 2
						< 4 ? 4 : court.soundLevel / 2;
					
					if (court.soundLevel <= 0)
					{
						court.soundLevel = 0;
						court.hotStreak = false;
					}
					
					baseY = innerInd;
					baseZ = 0;
				} else
				{
					baseY = innerInd;
					baseZ = 0;
				}
				
				break;
			}
		}
		
		centerX = baseX = halfWidth - ((court.player.centerX - halfWidth) * 3 / 10)
			+ court.shakeY;
		
		bottomY = baseY + baseZ - court.shakeX;
	}
}
