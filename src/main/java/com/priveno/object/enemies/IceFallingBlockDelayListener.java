package com.priveno.object.enemies;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * The 0.3 s steps of a landed ice block: each step shows the next crack tile, and the step after
 * tile 2 removes the block.
 */
public class IceFallingBlockDelayListener implements IEntityModifier.IEntityModifierListener {
    private final IceFallingBlock block;

    public IceFallingBlockDelayListener(IceFallingBlock block) {
        this.block = block;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        // Set as a step starts, so no second step is registered while one is running.
        block.animationRunning = true;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // Tiles 0 and 1 advance to 1 and 2. A tile above 2 keeps advancing and never removes the
        // block.
        int phase = block.getCurrentTileIndex();
        // The block is removed on the step after tile 2; before that each step only
        // moves the tile on by one.
        if (phase == 2) {
            block.deactivate();
        } else {
            block.setCurrentTileIndex(phase + 1);
        }
        // Cleared every time, so the next step can be registered.
        block.animationRunning = false;
    }
}
