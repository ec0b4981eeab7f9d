package com.priveno.scene;

/**
 * Timer callback at the end of the short death sequence (no timers before it): it ends as the
 * full sequence does (c2_2), with the revive offer or the game over.
 */
public final class e2_2 extends c2_2 {
    public e2_2(GameScene screen, boolean withBonusFlag) {
        super(screen, withBonusFlag);
    }
}
