/*
 * Opens the leaderboards from the game-complete window. A press plays the bubble sound and sets
 * the pressed flag. A release logs the click under GAME_COMPLETE and calls showLeaderboard, but
 * only if this button was pressed first.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Leaderboard button on the game-complete window: opens the Play Games leaderboards.
 */
public final class GameCompleteLeaderboardButton extends ButtonSprite {
    public final GameCompleteWindow target;
    public final ResourcesManager assets;
    /**
     * This flag is set on the first press and never cleared, so after one press every later
     * release triggers the action.
     */
    public boolean pressed = false;

    public GameCompleteLeaderboardButton(GameCompleteWindow leaderboardBtn, float x, ITiledTextureRegion texture,
               VertexBufferObjectManager parent, ResourcesManager assets) {
        // Achievement and leaderboard buttons sit at y 520.
        super(x, 520, texture, parent);
        this.target = leaderboardBtn;
        this.assets = assets;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        // The superclass call runs first so ButtonSprite updates its pressed and normal state
        // before this handler acts.
        super.onAreaTouched(event, x, y);
        if (event.isActionDown()) {
            Sound sound = ResourcesManager.getInstance().bubble_sound;
            if (sound != null) sound.play();
            pressed = true;
        } else if (event.isActionUp() && pressed) {
            assets.activity.logFirebaseOnClickButton("GAME_COMPLETE", "LEADER_BOARD_BUTTON");
            assets.activity.showLeaderboard();
        }
        return true;
    }
}
