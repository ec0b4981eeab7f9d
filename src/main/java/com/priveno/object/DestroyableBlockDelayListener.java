package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Follows a break of a destroyable block: the bump body goes back and is switched off, and 0.2
 * seconds later the block's own body is switched off too.
 */
public final class DestroyableBlockDelayListener implements IEntityModifierListener, ITimerCallback {
   public final DestroyableBlock block;

   public DestroyableBlockDelayListener(DestroyableBlock block) {
      this.block = block;
   }

   @Override
   public final void onModifierFinished(IModifier<IEntity> timeline, IEntity target) {
      Body trigger = block.body2;
      // The bump body goes back to its rest height in y and keeps its x.
      trigger.setTransform(trigger.getPosition().x, block.initPos, 0.0F);
      // The block's own body stays solid for another 0.2 seconds before it is switched off.
      block.registerUpdateHandler(new TimerHandler(0.2F, false, this));
      block.body2.setActive(false);
   }

   @Override
   public final void onModifierStarted(IModifier<IEntity> timeline, IEntity target) {
   }

   @Override
   public final void onTimePassed(TimerHandler pTimerHandler) {
      // The timer does not repeat; unregistering also removes it from the block.
      block.unregisterUpdateHandler(pTimerHandler);
      // From here on, the block's body takes no part in collisions.
      block.body.setActive(false);
   }
}
