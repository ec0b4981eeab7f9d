package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Runs 0.3 s after the player leaves the clouds bonus area: puts the player back in the main
 * area at x = landingX with the level music, camera bounds landingX - 600 to boundsRight.
 */
public final class ExitCloudsTimerCallback implements ITimerCallback {
    public final Player player;
    public final float time;
    public float landingX;
    public float boundsRight;

    public ExitCloudsTimerCallback(Player player, float time, float landingX, float boundsRight) {
        this.player = player;
        this.time = time;
        this.landingX = landingX;
        this.boundsRight = boundsRight;
    }

    @Override
    public void onTimePassed(TimerHandler delayAction) {
        final ResourcesManager instance = ResourcesManager.getInstance();
        instance.gameScene.bonusBackEntity.setVisible(false);
        // Unregisters the timer so it does not stay on the player's update list after firing.
        player.unregisterUpdateHandler(delayAction);
        final Body body = player.body;
        final float landingX = this.landingX;
        // Body x is converted from pixels; the fixed y of 25 is already in world units.
        body.setTransform(landingX / 32.0f, 25.0f, 0.0f);
        // Both stopping steps run, so no horizontal or vertical speed carries over into the
        // respawn.
        player.cancelRun();
        player.body.setLinearVelocity(0.0f, 0.0f);
        // The bonus track is paused before the swap so two tracks never play at once.
        final Music currentMusic = instance.gameScene.music;
        if (currentMusic != null) {
            currentMusic.pause();
        }
        final GameScene level = instance.gameScene;
        final Music soundTrack = player.gameMusicBack;
        // gameMusicBack is the track PipeEnterEndListener saved when the player entered the bonus
        // area.
        level.music = soundTrack;
        if (soundTrack != null) {
            soundTrack.play();
        }
        // The camera bound is placed 600 pixels behind the player, matching the follow threshold
        // in PlayerPhysicsConnector.
        player.camera.setBounds(landingX - 600.0f, 0, this.boundsRight, player.camera.getBoundsYMax());
        player.updateLineBody();
        // footContacts 1 makes the player count as standing right after the teleport.
        player.isInPipe2 = false;
        player.footContacts = 1;
    }
}
