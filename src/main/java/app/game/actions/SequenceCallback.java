/*
 * An action listener with two flows, chosen by the constructor. Mode 0 snaps the player to its
 * position, plays the intro effects and hands off to LevelStartCallback after a delay. Mode 1
 * first restores the player's saved soundTrack as the level music, then does the same snap and
 * intro but hands off to a ProgressDispatcher. LevelStartCallback and ResumeCallback read the
 * stored player, level screen and coordinates later.
 */
package app.game.actions;

import app.action.ActionListener;
import app.assets.GameAssets;
import app.delay.DelayAction;
import app.game2.LevelScreen;
import app.game2.PlayerActor;
import app.media.Effect;
import app.render.Batch;
import app.store.ProgressDispatcher;

public final class SequenceCallback implements ActionListener
{
    /**
     * Always 0 or 1, set by the constructor; the two constructors differ only in parameter order.
     */
    public final int mode;
    public final PlayerBase player;
    /**
     * Pixel coordinates: LevelStartCallback uses x + 64 and y for the position move and z / 32 for
     * the body, and ResumeCallback uses x / 32 for the body.
     */
    public final float x;
    public final float y;
    public final float z;
    public final LevelScreen game;

    public SequenceCallback(final PlayerActor c, final LevelScreen d, final float x, final float y, final float z) {
        this.mode = 0;
        this.player = c;
        this.game = d;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final void runAction(final Batch ownerVisualEffects, final Object o) {
        switch (this.mode) {
            case 0: {
                final PlayerBase player = this.player;
                // The player's own pixel position divided by 32, so (320, 160) becomes (10, 5)
                // world units.
                player.body.setTransform(player.x / 32.0f, player.y / 32.0f, 0.0f);
                GameAssets.instance.seaBackTexture.playIntroEffects();
                // Passing this lets LevelStartCallback read the player, game and coordinates when
                // the 0.3 delay expires.
                player.addAction(new DelayAction(0.3f, false, new LevelStartCallback(this)));
                return;
            }
            default: {
                final GameAssets instance = GameAssets.instance;
                // Pauses the current track before restoring the one LevelStartCallback or
                // RespawnCallback stored in soundTrack.
                final Effect currentMusic = instance.seaBackTexture.bgMusic;
                if (currentMusic != null) {
                    currentMusic.pause();
                }
                final LevelScreen level = instance.seaBackTexture;
                final PlayerBase player = this.player;
                final Effect soundTrack = player.soundTrack;
                level.bgMusic = soundTrack;
                if (soundTrack != null) {
                    soundTrack.play();
                }
                if (!player.paused) {
                    final Effect music = instance.seaBackTexture.bgMusic;
                    if (music != null) {
                        music.resume();
                    }
                }
                player.body.setTransform(player.x / 32.0f, player.y / 32.0f, 0.0f);
                instance.seaBackTexture.playIntroEffects();
                // ResumeCallback later reads this sequence back from the dispatcher's target
                // field.
                player.addAction(new DelayAction(0.3f, false, new ProgressDispatcher(this, 12)));
                return;
            }
        }
    }

    @Override
    public final void undoAction(final Object o) {
        switch (this.mode) {
            case 0: {
                this.player.updateDamageState();
                return;
            }
            default: {
                this.player.updateDamageState();
                return;
            }
        }
    }

    public SequenceCallback(final PlayerActor c, final float x, final float y, final float z, final LevelScreen d) {
        this.mode = 1;
        this.player = c;
        this.x = x;
        this.y = y;
        this.z = z;
        this.game = d;
    }
}
