/*
 * Listener for the score pop: when the modifier finishes, the score text goes back to scale 0.7 on
 * both axes; the start callback does nothing.
 */
package com.priveno.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * End of the score pop: the score text shrinks back.
 */
public final class ScorePopEndListener implements IEntityModifierListener {
    public final GameScene world;

    public ScorePopEndListener(GameScene world) {
        this.world = world;
    }

    @Override
    public final void onModifierFinished(IModifier<IEntity> batch, IEntity collidable) {
        world.scoreText.setScale(0.7F, 0.7F);
    }

    @Override
    public final void onModifierStarted(IModifier<IEntity> batch, IEntity contact) {
    }
}
