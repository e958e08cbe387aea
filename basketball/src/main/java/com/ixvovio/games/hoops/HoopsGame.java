/*
 * Runs a basketball-style canvas game: the second constructor loads sprite images and registers
 * the sprites, and run() drives a 60 ms frame loop on its own thread. Each frame moves the
 * computer-controlled sprites (updateFrame), applies any deferred request (updateState), advances
 * the sprites unless a scrolling banner freezes play, repaints, and turns whole seconds of elapsed
 * time into tickSecond calls that run down the shot clock. Key presses and releases move the
 * player or opponent through integer states held in their maxY fields, and shot outcomes come from
 * random rolls in shouldScore and computeShotResult. Almost all game state is kept in static
 * fields, so the static helpers and the instance methods read and write the same values.
 */
package com.ixvovio.games.hoops;

import com.ixvovio.games.GameCanvas;
import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.GameText;
import com.ixvovio.games.MovingSprite;
import com.ixvovio.sounds.SoundManager;
import com.ixvovio.sounds.SoundOptions;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Game screen that is also the body of its own frame thread; the thread field inherited from
 * GameCanvas decides how long run() keeps looping.
 */
public class HoopsGame extends GameCanvas implements Runnable, SoundOptions {
    
	/**
	 * When true in teamOne mode, canBlock always returns false and attemptShot can force
	 * hoop.flags to 0 during a hot streak.
	 */
	static boolean pressure = false;
	/**
	 * Frames left before another sound may start; run() lowers it by one per frame, and both play
	 * methods do nothing until it reaches 0.
	 */
	public int soundCooldown;
    /**
     * The value 2 stops updateFrame, all key handling, the clock and score overlay and the banner
     * drawing.
     */
    public static int gameState;
    /**
     * When set, shouldScore decides by stage alone and attemptShot copies shotCode into
     * hoop.flags; resetPossession and beginPlay(false) clear it.
     */
    public static boolean special;
    /**
     * Set by attemptShot when shouldScore succeeds; cleared when the banner runs out and by
     * resetPossession.
     */
    public static boolean pendingShot;
    public static boolean hotStreak;
    /**
     * Needed for the clock and score overlay; it is set one frame after refreshRequested, never
     * directly by resetPossession.
     */
    public static boolean showOverlay;
    public static boolean refreshRequested;
    /**
     * drawClock also shows the clock while clock is 1 to 3 seconds above this value.
     */
    public static int mark;
    /**
     * Percentage that scales the computer player's acceleration in updatePlayerMove and the shot
     * chance in computeShotResult outside teamOne mode; 100 leaves both unchanged.
     */
    public static int difficulty = 100;
    /**
     * While true in teamOne mode every key press and release is ignored.
     */
    public static boolean inputLocked;
    /**
     * Counts releases that turn state 32 into state 128; guardPlayer turns it into a threshold of
     * pressCount * 10, capped at 80.
     */
    public int pressCount;
    /**
     * True when the player is defending and close enough to the horizontal midpoint, as computed
     * by prepareShot, updatePlayerMove and beginPlay.
     */
    public static boolean canDunk;
    /**
     * Frame countdown for the screen shake; run() lowers it while it is 0 or more, and -1 means
     * idle, which tickShotClock and the overlay both require.
     */
    public static int pauseTimer;
    /**
     * Shake offsets come from the parity of pauseTimer: an odd count gives shakeX 5 and shakeY 5 -
     * 5 / 2 = 3, an even count gives 0 and 0.
     */
    public static int shakeX;
    public static int shakeY;
    
    /**
     * Each sprite is built once by the second constructor and stored statically so the static
     * helpers such as canBlock, shouldScore and resetObjects can reach it.
     */
    public static ScoreBar player;
    public static ShooterSprite defender;
    public static Defender ball;
    public static Shooter hoop;
    public static ShadowSprite scoreboard;
    public static CrowdSprite background;
    public static Backboard crowd;
    public static RefereeSprite cursor;
    public static BannerSprite scorer;
    public static FanSprite meter;
    public static Marker effects;
    public static BackboardSprite net;
    public static NetShadowSprite coach;
    public static NetSprite banner;
    public static HoopSprite indicator;
    public static BallSprite shadow;
    public static Indicator backdrop;
    public static AimSprite opponent;

    
    /**
     * Seconds left in the period: resetRound sets 120, tickShotClock takes one off per second, and
     * 0 ends the period.
     */
    protected int clock;
    public int phase;
    /**
     * Incremented on each paint in the last ten seconds; the clock text is drawn only on odd
     * values, so it blinks.
     */
    protected int blinkCounter;

    /**
     * Level index 0 to 2; canBlock, shouldScore and trackTarget use it to index arrays, so it must
     * stay in that range.
     */
    public static int level;

    /**
     * Set by beginPlay and cleared by resetPossession; it changes shot odds, block geometry, AI
     * move tables and the text of message 2.
     */
    public static boolean defending;

    /**
     * resetPossession plays sound 2 only while this is not 100, then sets it to 100, so later
     * resets stay silent until it changes.
     */
    public static int soundLevel;

    /**
     * Together with pendingLevel this defers a level change: requestUpdate sets the flag and run()
     * calls updateState on the next frame of the game thread.
     */
    public static boolean actionPending;
    public static int pendingLevel;
    /**
     * Copied into hoop.flags by attemptShot in special mode; updateState sets it to 5 or 0
     * depending on stage.
     */
    public static int shotCode;
    public static int stage;
    /**
     * While true every key press and release is ignored; it is raised when a shot is scored or
     * tryStartShot is blocked, and lowered when the banner expires or the possession resets.
     */
    public static boolean busy;
    /**
     * While non-null, paint shows only this image centred on white and both key handlers return at
     * once.
     */
    public Image splash;
    public static GameMIDlet midlet;
    /**
     * Starting value of bannerTimer, twice the screen width; drawMessage takes 19 per paint, so on
     * a 176-pixel screen a banner starting at 352 lasts 19 paints.
     */
    public static int bannerStart;

    /**
     * Frame timing in milliseconds; run() adds each frame's delta to secondAccumulator and calls
     * tickSecond for every 1000 ms gathered.
     */
    public static long secondAccumulator;
    public static long frameNow;
    public static long frameDelta;
    public static long lastFrameTime;
    public static String message = null;
    public static int bannerTimer;
    /**
     * -1 means no banner is active; showMessage(5) only shows when it is -1, and drawMessage puts
     * it back to -1 when the timer expires.
     */
    public static int messageType = -1;
    /**
     * Level in force before the last random change, so changeLevelRandomly never picks the same
     * one twice in a row.
     */
    static int lastLevel;
    /**
     * Frames updateOpponent waits before it drives the computer player; resetPossession sets 10,
     * roughly 600 ms at 60 ms frames.
     */
    static int idleTimer;
    /**
     * Acceleration values picked by level, plus 3 when defending or at accuracy 4, then divided by
     * the accuracy; level 1 at accuracy 1 while not defending gives 48.
     */
    private int[] targetOffsets = { 98, 48, 24, 24, 48, 98 };
    int prevChoice;
    int choice;
    
    

