/*
 * Runs an animated sprite that starts at 0.2 scale with a Keyframe2 effect, while moving 48 units
 * up over 0.6 seconds. While active, each update checks the player of the level object it belongs
 * to. The player must overlap it, be unpaused, have a y at or above its y, and stand within its
 * half width plus 10 horizontally. A hit removes the sprite, raises the player's state and adds
 * 100 points. The three variant branches run the same test and reward, and differ only in how they
 * reach the LevelScreen.
 */
package app.game2;

import app.game.actions.PlayerBase;
import core.ProgressHost;
import graphics.Texture;
import sprites.Pad;
import effects.Keyframe2;
import effects.MoveEffect;
import app.ui.ActionCallback;
import app.game.actions.PhysicsActor;

public final class ChaserEnemy extends Pad {

    public final int variant;
    /**
     * Must match variant: GroundLevel for 0, ItemPickup for 1, ItemPickup2 for any other value.
     * Otherwise the cast in update throws.
     */
    public final PhysicsActor level;
    /**
     * active starts false and this class never sets it. Until it is set from outside, update does
     * nothing beyond super.update.
     */
    public boolean active;
    public boolean collected;

    public ChaserEnemy(PhysicsActor levelRef, float x, float y, Texture texture, ProgressHost host, int variantType) {
        super(x, y, texture, host);
        active = false;
        variant = variantType;
        level = levelRef;
        // The fourth frame is held four times as long as each of the first three.
        animate(new long[]{150, 150, 150, 600}, null);
        setScale(0.2f, 0.2f);
        addEffect(new Keyframe2(0.2f, 0.2f, 1.0f));
        // The ActionCallback with code 4 is passed as the callback of this 48-unit move.
        MoveEffect drop = new MoveEffect(0.6f, this.y, this.y + 48.0f, new ActionCallback(this, 4), 2);
        addEffect(drop);
        collected = false;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);

        if (this.active) {
            switch (variant) {
                case 0: {
                    GroundLevel ground = (GroundLevel) level;
                    if (!collected) {
                        LevelScreen game = ground.owner;
                        if (game.player.overlaps(this)) {
                            PlayerActor p = game.player;
                            // Only a player whose y is at or above the sprite's y can take it.
                            if (!p.paused && p.y >= y) {
                                float playerLeft = p.x;
                                float enemyRight = this.x;
                                float halfWidth = width / 2.0f;
                                // The accepted span is the half width widened by 10 on each side.
                                // For example, width 40 at x 200 accepts player x strictly between
                                // 170 and 230.
                                if (playerLeft + 10.0f > enemyRight - halfWidth && playerLeft - 10.0f < enemyRight + halfWidth) {
                                    alive = false;
                                    clearActions();
                                    remove();
                                    removed = true;
                                    // collected is set before the player is changed, so a later
                                    // update cannot award the same sprite twice.
                                    collected = true;
                                    PlayerBase player = game.player;
                                    int state = player.state;
                                    // State 0 goes to 1 and any positive state goes to 2; a
                                    // negative state is left as it is. updateAnimation then shows
                                    // the new state.
                                    if (state == 0) {
                                        player.setState(1);
                                    } else if (state > 0) {
                                        player.setState(2);
                                    }
                                    game.player.updateAnimation();
                                    game.addScore(100);
                                }
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    ItemPickup pickup = (ItemPickup) level;
                    LevelScreen game = pickup.owner;
                    // Same test and reward as variant 0; only the owner lookup differs.
                    if (!collected && game.player.overlaps(this)) {
                        PlayerActor p = game.player;
                        if (!p.paused && p.y >= y) {
                            float playerLeft = p.x;
                            float enemyRight = this.x;
                            float halfWidth = width / 2.0f;
                            if (playerLeft + 10.0f > enemyRight - halfWidth && playerLeft - 10.0f < enemyRight + halfWidth) {
                                alive = false;
                                clearActions();
                                remove();
                                removed = true;
                                collected = true;
                                PlayerBase player = game.player;
                                int state = player.state;
                                if (state == 0) {
                                    player.setState(1);
                                } else if (state > 0) {
                                    player.setState(2);
                                }
                                game.player.updateAnimation();
                                game.addScore(100);
                            }
                        }
                    }
                    break;
                }
                default: {
                    ItemPickup2 pickup2 = (ItemPickup2) level;
                    // ItemPickup2 exposes the screen through its game field rather than owner.
                    LevelScreen game = pickup2.game;
                    if (!collected && game.player.overlaps(this)) {
                        PlayerActor p = game.player;
                        if (!p.paused && p.y >= y) {
                            float playerLeft = p.x;
                            float enemyRight = this.x;
                            float halfWidth = width / 2.0f;
                            if (playerLeft + 10.0f > enemyRight - halfWidth && playerLeft - 10.0f < enemyRight + halfWidth) {
                                alive = false;
                                clearActions();
                                remove();
                                removed = true;
                                collected = true;
                                PlayerBase player = game.player;
                                int state = player.state;
                                if (state == 0) {
                                    player.setState(1);
                                } else if (state > 0) {
                                    player.setState(2);
                                }
                                game.player.updateAnimation();
                                game.addScore(100);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
