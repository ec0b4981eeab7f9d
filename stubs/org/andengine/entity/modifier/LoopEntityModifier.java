// Stand-in for AndEngine (entity.modifier.LoopEntityModifier): repeats an entity modifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {
    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        super(pEntityModifier);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
        super(pEntityModifier, pLoopCount);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final IEntityModifierListener pEntityModifierListener) {
        super(pEntityModifier, pLoopCount, pEntityModifierListener);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final ILoopEntityModifierListener pLoopEntityModifierListener) {
        super(pEntityModifier, pLoopCount, pLoopEntityModifierListener);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final ILoopEntityModifierListener pLoopEntityModifierListener, final IEntityModifierListener pEntityModifierListener) {
        super(pEntityModifier, pLoopCount, pLoopEntityModifierListener, pEntityModifierListener);
    }

    public interface ILoopEntityModifierListener extends LoopModifier.ILoopModifierListener<IEntity> {
    }
}
