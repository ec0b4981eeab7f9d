/*
 * Kills the player in level 1 and checks the revive offer three ways: reviving by ad, skipping,
 * and letting the countdown run out. die() triggers a death with no checkpoint and steps 2.6 s
 * through the death sequence until the offer shows. assertGameOver() then waits 0.6 s for the
 * game-over menu. That menu reuses PauseScene, with a restart button and no resume button.
 */
package com.priveno.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priveno.manager.ResourcesManager;

import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RespawnSceneTest extends ScreenTestBase {

    /** The player dies with no checkpoint: after the death sequence the revive offer shows. */
    private RespawnScene die(GameScene game) {
        game.playerDie(true, false);
        step(2.6f);
        RespawnScene offer = (RespawnScene) game.getChildScene();
        assertTrue(texts(offer).contains("Revive?"));
        // The countdown starts at 5, drawn with a space on each side.
        assertTrue(texts(offer).contains(" 5 "));
        return offer;
    }

    /** The game-over menu: its text, restart and no resume, which would leave the dead player in the level. */
    private void assertGameOver(GameScene game) {
        step(0.6f);
        assertTrue(game.getChildScene() instanceof PauseScene);
        assertTrue(texts(game.getChildScene()).contains("Game Over"));
        assertFalse(texts(game.getChildScene()).contains("Paused"));
        assertNotNull(withRegion(game.getChildScene(), ResourcesManager.getInstance().restart_button_region));
        assertNull(withRegion(game.getChildScene(), ResourcesManager.getInstance().resume_button_region));
    }

    @Test
    public void eachReviveByAdBringsThePlayerBackOnTheLastGroundPassed() throws Exception {
        GameScene game = level(1);
        // Two rounds check that every revive, not only the first, brings the player back.
        for (int revive = 0; revive < 2; revive++) {
            // Holding the right arrow for 1 s moves the player away from the start, so the
            // recorded x is a real position to return to.
            touch(game.rightArrow, TouchEvent.ACTION_DOWN);
            step(1f);
            touch(game.rightArrow, TouchEvent.ACTION_UP);
            float x = game.player.getX();
            RespawnScene offer = die(game);
            tap(find(offer, ReviveButton.class));
            step(0.2f);
            assertNull(game.getChildScene());
            assertFalse(game.player.dead);
            // The player must come back within 40 units of the x held before dying, not at the
            // start of the level.
            assertEquals(x, game.player.getX(), 40);
        }
        // After six more seconds with no child scene, the revived player is still in play with no
        // offer or menu pending.
        step(6f);
        assertNull(game.getChildScene());
    }

    @Test
    public void skipLeadsToGameOver() throws Exception {
        GameScene game = level(1);
        RespawnScene offer = die(game);
        tap(find(offer, SkipButton.class));
        step(0.1f);
        assertGameOver(game);
    }

    @Test
    public void countdownRunningOutLeadsToGameOver() throws Exception {
        GameScene game = level(1);
        RespawnScene offer = die(game);
        // The count falls one per second: 4.1 s after the offer appears it shows 1 and is still
        // up, and one more second ends it.
        step(4.1f);
        assertTrue(texts(offer).contains(" 1 "));
        assertSame(offer, game.getChildScene());
        step(1f);
        assertGameOver(game);
    }
}
