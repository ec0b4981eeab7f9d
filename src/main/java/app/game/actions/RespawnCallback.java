/*
 * Finishes the respawn that PlayerResetCallback schedules. It saves the level's current music in
 * the player's soundTrack and switches to bonusIconSetR. It then shows the background layer and
 * places the player at the parent's x with a dynamic body, before clearing teleporting and
 * inAnimation.
 */
package app.game.actions;

import app.assets.GameAssets;
import app.camera.ScreenSize;
import app.delay.DelayAction;
import app.delay.DelayCallback;
import app.game2.LevelScreen;
import app.media.Effect;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class RespawnCallback implements DelayCallback {
    public final PlayerResetCallback parent;

    public RespawnCallback(final PlayerResetCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDelayFinished(final DelayAction delayAction) {
        final PlayerResetCallback parent = this.parent;
        final PlayerBase a = parent.player;
        final GameAssets instance = GameAssets.instance;
        final Effect currentMusic = instance.seaBackTexture.bgMusic;
        // Saving before the swap lets PathBuilder.onDelayFinished or SequenceCallback's mode-1 run
        // restore this track later.
        a.soundTrack = currentMusic;
        if (currentMusic != null) {
            currentMusic.pause();
        }
        final LevelScreen level = instance.seaBackTexture;
        final Effect respawnMusic = instance.bonusIconSetR;
        level.bgMusic = respawnMusic;
        if (respawnMusic != null) {
            respawnMusic.play();
        }
        // Play always runs for a non-null track; resume is added only for a player that is not
        // paused.
        if (!a.paused) {
            final Effect music = instance.seaBackTexture.bgMusic;
            if (music != null) {
                music.resume();
            }
        }
        instance.seaBackTexture.backgroundLayer.visible = true;
        // Pixels become world units by dividing by 32: parent.x = 640 gives 20, and the fixed 500
        // gives 15.625.
        a.body.setTransform(parent.x / 32.0f, 500.0f / 32.0f, 0.0f);
        a.body.setType(BodyDef.BodyType.DynamicBody);
        final ScreenSize position = a.position;
        // The parent's y plus 64 and its z drive the position move, matching how
        // LevelStartCallback uses the sequence coordinates.
        position.moveTowards(parent.y + 64.0f, parent.z, position.speed);
        a.teleporting = false;
        a.inAnimation = false;
    }
}
