package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameCore;
import com.ixvovio.games.thisgame.GameFlowController;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The AnimatedSprite class is used to implement a sprite whose
    appearance and position over time can be animated.
    The frames come from one or more horizontal image strips; a frame
    index counts across all strips in order.  The position is advanced
    with simple integer motion in sixteenths of a pixel.
 **/

public abstract class AnimatedSprite {

    /**
     * Static, so all sprites share one screen and controller.
     */
    public static GameCore screen;
    public static GameFlowController controller;

    /** The forward sign for moving objects.
        When the horizontal direction equals it, the horizontal offset
        is negated.
     **/

    public static boolean forwardSign = true;

    /** The reverse sign for moving objects.
        When the vertical direction equals it, the vertical offset
        is negated.
     **/

    public static boolean reverseSign = false;

    public static boolean pauseFlag = false;

    public static boolean enabledFlag = true;

    public boolean hidden = false;

    /** The horizontal clamp flag.
        If this value is true, the sprite will bound its horizontal
        position within minX and maxX.
    **/

    public boolean clampX = false;

    /** The minimum horizontal position used when clamping.
    **/

    public int minX;

    /** The maximum horizontal position used when clamping.
    **/

    public int maxX;

    public int frameOffset;

    /** The image strips holding the frames of the sprite.
        This value is set at construction time.
     **/

    public Image frames[];

    /** The number of frames in each image strip.
     **/

    public int frameCounts[];

    /** The number of frame groups drawn for the sprite.
        When greater than 1, each group is drawn at its own position.
     **/

    public int frameGroups = 1;

    /** The frame index being used for the animation.
        It counts across all image strips in order.
     **/

    public int frameIndex;

    /** The base horizontal position to which the motion offsets are added.
    **/

    public int baseX;

    /** The base vertical position to which the motion offsets are added.
    **/

    public int baseY;

    /** The base z position to which the motion offsets are added.
    **/

    public int baseZ;

    /** Horizontal draw positions of the frame groups.
    **/

    public int groupX[];

    /** Vertical draw positions (bottom edge) of the frame groups.
    **/

    public int groupY[];

    /** Frame indices of the frame groups.
    **/

    public int groupFrame[];

    /** Horizontal draw position; the frame is centered on it.
     **/

    public int posX;

    /** Vertical draw position; the frame's bottom edge is placed on it.
     **/

    public int posY;

    /** The drawing mode: 0 draws the whole image strip unclipped,
        any other value clips out the current frame.
    **/

    public int mode;

    /** Horizontal speed in sixteenths of a pixel per tick.
    **/

    public int speedX;

    /** Horizontal offset in pixels computed on the last motion step.
    **/

    public int offsetX;

    /** Horizontal sub-pixel remainder (0 to 15) carried between steps.
    **/

    public int angleX;

    /** Vertical speed in sixteenths of a pixel per tick.
    **/

    public int speedY;

    /** Vertical offset in pixels computed on the last motion step.
    **/

    public int offsetY;

    /** Vertical sub-pixel remainder (0 to 15) carried between steps.
    **/

    public int angleY;

    /** Offset added to the base z position on each motion step.
    **/

    public int offsetZ;

    /** The horizontal speed limit.
    **/

    public int limitX;

    /** The vertical speed limit.
    **/

    public int limitY;

    /** The horizontal speed change per step.
        When 0, the speed is doubled or halved instead.
    **/

    public int accelX;

    /** The vertical speed change per step.
    **/

    public int accelY;

    /** The current horizontal motion direction.
     **/

    public boolean dirX;

    /** The current vertical motion direction.
    **/

    public boolean dirY;

    /** The wanted horizontal direction.
        While it differs from the current direction the speed decays
        until the direction flips.
    **/

    public boolean wantedDirX;

    /** The wanted vertical direction.
        While it differs from the current direction the speed changes
        until the direction flips.
    **/

    public boolean wantedDirY;

    /** The width of the screen, used for clipping.
    **/

    protected static int screenWidth;

    /** The height of the screen, used for clipping.
    **/

    protected static int screenHeight;

