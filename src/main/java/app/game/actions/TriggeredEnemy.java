/*
 * Watches for the player landing on top of a GroundBlock. When the player overlaps the block from
 * above, within the player's half-width plus 2 of its centre, the block queues a 0.3-second delay
 * whose TransitionCallback of kind 2 acts on the level.
 */
package app.game.actions;

import app.effects.DelayEffect;

import app.game2.GroundBlock;
import app.game2.LevelScreen;
import app.game.world.PlayerActor;

import app.graphics.Texture;

import app.progress.ProgressHost;

import com.badlogic.gdx.physics.box2d.Body;

public abstract class TriggeredEnemy extends PhysicsActor {
   public Body physicsBody;
   public boolean landed;

   public TriggeredEnemy(float x, float y, Texture texture, ProgressHost host) {
      super(x, y, texture, host);
   }

   @Override
   public final void update(float delta) {
      super.update(delta);
      GroundBlock block = (GroundBlock)this;
      LevelScreen level = block.level;
      if (level.player.overlaps(block)) {
         PlayerActor player = level.player;
         // The player's y must exceed the block's top edge (y + height). The horizontal limit uses
         // the player's width, so a 32-wide player must be within 18 of the block's x.
         if (!player.paused && player.y > block.y + block.height && Math.abs(player.x - block.x) < level.player.width / 2.0F + 2.0F && !block.landed && block.enabled) {
            TransitionCallback callback = new TransitionCallback(block, level, 2);
            DelayEffect effect = new DelayEffect(0.3F, callback);
            block.addEffect(effect);
         }
      }

   }
}
