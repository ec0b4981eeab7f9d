package com.priveno.extras;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Background of the sale popup: the 9600-wide loading picture.
 */
public final class SaleBackground extends Sprite {
   public final PopupSaleWindow owner;

   public SaleBackground(PopupSaleWindow owner, ITextureRegion texture, VertexBufferObjectManager host) {
      // PopupSaleWindow moves it to x 4200, y -20 at once; with the popup at the camera centre
      // plus 20, it is centred at 4800, 352 and covers the screen as the other backgrounds do.
      super(4800.0F, 0.0F, 9600.0F, 704.0F, texture, host);
      this.owner = owner;
   }

   @Override
   protected void preDraw(GLState batch, Camera camera) {
      super.preDraw(batch, camera);
      batch.enableDither();
   }
}
