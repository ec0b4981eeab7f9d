package com.priveno.object.enemies;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * End of the sea bomb explosion: the bomb is switched off and hidden.
 */
public class SeaBombExplosionListener implements AnimatedSprite.IAnimationListener {
    private final SeaBomb block;

    public SeaBombExplosionListener(SeaBomb block) {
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

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        block.deactivate();
    }
}
