package com.priveno.object.enemies;

import com.priveno.scene.GameScene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Enemy with a round body that follows its sprite position every update. Half a second after it
 * starts it dives to the player's height, then flies 2000 px to the left.
 * When hit its fixtures become sensors and the body turns dynamic.
 */
public abstract class Bee extends EnemyBase {
    public GameScene view;
    public boolean landed;

    /**
     * view is kept so the dive can read the player's height and vertical speed.
     */
    public Bee(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life,
                          PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                          BoundCamera camera, GameScene view) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
        this.view = view;
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // The body is moved to the sprite position on every update, with no dead check. That
        // is why a dynamic body here still follows the sprite.
        body.setTransform(getX() / 32f, getY() / 32f, 0.0F);
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();

        // The life is lowered before the fixtures change and before either finish runs.
        decreaseLife(1);

        // Once hit, every fixture becomes a sensor, so the body stops touching others but
        // still reports contacts.
        for (int i = 0; i < body.getFixtureList().size(); i++) {
            body.getFixtureList().get(i).setSensor(true);
        }
        body.setType(BodyDef.BodyType.DynamicBody);

        // An isKilledByBullet of 0 takes the plain finish. Any other value is passed on to the
        // block finish.
        if (isKilledByBullet == 0) {
            FinishCollided();
        } else {
            FinishCollidedFromDestroyableBlock(isKilledByBullet);
        }
    }

    /**
     * Example: a 64 px wide sprite gives a radius of 64 / 2 * 0.7 = 22.4 px.
     */
    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // The radius is 70% of half the width.
        this.body = PhysicsFactory.createCircleBody(physicsWorld,
                this.getX(),
                this.getY(),
                this.getWidth() / 2f * 3.5f / 5F,
                BodyDef.BodyType.StaticBody, fixtureDef);

        // The connector copies the body's position and rotation to the sprite.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body, true, true));
    }

    @Override
    public void startMovement() {
        // Six 120 ms frames, then a last frame with a duration of 0.
        animate(new long[]{120, 120, 120, 120, 120, 120, 0});

        // The dive is scheduled only if the bee is not dead. The animation itself
        // always plays.
        if (!isDead()) {
            // Half a second after the start, a handler is added that runs on every update.
            registerUpdateHandler(new TimerHandler(0.5f, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // This handler is never removed. After landed is set it still syncs the body
                    // on each update but no longer moves the bee.
                    registerUpdateHandler(new IUpdateHandler() {
                        @Override
                        public void onUpdate(float pSecondsElapsed) {
                            if (!landed) {
                                // Moves down 10 px per update until landed is set below.
                                setY(getY() - 10.0F);
                            }

                            // Dividing by 32 turns pixels into physics units, so a y of 320 px
                            // puts the body at 10.
                            body.setTransform(getX() / 32.0F, getY() / 32.0F, 0.0F);
                            // Once below the player while the player is not rising, the flight
                            // to the left is scheduled once.
                            if (getY() < view.player.getY() && view.player.getBody().getLinearVelocity().y >= 0.0F && !landed) {
                                if (!isDead()) {
                                    registerUpdateHandler(new TimerHandler(0.5F, false, new ITimerCallback() {
                                        @Override
                                        public void onTimePassed(TimerHandler pTimerHandler) {
                                            // Checked again when the timer fires, because the bee
                                            // can die during the 0.5 s wait.
                                            if (!isDead()) {
                                                // Moves 2000 px left over 4 seconds.
                                                registerEntityModifier(new MoveXModifier(4.0f, getX(), getX() - 2000.0f));
                                            }
                                        }
                                    }));
                                }

                                // Set after the test, so the flight is scheduled at most once.
                                landed = true;
                            }
                        }

                        @Override
                        public void reset() {
                        }
                    });
                }
            }));
        }
    }
}
