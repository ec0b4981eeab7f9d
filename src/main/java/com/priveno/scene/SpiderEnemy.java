package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;
import com.priveno.object.enemies.Spider;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.primitive.Line;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Spider of a level hanging on a black thread; touching the thread hurts the player.
 * LightThreadSpiderEnemy is the same spider on a light thread.
 */
public class SpiderEnemy extends Spider {
    public final GameScene world;
    /**
     * Fed back into enemyCollisionDetection as the prior touch state.
     */
    public boolean attacking;

    public SpiderEnemy(GameScene world, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, BoundCamera camera) {
        // The public route always passes false, so only a subclass gets the light thread.
        this(world, x, y, texture, progressBar, physicsWorld, type, fixtureDef, camera, false);
    }

    /**
     * Protected so that a subclass can pick the thread kind.
     */
    protected SpiderEnemy(GameScene world, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, BoundCamera camera, boolean lightThread) {
        // Sliding (falling) filter: category 256, colliding with mask 459.
        super(x, y, texture, progressBar, 2, physicsWorld, type, fixtureDef, (short) 459, (short) 256, camera, lightThread);

        this.attacking = false;
        this.world = world;
    }

    @Override
    public final void collided() {
        CollisionOutcome enemyHit = world.enemyCollisionDetection(world.player, this, attacking, true);
        // ENEMY_DIE and PLAYER_DIE both set attacking, and NO_COLLISION clears it.
        switch (enemyHit) {
            case ENEMY_DIE:
                attacking = true;
                break;
            case NO_COLLISION:
                attacking = false;
                break;

            case PLAYER_DIE:
                attacking = true;
                break;
        }

        Player hero = this.world.player;
        // Fetched once and reused below for the bullet test against the thread.
        Line attackZone = this.getLine();
        // The thread only counts when the player touches it, less than 10 px from the spider
        // horizontally, while the spider still hangs (life above 1).
        if (hero.collidesWith(attackZone) && Math.abs(this.world.player.getX() - this.getX()) < 10.0F && life > 1) {
            // A player protected by the star scores 100 instead of being hurt.
            if (this.world.player.isProtectedByStar()) {
                // ManageCollision runs before any score or life change in both branches.
                this.ManageCollision();
                this.attacking = true;
                this.world.addToScore(100);
            } else if (!this.world.player.isProtected()) {
                this.ManageCollision();
                // The last life ends in the player's death with the music stopped; otherwise the
                // player shrinks and blinks.
                if (this.world.player.decreaseLife() == 0) {
                    if (this.world.music != null) {
                        this.world.music.pause();
                    }
                    this.world.playerDie(true, false);
                } else {
                    this.world.changeLifes();
                    this.world.player.setProtected(8);
                }
                // Set after every thread hit that reaches this branch, whatever the life count.
                this.attacking = true;
            }
        }

        // isDead() is rechecked for each bullet, so once the spider dies, the remaining bullets
        // pass through untouched.
        for (int i = 0; i < this.world.activeBullets.size(); i++) {
            if (!this.isDead() && this.world.activeBullets.get(i).body.isActive()) {
                // Bullets hit the body at any time, but the thread only while the spider still
                // hangs; each hit scores 100.
                if (this.collidesWith(this.world.activeBullets.get(i)) || life > 1 && attackZone.collidesWith(this.world.activeBullets.get(i))) {
                    // Each bullet scores on its own, so two hits in one pass give 200.
                    this.world.addToScore(100);
                    this.ManageCollision();
                    this.world.activeBullets.get(i).deactivateBullet();
                }
            }
        }
    }
}
