package com.priveno.object;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Ends the 0.16 s shot pose: the saved tile comes back and a running player animates again.
 */
public final class ShotTimerCallback implements ITimerCallback {
    private final Player player;
    private final int tileIndex;

    public ShotTimerCallback(Player player, int tileIndex) {
        this.player = player;
        this.tileIndex = tileIndex;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        player.unregisterUpdateHandler(pTimerHandler);
        // tileIndex is the tile saved before the shot pose.
        player.setCurrentTileIndex(tileIndex);
        if (player.canRun) {
            player.startAnimation();
        } else if (player.footContacts < 1) {
            player.setJumpTileIndex();
        }
    }
}
