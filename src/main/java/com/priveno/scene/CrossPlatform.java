package com.priveno.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;
import com.priveno.object.PlatformMotorBig;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Cross of four platforms turning round a centre; this one, slot 0, carries a standing player by
 * the distance it moved since the last frame (the other three are PlatformMotorParts).
 */
public final class CrossPlatform extends PlatformMotorBig {
    /**
     * Last frame's x. Collided moves the player by getX() minus this.
     */
    public float lastX;
    public final GameScene scene;

    /**
     * host is kept as scene for reading the player. stage goes to the parent.
     */
    public CrossPlatform(GameScene host, float xPosition, float yPosition, ITiledTextureRegion texture, VertexBufferObjectManager context, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera screenSize, Player levelActor, GameScene stage, int level) {
        super(xPosition, yPosition, texture, context, 1, world, bodyType, fixtureDef, screenSize, 1, levelActor, 0f, stage, level);
        scene = host;
        lastX = getX();
    }

    @Override
    public void Collided() {
        if(scene.player.collidesWith(this)) {
            Player player1 = scene.player;
            // A running player is not carried, so it is not dragged sideways.
            if(!player1.isRunning()) {
                float playerBottomEdge = player1.getY()-player1.getHeight()/2f;
                // For a platform at y 200 with height 20, the player's bottom must be above 185.
                if(getHeight()/2f+playerBottomEdge+5f>getY()&&!player1.dead) {
                    // For example, lastX 100 and x 97 moves the player 3 units left.
                    player1.setX(getX()-lastX+player1.getX());
                    Player player2 = scene.player;
                    // Keeps the body in step with the sprite, at 32 pixels per physics unit. Angle
                    // 0 clears any rotation.
                    player2.getBody().setTransform(new Vector2(player2.getX()/32f, player2.getY()/32f), 0f);
                }
            }
        }
    }

    @Override
    public final void onManagedUpdate(float deltaTime) {
        super.onManagedUpdate(deltaTime);
        // Stored after super.onManagedUpdate so Collided can compare x against last frame's
        // position.
        lastX = getX();
    }
}
