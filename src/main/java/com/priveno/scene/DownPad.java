package com.priveno.scene;

import com.priveno.object.Player;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Down pad. Pressing it crouches the player. Over a pipe zone, it also starts a 1.5-second,
 * 150-unit descent that takes the player into or out of the hidden bonus area.
 */
public final class DownPad extends Rectangle {

    public final GameScene owner;
    public final TiledSprite controller;

    public DownPad(GameScene screen, float x, float y, VertexBufferObjectManager host, TiledSprite pressable) {
        // A 160 by 100 touch box centred at (x, y).
        super(x, y, 160.0f, 100.0f, host);
        owner = screen;
        controller = pressable;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float worldX, float worldY) {
        int action = event.getAction();

        // Only press and release act. A cancel is consumed without effect and leaves the pressed
        // tile shown.
        if (action != TouchEvent.ACTION_DOWN) {
            if (action == TouchEvent.ACTION_UP) {
                controller.setCurrentTileIndex(0);
                Player player = owner.player;
                // On release, the idle tile is restored only when the player is not in a pipe
                // and stands on something.
                if (player.isInPipe2 || player.footContacts <= 0) {
                    return true;
                }
                player.setIdleTileIndex();
                return true;
            }
            return true;
        }

        // Every press shows the pressed tile and crouches the player, over a pipe or not.
        controller.setCurrentTileIndex(1);
        owner.player.setSquatTileIndex();

        // When canEnterPipe is false, a press does nothing beyond the tile change and the crouch.
        if (!owner.canEnterPipe) {
            return true;
        }

        // When set, the press enters the bonus area. Otherwise it leaves it.
        if (owner.pipeTypeDownArrowEnter) {
            // The map is drawn over the player, so the descent looks like going into the pipe.
            owner.sortLayers();

            // The distance left to the finish grows by the part of the map the bonus area skips.
            owner.currentWidthMap = owner.currentWidthMap + Math.abs(owner.pipeExitX - owner.pipeEnterX);

            Player exploder = owner.player;
            owner.isEnterHiddenMap = true;
            // The player comes out at pipeEnterX, with the camera kept past maxXBounds.
            exploder.animateEnterPipe(owner.maxXBounds2, owner.pipeEnterX, owner, owner.maxXBounds);

            // In a water bonus, onGround is forced true on entry and false on exit.
            if (owner.isWaterBonus) {
                owner.player.onGround = true;
                return true;
            }
        } else {
            // On leaving, currentWidthMap is set back to finsihX rather than reduced by the skip.
            owner.currentWidthMap = owner.finsihX;
            Player exploder = owner.player;
            owner.isExitHiddenMap = true;
            // The player comes out of the pipe at the spawn object, back in the main area.
            exploder.animateExitPipe(owner.pipeEndX, owner.pipeEndY, owner.maxXBounds, owner);

            if (owner.isWaterBonus) {
                owner.player.onGround = false;
                return true;
            }
        }
        return true;
    }
}
