/*
 * Handles a dynamic enemy with a low-peaked polygon body that creeps in its facing direction.
 * onActivate schedules event 13 after 0.5 seconds. update sets a tiny horizontal speed on every
 * frame where the body has no vertical motion and is neither finished nor frozen, and it also sets
 * maxWalkSpeed, clears ignoreGroundContact and vibrates. onStart launches with a nonzero
 * resumeMode and retreats otherwise.
 */
package app.actors;

import app.game2.LevelScreen;

import app.graphics.Texture;
import app.core.ProgressHost;
import app.display.ScreenSize;
import app.game.actions.DelayAction;
import app.physics.BodyBinding;
import app.physics.Physics;
import app.physics.PhysicsWorld;
import app.physics.dispatch.EventDispatcher;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class WalkingEnemy
extends HazardBase {
    public int variant;
    public LevelScreen sprite;

    public WalkingEnemy(float playerX, float playerY, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physics, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize manager) {
        super(playerX, playerY, texture, progressHost, playWidth, physics, bodyType, fixtureDef, manager);
    }

    @Override
    public final void createBody(PhysicsWorld physics, FixtureDef fixtureDef) {
        Vector2[] vertices = new Vector2[5];
        // Example: width and height 64 give a top of 0.7, a bottom of -0.74, sides at -0.6 and
        // 0.7, shoulders at 0.21 and the apex at 0.28.
        float halfWidth = this.width * 0.5f / 32.0f;
        float halfHeight = this.height * 0.5f / 32.0f;
        float top = halfHeight * 3.5f / 5.0f;
        float bottom = -halfHeight * 3.7f / 5.0f;
        float left = -halfWidth * 3.0f / 5.0f;
        float right = halfWidth * 3.5f / 5.0f;
        vertices[0] = new Vector2(right, bottom);
        vertices[1] = new Vector2(right, top * 1.5f / 5.0f);
        vertices[2] = new Vector2(0.0f, top * 2.0f / 5.0f);
        vertices[3] = new Vector2(left, top * 1.5f / 5.0f);
        vertices[4] = new Vector2(left, bottom);
        // This is the only hazard here created as a DynamicBody, so gravity acts on it from
        // creation.
        this.body = Physics.createPolygonBody(physics, this, vertices, BodyDef.BodyType.DynamicBody, fixtureDef);
        physics.register(new BodyBinding(this, this.body, true, true));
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
    public final void onActivate() {
        float delay = 0.5f;
        DelayAction delayAction = new DelayAction(delay, true, new EventDispatcher(this, 13));
        this.schedule(delayAction);
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        // No vertical motion: give a tiny push in the facing direction
        if (!this.finished && this.body.getLinearVelocity().y == 0.0f && !this.frozen) {
            this.ignoreGroundContact = false;
            this.maxWalkSpeed = 0.001f;
            if (this.facingRight) {
                this.body.setLinearVelocity(0.001f, 0.0f);
            } else {
                this.body.setLinearVelocity(-0.001f, 0.0f);
            }
            this.vibrate(new long[]{150L, 150L}, null);
        }
    }
}
