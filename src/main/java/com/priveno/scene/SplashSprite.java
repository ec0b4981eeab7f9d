/*
 * Splash sprite centred at (600, 352), the middle of a 1200 by 704 area, with dithering enabled
 * before it is drawn.
 */
package com.priveno.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Splash image, drawn with dithering at the screen centre.
 */
public final class SplashSprite extends Sprite {
   public final SplashScene owner;

   public SplashSprite(SplashScene owner, ITextureRegion texture, VertexBufferObjectManager host) {
      super(600.0F, 352.0F, texture, host);
      this.owner = owner;
   }

   @Override
   protected void preDraw(GLState batch, Camera camera) {
      super.preDraw(batch, camera);
      // Dither is enabled after the parent's preDraw, so it is active for this sprite's draw.
      // Nothing here turns it back off.
      batch.enableDither();
   }
}
