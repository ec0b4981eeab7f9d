package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * End of a bonus block's bounce: the bump body goes back to its start and is switched off.
 */
public final class BlockBonusMoveListener implements IEntityModifierListener {
    private final BlockBonus platform;

    public BlockBonusMoveListener(BlockBonus platform) {
        this.platform = platform;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    /**
     * This runs when the bounce animation ends.
     */
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        Body body = platform.body2;
        // Moves the bump body to initPos in y, keeping x, then turns it off.
        body.setTransform(body.getPosition().x, platform.initPos, 0.0f);
        // While inactive, Box2D leaves the bump body out of the simulation, so it collides with
        // nothing.
        platform.body2.setActive(false);
    }
}
