/*
 * Starts the game and checks the scene order: the splash scene shows first, and after 2.5 seconds
 * of engine time the main menu replaces it.
 */
package com.priveno.jungleboyadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priveno.GameTestBase;
import com.priveno.manager.SceneManager;
import com.priveno.scene.MainMenuScene;
import com.priveno.scene.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestBase {

    @Test
    public void startShowsSplashThenMainMenu() throws Exception {
        start();
        assertTrue(engine.getScene() instanceof SplashScene);
        step(2.5f);
        assertTrue(engine.getScene() instanceof MainMenuScene);
        // Checks the scene manager's recorded type as well as the engine's scene, so both must
        // switch together.
        assertEquals(SceneManager.SceneType.SCENE_MENU, scenes().getCurrentSceneType());
    }
}
