/*
 * Player sprite base that keeps a Box2D body in step with a power level held in state (0, 1 or 2
 * as used here). That level, together with the ground, ammo, health and busy flags, picks the
 * animation frames, the collision box shape and the scale effects. setState and resetAction change
 * the level: they play sounds, rebuild the fixture or start effects through playActionAnim, and
 * refresh the screen's power-up icon. freezeBody/resumeBody and respawnAt switch the body between
 * dynamic and kinematic. beginTransition and endCinematic swap the level music and work as a pair,
 * so that savedTrack is restored.
 */
package app.game.actions;

import tasks.ActionTask;

import app.assets.GameAssets;
import app.game2.LevelScreen;
import app.game2.PlayerActor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import math.Vec2;

import input.TouchButton;

import sprite.AnimatedSprite;
import sprite.Sprite;

import graphics.Texture;

import core.ProgressHost;

import music.Music;

import sound.Sound;

import view.ScreenSize;

import physics.PhysicsWorld;

import colors.Tint;

import effects.ActionWrapper;
import effects.ColorEffect;
import effects.DelayEffect;
import effects.Effect;
import effects.EffectSequence;
import effects.ScaleEffect;
import effects.TweenEffect;

import timing.TimedTask;

public abstract class PlayerBase extends AnimatedSprite {
    /**
     * Power level: resetAction sets 0, setState sets 1 or 2, and frame numbers and the fixture
     * shape branch on it.
     */
    public int state;
    public Vec2 savedVelocity;
    public boolean velocityFrozen;

    /**
     * Restores dynamic physics after freezeBody. Horizontal speed is dropped to zero while the
     * vertical speed captured in savedVelocity is put back, so this relies on freezeBody having
     * run first.
     */
    public static void resumeBody(PlayerBase player) {
        player.body.setLinearVelocity(0.0F, player.savedVelocity.y);
        player.body.setType(BodyDef.BodyType.DynamicBody);
        player.velocityFrozen = false;
    }

    /**
     * Velocity is read into savedVelocity before the body turns kinematic and is zeroed; reversing
     * these steps would save a zero vector.
     */
    public static void freezeBody(PlayerBase player) {
        player.velocityFrozen = true;
        player.savedVelocity = new Vec2(player.body.getLinearVelocity());
        player.body.setType(BodyDef.BodyType.KinematicBody);
        player.body.setLinearVelocity(0.0F, 0.0F);
    }

    public float sensorWidth;
    public float sensorHeight;
    public float sensorOffset;
    /**
     * These filter bits are copied into every fixture that rebuildFixture creates.
     */
    public short collisionMask;
    public short collisionCategory;
    public Body ghostBody;
    public PhysicsWorld animator;
    public TouchButton touchButton;
    public ScreenSize position;
    public boolean onGround;
    public boolean teleporting;
    public boolean actionStarted;
    public Music soundTrack;
    public float elapsedTime;

    public LevelScreen scene;

    public RunnerMotionUpdater inputController;

    public Fixture bodyFixture;
    public long[] walkFrames;
    public long[] walkFramesAlt;
    public long[] runFrames;
    public long[] runFramesAlt;
    public long[] airFrames;
    public long[] airFramesAlt;
    public boolean flipped;
    public int fallSpeed;

    public long tick;
    public int attackCooldown;
    public float dashSpeed;
    public boolean grounded;
    public Music savedTrack;
    public Body body;
    public boolean active;
    public boolean jumpLocked;
    public boolean facingLeft;
    public boolean busy;
    public int ammo;
    public int health;
    public boolean inAnimation;
    public boolean cinematic;
    public boolean invincible;
    public boolean stuck;
    public boolean paused;
    public boolean landed;
    public int hitCount;
    public int kills;
    public int lastAnimState;
    public PlayerBase(float x, float y, Texture texture, ProgressHost host) {
        super(x, y, texture, host);
    }

