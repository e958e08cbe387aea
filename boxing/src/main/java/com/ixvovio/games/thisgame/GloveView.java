package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

/**
* Sprite showing the two glove images next to the player's position.
*/
public final class GloveView extends SpriteAnimation {

	/** Call loadGloveImages() before creating an instance */
	public GloveView(int distance, int speed) {

		/** Pass the glove images to the parent, with half the distance as register point */
		super(gloveImages, gloveFrames, 4, (distance/2), speed, 0, distance, speed);

		/** Now override the parent's part arrays with the shared glove arrays */
		partX = gloveX;
		// These are the shared static arrays, so onTick on any instance moves the gloves of every
		// instance.
		partY = gloveY;
		partFrame = gloveIndex;
		partCount = slotCount;

		/* Set up our array */
		gloveIndex[0] = 0;
		// Part 0 draws glove image 0, part 1 draws glove image 1.
		gloveIndex[1] = 1;
	}

	//**************************************************************
	// Static Methods
	//**************************************************************

	/** Loads the glove images and allocates the part arrays.
	call this first! */
	public static void loadGloveImages() {

		/* Allocate the parallel arrays */
		gloveX = new int[slotCount];
		gloveY = new int[slotCount];
		gloveIndex = new int[slotCount];

		/* Allocate and load the glove images */
		gloveImages = new Image[gloveCount];
		gloveFrames = new int[gloveCount];
		for (int i = 0; i < gloveCount; i++) {
			// Graphics 15 and 16 carry flag 6 (embedded, wanted), so loading must finish first;
			// otherwise getImage returns null.
			gloveImages[i] = GameMIDlet.loader.getImage(15 + i);
			gloveFrames[i] = frameNumber;
		}
	}


	//**************************************************************
	// Public Methods
	//**************************************************************

	/** Places each active glove next to the player, or moves it off screen. */
	public void onTick() {

		// Ends true only when neither glove is shown.
		hidden = true;

		if (leftGloveActive) {
			hidden = false;
			gloveX[0] = gameEngine.head.posX + 5;
			gloveY[0] = gameEngine.head.posY - 14;
		} else {
			// -10, -10 places an inactive glove off screen.
			gloveX[0] = -10;
			gloveY[0] = -10;
		}

		if (rightGloveActive) {
			hidden = false;
			gloveX[1] = gameEngine.head.posX - 4;
			gloveY[1] = gameEngine.head.posY - 16;
		} else {
			gloveX[1] = -10;
			gloveY[1] = -10;
		}
	}


	//**************************************************************
	// Class Members
	//**************************************************************

	/** Glove images, frame counts, and part positions and frame indices */
	static Image[] gloveImages;
	static int[] gloveFrames, gloveX, gloveY, gloveIndex;

	/** Number of glove images, frames per image and number of parts */
	static int gloveCount = 2, frameNumber = 1, slotCount = 2;

	/**
	 * Read by onTick to place or hide each glove.
	 */
	public boolean leftGloveActive, rightGloveActive;
}
