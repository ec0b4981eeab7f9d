/*
 * Store backdrop centred at x=4800, half its 9600 width, so it spans x 0 to 9600 and y 0 to 704.
 * Dithering is enabled before each draw.
 */
package com.priveno.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Store background: the 9600-wide loading picture, of which the store shows one 1200-wide page.
 */
public final class StoreBackground extends Sprite {
   public final StoreScene owner;

   public StoreBackground(StoreScene owner, ITextureRegion texture, VertexBufferObjectManager host) {
      // 9600 / 1200 = 8 store pages side by side.
      super(4800.0F, 352.0F, 9600.0F, 704.0F, texture, host);
      this.owner = owner;
   }

   @Override
   protected void preDraw(GLState batch, Camera camera) {
      super.preDraw(batch, camera);
      batch.enableDither();
   }
}
