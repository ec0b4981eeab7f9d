/*
 * An enemy built on FallingBlock that hands its player-contact check to
 * LevelScreen.handleEnemyCollision each frame and uses the ordinal of the result to update its
 * facing flag. It then walks the level's enemy list and calls respawn on each active enemy it
 * overlaps, as long as it is not finished. The LevelScreen given to the constructor is used for
 * both steps.
 */
package app.game2;

import app.actors.FallingBlock;

import app.graphics.ProgressHost;

import app.textures.Texture;

import app.physics.PhysicsWorld;

import app.camera.ScreenSize;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.actions.MovingHazard;

import app.entity.Enemy;

import app.util.Ordinals;

public final class FlyingEnemy extends FallingBlock {
    public final LevelScreen world5;
    public boolean facingRight;

    public FlyingEnemy(LevelScreen world, float x, float y, Texture texture,
                     ProgressHost assetManager, PhysicsWorld physicsWorld,
                     BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize audioManager) {
        super(x, y, texture, assetManager, 1, physicsWorld, bodyType, fixtureDef, audioManager);
        this.world5 = world;
        // These ground values, mode 1 and the disabled respawn are assigned after the FallingBlock
        // constructor returns, so they replace whatever it set.
        this.groundMask = 1006;
        this.groundCategory = 1;
        this.engaged = true;
        this.mode = 1;
        this.respawnable = false;
        this.facingRight = false;
    }

    @Override
    public final void onFrame() {
        // Ordinal 2 turns it to face left, and 0 or 1 turn it to face right; any other ordinal
        // leaves facingRight unchanged.
        switch (Ordinals.ordinal(LevelScreen.handleEnemyCollision(this.world5, this.world5.player,
                this, this.facingRight, false))) {
            case 2:
                this.facingRight = false;
                break;
            case 0:
            case 1:
                this.facingRight = true;
                break;
        }

        LevelScreen world = this.world5;
        for (int i = 0; i < world.enemies.size(); i++) {
            // Each element of enemies is cast to both MovingHazard and Enemy, so the list must
            // hold only objects of both types or a ClassCastException is thrown.
            if (!super.finished
                    && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive()
                    && collidesWith((Enemy) world.enemies.get(i))) {
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
