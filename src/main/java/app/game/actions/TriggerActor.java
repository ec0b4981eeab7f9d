/*
 * Calls release on the Swing this object must be (the cast throws otherwise) on every frame in
 * which the scene's player stands on it.
 */
package app.game.actions;

import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.game2.Swing;
import app.sprites.Pad;

public abstract class TriggerActor extends Pad {
    public PlayerBase level;

    public TriggerActor(float x, float y, TextureSet textureSet, ProgressHost world) {
        super(x, y, textureSet, world);
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        Swing swing = (Swing)this;
        if(swing.scene.player.isStandingOn(swing)) {
            swing.release();
        }
    }
}
