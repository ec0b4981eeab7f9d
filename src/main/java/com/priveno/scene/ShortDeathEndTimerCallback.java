package com.priveno.scene;

/**
 * Timer callback at the end of the short death sequence (no timers before it): it ends as the
 * full sequence does (DeathEndTimerCallback), with the revive offer or the game over.
 */
public final class ShortDeathEndTimerCallback extends DeathEndTimerCallback {
    /**
     * Adds nothing of its own: the scene and the bonus flag go straight to DeathEndTimerCallback.
     */
    public ShortDeathEndTimerCallback(GameScene screen, boolean withBonusFlag) {
        super(screen, withBonusFlag);
    }
}
