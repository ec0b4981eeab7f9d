package android.support.v4.media;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;
import com.priveno.scene.PauseScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timer callback merged by kind; kind 13 is the game over of a level: the pause menu opens as the
 * game-over menu (the game-over text, restart, level select, store).
 */
public final class GameOverTimerCallback implements ITimerCallback {
    private final int kind;
    private final Object owner;
    private final Object value;

    public GameOverTimerCallback(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // The owner must be a GameScene. The cast fails for any other object, whatever kind was
        // given.
        GameScene scene = (GameScene) owner;
        scene.unregisterUpdateHandler(pTimerHandler);
        ResourcesManager resourcesManager = scene.resourcesManager;
        resourcesManager.loadPauseGraphics();
        // value is cast to String, so it must be a String or null. In AndEngine's setChildScene
        // the flags are modal draw, update and touch: the level keeps drawing but stops updating
        // and getting touches.
        scene.setChildScene(new PauseScene(scene.camera, resourcesManager, scene.vbom, scene, scene.engine, scene.currentLevel, scene.music, (String) value),
                false, true, true);
    }
}
