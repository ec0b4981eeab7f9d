/*
 * Modifier listener for a Diamond: when the modifier it is attached to ends, it starts an endless
 * vertical loop around the spot where the diamond stopped.
 */
package com.priveno.object.bonus;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

// once risen, the diamond bobs up 7 px and back every second
public final class DiamondRiseListener implements IEntityModifierListener {
    private final Diamond diamond;

    public DiamondRiseListener(Diamond diamond) {
        this.diamond = diamond;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // The y is read once, after the first modifier has ended, so the loop always swings
        // between this fixed value and y + 7; a diamond stopping at y 300 moves 300 to 307 and
        // back.
        float y = diamond.getY();
        diamond.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(0.5f, y, y + 7f), new MoveYModifier(0.5f, y + 7f, y))));
    }
}
