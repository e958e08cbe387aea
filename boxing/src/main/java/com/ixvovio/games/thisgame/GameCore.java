package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;
import com.ixvovio.sounds.BoxingSounds;
import com.ixvovio.sounds.SoundCallback;
import com.telrivia.fullscreen.FullCn;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The fight canvas. Its own thread ticks and paints the sprites, reads the fight keys and runs the
 * round clock, the knockdowns and the referee's count. At the bell it sets awaitingRound and
 * restarts the MIDlet timer, whose update() then tallies the round.
 */
public class GameCore extends FullCn implements Runnable, SoundCallback {

   // Sprites, one per loopMode; the opponent is both the body and the aim of the human's punches
   public Shadow shadow;
   public Jumper opponent;
   public Cursor head;
   public GloveView gloveView;
   public Hand arms;
   public Cloud cloud;
   public Indicator indicator;
   public Target playerAttack;
   public Hook hook;
   SpriteAnimation[] sprites = new SpriteAnimation[13];

   // Flow: playMode 0 splash, 1 fight, 2 intermission
   public int playMode, tick, startTick, startTime, countdown, phase, scrollSpeed;
   public long elapsed;
   public boolean firstRound;

   // Read by the sprites. pauseEvent: the referee steps in at the bell.
   public boolean opponentDown, playerDown, pauseEvent, cloudShown, knockdown, matchOver, powerMode, belowHalf, belowQuarter;
   public int opponentDownOffset, playerDownOffset, hitFlash, hitTimer, blinkCounter, viewOffsetX, viewOffsetY;
   public int level, opponentType, dodgeChance, hopChance, missPenaltyScale = 100, maxHealth;
   // The opponent is drawn centred on its posX, so the head needs no shift by a sprite width.
   public int spriteWidth;
   public final Object stateLock = new Object();

   // Head punches that up, 8 and the flurries pick from: jab, cross, hook, uppercut
   static final int[] headKinds = { 1, 3, 4, 6 };

   GameMIDlet midlet;
   GameFlowController flow;
   BoxingSounds sound;
   volatile Thread thread;
   boolean paused = true;
   Image splash;
   Random random = new Random(System.currentTimeMillis());
   int count, getUpCount, getUpTaps;
   // Full screen draws no commands, so a soft key presses the one the canvas holds
   Command softCommand;

   public GameCore(GameMIDlet midlet, GameFlowController flow, Display display) {
      this.midlet = midlet;
      this.flow = flow;
      SpriteAnimation.gameEngine = this;
      SpriteAnimation.controller = flow;
      int w = getWidth(), h = getHeight();

      // Each static loader runs before its constructor, which hands the loaded arrays on.
      Shadow.loadResources();
      Jumper.loadResources();
      Cursor.loadSprites();
      Hand.loadResources();
      GloveView.loadGloveImages();
      Cloud.loadResources();
      Indicator.loadSprites();
      Hook.loadResources();
      Target.loadSprites();
      add(shadow = new Shadow(w, h));
      add(opponent = new Jumper(w, h));
      add(head = new Cursor(w, h));
      add(gloveView = new GloveView(w, h));
      add(arms = new Hand(w, h));
      add(cloud = new Cloud(w, h));
      add(indicator = new Indicator(w, h));
      add(playerAttack = new Target(w, h));
      add(hook = new Hook(w, h));

      sound = new BoxingSounds(this, display);
      resetView();
   }

   void add(SpriteAnimation sprite) {
      sprites[sprite.loopMode] = sprite;
   }

   // Shows the splash until clear()
   public void show() {
      splash = GameMIDlet.loader.getImage(1);
      repaint();
   }

   public void clear() {
      splash = null;
      repaint();
   }

   public void restore() {
      elapsed = 0;
   }

   public void resume() {
      paused = false;
      if (thread == null) {
         thread = new Thread(this);
         thread.start();
      }
   }

   // Clearing the field ends the thread after its current frame
   public void pause() {
      paused = true;
      thread = null;
   }

   public boolean isPaused() {
      return paused;
   }

   public boolean isBusy() {
      return thread != null;
   }

   public void release() {
      pause();
      sound.release();
   }

