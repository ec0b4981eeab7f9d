package com.priveno.object;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timed end of a player state: kind 0 ends the resize phase and its protection, kind 1 the fast
 * run, kind 2 the high jump.
 */
public final class TimedStateCallback implements ITimerCallback {
    private final Player player;
    private final int kind;

    public TimedStateCallback(Player player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // Unregisters first, so each kind ends once.
        player.unregisterUpdateHandler(pTimerHandler);
        switch (kind) {
            case 0:
                player.resizing = false;
                // A star keeps its own protection until its loop ends.
                if (!player.isProtectedStar) {
                    player.setProtectedInfinite(false);
                }
                break;
            case 1:
                player.fastRun = false;
                break;
            // Any kind other than 0 and 1 lands here.
            default:
                player.highJump = false;
                // Ending the high jump also sets distance to 20.
                player.distance = 20;
                break;
        }
    }
}
