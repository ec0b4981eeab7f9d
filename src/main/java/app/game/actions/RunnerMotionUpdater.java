/*
 * Per-frame motion update for a running player, applied after MotionUpdater's own update. It
 * advances a shared ScreenSize, ends the level once the player drops below the screen, and adds
 * extra downward pull while falling. It then picks a horizontal velocity from fastMode, boostLevel
 * and facing. On the positive-velocity branch it also scrolls a camera body once the player is far
 * enough right. The fall check runs first, and the running branch returns early when facingLeft is
 * false.
 */
package app.game.actions;

import app.camera.ScreenSize;
import app.game2.LevelScreen;
import app.game2.PlayerActor;
import app.motion.MotionUpdater;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class RunnerMotionUpdater extends MotionUpdater
{
    public final PlayerActor player;
    /**
     * Advanced by a fixed 0.1 each frame rather than by deltaTime, and used as the horizontal
     * scroll state.
     */
    public final ScreenSize cameraShake;

    public RunnerMotionUpdater(PlayerActor followTarget, PlayerActor sprite, Body target, ScreenSize cameraShake) {
        super(sprite, target, true, false);
        this.player = followTarget;
        this.cameraShake = cameraShake;
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        ScreenSize cameraShake = this.cameraShake;
        cameraShake.update(0.1F);
        PlayerActor player = this.player;
        int normalSpeed = player.normalSpeed;
        int boostSpeed = player.boostSpeed;
        // Fires only when y is at or below minus half the height, for example y <= -32 for height
        // 64; teleporting or paused players are skipped.
        if (!player.teleporting && !player.paused && player.y <= 0.0F - player.height / 2.0F) {
            LevelScreen level = player.level;
            Body levelPlayerBody = level.player.body;
            // Pins the level player's body at y = -12.5 world units before endLevel.
            levelPlayerBody.setTransform(levelPlayerBody.getPosition().x, -12.5F, 0.0F);
            level.endLevel(false, false);
        }

        // While the body falls and is active and dynamic, damping is removed and, outside
        // fastMode, 1.5 is subtracted each frame: -2 becomes -3.5, then -5, independent of
        // deltaTime.
        if (player.body.getLinearVelocity().y < 0.0F && player.body.isActive() && player.body.getType() == BodyDef.BodyType.DynamicBody) {
            player.body.setLinearDamping(0.0F);
            if (!player.fastMode) {
                Body body = player.body;
                body.setLinearVelocity(body.getLinearVelocity().x, player.body.getLinearVelocity().y - 1.5F);
            }
        } else if (!player.grounded) {
            player.body.setLinearDamping(3.0F);
        }

        // lastX records x on every frame the player runs with positive health, even when the body
        // is inactive.
        if (player.running && player.health > 0) {
            player.lastX = player.x;
            if (player.body.isActive() && player.body.getType() == BodyDef.BodyType.DynamicBody) {
                // With facingLeft false the velocity is negative and setFacing(true) follows;
                // boostSpeed applies only in fastMode with boostLevel above 0.
                if (!player.facingLeft) {
                    if (player.fastMode) {
                        if (player.boostLevel > 0) {
                            Body body = player.body;
                            body.setLinearVelocity(new Vector2(-boostSpeed, body.getLinearVelocity().y));
                        } else {
                            Body body = player.body;
                            body.setLinearVelocity(new Vector2(-normalSpeed, body.getLinearVelocity().y));
                        }
                    } else {
                        Body body = player.body;
                        body.setLinearVelocity(new Vector2(-player.baseSpeed, body.getLinearVelocity().y));
                    }
                    player.setFacing(true);
                    // Returning here skips the camera follow, which happens only on the
                    // positive-velocity branch.
                    return;
                }

                if (player.fastMode) {
                    if (player.boostLevel > 0) {
                        Body body = player.body;
                        body.setLinearVelocity(new Vector2(boostSpeed, body.getLinearVelocity().y));
                    } else {
                        Body body = player.body;
                        body.setLinearVelocity(new Vector2(normalSpeed, body.getLinearVelocity().y));
                    }
                } else {
                    Body body = player.body;
                    body.setLinearVelocity(new Vector2(player.baseSpeed, body.getLinearVelocity().y));
                }

                // the camera follows once the player is past 600 units, up to its upper bound
                if (player.x > 600.0F && cameraShake.offset < (player.x - 600.0F) && player.x < cameraShake.maxOffset - 600.0F) {
                    // Example: maxOffset 3000, x 900 and offset 250 pass all three tests (900 >
                    // 600, 250 < 300, 900 < 2400), so moveTowards gets 300, and the camera body
                    // moves to offset / 32 while keeping its vertical centre.
                    cameraShake.moveTowards(player.x - 600.0F, cameraShake.maxOffset, cameraShake.speed);
                    Body cameraBody = player.cameraBody;
                    cameraBody.setTransform(new Vector2(cameraShake.offset / 32.0F, cameraBody.getWorldCenter().y), 0.0F);
                }

                player.setFacing(false);
            }
        }
    }
}
