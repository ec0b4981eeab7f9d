/*
 * Polls the activity every 100 ms for at most 30 s of wall time. It prints a line whenever the
 * scene class, SceneManager's scene type or the child scene changes, and stops 3 s after the menu
 * type first appears.
 */
package com.priveno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: launches GameActivity under Robolectric, lets its engine run on its own
 * update thread, and prints each screen that shows with the texts on it, until the main menu.
 * Run it alone: mvn -q test -Dtest=GameRun
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @Test
    public void run() throws Exception {
        // setup() runs the whole lifecycle through resume, so the engine's own update thread is
        // already running when the loop starts.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        String shown = null;
        long menuShownAt = 0;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Robolectric's main looper does not run on its own; idling it runs the tasks posted
            // to the UI thread since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            // The engine's update runs under this same lock, so the scene and its child scene
            // cannot change between the reads below.
            synchronized (activity.getEngine()) {
                Scene scene = activity.getEngine().getScene();
                Scene child = scene.getChildScene();
                String showing = scene.getClass().getSimpleName() + " ("
                        + SceneManager.getInstance().getCurrentSceneType() + ")"
                        + (child == null ? "" : " with " + child.getClass().getSimpleName() + " over it");
                // The whole composed string is compared, so a screen prints once, and again only
                // when its type or its child scene changes.
                if (!showing.equals(shown)) {
                    shown = showing;
                    System.out.println("Showing " + showing);
                    printTexts(scene);
                }
            }
            if (menuShownAt == 0 && SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU) {
                menuShownAt = System.currentTimeMillis();
            }
            // Waiting 3 s past the menu still prints a child scene that opens over it in that
            // time; the 30 s deadline ends the loop if the menu never shows.
            if (menuShownAt != 0 && System.currentTimeMillis() - menuShownAt > 3000) {
                break;
            }
            Thread.sleep(100);
        }
        activity.getEngine().stop();
    }

    /**
     * Depth-first. Only a Text's own visibility is checked, not its parents', and newlines are
     * flattened so each text stays on one output line.
     */
    static void printTexts(IEntity entity) {
        for (int i = 0; i < entity.getChildCount(); i++) {
            IEntity child = entity.getChildByIndex(i);
            if (child instanceof Text && child.isVisible()) {
                System.out.println("  text: " + ((Text) child).getText().toString().replace('\n', ' '));
            }
            printTexts(child);
        }
        if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
            printTexts(((Scene) entity).getChildScene());
        }
    }
}
