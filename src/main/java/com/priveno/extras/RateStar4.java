package com.priveno.extras;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Star 4 of the rating window: a tap lights stars 1 to 4 and finishes the rating.
 */
public final class RateStar4 extends RateStar1 {
    public RateStar4(RateWindow rateWindow, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
              Scene gameScene, TiledSprite s1, TiledSprite s2, TiledSprite s3, TiledSprite s4, TiledSprite s5) {
        // Count 4 lights stars[0] to stars[3]; it is the lowest count passed on as a high rating.
        super(rateWindow, x, y, region, vbom, gameScene, new TiledSprite[]{s1, s2, s3, s4, s5}, 4);
    }
}