    /** Half of the screen width.
    **/

    public static int halfWidth;

    /** Per group frame index within its image strip, used while drawing.
    **/

    int groupFrameIndex[] = new int[] {
		0, 0, 0, 0, 0
	};

    // -------------------------------------------------------------------
    //                          PUBLIC METHODS
    // -------------------------------------------------------------------

    public AnimatedSprite(Image frames[], int frameCounts[], int mode,
                          int x, int y, int z,
                          int screenWidth, int screenHeight) {
        this.frames = frames;
        // This sets only the base position; draw uses posX and posY or the group arrays instead.
        setPosition(x, y, z);
        this.frameCounts = frameCounts;
        this.mode = mode;
        // Screen size is static, so each new sprite overwrites it for every sprite, and halfWidth
        // follows the last one built.
        AnimatedSprite.screenWidth = screenWidth;
        AnimatedSprite.screenHeight = screenHeight;
        halfWidth = AnimatedSprite.screenWidth / 2;
    }

    /** Set the horizontal motion information.
        @param speedX the horizontal speed
        @param accelX the horizontal speed change per step
        @param speedLimitX the horizontal speed limit
        @param wantedDirX the wanted horizontal direction
     **/

    public void setMotionX(int speedX,
			   int accelX,
			   int speedLimitX,
			   boolean wantedDirX) {
        this.speedX = speedX;
        this.accelX = accelX;
        this.limitX = speedLimitX;
        this.wantedDirX = wantedDirX;
    }

    /** Sets the horizontal motion data to zero.
     **/

    public void resetMotion() {
        // Clears horizontal motion only; the vertical fields, dirX and wantedDirX are kept.
        offsetX = 0;
        angleX = 0;
        accelX = 0;
        limitX = 0;
        speedX = 0;
    }

    public void setPosition(int x, int y, int z) {
        baseX = x;
        baseY = y;
        baseZ = z;
    }

    /** This method is implemented by subclasses of this class to update
        their data based on programmatic changes to be made to the item.
    **/

    public void onTick() {
    }

    /** Advances the motion of the given sprite by one step.
        @param sprite the sprite to move
     **/

    public static void updateMotion(AnimatedSprite sprite) {
        // applyMotion adds the offsets that stepMotion has just computed, so this order is
        // required.
        stepMotion(sprite);
        applyMotion(sprite);
    }

//----------------------------------------------------------------------------

    /** Returns the index of the image strip holding the given frame.
        @param offset the frame index counted across all strips
     **/

    public int getImageNum(int offset) {
	
	// Example: frameCounts {4, 3} and offset 5 gives 5 - 4 = 1, which lies in strip 1. An offset
	// past the last frame runs base to frameCounts.length, and the caught index error returns that
	// value. A null frameCounts returns 0.
	int base = 0;

	try {
	    for (; offset > frameCounts[base]-1; offset -= frameCounts[base++]) ;
        } catch (Exception e) {
	    System.out.print("getImageNum error");
	}
	return base;
    }

    /** Draws the current frame, or one frame per group when there are
        several groups.  Frames are centered horizontally and drawn with
        their bottom edge at the vertical position.
        @param g the graphics object to render the image to
     **/

