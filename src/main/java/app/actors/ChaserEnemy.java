/*
 * Drives an enemy that, once activated, keeps jumping toward a PlayerActor target. onStart either
 * launches with resumeMode or retreats, createBody builds a static five-point polygon, onActivate
 * sets chasing2, and update runs the chase each frame. Three fields link the falling phase to the
 * next jump: a jump sets jumpState to 1, the first descending frame stores peakHeight and clears
 * jumpState, and falling more than 50 below that peak sets jumpReady.
 */
package app.actors;

import app.assets.GameAssets;
import app.core.ProgressHost;
import app.display.ScreenSize;
import app.game2.PlayerActor;
import app.graphics.Texture;
import app.physics.BodyBinding;
import app.physics.Physics;
import app.physics.PhysicsWorld;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class ChaserEnemy
extends HazardBase {
    public PlayerActor target4;
    public boolean chasing2;
    public float peakHeight;
    public boolean jumpReady;

    public ChaserEnemy(float x, float y, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize) {
        super(x, y, texture, progressHost, playWidth, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A nonzero resumeMode is passed to launch; zero makes the enemy retreat. tickLife runs
        // first in both branches.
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
        Vector2[] vertices = new Vector2[5];
        // Example: width and height 64 give halfWidth and halfHeight 0.96, sides at ±0.576 and
        // bottom at -0.288, with the apex at (0, 0.96).
        float halfWidth = this.width * 0.48f / 32.0f;
        float halfHeight = this.height * 0.48f / 32.0f;
        float bottom = -halfHeight * 1.5f / 5.0f;
        float left = -halfWidth * 3.0f / 5.0f;
        float right = halfWidth * 3.0f / 5.0f;
        vertices[0] = new Vector2(right, bottom);
        vertices[1] = new Vector2(right, 0.0f);
        vertices[2] = new Vector2(0.0f, halfHeight);
        vertices[3] = new Vector2(left, 0.0f);
        vertices[4] = new Vector2(left, bottom);
        this.body = Physics.createPolygonBody(physics, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physics.register(new BodyBinding(this, this.body, true, true));
    }

    @Override
    public final void onActivate() {
        this.chasing2 = true;
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        if (this.finished) {
            return;
        }
        // The target is read from GameAssets on every frame until it is non-null, and is then
        // kept.
        if (this.target4 == null) {
            this.target4 = GameAssets.instance.seaBackTexture.player;
        }
        if (!this.chasing2) {
            return;
        }
        // This block only runs while the body is moving downward.
        if (this.body.getLinearVelocity().y < 0.0f) {
            float fallSpeed;
            // jumpState 1 marks a jump in progress, so the peak is stored once per jump, on its
            // first descending frame.
            if (this.jumpState == 1) {
                this.peakHeight = this.posY;
                this.jumpState = 0;
            }
            // Horizontal speed is set to ±0.000001, which stops sideways drift but keeps the
            // facing sign, and fall speed is scaled by 0.9 each frame, so -10 becomes -9.
            if (this.facingRight) {
                fallSpeed = this.body.getLinearVelocity().y * 0.9f;
                this.body.setLinearVelocity(1.0E-6f, fallSpeed);
            } else {
                fallSpeed = this.body.getLinearVelocity().y * 0.9f;
                this.body.setLinearVelocity(-1.0E-6f, fallSpeed);
            }
            if (this.peakHeight - this.posY > 50.0f) {
                this.jumpReady = true;
            }
        }
        // && binds tighter than ||, so being under height/2 + 64 triggers a jump even when
        // jumpReady is false. With height 64, that is any posY below 96.
        if (this.posY < this.target4.posY - 128.0f && this.posY < 400.0f && this.jumpReady || this.posY < this.height / 2.0f + 64.0f) {
            // The jump is skipped while the active flag of the player in GameAssets is set. That
            // object is read here directly, not through target4.
            if (GameAssets.instance.seaBackTexture.player.active) {
                return;
            }
            // Horizontal jump speed grows with the distance to the target, capped at 250
            float distance = Math.abs(this.target4.posX - this.posX);
            distance = distance > 250.0f ? 250.0f : distance;
            // Example: a distance of 125 gives 125 * 11 / 250 = 5.5, and a distance of 400 is
            // capped to 250, giving 11.
            float jumpSpeed = (float)((double)distance * 11.0 / 250.0);
            float upSpeed = 21.0f;
            // The jump goes toward the target, and jumpState 1 makes the next descent record a new
            // peak.
            if (this.posX < this.target4.posX) {
                this.body.setLinearVelocity(jumpSpeed, upSpeed);
                this.jumpState = 1;
            } else {
                this.body.setLinearVelocity(-jumpSpeed, upSpeed);
                this.jumpState = 1;
            }
            // Clearing jumpReady means the next mid-air jump needs another fall of more than 50,
            // unless the floor condition holds.
            this.jumpReady = false;
        }
    }
}
