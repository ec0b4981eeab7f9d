package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * One press step of a trampoline: each tick lowers its body by 0.125 physics units.
 */
public final class TrampolinePressStepListener implements IEntityModifierListener {
    private final Trampoline trampoline;

    public TrampolinePressStepListener(Trampoline trampoline) {
        this.trampoline = trampoline;
    }

    /**
     * Runs when the step's modifier starts, so the drop is applied at once rather than at its end.
     * Each step also sets the body's angle back to 0.
     */
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        Body body = trampoline.body;
        // Lowers the body by 0.125 physics units and keeps its x.
        body.setTransform(body.getPosition().x, trampoline.body.getPosition().y - 0.125f, 0.0f);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    }
}
