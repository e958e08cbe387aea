/*
 * Switches the canvas to full-screen mode and reports a constant 176 by 205 drawing area.
 */
package com.telrivia.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas {

    public int getWidth() {
        return 240 - 64;
    }

    public int getHeight() {
        return 320 - 115;
    }

    protected FullCn() {
        setFullScreenMode(true);
    }

}
