package com.priveno.scene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// sensor zone of an exit pipe: while the player stands on it, the down pad leaves the bonus area
public final class PipeExit extends Rectangle
{
  public final GameScene game;

    public PipeExit(GameScene game, float x, float y, VertexBufferObjectManager host) {
      // Exit zones are 2 wide and 10 tall.
      super(x, y, 2, 10, host);
      this.game = game;
    }
  
    @Override
    protected void onManagedUpdate(float dt)
    {
          super.onManagedUpdate(dt);
          if (game.player.collidesWith(this) && 
            (!game.player.dead) && 
            (Math.abs(game.player.getX() - getX()) < 20.0f))
          {
            // Same lock as PipeEntrance. While the entry zone holds canEnterPipe, standing here
            // changes nothing.
            if (!game.canEnterPipe)
            {
              // false marks the exit pipe in the shared pipe flags.
              game.pipeTypeDownArrowEnter = false;
              game.canEnterPipe = true;
              game.touchingPipeRect2 = true;
            }
          }
          else
          {
            // Cleared on every frame the player is off this zone.
            game.touchingPipeRect2 = false;
            if ((game.canEnterPipe) && (!game.touchingPipeRect1)) {
              game.canEnterPipe = false;
            }
          }
    }
}
