/*
 * An elevator-style hazard that splits its work across two callbacks. onFrame only refreshes the
 * attacking flag from LevelScreen.handleEnemyCollision. onTick scans the level's enemies list, and
 * for each active enemy it overlaps it does four things: it stores the player's horizontal offset
 * in resumeMode, sets activated, calls onStart and respawns that enemy.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.actors.ElevatorHazard;
import app.game.actions.MovingHazard;
import entity.Collidable;
import host.ProgressHost;
import physics.PhysicsWorld;
import textures.Texture;
import util.Ordinals;
import view.ScreenSize;

public final class ChaseEnemy extends ElevatorHazard {
    public boolean attacking;
    public final LevelScreen world7;

    public ChaseEnemy(LevelScreen world, float x, float y, Texture texture, ProgressHost progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, ScreenSize camera) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        world7 = world;
        enabled = true;
        // baseY keeps the spawn height passed to the constructor.
        baseY = y;
        setScale(0.85F, 0.85F);
        setCooldown(120L);
        attacking = false;
    }

    @Override
    public final void onFrame() {
        LevelScreen world = this.world7;
        EnemyHit enemyHit = LevelScreen.handleEnemyCollision(world, world.player, this, attacking, false);
        // 0 and 1 set attacking, 2 clears it, and anything else leaves it as is.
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
    }

    @Override
    public final void onTick() {
        for (int i = 0; i < world7.enemies.size(); i++) {
            // Each element must be a MovingHazard and a Collidable; the finished test is repeated
            // for every element.
            if (!finished && ((MovingHazard) world7.enemies.get(i)).physicsBody.isActive() && overlaps((Collidable) world7.enemies.get(i))) {
                LevelScreen world = world7;
                // The offset is truncated: player x 55.9 against hazard x 40 stores 15.
                resumeMode = (int) (world.player.x - x);
                activated = true;
                onStart();
                ((MovingHazard) world.enemies.get(i)).respawn();
            }
        }
    }
}
