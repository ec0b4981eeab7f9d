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
 * End of the descent into an entry pipe: after the transition the player comes out in the hidden
 * bonus area at bonusX, with camera bounds from boundsLeft + 64 to boundsRight.
 */
public final class PipeEnterEndListener implements IEntityModifierListener, ITimerCallback
{
    public final Player player;
    public final float bonusX;
    public final float boundsLeft;
    public final float boundsRight;
    public final GameScene game;

    public PipeEnterEndListener(final float bonusX, final float boundsLeft, final float boundsRight, final Player player, final GameScene game) {
        this.player = player;
        this.game = game;
        this.bonusX = bonusX;
        this.boundsLeft = boundsLeft;
        this.boundsRight = boundsRight;
    }

    @Override
    public final void onModifierFinished(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        // Snaps the physics body to the sprite position, converting pixels to world units
        // at 32 pixels per unit.
        player.body.setTransform(player.getX() / 32.0f, player.getY() / 32.0f, 0.0f);
        this.game.makeTransition();
        // Hands off to the level-start step after 0.3 seconds.
        player.registerUpdateHandler(new TimerHandler(0.3f, this));
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        this.player.setSquatTileIndex();
    }

    /**
     * Runs after the 0.3 second delay. It switches the music, repositions the player and shows the
     * bonus area.
     */
    @Override
    public final void onTimePassed(final TimerHandler delayAction) {
        final ResourcesManager instance = ResourcesManager.getInstance();
        final GameScene current = instance.gameScene;
        // Unregisters the timer so it does not stay on the player after firing.
        player.unregisterUpdateHandler(delayAction);
        current.bonusBackEntity.setVisible(true);
        final Music previousMusic = current.music;
        // The current track is stored on the player so a later step can restore it.
        player.gameMusicBack = previousMusic;
        if (previousMusic != null) {
            previousMusic.pause();
        }
        final int bgType = current.bonusType;
        // Only bonusType 0 and 2 get a replacement track; any other type keeps the previous track,
        // which is played again.
        if (bgType == 0) {
            current.music = instance.underground_music;
        }
        else if (bgType == 2) {
            current.music = instance.water_music;
            player.isSwimming = true;
        }
        final Music music = current.music;
        if (music != null) {
            music.play();
        }
        // Dynamic, so gravity and contacts act on the player in the bonus area.
        player.body.setType(BodyDef.BodyType.DynamicBody);
        // The left bound sits 64 px inside boundsLeft. For example, boundsLeft 3200 gives 3264.
        player.camera.setBounds(this.boundsLeft + 64.0f, 0, this.boundsRight, player.camera.getBoundsYMax());
        // Places the body at x = bonusX/32 and a fixed height of 750 pixels (about 23.4 units).
        player.body.setTransform(this.bonusX / 32.0f, 750.0f / 32.0f, 0.0f);
        // Called after the bounds and position change, the same order as the other respawn steps.
        player.updateLineBody();
        player.isInPipe = false;
        player.isInPipe2 = false;
        current.sortLayersBack();
        // Shows the jump tile because the player appears in mid-air at y 750 px.
        player.setJumpTileIndex();
        player.setProtectedInfinite(false);
    }
}
