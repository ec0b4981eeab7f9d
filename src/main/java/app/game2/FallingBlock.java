/*
 * Defines a block that waits off to one side until the screen scrolls near it. Then, once only, it
 * shows itself, starts animating and tweens into a slight tilt. From then on every update checks
 * it against the player's sensor. A hit on a player with no ammo plays the level sound and ends
 * the level. A hit on a player that has ammo only spawns particles. The landed flag keeps the
 * reveal step from running more than once.
 */
package app.game2;

import app.audio.SoundClip;
import app.context.ProgressHost;
import app.game.actions.PlayerBase;
import app.graphics.Graphic;
import app.graphics.ImageGraphic;
import app.scene.Effect;
import app.tweens.RotationTween;
import app.tweens.TweenRunner;
import app.view.ScreenSize;
import java.util.Random;

public final class FallingBlock extends Effect {

    /**
     * Picks the tilt rule: true gives a random tilt in either direction, false always gives +11.
     */
    public final boolean fromLeft;
    public final ScreenSize clock;
    /**
     * Chooses the branch in update; both branches run the same player-hit check.
     */
    public int mode;
    public LevelScreen level;
    /**
     * Set on the first update within range and never cleared here, so the reveal and tilt tween
     * happen once per instance.
     */
    public boolean landed = false;

    public FallingBlock(float x, float y, Graphic texture, ProgressHost host, ScreenSize spawner, boolean fromLeft) {
        super(x, y, texture, host);
        this.landed = false;
        this.respawnable = true;
        this.fromLeft = fromLeft;
        this.clock = spawner;
        // Moves the stored y down by half the block's height, so the y passed in marks the block's
        // vertical middle rather than its edge.
        this.setY(y - height / 2.0F);
    }

    public FallingBlock(LevelScreen arg, float x, float y, ImageGraphic texture, ProgressHost host, ScreenSize spawner, int mode) {
        // Mode 1 maps to fromLeft false and so to the fixed +11 tilt; every other mode gets the
        // random tilt.
        this(x, y, texture, host, spawner, mode != 1);
        this.mode = mode;
        this.level = arg;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        // Triggers when the block is less than 704 units ahead of the screen's x. For example, x =
        // 1000 with a screen x of 300 gives 700, which triggers.
        if (!landed && (x - clock.getX()) < 704.0F) {
            int i = 1;
            landed = true;
            scaleX = 1.0F;
            // scaleY is restored to 1.
            scaleY = 1.0F;
            visible = true;
            animated = true;
            Random random = new Random();
            // Only fromLeft blocks can flip direction, with a 50% chance from nextInt(2); other
            // blocks keep i = 1.
            if (fromLeft && random.nextInt(2) == 1) {
                i = -1;
            }
            if (fromLeft) {
                // Tilt is 12 to 19 degrees from nextInt(8) + 12, times i. For example, a roll of 3
                // with i = -1 tweens over 0.2 s to rotation - 15.
                addTween(new TweenRunner(new RotationTween(0.2F, rotation + (random.nextInt(8) + 12) * i)));
            } else {
                addTween(new TweenRunner(new RotationTween(0.2F, rotation + i * 11)));
            }
        }
        switch (mode) {
            case 0: {
                LevelScreen current = level;
                // Skips collision while the block is ignored for the current screen area.
                if (!isIgnored(current.screenSize)) {
                    if (overlaps(current.playerActor.sensor)) {
                        PlayerBase player = current.playerActor;
                        // A flipped or animating player is immune to the hit.
                        if (!player.flipped && !player.inAnimation) {
                            // Zero ammo means the hit is fatal. Otherwise the ammo absorbs it and
                            // only 8 particles are spawned.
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
                }
                break;
            }
            default: {
                LevelScreen current = level;
                if (!isIgnored(current.screenSize)) {
                    if (overlaps(current.playerActor.sensor)) {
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
                }
                break;
            }
        }
    }
}
