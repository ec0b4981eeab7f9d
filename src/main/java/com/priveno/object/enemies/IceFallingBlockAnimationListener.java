package com.priveno.object.enemies;

/**
 * End of the ice block's break animation: the block is switched off and hidden.
 */
public class IceFallingBlockAnimationListener extends AnimationEndCallback {
    /**
     * Adds nothing to its parent, so the same deactivate runs when the animation finishes.
     */
    public IceFallingBlockAnimationListener(IceFallingBlock block) {
        super(block);
    }
}
