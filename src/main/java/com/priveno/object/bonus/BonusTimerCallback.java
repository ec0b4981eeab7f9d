package com.priveno.object.bonus;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timers of the bonus items: kind 0 lets a mushroom change direction again, kinds 1, 2 and 3 let
 * a bullet bonus, a diamond and jump shoes expire.
 */
public final class BonusTimerCallback implements ITimerCallback {
    private final Object target;
    private final int kind;

    public BonusTimerCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // The cast depends on kind, and a target of another type throws ClassCastException. Any
        // kind other than 0, 1 or 2 is handled as JumpShoes.
        switch (kind) {
            // The mushroom drops this timer before it may turn again, so each timer lets it turn
            // only once.
            case 0:
                ((Mushroom) target).unregisterUpdateHandler(pTimerHandler);
                ((Mushroom) target).canChange = true;
                break;
            case 1:
                ((BulletBonus) target).collidedStart();
                break;
            case 2:
                ((Diamond) target).collidedStart();
                break;
            default:
                ((JumpShoes) target).collidedStart();
                break;
        }
    }
}
