/*
 * A piece of a moving platform row that drags a standing player along: each frame it measures how
 * far it moved since lastX and shifts the player's sprite and body by the same amount.
 */
package com.priveno.object;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class PlatformMotorPart extends TiledSprite {
    public final PlatformMotorBig row;
    public final Player player;
    public float lastX;

    public PlatformMotorPart(PlatformMotorBig row, float x, float y, ITiledTextureRegion frameSet,
                        VertexBufferObjectManager world, Player player) {
        super(x, y, frameSet, world);
        lastX = this.getX();
        this.row = row;
        this.player = player;
    }

    @Override
    protected void onManagedUpdate(float delta) {
        super.onManagedUpdate(delta);
        Player player = this.player;
        if(player.collidesWith(this)) {
            if(!player.isRunning()) {
                float playerBottomEdge = player.getY()-player.getHeight()/2f;
                // Carries the player only when their feet are no more than 5 below the pad's
                // bottom edge, by the pad's movement since the last frame.
                if(getHeight()/2f+playerBottomEdge+5f>getY()&&!player.dead) {
                    // If the piece moved from x 100 to 104, a player at 250 goes to 254.
                    player.setX(getX()-lastX+player.getX());
                    player.getBody().setTransform(new Vector2(player.getX()/32f, player.getY()/32f), 0f);
                }
            }
        }
        // lastX is updated every frame, with or without a rider, so the shift is always one
        // frame's movement.
        lastX = getX();
    }
}
