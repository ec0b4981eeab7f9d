package com.priveno.scene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// sensor zone of an entry pipe: while the player stands on it, the down pad enters the pipe
public final class PipeEntrance extends Rectangle
{
  public final GameScene game;

    public PipeEntrance(GameScene game, float x, float y, VertexBufferObjectManager host) {
      // Entry zones are 5 wide and 10 tall.
      super(x, y, 5, 10, host);
      this.game = game;
    }
  
    @Override
    protected void onManagedUpdate(float dt)
    {
          super.onManagedUpdate(dt);
          // Three conditions must hold: the player overlaps the zone, is alive, and has an x
          // within 20 of the zone's x.
          if (game.player.collidesWith(this) && 
            (!game.player.dead) && 
            (Math.abs(game.player.getX() - getX()) < 20.0f))
          {
            // The entry and exit zones share canEnterPipe as a lock. A zone sets its flags only if
            // the other zone has not claimed it, and it releases the lock when the player leaves,
            // unless the other zone's flag is still set.
            if (!game.canEnterPipe)
            {
              // true marks entry. PipeExit sets this same flag to false when it takes the lock.
              game.pipeTypeDownArrowEnter = true;
              game.canEnterPipe = true;
              game.touchingPipeRect1 = true;
            }
          }
          else
          {
            // This branch runs on every frame the player is off the zone, not only on the frame
            // the player leaves.
            game.touchingPipeRect1 = false;
            if ((game.canEnterPipe) && (!game.touchingPipeRect2)) {
              game.canEnterPipe = false;
            }
          }
    }
}
