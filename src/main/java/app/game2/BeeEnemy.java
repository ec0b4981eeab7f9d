/*
 * Runs each frame for a polygon-shaped hazard enemy in a LevelScreen.
 * LevelScreen.handleEnemyCollision judges contact with the player, and the attacking flag is
 * updated from its result. Then every active entry of the level's enemies list is tested for
 * overlap. Each overlapping entry triggers onStart and is respawned, with resumeMode set to the
 * player's horizontal offset.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.actors.PolygonHazard;
import app.game.actions.MovingHazard;
import entity.Collidable;
import host.ProgressHost;
import physics.PhysicsWorld;
import textures.Texture;
import util.Ordinals;
import view.ScreenSize;

public final class BeeEnemy extends PolygonHazard {
    public final LevelScreen world10;
    public boolean attacking;

    public BeeEnemy(LevelScreen world, float x, float y, Texture texture, ProgressHost progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, ScreenSize camera) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        world10 = world;
        speed = 3.5F;
        setSolid(true);
        unlocked = 3.5F;
        attacking = false;
    }

    @Override
    public final void onFrame() {
        LevelScreen world = this.world10;
        // The current attacking value, left by the previous frame, is passed in so the collision
        // check can take it into account.
        EnemyHit enemyHit = LevelScreen.handleEnemyCollision(world10, world.player, this, attacking, false);
        // Results 0 and 1 set attacking and 2 clears it; any other result leaves the flag
        // unchanged.
        switch (Ordinals.classify(enemyHit)) {
            case 1:
                attacking = true;
                break;

            case 2:
                attacking = false;
                break;

            case 0:
                attacking = true;
                break;
        }
        // Every element of enemies must be both a MovingHazard and a Collidable, or the casts
        // throw ClassCastException.
        for (int i = 0; i < world.enemies.size(); i++) {
            if (!finished && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive() && overlaps((Collidable) world.enemies.get(i))) {
                // The cast truncates toward zero: a player at x 120.7 and this enemy at x 100 give
                // 20.
                resumeMode = (int) (world.player.x - x);
                onStart();
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
