/*
 * A button on the revive popup whose role is fixed by optionType: 0 is the respawn choice and any
 * other value is the skip choice. On touch-down either role plays the shared click sound when it
 * is loaded. On touch-up the respawn role logs an event, posts an ActorHolder task and tells the
 * activity respawn was chosen. The skip role logs an event and asks the activity to show an
 * interstitial that carries a TaggedDispatcher.
 */
package app.game2;

import android.os.Handler;
import android.os.Looper;

import app.graphics.ProgressHost;

import app.textures.Texture;

import app.input.TouchEvent;

import app.store.TaggedDispatcher;

import app.ui.ImageButton2;

import app.tasks.ActorHolder;

import app.assets.GameAssets;

public final class ReviveOptionButton extends ImageButton2 {
    public final RevivePopup popup;
    public final int optionType;

    public ReviveOptionButton(RevivePopup popup, Texture normalTexture,
                              ProgressHost assetManager, int optionType) {
        // Option 1 is placed 120 to the right and every other option 120 to the left, both at
        // -150. For example, the skip button built with 1 sits at (120, -150).
        super(optionType == 1 ? 120.0f : -120.0f, -150.0f, normalTexture, assetManager, 0);
        this.optionType = optionType;
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(TouchEvent event, float x, float y) {
        switch (this.optionType) {
            case 0:
                GameAssets assets = this.popup.gameScreen;
                super.onTouch(event, x, y);
                if (event.isUp()) {
                    assets.activity.logEvent("RESPAWN", "RESPAWN_BUTTON");
                    // Posting to the main looper's Handler runs the task later on the Android main
                    // thread, not synchronously inside this touch callback.
                    new Handler(Looper.getMainLooper()).post(new ActorHolder(this, 9));
                    assets.activity.onRespawnSelected();
                } else if (event.isDown() && assets.cannonAudio != null) {
                    assets.cannonAudio.play();
                }
                super.onTouch(event, x, y);
                // Both branches return true, so every touch counts as consumed by this button.
                return true;
            default:
                GameAssets assets2 = this.popup.gameScreen;
                super.onTouch(event, x, y);
                if (event.isUp()) {
                    assets2.activity.logEvent("RESPAWN", "SKIP_RESPAWN_BUTTON");
                    assets2.activity.showInterstitial(new TaggedDispatcher(this, 23), "Skip_Revive");
                } else if (event.isDown() && assets2.cannonAudio != null) {
                    assets2.cannonAudio.play();
                }
                super.onTouch(event, x, y);
                return true;
        }
    }
}
