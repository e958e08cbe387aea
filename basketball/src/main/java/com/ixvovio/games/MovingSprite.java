/*
 * Moves a sprite with per-axis fixed-point speeds and draws one frame of a horizontal strip of
 * animation frames. Each call to step first updates speeds and direction flags in advanceBounce,
 * turning them into whole-pixel offsets, and then applyPosition adds those offsets to the base
 * position. paint reads centerX, bottomY and frameIndex, or the point arrays, to choose where and
 * which frame to draw. Direction flags, speeds and sub-pixel remainders persist on the instance
 * between steps.
 */
package com.ixvovio.games;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Moves an image across the screen with accelerating and reversing motion. The
// calculations are fixed point; i.e., they are scaled by 16 to fit into an integer.
public abstract class MovingSprite
{
   /**
    * Treated as a strip of frameCount equal-width frames laid side by side; paint divides by
    * frameCount, so it must be non-zero when an image is set.
    */
   public Image image;
   public int frameCount, mode, baseX, baseY, baseZ, imageWidth, imageHeight;
   public int pointCount, frameIndex, centerX, bottomY, maxX, maxY;
   /**
    * Speeds and accelerations are in sixteenths of a pixel per step; offsetX and offsetY are the
    * whole-pixel move from the latest step only, not a running total.
    */
   public int speedX, speedY, offsetX, offsetY, offsetZ, accelX, accelY, maxSpeedX;
   public int maxSpeedY, phaseX, phaseY, minX;
   /**
    * Used by paint only when mode is non-zero and pointCount is non-zero; each array must hold at
    * least pointCount entries.
    */
   public int[] pointsX;
   public int[] pointsY;
   public int[] frameOffsets;
   public boolean clamped = false;

   public static boolean xStartsPositive = true;
   public static boolean yStartsPositive = false;
   public static boolean debugMode = false;
   public static boolean animated = true;
   public static final boolean DIR_LEFT = true, DIR_RIGHT = false;

   public boolean flag = false;
   public boolean dirX, dirY, stopAtLimit, reverseY;
   protected int screenWidth, screenHeight;
   /**
    * Static and shared, so every construction overwrites it with that sprite's half screen width.
    */
   public static int halfWidth; 

   public MovingSprite(Image _image, int _frames, int _mode, int _posX, int _posY,
          int _posZ, int _screenWidth, int _screenHeight)
   {
      image = _image;
      setPosition(_posX, _posY, _posZ);
      frameCount = _frames;
      
      // With a null image the sizes stay 0 and paint returns at once.
      if (_image != null) {
         imageWidth = image.getWidth();
         imageHeight = image.getHeight();
      }
      
      mode = _mode;
      screenWidth = _screenWidth;
      screenHeight = _screenHeight;
      halfWidth = screenWidth / 2;
   }

   // Hook for subclasses; does nothing here.
   public void onUpdate()
   {
   }
  
   // Set X axis motion
   public void setVelocityX(int speed, int accel, int maxSpeed, boolean stop)
   {
      speedX = speed;
      accelX = accel;
      maxSpeedX = maxSpeed;
      stopAtLimit = stop;
   }

   public void resetXMotion()
   {
      accelX = maxSpeedX = speedX = phaseX = offsetX = 0;
   }

   public void resetYMotion()
   {
      accelY = maxSpeedY = speedY = phaseY = offsetY = 0;
   }

   // Set Y axis motion
   public void setYMotion(int speed, int accel, int maxSpeed, boolean reverse)
   {
      speedY = speed;
      accelY = accel;
      maxSpeedY = maxSpeed;
      reverseY = reverse;
   }

   // Set new screen X,Y position
   public void setPosition(int posX, int posY, int posZ)
   {
      baseX = posX;
      baseY = posY;
      baseZ = posZ;
   }

   // This method can be called periodically to move the sprite(s). Each time this
   // method is called, the sprite will move once.
   public static void step(MovingSprite sprite)
   {  
      // Order matters: applyPosition consumes the offsets that advanceBounce has just computed.
      advanceBounce(sprite);
      applyPosition(sprite);
   }

   // Draw the current frame, horizontally centered and anchored at its bottom edge.
   public void paint(Graphics g)
   {
      int ii, fw, fh, sx, sy;

      if (image == null)
         return;

      // Width of a single animation frame
      fw = imageWidth / frameCount;

      fh = image.getHeight();

      if (mode == 0)
      {
         sx = centerX - fw / 2;
         sy = bottomY - fh;
      
         // clipRect intersects with the current clip, which is why the clip is reset to the full
         // screen afterwards. With fw 24, centerX 50 and frameIndex 2, sx is 38 and the strip is
         // drawn at -10, so frame 2 lands inside the clip.
         g.clipRect(sx, sy, fw, fh);
         ii = sx - frameIndex * fw;
         g.drawImage(image, ii, bottomY, (Graphics.BOTTOM | Graphics.LEFT));
      }
      else if (pointCount != 0)
      {
         // Multiple points
         for (ii = 0; ii < pointCount; ++ii)
         {
            sx = pointsX[ii] - fw / 2;
            sy = pointsY[ii] - fh;
      
            g.clipRect(sx, sy, fw, fh);
            // Each point shows its own frame from frameOffsets rather than the shared frameIndex.
            sx -= (frameOffsets[ii] * fw);
            g.drawImage(image, sx, pointsY[ii], (Graphics.BOTTOM | Graphics.LEFT));
            g.setClip(0, 0, screenWidth, screenHeight);
         }
      }
      else
      {
         // Single point
         sx = centerX - fw / 2;
         sy = bottomY - fh;
      
         if (sy > screenHeight) {
            sy = screenHeight;
         }
         
         // Clip to the onscreen part of the frame
         g.clipRect(sx < 0 ? 0 : sx, sy < 0 ? 0 : sy, fw - (sx < 0 ? -sx : 0), fh);

         ii = sx - frameIndex * fw;
         g.drawImage(image, ii, bottomY, (Graphics.BOTTOM | Graphics.LEFT));
      }
      
      g.setClip(0, 0, screenWidth, screenHeight);
   }
   
