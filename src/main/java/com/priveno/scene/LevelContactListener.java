package com.priveno.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.priveno.extras.UserDataCustom;
import com.priveno.object.Player;
import com.priveno.object.enemies.BossBone;
import com.priveno.object.enemies.EnemyBase;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityMatcher;

/**
 * The level's contact listener (ground under the player's foot, traps, enemies, bouncing
 * bullets). In respawn it also matches the thrown bones to remove, and 0.8 s after a respawn it
 * clears the contact flags left by the dead player.
 */
public final class LevelContactListener implements ContactListener, IEntityMatcher, ITimerCallback {
    private final GameScene scene;

    public LevelContactListener(GameScene scene) {
        this.scene = scene;
    }

    /**
     * Compares the tag with the body's user data. An enemy body holding UserDataCustom never
     * matches a tag.
     */
    private static boolean hasTag(Fixture fixture, String tag) {
        return tag.equals(fixture.getBody().getUserData());
    }

    /**
     * Returns null for bodies tagged with a plain string, so enemy(...) != null is the test for an
     * enemy body.
     */
    private static EnemyBase enemy(Fixture fixture) {
        Object data = fixture.getBody().getUserData();
        return data instanceof UserDataCustom ? ((UserDataCustom) data).getObject() : null;
    }

    /**
     * Box2D reports a pair in either fixture order, so each rule appears twice with A and B
     * swapped. Only the first matching branch runs, and bodies without user data are ignored.
     */
    @Override
    public void beginContact(Contact contact) {
        final Fixture fixtureA = contact.getFixtureA();
        final Fixture fixtureB = contact.getFixtureB();
        if (fixtureA.getBody().getUserData() == null || fixtureB.getBody().getUserData() == null) {
            return;
        }
        // Order matters: a player-enemy pair is caught before the enemy-trap and enemy-enemy
        // rules, so it never reaches them.
        if (hasTag(fixtureB, "player") && hasTag(fixtureA, "ground")) {
            // Only the foot sensor counts toward grounding.
            if ("foot".equals(fixtureB.getUserData())) {
                land(fixtureA);
            }
        } else if (hasTag(fixtureA, "player") && hasTag(fixtureB, "ground")) {
            if ("foot".equals(fixtureA.getUserData())) {
                land(fixtureB);
            }
        } else if (hasTag(fixtureB, "player") && hasTag(fixtureA, "trap")
                || hasTag(fixtureB, "trap") && hasTag(fixtureA, "player")) {
            scene.collidedWithTrap = true;
        } else if (hasTag(fixtureB, "bullet") && (hasTag(fixtureA, "ground") || hasTag(fixtureA, "physics"))) {
            // A bullet touching ground or a physics body keeps its horizontal speed, and its
            // vertical speed is replaced with 8.
            Vector2 velocity = fixtureB.getBody().getLinearVelocity();
            // Every bounce resets the vertical speed to 8 whatever it was, so bullets bounce to
            // the same height each time.
            fixtureB.getBody().setLinearVelocity(velocity.x, 8.0f);
        } else if ((hasTag(fixtureB, "ground") || hasTag(fixtureB, "physics")) && hasTag(fixtureA, "bullet")) {
            Vector2 velocity = fixtureA.getBody().getLinearVelocity();
            fixtureA.getBody().setLinearVelocity(velocity.x, 8.0f);
        } else if (hasTag(fixtureB, "player") && enemy(fixtureA) != null
                || enemy(fixtureB) != null && hasTag(fixtureA, "player")) {
            scene.collidedWithEnemy = true;
        } else if (enemy(fixtureB) != null && hasTag(fixtureA, "trap")) {
            trapEnemy(enemy(fixtureB));
        } else if (enemy(fixtureA) != null && hasTag(fixtureB, "trap")) {
            trapEnemy(enemy(fixtureA));
        } else if (enemy(fixtureA) != null && enemy(fixtureB) != null) {
            EnemyBase enemyA = enemy(fixtureA);
            EnemyBase enemyB = enemy(fixtureB);
            boolean aThrown = enemyA.isSliding;
            // A sliding enemy knocks out the enemies it runs into.
            if (aThrown && enemyB.isSliding) {
                // The isDead checks keep an enemy that is already dead from being knocked out
                // again.
                if (!enemyA.isDead()) {
                    enemyA.FinishCollidedFromDestroyableBlock(-1);
                }
                if (!enemyB.isDead()) {
                    enemyB.FinishCollidedFromDestroyableBlock(-1);
                }
            } else if (aThrown) {
                if (!enemyB.isDead()) {
                    enemyB.FinishCollidedFromDestroyableBlock(-1);
                }
            } else if (enemyB.isSliding) {
                if (!enemyA.isDead()) {
                    enemyA.FinishCollidedFromDestroyableBlock(-1);
                }
            } else if (!enemyA.isDead() && !enemyB.isDead()) {
                // two walking enemies turn around
                Vector2 velocityA = fixtureA.getBody().getLinearVelocity();
                // Only the x component is negated, so a falling enemy keeps falling.
                fixtureA.getBody().setLinearVelocity(-velocityA.x, velocityA.y);
                Vector2 velocityB = fixtureB.getBody().getLinearVelocity();
                fixtureB.getBody().setLinearVelocity(-velocityB.x, velocityB.y);
            }
        }
    }

