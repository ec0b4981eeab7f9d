/*
 * An enemy built on RandomDropActor whose base is constructed with its final flag set to true.
 * Each frame it refreshes attacking from LevelScreen.handleEnemyCollision. It then checks whether
 * the player stands in its glow aura close enough to be struck. Last, it scans the level's enemies
 * list and scores and respawns every active enemy it touches.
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

public final class ChargeEnemy extends RandomDropActor {
    public final LevelScreen world13;
    public boolean attacking;

    public ChargeEnemy(LevelScreen world, float x, float y, Texture texture, ProgressHost progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, ScreenSize camera) {
        super(x, y, texture, progressBar, physicsWorld, type, fixtureDef, camera, true);

        attacking = false;
        world13 = world;
    }

    @Override
    public final void onFrame() {
        LevelScreen world = this.world13;
        // The last argument is true, matching the RandomDropActor enemies and unlike the hazards
        // that pass false.
        EnemyHit enemyHit = LevelScreen.handleEnemyCollision(world13, world.player, this, attacking, true);

        // Results 0 and 1 turn attacking on and 2 turns it off; other results keep the previous
        // value.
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

        Actor hero = this.world13.player;
        Aura attackZone = this.glow;
        // All three must hold: aura overlap, a horizontal gap under 10 units (for example 104
        // against 100), and countdown above 1.
        if (hero.overlaps(attackZone) && Math.abs(this.world13.player.x - this.x) < 10.0F && countdown > 1) {

            // A cinematic player takes priority: the strike scores 100 instead of harming the
            // player. A player who is in an animation but not cinematic is left alone this frame.
            if (this.world13.player.cinematic) {
                this.onStart();
                this.attacking = true;
                this.world13.addScore(100);
            } else if (!this.world13.player.inAnimation) {
                this.onStart();
                // resetAction returning 0 plays bgMusic when present and ends the level; any
                // non-zero return spawns 8 particles instead.
                if (this.world13.player.resetAction() == 0) {
                    if (this.world13.bgMusic != null) {
                        this.world13.bgMusic.play();
                    }
                    this.world13.endLevel(true, false);
                } else {
                    this.world13.player.spawnParticles(8);
                }
                this.attacking = true;
            }
        }

        for (int i = 0; i < this.world13.enemies.size(); i++) {
            // Entries must be MovingHazard and Collidable; an entry counts when its body is active
            // and it overlaps this enemy, or it meets the aura while countdown exceeds 1.
            if (!this.finished && ((MovingHazard) this.world13.enemies.get(i)).physicsBody.isActive()) {
                if (this.overlaps((Collidable) this.world13.enemies.get(i)) || countdown > 1 && attackZone.overlaps((Collidable) this.world13.enemies.get(i))) {
                    this.world13.addScore(100);
                    this.onStart();
                    ((MovingHazard) this.world13.enemies.get(i)).respawn();
                }
            }
        }
    }
}
