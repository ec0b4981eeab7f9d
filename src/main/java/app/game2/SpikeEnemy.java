/*
 * A sliding-block enemy created solid, with speed and unlocked both set to 3.5. Each frame it asks
 * LevelScreen.handleEnemyCollision about contact with the player and sets or clears attacking from
 * the classified result. It then scans the level's enemies list. Every active enemy it overlaps
 * makes it store the player's horizontal offset in resumeMode, call onStart and respawn that
 * enemy.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.actors.SlidingBlock;
import app.game.actions.MovingHazard;
import entity.Collidable;
import host.ProgressHost;
import physics.PhysicsWorld;
import textures.Texture;
import util.Ordinals;
import view.ScreenSize;

public final class SpikeEnemy extends SlidingBlock {
    public final LevelScreen world9;
    public boolean attacking;

    public SpikeEnemy(LevelScreen world, float x, float y, Texture texture, ProgressHost progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, ScreenSize camera) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        this.world9 = world;
        this.speed = 3.5F;
        this.setSolid(true);
        this.unlocked = 3.5F;
        this.attacking = false;
    }

    @Override
    public final void onFrame() {
        LevelScreen world = this.world9;
        EnemyHit enemyHit = LevelScreen.handleEnemyCollision(world9, world.player, this, attacking, false);
        // Results 0 and 1 mean attacking, 2 means not attacking; any other value leaves the flag
        // alone.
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
        // Each element is cast to MovingHazard and Collidable, so the list must hold only such
        // objects.
        for (int i = 0; i < world.enemies.size(); i++) {
            if (!finished && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive() && overlaps((Collidable) world.enemies.get(i))) {
                // Truncated difference of x positions: a player at 30.9 and a spike at 50 store
                // -20.
                resumeMode = (int) (world.player.x - x);
                onStart();
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
