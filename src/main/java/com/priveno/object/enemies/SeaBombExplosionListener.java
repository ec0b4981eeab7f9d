package com.priveno.object.enemies;

/**
 * End of the sea bomb explosion: the bomb is switched off and hidden.
 */
public class SeaBombExplosionListener extends AnimationEndCallback {
    /**
     * The bomb goes to the base callback; this class adds nothing of its own.
     */
    public SeaBombExplosionListener(SeaBomb block) {
        super(block);
    }
}
