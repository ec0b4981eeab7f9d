package com.priveno.object.enemies;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * The snowman's attack timers: kind 0 is the first attack after 1 s, kind 1 repeats every 4 s.
 */
public class GolemAttackCallback implements ITimerCallback {
    private final Golem_Small golem;
    private final int kind;

    public GolemAttackCallback(Golem_Small golem, int kind) {
        this.golem = golem;
        this.kind = kind;
    }

    /**
     * Every firing throws one bone, whichever kind of timer it belongs to.
     */
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        golem.throwBone();
    }
}
