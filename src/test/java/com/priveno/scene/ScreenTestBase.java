package com.priveno.scene;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priveno.GameTestBase;

import org.andengine.entity.scene.menu.item.IMenuItem;

/** Reaches the menu, level select or a level the way a user does. */
abstract class ScreenTestBase extends GameTestBase {

    /** Starts to the menu; with the sale off, no popup shows over it. */
    MainMenuScene menu() throws Exception {
        startToMenu();
        MainMenuScene menu = (MainMenuScene) engine.getScene();
        assertSame(menu.menuScene, menu.getChildScene());
        return menu;
    }

    /**
     * Matches the item's ID, not its position, and fails the test when no item has it.
     */
    IMenuItem item(MainMenuScene menu, int id) {
        for (int i = 0; i < menu.menuScene.getMenuItemCount(); i++) {
            if (menu.menuScene.getMenuItem(i).getID() == id) {
                return menu.menuScene.getMenuItem(i);
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** Taps play in the menu and waits for level select. */
    LevelSelectScene levelSelect() throws Exception {
        tap(item(menu(), 0));
        step(0.3f);
        assertTrue(engine.getScene() instanceof LevelSelectScene);
        return (LevelSelectScene) engine.getScene();
    }

    /** Opens the level as level select does, and waits until it runs past its "Level N" intro. */
    GameScene level(int level) throws Exception {
        startToMenu();
        // Skips level select and the lock check it does.
        scenes().loadGameScene(engine, level);
        // 4 s covers loading and the "Level N" intro.
        step(4f);
        assertTrue(engine.getScene() instanceof GameScene);
        return (GameScene) engine.getScene();
    }
}
