/*
 * Runs the opponent each tick in play mode 1. It takes the hook's baseX as a camera and sets the
 * walls and attack length from opponentType. It then either bobs in place while an event runs or
 * advances a state held in pad: 1 and 4 play an arc move, 5 plays hops, and anything else paces,
 * guards and attacks. tryStrike queues and times strikes and rolls dodges, applyDamage lands hits
 * on hook.energy or charges misses to curHealth, and moveHome walks to centre and then paces. Hand
 * reads frameIndex and attackType from here to choose the glove frame.
 */
package com.ixvovio.games.thisgame;

import com.ixvovio.games.GameMIDlet;
import com.ixvovio.games.SpriteAnimation;

import javax.microedition.lcdui.Image;

/**
 * Opponent sprite. It walks back to centre, then paces between bounce targets and the minX2..maxX2
 * walls, hops, and strikes in bursts. Only frames 0 to 5 are used, matching frameOffsets in onTick.
 */
public class Jumper extends SpriteAnimation {
    static Image[] frameImages;
    static int[] frameDelays;
    static int frameCount = 4;
    public boolean centered;
    public int attackInterval = 3;
    public int attackType;
    public boolean facing;
    public int curHealth;
    /**
     * Checked below zero in onTick before a guard pose is rolled; a roll sets it to 3 and
     * setHitAttack to 1.
     */
    public int guardTimer;
    final int marginDivisor = 25;
    final int pivot = 4;
    int attackDuration;
    final short[] hopOffsetsX = new short[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 18, 16, 14, 12, 10, 8, 6, 4, 2};
    final short[] hopOffsetsY = new short[]{0, 2, 4, 6, 8, 10, 8, 6, 4, 2, 0, 2, 4, 6, 8, 10, 8, 6, 4, 2};
    int target;
    int jumpOffsetX;
    int lastX;
    int crossCounter;
    int hopsLeft;
    int hopStep;
    public int attackCooldown;
    int strikeTimer;
    int pendingAttacks;
    int edgeMargin;
    int maxX2;
    int minX2;
    int moveTimer;
    int moveDuration;
    /**
     * Wall turns left before moveHome heads for bounceTarget; zero means it is chasing the target.
     */
    int bouncesLeft;
    int bounceTarget;
    int hopCooldown;
    int spawnTimer;
    boolean willDodge;
    public boolean wantsAttack;
    static int[] imageIds = new int[]{18, 23, 26, 27};
    int cameraX;
    int cameraOffset;
    boolean pendingVibrate;
    int animIndex;
    short[] attackTypes;
    int currentKind;
    int previousKind;
    public int repeatCount;

    public Jumper(int mapWidth, int mapHeight) {
        super(frameImages, frameDelays, 2, mapWidth / 2, mapHeight, 0, mapWidth, mapHeight);

        this.moveDuration = 20;
        this.hopCooldown = 20;
        this.spawnTimer = 200;
        // Five attack types per opponentType, read at type * 5 plus a roll; for example, type 1
        // draws from 3, 4, 3, 4 and 2.
        this.attackTypes = new short[]{0, 2, 0, 2, 1, 3, 4, 3, 4, 2, 0, 1, 2, 3, 4};

        // Walls sit an eighth in from each side; for example, width 240 gives minX2 30, maxX2 210
        // and edgeMargin 9. onTick overwrites minX2 and maxX2 per opponent.
        this.maxX2 = mapWidth - (mapWidth / 8);
        this.minX2 = mapWidth / 8;
        this.edgeMargin = mapWidth / 25;
    }

    public static void loadResources() {
        frameImages = new Image[frameCount];
        frameDelays = new int[frameCount];
        frameDelays[0] = 1;
        frameDelays[1] = 1;
        frameDelays[2] = 2;
        frameDelays[3] = 2;
    }

    void loadFrames(int gloveType) {
        if (frameImages != null) {
            frameImages = null;
            frames = null;
            frameImages = new Image[frameCount];
            frames = frameImages;
        }

        for (int i = 0; i < imageIds.length; i++) {
            short gloveId = GameData.punchMoves[gloveType];
            frameImages[i] = GameMIDlet.loader.loadImage(imageIds[i], gloveId);
        }
    }

    /**
     * Places the opponent 10 to one side of centre at random, with facing true on the left side,
     * ends any strike or hop, and recentres the hook and camera; the flag also switches both
     * gloves off.
     */
    public void resetPosition(boolean resetGloveService) {
        resetAttack();
        centered = false;
        if (gameEngine.random(2) == 1) {
            baseX = centerX - 10;
            facing = true;
        } else {
            baseX = centerX + 10;
            facing = false;
        }
        pad = 0;
        hopStep = 0;
        baseZ = 0;
        gameEngine.hook.baseX = cameraX = centerX;

        if (resetGloveService) {
            GloveView gloves = gameEngine.gloveView;
            gameEngine.gloveView.rightGloveActive = false;
            gloves.leftGloveActive = false;
        }
    }

