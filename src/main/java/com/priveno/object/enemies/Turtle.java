/*
 * Defines a walking enemy whose body is a five-sided outline plus a circle, and which reacts to
 * hits in stages. While life is above 1, each collision removes one point. At life 1, further hits
 * move it into its shell, then make it slide, then stop it, and entering the shell registers a
 * four-second timer. startMovement reuses velocityX, which ManageCollision stores before it stops
 * the body, so the walk resumes at the speed it had.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Same behaviour as {@link Snail} with a different body outline and a
 * three-frame walk animation.
 */
public abstract class Turtle extends EnemyBase {

    /**
     * Horizontal speed stored when the turtle enters its shell or starts sliding, and applied
     * again by startMovement. It is zero after a sliding shell is stopped.
     */
    public float velocityX;
    /**
     * Mask bits given to every fixture when the shell starts sliding.
     */
    public short MASKBITS_ENEMY_SLIDING;
    public short CATEGORYBIT_ENEMY_SLIDING;
    public Turtle(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life,
                            PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                            BoundCamera camera) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        if (life > 1) {
            decreaseLife(1);
        }

        // Same three-step cycle as Snail: into the shell, slide, stop. The shell is left after
        // four seconds.
        if (life == 1 && isKilledByBullet == 0) {
            // The last tile is the shell frame, so any other tile means the turtle is still
            // walking and this hit only puts it into the shell. The early return keeps the same
            // hit from also starting the slide.
            if (getCurrentTileIndex() != getTileCount() - 1) {
                setSuspended(true);
                velocityX = body.getLinearVelocity().x;
                body.setLinearVelocity(0, body.getLinearVelocity().y);
                stopAnimation();
                setCurrentTileIndex(getTileCount() - 1);
                registerUpdateHandler(new TimerHandler(4f, false, new EnemyTimerCallback(this, 9)));
                return;
            }

            if (!isSliding) {
                // Clearing the update handlers drops the four-second timer from the shell step, so
                // it cannot fire while the shell is moving.
                clearUpdateHandlers();
                setSuspended(false);
                body.setActive(true);

                // Slide speed is slideDirection times velocitySlide. The speed kept up takes the
                // opposite sign of velocitySlide.
                velocityX = slideDirection * velocitySlide;
                setVelocity(-velocitySlide);

                body.setLinearVelocity(new Vector2(velocityX, 0));

                // All fixtures copy the first fixture's filter with the sliding bits, so they
                // collide alike.
                Filter fd = body.getFixtureList().get(0).getFilterData();
                fd.maskBits = MASKBITS_ENEMY_SLIDING;
                fd.categoryBits = CATEGORYBIT_ENEMY_SLIDING;

                for (int i = 0; i < body.getFixtureList().size(); i++) {
                    body.getFixtureList().get(i).setFilterData(fd);
                }

                isSliding = true;
            } else {
                // A hit on a sliding shell stops it. The tile stays on the shell frame, so the
                // next hit starts the slide again.
                velocityX = 0;
                setVelocity(0);
                body.setActive(false);
                body.setLinearVelocity(new Vector2(velocityX, 0));
                isSliding = false;
                body.setActive(true);
            }

        } else if (isKilledByBullet != 0) {
            // A bullet hit takes one more life point and passes the bullet value to
            // FinishCollidedFromDestroyableBlock.
            decreaseLife(1);
            FinishCollidedFromDestroyableBlock(isKilledByBullet);
        }
    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {

        Vector2[] vertices = new Vector2[5];

        float width = this.getWidth();
        float height = this.getHeight();

        // The bottom vertices use the full half height, unlike Snail. The peak sits at
        // 0.68 of the half height.
        float vertexScaleH = 3.4f / 5;
        float vertexScaleW = 4.5f / 5;
        float vertexScaleW2 = 4f / 5;
        float vertexScaleH2 = 3f / 5;

        // Pixels are scaled by 0.48/32 into physics units. For a 64-pixel square the right edge is
        // at 0.96 × 0.8 = 0.768, the left edge at -0.96 × 0.9 = -0.864, the bottom at -0.96 and
        // the peak at 0.96 × 0.68 ≈ 0.653, so the outline is wider on the left.
        vertices[0] = new Vector2(width * 0.48f / 32f * vertexScaleW2, -height * 0.48f / 32f);
        vertices[1] = new Vector2(width * 0.48f / 32f * vertexScaleW2, height * 0.48f / 32f * vertexScaleH * vertexScaleH2);
        vertices[2] = new Vector2(0, height * 0.48f / 32f * vertexScaleH);
        vertices[3] = new Vector2(-width * 0.48f / 32f * vertexScaleW, height * 0.48f / 32f * vertexScaleH * vertexScaleH2);
        vertices[4] = new Vector2(-width * 0.48f / 32f * vertexScaleW, -height * 0.48f / 32f);

        this.body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body, true, true));

        // A second, solid circle with radius 0.5, shifted 0.1 down, is added through the same
        // fixtureDef. Its shape and isSensor are overwritten, so the caller's object changes too.
        CircleShape shape = new CircleShape();
        shape.setRadius(0.5f);
        shape.setPosition(new Vector2(0, -0.1f));
        fixtureDef.shape = shape;
        fixtureDef.isSensor = false;
        this.body.createFixture(fixtureDef);
        // createFixture copies the shape, so the shape's native memory can be freed right after.
        shape.dispose();

    }

    @Override
    public void startMovement() {
        // Restores the velocity stored in velocityX and plays the three walk frames at 200 ms
        // each.
        body.setActive(true);
        body.setLinearVelocity(new Vector2(velocityX, 0));
        animate(new long[]{200L, 200L, 200L});
    }

}
