/*
 * Snaps the player's body to its own x/y in world units, plays the level intro effects, and
 * schedules a RespawnCallback after a 0.3 delay.
 */
package app.game.actions;

import app.action.ActionListener;
import app.assets.GameAssets;
import app.delay.DelayAction;
import app.game2.PlayerActor;
import app.render.Batch;

public final class PlayerResetCallback implements ActionListener {
    public final PlayerBase player;
    /**
     * The x, y and z fields are read only by RespawnCallback, which uses x for the body and y +
     * 64, z for the position move.
     */
    public final float x;
    public final float y;
    public final float z;

    public PlayerResetCallback(PlayerActor player, float x, float y, float z) {
        this.player = player;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final void runAction(Batch batch, Object o) {
        PlayerBase player = this.player;
        player.body.setTransform(player.x / 32.0F, player.y / 32.0F, 0.0F);
        GameAssets.instance.seaBackTexture.playIntroEffects();
        player.addAction(new DelayAction(0.3F, false, new RespawnCallback(this)));
    }

    @Override
    public final void undoAction(Object o) {
        player.updateFallState();
    }
}
