package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bonus coin button on the level-complete window: it requests a rewarded ad, and the window hears
 * of the reward.
 */
public final class BonusCoinsButton extends ButtonSprite {
    public final LevelCompleteWindow target;
    public final ResourcesManager assets;
    /**
     * Set on the first press and not cleared here. A release acts only after a press has been
     * seen.
     */
    public boolean pressed = false;

    public BonusCoinsButton(LevelCompleteWindow scene, float x, ITiledTextureRegion texture,
             VertexBufferObjectManager parent, ResourcesManager assets) {
        // The bonus coin button is placed at y 240.
        super(x, 240, texture, parent);
        this.target = scene;
        this.assets = assets;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        // The ButtonSprite handling runs first, so the button's tile state updates before the ad
        // is requested.
        super.onAreaTouched(event, x, y);
        if (event.isActionDown()) {
            Sound sound = ResourcesManager.getInstance().bubble_sound;
            if (sound != null) sound.play();
            pressed = true;
        } else if (event.isActionUp() && pressed) {
            assets.activity.logFirebaseOnClickButton("LEVEL_COMPLETE", "BONUS_COIN_BUTTON");
            // The window itself is passed to the ad call, with the window name used for the
            // placement.
            ResourcesManager.getInstance().activity.showRewardedAd(target, "LEVEL_COMPLETE_WINDOW");
        }
        // Always consumes the touch.
        return true;
    }
}
