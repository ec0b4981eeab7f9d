package com.priveno.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * The bird's egg timer, every 4 s: a flying bird plays its throw frames (tiles 4 to 7), and the
 * egg is dropped when they end.
 */
public final class h1_2 implements ITimerCallback {
    public final GameScene sharedInstance;
    public final e1_2 subject;

    public h1_2(GameScene sharedInstance, e1_2 subject) {
        this.sharedInstance = sharedInstance;
        this.subject = subject;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        if (subject.started && !subject.isDead()) {
            subject.animate(new long[]{100, 100, 100, 100}, 4, 7, false, new EggSpawnListener(this));
        }
    }
}