   protected static void advanceBounce(MovingSprite sprite)
   {
      // Equal flags mean this axis is in its speed-up phase; the decelerating branch below flips
      // dirX, which moves the sprite into this branch.
      if (sprite.stopAtLimit == sprite.dirX)
      {
         if (sprite.speedX <= sprite.maxSpeedX)
         {
            if (sprite.accelX == 0)
            {
               // With no acceleration the speed doubles from a seed of 8. For example, with
               // maxSpeedX 40 and speed 0, the speed goes 16, 32, then is capped at 40.
               if (sprite.speedX == 0)
                  sprite.speedX = 8;
               sprite.speedX = (sprite.speedX * 2 > sprite.maxSpeedX) ?
                  sprite.maxSpeedX : sprite.speedX * 2;
            }
            else
            {
               sprite.speedX = (sprite.speedX + sprite.accelX > sprite.maxSpeedX) ?
                  sprite.maxSpeedX : sprite.speedX + sprite.accelX;
            }
         }
         else if (sprite.speedX > sprite.maxSpeedX)
         {
            if (sprite.accelX == 0)
            {
               if (sprite.speedX == 0)
                  sprite.speedX = 8;
               sprite.speedX = (sprite.speedX / 2 < sprite.maxSpeedX) ?
                  sprite.maxSpeedX : sprite.speedX / 2;
            }
            else
            {
               sprite.speedX = (sprite.speedX - sprite.accelX < sprite.maxSpeedX) ?
                  sprite.maxSpeedX : sprite.speedX - sprite.accelX;
            }
         }

      }
      else
      {
         // Decelerate by halving or by subtracting accelX. For example, 24 with accel 10 gives 14,
         // 4, -6, and the check below turns that into speed 6 with dirX reversed.
         if (sprite.accelX == 0)
            sprite.speedX >>= 1;
         else
            sprite.speedX -= sprite.accelX;

         if (sprite.speedX <= 0)
         {
            sprite.speedX = -sprite.speedX;
            sprite.dirX = !sprite.dirX;
         }
      }

      // Y follows the same rules as X, using reverseY, dirY and the Y limits.
      if (sprite.reverseY == sprite.dirY)
      {
         if (sprite.speedY <= sprite.maxSpeedY)
         {
            if (sprite.accelY == 0)
            {
               if (sprite.speedY == 0)
                  sprite.speedY = 8;
               sprite.speedY = (sprite.speedY * 2 > sprite.maxSpeedY) ?
                  sprite.maxSpeedY : sprite.speedY * 2;
            }
            else
            {
               sprite.speedY = (sprite.speedY + sprite.accelY > sprite.maxSpeedY) ?
                  sprite.maxSpeedY : sprite.speedY + sprite.accelY;
            }
         }
         else if (sprite.speedY > sprite.maxSpeedY)
         {
            if (sprite.accelY == 0)
            {
               if (sprite.speedY == 0)
                  sprite.speedY = 8;
               sprite.speedY = (sprite.speedY / 2 < sprite.maxSpeedY) ?
                  sprite.maxSpeedY : sprite.speedY / 2;
            }
            else
            {
               sprite.speedY = (sprite.speedY - sprite.accelY < sprite.maxSpeedY) ?
                  sprite.maxSpeedY : sprite.speedY - sprite.accelY;
            }
         }
      }
      else
      {
         if (sprite.accelY == 0)
            sprite.speedY >>= 1;
         else
            sprite.speedY -= sprite.accelY;

         if (sprite.speedY <= 0)
         {
            sprite.speedY = -sprite.speedY;
            sprite.dirY = !sprite.dirY;
         }
      }

       // Add current speed to current x and y positions
      sprite.phaseX += sprite.speedX;
      // Fixed point: 16 sixteenths make one pixel. For example, phaseX 5 plus speed 30 gives 35,
      // so the offset is 2 pixels and 3 sixteenths carry to the next step.
      sprite.offsetX = sprite.phaseX / 16;
      // The flag decides the sign: when dirX equals xStartsPositive the offset is negated.
      if (sprite.dirX == xStartsPositive)
         sprite.offsetX = -sprite.offsetX;
      // Keeps only the remainder below one pixel so that slow speeds still add up over several
      // steps.
      sprite.phaseX &= 15;

      sprite.phaseY += sprite.speedY;
      sprite.offsetY = sprite.phaseY / 16;
      if (sprite.dirY == yStartsPositive)
         sprite.offsetY = -sprite.offsetY;
      sprite.phaseY &= 15;
   }

   protected static void applyPosition(MovingSprite sprite)
   {
      int ii = 0;
      int posX = sprite.baseX;
      int posY = sprite.baseY;
      int posZ = sprite.baseZ;

      // Offsets are added to the base position, so baseX, baseY and baseZ drift by the offset on
      // every step; no method here assigns offsetZ.
      posX += sprite.offsetX;

      // Only X is clamped, to the range from minX to maxX inclusive; Y and Z are not bounded.
      if (sprite.clamped)
      {
         if (posX < sprite.minX)
            posX = sprite.minX;

         if (posX > sprite.maxX)
            posX = sprite.maxX;
      }

      // Store the new position
      sprite.setPosition(posX, posY + sprite.offsetY, posZ + sprite.offsetZ);
   }
}
