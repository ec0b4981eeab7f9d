package com.priveno.object;

/**
 * End of the shrink (back to state 0) resize loop: it ends as the grow loop does, holding the tile of
 * the small bank.
 */
public final class ShrinkLoopEndListener extends GrowLoopEndListener {
    public ShrinkLoopEndListener(final Player player) {
        super(player);
    }

    // folds the tile back into the small bank before holding it
    @Override
    int heldTile() {
        // Banks hold 11 tiles. For example, tile 14 becomes 3.
        return player.getCurrentTileIndex() % 11;
    }
}
