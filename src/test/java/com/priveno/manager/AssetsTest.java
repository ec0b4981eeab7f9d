package com.priveno.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.priveno.GameTestBase;
import com.priveno.manager.SceneManager.SceneType;
import com.priveno.object.enemies.Skeleton;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.MainMenuScene;
import com.priveno.scene.RespawnScene;
import com.priveno.scene.StoreCancelButton;
import com.priveno.scene.StoreScene;
import com.priveno.scene.PauseScene;
import com.priveno.scene.PauseButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest extends GameTestBase {
    private final ResourcesManager res = ResourcesManager.getInstance();

    /** Menu, level select, a level, its pause and store, and the respawn offer each open with their assets. */
    @Test
    public void eachScreenOpensWithItsAssets() throws Exception {
        startToMenu();
        assertNotNull("a sound or music of the menu is missing", res.star_music);
        // Menu item 0 is the one that leads to level select; the next line waits for that scene
        // type.
        tap(((MainMenuScene) engine.getScene()).menuScene.getMenuItem(0));
        waitFor(SceneType.SCENE_LEVEL_SELECT);
        tap(((LevelSelectScene) scenes().getCurrentScene()).levelButtons[0]);
        waitFor(SceneType.SCENE_GAME);
        GameScene level = (GameScene) engine.getScene();
        step(3); // past the "Level 1" intro
        tap(find(engine.getCamera().getHUD(), PauseButton.class));
        PauseScene pause = (PauseScene) level.getChildScene();
        tap(withRegion(pause, res.store_button_region));
        assertTrue(pause.getChildScene() instanceof StoreScene);
        tap(find(pause.getChildScene(), StoreCancelButton.class));
        tap(withRegion(pause, res.resume_button_region));
        // The player falls out of the world, as into a pit, and the revive offer opens.
        level.player.getBody().setTransform(level.player.getBody().getPosition().x, -5, 0);
        // Two seconds must be enough for the fall to be noticed and the respawn offer attached as
        // a child scene.
        step(2);
        assertTrue(level.getChildScene() instanceof RespawnScene);
        assertNoEngineErrors();
    }

    /** Every level file opens in GameScene, with its player, and its finish flag or (every 10th and the last) its boss. */
    @Test
    public void everyLevelLoads() throws Exception {
        startToMenu();
        int levels = Integer.parseInt(activity.getString(com.priveno.jungleboyadventure.R.string.total_level_number));
        // The count is pinned, so a change to the string resource fails here rather than silently
        // shortening the loop below.
        assertEquals(145, levels);
        for (int n = 1; n <= levels; n++) {
            scenes().loadGameScene(engine, n);
            // A quarter second lets the loaded level become the engine's scene before it is
            // inspected.
            step(0.25f);
            GameScene level = (GameScene) engine.getScene();
            assertTrue("level " + n, level.player != null && level.player.hasParent());
            // Levels 10, 20 … 140 and 145 are boss levels: no flag, and a Skeleton must be
            // present.
            boolean bossLevel = n % 10 == 0 || n == levels;
            assertEquals("flag of level " + n, !bossLevel, withRegion(level, res.flag1_region) != null);
            if (bossLevel) {
                assertNotNull("boss of level " + n, find(level, Skeleton.class));
            }
        }
        // These boss sounds are checked only once every level, boss levels included, has been
        // loaded.
        assertNotNull(res.boss1_walk_music);
        assertNotNull(res.boss2_start_attack_music);
        assertNotNull(res.boss5_sound_music);
        assertNotNull(res.boss6_sound_music);
        assertNotNull(res.boss7_shot_music);
        assertNoEngineErrors();
    }

    private void waitFor(SceneType type) {
        // At most 120 frames of 1/60 s, two seconds; the assert then names the scene type that was
        // not reached.
        for (int i = 0; i < 120 && scenes().getCurrentSceneType() != type; i++) {
            step(1 / 60f);
        }
        assertEquals(type, scenes().getCurrentSceneType());
    }

    /** An atlas that its images overflow, an unreadable level or sound, is logged by the engine. */
    private static void assertNoEngineErrors() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngine")) {
            // Any AndEngine entry at Log.ERROR or above fails the test, with its message and
            // throwable.
            assertTrue(item.msg + " " + item.throwable, item.type < Log.ERROR);
        }
    }
}
