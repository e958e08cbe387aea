/*
 * Abstract base for a sprite whose images are horizontal strips of frames. frames holds the strips
 * and frameCounts holds how many frames each strip has, so a global frame index is mapped to a
 * strip and a column within it. update runs advance and then applyPosition. advance moves speedX
 * and speedY toward their limits in the wanted direction, reversing through zero speed, and turns
 * speed into whole-pixel offsets that keep 4 bits of fraction. applyPosition adds those offsets
 * into the base position. paint draws at posX and posY (or partX and partY), never at the base,
 * and the screen size and mirror fields are static, shared by every instance.
 */
package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameCore;
import com.ixvovio.games.thisgame.GameFlowController;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class SpriteAnimation {
   public boolean hidden = false;
   public static GameCore gameEngine;
   public static GameFlowController controller;
   /**
    * These flags are static, so changing mirrorX or mirrorY flips the sign of movement for every
    * sprite at once.
    */
   public static boolean                mirrorX = true, mirrorY = false, globalFlag = false, visible = true;
   public              boolean          clampX  = false;
   public              int              minX, maxX, pad;
   public              Image[]          frames  = null;
   public              int[]            frameCounts  = null;
   public              int partCount = 1, frameIndex, baseX, baseY, baseZ, partX[], partY[], partFrame[], posX, posY, loopMode,
      speedX, offsetX, phaseX, speedY, offsetY, phaseY, offsetZ, limitX, limitY, accelX, accelY;
   public              boolean          dirX, dirY, wantedDirX, wantedDirY;
   protected static    int              screenWidth, screenHeight;
   public static       int              halfScreenWidth, centerX, rightEdgeX;
   /**
    * Scratch space for paint. It has five entries, so partCount above five would index past it.
    */
   int[] partFrameIdx={0,0,0,0,0};
   
   public SpriteAnimation(Image[] frames, int frameCounts[], int loopMode, int baseX, int baseY, int baseZ, int screenWidth, int screenHeight) {
      this.frames            = frames;
      setBase( baseX,  baseY,  baseZ);
      this.frameCounts            = frameCounts;
      this.loopMode               = loopMode;
      
      // screenWidth and screenHeight are static, so each new sprite overwrites the screen size
      // used by all of them.
      this.screenWidth  = screenWidth;
      this.screenHeight = screenHeight;
      halfScreenWidth   = screenWidth / 2;
      centerX           = halfScreenWidth;
      rightEdgeX        = screenWidth;
   }

   public void onTick() {
   }

   public void setMotion( int speedX, int accelX, int limitX, boolean wantedDirX) {
      this.speedX   = speedX;
      this.accelX   = accelX;
      this.limitX   = limitX;
      this.wantedDirX = wantedDirX;
   }

   /**
    * Only the X motion is cleared; dirX and every Y field keep their values.
    */
   public void resetMotion() {
      offsetX = 0;
      phaseX  = 0;
      accelX  = 0;
      limitX  = 0;
      speedX  = 0;
   }

   public void setBase( int baseX, int baseY, int baseZ) {
      this.baseX = baseX;
      this.baseY = baseY;
      this.baseZ = baseZ;
   }

   public static void update( SpriteAnimation anim) {
      advance( anim);
      applyPosition( anim);
   }

   public int frameFor(int f) {
      int j = 0;
      try {
        // Strip counts are subtracted until the index fits within a strip. For example, with
        // counts {4,3} and f=5: 5 is above 3, so f becomes 1 and j becomes 1; 1 fits in the 3
        // frames, so strip 1 is returned.
        while (f > (frameCounts[j]-1)) { f-=frameCounts[j++]; }
      } catch (Exception e) { System.out.print("getImageNum error"); }
      return(j);
   }

   public void paint( final Graphics gc ) {
      if ( frameCounts == null ) return;

      if ( partCount > 1 ) {
         int j;
         for ( int i = 0 ; i < partCount ;i++) {
           // Each part i uses its own frame index partFrame[i] and is anchored at partX[i] and
           // partY[i], and partFrameIdx[i] becomes the column within the chosen strip.
           partFrameIdx[i] = partFrame[i];
            j = 0;
            while ( partFrameIdx[i] > frameCounts[j] - 1 )
               partFrameIdx[i] -= frameCounts[j++];
            Image texF = frames[j];
            if(texF == null) return;
            // Frame width is the strip width divided by its frame count. For a strip 120 wide with
            // 4 frames, w is 30, and column 2 is drawn 60 pixels left so that its pixels fall
            // inside the 30-wide clip.
            int w  = texF.getWidth()/frameCounts[j];
            int h  = texF.getHeight();
            // The x value is the sprite's horizontal centre and y is its bottom edge, matching the
            // LEFT|BOTTOM anchor with half the width taken off.
            final int txl = partX[i], txr = (txl - (w >> 1)), ay = partY[i];
            int ah = ay - h;
            if (ah > screenHeight) ah = screenHeight;
            // The clip's left edge is held at 0 and its width is reduced by any overhang past the
            // left of the screen, so only one frame column shows.
            gc.clipRect( (txr < 0 ? 0 : txr) , (ah < 0 ? 0 : ah) ,          
                  w - ((txr < 0 ? -txr : 0)), (h  ));
            gc.drawImage(texF, txr - ( w * partFrameIdx[i] ), partY[ i ], Graphics.LEFT|Graphics.BOTTOM);
            // clipRect intersects with the current clip, so the full-screen clip is restored after
            // each part; without this, each part would be narrowed by the one drawn before it.
            gc.setClip( 0, 0, screenWidth, screenHeight);
         }
      } else
      {
         int j = 0, aidx = frameIndex;
         
         while ( aidx > frameCounts[j] - 1 )
            aidx -= frameCounts[j++];
         Image texF = frames[j];
         if(texF == null) return;
         int w  = texF.getWidth()/frameCounts[j];
         int h  = texF.getHeight();

         // With loopMode 0 the whole image is drawn centred, with no column selected. Any other
         // value clips to the single frame at aidx.
         if ( loopMode == 0 ) {
            gc.clipRect(0,0,screenWidth,screenHeight);
            gc.drawImage(texF, (posX - (w >> 1)), posY, Graphics.LEFT|Graphics.BOTTOM);
         } else {
            final int txl = posX, txr = (txl - (w >> 1)), ay = posY;
            int ah = ay - h;
            if (ah > screenHeight) ah = screenHeight;
            gc.clipRect( (txr < 0 ? 0 : txr) , (ah < 0 ? 0 : ah) ,          
                  w - ((txr < 0 ? -txr : 0)), (h  ) );
            gc.drawImage( texF, (posX - (w >> 1)) - (aidx * w), posY, Graphics.LEFT|Graphics.BOTTOM);
         }
         gc.setClip( 0, 0, screenWidth, screenHeight);
      }
   }

   protected static void advance( SpriteAnimation anim) {
      

      // While wantedDirX equals dirX, speed moves toward limitX. With no acceleration it doubles,
      // starting from 8 at zero, so limit 40 gives 16, 32, 40. Otherwise it steps by accelX,
      // clamped at the limit.
      if ( anim.wantedDirX == anim.dirX ) {
         if ( anim.speedX <= anim.limitX ) {
            if ( anim.accelX == 0 ) {
               if ( anim.speedX == 0 ) anim.speedX = 8;
               anim.speedX = ( anim.speedX * 2 ) > anim.limitX ? anim.limitX : anim.speedX * 2;
            } else { anim.speedX = ( anim.speedX + anim.accelX ) > anim.limitX ? anim.limitX : anim.speedX + anim.accelX; }
         } else if ( anim.speedX > anim.limitX ) {
            // Above the limit, speed halves, or drops by accelX, but never below the limit. For
            // example, 64 with limit 20 and no acceleration gives 32, then 20.
            if ( anim.accelX == 0 ) {
               if ( anim.speedX == 0 ) anim.speedX = 8;
               anim.speedX = ( anim.speedX / 2 ) < anim.limitX ? anim.limitX : anim.speedX / 2;
            } else { anim.speedX = ( anim.speedX - anim.accelX ) < anim.limitX ? anim.limitX : anim.speedX - anim.accelX; }
         }
      } else {
         // When the wanted direction differs, speed halves or drops by accelX each tick. When it
         // reaches zero or below, it is made positive and dirX flips, so growth toward the limit
         // resumes in the new direction. For example, 20 goes 10, 5, 2, 1, 0, then flips.
         if ( anim.accelX == 0 ) { anim.speedX = anim.speedX >> 1; } else anim.speedX -= anim.accelX;

         if ( anim.speedX <= 0 ) {
            anim.speedX = -anim.speedX;
            anim.dirX = !anim.dirX;
         }
      }

      // The Y axis follows the same rules using its own fields and mirrorY.
      if ( anim.wantedDirY == anim.dirY ) {
         if ( anim.speedY <= anim.limitY ) {
            if ( anim.accelY == 0 ) {
               if ( anim.speedY == 0 ) anim.speedY = 8;
               anim.speedY = ( anim.speedY * 2 ) > anim.limitY ? anim.limitY : anim.speedY * 2;
            } else {
               anim.speedY = ( anim.speedY + anim.accelY ) > anim.limitY ? anim.limitY : anim.speedY + anim.accelY;
            }
         } else if ( anim.speedY > anim.limitY ) {
            if ( anim.accelY == 0 ) {
               if ( anim.speedY == 0 ) anim.speedY = 8;
               anim.speedY = ( anim.speedY / 2 ) < anim.limitY ? anim.limitY : anim.speedY / 2;
            } else { anim.speedY = ( anim.speedY - anim.accelY ) < anim.limitY ? anim.limitY : anim.speedY - anim.accelY; }
         }
      } else {
         if ( anim.accelY == 0 ) { anim.speedY = anim.speedY >> 1; } else anim.speedY -= anim.accelY;

         if ( anim.speedY <= 0 ) {
            anim.speedY = -anim.speedY;
            anim.dirY = !anim.dirY;
         }
      }
      // phaseX counts movement in sixteenths of a pixel. The whole pixels become offsetX and the
      // low 4 bits carry over; for example, phase 5 plus speed 40 is 45, giving an offset of 2 and
      // a phase of 13. The offset is negated when dirX equals mirrorX.
      anim.phaseX += anim.speedX;
      anim.offsetX = anim.phaseX / 16;
      if ( anim.dirX == mirrorX) anim.offsetX = -anim.offsetX;
      anim.phaseX &= 0x0F;
      anim.phaseY += (anim.speedY);
      anim.offsetY = anim.phaseY / 16;
      if ( anim.dirY == mirrorY) anim.offsetY = -anim.offsetY;
      anim.phaseY &= 0x0F;

   }

   protected static void applyPosition( SpriteAnimation anim) {
      // The offsets are added to the base every tick, so the base accumulates the movement.
      // offsetZ is not changed by advance and is simply added as it stands.
      int nx = anim.baseX + anim.offsetX,
         ny = anim.baseY + anim.offsetY,
         nz = anim.baseZ + anim.offsetZ;
      // The value is held within minX to maxX; if minX exceeds maxX, Math.min makes the result
      // maxX.
      if (anim.clampX) nx = Math.min( Math.max( nx, anim.minX), anim.maxX);

      anim.setBase( nx, ny, nz);
   }
}
