package com.priveno.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * The bird's egg timer, every 4 s: a flying bird plays its throw frames (tiles 4 to 7), and the
 * egg is dropped when they end.
 */
public final class BirdEggTimerCallback implements ITimerCallback {
    public final GameScene sharedInstance;
    public final BirdEnemy subject;

    public BirdEggTimerCallback(GameScene sharedInstance, BirdEnemy subject) {
        this.sharedInstance = sharedInstance;
        this.subject = subject;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // A bird that has not started or is dead skips this tick. The timer is not unregistered
        // here.
        if (subject.started && !subject.isDead()) {
            // Four 100 ms frames play once, and then EggSpawnListener gets this callback.
            subject.animate(new long[]{100, 100, 100, 100}, 4, 7, false, new EggSpawnListener(this));
        }
    }
}
