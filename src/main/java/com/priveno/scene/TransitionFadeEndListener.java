/*
 * Modifier listener that moves the level's transition rectangle to (-1000, -1000) with zero
 * rotation once its fade ends, so it stays outside the view until it is used again.
 */
package com.priveno.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * End of the transition fade: the black rectangle goes back off-screen.
 */
public final class TransitionFadeEndListener implements IEntityModifierListener {
    public final GameScene world;

    public TransitionFadeEndListener(GameScene world) {
        this.world = world;
    }

    @Override
    public final void onModifierFinished(IModifier<IEntity> batch, IEntity collidable) {
        world.transitionRectangle.setPosition(-1000.0F, -1000.0F);
        // Rotation is reset as well, so any rotation from this transition does not carry into the
        // next one.
        world.transitionRectangle.setRotation(0.0F);
    }

    @Override
    public final void onModifierStarted(IModifier<IEntity> batch, IEntity contact) {
    }
}
