/*
 * Each frame it passes itself to LevelScreen.handleEnemyCollision and sets its facing flag from
 * the ordinal of the result, then calls respawn on every active enemy in the level's list that it
 * overlaps while it is not finished. Its speed and maxSpeed are both set to 4 after the
 * RollingBall constructor runs.
 */
package app.game2;

import app.actors.RollingBall;

import app.graphics.ProgressHost;

import app.textures.Texture;

import app.physics.PhysicsWorld;

import app.camera.ScreenSize;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.actions.MovingHazard;

import app.entity.Enemy;

import app.util.Ordinals;

/**
 * Walking enemy moving with a positive speed; counterpart of LeftWalkerEnemy.
 */
public final class RightWalkerEnemy extends RollingBall {
    public final LevelScreen world4;
    public boolean facingRight;

    public RightWalkerEnemy(LevelScreen world, float x, float y, Texture texture,
                     ProgressHost assetManager, PhysicsWorld physicsWorld,
                     BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize audioManager) {
        super(x, y, texture, assetManager, 1, physicsWorld, bodyType, fixtureDef, audioManager);
        this.world4 = world;
        super.speed = 4.0f;
        // maxSpeed copies speed, so it has to be assigned after speed; swapping the two lines
        // would copy the value the super constructor left.
        super.maxSpeed = super.speed;
        this.facingRight = false;
    }

    @Override
    public final void onFrame() {
        // A result with ordinal 2 makes it face left and ordinals 0 or 1 make it face right; any
        // other value leaves facingRight alone.
        switch (Ordinals.ordinal(LevelScreen.handleEnemyCollision(this.world4, this.world4.player,
                this, this.facingRight, false))) {
            case 2:
                this.facingRight = false;
                break;
            case 0:
            case 1:
                this.facingRight = true;
                break;
        }

        LevelScreen world = this.world4;
        for (int i = 0; i < world.enemies.size(); i++) {
            // The enemies list is cast element by element to MovingHazard and Enemy, so any other
            // element type throws ClassCastException.
            if (!super.finished
                    && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive()
                    && collidesWith((Enemy) world.enemies.get(i))) {
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
