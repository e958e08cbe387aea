/*
 * Runs a state machine on maxY. In state 17 the sprite closes in on the ball and then calls
 * court.beginPlay; 64 launches or descends, and 80 runs the shot sequence. Any other value follows
 * the player's own maxY state. setupJump and prepareShot enter states 64 and 17. After
 * positioning, a negative frameIndex sets this sprite's flag and places court.scorer at its spot
 * with a per-case frame and mode, or clears court.net's flag for -7 and -8.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.MovingSprite;

import javax.microedition.lcdui.Image;

public class Shooter extends MovingSprite
{
	static Image sprite;
	HoopsGame court;
	
	public static int flags; //bits 0-1: shot sequence index, bit 2: separate mode flag
	int peakY = 26;
	int resetX = -20;
	int limitY = -80;
	
	int animIndex;
	int spinOffset;
	int stepIndex;
	int dx;
	int dy;
	int targetX;
	int targetY;
	int spareCounter;
	int jumpTargetX;
	
	boolean flipped;
	boolean passedMid;
	boolean active;
	boolean threePointer;
	
	int[] pushOffsets = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 10, 6, 0, -6, -10, -6, 0};
	int[] pushForces = {0, 12, 18, 22, 18, 12, 0, 6, 9, 6, 2, 2, 3, 4, 2, 1, 1, 0};
	
	final int windupSteps = 4;
	final int releaseFrame = 9;
	final int frameCount2 = pushForces.length;
	/**
	 * Indexed by the low two bits of flags, giving 0, 4, 9 or 18 steps through pushForces; mode 0
	 * skips the stepping.
	 */
	final int[] stepBounds = {0, windupSteps, releaseFrame, frameCount2};
	
	public Shooter(int canvasWidth, int canvasHeight, HoopsGame court)
	{
		super(sprite, 2, 17, canvasWidth / 2, canvasHeight,
			0, canvasWidth, canvasHeight);
		
		this.court = court;
	}
	
	public static void loadSprite()
	{
		sprite = GameMIDlet.loader.getImage(3);
	}
	
	public void onUpdate()
	{
		if (court.gameState == 2)
		{
			flag = true;
			return;
		}
		
		flipped = (HoopsMenu.teamOne && !court.defending)
			|| (!HoopsMenu.teamOne && court.defending);
			
		step(this);
		
		spinOffset = 0;
		int[] pregameForces = {-9, 3, 13, 15, 13, 3};
		final int pre = pregameForces.length - 1;
		
		flag = false;
		
		switch (maxY)
		{
			case 17:
			{
				targetX = court.ball.centerX;
				targetY = court.ball.bottomY
					- court.ball.imageHeight / 2;
				
				dx = targetX - baseX;
				dy = targetY - baseY
					- court.ball.baseZ;
			
				resetXMotion();
				resetYMotion();
			
				//check whether the ball has been reached
				int diffY = Math.abs(baseY - targetY);
				int diffX = Math.abs(baseX - targetX);
				
				// The catch radius is 8 when the ball's maxY is 32, else 4, and beginPlay receives
				// true only in the wider case.
				int threshold = court.ball.maxY == 32
					? 8
					: 4;
				
				if (diffX < threshold && diffY < threshold)
				{
					maxY = 256;
					court.beginPlay(threshold != 4);
				}
				else if (baseZ < 0)
				{
					// While baseZ is negative (prepareShot sets -24) it rises by 20 or 10 per
					// update before the approach starts: -24 goes to -14, -4, then 6.
					baseZ += HoopsMenu.teamOne ? 20 : 10;
				} else
				{
					frameIndex = -2;
					court.ball.resetXMotion();
					
					// Halving the gap each update, a gap of 40 shrinks to 20, 10, 5, 3, 2 and
					// stops at 1, inside either radius.
					if (baseY > targetY) baseY -= baseY - targetY >> 1;
					else baseY += targetY - baseY >> 1;
					if (baseX > targetX) baseX -= baseX - targetX >> 1;
					else baseX += targetX - baseX >> 1;
				}
				
				break;
			}
			case 64:
			{
				// launch runs only when canDunk is set and bit 2 of flags is clear, and flags is
				// zeroed first.
				if (court.canDunk && (flags & 0x04) != 0x04)
				{
					flags = 0;
					launch();
				}
				else descend();
				
				break;
			}
			case 80:
			{
				runShotSequence();
				break;
			}
			default: //follow the player
			{
				switch (court.player.maxY)
				{
					case 16:
					{
						++animIndex;
						// The pregame bounce cycles animIndex through the six pregameForces
						// heights, playing sound 5 on each wrap.
						if (animIndex > pre)
						{
							animIndex = 0;
							court.playSound(5);
						}
						
						baseX = court.player.baseX;
						baseY = court.player.baseY;
						baseZ = pregameForces[animIndex];
						
						frameIndex = flipped ^ HoopsMenu.playerIsHome
							? -5
							: -6;
							
						break;
					}
					case 32:
					case 128:
					{
						baseX = court.player.centerX;
						baseY = court.player.baseY;
						baseZ = court.player.baseZ;
						
						frameIndex = flipped ^ HoopsMenu.playerIsHome ? 0 : 1;
						
						if (court.defending && court.canDunk)
						{
							if (court.player.frameCounter >= 4
								&& court.player.maxY == 32)
							{
								frameIndex = flipped ^ HoopsMenu.playerIsHome
								? -7
								: -8;
							}
						}
						
						break;
					}
					case 144:
					case 145:
					{
						baseX = court.player.centerX;
						baseY = court.player.baseY;
						baseZ = 0;
						
						frameIndex = flipped ^ HoopsMenu.playerIsHome
							? 0
							: 1;
							
						break;
					}
					default: break;
				}
				break;
			}
		}
		
		centerX = baseX + spinOffset;
		bottomY = baseY - baseZ;
		
		if (centerX < 0) centerX = 0;
		if (centerX > screenWidth) centerX = screenWidth;
		
		// The net flag is set on every update and cleared only by frames -7 and -8.
		court.net.flag = true;
		
		if (frameIndex < 0) //negative frames drive the scorer and net sprites
		{
			flag = true;
			court.scorer.flag = false;
			court.scorer.centerX = centerX - 1;
			court.scorer.bottomY = bottomY;
			
			court.net.flag = true;
			
			switch (frameIndex)
			{
				case -2:
				{
					court.scorer.frameIndex = 1;
					court.scorer.mode = 10;
					break;
				}
				case -1:
				{
					court.scorer.frameIndex = 1;
					court.scorer.mode = 5;
					break;
				}
				case -3:
				{
					court.scorer.frameIndex = 0;
					court.scorer.mode = 20;
					break;
				}
				case -4:
				{
					court.scorer.frameIndex = 1;
					court.scorer.mode = 20;
					break;
				}
				case -5:
				{
					court.scorer.frameIndex = 2;
					court.scorer.mode = 20;
					bottomY -= 10;
					break;
				}
				case -6:
				{
					court.scorer.frameIndex = 3;
					court.scorer.mode = 20;
					bottomY -= 10;
					break;
				}
				case -7:
				{
					court.net.frameIndex = 0;
					court.net.flag = false;
					court.scorer.flag = true;
					break;
				}
				case -8:
				{
					court.net.frameIndex = 1;
					court.net.flag = false;
					court.scorer.flag = true;
					break;
				}
				default: break;
			}
			
			// The scorer is placed again after the switch so that the 10-pixel lift for -5 and -6
			// carries over.
			court.scorer.centerX = centerX - 1;
			court.scorer.bottomY = bottomY;
		}
		else court.scorer.flag = true;
	}
	
	private void launch()
	{
		frameIndex = flipped ^ HoopsMenu.playerIsHome ? 0 : 1;
		
		// baseY climbs 5 per update until 60; then resetToStart enters state 80 with speedX 32 and
		// a pause of 22 or 15 ticks.
		if (baseY < 60) baseY += 5;
		else
		{
			resetToStart();
			
			baseY = peakY + 20;
			speedX = 32;
			court.pauseTimer = court.hotStreak ? 22 : 15;
			
			if (court.hotStreak)
				court.playSound(8);
				
			court.coach.flag = false;
			frameIndex = -1;
		}
	}
	
	private void descend()
	{
		// Each update halves the distance to limitY - 10 (-90), so from 0 baseY goes -45, -67,
		// -78, -84 and then resets below -80.
		if (baseY < limitY)
			resetToStart();
		else
		{
			baseY -= baseY - (limitY - 10) >> 1;
			baseX = dx == 0
				? jumpTargetX
				: (baseY - jumpTargetX) * dx / dy;
					
			frameIndex = -3;
		}
	}
	
	private void resetToStart()
	{
		baseY = resetX;
		maxY = 80;
		
		court.opponent.maxY = 256;
		// A player maxY of 96 is the value that Defender, Indicator and Marker test for.
		court.player.maxY = 96;
		
		resetXMotion();
		setYMotion(32, 32, 384, MovingSprite.animated);
		
		baseX = court.banner.baseX;
		frameIndex = -1;
	}
	
	private void runShotSequence()
	{
		// Step 0 waits until baseY passes peakY; later steps take height from pushForces and, with
		// speedX 0, a sideways offset from pushOffsets.
		int jumpMode = flags & 3;
		int jumpFrames = stepBounds[jumpMode];
		
		if (speedX == 0) baseX = court.banner.baseX;
		
		if (jumpMode != 0)
		{
			if (stepIndex == 0)
			{
				if (baseY > peakY)
				{
					resetYMotion();
					stepIndex = 1;
				}
			} else if	(stepIndex < jumpFrames)
			{
				court.playSoundDelayed(9, 6);
				
				baseZ = pushForces[stepIndex];
				if (speedX == 0)
					spinOffset = pushOffsets[stepIndex];
					
				++stepIndex;
				
				// In separate mode, two steps before the end, a horizontal velocity with a random
				// boolean is applied.
				if (jumpFrames - stepIndex == 2
					&& (flags & 0x04) == 0x04)
				{
					setVelocityX(64, 64, 64, court.midlet.nextRandom(2) == 0);
					dirX = stopAtLimit;
				}
			}
			else
			{
				setYMotion(32, 32, 512, MovingSprite.animated);
				stepIndex = 0;
				// Keeping only bit 2 drops jumpMode to 0 on the next update, so the falling branch
				// runs, and baseZ is folded into baseY.
				flags &= 4;
				baseY -= baseZ;
				baseZ = 0;
				frameIndex = -1;
			}
		}
		else
		{
			// Once the sprite falls past screenHeight with pauseTimer negative, possession resets
			// with threePointer and the sprite stops.
			if (baseY > screenHeight)
				if (court.pauseTimer < 0)
				{
					resetYMotion();
					active = false;
					
					court.soundLevel = 50;
					court.resetPossession(threePointer);
					court.coach.flag = true;
					return;
				}
				
			// passedMid, cleared by setupJump, makes countAttempt fire once per shot when baseY
			// first passes a quarter of screenHeight.
			if (baseY > screenHeight / 4
				&& !passedMid)
			{
				passedMid = true;
				countAttempt();
			}
		}
	}
	
	public void setupJump()
	{
		baseX = baseX;
		baseY -= baseZ;
		baseZ = 0;
		
		targetX = screenWidth / 2;
		targetY = -screenHeight;
		
		dx = targetX - baseX;
		dy = targetY - baseY;
		// A zero dx falls back to targetX so the division is skipped.
		jumpTargetX = dx == 0
			? targetX
			: targetY - dy * targetX / dx;
				
		maxY = 64;
		passedMid = false;
	}
	
	public void prepareShot()
	{
		frameIndex = flipped ^ HoopsMenu.playerIsHome ? 1 : 3;
		baseZ = -24;
		baseX = baseX;
		
		targetX = court.ball.centerX;
		targetY = court.ball.bottomY
			- court.ball.imageHeight / 2;
		dx = targetX - baseX;
		dy = targetY - baseY;
		
		maxY = 17;
	}
	
	private void countAttempt()
	{
		court.mark = court.clock - 3;
		
		// Outside separate mode, a defending shot counts assists1 with threePointer set when
		// canDunk holds, else steals1; an attacking shot counts blocks1.
		if ((flags & 0x04) != 0x04)
		{
			court.mark = court.clock - 3;
			
			court.banner.countdown = 4;
			court.showMessage(2);
			
			if (court.defending)
			{
				if (court.canDunk)
				{
					++HoopsMenu.assists1;
					threePointer = true;
				}
				else
				{
					++HoopsMenu.steals1;
					threePointer = false;
				}
			}
			else ++HoopsMenu.blocks1;
		}
		else
		{
			HoopsMenu.restoreHomeSide();
		}
	}

}