    public void draw(Graphics g) {
        // Without frame counts nothing is drawn.
        if (frameCounts != null) {
            if (frameGroups > 1) {            // Draw each group one by one
                int i;

                // groupFrameIndex has five slots, so frameGroups above 5 throws; groupX, groupY
                // and groupFrame need frameGroups entries.
                for (i = 0; i < frameGroups; i++) {
		    groupFrameIndex[i] = groupFrame[i];
                    {
			int j = 0;
			// Same walk as getImageNum, but with no catch; a frame past the total throws here.
			while (groupFrameIndex[i] > frameCounts[j] - 1)
			    {
				groupFrameIndex[i] -= frameCounts[j++];
			    }
			Image img = frames[j];
			// A missing strip ends the whole draw, so later groups are skipped too.
			if (img == null) {
			    return;
			}
			// Frames are equal slices of the strip: a 120 pixel strip with 4 frames gives w = 30.
			int w = img.getWidth()/frameCounts[j];
			int h = img.getHeight();

			// clip to a single frame and draw the strip shifted to it
			int x = groupX[i] - w/2;
			// The clip starts at the frame's top-left, pulled in to the screen's top-left edges.
			// The width is reduced by the part off the left side: x = -10 and w = 30 give a clip
			// at 0 that is 20 wide.
			int y = groupY[i] - h;
			int yy = y > screenHeight ? screenHeight : y;
			int xx = x < 0 ? 0 : x;
			yy = yy < 0 ? 0 : yy;
			g.clipRect(xx,
                                   yy,
                                   w - (x < 0 ? -x : 0),
                                   h);
			// The strip is shifted left by w for each earlier frame, so the wanted frame lands in
			// the clip. With x = 50, w = 30 and frame 2, the strip starts at -10 and frame 2
			// covers 50 to 80.
			g.drawImage(img,
                                    x - w*groupFrameIndex[i],
                                    groupY[i],
                                    Graphics.BOTTOM|Graphics.LEFT);
			
			// clipRect only narrows the clip, so it is reset before the next group or caller
			// draws.
			g.setClip(0, 0, screenWidth, screenHeight);
		    }
		}
	    } else {
		// Find the image strip holding the current frame and the
		// frame's index within it.
		int indx;
		int locFI = frameIndex;
		{
		    indx = 0;
		    while (locFI > frameCounts[indx] - 1)
			{
			    locFI -= frameCounts[indx++];
			}
		}
		Image img = frames[indx];
		if (img == null) {
		    return;
		}
		int w = img.getWidth()/frameCounts[indx];
		int h = img.getHeight();
		{
		    int x, y;
		    // Mode 0 shows the whole strip from x, limited only by the screen.
		    if (mode == 0) {
			x = posX - w/2;
			y = posY - h;
			g.clipRect(0, 0, screenWidth, screenHeight);
			g.drawImage(img, x, posY, Graphics.BOTTOM|Graphics.LEFT);
		    } else {
			x = posX - w/2;
			y = posY - h;
			int yy = y > screenHeight ? screenHeight : y;
			int xx = x < 0 ? 0 : x;
			yy = yy < 0 ? 0 : yy;
			g.clipRect(xx,
				   yy,
				   w - (x < 0 ? -x : 0),
				   h);
			g.drawImage(img, x - locFI*w, posY, Graphics.BOTTOM|Graphics.LEFT);
		    }

		    g.setClip(0, 0, screenWidth, screenHeight);

		}
	    }
        }
    }

    // -------------------------------------------------------------------
    //                          PROTECTED/PRIVATE METHODS
    // -------------------------------------------------------------------

    /** Computes the new speeds and the pixel offsets for one step.
     */

