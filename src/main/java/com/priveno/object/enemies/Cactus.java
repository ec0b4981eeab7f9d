/*
 * Defines an enemy whose static circular body follows the sprite's y each frame while the sprite
 * itself is driven by modifiers rather than physics. Starting it animates the sprite and arms a
 * one-shot timer with a random delay under half a second that fires an EnemyTimerCallback. Any
 * hit, including one routed through FinishCollidedFromDestroyableBlock, takes a life, freezes the
 * animation, deactivates the body and fades the sprite out.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Cactus extends EnemyBase {
    SequenceEntityModifier moveY = null;
    GameScene gameScene;
    private TimerHandler timer = null;
    float init_y;

    public Cactus(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int CurrentTileIndex, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, GameScene gameScene) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, CurrentTileIndex, physicsWorld, bodyType, fixtureDef, camera);
        this.setScale(.9f);
        this.init_y = pY;
        this.gameScene = gameScene;
    }

    @Override
    public void FinishCollidedFromDestroyableBlock(int isKilledByBullet) {
        super.FinishCollidedFromDestroyableBlock(isKilledByBullet);
        // Delegating keeps both kinds of hit on the same teardown path.
        ManageCollision();
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        decreaseLife(1);
        stopAnimation(0);
        // A deactivated body takes part in no collisions, so the fading sprite cannot be hit
        // again; clearing modifiers and handlers before the fade leaves nothing else moving it.
        body.setActive(false);
        clearEntityModifiers();
        clearUpdateHandlers();
        registerEntityModifier(new AlphaModifier(.2f, 1, 0f));
    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // Radius is three tenths of the width, 19.2 pixels for a 64-pixel sprite.
        body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), getWidth() * 3f / 10f, BodyDef.BodyType.StaticBody, fixtureDef);
        // Both flags false means the body never writes back to the sprite, so the sync in
        // onManagedUpdate is the only link between them.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, false, false));
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!isDead()) {
            // Keeps the body's x and copies only the sprite's y, converted to meters by dividing
            // by 32.
            body.setTransform(new Vector2(body.getPosition().x, getY() / 32.0f), 0);
        }
    }

    @Override
    public void startMovement() {
        animate(150);
        // Without auto-reset the timer fires once, after nextFloat()/2, a delay in [0, 0.5) s.
        registerUpdateHandler(new TimerHandler(ResourcesManager.getInstance().random.nextFloat() / 2.0f, new EnemyTimerCallback(this, 6)));
    }
}
