package android.support.v4.media;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;
import com.priveno.scene.c4_2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.text.Text;

/**
 * Timer callback merged by kind; kind 13 is the game over of a level: the pause menu (restart,
 * level select, store) opens with the game-over text over it.
 */
public final class t_2 implements ITimerCallback {
    private final int kind;
    private final Object owner;
    private final Object value;

    public t_2(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        GameScene scene = (GameScene) owner;
        scene.unregisterUpdateHandler(pTimerHandler);
        ResourcesManager resourcesManager = scene.resourcesManager;
        resourcesManager.loadPauseGraphics();
        c4_2 gameOver = new c4_2(scene.camera, resourcesManager, scene.vbom, scene, scene.engine, scene.currentLevel, scene.music);
        gameOver.attachChild(new Text(scene.camera.getCenterX(), scene.camera.getCenterY() + 330, resourcesManager.fontRegularInGame, (String) value, scene.vbom));
        scene.setChildScene(gameOver, false, true, true);
    }
}