    protected static void stepMotion(AnimatedSprite sprite) {
	// While moving in the wanted direction, the speed approaches its limit,
	// doubling or halving when there is no acceleration, else stepping by it.
	// Otherwise the speed changes until it reaches zero or below, and then
	// the direction flips.

        if (sprite.wantedDirX == sprite.dirX) {
	    // Increase positively
            if (sprite.speedX <= sprite.limitX) {
                // Without acceleration the speed starts at 8 and doubles up to the limit: with
                // limit 40 it goes 0, 16, 32, 40.
                if (sprite.accelX == 0) {
                    if (sprite.speedX == 0) {
                        sprite.speedX = 8;
		    }
                    sprite.speedX = ((sprite.speedX*2) > sprite.limitX) ?
			sprite.limitX : (sprite.speedX*2);
                } else {
                    sprite.speedX = (sprite.speedX + sprite.accelX > sprite.limitX) ?
			sprite.limitX : (sprite.speedX + sprite.accelX);
                }
            } else {
		// Decrease negatively
                if (sprite.speedX > sprite.limitX) {
                    if (sprite.accelX == 0) {
                        if (sprite.speedX == 0) {
                            sprite.speedX = 8;
			}
                        sprite.speedX = ((sprite.speedX / 2) < sprite.limitX) ?
			    sprite.limitX : (sprite.speedX / 2);
                    } else {
                        sprite.speedX = (sprite.speedX - sprite.accelX < sprite.limitX) ?
			    sprite.limitX : (sprite.speedX - sprite.accelX);
                    }
                }
            }
        } else {
            // Increase negatively
            if (sprite.accelX == 0) {
                // Halving a positive speed reaches 0 (16, 8, 4, 2, 1, 0), and then the direction
                // flips at speed 0.
                sprite.speedX = sprite.speedX >> 1;
	    } else {
                sprite.speedX = sprite.speedX - sprite.accelX;
	    }
            // An overshoot carries into the new direction: speed 5 with accelX 8 gives -3, which
            // becomes speed 3 with dirX flipped.
            if (sprite.speedX <= 0) {
                sprite.speedX = -sprite.speedX;
                sprite.dirX = (!sprite.dirX);
            }
        }

        if (sprite.wantedDirY == sprite.dirY) {
	    // Increase positively
            if (sprite.speedY <= sprite.limitY) {
                           if (sprite.accelY == 0) {
                               if (sprite.speedY == 0) {
                                   sprite.speedY = 8;
			       }
                               sprite.speedY = (2*sprite.speedY > sprite.limitY) ?
				   sprite.limitY : (2*sprite.speedY);
			   } else {
                               sprite.speedY = (sprite.speedY + sprite.accelY > sprite.limitY) ?
				   sprite.limitY : (sprite.speedY + sprite.accelY);
			   }
            } else { // Decrease negatively
                if (sprite.speedY > sprite.limitY) {
                    if (sprite.accelY == 0) {
                        if (sprite.speedY == 0) {
                            sprite.speedY = 8;
			}
                        sprite.speedY = ((sprite.speedY / 2) < sprite.limitY) ?
			    sprite.limitY : (sprite.speedY / 2);
		    } else {
                        sprite.speedY = (sprite.speedY - sprite.accelY < sprite.limitY) ?
			    sprite.limitY : (sprite.speedY - sprite.accelY);
		    }
                }
            }
        } else {
            // Increase negatively
            if (sprite.accelY == 0) {
                sprite.speedY = sprite.speedY >> 1;
	    } else {
                sprite.speedY = sprite.speedY - sprite.accelY;
	    }
            if (sprite.speedY <= 0) {
                sprite.speedY = -sprite.speedY;
                sprite.dirY = (!sprite.dirY);
            }
        }

        // For x add the speed to the sub-pixel remainder
        sprite.angleX += sprite.speedX;

        // angleX holds sixteenths: angle 5 plus speed 24 is 29, giving 1 pixel and a remainder of
        // 13.
        sprite.offsetX = (sprite.angleX/16);   // Compute offset in pixels

        // Determine whether to use the positive or negative computed x offset.
        if (sprite.dirX == forwardSign) {
            // The sign is applied after the division, so the carried remainder stays a positive
            // magnitude.
            sprite.offsetX = (- sprite.offsetX);
        }
        sprite.angleX &= 15;

        sprite.angleY += sprite.speedY;

        sprite.offsetY = sprite.angleY/16;
        // The vertical offset is negated when dirY equals reverseSign, false by default.
        if (sprite.dirY == reverseSign) {
            sprite.offsetY = (- sprite.offsetY);
        }

        sprite.angleY &= 15;
    }

    /** Adds the computed offsets to the base position and stores the
        result as the new base position.
     */
    protected static void applyMotion(AnimatedSprite sprite) {
        {
		// offsetZ is added unchanged on every step; stepMotion never computes it.
		int newX = sprite.baseX + sprite.offsetX,
		    newY = sprite.baseY + sprite.offsetY,
		    newZ = sprite.baseZ + sprite.offsetZ;

		// If the clamp flag is set, keep the new horizontal position
		// within the min and max x values.
		if (sprite.clampX) {
		    // Only x is clamped; if minX exceeds maxX the result is always maxX.
		    newX = (Math.min(Math.max(newX, sprite.minX), sprite.maxX));
		}

		sprite.setPosition(newX, newY, newZ);
        }
    }

}
