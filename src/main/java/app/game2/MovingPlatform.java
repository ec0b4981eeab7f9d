/*
 * Drives three behaviours chosen by mode. Modes 0 and 1 are hazards that arm on a random delay
 * once the screen comes within 1200 units, then end the level or spawn particles when they hit the
 * player. Mode 2, which the second constructor always sets, is a coin that the player collects
 * once for a counter bump, a sound and 50 points. The triggered flag gates both the one-time
 * arming in modes 0 and 1 and the one-time pickup in mode 2. The spawner field holds a ScreenSize
 * in modes 0 and 1 and the LevelScreen in mode 2, and update casts it to match.
 */
package app.game2;

import app.audio.SoundClip;
import app.callbacks.ActorCallback;
import app.context.ProgressHost;
import app.control.ActorController;
import app.assets.GameAssets;
import app.game.actions.PlayerBase;
import app.graphics.AnimatedGraphic;
import app.render.Renderer;
import app.scene.Platform;
import app.sfx.SoundEffect;
import app.tasks.ActorRunnable;
import app.timers.DelayedTask;
import app.view.ScreenSize;
import java.util.Random;

public final class MovingPlatform extends Platform {

    /**
     * 0 and 1 are the hazard modes and any other value runs the coin pickup path.
     */
    public final int mode;
    /**
     * Holds a ScreenSize in the first constructor and a LevelScreen in the second; update casts it
     * according to mode.
     */
    public final ActorController spawner;
    public final LevelScreen level;
    /**
     * Once true, it blocks both re-arming and collecting the item again.
     */
    public boolean triggered;

    public MovingPlatform(LevelScreen level, float x, float y, AnimatedGraphic texture, ProgressHost host, ScreenSize spawner, int mode) {
        super(x, y, texture, host);
        this.mode = mode;
        this.level = level;
        respawnable = true;
        // The first constructor draws the object at 110% size and places it 150 units lower than
        // the given y.
        this.setScale(1.1F, 1.1F);
        this.spawner = spawner;
        setY(y - 150.0F);
        triggered = false;
        new Random();
    }

    public MovingPlatform(LevelScreen level, float x, float y, AnimatedGraphic texture, ProgressHost host) {
        super(x, y, texture, host);
        mode = 2;
        this.spawner = level;
        this.respawnable = true;
        // Four frames of 200 ms each for the coin animation.
        this.setFrames(new long[]{
                200L, 200L, 200L, 200L
        }, null);
        // The level comes from the global asset holder, not from the level argument, which is
        // stored only as spawner.
        this.level = GameAssets.instance.currentLevel;
        this.triggered = false;
    }

    @Override
    public final void update(float delta) {
        switch (mode) {
            case 0: {
                super.update(delta);
                GameAssets assets = GameAssets.instance;
                // Arms only after the level has started and only once, when the object is less
                // than 1200 units ahead of the screen x.
                if (assets.currentLevel.started && !triggered && (x - ((ScreenSize) spawner).getX()) < 1200.0F) {
                    setDelay(100L);
                    triggered = true;
                    // nextFloat gives a delay in [0, 1), which staggers when nearby objects fire
                    // action 15.
                    float delay = assets.random.nextFloat();
                    addTimer(new DelayedTask(delay, false, new ActorRunnable(this, 15)));
                }
                LevelScreen current = level;
                // Besides overlapping, the player's centre must be within 80% of this object's
                // width horizontally. For example, width 100 allows a gap of up to 80.
                if (!isIgnored(current.screenSize) && overlaps(current.playerActor) && Math.abs(current.playerActor.x - x) < width * 0.8F) {
                    PlayerBase player = current.playerActor;
                    if (!player.flipped && !player.inAnimation) {
                        // Zero ammo ends the level after the level sound; otherwise the hit only
                        // spawns 8 particles.
                        if (player.getAmmo() == 0) {
                            SoundClip sound = current.sound;
                            if (sound != null) {
                                sound.play();
                            }
                            current.endLevel(true, false);
                        } else {
                            current.playerActor.spawnParticles(8);
                        }
                    }
                }
                return;
            }
            case 1: {
                super.update(delta);
                GameAssets assets = GameAssets.instance;
                if (assets.currentLevel.started && !triggered && (x - ((ScreenSize) spawner).getX()) < 1200.0F) {
                    setDelay(100L);
                    triggered = true;
                    float delay = assets.random.nextFloat();
                    // Same as mode 0, except action 15 is wrapped in an ActorCallback instead of
                    // an ActorRunnable.
                    addTimer(new DelayedTask(delay, false, new ActorCallback(this, 15)));
                }
                LevelScreen current = level;
                if (!isIgnored(current.screenSize) && overlaps(current.playerActor) && Math.abs(current.playerActor.x - x) < width * 0.8F) {
                    PlayerBase player = current.playerActor;
                    if (!player.flipped && !player.inAnimation) {
                        if (player.getAmmo() == 0) {
                            SoundClip sound = current.sound;
                            if (sound != null) {
                                sound.play();
                            }
                            current.endLevel(true, false);
                        } else {
                            current.playerActor.spawnParticles(8);
                        }
                    }
                }
                return;
            }
            default: {
                super.update(delta);
                LevelScreen owner = (LevelScreen) spawner;
                // A teleporting player cannot collect the item, and triggered stops a second
                // pickup on later frames.
                if (!isIgnored(owner.screenSize) && !triggered && owner.playerActor.overlaps(this) && !owner.playerActor.teleporting) {
                    LevelScreen current = level;
                    // Updates both the running coin total and this level's score before the label
                    // is refreshed.
                    current.totalCoins++;
                    current.levelScore++;
                    current.updateCoinLabel();
                    this.destroy();
                    // These flags are set after destroy, so their values are the ones left on the
                    // removed object.
                    stopped = false;
                    resumed = true;
                    triggered = true;
                    SoundEffect sound = owner.assets.coinSound;
                    if (sound != null) {
                        sound.play();
                    }
                    // Adds 50 through the owning level on top of the coin counters.
                    owner.addScore(50);
                }
                return;
            }
        }
    }

    @Override
    public void draw(Renderer renderer, ScreenSize screenSize) {
        switch (mode) {
            // In mode 2, the renderer is ended after this object draws itself.
            case 2:
                super.draw(renderer, screenSize);
                renderer.end();
                return;
            default:
                super.draw(renderer, screenSize);
                return;
        }
    }
}
