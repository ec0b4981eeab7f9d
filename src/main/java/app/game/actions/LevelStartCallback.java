/*
 * Runs when the delay scheduled by SequenceCallback's mode-0 run finishes. It shows the background
 * layer of the shared GameAssets.instance.seaBackTexture screen, saves that screen's current music
 * on the player and swaps in a track chosen by the level's bgType. It then makes the player's body
 * dynamic, repositions it, and resets level progress, lives and the player's flags.
 */
package app.game.actions;

import app.assets.GameAssets;
import app.camera.ScreenSize;
import app.delay.DelayAction;
import app.delay.DelayCallback;
import app.game2.LevelScreen;
import app.media.Effect;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class LevelStartCallback
        implements DelayCallback
{
    /**
     * Supplies the player, the level screen and the x, y, z coordinates; all are read when the
     * delay fires.
     */
    public final SequenceCallback sequence;

    public LevelStartCallback(final SequenceCallback sequence) {
        super();
        this.sequence = sequence;
    }

    @Override
    public final void onDelayFinished(final DelayAction delayAction) {
        final GameAssets instance = GameAssets.instance;
        final LevelScreen current = instance.seaBackTexture;
        current.backgroundLayer.visible = true;
        final SequenceCallback a = this.sequence;
        final LevelScreen d = a.game;
        final PlayerBase c = a.player;
        final Effect previousMusic = current.bgMusic;
        // Saving the outgoing track in soundTrack lets PathBuilder.onDelayFinished and
        // SequenceCallback's mode-1 run restore it later.
        c.soundTrack = previousMusic;
        if (previousMusic != null) {
            previousMusic.pause();
        }
        final int bgType = d.bgType;
        // Only bgType 0 and 2 pick a new track; any other value leaves bgMusic as the previous
        // track, which was just paused and is then played again.
        if (bgType == 0) {
            instance.seaBackTexture.bgMusic = instance.bonusIconSetT;
        }
        else if (bgType == 2) {
            instance.seaBackTexture.bgMusic = instance.bonusIconSetS;
        }
        final Effect music = instance.seaBackTexture.bgMusic;
        if (music != null) {
            music.play();
        }
        // Resume follows play only when the player is not paused.
        if (!c.paused) {
            final Effect resumed = instance.seaBackTexture.bgMusic;
            if (resumed != null) {
                resumed.resume();
            }
        }
        c.body.setType(BodyDef.BodyType.DynamicBody);
        final ScreenSize position = c.position;
        position.moveTowards(a.x + 64.0f, a.y, position.speed);
        // Dividing by 32 turns pixels into physics-world units; z = 320 gives x = 10, and the
        // fixed 750 gives y = 23.4375.
        c.body.setTransform(a.z / 32.0f, 750.0f / 32.0f, 0.0f);
        d.tiledMap.progress = 0;
        d.player.lives = 3;
        d.resetLevel();
        c.teleporting = false;
        // Both branches call updateFallState; an airborne player also gets ammo set to 1 first.
        if (c.onGround) {
            c.updateFallState();
        }
        else {
            c.ammo = 1;
            c.updateFallState();
        }
        c.inAnimation = false;
    }
}
