/*
 * Plays the press sound when the trampoline's press animation starts. When the animation ends, it
 * lifts the body back to initYPos, shows tile 0, launches a player who is still on it and clears
 * isAnimating.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.priveno.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * End of a trampoline press: the body goes back up and a player still on it is thrown high.
 */
public final class TrampolinePressEndListener implements IAnimationListener {
    private final Trampoline bouncer;
    private final Player actor;

    public TrampolinePressEndListener(Trampoline bouncer, Player actor) {
        this.bouncer = bouncer;
        this.actor = actor;
    }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
        if (ResourcesManager.getInstance().trampoline_sound != null) {
            ResourcesManager.getInstance().trampoline_sound.play();
        }
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
    }

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        Body body = bouncer.body;
        // initYPos goes to setTransform unscaled, so it is already in body units, unlike the pixel
        // values divided by 32 elsewhere.
        body.setTransform(body.getPosition().x, bouncer.initYPos, 0.0f);
        bouncer.setCurrentTileIndex(0);
        // A player at x 530 over a trampoline at 500 is 30 apart and is launched; at 560 the gap
        // is 60 and nothing happens.
        if (actor.collidesWith(bouncer) && Math.abs(actor.getX() - bouncer.getX()) < 50.0f && !actor.dead) {
            // Horizontal speed is dropped and the player is sent straight up at 60.
            actor.getBody().setLinearVelocity(0.0f, 60.0f);
            actor.setJumpTileIndex();
            if (ResourcesManager.getInstance().trampoline_jump_sound != null) {
                ResourcesManager.getInstance().trampoline_jump_sound.play();
            }
        }
        bouncer.isAnimating = false;
    }
}
