package com.priveno.object;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Burst of a bullet that hit something: it grows while the burst plays, then is hidden and made
 * ready for the next shot.
 */
public final class FlameBulletAnimationListener implements IAnimationListener {
    private final FlameBullet bullet;

    public FlameBulletAnimationListener(FlameBullet bullet) {
        this.bullet = bullet;
    }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
        // Doubled for the burst; onAnimationFinished sets it back to 1.
        bullet.setScale(2.0f);
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
    }

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        // Stopping the body keeps the hidden bullet from drifting, and canUpdate false parks it
        // until the next shot.
        bullet.body.setLinearVelocity(0, 0);
        bullet.canUpdate = false;
        bullet.setVisible(false);
        bullet.setScale(1.0f);
    }
}
