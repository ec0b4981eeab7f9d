/*
 * Listener for a boss's throw animation. The start plays the attack sound. Reaching frame 3 plays
 * the shot sound and spawns a kinematic ThrownBlock with the boss's bone texture. The end puts the
 * boss back to walk(). The block uses the enemy egg fixture and is attached to the boss's level.
 */
package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.enemies.BossBone;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Throw animation listener: it plays the attack sound at start and throws a bone on frame 3 toward
 * the side the boss faces.
 */
public final class ThrowListener implements AnimatedSprite.IAnimationListener {
    
    public final Boss owner;
    
    public ThrowListener(Boss owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
        Sound sound = ResourcesManager.getInstance().boss2_start_attack_music;
        if (sound != null) {
            sound.play();
        }
    }
    
    @Override
    public final void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
        
    }
    
    @Override
    public final void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
        Boss owner = this.owner;
        GameScene level = owner.level;
        // Only a change into frame 3 spawns a block. An animation with fewer than four frames
        // throws nothing, and each pass through frame 3 throws one block.
        if (pNewFrameIndex == 3) {
            Sound sound = ResourcesManager.getInstance().shot_sound;
            if (sound != null) {
                sound.play();
            }
            
            // Example: with dir 1, width 80 and x 400, x = 440; with dir -1 it is 360.
            float x = owner.getDir() * owner.getWidth() / 2.0F + owner.getX();
            float y = owner.getY() - 40.0F;
            BossBone block = new ThrownBlock(
                owner, x, y, owner.getBoneTextureRegion(),
                level.vbom, level.physicsWorld,
                BodyDef.BodyType.KinematicBody, GameScene.ENEMY_EGG_FIXTURE_DEF,
                level.camera
            );
            
            // The bone carries the boss's facing value at the moment of the throw.
            block.setDir(owner.getDir());
            // Z-index 2 sets its draw order among the level's children.
            block.setZIndex(2);
            level.attachChild(block);
        }
    }
    
    @Override
    public final void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        // The boss goes back to walking when the animation ends, whether or not frame 3 was
        // reached.
        owner.walk();
    }
}
