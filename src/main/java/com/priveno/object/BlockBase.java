package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Common base of the grid blocks: the top-left cell of the 2x2 square it fills and the line body
 * laid over its row.
 */
public abstract class BlockBase extends AnimatedSprite {
   /**
    * rowArray and colArray index the top-left cell; the block also covers the cell to its right
    * and the row next to it.
    */
   public int rowArray;
   public int colArray;
   public Body lineBody;

   public BlockBase(float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host) {
      super(x, y, texture, host);
   }
}
