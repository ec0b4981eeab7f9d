/*
 * A pad that carries a standing player horizontally by however far the pad moved since the
 * previous frame.
 */
package app.game.actions;

import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.game2.PlatformRow;
import com.badlogic.gdx.math.Vector2;
import app.sprites.TypedPad;

public final class PlayerPusher extends TypedPad {
    public final PlatformRow row;
    public final PlayerBase player;
    public float lastX;

    public PlayerPusher(PlatformRow row, float x, float y, TextureSet frameSet,
                        ProgressHost world, PlayerBase player) {
        super(x, y, frameSet, world, 1);
        lastX = this.x;
        this.row = row;
        this.player = player;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        PlayerBase player = this.player;
        if(player.isStandingOn(this)) {
            if(!player.jumpLocked) {
                float playerTopEdge = player.y-player.height/2f;
                // The carry applies only when the player's lower edge plus 5 is above the pad's
                // centre minus half its height, and only when the player is not paused.
                if(height/2f+playerTopEdge+5f>y&&!player.paused) {
                    player.setX(x-lastX+player.x);
                    player.body.setTransform(new Vector2(player.x/32f, player.y/32f), 0f);
                }
            }
        }
        // Updated every frame, even when nobody stands on the pad, so the offset above is always
        // the movement over one frame.
        lastX = x;
    }
}
