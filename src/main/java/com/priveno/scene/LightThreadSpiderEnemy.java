package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Spider of a level hanging on a light grey thread; touching the thread hurts the player.
 */
public final class LightThreadSpiderEnemy extends SpiderEnemy {
    /**
     * Every argument passes through unchanged. The only addition is the trailing true given to
     * SpiderEnemy.
     */
    public LightThreadSpiderEnemy(GameScene world, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, BoundCamera camera) {
        super(world, x, y, texture, progressBar, physicsWorld, type, fixtureDef, camera, true);
    }
}
