/*
 * A moving platform that drags a grounded player down with it. The first collision check that
 * finds the player standing on it while its body moves with negative y velocity gives both bodies
 * the same velocity, 0 across and -vel down, and latches sliding so this is done once per stay.
 * Leaving the platform, being off the ground or dying clears the latch on the next check.
 */
package com.priveno.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.priveno.object.MovingPlatform;

/**
 * Platform that pulls a standing player down along with it when it is moving downward.
 */
public final class PullDownPlatform extends MovingPlatform {
    /**
     * True once the pull has been applied, false whenever the player is off the platform, airborne
     * or dead.
     */
    public boolean sliding;
    public final GameScene scene;

    public PullDownPlatform(float xPosition, float yPosition, ITiledTextureRegion texture, VertexBufferObjectManager context, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera screenSize, Player levelActor, float moveSpeed, GameScene host, int level) {
        super(xPosition, yPosition, texture, context, 1, world, bodyType, fixtureDef, screenSize, 1, levelActor, moveSpeed, level);
        sliding = false;
        scene = host;
    }

    @Override
    public final void collided() {
        if (scene.player.collidesWith(this) && scene.player.onGround && !scene.player.dead) {
            if (!sliding) {
                Body platformBody = body;
                // Only a platform moving downward pulls; at y velocity 0 or above nothing is set
                // and the latch stays false, so the test repeats on the next call.
                if (platformBody.getLinearVelocity().y < 0.0f) {
                    // Both bodies get x velocity 0, so the player's sideways motion is also
                    // stopped for the pull.
                    scene.player.getBody().setLinearVelocity(new Vector2(0.0f, -vel));
                    platformBody.setLinearVelocity(new Vector2(0.0f, -vel));
                    sliding = true;
                    return;
                }
            }
        } else {
            sliding = false;
        }
    }
}
