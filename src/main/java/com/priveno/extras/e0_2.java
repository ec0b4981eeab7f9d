package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.LevelPrefUtil;

/**
 * Star 3 of the rating window: a tap lights stars 1 to 3 and finishes the rating.
 */
public final class e0_2 extends TiledSprite {
    private final RateWindow rateWindow;
    private final Scene gameScene;
    private final TiledSprite[] stars;

    public e0_2(RateWindow rateWindow, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
              Scene gameScene, TiledSprite s1, TiledSprite s2, TiledSprite s3, TiledSprite s4, TiledSprite s5) {
        super(x, y, region, vbom);
        this.rateWindow = rateWindow;
        this.gameScene = gameScene;
        this.stars = new TiledSprite[]{s1, s2, s3, s4, s5};
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        if (event.isActionUp()) {
            for (int i = 0; i < 3; i++) {
                stars[i].setVisible(true);
            }
            LevelPrefUtil.getInstance(ResourcesManager.getInstance().activity).edit().putBoolean("gameRated", true).apply();
            rateWindow.processingRateStar(false, gameScene);
        }
        return true;
    }
}
