/*
 * Provides the base for a game drawn on one canvas. It keeps shared static sprite and screen
 * state, builds system fonts with their cached heights, and manages a maximum-priority thread that
 * subclasses drive through run and paint. Sprites sit in a static array indexed by their mode;
 * updateSprites advances them and paintSpriteRange draws them in mode order. pause and stopThread
 * only clear the thread field and never interrupt a running thread. loadFonts must run before the
 * text helpers or digitWidth are used, and sprites must be allocated before addSprite.
 */
package com.ixvovio.games;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is a generic implementation of a class of game that is displayed
 * on a single canvas
 */
public abstract class GameCanvas
        extends Canvas
        implements Runnable {

    // Random number generator for the game
    public static Random random =
            new Random(System.currentTimeMillis());

    // Sprites used for display
    public static MovingSprite[] sprites = null;
    public static int tickCount;
    public static int screenWidth;
    /**
     * Width of the character "0" in the current font, set by loadFonts.
     */
    public static int digitWidth;


    // Display sizes
    public static int bottomY;

    public com.ixvovio.sounds.SoundManager sound;
    public boolean initialized;

    // The thread used for updates and rendering
    public volatile Thread thread = null;

    // Indicates whether this canvas is paused
    public boolean paused;

    public Image buffer;

    // Fonts used
    public Font smallFont = null;
    public Font smallBoldFont = null;

    public Font mediumFont = null;
    public Font mediumBoldFont = null;

    public Font largeFont = null;

    public Font currentFont = null;
    /**
     * Cached height of currentFont, which drawBottomText uses for its band and text position.
     */
    public int currentFontHeight;

    public int smallHeight;
    public int smallBoldHeight;
    public int mediumHeight;
    public int mediumBoldHeight;
    public int largeHeight;

    // These are available to subclasses to use
    public final int colorBlack = 0x000000;
    public final int colorWhite = 0xffffff;
    public final int colorSilver = 0xd0d0d0;
    public final int colorGray = 0x707070;
    public final int colorGreen = 0x509000;
    public final int colorNavy = 0x0050a0;
    public final int colorBlue = 0x0080d0;
    public final int colorYellow = 0xe8e800;
    public final int colorMaroon = 0xb05000;
    public final int colorRed = 0xd07000;

    public GameCanvas() {
        smallFont = null;
        smallBoldFont = null;

        mediumFont = null;
        mediumBoldFont = null;

        largeFont = null;

        currentFont = null;
    }

    public void loadFonts(Graphics g) {

        // Create different font types using the system font
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        mediumBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        smallBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // Grab the heights of the font in case they are needed
        smallHeight = smallFont.getHeight();
        smallBoldHeight = smallBoldFont.getHeight();
        mediumHeight = mediumFont.getHeight();
        mediumBoldHeight = mediumBoldFont.getHeight();
        largeHeight = largeFont.getHeight();


        // Small bold becomes the current font, so currentFontHeight and digitWidth are measured
        // from it.
        currentFont = smallBoldFont;
        currentFontHeight = currentFont.getHeight();

        digitWidth = currentFont.stringWidth("0");
    }

    public boolean isThreadRunning() {
        return thread != null;
    }

    /**
     * Calls startThread whether or not the canvas is paused; startThread does nothing if the
     * thread field is already set.
     */
    public void resume() {
        startThread();
        paused = false;
    }

    /**
     * A new thread starts only after a real pause, but System.gc runs on every call.
     */
    public void resumeAndCollect() {
        if (paused) {
            startThread();
            paused = false;
        }

        System.gc();

    }

    public void stopThread() {
        // Clearing paused means a later resumeAndCollect will not restart the thread after a stop.
        paused = false;
        if (thread != null) {
            thread = null;
        }
    }

    public void pause() {
        // paused is set only when a thread was recorded, so pausing an idle canvas leaves paused
        // false and resumeAndCollect will not start it.
        if (isThreadRunning()) {
            thread = null;
            paused = true;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void startThread() {
        if (thread == null) {
            thread = new Thread(this);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        } // End if
    }

    public void run() {
    }

    public void paint(Graphics g) {
    }

    public void fillColorRect(Graphics g, int theColor, int x, int y, int width, int height) {
        g.setColor(theColor);
        g.fillRect(x, y, width, height);
    }

    // Draws text anchored at its bottom centre, with an optional black shadow
    public void drawShadowText(Graphics g,
                               int txtColor,
                               String thisText,
                               int x,
                               int y,
                               boolean hasShadow) {
        // The shadow is drawn at (x, y) and the text one pixel up and left, so the shadow shows
        // below and to the right. For x=50, y=100 the shadow is at (50,100) and the text at
        // (49,99).
        if (hasShadow) {
            g.setColor(0x000000);
            g.drawString(thisText, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }

        g.setColor(txtColor);
        g.drawString(thisText, (x - 1), (y - 1), Graphics.HCENTER | Graphics.BOTTOM);
    }

    public void drawBottomText(Graphics g, int altTxtColor, String text, int y, boolean drawBackground) {
        if (drawBackground) {
            Font old_font = currentFont;
            int old_font_height = currentFontHeight;
            g.setColor(altTxtColor);
            // The band spans from bottomY minus twice the font height minus 2, for the font height
            // plus 3 rows. For height 12 and bottomY 200 it covers rows 174 to 188.
            g.fillRect(0,
                    bottomY - (currentFontHeight << 1) - 2,
                    screenWidth,
                    currentFontHeight + 3);

            // The y argument is the horizontal centre, and the text's bottom sits at bottomY minus
            // the font height.
            drawShadowText(g, colorYellow, text, y, bottomY - old_font_height, true);
        } else {
            Font old_font = currentFont;
            int old_font_height = currentFontHeight;
            drawShadowText(g, colorWhite, text, y, bottomY - old_font_height, true);
        }
    }

    public void addSprite(MovingSprite sprite) {
        // The slot is the sprite's mode, so a second sprite with the same mode replaces the first.
        // The mode must be a valid index into sprites.
        sprites[sprite.mode] = sprite;
    }

    // Paints all MovingSprite objects within a specified mode 'block'
    public void paintSpriteRange(Graphics g, int startMode, int endMode) {
        int spritesLength = sprites.length;
        // Paint lowest layer first
        MovingSprite theSprite;

        // Modes from startMode up to but not including endMode are painted from lowest to highest,
        // so higher modes draw on top. For each mode only the first sprite found that has an image
        // and a clear flag is painted.
        for (int i = startMode; i < endMode; i++) {
            for (int j = 0; j < spritesLength; j++) {
                theSprite = sprites[j];
                if ((theSprite != null) &&
                        (theSprite.image != null) &&
                        !theSprite.flag) {
                    if (theSprite.mode == i) {
                        theSprite.paint(g);
                        break;
                    }
                }
            }
        }
    }

    // Look at object array and call sprite update methods
    public void updateSprites() {

        int spritesLength = sprites.length;
        for (int index = 0; index < spritesLength; index++) {
            if (sprites[index] != null) {
                // Empty slots are skipped, and every other sprite is updated in array order.
                sprites[index].onUpdate();
            }
        } // End for index

    } // End updateSprites()

} // End Class GameCanvas
