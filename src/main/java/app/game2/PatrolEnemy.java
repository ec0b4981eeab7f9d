/*
 * A walking enemy that, each frame, asks the level to resolve its contact with the player, turns
 * according to the outcome's ordinal, and respawns any active enemy it overlaps. It starts facing
 * right at speed 3.5 with health 3.5, scaled to 85%.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.actors.WalkingActor;
import app.entities.EnemyActor;
import entity.CollisionShape;
import host.ProgressHost;
import lang.Ordinals;
import physics.PhysicsWorld;
import region.TextureRegion;
import screen.ScreenSize;

public final class PatrolEnemy extends WalkingActor {
    public final LevelScreen level;
    public boolean facingLeft;

    public PatrolEnemy(LevelScreen level, float x, float y, TextureRegion textureRegion, ProgressHost host, PhysicsWorld physicsWorld,
            BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize) {
        super(x, y, textureRegion, host, 1, physicsWorld, bodyType, fixtureDef, screenSize);
        this.level = level;
        velocityX = 3.5F;
        setScale(0.85F, 0.85F);
        setSolid(true);
        health = 3.5F;
        facingLeft = false;
    }

    @Override
    public final void onFrame() {
        LevelScreen level = this.level;
        // Ordinals 0 and 1 turn it left, 2 turns it right, and any other ordinal keeps the current
        // direction.
        int outcome = Ordinals.indexOf(LevelScreen.handleEnemyCollision(level, level.player, this, facingLeft, true));
        int i = 0;
        if (outcome != 0 && outcome != 1) {
            if (outcome == 2) {
                facingLeft = false;
            }
        } else {
            facingLeft = true;
        }
        for (; i < level.enemies.size(); i++) {
            // Stops acting once this enemy is removed; only enemies with active bodies count.
            if (!removed && ((EnemyActor) level.enemies.get(i)).physicsBody.isActive() && collidesWith((CollisionShape) level.enemies.get(i))) {
                // Integer horizontal offset to the player, positive when the player is to the
                // right.
                distanceToPlayer = (int) (level.player.x - x);
                onEnemyContact();
                ((EnemyActor) level.enemies.get(i)).respawn();
            }
        }
    }
}
