package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Animation listener whose only work happens in onAnimationFinished, where it drops an egg from
 * owner.subject, the bird.
 */
public final class EggSpawnListener implements AnimatedSprite.IAnimationListener {
    
    /**
     * This gives the bird as subject and the scene as sharedInstance; each egg keeps this listener
     * as its spawner to reach both.
     */
    public final BirdEggTimerCallback owner;

    public EggSpawnListener(BirdEggTimerCallback owner) {
        this.owner = owner;
    }
    
    /**
     * Empty because the interface requires it; only the end of the animation matters.
     */
    @Override
    public final void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
        
    }
    
    @Override
    public final void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
        
    }
    
    @Override
    public final void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
        
    }
    
    @Override
    public final void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        // Four frames of 100 ms each.
        long[] pattern = {
            100L, 100L, 100L, 100L
        };
        
        BirdEggTimerCallback owner = this.owner;
        BirdEnemy body = owner.subject;
        // Back from the throw tiles to the flying tiles, four lower, never below 0.
        body.setCurrentTileIndex(Math.max(body.getCurrentTileIndex() - 4, 0));
        body.animate(pattern);
        float x = body.getX();
        // The egg starts a third of the bird's height below its y; for example y 300 and height
        // 90 gives 270.
        float y = body.getY() - body.getHeight() / 3.0F;
        GameScene level = owner.sharedInstance;
        EggEnemy projectile = new EggEnemy(
            this,
            x, y,
            ResourcesManager.getInstance().egg_region, level.vbom,
            level.physicsWorld,
            BodyDef.BodyType.KinematicBody,
            GameScene.ENEMY_EGG_FIXTURE_DEF, level.camera
        );
        
        // The egg mirrors the bird's facing; an unflipped bird leaves the egg at its default.
        if (body.isFlippedHorizontal()) {
            projectile.setFlippedHorizontal(true);
        }
        
        // The drop sound only plays while the bird is on screen; the egg is added either way.
        if (!body.isCulled(level.camera)) {
            Sound sound = ResourcesManager.getInstance().bird_stone_sound;
            // The sound may not be loaded, so play is guarded against null.
            if (sound != null) {
                sound.play();
            }
        }
        
        // The egg is attached last, after its facing is set.
        level.attachChild(projectile);
    }
}
