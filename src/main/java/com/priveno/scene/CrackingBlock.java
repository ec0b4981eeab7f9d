package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;
import com.priveno.object.StandDestroyableBlock;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Block that cracks under a player standing on it and breaks at the third step.
 */
public final class CrackingBlock extends StandDestroyableBlock {
   public final GameScene level;

   public CrackingBlock(GameScene level, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host, PhysicsWorld world, FixtureDef fixture) {
      super(x, y, texture, host, world, fixture);
      this.level = level;
   }

   @Override
   public final void Collided() {
      // Only the player can crack the block, since any other overlap is ignored here.
      if (level.player.collidesWith(this)) {
         Player player = level.player;
         // Fires only when the live player stands on the block's top, within half the player
         // width plus 2 of its centre, and the block is still there.
         if (!player.dead && player.getY() - player.getHeight() / 2.0F + 5.0F > getY() + getHeight() / 2.0F && Math.abs(player.getX() - getX()) < level.player.getWidth() / 2.0F + 2.0F && isVisible()) {
            // The break step runs 0.3 seconds later; afterCollision queues one step at a time.
            afterCollision(level);
         }
      }
   }
}
