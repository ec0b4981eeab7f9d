/*
 * Plays real levels through the scene manager and the on-screen pads to check the game rules end
 * to end: loading and the intro, running and jumping, the price of a shot, coins and the finish
 * flag, the timer, the store, blocks and items, platforms, traps, checkpoints and pipes into bonus
 * areas. Most tests start from the menu, enter a level with play, which waits out the intro, then
 * move the player through HUD pads or by setting its physics body with put. Saved progress and
 * purchases live in shared preferences, so what a test writes there before play is what the level
 * starts with.
 */
package com.priveno.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.billingclient.api.BillingClient;
import com.priveno.GameTestBase;
import com.priveno.extras.LevelCompleteWindow;
import com.priveno.extras.ParallaxLayer;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.object.FlameBullet;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest extends GameTestBase {

    /** Loads the level as level select does and waits out the "Level N" intro. */
    private GameScene play(int level) {
        scenes().loadGameScene(engine, level);
        // 4.2 seconds outlasts the intro: the load test below finds the countdown child scene gone
        // after 0.5 plus 3.7 seconds, the same 4.2.
        step(4.2f);
        return (GameScene) engine.getScene();
    }

    private static void put(GameScene g, float x, float y) {
        // Positions are in pixels and the body in units of 32 pixels, so x 1850 becomes 57.8125;
        // unlike place in EnemyTestBase, this leaves the velocity and the sprite position as they
        // are.
        g.player.getBody().setTransform(x / 32f, y / 32f, 0);
    }

    private void hold(IEntity pad, float seconds) {
        // Presses the pad, runs the engine for the given time and releases it, as a finger held on
        // the button would.
        touch(pad, TouchEvent.ACTION_DOWN);
        step(seconds);
        touch(pad, TouchEvent.ACTION_UP);
    }

    private float peak(GameScene g, float seconds) {
        float top = g.player.getY();
        // Samples the player's height every 1/60-second frame for seconds * 60 frames, 90 frames
        // for 1.5 seconds; Y grows upward here, so the maximum is the top of the jump.
        for (int i = 0; i < seconds * 60; i++) {
            step(1 / 60f);
            top = Math.max(top, g.player.getY());
        }
        return top;
    }

    private int activeBullets(GameScene g) {
        int n = 0;
        // Counts only entries whose body is active, so a bullet whose body was switched off is not
        // counted.
        for (FlameBullet b : g.activeBullets) {
            n += b.body.isActive() ? 1 : 0;
        }
        return n;
    }

    private String text(int id) {
        return activity.getString(id);
    }

    @Test
    public void levelLoadsFromItsFileWithMusicBackgroundAndIntro() throws Exception {
        startToMenu();
        scenes().loadGameScene(engine, 1);
        step(0.5f);
        GameScene g = (GameScene) engine.getScene();
        assertEquals(SceneManager.SceneType.SCENE_GAME, scenes().getCurrentSceneType());
        // Level 1's map is 80 tiles wide, and it must bring a parallax background and at least one
        // coin.
        assertEquals(80, g.mTMXTiledMap.getTileColumns());
        assertNotNull(find(g, ParallaxLayer.class));
        assertNotNull(find(g, LevelCoin.class));
        assertTrue(g.getChildScene() instanceof CountDownScene);
        // The countdown child scene shows the localized word for level followed by the number.
        assertTrue(texts(g.getChildScene()).contains(text(R.string.level) + " 1"));
        assertSame(ResourcesManager.getInstance().world1_music, g.music);
        // The level's music is set but waits for the intro; it plays only once the countdown scene
        // is gone.
        assertFalse(g.music.isPlaying());
        step(3.7f);
        assertNull(g.getChildScene());
        assertTrue(g.music.isPlaying());
        step(1f);
        // The HUD shows label, newline, value; at this point its value is one more than the time
        // field, and the time started below 400.
        assertTrue(texts(g.gameHUD).contains(text(R.string.time) + "\n" + (g.time + 1)));
        assertTrue(g.time < 400);
    }

    @Test
    public void playerRunsCrouchesAndJumpsThroughThePads() throws Exception {
        startToMenu();
        GameScene g = play(1);
        float x0 = g.player.getX();
        hold(g.rightArrow, 0.5f);
        // Half a second on the right pad must carry the player over 100 pixels; 0.3 seconds on the
        // left pad must bring it back over 50 and flip the sprite.
        assertTrue(g.player.getX() > x0 + 100);
        float x1 = g.player.getX();
        hold(g.leftArrow, 0.3f);
        assertTrue(g.player.getX() < x1 - 50);
        assertTrue(g.player.isFlippedHorizontal());
        step(0.3f);

        DownPad down = find(g.gameHUD, DownPad.class);
        touch(down, TouchEvent.ACTION_DOWN);
        // Tile 32 shows while the down pad is pressed; releasing it returns the player to tile 0.
        assertEquals(32, g.player.getCurrentTileIndex());
        touch(down, TouchEvent.ACTION_UP);
        assertEquals(0, g.player.getCurrentTileIndex());

        float ground = g.player.getY();
        // A one-frame tap must rise more than 60 pixels and be back within a pixel of the ground
        // after 1.5 seconds, while holding the pad must rise more than 60 pixels higher still.
        touch(g.jumpArrow, TouchEvent.ACTION_DOWN);
        step(1 / 60f);
        touch(g.jumpArrow, TouchEvent.ACTION_UP);
        float tapped = peak(g, 1.5f);
        assertEquals(ground, g.player.getY(), 1f);
        touch(g.jumpArrow, TouchEvent.ACTION_DOWN);
        float held = peak(g, 1.5f);
        touch(g.jumpArrow, TouchEvent.ACTION_UP);
        assertTrue(tapped > ground + 60);
        assertTrue(held > tapped + 60);
    }

    @Test
    public void shootingIsFreeWithFirePowerOtherwisePricedInBombsOrCoins() throws Exception {
        startToMenu();
        PlayGamesPrefUtil.getInstance(activity).edit().putInt("coinsCollectedGP", 40).putInt("bombBonus", 1).apply();
        GameScene g = play(1);
        // The first shot uses the one stored bomb bonus: coins stay at 40 and the saved bonus
        // drops to 0.
        hold(g.shotArrow, 0.1f);
        assertEquals(1, activeBullets(g));
        assertEquals(0, g.freeBomb);
        assertEquals(40, g.coinsCollected);
        assertEquals(0, PlayGamesPrefUtil.getInstance(activity).getInt("bombBonus", -1));

        // Without a bomb a shot costs 30 coins: 40 becomes 10, and the HUD shows the new count.
        hold(g.shotArrow, 0.1f);
        assertEquals(10, g.coinsCollected);
        assertTrue(texts(g.gameHUD).contains(text(R.string.coins) + "\n10"));

        // With 10 coins left the shot is refused with a toast and nothing is taken.
        hold(g.shotArrow, 0.1f);
        step(0.1f);
        assertEquals(text(R.string.not_enough_coins_to_shoot), ShadowToast.getTextOfLatestToast());
        assertEquals(10, g.coinsCollected);

        // With 330 coins, eleven quick shots end with 10 active bullets and 300 coins spent, 30
        // each, so the eleventh is neither fired nor charged.
        PlayGamesPrefUtil.getInstance(activity).edit().putInt("coinsCollectedGP", 330).apply();
        g = play(1);
        for (int i = 0; i < 11; i++) {
            hold(g.shotArrow, 0.01f);
        }
        assertEquals(10, activeBullets(g));
        assertEquals(30, g.coinsCollected);

        // With the bomb item marked bought, the player starts in state 2 and a shot fires without
        // touching the coins.
        activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("bomb", true).commit();
        g = play(1);
        assertEquals(2, g.player.playerState);
        int coins = g.coinsCollected;
        hold(g.shotArrow, 0.1f);
        assertEquals(1, activeBullets(g));
        assertEquals(coins, g.coinsCollected);
    }

    @Test
    public void coinsAreCountedAndTheFinishFlagEndsTheLevel() throws Exception {
        startToMenu();
        GameScene g = play(1);
        touch(g.rightArrow, TouchEvent.ACTION_DOWN);
        step(1.5f);
        touch(g.rightArrow, TouchEvent.ACTION_UP);
        // Running right for 1.5 seconds from the start of level 1 picks up exactly one coin.
        assertEquals(1, g.coinsCollected);
        assertTrue(texts(g.gameHUD).contains(text(R.string.coins) + "\n1"));

        // From x 1850, running right and jumping reaches the finish flag for at least 500 points;
        // 6 seconds later the complete window is up, level 1 is saved as passed and the one coin
        // is added to the saved coin count.
        put(g, 1850, 130);
        step(0.3f);
        int score = g.score;
        touch(g.rightArrow, TouchEvent.ACTION_DOWN);
        hold(g.jumpArrow, 0.8f);
        assertTrue(g.levelFinished);
        assertTrue(g.score >= score + 500);
        step(6f);
        assertNotNull(find(g, LevelCompleteWindow.class));
        assertEquals(1, LevelPrefUtil.getInstance(activity).getInt("maxPassedLevel", 0));
        assertEquals(1, PlayGamesPrefUtil.getInstance(activity).getInt("coinsCollectedGP", 0));
    }

    @Test
    public void runningOutOfTimeKillsThePlayer() throws Exception {
        startToMenu();
        GameScene g = play(1);
        // With the time set to 1 it runs out within 1.2 seconds; 3 seconds after the death a
        // PauseScene shows the game-over text.
        g.time = 1;
        step(1.2f);
        assertTrue(g.player.dead);
        step(3f);
        assertTrue(g.getChildScene() instanceof PauseScene);
        assertTrue(texts(g.getChildScene()).contains(text(R.string.gameover)));
    }

    @Test
    public void storeButtonOpensTheStoreOverTheLevel() throws Exception {
        startToMenu();
        GameScene g = play(1);
        tap(find(g.gameHUD, StoreButton.class));
        assertTrue(g.getChildScene() instanceof StoreScene);
        // Opening the store also records storeClicked in the level preferences.
        assertTrue(LevelPrefUtil.getInstance(activity).getBoolean("storeClicked", false));

        // a paid coin pack adds its coins to the running level's too
        int coins = g.coinsCollected;
        // Once the billing client's test hook has paid the coin pack, the purchase adds its 1000
        // coins to the running level's count and to its HUD text.
        BillingClient.payNextPurchaseForTest("mano.buy.1000coins");
        activity.purchase("mano.buy.1000coins");
        assertEquals(coins + 1000, g.coinsCollected);
        assertTrue(texts(g.gameHUD).contains(text(R.string.coins) + "\n" + (coins + 1000)));
    }

    @Test
    public void aLevelWithoutItsFileFailsToLoad() throws Exception {
        startToMenu();
        // Level 146 is one past the 145 level files: the next step must throw NullPointerException
        // and the engine must not show a GameScene.
        scenes().loadGameScene(engine, 146);
        try {
            step(0.5f);
            fail();
        } catch (NullPointerException expected) {
        }
        assertFalse(engine.getScene() instanceof GameScene);
    }

    /** Jumps from the ground under the block at x and waits for the landing. */
    private void hitBlockAt(GameScene g, float x) {
        // Height 130 is the ground height these tests use; after a 0.3-second settle, a 0.4-second
        // jump reaches the block, and a further second lets the hit take effect.
        put(g, x, 130);
        step(0.3f);
        hold(g.jumpArrow, 0.4f);
        step(1f);
    }

    @Test
    public void blocksBreakAndBonusBlocksGiveTheirItems() throws Exception {
        startToMenu();
        // With the power item marked bought the player starts level 1 in state 1, as
        // aHitShrinksThePoweredUpPlayer shows; the hit block is then destroyed and hidden.
        activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("power", true).commit();
        GameScene g = play(1);
        step(1f);
        HitBlock block = find(g, HitBlock.class);
        hitBlockAt(g, block.getX());
        assertEquals(1, g.blockDestroyed);
        assertFalse(block.isVisible());

        // Levels 6 to 9 each hold an item block with a different item: a coin, a star that
        // protects, a diamond worth 350 points and a mushroom.
        g = play(6);
        int coins = g.coinsCollected;
        hitBlockAt(g, find(g, ItemBlock.class).getX());
        assertEquals(coins + 1, g.coinsCollected);

        g = play(7);
        hitBlockAt(g, find(g, ItemBlock.class).getX());
        com.priveno.object.bonus.Star star = find(g, com.priveno.object.bonus.Star.class);
        put(g, star.getX(), star.getY());
        step(0.2f);
        assertTrue(g.player.isProtectedByStar());

        g = play(8);
        hitBlockAt(g, find(g, ItemBlock.class).getX());
        com.priveno.object.bonus.Diamond diamond = find(g, com.priveno.object.bonus.Diamond.class);
        int score = g.score;
        put(g, diamond.getX(), diamond.getY());
        step(0.2f);
        assertEquals(score + 350, g.score);

        g = play(9);
        assertEquals(0, g.player.playerState);
        hitBlockAt(g, find(g, ItemBlock.class).getX());
        com.priveno.object.bonus.Mushroom mushroom = find(g, com.priveno.object.bonus.Mushroom.class);
        step(1.5f);
        // Re-puts the player 20 pixels above the mushroom each frame, for at most 120 frames,
        // until state 0 turns into 1; 1.5 seconds later the grown player has a Y scale of 0.9.
        for (int i = 0; i < 120 && g.player.playerState == 0; i++) {
            put(g, mushroom.getX(), mushroom.getY() + 20);
            step(1 / 60f);
        }
        step(1.5f);
        assertEquals(1, g.player.playerState);
        assertEquals(0.9f, g.player.getScaleY(), 0.01f);

        g = play(11);
        // Level 11's hidden block is invisible until hit from below; the hit shows it, counts it
        // and gives one coin.
        HiddenBlock hidden = find(g, HiddenBlock.class);
        assertFalse(hidden.isVisible());
        coins = g.coinsCollected;
        hitBlockAt(g, hidden.getX());
        assertTrue(hidden.isVisible());
        assertEquals(1, g.hiddenBlocksFound);
        assertEquals(coins + 1, g.coinsCollected);

        // In level 32 the item block releases a balloon; standing 60 pixels above it carries the
        // player above height 600 within a second.
        g = play(32);
        hitBlockAt(g, find(g, ItemBlock.class).getX());
        step(1f);
        IEntity balloon = withRegion(g, ResourcesManager.getInstance().balloon_region);
        put(g, balloon.getX(), balloon.getY() + 60);
        step(1f);
        assertTrue(g.player.getY() > 600);
    }

    @Test
    public void trampolineAndEachMovingPlatformCarryThePlayer() throws Exception {
        startToMenu();
        GameScene g = play(16);
        LevelTrampoline trampoline = find(g, LevelTrampoline.class);
        // Put 80 pixels above the trampoline, the player must rise above 450 within 1.2 seconds.
        put(g, trampoline.getX(), trampoline.getY() + 80);
        assertTrue(peak(g, 1.2f) > 450);

        // levels and kinds are parallel arrays: each level holds the platform class at the same
        // index.
        int[] levels = {19, 21, 22, 23, 24, 25, 26};
        Class<?>[] kinds = {CarryingPlatform.class, PullDownPlatform.class, com.priveno.object.MultipleVerticalPlatform.class, CarryingZigZagPlatform.class, DroppingPlatform.class, SwingingPlank.class, CrossPlatform.class};
        for (int k = 0; k < levels.length; k++) {
            g = play(levels[k]);
            IEntity p = null;
            for (int t = 0; t < 300 && p == null; t++) {
                step(1 / 60f);
                for (int i = 0; i < g.getChildCount(); i++) {
                    IEntity e = g.getChildByIndex(i);
                    // A platform counts once it is between 150 and 400 pixels high, or between 40
                    // and 400 on level 23; the search runs up to 300 frames and the last match in
                    // child order wins.
                    if (kinds[k].isInstance(e) && e.getY() > (levels[k] == 23 ? 40 : 150) && e.getY() < 400) {
                        p = e;
                    }
                }
            }
            assertNotNull("level " + levels[k], p);
            // Puts the player 30 pixels right of and 80 above the platform, then lets it land for
            // 0.2 seconds before watching the platform move or turn for 0.15 seconds.
            put(g, p.getX() + 30, p.getY() + 80);
            step(0.2f);
            float x = p.getX(), y = p.getY(), rotation = p.getRotation();
            step(0.15f);
            String at = "level " + levels[k];
            assertTrue(at, p.getX() != x || p.getY() != y || p.getRotation() != rotation);
            assertEquals(at, 1, g.player.footContacts);
            // The deltas allow a horizontal gap of 0 to 80 pixels and a height of 40 to 100 pixels
            // above the platform, with exactly one foot contact.
            assertEquals(at, 40, Math.abs(g.player.getX() - p.getX()), 40);
            assertEquals(at, 70, g.player.getY() - p.getY(), 30);
        }
    }

    @Test
    public void aTrapKillsTheSmallPlayer() throws Exception {
        startToMenu();
        GameScene g = play(17);
        // At x 1536 in level 17 a trap kills the small player within 60 frames while it is still
        // above height 0; 3 seconds later the respawn offer opens.
        put(g, 1536, 150);
        for (int i = 0; i < 60 && !g.player.dead; i++) {
            step(1 / 60f);
        }
        assertTrue(g.player.dead);
        assertTrue(g.player.getY() > 0);
        step(3f);
        assertTrue(g.getChildScene() instanceof RespawnScene);
    }

    @Test
    public void aHitShrinksThePoweredUpPlayer() throws Exception {
        startToMenu();
        activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("power", true).commit();
        // The power item starts level 18 in state 1; touching the cactus drops it to 0 with
        // protection instead of death, and 1.5 seconds later the Y scale is 0.55.
        GameScene g = play(18);
        assertEquals(1, g.player.playerState);
        step(1f);
        put(g, find(g, CactusEnemy.class).getX(), 130);
        for (int i = 0; i < 300 && g.player.playerState == 1; i++) {
            step(1 / 60f);
        }
        assertEquals(0, g.player.playerState);
        assertFalse(g.player.dead);
        assertTrue(g.player.isProtected());
        step(1.5f);
        assertEquals(0.55f, g.player.getScaleY(), 0.01f);
    }

    @Test
    public void theCheckpointIsSavedAndRestartedFrom() throws Exception {
        startToMenu();
        GameScene g = play(18);
        put(g, 900, 130);
        step(0.3f);
        // Running right from x 900 reaches the checkpoint; after the time runs out, restart from
        // the game-over scene resumes near x 1000, within 40 pixels.
        hold(g.rightArrow, 0.6f);
        assertTrue(ResourcesManager.getInstance().checkpointReached);
        g.time = 1;
        step(4f);
        IEntity restart = withRegion(g.getChildScene(), ResourcesManager.getInstance().restart_button_region);
        tap(restart);
        step(4.5f);
        g = (GameScene) engine.getScene();
        assertEquals(1000, g.player.getX(), 40);

        g = play(18);
        // Entering level 18 anew through loadGameScene starts at x 96 instead of the checkpoint.
        assertEquals(96, g.player.getX(), 1);
    }

    @Test
    public void aFinishedLevelRestartsFromItsBeginningWithNoScore() throws Exception {
        startToMenu();
        LevelPrefUtil.getInstance(activity).edit().putBoolean("gameRated", true).apply();
        GameScene g = play(18);
        put(g, 900, 130);
        step(0.3f);
        hold(g.rightArrow, 0.6f);
        assertTrue(ResourcesManager.getInstance().checkpointReached);
        put(g, 1850, 130);
        step(0.3f);
        touch(g.rightArrow, TouchEvent.ACTION_DOWN);
        hold(g.jumpArrow, 0.8f);
        assertTrue(g.levelFinished);
        step(6f);
        tap(find(g, com.priveno.extras.LevelCompleteRestartButton.class));
        step(4.5f);
        g = (GameScene) engine.getScene();
        // Restarting from the complete window ignores the checkpoint reached on the way: the
        // player starts at x 96 with a score of 0.
        assertEquals(96, g.player.getX(), 1);
        assertEquals(0, g.score);
    }

    @Test
    public void pipesLeadIntoTheHiddenBonusAreasAndBack() throws Exception {
        startToMenu();
        GameScene g = play(29);
        // In level 29 the down pad at x 800 enters a pipe to the bonus area near x 2720, shows its
        // backdrop and switches to underground music; the pipe at x 3520 leads back out near x
        // 1000 with the world music again.
        put(g, 800, 130);
        step(0.3f);
        DownPad down = find(g.gameHUD, DownPad.class);
        hold(down, 0.1f);
        step(2.5f);
        assertEquals(2720, g.player.getX(), 5);
        assertTrue(g.bonusBackEntity.isVisible());
        assertSame(ResourcesManager.getInstance().underground_music, g.music);
        put(g, 3520, 130);
        step(0.5f);
        hold(down, 0.1f);
        step(4f);
        assertEquals(1000, g.player.getX(), 5);
        assertSame(ResourcesManager.getInstance().world1_music, g.music);

        // Level 31's pipe leads into water, where each short press of the jump pad raises the
        // swimming player, twice in a row.
        g = play(31);
        put(g, 800, 130);
        step(0.3f);
        hold(find(g.gameHUD, DownPad.class), 0.1f);
        step(2.5f);
        assertTrue(g.player.isSwimming);
        float y = g.player.getY();
        hold(g.jumpArrow, 0.1f);
        step(0.2f);
        assertTrue(g.player.getY() > y);
        y = g.player.getY();
        hold(g.jumpArrow, 0.1f);
        step(0.2f);
        assertTrue(g.player.getY() > y);
    }
}
