/*
 * Opens a running level, taps the HUD pause button and checks the pause menu: sound toggle, store,
 * resume, restart and level select. The buttons are reached by index under the pause scene's first
 * child, so the constants at the top must match the order in which those buttons sit there.
 */
package com.priveno.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseSceneTest extends ScreenTestBase {
    /**
     * Indices within the pause scene's first child, used by choice().
     */
    private static final int RESUME = 2, RESTART = 3, SELECT_LEVEL = 4, STORE = 5, SOUND = 6;

    /** Taps the HUD's pause button; returns the pause menu's button at the index. */
    private PauseScene pause(GameScene game) {
        tap(find(engine.getCamera().getHUD(), PauseButton.class));
        assertTrue(game.onPauseSceneActive);
        return (PauseScene) game.getChildScene();
    }

    private static IEntity choice(PauseScene pause, int index) {
        return pause.getChildByIndex(0).getChildByIndex(index);
    }

    @Test
    public void resumeStoreAndSound() throws Exception {
        GameScene game = level(1);
        PauseScene pause = pause(game);
        assertTrue(texts(pause).contains("Paused"));

        // The toggle drives both master volumes: off sets each to 0, and on restores 0.2 for music
        // and 1 for sounds.
        tap(choice(pause, SOUND));
        assertEquals(0f, engine.getMusicManager().getMasterVolume(), 0f);
        assertEquals(0f, engine.getSoundManager().getMasterVolume(), 0f);
        tap(choice(pause, SOUND));
        assertEquals(0.2f, engine.getMusicManager().getMasterVolume(), 0.001f);
        assertEquals(1f, engine.getSoundManager().getMasterVolume(), 0.001f);

        tap(choice(pause, STORE));
        StoreScene store = (StoreScene) pause.getChildScene();
        // Closing the store removes only the pause scene's child; the pause menu stays over the
        // game.
        tap(find(store, StoreCancelButton.class));
        assertNull(pause.getChildScene());
        assertSame(pause, game.getChildScene());

        tap(choice(pause, RESUME));
        assertNull(game.getChildScene());
        assertFalse(game.onPauseSceneActive);
        assertEquals(0f, engine.getCamera().getHUD().getY(), 0f);
    }

    @Test
    public void restartLoadsTheSameLevelAgain() throws Exception {
        GameScene game = level(2);
        // Restart passes through the loading scene and builds a new GameScene for the same level
        // number.
        tap(choice(pause(game), RESTART));
        assertTrue(engine.getScene() instanceof LoadingScene);
        step(0.3f);
        GameScene again = (GameScene) engine.getScene();
        assertNotSame(game, again);
        assertEquals(2, again.currentLevel);
    }

    @Test
    public void selectLevelOpensTheLevelsWorld() throws Exception {
        // Worlds hold 20 levels, so level 21 is the first of world 1 and level select opens on map
        // 1.
        GameScene game = level(21);
        tap(choice(pause(game), SELECT_LEVEL));
        step(0.3f);
        LevelSelectScene select = (LevelSelectScene) engine.getScene();
        assertEquals(1, select.currentMap);
    }
}