    // the foot touched ground: the first contact lands the player
    private void land(Fixture ground) {
        Player player = scene.player;
        // onGround is set on every foot contact, not only the first.
        player.onGround = true;
        // footContacts counts the foot's ground overlaps. Only the step up from 0 does the landing
        // work; further overlaps just add to the count, which leave brings back down.
        if (player.footContacts == 0) {
            if (!player.dead) {
                scene.addToPosSizeMap(ground.getBody());
            }
            // A new hit on a block needs the player to have landed since the last one.
            scene.canDestroyBlock = true;
            player.jumped = false;
            player.playLandSound();
            player.increaseFootContacts();
            // The running animation is only touched while lives remain.
            if (player.getLifes() > 0) {
                if (player.isRunning()) {
                    player.startAnimation();
                } else {
                    player.cancelRun();
                }
            }
        } else {
            player.increaseFootContacts();
        }
    }

    // A trap knocks out an enemy only while it slides, which then stops sliding.
    private void trapEnemy(EnemyBase enemy) {
        if (enemy.isSliding) {
            enemy.FinishCollidedFromDestroyableBlock(-1);
            enemy.isSliding = false;
        }
    }

    /**
     * This mirrors beginContact. Grounding is lost when a foot contact ends.
     */
    @Override
    public void endContact(Contact contact) {
        final Fixture fixtureA = contact.getFixtureA();
        final Fixture fixtureB = contact.getFixtureB();
        if (fixtureA.getBody().getUserData() == null || fixtureB.getBody().getUserData() == null) {
            return;
        }
        if (hasTag(fixtureA, "ground") && hasTag(fixtureB, "player")) {
            if ("foot".equals(fixtureB.getUserData())) {
                leave();
            }
        } else if (hasTag(fixtureB, "ground") && hasTag(fixtureA, "player")) {
            if ("foot".equals(fixtureA.getUserData())) {
                leave();
            }
        } else if (hasTag(fixtureB, "player") && hasTag(fixtureA, "trap")
                || hasTag(fixtureB, "trap") && hasTag(fixtureA, "player")) {
            scene.collidedWithTrap = false;
        } else if (hasTag(fixtureB, "player") && enemy(fixtureA) != null
                || enemy(fixtureB) != null && hasTag(fixtureA, "player")) {
            scene.collidedWithEnemy = false;
        }
    }

    // A dead player or one with an inactive body keeps its ground state.
    private void leave() {
        Player player = scene.player;
        // While lives are 0 or the body is inactive, footContacts is not decreased.
        if (player.getLifes() > 0 && player.getBody().isActive()) {
            // Only the contact that takes the count from 1 to 0 lifts the player off the ground,
            // so walking across adjacent ground bodies keeps onGround true.
            if (player.footContacts == 1) {
                player.onGround = false;
                player.jumped = false;
                player.setJumpTileIndex();
            }
            player.decreaseFootContacts();
        }
    }

    /**
     * Contacts between the player and enemies are disabled before solving, so they overlap instead
     * of pushing each other, while beginContact and endContact still set collidedWithEnemy.
     */
    @Override
    public void preSolve(Contact contact, Manifold manifold) {
        final Fixture fixtureA = contact.getFixtureA();
        final Fixture fixtureB = contact.getFixtureB();
        // Both fixtures are checked before their bodies are read.
        if (fixtureA == null || fixtureB == null) {
            return;
        }
        if (fixtureA.getBody().getUserData() == null || fixtureB.getBody().getUserData() == null) {
            return;
        }
        if (hasTag(fixtureB, "player") && enemy(fixtureA) != null
                || enemy(fixtureB) != null && hasTag(fixtureA, "player")) {
            // Box2D re-enables contacts every step, so this runs on each preSolve while the bodies
            // touch.
            contact.setEnabled(false);
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    // respawn: the bones thrown before the death are removed
    @Override
    public boolean matches(IEntity pEntity) {
        // Every BossBone matches, whoever threw it.
        return pEntity instanceof BossBone;
    }

    // 0.8 s after a respawn
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // Unregistering makes this timer fire only once.
        scene.unregisterUpdateHandler(pTimerHandler);
        scene.collidedWithTrap = false;
        scene.collidedWithEnemy = false;
    }
}
