/*
 * A stationary enemy whose static body turns into ground once it is started, 800 px ahead of the
 * camera centre. It then attacks on timers with GolemAttackCallback: once after 1 s with argument
 * 0, and every 4 s with argument 1. It is not killable, so each collision costs one life and
 * FinishCollided freezes it at zero. No physics connector is registered, so sprite and body stay
 * where they were created.
 */
package com.priveno.object.enemies;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.Player;
import com.priveno.scene.GameScene;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Golem_Small extends EnemyBase {
    private Player player;
    private int type;
    private GameScene gameScene;
    Random rand = new Random();
    int dir = 1;
    boolean isPaused = false;
    long[] dur;
    long[] dur2;

    public Golem_Small(float pX, float pY, ITiledTextureRegion pITextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, int type, Player player, GameScene gameScene) {
        super(pX, pY, pITextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
        this.gameScene = gameScene;
        this.player = player;

        isKillable = false;

        distanceStart = 25f * 32f;
        // Moves only the sprite by 4 px; the body was already built at the original position.
        setY(getY() - 4f);
    }

    private void startAttack() {
        registerUpdateHandler(new TimerHandler(1f, false, new GolemAttackCallback(this, 0)));
        registerUpdateHandler(new TimerHandler(4f, true, new GolemAttackCallback(this, 1)));
    }


    @Override
    public void ManageCollision() {
        // The base call plays no hit sound because isKillable is false.
        super.ManageCollision();
        if (isKilledByBullet != 0) {
            if (ResourcesManager.getInstance().killed_by_bullet_sound != null)
                ResourcesManager.getInstance().killed_by_bullet_sound.play();
        }
        decreaseLife(1);
        if (life <= 0) {
            FinishCollided();
        }
    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {

        float w = getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
        float h = getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;

        float topH = h * 4f / 5f;
        // The bottom sits at 4.4/5 * 5.4/5 = 0.9504 of the half height: with h = 1 m the box runs
        // from -0.9504 to 0.8.
        float bottomH = -h * 4.4f / 5f * 5.4f / 5f;

        float leftEdge = -w;
        float rightEdge = w;

        Vector2[] POINTS = new Vector2[]{
                new Vector2(rightEdge, bottomH),
                new Vector2(rightEdge, topH),
                new Vector2(leftEdge, topH),
                new Vector2(leftEdge, bottomH),
        };

        body = PhysicsFactory.createPolygonBody(physicsWorld, this, POINTS, BodyDef.BodyType.StaticBody, fixtureDef);
    }

    @Override
    public void startMovement() {
        // Marked as ground so code reading the user data treats the golem like terrain once
        // started.
        body.setUserData("ground");
        body.setActive(true);
        startAttack();
    }

    abstract public void throwBone();
}
