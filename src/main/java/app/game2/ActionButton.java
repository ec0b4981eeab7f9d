/*
 * Turns touches on a fixed 160 by 100 button into player actions for a LevelScreen, and shows the
 * press on a PressableSprite. Action 0 shows sprite frame 1 and updates the player's damage state.
 * Once the level's isAdsShown flag is set, action 0 also starts one of two scripted exits. Each
 * exit makes the player body kinematic and moves y down by 150 over 1.5 seconds, handing over to a
 * SequenceCallback. Action 1 shows frame 0 and may ground the player. The player's teleporting
 * flag keeps an exit from starting twice.
 */
package app.game2;

import core.ProgressHost;
import input.TouchEvent;
import buttons.TouchButton;
import sprites.PressableSprite;
import app.game.actions.PlayerBase;
import app.game.actions.SequenceCallback;
import app.assets.GameAssets;
import audio.Sound;
import effects.MoveEffect;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class ActionButton extends TouchButton {

    public final LevelScreen owner;
    public final PressableSprite controller;

    public ActionButton(LevelScreen screen, float x, float y, ProgressHost host, PressableSprite pressable) {
        super(x, y, 160.0f, 100.0f, host);
        owner = screen;
        controller = pressable;
    }

    @Override
    public final boolean onTouch(TouchEvent event, float worldX, float worldY) {
        int action = event.action;
        PressableSprite pad = controller;
        LevelScreen level = owner;

        // Any action other than 0 or 1 is consumed with no effect. Every path returns true, so no
        // touch is ever passed on.
        if (action != 0) {
            if (action == 1) {
                pad.frame = 0;
                PlayerBase player = level.player;
                // A player that is teleporting or has no ammo left keeps its current state on
                // action 1.
                if (player.teleporting || player.ammo <= 0) {
                    return true;
                }
                player.setGroundedState();
                return true;
            }
            return true;
        }

        pad.frame = 1;
        level.player.updateDamageState();

        // Without isAdsShown, a press only changes the sprite frame and the damage state.
        if (!level.isAdsShown) {
            return true;
        }

        if (level.isGameOver) {
            // The map is given a higher z than the player, and sortChildren applies the new order
            // before the exit starts.
            level.tiledMap.zIndex = 1;
            level.player.zIndex = 0;
            level.sortChildren();

            // The scroll limit grows by the distance between the exit and fall points. For
            // example, maxScrollX 1000, exitX 1300 and fallX 1200 give 1100.
            float newTravel = level.maxScrollX + Math.abs(level.exitX - level.fallX);
            level.maxScrollX = newTravel;

            PlayerActor exploder = level.player;
            float exitX = level.fallX;
            float exitY = level.levelWidth;
            float halfViewWidth = level.cameraRightLimit;

            // In this branch the z order and scroll limit are redone on every press, but the
            // teleporting check lets the effect start only once.
            if (!exploder.teleporting) {
                exploder.endCinematic();
                Sound endCard = GameAssets.instance.ringAudio;
                if (endCard != null) endCard.play();

                // Once the body is kinematic, the physics world no longer pushes the player while
                // the MoveEffect drives y.
                exploder.body.setType(BodyDef.BodyType.KinematicBody);
                exploder.inAnimation = true;
                exploder.teleporting = true;
                exploder.landed = true;
                MoveEffect whistle = new MoveEffect(1.5f, exploder.y, exploder.y - 150.0f, new SequenceCallback(exploder, level, exitY, halfViewWidth, exitX), 2);
                exploder.addEffect(whistle);
            }

            // hasWaterLevel only decides the onGround value here; the method returns true either
            // way.
            if (level.hasWaterLevel) {
                level.player.onGround = true;
                return true;
            }
        } else {
            // Here the scroll limit is reset to finishX rather than grown, and the spawn point is
            // handed to a different SequenceCallback constructor.
            level.maxScrollX = level.finishX;
            PlayerActor exploder = level.player;
            float exitX = level.spawnX;
            float exitY = level.spawnY;
            float exitCask = level.levelWidth;

            if (!exploder.teleporting) {
                Sound endCard = GameAssets.instance.ringAudio;
                if (endCard != null) endCard.play();

                exploder.body.setType(BodyDef.BodyType.KinematicBody);
                exploder.stopHorizontal();
                exploder.updateDamageState();
                exploder.teleporting = true;
                exploder.inAnimation = true;
                exploder.landed = false;

                level.tiledMap.zIndex = 1;
                level.player.zIndex = 0;
                level.sortChildren();

                SequenceCallback cask = new SequenceCallback(exploder, exitX, exitY, exitCask, level);
                MoveEffect whistle = new MoveEffect(1.5f, exploder.y, exploder.y - 150.0f, cask, 2);
                exploder.addEffect(whistle);
            }

            if (level.hasWaterLevel) {
                level.player.onGround = false;
                return true;
            }
        }
        return true;
    }
}
