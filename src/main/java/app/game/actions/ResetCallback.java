/*
 * An action listener whose behaviour depends on mode. In mode 0 a run clears the player's
 * inAnimation flag. In mode 1 a run ends a cinematic: it restores savedTrack as the level music
 * and schedules an EventDispatcher. Other modes do nothing when run. Undo in mode 1 resumes
 * bonusIconSetU, and undo in other modes except 0 toggles actionId.
 */
package app.game.actions;

import app.action.ActionListener;
import app.assets.GameAssets;
import app.delay.DelayAction;
import app.media.Effect;
import app.physics.dispatch.EventDispatcher;
import app.render.Batch;

public final class ResetCallback
        implements ActionListener
{
    public final int mode;
    public final PlayerBase player;

    public ResetCallback(final PlayerBase player, final int mode) {
        super();
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void runAction(final Batch ownerVisualEffects, final Object o) {
        switch (this.mode) {
            case 0: {
                this.player.inAnimation = false;
                return;
            }
            case 1: {
                final PlayerBase b = this.player;
                // Guarded by cinematic, so repeated runs schedule the delay only once per
                // cinematic.
                if (b.cinematic) {
                    b.cinematic = false;
                    b.inAnimation = false;
                    // Only the reference is swapped; the track is neither paused nor played here.
                    GameAssets.instance.seaBackTexture.bgMusic = b.savedTrack;
                    b.addAction(new DelayAction(0.6f, false, new EventDispatcher(this, 8)));
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void undoAction(final Object o) {
        switch (this.mode) {
            case 0: {
                return;
            }
            case 1: {
                final Effect bonusIconSetU = GameAssets.instance.bonusIconSetU;
                if (bonusIconSetU != null) {
                    bonusIconSetU.resume();
                }
                return;
            }
            default: {
                final PlayerBase b = this.player;
                // Adding 11 modulo 22 flips actionId between its two halves: 3 becomes 14 and 14
                // becomes 3, so two undos restore any id in 0..21.
                b.actionId = (b.actionId + 11) % 22;
                return;
            }
        }
    }
}
