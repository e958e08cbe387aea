/*
 * Drives a four-frame sprite that returns early with its flag set while gameState is 2, the
 * player's maxY is 96, or the court is defending. Otherwise it moves through step and switches on
 * maxY between a wandering state and a timed hop. The hop height comes from pickFrame sampling
 * GameText.arcHeights. The drawn position is shifted against the player's horizontal offset plus a
 * depth term, then clamped to the screen.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.GameText;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public final class Defender extends MovingSprite
{
	static Image sprite;
	HoopsGame court;
	
	public int hopCount;
	public int hopTimer;
	public int hopLength;
	public int cooldown;
	
	public final int baseHopLength = 30;
	public final int maxDelay = 60;
	
	public Defender(int canvasWidth, int canvasHeight, HoopsGame court)
	{
		super(sprite, 4, 9, canvasWidth / 2, 100,
		0, canvasWidth, canvasHeight);
		
		this.court = court;
	}
	
	public static void loadSprite()
	{
		sprite = GameMIDlet.loader.getImage(11);
	}
	
	public void onUpdate()
	{
		if (court.gameState == 2
			|| court.player.maxY == 96)
		{
			flag = true;
			return;
		}
		
		if (court.defending)
		{
			flag = true;
			return;
		}
			
		step(this);
			
		frameIndex = (HoopsMenu.teamOne ^ HoopsMenu.playerIsHome ? 2 : 0);
		
		if (dirX == MovingSprite.debugMode) /*frames are opposite directional order */
			++frameIndex;
		
		switch (maxY)
		{
			case 32:
			{
				hopLength = baseHopLength;
				
				// A hop lasts until hopTimer passes 30; the cooldown before the next one is 30 or
				// 10 ticks plus court.midlet.nextRandom(40).
				if (++hopTimer > hopLength)
				{
					maxY = 256;
					
					cooldown = (HoopsMenu.teamOne ? 30 : 10)
						+ court.midlet.nextRandom(40);
					
					hopTimer = 0;
					baseZ = 0;
				} else
				{
					baseZ = pickFrame(hopTimer, hopLength, 25, GameText.soundOn);
				}
				
				break;
			}
			default: 
			{
				if (cooldown > 0)
					--cooldown;
				
				// A new hop starts only once cooldown is zero and baseX is within 21 pixels of
				// halfWidth; otherwise baseZ cycles through 0 to 3 from bits of baseX.
				if (!(HoopsMenu.paused && !HoopsMenu.teamOne)
					&& Math.abs(baseX - halfWidth) < 22
					&& cooldown == 0)
				{
					maxY = 32;
					resetXMotion();
				} else
				{
					baseZ = baseX >> 1 & 3;
				}
					
				break;
			}
		}
		
		flag = false;
		
		int depth = (screenHeight - court.player.baseY) >> 1; 
		int offset = (court.player.centerX - halfWidth) >> 1;
		
		// The depth term pushes offset further from zero in its own sign: offset 10 with depth 50
		// becomes 10 + 100 / 10 = 20.
		offset = offset >= 0
			? offset + depth * 2 / 10
			: offset - depth * 2 / 10;
				
		centerX = baseX - offset;
		
		if (centerX < 0)
			centerX = 0;
		if (centerX > screenWidth)
			centerX = screenWidth;
		
		bottomY = baseY - baseZ;
			
		if (!HoopsMenu.hintsOn)
			flag = true;
	}
	
	public int pickFrame(int frameIndex, int totalFrames,
			int multiplier, boolean doReverse)
	{
		// frameIndex is scaled across totalFrames into the arc table range, reaching arcEnd or
		// arcPeak exactly when frameIndex equals totalFrames; the hop caller only passes hopTimer
		// values up to hopLength.
		int bounceIndex = frameIndex * (doReverse == GameText.vibrateOn
			? GameText.arcEnd
			: GameText.arcPeak) / totalFrames;
		
		// The table value is taken as a percentage of multiplier, so a multiplier of 25 yields a
		// quarter of the entry.
		int baseZ = (GameText.arcHeights[bounceIndex] * multiplier) / 100;
		
		return baseZ;
	}
}
