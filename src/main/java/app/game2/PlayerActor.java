/*
 * Builds the player: it resets all state fields, adds an invisible child hit box, and creates a
 * fixed-rotation dynamic body with a polygon fixture and a foot fixture, plus a separate line
 * body. A connector links body, sprite and camera, and the camera then follows the player. Each
 * update, while the level has a bomb and the player is not animating, it ends the level at zero
 * lives and otherwise spawns particles.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import app.assets.GameAssets;
import app.game.actions.PlayerBase;
import app.entities.PlayerConnector;
import audio.Effect;
import gl.SpriteBatch;
import host.ProgressHost;
import physics.Physics;
import physics.PhysicsWorld;
import screen.ScreenSize;
import shape.Rectangle;
import vecmath.Vec2;

public final class PlayerActor extends PlayerBase {
    public final LevelScreen level;

    public PlayerActor(LevelScreen level, float x, float y, ProgressHost host, ScreenSize camera, PhysicsWorld physicsWorld,
            FixtureDef playerFixture, FixtureDef lineFixture, FixtureDef footFixture, int state) {
        super(x, y, GameAssets.instance.playerRegion, host);
        this.level = level;
        // Level is not used until update.
        active = false;
        jumpLocked = false;
        facingLeft = true;
        busy = false;
        ammo = 0;
        tick = 0L;
        health = 0;
        inAnimation = false;
        cinematic = false;
        invincible = false;
        stuck = false;
        paused = false;
        landed = false;
        hitCount = 5;
        kills = 8;
        lastAnimState = 11;
        sensorWidth = 0.75F;
        sensorHeight = 0.55F;
        sensorOffset = 0.9F;
        onGround = false;
        teleporting = false;
        actionStarted = false;
        elapsedTime = -1.0F;
        // The Alt arrays repeat the same layout at half the value (30 instead of 60); the air
        // arrays use 100.
        walkFrames = new long[]{0L, 60L, 60L, 60L, 60L, 60L, 60L, 60L, 60L};
        runFrames = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 60L, 60L, 60L, 60L, 60L, 60L, 60L, 60L};
        walkFramesAlt = new long[]{0L, 30L, 30L, 30L, 30L, 30L, 30L, 30L, 30L};
        runFramesAlt = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 30L, 30L, 30L, 30L, 30L, 30L, 30L, 30L};
        airFrames = new long[]{0L, 100L, 100L, 100L, 100L, 100L, 100L, 100L, 100L};
        airFramesAlt = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 100L, 100L, 100L, 100L, 100L, 100L, 100L, 100L};
        flipped = false;
        fallSpeed = 20;
        attackCooldown = 17;
        dashSpeed = 0.0F;
        grounded = false;
        savedVelocity = new Vec2();
        velocityFrozen = false;
        this.physicsWorld = physicsWorld;
        bodyTag = 1995;
        collisionCategory = 2;
        // Must be set before resetAction and the scaling below, since both branches depend on it.
        this.state = state;
        resetAction();
        if (state > 0) {
            setScale(0.9F, 0.9F);
        } else {
            // scaleY is written directly, so both transformation-dirty flags are set by hand to
            // force the transforms to be recomputed.
            setScaleX(0.75F);
            scaleY = 0.55F;
            localToParentTransformationDirty = true;
            parentToLocalTransformationDirty = true;
        }
        float width;
        float height;
        // Centred horizontally and 10 px below the vertical centre, half as wide and 70% as tall
        // as the sprite; alpha 0 keeps it invisible.
        Rectangle hitBox = new Rectangle((width = this.width) / 2.0F, (height = this.height) / 2.0F - 10.0F, width * 0.5F, height * 0.7F, host);
        renderer = hitBox;
        hitBox.setAlpha(0.0F);
        attachChild(hitBox);
        this.camera = camera;
        // With state > 0 the body reaches 0.56 × halfHeight above the origin; otherwise its top
        // edge sits at the origin.
        float topFactor = this.state > 0 ? 0.56F : 0.0F;
        // Body outline, scaled down by 32 into physics units
        Vec2[] outline = new Vec2[4];
        // Example width 64 and height 96: halfWidth = 1.2 and halfHeight = 1.35, giving top 0.756
        // (state > 0), bottom −1.323 and sides ±0.408.
        float halfWidth = this.width * 0.6F / 32.0F;
        float halfHeight = this.height * 0.45F / 32.0F;
        float top = topFactor * halfHeight + 0.0F;
        float bottom = -halfHeight * 4.9F / 5.0F;
        float left = -halfWidth * 1.7F / 5.0F;
        float right = halfWidth * 1.7F / 5.0F;
        // The vertices run bottom-right, top-right, top-left, bottom-left, which is the
        // counter-clockwise order that Box2D polygons require.
        outline[0] = new Vec2(right, bottom);
        outline[1] = new Vec2(right, top);
        outline[2] = new Vec2(left, top);
        outline[3] = new Vec2(left, bottom);
        Body playerBody = Physics.createPolygonBody(physicsWorld, this, outline, BodyDef.BodyType.DynamicBody, playerFixture);
        // Index 0 is the polygon fixture, read before the foot fixture is added.
        bodyFixture = (Fixture) playerBody.getFixtureList().get(0);
        body = playerBody;
        playerBody.setUserData("player");
        // Fixed rotation keeps the body upright, and bullet mode turns on continuous collision for
        // the fast-moving body.
        body.setFixedRotation(true);
        ((Fixture) body.getFixtureList().get(0)).setUserData("playerBody");
        body.setBullet(true);
        PolygonShape shape = new PolygonShape();
        // Box with half extents 0.606 × 0.3125, centred 1.36 units below the body origin.
        shape.setAsBox(0.606F, 0.3125F, new Vec2(0.0F, -1.36F), 0.0F);
        footFixture.shape = shape;
        body.createFixture(footFixture).setUserData("foot");
        // Disposed after createFixture, since Box2D copies the shape into the fixture.
        shape.dispose();
        (ghostBody = Physics.createLineBody(physicsWorld, 0.0F, 0.0F, 0.0F, 2000.0F, lineFixture)).setUserData("line");
        // The connector ties the body to this sprite and the camera; the chase line makes the
        // camera follow the player.
        physicsWorld.registerPhysicsConnector(savedTrack = new PlayerConnector(this, this, body, camera));
        camera.chaseEntity = this;
        // Replaces the 0 set at the top of the constructor.
        health = 2;
    }

    @Override
    public final void update(float delta) {
        // Base update runs first, so the lives check sees this frame's state.
        super.update(delta);
        LevelScreen level = this.level;
        if (level.hasBomb) {
            PlayerBase player = level.player;
            if (!player.inAnimation) {
                if (player.getLives() == 0) {
                    Effect bgMusic = level.bgMusic;
                    if (bgMusic != null) {
                        bgMusic.pause();
                    }
                    // Background music is paused first, and the early return skips the particle
                    // call.
                    level.endLevel(true, false);
                    return;
                }
                // Runs on every update while the bomb is present and lives remain.
                level.player.spawnParticles(8);
            }
        }
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, ScreenSize screenSize) {
        super.draw(spriteBatch, screenSize);
        // Called after the base draw to restore the batch state.
        spriteBatch.restore();
    }
}
