/*
 * Finishing listener for BumpBlock's bump and break effects. Both kinds move the block's trigger
 * body back to startY and switch it off. Any kind other than 0 also schedules an EventDispatcher
 * of kind 7 after 0.2 seconds. onEnd only casts its target and changes nothing.
 */
package app.game.actions;

import app.effects.ActionListener;

import app.entities.Entity;

import app.game2.GroundLevel;

import app.physics.dispatch.EventDispatcher;

import app.timers.DelayAction;

import app.tweens.Timeline;

import com.badlogic.gdx.physics.box2d.Body;

public final class SpawnCallback implements ActionListener {
   public final int kind;
   public final GroundLevel block;

   public SpawnCallback(GroundLevel block, int kind) {
      this.kind = kind;
      this.block = block;
   }

   @Override
   public final void onFinish(Timeline timeline, Object target) {
      switch(this.kind) {
      case 0: {
         Entity entity = (Entity)target;
         BumpBlock owner = this.block;
         Body trigger = owner.triggerBody;
         trigger.setTransform(trigger.getPosition().x, owner.startY, 0.0F);
         owner.triggerBody.setActive(false);
         return;
      }
      default: {
         Entity entity = (Entity)target;
         GroundLevel owner = this.block;
         Body trigger = owner.triggerBody;
         trigger.setTransform(trigger.getPosition().x, owner.startY, 0.0F);
         // The timer is scheduled before the trigger is switched off, and its dispatcher wraps
         // this callback, not the block.
         owner.addTimer(new DelayAction(0.2F, false, new EventDispatcher(this, 7)));
         owner.triggerBody.setActive(false);
         return;
      }
      }
   }

   @Override
   public final void onEnd(Object target) {
      Entity entity;
      switch(this.kind) {
      case 0:
         entity = (Entity)target;
         break;
      default:
         entity = (Entity)target;
      }

   }
}
