package com.priveno.object;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Snaps the player's body to its sprite, plays the transition and, 0.3 seconds later, drops the
 * player into the clouds bonus area: x from cloudsX, camera bounds from boundsLeft to boundsRight.
 */
public final class BalloonEndListener implements IEntityModifierListener, ITimerCallback {
    public final Player player;
    public final float cloudsX;
    public final float boundsLeft;
    public final float boundsRight;
    public final float boundsTop;

    public BalloonEndListener(Player player, float cloudsX, float boundsLeft, float boundsRight, float boundsTop) {
        this.player = player;
        this.cloudsX = cloudsX;
        this.boundsLeft = boundsLeft;
        this.boundsRight = boundsRight;
        this.boundsTop = boundsTop;
    }

    @Override
    public final void onModifierFinished(IModifier<IEntity> batch, IEntity o) {
        // Box2D works in meters at 32 pixels each, so a sprite at 640, 320 puts the body at 20, 10
        // before the transition starts.
        player.body.setTransform(player.getX() / 32.0F, player.getY() / 32.0F, 0.0F);
        ResourcesManager.getInstance().gameScene.makeTransition();
        // This timer is not repeating; onTimePassed also unregisters it from the player.
        player.registerUpdateHandler(new TimerHandler(0.3F, this));
    }

    @Override
    public final void onModifierStarted(IModifier<IEntity> batch, IEntity o) {
        // The player keeps the jump frame for the whole balloon ride.
        player.setJumpTileIndex();
    }

    /**
     * Runs 0.3 seconds after the balloon ride. It saves the current track on the player, then
     * switches to the clouds music.
     */
    @Override
    public final void onTimePassed(final TimerHandler delayAction) {
        player.unregisterUpdateHandler(delayAction);
        final ResourcesManager instance = ResourcesManager.getInstance();
        final Music currentMusic = instance.gameScene.music;
        // The level track is kept on the player so it can be restored after the bonus area; it may
        // be null.
        player.gameMusicBack = currentMusic;
        if (currentMusic != null) {
            currentMusic.pause();
        }
        final GameScene level = instance.gameScene;
        final Music respawnMusic = instance.clouds_music;
        level.music = respawnMusic;
        if (respawnMusic != null) {
            respawnMusic.play();
        }
        instance.gameScene.bonusBackEntity.setVisible(true);
        // cloudsX sets the body x, while boundsLeft, boundsRight and boundsTop serve as camera bounds; the spawn
        // height is 500 pixels.
        player.body.setTransform(this.cloudsX / 32.0f, 500.0f / 32.0f, 0.0f);
        // The body becomes dynamic again, so gravity and collisions act on the player in the bonus
        // area.
        player.body.setType(BodyDef.BodyType.DynamicBody);
        // The left camera bound sits 64 pixels inside boundsLeft, so boundsLeft 1000 stops the
        // camera at 1064; y runs from 0 to boundsTop.
        player.camera.setBounds(this.boundsLeft + 64.0f, 0, this.boundsRight, this.boundsTop);
        player.updateLineBody();
        player.isInPipe = false;
        player.isInPipe2 = false;
        // The player is no longer protected once in the clouds.
        player.setProtectedInfinite(false);
    }
}
