package com.priveno.object.enemies;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * End of the falling block's break animation: the block is switched off and hidden. The ice
 * block's break and the sea bomb's explosion end the same way.
 */
public class AnimationEndCallback implements AnimatedSprite.IAnimationListener {
    private final EnemyBase block;

    public AnimationEndCallback(EnemyBase block) {
        this.block = block;
    }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
    }

    /**
     * Runs only when the whole animation ends, not after each loop. It always acts on the block
     * given at construction, whichever sprite is passed.
     */
    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        block.deactivate();
    }
}