    /**
     * Rearms attackCooldown to 4 and returns to frame 0, also clearing the player's attack phase
     * and delay.
     */
    public void resetAttack() {
        pendingAttacks = 0;
        strikeTimer = 0;
        attackCooldown = 4;
        frameIndex = 0;
        gameEngine.playerAttack.phase = 0;
        gameEngine.playerAttack.delay = 0;
    }

    public void onTick() {
        gameEngine.opponentType = GameData.deltaY[controller.levelData];
        // Modes other than 1 leave hidden true and return at once. The body below runs only in
        // mode 1, with hidden false.
        if ((hidden = gameEngine.playMode != 1)) {
            return;
        }

        cameraX = gameEngine.hook.baseX;
        cameraOffset = cameraX - centerX;
        if (pendingVibrate) {
            gameEngine.vibrate(100);
            pendingVibrate = false;
        }

        switch (gameEngine.opponentType) {
        case 0:
            // Walls by type, for screenWidth 240: type 0 paces 24 to 216, type 1 108 to 132, and
            // others 72 to 168.
            maxX2 = screenWidth * 90 / 100;
            minX2 = screenWidth * 10 / 100;
            attackDuration = 3;
            break;
        case 1:
            maxX2 = screenWidth * 55 / 100;
            minX2 = screenWidth * 45 / 100;
            attackDuration = 3;
            break;
        default:
            maxX2 = screenWidth * 70 / 100;
            minX2 = screenWidth * 30 / 100;
            attackDuration = 3;
        }

        // While an event is running the jumper only bobs in place
        if (gameEngine.opponentDown || gameEngine.playerDown || gameEngine.pauseEvent
                || gameEngine.cloudShown) {
            stepAnimation();
        } else {
            switch (pad) {
            case 1:
            case 4:
                // The arc runs moveTimer 1 to 5, setting baseZ from scaleValue, and returns to pad
                // 0 on the sixth tick.
                moveDuration = 5;
                if (++moveTimer > moveDuration) {
                    pad = 0;
                    moveTimer = 0;
                } else {
                    baseZ = scaleValue(moveTimer, moveDuration, target, GameData.sideFlag);
                }

                // Every arc tick also jitters 10 left or right, clamped to the screen; pad 4 skips
                // moveHome while pad 1 keeps walking.
                if (gameEngine.random(100) < 50) {
                    baseX += 10;
                } else {
                    baseX -= 10;
                }

                baseX = Math.max(baseX, 0);
                baseX = Math.min(baseX, screenWidth);
                if (pad != 4) {
                    moveHome(false);
                }
                break;
            case 5:
                frameIndex = 1;
                // A hop is 20 steps: x swings out to 40 and back while baseZ dips to -30 twice.
                // With hopsLeft 1 the series runs two hops, since it stops only once hopsLeft goes
                // below zero.
                jumpOffsetX = 2 * hopOffsetsX[hopStep];
                baseZ = -3 * hopOffsetsY[hopStep];
                if (++hopStep >= hopOffsetsX.length) {
                    hopStep = 0;
                    if (--hopsLeft < 0) {
                        pad = 0;
                    }
                }
                break;
            default:
                if (baseX > screenWidth / 8 && baseX < screenWidth * 7 / 8 && centered) {
                    if (attackCooldown < 0) {
                        attackCooldown = attackInterval;
                        // Burst size comes from eight entries per opponentType; for example, type
                        // 2 with roll 5 reads index 21, giving 2 strikes.
                        pendingAttacks = (new int[]{1, 2, 2, 3, 3, 3, 4, 4, 1, 1, 1, 1, 1, 2, 2, 3, 1, 2, 3, 4, 1, 2, 3, 4})[gameEngine.opponentType * 8 + gameEngine.random(8)];
                    } else if (guardTimer < 0) {
                        guardTimer = 3;
                        frameIndex = gameEngine.random(100) < gameEngine.hopChance ? 1 : 0;
                    }
                }

                // Only ticks spent in frame 1 count down spawnTimer; at zero a series of random(2)
                // + 1 extra hops starts.
                if (frameIndex == 1 && --spawnTimer < 0) {
                    hopsLeft = gameEngine.random(2) + 1;
                    pad = 5;
                    spawnTimer = 200;
                }

                moveHome(tryStrike());
                break;
            }
        }

        short[] frameOffsets = new short[]{7, 2, 15, -15, 2, 13};
        // Screen x subtracts the camera's distance from centre and adds the hop offset and a
        // per-frame nudge; for example, baseX 130, frame 0 and a camera 10 right of centre give
        // 127.
        posX = baseX + jumpOffsetX + frameOffsets[frameIndex] - cameraOffset;
        posY = baseY - baseZ + gameEngine.playerDownOffset + gameEngine.opponentDownOffset + 8;
    }

