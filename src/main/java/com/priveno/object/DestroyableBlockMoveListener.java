package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Follows a bump of a destroyable block.
 */
public final class DestroyableBlockMoveListener implements IEntityModifierListener {
   /**
    * Unlike DestroyableBlockDelayListener, this never turns off the block's main body, so the
    * block stays solid.
    */
   public final DestroyableBlock block;

   public DestroyableBlockMoveListener(DestroyableBlock block) {
      this.block = block;
   }

   @Override
   public final void onModifierFinished(IModifier<IEntity> timeline, IEntity target) {
      Body trigger = block.body2;
      // Puts the bump body back at initPos, then deactivates it.
      trigger.setTransform(trigger.getPosition().x, block.initPos, 0.0F);
      block.body2.setActive(false);
   }

   @Override
   public final void onModifierStarted(IModifier<IEntity> timeline, IEntity target) {
   }
}
