// Stand-in for AndEngine (entity.modifier.SequenceEntityModifier): runs entity modifiers one after the other.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.SequenceModifier;

public class SequenceEntityModifier extends SequenceModifier<IEntity> implements IEntityModifier {
    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
        super(pEntityModifiers);
    }

    public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
        super(pEntityModifierListener, pEntityModifiers);
    }
}
