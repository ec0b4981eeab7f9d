package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.BirdVertical;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Vertical bird of a level, flying up and down; it can be stomped and bullets kill it.
 */
public final class VerticalBirdEnemy extends BirdVertical {
    public final GameScene level;
    /**
     * Fed back as the prior touch state on each collision check.
     */
    public boolean active = false;

    public VerticalBirdEnemy(
        float x, float y, ITiledTextureRegion texture,
        VertexBufferObjectManager host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        BoundCamera screenSize, GameScene level
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type,
            fixture, screenSize
        );
        this.level = level;
        this.active = false;
    }

    @Override
    public final void collided() {
        GameScene level = this.level;
        // A hit on either side sets active; only the end of the touch clears it.
        switch (level.enemyCollisionDetection(level.player, this, active, true)) {
            // PLAYER_DIE runs on into the ENEMY_DIE case, and both leave active true.
            case PLAYER_DIE:
                active = true;
            case ENEMY_DIE:
                active = true;
                break;
            case NO_COLLISION:
                active = false;
                break;
        }

        // Runs after the player check, so that check sees the bird before any bullet hit in this
        // call.
        level.shootEnemy(this);
    }
}
