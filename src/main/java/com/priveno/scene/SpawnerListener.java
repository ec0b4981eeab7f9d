package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Ice animation listener: it plays the attack sound at start, throws an ice block on frame 6, and
 * sets the boss back to its walk frames at the end.
 */
public final class SpawnerListener implements AnimatedSprite.IAnimationListener {
    
    public final Boss owner;
    
    public SpawnerListener(Boss owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
        // A sound that was never loaded is skipped rather than failing.
        Sound sound = ResourcesManager.getInstance().boss2_start_attack_music;
        if (sound != null) {
            sound.play();
        }
    }
    
    /**
     * Nothing to do per loop, because the throw is tied to a frame, not to a loop.
     */
    @Override
    public final void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
        
    }
    
    /**
     * Called on every frame change, so an animation that passes frame 6 more than once throws once
     * per pass.
     */
    @Override
    public final void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
        // Spawns only on frame index 6; a shorter animation skips the spawn entirely.
        if (pNewFrameIndex == 6) {
            // Facing 1, width 100, x 300 and y 200 put the block at 350, 160.
            Boss owner = this.owner;
            GameScene level = owner.level;
            
            Sound sound = ResourcesManager.getInstance().shot_sound;
            if (sound != null) {
                sound.play();
            }
            
            // The block starts half the boss's width to its facing side and 40 px below its y.
            ThrownBlock block = new ThrownBlock(
                owner, owner.getX() + owner.getDir() * owner.getWidth() / 2.0F, owner.getY() - 40.0F,
                ResourcesManager.getInstance().boss_iceshard_region,
                level.vbom, level.physicsWorld,
                BodyDef.BodyType.KinematicBody, GameScene.ENEMY_EGG_FIXTURE_DEF,
                level.camera
            );
            
            // The block travels the way the boss faced when frame 6 came up.
            block.setDir(owner.getDir());
            block.setZIndex(2);
            // Attached to the level, not the boss, so it does not follow the boss's later moves.
            level.attachChild(block);
        }
    }
    
    @Override
    public final void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        owner.walk();
    }
}
