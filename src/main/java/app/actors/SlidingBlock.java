/*
 * Handles a round block that slides left when activated and is removed once it passes a threshold.
 * createBody places a static circle at Actor.spawnPoint. onActivate sets a leftward speed and
 * vibrates. update disables the block and retreats once posX is below
 * GameAssets.instance.timeScale. onStart launches with a nonzero resumeMode and retreats
 * otherwise.
 */
package app.actors;

import app.assets.GameAssets;
import app.core.ProgressHost;
import app.display.ScreenSize;
import app.entities.Actor;
import app.graphics.Texture;
import app.physics.BodyBinding;
import app.physics.Physics;
import app.physics.PhysicsWorld;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class SlidingBlock
extends HazardBase {
    public float speed;

    public SlidingBlock(float x, float y, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize) {
        super(x, y, texture, progressHost, playWidth, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.resumeMode != 0) {
            this.tickLife();
            this.launch(this.resumeMode);
        } else {
            this.tickLife();
            this.retreat();
        }
    }

    @Override
    public final void createBody(PhysicsWorld physics, FixtureDef fixtureDef) {
        BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;
        // prepareSize runs before getSize is read. The radius is half the size, so a size of 64
        // gives 32.
        this.prepareSize();
        // The body is placed at the shared static Actor.spawnPoint, not at posX/posY.
        float[] spawn = Actor.spawnPoint;
        this.body = Physics.createRoundBody(physics, spawn[0], spawn[1], this.getSize() * 0.5f, this.angle, bodyType, fixtureDef);
        physics.register(new BodyBinding(this, this.body, true, true));
    }

    @Override
    public final void onActivate() {
        float velocityX = -this.speed;
        this.body.setLinearVelocity(new Vector2(velocityX, 0.0f));
        this.vibrate(new long[]{100L, 100L, 100L, 100L, 0L}, null);
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        // This check runs every frame. Only enabled changes here, so retreat is called again on
        // each later frame where posX stays below the threshold.
        if (this.posX < GameAssets.instance.timeScale) {
            this.enabled = false;
            this.retreat();
        }
    }
}
