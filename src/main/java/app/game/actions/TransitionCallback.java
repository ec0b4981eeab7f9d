/*
 * An action listener whose mode picks one of several effects, casting actor and pad to the types
 * each mode needs. Mode 0 hides a Sprite, and mode 1 sends a player forward with a MoveEffect.
 * Mode 2 advances a TriggeredEnemy's phase and removes the enemy once phase has reached 2. Higher
 * modes add a PlatformBehavior to a Sprite. The casts throw ClassCastException when the
 * constructor arguments do not match the mode, and only mode 2 has an undo, which sets landed.
 */
package app.game.actions;

import app.action.ActionListener;
import app.action.MoveEffect;
import app.assets.GameAssets;
import app.audio.Sound;
import app.base.Pad;
import app.game2.LevelScreen;
import app.render.Batch;
import app.scene.Actor;
import app.scene.Sprite;
import app.ui.ActionCallback;

public final class TransitionCallback
        implements ActionListener
{
    public final int mode;
    public final Actor actor;
    public final Pad pad;

    public TransitionCallback(final Actor actor, final Pad pad, final int mode) {
        super();
        this.mode = mode;
        this.actor = actor;
        this.pad = pad;
    }

    @Override
    public final void runAction(final Batch ownerVisualEffects, final Object o) {
        switch (this.mode) {
            case 0: {
                ((Sprite)this.pad).visible = false;
                return;
            }
            case 1: {
                final PlayerBase playerBase2 = (PlayerBase)this.actor;
                playerBase2.ammo = 1;
                playerBase2.updateAnimation();
                // Travel is 423 pixels when state is below 1 and 431 otherwise; from x = 100 the
                // move ends at 523 or 531.
                final float n = playerBase2.state < 1 ? 423.0f : 431.0f;
                final Sound cactusAudio = GameAssets.instance.cactusAudio;
                if (cactusAudio != null) {
                    cactusAudio.play();
                }
                final float startX = playerBase2.x;
                playerBase2.addEffect(new MoveEffect(1.0f, startX, startX + n, new ActionCallback(this, 2), 1));
                return;
            }
            case 2: {
                final TriggeredEnemy triggeredEnemy = (TriggeredEnemy)this.actor;
                final LevelScreen levelScreen = (LevelScreen)this.pad;
                int phase = triggeredEnemy.phase;
                // Phases below 2 are counted up with the bee sound; starting from 0, the third run
                // reaches the removal branch.
                if (phase < 2) {
                    phase++;
                    triggeredEnemy.phase = phase;
                    if (phase == 0) {
                        final Sound beeSprite = GameAssets.instance.beeSprite;
                        if (beeSprite != null) {
                            beeSprite.play();
                        }
                    }
                    else {
                        final Sound beeSprite2 = GameAssets.instance.beeSprite;
                        if (beeSprite2 != null) {
                            beeSprite2.play();
                        }
                    }
                }
                else {
                    final Sound beeSprite3 = GameAssets.instance.beeSprite;
                    if (beeSprite3 != null) {
                        beeSprite3.play();
                    }
                    // On removal the enemy is marked dead and its body deactivated, the level's
                    // block bodies are updated, the player's ammo is cleared, and coinsTotalLevel
                    // drops by one, clamped at 0.
                    triggeredEnemy.alive = false;
                    triggeredEnemy.physicsBody.setActive(false);
                    levelScreen.updateBlockBodies(triggeredEnemy, false);
                    final PlayerBase player = levelScreen.player;
                    player.ammo = 0;
                    if (--levelScreen.coinsTotalLevel < 0) {
                        levelScreen.coinsTotalLevel = 0;
                    }
                    player.updateFallState();
                }
                // Cleared after every mode-2 run on both branches; undoAction sets it back to
                // true.
                triggeredEnemy.landed = false;
                return;
            }
            // Mode 3 adds PlatformBehavior variant 2, mode 4 adds variant 3, and every other mode
            // adds variant 4, each passing this callback.
            case 3: {
                ((Sprite)this.pad).addAction(new PlatformBehavior(this, 2));
                return;
            }
            case 4: {
                ((Sprite)this.pad).addAction(new PlatformBehavior(this, 3));
                return;
            }
            default: {
                ((Sprite)this.pad).addAction(new PlatformBehavior(this, 4));
                return;
            }
        }
    }

    @Override
    public final void undoAction(final Object o) {
        if (this.mode == 2) {
            ((TriggeredEnemy)this.actor).landed = true;
        }
    }
}