    /**
     * Light setup that only loads the splash image at loader index 1, prepares the back buffer and
     * creates the sound manager without any condition; it builds no sprites and keeps bottomY at
     * the full height.
     */
    public HoopsGame(MIDlet midlet, Display display, boolean buffered) {
        splash = GameMIDlet.loader.getImage(1);
        // Without platform double buffering paint draws into buffer and copies it to the screen;
        // initialized false is what tells paint to do this.
        if (isDoubleBuffered() == false) {
            buffer = Image.createImage(getWidth(), getHeight());
            initialized = false;
        } else {
            initialized = true;
        }
        screenWidth = getWidth();
        bottomY = getHeight();

        sound = new SoundManager(this, display);
    }

    /**
     * Builds the playing screen: bottomY sits 9 pixels above the bottom edge and tickCount holds
     * half the width, the horizontal midpoint that positions, AI targets and shot geometry are
     * measured from.
     */
    public HoopsGame(GameMIDlet midlet, Display display) {
        HoopsGame.midlet = midlet;
        bottomY = getHeight();
        bottomY -= 9;
        screenWidth = getWidth();
        tickCount = screenWidth >> 1;
        bannerStart = screenWidth * 2;

        // Room for 23 sprites; paint draws backdrop, the first one added, on its own and then
        // draws the range 1 to 23.
        sprites = new MovingSprite[23];
        // A failed image load is only logged; the sprites are still created below.
        try {
            CrowdSprite.loadImage();
            Backboard.loadSprite();

            ShadowSprite.loadImage();
            Indicator.loadSprite();
            Shooter.loadSprite();
            ShooterSprite.loadImage();
            Defender.loadSprite();
            BallSprite.loadImage();
            NetSprite.loadImage();
            HoopSprite.loadImage();
            NetShadowSprite.loadImage();
            AimSprite.loadImage();
            ScoreBar.loadImages();
            BannerSprite.loadImage();
            Marker.loadSprite();
            BackboardSprite.loadImage();
            RefereeSprite.loadImage();
            FanSprite.loadImage();
        } catch (IOException e) {
            System.err.println("Failed load images");
        }
        Runtime runtime = Runtime.getRuntime();

        backdrop = new Indicator(screenWidth, bottomY, this);
        addSprite(backdrop);
        hoop = new Shooter(screenWidth, bottomY, this);
        addSprite(hoop);

        coach = new NetShadowSprite(screenWidth, bottomY, this);
        addSprite(coach);

        background = new CrowdSprite(screenWidth, bottomY, this);
        addSprite(background);
        crowd = new Backboard(screenWidth, bottomY, this);
        addSprite(crowd);
        cursor = new RefereeSprite(screenWidth, bottomY, this);
        addSprite(cursor);
        meter = new FanSprite(screenWidth, bottomY, this);
        addSprite(meter);
        net = new BackboardSprite(screenWidth, bottomY, this);
        addSprite(net);
        scoreboard = new ShadowSprite(screenWidth, bottomY, this);
        addSprite(scoreboard);
        defender = new ShooterSprite(screenWidth, bottomY, this);

       

        // ball is created after defender but registered before it, so it takes the earlier slot in
        // the sprite list.
        ball = new Defender(screenWidth, bottomY, this);

        addSprite(ball);
        addSprite(defender);

        player = new ScoreBar(screenWidth, bottomY, this);
        addSprite(player);

        opponent = new AimSprite(screenWidth, bottomY, this);

        addSprite(opponent);
        shadow = new BallSprite(screenWidth, bottomY, this);
        addSprite(shadow);

        banner = new NetSprite(screenWidth, bottomY, this);
        addSprite(banner);
        indicator = new HoopSprite(screenWidth, bottomY, this);
        addSprite(indicator);

        scorer = new BannerSprite(screenWidth, bottomY, this);
        addSprite(scorer);
        effects = new Marker(screenWidth, bottomY, this);
        addSprite(effects);
        if (isDoubleBuffered() == false) {
            buffer = Image.createImage(getWidth(), getHeight());
            initialized = false;
        } else {
            initialized = true;
        }
        // sound exists only when playerIsHome is set, and both play methods check the same flag
        // before using it.
        if (HoopsMenu.playerIsHome) {
            sound = new SoundManager(this, display);
        }
    }

    /**
     * Drops the back buffer, releases and clears the sound manager, then stops the frame thread
     * before asking for garbage collection.
     */
    public void releaseResources() {
        buffer = null;
        if (sound != null) {
            sound.release();
        }
        sound = null;
        stopThread();
        System.gc();
    }

    /**
     * Re-centres backdrop and hoop at the bottom, brings the opponent back visible and stopped,
     * restarts the clock at 120 and hands the rest of the reset to resetPossession.
     */
    public void resetRound() {

        backdrop.baseX = tickCount;
        backdrop.baseY = bottomY;
        hoop.baseX = tickCount;
        hoop.baseY = bottomY;
        opponent.visible = true;

        opponent.resetXMotion();

        opponent.resetYMotion();
        player.resetXMotion();
        player.baseX = tickCount;
        opponent.baseX = tickCount;

        clock = 120;
        HoopsMenu.endOfPeriod = false;

        hoop.stepIndex = 0;
        phase = 0;
        resetPossession(false);

        player.maxY = 145;
        opponent.maxY = hoop.maxY = 256;

    }

    /**
     * Zeroing lastFrameTime makes run() reseed it from the current time, so the pause before the
     * next frame is not counted as elapsed time.
     */
    public static void resetTimers() { //timing
        lastFrameTime = 0;
        frameDelta = 0;
        secondAccumulator = 0;
        frameNow = 0;

    }

    /**
     * Frame loop that keeps running only while the thread field still refers to the current
     * thread; an interrupt during the wait ends it without any message.
     */
    public void run() {

        try {
            long elapsed;
            // Target frame length in milliseconds, about 16 frames per second.
            final int frameTime = 60;
            Thread curThread = Thread.currentThread();
            while (curThread == thread) {
            	
            	//frame timer 
                if (lastFrameTime == 0) {
                    lastFrameTime = System.currentTimeMillis();
                }
                long startTime = System.currentTimeMillis();

                //check game status
                if(gameState != 2) updateFrame();
                if (actionPending) {
                    updateState();
                }
                // While a banner of type 0 or 1 is scrolling past its first frame, or the timer is
                // exactly 6, shake and sprite updates are skipped so play freezes; types 5 and 6
                // keep play moving.
                if (bannerTimer != 0 && bannerTimer != bannerStart && (messageType == 1 || messageType == 0 || bannerTimer == 6)) {

                } else {
                	//shake the screen while the pause timer runs
                    if (pauseTimer >= 0) {

                        pauseTimer--;
                        
                        // Clamping stops the final decrement to -1 from giving an odd value, so
                        // the last shake frame settles back to zero offsets.
                        int counter = pauseTimer;
                        if (counter < 0) {
                            counter = 0;
                        }
                        counter = counter & (2 - 1);
                        shakeX = counter * 5;
                        shakeY = shakeX - shakeX / 2;
                    }

                    updateSprites();
                }
                // serviceRepaints blocks until paint finishes, so the frame time measured below
                // includes drawing.
                repaint();
                serviceRepaints();

                if (soundCooldown != 0) {
                    this.soundCooldown--;
                }
                // The overlay is switched on one frame after the request, after this frame has
                // already been painted.
                if (refreshRequested) {
                    refreshRequested = false;
                    showOverlay = true;
                }

                frameNow = System.currentTimeMillis();
                frameDelta = frameNow - lastFrameTime;
                lastFrameTime = frameNow;
                
                //track when one second passes
                secondAccumulator += frameDelta;

                // Only the work since startTime counts, so the wait fills the rest of the frame:
                // 45 ms of work leads to a 15 ms wait.
                elapsed = frameNow - startTime; //actual time taken
                
                // Taking off 1000 instead of zeroing keeps the remainder: an accumulator of 1030
                // leaves 30 for the next second. At most one tickSecond happens per frame.
                if (secondAccumulator >= 1000) {
                    secondAccumulator -= 1000;

                    tickSecond();

                }
                if (elapsed < frameTime) {

                    // wait needs the monitor of this object, and a notify on it would end the wait
                    // early.
                    synchronized (this) {
                        wait(frameTime - elapsed);
                    }
                }
            }

        } catch (InterruptedException e) {
        }

    }