    /**
     * Replaces the body's collision box with a four-corner box sized from the sprite and starts
     * the matching scale effect. true puts the box top at the body origin; false raises the top by
     * 0.56 of the half height.
     */
    public final void rebuildFixture(boolean large) {
        // 기존 픽스처 제거
        Fixture old = this.bodyFixture;
        // The old fixture is destroyed first so the body never carries two player boxes.
        this.body.destroyFixture(old);

        // large 여부에 따라 변신 연출 시작
        float offsetFactor;
        if (large) {
            playActionAnim(1);
            offsetFactor = 0.0f;
        } else {
            playActionAnim(0);
            offsetFactor = 0.56f;
        }

        // 새 충돌체 꼭짓점 만들기
        Vec2[] verts = new Vec2[4];
        // 스프라이트 폭과 높이의 일부를 픽셀→미터 변환
        float hw = this.width * 0.6f / 32.0f;
        float hh = this.height * 0.45f / 32.0f;
        // Example with a 32 by 64 sprite: hw = 0.6 and hh = 0.9, so bottomY = -0.882 and rightX =
        // 0.204, while topY is 0 for true or 0.504 for false.
        float topY = offsetFactor * hh + 0.0f;
        float bottomY = -hh * 4.9f / 5.0f;
        float rightX = hw * 1.7f / 5.0f;
        float leftX = -hw * 1.7f / 5.0f;
        // Corners run counter-clockwise from the bottom right in y-up Box2D coordinates.
        verts[0] = new Vec2(rightX, bottomY);
        verts[1] = new Vec2(rightX, topY);
        verts[2] = new Vec2(leftX, topY);
        verts[3] = new Vec2(leftX, bottomY);

        PolygonShape shape = new PolygonShape();
        shape.set(verts);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        // 충돌 필터 재설정
        fd.filter.categoryBits = this.collisionCategory;
        fd.filter.maskBits     = this.collisionMask;
        fd.isSensor  = false;
        // Full friction and no bounce for the player box.
        fd.friction   = 1f;
        fd.restitution= 0f;

        // 새 픽스처 생성 및 사용자 데이터 설정
        this.bodyFixture = this.body.createFixture(fd);
        // Tags the fixture with the string playerBody so that code reading fixture user data can
        // tell it apart.
        this.bodyFixture.setUserData("playerBody");

        // Box2D copies the shape into the fixture when the fixture is created, so the native
        // PolygonShape can be freed here.
        shape.dispose();
    }

    /**
     * Picks the standing frame: 11 at level 2, otherwise 0.
     */
    public final void setGroundedState() {
        if (this.state == 2) {
            this.frame = 11;
        } else {
            // state가 2가 아니면 0
            this.frame = 0;
        }

    }

    /**
     * Acts only while the body is dynamic, so a frozen or teleporting kinematic player keeps its
     * frame. In the air it shows frame 20 or 9; on the ground it defers to handleLanding.
     */
    public final void updateFallState() {
        if (!this.onGround) {
            // 공중에 있는 경우
           if(this.body.getType()==BodyDef.BodyType.DynamicBody) {
               // 상태 2면 20, 그 외엔 9
               this.frame = this.state == 2 ? 20 : 9;
           }
        } else if(this.body.getType()==BodyDef.BodyType.DynamicBody){
            // 바닥에 있는 경우
            handleLanding();
        }
    }

    /**
     * Chains two 0.1 s tweens, from 1 to 0 and back, wrapped with the times count and a
     * ResetCallback of kind 0. inAnimation is set before the effect is queued.
     */
    public final void startBlinking( int times) {
        this.inAnimation = true;
        final float duration = 0.1F;
        Effect[] steps = new Effect[]{new TweenEffect(duration, 1.0F, 0.0F, 0), new TweenEffect(duration, 0.0F, 1.0F, 0)};
        EffectSequence part = new EffectSequence(null, null, steps);
        ResetCallback callback = new ResetCallback(this, 0);

        this.addAction(new ActionWrapper(part, times, callback));
    }

