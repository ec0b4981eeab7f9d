package com.priveno.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;

/**
 * Drives a running player each frame: falling off the world, extra gravity, horizontal speed, and
 * camera follow.
 */
public final class PlayerPhysicsConnector extends PhysicsConnector
{
    public final Player player;
    public final BoundCamera cameraShake;

    public PlayerPhysicsConnector(Player followTarget, Player sprite, Body target, BoundCamera cameraShake) {
        // The connector updates position but not rotation.
        super(sprite, target, true, false);
        this.player = followTarget;
        this.cameraShake = cameraShake;
    }

    @Override
    public final void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        BoundCamera cameraShake = this.cameraShake;
        Player player = this.player;
        int normalSpeed = player.swimmoveSpeed;
        int boostSpeed = player.swimmoveSpeed2;
        // Falling half the player's height below y=0 ends the level. The body is parked at y=-12.5
        // first.
        if (!player.isInPipe && !player.dead && player.getY() <= 0.0F - player.getHeight() / 2.0F) {
            Body levelPlayerBody = player.body;
            levelPlayerBody.setTransform(levelPlayerBody.getPosition().x, -12.5F, 0.0F);
            player.onDie();
        }

        // While falling, damping is removed, and outside fast mode the fall speed is increased by
        // 1.5 per frame. An airborne player that is not falling gets damping 3.
        if (player.body.getLinearVelocity().y < 0.0F && player.body.isActive() && player.body.getType() == BodyDef.BodyType.DynamicBody) {
            player.body.setLinearDamping(0.0F);
            if (!player.isSwimming) {
                Body body = player.body;
                // The 1.5 is added each frame with no deltaTime scaling, so fall acceleration
                // depends on frame rate.
                body.setLinearVelocity(body.getLinearVelocity().x, player.body.getLinearVelocity().y - 1.5F);
            }
        } else if (!player.onGround) {
            player.body.setLinearDamping(3.0F);
        }

        // Drives the player only while canRun is set and lives remain. stablePositionX records the
        // x of each such frame.
        if (player.canRun && player.getLifes() > 0) {
            player.stablePositionX = player.getX();
            // An inactive or non-dynamic body is left alone.
            if (player.body.isActive() && player.body.getType() == BodyDef.BodyType.DynamicBody) {
                // With direction false, the player is pushed in the negative x direction and then
                // set to face left. The method returns early, so the camera follows only rightward
                // motion.
                if (!player.direction) {
                    if (player.isSwimming) {
                        // Swimming uses the faster swim speed while fastRun is on, otherwise the
                        // normal swim speed; on land moveSpeed is used.
                        if (player.fastRun) {
                            Body body = player.body;
                            body.setLinearVelocity(new Vector2(-boostSpeed, body.getLinearVelocity().y));
                        } else {
                            Body body = player.body;
                            body.setLinearVelocity(new Vector2(-normalSpeed, body.getLinearVelocity().y));
                        }
                    } else {
                        Body body = player.body;
                        body.setLinearVelocity(new Vector2(-player.moveSpeed, body.getLinearVelocity().y));
                    }
                    player.setFlippedHorizontal(true);
                    return;
                }

                if (player.isSwimming) {
                    if (player.fastRun) {
                        Body body = player.body;
                        body.setLinearVelocity(new Vector2(boostSpeed, body.getLinearVelocity().y));
                    } else {
                        Body body = player.body;
                        body.setLinearVelocity(new Vector2(normalSpeed, body.getLinearVelocity().y));
                    }
                } else {
                    Body body = player.body;
                    body.setLinearVelocity(new Vector2(player.moveSpeed, body.getLinearVelocity().y));
                }

                // the camera follows once the player is past 600 units, up to its upper bound
                if (player.getX() > 600.0F && cameraShake.getBoundsXMin() < (player.getX() - 600.0F) && player.getX() < cameraShake.getBoundsXMax() - 600.0F) {
                    cameraShake.setBounds(player.getX() - 600.0F, cameraShake.getBoundsYMin(), cameraShake.getBoundsXMax(), cameraShake.getBoundsYMax());
                    // Camera bound is in pixels and the body is in world units, at 32 pixels per
                    // unit; for example a bound of 640 gives 20.
                    player.updateLineBody();
                }

                // Facing right is reset only on the rightward path.
                player.setFlippedHorizontal(false);
            }
        }
    }
}
