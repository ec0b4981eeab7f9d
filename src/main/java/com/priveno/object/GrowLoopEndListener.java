package com.priveno.object;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * End of the grow (state 0 to 1) resize loop: freezes the run speed while it plays and restores it, the body
 * and the animation when it ends. The shrink and fire power flash loops end the same way.
 */
public class GrowLoopEndListener
        implements IEntityModifierListener
{
    public final Player player;
    public final int savedMoveSpeed;

    /**
     * Captures the player's moveSpeed at construction time, so the value restored later is the one
     * from when this listener was created, not from when it runs.
     */
    public GrowLoopEndListener(final Player player) {
        this.player = player;
        // If another loop has already zeroed moveSpeed, 0 is saved here and 0 is restored at the
        // end.
        this.savedMoveSpeed = player.moveSpeed;
    }

    @Override
    public final void onModifierFinished(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        final Player player = this.player;
        // A frozen body is resumed before the state is restored, so physics is moving
        // again by the time the animation is refreshed.
        if (player.pausedBody) {
            // Only a body that onModifierStarted froze is resumed.
            player.resumeBody();
        }
        player.moveSpeed = this.savedMoveSpeed;
        player.resizing = false;
        final int actionId = player.getCurrentTileIndex();
        // Jump tiles 9 and 20 skip the animation refresh; for the rest, the refresh happens
        // only while the player runs.
        if (actionId != 9 && actionId != 20) {
            if (player.canRun) {
                player.startAnimation();
            }
        } else {
            player.setJumpTileIndex();
        }
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        final Player player = this.player;
        // moveSpeed 0 marks the frozen state that speed changes must not undo.
        player.moveSpeed = 0;
        // Subclasses can change the held tile; ShrinkLoopEndListener folds it into the small bank.
        final int actionId = heldTile();
        // In the air (jump tiles 9 and 20) the body is frozen; on the ground the tile is held.
        if (actionId != 9 && actionId != 20) {
            player.stopAnimation(actionId);
        } else if (player.body.getType() == com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody) {
            player.stopBody();
        }
    }

    /** The tile that onModifierStarted holds on the ground: the current one. */
    int heldTile() {
        return player.getCurrentTileIndex();
    }
}
