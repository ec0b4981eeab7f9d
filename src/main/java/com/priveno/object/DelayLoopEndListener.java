package com.priveno.object;

/**
 * End of the fire power flash (state 2) resize loop: it ends as the grow loop does.
 */
public final class DelayLoopEndListener extends GrowLoopEndListener {
    /**
     * This resets the player exactly as GrowLoopEndListener does.
     */
    public DelayLoopEndListener(final Player player) {
        super(player);
    }
}
