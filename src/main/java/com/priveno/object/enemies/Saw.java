package com.priveno.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Static round saw that keeps spinning once started.
 */
public abstract class Saw
extends EnemyBase {

    public Saw(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
    }

    /**
     * The static body is placed at the sprite's position and stays there, because neither the
     * connector nor this class moves it.
     */
    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // Radius is 0.4 of the width in pixels, so a 50-pixel saw gives 20.
        float radius = this.getWidth() * 4.0f / 10.0f;
        this.body = PhysicsFactory.createCircleBody(physicsWorld, this.getX(), this.getY(), radius, BodyDef.BodyType.StaticBody, fixtureDef);
        // Registered with both update flags false, so the body does not move the sprite.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body, false, false));
    }

    /**
     * Only the sprite spins. The unlinked static body keeps its angle.
     */
    @Override
    public void startMovement() {
        // One full turn takes 360 / 20 * 0.15 = 2.7 s.
        float duration = 0.15f;
        // Turns by -20 degrees every 0.15 seconds, for ever.
        float rotation = -20.0f;
        RotationByModifier rotationByModifier = new RotationByModifier(duration, rotation);
        LoopEntityModifier loopEntityModifier = new LoopEntityModifier(rotationByModifier);
        this.registerEntityModifier(loopEntityModifier);
    }
}
