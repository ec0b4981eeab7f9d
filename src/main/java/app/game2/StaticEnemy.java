/*
 * An enemy built on FallingBlock2 that shares its frame logic with FlyingEnemy but is set to mode
 * 0 instead of 1. Each frame LevelScreen.handleEnemyCollision judges contact with the player, and
 * the ordinal of the result sets the facing flag. Then every active enemy in the level's list that
 * it overlaps is respawned, as long as it is not finished.
 */
package app.game2;

import app.actors.FallingBlock2;

import app.graphics.ProgressHost;

import app.textures.Texture;

import app.physics.PhysicsWorld;

import app.camera.ScreenSize;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.actions.MovingHazard;

import app.entity.Enemy;

import app.util.Ordinals;

public final class StaticEnemy extends FallingBlock2 {
    public final LevelScreen world6;
    public boolean facingRight;

    public StaticEnemy(LevelScreen world, float x, float y, Texture texture,
                     ProgressHost assetManager, PhysicsWorld physicsWorld,
                     BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize audioManager) {
        super(x, y, texture, assetManager, 1, physicsWorld, bodyType, fixtureDef, audioManager);
        this.world6 = world;
        // Ground values, mode and the disabled respawn are assigned after the FallingBlock2
        // constructor, so they replace anything it set.
        this.groundMask = 1006;
        this.groundCategory = 1;
        this.engaged = true;
        this.mode = 0;
        this.respawnable = false;
        this.facingRight = false;
    }

    @Override
    public final void onFrame() {
        // Ordinal 2 clears facingRight and ordinals 0 or 1 set it; other ordinals change nothing.
        switch (Ordinals.ordinal(LevelScreen.handleEnemyCollision(this.world6, this.world6.player,
                this, this.facingRight, false))) {
            case 2:
                this.facingRight = false;
                break;
            case 0:
            case 1:
                this.facingRight = true;
                break;
        }

        LevelScreen world = this.world6;
        for (int i = 0; i < world.enemies.size(); i++) {
            // Each list element must be both a MovingHazard and an Enemy for these casts to
            // succeed.
            if (!super.finished
                    && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive()
                    && collidesWith((Enemy) world.enemies.get(i))) {
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
