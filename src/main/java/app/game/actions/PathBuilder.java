/*
 * Serves two roles that share the target field. Built from a PathSource, it is a PathConsumer that
 * records moveTo, lineTo, quadTo, cubicTo and arcTo commands into an android.graphics.Path,
 * tracking the current end point in lastX/lastY. Built from a PlayerActor, it is a DelayCallback
 * that moves the player back near lastX, hides the background layer and restores the player's
 * saved music. Each instance supports only the role that matches its constructor, because the
 * casts on target throw ClassCastException otherwise.
 */
package app.game.actions;

import android.graphics.Path;
import app.assets.GameAssets;
import app.camera.ScreenSize;
import app.delay.DelayAction;
import app.delay.DelayCallback;
import app.game2.LevelScreen;
import app.game2.PlayerActor;
import app.media.Effect;
import app.path.ArcHelper;
import app.path.PathConsumer;
import app.shape.PathSource;
import com.badlogic.gdx.physics.box2d.Body;

public final class PathBuilder implements DelayCallback, PathConsumer {
    // either the player to respawn or the Path being built
    public final Object target;
    /**
     * Current pen position while building a path, needed because arcTo starts from the previous
     * end point; in the player role it holds the respawn coordinates.
     */
    public float lastX;
    public float lastY;

    public PathBuilder(PlayerActor player, float lastX, float lastY) {
        this.target = player;
        this.lastX = lastX;
        this.lastY = lastY;
    }

    /**
     * A null source leaves an empty Path; otherwise the source emits its commands into this
     * builder during construction.
     */
    public PathBuilder(PathSource source) {
        this.target = new Path();
        if (source == null) {
            return;
        }
        source.emit(this);
    }

    @Override
    public void moveTo(float x, float y) {
        ((Path) this.target).moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        ((Path) this.target).lineTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * close leaves lastX/lastY unchanged.
     */
    @Override
    public void close() {
        ((Path) this.target).close();
    }

    @Override
    public void quadTo(float x1, float y1, float x, float y) {
        ((Path) this.target).quadTo(x1, y1, x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x, float y) {
        ((Path) this.target).cubicTo(x1, y1, x2, y2, x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void arcTo(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float x, float y) {
        // ArcHelper gets the arc's start point and this builder as its PathConsumer; afterwards
        // lastX/lastY are set to the arc end, whatever those calls stored.
        ArcHelper.arcTo(this.lastX, this.lastY, rx, ry, rotation, largeArc, sweep, x, y, this);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void onDelayFinished(DelayAction delayAction) {
        final GameAssets instance = GameAssets.instance;
        instance.seaBackTexture.backgroundLayer.visible = false;
        final PlayerBase player = (PlayerBase) this.target;
        final Body body = player.body;
        final float lastX = this.lastX;
        // The x position is lastX in pixels divided by 32 into world units; the y position is a
        // fixed 25 world units.
        body.setTransform(lastX / 32.0f, 25.0f, 0.0f);
        player.stopHorizontal();
        // Zeroing velocity after stopHorizontal keeps the body from carrying any fall speed into
        // the respawn.
        player.body.setLinearVelocity(0.0f, 0.0f);
        final Effect currentMusic = instance.seaBackTexture.bgMusic;
        if (currentMusic != null) {
            currentMusic.pause();
        }
        final LevelScreen level = instance.seaBackTexture;
        final Effect soundTrack = player.soundTrack;
        // Restores the track that LevelStartCallback or RespawnCallback stored in soundTrack.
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
        final ScreenSize position = player.position;
        // Moves the position to 600 pixels left of lastX, the same 600 offset RunnerMotionUpdater
        // uses for its follow threshold.
        position.moveTowards(lastX - 600.0f, this.lastY, position.speed);
        player.syncBodyPosition();
        player.teleporting = false;
        player.ammo = 1;
    }
}
