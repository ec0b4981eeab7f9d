/*
 * A button on the level map. Action 0 plays the cannon sound when it is set and arms the button.
 * Action 1 after such a press stops the scene's background music, logs a selection event and shows
 * an interstitial that carries an ActionTask for this button.
 */
package app.game2;

import app.input.TouchEvent;
import app.progress.ProgressHost;
import app.sprites.ImageButton2;
import app.tasks.ActionTask;
import app.textures.Texture;

public final class ChooseLevelButton extends ImageButton2 {
    public boolean pressed;

    public ChooseLevelButton(LevelMapScene scene, float x, float y, Texture texture, ProgressHost host, int levelIndex) {
        super(x, y, texture, host, 0);
        pressed = false;
        this.scene = scene;
        this.levelIndex = levelIndex;
    }

    @Override
    public final boolean onTouch(TouchEvent event, float x, float y) {
        LevelMapScene scene = this.scene;
        var assets = scene.assets;
        // The base class receives every event first, whatever its action.
        super.onTouch(event, x, y);
        switch (event.action) {
            case 0: {
                if (assets.cannonAudio != null) {
                    assets.cannonAudio.play();
                }
                pressed = true;
                return true;
            }
            case 1: {
                // Only a release that follows a press here does the work. A release with no
                // earlier press is still consumed and does nothing else.
                if (pressed) {
                    pressed = false;
                    var scene2 = scene;
                    if (scene2.bgMusic != null) {
                        scene2.bgMusic.stop();
                    }
                    assets.activity.logEvent("LEVEL_SELECT", "CHOOSE_LEVEL_BUTTON");
                    assets.activity.showInterstitial(new ActionTask(this, 25), "LevelSelect");
                }
                return true;
            }
            default:
                return false;
        }
    }

    public final LevelMapScene scene;
    public final int levelIndex;
}
