/*
 * A touch pad that turns touches into a run direction: 0 for none, 1 for left, 2 for right. Down
 * and move events choose a side, highlight the matching arrow, then call setRun with false for
 * left or true for right and restart the animation. Up or cancel resets the direction to 0,
 * cancels the run and clears both arrows.
 */
package com.priveno.scene;

import com.priveno.object.Player;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class DirectionPad extends Rectangle {
    public final GameScene owner;
    public int direction;

    public DirectionPad(GameScene screen, VertexBufferObjectManager host) {
        // Centred at 180,170, the 400 by 250 pad spans x -20 to 380 and y 45 to 295.
        super(180.0f, 170.0f, 400.0f, 250.0f, host);
        this.direction = 0;
        this.owner = screen;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float worldX, float worldY) {
        int action = event.getAction();
        
        if (action != TouchEvent.ACTION_DOWN) {
            if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
                direction = 0;
                owner.player.cancelRun();
                owner.leftArrow.setCurrentTileIndex(0);
                owner.rightArrow.setCurrentTileIndex(0);
                return true;
            }
            if (action != TouchEvent.ACTION_MOVE) {
                // Any other action is consumed without changing anything.
                return true;
            }
        }

        // Left-half touches run left and right-half touches run right.
        if (worldX < getWidth() / 2.0f) {
            int dir = direction;
            // The player only changes when the direction actually changes. Dragging within the
            // same half does not reapply the run or the animation.
            if (dir == 2 || dir == 0) {
                owner.leftArrow.setCurrentTileIndex(1);
                owner.rightArrow.setCurrentTileIndex(0);
                direction = 1;
                Player player = owner.player;
                player.setRun(false);
                player.startAnimation();
                return true;
            }
        } else {
            int dir = direction;
            if (dir == 1 || dir == 0) {
                owner.leftArrow.setCurrentTileIndex(0);
                owner.rightArrow.setCurrentTileIndex(1);
                direction = 2;
                Player player = owner.player;
                player.setRun(true);
                player.startAnimation();
                return true;
            }
        }
        // A move within the side already chosen is still consumed.
        return true;
    }
}
