/*
 * Tests the boss fights: a boss waits until the player comes near, then starts, raises the
 * resources manager's boss-fight flag and attacks, and killing it completes the level, or the
 * whole game on level 145. The helpers from EnemyTestBase enter a level with a chosen saved player
 * state, move the player by setting its body and press the shot half of the action button. After a
 * kill, progress is read back from the level preferences.
 */
package com.priveno.object.enemies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priveno.extras.GameCompleteWindow;
import com.priveno.extras.LevelCompleteWindow;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelIceFallingBlock;
import com.priveno.scene.Boss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.LevelPrefUtil;

@RunWith(RobolectricTestRunner.class)
public class BossTest extends EnemyTestBase {

    /** Shoots the boss from the left until it dies, then waits for its death animation. */
    private Boss killBoss(GameScene scene) {
        // Each round puts the player 250 pixels left of the boss at height 120 and renews infinite
        // protection before shooting. The loop runs at most 40 rounds of 0.7 seconds, 28 seconds
        // in all, and stops as soon as the boss is dead.
        Boss boss = find(scene, Boss.class);
        for (int i = 0; i < 40 && !boss.isDead(); i++) {
            place(scene, boss.getX() - 250, 120, 0);
            scene.player.setProtectedInfinite(true);
            step(0.1f);
            shoot();
            step(0.6f);
        }
        assertTrue(boss.isDead());
        // Four seconds cover the death animation, after which the tests expect the completion
        // window on the scene.
        step(4f);
        return boss;
    }

    @Test
    public void theBossLevelPlaysItsBoss() throws Exception {
        startToMenu();
        // Player state 0 cannot shoot here; the boss is only approached, not fought.
        GameScene scene = play(10, 0);
        Boss boss = find(scene, Boss.class);
        assertNotNull(boss);
        assertFalse(boss.isStarted());
        place(scene, boss.getX() - 300, 120, 0);
        step(3f);
        assertTrue(boss.isStarted());
        assertTrue(ResourcesManager.getInstance().isBossFight);
        // Each round picks its attack at random; three in seven throw nothing.
        for (int i = 0; i < 80 && find(scene, BossBone.class) == null; i++) {
            step(0.1f);
        }
        assertNotNull("throws bones or ice", find(scene, BossBone.class));

        // The level 50 boss drops the level's ice block every round.
        scene = play(50, 0);
        boss = find(scene, Boss.class);
        LevelIceFallingBlock ice = find(scene, LevelIceFallingBlock.class);
        float y = ice.getY();
        place(scene, boss.getX() - 300, 120, 0);
        scene.player.setProtectedInfinite(true);
        step(3f);
        assertFalse(boss.isDead());
        assertTrue(ice.isStarted());
        // Within the 3 seconds the block must have started and fallen more than 100 pixels below
        // where it began.
        assertTrue(ice.getY() < y - 100);

        // Every other boss level plays its boss too, whatever the boss type.
        for (int level : new int[]{20, 30, 40, 60, 70, 80, 90, 100, 110, 120, 130, 140, 145}) {
            scene = play(level, 0);
            boss = find(scene, Boss.class);
            place(scene, boss.getX() - 300, 120, 0);
            scene.player.setProtectedInfinite(true);
            step(3f);
            assertTrue("level " + level, boss.isStarted() && !boss.isDead());
        }
    }

    @Test
    public void killingTheBossCompletesTheLevel() throws Exception {
        startToMenu();
        // State 2 gives a player that can shoot, which killBoss relies on.
        GameScene scene = play(10, 2);
        killBoss(scene);
        assertTrue(scene.bossDied);
        assertNotNull(find(scene, LevelCompleteWindow.class));
        assertNull(find(scene, GameCompleteWindow.class));
        // Beating level 10 unlocks the first world entry and records 10 as the highest passed
        // level.
        assertTrue(LevelPrefUtil.getInstance(activity).getBoolean("world_unlocked0", false));
        assertEquals(10, LevelPrefUtil.getInstance(activity).getInt("maxPassedLevel", 0));
    }

    @Test
    public void killingTheLastBossShowsTheGameCompleteWindow() throws Exception {
        startToMenu();
        // On the last level the game-complete window replaces the level-complete one.
        GameScene scene = play(145, 2);
        killBoss(scene);
        assertNotNull(find(scene, GameCompleteWindow.class));
        assertNull(find(scene, LevelCompleteWindow.class));
    }
}
