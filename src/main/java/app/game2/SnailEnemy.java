/*
 * A chaser enemy whose per-frame work has two steps. First it updates attacking from the result of
 * LevelScreen.handleEnemyCollision against the player. Then it looks through the level's enemies
 * list for active entries it overlaps. For each match it records the player's horizontal offset in
 * resumeMode, calls onStart and respawns that enemy.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.actors.ChaserEnemy;
import app.game.actions.MovingHazard;
import entity.Collidable;
import host.ProgressHost;
import physics.PhysicsWorld;
import textures.Texture;
import util.Ordinals;
import view.ScreenSize;

public final class SnailEnemy extends ChaserEnemy {
    public final LevelScreen world11;
    public boolean attacking;

    public SnailEnemy(LevelScreen world, float x, float y, Texture texture, ProgressHost progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, ScreenSize camera) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        world11 = world;
        // jumpTimer is switched on at creation for this enemy.
        jumpTimer = true;
        attacking = false;
    }

    @Override
    public final void onFrame() {
        LevelScreen world = world11;
        EnemyHit enemyHit = LevelScreen.handleEnemyCollision(world11, world.player, this, attacking, false);
        // Classification 0 or 1 sets attacking, 2 clears it, and other values keep the prior
        // state.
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
        // The casts require every element to be a MovingHazard and a Collidable; skipped entries
        // are inactive or not overlapping.
        for (int i = 0; i < world.enemies.size(); i++) {
            if (!finished && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive() && overlaps((Collidable) world.enemies.get(i))) {
                // The player's x minus this enemy's x, truncated: 88.4 against 80 stores 8.
                resumeMode = (int) (world.player.x - x);
                onStart();
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
