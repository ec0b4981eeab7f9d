package com.priveno.scene;

import com.priveno.object.Player;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// sensor zone at the end of the clouds bonus area: it takes the player back to the main area
public final class CloudsExitZone extends Rectangle
{
  public final GameScene game;

    public CloudsExitZone(GameScene game, float x, float y, float w, VertexBufferObjectManager host) {
      // The sensor is a 10 unit high strip, w wide.
      super(x, y, w, 10, host);
      this.game = game;
    }
  
    @Override
    protected void onManagedUpdate(float dt)
    {
          super.onManagedUpdate(dt);
          // Checked every update, so animateExitClouds is called on each frame the player overlaps
          // and isInPipe2 is false.
          if (game.player.collidesWith(this) && !game.player.isInPipe2)
          {
            Player player = game.player;
            float fx = game.cloudsFallFinishX;
            float w = game.maxXBounds;
            // The transition starts now; 0.3 s later the player is back at cloudsFallFinishX.
            player.animateExitClouds(0.3F, fx, w);
          }
    }
}
