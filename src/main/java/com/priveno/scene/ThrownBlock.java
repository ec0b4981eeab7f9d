package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.BossBone;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bone or ice block thrown by the boss through ThrowListener or SpawnerListener. Its touch state is stored in owner.landed on the boss, not in the block itself.
 */
public final class ThrownBlock extends BossBone {
    
    /**
     * Holds the boss for its level and its landed flag. The block has no touch state of its own.
     */
    public final Boss owner;
    
    public ThrownBlock(
        Boss owner, float x, float y, ITiledTextureRegion texture,
        VertexBufferObjectManager host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        BoundCamera screenSize
    ) {
        super(
            x, y, texture, host, 1,
            physicsWorld, type, fixture, screenSize
        );
        this.owner = owner;
    }
    
    @Override
    public final void collided() {
        // The level is reached through the boss on every check.
        GameScene level = owner.level;
        // Every block from the same boss writes one landed flag, so the block updated last
        // wins.
        switch (level.enemyCollisionDetection(level.player, this, owner.landed, true)) {
            // PLAYER_DIE and ENEMY_DIE both set landed, and NO_COLLISION clears it.
            case PLAYER_DIE:
                owner.landed = true;
                break;
            case ENEMY_DIE:
                owner.landed = true;
                break;
            case NO_COLLISION:
                owner.landed = false;
                break;
        }
        
        // The bullet check uses the same scene as the player check above.
        owner.level.shootEnemy(this);
    }
}
