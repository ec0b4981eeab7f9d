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
 * player into the clouds bonus area: x from yStart, camera bounds from yEnd to sinR.
 */
public final class BalloonEndListener implements IEntityModifierListener, ITimerCallback {
    public final Player player;
    public final float x;
    public final float y;
    public final float z;
    public final float w;

    public BalloonEndListener(Player player, float x, float y, float z, float w) {
        this.player = player;
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    @Override
    public final void onModifierFinished(IModifier<IEntity> batch, IEntity o) {
        Player player = this.player;
        player.body.setTransform(player.getX() / 32.0F, player.getY() / 32.0F, 0.0F);
        ResourcesManager.getInstance().gameScene.makeTransition();
        player.registerUpdateHandler(new TimerHandler(0.3F, this));
    }

    @Override
    public final void onModifierStarted(IModifier<IEntity> batch, IEntity o) {
        player.setJumpTileIndex();
    }

    /**
     * Runs 0.3 seconds after the balloon ride. It saves the current track on the player, then
     * switches to the clouds music.
     */
    @Override
    public final void onTimePassed(final TimerHandler delayAction) {
        final Player a = this.player;
        a.unregisterUpdateHandler(delayAction);
        final ResourcesManager instance = ResourcesManager.getInstance();
        final Music currentMusic = instance.gameScene.music;
        a.gameMusicBack = currentMusic;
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
        // The listener's x sets the body x, while its y and z serve as camera bounds; the spawn
        // height is 500 pixels.
        a.body.setTransform(this.x / 32.0f, 500.0f / 32.0f, 0.0f);
        a.body.setType(BodyDef.BodyType.DynamicBody);
        a.camera.setBounds(this.y + 64.0f, 0, this.z, this.w);
        a.updateLineBody();
        a.isInPipe = false;
        a.isInPipe2 = false;
        a.setProtectedInfinite(false);
    }
}
