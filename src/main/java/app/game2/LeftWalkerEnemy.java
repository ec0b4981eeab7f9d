/*
 * A walking enemy built on ReversingBoss that moves at a speed of -4 with a size of 1.1 by 1.1.
 * Each frame it hands its player-contact check to LevelScreen.handleEnemyCollision, passing true
 * as the last argument where the other enemies here pass false, and sets its facing flag from the
 * ordinal of the result. It then calls respawn on each active enemy in the level's list that it
 * overlaps while it is not finished.
 */
package app.game2;

import app.actors.ReversingBoss;

import app.graphics.ProgressHost;

import app.textures.Texture;

import app.physics.PhysicsWorld;

import app.camera.ScreenSize;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.actions.MovingHazard;

import app.entity.Enemy;

import app.util.Ordinals;

public final class LeftWalkerEnemy extends ReversingBoss {
    public final LevelScreen world3;
    public boolean facingRight;

    public LeftWalkerEnemy(LevelScreen world, float startX, float startY, Texture texture,
                           ProgressHost assetManager, PhysicsWorld physicsWorld,
                           BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize audioManager) {
        super(startX, startY, texture, assetManager, 2, physicsWorld, bodyType, fixtureDef, audioManager);
        this.world3 = world;
        super.savedSpeed = -4.0f;
        setSize(1.1f, 1.1f);
        super.normalMaskBits = 459;
        super.normalCategoryBits = 256;
        // maxSpeed is the magnitude of savedSpeed: -(-4.0) gives 4.0. It must be assigned after
        // savedSpeed, or it would pick up the earlier value.
        super.maxSpeed = -super.savedSpeed;
        super.flagged = true;
        this.facingRight = false;
    }

    @Override
    public final void onFrame() {
        // Ordinal 2 sets facingRight to false and ordinals 0 or 1 set it to true; other ordinals
        // keep the current value.
        switch (Ordinals.ordinal(LevelScreen.handleEnemyCollision(this.world3, this.world3.player,
                this, this.facingRight, true))) {
            case 2:
                this.facingRight = false;
                break;
            case 0:
            case 1:
                this.facingRight = true;
                break;
        }

        LevelScreen world = this.world3;
        for (int i = 0; i < world.enemies.size(); i++) {
            // This relies on every element of enemies being both a MovingHazard and an Enemy,
            // because each element is cast to both types.
            if (!super.finished
                    && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive()
                    && collidesWith((Enemy) world.enemies.get(i))) {
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