    /**
     * Saves and pauses the current level music, makes transitionMusic the screen's bgMusic and
     * plays it. It then queues a colour flash between the current tint and Tint.FLASH with a count
     * of 50. endCinematic undoes the music swap.
     */
    public final void beginTransition() {
        GameAssets gameAssets = GameAssets.instance;
        this.savedTrack = gameAssets.levelScreen.bgMusic;
        if (this.savedTrack != null) {
            this.savedTrack.pause();
        }

        Music transitionMusic = gameAssets.transitionMusic;
        gameAssets.levelScreen.bgMusic = transitionMusic;
        if (transitionMusic != null) {
            transitionMusic.play();
        }

        // cinematic blocks startFall, and endCinematic checks it before restoring savedTrack.
        this.inAnimation = true;
        this.cinematic = true;

        Tint flash = Tint.FLASH;
        Tint current = this.tint;
        Effect[] steps = new Effect[]{new ColorEffect(current, flash), new ColorEffect(flash, current)};
        EffectSequence part = new EffectSequence(null, null, steps);
        // The cast requires this object to be a PlayerActor; any other subclass throws
        // ClassCastException here.
        ResetCallback callback = new ResetCallback((PlayerActor) this, 1);

        this.addAction(new ActionWrapper(part, 50, callback));
    }

    /**
     * With ammo left, shows frame 33 at level 2 or 32 otherwise; with zero or negative ammo the
     * frame is left unchanged.
     */
    public final void updateDamageState() {
        if (this.ammo > 0) {
            this.frame = this.state == 2 ? 33 : 32;
        }
    }

    /**
     * In normal play (ammo at least 1, health above 0, not busy) it loops a frame set picked by
     * level, onGround and lastAnimState/flipped. Otherwise it acts only on the ground, playing
     * frames 24 to 27, or 28 to 31 at level 2, at 120 ms each.
     */
    public final void updateAnimation() {
        if (this.ammo >= 1 && this.health > 0 && !this.busy) {
            if (this.state == 2) {
                if (this.onGround) {
                    this.playFrames(this.airFramesAlt, null);
                } else if (this.lastAnimState == 11 || this.flipped) {
                    this.playFrames(this.walkFramesAlt, null);
                } else {
                    this.playFrames(this.runFramesAlt, null);
                }
            } else if (this.onGround) {
                this.playFrames(this.airFrames, null);
            } else if (this.lastAnimState == 11 || this.flipped) {
                this.playFrames(this.walkFrames, null);
            } else {
                this.playFrames(this.runFrames, null);
            }
        } else {
            if(this.onGround) {
                if (this.state == 2) {
                    final long[] durations = new long[]{120L, 120L, 120L, 120L};
                    // The range restarts only when nothing is animating or when actionStarted asks
                    // for a fresh start, and the flag is cleared so the restart happens once.
                    if (!this.animating || this.actionStarted) {
                        this.playFrameRange(durations, 28, 31, false, null);
                        this.actionStarted = false;
                        return;
                    }
                } else {
                    final long[] durations = new long[]{120L, 120L, 120L, 120L};
                    if (!this.animating || this.actionStarted) {
                        this.playFrameRange(durations, 24, 27, false, null);
                        this.actionStarted = false;
                    }
                }
            }
        }
    }

