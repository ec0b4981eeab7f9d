package com.priveno.object.enemies;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * The frog's jump timer: it waits 2 s between jumps and jumps toward the player at (±10, 10).
 */
public class FrogJumpCallback implements ITimerCallback {
    private final Frog frog;
    private final int kind;

    public FrogJumpCallback(Frog frog, int kind) {
        this.frog = frog;
        this.kind = kind;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // This sets the timer to 2 s before the jump. The direction points toward the player,
        // and the jump velocity is (±10, 10).
        pTimerHandler.setTimerSeconds(2.0f);
        // The 2 s interval is set even for a dead frog. Only the jump itself is skipped.
        if (!frog.isDead()) {
            frog.isJumpingEnemy = true;
            frog.animate(new long[]{0, 0, 200, 200}, false);
            // If the frog's x equals the player's, the direction is -1.
            frog.direction = frog.getX() < frog.gameScene.player.getX() ? 1 : -1;
            frog.setVelocity(10.0f);
            // Example: with the player to the right, the velocity is (10, 10).
            frog.body.setLinearVelocity(frog.direction * 10, 10.0f);
        }
    }
}
