/*
 * Captures the player's lastAnimState at construction and restores it on run. A run also unfreezes
 * the body if velocityFrozen is set, clears busy, and refreshes the animation when jumpLocked is
 * set and actionId is neither 9 nor 20. Undo instead sets lastAnimState to 0, then passes actionId
 * to handleAction, or calls endAction for ids 9 and 20. All modes behave the same except that undo
 * in modes other than 0 and 1 first reduces actionId modulo 11.
 */
package app.game.actions;

import app.action.ActionListener;
import app.render.Batch;

public final class StateCallback
        implements ActionListener
{
    public final int mode;
    public final PlayerBase player;
    /**
     * Snapshot from construction time, so it reflects lastAnimState when the callback was created,
     * not when it runs.
     */
    public final int savedAnimState;

    /**
     * Every branch stores the same values, so mode matters only in undoAction.
     */
    public StateCallback(final PlayerBase player, final int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.player = player;
                this.savedAnimState = player.lastAnimState;
                return;
            case 2:
                this.player = player;
                this.savedAnimState = player.lastAnimState;
                return;
            default:
                this.player = player;
                this.savedAnimState = player.lastAnimState;
                return;
        }
    }

    @Override
    public final void runAction(final Batch ownerVisualEffects, final Object o) {
        switch (this.mode) {
            case 0: {
                final PlayerBase player = this.player;
                if (player.velocityFrozen) {
                    // resumeBody runs only while velocityFrozen is set, before the animation state
                    // is restored.
                    PlayerBase.resumeBody(player);
                }
                player.lastAnimState = this.savedAnimState;
                player.busy = false;
                final int actionId = player.actionId;
                // Ids 9 and 20 skip the refresh; other ids refresh only while jumpLocked is true.
                if (actionId != 9 && actionId != 20 && player.jumpLocked) {
                    player.updateAnimation();
                }
                return;
            }
            case 1: {
                final PlayerBase player = this.player;
                if (player.velocityFrozen) {
                    PlayerBase.resumeBody(player);
                }
                player.lastAnimState = this.savedAnimState;
                player.busy = false;
                final int actionId = player.actionId;
                if (actionId != 9 && actionId != 20 && player.jumpLocked) {
                    player.updateAnimation();
                }
                return;
            }
            default: {
                final PlayerBase player = this.player;
                if (player.velocityFrozen) {
                    PlayerBase.resumeBody(player);
                }
                player.lastAnimState = this.savedAnimState;
                player.busy = false;
                final int actionId = player.actionId;
                if (actionId != 9 && actionId != 20 && player.jumpLocked) {
                    player.updateAnimation();
                }
                return;
            }
        }
    }

    @Override
    public final void undoAction(final Object o) {
        switch (this.mode) {
            case 0: {
                final PlayerBase player = this.player;
                // Undo resets to 0 rather than to savedAnimState.
                player.lastAnimState = 0;
                final int actionId = player.actionId;
                // Ids 9 and 20 go to endAction instead of handleAction.
                if (actionId != 9 && actionId != 20) {
                    player.handleAction(actionId);
                } else {
                    PlayerBase.endAction(player);
                }
                return;
            }
            case 1: {
                final PlayerBase player = this.player;
                player.lastAnimState = 0;
                final int actionId = player.actionId;
                if (actionId != 9 && actionId != 20) {
                    player.handleAction(actionId);
                } else {
                    PlayerBase.endAction(player);
                }
                return;
            }
            default: {
                final PlayerBase player = this.player;
                player.lastAnimState = 0;
                // folds the action id back into the base range before handling it
                final int actionId = player.actionId % 11;
                // Example: actionId 20 becomes 9 and takes the endAction branch, while 14 becomes
                // 3 and goes to handleAction; this undoes the +11 shift ResetCallback applies.
                player.actionId = actionId;
                if (actionId != 9 && actionId != 20) {
                    player.handleAction(actionId);
                } else {
                    PlayerBase.endAction(player);
                }
                return;
            }
        }
    }
}
