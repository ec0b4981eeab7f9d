/*
 * Snowman enemy. Each collision check turns the player-contact outcome into an active flag and
 * then lets bullets hit it through shootEnemy. Each throwBone call faces the player, plays a
 * five-frame throw, sounds only when on camera, and attaches a new kinematic Snowball to the
 * level.
 */
package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.Player;
import com.priveno.object.enemies.Golem_Small;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Snowman (cannon) of a level: ground the player can stand on, throwing a snowball toward the
 * player on each attack.
 */
public final class SnowmanEnemy extends Golem_Small {
    public final GameScene level;
    private final Player target;
    public boolean active = false;

    public SnowmanEnemy(GameScene level, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host, PhysicsWorld physicsWorld,
                BodyDef.BodyType type, FixtureDef fixture, BoundCamera screenSize, Player target, GameScene gameScene) {
        super(x, y, texture, host, 3, physicsWorld, type, fixture, screenSize, 0, target, gameScene);
        this.level = level;
        this.target = target;
        this.active = false;
    }

    @Override
    public final void collided() {
        GameScene level = this.level;
        // The previous active value is passed in and rewritten from the outcome. Either kill sets
        // it and no collision clears it. The fourth argument here is false, where the other
        // enemies pass true.
        switch (level.enemyCollisionDetection(level.player, this, active, false)) {
            case PLAYER_DIE:
                active = true;
                break;
            case ENEMY_DIE:
                active = true;
                break;
            case NO_COLLISION:
                active = false;
                break;
        }

        level.shootEnemy(this);
    }

    @Override
    public void throwBone() {
        // A dead snowman gets no animation, sound or snowball.
        if (isDead()) return;
        // Faces the player and throws a snowball his way from half a width to that side.
        int dir = target.getX() < getX() ? -1 : 1;
        // The flip happens only for dir 1. A player at exactly the snowman's x also gets dir 1,
        // because the test is strict less-than.
        setFlippedHorizontal(dir == 1);
        // Five 100 ms frames, not looped, so the throw lasts 0.5 s.
        animate(new long[]{100, 100, 100, 100, 100}, false);
        if (!isCulled(level.camera) && ResourcesManager.getInstance().snowman_sound != null)
            ResourcesManager.getInstance().snowman_sound.play();
        // Example: with the snowman at x=500, width 64 and the player at x=300, dir is -1 and the
        // snowball starts at 500 - 32 = 468.
        Snowball snowball = new Snowball(level, getX() + dir * getWidth() / 2f, getY(),
                ResourcesManager.getInstance().snowball_region, level.vbom, level.physicsWorld,
                BodyDef.BodyType.KinematicBody, GameScene.ENEMY_EGG_FIXTURE_DEF, level.camera, level);
        // The snowball gets the same dir that was used for the facing and the spawn offset.
        snowball.setDir(dir);
        snowball.setZIndex(2);
        level.attachChild(snowball);
    }
}
