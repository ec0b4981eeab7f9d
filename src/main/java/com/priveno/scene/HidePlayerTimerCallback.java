package com.priveno.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

// death sequence: once the dead player has left the screen it is hidden and its body stopped
public final class HidePlayerTimerCallback implements ITimerCallback {
    private final GameScene scene;

    public HidePlayerTimerCallback(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // The timer unregisters itself first, so the hide runs once even if the timer repeats.
        scene.unregisterUpdateHandler(pTimerHandler);
        scene.player.setVisible(false);
        // The body is stopped as well as hidden, so it no longer takes part in physics.
        scene.player.getBody().setActive(false);
    }
}
