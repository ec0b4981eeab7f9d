/*
 * A block that waits until the player is within 128 px and is then pushed down as a dynamic body.
 * It is not killable, so a destroyable-block hit goes through ManageCollision, which kills it and
 * plays a short animation. Once it is started and its vertical speed reads zero, it becomes static
 * ground, takes the sliding-enemy collision filter and stops updating.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FallingBlockEnemy extends EnemyBase {

    /**
     * Assigned after the base constructor has built the body, so they are used only when the block
     * lands.
     */
    private short MASKBITS_ENEMY_SLIDING;
    private short CATEGORYBIT_ENEMY_SLIDING;

    public FallingBlockEnemy(float pX, float pY, ITiledTextureRegion pITextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, short MASKBITS_ENEMY_SLIDING, short CATEGORYBIT_ENEMY_SLIDING) {
        super(pX, pY, pITextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
        this.MASKBITS_ENEMY_SLIDING = MASKBITS_ENEMY_SLIDING;
        this.CATEGORYBIT_ENEMY_SLIDING = CATEGORYBIT_ENEMY_SLIDING;
        startDelayed = true;
        // Tile 1 while waiting or falling, tile 0 after landing.
        setCurrentTileIndex(1);
        isKillable = false;
    }


    @Override
    public void ManageCollision() {
        // The base call plays nothing here because isKillable is false, so only the bullet sound
        // below is heard.
        super.ManageCollision();
        if (ResourcesManager.getInstance().killed_by_bullet_sound != null)
            ResourcesManager.getInstance().killed_by_bullet_sound.play();
        setDead();
        body.setLinearVelocity(0, 0);

        stopAnimation();
        // Six frames: the first two at 0 ms, then four at 100 ms, played once before
        // AnimationEndCallback runs.
        animate(new long[]{0, 0, 100, 100, 100, 100}, false, new AnimationEndCallback(this));
        body.setActive(false);
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // A zero vertical speed after starting is treated as landing; startMovement's impulse
        // makes the speed nonzero on the start frame itself.
        if (isStarted() && !isDead() && body.getLinearVelocity().y == 0) {
            if (ResourcesManager.getInstance().falling_block_sound != null)
                ResourcesManager.getInstance().falling_block_sound.play();

            body.setType(BodyDef.BodyType.StaticBody);
            ArrayList<Fixture> fixtures = body.getFixtureList();
            Filter filterData1 = fixtures.get(0).getFilterData();
            filterData1.maskBits = MASKBITS_ENEMY_SLIDING;
            filterData1.categoryBits = CATEGORYBIT_ENEMY_SLIDING;

            setCurrentTileIndex(0);
            // The string replaces the enemy's UserDataCustom, so code that reads the body's user
            // data sees ground rather than an enemy.
            body.setUserData("ground");
            for (int i = 0; i < body.getFixtureList().size(); i++) {
                body.getFixtureList().get(i).setFilterData(filterData1);
            }


            clearEntityModifiers();
            clearUpdateHandlers();
            // Stops all further updates, so the landing step runs only once.
            setIgnoreUpdate(true);
        }
    }

    @Override
    public void startMovement() {

        // Overrides the body type the base class just set, so the downward impulse can move it.
        body.setType(BodyDef.BodyType.DynamicBody);
        body.applyLinearImpulse(new Vector2(0, -20f), new Vector2(body.getWorldCenter()));
    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // A 124 x 128 px box, static until the block is started.
        body = PhysicsFactory.createBoxBody(physicsWorld, getX(), getY(), 124, 128, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
    }
}