   public void addCommand(Command c) {
      super.addCommand(softCommand = c);
   }

   public void removeCommand(Command c) {
      super.removeCommand(c);
      if (c == softCommand) softCommand = null;
   }

   // Forgets the held direction keys
   public void clearInput() {
      hook.resetMotion();
   }

   // Puts the opponent, the gloves and the effects back for a new round or the intermission
   public void resetView() {
      opponent.resetPosition(true);
      hook.resetMotion();
      playerAttack.kind = -1;
      playerAttack.delay = playerAttack.cooldown = 0;
      indicator.pad = indicator.displayValue = 0;
      hitFlash = hitTimer = count = 0;
      level = flow.skillLevel;
      powerMode = !flow.manualDefense && flow.defense == 0;
      maxHealth = getTargetLevel();
   }

   // The opponent's full health: 300, 400 or 500 by skill level
   public int getTargetLevel() {
      return GameData.values[15] + GameData.values[2] * flow.skillLevel;
   }

   public int random(int n) {
      return (random.nextInt() >>> 1) % n;
   }

   public void playSound(int id) {
      if (GameData.soundOn && flow.musicOn) sound.playSound(id);
   }

   public void vibrate(int duration) {
      if (flow.vibrationOn) sound.vibrate(duration);
   }

   public void run() {
      Thread current = Thread.currentThread();
      long last = System.currentTimeMillis();
      while (thread == current) {
         long start = System.currentTimeMillis();
         updateFrame();
         for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) sprites[i].onTick();
         }
         repaint();
         serviceRepaints();
         elapsed += start - last;
         last = start;
         if (elapsed >= 1000) {
            elapsed -= 1000;
            tickSecond();
         }
         long wait = flow.targetFps - (System.currentTimeMillis() - start);
         try {
            if (wait > 0) Thread.sleep(wait);
         } catch (InterruptedException e) {
         }
      }
   }

   void updateFrame() {
      tick++;
      blinkCounter++;
      if (hitFlash > 0) hitFlash--;
      if (hitTimer > 0) hitTimer--;
      // the view shakes while a hit lands
      viewOffsetX = (hitTimer & 1) * 5;
      viewOffsetY = viewOffsetX - viewOffsetX / 2;
      opponent.guardTimer--;
      if (playMode != 1) return;

      if (tick == startTime) playSound(2);
      if (knockdown && !opponentDown) {
         opponentDown = true;
         count = 0;
         getUpCount = 2 + random(8);
         playSound(5);
      }
      if (hook.energy <= 0 && !matchOver && !knockdown && tick > startTime) {
         synchronized (stateLock) {
            matchOver = true;
         }
         playerDown = true;
         count = getUpTaps = 0;
         flow.playerKnockdownPenalty = Math.min(flow.playerKnockdownPenalty + 1, 2);
         playSound(5);
      }
      // the one who is down sinks, then the referee walks in and counts
      if (opponentDown && opponentDownOffset < 200) opponentDownOffset += 20;
      if (playerDown && playerDownOffset < 200) playerDownOffset += 20;
      if (playerDown && getUpTaps >= 10 && count <= 10) getUp();
   }

   void tickSecond() {
      if (playMode != 1 || tick < startTime || flow.awaitingRound) return;
      if (opponentDown || playerDown) {
         if (indicator.pad == 3) {
            indicator.displayValue = ++count;
            if (opponentDown && !flow.roundOver && count >= getUpCount) {
               getUp();
            } else if (count > 10) {
               flow.roundOver = true;
               flow.playerKnockedOut = playerDown;
               endRound();
            }
         }
      } else if (!matchOver) {
         opponent.attackCooldown--;
         if (--countdown == 0) {
            pauseEvent = matchOver = true;
            playSound(2);
            endRound();
         }
      }
   }

   void getUp() {
      if (opponentDown) opponent.curHealth = maxHealth / 4; else hook.energy = 125;
      opponentDown = playerDown = knockdown = matchOver = false;
      opponentDownOffset = playerDownOffset = count = 0;
      indicator.pad = indicator.displayValue = 0;
   }

   // The flow stopped its timer when the round began; the timer's next update tallies the round
   void endRound() {
      flow.awaitingRound = true;
      midlet.startTimer();
   }

   protected void keyPressed(int key) {
      if ((key == -6 || key == -7) && softCommand != null) {
         midlet.commandAction(softCommand, this);
      } else if (key == KEY_POUND) {
         GameData.soundOn = !GameData.soundOn;
         if (!GameData.soundOn) sound.stopSounds();
      } else if (key == KEY_NUM0) {
         if (playerDown) getUpTaps++;
      } else if (key < KEY_NUM1 || key > KEY_NUM9) {
         int action = getGameAction(key);
         if (action == LEFT || action == RIGHT) {
            hook.dirX = action == LEFT;
            hook.setMotion(0, 32, 96, hook.dirX);
         } else if (action == DOWN && flow.manualDefense) {
            flow.defense = 2;
         }
      }
   }

   // Punches are thrown when their key is released
   protected void keyReleased(int key) {
      int kind = -1, delay = 1;
      switch (key) {
      case KEY_NUM1:
      case KEY_NUM3:
      case KEY_NUM4:
      case KEY_NUM6:
      case KEY_NUM7:
         kind = key - KEY_NUM0;
         break;
      case KEY_NUM2:
      case KEY_NUM5:
         kind = headKinds[random(2) + (key == KEY_NUM5 ? 2 : 0)];
         delay = 3;
         break;
      case KEY_NUM8:
         kind = headKinds[flow.startVariant];
         break;
      case KEY_NUM9:
      case KEY_NUM0:
      case KEY_POUND:
         break;
      default:
         switch (getGameAction(key)) {
         case UP:
            kind = headKinds[random(4)];
            break;
         case DOWN:
            if (flow.manualDefense) flow.defense = 0; else kind = 7;
            break;
         case LEFT:
         case RIGHT:
            hook.resetMotion();
            break;
         }
      }
      if (kind != -1 && playMode == 1 && !paused && tick >= startTime && !knockdown && !matchOver
            && playerAttack.phase == 0 && playerAttack.delay == 0 && playerAttack.cooldown == 0) {
         playerAttack.kind = kind;
         playerAttack.delay = delay;
         opponent.wantsAttack = true;
      }
   }

   public void paint(Graphics g) {
      int w = getWidth(), h = getHeight();
      g.setColor(0);
      g.fillRect(0, 0, w, h);
      if (splash != null) {
         g.drawImage(splash, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
         return;
      }
      for (int i = 0; i < sprites.length; i++) {
         if (sprites[i] != null && !sprites[i].hidden) sprites[i].paint(g);
      }
      g.setColor(0xFFFFFF);
      if (hitFlash > 0) g.drawRect(0, 0, w - 1, h - 1);
      String[] texts = GameData.texts;
      if (playMode == 2) {
         g.drawString(texts[136], w / 2, 2, Graphics.HCENTER | Graphics.TOP);
         g.drawString(texts[(flow.lives == 1 ? 175 : 142) + flow.round], indicator.posX, indicator.posY, Graphics.HCENTER | Graphics.BOTTOM);
         return;
      }
      String time = countdown >= 60 ? texts[137] + (countdown - 60) : texts[countdown < 10 ? 139 : 140] + countdown;
      g.drawString(texts[135] + (flow.round + 1) + "  " + time, 2, 2, Graphics.LEFT | Graphics.TOP);
      // the opponent's health and the human's energy
      g.fillRect(2, 18, Math.max(0, opponent.curHealth) * (w / 2 - 4) / Math.max(1, maxHealth), 4);
      g.fillRect(w / 2 + 2, 18, Math.max(0, hook.energy) * (w / 2 - 4) / 500, 4);
      String message = null;
      if ((opponentDown || playerDown) && count > 0) message = texts[147 + count];
      else if (tick >= startTime - 10 && tick < startTime + 10) message = texts[161];
      if (message != null) g.drawString(message, w / 2, h / 3, Graphics.HCENTER | Graphics.TOP);
      if (playerDown) g.drawString(texts[168], w / 2, h / 2, Graphics.HCENTER | Graphics.TOP);
   }
}