    /**
     * Height bob that cycles 0..7. It freezes during opponentDown, and opponentType 1 uses the
     * shallower table.
     */
    void stepAnimation() {
        short[] bob = new short[]{0, 1, 2, 3, 4, 3, 2, 1};
        short[] slowBob = new short[]{1, 1, 1, 2, 2, 2, 2, 1};
        if (!gameEngine.opponentDown && ++animIndex > bob.length - 1) {
            animIndex = 0;
        }

        if (gameEngine.opponentType == 1) {
            baseZ = slowBob[animIndex];
        } else {
            baseZ = bob[animIndex];
        }

    }

    boolean tryStrike() {
        // A strike lasts attackDuration ticks; with 3, damage lands on the first countdown (3 to
        // 2), the next tick keeps the strike frame, and the third clears it.
        if (strikeTimer != 0) {
            --strikeTimer;
            if (strikeTimer == 0) {
                clearAttack();
            } else {
                if (strikeTimer == attackDuration - 1) {
                    // Damage grows with level and round, then is scaled in tenths by a per-type
                    // value; for example, base 20, level 2 at 5 per level, round 1 and multiplier
                    // 15 give 40, then 60.
                    int damage = GameData.values[7] + gameEngine.level * GameData.values[28] + controller.round * 10;
                    damage = damage * 100 / 100;
                    switch (gameEngine.opponentType) {
                    case 0:
                        damage = damage * GameData.values[32] / 10;
                        break;
                    case 1:
                        damage = damage * GameData.values[34] / 10;
                        break;
                    case 2:
                        damage = damage * GameData.values[33] / 10;
                    }

                    applyDamage(damage);
                    gameEngine.playSound(1);
                }

                frameIndex = (new short[]{5, 5, 5, 4, 4})[attackType];
            }
        } else if (pendingAttacks != 0) {
            --pendingAttacks;
            strikeTimer = attackDuration;
            attackType = attackTypes[gameEngine.random(5) + gameEngine.opponentType * 5];
            // Sets the player's attack cooldown by defense. Manual defense, or a defense outside 0
            // to 2, leaves it untouched.
            if (!controller.manualDefense) {
                switch (controller.defense) {
                case 0:
                    gameEngine.playerAttack.cooldown = gameEngine.random(100) < 20 ? 10 : 0;
                    break;
                case 1:
                    gameEngine.playerAttack.cooldown = gameEngine.random(100) < 60 ? 20 : 0;
                    break;
                case 2:
                    gameEngine.playerAttack.cooldown = gameEngine.random(100) < 40 ? 10 : 0;
                }
            }
        } else if (gameEngine.playerAttack.kind != -1 && gameEngine.playerAttack.phase == 0 && wantsAttack) {
            willDodge = false;
            computeHitChance();

            this.wantsAttack = false;
            if (willDodge) {
                if (gameEngine.random(100) < 50) {
                    baseX += 10;
                } else {
                    baseX -= 10;
                }
            }
        }

        return strikeTimer != 0 || pendingAttacks != 0;
    }

    /**
     * Sets willDodge from a percentage: half the sum of dodgeChance and dodgeChance scaled by the
     * attack's stat over the average of stats 10 to 14, plus 20 per repeat. For example,
     * dodgeChance 30 with a stat equal to the average gives 30, and repeatCount 2 raises it to 70.
     */
    void computeHitChance() {
        currentKind = gameEngine.playerAttack.kind;
        // Repeating the same attack makes it easier to dodge
        if (previousKind == currentKind) {
            ++repeatCount;
        } else {
            repeatCount = 0;
            previousKind = currentKind;
        }

        // Kinds 1, 3, 4, 6 and 7 use stats 10, 13, 11, 14 and 12; kinds 0, 2 and 5 use stat 0.
        short[] statIndices = new short[]{0, 10, 0, 13, 11, 0, 14, 12};
        short sum = 0;

        for (int i = 0; i < 5; ++i) {
            sum += GameData.values[10 + i];
        }

        short average = (short) (sum / 5);
        int stat = GameData.values[statIndices[gameEngine.playerAttack.kind]];
        int chance = 0 + (gameEngine.dodgeChance + gameEngine.dodgeChance * stat / average) / 2;
        chance += repeatCount * 20;
        willDodge = gameEngine.random(100) < chance;
    }

