/*
 * When the timer fires, the callback removes its own handler from the scene, then starts scaling
 * the splash sprite up.
 */
package com.priveno.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;

/**
 * One-shot splash timer: grows the splash sprite from nothing to 1.1 over 1.8 seconds.
 */
public final class SplashTimerCallback implements ITimerCallback {
    public final SplashScene scene;
    public final int kind;

    public SplashTimerCallback(SplashScene scene, int kind) {
        this.scene = scene;
        this.kind = kind;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // The handler is removed before the modifier is added, so later scene updates no longer
        // tick this timer.
        scene.unregisterUpdateHandler(pTimerHandler);
        // It ends 10% above the texture's natural size.
        scene.splash.registerEntityModifier(new ScaleModifier(1.8f, 0.0f, 1.1f));
    }
}
