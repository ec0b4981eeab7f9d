/*
 * A timed-platform enemy that, each frame, updates attacking from LevelScreen.handleEnemyCollision
 * and then clears the level enemies it overlaps. Unlike the other hazards here, it also calls
 * onStart when the result classifies as 0. Each cleared enemy adds 100 to the score instead of
 * setting resumeMode.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.actors.TimedPlatform2;
import app.game.actions.MovingHazard;
import entity.Collidable;
import host.ProgressHost;
import physics.PhysicsWorld;
import textures.Texture;
import util.Ordinals;
import view.ScreenSize;

public final class TurtleEnemy extends TimedPlatform2 {
    public final LevelScreen world8;
    public boolean attacking;

    public TurtleEnemy(LevelScreen world8, float x, float y, Texture texture, ProgressHost progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, ScreenSize camera) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        this.world8 = world8;
        this.intact = false;
        this.attacking = false;
    }

    @Override
    public final void onFrame() {
        LevelScreen world = this.world8;
        EnemyHit enemyHit = LevelScreen.handleEnemyCollision(world8, world.player, this, attacking, false);
        // Result 0 both starts this enemy and sets attacking; 1 only sets it, 2 clears it, and
        // others leave it.
        switch (Ordinals.classify(enemyHit)) {
            case 1:
                attacking = true;
                break;

            case 2:
                attacking = false;
                break;

            case 0:
                onStart();
                attacking = true;
                break;
        }

        // Every element must be a MovingHazard and a Collidable; each active, overlapping one
        // scores 100 and is respawned, so several overlaps in one frame score several times.
        for (int i = 0; i < world.enemies.size(); i++) {
            if (!finished && ((MovingHazard) world.enemies.get(i)).physicsBody.isActive() && overlaps((Collidable) world.enemies.get(i))) {
                world.addScore(100);
                onStart();
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