    /**
     * Kinds 1 and 4 show frame 2 and kinds 3, 6 and 7 frame 3; each of these sets guardTimer 1 and
     * willDodge, and other kinds change nothing.
     */
    void setHitAttack() {
        switch (gameEngine.playerAttack.kind) {
        case 1:
        case 4:
            frameIndex = 2;
            guardTimer = 1;
            willDodge = true;
            break;
        case 2:
        case 5:
        default:
            break;
        case 3:
            frameIndex = 3;
            guardTimer = 1;
            willDodge = true;
            break;
        case 6:
            frameIndex = 3;
            guardTimer = 1;
            willDodge = true;
            break;
        case 7:
            frameIndex = 3;
            guardTimer = 1;
            willDodge = true;
        }

    }

    void clearAttack() {
        frameIndex = 0;
    }

    void applyDamage(int damage) {
        if (gameEngine.playerDown || gameEngine.opponentDown) {
            return;
        }

        int left = Target.partPosX[0] + Target.imageWidths[0] / 2;
        int right = Target.partPosX[1] - Target.imageWidths[1] / 2;
        // A hit needs posX strictly between the inner edges of the two Target parts.
        if (posX > left && posX < right) {
            // Only the last strike of a burst flashes, and energy never falls below -5.
            gameEngine.hitFlash = pendingAttacks == 0 ? 4 : 0;
            gameEngine.hook.energy = Math.max(gameEngine.hook.energy - damage, -5);
            gameEngine.hook.hurt = true;
            controller.opponentHeadLanded++;
        } else {
            // A miss costs the opponent values[23] scaled by missPenaltyScale percent; for
            // example, 10 at 50 costs 5.
            this.curHealth -= GameData.values[23] * gameEngine.missPenaltyScale / 100;
        }

    }

    /**
     * Plays the six-frame arc with amplitude target; see pad 1 in onTick.
     */
    public void startMove(int target) {
        this.target = target;
        pad = 1;
        moveTimer = 0;
    }

    void moveHome(boolean striking) {
        // Until centred it walks 3 per tick toward centerX; on the tick it reaches or passes
        // centre it is marked centred and its attack state is reset.
        if (!centered) {
            if (baseX < centerX) {
                baseX += 3;
                if (centered = baseX >= centerX) {
                    resetAttack();
                }
            } else {
                baseX -= 3;
                if (centered = baseX <= centerX) {
                    resetAttack();
                }
            }
        } else {
            lastX = baseX;
            // Slow down when close to the bounce target
            int step = Math.max(Math.min(12, ((facing ? bounceTarget - baseX : baseX - bounceTarget) + 6) / 2), 3);
            if (facing) {
                baseX += step;
                // With no bounces left it turns on passing bounceTarget and picks a new one, which
                // arms four wall turns at minX2 and maxX2.
                if (bouncesLeft == 0) {
                    if (baseX > bounceTarget) {
                        facing = false;
                        pickBounceTarget();
                    }
                } else if (baseX > maxX2) {
                    facing = false;
                    if (bouncesLeft > 0) {
                        --bouncesLeft;
                    }
                }
            } else {
                baseX -= step;
                if (bouncesLeft == 0) {
                    if (baseX < bounceTarget) {
                        facing = true;
                        pickBounceTarget();
                    }
                } else if (baseX < minX2) {
                    facing = true;
                    if (bouncesLeft > 0) {
                        --bouncesLeft;
                    }
                }
            }

            if ((baseX >= centerX - 20 && lastX < centerX - 20 || baseX <= cameraX - 20 && lastX > centerX - 20) && --crossCounter <= 0) {
                crossCounter = gameEngine.random(4) + 2;
            }
            stepAnimation();
        }

    }

    void pickBounceTarget() {
        bouncesLeft = 4;
        int offsetRange = gameEngine.random(centerX - minX2);
        if (facing) {
            bounceTarget = centerX + offsetRange;
        } else {
            bounceTarget = centerX - offsetRange;
        }
    }

    public int scaleValue(int step, int steps, int amplitude, boolean side) {
        // Spreads the whole cosTable cycle over steps when side equals GameData.sideFlag,
        // otherwise half a cycle, and scales the entry by amplitude percent; for example, entry 50
        // with amplitude 40 gives 20. onTick passes sideFlag, so its arcs use the full cycle.
        int index = step * (side == GameData.sideFlag ? GameData.cycleLength : GameData.halfCycle) / steps;
        return GameData.cosTable[index] * amplitude / 100;
    }
}
