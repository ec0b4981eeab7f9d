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
          GameScene g = game;
          if (g.player.collidesWith(this) && 
            (!g.player.dead) && 
            (Math.abs(g.player.getX() - getX()) < 20.0f))
          {
            if (!g.canEnterPipe)
            {
              g.pipeTypeDownArrowEnter = false;
              g.canEnterPipe = true;
              g.touchingPipeRect2 = true;
            }
          }
          else
          {
            g.touchingPipeRect2 = false;
            if ((g.canEnterPipe) && (!g.touchingPipeRect1)) {
              g.canEnterPipe = false;
            }
          }
    }
}
