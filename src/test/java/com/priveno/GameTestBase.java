package com.priveno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as a user does (GameActivity under Robolectric), then drives its engine by
 * hand: the update thread is stopped and each step runs engine updates of 1/60 s.
 */
public abstract class GameTestBase {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected Engine engine;

    protected void start() throws Exception {
        // The program's singletons outlive an activity; a test starts from a fresh process.
        Field prefs = SharedPrefsManager.class.getDeclaredField("mInstance");
        prefs.setAccessible(true);
        // The field is static, so the target object is null.
        prefs.set(null, null);
        // setup() in two halves: the engine's own thread (started on resume) runs real time, so the
        // test holds the engine's lock until that thread is stopped, and no update of it runs.
        controller = Robolectric.buildActivity(GameActivity.class).create();
        activity = controller.get();
        engine = activity.getEngine();
        synchronized (engine) {
            controller.start().postCreate(null).resume();
            // The engine is stopped while the lock is still held, so the update thread never gets
            // a tick.
            engine.stop();
        }
        // The rest of setup(), done after the engine thread is stopped.
        controller.visible().topActivityResumed(true);
    }

    /** Starts the program and waits until the main menu shows. */
    protected void startToMenu() throws Exception {
        start();
        // The engine's scene, not only the type: SceneManager outlives a test, with the last one's type.
        for (int i = 0; i < 600 && (scenes().getCurrentSceneType() != SceneManager.SceneType.SCENE_MENU
                || !(engine.getScene() instanceof com.priveno.scene.MainMenuScene)); i++) {
            step(1 / 60f);
        }
    }

    protected SceneManager scenes() {
        return SceneManager.getInstance();
    }

    protected void step(float seconds) {
        // Rounds to whole frames: 0.2 s gives 12 updates and 2.5 s gives 150. Anything under 1/120
        // s still runs one update.
        for (int i = 0; i < Math.max(1, Math.round(seconds * 60)); i++) {
            // 16,666,667 ns is one frame at 60 fps.
            engine.onUpdate(16_666_667L);
            // Main-thread tasks posted during a frame run before the next frame, as they would on
            // a device.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap (down, then up) at the centre of the entity, as a finger on the screen gives it. */
    protected void tap(IEntity entity) {
        touch(entity, TouchEvent.ACTION_DOWN);
        touch(entity, TouchEvent.ACTION_UP);
        // Runs whatever the touch handlers posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void touch(IEntity entity, int action) {
        float[] xy = entity.getSceneCenterCoordinates();
        boolean inCameraScene = false;
        // Walks up to the root. Entities under a CameraScene that has a camera are hit-tested in
        // screen coordinates, so no camera offset applies to them.
        for (IEntity e = entity; e != null; e = e.getParent()) {
            inCameraScene |= e instanceof CameraScene && ((CameraScene) e).getCamera() != null;
        }
        Camera camera = engine.getCamera();
        // Otherwise converts scene coordinates to screen coordinates. A scene x of 900 with the
        // camera's left edge at 400 gives 500.
        float x = inCameraScene ? xy[0] : xy[0] - camera.getXMin();
        float y = inCameraScene ? xy[1] : xy[1] - camera.getYMin();
        // Uses pointer id 0 and no MotionEvent.
        engine.onTouchEvent(TouchEvent.obtain(x, y, action, 0, null));
    }

    /** The visible texts under the entity, its child scenes included. */
    protected static List<String> texts(IEntity entity) {
        List<String> texts = new ArrayList<>();
        collect(entity, texts);
        return texts;
    }

    private static void collect(IEntity entity, List<String> texts) {
        // An invisible entity hides its whole subtree, child scenes included.
        if (!entity.isVisible()) {
            return;
        }
        if (entity instanceof Text) {
            texts.add(((Text) entity).getText().toString());
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            collect(entity.getChildByIndex(i), texts);
        }
        if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
            collect(((Scene) entity).getChildScene(), texts);
        }
    }

    /** The first entity of the class under the given one, its child scenes included. */
    protected static <T> T find(IEntity entity, Class<T> type) {
        // Depth first: children come before the child scene, and the entity itself comes before
        // both.
        if (type.isInstance(entity)) {
            return type.cast(entity);
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            T found = find(entity.getChildByIndex(i), type);
            if (found != null) {
                return found;
            }
        }
        if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
            // The child scene is searched only when none of the children held a match.
            return find(((Scene) entity).getChildScene(), type);
        }
        return null;
    }

    /** The first sprite of the texture region under the entity, its child scenes included. */
    protected static IEntity withRegion(IEntity entity, ITextureRegion region) {
        // The region is compared by identity, so it must be the same object ResourcesManager hands
        // out.
        if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == region) {
            return entity;
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            IEntity found = withRegion(entity.getChildByIndex(i), region);
            if (found != null) {
                return found;
            }
        }
        if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
            return withRegion(((Scene) entity).getChildScene(), region);
        }
        return null;
    }
}
