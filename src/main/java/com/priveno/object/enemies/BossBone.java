/*
 * Defines a spinning projectile that, once started, rotates continuously in the direction set by
 * setDir and ticks an EnemyTimerCallback every 0.03 s. It has no physics connector; each frame it
 * places its circular body half a sprite width along dir and checks collided. Hits stop all
 * motion, take a life and slide it 800 pixels along y before finishing, and once left of the
 * camera centre and culled it stops updating.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BossBone extends EnemyBase {
    private boolean startedMovement = false;
    private BoundCamera camera;
    private PhysicsWorld physicsWorld;
    int dir;

    @Override
    public void FinishCollidedFromDestroyableBlock(int isKilledByBullet) {
        super.FinishCollidedFromDestroyableBlock(isKilledByBullet);
        clearEntityModifiers();
        clearUpdateHandlers();
        decreaseLife(1);

        registerEntityModifier(new MoveYModifier(1.5f, getY(), getY() - 800));
        FinishCollided();
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        // The sound is chosen by how the hit happened, and each plays only when it is set.
        if (isKilledByBullet != 0) {
            if (ResourcesManager.getInstance().killed_by_bullet_sound != null)
                ResourcesManager.getInstance().killed_by_bullet_sound.play();
        } else {
            if (ResourcesManager.getInstance().hit_sound != null)
                ResourcesManager.getInstance().hit_sound.play();
        }
        clearEntityModifiers();
        clearUpdateHandlers();
        decreaseLife(1);
        registerEntityModifier(new MoveYModifier(1.5f, getY(), getY() - 800));
        FinishCollided();
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Position is in meters (pixels / 32); with dir 1 and a 64-pixel sprite the body sits 32
        // pixels right of the sprite's x, with -1 to the left, and dir's default 0 leaves no
        // offset.
        body.setTransform((getX() + (getWidth() * dir / 2)) / 32.0f, getY() / 32.0f, 0);
        collided();
        // Shutdown happens only after it has passed left of the camera centre and is culled, so an
        // off-screen bone to the right keeps updating.
        if (getX() < camera.getCenterX()) {
            if (isCulled(camera)) {
                clearEntityModifiers();
                clearUpdateHandlers();
                setIgnoreUpdate(true);
            }
        }
    }

    public BossBone(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int CurrentTileIndex, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, CurrentTileIndex, physicsWorld, bodyType, fixtureDef, camera);
        this.camera = camera;
        this.physicsWorld = physicsWorld;
        distanceStart = 1200;
        playSound = false;
    }

    @Override
    public void startMovement() {
        // 30 degrees per 0.1 s, looped, is 300 degrees per second with its sign from dir, so
        // setDir must come before this for any spin.
        registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.1f, 30 * dir)));
        registerUpdateHandler(new TimerHandler(0.03f, true, new EnemyTimerCallback(this, 5)));
    }

    @Override
    public abstract void collided();

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // Radius is nine twentieths of the width: 28.8 pixels for a 64-pixel sprite.
        body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), ((getWidth() / 2f) * 4.5f / 5f), BodyDef.BodyType.StaticBody, fixtureDef);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public BossBone setDir(int dir) {
        this.dir = dir;
        return this;
    }
}
