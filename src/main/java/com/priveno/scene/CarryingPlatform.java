/*
 * A moving platform that carries a player standing on it by the sideways distance it moved since
 * its last update. onManagedUpdate stores lastX after the parent has moved the platform. collided
 * checks that the player touches the platform, is not running, is alive and has their feet near
 * its top. It then adds getX() - lastX to the player's x and moves the physics body to match.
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

public final class CarryingPlatform extends MovingPlatform {
    public float lastX;
    public final GameScene scene;

    public CarryingPlatform(float xPosition, float yPosition, ITiledTextureRegion texture, VertexBufferObjectManager context,
                        PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                        BoundCamera screenSize, Player levelActor, float moveSpeed, GameScene host, int level) {
        super(xPosition, yPosition, texture, context, 1, world, bodyType, fixtureDef, screenSize, 0, levelActor, moveSpeed, level);
        // Seeded with the spawn x, so the first shift is measured from where the platform started.
        lastX = getX();
        scene = host;
    }

    @Override
    public final void collided() {
        // Not applied while the player runs, so a running player is not dragged sideways.
        if (scene.player.collidesWith(this) && !scene.player.isRunning()) {
            Player player = scene.player;
            float playerBottom = player.getY() - player.getHeight() / 2.0f;
            // The foot test allows 5 px of slack: for a platform 20 high at y 100, any player
            // bottom above 85 counts as standing on it.
            if (playerBottom + getHeight() / 2.0f + 5.0f > getY() && !player.dead) {
                // Example: if the platform moved from 200 to 212, a player at x 150 goes to 162.
                player.setX(getX() - lastX + player.getX());
                // The body is set to the sprite's pixel position divided by 32, with angle 0, so
                // the physics body follows the shifted sprite.
                player.getBody().setTransform(new Vector2(player.getX() / 32.0f, player.getY() / 32.0f), 0.0f);
            }
        }
    }

    @Override
    public final void onManagedUpdate(float deltaTime) {
        super.onManagedUpdate(deltaTime);
        // Recorded after super.onManagedUpdate, so the next collided sees only that frame's
        // movement.
        lastX = getX();
    }
}
