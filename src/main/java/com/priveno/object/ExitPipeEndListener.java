/*
 * One object runs the whole pipe exit: it listens to two vertical moves and is the timer between
 * them, and rising tells the two move finishes apart. The first finish, with rising false, swaps
 * the music back, syncs the body and starts the transition. It then queues a 0.3 s timer whose
 * callback is this object. onTimePassed places the body at the spawn, sets rising and registers
 * the rise with this object as listener, so the rise's finish takes the final branch.
 * onModifierStarted runs for both moves and holds the squat tile.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Exit pipe: at the end of the descent the level music comes back, 0.3 s later the player is
 * moved to the spawn pipe at (spawnX, TMX spawnY) and rises 1.5 s out of it, camera bounds spawnX - 600 to
 * boundsRight.
 */
public final class ExitPipeEndListener implements IEntityModifierListener, ITimerCallback
{
    public final Player player;
    public final float spawnX;
    public final float spawnY;
    public final float boundsRight;
    public final GameScene game;
    /**
     * Nothing here sets it back to false, so after onTimePassed every later finish takes the final
     * branch.
     */
    private boolean rising = false;

    public ExitPipeEndListener(final float spawnX, final float spawnY, final float boundsRight, final Player player, final GameScene game) {
        this.player = player;
        this.spawnX = spawnX;
        this.spawnY = spawnY;
        this.boundsRight = boundsRight;
        this.game = game;
    }

    @Override
    public final void onModifierFinished(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        final ResourcesManager instance = ResourcesManager.getInstance();
        final Player player = this.player;
        if (rising) {
            // Final step: spawnX comes from the listener, but y keeps the player's current position.
            instance.gameScene.bonusBackEntity.setVisible(false);
            player.body.setTransform(this.spawnX / 32.0f, player.getY() / 32.0f, 0.0f);
            player.body.setType(BodyDef.BodyType.DynamicBody);
            this.game.sortLayersBack();
            player.isInPipe = false;
            player.isInPipe2 = false;
            player.setProtectedInfinite(false);
            player.setIdleTileIndex();
            return;
        }
        // Restores the soundtrack saved on the player, then hands off after 0.3 s.
        final Music currentMusic = instance.gameScene.music;
        if (currentMusic != null) {
            currentMusic.pause();
        }
        final GameScene level = instance.gameScene;
        final Music soundTrack = player.gameMusicBack;
        level.music = soundTrack;
        if (soundTrack != null) {
            soundTrack.play();
        }
        player.isSwimming = false;
        // Copies the sprite's pixel position into the body at 32 pixels per unit, so the body sits
        // where the move left the sprite.
        player.body.setTransform(player.getX() / 32.0f, player.getY() / 32.0f, 0.0f);
        this.game.makeTransition();
        player.registerUpdateHandler(new TimerHandler(0.3f, this));
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        this.player.setSquatTileIndex();
    }

    @Override
    public final void onTimePassed(final TimerHandler delayAction) {
        final Player player = this.player;
        player.unregisterUpdateHandler(delayAction);
        final Body body = player.body;
        final float targetX = this.spawnX;
        final float targetY = this.spawnY;
        // Both spawn coordinates are divided by 32 here; for spawnX 2000 and spawnY 320 the body
        // goes to (62.5, 10).
        body.setTransform(targetX / 32.0f, targetY / 32.0f, 0.0f);
        final BoundCamera camera = player.camera;
        // For spawnX 2000 the left camera bound becomes 1400.
        camera.setBounds(targetX - 600.0f, 0, this.boundsRight, camera.getBoundsYMax());
        player.updateLineBody();
        player.cancelRun();
        this.rising = true;
        // The rise always spans 192 pixels whatever spawnY is: for spawnY 400 it runs from 172 to
        // 364.
        player.registerEntityModifier(new MoveYModifier(1.5f, 572.0f - targetY, (704.0f - targetY) + 60.0f, this));
    }
}
