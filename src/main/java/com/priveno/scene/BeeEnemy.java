package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.Bee;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bee of a level: it dives to the player and flies off left; it can be stomped and bullets kill it.
 */
public final class BeeEnemy extends Bee {
    public final GameScene level;
    /**
     * Passed to enemyCollisionDetection, so a touch already counted is not counted twice.
     */
    public boolean active = false;

    public BeeEnemy(
        GameScene level,
        float x, float y, ITiledTextureRegion texture,
        VertexBufferObjectManager host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        BoundCamera screenSize, GameScene view
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type,
            fixture, screenSize, view
        );
        this.level = level;
        this.active = false;
    }

    @Override
    public final void collided() {
        GameScene level = this.level;
        // A hit on either side sets active; only the end of the touch clears it.
        switch (level.enemyCollisionDetection(level.player, this, active, true)) {
            // PLAYER_DIE falls through to ENEMY_DIE, and both leave active true. Any other outcome
            // keeps the current value.
            case PLAYER_DIE:
                active = true;
            case ENEMY_DIE:
                active = true;
                break;
            case NO_COLLISION:
                active = false;
                break;
        }

        // Bullets are checked on every call, whatever the player outcome.
        level.shootEnemy(this);
    }
}
