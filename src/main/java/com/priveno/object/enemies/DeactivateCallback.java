/*
 * Timer callback that calls deactivate on the enemy it was built with when the timer fires; it
 * holds no other state.
 */
package com.priveno.object.enemies;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Switches a finished enemy off, 2 s after {@link EnemyBase#FinishCollided()}.
 */
public class DeactivateCallback implements ITimerCallback {
    private final EnemyBase enemy;

    public DeactivateCallback(EnemyBase enemy) {
        this.enemy = enemy;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        enemy.deactivate();
    }
}
