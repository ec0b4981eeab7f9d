/*
 * Drives the level-select screen under Robolectric as a user would: it reaches the screen through
 * the menu, taps page arrows and level buttons, advances time with step, and checks paging,
 * locking and navigation. Both helpers search only lockLayer's direct children. Those children
 * hold the arrows and level buttons of every world, laid side by side 1200 units apart. Paging
 * moves lockLayer itself, so page N shows when the layer sits at x = -1200·N. Unlock state is read
 * from preferences, so any preference writes happen before levelSelect() builds the scene.
 */
package com.priveno.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.priveno.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.LevelPrefUtil;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectSceneTest extends ScreenTestBase {

    /**
     * Returns the first child whose levelIndex matches. When no child matches, the test fails with
     * a message naming the level, so later calls such as getCurrentTileIndex never run on a
     * missing button.
     */
    private static ChooseLevelButton button(LevelSelectScene select, int level) {
        for (int i = 0; i < select.lockLayer.getChildCount(); i++) {
            IEntity child = select.lockLayer.getChildByIndex(i);
            if (child instanceof ChooseLevelButton && ((ChooseLevelButton) child).levelIndex == level) {
                return (ChooseLevelButton) child;
            }
        }
        throw new AssertionError("no button for level " + level);
    }

    /** The arrow of the kind (3 previous, 4 next) on the page shown. */
    private static LevelSelectButton arrow(LevelSelectScene select, int kind) {
        for (int i = 0; i < select.lockLayer.getChildCount(); i++) {
            IEntity child = select.lockLayer.getChildByIndex(i);
            if (child instanceof LevelSelectButton && ((LevelSelectButton) child).kind == kind
                    && (int) (child.getX() / 1200) == select.currentMap) {
                return (LevelSelectButton) child;
            }
        }
        // Null means the page on show has no arrow of that kind, as on the first page, which has
        // no previous arrow.
        return null;
    }

    @Test
    public void arrowsPageThroughWorldsOfTwentyLevels() throws Exception {
        LevelSelectScene select = levelSelect();
        assertEquals(0, select.currentMap);
        assertNull(arrow(select, 3));
        assertTrue(texts(select).contains("1 - 20"));
        tap(arrow(select, 4));
        // Half a second lets the page change complete before positions are read.
        step(0.5f);
        assertEquals(1, select.currentMap);
        assertEquals(-1200f, select.lockLayer.getX(), 0.01f);
        assertEquals(21, select.levelButtons[1].levelIndex);
        // The first button of world 1 sits 300 units into its page: 1200 + 300 on the layer, plus
        // the layer offset of -1200, gives a scene x of 300.
        assertEquals(1200 + 300f + select.lockLayer.getX(), select.levelButtons[1].getSceneCenterCoordinates()[0], 0.01f);
        tap(arrow(select, 3));
        step(0.5f);
        assertEquals(0, select.currentMap);
        assertEquals(0f, select.lockLayer.getX(), 0.01f);
        // 145 levels: eight worlds, the last with five levels and no next arrow
        assertEquals(8, select.levelButtons.length);
        // Both counts cover all eight pages, not just the page on show.
        int arrows = 0, buttons = 0;
        for (int i = 0; i < select.lockLayer.getChildCount(); i++) {
            arrows += select.lockLayer.getChildByIndex(i) instanceof LevelSelectButton ? 1 : 0;
            buttons += select.lockLayer.getChildByIndex(i) instanceof ChooseLevelButton ? 1 : 0;
        }
        // Eight pages give 7 next arrows (none on the last page) and 7 previous arrows (none on
        // the first), 14 in all.
        assertEquals(14, arrows);
        assertEquals(145, buttons);
    }

    @Test
    public void lockedLevelIsRefusedAndUnlockedLevelOpens() throws Exception {
        // points0 holds two entries for world 0, and world_unlocked1 opens world 1; both are saved
        // before the scene is created so that it starts with them.
        LevelPrefUtil.getInstance(RuntimeEnvironment.getApplication()).edit()
                .putString("points0", "1,3;1,2").putBoolean("world_unlocked1", true).apply();
        LevelSelectScene select = levelSelect();
        // two levels done: the third is open, the fourth shut
        assertEquals(0, button(select, 3).getCurrentTileIndex());
        assertEquals(2, button(select, 4).getCurrentTileIndex());
        // the map opens on the unlocked world, whose first level alone is open; the next world stays shut
        assertEquals(1, select.currentMap);
        // Level 41 begins world 2, which no preference has unlocked.
        assertEquals(2, button(select, 41).getCurrentTileIndex());
        // Level 22 is locked, so tapping it leaves level select as the engine's scene.
        tap(button(select, 22));
        step(0.5f);
        assertSame(select, engine.getScene());

        tap(button(select, 21));
        // After 0.1 s the loading scene is still showing, so its marker can be read before the
        // level opens.
        step(0.1f);
        LoadingScene loading = (LoadingScene) engine.getScene();
        assertEquals(3600f, loading.progressMarker.getX(), 0f);
        step(0.5f);
        GameScene game = (GameScene) engine.getScene();
        assertEquals(21, game.currentLevel);
        assertEquals(SceneManager.SceneType.SCENE_GAME, scenes().getCurrentSceneType());
    }

    @Test
    public void backButtonAndBackKeyReturnToMenu() throws Exception {
        LevelSelectScene select = levelSelect();
        // The test expects the first LevelSelectButton found to be the back button, since the menu
        // must appear.
        tap(find(select, LevelSelectButton.class));
        step(0.5f);
        assertTrue(engine.getScene() instanceof MainMenuScene);

        // Menu item 0 is play, the same item levelSelect() taps; it returns to level select so the
        // back key can be checked next.
        tap(item((MainMenuScene) engine.getScene(), 0));
        step(0.3f);
        assertTrue(engine.getScene() instanceof LevelSelectScene);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        step(0.3f);
        assertTrue(engine.getScene() instanceof MainMenuScene);
        assertEquals(SceneManager.SceneType.SCENE_MENU, scenes().getCurrentSceneType());
    }
}
