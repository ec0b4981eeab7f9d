package com.priveno.object.enemies;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timer callback that sets the falling flag of an {@link Egg}.
 */
public final class EggFallCallback implements ITimerCallback {
    /**
     * Sets a flag on an Egg when its timer fires.
     */
    public final Egg flag;

    public EggFallCallback(Egg flag) {
        this.flag = flag;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // Only raises the flag. The landing check and the finish are done in Egg.onManagedUpdate.
        flag.falling = true;
    }
}