    /**
     * Runs once per second of wall time; outside teamOne mode it sets difficulty from the part of
     * the period used: clock 120 gives 0, 60 gives 50 and 0 gives 100.
     */
    void tickSecond() {
        if (!isPaused()) {

            tickShotClock();

            if (!HoopsMenu.teamOne) {
                HoopsMenu.adjustDifficulty(100 - 100 * clock / 120);
            }
        }
    }
    

    /**
     * Passes the current player and shot state on to requestUpdate, which keeps only the level.
     */
    public static void scheduleShot(int state) {
        requestUpdate(state, player.baseX, player.baseY, defending, hoop.flags, level);

    }

    /**
     * Stores only level and raises the flag; the change is applied later on the game thread when
     * run() calls updateState.
     */
    static void requestUpdate(int index, int playerX, int playerY, boolean defending, int shotFlags, int level) {
        pendingLevel = level;
        actionPending = true;

    }

    /**
     * Handles the deferred request by stage: stage 0 applies pendingLevel and shows the level
     * banner, stages 3 to 11 set shotCode to 5 or 0 and call prepareShot, and stages 12 to 14
     * reset the ball timers before startDefense. Clearing actionPending at the end means each
     * request is handled once.
     */
    public void updateState() {
        switch (stage) {
            case 0:
                level = pendingLevel;
                showMessage(5);
                break;
            case 1:
                startDefense();
                break;
            case 2:
                startPlay();
                break;
            
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 11:
                shotCode = 5;
                prepareShot();
                break;
            case 4:
            case 7:
            case 10:
                shotCode = 0;
                prepareShot();
                break;
            
            case 12:
            case 13:
            case 14:
                ball.cooldown = 0;
                ball.hopTimer = 0;
                ball.maxY = 32;
                shotCode = (stage == 12 ? 5 : 0);
                startDefense();
                break;
            default:
                break;
        }
        actionPending = false;
    }

