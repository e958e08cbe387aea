/*
 * Runs a two-part punch target in playMode 1. Each tick, updatePositions sets parts 0 and 1 on a
 * swaying row. advanceState then moves one part through phases 3, 2 and 0 using tables indexed by
 * kind. On the tick phase reaches 2, checkHit compares head.posX with that part. A miss costs hook
 * energy through applyPenalty. On a hit, canStrike chooses between a quarter penalty and
 * resolveHit, which damages or knocks down the opponent and updates the controller's counters.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

public class Target
extends SpriteAnimation
{
  /**
   * Part 1 starts at different wave steps from part 0, so the two parts sway out of step.
   */
  int waveStepX[] = { 0, 6 };
  int waveStepY[] = { 0, 10 };
  public boolean rightSide;
  static int numParts = 2;
  static int[] partPosX;
  static int[] partPosY;
  static int[] partFrames;
  static int[] imageWidths;
  static int[] imageHeights;
  static Image[] images;
  static int[] frameCounts;
  public int kind;
  public int phase;
  public int cooldown;
  public int delay;
  final int startPhase = 3;
  /**
   * All three tables share one layout: 8 entries per kind, even entries for part 0 and odd entries
   * for part 1, with pairs ordered by phase minus one.
   */
  short[] xOffsetTable = {
    0, 0, 0, 0, 0, 0, 0, 0, 
    12, 0, 24, 0, 36, 0, 18, 0, 
    0, 0, 0, 0, 0, 0, 0, 0, 
    0, -15, 0, -30, 0, -45, 0, -22, 
    12, 0, 24, 0, 35, 0, 18, 0, 
    0, 0, 0, 0, 0, 0, 0, 0, 
    0, -13, 0, -28, 0, -40, 0, -20, 
    10, 0, 21, 0, 32, 0, 16, 0 };
  
  short[] yOffsetTable = {
    0, 0, 0, 0, 0, 0, 0, 0, 
    10, 0, 10, 0, 0, 0, 10, 0, 
    0, 0, 0, 0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, -10, 0, 0, 
    -20, 0, -20, 0, -40, 0, -20,0,
    0, 0, 0, 0, 0, 0, 0, 0, 
    0, 32, 0, 16, 0, 0, 0, 50,
    -5, 0, -5, 0, -10, 0, -5, 0 };
  
  short[] frameTable = {
    0, 0, 0, 0, 0, 0, 0, 0, 
    3, 4, 3, 4, 3, 4, 3, 4,
    0, 0, 0, 0, 0, 0, 0, 0,
    0, 6, 0, 6, 0, 6, 0, 6, 
    2, 4, 2, 4, 2, 4, 2, 4,
    0, 0, 0, 0, 0, 0, 0, 0,
    0, 5, 0, 5, 0, 5, 0, 5,
    1, 4, 1, 4, 1, 4, 1, 4 };
  
  boolean pendingReset;
  
  public Target(int screenWidth, int screenHeight) {
    super(images, frameCounts, 10, screenWidth / 2, screenHeight  + 30, 0, screenWidth, screenHeight);
    partX = partPosX;
    partY = partPosY;
    partFrame = partFrames;
    partCount = numParts;
  }
  
  public static void loadSprites() {
    partPosX = new int[numParts];
    partPosY = new int[numParts];
    partFrames = new int[numParts];
    int[] imageIds = { 20, 21, 22, 24, 25, 28, 29 };
    imageWidths = new int[imageIds.length];
    imageHeights = new int[imageIds.length];
    images = new Image[imageIds.length];
    frameCounts = new int[imageIds.length];
    for (int i = 0; i < imageIds.length; i++) {
      images[i] = GameMIDlet.loader.getImage(imageIds[i]);
      frameCounts[i] = 1;
      imageWidths[i] = (images[i].getWidth() / frameCounts[i]);
      imageHeights[i] = images[i].getHeight();
    }
    
  }
  
  public void onTick() {
    // Runs only while playMode is 1. In any other state the sprite is flagged hidden and nothing
    // moves.
    hidden = gameEngine.playMode != 1;
    if (hidden) { return;
    }
    if (pendingReset) {
      gameEngine.vibrate(100);
      pendingReset = false;
    }
    updatePositions();
    // Phase 0 with no delay left ends the attack. Otherwise advanceState continues the phase or,
    // if delay remains, restarts it at 3.
    if ((phase == 0) && (delay <= 0) && (!gameEngine.matchOver) && (!gameEngine.knockdown))
    {
      kind = -1;
    } else {
      advanceState();
      // The check runs once per attack, on the tick that turns phase 3 into 2.
      if ((phase == 2) && (checkHit()))
      {
        if (!canStrike())
        {
          resolveHit();
        }
        else
        {
          applyPenalty(true);
          gameEngine.playSound(3);
        } }
    }
    // The scroll shift is added after all positioning, so it also moves the table positions.
    for (int part = 0; part < numParts; part++) {
      partPosX[part] += gameEngine.scrollSpeed;
    }
  }
  
  void applyPenalty(boolean reduced)
  {
    // With values[6]=20, values[29]=5, level 2 and powerMode, the base of 30 becomes 39, plus 10
    // per repeat up to 3, so 69 at 5 repeats; reduced gives 17. Energy never drops below -5.
    int penalty = (GameData.values[6] + gameEngine.level * GameData.values[29]) * (gameEngine.powerMode ? 130 : 100) / 100 + 10 * Math.min(3, gameEngine.opponent.repeatCount);
    if (reduced) {
      penalty /= 4;
    }
    gameEngine.hook.energy -= penalty;
    gameEngine.hook.energy = Math.max(gameEngine.hook.energy, -5);
  }
  
  void advanceState()
  {
    // Each call with phase 0 and delay left starts a new attack and uses one delay.
    if ((phase == 0) && (delay != 0)) {
      phase = 3;
      delay -= 1;
    }
    if (delay < 0) {
      delay = 0;
    }
    short[] steps = { 6, 12, 20, 10 };
    int currentPhase = phase;
    if (phase != 0)
    {
      if (!isSpecialKind())
      {
        // Kind 1 at phase 3 reads index 12: part 0 gets x 36, y baseY, frame 3. At phase 2, index
        // 10 gives x 24 and y baseY+10. Part 1 meanwhile moves 20 px, then 12 px, down and right.
        int index = kind * 8 + (currentPhase - 1) * 2;
        int offset = xOffsetTable[index] * 100 / 100;
        partPosX[0] = offset;
        partPosY[0] = (baseY + yOffsetTable[index]);
        partFrames[0] = frameTable[index];
        partPosX[1] += steps[(phase - 1)];
        partPosY[1] += steps[(phase - 1)];
        rightSide = false;
      }
      else
      {
        // Kind 3 at phase 3 reads index 29: part 1 goes to rightEdgeX - 45 and baseY - 10 with
        // frame 6.
        int index = kind * 8 + (currentPhase - 1) * 2 + 1;
        int offset = xOffsetTable[index] * 100 / 100;
        partPosX[1] = (rightEdgeX + offset);
        partPosY[1] = (baseY + yOffsetTable[index]);
        partFrames[1] = frameTable[index];
        partPosX[0] -= steps[(phase - 1)];
        partPosY[0] += steps[(phase - 1)];
        rightSide = true;
      }
      // Phase 1 is skipped, so an attack lasts two ticks and the phase-1 table entries are never
      // read.
      phase -= 1;
      if (phase == 1) {
        phase = 0;
      }
    } else {
      kind = -1;
    }
  }
  
  boolean canStrike()
  {
    if (gameEngine.opponent.willDodge)
    {
      gameEngine.opponent.setHitAttack();
      return true;
    }
    int pose = gameEngine.opponent.frameIndex;
    // A dodging opponent always gives true. Otherwise the opponent's pose must be in this kind's
    // set, and kinds 0, 2 and 5 give false.
    switch (kind) {
    case 1: 
    case 4: 
      return (pose == 1) || (pose == 2) || (pose > 3);
    case 3: 
      return (pose == 1) || (pose > 2);
    case 6: 
      return pose > 1;
    case 7: 
      return pose > 2;
    }
    return false;
  }
  
  public void resolveHit()
  {
    if ((gameEngine.matchOver) || (gameEngine.knockdown)) {
      return;
    }
    int maxHealth = gameEngine.maxHealth;
    gameEngine.playSound(1);
    switch (kind) {
    case 1: 
    case 3: 
    case 4: 
    case 6: 
      controller.playerHeadLanded += 1;
      gameEngine.hitTimer = 10;
      gameEngine.opponent.startMove(10);
      // The assignment sets lowHealth below 55% of maxHealth, and belowHalf with it, so 54 of 100
      // qualifies.
      if (gameEngine.indicator.lowHealth = gameEngine.opponent.curHealth < maxHealth * 55 / 100) {
        gameEngine.belowHalf = true;
      }
      if (gameEngine.opponent.curHealth < maxHealth / 4) {
        gameEngine.belowQuarter = true;
      }
      gameEngine.indicator.pad = 1;
      break;
    default: 
      controller.playerBodyLanded += 1;
      gameEngine.hitTimer = 5;
      gameEngine.opponent.startMove(6);
      rightSide = isSpecialKind();
      gameEngine.opponent.frameIndex = 2;
      gameEngine.opponent.guardTimer = 7;
    }
    // Both rolls must pass, a 0.6% chance. The 10% test uses health from before this hit, since
    // damage is only subtracted in the else branch. Kind 7 never knocks down.
    boolean lucky = (gameEngine.random(100) < 2) && (gameEngine.random(100) < 30);
    if ((!gameEngine.matchOver) && (!gameEngine.knockdown) && ((lucky) || (gameEngine.opponent.curHealth < maxHealth * 10 / 100)) && (kind != 7))
    {
      if (gameEngine.opponent.curHealth > 0) {
        gameEngine.opponent.curHealth = 0;
      }
      synchronized (gameEngine.stateLock)
      {
        if (!gameEngine.matchOver) {
          gameEngine.knockdown = true;
        }
        if (++controller.knockdowns == 3) {
          gameEngine.removeCommand(GameFlowController.menuCommand);
          controller.roundOver = true;
          controller.technicalKnockout = true;
        }
        else
        {
          // Indexed by the knockdown count after the increment: the first knockdown ends the round
          // 10% of the time, the second 25%.
          int[] chances = { 0, 10, 25, 100 };
          if (gameEngine.random(100) < chances[controller.knockdowns]) {
            controller.roundOver = true;
          }
        }
        gameEngine.opponent.pad = 4;
        controller.playerKnockdownBonus += 5;
        controller.opponentKnockdownPenalty = Math.min(++controller.opponentKnockdownPenalty, 2);
        gameEngine.opponent.target = 0;
        gameEngine.hitTimer = 10;
        gameEngine.indicator.posX = gameEngine.head.posX;
        gameEngine.indicator.posY = gameEngine.head.posY;
        gameEngine.indicator.pad = 2;
        gameEngine.cloud.baseX = (-centerX);
      }
    }
    else
    {
      short[] damageIndex = { 0, 10, 0, 13, 11, 0, 14, 12 };
      short[] defenseScale = { 100, 85, 70, 85 };
      int damage = GameData.values[damageIndex[kind]];
      damage *= (gameEngine.powerMode ? 3 : 2);
      // Power mode scales damage by 3/2, so 20 becomes 30; otherwise it is unchanged.
      damage /= 2;
      int baseIndex = (this.controller.lives - 1) + GameFlowController.characterId * this.controller.lastSlot;
      try {
        // A kind matching the level's kind gets 7/4, then defense scales by percent: 30 becomes
        // 52, then 44 at defense 1. If anything here throws, both steps are skipped and the
        // unscaled damage still applies.
        if (kind == GameData.deltaX[this.controller.levelData]) {
          damage *= 7;
          damage /= 4;
        }
        damage = damage * defenseScale[this.controller.defense] / 100;
      } catch (Exception localException) {
        System.out.println("Seed = " + GameFlowController.characterId + " baseIndex = " + baseIndex);
      }
      
      gameEngine.opponent.curHealth -= damage;
    }
  }
  
  // Kinds that come in from the right-hand part.
  boolean isSpecialKind() {
    return new boolean[] { false, false, false, true, false, false, true, false }[kind];
  }
  
  boolean checkHit()
  {
    // Maps kind to an index into imageWidths.
    short[] imageForKind = { -1, 2, -1, 6, 3, -1, 5, 1 };
    boolean hit = false;
    if ((kind != -1) && (gameEngine.opponent.pad != 5))
    {
      int handX = gameEngine.head.posX;
      int part = isSpecialKind() ? 1 : 0;
      short imageIndex = imageForKind[kind];
      int width = imageWidths[imageIndex];
      int partLeft = partPosX[part];
      // The window narrows by 5 px per skill level. At level 2 the gap must be under 18 px.
      int tolerance = 5 * this.controller.skillLevel;
      switch (kind) {
      case 1: 
      case 4: 
        this.controller.playerHeadThrown += 1;
        // Kinds 1 and 4 aim at the part's centre, 3 at half a width left of partLeft, 6 at a
        // quarter width left of it, and 7 at 5 px right of centre. Every call counts one thrown
        // punch.
        hit = Math.abs(handX - (partLeft + width / 2)) < 28 - tolerance; break;
      case 3: 
        this.controller.playerHeadThrown += 1;
        hit = Math.abs(handX - (partLeft - width / 2)) < 28 - tolerance; break;
      case 6: 
        this.controller.playerHeadThrown += 1;
        hit = Math.abs(handX - (partLeft - width / 4)) < 28 - tolerance; break;
      case 7: 
        this.controller.playerBodyThrown += 1;
        hit = Math.abs(handX - 5 - (partLeft + width / 2)) < 28 - tolerance;
      }
      
      // A miss costs the full penalty and plays sound 6.
      if (!hit) {
        applyPenalty(false);
        gameEngine.playSound(6);
      }
    }
    return hit;
  }
  
  int sampleWave(int steps, int amplitude, int step)
  {
    // Maps step 0..steps-1 linearly onto the table and scales the sample by amplitude percent.
    return GameData.cosTable[(step * (GameData.cosTable.length - 1) / steps)] * amplitude / 100;
  }
  
  void updatePositions()
  {
    cooldown = Math.max(--cooldown, 0);
    // Manual defense uses defense throughout. Otherwise the level is 2 while cooling down.
    int swayLevel = controller.manualDefense ? controller.defense : cooldown == 0 ? controller.defense : 2;
    // XOR 3 reverses levels 0..3, so the parts sit 70 px from centre at level 0, 30 px at level 2
    // and 10 px at level 3.
    int[] rowX = { centerX - 10 - 20 * (swayLevel ^ 0x3), centerX + 10 + 20 * (swayLevel ^ 0x3) };
    int[] rowY = { baseY + 30, baseY + 40 };
    int[] rowFrames = { 0, 4 };
    for (int part = 0; part < numParts; part++) {
      // Parts rest in place while cooling down; otherwise they sway on the wave table.
      if ((cooldown != 0) || ((swayLevel == 2) && (controller.manualDefense)))
      {
        partPosX[part] = rowX[part];
        partPosY[part] = (rowY[part] - 30);
      }
      else {
        if (++waveStepX[part] == 30) waveStepX[part] = 0;
        if (++waveStepY[part] == 30) waveStepY[part] = 0;
        partPosX[part] = (rowX[part] + sampleWave(30, 5, waveStepX[part]));
        partPosY[part] = (rowY[part] + sampleWave(30, 10, waveStepY[part]));
      }
      // Frames reset to 0 and 4 every tick, and advanceState then overwrites the attacking part's
      // frame.
      partFrames[part] = rowFrames[part];
    }
  }
}