    /**
     * Starts a scale effect chosen by mode and marks the sprite busy and in animation. For every
     * mode, an ActionTask of kind 9 is also scheduled with a 1.0 s delay.
     */
    public final void playActionAnim(int mode) {
        // The sensor fields are read once into locals, so the queued effects use the values
        // current at this call.
        final float offsetValue = this.sensorOffset;
        final float heightValue = this.sensorHeight;
        final float widthValue = this.sensorWidth;
        this.busy = true;
        this.inAnimation = true;
        if (mode == 0) {
            // Mode 0 scales between the offset and the sensor width and height and back, with
            // count 3 and a StateCallback of kind 1.
            Effect[] steps = new Effect[]{new ScaleEffect(offsetValue, widthValue, offsetValue, heightValue), new ScaleEffect(widthValue, offsetValue, heightValue, offsetValue)};
            EffectSequence part = new EffectSequence(null, null, steps);
            StateCallback callback = new StateCallback(this, 1);
            this.addAction(new ActionWrapper(part, 3, callback));
        } else if (mode == 1) {
            // Mode 1 animates only when airborne or holding ammo; a grounded player without ammo
            // gets the final scale at once instead.
            if (!this.onGround || this.ammo > 0) {
                Effect[] steps = new Effect[]{new ScaleEffect(widthValue, offsetValue, heightValue, offsetValue), new ScaleEffect(offsetValue, widthValue, offsetValue, heightValue)};
                EffectSequence part2 = new EffectSequence(null, null, steps);
                StateCallback callback = new StateCallback(this, 2);
                this.addAction(new ActionWrapper(part2, 3, callback));
            } else {
                this.setScaleX(widthValue);
                this.scaleY = heightValue;
                this.scaleChanged = true;
                this.sizeChanged = true;
                this.actionStarted = true;
                // busy is still true here, so updateAnimation takes its grounded branch, and
                // actionStarted forces the frame range to restart even if one is running. busy is
                // cleared only afterwards.
                this.updateAnimation();
                this.busy = false;
            }
        } else if (mode == 2) {

            // state is read before setState assigns 2, so coming from level 0 or 1 gives 5
            // repeats, and a player already at level 2 gets 4.
            int repeats = this.state == 2 ? 4 : 5;

            ResetCallback resetCallback = new ResetCallback(this, 2);
            final float delay = 0.1F;
            DelayEffect delayEffect = new DelayEffect(delay, resetCallback);
            StateCallback callback = new StateCallback(this, 0);
            this.addAction(new ActionWrapper(delayEffect, repeats, callback));
        }

        ActionTask task = new ActionTask(this, 9);
        this.addTimer(new TimedTask(1.0F, false, task));
    }

    /**
     * Moves ghostBody horizontally to position.x at 32 pixels per metre. It reuses ghostBody's
     * world-centre y as the new origin y and resets the angle.
     */
    public final void syncBodyPosition() {
        float centerY = this.ghostBody.getWorldCenter().y;
        this.ghostBody.setTransform(new Vec2(this.position.x / 32.0F, centerY), 0.0F);
    }

    /**
     * Teleports the player next to anchor. It ends any transition music, plays a coin sound, makes
     * the body kinematic and places it. It then starts a 2 s vertical tween whose callback
     * receives the reset coordinates and parameter.
     */
    public final void respawnAt( Sprite anchor, float resetX, float resetY, float resetParam) {
        this.endCinematic();
        this.inAnimation = true;
        Sound coinSoundAlt = GameAssets.instance.coinSoundAlt;
        if (coinSoundAlt != null) {
            coinSoundAlt.play();
        }

        this.teleporting = true;
        this.body.setType(BodyDef.BodyType.KinematicBody);
        this.stopHorizontal();

        float targetX;
        float targetY;
        float halfHeight;
        // Levels below 1 use offsets of -29 and +37 pixels; higher levels use -31 and +16.
        // Example: anchor at (100, 200), height 32 and level 0 give (71, 221).
        if (this.state < 1) {
            targetX = anchor.x - 29.0F;
            targetY = anchor.y;
            halfHeight = this.height / 2.0F;
            targetY -= halfHeight;
            targetY += 37.0F;
        } else {
            targetX = anchor.x - 31.0F;
            targetY = anchor.y;
            halfHeight = this.height / 2.0F;
            targetY -= halfHeight;
            targetY += 16.0F;
        }

        // The body position is in metres (pixels / 32), so (71, 221) becomes about (2.22, 6.91).
        this.body.setTransform(targetX / 32.0F, targetY / 32.0F, 0.0F);
        this.setY(targetY);
        this.setX(targetX);
        this.setEnabled(false);
        final float anchorY = anchor.y;
        final float startY = this.y;
        // endY is offset from 900 by the gap between anchor and start; with anchorY 200 and startY
        // 221 it is 921.
        final float endY = 900.0f - (anchorY - startY);

        this.addAction(new TweenEffect(2.0F, startY, endY, new PlayerResetCallback((PlayerActor) this, resetX, resetY, resetParam), 2));
    }

