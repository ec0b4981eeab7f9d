/*
 * Enemy whose static, bullet-flagged round body does not drive the sprite: each update moves the
 * body to the sprite, and the sprite is moved by the MoveYModifier that startMovement registers.
 * Three paths end the egg by taking one life and calling FinishCollided: that modifier ending, a
 * collision, or an update that finds falling set while the body's vertical speed is zero.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Egg dropped by a bird: a round body that the sprite drags down 800 px over 1.5 s.
 */
public abstract class Egg extends EnemyBase {
    public boolean falling;

    public Egg(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // The radius is two fifths of the width, e.g. 40 for a 100 px wide sprite; no physics
        // connector is registered.
        body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), getWidth() / 2f * 4f / 5f, BodyDef.BodyType.StaticBody, fixtureDef);
        body.setBullet(true);
    }

    @Override
    public void startMovement() {
        // Clearing modifiers and handlers first makes a repeated call restart the drop instead of
        // stacking a second one.
        clearEntityModifiers();
        clearUpdateHandlers();
        float retreatX = getY();
        // The end y is 800 below the y read at the call, e.g. from 900 down to 100 over 1.5 s.
        registerEntityModifier(new MoveYModifier(1.5f, getY(), retreatX - 800f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                decreaseLife(1);
                FinishCollided();
            }
        }));
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        decreaseLife(1);
        FinishCollided();
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!isDead()) {
            // Pixels are divided by 32 to give physics units; once dead, the body stays where it
            // was.
            body.setTransform(getX() / 32f, getY() / 32f, 0);
        }
        // A set falling flag with zero vertical speed means it has landed; it then loses its life
        // and finishes.
        if (falling && body.getLinearVelocity().y == 0f) {
            falling = false;
            decreaseLife(1);
            FinishCollided();
        }
    }
}