    /**
     * Draws into the back buffer when the platform does not double buffer, loading fonts on first
     * use; a paused screen is blank white, the splash image comes before any game drawing, and
     * otherwise backdrop and the other sprites are drawn first and the overlays after them.
     */
    public void paint(Graphics g) {

        Graphics original = g;
        if (initialized == false) {
            g = buffer.getGraphics();

        }
        if (currentFont == null) {
            loadFonts(g);
        }
        if (paused) {
            fillColorRect(g, 0xFFFFFF, 0, 0, screenWidth, bottomY);
        } else if (splash != null) {

            fillColorRect(g, 0xFFFFFF, 0, 0, screenWidth, bottomY);
            // Anchoring the bottom edge half the image height below the middle centres the image
            // vertically.
            g.drawImage(splash, screenWidth / 2, bottomY / 2 + splash.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
        } else {

            backdrop.paint(g);

            paintSpriteRange(g, 1, 23);

            // The overlay needs the tutorial on, the player not in state 96, no shake, a pending
            // overlay and play not halted; the score appears only when drawClock reports it drew
            // the clock.
            if (HoopsMenu.tutorialOn && player.maxY != 96 && pauseTimer < 0 && showOverlay && gameState != 2) {
                if (drawClock(g)) {
                    drawScore(g);
                }
            }
            if (gameState != 2) {
                if (bannerTimer > 0) {
                    drawMessage(g);
                }
            }
        }

        if (initialized == false) {
            original.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Builds the banner text from GameText entries and starts the timer; case 2 picks one of four
     * texts at random and inserts 2 when defending or 3 otherwise, and case 5 shows the level text
     * only when no banner is active and lasts 1.5 times as long. Values outside the listed cases
     * change nothing.
     */
    public void showMessage(int result) {
        switch (result) {
            case 0:
                message = GameText.text[155] + 1 + GameText.text[80];
                messageType = result;
                bannerTimer = bannerStart;

                break;
            case 1:
                message = GameText.text[155] + 1 + GameText.text[80];
                messageType = result;
                bannerTimer = bannerStart;
                break;
            case 2:
                int index = midlet.nextRandom(4);
                message = GameText.text[162 + index] + (defending ? 2 : 3) + GameText.text[154];
                messageType = result;

                bannerTimer = bannerStart;
                break;
            
            case 5:
                if (messageType == -1) {
                    message = GameText.text[159 + level];
                    messageType = result;
                    bannerTimer = bannerStart * 3 / 2;
                }
                break;
            case 6:
                message = GameText.text[156] + 2 + GameText.text[154];
                messageType = result;
                bannerTimer = bannerStart;
                break;
            
        }

    }

    /**
     * Types 0, 1 and 6 scroll: the x passed is bannerTimer - tickCount, so on a 176-pixel screen
     * it starts at 264 and moves 19 pixels left per paint. Type 5 stays at the midpoint and is
     * drawn only on odd timer values, which flicker because the timer steps by the odd number 19.
     */
    void drawMessage(Graphics g) {
        g.setFont(this.currentFont);
        if (bannerTimer > 0) {
            switch (messageType) {
                case 0:
                case 1:
                case 6:
                    drawBottomText(g, 0xB05000, message, -tickCount + bannerTimer, true);
                    break;
                case 5:
                    int color = 0x509000;
                    if ((bannerTimer & 0x1) == 1) {
                        color = 0x509000;
                        drawBottomText(g, color, message, tickCount, false);
                    }
                default:
                    color = 0x509000;

            }

            bannerTimer -= 19;
            // When the timer runs out, types 0 and 6 also reset the possession, and every type
            // releases the input locks and clears the banner.
            if (bannerTimer <= 0) {
                if (messageType == 0 || messageType == 6) {
                    resetPossession(false);
                }

                inputLocked = pendingShot = false;
                busy = false;
                messageType = -1;
            }
        }
    }

    /**
     * Each side's points are 2 * (steals + assists) + 3 * blocks, so 2 steals, 1 assist and 1
     * block give 9; teamOne decides which side's total goes on the first line.
     */
    void drawScore(Graphics g) {

        int top = 0 + 0;
        int scoreA = HoopsMenu.steals1 + HoopsMenu.assists1;
        scoreA = (scoreA * 2) + (HoopsMenu.blocks1 * 3);
        int scoreB = HoopsMenu.steals2 + HoopsMenu.assists2;
        scoreB = (scoreB * 2) + (HoopsMenu.blocks2 * 3);

        String left2;
        String right2;

        if (HoopsMenu.teamOne) {
            left2 = String.valueOf(scoreA);
            right2 = String.valueOf(scoreB);
        } else {
            right2 = String.valueOf(scoreA);
            left2 = String.valueOf(scoreB);

        }
        //show the score
        drawShadowText(g, 0xFFFFFF, left2, screenWidth - 5 * digitWidth / 2, top + currentFontHeight, true);
        drawShadowText(g, 0xFFFFFF, right2, screenWidth - 5 * digitWidth / 2, top + (currentFontHeight * 2), true);

    }

    /**
     * Returns false and draws nothing unless the clock is 1 to 3 seconds past a multiple of 10,
     * below 12, or 1 to 3 above mark. Clock 42 qualifies through 42 - 40 = 2, while clock 45 does
     * not. The text shows clock - 1 as minutes and seconds: clock 72 becomes 1:11, clock 62
     * becomes 1:01 and values under 60 show a blank minute.
     */
    boolean drawClock(Graphics g) {
        int seconds;
        seconds = clock - 1;
        if (seconds < 0) {
            seconds = 0;
        }

        boolean show = true;
        g.setFont(currentFont);

        boolean blinking = false;
        for (int i = 0; i < 13; i++) {
            int time = clock - (i * 10);
            int delta = clock - mark;
            if ((time > 0 && time < 4) || clock < 12 || (delta > 0 && delta < 4)) {
                blinking = true;
                break;

            }
        }

        int gap = currentFontHeight + 0;

        if (blinking == false) {
            return false;
        }

        // In the last ten seconds the counter flips on each paint and only odd values draw the
        // clock, so it blinks.
        if (seconds <= 10) {
            blinkCounter++;
            show = (blinkCounter & 0x1) == 1;
        }

        if (clock > 0 && show) {
            g.setFont(currentFont);
            String time;
            int leftOver = seconds - 60;

            if (leftOver < 10) {
                time = "1:0";
            } else {
                time = "1:";

            }
            time += String.valueOf(seconds - 60);
            if (seconds >= 60) {
                drawShadowText(g, 0xFFFFFF, time, 3 * digitWidth, gap, true);

            } else {
                time = (seconds < 10) ? " :0" : " :";
                time += String.valueOf(seconds);

                drawShadowText(g, 0xFFFFFF, time, 3 * digitWidth, gap, true);
            }
        }

        return true;
    }

    /**
     * Ignores input while halted, during the splash, while busy or while locked in teamOne mode.
     * In teamOne mode the player may act only in state 16 or 145, or in state 128 once
     * frameCounter is past 3. Otherwise the keys steer the opponent, and number keys 1 to 3 pick a
     * level while the menu reports paused.
     */
    public void keyPressed(int keyCode) {
        if (gameState == 2 || splash != null) {
            return;
        }
        if (busy) {
            return;
        }

        if (inputLocked && HoopsMenu.teamOne) {
            return;
        }
        int action = getGameAction(keyCode);

        // Number keys 1 to 9 keep their raw key code, so they never match the direction cases
        // below.
        switch (keyCode) {
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                action = keyCode;
                break;
        }

        if (action == 0) {
            return;
        }

        if (HoopsMenu.endOfPeriod) {
            return;
        }

        boolean moving = player.maxY == 128 ? player.frameCounter > 3 : false;
        moving = player.maxY == 16 || player.maxY == 145 ? true : moving;

        // Remembers the state before this press; keyReleased checks it for 16 to decide whether
        // the player is jumping.
        player.phase = player.maxY;
        switch (action) {

            case Canvas.UP:
                // UP moves the player into shot preparation in teamOne mode; otherwise it puts the
                // opponent into state 32, which then blocks its own left and right steering.
                if (HoopsMenu.teamOne && moving) {
                    player.frameCounter = 0;
                    player.baseZ = 0;

                    prepareShot();
                    return;
                } else if (!HoopsMenu.teamOne) {

                    opponent.maxY = 32;
                }

                break;
            case Canvas.LEFT:
                if (HoopsMenu.teamOne && moving) {
                    // A sideways press while jumping cancels the jump, shows message 6 and counts
                    // streak2 instead of moving.
                    if (player.jumping) {
                        player.jumping = false;
                        showMessage(6);
                        HoopsMenu.streak2++;
                        return;
                    }
                    player.frameCounter = 0;
                    player.baseZ = 0;

                    // Starts a sideways move in state 16 and also jumps the player 16 pixels at
                    // once; the sound plays on a roll of at most 10 from nextRandom(100).
                    player.setVelocityX(256, 256, 256, MovingSprite.DIR_LEFT);

                    player.maxY = 16;
                    player.dirX = MovingSprite.DIR_LEFT;

                    player.baseX -= 16;
                    if (rollChance(10)) {
                        playSoundDelayed(6, 4);
                    }
                    return;
                }
                if (!HoopsMenu.teamOne) {
                    if (opponent.maxY == 32) {
                        return;
                    }

                    // The opponent keeps moving until the matching key is released, because
                    // keyReleased zeroes its maxSpeedX only when stopAtLimit still matches.
                    opponent.stopAtLimit = MovingSprite.DIR_LEFT;
                    opponent.dirX = MovingSprite.DIR_LEFT;

                    opponent.setVelocityX(256, 256, 256, MovingSprite.DIR_LEFT);
                    if (rollChance(10)) {
                        playSoundDelayed(6, 4);
                    }
                }

                break;

            case Canvas.RIGHT:
                if (HoopsMenu.teamOne && moving) {
                    if (player.jumping) {
                        player.jumping = false;
                        showMessage(6);
                        HoopsMenu.streak2++;
                        return;
                    }
                    player.frameCounter = 0;
                    player.baseZ = 0;

                    player.setVelocityX(256, 256, 256, MovingSprite.DIR_RIGHT);

                    player.maxY = 16;
                    player.dirX = MovingSprite.DIR_RIGHT;

                    player.baseX += 16;
                    if (rollChance(10)) {
                        playSoundDelayed(6, 4);
                    }
                    return;
                }
                if (!HoopsMenu.teamOne) {
                    if (opponent.maxY == 32) {
                        return;
                    }

                    opponent.stopAtLimit = MovingSprite.DIR_RIGHT;
                    opponent.dirX = MovingSprite.DIR_RIGHT;

                    opponent.setVelocityX(256, 256, 256, MovingSprite.DIR_RIGHT);
                    if (rollChance(10)) {
                        playSoundDelayed(6, 4);
                    }
                }

                break;
            case Canvas.DOWN:
                if (HoopsMenu.teamOne && moving) {
                    // DOWN does nothing while hoop is in state 17 and starts a shot attempt only
                    // when not defending.
                    if (hoop.maxY == 17) {
                        return;
                    }

                    player.frameCounter = 0;
                    player.baseZ = 0;
                    if (!defending) {
                        tryStartShot();
                    }
                    return;
                }
                if (!HoopsMenu.teamOne) {

                    opponent.maxY = 32;
                }

                break;

        }
        if (!HoopsMenu.teamOne && HoopsMenu.paused) {
            switch (action) {

                case Canvas.KEY_NUM1:
                    setLevel(0);
                    return;
                case Canvas.KEY_NUM2:
                    setLevel(1);
                    return;
                case Canvas.KEY_NUM3:
                    setLevel(2);
                    return;

            }

        }
    }

    /**
     * Plays without starting a cooldown, so it does not hold back later sounds.
     */
    public void playSound(int listIndex) {
        if (HoopsMenu.playerIsHome && soundCooldown == 0) {
            sound.playSound(listIndex);
        }
    }

    /**
     * Plays and then blocks other sounds for the given number of frames; 20 frames is about 1.2
     * seconds at 60 ms each.
     */
    public void playSoundDelayed(int listIndex, int delay) {
        if (soundCooldown == 0 && HoopsMenu.playerIsHome) {
            sound.playSound(listIndex);
            soundCooldown = delay;
        }
    }

    /**
     * True when nextRandom(100) returns at most percent.
     */
    public boolean rollChance(int percent) {
        return (midlet.nextRandom(100) <= percent);
    }

    /**
     * Stops the player in state 32 and sets canDunk when defending within 22 pixels of the
     * midpoint, or 37 outside teamOne mode; with the midpoint at 88 and the player at 100 the gap
     * is 12.
     */
    private void prepareShot() {
        player.resetXMotion();
        player.maxY = 32;

        int distanceLimit = 22;
        if (!HoopsMenu.teamOne) {

            distanceLimit += 15;
        }
        canDunk = Math.abs(player.baseX - tickCount) < distanceLimit && defending;
    }

    /**
     * In teamOne mode number keys 1 and 3 act as left and right and 2 and 5 as fire; outside
     * teamOne mode only the opponent's sideways movement is handled.
     */
    public void keyReleased(int keyCode) {
        if (gameState == 2 || splash != null) {
            return;
        }

        if (busy) {
            return;
        }

        if (inputLocked && HoopsMenu.teamOne) {
            return;
        }
        int action = getGameAction(keyCode);
        if (HoopsMenu.teamOne) {
            switch (keyCode) {
                case Canvas.KEY_NUM1:
                    action = LEFT;
                    break;
                case Canvas.KEY_NUM2:
                    action = FIRE;
                    break;
                case Canvas.KEY_NUM3:
                    action = RIGHT;
                    break;
                case Canvas.KEY_NUM5:
                    action = FIRE;
                    break;
            }
        }
        if (action == 0) {
            return;
        }

        if (HoopsMenu.endOfPeriod) {
            return;
        }

        if (!HoopsMenu.teamOne) {
            switch (action) {

                case Canvas.LEFT:
                    if (opponent.speedX != 0 && opponent.stopAtLimit == MovingSprite.DIR_LEFT) {
                        opponent.maxSpeedX = 0;
                    }
                    break;

                case Canvas.RIGHT:
                    if (opponent.speedX != 0 && opponent.stopAtLimit == MovingSprite.DIR_RIGHT) {
                        opponent.maxSpeedX = 0;
                    }

                    break;

            }
        } else {
            switch (action) {

                case Canvas.UP:
                case Canvas.FIRE:
                    // A release within 4 frames of entering state 32 turns the press into state
                    // 128 and counts it, and if the press began in state 16 marks the player as
                    // jumping; a longer hold shoots instead.
                    if (player.maxY == 32
                            && (player.frameCounter < 4)) {
                        player.maxY = 128;
                        this.pressCount++;

                        if (player.phase == 16) {
                            player.jumping = true;
                        }
                        return;
                    }
                    if (player.maxY == 32) {

                        attemptShot();
                    }

                    break;
                case Canvas.LEFT:
                    // Releasing the direction the player is moving toward stops it by zeroing
                    // maxSpeedX; releasing the other direction has no effect.
                    if (player.maxY == 16) {
                        if (player.stopAtLimit == MovingSprite.DIR_LEFT) {
                            player.maxSpeedX = 0;
                        }
                    }
                    break;
                case Canvas.RIGHT:
                    if (player.maxY == 16) {
                        if (player.stopAtLimit == MovingSprite.DIR_RIGHT) {
                            player.maxSpeedX = 0;
                        }
                    }

                    break;

            }

        }
    }

    /**
     * Returns false in teamOne mode under pressure and while the opponent is off the ground.
     * Otherwise it projects a point one fifth of the ball-to-player gap from the player toward the
     * ball and checks whether the opponent is within the tolerance: 24, 12 or 6 by level in
     * teamOne mode, else 10. Ball 120, player 100 and level 1 give point 104 and tolerance 12, so
     * an opponent at 110 blocks.
     */
    static boolean canBlock() {

        int maxDistance = 24;
        int speedTolerance[] = { 24, 12, 6 };
        boolean blocked = false;

        if (pressure && HoopsMenu.teamOne) {
            return false;
        }

        //does nothing if you are in the air
        if (opponent.baseZ != 0) {

        } else {

            int deltaX = ball.baseX - player.baseX;

            int position = Math.abs(deltaX) / 5;

            if (deltaX >= 0) {
                if (HoopsMenu.teamOne) {
                    maxDistance = speedTolerance[HoopsGame.level];
                } else {
                    maxDistance = 10;
                }

                if (Math.abs(opponent.baseX - (player.baseX + position)) < maxDistance) {
                	blocked = true;
                }
            } else {
                if (HoopsMenu.teamOne) {
                    maxDistance = speedTolerance[HoopsGame.level];
                } else {
                    maxDistance = 10;
                }
                if (Math.abs(opponent.baseX - (player.baseX - position)) < maxDistance) {
                	blocked = true;
                }

            }

        }
        return blocked;
    }

    /**
     * Acts only in state 16, or in state 145 when not defending, and locks input first. An
     * unblocked attempt goes to startDefense and returns true; a blocked one sets hoop.frameIndex
     * to 1 or 3 by mode and defending, raises busy, starts message 1 through startPlay and returns
     * false, which callers treat the same as not being allowed to shoot.
     */
    private boolean tryStartShot() {
    	//check if you can shoot
        if (player.maxY == 16 || (player.maxY == 145 && !defending)) {

            inputLocked = true;

            //was it blocked
            if (!canBlock()) {

                startDefense();
                return true;
            }

            hoop.frameIndex = (!HoopsMenu.teamOne && defending) || (HoopsMenu.teamOne && !defending) ? 1 : 3;

            busy = true;
            player.jumping = false;
            startPlay();

        }
        return false;
    }

    /**
     * Counts turnovers2 and starts message 1, whose scrolling freezes sprite updates in run(),
     * then returns the player to state 145.
     */
    void startPlay() {
        HoopsMenu.turnovers2++;

        showMessage(1);

        player.frameCounter = 0;

        player.maxY = 145;

    }

    /**
     * Counts fouls1, hands the shot to hoop.prepareShot and returns the player to state 145.
     */
    void startDefense() {
        HoopsMenu.fouls1++;

        hoop.prepareShot();

        player.frameCounter = 0;
        player.maxY = 145;

    }

    /**
     * In special mode only stages 5, 8, 11 and 14 score. Otherwise the base chance comes from how
     * far the opponent's frame timer is from the middle of its animation, and it drops to 0 when
     * the opponent is more than 20 pixels from the player's projected point. Timer 10 of 16 frames
     * gives index 2 and 55, so at level 1 while not defending a roll below 55 scores.
     */
    static boolean shouldScore() {

        int timings[] = { 75, 65, 55, 45, 35, 25, 0 };

        int defenseOffset[] = { 10, 0, -10, -10, 0, 10 };

        if (special) {
            return (stage == 5 || stage == 8 || stage == 11 || stage == 14);

        }

        int targetFrame = opponent.frameTimer == 0 ? timings.length - 1 : Math.abs(opponent.frameTimer - opponent.maxFrames / 2);

        int targetX = (tickCount + ((player.baseX - tickCount) * 7) / 8);

        int distance = Math.abs(opponent.baseX - targetX);

        targetFrame = targetFrame > timings.length - 1 ? timings.length - 1 : targetFrame;

        // level XOR 2 when defending maps levels 0, 1 and 2 to indexes 2, 3 and 0, so defending at
        // level 0 or 1 costs 10 points while level 2 is unchanged.
        int chance = timings[targetFrame] + defenseOffset[level ^ (defending ? 2 : 0)];

        if (distance > 20 || chance < 0) {
            chance = 0;
        }
        int roll = midlet.nextRandom(100);

        boolean score = chance > roll;

        HoopsMenu.periodShots++;

        // periodMisses rises on each score and resets on a miss, so it holds the current run of
        // consecutive scores.
        if (score) {
            HoopsMenu.periodMakes++;
            HoopsMenu.periodMisses++;
        } else {

            HoopsMenu.periodMisses = 0;
        }
        // From the third shot on, a score re-rolls at 10 less when the period rate is over 70
        // percent or the run exceeds 2; 3 of 3 gives 100 percent, while 2 of 3 gives 66 and does
        // not. Outside teamOne mode a miss with a rate under 50 percent gets a second roll at the
        // same chance.
        if (HoopsMenu.periodShots > 2) {
            if (HoopsMenu.teamOne) {
                if (score && (((HoopsMenu.periodMakes * 100) / HoopsMenu.periodShots) > 70 || HoopsMenu.periodMisses > 2)) {
                    chance -= 10;
                    roll = midlet.nextRandom(100);
                    score = chance > roll;
                    if (!score) {
                        HoopsMenu.periodMakes--;
                        HoopsMenu.periodMisses = 0;
                    }

                }
            } else if (score) {
                if (((HoopsMenu.periodMakes * 100) / HoopsMenu.periodShots) > 70 || HoopsMenu.periodMisses > 2) {
                    chance -= 10;
                    roll = midlet.nextRandom(100);
                    score = chance > roll;
                    if (!score) {
                        HoopsMenu.periodMakes--;
                        HoopsMenu.periodMisses = 0;
                    }
                }

            } else if (((HoopsMenu.periodMakes * 100) / HoopsMenu.periodShots) < 50) {
                roll = midlet.nextRandom(100);
                score = chance > roll;
                if (score) {
                    HoopsMenu.periodMakes++;
                } else {

                    HoopsMenu.periodMisses = 0;
                }
            }
        }
        if (score) {
            return true;
        }
        return false;

    }

    /**
     * Rates the player's release by how far frameCounter is from the middle of limit, adding one
     * step for an early release when not defending and removing one when defending. The low two
     * bits of the roll give a random 0 to 3, and bit 4 is set when the roll beats the chance. With
     * limit 24, frameCounter 10 and not defending, the index is 3 and the chance 50, so a roll of
     * 63 gives 63 & 3 = 3 plus 4, which is 7.
     */
    static int computeShotResult() {

        int[] hitTiming = { 80, 70, 60, 50, 40, 30, 20, 10, 10, 10, 10, 10 };
        int result = 0;

        int randomFactor = midlet.nextRandom(100);
        int target = 0;

        target = Math.abs(player.frameCounter - player.limit / 2);

        if (defending) {

        } else if (player.frameCounter < player.limit / 2) {

            target++;
        }

        target = target > hitTiming.length - 1 ? hitTiming.length - 1 : target;
        if (defending) {
            if (target > 0) {
                target--;
            }

        }
        result = randomFactor & 0x3;

        int chance = hitTiming[target];
        if (hotStreak) {

            chance += 40;
        }
        if (!HoopsMenu.teamOne) {
            chance = (chance * difficulty) / 100;
        }

        if (randomFactor > chance) {

            result |= 0x4;
            // A flagged result of exactly 4 becomes 5, so a flagged result never has zero low
            // bits; an unflagged release exactly at the middle always gives 0.
            if (result == 4) {
                result++;
            }
        } else if (target == 0) {

            result = 0;

        }

        return result;

    }

    /**
     * Locks input and counts rebounds1, with a sound on the 15th. A shouldScore success shows
     * message 0, which resets the possession when it runs out, and returns false; otherwise
     * hoop.flags comes from shotCode, is forced to 0, or comes from computeShotResult, and true
     * means bit 4 is clear.
     */
    public boolean attemptShot() {

        inputLocked = true;
        pendingShot = false;

        HoopsMenu.rebounds1++;

        if (HoopsMenu.rebounds1 == 15) {
            this.playSoundDelayed(1, 20);
        }

        if (shouldScore()) {

            busy = true;
            player.jumping = false;

            showMessage(0);
            HoopsMenu.turnovers2++;

            pendingShot = true;

            return false;
        }

        if (special) {
            hoop.flags = shotCode;
        } else if (hotStreak && pressure && HoopsMenu.teamOne) {
            hoop.flags = 0;

        } else {
            hoop.flags = computeShotResult();
        }
        hoop.setupJump();

        return (hoop.flags & 4) != 4;

    }

    /**
     * Counts down only when no shake is running and no banner or end of period is in progress.
     * Reaching 0 ends the period and reaching 1 starts the midlet timer. Above 10, every multiple
     * of 8 (16, 24 and so on up to 112) changes the level unless the menu reports paused.
     */
    public void tickShotClock() {

        if (clock > 0 && pauseTimer < 0) {
            if (bannerTimer > 0) {
                return;
            }
            if (HoopsMenu.endOfPeriod) {
                return;
            }

            clock--;
            if (clock == 0) {

                HoopsMenu.endOfPeriod = true;

            } else if (clock < 2) {

                midlet.startTimer();
            } else if(clock>=3){
            	
	            if (clock >10 && ((clock & 0x07) == 0)) {
	            
	                if (HoopsMenu.paused) {
	                    return;
	                }
	                
	                changeLevelRandomly();
	            }
            }
        }
    }

    /**
     * Saves the current level before any check. It acts only in teamOne mode with no pause or
     * banner, and only while the player is in state 145, 32 or 16. The table repeats 0, 1, 2 six
     * times, so each draw is equally likely to be any level and the loop keeps drawing until it
     * differs from lastLevel.
     */
    public static void changeLevelRandomly() {

        lastLevel = level;
        int levels[] = { 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2 };

        if (!HoopsMenu.teamOne || HoopsMenu.paused || bannerTimer > 0) {
            return;
        }

        if (!(player.maxY == 145 || player.maxY == 32 || player.maxY == 16)) {
            return;
        }

        int newLevel = -1;
        while ((newLevel = levels[HoopsGame.midlet.nextRandom(levels.length)]) == lastLevel);

        setLevel(newLevel);

    }

    /**
     * Sets level at once and also schedules it, so updateState stage 0 applies it again and shows
     * the level banner on the next frame.
     */
    private static void setLevel(int lev) {

        level = lev;

        scheduleShot(0);

    }

    /**
     * Returns everything to a fresh possession: no banner, no locks or shake, player and opponent
     * back to their base states, and the overlay requested for the next frame. The ball waits a
     * random 30 to 69 or 10 to 49 cooldown by mode, and the computer player waits 10 frames before
     * moving again.
     */
    public void resetPossession(boolean showMessage) {

        bannerTimer = -1;
        hoop.stepIndex = 0;
        pendingShot = false;
        inputLocked = false;
        busy = false;
        messageType = -1;
        player.maxY = 145;
        opponent.maxY = hoop.maxY = 256;

        refreshRequested = true;

        pauseTimer = -1;
        inputLocked = false;

        player.jumping = false;
        busy = false;

        resetObjects();
        defending = false;
        player.reset();
        opponent.reset();

        ball.resetXMotion();
        opponent.resetXMotion();
        ball.cooldown = (HoopsMenu.teamOne ? 30 : 10) + midlet.nextRandom(40);
        ball.hopTimer = 0;
        idleTimer = (10);
        ball.maxY = 256;

        special = false;

        if (soundLevel != 100 && showMessage) {
            soundLevel = 100;
            playSoundDelayed(2, 20);

        }
    }

    /**
     * Static part of the reset that puts the player and opponent back in their base states on the
     * ground and makes the opponent visible again.
     */
    private static void resetObjects() {

        player.maxY = 145;
        opponent.maxY = hoop.maxY = 256;

        player.baseZ = 0;
        player.reset();
        opponent.reset();

        opponent.visible = true;

    }

    /**
     * ball.hopCount is a turning point; once the ball passes it, a new one is picked on the other
     * side of the midpoint at a random distance up to 7/8 of the half width and the ball reverses.
     * With the midpoint at 88 and a turning point of 120, reaching it gives 88 minus up to 76 and
     * a move left. Nothing changes while the ball is in state 32.
     */
    void aimBall() {

        int BX = ball.baseX;
        int hopX = ball.hopCount;

        int variance = midlet.nextRandom((tickCount * 7) / 8);

        if (ball.maxY == 32) {

            return;
        }

        if (hopX >= tickCount) {

            if (BX >= hopX) {
                ball.hopCount = tickCount - variance;
                ball.setVelocityX(0, 0x40, 0x80, MovingSprite.DIR_LEFT);
            } else {

                ball.setVelocityX(0, 0x40, 0x80, MovingSprite.DIR_RIGHT);
            }
        } else {

            if (BX < hopX) {
                ball.hopCount = tickCount + variance;
                ball.setVelocityX(0, 0x40, 0x80, MovingSprite.DIR_RIGHT);

            } else {
                ball.setVelocityX(0, 0x40, 0x80, MovingSprite.DIR_LEFT);

            }
        }
    }

    void trackTarget(MovingSprite controlled, MovingSprite target, int accuracy) {

        int delta;
        int targetIndex;

        // The aim point sits at 7/8 of the player's offset from the midpoint: midpoint 88 and
        // player 128 give 88 + 35 = 123.
        int targetX = (tickCount + ((player.baseX - tickCount) * 7) / 8);

        if (controlled.baseX > screenWidth) {
            controlled.baseX = (screenWidth);

        }
        if (controlled.baseX < 0) {
            controlled.baseX = 0;
        }

        delta = Math.abs(controlled.baseX - (targetX));

        // Accuracy 1 allows a top speed of 256 and accuracy 4 a top speed of 64; beyond 16 /
        // accuracy pixels the sprite accelerates toward the aim point, and inside it setVelocityX
        // gets the current speed and direction with the offset value and 0.
        controlled.maxSpeedX = 256 / accuracy;
        targetIndex = level + (defending || accuracy == 4 ? 3 : 0);

        if (delta > 16 / accuracy) {
            controlled.accelX = targetOffsets[targetIndex] / accuracy;
            if (controlled.baseX > targetX) {

                controlled.stopAtLimit = MovingSprite.DIR_LEFT;

            } else if (controlled.baseX < targetX) {

                controlled.stopAtLimit = MovingSprite.DIR_RIGHT;

            }
        } else {

            controlled.setVelocityX(controlled.speedX, targetOffsets[targetIndex] / accuracy, 0,
            controlled.dirX);

        }

    }

    /**
     * Moves the ball and has defender follow it at accuracy 4 only when not defending and hoop is
     * not in state 17.
     */
    private void updateDefense() {
        if (defending) {

        } else if (hoop.maxY == 17) {

        } else {
            aimBall();
            trackTarget(defender, ball, 4);

        }
    }

    /**
     * In teamOne mode the opponent chases the player's projected point unless the player is in
     * state 96 or the opponent is in state 32, then checks guarding; the computer drives the
     * player outside teamOne mode or while the menu reports paused, once idleTimer has run down.
     */
    private void updateOpponent() {
        if (HoopsMenu.teamOne) {
            if (player.maxY != 96 && opponent.maxY != 32) {
                trackTarget(opponent, player, 1);

            }
            guardPlayer();
        }

        if (HoopsMenu.teamOne && !HoopsMenu.paused) {

        } else {
            if (idleTimer > 0) {
                idleTimer--;
            } else {
                updatePlayerMove();
            }
        }
    }
    
    
    /**
     * Picks the next move: 0 shot attempt, 1 shot preparation, 2 plain move, 3 state 128, 4 halt.
     * Not defending, the table gives 0 five times in 12, 1 three times, and 2 and 3 twice each;
     * defending, it gives 3 twice in 8 and 1 and 2 three times each. A 2 right after a 3 is drawn
     * again, and a second 2 ends the run with message 6 and result 4. While the menu reports
     * paused it always returns 2.
     */
    int chooseMove() {

        int weights[] = { 3, 3, 0, 0, 0, 0, 0, 1, 1, 1, 2, 2 };
        int weightString[] = { 3, 3, 1, 1, 1, 2, 2, 2, };
        
        prevChoice = choice;

        if (defending) {

        	choice = weightString[midlet.nextRandom(weightString.length)];
            
        } else {

            choice = weights[midlet.nextRandom(weights.length)];
        }

        if (choice == 2 && prevChoice == 3) {
            if (defending) {
            	choice =  weightString[midlet.nextRandom(weightString.length)];
            } else {
            	choice =  weights[midlet.nextRandom(weights.length)];
            }
            if (choice == 2) {
                showMessage(6);
                HoopsMenu.streak2++;
                player.resetXMotion();
                return 4;
            }

        }
        if(HoopsMenu.paused){
        	return 2;
        }
        return choice;
    }

    //makes the player move during the game from the rolls
    void updatePlayerMove() {

        if (player.maxY == 32) {

            return;
        } else if (hoop.maxY == 80 || hoop.maxY == 64) {

            return;
        } else if (hoop.maxY == (17)) {
            return;
        }

        if (player.maxY == 128) {
            return;
        }
        if (bannerTimer > 0) {
            return;
        }

        int lowerLimit = midlet.nextRandom(tickCount - 20) + 15;
        if (player.maxY == 145) {
            player.maxY = 16;
        }

        // Acceleration scales with difficulty and top speed is half of it; difficulty 50 gives 64
        // and 32.
        int accel = 128;
        accel = (accel * difficulty) / 100;
        int maxSpeed = accel / 2;

        if (player.velocity == 0) {
            player.velocity = tickCount + midlet.nextRandom(tickCount);
        }
        if (player.velocity >= tickCount) {

            if (player.baseX >= player.velocity) {

                switch (chooseMove()) {
                    case 0:
                        if (!tryStartShot()) {
                            player.velocity = tickCount - lowerLimit;
                            player.setVelocityX(0, maxSpeed, accel, MovingSprite.DIR_LEFT);
                        }
                        break;
                    case 1:
                        canDunk = (Math.abs(player.baseX - tickCount) < 22) && defending;
                        player.maxY = 32;
                        player.resetXMotion();
                        break;
                    case 3:
                        player.maxY = 128;
                        player.resetXMotion();
                        break;
                    case 4:
                        player.resetXMotion();
                        break;
                    default:

                        player.velocity = tickCount - lowerLimit;
                        player.setVelocityX(0, maxSpeed, accel, MovingSprite.DIR_LEFT);

                }

            } else if (player.speedX == 0 || player.dirX == MovingSprite.DIR_LEFT) {

                player.setVelocityX(0, maxSpeed, accel, MovingSprite.DIR_RIGHT);

            }

        } else {

            if (player.baseX <= player.velocity) {

                switch (chooseMove()) {
                    case 0:
                        if (!tryStartShot()) {
                            player.velocity = lowerLimit + tickCount;
                            player.setVelocityX(0, maxSpeed, accel, MovingSprite.DIR_RIGHT);
                        }
                        break;
                    case 1:

                        canDunk = (Math.abs(player.baseX - tickCount) < 22) && defending;
                        player.maxY = 32;
                        player.resetXMotion();
                        break;
                    case 3:
                        player.maxY = 128;
                        player.resetXMotion();
                        break;
                    case 4:
                        player.resetXMotion();
                        break;
                    default:
                        player.velocity = lowerLimit + tickCount;
                        player.setVelocityX(0, maxSpeed, accel, MovingSprite.DIR_RIGHT);

                }

            } else if (player.speedX == 0 || player.dirX == MovingSprite.DIR_RIGHT) {
                player.setVelocityX(0, maxSpeed, accel, MovingSprite.DIR_LEFT);

            }

        }

    }

    // moves opponent to guard when close to player and in the hoops range
    void guardPlayer() {
        // Guards only when the opponent is within 20 pixels of the projected point, not already in
        // state 32, hoop is idle and the player is off the ground. With pressCount 3 the threshold
        // is 30, so at a height of 15 or 16 a roll above 30 sends the opponent to state 32, and
        // above 16 it always does.
        int targetX = (tickCount + ((player.baseX - tickCount) * (7)) / 8);
        int delta = Math.abs(opponent.baseX - targetX);
        int shotChance = ((pressCount * 10) > 80 ? 80 : (pressCount * 10));
        if (delta < 20 && opponent.maxY != 32
                && hoop.maxY == 256
                && player.baseZ != 0) {

            if (player.baseZ > 16 || ((player.baseZ > 14) && (midlet.nextRandom(100)) > shotChance)) {
                opponent.maxY = 32;

            }

            // Quartering speed and top speed on every frame the condition holds brings the
            // opponent almost to a stop next to the player.
            opponent.speedX >>= 2;
            opponent.maxSpeedX >>= 2;
            opponent.stopAtLimit = opponent.dirX;
        }

    }

    /**
     * Moves the ball and defender first, then the opponent and the computer player.
     */
    private void updateFrame() {
        updateDefense();
        updateOpponent();
    }

    /**
     * Starts a defending play: the player takes the ball's x and the opponent the defender's x,
     * clamped to the screen outside teamOne mode, while in teamOne mode the opponent inherits the
     * defender's motion at double strength.
     */
    void beginPlay(boolean playersTurn) {
        player.jumping = false;
        resetObjects();

        ball.resetXMotion();

        player.resetXMotion();
        defending = true;
        player.baseX = ball.baseX;
        opponent.baseX = defender.baseX;

        if (!HoopsMenu.teamOne) {

            if (opponent.baseX < 0) {
                opponent.baseX = 0;
            }
            if (opponent.baseX > screenWidth) {
                opponent.baseX = screenWidth;
            }
        }
        if (HoopsMenu.teamOne) {
            opponent.stopAtLimit = defender.dirX;
            opponent.dirX = opponent.stopAtLimit;

            opponent.speedX = defender.speedX * 2;
            opponent.accelX = defender.accelX * 2;
            opponent.maxSpeedX = defender.maxSpeedX * 2;
        } else {
            ball.resetXMotion();
        }
        hoop.maxY = 256;
        player.maxY = (HoopsMenu.teamOne ? 145 : 16);
        player.maxY = 145;

        if (playersTurn) {

            player.maxY = 32;
            try {

                // Sets the release timing from how far the ball's hop has run; hopTimer 40 of
                // hopLength 50 gives 40 * 55 / 100 = 22 and 24 * 22 / 50 = 10. A hopLength of 0
                // throws ArithmeticException, which the catch turns into 0.
                player.frameCounter = (24 * ((ball.hopTimer * 55) / 100) / (ball.hopLength));
                // computeShotResult measures release timing from the middle of this limit, frame
                // 12.
                player.limit = 24;
            } catch (Exception ex) {

                player.frameCounter = 0;
            }
            canDunk = true;
            // Adds 40 to the chance in computeShotResult for this shot.
            hotStreak = true;
            player.resetXMotion();

        } else {
            // When the play is not the player's turn, special mode ends and input is unlocked at
            // once.
            special = false;
            inputLocked = false;

        }
    }

}
