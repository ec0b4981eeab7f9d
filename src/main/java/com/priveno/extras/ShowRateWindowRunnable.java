package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;

import util.LevelPrefUtil;

/**
 * Run on the UI thread after a finished level while the game is not yet rated: shows the rating
 * window over the game scene that holds the level-complete window.
 */
public final class ShowRateWindowRunnable implements Runnable {
    public final LevelCompleteWindow window;
    public final LevelPrefUtil prefs;

    public ShowRateWindowRunnable(LevelCompleteWindow window, LevelPrefUtil prefs) {
        this.window = window;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        final ResourcesManager resourcesManager = ResourcesManager.getInstance();
        // Hops from the UI thread to the update thread, which owns the scene graph.
        resourcesManager.activity.runOnUpdateThread(() -> {
            // The level-complete window must be attached directly to a Scene, or this cast fails.
            Scene gameScene = (Scene) window.getParent();
            MenuScene all = new MenuScene(resourcesManager.camera);
            // Only touch is modal, so the game scene keeps drawing and updating behind the rating
            // window.
            gameScene.setChildScene(new RateWindow(resourcesManager.vbom, gameScene, all), false, false, true);
        });
    }
}
