/*
 * Base class for the five rating stars, which differ only in count. Each subclass passes all five
 * star sprites and its count to the protected constructor. On an up touch, the first count sprites
 * are made visible, gameRated is stored as true in LevelPrefUtil, and the rating window is told
 * whether the rating is high. Down and move touches do nothing but are still consumed.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.LevelPrefUtil;

/**
 * Star 1 of the rating window: a tap lights stars 1 to 1 and finishes the rating. Stars 2 to 5
 * (RateStar2 to RateStar5) are the same with their own count; 4 or more is a high rating.
 */
public class RateStar1 extends TiledSprite {
    private final RateWindow rateWindow;
    private final Scene gameScene;
    private final TiledSprite[] stars;
    private final int count;

    public RateStar1(RateWindow rateWindow, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
              Scene gameScene, TiledSprite s1, TiledSprite s2, TiledSprite s3, TiledSprite s4, TiledSprite s5) {
        this(rateWindow, x, y, region, vbom, gameScene, new TiledSprite[]{s1, s2, s3, s4, s5}, 1);
    }

    protected RateStar1(RateWindow rateWindow, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
              Scene gameScene, TiledSprite[] stars, int count) {
        super(x, y, region, vbom);
        this.rateWindow = rateWindow;
        this.gameScene = gameScene;
        this.stars = stars;
        this.count = count;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        if (event.isActionUp()) {
            // With count 3, stars[0] to stars[2] are shown, while stars[3] and stars[4] keep
            // whatever visibility they had.
            for (int i = 0; i < count; i++) {
                stars[i].setVisible(true);
            }
            LevelPrefUtil.getInstance(ResourcesManager.getInstance().activity).edit().putBoolean("gameRated", true).apply();
            // count >= 4 is true only for RateStar4 and RateStar5.
            rateWindow.processingRateStar(count >= 4, gameScene);
        }
        return true;
    }
}
