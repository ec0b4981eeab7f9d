package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;
import com.priveno.object.PlatformMotor;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Swinging plank attached by a revolute joint to a static pivot at its center, limited to plus or
 * minus 30 degrees; the joint and the player's weight do the tilting.
 */
public final class SwingingPlank extends PlatformMotor {

    public SwingingPlank(float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host,
                 PhysicsWorld world, BodyDef.BodyType type, FixtureDef fixture, BoundCamera camera, Player levelActor, GameScene scene, int level) {
        // The 0f and both 1s go to PlatformMotor as they are.
        super(x, y, texture, host, 1, world, type, fixture, camera, 1, levelActor, 0f, level);
        this.scene = scene;
    }

    /**
     * Left empty: touching the plank triggers nothing here, and its motion comes from the physics.
     */
    @Override
    public void Collided() {
    }

    /**
     * Assigned in the constructor even though it is declared after it.
     */
    public final GameScene scene;
}
