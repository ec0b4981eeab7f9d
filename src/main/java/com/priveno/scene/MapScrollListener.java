/*
 * Ties a modifier's run to the owning button's scene flag: the flag is raised when the modifier
 * starts and lowered when it finishes, so other code can read whether a scroll is under way.
 */
package com.priveno.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Modifier listener for map scrolling; phase 0 holds the scene's loaded flag for the whole move,
 * any other phase does nothing.
 */
public final class MapScrollListener implements IEntityModifier.IEntityModifierListener {
    public final int phase;
    /**
     * The button whose scene flag is written; the scene is looked up through it on each callback,
     * not stored at construction.
     */
    public final LevelSelectButton owner;

    public MapScrollListener(LevelSelectButton owner, int phase) {
        this.phase = phase;
        this.owner = owner;
    }

    @Override
    public final void onModifierFinished(IModifier<IEntity> modifier, IEntity param) {
        // Only phase 0 writes the flag, in both callbacks, so a listener built with any other
        // phase can be attached without side effects.
        switch (phase) {
            case 0:
                owner.scene.loaded = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onModifierStarted(IModifier<IEntity> modifier, IEntity param) {
        switch (phase) {
            case 0:
                owner.scene.loaded = true;
                return;
            default:
                return;
        }
    }
}