    /**
     * On the ground, it starts the same frame range as updateAnimation, but with the fourth flag
     * true and only when nothing is animating. In the air with a dynamic body, it shows frame 20
     * or 9.
     */
    public final void handleLanding() {
        if (this.onGround) {
            final long[] durations = new long[]{120L, 120L, 120L, 120L};
            if (this.state == 2) {
                if (!this.animating) {
                    this.playFrameRange(durations, 28, 31, true, null);
                    return;
                }
            } else if (!this.animating) {
                this.playFrameRange(durations, 24, 27, true, null);
                return;
            }
        } else if(this.body.getType()==BodyDef.BodyType.DynamicBody){
            if (this.state == 2) {
                this.frame = 20;
            } else {
                this.frame = 9;
            }
        }

    }

    /**
     * Does nothing once health is 0 or below. Otherwise it unlocks jumping, resets a stuck player
     * to the standing frame and zeroes only the horizontal velocity.
     */
    public final void stopHorizontal() {
        if (this.health > 0) {
            this.jumpLocked = false;
            if (this.stuck) {
                if (this.state == 2) {
                    this.setFrame(11);
                } else {
                    this.setFrame(0);
                }
            }

            this.body.setLinearVelocity(new Vec2(0.0F, this.body.getLinearVelocity().y));
        }
    }

    /**
     * Drops any positive level back to 0 and returns 1. At level 0 or below it returns 0, with no
     * sound and no fixture change.
     */
    public final int resetAction() {
        int previousState = this.state;
        int result = 0;
        if (previousState > 0) {
            GameAssets gameAssets = GameAssets.instance;
            if (gameAssets.powerDownSound != null) {
                gameAssets.powerDownSound.play();
            }

            // state is set before rebuildFixture, so the level is already 0 while the shorter box
            // and its scale effect start.
            this.state = 0;
            result = 1;
            this.rebuildFixture(true);
            LevelScreen screen = this.scene;
            // The icon is refreshed only when leaving level 2, and only if the screen is not null.
            if (screen != null && previousState == 2) {
                screen.refreshPowerupIcon();
            }
        }

        return result;
    }

    /**
     * Skipped while dead or during a cinematic. Otherwise it bumps tick, clears grounded, and
     * replaces the vertical speed with fallSpeed while keeping the horizontal speed.
     */
    public final void startFall(){
        if (this.health > 0) {
            if (!this.cinematic) {
                ++this.tick;
                this.grounded = false;
                this.body.setLinearVelocity(new Vec2(this.body.getLinearVelocity().x, this.fallSpeed));
                if (this.state == 2) {
                    this.setFrame(20);
                } else {
                    this.setFrame(9);
                }

            }
        }
    }

    /**
     * Acts only while cinematic is set, so a second call, or a call without beginTransition,
     * leaves the music alone.
     */
    public final void endCinematic() {
        if (this.cinematic) {
            GameAssets gameAssets = GameAssets.instance;
            Music transitionMusic = gameAssets.transitionMusic;
            if (transitionMusic != null) {
                transitionMusic.pause();
            }

            this.cinematic = false;
            this.inAnimation = false;
            // Restores the track saved by beginTransition; this is null if the screen had no
            // bgMusic then.
            gameAssets.levelScreen.bgMusic = this.savedTrack;
            Music savedTrack1 = this.savedTrack;
            if (savedTrack1 != null) {
                savedTrack1.play();
            }

        }
    }

    /**
     * The power-up sound plays for any level value, but only 1 and 2 change state; other values
     * leave it unchanged.
     */
    public final void setState(int level) {
        final int previousState = this.state;
        GameAssets gameAssets = GameAssets.instance;
        Sound sound = gameAssets.powerUpSound;
        if (sound != null) {
            sound.play();
        }

        if (level == 1) {
            this.rebuildFixture(false);
            this.state = 1;
        } else if (level == 2) {
            // playActionAnim runs before state becomes 2 so that it can read the previous level.
            this.playActionAnim(2);
            this.state = 2;
        }

        LevelScreen screen = this.scene;
        if (screen != null) {
            // The parameter is reused to hold the resulting level; the icon refreshes when level 2
            // is entered, left or kept.
            level = this.state;
            if (previousState == 2 || level == 2) {
                screen.refreshPowerupIcon();
            }
        }

    }

}
