/*
 * An abstract enemy sprite tied to a Box2D body: subclasses build the body in createPhysicsBody,
 * start it in startMovement and react each frame in collided. Each frame the body stays inactive
 * until the enemy nears the camera or the player. After that the update keeps a constant
 * horizontal speed, turns the enemy back when it is blocked, and hides it once it is far from the
 * player. A hit ends in one of two ways. FinishCollided freezes the enemy and sets a timer, while
 * FinishCollidedFromDestroyableBlock flips it into a falling, non-colliding knock-out and adds 100
 * points.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.extras.UserDataCustom;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public abstract class EnemyBase extends AnimatedSprite {
    public int life;
    public int isKilledByBullet;
    public boolean canSlide;
    public boolean isSliding;
    public int slideDirection;
    public boolean isJumpingEnemy;
    public boolean isProtected;
    public boolean isKillable;
    public boolean playSound;
    public boolean startDelayed;
    public Body body;
    public float vel;
    public float distanceStart;
    /**
     * Static, so every enemy shares one value, and each constructor resets it to -19.
     */
    public static float velocitySlide;
    /**
     * Read from the singleton during field initialisation, so the game scene must exist before any
     * enemy is constructed.
     */
    GameScene act = ResourcesManager.getInstance().gameScene;
    private BoundCamera camera;
    /**
     * manuallyStart turns off the distance-based start; the enemy then starts only when forceStart
     * is also set.
     */
    private boolean manuallyStart, started, dead, suspended, rotateAfterDie;
    private float lastVel;
    private float lastXPos, lastYPos;
    float angle;
    private Random rand = new Random();
    private BodyDef.BodyType bodyType;
    private boolean forceStart;
    private boolean startedMovement;

    public EnemyBase(float pX, float pY, ITiledTextureRegion pITextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pITextureRegion, pVertexBufferObjectManager);
        this.life = life;
        this.camera = camera;
        this.bodyType = bodyType;
        startedMovement = false;
        dead = false;
        suspended = false;
        isKilledByBullet = 0;
        canSlide = false;
        isSliding = false;
        slideDirection = 0;
        velocitySlide = -19f;
        rotateAfterDie = false;
        angle = MathUtils.degToRad(180);
        isJumpingEnemy = false;
        isProtected = false;
        started = false;
        startDelayed = false;
        // 704 px: the enemy starts once its x is less than this far ahead of the camera centre.
        distanceStart = 22 * 32f;
        isKillable = true;
        playSound = true;


        // Runs inside the base constructor, before the subclass constructor body, so fields a
        // subclass assigns in its own constructor still hold their defaults here.
        createPhysicsBody(physicsWorld, fixtureDef);

        setCullingEnabled(true);

        if (body != null) {
            body.setUserData(new UserDataCustom("enemy", this));
            // Kept inactive and out of the simulation until onManagedUpdate reaches its start
            // branch.
            body.setActive(false);
            body.setFixedRotation(true);
        }
        // Seeds the previous y so the first frame does not read as a push from below.
        lastYPos = getY();
    }

    public void FinishCollided() {
        body.setLinearVelocity(0, 0);
        stopAnimation();
        setCurrentTileIndex(getTileCount() - 1);

        // The first fixture's filter is edited and then written back to every fixture; Box2D only
        // uses a changed filter after setFilterData.
        ArrayList<Fixture> fixtures6 = body.getFixtureList();
        Filter filterData1 = fixtures6.get(0).getFilterData();
        filterData1.maskBits = 139;
        filterData1.categoryBits = 512;
        for (int i = 0; i < body.getFixtureList().size(); i++) {
            body.getFixtureList().get(i).setFilterData(filterData1);
        }

        registerUpdateHandler(new TimerHandler(2f, new DeactivateCallback(this)));
    }

    public void FinishCollidedFromDestroyableBlock(int direction) {
        // Non-killable enemies skip the knock-out and only get the collision reaction.
        if (isKillable) {
            if (!isCulled(camera)) {
                if (ResourcesManager.getInstance().killed_by_bullet_sound != null)
                    ResourcesManager.getInstance().killed_by_bullet_sound.play();
            }
            rotateAfterDie = true;
            life = 0;
            dead = true;
            // The body must be active and dynamic for the impulse below to move it; sensors let it
            // fall through everything.
            body.setActive(true);
            body.setType(BodyDef.BodyType.DynamicBody);
            body.setLinearVelocity(0, 0);

            clearEntityModifiers();
            clearUpdateHandlers();

            stopAnimation();
            if (canSlide) setCurrentTileIndex(getTileCount() - 1);
            else setCurrentTileIndex(0);

            for (int i = 0; i < body.getFixtureList().size(); i++) {
                body.getFixtureList().get(i).setSensor(true);
            }
            // The sign picks the push side: direction -1 (the value the update loop passes) gives
            // impulse (4, 10), and a positive direction gives (-4, 10).
            if (direction <= 0)
                body.applyLinearImpulse(new Vector2(4f, 10f), body.getWorldCenter());
            else if (direction > 0) {
                body.applyLinearImpulse(new Vector2(-4f, 10f), body.getWorldCenter());
            }
            ResourcesManager.getInstance().gameScene.addToScore(100);
        } else {
            ManageCollision();
        }
    }

    public void ManageCollision() {
        // The hit sound is skipped for bullet hits, where isKilledByBullet is nonzero.
        if (isKilledByBullet == 0 && playSound && isKillable) {
            if (ResourcesManager.getInstance().hit_sound != null)
                ResourcesManager.getInstance().hit_sound.play();
        }
    }

    public void CollidedBullet(){

    }

    public void deactivate() {
        setDead();
        body.setLinearVelocity(0, 0);

        stopAnimation();

        setVisible(false);
        setIgnoreUpdate(true);
        body.setActive(false);
    }

    public void decreaseLife(int amount) {
        // The life > 0 guard makes the kill counter rise once: with life 1, decreaseLife(1) gives
        // 0, counts the kill and sets dead, and later calls do nothing.
        if (life > 0) {
            life -= amount;
            if (life <= 0) {
                act.enemiesKilled++;
                dead = true;
            }
        }
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // Start window is -600 < x - cameraCentreX < distanceStart. For example, with the camera
        // centre at 1000 and the enemy at 1650, 650 < 704, so it starts. A manual enemy starts
        // only when forceStart is set, and that flag is then used up.
        if ((!startDelayed && !startedMovement && !manuallyStart
                && (getX() - camera.getCenterX() < distanceStart) && (getX() - camera.getCenterX() > -(600f))) ||
                (manuallyStart && forceStart)) {
            if (forceStart) forceStart = false;
            startedMovement = true;
            body.setType(bodyType);
            body.setActive(true);
            startMovement();
        } else if (!isDead() && startDelayed && !manuallyStart && !startedMovement
                && Math.abs(getX() - ResourcesManager.getInstance().gameScene.player.getX()) < (32 * 4)) {
            startedMovement = true;
            body.setType(bodyType);
            body.setActive(true);
            startMovement();
        } else if (startedMovement) {
            if (!isSuspended() && !isDead()) {
                // Sliding enemies are hidden when 1300 px away on either side; other enemies only
                // when 1300 px to the left of the player.
                if (Math.abs(getX() - ResourcesManager.getInstance().gameScene.player.getX()) > 1300f && isSliding) {
                    deactivate();
                } else if (!isSliding && getX() - ResourcesManager.getInstance().gameScene.player.getX() < -1300f) {
                    deactivate();
                } else {
                    // Zero x speed now, after a nonzero speed last frame, means a wall stopped it,
                    // so it reverses. With vel 3 and lastVel -3 the new x speed is -3 * -3 / 3 =
                    // 3.
                    if (vel != 0 && body.getLinearVelocity().x == 0 && lastVel != 0) {
                        if (isSliding && !isCulled(camera)) {
                            if (ResourcesManager.getInstance().sliding_bounce_sound != null)
                                ResourcesManager.getInstance().sliding_bounce_sound.play();
                        }
                        body.setLinearVelocity(-vel * lastVel / Math.abs(lastVel), body.getLinearVelocity().y);
                    }
                    // a non-jumping enemy pushed up from below (by a bumped block) is knocked out
                    if (body.getType() != BodyDef.BodyType.KinematicBody && body.getType() != BodyDef.BodyType.StaticBody && getY() > lastYPos + 2f && body.getLinearVelocity().y <= 0f
                            && !isJumpingEnemy) {
                        FinishCollidedFromDestroyableBlock(-1);
                    }

                    // Zero x speed counts as facing left (not flipped).
                    if (body.getLinearVelocity().x > 0)
                        setFlippedHorizontal(true);
                    else
                        setFlippedHorizontal(false);

                    // Enforces at least vel in the facing direction: facing left with vel 3 and x
                    // speed -1, the speed is set to -3.
                    if (!isFlippedHorizontal() && body.getLinearVelocity().x > -vel) {
                        body.setLinearVelocity(-vel, body.getLinearVelocity().y);
                    } else if (isFlippedHorizontal() && body.getLinearVelocity().x < vel) {
                        body.setLinearVelocity(vel, body.getLinearVelocity().y);
                    }

                    // Negative y speed grows by 10% each frame while sliding.
                    if (isSliding && body.getLinearVelocity().y < 0) {
                        body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
                    }
                }
            } else if (isDead()) {
                // The 180-degree turn is applied once, on the first dead frame after a knock-out.
                if (rotateAfterDie) {
                    body.setTransform(body.getPosition(), angle);
                    rotateAfterDie = false;
                }

                if (body.getLinearVelocity().y < 0) {
                    body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
                }
            }
            // Runs every frame once started, even while dead or suspended.
            collided();
        }

        // Only nonzero speeds are stored, so the wall check keeps the direction from before the
        // stop.
        if (body != null && body.getLinearVelocity().x != 0) {
            lastVel = body.getLinearVelocity().x;
        }
        CollidedBullet();

        // Saved for the next frame's push-from-below check.
        lastYPos = getY();
        lastXPos = getX();
    }

    public void setVelocity(float vel) {
        this.vel = vel;
    }

    public abstract void startMovement();

    public abstract void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef);

    public abstract void collided();

    public boolean isStarted() {
        return startedMovement;
    }

    public void setStarted() {
        startedMovement = true;
    }

    /**
     * Clearing the flag lets the start branch in onManagedUpdate run again.
     */
    public void resetStarted() {
        startedMovement = false;
    }

    public void setRunningFast(){

    }

    public void setManuallyStart(boolean b) {
        manuallyStart = b;
    }

    public void setForceStart(boolean b) {
        forceStart = b;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setBodyType(BodyDef.BodyType bodyType) {
        this.bodyType = bodyType;
    }

    public void setDead() {
        dead = true;
    }

    /**
     * Nonzero marks a bullet kill; subclasses pass the value on as the knock-out direction.
     */
    public void setKilledByBullet(int direction) {
        isKilledByBullet = direction;
    }
}
