/*
 * An enemy built on RandomDropActor that works in three stages each frame. First it updates its
 * attacking flag from LevelScreen.handleEnemyCollision. Then it resolves a close-range strike on
 * the player through its glow aura. Finally it clears any active level enemies it touches. A
 * strike needs the player inside the aura, within 10 units horizontally and countdown above 1. A
 * cinematic player earns 100 points; otherwise the player's resetAction result chooses between
 * ending the level and a particle burst.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.actors.RandomDropActor;
import app.game.actions.MovingHazard;
import entity.Actor;
import entity.Collidable;
import host.ProgressHost;
import physics.PhysicsWorld;
import shapes.Aura;
import textures.Texture;
import util.Ordinals;
import view.ScreenSize;

public final class BounceEnemy extends RandomDropActor {
    public final LevelScreen world12;
    public boolean attacking;

    public BounceEnemy(LevelScreen world, float x, float y, Texture texture, ProgressHost progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, ScreenSize camera) {
        super(x, y, texture, progressBar, physicsWorld, type, fixtureDef, camera, false);

        this.attacking = false;
        this.world12 = world;
    }

    @Override
    public final void onFrame() {
        LevelScreen world = this.world12;
        // The final argument is true here and false for the hazard enemies in this package.
        EnemyHit enemyHit = LevelScreen.handleEnemyCollision(world, world.player, this, attacking, true);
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

        Actor hero = this.world12.player;
        Aura attackZone = this.glow;
        // Example: player x 95 and enemy x 100 differ by 5 and pass the 10-unit test; x 112 and
        // 100 differ by 12 and fail it.
        if (hero.overlaps(attackZone) && Math.abs(this.world12.player.x - this.x) < 10.0F && countdown > 1) {
            if (this.world12.player.cinematic) {
                this.onStart();
                this.attacking = true;
                this.world12.addScore(100);
            } else if (!this.world12.player.inAnimation) {
                this.onStart();
                // A zero result ends the level through endLevel(true, false), restarting bgMusic
                // first only when it exists; any other result only spawns 8 particles, and
                // attacking is set in both cases.
                if (this.world12.player.resetAction() == 0) {
                    if (this.world12.bgMusic != null) {
                        this.world12.bgMusic.play();
                    }
                    this.world12.endLevel(true, false);
                } else {
                    this.world12.player.spawnParticles(8);
                }
                this.attacking = true;
            }
        }

        for (int i = 0; i < this.world12.enemies.size(); i++) {
            if (!this.finished && ((MovingHazard) this.world12.enemies.get(i)).physicsBody.isActive()) {
                // Contact counts either by body overlap or, while countdown is above 1, by the
                // aura reaching the enemy; each hit adds 100 to the score and respawns that enemy,
                // so several hits in one frame score several times.
                if (this.overlaps((Collidable) this.world12.enemies.get(i)) || countdown > 1 && attackZone.overlaps((Collidable) this.world12.enemies.get(i))) {
                    this.world12.addScore(100);
                    this.onStart();
                    ((MovingHazard) this.world12.enemies.get(i)).respawn();
                }
            }
        }
    }
}
