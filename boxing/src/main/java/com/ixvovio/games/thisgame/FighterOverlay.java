package com.ixvovio.games.thisgame;

import com.ixvovio.games.AnimatedSprite;
import com.ixvovio.games.GameMIDlet;

import javax.microedition.lcdui.Image;

public final class FighterOverlay extends AnimatedSprite
{
	int[]						moveImageIds			=
		{
			36, 37, 38, 39, 40, 41, 42, 43, 44, 45
		};

	static Image				frameImages[];
	static int					frameCounts[];
	static int					imageSlots				= 6;
	static int					frameCount				= 1;

	public FighterOverlay(int width, int height)
	{
		super(frameImages, frameCounts, 3, width / 2, height, 0, width, height);
	}

	public static void initResources()
	{
		frameImages = new Image[1];
		frameCounts = new int[1];

		frameCounts[0] = frameCount;
	}

	void loadSprite(int index)
	{
		// GameData.punchMoves must map index to 0..9 to index the ten entries of
		// moveImageIds.
		int imageId = moveImageIds[GameData.punchMoves[index]];

		GameMIDlet.loader.loadItem(1, imageId);

		frameImages[0] = GameMIDlet.loader.getImage(imageId);

	}
	
	void unloadSprite(int index)
	{
		if(frameImages != null)
		{
			frameImages = null;
			frames = null;
			
			// Both frameImages and frames point to the same new array of imageSlots (6).
			frameImages = new Image[imageSlots];
			frames = frameImages;
		}
		
		int imageId = moveImageIds[GameData.punchMoves[index]];
		
		GameMIDlet.loader.unloadItem(1, imageId);
	}

	public void onTick()
	{

		// Tracking runs only in screen state 1: in any other state the overlay is hidden and keeps
		// its last position and frame.
		hidden = (AnimatedSprite.screen.playMode != 1);
		
		if(hidden)
			return;
		
		this.frameIndex = 0;

		// Positioning needs the opponent's first sprite. Without it the overlay stays hidden where
		// it was.
		hidden = (AnimatedSprite.screen.opponent.frames[0] == null);

		if(hidden)
			return;

		int opponentFrame = AnimatedSprite.screen.opponent.frameIndex;

		// Offsets of this overlay relative to the opponent's current frame
		short[]	xFrameAdjustments	=
									{
										5, 0, -5, 7, 0, 7
									};

		short[]	yFrameAdjustments	=
									{
										13, 7, 12, 12, 13, 13
									};

		// The opponent's frameIndex must be 0..5 to index the six-entry tables. Example: opponent
		// posX 40, frame 0, screen width 176 gives 40 - 5 + 88 = 123.
		posX = AnimatedSprite.screen.opponent.posX - xFrameAdjustments[opponentFrame] + AnimatedSprite.screen.spriteWidth
				/ 2;

		posY = AnimatedSprite.screen.opponent.posY - 67 + yFrameAdjustments[opponentFrame];

	}

}
