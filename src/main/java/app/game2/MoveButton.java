/*
 * Splits a 400 by 250 touch area into two halves that set the player's facing. direction tracks
 * the current half: 0 for none, 1 for the left half, 2 for the right half. The screen's left and
 * right button frames mirror this value.
 */
package app.game2;

import core.ProgressHost;
import input.TouchEvent;
import buttons.TouchButton;
import app.game.actions.PlayerBase;

public final class MoveButton extends TouchButton {
    public final LevelScreen owner;
    public int direction;

    public MoveButton(LevelScreen screen, ProgressHost host) {
        super(180.0f, 170.0f, 400.0f, 250.0f, host);
        this.direction = 0;
        this.owner = screen;
    }

    @Override
    public final boolean onTouch(TouchEvent event, float worldX, float worldY) {
        int action = event.action;
        MoveButton btn = this;
        LevelScreen game = btn.owner;
        
        // Action 1 resets the direction and both frames and stops the player. Actions 0 and 2 pick
        // a half, and any other action is ignored.
        if (action != 0) {
            if (action == 1) {
                btn.direction = 0;
                game.player.stopHorizontal();
                game.leftButton.frame = 0;
                game.rightButton.frame = 0;
                return true;
            }
            if (action != 2) {
                return true;
            }
        }

        // The split is at half the width, which is 200 for this 400-wide button.
        if (worldX < btn.width / 2.0f) {
            int dir = btn.direction;
            // Changes are applied only when the half changes, so repeated moves inside one half do
            // not re-run updateAnimation.
            if (dir == 2 || dir == 0) {
                game.leftButton.frame = 0;
                game.rightButton.frame = 1;
                btn.direction = 1;
                PlayerBase player = game.player;
                player.facingLeft = false;
                player.jumpLocked = true;
                player.updateAnimation();
                return true;
            }
        } else {
            int dir = btn.direction;
            if (dir == 1 || dir == 0) {
                game.leftButton.frame = 1;
                game.rightButton.frame = 0;
                btn.direction = 2;
                PlayerBase player = game.player;
                player.facingLeft = true;
                player.jumpLocked = true;
                player.updateAnimation();
                return true;
            }
        }
        return true;
    }
}
